/*
 * Opens DetailActivity with the exact intents the home screen starts and checks the fields it
 * shows, the servers it lists and the links they open, including the server list swapped in after
 * an episode tap.
 */
package alrotro.movies.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrotro.show.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import alrotro.movies.app.activity.DetailActivity;

import static org.junit.Assert.assertEquals;

public class DetailActivityTest extends SiteTest {
    private DetailActivity activity;

    /** The detail screen of a row's first item, opened as the home screen opens it. */
    private DetailActivity openedFromRow(int row) throws Exception {
        MainActivity main = MainActivityTest.start();
        // Taps the row's first item and builds the detail screen from the intent that tap started,
        // so the extras are real rather than written by hand.
        bound(MainActivityTest.loadedRow(main, row), 0).itemView.performClick();
        activity = Robolectric.buildActivity(DetailActivity.class, nextStarted()).setup().get();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Read anew each time because an episode tap replaces the adapter.
     */
    private RecyclerView servers() {
        return activity.findViewById(R.id.rcServer);
    }

    /** Taps a server and answers the link that it opens. */
    private static String opened(RecyclerView servers, int position) {
        bound(servers, position).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void movieShowsItsFieldsAndServers() throws Exception {
        openedFromRow(R.id.rcAction);
        assertEquals("Night Signal", text(R.id.tvTitle));
        assertEquals("A radio operator picks up a call for help from the future.", text(R.id.tvDescription));
        assertEquals("7.4", text(R.id.tvRate));
        assertEquals("11200", text(R.id.tvViews));
        assertEquals("HD", text(R.id.tvQuality));
        assertEquals(View.GONE, activity.findViewById(R.id.tvEpcount).getVisibility());

        // Two server links give two rows; position 1 is labelled "Server 2" since labels count
        // from 1.
        assertEquals(2, servers().getAdapter().getItemCount());
        assertEquals("Server 2", title(servers(), 1));
        assertEquals(site.url() + "stream/night-signal/2.mp4", opened(servers(), 1));
    }

    @Test
    public void tvShowListsEpisodesWhoseTapListsTheirServers() throws Exception {
        openedFromRow(R.id.tvShowRecent);
        assertEquals("Deep Space Crew", text(R.id.tvTitle));
        assertEquals("Episode 2", text(R.id.tvEpcount));
        // a TV show has no servers of its own: its link stands alone
        assertEquals(1, servers().getAdapter().getItemCount());
        assertEquals(site.url() + "tvshow/deep-space-crew/", opened(servers(), 0));

        RecyclerView episodes = activity.findViewById(R.id.rcEpisode);
        assertEquals(2, episodes.getAdapter().getItemCount());
        assertEquals("Deep Space Crew 1x2", title(episodes, 1));
        // The old adapter is kept to detect the swap: showServers installs a new one when the
        // episode answer arrives from the background thread.
        final RecyclerView.Adapter showServers = servers().getAdapter();
        bound(episodes, 1).itemView.performClick();
        waitFor(() -> servers().getAdapter() != showServers);
        assertEquals(2, servers().getAdapter().getItemCount());
        assertEquals(site.url() + "stream/deep-space-crew-1x2/1.mp4", opened(servers(), 0));
    }

    @Test
    public void watchButtonOpensTheCurrentPostWithItsLink() throws Exception {
        MainActivity main = MainActivityTest.start();
        final View watch = main.findViewById(R.id.btnWatch);
        // The watch button only shows once the home screen has its current post, so the test waits
        // for it.
        waitFor(() -> watch.getVisibility() == View.VISIBLE);
        watch.performClick();
        activity = Robolectric.buildActivity(DetailActivity.class, nextStarted()).setup().get();
        assertEquals("Night Signal", text(R.id.tvTitle));
        // One row opening the page link means the watch button sends no server list, so the
        // single-link fallback is used.
        assertEquals(1, servers().getAdapter().getItemCount());
        assertEquals(site.url() + "movie/night-signal/", opened(servers(), 0));
    }
}
