/*
 * Static wrappers that pack their arguments, in order, into one String array and pass it to
 * report; the overloads differ only in how many values they take.
 */
package unnamed;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;

public class AnalyticsLogger extends EventTracker {

    public static void logEvent(String p0, String p1, String p2) {
        report(new String[]{p0, p1, p2});
    }

    public static void logEvent(String p0, String p1, String p2, String p3, String p4) {
        report(new String[]{p0, p1, p2, p3, p4});
    }

    /**
     * logClick and record build the same arrays as logEvent with the same number of arguments, so
     * nothing in the array shows which method was called.
     */
    public static void logClick(String p0, String p1, String p2, String p3, String p4) {
        report(new String[]{p0, p1, p2, p3, p4});
    }

    public static void logExposeClick(ExposePageInfo p0, String p1, String p2, String p3, String p4, String p5) {
        // A null page info puts empty strings in the first two slots, so this array always has
        // seven entries.
        report(new String[]{p0 == null ? "" : p0.posType, p0 == null ? "" : p0.posValue, p1, p2, p3, p4, p5});
    }

    public static void logClick(String p0, String p1, String p2) {
        report(new String[]{p0, p1, p2});
    }

    public static void record(String p0, String p1, String p2) {
        report(new String[]{p0, p1, p2});
    }

    public static void logEvent(String p0, String p1, String p2, String p3, String p4, String p5) {
        report(new String[]{p0, p1, p2, p3, p4, p5});
    }
}
