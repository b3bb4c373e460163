package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between list items: after each item along the list's direction, with extra space before
 * the first and after the last item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int startSpace;
    private final int endSpace;
    private final boolean vertical;

    public SpaceItemDecoration(int space, int startSpace, int endSpace, boolean vertical) {
        this.space = space;
        this.startSpace = startSpace;
        this.endSpace = endSpace;
        this.vertical = vertical;
    }

    /** 10dp between rows of a vertical list. */
    public SpaceItemDecoration(Context context) {
        this((int) (10 * context.getResources().getDisplayMetrics().density + 0.5f), 0, 0, true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int before = position == 0 ? startSpace : 0;
        int after = position == count - 1 ? endSpace : space;
        if (vertical) {
            outRect.top = before;
            outRect.bottom = after;
        } else {
            outRect.left = before;
            outRect.right = after;
        }
    }
}
