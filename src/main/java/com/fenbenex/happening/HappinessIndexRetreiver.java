/*
 * Reads emotion totals from a JSON service and turns them into whole-number percentages. The
 * constructor does the fetch and divides each of six counts by the sum of all seven, "other"
 * included. It truncates each result, logs it and stores the strings in LIST, joy first. Every
 * field is static, so the getters on any instance return the last successful fetch. A null
 * response or a JSONException leaves earlier values in place.
 */
package com.fenbenex.happening;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HappinessIndexRetreiver {
    public static String happinessPercentage;
    public static String moodState;
    public static int happinessPercentageInt;
    /**
     * The reference is final but the contents change. The order is joy, sadness, anger, love,
     * surprise, fear.
     */
    public static final List<String> LIST = new ArrayList<String>();
    public List<String> getList(){
        return LIST;
    }
    public int getHappinessPercentageInt(){
        return happinessPercentageInt;
    }

    public String getHappinessPercentage(){
        return happinessPercentage;
    }
    // url to make request
    private static String url = "http://wefeel.csiro.au/api/emotions/primary/totals";

    public HappinessIndexRetreiver(String... args) {


        ServiceHandler sh = new ServiceHandler();
        String jsonStr = sh.makeServiceCall(url, 1);
        Log.d("Response: ", ">" + jsonStr);
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // getInt throws JSONException when a key is absent or not numeric, which skips
                // every assignment below.
                long happy = jsonObj.getInt("joy");
                int sad = jsonObj.getInt("sadness");
                int love = jsonObj.getInt("love");
                int other = jsonObj.getInt("other");
                int anger = jsonObj.getInt("anger");
                int surprise = jsonObj.getInt("surprise");
                int fear = jsonObj.getInt("fear");
                // The sum is long because happy is long; the int counts are widened in the
                // addition.
                long totalnum = sad + happy + love + other + anger + surprise + fear;
                // Float division, scaled by 100 and then truncated: 1 out of 3 gives 33.33, stored
                // as 33. If every count is 0, 0/0 is NaN, and casting NaN to long yields 0.
                Long sadpercentage = (long) (((float) sad / (float) totalnum) * 100);
                String sadpercstring = String.valueOf(sadpercentage);
                Long angerpercentage = (long) (((float) anger / (float) totalnum) * 100);
                String angerpercstring = String.valueOf(angerpercentage);
                Long fearpercentage = (long) (((float) fear / (float) totalnum) * 100);
                String fearpercstring = String.valueOf(fearpercentage);
                Long surprisepercentage = (long) (((float) surprise / (float) totalnum) * 100);
                String surprisepercstring = String.valueOf(surprisepercentage);
                Long lovepercentage = (long) (((float) love / (float) totalnum) * 100);
                String lovepercstring = String.valueOf(lovepercentage);
                // For example, joy 450 in a total of 1000 gives 45.0, so percstring is "45".
                Long happypercentage = (long) (((float) happy / (float) totalnum) * 100);
                String percstring = String.valueOf(happypercentage);
                Log.v("Happiness index", percstring);
                Log.v("Happiness index", sadpercstring);
                Log.v("Happiness index", angerpercstring);
                Log.v("Happiness index", fearpercstring);
                Log.v("Happiness index", surprisepercstring);
                Log.v("Happiness index", lovepercstring);
                // drop the values of an earlier fetch so index 0 is the current one
                LIST.clear();
                LIST.add(percstring);
                LIST.add(sadpercstring);
                LIST.add(angerpercstring);
                LIST.add(lovepercstring);
                LIST.add(surprisepercstring);
                LIST.add(fearpercstring);
                // Index 0 is the joy share. parseInt reads back the whole number the long
                // produced.
                happinessPercentage = LIST.get(0);
                happinessPercentageInt = Integer.parseInt(happinessPercentage);

            } catch (JSONException e) {
                // Only the stack trace is printed; the static fields keep their previous values.
                e.printStackTrace();
            }
        }

    }
}
