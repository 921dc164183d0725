/*
 * Static helpers that open the app's dialogs. Two of them show DialogFragments through the
 * activity's fragment manager. Two build AlertDialogs and report back to a caller's listener:
 * purchaseFinish when its dialog closes, ShowStickersPopup with true or false depending on the
 * rewarded-ad outcome.
 */
package com.dallevio.apps.utilities.brawlmate.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dallevio.apps.utilities.brawlmate.R;
import com.dallevio.apps.utilities.brawlmate.fragments.ItemPopUpMapFragment;
import com.dallevio.apps.utilities.brawlmate.fragments.PermitionPopUpFragment;
import com.dallevio.apps.utilities.brawlmate.interfaces.FinishVideo;
import com.dallevio.apps.utilities.brawlmate.interfaces.PurchaseDialog;

/**
 * The app's popups: map image, permission, purchase result and the rewarded video offer.
 */
public class Popup {

    public static void ShowMapItem(Context context, int mapId) {
        // context must be a FragmentActivity; any other Context fails the cast with a
        // ClassCastException.
        ItemPopUpMapFragment.newInstance(mapId).show(((FragmentActivity) context).getSupportFragmentManager(), "map dialog");
    }

    public static void ShowPermitionPopup(Activity activity) {
        new PermitionPopUpFragment().show(((FragmentActivity) activity).getSupportFragmentManager(), "permition dialog");
    }

    /**
     * Tells the purchase result; closing the popup reports it back to the listener.
     */
    public static void purchaseFinish(Activity activity, final boolean isSuccess, String message, final PurchaseDialog listener) {
        new AlertDialog.Builder(activity)
                .setTitle(isSuccess ? R.string.thanks : R.string.purchase_failed)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.PurchaseDialogFinish(isSuccess))
                .show();
    }

    /**
     * Offers a rewarded video. The ad handed in is never loaded by the callers, so one is loaded
     * here; the reward stores the stickers key and reports true, declining reports false.
     */
    public static void ShowStickersPopup(final Activity activity, RewardedAd rewardedAd, final FinishVideo finishVideo) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.watch_video)
                .setPositiveButton(R.string.watch, (dialog, which) -> RewardedAd.load(activity,
                        activity.getString(R.string.rewarded_ad_unit_id), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                ad.show(activity, reward -> {
                                    // Opens the same preferences file that MainActivity uses, both
                                    // named by R.string.preferences_name.
                                    SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.preferences_name), Context.MODE_PRIVATE);
                                    try {
                                        // commit writes synchronously, so the stored stickers key
                                        // is on disk before finish(true) reports the reward.
                                        prefs.edit().putString(activity.getString(R.string.preferences_stickers),
                                                CipherAES.cipher("onRewardedVideoCompleted")).commit();
                                    } catch (Exception e) {
                                        // If ciphering fails, nothing is stored, but the reward is
                                        // still reported as true.
                                        Log.d("Rewarded", "cipher: " + e.getMessage());
                                    }
                                    finishVideo.finish(true);
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                finishVideo.finish(false);
                            }
                        }))
                .setNegativeButton(R.string.no_thanks, (dialog, which) -> finishVideo.finish(false))
                .show();
    }
}
