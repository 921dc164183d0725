/*
 * Checks the Utilities rules and the first-run behaviour straight against shared preferences,
 * mostly without opening the main screen. Each test reads and writes the same preferences file the
 * app uses, named by the preferences_name string, so what one call stores is what the next call
 * reads. The banner and splash tests instead build activities under fixed Robolectric qualifiers.
 */
package com.dallevio.apps.utilities.brawlmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dallevio.apps.utilities.brawlmate.utilities.Utilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rules the jobs rest on: event times, the ad date, the rewarded count and the first-run defaults. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Taken from AppRule rather than from an activity, so Utilities can be called before any
     * screen exists.
     */
    private final Context context = AppRule.context();

    private SharedPreferences prefs() {
        return context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
    }

    @Test
    public void eventTimesShowMinutesHoursAndDays() {
        // 150 seconds is 2 whole minutes, with the 30 left over dropped; 7260 is 2 × 3600 + 60,
        // giving 2h 1m.
        assertEquals("2m ", Utilities.getTimeStart(context, 150));
        assertEquals("2h 1m ", Utilities.getTimeStart(context, 7260));
        // Exactly 86400 seconds stays in hours as 24h with no zero-minute part; 90120 is 86400 +
        // 3600 + 120 yet shows only 1d 1h, so minutes drop once days appear.
        assertEquals("24h ", Utilities.getTimeStart(context, 86400));
        assertEquals("1d 1h ", Utilities.getTimeStart(context, 90000 + 120));
    }

    @Test
    public void interstitialsWaitForTheStoredDate() {
        // With no stored date the answer is false, and an unparseable string also gives false
        // rather than an exception.
        assertFalse(Utilities.todayMayorRegisterDay(context));
        String key = context.getString(R.string.dateForInterstitial);
        prefs().edit().putString(key, "not a date").commit();
        assertFalse(Utilities.todayMayorRegisterDay(context));
        // Dates are written as dd/MM/yyyy: three days ahead is still false and yesterday is true,
        // so interstitials start only once the stored day has passed.
        prefs().edit().putString(key, new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + 3 * 86400000L))).commit();
        assertFalse(Utilities.todayMayorRegisterDay(context));
        prefs().edit().putString(key, new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 86400000L))).commit();
        assertTrue(Utilities.todayMayorRegisterDay(context));
    }

    @Test
    public void theRewardedVideoComesAboveTheLimitUnlessPaid() {
        // Each unpaid call returns the new count, and the video check turns true when the count
        // reaches 2.
        assertEquals(1, Utilities.incrementRewardedCont(context, false));
        assertFalse(Utilities.checkVideoRingstone(context));
        assertEquals(2, Utilities.incrementRewardedCont(context, false));
        assertTrue(Utilities.checkVideoRingstone(context));
        // Passing true resets the count to 0.
        assertEquals(0, Utilities.incrementRewardedCont(context, true));
        // With a purchaseOrder stored, even a count of 5 gives no video and an increment returns
        // 0, so a purchase outranks the counter.
        prefs().edit().putInt(context.getString(R.string.rewardedCount), 5).putString(context.getString(R.string.purchaseOrder), "x").commit();
        assertFalse(Utilities.checkVideoRingstone(context));
        assertEquals(0, Utilities.incrementRewardedCont(context, false));
    }

    @Test
    public void datesAndTheSettingsGrantReadExactly() throws Exception {
        // The expected value is milliseconds in the default time zone, as SimpleDateFormat parses
        // it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2021-03-14").getTime(), (long) Utilities.getDateToUnixTimeStamp("2021-03-14"));
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // The WRITE_SETTINGS app op is allowed for this process before the check with 1 is
        // expected to be true.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(Utilities.isExplicitPermissionRequired(context, 1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxxhdpi")
    public void aPhoneGetsTheFullWidthBanner() {
        app.start();
        RelativeLayout banner = app.view(R.id.adView);
        // On a 360 by 640 dp screen, the last child of adView must stretch to MATCH_PARENT.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getChildAt(banner.getChildCount() - 1).getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = "es")
    public void theSplashTakesTheDeviceLanguageAndCountsLaunchesUntilRated() {
        // Under the es locale the first launch stores es as the language and sets the launch count
        // to 0. Two more launches raise it to 2, and once preferences_rate is true a further
        // launch leaves it at 2.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("es", prefs().getString(context.getString(R.string.preferences_language), null));
        String count = context.getString(R.string.preferences_count_some_love);
        assertEquals(0, prefs().getInt(count, -1));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(2, prefs().getInt(count, -1));
        prefs().edit().putBoolean(context.getString(R.string.preferences_rate), true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(2, prefs().getInt(count, -1));
    }
}
