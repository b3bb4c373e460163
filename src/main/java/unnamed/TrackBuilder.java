/*
 * Collects the fields of one click through chained setters on Builder and hands them to
 * Analytics.onEvent as a "pin_click" event. Each setter returns the same Builder, so calls chain
 * and end in send() or build(). The values always go in the order page type, deal id, source,
 * position, static key, action, type, extra.
 */
package unnamed;

import com.fenlezo.zhe800.framework.analytics.Analytics;

/** Click events of the group-buy screens, sent through Analytics as one "pin_click" event. */
public class TrackBuilder {

    public static class Builder {
        /**
         * String fields start non-null, so any left unset is never passed as null; the int fields
         * start at 0.
         */
        public String pageType = "";
        public String dealId = "";
        public int source;
        public int position;
        public String staticKey = "";
        public String action = "";
        public int type;
        public String extra = "";

        public Builder setPageType(String pageType) { this.pageType = pageType; return this; }
        public Builder setDealId(String dealId) { this.dealId = dealId; return this; }
        public Builder setSource(int source) { this.source = source; return this; }
        public Builder setPosition(int position) { this.position = position; return this; }
        public Builder setStaticKey(String staticKey) { this.staticKey = staticKey; return this; }
        public Builder setAction(String action) { this.action = action; return this; }
        public Builder setType(int type) { this.type = type; return this; }
        public Builder setExtra(String extra) { this.extra = extra; return this; }

        public void send() {
            // The context argument is null here, while TrackManager passes the application
            // instance.
            Analytics.onEvent(null, "pin_click", pageType, dealId, source, position, staticKey, action, type, extra);
        }

        public void build() {
            // Only an alias of send(): nothing is built or returned, and each call sends the event
            // again.
            send();
        }
    }
}
