/*
 * Robolectric tests of the home screen's ads against the test site. They check what the two in-app
 * ad views show and open, that MyAds reports failure for answers that hold no ad, and the order in
 * which the native slot tries each ad network, read back from the log lines each network writes.
 */
package alrotro.movies.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrotro.show.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import alrotro.movies.app.model.Constant;
import alrotro.movies.app.views.MyAds;
import alrotro.movies.app.views.NativeExpressViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class AdsTest extends SiteTest {
    /**
     * Log lines the tests expect, in the form adAttempts builds, tag then message, each naming the
     * placement or unit that was asked for.
     */
    private static final String FACEBOOK = "FacebookAds: no ad for placement 100000000000001_200000000000001";
    private static final String FACEBOOK2 = "FacebookAds: no ad for placement 100000000000001_200000000000002";
    private static final String GOOGLE = "GoogleAds: no ad for unit ca-app-pub-0000000000000000/1000000001";

    @Test
    public void bothInAppAdsShowTheSiteAd() throws Exception {
        MainActivity activity = MainActivityTest.start();
        // Both in-app ad views are checked the same way: text first, then the install tap.
        for (int id : new int[]{R.id.adsIn, R.id.ads2}) {
            final View ad = activity.findViewById(id);
            // The texts arrive only after the ad document loads, so the test polls for the title
            // before reading the rest.
            waitFor(() -> "Cinema Player".equals(((TextView) ad.findViewById(R.id.tvTitleAD)).getText().toString()));
            assertEquals("Plays every stream format, offline too.",
                    ((TextView) ad.findViewById(R.id.tvDescriptionAD)).getText().toString());
            assertEquals("Install", ((TextView) ad.findViewById(R.id.ctaBtn)).getText().toString());

            ad.findViewById(R.id.btnInstallAD).performClick();
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=com.example.cinemaplayer", intent.getDataString());
        }
    }

    /** What MyAds tells its caller when it loads. */
    private static String outcome(MyAds ad, Activity activity) throws Exception {
        // An AtomicReference lets whichever thread runs the callback hand its result to the
        // polling test thread.
        final AtomicReference<String> outcome = new AtomicReference<>();
        ad.Load(activity, new MyAds.Callback() {
            public void onSuccess() {
                outcome.set("success");
            }

            public void onFail() {
                outcome.set("fail");
            }
        });
        waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void anAdEndpointWithNoAdReportsFailure() throws Exception {
        MainActivity activity = MainActivityTest.start();
        MyAds ad = activity.findViewById(R.id.adsIn);
        // a short answer, and a long one that is no JSON
        Constant.getAds = site.url() + "?json=none";
        assertEquals("fail", outcome(ad, activity));
        Constant.getAds = site.url() + "img/ad-icon.png";
        assertEquals("fail", outcome(ad, activity));
    }

    @Test
    public void anAdArrivingAfterTheScreenClosedIsNoCrash() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MyAds ad = screen.get().findViewById(R.id.adsIn);
        // The screen is destroyed before the load starts; the test expects the load to still
        // report success rather than throw.
        screen.destroy();
        assertEquals("success", outcome(ad, screen.get()));
    }

    @Test
    public void nativeAdSlotMadeInCodeHasItsContainers() throws Exception {
        NativeExpressViews slot = new NativeExpressViews(MainActivityTest.start());
        slot.Load();
        waitFor(() -> true);
        assertNotNull(slot.findViewById(R.id.adsvuew));
        assertNotNull(slot.findViewById(R.id.content));
    }

    /**
     * Starts the home screen and keeps, in logged order, only the lines tagged by the two ad
     * networks, as "tag: message".
     */
    private static List<String> adAttempts() throws Exception {
        MainActivityTest.start();
        waitFor(() -> true);
        List<String> attempts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("FacebookAds") || item.tag.equals("GoogleAds")) {
                attempts.add(item.tag + ": " + item.msg);
            }
        }
        return attempts;
    }

    @Test
    public void nativeAdSlotTriesFacebookFirstNineTimes() throws Exception {
        // Three rounds of three attempts give the nine expected lines, Facebook first in each
        // round.
        List<String> round = Arrays.asList(FACEBOOK, GOOGLE, FACEBOOK2);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            expected.addAll(round);
        }
        assertEquals(expected, adAttempts());
    }

    @Test
    public void nativeAdSlotTriesGoogleFirstFifteenTimes() throws Exception {
        // Setting "ads" to "2" makes Google go first; three rounds of five attempts give fifteen
        // lines.
        prefs().edit().putString("ads", "2").commit();
        List<String> round = Arrays.asList(GOOGLE, FACEBOOK, GOOGLE, GOOGLE, FACEBOOK2);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            expected.addAll(round);
        }
        assertEquals(expected, adAttempts());
    }
}
