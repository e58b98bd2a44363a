/*
 * Opens the detail screen for the second trend of GlobalActivityTest's feed and checks what the
 * screen shows and where its taps and menu actions lead. openSecondTrend passes the item index and
 * the whole feed text as extras, as the main screen does. tap clicks a list row and returns the
 * intent that the activity started.
 */
package com.fenbenex.happening;

import static com.fenbenex.happening.AppStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private DetailActivity activity;
    private ListView list;

    /** Opens the second trend of the feed, as a tap on its row does. */
    @Before
    public void openSecondTrend() {
        // data is the trend's index in the feed, so 1 is the second item.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("data", 1L).putExtra("xml", GlobalActivityTest.FEED);
        activity = Robolectric.buildActivity(DetailActivity.class, in).setup().get();
        list = (ListView) activity.findViewById(R.id.listdetail);
    }

    private Intent tap(int position) {
        ListAdapter rows = list.getAdapter();
        // performItemClick passes the row's view, position and id to the list's click listener, as
        // a real tap does.
        list.performItemClick(rows.getView(position, null, list), position, rows.getItemId(position));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheTrendAndOnlyItsNews() {
        assertEquals("Second", activity.getSupportActionBar().getTitle());
        assertEquals("Second", text(activity, R.id.detailTopic));
        assertEquals("Tue, 15 Dec 2026 11:00:00 +0000", text(activity, R.id.pubdate));
        // The second item has two news entries. The first item's Alpha entry must not appear.
        assertEquals(2, activity.adapter.getCount());
        View row = activity.adapter.getView(0, null, list);
        // The feed escapes bold markup inside this title, and the row is expected to show the
        // title without it.
        assertEquals("Beta news", text(row, R.id.titletextdetail));
        assertEquals("beta snippet", text(row, R.id.snippettextdetail));
        assertEquals("Source: Source B", text(row, R.id.sourcetextdetail));
        assertEquals("Gamma", text(activity.adapter.getView(1, null, list), R.id.titletextdetail));
    }

    @Test
    public void tappingANewsRowOpensItsUrl() {
        // Position 0 is the header, so list position 2 is the second news row, Gamma.
        Intent next = tap(2);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://c.example/gamma", next.getDataString());
    }

    @Test
    public void tappingTheHeaderSearchesTheWebForTheTrend() {
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://www.google.com/#q=Second", next.getDataString());
    }

    @Test
    public void tweetAndNewsActionsSwitchScreens() {
        shadowOf(activity).clickMenuItem(R.id.action_tweet);
        assertEquals("Second", text(activity, R.id.tweetTopic));
        assertEquals("what people are tweeting about:", text(activity, R.id.tweetpubdate));
        assertFalse(activity.menuItemTweet.isVisible());
        assertTrue(activity.menuItemNews.isVisible());

        shadowOf(activity).clickMenuItem(R.id.action_news);
        list = (ListView) activity.findViewById(R.id.listdetail);
        assertEquals(1, list.getHeaderViewsCount());
        // The list's adapter also counts the fixed views around the news rows, the header among
        // them. So the two news rows show as a count of four.
        assertEquals(2, list.getAdapter().getCount() - 2);
        assertTrue(activity.menuItemTweet.isVisible());
        assertFalse(activity.menuItemNews.isVisible());
    }
}
