package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

/**
 * Space between the rows of a group-buy list: spanCount columns, a divider of dividerDp under each
 * row unless the listener hides it; the last of totalCount rows gets none.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int divider;
    public int totalCount;
    public Listener listener;

    public GridItemDecoration(Context context, int spanCount, int dividerDp) {
        this.spanCount = Math.max(1, spanCount);
        this.divider = dividerDp > 0 ? ScreenUtil.dip2px(context, dividerDp) : 1;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position / spanCount >= (totalCount - 1) / spanCount;
        if (position < 0 || last || (listener != null && listener.isHideDivider(position, parent))) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, divider);
        }
    }

    public interface Listener {
        boolean isHideDivider(int position, RecyclerView parent);
    }
}
