/*
 * ViewCallback is what the presenter drives: full-screen loading and error for the tab request,
 * partial loading and error for a tab's first page, and load-more calls for later pages. Presenter
 * is what the screen calls.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTaskInfo;
import com.fenlezo.zhe800.brand.brandlistmodule.model.TabInfo;

/**
 * The brand list screen and the presenter that loads it: the tabs first, then the brands of the
 * selected tab page by page.
 */
public interface BrandListContract {

    interface ViewCallback {
        int getDataCount();

        void showFullLoading(boolean load);

        void showFullError(int error);

        void showTabs(TabInfo response);

        void showPartLoading(boolean load);

        void showPartError(int error);

        void showBrandList(BrandTaskInfo data);

        void appendBrandList(BrandTaskInfo data);

        void onLoadStart();

        void onLoadMoreComplete(boolean success);

        /**
         * error is one of the presenter's codes; BrandListPresenter passes isEnd as true on every
         * load-more error.
         */
        void showLoadMoreError(int error, boolean isEnd);

        void setLoadMoreVisible(boolean show);

        void completeRefresh();
    }

    interface Presenter {
        void loadInitialData();

        void initCategory(String categoryId);

        void loadCategory(String categoryId);

        void refresh();

        void onScrollStateChanged(RecyclerView recyclerView, int state, int lastVisiblePosition);

        void triggerExposure();
    }
}
