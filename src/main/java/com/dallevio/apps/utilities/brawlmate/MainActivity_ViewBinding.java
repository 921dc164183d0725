/*
 * Connects MainActivity's view fields to the views of its inflated layout and wires click
 * handling. The constructor looks up each view by resource id under a root view and assigns it to
 * the matching field on the activity. Seven of these views also get a debouncing click listener
 * that forwards to the activity's onViewClicked. Those seven views are also kept in private fields
 * so that unbind can remove their listeners later. unbind nulls every activity field, detaches the
 * listeners, and may run only once per binding.
 */
package com.dallevio.apps.utilities.brawlmate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.dallevio.apps.utilities.brawlmate.helpers.HeightWrappingViewPager;

/**
 * Binds a single MainActivity instance. A new instance is needed to bind again after unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the binding has already been
   * released, and a second unbind checks it for that reason.
   */
  private MainActivity target;

  /**
   * The clickable views are stored here as well as in the activity's fields. unbind nulls the
   * activity's fields before it removes the listeners, so it needs these copies to reach the
   * views.
   */
  private View viewLinMenuHome;

  private View viewLinMenuProfile;

  private View viewLinMenuStickers;

  private View viewLinMenuMusic;

  private View viewLinMenuTops;

  private View viewLinMenuDonate;

  private View viewTxtLogout;

  /**
   * Searches the whole window, starting at the decor view. The activity's layout must already be
   * set, or the required lookups below will not find their ids.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The text argument only labels the field in the error message if the id is missing or the
    // view has the wrong type.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    // The view is fetched untyped first because it is used twice: it is cast for the activity's
    // field and also given a click listener.
    view = Utils.findRequiredView(source, R.id.linMenuHome, "field 'linMenuHome' and method 'onViewClicked'");
    target.linMenuHome = Utils.castView(view, R.id.linMenuHome, "field 'linMenuHome'", LinearLayout.class);
    viewLinMenuHome = view;
    // Every clickable view shares onViewClicked. The clicked view is passed in, so the activity
    // can tell which item was tapped. The debouncing listener drops rapid repeat clicks instead of
    // delivering each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linMenuProfile, "field 'linMenuProfile' and method 'onViewClicked'");
    target.linMenuProfile = Utils.castView(view, R.id.linMenuProfile, "field 'linMenuProfile'", LinearLayout.class);
    viewLinMenuProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linMenuStickers, "field 'linMenuStickers' and method 'onViewClicked'");
    target.linMenuStickers = Utils.castView(view, R.id.linMenuStickers, "field 'linMenuStickers'", LinearLayout.class);
    viewLinMenuStickers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linMenuMusic, "field 'linMenuMusic' and method 'onViewClicked'");
    target.linMenuMusic = Utils.castView(view, R.id.linMenuMusic, "field 'linMenuMusic'", LinearLayout.class);
    viewLinMenuMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linMenuTops, "field 'linMenuTops' and method 'onViewClicked'");
    target.linMenuTops = Utils.castView(view, R.id.linMenuTops, "field 'linMenuTops'", LinearLayout.class);
    viewLinMenuTops = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linMenuDonate, "field 'linMenuDonate' and method 'onViewClicked'");
    target.linMenuDonate = Utils.castView(view, R.id.linMenuDonate, "field 'linMenuDonate'", LinearLayout.class);
    viewLinMenuDonate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are only assigned to fields and get no listener, except txtLogout below.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.viewpagerHome = Utils.findRequiredViewAsType(source, R.id.viewpagerHome, "field 'viewpagerHome'", HeightWrappingViewPager.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    // txtLogout is the seventh and last view wired to onViewClicked. It is stored in viewTxtLogout
    // for unbind, like the menu rows.
    view = Utils.findRequiredView(source, R.id.txtLogout, "field 'txtLogout' and method 'onViewClicked'");
    target.txtLogout = Utils.castView(view, R.id.txtLogout, "field 'txtLogout'", TextView.class);
    viewTxtLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are bound by id alone. Any click handling for rows such as linRemoveAds,
    // linLanguage or linRateUs has to be set up by the activity itself.
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.imgBell = Utils.findRequiredViewAsType(source, R.id.imgBell, "field 'imgBell'", ImageView.class);
    target.linRemoveAds = Utils.findRequiredViewAsType(source, R.id.linRemoveAds, "field 'linRemoveAds'", LinearLayout.class);
    target.imgLanguage = Utils.findRequiredViewAsType(source, R.id.imgLanguage, "field 'imgLanguage'", ImageView.class);
    target.txtLanguage = Utils.findRequiredViewAsType(source, R.id.txtLanguage, "field 'txtLanguage'", TextView.class);
    target.linLanguage = Utils.findRequiredViewAsType(source, R.id.linLanguage, "field 'linLanguage'", LinearLayout.class);
    target.imgSharerewarded = Utils.findRequiredViewAsType(source, R.id.imgSharerewarded, "field 'imgSharerewarded'", ImageView.class);
    target.txtSharerewarded = Utils.findRequiredViewAsType(source, R.id.txtSharerewarded, "field 'txtSharerewarded'", TextView.class);
    target.linSharerewarded = Utils.findRequiredViewAsType(source, R.id.linSharerewarded, "field 'linSharerewarded'", LinearLayout.class);
    target.imgFeedback = Utils.findRequiredViewAsType(source, R.id.imgFeedback, "field 'imgFeedback'", ImageView.class);
    target.txtFeedback = Utils.findRequiredViewAsType(source, R.id.txtFeedback, "field 'txtFeedback'", TextView.class);
    target.linFeedback = Utils.findRequiredViewAsType(source, R.id.linFeedback, "field 'linFeedback'", LinearLayout.class);
    target.imgRateUs = Utils.findRequiredViewAsType(source, R.id.imgRateUs, "field 'imgRateUs'", ImageView.class);
    target.txtRateUs = Utils.findRequiredViewAsType(source, R.id.txtRateUs, "field 'txtRateUs'", TextView.class);
    target.linRateUs = Utils.findRequiredViewAsType(source, R.id.linRateUs, "field 'linRateUs'", LinearLayout.class);
    target.imgPolicy = Utils.findRequiredViewAsType(source, R.id.imgPolicy, "field 'imgPolicy'", ImageView.class);
    target.txtPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy'", TextView.class);
    target.linPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.linPrivacyPolicy, "field 'linPrivacyPolicy'", LinearLayout.class);
    target.linMenu = Utils.findRequiredViewAsType(source, R.id.linMenu, "field 'linMenu'", LinearLayout.class);
    target.linClashMate = Utils.findRequiredViewAsType(source, R.id.linClashMate, "field 'linClashMate'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.iconFacebook = Utils.findRequiredViewAsType(source, R.id.iconFacebook, "field 'iconFacebook'", ImageView.class);
    target.iconTwitter = Utils.findRequiredViewAsType(source, R.id.iconTwitter, "field 'iconTwitter'", ImageView.class);
    target.iconInstagram = Utils.findRequiredViewAsType(source, R.id.iconInstagram, "field 'iconInstagram'", ImageView.class);
    target.linButtom = Utils.findRequiredViewAsType(source, R.id.linButtom, "field 'linButtom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so the check above also rejects a call made
    // after a partly finished unbind.
    this.target = null;

    // Nulling the fields stops the activity from holding references to its views once they are no
    // longer used.
    target.coordinator = null;
    target.linMenuHome = null;
    target.linMenuProfile = null;
    target.linMenuStickers = null;
    target.linMenuMusic = null;
    target.linMenuTops = null;
    target.linMenuDonate = null;
    target.drawerLayout = null;
    target.txtTitle = null;
    target.viewpagerHome = null;
    target.linBottom = null;
    target.toolbar = null;
    target.navView = null;
    target.txtLogout = null;
    target.contentFrame = null;
    target.imgBell = null;
    target.linRemoveAds = null;
    target.imgLanguage = null;
    target.txtLanguage = null;
    target.linLanguage = null;
    target.imgSharerewarded = null;
    target.txtSharerewarded = null;
    target.linSharerewarded = null;
    target.imgFeedback = null;
    target.txtFeedback = null;
    target.linFeedback = null;
    target.imgRateUs = null;
    target.txtRateUs = null;
    target.linRateUs = null;
    target.imgPolicy = null;
    target.txtPrivacyPolicy = null;
    target.linPrivacyPolicy = null;
    target.linMenu = null;
    target.linClashMate = null;
    target.scroll = null;
    target.iconFacebook = null;
    target.iconTwitter = null;
    target.iconInstagram = null;
    target.linButtom = null;

    // Each listener is an anonymous class that captured target. Removing the listeners drops the
    // views' references back to the activity, and then the stored views are released.
    viewLinMenuHome.setOnClickListener(null);
    viewLinMenuHome = null;
    viewLinMenuProfile.setOnClickListener(null);
    viewLinMenuProfile = null;
    viewLinMenuStickers.setOnClickListener(null);
    viewLinMenuStickers = null;
    viewLinMenuMusic.setOnClickListener(null);
    viewLinMenuMusic = null;
    viewLinMenuTops.setOnClickListener(null);
    viewLinMenuTops = null;
    viewLinMenuDonate.setOnClickListener(null);
    viewLinMenuDonate = null;
    viewTxtLogout.setOnClickListener(null);
    viewTxtLogout = null;
  }
}
