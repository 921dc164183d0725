/*
 * Stand-in for the in-app billing helper: the store's billing service can't be had here, so setup
 * completes and every purchase flow answers unpaid (a failure result and no purchase).
 */
package com.dallevio.apps.utilities.brawlmate.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private boolean setupDone;

    public IabHelper(Context context) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        setupDone = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.onIabSetupFinished(
                new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    /**
     * Empty in this stub, unlike the real helper, which clears its async-in-progress flag so the
     * next async call can start.
     */
    public void flagEndAsync() {
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        new Handler(Looper.getMainLooper()).post(() -> listener.onIabPurchaseFinished(
                new IabResult(IabResult.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is unavailable."), null));
    }
}
