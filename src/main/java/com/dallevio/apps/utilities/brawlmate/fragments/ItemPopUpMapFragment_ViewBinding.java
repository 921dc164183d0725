/*
 * Assigns the popup's single image view from the inflated layout and clears it in unbind, which
 * throws IllegalStateException if called a second time.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.brawlmate.R;

public class ItemPopUpMapFragment_ViewBinding implements Unbinder {
  private ItemPopUpMapFragment target;

  @UiThread
  public ItemPopUpMapFragment_ViewBinding(ItemPopUpMapFragment target, View source) {
    this.target = target;

    target.imgItem = Utils.findRequiredViewAsType(source, R.id.imgItem, "field 'imgItem'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemPopUpMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItem = null;
  }
}
