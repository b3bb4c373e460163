package unnamed;

/**
 * Told how far a flash-sale page's list has scrolled: the total vertical offset and the last step.
 */
public interface LbFragmentListener {
    void onScrollListener(int distanceY, int dy);
}
