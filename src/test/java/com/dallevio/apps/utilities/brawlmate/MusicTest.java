/*
 * Tests the sound library screen. The @Before method registers durations with Robolectric's media
 * player and opens the library. It then taps the second brawler row and binds a holder for the
 * first sound, so each test starts with a playlist on screen. The tests drive the playback
 * controls, sharing with the storage permission, and setting a notification sound under the
 * write-settings app op. Asynchronous loads and player preparation are awaited with
 * AppRule.waitFor.
 */
package com.dallevio.apps.utilities.brawlmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewMusicListAdapter;
import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewSoundAdapter;
import com.dallevio.apps.utilities.brawlmate.fragments.SFXLibraryFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Jobs 10, 11 and 12: the sound library and player, sharing a sound, ringtone and notification sound. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Kept so tests can reach the fragment's mediaPlayer field, which the waits treat as possibly
     * null before playback.
     */
    private SFXLibraryFragment music;
    private RecyclerViewSoundAdapter.ViewHolder firstSound;

    @Before
    public void openShellysSounds() {
        // Robolectric's player needs media info for each source it opens. Each of the three sounds
        // gets 61000 ms, which the screen shows as 01:01.
        for (int i = 1; i <= 3; i++) {
            // The host's media player: how long each streamed sound lasts.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8765/sounds/shelly/shelly_" + i + ".ogg"),
                    new ShadowMediaPlayer.MediaInfo(61000, 0));
        }
        app.start();
        app.view(R.id.linMenuMusic).performClick();
        music = (SFXLibraryFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView grid = app.view(R.id.rvListMusic);
        AppRule.waitFor(() -> grid.getAdapter() != null);
        // The grid is expected to hold two brawlers; tapShelly binds position 1 and checks its
        // name.
        assertEquals(2, grid.getAdapter().getItemCount());
        tapShelly();
        RecyclerView sounds = app.view(R.id.rvPlayList);
        AppRule.waitFor(() -> sounds.getAdapter() != null);
        RecyclerViewSoundAdapter soundAdapter = (RecyclerViewSoundAdapter) sounds.getAdapter();
        // A detached holder bound at position 0 gives each test the first sound's buttons.
        firstSound = soundAdapter.onCreateViewHolder(sounds, 0);
        soundAdapter.onBindViewHolder(firstSound, 0);
    }

    private void tapShelly() {
        RecyclerView grid = app.view(R.id.rvListMusic);
        RecyclerViewMusicListAdapter adapter = (RecyclerViewMusicListAdapter) grid.getAdapter();
        RecyclerViewMusicListAdapter.ViewHolder brawler = adapter.onCreateViewHolder(grid, 0);
        // Binds position 1 and clicks its content view, which opens that brawler's playlist.
        adapter.onBindViewHolder(brawler, 1);
        assertEquals("SHELLY", brawler.name.getText().toString());
        brawler.content.performClick();
    }

    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    @Test
    public void aSoundPlaysWithItsTimesAndTheControlsAct() {
        assertEquals(View.VISIBLE, app.view(R.id.linPlaylist).getVisibility());
        assertEquals(3, ((RecyclerView) app.view(R.id.rvPlayList)).getAdapter().getItemCount());
        firstSound.contentLayout.performClick();
        // Preparing is asynchronous; the wait ends once the player runs and the duration label
        // reads 01:01 (61000 ms).
        AppRule.waitFor(() -> music.mediaPlayer != null && music.mediaPlayer.isPlaying() && text(R.id.txtDurationTime).equals("01:01"));
        assertEquals("Lets go", text(R.id.txtTitleSong));
        // The playing row's holder, recycled for another row, loses the highlight.
        ((RecyclerViewSoundAdapter) ((RecyclerView) app.view(R.id.rvPlayList)).getAdapter()).onBindViewHolder(firstSound, 1);
        assertEquals(View.GONE, firstSound.playAnimation.getVisibility());

        // While playing, a click on imgPlay pauses at once, so the check needs no wait.
        app.view(R.id.imgPlay).performClick();
        assertFalse(music.mediaPlayer.isPlaying());
        // Idling between clicks runs what the previous click queued before the next control is
        // used.
        AppRule.idle();
        app.view(R.id.imgNext).performClick();
        AppRule.waitFor(() -> music.mediaPlayer != null && music.mediaPlayer.isPlaying() && text(R.id.txtTitleSong).equals("Boom"));
        AppRule.idle();
        app.view(R.id.imgPrev).performClick();
        AppRule.waitFor(() -> music.mediaPlayer != null && music.mediaPlayer.isPlaying() && text(R.id.txtTitleSong).equals("Lets go"));

        // Back while the playlist is open closes it and shows the list again instead of leaving
        // the app.
        app.activity.onBackPressed();
        assertEquals(View.GONE, app.view(R.id.linPlaylist).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.nestedEventsMainList).getVisibility());
        assertFalse(app.activity.isFinishing());

        // Sounds that arrive after the screen was left are dropped.
        tapShelly();
        // Leaving right after the tap lets the late sounds arrive on a screen that is gone; the
        // test passes if idling throws nothing.
        app.view(R.id.linMenuHome).performClick();
        AppRule.idle();
    }

    @Test
    public void sharingAsksForStorageThenOffersTheDownloadedSound() {
        // Without the permission, the tap only requests WRITE_EXTERNAL_STORAGE; any started intent
        // is taken off the queue.
        firstSound.shareButton.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app.activity).getNextStartedActivity();

        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The rewarded count is set to 2 before the second tap, for which an offer dialog with a
        // positive button is expected.
        app.activity.getSharedPrefs().edit().putInt(app.activity.getString(R.string.rewardedCount), 2).commit();
        firstSound.shareButton.performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRule.waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());
        // The saved file must match the source sound's length, proving the whole download was
        // written.
        File saved = new File(Environment.getExternalStorageDirectory(), "brawlmate/shelly_1.ogg");
        assertTrue(saved.length() > 0);
        assertEquals(saved.length(), new File("stubs/files/sounds/shelly/shelly_1.ogg").length());
    }

    @Test
    public void ringtoneAsksForSettingsThenSetsTheChosenType() {
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppOpsManager appOps = app.activity.getSystemService(AppOpsManager.class);
        // MODE_ERRORED denies WRITE_SETTINGS, so the button must open the permission dialog, whose
        // Yes leads to the system settings page.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        firstSound.ringtoneButton.performClick();
        AppRule.idle();
        DialogFragment permission = (DialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("permition dialog");
        permission.getDialog().findViewById(R.id.popUpYes).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app.activity).getNextStartedActivity().getAction());

        // With the op allowed, the same button opens the sound-type dialog instead.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        firstSound.ringtoneButton.performClick();
        AppRule.idle();
        Dialog type = ((DialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("type sound dialog")).getDialog();
        type.findViewById(R.id.linNotification).performClick();
        // Setting the sound is asynchronous, so the test waits for the system setting, which must
        // point at the first sound's file.
        AppRule.waitFor(() -> Settings.System.getString(app.activity.getContentResolver(), Settings.System.NOTIFICATION_SOUND) != null);
        assertTrue(Settings.System.getString(app.activity.getContentResolver(), Settings.System.NOTIFICATION_SOUND).endsWith("shelly_1.ogg"));
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app.activity, RingtoneManager.TYPE_NOTIFICATION));
    }
}
