/*
 * Holds int attribute identifiers as named static constants.
 */
package unnamed;

public final class AttrIds {
    /**
     * These literals are fixed in source and do not follow resource rebuilds, unlike the last
     * field, which takes its value from R.attr.
     */
    public static final int alpha = 2130968622;
    public static final int ttcIndex = 2130970004;
    public static final int font = 2130968995;
    public static final int fontStyle = 2130969003;
    public static final int fontWeight = 2130969005;
    public static final int fontProviderAuthority = 2130968997;
    public static final int fontProviderCerts = 2130968998;
    public static final int fontProviderFetchStrategy = 2130968999;
    public static final int fontProviderFetchTimeout = 2130969000;
    public static final int fontProviderPackage = 2130969001;
    public static final int fontProviderQuery = 2130969002;
    public static final int fontVariationSettings = 2130969004;

    // Also used by code; the values come from the resource build.
    public static final int vpiCirclePageIndicatorStyle = R.attr.vpiCirclePageIndicatorStyle;
}
