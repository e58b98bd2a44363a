/*
 * Drives the main screen against FakeWeb, which serves the mood totals and the trends feed. FEED
 * holds two items, the second with two news entries and an escaped bold title, and
 * DetailActivityTest reuses it. Each test launches through AppStart and usually settles the main
 * looper until the list shows and the bar's animation has run. It then reads views, the adapter or
 * the next started intent.
 */
package com.fenbenex.happening;

import static com.fenbenex.happening.AppStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalActivityTest {
    static final String TOTALS_URL = "http://wefeel.csiro.au/api/emotions/primary/totals";
    static final String FEED_URL = "http://www.google.co.in/trends/hottrends/atom/feed?pn=p1";
    static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<rss version=\"2.0\" xmlns:ht=\"http://www.google.com/trends/hottrends\"><channel><title>Hot</title>"
            + "<item><title>First</title><ht:approx_traffic>20,000+</ht:approx_traffic>"
            + "<pubDate>Mon, 14 Dec 2026 10:00:00 +0000</pubDate><ht:picture>http://pictures.example/1.png</ht:picture>"
            + news("Alpha", "alpha snippet", "Source A", "http://a.example/alpha") + "</item>"
            + "<item><title>Second</title><ht:approx_traffic>10,000+</ht:approx_traffic>"
            + "<pubDate>Tue, 15 Dec 2026 11:00:00 +0000</pubDate><ht:picture>http://pictures.example/2.png</ht:picture>"
            + news("&lt;b&gt;Beta&lt;/b&gt; news", "beta snippet", "Source B", "http://b.example/beta")
            + news("Gamma", "gamma snippet", "Source C", "http://c.example/gamma") + "</item>"
            + "</channel></rss>";

    private FakeWeb web;

    /**
     * Inserts the title as written, so a caller can pass escaped markup, as FEED does for Beta.
     */
    static String news(String title, String snippet, String source, String url) {
        return "<ht:news_item><ht:news_item_title>" + title + "</ht:news_item_title><ht:news_item_snippet>" + snippet
                + "</ht:news_item_snippet><ht:news_item_url>" + url + "</ht:news_item_url><ht:news_item_source>" + source
                + "</ht:news_item_source></ht:news_item>";
    }

    /** Totals of 100 in which joy is the given percentage. */
    static String totals(int joy) {
        // other takes the rest. Joy 45 gives other 30, and 45 + 5 × 5 + 30 = 100. joy must stay at
        // most 75 to keep other non-negative.
        return "{\"joy\":" + joy + ",\"sadness\":5,\"anger\":5,\"love\":5,\"surprise\":5,\"fear\":5,\"other\":" + (75 - joy) + "}";
    }

    @Before
    public void openWeb() throws Exception {
        web = new FakeWeb();
        web.pages.put(TOTALS_URL, totals(45));
        web.pages.put(FEED_URL, FEED);
    }

    @After
    public void closeWeb() {
        web.close();
    }

    @Test
    public void onlineStartShowsTheLoaderThenTheMoodAndTheTrends() throws Exception {
        // A latch with a count of one holds every answer, so the loading icon can be checked
        // before any data arrives. Counting down releases the held calls.
        web.gate = new CountDownLatch(1);
        GlobalActivity activity = AppStart.launch();
        assertNotNull(activity.findViewById(R.id.logoloadicon));
        web.gate.countDown();
        AppStart.settle(activity);

        // 45% falls in the Normal bucket. The bar's title shows the joy value, while its progress
        // is expected to be 50.
        assertEquals("Normal.", text(activity, R.id.moodStateTxt));
        CircularProgressBar bar = (CircularProgressBar) activity.findViewById(R.id.circularprogressbarhappy);
        assertEquals("45%", bar.getTitle());
        assertEquals(50, bar.getProgress());
        ListView list = (ListView) activity.findViewById(R.id.listg);
        assertEquals(2, activity.adapter.getCount());
        View first = activity.adapter.getView(0, null, list);
        assertEquals("First", text(first, R.id.title));
        assertEquals("20,000+", text(first, R.id.traffic));
        assertEquals("Second", text(activity.adapter.getView(1, null, list), R.id.title));
    }

    @Test
    public void moodBucketsAtTheirBoundaries() throws Exception {
        // Each pair is a joy percentage and the mood text expected for it: 40 Sadder, 41 and 49
        // Normal, 50 and 55 Happier, 56 Happiest. This checks each bucket edge from both sides.
        String[][] cases = {{"40", "Sadder."}, {"41", "Normal."}, {"49", "Normal."}, {"50", "Happier."},
                {"55", "Happier."}, {"56", "Happiest!"}};
        for (String[] c : cases) {
            web.pages.put(TOTALS_URL, totals(Integer.parseInt(c[0])));
            // Each case gets a fresh launch after its totals page is set, so each mood comes from
            // its own answer. The percentage labels a failing assertion.
            assertEquals(c[0] + "%", c[1], text(AppStart.launchAndSettle(), R.id.moodStateTxt));
        }
    }

    @Test
    public void aFirstMoodAnswerMissingAKeyShowsNoMood() throws Exception {
        // The retriever keeps its values in static fields that outlast a test. Clearing them shows
        // what a first answer alone gives.
        HappinessIndexRetreiver.happinessPercentage = null; // as in a new process
        HappinessIndexRetreiver.happinessPercentageInt = 0;
        // This answer has no other key. It is expected to be rejected and to leave the cleared
        // values, shown as Unknown., an empty title and progress 0.
        web.pages.put(TOTALS_URL, "{\"joy\":45,\"sadness\":10,\"anger\":10,\"love\":10,\"surprise\":10,\"fear\":10}");
        GlobalActivity activity = AppStart.launchAndSettle();
        assertEquals("Unknown.", text(activity, R.id.moodStateTxt));
        CircularProgressBar bar = (CircularProgressBar) activity.findViewById(R.id.circularprogressbarhappy);
        assertEquals("", bar.getTitle());
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void offlineStartOpensOfflineActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, ConnectionDetector reports no connection, and the launch is
        // expected to start OfflineActivity instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent next = shadowOf(AppStart.launch()).getNextStartedActivity();
        assertEquals(OfflineActivity.class.getName(), next.getComponent().getClassName());

        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class, next).setup().get();
        ViewGroup content = (ViewGroup) offline.findViewById(android.R.id.content);
        // The offline screen is checked through its first content child, whose text must be the
        // offline string.
        assertEquals(app.getString(R.string.offline), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void tappingTheMoodPanelOpensTheMoodSite() throws Exception {
        GlobalActivity activity = AppStart.launchAndSettle();
        activity.findViewById(R.id.wefeelrelative).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://wefeel.csiro.au/", next.getDataString());
    }

    @Test
    public void tappingATrendOpensItsDetailWithTheWholeFeed() throws Exception {
        GlobalActivity activity = AppStart.launchAndSettle();
        ListView list = (ListView) activity.findViewById(R.id.listg);
        ListAdapter rows = list.getAdapter();
        // List position 2 is expected to reach the detail screen as index 1, the second trend,
        // with the feed text passed whole as xml.
        list.performItemClick(rows.getView(2, null, list), 2, rows.getItemId(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getLongExtra("data", -1));
        assertEquals(FEED, next.getStringExtra("xml"));
    }
}
