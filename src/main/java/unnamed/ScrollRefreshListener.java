package unnamed;

/**
 * Told when a list is pulled to refresh and how far it has scrolled (first visible position and
 * the last step).
 */
public interface ScrollRefreshListener {
    void onRefresh();

    void onScrollListener(int firstVisiblePosition, int dy, int dx);
}
