/*
 * Shows the news behind one trend and, on request, tweets about it. onCreate reads the item index
 * and the full feed XML from the intent and initialises the Twitter kit. domParse then picks that
 * item, stores its title and date in static fields and turns each of its news items into a map.
 * listLoad shows those maps through DetailAdapter and opens either a tapped story or a search for
 * the title in a browser. The menu swaps between that list and tweetTweet's search timeline by
 * replacing the content view, so domParse must run before either screen is built.
 */
package com.fenbenex.happening;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DetailActivity extends ActionBarActivity {

    /**
     * Static and written by domParse, then read by listLoad, tweetTweet and the header's click
     * handler.
     */
    static String titlestring;
    static String pubDate;
    static String approxTraffic;
    static String xml;
    DetailAdapter adapter;

    private static final String TWITTER_KEY = "TWITTER_KEY_PLACEHOLDER";
    private static final String TWITTER_SECRET = "TWITTER_SECRET_PLACEHOLDER";
    ListView list;
    /**
     * Filled once by domParse. The news menu action rebuilds the list from it without parsing
     * again.
     */
    ArrayList<HashMap<String, String>> newsItems = new ArrayList<HashMap<String, String>>();
    List<String> url = new ArrayList<String>();
    MenuItem menuItemTweet;
    MenuItem menuItemNews;
    private int listElementValue;
    static Long itemNumber;
    static final String KEY_ITEM = "item";
    static final String KEY_TITLE = "title";
    static final String KEY_PUBDATE = "pubDate";
    static final String KEY_APPROXTRAFFIC = "ht:approx_traffic";
    static final String KEY_NEWS_ITEM = "ht:news_item";
    static final String KEY_NEWS_ITEM_TITLE = "ht:news_item_title";
    static final String KEY_NEWS_ITEM_SNIPPET = "ht:news_item_snippet";
    static final String KEY_NEWS_ITEM_SOURCE = "ht:news_item_source";
    static final String KEY_NEWS_ITEM_URL = "ht:news_item_url";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Intent in = getIntent();
        // Index of the tapped trend row, or 0 (the first item) when the extra is missing.
        itemNumber = in.getLongExtra("data", 0);
        // Narrowed to int because NodeList.item takes an int index.
        listElementValue = (int) itemNumber.longValue();
        // The whole feed is passed rather than the single item, so the item is found again by
        // parsing it here.
        xml = in.getExtras().getString("xml");
        /**twitter part initialise begins here**/
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        // Must run before tweetTweet builds a SearchTimeline, which depends on the kit being set
        // up.
        Fabric.with(this, new Twitter(authConfig));
        // Placed after setContentView because listLoad looks up its views in activity_detail.
        domParse();

    }

    public void tweetTweet(){

        // Replaces the news layout, dropping its list and headers. That is why the news menu
        // action has to set activity_detail again and call listLoad.
        setContentView(R.layout.activity_tweet);
        // Searches tweets for the trend title that domParse stored.
        SearchTimeline searchTimeline = new SearchTimeline.Builder()
                .query(titlestring)
                .build();
        final TweetTimelineListAdapter twitterAdapter = new TweetTimelineListAdapter(this, searchTimeline);
        ListView twitterList = (ListView) findViewById(R.id.twitterlist);
        View headerViewTweet = View.inflate(this, R.layout.tweet_header_view, null);
        View footerViewTweet = View.inflate(this, R.layout.tweet_footer_view, null);

        // Header and footer are added before setAdapter, which older Android versions require.
        twitterList.addHeaderView(headerViewTweet);
        twitterList.addFooterView(footerViewTweet);
        twitterList.setAdapter(twitterAdapter);

        final TextView tweetTopic = (TextView) findViewById(R.id.tweetTopic);
        tweetTopic.setText(titlestring);
        final TextView pubdateText = (TextView) findViewById(R.id.tweetpubdate);
        // A fixed caption; unlike the news screen, no date is shown here.
        pubdateText.setText("what people are tweeting about:");

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Nixieone.ttf");
        tweetTopic.setTypeface(tf);
        Typeface robotoThin = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Thin.ttf");
        pubdateText.setTypeface(robotoThin);



    }

    private void domParse(){
        XMLParser parser = new XMLParser();

        /** Getting the doc for manupulation **/
        Document doc = parser.getDomElement(xml);


        /** DOC is given to get "item"elements with all the data **/
        NodeList nl = doc.getElementsByTagName(KEY_ITEM);

        // the item that was selected in the list
        Element e = (Element) nl.item(listElementValue);

        /**Real stuff happens here**/
        titlestring = parser.getValue(e, KEY_TITLE);
        // Shows the trend title in the action bar.
        setTitle(titlestring);
        approxTraffic = parser.getValue(e, KEY_APPROXTRAFFIC);
        pubDate = parser.getValue(e, KEY_PUBDATE);
        // Same tag as KEY_NEWS_ITEM. Each match becomes one row of the news list.
        NodeList newsItem = e.getElementsByTagName("ht:news_item");

        // looping through all i item nodes <ht:news_item>
        for (int j = 0; j < newsItem.getLength(); j++) {

            // creating a new HashMap
            HashMap<String, String> map = new HashMap<String, String>();
            // Each map holds the four news fields under the same keys DetailAdapter reads back.
            Element newsNode = (Element) newsItem.item(j);


            /**Real stuff happens here**/
            map.put(KEY_NEWS_ITEM_TITLE, parser.getValue(newsNode, KEY_NEWS_ITEM_TITLE));
            map.put(KEY_NEWS_ITEM_SNIPPET, parser.getValue(newsNode, KEY_NEWS_ITEM_SNIPPET));
            map.put(KEY_NEWS_ITEM_SOURCE, parser.getValue(newsNode, KEY_NEWS_ITEM_SOURCE));
            map.put(KEY_NEWS_ITEM_URL, parser.getValue(newsNode, KEY_NEWS_ITEM_URL));
            url.add(parser.getValue(e, KEY_NEWS_ITEM_URL));

            // adding HashList to ArrayList
            newsItems.add(map);
        }
        // newsItems stays in the field so the news list can be rebuilt after leaving the tweet
        // view.
        listLoad(newsItems);
    }

    /**
     * Builds the news list on whatever layout is current, so callers set activity_detail first.
     * Each such layout brings a fresh ListView, so the header and footer added here do not pile up
     * across calls.
     */
    private void listLoad(ArrayList<HashMap<String, String>> result)
    {
        list = (ListView) findViewById(R.id.listdetail);
        /** the top and the bottom bars inflate **/
        View headerView = View.inflate(this, R.layout.detail_header_view, null);
        View footerView = View.inflate(this, R.layout.detail_footer_view, null);

        // Getting adapter by passing xml data ArrayList
        adapter = new DetailAdapter(this, result);
        list.addHeaderView(headerView);
        list.addFooterView(footerView);
        list.setAdapter(adapter);

        final TextView detailTopic = (TextView) findViewById(R.id.detailTopic);
        detailTopic.setText(titlestring);
        final TextView pubdateText = (TextView) findViewById(R.id.pubdate);
        pubdateText.setText(pubDate);

        // Fonts are loaded from assets again on every call.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Nixieone.ttf");
        detailTopic.setTypeface(tf);
        Typeface robotoThin = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Thin.ttf");
        pubdateText.setTypeface(robotoThin);


        list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                onListItemClick(view,position,id);
            }

            protected void onListItemClick(View view, int pos, long id) {
                // The link is read from the row's urldetail view, which DetailAdapter filled with
                // that news item's URL. The target therefore comes from the row view, not from its
                // position.
                TextView urlView = (TextView) view.findViewById(R.id.urldetail);
                String newsUrl = urlView.getText().toString();
                Uri uri = Uri.parse(newsUrl);
                // ACTION_VIEW with a web URI lets the system pick a browser to open it.
                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(in);
            }
        });

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.google.com/#q=";
                // The title is appended without encoding, so spaces and symbols reach Uri.parse
                // exactly as they are.
                String final_url = url + titlestring;
                Uri uri = Uri.parse(final_url);
                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                in.putExtra("title", titlestring);
                startActivity(in);

            }
        });

        footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        // Kept so onOptionsItemSelected can show one action and hide the other. That method relies
        // on this one having run first.
        menuItemTweet = menu.findItem(R.id.action_tweet);
        menuItemNews = menu.findItem(R.id.action_news);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

            // Back to the news: show the tweet action, hide this one, restore the detail layout
            // and rebuild the list from the stored maps.
            if (id == R.id.action_news) {
                menuItemTweet.setVisible(true);
                menuItemNews.setVisible(false);
                setContentView(R.layout.activity_detail);
                listLoad(newsItems);
            }
            else if (id == R.id.action_tweet) {
                // Hide the tweet action and offer the way back to the news list.
                menuItemTweet.setVisible(false);
                menuItemNews.setVisible(true);
                tweetTweet();
            }
            else {
                // Any other item is left to the base class. The two handled items return true to
                // mark the click as consumed.
                return super.onOptionsItemSelected(item);
            }
        return true;
    }

}
