/*
 * Covers the stickers page and the donation page. Sticker access is gated by a dialog whose
 * acceptance stores the preferences_stickers key, after which EntryActivity opens with no prompt.
 * EntryActivity's add button is checked with and without a resolvable WhatsApp activity. Donations
 * go through the activity's mHelper: the stub IabHelper answers every purchase as billing
 * unavailable, and PayingBilling replaces it to answer paid. The same click path is thus checked
 * for both outcomes, down to SingletonInAppBilling's state and the stored order.
 */
package com.dallevio.apps.utilities.brawlmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dallevio.apps.utilities.brawlmate.helpers.IabHelper;
import com.dallevio.apps.utilities.brawlmate.helpers.IabResult;
import com.dallevio.apps.utilities.brawlmate.helpers.Purchase;
import com.dallevio.apps.utilities.brawlmate.stickers.EntryActivity;
import com.dallevio.mainmenu.helpers.SingletonInAppBilling;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 13 and 14: stickers behind the rewarded video, donations through the billing helper. */
@RunWith(RobolectricTestRunner.class)
public class StickersDonateTest {

    @Rule
    public AppRule app = new AppRule();

    /** A billing helper that pays: only tests may make a purchase succeed. */
    static class PayingBilling extends IabHelper {
        /**
         * startSetup is called so that isSetupDone reports true; the setup result is posted to the
         * main looper and ignored by the empty listener.
         */
        PayingBilling(Context context) {
            super(context);
            startSetup(result -> { });
        }

        @Override
        public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
            // Answers OK with a Purchase for the requested sku within the call itself, where the
            // base posts its answer to the main looper.
            listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Paid"), new Purchase(sku, "GPA.0001"));
        }
    }

    private String stickersKey() {
        return app.activity.getString(R.string.preferences_stickers);
    }

    /**
     * Presses the positive button on the last dialog Robolectric saw shown, then idles so whatever
     * the press triggers runs.
     */
    private void acceptLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRule.idle();
    }

    @Test
    public void stickersOpenAfterTheRewardedVideoThenAtOnce() {
        app.start();
        app.view(R.id.linMenuStickers).performClick();
        AppRule.idle();
        app.view(R.id.relBtnStickers).performClick();
        // No activity starts before the dialog is accepted. getNextStartedActivity removes the
        // intent it returns, so each later check sees only new starts.
        assertEquals(null, shadowOf(app.activity).getNextStartedActivity());
        acceptLatestDialog();
        // Accepting stores the stickers key and starts EntryActivity.
        assertTrue(app.activity.getSharedPrefs().contains(stickersKey()));
        assertEquals(EntryActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());

        // With the key already stored, the button starts EntryActivity with no dialog to accept.
        app.view(R.id.relBtnStickers).performClick();
        assertEquals(EntryActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStickerPackScreenAsksWhatsAppToAddThePack() {
        EntryActivity pack = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents
        // the package manager cannot resolve, as a device would. With nothing registered, the
        // button ends in the whatsapp_missing toast.
        shadowOf(pack.getApplication()).checkActivities(true);
        pack.findViewById(R.id.btnAddPack).performClick();
        assertEquals(pack.getString(R.string.whatsapp_missing), ShadowToast.getTextOfLatestToast());
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "com.whatsapp.StickerPackActivity";
        // Once an activity is registered for the ENABLE_STICKER_PACK action, the second click
        // starts it, carrying the pack id in sticker_pack_id.
        shadowOf(pack.getPackageManager()).addResolveInfoForIntent(new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK"), whatsApp);
        pack.findViewById(R.id.btnAddPack).performClick();
        Intent add = shadowOf(pack).getNextStartedActivity();
        assertEquals(EntryActivity.PACK_ID, add.getStringExtra("sticker_pack_id"));
    }

    @Test
    public void aDonationEndsUnpaidWithTheFailurePopup() {
        app.start();
        app.view(R.id.linMenuDonate).performClick();
        AppRule.idle();
        // Idling runs the stub's posted billing-unavailable answer, which shows the
        // purchase_failed dialog.
        app.view(R.id.linBurger).performClick();
        AppRule.idle();
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.activity.getString(R.string.purchase_failed),
                ((TextView) result.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        acceptLatestDialog();
        // An unpaid result leaves the PRO1 tier unset, the burger label unchanged and no
        // purchaseOrder in preferences.
        assertFalse(SingletonInAppBilling.isHaveDonationPRO1());
        assertNotEquals(app.activity.getString(R.string.thanks), ((TextView) app.view(R.id.txtBurger)).getText().toString());
        assertFalse(app.activity.getSharedPrefs().contains(app.activity.getString(R.string.purchaseOrder)));
    }

    @Test
    public void aPaidDonationMarksItsTier() {
        app.start();
        // The helper is replaced after start, so the helper the activity built at creation is not
        // used for this purchase.
        app.activity.mHelper = new PayingBilling(app.activity);
        app.view(R.id.linMenuDonate).performClick();
        AppRule.idle();
        app.view(R.id.linBurger).performClick();
        // There is no idle before accepting, since PayingBilling answers inside the call.
        acceptLatestDialog();
        assertTrue(SingletonInAppBilling.isHaveDonationPRO1());
        assertEquals(app.activity.getString(R.string.thanks), ((TextView) app.view(R.id.txtBurger)).getText().toString());
        String order = app.activity.getSharedPrefs().getString(app.activity.getString(R.string.purchaseOrder), "");
        // The stored order is non-empty, yet it does not contain the raw order id GPA.0001 that
        // PayingBilling handed over.
        assertTrue(order.length() > 0 && !order.contains("GPA.0001"));
        // After a paid donation, SingletonInAppBilling reports an interstitial count of 8.
        assertEquals(8, SingletonInAppBilling.getCountForInterstitial());
    }
}
