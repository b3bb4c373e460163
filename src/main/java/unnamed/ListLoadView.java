package unnamed;

/** The screen a paged list presenter (BaseListPresenter) drives. */
public interface ListLoadView {

    void onFirstLoadFinished();

    void showContentView();

    void onDataLoaded();

    void setHasMore(boolean hasMore);

    void showNoMoreView();

    void showEmptyView();

    void showNetErrorView();

    void finishLoadMore();

    void finishRefresh();
}
