/*
 * Runs the leaderboards page against the stub data. Lists load asynchronously, so every wait
 * checks an adapter's item count. Paging is driven by calling the fragment's onRefresh directly:
 * BOTTOM appends the next page and TOP reloads the first. A tapped player row opens a profile
 * panel over the list, which back closes. Picking a brawler in the carousel reloads the brawler
 * players list and keeps the highlight on the chosen position.
 */
package com.dallevio.apps.utilities.brawlmate;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewCarouselAdapter;
import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewTopClubsAdapter;
import com.dallevio.apps.utilities.brawlmate.adapters.RecyclerViewTopPlayersBrawlersAdapter;
import com.dallevio.apps.utilities.brawlmate.fragments.LeaderboardsFragment;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7, 8 and 9: top players with paging and profiles, top clubs, top players by brawler. */
@RunWith(RobolectricTestRunner.class)
public class TopsTest {

    @Rule
    public AppRule app = new AppRule();

    private LeaderboardsFragment tops() {
        // Looked up anew on each call, so it is always the fragment currently in content_frame.
        return (LeaderboardsFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private int count(int list) {
        RecyclerView view = app.view(list);
        // A list whose adapter is not set yet counts as 0, so waits can begin before loading
        // without a null dereference.
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    private void openTops() {
        app.start();
        app.view(R.id.linMenuTops).performClick();
        // Returns only once the first players page has arrived.
        AppRule.waitFor(() -> count(R.id.rvPlayers) > 0);
    }

    @Test
    public void playersComeTwentyFiveAtATimeAndATapOpensTheProfile() {
        openTops();
        assertEquals(25, count(R.id.rvPlayers));
        // BOTTOM takes the list from 25 to 30 rows, and TOP then reloads it back to 25.
        tops().onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        AppRule.waitFor(() -> count(R.id.rvPlayers) > 25);
        assertEquals(30, count(R.id.rvPlayers));
        tops().onRefresh(SwipyRefreshLayoutDirection.TOP);
        AppRule.waitFor(() -> count(R.id.rvPlayers) == 25);

        RecyclerView players = app.view(R.id.rvPlayers);
        RecyclerViewTopPlayersBrawlersAdapter adapter = (RecyclerViewTopPlayersBrawlersAdapter) players.getAdapter();
        // Row 0 is created and bound by hand, so its name and click target can be used directly.
        RecyclerViewTopPlayersBrawlersAdapter.ViewHolder holder = adapter.onCreateViewHolder(players, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Nova1", holder.nameText.getText().toString());
        holder.contentLayout.performClick();
        AppRule.idle();
        // The tap shows fragment_top_items over the list, and the profile then loads into it with
        // Nova1.
        assertEquals(View.VISIBLE, app.view(R.id.fragment_top_items).getVisibility());
        AppRule.waitFor(() -> app.view(R.id.linProfile) != null && app.view(R.id.linProfile).getVisibility() == View.VISIBLE);
        assertEquals("Nova1", ((TextView) app.view(R.id.txtPalyerName)).getText().toString());

        // Back hides the panel, shows the players list again and leaves the back stack empty.
        app.activity.onBackPressed();
        AppRule.idle();
        assertEquals(View.GONE, app.view(R.id.fragment_top_items).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.swipyrefreshlayoutPlayers).getVisibility());
        assertEquals(0, app.activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void clubsComeTwentyFiveAtATimeFromTheirCursor() {
        openTops();
        // The clubs tab has its own list, which is filled and paged the same way.
        app.view(R.id.clubs).performClick();
        AppRule.waitFor(() -> count(R.id.rvClubs) > 0);
        assertEquals(25, count(R.id.rvClubs));
        RecyclerView clubs = app.view(R.id.rvClubs);
        RecyclerViewTopClubsAdapter adapter = (RecyclerViewTopClubsAdapter) clubs.getAdapter();
        tops().onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        AppRule.waitFor(() -> adapter.getItemCount() > 25);
        assertEquals(30, adapter.getItemCount());
        // Index 25 is the first club of the second page, named Club 26.
        assertEquals("Club 26", adapter.getclubsModelList().get(25).getName());
        tops().onRefresh(SwipyRefreshLayoutDirection.TOP);
        // Waiting for any count other than 30 lets the assertion that follows demand exactly 25.
        AppRule.waitFor(() -> count(R.id.rvClubs) != 30);
        assertEquals(25, count(R.id.rvClubs));
    }

    @Test
    public void choosingABrawlerLoadsItsPlayers() {
        openTops();
        app.view(R.id.brawlers).performClick();
        AppRule.waitFor(() -> count(R.id.rvBrawlersCarousel) > 0 && count(R.id.rvBrawlers) > 0);
        // The carousel holds four brawlers, and the first selection lists six players.
        assertEquals(4, count(R.id.rvBrawlersCarousel));
        assertEquals(6, count(R.id.rvBrawlers));

        RecyclerView carousel = app.view(R.id.rvBrawlersCarousel);
        RecyclerViewCarouselAdapter adapter = (RecyclerViewCarouselAdapter) carousel.getAdapter();
        RecyclerViewCarouselAdapter.ViewHolder holder = adapter.onCreateViewHolder(carousel, 0);
        // Binding position 1 and tapping its content picks that brawler, whose players number 4.
        adapter.onBindViewHolder(holder, 1);
        holder.content.performClick();
        AppRule.waitFor(() -> count(R.id.rvBrawlers) == 4);

        // The chosen brawler keeps its highlight when its holder is recycled for another one.
        adapter.onBindViewHolder(holder, 2);
        // The tapped holder was rebound to position 2 above. A fresh holder bound to position 1
        // gets colorAccent while the reused one turns black, so the highlight follows the
        // position, not the holder.
        RecyclerViewCarouselAdapter.ViewHolder other = adapter.onCreateViewHolder(carousel, 0);
        adapter.onBindViewHolder(other, 1);
        assertEquals(app.activity.getColor(R.color.colorAccent), ((ColorDrawable) other.image.getBackground()).getColor());
        assertEquals(0xFF000000, ((ColorDrawable) holder.image.getBackground()).getColor());

        // Players that arrive after the screen was left are dropped.
        holder.content.performClick();
        // The page is left right after the tap. No assertion follows, so the test passes only if
        // the late delivery throws nothing.
        app.view(R.id.linMenuHome).performClick();
        AppRule.idle();
    }
}
