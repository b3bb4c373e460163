package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Scroll listener of the deal lists that asks its owner for the next page (onLoadMore) when the
 * list nears its end, until the last page has come.
 */
public abstract class BaseScrollListener extends ScrollLoadListener {

    public BaseScrollListener(Context context) {
        super(context);
    }

    /** Requests the next page. */
    public abstract void onLoadMore();

    @Override
    public void loadNextPage() {
        onLoadMore();
    }

    /** A page arrived; after the last one no more pages are asked for. */
    public void onDataLoaded(List list, boolean lastPage, String exposeVersion) {
        onPageLoaded(list, lastPage, exposeVersion);
    }

    /** Whether the list shows the "wish" footer, i.e. the last page has been loaded. */
    public boolean getIsNeedWishedFooter() {
        return isWishShown();
    }
}
