package com.fenbenex.happening;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds each trend map built by GlobalActivity to a list_row: the title, the approximate traffic
 * and the picture, which is loaded off the main thread.
 */
public class LazyAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    private static LayoutInflater inflater=null;
    /** Pictures already loaded, by URL. */
    private HashMap<String, Bitmap> pictures = new HashMap<String, Bitmap>();

    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
        return position;
    }

    /**
     * The position, which GlobalActivity sends to DetailActivity as the item's index in the feed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_row, null);

        TextView title = (TextView)vi.findViewById(R.id.title);
        TextView traffic = (TextView)vi.findViewById(R.id.traffic);
        ImageView picture = (ImageView)vi.findViewById(R.id.picture);

        HashMap<String, String> trend = data.get(position);
        title.setText(trend.get(GlobalActivity.KEY_TITLE));
        traffic.setText(trend.get(GlobalActivity.KEY_APPROXTRAFFIC));
        loadPicture(picture, trend.get(GlobalActivity.KEY_PICTURE));
        return vi;
    }

    private void loadPicture(final ImageView picture, final String url) {
        // The tag tells a recycled row that a late picture belongs to another trend.
        picture.setTag(url);
        picture.setImageBitmap(pictures.get(url));
        if (pictures.containsKey(url)) {
            return;
        }
        pictures.put(url, null);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... args) {
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                pictures.put(url, bitmap);
                if (url.equals(picture.getTag())) {
                    picture.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
