package unnamed;

import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

/**
 * 回调
 */
public abstract class MaterialRefreshListener {

    /**
     * 刷新时的回调
     */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /**
     * 开始刷新的回调
     */
    public void onRefreshStart(MaterialRefreshLayout materialRefreshLayout) {
    }

    /**
     * 松手时的回调
     */
    public void onPullEnd(MaterialRefreshLayout materialRefreshLayout) {
    }
    /**
     * 加载更多时的回调
     */
    public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    /**
     * Optional hook like the others. It is empty by default, so subclasses override only what they
     * need; onRefresh is the only required callback.
     */
    public void onFinish() {
    }


    /** A pull let go before it reached the refresh height. */
    public void onRefreshCancel() {
    }
}
