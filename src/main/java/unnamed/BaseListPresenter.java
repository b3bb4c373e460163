/*
 * Drives a paged list: a subclass fetches through requestData and reports back through
 * onLoadSuccess or onLoadError, which update items and the ListLoadView. pageIndex is the page
 * being requested and advances only on success, so a failed page is asked for again. dismiss
 * reloads from page 1, show requests pageIndex, and isShowing reports hasMore.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.fenlezo.zhe800.pintuan.common.LoadRespError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseListPresenter<T extends UniqueItem> extends PageRefresher implements ProgressControl {
    public Context context;
    public ListLoadView view;

    public List<T> items;
    public int pageIndex = 1;  // 当前页码，从1开始
    public boolean firstLoad = true;
    public Set<String> loadedIds;
    public boolean hasMore; // 是否还有更多数据可以加载
    public BaseListPresenter(Context context, ListLoadView view) {
        items = new ArrayList<>();
        loadedIds = new HashSet<>();
        this.context = context;
        this.view = view;
    }

    /**
     * Resets to page 1 so the success handler clears items and restarts loadedIds; 20 is the fixed
     * page size for both entry points.
     */
    @Override
    public void dismiss() {
        this.pageIndex = 1;
        requestData(pageIndex, 20);
    }

    @Override
    public boolean isShowing() {
        return this.hasMore;
    }

    @Override
    public void show() {
        requestData(pageIndex, 20);
    }

    // 抽象方法，子类实现具体的数据请求逻辑
    public abstract void requestData(int pageIndex, int pageSize);

    // 加载成功后的处理逻辑
    public void onLoadSuccess(List<T> newItems, boolean hasMore) {
        // 更新界面状态
        updateLoadingState();

        // 如果是第一页，清空数据
        if (pageIndex == 1) {
            items.clear();
        }

        // 去重并添加数据
        List<T> uniqueItems = removeDuplicates(newItems);
        if (uniqueItems != null) {
            items.addAll(uniqueItems);
        }

        // 首次加载完成时通知视图
        if (firstLoad) {
            view.onFirstLoadFinished();
            firstLoad = false;
        }

        view.showContentView();
        view.onDataLoaded();
        this.hasMore = hasMore;
        view.setHasMore(hasMore);
        // 检查是否还有更多数据
        if (!hasMore && !isListEmpty()) {
            view.showNoMoreView();
        }

        // 如果列表为空，显示相应的视图
        if (isListEmpty()) {
            view.showEmptyView();
        }

        // Must stay last: updateLoadingState, the page-1 clear and removeDuplicates above all read
        // pageIndex as the page just loaded. Example: a first success at page 1 calls
        // finishRefresh and leaves pageIndex at 2, so the next show() asks for page 2.
        pageIndex++;  // 增加页码
    }

    // 加载失败后的处理逻辑
    public void onLoadError(Throwable e) {
        // 更新界面状态
        updateLoadingState();

        // 如果列表为空，显示相应的视图
        if (isListEmpty()) {
            // 如果是错误
            if (e instanceof LoadRespError) {
                // A LoadRespError on an empty list shows the empty view whatever the network
                // state, and toasts its message only if it is non-empty.
                view.showEmptyView();
                LoadRespError respError = (LoadRespError) e;
                String message = respError.getMsg();
                if (TextUtils.isEmpty(message)) {
                } else {
                    CommonUtils.showToast(context, message);
                }
            } else {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    view.showNetErrorView();
                } else { // 说明没有数据
                    view.showEmptyView();
                }
            }
        } else {
            // With items already shown the list is left as is; only an offline toast is given, and
            // failures while online are silent.
            if (!CommonUtils.isNetworkAvailable(context)) {
                CommonUtils.showToast(context, context.getString(StringResourceIds.pintuan_label_net_error));
            }
        }
    }

    // 更新加载状态
    public void updateLoadingState() {
        // Must run before pageIndex is incremented: page 1 ends a refresh, any later page ends a
        // load-more.
        if (hasPreviousPage()) {
            view.finishLoadMore();
        } else {
            view.finishRefresh();
        }

    }

    // 判断列表是否为空
    public final boolean isListEmpty() {
        return items.isEmpty();
    }

    // 判断是否有上一页
    public boolean hasPreviousPage() {
        return pageIndex > 1;
    }

    // 去重方法
    public final List<T> removeDuplicates(List<T> newItems) {
        // Only the first item's id is checked; a null id there turns off de-duplication for the
        // whole batch.
        if (newItems == null || newItems.isEmpty() || newItems.get(0).getUniqueId() == null) {
            return newItems;
        }

        // Page 1 keeps every item, even repeats inside the batch, and rebuilds the id set from it.
        if (pageIndex == 1) {
            loadedIds.clear();
            for (T item : newItems) {
                loadedIds.add(item.getUniqueId());
            }
            return newItems;

        }

        List<T> uniqueItems = new ArrayList<>();
        for (T item : newItems) {
            // Adding to loadedIds as it goes also drops repeats within one batch; e.g. ids a, b, a
            // arriving after a page 1 that held b yield only a.
            if (!loadedIds.contains(item.getUniqueId())) {
                loadedIds.add(item.getUniqueId());
                uniqueItems.add(item);
            }
        }

        return uniqueItems;
    }


}
