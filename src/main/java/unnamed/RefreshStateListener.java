package unnamed;

import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

/** A header or footer told when a MaterialRefreshLayout's refresh begins, runs and completes. */
public interface RefreshStateListener {
    void onBegin(MaterialRefreshLayout view);

    void onRefreshing(MaterialRefreshLayout view);

    void onComplete(MaterialRefreshLayout view);
}
