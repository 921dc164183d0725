/*
 * Wires the permission pop-up's yes and no views to the fragment's single onViewClicked handler,
 * which gets the clicked view and can tell the two apart by id; each view is stored so unbind can
 * detach it.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.brawlmate.R;

public class PermitionPopUpFragment_ViewBinding implements Unbinder {
  private PermitionPopUpFragment target;

  private View popUpYesView;

  private View popUpNoView;

  @UiThread
  public PermitionPopUpFragment_ViewBinding(final PermitionPopUpFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.popUpYes, "method 'onViewClicked'");
    popUpYesView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled,
    // so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.popUpNo, "method 'onViewClicked'");
    popUpNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners capture the fragment itself, so nulling target alone would leave the views
    // calling into it; the listeners are removed here as well.
    popUpYesView.setOnClickListener(null);
    popUpYesView = null;
    popUpNoView.setOnClickListener(null);
    popUpNoView = null;
  }
}
