package unnamed;

/**
 * Told how far a list has scrolled (its scroll offset and the last step).
 */
public interface ScrollListener {

    void onScrollListener(int scrollY, int dy);
}
