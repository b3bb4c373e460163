package unnamed;

import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

/**
 * Told when the data it stands for is to be loaded again (see RefreshManager); a refresh header
 * (PullBackToMainLayout) also hears when a pull's refresh begins, is reset and finishes.
 */
public interface RefreshListener {

    default void onRefresh() {
    }

    default void onRefreshBegin(MaterialRefreshLayout materialRefreshLayout) {
    }

    default void onRefreshReset(MaterialRefreshLayout materialRefreshLayout) {
    }

    default void onRefreshFinish(MaterialRefreshLayout materialRefreshLayout) {
    }
}
