/*
 * Sends clicks on the ringtone, notification and no-thanks views of PopUpTypeSoundFragment to its
 * onViewClicked method, and detaches them again on unbind. Each view is looked up as required, so
 * a missing id fails at bind time. Each one is also kept in a field so unbind can reach it.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.brawlmate.R;

public class PopUpTypeSoundFragment_ViewBinding implements Unbinder {
  private PopUpTypeSoundFragment target;

  private View linRingstoneView;

  private View linNotificationView;

  private View popUpNoThanksView;

  @UiThread
  public PopUpTypeSoundFragment_ViewBinding(final PopUpTypeSoundFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linRingstone, "method 'onViewClicked'");
    linRingstoneView = view;
    // All three listeners share one handler, and the fragment chooses the action from v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linNotification, "method 'onViewClicked'");
    linNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.popUpNoThanks, "method 'onViewClicked'");
    popUpNoThanksView = view;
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
    // Clearing target first makes a second unbind throw. The listeners, which capture the fragment
    // parameter, are then removed so the views stop calling into it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    linRingstoneView.setOnClickListener(null);
    linRingstoneView = null;
    linNotificationView.setOnClickListener(null);
    linNotificationView = null;
    popUpNoThanksView.setOnClickListener(null);
    popUpNoThanksView = null;
  }
}
