package unnamed;

/** Keys and marks the group-buy tabs share. */
public class Constants {
    /** Appended after a comma to a tab title whose category is flagged ("title,flag"). */
    public static final String EXTRA_MARK = ",flag";
    /** The stored number of products the search box names in its hint. */
    public static final String SEARCH_COUNT = "search_count";
}
