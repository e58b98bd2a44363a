// Stand-in for Twitter Kit, which no registry serves: a tweet search on a query. The search
// service can't be had here, so nothing reads the query.
package com.twitter.sdk.android.tweetui;

public class SearchTimeline {
    public static class Builder {
        public Builder query(String query) {
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline();
        }
    }
}
