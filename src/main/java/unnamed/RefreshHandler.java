package unnamed;

import com.fenlezo.zhe800.limitedbuy.view.materialRefresh.MaterialRefreshLayout;

/**
 * Callbacks for a MaterialRefreshLayout refresh. onRefreshBegin does nothing by default.
 */
public abstract class RefreshHandler {
    public void onRefreshBegin() {
    }

    /**
     * Subclasses must handle the refresh itself.
     */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /**
     * Load more was pulled; does nothing by default.
     */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
