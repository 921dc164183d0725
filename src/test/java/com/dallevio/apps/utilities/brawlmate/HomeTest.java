/*
 * Robolectric tests for the Home screen, driven through AppRule. Each test starts MainActivity and
 * waits until the event or news lists get adapters from the server's reply. It then checks bound
 * rows, pull-to-refresh and the map dialog. Rows are read by creating and binding a holder by
 * hand, so no layout pass is needed, and a reload is detected by the adapter object being
 * replaced.
 */
package com.dallevio.apps.utilities.brawlmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewEventsAdapter;
import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewNewsAdapter;
import com.dallevio.apps.utilities.brawlmate.fragments.HomeFragment;
import com.dallevio.apps.utilities.brawlmate.models.NewsModel;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 3, 4 and 5: events, the event map popup and the news pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public AppRule app = new AppRule();

    private HomeFragment home() {
        return (HomeFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Creates and binds a detached holder for one position, so its views can be read without the
     * RecyclerView laying out children.
     */
    private RecyclerViewEventsAdapter.ViewHolder bind(RecyclerView list, int position) {
        RecyclerViewEventsAdapter adapter = (RecyclerViewEventsAdapter) list.getAdapter();
        RecyclerViewEventsAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private List<String> newsTitles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = app.view(R.id.recyclerviewNews);
        // Reads the adapter's list of items on show, so pages appended by a bottom pull appear
        // here too.
        for (NewsModel news : ((RecyclerViewNewsAdapter) list.getAdapter()).getShowNewsList()) {
            titles.add(news.getTitle());
        }
        return titles;
    }

    @Test
    public void eventsShowModeMapColourAndTimeAndReloadOnPullDown() {
        app.start();
        RecyclerView current = app.view(R.id.rvCurrentEvents);
        RecyclerView upcoming = app.view(R.id.rvUpcoming);
        // Both lists get adapters only after the reply arrives on another thread, so waitFor keeps
        // the looper and clock moving until then.
        AppRule.waitFor(() -> current.getAdapter() != null && upcoming.getAdapter() != null);
        assertEquals(3, current.getAdapter().getItemCount());
        assertEquals(2, upcoming.getAdapter().getItemCount());

        RecyclerViewEventsAdapter.ViewHolder first = bind(current, 0);
        assertEquals("Gem Grab", first.title.getText().toString());
        assertEquals("Hard Rock Mine", first.description.getText().toString());
        assertEquals(0xFF8E24AA, ((ColorDrawable) first.topContent.getBackground()).getColor());
        // The expected time texts end with a space after the last unit.
        assertEquals("Ends in 2h 1m ", first.startsText.getText().toString());
        assertEquals("Starts in 1h ", bind(upcoming, 0).startsText.getText().toString());

        // Keeps the current adapter so the refresh can be detected by identity, because a reload
        // installs a new adapter object.
        RecyclerView.Adapter<?> before = current.getAdapter();
        SwipyRefreshLayout pulled = app.view(R.id.swipyEventsRefresh);
        // The spinner is set by hand because onRefresh is called directly instead of through a
        // pull gesture.
        pulled.setRefreshing(true);
        home().onRefresh(SwipyRefreshLayoutDirection.TOP);
        AppRule.waitFor(() -> current.getAdapter() != before);
        assertEquals(3, current.getAdapter().getItemCount());
        // Switching to the news before the spinner stops still stops the pulled one.
        app.view(R.id.news).performClick();
        // Three seconds of looper time let any delayed stop of the spinner run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(pulled.isRefreshing());
    }

    @Test
    public void tappingAnEventShowsItsMapAndAMissingMapClosesWithASnackbar() {
        app.start();
        RecyclerView upcoming = app.view(R.id.rvUpcoming);
        AppRule.waitFor(() -> upcoming.getAdapter() != null);

        // Clicking the detached holder's container still runs the row's click listener.
        bind(upcoming, 0).container.performClick();
        AppRule.idle();
        DialogFragment map = (DialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("map dialog");
        android.widget.ImageView image = map.getDialog().findViewById(R.id.imgItem);
        // The map image loads asynchronously, so the check waits for a drawable before testing
        // that the dialog shows.
        AppRule.waitFor(() -> image.getDrawable() != null);
        assertTrue(map.getDialog().isShowing());
        map.dismiss();
        AppRule.idle();

        // The app goes to the background while the missing map loads.
        bind(upcoming, 1).container.performClick();
        AppRule.idle();
        // Pausing and stopping while the missing map loads checks that the failure still removes
        // the dialog and posts the snackbar.
        app.controller.pause().stop();
        AppRule.waitFor(() -> app.activity.getSupportFragmentManager().findFragmentByTag("map dialog") == null);
        assertEquals(app.activity.getString(R.string.map_no_found), app.snackbar());
    }

    @Test
    public void newsComeFiveAtATimeAndAThumbnailStartsTheVideo() {
        app.start();
        app.view(R.id.news).performClick();
        RecyclerView list = app.view(R.id.recyclerviewNews);
        AppRule.waitFor(() -> list.getAdapter() != null);
        assertEquals(List.of("Update news 1", "Update news 2", "Update news 3", "Update news 4", "Update news 5"), newsTitles());

        // A bottom pull asks for the next page, which is expected to append titles 6 to 10 after
        // the first five.
        home().onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        AppRule.waitFor(() -> newsTitles().size() > 5);
        assertEquals(List.of("Update news 6", "Update news 7", "Update news 8", "Update news 9", "Update news 10"), newsTitles().subList(5, 10));

        RecyclerView.Adapter<?> before = list.getAdapter();
        // A top pull reloads from the first page, replacing the adapter and dropping appended
        // items, so exactly five titles remain.
        home().onRefresh(SwipyRefreshLayoutDirection.TOP);
        AppRule.waitFor(() -> list.getAdapter() != before);
        assertEquals("Update news 1", newsTitles().get(0));
        assertEquals(5, newsTitles().size());

        RecyclerViewNewsAdapter adapter = (RecyclerViewNewsAdapter) list.getAdapter();
        RecyclerViewNewsAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        // Position 1 is the second news item, whose video link must contain the id checked below.
        adapter.onBindViewHolder(holder, 1);
        holder.thumbnail.performClick();
        Intent video = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertTrue(video.getDataString().contains("vid0002"));
    }
}
