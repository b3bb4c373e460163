/*
 * Funnels many overloaded tracking calls into report, which lays up to seven strings onto the
 * fields of one ExposeBean and hands it to ExposeManager.reportSafely. The Builder collects an
 * action and a type and reports them along with the position type and value read from
 * StatisticContext. Apart from onDealClick and the Builder, the public methods just pass their
 * strings on in order. What each position means depends on how many strings are passed, as report
 * explains.
 */
package unnamed;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

public class EventTracker {

    /** One event: its action (name) and type, reported on track(). */
    public static class Builder {
        /**
         * Starts empty so an unset action reports as empty text, not null; type defaults to 0.
         */
        String action = "";
        int type;

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setEventName(String name) {
            return setAction(name);
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setEventType(int type) {
            return setType(type);
        }

        public void track() {
            // Four fields are passed, so they fill from posType on: action becomes modelname and
            // the type, as text, becomes modelIndex.
            EventTracker.report(new String[]{StatisticContext.getPosType(), StatisticContext.getPosValue(), action, String.valueOf(type)});
        }

        public void report() {
            track();
        }
    }

    public static void track(String p0, String p1, String p2, String p3) {
        report(new String[]{p0, p1, p2, p3});
    }

    public static void trackEvent(String p0, String p1, String p2) {
        report(new String[]{p0, p1, p2});
    }

    public static void trackClick(String p0, String p1) {
        report(new String[]{p0, p1});
    }

    public static void trackEvent(String p0, String p1, String p2, String p3, String p4) {
        report(new String[]{p0, p1, p2, p3, p4});
    }

    public static void trackClick(String p0, String p1, String p2, String p3, String p4) {
        report(new String[]{p0, p1, p2, p3, p4});
    }

    public static void onEvent(String p0, String p1, String p2) {
        report(new String[]{p0, p1, p2});
    }

    public static void trackEvent(String p0, String p1, String p2, String p3) {
        report(new String[]{p0, p1, p2, p3});
    }

    public static void track(String p0, String p1) {
        report(new String[]{p0, p1});
    }

    public static void trackModuleClick(String p0, String p1, String p2) {
        report(new String[]{p0, p1, p2});
    }

    public static void sendEvent(String p0, String p1, String p2) {
        report(new String[]{p0, p1, p2});
    }

    public static void sendEvent(String p0, String p1, String p2, String p3, String p4) {
        report(new String[]{p0, p1, p2, p3, p4});
    }

    public static void onClickEvent(String p0, String p1, String p2, String p3, String p4) {
        report(new String[]{p0, p1, p2, p3, p4});
    }

    public static void trackTabEvent(String p0, String p1, String p2) {
        report(new String[]{p0, p1, p2});
    }

    public static void trackEvent(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7) {
        report(new String[]{p0, p1, p2, p3, p4, p5, p6, p7});
    }

    public static void trackEvent(String p0, String p1, String p2, String p3, String p4, String p5, String p6) {
        report(new String[]{p0, p1, p2, p3, p4, p5, p6});
    }

    /**
     * Takes the position type and value from the page info, or empty text when it is null,
     * followed by five more fields: seven in all, the full width.
     */
    public static void onDealClick(ExposePageInfo p0, String p1, String p2, String p3, String p4, String p5) {
        report(new String[]{p0 == null ? "" : p0.posType, p0 == null ? "" : p0.posValue, p1, p2, p3, p4, p5});
    }

    public static void trackClick(String p0, String p1, String p2) {
        report(new String[]{p0, p1, p2});
    }

    public static void trackEvent(String p0, String p1) {
        report(new String[]{p0, p1});
    }

    public static void track(String p0) {
        report(new String[]{p0});
    }

    public static void trackExposure(String p0, String p1, String p2, String p3, String p4) {
        report(new String[]{p0, p1, p2, p3, p4});
    }

    /**
     * Calls with four or more fields fill from posType. Shorter calls are shifted two places to
     * start at modelname, which leaves posType and posValue empty. So track("a","b") sets
     * modelname to a and modelIndex to b, while trackEvent("a","b","c","d") sets posType to a
     * through modelIndex to d.
     */
    static void report(String[] f) {
        ExposeBean bean = new ExposeBean();
        String[] v = new String[7];
        int off = f.length >= 4 ? 0 : 2;
        // The i + off bound keeps at most seven values, so the eight-argument trackEvent drops its
        // last one.
        for (int i = 0; i < f.length && i + off < v.length; i++) v[i + off] = f[i] == null ? "" : f[i];
        bean.posType = v[0] == null ? "" : v[0];
        bean.posValue = v[1] == null ? "" : v[1];
        bean.modelname = v[2] == null ? "" : v[2];
        bean.modelIndex = v[3] == null ? "" : v[3];
        bean.modelItemIndex = v[4] == null ? "" : v[4];
        bean.modelId = v[5] == null ? "" : v[5];
        // A null or empty seventh field becomes page_clicks, as in EventLogger.
        bean.visit_type = v[6] == null || v[6].isEmpty() ? "page_clicks" : v[6];
        ExposeManager.reportSafely(bean);
    }
}
