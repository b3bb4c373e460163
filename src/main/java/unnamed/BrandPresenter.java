package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads one brand category page (BrandView): the brands of its category (url_name) under the
 * selected tab, page by page.
 */
public interface BrandPresenter {
    void setUrlName(String urlName);

    void setTabId(String tabId);

    void setJinxuan(boolean jinxuan);

    void loadData();

    void reloadTab(String tabId);

    void retry();

    void refresh();

    void onScrollStateChanged(RecyclerView recyclerView, int state, int lastVisiblePosition);
}
