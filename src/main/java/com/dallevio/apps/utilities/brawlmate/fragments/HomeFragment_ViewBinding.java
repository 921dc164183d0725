/*
 * Assigns HomeFragment's view fields from an inflated layout and clears them again. The
 * constructor looks up each id in the source view and casts it; the quoted field name is the text
 * Utils puts in the error if a required view is missing or has the wrong type. unbind nulls the
 * same fields and drops the target, and a second call throws IllegalStateException. HomeFragment
 * gets this object from ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.dallevio.apps.utilities.brawlmate.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Every lookup is required, so any of these ids missing from fragment_home makes binding fail
    // instead of leaving a null field.
    target.events = Utils.findRequiredViewAsType(source, R.id.events, "field 'events'", RadioButton.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", RadioButton.class);
    target.rvCurrentEvents = Utils.findRequiredViewAsType(source, R.id.rvCurrentEvents, "field 'rvCurrentEvents'", RecyclerView.class);
    target.nestedEventsItems = Utils.findRequiredViewAsType(source, R.id.nestedEventsItems, "field 'nestedEventsItems'", NestedScrollView.class);
    target.rvUpcoming = Utils.findRequiredViewAsType(source, R.id.rvUpcoming, "field 'rvUpcoming'", RecyclerView.class);
    target.radiosType = Utils.findRequiredViewAsType(source, R.id.radiosType, "field 'radiosType'", RadioGroup.class);
    target.swipyrefreshlayout = Utils.findRequiredViewAsType(source, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'", SwipyRefreshLayout.class);
    target.recyclerviewNews = Utils.findRequiredViewAsType(source, R.id.recyclerviewNews, "field 'recyclerviewNews'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.linYoutubeNews = Utils.findRequiredViewAsType(source, R.id.linYoutubeNews, "field 'linYoutubeNews'", LinearLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    target.swipyEventsRefresh = Utils.findRequiredViewAsType(source, R.id.swipyEventsRefresh, "field 'swipyEventsRefresh'", SwipyRefreshLayout.class);
    target.linEvents = Utils.findRequiredViewAsType(source, R.id.linEvents, "field 'linEvents'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the fragment.
    this.target = null;

    target.events = null;
    target.news = null;
    target.rvCurrentEvents = null;
    target.nestedEventsItems = null;
    target.rvUpcoming = null;
    target.radiosType = null;
    target.swipyrefreshlayout = null;
    target.recyclerviewNews = null;
    target.scroll = null;
    target.linYoutubeNews = null;
    target.adView = null;
    target.swipyEventsRefresh = null;
    target.linEvents = null;
  }
}
