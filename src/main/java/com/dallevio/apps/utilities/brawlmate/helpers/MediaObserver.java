/*
 * A Runnable meant for a background thread. It posts an update to the activity's UI thread about
 * every 200 ms, which writes the player's duration and position through toTime and a percentage
 * into the bar. stop, an IllegalStateException from the player, or an interrupt of the thread ends
 * the loop.
 */
package com.dallevio.apps.utilities.brawlmate.helpers;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Runs on its own thread and, until stop(), shows the player's duration and position as mm:ss and
 * its progress in percent, on the UI thread.
 */
public class MediaObserver implements Runnable {

    private final Activity activity;
    private final MediaPlayer mediaPlayer;
    private final TextView durationText;
    private final TextView progressText;
    private final ProgressBar progressBar;
    /**
     * Set from the caller's thread and by the UI runnable, and read by the loop thread; volatile
     * makes each write visible to the others.
     */
    private volatile boolean stopped = false;

    public MediaObserver(Activity activity, MediaPlayer mediaPlayer, TextView durationText, TextView progressText, ProgressBar progressBar) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.durationText = durationText;
        this.progressText = progressText;
        this.progressBar = progressBar;
    }

    public void stop() {
        stopped = true;
    }

    public static String toTime(int millis) {
        // Minutes are not wrapped at 60. For example, 125000 ms gives "02:05" and 3700000 ms gives
        // "61:40".
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    @Override
    public void run() {
        while (!stopped && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An update posted before stop may run after it, so the flag is checked again
                    // on the UI thread.
                    if (stopped) {
                        return;
                    }
                    try {
                        int duration = mediaPlayer.getDuration();
                        int position = mediaPlayer.getCurrentPosition();
                        durationText.setText(toTime(duration));
                        progressText.setText(toTime(position));
                        // The product is computed in long, so large positions cannot overflow. A
                        // duration of 0 or less gives 0. For example, position 45000 of 180000
                        // gives 25.
                        progressBar.setProgress(duration > 0 ? (int) (position * 100L / duration) : 0);
                    } catch (IllegalStateException e) {
                        // The player throws this in a state where it cannot report its time, and
                        // the observer then stops for good.
                        stopped = true;
                    }
                }
            });
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once, without setting stopped.
                return;
            }
        }
    }
}
