/*
 * Opens the feedback, rate and share dialog fragments for the menu. Each method gets the support
 * fragment manager by casting the given context to FragmentActivity, so that context must be one.
 * Each then shows a fragment built with newInstance under its own tag.
 */
package com.dallevio.mainmenu;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dallevio.mainmenu.fragments.FeedbackDialogFragment;
import com.dallevio.mainmenu.fragments.RateusDialogFragment;
import com.dallevio.mainmenu.fragments.ShareDialogFragment;

public class Popup {

    private static final String TAG = "QuickConverter";
    private static Context contextFull;
    private static Activity contextPopup;
    private static View viewPop;
    private static AlertDialog alertDialog;


    /**
     * Called by MenuModule's feedback entry with the coordinator layout held by
     * SingletonInAppBilling.
     */
    public static void Feedback(final Context context, final CoordinatorLayout coordinatorLayout) {


        FeedbackDialogFragment feedbackDialogFragment = new FeedbackDialogFragment();
        // A context that is not a FragmentActivity throws ClassCastException here.
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

        feedbackDialogFragment.setCoordinatorLayout(coordinatorLayout);
        FeedbackDialogFragment feedbackDialog = FeedbackDialogFragment.newInstance();
        feedbackDialog.show(fm, "feedbak dialog");
    }

    /**
     * Called by MenuModule's rate entry; nothing is passed to the dialog.
     */
    public static void RatePopup(final Context context) {
        RateusDialogFragment rateusDialogFragment = new RateusDialogFragment();
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

        RateusDialogFragment rateusDialog = RateusDialogFragment.newInstance();
        rateusDialog.show(fm, "rateus dialog");
    }

    /**
     * Called by MenuModule's share entry with the activity that setActivity stored.
     */
    public static void ShareAndReward(final Context context, Activity activity) {
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        shareDialogFragment.setActivity(activity);

        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

        shareDialogFragment.setContext(context);
        ShareDialogFragment shareDialog = ShareDialogFragment.newInstance();
        shareDialog.show(fm, "share dialog");
    }
}
