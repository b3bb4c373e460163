package unnamed;

import com.fenlezo.tao800.share.components.WarnView;
import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTaskInfo;
import com.fenlezo.zhe800.brand.brandlistmodule.model.TabInfo;

/**
 * A brand category page as BrandPresenterImpl drives it. Its two implementers name the same
 * events differently (BrandCategoryFragment: bindTabInfo, onTaskInfoLoaded…; BrandCategoryFragment2:
 * showTabs, onBrandTasks…): the presenter calls the first names, which hand on to the second.
 * Both pages are also their part warn view's listener, whose onLoadError the second one takes as
 * its load-failure event.
 */
public interface BrandView extends WarnView.OnLoadErrorListener {

    int getItemCount();

    void stopRefresh();

    default void bindTabInfo(TabInfo tabInfo) {
        showTabs(tabInfo);
    }

    default void onTaskInfoLoaded(BrandTaskInfo info) {
        onBrandTasks(info);
    }

    default void onTaskInfoAppended(BrandTaskInfo info) {
        onMoreBrands(info);
    }

    default void onLoadMoreStarted(boolean showFooterView) {
        onLoadMoreDone(showFooterView);
    }

    default void onLoadMoreResult(int count, boolean failed) {
        onPageLoaded(count, failed);
    }

    default void updateHasNext(boolean hasNext) {
        setHasNext(hasNext);
    }

    default void onNoMoreData() {
        onEmpty();
    }

    default void setPartLoadingStatus(boolean loading) {
        setPartLoading(loading);
    }

    default void onLoadFailed(int code) {
        onLoadError(code);
    }

    default void showTabs(TabInfo tabInfo) {
    }

    default void onBrandTasks(BrandTaskInfo info) {
    }

    default void onMoreBrands(BrandTaskInfo info) {
    }

    default void onLoadMoreDone(boolean success) {
    }

    default void onPageLoaded(int page, boolean failed) {
    }

    default void setHasNext(boolean hasNext) {
    }

    default void onEmpty() {
    }

    default void setPartLoading(boolean loading) {
    }
}
