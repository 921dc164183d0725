/*
 * Tests the drawer's menu items through MainActivity: feedback, the rate prompt, share and reward,
 * and outside links. Dialog fragments are found by their tags after running the looper. Opened
 * pages are read from the intents Robolectric records rather than launched. The feedback test
 * names, through the stub.feedback property, the file where received feedback is written; that
 * file lives in a JUnit temporary folder.
 */
package com.dallevio.apps.utilities.brawlmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.dallevio.mainmenu.fragments.ShareDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Jobs 15 to 18: the drawer's feedback, rate us, share and reward, and links. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Rule
    public AppRule app = new AppRule();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Idles first so a dialog fragment added by the click is committed and findable by tag; an
     * unknown tag ends in a NullPointerException.
     */
    private Dialog dialog(String tag) {
        AppRule.idle();
        return ((DialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private String nextUrl() {
        // Takes and removes the next started intent, so successive calls check the links in the
        // order they were opened.
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void feedbackReachesTheServerAndThanks() throws Exception {
        File received = new File(folder.getRoot(), "feedback.txt");
        System.setProperty("stub.feedback", received.getPath());
        try {
            app.start();
            app.view(R.id.linFeedback).performClick();
            Dialog feedback = dialog("feedbak dialog");
            ((EditText) feedback.findViewById(R.id.etName)).setText("Ana");
            ((EditText) feedback.findViewById(R.id.etEmail)).setText("ana@example.com");
            ((EditText) feedback.findViewById(R.id.etFeedback)).setText("More maps please");
            feedback.findViewById(R.id.btnSend).performClick();
            // Sending is asynchronous, so the test waits for any snackbar before checking its
            // text.
            AppRule.waitFor(() -> app.snackbar() != null);
            assertEquals(app.activity.getString(R.string.feedback_success), app.snackbar());
            String text = new String(Files.readAllBytes(received.toPath()), StandardCharsets.UTF_8);
            assertTrue(text.contains("feedback=More maps please") && text.contains("name=Ana"));

            // Feedback the server could not store is not thanked for.
            System.setProperty("stub.feedback", new File(received, "feedback.txt").getPath());
            // Removes the last coordinator child, the earlier snackbar, so snackbar() cannot
            // return the old thanks while waiting for the next one.
            app.activity.getCoordinator().removeViewAt(app.activity.getCoordinator().getChildCount() - 1);
            app.view(R.id.linFeedback).performClick();
            // The new target path lies under a regular file, so storing fails and the app must
            // show the no-internet error instead of thanks.
            dialog("feedbak dialog").findViewById(R.id.btnSend).performClick();
            AppRule.waitFor(() -> app.snackbar() != null);
            assertEquals(app.activity.getString(R.string.error_internet), app.snackbar());
        } finally {
            System.clearProperty("stub.feedback");
        }
    }

    @Test
    public void rateOpensTheStoreAndStopsTheAutomaticPrompt() {
        // A love count of 3 before start is expected to make MainActivity show the rate prompt on
        // launch and reset the count to 0.
        AppRule.context().getSharedPreferences(AppRule.context().getString(R.string.preferences_name), 0).edit()
                .putInt(AppRule.context().getString(R.string.preferences_count_some_love), 3).commit();
        app.start();
        Dialog rate = dialog("rateus dialog");
        assertNotNull(rate);
        assertEquals(0, app.activity.getSharedPrefs().getInt(app.activity.getString(R.string.preferences_count_some_love), -1));
        rate.findViewById(R.id.btnRate).performClick();
        // The URL ends with the running package name, as RateusDialogFragment builds it.
        assertTrue(nextUrl().endsWith("details?id=com.dallevio.apps.utilities.brawlmate"));
        assertTrue(app.activity.getSharedPrefs().getBoolean(app.activity.getString(R.string.preferences_rate), false));
    }

    @Test
    public void sharingTheAppHidesTheBannersAndThanksOnce() {
        app.start();
        app.view(R.id.linSharerewarded).performClick();
        dialog("share dialog").findViewById(R.id.btnShare).performClick();
        // The chooser must be started for result with SHARE_REQUEST_CODE so the activity's result
        // handling recognises the share.
        ShadowActivity.IntentForResult chooser = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(ShareDialogFragment.SHARE_REQUEST_CODE, chooser.requestCode);
        // Robolectric delivers RESULT_OK as if the chooser returned, which should thank and store
        // the shareAndRewarded key.
        shadowOf(app.activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        AppRule.idle();
        assertEquals(app.activity.getString(R.string.share_success), app.snackbar());
        assertTrue(app.activity.getSharedPrefs().contains(app.activity.getString(R.string.shareAndRewarded)));

        app.activity.getCoordinator().removeViewAt(app.activity.getCoordinator().getChildCount() - 1);
        app.view(R.id.linSharerewarded).performClick();
        dialog("share dialog").findViewById(R.id.btnShare).performClick();
        // This second share is already rewarded, so no new snackbar is expected.
        shadowOf(app.activity).receiveResult(shadowOf(app.activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        AppRule.idle();
        assertEquals(null, app.snackbar());

        // Changing screen reapplies the banner rule, and with the key stored the container is
        // hidden.
        app.view(R.id.linMenuTops).performClick();
        AppRule.idle();
        assertEquals(View.GONE, ((RelativeLayout) app.view(R.id.adView)).getVisibility());
    }

    @Test
    public void drawerLinksOpenTheirPages() {
        app.start();
        app.view(R.id.linPrivacyPolicy).performClick();
        assertEquals(app.activity.getString(R.string.privacy_policy_url), nextUrl());
        app.view(R.id.iconFacebook).performClick();
        assertEquals(app.activity.getString(R.string.follow_us_facebook), nextUrl());
        app.view(R.id.linClashMate).performClick();
        // Only the package suffix is compared, because the prefix is the store link.
        assertTrue(nextUrl().endsWith("details?id=" + app.activity.getString(R.string.link_ClashMate)));
        // Opening outside links leaves the activity running.
        assertFalse(app.activity.isFinishing());
    }
}
