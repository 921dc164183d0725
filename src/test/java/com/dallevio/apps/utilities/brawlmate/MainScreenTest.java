/*
 * Tests MainActivity's shell rather than any single screen. It covers bottom-menu fragment swaps
 * and titles, Back with the drawer, the read timeout, the language choice, banner and interstitial
 * rules, and the consent error logger. Every test except the consent one starts the activity
 * through AppRule. The timeout test points brawlmate.database at a file that does not exist and
 * clears the property in a finally block.
 */
package com.dallevio.apps.utilities.brawlmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.brawlmate.fragments.DonationFragment;
import com.dallevio.apps.utilities.brawlmate.fragments.HomeFragment;
import com.dallevio.apps.utilities.brawlmate.fragments.LeaderboardsFragment;
import com.dallevio.apps.utilities.brawlmate.fragments.ProfileFragment;
import com.dallevio.apps.utilities.brawlmate.fragments.SFXLibraryFragment;
import com.dallevio.apps.utilities.brawlmate.fragments.StickersFragment;
import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.FormError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Jobs 2, 19, 20 and 21: bottom menu, drawer, Back, no answer, language, ads and consent. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public AppRule app = new AppRule();

    private Fragment shown() {
        return app.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String title() {
        return ((TextView) app.view(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void bottomMenuShowsEachScreenWithItsTitle() {
        app.start();
        // The three arrays are parallel: index i pairs a menu row with the fragment class and
        // title it must show. Home comes last, so the loop ends on the start screen.
        int[] rows = {R.id.linMenuProfile, R.id.linMenuStickers, R.id.linMenuMusic, R.id.linMenuTops, R.id.linMenuDonate, R.id.linMenuHome};
        Class<?>[] screens = {ProfileFragment.class, StickersFragment.class, SFXLibraryFragment.class, LeaderboardsFragment.class,
                DonationFragment.class, HomeFragment.class};
        int[] titles = {R.string.profile, R.string.stickers, R.string.music, R.string.tops, R.string.donate, R.string.home};
        for (int i = 0; i < rows.length; i++) {
            app.view(rows[i]).performClick();
            AppRule.idle();
            assertEquals(screens[i], shown().getClass());
            assertEquals(app.activity.getString(titles[i]), title());
        }
    }

    @Test
    public void backClosesTheDrawerThenTheApp() {
        app.start();
        DrawerLayout drawer = app.view(R.id.drawer_layout);
        // Opening without animation makes the drawer fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        app.activity.onBackPressed();
        // The drawer closes with an animation that advances as the view is drawn. The window is
        // therefore laid out once and then drawn and idled in 50 ms steps, at most 40 times (two
        // seconds), until the drawer reports closed.
        android.view.View window = app.activity.getWindow().getDecorView();
        window.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            window.draw(canvas);
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(app.activity.isFinishing());
        // With the drawer already closed, the second Back finishes the activity.
        app.activity.onBackPressed();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void aReadWithNoAnswerSaysNoInternet() throws Exception {
        // With the database property naming a missing file, reads get no answer and the activity's
        // global timeout must fire.
        System.setProperty("brawlmate.database", "target/no-such-database.json");
        try {
            app.start();
            // A real sleep of the activity's timeout plus a 500 ms margin, then an idle, lets the
            // timeout's snackbar be posted.
            Thread.sleep(app.activity.getGLOBAL_TIMEOUT() + 500);
            AppRule.idle();
            assertEquals(app.activity.getString(R.string.error_internet), app.snackbar());
        } finally {
            System.clearProperty("brawlmate.database");
        }
    }

    @Test
    public void languageChoiceMovesTheNews() {
        app.start();
        app.view(R.id.linLanguage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the language list is expected to be Spanish, as the stored "es" code confirms.
        dialog.getListView().performItemClick(null, 1, 1);
        AppRule.idle();
        SharedPreferences prefs = app.activity.getSharedPrefs();
        assertEquals("es", prefs.getString(app.activity.getString(R.string.preferences_language), null));
        assertEquals("es", Locale.getDefault().getLanguage());

        // A fresh activity reads the stored language, so its news titles should start with the
        // Spanish prefix checked below.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.activity = again;
        app.view(R.id.news).performClick();
        RecyclerView news = app.view(R.id.recyclerviewNews);
        AppRule.waitFor(() -> news.getAdapter() != null);
        // Measuring and laying out the list gives it children, so findViewByPosition(0) returns a
        // row instead of null.
        news.measure(0, 0);
        news.layout(0, 0, 480, 4000);
        assertTrue(((TextView) news.getLayoutManager().findViewByPosition(0).findViewById(R.id.txtName)).getText().toString().startsWith("Noticias"));
    }

    @Test
    public void bannersShowUntilSharedAndInterstitialsComeAfterTheCount() {
        app.start();
        RelativeLayout banner = app.view(R.id.adView);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        SharedPreferences prefs = app.activity.getSharedPrefs();
        // Stores yesterday's date in dd/MM/yyyy form with the interstitial count at 2, so the
        // counter starts from a known state.
        String yesterday = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
        prefs.edit().putString(app.activity.getString(R.string.dateForInterstitial), yesterday)
                .putInt(app.activity.getString(R.string.preferences_interstitial_count), 2).commit();
        // Clearing the static ad shows when one gets loaded. The first screen change leaves it
        // null; the second loads it and resets the count to 0.
        Utilities.interstitialAd = null;
        app.view(R.id.news).performClick();
        AppRule.idle();
        assertNull(Utilities.interstitialAd);
        app.view(R.id.events).performClick();
        AppRule.idle();
        assertNotNull(Utilities.interstitialAd);
        assertEquals(0, prefs.getInt(app.activity.getString(R.string.preferences_interstitial_count), -1));

        // Once the share-and-reward flag is set, the next screen change is expected to hide the
        // banner container.
        prefs.edit().putBoolean(app.activity.getString(R.string.shareAndRewarded), true).commit();
        app.view(R.id.linMenuTops).performClick();
        AppRule.idle();
        assertEquals(android.view.View.GONE, ((RelativeLayout) app.view(R.id.adView)).getVisibility());
    }

    @Test
    public void aConsentDismissalErrorIsLogged() {
        // Called with no activity. A null error logs nothing, and a non-null one logs exactly one
        // entry under the MainActivity tag containing its message.
        MainActivity.handleConsentFormError(null);
        MainActivity.handleConsentFormError(new FormError("form failed"));
        assertEquals(1, ShadowLog.getLogsForTag("MainActivity").size());
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(0).msg.contains("form failed"));
    }
}
