/*
 * Opens ListfilmActivity through the same taps and searches a user would make on the home screen
 * and checks the grid for a genre, for TV shows and for searches.
 */
package alrotro.movies.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrotro.show.R;
import com.amsen.par.searchview.AutoCompleteSearchView;

import org.junit.Test;
import org.robolectric.Robolectric;

import alrotro.movies.app.activity.DetailActivity;
import alrotro.movies.app.activity.ListfilmActivity;

import static org.junit.Assert.assertEquals;

public class ListfilmActivityTest extends SiteTest {
    private ListfilmActivity activity;

    /**
     * Waits until the loading indicator is GONE, the state the activity's hide() leaves after
     * binding, so the grid is filled when returned.
     */
    private RecyclerView listed(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(ListfilmActivity.class, intent).setup().get();
        final View loading = activity.findViewById(R.id.aviLoad);
        waitFor(() -> loading.getVisibility() == View.GONE);
        return activity.findViewById(R.id.rcMovie);
    }

    private String heading() {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Submits the query on the home screen's search view and returns the intent that submission
     * started.
     */
    private static Intent searched(String query) {
        AutoCompleteSearchView search = MainActivityTest.start().findViewById(R.id.svText);
        search.setQuery(query, true);
        return nextStarted();
    }

    @Test
    public void genreListsItsPostsAndOpensThem() throws Exception {
        RecyclerView genres = MainActivityTest.start().findViewById(R.id.rcGenres);
        bound(genres, 0).itemView.performClick();
        RecyclerView list = listed(nextStarted());
        // The heading is the category id itself, here the first genre's "action".
        assertEquals("action", heading());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Night Signal", title(list, 0));
        assertEquals("Iron Harbor", title(list, 1));

        bound(list, 1).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Iron Harbor", detail.getStringExtra("title"));
    }

    @Test
    public void tvShowsAreListed() throws Exception {
        MainActivityTest.start().findViewById(R.id.tvShowRecent).findViewById(R.id.btnMore).performClick();
        RecyclerView list = listed(nextStarted());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Deep Space Crew", title(list, 0));
        assertEquals("Harbor Watch", title(list, 1));
    }

    @Test
    public void searchListsTheTitlesThatMatch() throws Exception {
        // The query is upper case yet matches titles in mixed case, so matching is expected to
        // ignore case.
        RecyclerView list = listed(searched("NIGHT"));
        assertEquals("NIGHT", heading());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Night Signal", title(list, 0));
        assertEquals("Mumbai Nights", title(list, 1));

        // A search with no matches must still hide the indicator and show an empty grid, since an
        // empty posts array binds to an empty list, not null.
        assertEquals(0, listed(searched("paper moon")).getAdapter().getItemCount());
    }
}
