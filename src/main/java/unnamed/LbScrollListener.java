package unnamed;

/**
 * The scroll listener the nine-yuan page hands to its tag pages, to hide and show its top bar.
 */
public interface LbScrollListener extends LbFragmentListener, ScrollListener {

    @Override
    void onScrollListener(int distanceY, int dy);
}
