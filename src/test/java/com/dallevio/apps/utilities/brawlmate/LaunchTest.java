/*
 * Runs the real start path without AppRule.start. The splash is built on its own and its
 * preference defaults are checked. The intent the splash starts is then fed to a new MainActivity.
 * Native graphics mode lets the final screenshot draw real pixels into a bitmap, which is written
 * as a PNG and checked to be non-empty.
 */
package com.dallevio.apps.utilities.brawlmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: splash, then MainActivity on Home with the stub data; writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void splashWritesDefaultsAndOpensHomeWithEvents() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences prefs = splash.getSharedPreferences(splash.getString(R.string.preferences_name), 0);
        assertEquals("en", prefs.getString(splash.getString(R.string.preferences_language), null));
        assertEquals(1, prefs.getInt(splash.getString(R.string.rewardedCount), 0));
        // The splash hands over after asynchronous work, so the test waits until an intent has
        // been started before taking it.
        AppRule.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Assigns the rule's activity so its helpers refer to this instance rather than null.
        app.activity = main;
        RecyclerView current = main.findViewById(R.id.rvCurrentEvents);
        AppRule.waitFor(() -> current.getAdapter() != null);
        assertEquals(3, current.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.home), ((android.widget.TextView) main.findViewById(R.id.txtTitle)).getText().toString());

        // Waits for the first row's image so the screenshot includes it; the extra second lets
        // remaining work settle.
        AppRule.waitFor(() -> current.getChildCount() > 0
                && ((android.widget.ImageView) current.getChildAt(0).findViewById(R.id.imgMain)).getDrawable() != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View window = main.getWindow().getDecorView();
        // The decor view has no real screen here, so it is measured and laid out at exactly 480 by
        // 800 to match the bitmap before drawing.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }
}
