package unnamed;

/** Limits of the category sort-and-screen panel. */
public class CategoryLimits {
    /** How many categories may be selected at once; the same limit as the screen page. */
    public static int maxCount = FilterConfig.maxSelectCount;
}
