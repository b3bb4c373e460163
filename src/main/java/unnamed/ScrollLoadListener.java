package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;

import java.util.List;

/**
 * Scroll listener of the paged deal lists: asks for the next page when the list nears its end,
 * until the last page is loaded; then the list shows the "wish" footer. Exposure statistics come
 * from ExposureScrollListener.
 */
public abstract class ScrollLoadListener extends ExposureScrollListener {

    /** Items left below the visible ones when the next page is requested. */
    public static final int PRELOAD_THRESHOLD = 6;

    public Context context;

    public boolean loading = false;

    public boolean lastPage = false;

    public String exposeVersion = "";

    public ExposePageInfo pageInfo;

    public ScrollLoadListener(Context context) {
        this.context = context;
    }

    /** A listener that is not enabled requests no next page. */
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void loadNextPage();

    @Override
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (enabled && !loading && !lastPage && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount - PRELOAD_THRESHOLD) {
            loading = true;
            loadNextPage();
        }
    }

    /**
     * A page arrived: the next one may be requested again, unless this was the last.
     */
    public void onPageLoaded(List list, boolean lastPage, String exposeVersion) {
        this.loading = false;
        this.lastPage = lastPage;
        this.exposeVersion = exposeVersion;
    }

    public boolean isWishShown() {
        return lastPage;
    }

    public void setPageInfo(ExposePageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setExposePageInfo(ExposePageInfo pageInfo) {
        setPageInfo(pageInfo);
    }

    public void setExposeParam(ExposePageInfo pageInfo) {
        setExposePageInfo(pageInfo);
    }

    public void setExposeInfo(ExposePageInfo pageInfo) {
        setPageInfo(pageInfo);
    }

    /** Whether the pages this listener loads are reported as exposed. */
    public boolean exposeEnabled;

    public void setExposeEnabled(boolean exposeEnabled) {
        this.exposeEnabled = exposeEnabled;
    }

    public void setNeedExpose(boolean needExpose) {
        this.exposeEnabled = needExpose;
    }

    /**
     * The wish footer opens the wish list.
     */
    public static class WishClickListener implements View.OnClickListener {
        private final Context context;

        public WishClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClassName(context, "com.fenlezo.tao800.userCenter.activities.WishListActivity");
            context.startActivity(intent);
        }
    }
}
