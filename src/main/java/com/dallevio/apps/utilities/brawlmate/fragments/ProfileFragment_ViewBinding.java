/*
 * Connects a ProfileFragment to the views of its inflated layout through ButterKnife. The
 * constructor looks up each required view by resource id, casts it to the declared widget type and
 * stores it straight into the fragment's fields. It also wires the refresh button's click to the
 * fragment's onViewClicked(). unbind() reverses this when the view hierarchy goes away: it clears
 * every field and the click listener so the fragment no longer points at dead views. The
 * constructor must run before the fragment touches any bound field, and unbind() may be called
 * only once per binding.
 */
package com.dallevio.apps.utilities.brawlmate.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dallevio.apps.utilities.brawlmate.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private ProfileFragment target;

  /**
   * Kept apart from target.btnRefresh so unbind() can still detach the listener after the
   * fragment's field has been cleared.
   */
  private View btnRefreshView;

  /**
   * Must run on the UI thread because it reads views and sets listeners. source is the root of the
   * inflated layout. A missing id or a view of the wrong class makes the lookup throw, and the
   * quoted description names the field in the error message.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.imgGift, "field 'imgGift'", ImageView.class);
    target.etTag = Utils.findRequiredViewAsType(source, R.id.etTag, "field 'etTag'", EditText.class);
    target.relContentProfile = Utils.findRequiredViewAsType(source, R.id.relContentProfile, "field 'relContentProfile'", RelativeLayout.class);
    target.linLogin = Utils.findRequiredViewAsType(source, R.id.linLogin, "field 'linLogin'", LinearLayout.class);
    target.linProfile = Utils.findRequiredViewAsType(source, R.id.linProfile, "field 'linProfile'", LinearLayout.class);
    target.imgProfileImg = Utils.findRequiredViewAsType(source, R.id.imgProfileImg, "field 'imgProfileImg'", ImageView.class);
    target.txtTag = Utils.findRequiredViewAsType(source, R.id.txtTag, "field 'txtTag'", TextView.class);
    target.txtPalyerName = Utils.findRequiredViewAsType(source, R.id.txtPalyerName, "field 'txtPalyerName'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.linTop, "field 'linTop'", LinearLayout.class);
    target.imgClan = Utils.findRequiredViewAsType(source, R.id.imgClan, "field 'imgClan'", ImageView.class);
    target.txtTagClan = Utils.findRequiredViewAsType(source, R.id.txtTagClan, "field 'txtTagClan'", TextView.class);
    target.txtClanType = Utils.findRequiredViewAsType(source, R.id.txtClanType, "field 'txtClanType'", TextView.class);
    target.linClan = Utils.findRequiredViewAsType(source, R.id.linClan, "field 'linClan'", LinearLayout.class);
    target.progressBarLevel = Utils.findRequiredViewAsType(source, R.id.progressBarLevel, "field 'progressBarLevel'", ProgressBar.class);
    target.txtLevelTop = Utils.findRequiredViewAsType(source, R.id.txtLevelTop, "field 'txtLevelTop'", TextView.class);
    target.relLevel = Utils.findRequiredViewAsType(source, R.id.relLevel, "field 'relLevel'", RelativeLayout.class);
    target.progressBarhTrophies = Utils.findRequiredViewAsType(source, R.id.progressBarhTrophies, "field 'progressBarhTrophies'", ProgressBar.class);
    target.txthTrophiesTop = Utils.findRequiredViewAsType(source, R.id.txthTrophiesTop, "field 'txthTrophiesTop'", TextView.class);
    target.relhTrophies = Utils.findRequiredViewAsType(source, R.id.relhTrophies, "field 'relhTrophies'", RelativeLayout.class);
    target.stats = Utils.findRequiredViewAsType(source, R.id.stats, "field 'stats'", RadioButton.class);
    target.brawlers = Utils.findRequiredViewAsType(source, R.id.brawlers, "field 'brawlers'", RadioButton.class);
    target.radiosProfile = Utils.findRequiredViewAsType(source, R.id.radiosProfile, "field 'radiosProfile'", RadioGroup.class);
    // The txtLevel field is filled from the view whose id is txtExpLevel, so renaming either side
    // must keep this pairing.
    target.txtLevel = Utils.findRequiredViewAsType(source, R.id.txtExpLevel, "field 'txtLevel'", TextView.class);
    target.imgLeague = Utils.findRequiredViewAsType(source, R.id.imgLeague, "field 'imgLeague'", ImageView.class);
    target.txtHighestTrophies = Utils.findRequiredViewAsType(source, R.id.txtHighestTrophies, "field 'txtHighestTrophies'", TextView.class);
    target.txtTrophies = Utils.findRequiredViewAsType(source, R.id.txtTrophies, "field 'txtTrophies'", TextView.class);
    target.txt3vs3Victories = Utils.findRequiredViewAsType(source, R.id.txt3vs3Victories, "field 'txt3vs3Victories'", TextView.class);
    target.txtSoloVictories = Utils.findRequiredViewAsType(source, R.id.txtSoloVictories, "field 'txtSoloVictories'", TextView.class);
    target.txtDuoVictories = Utils.findRequiredViewAsType(source, R.id.txtDuoVictories, "field 'txtDuoVictories'", TextView.class);
    target.txtBestRoboRumbleTime = Utils.findRequiredViewAsType(source, R.id.txtBestRoboRumbleTime, "field 'txtBestRoboRumbleTime'", TextView.class);
    target.txtBestTimeBoss = Utils.findRequiredViewAsType(source, R.id.txtBestTimeBoss, "field 'txtBestTimeBoss'", TextView.class);
    target.linStats = Utils.findRequiredViewAsType(source, R.id.linStats, "field 'linStats'", LinearLayout.class);
    target.rvBrawlers = Utils.findRequiredViewAsType(source, R.id.rvBrawlers, "field 'rvBrawlers'", RecyclerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    // Fetched as a plain View because the same view is used twice: cast into the fragment's
    // FloatingActionButton field and used to attach the click listener.
    view = Utils.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btnRefresh, "field 'btnRefresh'", FloatingActionButton.class);
    btnRefreshView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a burst of taps on refresh
    // reaches onViewClicked() once rather than once per tap. The anonymous class captures target
    // directly, which is why unbind() must remove this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Marked CallSuper so any override must still run this cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Clearing this.target before anything else makes the method one-shot: a second call finds
    // null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the old views be collected while the fragment itself stays
    // alive, for example when its view is recreated.
    target.imgGift = null;
    target.etTag = null;
    target.relContentProfile = null;
    target.linLogin = null;
    target.linProfile = null;
    target.imgProfileImg = null;
    target.txtTag = null;
    target.txtPalyerName = null;
    target.linTop = null;
    target.imgClan = null;
    target.txtTagClan = null;
    target.txtClanType = null;
    target.linClan = null;
    target.progressBarLevel = null;
    target.txtLevelTop = null;
    target.relLevel = null;
    target.progressBarhTrophies = null;
    target.txthTrophiesTop = null;
    target.relhTrophies = null;
    target.stats = null;
    target.brawlers = null;
    target.radiosProfile = null;
    target.txtLevel = null;
    target.imgLeague = null;
    target.txtHighestTrophies = null;
    target.txtTrophies = null;
    target.txt3vs3Victories = null;
    target.txtSoloVictories = null;
    target.txtDuoVictories = null;
    target.txtBestRoboRumbleTime = null;
    target.txtBestTimeBoss = null;
    target.linStats = null;
    target.rvBrawlers = null;
    target.adView = null;
    target.btnRefresh = null;

    // Without this step the button would keep its listener, and through it the fragment, reachable
    // after unbinding.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
