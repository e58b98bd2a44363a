/*
 * Opening screen that shows the current trends and a mood gauge. onCreate checks connectivity and
 * either starts GetTrends or opens OfflineActivity. GetTrends shows a loader, then in the
 * background reads the happiness index and the trends feed, keeps the raw XML in the static xml
 * field and parses each item into a map. Back on the UI thread it sets activity_global and calls
 * listLoad. listLoad fills the list through LazyAdapter, draws the gauge from the static mood
 * values, and passes a tapped row's id together with the whole XML to DetailActivity.
 */
package com.fenbenex.happening;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GlobalActivity extends ActionBarActivity {

    /**
     * Set in doInBackground to the address of the feed that is fetched.
     */
    String urlstr;

    // InternetChecker
    Boolean isInternetPresent = false;
    // Connection detector class
    ConnectionDetector connectionDetector;

    /**
     * Written on the background thread and read by the row click handler, which hands it to
     * DetailActivity.
     */
    static  String xml;

    NotificationManager NM;
    Boolean notificationenabled = false;

    private ProgressDialog pDialog;

    LazyAdapter adapter;

    ListView list;

    static final String KEY_ITEM = "item";
    static final String KEY_TITLE = "title";
    static final String KEY_APPROXTRAFFIC = "ht:approx_traffic";
    static final String KEY_PICTURE = "ht:picture";
    static final String KEY_NEWS_ITEM = "ht:news_item";
    static final String KEY_NEWS_ITEM_TITLE = "ht:news_item_title";
    static final String KEY_NEWS_ITEM_SNIPPET = "ht:news_item_snippet";
    static final String KEY_NEWS_ITEM_SOURCE = "ht:news_item_source";
    static final String KEY_NEWS_ITEM_URL = "ht:news_item_url";

    /**mood state integers **/

    static String moodPercentage;
    /**
     * Copied from HappinessIndexRetreiver in doInBackground. The string stays null until a fetch
     * succeeds, while the int starts at 0.
     */
    static int moodPercentageInt;



    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        isInternetPresent = connectionDetector.isConnectingToInternet();
        // Without a connection the trends task never runs, and OfflineActivity is started instead.
        if(isInternetPresent){
            new GetTrends().execute();
        }else{
            Intent openOffline = new Intent(this, OfflineActivity.class);
            startActivity(openOffline);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_global, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return super.onOptionsItemSelected(item);
    }

    private void listLoad(ArrayList<HashMap<String, String>> result)
    {
        list = (ListView) findViewById(R.id.listg);

        /** the top and the bottom bars inflate **/
        View headerView = View.inflate(this, R.layout.header_view, null);
        View footerView = View.inflate(this, R.layout.footer_view, null);


        // Getting adapter by passing xml data ArrayList
        adapter = new LazyAdapter(this, result);
        // Passing false makes the header and footer unselectable, so taps on them never reach the
        // item click listener below.
        list.addHeaderView(headerView,null,false);
        list.addFooterView(footerView,null,false);
        list.setAdapter(adapter);
        final TextView trendArea = (TextView) findViewById(R.id.trendarea);
        trendArea.setText("Trends around the globe:");
        RelativeLayout weFeel = (RelativeLayout)findViewById(R.id.wefeelrelative);
        // Tapping the mood panel opens the mood source site in a browser.
        weFeel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String final_url = "http://wefeel.csiro.au/";
                Uri uri = Uri.parse(final_url);
                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                in.putExtra("title", final_url);
                startActivity(in);

            }
        });

        /**mood state stuff**/
        final int max = 55,median = 49, min = 40;
        final CircularProgressBar moodBar = (CircularProgressBar) findViewById(R.id.circularprogressbarhappy);
        TextView moodstateText = (TextView) findViewById(R.id.moodStateTxt);
        Typeface nixieOne = Typeface.createFromAsset(getAssets(), "fonts/Nixieone.ttf");
        moodstateText.setTypeface(nixieOne);
        int percentview = 0; /** depends on which case is chosen. **/
        // If the index fetch failed, the earlier values stay; before any fetch has succeeded
        // moodPercentage is null and no mood is shown.
        if(moodPercentage == null){
            moodstateText.setText("Unknown.");
        }else if(moodPercentageInt <= min){
            percentview = 25;
            moodBar.setProgress(percentview);
            moodstateText.setText("Sadder.");
        }else if(moodPercentageInt <= median){
            percentview = 50;
            moodBar.setProgress(percentview);
            moodstateText.setText("Normal.");
        }else if(moodPercentageInt <= max){
            percentview = 75;
            moodBar.setProgress(percentview);
            moodstateText.setText("Happier.");
        }else if(moodPercentageInt > max){
            percentview = 100;
            moodBar.setProgress(percentview);
            moodstateText.setText("Happiest!");
        }
        // Animates from 0 up to the chosen band. When the mood is unknown, percentview stays 0 and
        // nothing moves.
        moodBar.animateProgressTo(0, percentview, new CircularProgressBar.ProgressAnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationProgress(int progress) {
                if(moodPercentage != null){
                    // The title shows the exact percentage, such as "45%", rather than the band
                    // value.
                    moodBar.setTitle( moodPercentage + "%");
                }
            }

            @Override
            public void onAnimationFinish() {

            }
        });

        /** code for onlistitemclick ***/
        list.setOnItemClickListener( new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                onListItemClick(view,position,id);
            }

            protected void onListItemClick(View view, int pos, long id) {
                // The row id travels as the item index that DetailActivity reads from the feed.
                // The full XML goes with it so the detail screen can parse it again.
                Intent detailIntent = new Intent(GlobalActivity.this, DetailActivity.class);
                detailIntent.putExtra("data", id);
                detailIntent.putExtra("xml", xml);
                startActivity(detailIntent);
            }
        });
    }

    /**
     * Background Async Task to get the happiness index and the trends.
     * */


    public class GetTrends extends AsyncTask<String, String, ArrayList<HashMap<String, String>>> {

        /**
         * Before starting background thread
         * Show the loading screen
         * */


        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so swapping in the loader layout here
            // is allowed.
            super.onPreExecute();
            /** showing the splash screen(why not)**/
            setContentView(R.layout.loader);
            ImageView loadericon = (ImageView) findViewById(R.id.logoloadicon);
            Animation animRotate = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.rotate);
            // The loader stays on screen until onPostExecute replaces the layout.
            loadericon.startAnimation(animRotate);

        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(String... args) {

            /** happiness index stuff **/

            HappinessIndexRetreiver moodRetreive = new HappinessIndexRetreiver();
            // The retriever's constructor performs the fetch, so it runs here on the background
            // thread. If it fails, its static values stay as they were.
            moodPercentage = moodRetreive.getHappinessPercentage();
            moodPercentageInt = moodRetreive.getHappinessPercentageInt();

            /** happiness index stuff **/

            urlstr = "http://www.google.co.in/trends/hottrends/atom/feed?pn=p1";
            System.out.println("The url is: "+ urlstr);
            ArrayList<HashMap<String, String>> trends = new ArrayList<HashMap<String, String>>();
            XMLParser parser = new XMLParser();

            // Kept in the static field so a detail screen can parse the same document later.
            xml = parser.getXmlFromUrl(urlstr);



            /** Getting the doc for manupulation **/
            Document doc = parser.getDomElement(xml);


            /** DOC is given to get "item"elements with all the data **/
            NodeList nl = doc.getElementsByTagName(KEY_ITEM);
            // looping through all item nodes <item>
            for (int i = 0; i < nl.getLength(); i++) {
                // creating new HashMap
                HashMap<String, String> map = new HashMap<String, String>();
                // Each item element becomes one map keyed by tag name. Its position in the list
                // matches its index in the NodeList.
                Element e = (Element) nl.item(i);

                /**Real stuff happens here**/
                map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
                map.put(KEY_APPROXTRAFFIC, parser.getValue(e, KEY_APPROXTRAFFIC));
                map.put(KEY_PICTURE, parser.getValue(e, KEY_PICTURE));
                map.put(KEY_NEWS_ITEM_TITLE, parser.getValue(e, KEY_NEWS_ITEM_TITLE));
                map.put(KEY_NEWS_ITEM_SNIPPET, parser.getValue(e, KEY_NEWS_ITEM_SNIPPET));
                map.put(KEY_NEWS_ITEM_SOURCE, parser.getValue(e, KEY_NEWS_ITEM_SOURCE));
                map.put(KEY_NEWS_ITEM_URL, parser.getValue(e, KEY_NEWS_ITEM_URL));


                //adding HashList to ArrayList
                trends.add(map);
            }
            // Handed to onPostExecute, which runs on the UI thread.
            return trends;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
            super.onPostExecute(result);
            System.out.println(moodPercentage);
            // The layout must be set before listLoad looks up listg and the other views.
            setContentView(R.layout.activity_global);
            listLoad(result);
        }
    }
}
