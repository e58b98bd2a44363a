// Stand-in for Twitter Kit, which no registry serves: a tweet search on a query.
package com.twitter.sdk.android.tweetui;

public class SearchTimeline {
    private final String query;

    private SearchTimeline(String query) {
        this.query = query;
    }

    public static class Builder {
        private String query;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline(query);
        }
    }
}
