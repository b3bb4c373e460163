package unnamed;

import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

/** An indicator told about a pull of a MaterialRefreshLayout: start, each move, and reset. */
public interface PullIndicator {
    void onPullStart(MaterialRefreshLayout parent);

    void onPull(MaterialRefreshLayout parent);

    void onReset(MaterialRefreshLayout parent);
}
