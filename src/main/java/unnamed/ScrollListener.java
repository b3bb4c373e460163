package unnamed;

/**
 * Told how far a list has scrolled (its scroll offset and the last step).
 */
public interface ScrollListener {

    void onScrollListener(int scrollY, int dy);

    /** Told when the list is pulled to refresh, i.e. back at its top. */
    default void onRefresh() {
    }
}
