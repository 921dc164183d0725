/*
 * Drives the profile screen end to end under Robolectric. Each test opens the profile menu, types
 * a tag and submits it with the keyboard's Done action, then reads the views, the shared
 * preferences and the snackbar. One test takes the /api/profile route away from StubServer's
 * HttpServer. Two tests steer the data behind the lookup with a temporary JSON file named by the
 * brawlmate.database system property, which they clear in finally because system properties are
 * shared by the whole JVM. Asynchronous steps are waited out with AppRule.waitFor and a condition,
 * and AppRule.idle is called between navigations before the next view is read.
 */
package com.dallevio.apps.utilities.brawlmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewBrawlersProfileAdapter;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/** Job 6: a tag checked with the API, then the profile read and shown, remembered and forgotten. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public AppRule app = new AppRule();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared opening of most tests: start the activity, switch to the profile page, and idle so
     * the page's views exist before etTag is looked up, then submit the tag.
     */
    private void openProfileAndType(String tag) {
        app.start();
        app.view(R.id.linMenuProfile).performClick();
        AppRule.idle();
        EditText etTag = app.view(R.id.etTag);
        etTag.setText(tag);
        // onEditorAction with IME_ACTION_DONE runs the field's editor action listener as the
        // keyboard's Done key would; nothing waits afterwards, so each caller waits for its own
        // outcome.
        etTag.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /**
     * The tests treat linProfile being VISIBLE as a profile having been loaded and shown; any
     * other visibility counts as not shown.
     */
    private boolean profileShown() {
        return app.view(R.id.linProfile).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aKnownTagShowsTheProfileAndIsRemembered() {
        // The tag is typed in lower case, but the preference check below expects it stored
        // upper-cased as 8QU2VLRC.
        openProfileAndType("8qu2vlrc");
        AppRule.waitFor(this::profileShown);
        assertEquals("Nova1", text(R.id.txtPalyerName));
        assertEquals("Club 1", text(R.id.txtClanType));
        assertEquals("40000", text(R.id.txtTrophies));
        assertEquals(25, ((ProgressBar) app.view(R.id.progressBarLevel)).getProgress());
        assertEquals(88, ((ProgressBar) app.view(R.id.progressBarhTrophies)).getProgress());
        RecyclerView brawlers = app.view(R.id.rvBrawlers);
        assertEquals(3, brawlers.getAdapter().getItemCount());
        RecyclerViewBrawlersProfileAdapter adapter = (RecyclerViewBrawlersProfileAdapter) brawlers.getAdapter();
        // A holder is created and bound by hand, so the first row's name and background are read
        // from it directly rather than from laid-out rows.
        RecyclerViewBrawlersProfileAdapter.ViewHolder holder = adapter.onCreateViewHolder(brawlers, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("SHELLY", holder.name.getText().toString());
        assertEquals(0xFFF48FB1, ((ColorDrawable) holder.content.getBackground()).getColor());
        // A successful lookup stores the tag under the tagPlayer key; the logout step at the end
        // expects the same key to go back to null.
        assertEquals("8QU2VLRC", app.activity.getSharedPrefs().getString(app.activity.getString(R.string.tagPlayer), null));

        app.view(R.id.linMenuHome).performClick();
        AppRule.idle();
        app.view(R.id.linMenuProfile).performClick();
        // Returning to the profile page does not show the profile at once, because the remembered
        // tag has to be loaded again.
        assertFalse(profileShown());
        // A stored profile that arrives after the screen was left is dropped.
        app.activity.onViewClicked(app.view(R.id.linMenuHome));
        // Idling here runs the work queued after the page was left, before the page is opened
        // again and its own load is awaited.
        AppRule.idle();
        app.view(R.id.linMenuProfile).performClick();
        AppRule.waitFor(this::profileShown);
        // With the tag remembered, the reopened page shows the profile again together with
        // txtLogout.
        assertEquals(View.VISIBLE, app.view(R.id.txtLogout).getVisibility());

        app.view(R.id.btnRefresh).performClick();
        // settingsDialog serves as the loading indicator: the refresh is over once it stops
        // showing, and the name must be unchanged.
        AppRule.waitFor(() -> !app.activity.getDialogsHelper().settingsDialog.isShowing());
        assertEquals("Nova1", text(R.id.txtPalyerName));

        // Idle before logging out, so nothing left over from the refresh lands after the views are
        // reset.
        AppRule.idle();
        app.view(R.id.txtLogout).performClick();
        assertEquals(View.VISIBLE, app.view(R.id.linLogin).getVisibility());
        assertFalse(profileShown());
        // Logging out swaps linProfile for linLogin and removes the tag from preferences, so a
        // later visit starts at the tag field.
        assertNull(app.activity.getSharedPrefs().getString(app.activity.getString(R.string.tagPlayer), null));
    }

    @Test
    public void anUnknownTagSaysNoPlayerAndAnEmptyTagDoesNothing() {
        // An empty tag must not start a lookup: after idling, the loading dialog was never shown.
        openProfileAndType("");
        AppRule.idle();
        assertFalse(app.activity.getDialogsHelper().settingsDialog.isShowing());

        EditText etTag = app.view(R.id.etTag);
        etTag.setText("NOBODY");
        etTag.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRule.waitFor(() -> app.snackbar() != null);
        assertEquals(app.activity.getString(R.string.no_player_found), app.snackbar());
        assertFalse(profileShown());
    }

    @Test
    public void aRefusedLookupSaysNoPlayer() throws Exception {
        // StubServer.start returns the HttpServer. With /api/profile removed, the JDK server
        // answers that path with 404, and finally puts StubServer::profile back so later tests see
        // the route.
        HttpServer server = StubServer.start();
        server.removeContext("/api/profile");
        try {
            openProfileAndType("8qu2vlrc");
            AppRule.waitFor(() -> app.snackbar() != null);
            assertEquals(app.activity.getString(R.string.no_player_found), app.snackbar());
        } finally {
            server.createContext("/api/profile", StubServer::profile);
        }
    }

    @Test
    public void aTagWithNoStoredRecordSaysNoPlayerAndStopsLoading() throws Exception {
        File data = folder.newFile("database.json");
        // The GHOST record exists but is empty; a minimal 8QU2VLRC record sits beside it.
        Files.write(data.toPath(), "{\"profiles\": {\"GHOST\": {}, \"8QU2VLRC\": {\"profile\": {\"name\": \"Nova1\"}}}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("brawlmate.database", data.getPath());
        try {
            // Typed in lower case against an upper-case key, so reaching GHOST relies on the same
            // upper-casing seen in the first test.
            openProfileAndType("ghost");
            AppRule.waitFor(() -> app.snackbar() != null);
            // One more idle after the snackbar lets the loading dialog close before it is checked.
            AppRule.idle();
            assertEquals(app.activity.getString(R.string.no_player_found), app.snackbar());
            assertFalse(app.activity.getDialogsHelper().settingsDialog.isShowing());
            assertFalse(profileShown());
        } finally {
            System.clearProperty("brawlmate.database");
        }
    }

    @Test
    public void anEmptyRecordIsAskedForAgainUntilItIsFilled() throws Exception {
        // The full data set is read from a path relative to the working directory, before the temp
        // file is given only a partial record.
        String full = new String(Files.readAllBytes(Paths.get("stubs/data/database.json")), StandardCharsets.UTF_8);
        File data = folder.newFile("database.json");
        Files.write(data.toPath(), "{\"profiles\": {\"8QU2VLRC\": {\"profile\": {\"name\": \"Nova1\"}}}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("brawlmate.database", data.getPath());
        try {
            openProfileAndType("8QU2VLRC");
            // end is fixed once, because the lambda may only capture effectively final locals, so
            // the wait lasts about 1.5 seconds of wall time; the profile must still be hidden
            // then.
            long end = System.currentTimeMillis() + 1500;
            AppRule.waitFor(() -> System.currentTimeMillis() > end);
            assertFalse(profileShown());
            // Filling the file in place, with no new submit, must make the profile appear, so the
            // empty record keeps being asked for.
            Files.write(data.toPath(), full.getBytes(StandardCharsets.UTF_8));
            AppRule.waitFor(this::profileShown);
            assertEquals("Nova1", text(R.id.txtPalyerName));
            // Only the prefix is checked: the trophy count 40000 followed by a slash.
            assertTrue(text(R.id.txthTrophiesTop).startsWith("40000/"));
        } finally {
            System.clearProperty("brawlmate.database");
        }
    }
}
