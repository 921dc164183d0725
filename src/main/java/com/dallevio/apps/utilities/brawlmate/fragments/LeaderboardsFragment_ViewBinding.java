/*
 * Connects a LeaderboardsFragment to the views of its inflated layout. The constructor finds each
 * required view under source by id, casts it to the field's type and writes it straight into the
 * fragment's fields. unbind later clears those same fields so the fragment no longer refers to
 * that view tree. Each binding can be unbound only once.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.dallevio.apps.utilities.brawlmate.R;

public class LeaderboardsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared.
   */
  private LeaderboardsFragment target;

  @UiThread
  public LeaderboardsFragment_ViewBinding(LeaderboardsFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is absent from source
    // or the view is not of the given class, so a layout mismatch shows up at bind time.
    target.radiosProfile = Utils.findRequiredViewAsType(source, R.id.radiosProfile, "field 'radiosProfile'", RadioGroup.class);
    target.fragmentTopItems = Utils.findRequiredViewAsType(source, R.id.fragment_top_items, "field 'fragmentTopItems'", FrameLayout.class);
    target.relContentProfile = Utils.findRequiredViewAsType(source, R.id.relContentProfile, "field 'relContentProfile'", RelativeLayout.class);
    target.rvBrawlersCarousel = Utils.findRequiredViewAsType(source, R.id.rvBrawlersCarousel, "field 'rvBrawlersCarousel'", RecyclerView.class);
    target.rvBrawlers = Utils.findRequiredViewAsType(source, R.id.rvBrawlers, "field 'rvBrawlers'", RecyclerView.class);
    target.rvPlayers = Utils.findRequiredViewAsType(source, R.id.rvPlayers, "field 'rvPlayers'", RecyclerView.class);
    target.rvClubs = Utils.findRequiredViewAsType(source, R.id.rvClubs, "field 'rvClubs'", RecyclerView.class);
    target.linBrawlers = Utils.findRequiredViewAsType(source, R.id.linBrawlers, "field 'linBrawlers'", LinearLayout.class);
    // Field and id names differ from here on: swipyrefreshlayoutPlayers fills swipyrefreshlayout,
    // and players, clubs and brawlers fill the radio fields.
    target.swipyrefreshlayout = Utils.findRequiredViewAsType(source, R.id.swipyrefreshlayoutPlayers, "field 'swipyrefreshlayout'", SwipyRefreshLayout.class);
    target.radioPlayers = Utils.findRequiredViewAsType(source, R.id.players, "field 'radioPlayers'", RadioButton.class);
    target.radioClubs = Utils.findRequiredViewAsType(source, R.id.clubs, "field 'radioClubs'", RadioButton.class);
    target.radioBrawlers = Utils.findRequiredViewAsType(source, R.id.brawlers, "field 'radioBrawlers'", RadioButton.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardsFragment target = this.target;
    // Clearing this.target before the fields makes a second call throw rather than run again, and
    // the local copy keeps the fragment reachable for the nulling below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radiosProfile = null;
    target.fragmentTopItems = null;
    target.relContentProfile = null;
    target.rvBrawlersCarousel = null;
    target.rvBrawlers = null;
    target.rvPlayers = null;
    target.rvClubs = null;
    target.linBrawlers = null;
    target.swipyrefreshlayout = null;
    target.radioPlayers = null;
    target.radioClubs = null;
    target.radioBrawlers = null;
    target.adView = null;
  }
}
