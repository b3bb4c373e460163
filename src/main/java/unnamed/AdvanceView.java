package unnamed;

import java.util.List;

/**
 * The forecast list as its presenter drives it: the loading state, a page of deals to show, and
 * the request of the first or the next page.
 */
public interface AdvanceView {

    void showLoadStatus();

    void showOK(List simpleDeals);

    void loadData(boolean loadMore);
}
