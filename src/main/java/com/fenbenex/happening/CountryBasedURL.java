/*
 * Builds the trends feed URL for the device's country. The constructor asks an IP lookup service
 * for a country code, maps that code to a trends code and appends it to the feed URL, which getURL
 * returns. Both the code and the finished URL live in static fields. Each new instance therefore
 * overwrites them, and getURL on any instance returns the most recent result.
 */
package com.fenbenex.happening;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryBasedURL {
    /**
     * Shared by all instances. It holds whatever the last constructor built and stays null until a
     * constructor has run.
     */
    private static String URLstring;

    /**
     * Trends feed URL, completed by the country's trends code
     **/
    private static String urlWithoutCode = "http://www.google.co.in/trends/hottrends/atom/feed?pn=p";

    /**
     * Service that reports the country of the device's IP
     **/
    private static String urlCountryCode = "http://ip-api.com/json";

    
    /**
     * Static and only reassigned when the response parses. A null response or a JSONException
     * keeps the previous instance's code, or "1" if no lookup has succeeded.
     */
    private static String TAG_TRENDS_COUNTRY = "1";

    public CountryBasedURL(){

        ServiceHandler sh = new ServiceHandler();
        // The call returns the response body directly, so the constructor waits until the service
        // answers or fails.
        String jsonStr = sh.makeServiceCall(urlCountryCode, 1);

        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // getString throws JSONException when the response has no countryCode, which skips
                // the whole mapping below.
                String countryCodee = jsonObj.getString("countryCode");
                // Maps ISO country codes to trends codes, and several countries share one code:
                // GB, HK and CN all give "9". For example "JP" sets "4", so the URL ends in
                // "pn=p4".
                if (countryCodee.equals("IN")){
                    TAG_TRENDS_COUNTRY = "3";
                }else if(countryCodee.equals("US")){
                    TAG_TRENDS_COUNTRY = "1";
                }else if(countryCodee.equals("JP")){
                    TAG_TRENDS_COUNTRY = "4";
                }else if(countryCodee.equals("SG")){
                    TAG_TRENDS_COUNTRY = "5";
                }else if(countryCodee.equals("TH")){
                    TAG_TRENDS_COUNTRY = "6";
                }else if(countryCodee.equals("AU")){
                    TAG_TRENDS_COUNTRY = "8";
                }else if(countryCodee.equals("GB")){
                    TAG_TRENDS_COUNTRY = "9";
                }else if(countryCodee.equals("HK")){
                    TAG_TRENDS_COUNTRY = "9"; //united kingdom for HongKong
                }else if (countryCodee.equals("CN")){
                    TAG_TRENDS_COUNTRY = "9";//unitedkingdom for china
                }else if (countryCodee.equals("TW")){
                    TAG_TRENDS_COUNTRY = "12"; //taiwan
                }else if (countryCodee.equals("CA")){
                    TAG_TRENDS_COUNTRY = "13";//canada
                }else if (countryCodee.equals("RU")){
                    TAG_TRENDS_COUNTRY = "14";//russia
                }else if (countryCodee.equals("CH")){
                    TAG_TRENDS_COUNTRY = "46";// swiss
                }else if (countryCodee.equals("FR")){
                    TAG_TRENDS_COUNTRY = "16";//france
                }else if (countryCodee.equals("ZA")){
                    TAG_TRENDS_COUNTRY = "40";//south africa
                }else if (countryCodee.equals("BR")){
                    TAG_TRENDS_COUNTRY = "18";//Brazil
                }else if (countryCodee.equals("KR")){
                    TAG_TRENDS_COUNTRY = "23";//korea
                }else if (countryCodee.equals("ES")){
                    TAG_TRENDS_COUNTRY = "26";//spain
                }else if (countryCodee.equals("IT")){
                    TAG_TRENDS_COUNTRY = "27";//Italy
                }else if (countryCodee.equals("EG")){
                    TAG_TRENDS_COUNTRY = "29";//Egypt
                }else if (countryCodee.equals("MY")){
                    TAG_TRENDS_COUNTRY = "34";// malaysia
                }else{
                    TAG_TRENDS_COUNTRY ="1";
                }

            } catch (JSONException e) {

            }
        }

        // Runs even when the lookup failed, using whichever code was retained.
        URLstring =  urlWithoutCode + TAG_TRENDS_COUNTRY;
    }

    public String getURL(){
        return URLstring;
    }
}
