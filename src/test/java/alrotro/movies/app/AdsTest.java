package alrotro.movies.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrotro.show.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class AdsTest extends SiteTest {
    private static final String FACEBOOK = "FacebookAds: no ad for placement 100000000000001_200000000000001";
    private static final String FACEBOOK2 = "FacebookAds: no ad for placement 100000000000001_200000000000002";
    private static final String GOOGLE = "GoogleAds: no ad for unit ca-app-pub-0000000000000000/1000000001";

    @Test
    public void bothInAppAdsShowTheSiteAd() throws Exception {
        MainActivity activity = MainActivityTest.start();
        for (int id : new int[]{R.id.adsIn, R.id.ads2}) {
            final View ad = activity.findViewById(id);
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
        List<String> round = Arrays.asList(FACEBOOK, GOOGLE, FACEBOOK2);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            expected.addAll(round);
        }
        assertEquals(expected, adAttempts());
    }

    @Test
    public void nativeAdSlotTriesGoogleFirstFifteenTimes() throws Exception {
        prefs().edit().putString("ads", "2").commit();
        List<String> round = Arrays.asList(GOOGLE, FACEBOOK, GOOGLE, GOOGLE, FACEBOOK2);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            expected.addAll(round);
        }
        assertEquals(expected, adAttempts());
    }
}
