/*
 * Tests RequestUtil's GET against the local site, and BindData's parsing of a get_post answer.
 * get() turns the callbacks into a blocking call by passing the one answer through a single-slot
 * queue.
 */
package alrotro.movies.app;

import org.junit.Test;

import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import alrotro.movies.app.model.MoviesModel;
import alrotro.movies.app.ultis.BindData;
import alrotro.movies.app.ultis.RequestUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RequestAndBindTest extends SiteTest {

    /** The body of a successful GET, or "fail". */
    private static String get(String url) throws InterruptedException {
        final BlockingQueue<String> answer = new ArrayBlockingQueue<>(1);
        new RequestUtil().Get(url, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String results) {
                answer.add(results);
            }

            @Override
            public void onFail() {
                answer.add("fail");
            }
        });
        // Null if neither callback ran within ten seconds, which the assertions then report as a
        // mismatch.
        return answer.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void anythingButA2xxAnswerFails() throws Exception {
        // Three failures are checked in turn: a malformed URL, a 404 for a path the site does not
        // serve, and a refused connection on the port of the site that was just stopped.
        assertEquals("fail", get("no url"));
        assertEquals("fail", get(site.url() + "missing"));
        int port = URI.create(site.url()).getPort();
        site.stop();
        assertEquals("fail", get("http://127.0.0.1:" + port + "/"));
    }

    @Test
    public void bindTakesEachFieldAndRefusesWhatIsNoPostsAnswer() throws Exception {
        // get_post with slug harbor-watch returns exactly one post, a TV show with episode slugs
        // and a null getArLink().
        ArrayList<MoviesModel> shows = new BindData(get(site.url() + "?json=get_post&slug=harbor-watch")).bind();
        assertEquals(1, shows.size());
        MoviesModel show = shows.get(0);
        assertEquals(5, show.getId());
        assertEquals("tvshows", show.getType());
        assertEquals("Episode 2", show.getEpcount());
        assertEquals("harbor-watch-1x2", show.getArEpSlug().get(1));
        assertNull(show.getArLink());

        // Text that is not JSON and a reply with an error status both give null rather than an
        // empty list.
        assertNull(new BindData("not json").bind());
        assertNull(new BindData("{\"status\":\"error\"}").bind());
    }
}
