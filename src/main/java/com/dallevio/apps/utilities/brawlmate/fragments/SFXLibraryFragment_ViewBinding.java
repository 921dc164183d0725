/*
 * Binds an SFXLibraryFragment to its layout with ButterKnife. The constructor resolves each
 * required view by id into the fragment's fields. It attaches click listeners to four views (the
 * previous, play and next buttons and the player row), and all four call the same
 * onViewClicked(View). unbind() clears the fields and detaches those four listeners; it works once
 * per binding and throws if repeated.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.helpers.RoundRectCornerImageView;

public class SFXLibraryFragment_ViewBinding implements Unbinder {
  private SFXLibraryFragment target;

  /**
   * The four *View fields hold the clickable views separately from the fragment's fields, so
   * unbind() can remove their listeners after those fields are nulled.
   */
  private View imgPrevView;

  private View imgPlayView;

  private View imgNextView;

  private View relPlayerView;

  /**
   * Each lookup throws if the id is absent or the view is not of the requested class. The string
   * argument only names the field in that error.
   */
  @UiThread
  public SFXLibraryFragment_ViewBinding(final SFXLibraryFragment target, View source) {
    this.target = target;

    View view;
    target.rvListMusic = Utils.findRequiredViewAsType(source, R.id.rvListMusic, "field 'rvListMusic'", RecyclerView.class);
    target.imgTypeMusic = Utils.findRequiredViewAsType(source, R.id.imgTypeMusic, "field 'imgTypeMusic'", RoundRectCornerImageView.class);
    target.txtTitleSong = Utils.findRequiredViewAsType(source, R.id.txtTitleSong, "field 'txtTitleSong'", TextView.class);
    target.progressBarPlayer = Utils.findRequiredViewAsType(source, R.id.progressBarPlayer, "field 'progressBarPlayer'", ProgressBar.class);
    // Each clickable view is handled in the same order: looked up as a plain View, cast into its
    // typed field, remembered for unbind(), then given a listener.
    view = Utils.findRequiredView(source, R.id.imgPrev, "field 'imgPrev' and method 'onViewClicked'");
    target.imgPrev = Utils.castView(view, R.id.imgPrev, "field 'imgPrev'", ImageView.class);
    imgPrevView = view;
    // Debouncing means a quick double tap on a control such as play is delivered to the fragment
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the fragment's single onViewClicked must tell prev,
        // play, next and the player row apart by the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgNext, "field 'imgNext' and method 'onViewClicked'");
    target.imgNext = Utils.castView(view, R.id.imgNext, "field 'imgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relPlayer, "field 'relPlayer' and method 'onViewClicked'");
    target.relPlayer = Utils.castView(view, R.id.relPlayer, "field 'relPlayer'", RelativeLayout.class);
    relPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linReproducer = Utils.findRequiredViewAsType(source, R.id.linReproducer, "field 'linReproducer'", LinearLayout.class);
    // The fragmentPaylist field is filled from the view with id fragment_paylist; the two names
    // must stay paired when either is renamed.
    target.fragmentPaylist = Utils.findRequiredViewAsType(source, R.id.fragment_paylist, "field 'fragmentPaylist'", FrameLayout.class);
    target.linPlaylist = Utils.findRequiredViewAsType(source, R.id.linPlaylist, "field 'linPlaylist'", LinearLayout.class);
    target.linMainList = Utils.findRequiredViewAsType(source, R.id.linMainList, "field 'linMainList'", LinearLayout.class);
    target.nestedEventsMainList = Utils.findRequiredViewAsType(source, R.id.nestedEventsMainList, "field 'nestedEventsMainList'", NestedScrollView.class);
    target.rvPlayList = Utils.findRequiredViewAsType(source, R.id.rvPlayList, "field 'rvPlayList'", RecyclerView.class);
    target.scrollListSound = Utils.findRequiredViewAsType(source, R.id.scrollListSound, "field 'scrollListSound'", NestedScrollView.class);
    target.txtDurationTime = Utils.findRequiredViewAsType(source, R.id.txtDurationTime, "field 'txtDurationTime'", TextView.class);
    target.txtProgressTime = Utils.findRequiredViewAsType(source, R.id.txtProgressTime, "field 'txtProgressTime'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFXLibraryFragment target = this.target;
    // Clearing this.target right after this check is what makes a repeated unbind() fail instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListMusic = null;
    target.imgTypeMusic = null;
    target.txtTitleSong = null;
    target.progressBarPlayer = null;
    target.imgPrev = null;
    target.imgPlay = null;
    target.imgNext = null;
    target.relPlayer = null;
    target.linReproducer = null;
    target.fragmentPaylist = null;
    target.linPlaylist = null;
    target.linMainList = null;
    target.nestedEventsMainList = null;
    target.rvPlayList = null;
    target.scrollListSound = null;
    target.txtDurationTime = null;
    target.txtProgressTime = null;
    target.adView = null;

    // Each listener holds the fragment it captured as target, so removing the listeners stops
    // these views from keeping the fragment alive.
    imgPrevView.setOnClickListener(null);
    imgPrevView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
    relPlayerView.setOnClickListener(null);
    relPlayerView = null;
  }
}
