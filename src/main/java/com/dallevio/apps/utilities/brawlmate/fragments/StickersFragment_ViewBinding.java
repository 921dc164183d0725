/*
 * Binds StickersFragment's adView and relBtnStickers from its layout and routes debounced taps on
 * relBtnStickers to onViewClicked(). unbind() clears both fields and the listener, and throws if
 * called a second time.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.brawlmate.R;

public class StickersFragment_ViewBinding implements Unbinder {
  private StickersFragment target;

  /**
   * Kept so unbind() can detach the click listener, which holds the fragment, after the fragment's
   * own field is cleared.
   */
  private View relBtnStickersView;

  @UiThread
  public StickersFragment_ViewBinding(final StickersFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.relBtnStickers, "field 'relBtnStickers' and method 'onViewClicked'");
    target.relBtnStickers = Utils.castView(view, R.id.relBtnStickers, "field 'relBtnStickers'", RelativeLayout.class);
    relBtnStickersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickersFragment target = this.target;
    // this.target is nulled right after this check, so a repeated unbind() ends in an
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relBtnStickers = null;
    target.adView = null;

    relBtnStickersView.setOnClickListener(null);
    relBtnStickersView = null;
  }
}
