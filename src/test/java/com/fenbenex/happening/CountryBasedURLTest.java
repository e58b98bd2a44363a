/*
 * Checks the feed URL that CountryBasedURL builds from the IP lookup's answer, which FakeWeb
 * serves under LOOKUP_URL. Each expected URL is FEED_URL with a country code appended.
 */
package com.fenbenex.happening;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryBasedURLTest {
    private static final String LOOKUP_URL = "http://ip-api.com/json";
    private static final String FEED_URL = "http://www.google.co.in/trends/hottrends/atom/feed?pn=p";
    private FakeWeb web;

    @Before
    public void openWeb() throws Exception {
        web = new FakeWeb();
    }

    @After
    public void closeWeb() {
        web.close();
    }

    private String urlFor(String answer) {
        web.pages.put(LOOKUP_URL, answer);
        return new CountryBasedURL().getURL();
    }

    @Test
    public void aKnownCountryGivesItsCodeAndAnUnknownOneGivesOne() {
        // JP is expected to give code 4, and ZZ, a code the lookup doesn't know, is expected to
        // fall back to 1.
        assertEquals(FEED_URL + "4", urlFor("{\"countryCode\":\"JP\"}"));
        assertEquals(FEED_URL + "1", urlFor("{\"countryCode\":\"ZZ\"}"));
    }

    @Test
    public void anAnswerWithoutCountryCodeOrAFailedLookupKeepsTheEarlierCode() {
        // IN sets code 3 first. The next two checks then show that code kept, first for an answer
        // without countryCode and then for a 404 once the pages are cleared.
        assertEquals(FEED_URL + "3", urlFor("{\"countryCode\":\"IN\"}"));
        assertEquals(FEED_URL + "3", urlFor("{\"status\":\"fail\"}"));
        web.pages.clear();
        assertEquals(FEED_URL + "3", new CountryBasedURL().getURL());
    }
}
