package com.fenbenex.happening;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds each trend map built by GlobalActivity to a list_row: the title, the approximate traffic
 * and the picture, which is loaded off the main thread. Counts and ids are DetailAdapter's: an id
 * is the position, which GlobalActivity sends to DetailActivity as the item's index in the feed.
 */
public class LazyAdapter extends DetailAdapter {
    private ArrayList<HashMap<String, String>> trends;
    /** Pictures already loaded, by URL. */
    private HashMap<String, Bitmap> pictures = new HashMap<String, Bitmap>();

    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        super(a, d);
        trends = d;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);

        TextView title = (TextView)vi.findViewById(R.id.title);
        TextView traffic = (TextView)vi.findViewById(R.id.traffic);
        ImageView picture = (ImageView)vi.findViewById(R.id.picture);

        HashMap<String, String> trend = trends.get(position);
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
