/*
 * Builds the app's single screen and routes what the user taps. onCreate binds the views, gives
 * the shared billing singleton the coordinator and dialog helper, wires the drawer rows, starts
 * billing setup and the consent check, and opens the home screen. The bottom menu and drawer rows
 * go through onViewClicked and show, which swap one fragment into content_frame and record it in
 * currentFragment. onBackPressed and Logout then act on whichever fragment that field holds. Other
 * classes read shared state back through the getters at the end.
 */
package com.dallevio.apps.utilities.brawlmate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.dallevio.apps.utilities.brawlmate.fragments.DonationFragment;
import com.dallevio.apps.utilities.brawlmate.fragments.HomeFragment;
import com.dallevio.apps.utilities.brawlmate.fragments.LeaderboardsFragment;
import com.dallevio.apps.utilities.brawlmate.fragments.ProfileFragment;
import com.dallevio.apps.utilities.brawlmate.fragments.SFXLibraryFragment;
import com.dallevio.apps.utilities.brawlmate.fragments.StickersFragment;
import com.dallevio.apps.utilities.brawlmate.helpers.HeightWrappingViewPager;
import com.dallevio.apps.utilities.brawlmate.helpers.IabHelper;
import com.dallevio.apps.utilities.brawlmate.models.BrawlersModel;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;
import com.dallevio.mainmenu.MenuModule;
import com.dallevio.mainmenu.fragments.ShareDialogFragment;
import com.dallevio.mainmenu.helpers.DialogsHelper;
import com.dallevio.mainmenu.helpers.FirebaseHelper;
import com.dallevio.mainmenu.helpers.LocaleHelper;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's screen: toolbar, bottom menu swapping the fragments in content_frame, and the drawer
 * holding the menu module.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * The language dialog uses the index of the tapped item to pick from this array.
     * R.array.languages must list its items in this same order, one for each code.
     */
    private static final String[] LANGUAGES = {"en", "es", "fr"};

    /**
     * ButterKnife.bind in onCreate fills these view fields, and unbind in onDestroy clears them.
     * They are null before bind runs.
     */
    CoordinatorLayout coordinator;
    LinearLayout linMenuHome, linMenuProfile, linMenuStickers, linMenuMusic, linMenuTops, linMenuDonate;
    DrawerLayout drawerLayout;
    TextView txtTitle;
    HeightWrappingViewPager viewpagerHome;
    LinearLayout linBottom;
    Toolbar toolbar;
    NavigationView navView;
    TextView txtLogout;
    FrameLayout contentFrame;
    ImageView imgBell;
    LinearLayout linRemoveAds;
    ImageView imgLanguage;
    TextView txtLanguage;
    LinearLayout linLanguage;
    ImageView imgSharerewarded;
    TextView txtSharerewarded;
    LinearLayout linSharerewarded;
    ImageView imgFeedback;
    TextView txtFeedback;
    LinearLayout linFeedback;
    ImageView imgRateUs;
    TextView txtRateUs;
    LinearLayout linRateUs;
    ImageView imgPolicy;
    TextView txtPrivacyPolicy;
    LinearLayout linPrivacyPolicy;
    LinearLayout linMenu;
    LinearLayout linClashMate;
    ScrollView scroll;
    ImageView iconFacebook, iconTwitter, iconInstagram;
    LinearLayout linButtom;

    private final int GLOBAL_TIMEOUT = 10000;
    private final int finishPurchase = 10001;
    private final String keyYoutube = "";

    private Unbinder unbinder;
    private MenuModule menuModule;
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor ed;
    private DialogsHelper dialogsHelper;
    IabHelper mHelper;
    /**
     * Starts empty and is replaced as a whole when the getAllBrawlers callback in onCreate
     * delivers the list. Readers before then get the empty list.
     */
    private List<BrawlersModel> brawlersModelList = new ArrayList<>();
    /**
     * Holds the fragment last placed by show. Logout and the back button test its type to decide
     * what to do.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        menuModule = new MenuModule(this);
        menuModule.setActivity(this);
        ((NavigationView) findViewById(R.id.nav_view)).addView(menuModule);
        // bind must follow setContentView because it looks up the bound ids in the inflated
        // layout. Every step below reads fields that bind fills.
        unbinder = ButterKnife.bind(this);

        sharedPrefs = getSharedPreferences(getString(R.string.preferences_name), MODE_PRIVATE);
        ed = sharedPrefs.edit();
        dialogsHelper = new DialogsHelper(this);
        // Snackbar code elsewhere, such as SoundsHelper, gets its coordinator from this singleton
        // through getCoordinatorLayout. So it must be set here before any of that code runs.
        SingletonInAppBilling.Instance().setCoordinatorLayout(coordinator);
        SingletonInAppBilling.Instance().setDialogsHelper(dialogsHelper);
        SingletonInAppBilling.setFirebaseHelper(FirebaseHelper.getInstance());

        setSupportActionBar(toolbar);
        // The built-in title is hidden because show writes each screen's title into txtTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        // One listener serves every drawer row, and it closes the drawer first. Remove ads takes
        // the same path as the bottom Donate button. Language opens the picker, and every other
        // row is handed to the menu module.
        View.OnClickListener menuClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                if (v == linRemoveAds) {
                    onViewClicked(linMenuDonate);
                } else if (v == linLanguage) {
                    chooseLanguage();
                } else {
                    menuModule.clickFromMenu(v, MainActivity.this);
                }
            }
        };
        // Only the views listed here get menuClick. A new drawer row must be added to this array
        // or its taps do nothing.
        for (View row : new View[]{linRemoveAds, linLanguage, linSharerewarded, linFeedback, linRateUs, linPrivacyPolicy,
                linClashMate, iconFacebook, iconTwitter, iconInstagram, menuModule.linFstats, menuModule.linTournamentFinder,
                menuModule.linDeckFinder, menuModule.linApexStats, menuModule.linFreeFire, menuModule.linPugb,
                menuModule.linLatestGames, menuModule.linTFT}) {
            row.setOnClickListener(menuClick);
        }

        mHelper = new IabHelper(this);
        // Setup runs asynchronously; its result is only logged.
        mHelper.startSetup(result -> Log.d(TAG, "Billing setup: " + result.getMessage()));

        ConsentCallbacks consentCallbacks = new ConsentCallbacks(this);
        // consentCallbacks is passed as the success listener here and again when the form is
        // loaded in onConsentInfoUpdated. Errors from both steps go to handleConsentFormError.
        UserMessagingPlatform.getConsentInformation(this).requestConsentInfoUpdate(this,
                new ConsentRequestParameters.Builder().build(), consentCallbacks, MainActivity::handleConsentFormError);

        FirebaseHelper.subscribeUnsubscribeTopic(this, true);
        // The callback swaps in the loaded list, so getBrawlersModelList returns the empty list
        // until then.
        BrawlersModel.getAllBrawlers(this, brawlers -> brawlersModelList = brawlers);
        // The first screen is opened through the same path as the bottom menu's Home button.
        onViewClicked(linMenuHome);
        Utilities.showSomeLove(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /** Bottom menu: shows the chosen screen in content_frame; the toolbar's Logout leaves the profile. */
    public void onViewClicked(View view) {
        // Logout changes no screen. It only calls logout when the current fragment is a
        // ProfileFragment, and it returns before the billing reset below.
        if (view.getId() == R.id.txtLogout) {
            if (currentFragment instanceof ProfileFragment) {
                ((ProfileFragment) currentFragment).logout();
            }
            return;
        }
        // Every screen change resets the billing singleton and hides Logout. A screen that needs
        // Logout must show it again through getTxtLogout.
        SingletonInAppBilling.Instance().resetSingleton();
        txtLogout.setVisibility(View.GONE);
        if (view.getId() == R.id.linMenuHome) {
            show(new HomeFragment(), R.string.home);
        } else if (view.getId() == R.id.linMenuProfile) {
            // These calls come after show because commitNow has already attached the new fragment
            // when show returns. For example, tapping Music runs getMusicList on an attached
            // SFXLibraryFragment.
            show(new ProfileFragment(), R.string.profile);
            ((ProfileFragment) currentFragment).setTag();
        } else if (view.getId() == R.id.linMenuStickers) {
            show(new StickersFragment(), R.string.stickers);
        } else if (view.getId() == R.id.linMenuMusic) {
            show(new SFXLibraryFragment(), R.string.music);
            ((SFXLibraryFragment) currentFragment).getMusicList();
        } else if (view.getId() == R.id.linMenuTops) {
            show(new LeaderboardsFragment(), R.string.tops);
            ((LeaderboardsFragment) currentFragment).processPlayers();
        } else if (view.getId() == R.id.linMenuDonate) {
            show(new DonationFragment(), R.string.donate);
        }
    }

    private void show(Fragment fragment, int title) {
        // Popping the whole back stack, inclusive, before replacing leaves the new screen as the
        // only entry. Without it, pages pushed by the previous screen would remain under it.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // commitNow runs the replace at once, so currentFragment and the title always match what
        // content_frame shows.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        currentFragment = fragment;
        txtTitle.setText(title);
    }

    private void chooseLanguage() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.language)
                .setItems(R.array.languages, (dialog, which) -> {
                    // Unsubscribing runs under the old locale and subscribing after setLocale
                    // under the new one. The saved language uses commit, which writes
                    // synchronously, so the value is on disk before recreate rebuilds the
                    // activity.
                    FirebaseHelper.subscribeUnsubscribeTopic(this, false);
                    ed.putString(getString(R.string.preferences_language), LANGUAGES[which]).commit();
                    LocaleHelper.setLocale(this, LANGUAGES[which]);
                    FirebaseHelper.subscribeUnsubscribeTopic(this, true);
                    // recreate runs onCreate again, which reapplies resources in the new language
                    // and returns to the home screen.
                    recreate();
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the share screen with this request code triggers the share reward,
        // whatever resultCode is.
        if (requestCode == ShareDialogFragment.SHARE_REQUEST_CODE) {
            menuModule.shareAndGetRewarded();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in a fixed order. An open drawer closes first. Otherwise the sound
        // library handles back itself and the activity never finishes from there. Leaderboards
        // with pushed pages run their own step and then the default pop. Anything else, including
        // Leaderboards with an empty back stack, finishes the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (currentFragment instanceof SFXLibraryFragment) {
            ((SFXLibraryFragment) currentFragment).processBack();
        } else if (currentFragment instanceof LeaderboardsFragment && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            ((LeaderboardsFragment) currentFragment).processBack();
            super.onBackPressed();
        } else {
            finish();
        }
    }

    /** Safe from any thread: hides the loading dialog and shows the error_internet snackbar. */
    public void noInternet() {
        runOnUiThread(() -> {
            // The posted block can run after the activity has begun finishing, so it checks again
            // before touching the dialog or the coordinator.
            if (isFinishing() || coordinator == null) {
                return;
            }
            dialogsHelper.hideLoading();
            DialogsHelper.showSnackBar(coordinator, getString(R.string.error_internet), getResources().getColor(R.color.alert_snackbar));
        });
    }

    public static void onConsentInfoUpdated(MainActivity activity) {
        // The form is loaded only when consent information says one is available. Its loaded form
        // goes to a new ConsentCallbacks for the same activity.
        if (UserMessagingPlatform.getConsentInformation(activity).isConsentFormAvailable()) {
            UserMessagingPlatform.loadConsentForm(activity, new ConsentCallbacks(activity), MainActivity::handleConsentFormError);
        }
    }

    public static void showConsentForm(MainActivity activity, ConsentForm consentForm) {
        consentForm.show(activity, new ConsentDismissListener());
    }

    public static void handleConsentFormError(FormError formError) {
        // Only logs the message; no retry is made.
        if (formError != null) {
            Log.w(TAG, "Consent: " + formError.getMessage());
        }
    }

    public List<BrawlersModel> getBrawlersModelList() {
        return brawlersModelList;
    }

    public void setBrawlersModelList(List<BrawlersModel> brawlersModelList) {
        this.brawlersModelList = brawlersModelList;
    }

    public CoordinatorLayout getCoordinator() {
        return coordinator;
    }

    public DialogsHelper getDialogsHelper() {
        return dialogsHelper;
    }

    /**
     * This is one Editor shared by every caller. Changes put through it by any caller are written
     * together by whichever commit or apply comes next.
     */
    public SharedPreferences.Editor getEd() {
        return ed;
    }

    public SharedPreferences getSharedPrefs() {
        return sharedPrefs;
    }

    public int getFinishPurchase() {
        return finishPurchase;
    }

    public int getGLOBAL_TIMEOUT() {
        return GLOBAL_TIMEOUT;
    }

    public String getKeyYoutube() {
        return keyYoutube;
    }

    public TextView getTxtLogout() {
        return txtLogout;
    }

    public IabHelper getmHelper() {
        return mHelper;
    }
}
