/*
 * Shows and hides a full-screen loading dialog over an activity, and shows a styled Snackbar. The
 * constructor builds one Dialog from the given context, which must be an Activity because it is
 * cast. showLoading puts the loading layout into that dialog and shows it, optionally arming a
 * timer that dismisses it after six seconds. hideLoading dismisses the dialog if it is up. A null
 * context leaves settingsDialog null, so hideLoading does nothing and showLoading returns before
 * touching it.
 */
package com.dallevio.mainmenu.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.dallevio.mainmenu.R;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

public class DialogsHelper extends Activity implements Serializable {

    private Activity activity;
    private Context context;
    /**
     * Created once per helper and reused by every showLoading and hideLoading call; it is public,
     * so callers reach the same dialog.
     */
    public Dialog settingsDialog;

    public DialogsHelper(Context context) {

        if (context != null) {
            this.context = context;
            // The cast throws ClassCastException if context is not an Activity; the activity is
            // needed later to inflate the loading layout.
            activity = (Activity) context;

            // The full-screen, no-title theme makes the dialog cover the whole screen; showLoading
            // later makes its window background transparent, so only the inflated layout shows.
            settingsDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }
    }
    /**
     * Static, so callers need no helper instance; the bar attaches to the given CoordinatorLayout,
     * and backgroundColor is a packed ARGB color int.
     */
    public static void showSnackBar(CoordinatorLayout coordinatorLayout, String message, int backgroundColor) {
        final Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundColor(backgroundColor);
        // Overrides the indefinite length given to make, so the bar hides itself after 5000 ms,
        // which is five seconds.
        snackbar.setDuration(5000);
        // Looks up the Snackbar's own text view by the R.id.snackbar_text id to force white text,
        // whatever the theme.
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();

    }
    public void hideLoading() {
        if (settingsDialog != null && settingsDialog.isShowing()) {
            // Any exception from dismiss is swallowed, so hiding never throws to the caller.
            try {
                settingsDialog.dismiss();
            } catch (Exception ignored) {

            }

        }
    }
    public void showLoading(final boolean hideAutomatically) {
        // Skips showing when there is no context or the activity is finishing; the isShowing check
        // below stops a second call from re-inflating the layout over a dialog that is already
        // visible.
        if (context != null && ((Activity) context).isFinishing() == false) {
            if (!settingsDialog.isShowing()) {
                try {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The layout is inflated again on each show and replaces any earlier
                            // content view.
                            settingsDialog.setContentView(activity.getLayoutInflater().inflate(R.layout.loading, null));
                            // Cancelable lets the back key close the loading dialog as well.
                            settingsDialog.setCancelable(true);
                            settingsDialog.show();
                            if (hideAutomatically) {
                                try {
                                    // Dismiss the loading dialog automatically after a delay
                                    final Timer timer = new Timer();
                                    // With hideAutomatically true, the dialog closes 6000 ms, six
                                    // seconds, after it is shown; if hideLoading already closed
                                    // it, the isShowing check inside the task makes this a no-op.
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // The timer holds only this task, so cancelling it
                                            // ends its thread.
                                            timer.cancel();
                                            if(settingsDialog!= null && settingsDialog.isShowing()){
                                                settingsDialog.dismiss();
                                            }

                                        }
                                    }, 6000);
                                } catch (Exception e) {
                                    Log.d("", "");
                                }
                            }

                        }
                    });
                } catch (Exception e) {
                    Log.d("push", "is: " + e.getMessage());
                }
            }
        }
    }
}
