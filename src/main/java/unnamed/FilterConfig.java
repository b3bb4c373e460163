package unnamed;

/** Limits of the category screen filter. */
public class FilterConfig {
    /** How many brands, or categories, may be selected at once. */
    public static int maxSelectCount = 5;
}
