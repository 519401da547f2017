/*
 * Robolectric checks of MainActivity's home screen, run against the local movie site and the
 * open-gate preferences that SiteTest's @Before sets for every test. Each test builds a fresh
 * activity with start(), then uses waitFor to wait for content that arrives through HTTP callbacks
 * after setup() has returned. Clicks are judged by the next intent the application recorded, as
 * nextStarted() reads it. Tests that change preferences commit them before start(), so the new
 * activity reads them.
 */
package alrotro.movies.app;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrotro.show.R;
import com.amsen.par.searchview.AutoCompleteSearchView;
import com.tmall.ultraviewpager.UltraViewPagerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import alrotro.movies.app.activity.DetailActivity;
import alrotro.movies.app.activity.ListfilmActivity;
import alrotro.movies.app.activity.ProfilesActivity;
import alrotro.movies.app.kidapter.MoviesAdapter;
import alrotro.movies.app.model.Constant;
import alrotro.movies.app.model.MoviesModel;
import alrotro.movies.app.views.MoviesViews;
import alrotro.movies.app.views.TvShowViews;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends SiteTest {

    /**
     * Ids of the included category rows that homeScreenIsLaidOut and categoryRowsShowTheirPosts
     * walk; tvShowRecent also holds a list but is checked on its own.
     */
    static final int[] ROWS = {R.id.rcAction, R.id.rcScifi, R.id.rcComedy, R.id.rcHorror, R.id.rcAnimation,
            R.id.rcFamily, R.id.rcBollyWood, R.id.rcMusic, R.id.rcFantasy, R.id.rcRomance, R.id.rcThriller,
            R.id.rcBest, R.id.rc2019};

    /**
     * setup() drives the activity through create, start and resume, so its views exist at once
     * while anything it requests over HTTP is still pending.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Every row holds a list with the same id, rcMovie, so the search starts from the row's own
     * view; a lookup from the activity would return the first match in the window, whatever row
     * was meant.
     */
    static RecyclerView rowList(MainActivity activity, int row) {
        return activity.findViewById(row).findViewById(R.id.rcMovie);
    }

    /**
     * A row counts as loaded once its list has an adapter; waitFor fails the test if that never
     * happens.
     */
    static RecyclerView loadedRow(final MainActivity activity, final int row) throws Exception {
        waitFor(() -> rowList(activity, row).getAdapter() != null);
        return rowList(activity, row);
    }

    @Test
    public void homeScreenIsLaidOut() {
        MainActivity activity = start();
        int[] views = {R.id.tvShowRecent, R.id.ultraViewpager, R.id.rcGenres, R.id.svText, R.id.tvTitle,
                R.id.tvDescription, R.id.layout_notice, R.id.tvNotice, R.id.tvLink, R.id.btnWatch,
                R.id.btnProfiles, R.id.nsTop, R.id.adsIn, R.id.ads2};
        for (int id : views) {
            assertNotNull(activity.findViewById(id));
        }
        for (int row : ROWS) {
            assertNotNull(rowList(activity, row));
        }
    }

    @Test
    public void closedGateLoadsNothing() {
        // With "alrotro" removed, and again with it set but "packagename" naming another app, the
        // genre list must get no adapter; with the gate open it has one straight after start(), as
        // genresOpenTheirLists shows.
        prefs().edit().remove("alrotro").commit();
        RecyclerView genres = start().findViewById(R.id.rcGenres);
        assertNull(genres.getAdapter());

        prefs().edit().putString("alrotro", "1").putString("packagename", "other.app").commit();
        genres = start().findViewById(R.id.rcGenres);
        assertNull(genres.getAdapter());
    }

    @Test
    public void noticeShowsItsTextAndOpensItsLink() {
        // The link label comes from "notice_title", and a click on it must open "notice_link" with
        // an ACTION_VIEW intent.
        prefs().edit().putString("notice", "New movies every Friday")
                .putString("notice_title", "Read more")
                .putString("notice_link", "http://127.0.0.1/notice").commit();
        MainActivity activity = start();
        TextView notice = activity.findViewById(R.id.tvNotice);
        TextView link = activity.findViewById(R.id.tvLink);
        assertEquals("New movies every Friday", notice.getText().toString());
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("Read more", link.getText().toString());

        link.performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/notice", intent.getDataString());
    }

    @Test
    public void emptyNoticeHidesAndOneCharacterLinkIsIgnored() {
        // No "notice" text is stored, so the notice, its layout and the link must all be GONE.
        prefs().edit().putString("notice_link", "x").commit();
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.tvNotice).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_notice).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvLink).getVisibility());

        // performClick runs a click listener even on a GONE view, so the null intent shows that a
        // one-character link starts nothing, not only that it was hidden.
        activity.findViewById(R.id.tvLink).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void anotherStoredVersionPromptsAnUpdate() {
        // With no "version" stored, no dialog may appear; the second start stores "2.0", which
        // differs from the "Version 1.0" that the profiles screen shows, and must bring up the
        // update prompt.
        start();
        assertNull(ShadowDialog.getLatestDialog());

        prefs().edit().putString("version", "2.0").putString("link", "http://127.0.0.1/update").commit();
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work that the click posted to the main looper runs here, before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/update", intent.getDataString());
    }

    @Test
    public void recentPostsFillThePagerAndOpenDetails() throws Exception {
        MainActivity activity = start();
        final View watch = activity.findViewById(R.id.btnWatch);
        // btnWatch turning visible is the sign that recent posts have arrived and the pager is
        // filled.
        waitFor(() -> watch.getVisibility() == View.VISIBLE);
        UltraViewPagerView pager = activity.findViewById(R.id.ultraViewpager);
        // the pages hold a tvTitle of their own: the home screen's is the one above tvDescription
        TextView description = activity.findViewById(R.id.tvDescription);
        ViewGroup column = (ViewGroup) description.getParent();
        TextView title = (TextView) column.getChildAt(column.indexOfChild(description) - 1);

        // Child 0 shows the newest recent post, because the site sorts posts by id, highest first.
        pager.getChildAt(0).findViewById(R.id.imgBanner).performClick();
        Intent page = nextStarted();
        assertEquals(DetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Night Signal", page.getStringExtra("title"));

        // Position 4 is the fifth and last post, and the screen's own title and description must
        // follow whichever page is current.
        pager.setCurrentItem(4, false);
        assertEquals("The Hollow House", title.getText().toString());
        assertEquals("Every room of the old house is a little colder than the last.", description.getText().toString());
        // the pager loops: past the fifth post comes the first again
        pager.setCurrentItem(5, false);
        assertEquals("Night Signal", title.getText().toString());

        // Watch opens the current page's post; after the wrap at position 5 (5 % 5 = 0 with five
        // posts), that is the first post again.
        watch.performClick();
        Intent intent = nextStarted();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Night Signal", intent.getStringExtra("title"));
        assertEquals(site.url() + "movie/night-signal/", intent.getStringExtra("link"));
    }

    @Test
    public void genresOpenTheirLists() {
        MainActivity activity = start();
        RecyclerView genres = activity.findViewById(R.id.rcGenres);
        // The adapter is there right after start(), without waiting, and position 17 of its 22
        // genres is Sci-fi; bound() binds a holder of its own, so the list needs no layout pass.
        assertEquals(22, genres.getAdapter().getItemCount());
        RecyclerView.ViewHolder scifi = bound(genres, 17);
        assertEquals("Sci-fi", ((TextView) scifi.itemView.findViewById(R.id.tvTitle)).getText().toString());

        // The click must pass the lower-case slug "sci-fi" as "id", not the title that is shown.
        scifi.itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(ListfilmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sci-fi", intent.getStringExtra("id"));
    }

    @Test
    public void categoryRowsShowTheirPosts() throws Exception {
        MainActivity activity = start();
        for (int row : ROWS) {
            assertTrue(loadedRow(activity, row).getAdapter().getItemCount() > 0);
        }
        View action = activity.findViewById(R.id.rcAction);
        assertEquals("Action movies", ((TextView) action.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, action.findViewById(R.id.aviLoad).getVisibility());
        RecyclerView list = rowList(activity, R.id.rcAction);
        // aviLoad, the row's loading indicator, is expected hidden once the Action row holds its
        // two posts.
        assertEquals(2, list.getAdapter().getItemCount());

        action.findViewById(R.id.btnMore).performClick();
        Intent more = nextStarted();
        assertEquals(ListfilmActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("action", more.getStringExtra("id"));

        // Position 1 of the Action row is Iron Harbor, and its detail intent must carry both of
        // its servers as the string list "server".
        bound(list, 1).itemView.performClick();
        Intent item = nextStarted();
        assertEquals(DetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("Iron Harbor", item.getStringExtra("title"));
        assertEquals(2, item.getStringArrayListExtra("server").size());
    }

    @Test
    public void rowsMadeInCodeShowTheirPosts() throws Exception {
        // Builds rows outside the activity's layout and waits on their adapters rather than on the
        // callbacks, which are left empty; the views are not added to any parent, so their lists
        // are looked up on the views themselves.
        MainActivity activity = start();
        MoviesViews movies = new MoviesViews(activity);
        movies.Load(activity, "action", "Action movies", new MoviesViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        TvShowViews shows = new TvShowViews(activity);
        shows.Load(activity, "tvShow", "TV Show", new TvShowViews.Callback() {
            public void onSuccess() {
            }

            public void onFail() {
            }
        });
        RecyclerView movieList = movies.findViewById(R.id.rcMovie);
        RecyclerView showList = shows.findViewById(R.id.rcMovie);
        waitFor(() -> movieList.getAdapter() != null && showList.getAdapter() != null);
        assertEquals("Action movies", ((TextView) movies.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Iron Harbor", title(movieList, 1));
        assertEquals("Harbor Watch", title(showList, 1));
    }

    @Test
    public void aRecycledItemKeepsNoPosterOrBadgeOfTheItemBefore() throws Exception {
        MainActivity activity = start();
        // The first model has a poster, a type and a quality, while the second is left empty, so
        // binding them one after the other shows whether the holder keeps anything from the first.
        MoviesModel movie = new MoviesModel();
        movie.setType("movies");
        movie.setQuality("HD");
        movie.setPoster(site.url() + "img/poster-7.png");
        MoviesAdapter adapter = new MoviesAdapter(activity, new ArrayList<>(Arrays.asList(movie, new MoviesModel())));
        // rowList only serves as the parent for inflation; the holder is never added to it, so the
        // measure and layout below give it a size without any list layout pass.
        MoviesAdapter.ViewHolder holder = adapter.createViewHolder(rowList(activity, R.id.rcAction), 0);
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        holder.itemView.layout(0, 0, 300, 600);
        ImageView poster = holder.itemView.findViewById(R.id.imgBanner);
        TextView badge = holder.itemView.findViewById(R.id.tvEpisode);

        adapter.bindViewHolder(holder, 0);
        // The poster comes asynchronously from the site's /img/ URL and is waited for, while the
        // badge must be visible straight after binding.
        waitFor(() -> poster.getDrawable() != null);
        assertEquals(View.VISIBLE, badge.getVisibility());
        adapter.bindViewHolder(holder, 1);
        // Rebinding to the empty model must clear the poster and hide the badge at once, with no
        // wait, or the earlier item's image and badge would stay on the new one.
        assertNull(poster.getDrawable());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void tvShowsRowShowsEpisodeCounts() throws Exception {
        MainActivity activity = start();
        // This row holds two shows, and the first show's episode badge reads "Episode 2".
        RecyclerView list = loadedRow(activity, R.id.tvShowRecent);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView episodes = bound(list, 0).itemView.findViewById(R.id.tvEpisode);
        assertEquals("Episode 2", episodes.getText().toString());

        activity.findViewById(R.id.tvShowRecent).findViewById(R.id.btnMore).performClick();
        Intent more = nextStarted();
        assertEquals(ListfilmActivity.class.getName(), more.getComponent().getClassName());
        // This row's More button passes "type" "tvshow" rather than a category "id".
        assertEquals("tvshow", more.getStringExtra("type"));
    }

    @Test
    public void searchOpensTheListOfMatches() {
        // The second argument submits the query, which must open the match list with Constant's
        // search URL and the typed text as "id".
        MainActivity activity = start();
        ((AutoCompleteSearchView) activity.findViewById(R.id.svText)).setQuery("night", true);
        Intent intent = nextStarted();
        assertEquals(ListfilmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Constant.getSearch, intent.getStringExtra("url"));
        assertEquals("night", intent.getStringExtra("id"));
    }

    @Test
    public void profilesShowTheNameAndVersion() {
        start().findViewById(R.id.btnProfiles).performClick();
        Intent intent = nextStarted();
        assertEquals(ProfilesActivity.class.getName(), intent.getComponent().getClassName());
        // The profiles screen is built from the very intent the click started, so it receives the
        // extras MainActivity put in.
        ProfilesActivity profiles = Robolectric.buildActivity(ProfilesActivity.class, intent).setup().get();
        ViewGroup content = profiles.findViewById(android.R.id.content);
        // The first child of the content frame is expected to be a TextView with the name and the
        // version on two lines.
        assertEquals("Movies\nVersion 1.0", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
