/*
 * Checks what HappinessIndexRetreiver reads from the mood totals that FakeWeb serves: joy as text
 * and as an int, and the six named emotions' percentages.
 */
package com.fenbenex.happening;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HappinessIndexRetreiverTest {
    /**
     * Joy, sadness, anger, love, surprise and fear from the answer below, in that order. other, at
     * 8, is not listed.
     */
    private static final List<String> PERCENTAGES = Arrays.asList("30", "20", "10", "15", "5", "12");
    private FakeWeb web;

    @Before
    public void openWeb() throws Exception {
        web = new FakeWeb();
        web.pages.put(GlobalActivityTest.TOTALS_URL,
                "{\"joy\":30,\"sadness\":20,\"anger\":10,\"love\":15,\"surprise\":5,\"fear\":12,\"other\":8}");
    }

    @After
    public void closeWeb() {
        web.close();
    }

    @Test
    public void givesJoyAndTheSixPercentagesInOrder() {
        HappinessIndexRetreiver index = new HappinessIndexRetreiver();
        assertEquals("30", index.getHappinessPercentage());
        assertEquals(30, index.getHappinessPercentageInt());
        assertEquals(PERCENTAGES, index.getList());
    }

    @Test
    public void aBadAnswerOrAFailedFetchKeepsTheEarlierValues() {
        // This first call stores the good answer's values, so the test doesn't depend on which
        // test ran before it. The next answer lacks other and the one after is a 404, and both are
        // expected to leave those values in place.
        new HappinessIndexRetreiver();
        web.pages.put(GlobalActivityTest.TOTALS_URL, "{\"joy\":90,\"sadness\":10,\"anger\":0,\"love\":0,\"surprise\":0,\"fear\":0}");
        HappinessIndexRetreiver index = new HappinessIndexRetreiver();
        assertEquals(PERCENTAGES, index.getList());
        assertEquals(30, index.getHappinessPercentageInt());

        web.pages.clear();
        index = new HappinessIndexRetreiver();
        assertEquals(PERCENTAGES, index.getList());
        assertEquals("30", index.getHappinessPercentage());
    }
}
