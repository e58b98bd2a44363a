/*
 * Binds the news maps built by DetailActivity to detail_list_item rows, one row per map. Title and
 * snippet are rendered from HTML and the source gets a prefix. The URL goes into a view that
 * DetailActivity's click handler reads back.
 */
package com.fenbenex.happening;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so each new adapter replaces the inflater used by every instance.
     */
    private static LayoutInflater inflater=null;

    public DetailAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the map. Rows read the map from data directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row is reused as it is; only a missing one is inflated.
        if(convertView==null)
            vi = inflater.inflate(R.layout.detail_list_item, null);

        TextView title = (TextView)vi.findViewById(R.id.titletextdetail); // title
        TextView snippet = (TextView)vi.findViewById(R.id.snippettextdetail);
        TextView source = (TextView)vi.findViewById(R.id.sourcetextdetail);
        TextView urldetail = (TextView) vi.findViewById(R.id.urldetail);

        // position counts adapter rows only. The ListView's header and footer are not part of
        // data.
        HashMap<String, String> dataDetail = data.get(position);

        // Setting all values in listview
        title.setText(Html.fromHtml(dataDetail.get(DetailActivity.KEY_NEWS_ITEM_TITLE)), TextView.BufferType.SPANNABLE);
        snippet.setText(Html.fromHtml(dataDetail.get( DetailActivity.KEY_NEWS_ITEM_SNIPPET)), TextView.BufferType.SPANNABLE);
        // Plain concatenation: a source "X" shows as "Source: X", and a missing one as "Source:
        // null".
        source.setText("Source: "+ dataDetail.get(DetailActivity.KEY_NEWS_ITEM_SOURCE));
        urldetail.setText(dataDetail.get(DetailActivity.KEY_NEWS_ITEM_URL));

        return vi;
    }
}
