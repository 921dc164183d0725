/*
 * Turns the inflated navigation drawer layout into a clickable menu. The constructor inflates the
 * layout into this view and caches its entries. clickFromMenu maps each entry to a dialog from
 * Popup or to a URL opened through ModuleMenuUtilities.goToLinks. The preferences and editor that
 * clickFromMenu opens are reused by shareAndGetRewarded. So a menu click must come before a share
 * reward, and setActivity must come before the share entry is tapped.
 */
package com.dallevio.mainmenu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dallevio.mainmenu.helpers.DialogsHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

public class MenuModule extends LinearLayout {

    public LinearLayout linRemoveAds;
    public LinearLayout linPrivacyPolicy,linLanguage,linFeedback,linSharerewarded,linFstats,linClashMate,linTournamentFinder,linDeckFinder;
    public LinearLayout linRateUs;
    private ImageView iconFacebook,iconTwitter,iconInstagram;
    public LinearLayout linApexStats,linFreeFire,linPugb,linLatestGames,linTFT;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Assigned only inside clickFromMenu, so both stay null until the first menu click.
     */
    private SharedPreferences.Editor ed;
    private SharedPreferences sharedPrefs;
    /**
     * Set only through setActivity and handed on to the share dialog; it stays null if setActivity
     * was never called.
     */
    private Activity activity;
    private Context context;

    public MenuModule(Context context) {
        super(context);
        this.context=context;

        // Inflating with this as the root adds the layout's views as children of this view, so the
        // findViewById calls below search that tree and must run after this line.
        View.inflate(context, R.layout.navigation_view, this);

        linRemoveAds=findViewById(R.id.linRemoveAds);
        linPrivacyPolicy=findViewById(R.id.linPrivacyPolicy);
        linLanguage=findViewById(R.id.linLanguage);
        linFeedback=findViewById(R.id.linFeedback);
        linSharerewarded=findViewById(R.id.linSharerewarded);
        linFstats=findViewById(R.id.linFstats);
        linClashMate=findViewById(R.id.linClashMate);
        linTournamentFinder=findViewById(R.id.linTournamentFinder);
        linDeckFinder=findViewById(R.id.linDeckFinder);
        linRateUs=findViewById(R.id.linRateUs);
        iconFacebook=findViewById(R.id.iconFacebook);
        iconTwitter=findViewById(R.id.iconTwitter);
        iconInstagram=findViewById(R.id.iconInstagram);
        linApexStats=findViewById(R.id.linApexStats);
        linFreeFire=findViewById(R.id.linFreeFire);
        linPugb=findViewById(R.id.linPugb);
        linLatestGames=findViewById(R.id.linLatestGames);
        linTFT=findViewById(R.id.linTFT);

    }

    /**
     * Compares the clicked view's id against each cached entry in turn, and the first match wins.
     * Feedback, rate and share open dialogs and return early; the other entries set url, which is
     * opened at the end. Example: a tap on linClashMate builds the listing URL from the fixed
     * prefix plus the link_ClashMate string.
     */
    public void clickFromMenu(View v, Context context) {

        // Opened again on every click, which also creates the editor that shareAndGetRewarded
        // writes through.
        sharedPrefs = context.getSharedPreferences(context.getResources().getString(R.string.preferences_name), Context.MODE_PRIVATE);
        ed = sharedPrefs.edit();
        String url="";

        if (v.getId()==linPrivacyPolicy.getId()) {
            url=context.getResources().getString(R.string.privacy_policy_url);
        }else if (v.getId()==linFeedback.getId()){
            Popup.Feedback(context, SingletonInAppBilling.Instance().getCoordinatorLayout());
            return;
        }else if (v.getId()==linRateUs.getId()){
            Popup.RatePopup(context);
            return;
        }else if (v.getId()==linSharerewarded.getId()) {
            // Passes whatever activity setActivity stored, which may be null.
            Popup.ShareAndReward(context, activity);
            return;
        }else if (v.getId()==linFstats.getId()) {
            url="https://play.google.com/store/apps/details?id=" + context.getResources().getString(R.string.linkFstats);
        }else if (v.getId()==linClashMate.getId()) {
            url="https://play.google.com/store/apps/details?id=" + context.getResources().getString(R.string.link_ClashMate);
        }else if (v.getId()==linTournamentFinder.getId()) {
            url = "https://play.google.com/store/apps/details?id=" + context.getResources().getString(R.string.link_TournamentFinder);
        }else if (v.getId()==linDeckFinder.getId()) {
            url = "https://play.google.com/store/apps/details?id=" + context.getResources().getString(R.string.link_DeckFinder);
        }else if (v.getId()==iconFacebook.getId()) {
            url=context.getResources().getString(R.string.follow_us_facebook);
        }else if (v.getId()==iconInstagram.getId()) {
            url=context.getResources().getString(R.string.follow_us_instagram);
        }else if (v.getId()==iconTwitter.getId()) {
            url=context.getResources().getString(R.string.follow_us_twitter);
        }else if (v.getId()==linApexStats.getId()) {
            url = "https://play.google.com/store/apps/details?id=" + context.getResources().getString(R.string.link_Apex);
        }else if (v.getId()==linFreeFire.getId()) {
            url = "https://play.google.com/store/apps/details?id=" + context.getResources().getString(R.string.link_FreeFire);
        }else if (v.getId()==linPugb.getId()) {
            url = "https://play.google.com/store/apps/details?id=" + context.getResources().getString(R.string.link_Pugb);
        }else if (v.getId()==linLatestGames.getId()) {
            url = "https://play.google.com/store/apps/details?id=" + context.getResources().getString(R.string.link_latestgames);
        }else if (v.getId()==linTFT.getId()) {
            url = "https://play.google.com/store/apps/details?id=" + context.getResources().getString(R.string.link_TFT);
        }else return;
        ModuleMenuUtilities.goToLinks(context,url);
    }

    public void setActivity(Activity activity) {
        this.activity=activity;
    }

    /**
     * Rewards only once. The first call writes the flag key, so later calls find it and do
     * nothing. It depends on clickFromMenu having run, since that is where sharedPrefs and ed are
     * set.
     */
    public void shareAndGetRewarded() {
        if (!sharedPrefs.contains(context.getResources().getString(R.string.shareAndRewarded))) {
            DialogsHelper.showSnackBar(SingletonInAppBilling.Instance().getCoordinatorLayout(),context.getResources().getString(R.string.share_success),
                    getResources().getColor(R.color.colorAccent));
            ed.putBoolean(context.getResources().getString(R.string.shareAndRewarded), true);
            // commit writes synchronously, so the flag is stored before the method returns.
            ed.commit();
        }

    }
}
