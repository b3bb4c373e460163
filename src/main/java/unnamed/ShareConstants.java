package unnamed;

/**
 * Share panel defaults.
 */
public class ShareConstants {
    /** Every share channel, in the panel's display order (see SortOrder). */
    public static final int[] DEFAULT_CONTENT = SortOrder.sortIndexes.clone();
}
