package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

/**
 * Spaces a two-column group-buy grid: the half-width product cells are parted by a 5dp gap (the
 * width ProductViewHolder leaves out) when columnGap is set, plus the given left and bottom spacing.
 */
public class PintuanItemDecoration extends RecyclerView.ItemDecoration {
    public int gap;
    public int left;
    public int bottom;
    public boolean columnGap;
    /** Header rows above the grid (a category's banner); they get no column gap. */
    public int headerCount;

    public PintuanItemDecoration(Context context, int left, int bottom, boolean columnGap) {
        this.gap = ScreenUtil.dipToPx(context, 5f);
        this.left = left;
        this.bottom = bottom;
        this.columnGap = columnGap;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, 0, 0, bottom);
        if (parent.getChildAdapterPosition(view) < headerCount) {
            return;
        }
        if (!columnGap || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.getSpanSize() == 1) {
            // left cell gives half the gap on its right, right cell half on its left
            if (lp.getSpanIndex() == 0) {
                outRect.right = gap / 2;
            } else {
                outRect.left = left + gap - gap / 2;
            }
            outRect.bottom = bottom + gap;
        }
    }
}
