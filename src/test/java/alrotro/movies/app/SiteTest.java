package alrotro.movies.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alrotro.show.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import alrotro.movies.app.model.Constant;
import moviesite.MovieSiteServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in movie site on a free port and opens the gate as the tests' user: "alrotro",
 * "packagename" and "domain" written straight into the preferences that Prefs reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
    protected MovieSiteServer site;

    @Before
    public void startSite() throws Exception {
        site = new MovieSiteServer(0);
        Constant.getAds = site.url() + "ads.json";
        prefs().edit()
                .putString("alrotro", "1")
                .putString("packagename", "com.alrotro.show")
                .putString("domain", site.url())
                .commit();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** A view holder of the list's adapter, bound to that position as the list binds it. */
    protected static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The tvTitle text of a list's item. */
    protected static String title(RecyclerView list, int position) {
        return ((TextView) bound(list, position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
