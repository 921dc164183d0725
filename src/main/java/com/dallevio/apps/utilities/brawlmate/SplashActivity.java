/*
 * Splash screen that prepares first-run preferences and then opens MainActivity after a fixed
 * delay. onCreate clears badges, goes full screen and shows the splash layout. It then seeds
 * missing keys in the shared preferences file: interstitial date, language, interstitial count,
 * rate counter and rewarded count. It also bumps the launch counter when needed, commits,
 * initialises Stetho, and only then starts the delay thread. The thread launches MainActivity and
 * always finishes the splash.
 */
package com.dallevio.apps.utilities.brawlmate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.stetho.Stetho;
import com.dallevio.mainmenu.helpers.LocaleHelper;
import com.dallevio.apps.utilities.brawlmate.models.PushNotificationModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds, so the splash stays for two seconds unless the thread is interrupted.
     */
    public final int splashDelay = 2000;

    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor ed;
    private Thread splashTread;

    /**
     * Runs the delay off the main thread. The finally block runs whether the wait ends by timeout
     * or by interruption, so an interrupt only shortens the splash.
     */
    private void processSplashTread() {
        // thread for displaying the SplashScreen
        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    // wait must hold the monitor of the object it is called on, here the thread
                    // itself. Without the synchronized block it throws
                    // IllegalMonitorStateException.
                    synchronized(this){
                        // Wait given period of time
                        wait(splashDelay);
                    }
                } catch(InterruptedException ex){
                    ex.printStackTrace();
                }finally {
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, MainActivity.class);
                    // A splash closed with back during the wait opens nothing.
                    if (!SplashActivity.this.isFinishing())
                        startActivity(intent);
                    // Called in every case, so the splash never stays on the back stack behind
                    // MainActivity.
                    SplashActivity.this.finish();
                }
            }
        };

        splashTread.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Badges are cleared on every launch, before any preference or UI work.
        PushNotificationModel.CleanBadges(this);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);


        sharedPrefs = getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
        ed = sharedPrefs.edit();

        // Written only once, so the date is fixed at the first launch. Calendar rolls over month
        // ends: adding three days to the 30th of a 31-day month gives the 2nd of the next month.
        if (!sharedPrefs.contains(getString(R.string.dateForInterstitial))) {
            Calendar cal = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            cal.add(Calendar.DATE,3);
            String plusthreedays = dateFormat.format(cal.getTime());
            ed.putString(getString(R.string.dateForInterstitial),plusthreedays);
        }

        //LANGUAGE
        if (!sharedPrefs.contains(getString(R.string.preferences_language))) {
            Locale locale = getResources().getConfiguration().locale;
            if (locale.getLanguage().toLowerCase().equals("es")) {
                ed.putString(getString(R.string.preferences_language), "es");
                LocaleHelper.setLocale(this, "es");
            } else if (locale.getLanguage().toLowerCase().equals("fr")) {

                ed.putString(getString(R.string.preferences_language), "fr");
                LocaleHelper.setLocale(this, "fr");

            } else {
                ed.putString(getString(R.string.preferences_language), "en");
                LocaleHelper.setLocale(this, "en");
            }
            // This commit also writes the interstitial date queued above.
            ed.commit();
        }

        if(!sharedPrefs.contains(getString(R.string.preferences_interstitial_count))) {
            ed.putInt(getString(R.string.preferences_interstitial_count),0);
        }

        // The first launch stores count 0 and rate false. Each later launch adds one while rate is
        // still false: the second launch makes it 1 and the third makes it 2. Once rate is true,
        // the count stops changing.
        if (!sharedPrefs.contains(getString(R.string.preferences_count_some_love))){
            ed.putInt(getString(R.string.preferences_count_some_love), 0);
            ed.putBoolean(getString(R.string.preferences_rate),false);
            ed.commit();
        }else{
            if(!sharedPrefs.getBoolean(getString(R.string.preferences_rate),false)){
                int count = sharedPrefs.getInt(getString(R.string.preferences_count_some_love),0);
                count++;
                ed.putInt(getString(R.string.preferences_count_some_love), count);
            }
        }

        // The rewarded count starts at 1, not 0, on first run.
        if(!sharedPrefs.contains(getString(R.string.rewardedCount))){
            ed.putInt(getString(R.string.rewardedCount),1);
        }

        Stetho.initializeWithDefaults(this);
        // Saves every put queued since the last commit, including the counters above, before the
        // splash thread starts.
        ed.commit();

        // Started last, so preferences are already written when MainActivity opens.
        processSplashTread();
    }
}
