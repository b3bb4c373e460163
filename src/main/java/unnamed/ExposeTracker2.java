/*
 * Static entry points that put their arguments into a string array in argument order and hand it
 * to the inherited report; the overloads differ only in how many fields they take. Variants taking
 * an ExposePageInfo put its posType and posValue first, or two empty strings when it is null.
 * flushAll and the bean form of trackClick go to ExposeManager instead, and setReportUrl only
 * stores the shared static URL.
 */
package unnamed;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

public class ExposeTracker2 extends EventTracker {
    /**
     * A single static value for the whole process; each setReportUrl call overwrites it for every
     * caller.
     */
    static String reportUrl = "";

    /**
     * Fields go out in argument order: track(a, b, c, d, e) reports [a, b, c, d, e].
     */
    public static void track(String p0, String p1, String p2, String p3, String p4) {
        report(new String[]{p0, p1, p2, p3, p4});
    }

    public static void track(String p0, String p1, String p2) {
        report(new String[]{p0, p1, p2});
    }

    public static void trackClick(ExposePageInfo p0, String p1, String p2, String p3, String p4, String p5) {
        // A null page info still fills the first two slots, so the later fields keep their places:
        // trackClick(null, a, b, c, d, e) reports ["", "", a, b, c, d, e].
        report(new String[]{p0 == null ? "" : p0.posType, p0 == null ? "" : p0.posValue, p1, p2, p3, p4, p5});
    }

    public static void logClick(String p0, String p1, String p2, String p3, String p4) {
        report(new String[]{p0, p1, p2, p3, p4});
    }

    public static void sendEvent(String p0, String p1, String p2, String p3) {
        report(new String[]{p0, p1, p2, p3});
    }

    public static void sendClick(ExposePageInfo p0, String p1, String p2, String p3, String p4, String p5) {
        report(new String[]{p0 == null ? "" : p0.posType, p0 == null ? "" : p0.posValue, p1, p2, p3, p4, p5});
    }

    public static void trackWithExtra(String p0, String p1, String p2, String p3, String p4) {
        report(new String[]{p0, p1, p2, p3, p4});
    }

    public static void record(String p0, String p1, String p2) {
        report(new String[]{p0, p1, p2});
    }

    public static void flushAll() {
        // Goes to ExposeManager.flushTracker rather than through report.
        ExposeManager.flushTracker();
    }

    public static void trackTabClick(String p0, String p1, String p2, String p3) {
        report(new String[]{p0, p1, p2, p3});
    }

    public static void trackClick(ExposePageInfo p0, String p1, String p2, String p3) {
        // The four-argument form yields five fields: the two page fields, then p1..p3.
        report(new String[]{p0 == null ? "" : p0.posType, p0 == null ? "" : p0.posValue, p1, p2, p3});
    }

    public static void sendSearchClick(String[] p0) {
        // The caller's array is handed on as it is, without copying or adding page fields.
        report(p0);
    }

    public static void record(String[] p0) {
        report(p0);
    }

    public static void trackDeal(ExposePageInfo p0, String p1, String p2, String p3, String p4, String p5) {
        report(new String[]{p0 == null ? "" : p0.posType, p0 == null ? "" : p0.posValue, p1, p2, p3, p4, p5});
    }

    public static void track(String p0, String p1, String p2, String p3, String p4, String p5) {
        report(new String[]{p0, p1, p2, p3, p4, p5});
    }

    public static void trackClick(String p0) {
        report(new String[]{p0});
    }

    public static void trackOperateClick(String p0, String p1, String p2, String p3, String p4, String p5, String p6) {
        report(new String[]{p0, p1, p2, p3, p4, p5, p6});
    }

    /** Where the statistic pixels of this tracker go. */
    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    public static void trackExposeClick(ExposePageInfo p0, String p1, String p2, String p3, String p4, String p5) {
        report(new String[]{p0 == null ? "" : p0.posType, p0 == null ? "" : p0.posValue, p1, p2, p3, p4, p5});
    }

    public static void sendClickEvent(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7) {
        // Eight fields, the longest array any method here builds.
        report(new String[]{p0, p1, p2, p3, p4, p5, p6, p7});
    }

    /** Reports a ready exposure/click bean. */
    public static void trackClick(ExposeBean bean) {
        // A ready bean skips the string array and goes straight to ExposeManager.reportSafely.
        ExposeManager.reportSafely(bean);
    }
}
