package com.dallevio.apps.utilities.brawlmate;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;

import com.dallevio.mainmenu.helpers.SingletonInAppBilling;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub server, opens MainActivity as the splash does, and waits for asynchronous answers. */
public class AppRule extends ExternalResource {

    public MainActivity activity;
    public ActivityController<MainActivity> controller;

    @Override
    protected void before() throws Throwable {
        StubServer.start();
        // What Android does at start and Robolectric leaves out: the manifest's content providers.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dallevio.apps.utilities.brawlmate.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dallevio.apps.utilities.brawlmate.com.squareup.picasso");
        Robolectric.buildContentProvider(FileProvider.class).create(context().getPackageManager()
                .getProviderInfo(new ComponentName(context(), FileProvider.class), PackageManager.GET_META_DATA));
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        SingletonInAppBilling.setHaveDonationPRO1(false);
        SingletonInAppBilling.setCountForInterstitial(3);
    }

    @Override
    protected void after() {
        // Runs what the last click left queued, such as ButterKnife's re-enabling of clicks.
        idle();
    }

    public MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and the clock until the condition holds, for answers that come from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** The text of the snackbar shown in the coordinator, or null. */
    public String snackbar() {
        View coordinator = activity.getCoordinator();
        for (int i = 0; i < ((android.view.ViewGroup) coordinator).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) coordinator).getChildAt(i);
            if (child instanceof Snackbar.SnackbarLayout) {
                return ((android.widget.TextView) child.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
            }
        }
        return null;
    }
}
