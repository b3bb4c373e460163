/*
 * Reserves and paints list dividers: getItemOffsets leaves a gap after each row that passes
 * hasDivider, plus one before position 0 when drawHeader is set, and onDraw paints the drawable
 * into those same gaps. Both take the gap from dividerSize, so the reserved space and the painting
 * stay in step. The Builder sets size and drawHeader, while the drawable and the filter are set on
 * the built object.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers between the rows of a list: after each row (and with drawHeader before the first one),
 * the divider drawable, or a plain gap of the given size. Orientation 1 is a vertical list, 0 a
 * horizontal one. A DividerFilter can leave rows without a divider.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Returning true leaves the row at that adapter position with no gap and nothing painted, in
     * both getItemOffsets and onDraw.
     */
    public interface DividerFilter {
        boolean skipDivider(int position, RecyclerView recyclerView);
    }

    public static class Builder {
        private Context context;
        private boolean drawHeader;
        private int size;
        private int orientation = 1;

        public static Builder create() {
            return new Builder();
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDrawHeader(boolean drawHeader) {
            this.drawHeader = drawHeader;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * The Builder has no drawable setter, so a built decoration gives plain gaps until
         * setDividerDrawable is called.
         */
        public DividerDecoration build() {
            DividerDecoration decoration = new DividerDecoration(context, orientation);
            decoration.drawHeader = drawHeader;
            decoration.size = size;
            return decoration;
        }
    }

    private final Context context;
    private final int orientation;
    private Drawable divider;
    private DividerFilter filter;
    private boolean drawHeader;
    private int size;

    public DividerDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    public void setDividerFilter(DividerFilter filter) {
        this.filter = filter;
    }

    public void setDividerDrawable(int resId) {
        divider = ContextCompat.getDrawable(context, resId);
    }

    /**
     * The drawable's intrinsic height (vertical list) or width (horizontal list) is used when
     * positive, otherwise the set size. Example: a shape with no set height reports -1, so with
     * size 4 the gap is 4 px.
     */
    private int dividerSize() {
        if (divider != null) {
            int intrinsic = orientation == 1 ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
            return intrinsic > 0 ? intrinsic : size;
        }
        return size;
    }

    /**
     * getChildAdapterPosition gives NO_POSITION for views being removed or not yet bound, and
     * those get neither a gap nor paint.
     */
    private boolean hasDivider(int position, RecyclerView parent) {
        return position != RecyclerView.NO_POSITION && (filter == null || !filter.skipDivider(position, parent));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!hasDivider(position, parent)) {
            return;
        }
        int d = dividerSize();
        // Only adapter position 0 gets the leading gap, so with drawHeader and a 4 px divider the
        // first row has 4 px above and below, and later rows only 4 px below.
        boolean before = drawHeader && position == 0;
        if (orientation == 1) {
            outRect.set(0, before ? d : 0, 0, d);
        } else {
            outRect.set(before ? d : 0, 0, d, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable, getItemOffsets still reserves the gaps, which then show the list's
        // background.
        if (divider == null) {
            return;
        }
        int d = dividerSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            if (orientation == 1) {
                // The bounds span the parent's width minus its side padding and start at the
                // child's bottom edge, matching the bottom offset reserved in getItemOffsets.
                divider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + d);
                divider.draw(c);
                if (drawHeader && position == 0) {
                    divider.setBounds(parent.getPaddingLeft(), child.getTop() - d, parent.getWidth() - parent.getPaddingRight(), child.getTop());
                    divider.draw(c);
                }
            } else {
                // The horizontal case mirrors this along x: from the child's right edge, between
                // the parent's top and bottom padding.
                divider.setBounds(child.getRight(), parent.getPaddingTop(), child.getRight() + d, parent.getHeight() - parent.getPaddingBottom());
                divider.draw(c);
                if (drawHeader && position == 0) {
                    divider.setBounds(child.getLeft() - d, parent.getPaddingTop(), child.getLeft(), parent.getHeight() - parent.getPaddingBottom());
                    divider.draw(c);
                }
            }
        }
    }
}
