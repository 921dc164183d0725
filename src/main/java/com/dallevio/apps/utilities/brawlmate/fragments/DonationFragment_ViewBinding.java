/*
 * Connects DonationFragment's six views to their fields and sends taps on the three tier rows to
 * onViewClicked. The constructor looks up each view by id in the fragment's root, casts it and
 * assigns it, keeping the row views so that unbind can later remove their listeners.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.brawlmate.R;

public class DonationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as cleared.
   */
  private DonationFragment target;

  private View linBurgerView;

  private View linTacoView;

  private View linBeerView;

  @UiThread
  public DonationFragment_ViewBinding(final DonationFragment target, View source) {
    this.target = target;

    View view;
    // A view that is missing or has the wrong type makes binding fail with an exception naming the
    // field.
    target.txtBurger = Utils.findRequiredViewAsType(source, R.id.txtBurger, "field 'txtBurger'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linBurger, "field 'linBurger' and method 'onViewClicked'");
    target.linBurger = Utils.castView(view, R.id.linBurger, "field 'linBurger'", LinearLayout.class);
    linBurgerView = view;
    // The debouncing listener forwards each accepted click straight to the fragment, so all three
    // rows share the one onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTaco = Utils.findRequiredViewAsType(source, R.id.txtTaco, "field 'txtTaco'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linTaco, "field 'linTaco' and method 'onViewClicked'");
    target.linTaco = Utils.castView(view, R.id.linTaco, "field 'linTaco'", LinearLayout.class);
    linTacoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtBeer = Utils.findRequiredViewAsType(source, R.id.txtBeer, "field 'txtBeer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linBeer, "field 'linBeer' and method 'onViewClicked'");
    target.linBeer = Utils.castView(view, R.id.linBeer, "field 'linBeer'", LinearLayout.class);
    linBeerView = view;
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
    DonationFragment target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBurger = null;
    target.linBurger = null;
    target.txtTaco = null;
    target.linTaco = null;
    target.txtBeer = null;
    target.linBeer = null;

    // Listeners are removed so the row views no longer keep a reference to the fragment.
    linBurgerView.setOnClickListener(null);
    linBurgerView = null;
    linTacoView.setOnClickListener(null);
    linTacoView = null;
    linBeerView.setOnClickListener(null);
    linBeerView = null;
  }
}
