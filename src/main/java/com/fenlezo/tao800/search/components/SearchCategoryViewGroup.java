/*
 * Lays out category labels as a wrapping grid of fixed-size cells, three to a row when the width
 * passed in matches the measured width. setCategories builds one CategoryView per map entry,
 * storing the key as its url and the value as its text. It records the entry matching keyToSelect
 * only as a pending selection. Clicks move the live selection (currentView) directly;
 * setLastSelectedToCurrent saves it into the pending slot and applyPendingSelection restores it,
 * so a caller can snapshot and roll back. Each selection change reports the selected cell's text,
 * or an empty string, to the callback.
 */
package com.fenlezo.tao800.search.components;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchCategoryViewGroup extends ViewGroup {
    /**
     * onMeasure and onLayout walk this list, not the ViewGroup's children, so it must stay in step
     * with the views actually added.
     */
    public List<CategoryView> categoryViews = new ArrayList<CategoryView>();
    public int itemWidth;
    public int itemHeight;
    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * Turned off while setCategories adds children, so any onLayout call in the meantime returns
     * at once.
     */
    public boolean layoutEnabled = true;
    public CategoryClickListener callback;

    // The current selected view, could be null
    public CategoryView currentView, selectedView;

    public SearchCategoryViewGroup(Context context, int parentWidth) {
        super(context);
        horizontalSpacing = ScreenUtil.dip2px(this.getContext(), 10);
        verticalSpacing = ScreenUtil.dip2px(this.getContext(), 10);
        // Three cells and two gaps fill the parent width, e.g. 1080 px with 30 px spacing gives
        // (1080 - 60) / 3 = 340 px per cell.
        itemWidth = (parentWidth - horizontalSpacing * 2) / 3;
        itemHeight = ScreenUtil.dip2px(this.getContext(), 30);
    }

    @Override
    public final void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        // The standard addView overloads all pass through this method, so they all fail; children
        // go in only through addChildWithDefaultParams, which calls the superclass directly.
        throw new RuntimeException("not support");
    }

    public void clearSelection() {
        if (currentView != null) {
            currentView.setSelected(false);
            currentView = null;
        }
        selectedView = null;
        // Notifies with an empty string so the listener learns that nothing is selected.
        if (callback != null) callback.onCategoryClicked("");
    }

    public boolean applyPendingSelection() {
        // Computed before currentView is overwritten; it tells the caller whether the restored
        // selection differs from the live one.
        boolean changed = currentView != selectedView;
        if (currentView != null) currentView.setSelected(false);
        currentView = selectedView;
        if (currentView != null) currentView.setSelected(true);
        if (callback != null) callback.onCategoryClicked(currentView == null ? "" : currentView.getContent());
        return changed;
    }

    public final void addChildWithDefaultParams(View view) {
        int count = this.getChildCount();
        LayoutParams params = this.generateDefaultLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        super.addView(view, count, params);
    }

    public CategoryView getSelectedCategoryView() {
        return currentView;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!layoutEnabled) return;
        int screenWidth = r - l;
        int x = getPaddingLeft(), y = getPaddingTop();
        int maxHeightPerRow = 0;
        for (View child : categoryViews) {
            //we don't call the measure function of this layout because we have
            //measured it in the onMeasure function of this layout.
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // maxHeightPerRow is never reset per row; every cell is measured to exactly
            // itemHeight, so it equals the cell height.
            maxHeightPerRow = Math.max(maxHeightPerRow, child.getMeasuredHeight());
            // A cell that would cross the right edge starts a new row at the left padding.
            if (x + childWidth > screenWidth) {
                x = getPaddingLeft();
                y += maxHeightPerRow + verticalSpacing;
            }

            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthLimit = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        int x = getPaddingLeft(), y = getPaddingTop();
        int maxHeightPerRow = 0;
        for (View child : categoryViews) {
            child.measure(childWidthSpec, childHeightSpec);

            int childWidth = child.getMeasuredWidth();
            maxHeightPerRow = Math.max(maxHeightPerRow, child.getMeasuredHeight());
            // Example with widthLimit 1080, itemWidth 340 and spacing 30: cells start at x 0, 370
            // and 740 (740 + 340 = 1080 still fits), then the fourth wraps and x moves to 370 past
            // the padding.
            if (x + childWidth > widthLimit) {
                // Start a new row
                x = getPaddingLeft() + childWidth + horizontalSpacing;
                y += maxHeightPerRow + verticalSpacing;
            } else {
                x += childWidth + horizontalSpacing;
            }
        }
        // Height covers the last row plus two spacings; seven cells in three rows of 90 px with 30
        // px spacing give 240 + 90 + 60 = 390.
        int measuredHeight = Math.max(y + maxHeightPerRow + verticalSpacing * 2, getSuggestedMinimumHeight());
        int measuredWidth = Math.max(widthLimit, getSuggestedMinimumWidth());
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setCategories(Map<String, String> categories, String keyToSelect) {
        categoryViews.clear();
        // Both the list and the real children are cleared, and the old selection is dropped
        // without notifying the callback.
        removeAllViews();
        currentView = null;
        selectedView = null;
        // A null or empty map leaves the group empty with no selection. For a non-empty map,
        // keyToSelect must not be null.
        if (categories == null || categories.size() < 1) return;
        layoutEnabled = false;
        // Cells appear in the map's iteration order.
        for (String key : categories.keySet()) {
            CategoryView cv = new CategoryView(this.getContext(), key, categories.get(key));
            // Only the pending selection is set; no cell looks selected until
            // applyPendingSelection runs.
            if (keyToSelect.equals(key)) selectedView = cv;
            cv.setOnClickListener(clickListener);
            addChildWithDefaultParams(cv);
            categoryViews.add(cv);
        }
        layoutEnabled = true;
        invalidate();
    }

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof CategoryView) {
                CategoryView cv = (CategoryView) view;
                // Clicking the selected cell deselects it and clicking another moves the
                // selection, so clicks leave at most one cell selected.
                if (currentView == null) {
                    cv.setSelected(true);
                    currentView = cv;
                } else if (currentView == cv) {
                    cv.setSelected(false);
                    currentView = null;
                } else {
                    currentView.setSelected(false);
                    cv.setSelected(true);
                    currentView = cv;
                }
                if (callback != null) callback.onCategoryClicked(currentView == null ? "" : currentView.getContent());
            }
        }
    };

    public void setCategoryClickCallback(CategoryClickListener listener) {
        callback = listener;
    }

    public void setLastSelectedToCurrent() {
        // Snapshots the live selection so that a later applyPendingSelection can return to it.
        selectedView = currentView;
    }

    public static class CategoryView extends TextView {
        public String url;
        public String content;
        public Context context;

        public CategoryView(Context context, String url, String content) {
            super(context);
            this.url = url;
            this.content = content;
            this.context = context;
            setTextSize(12);
            setGravity(Gravity.CENTER);
            setMaxLines(1);
            setEllipsize(TextUtils.TruncateAt.END);
            // These padding values are in pixels, not dp.
            setPadding(10, 0, 10, 0);
            setText(this.content);
            setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setTextColor(getResources().getColor(R.color.search_filter_black));
            setBackgroundResource(R.drawable.search_filter_noclick_frame_style);
        }

        public final void shrinkTextToFit() {
            String text = getText().toString();
            // Usable width is the view width less 20 dp, e.g. a 340 px cell at density 3 leaves
            // 280 px.
            double expectedWidth = getWidth() - ScreenUtil.dip2px(context, 20);
            float textWidth = getPaint().measureText(text);
            // The size only ever drops to 10 sp; nothing here restores 12 sp when the text gets
            // shorter.
            if (textWidth > expectedWidth) {
                setTextSize(10);
            }
        }

        public String getContent() {
            return this.content;
        }

        public String getUrl() {
            return this.url;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Check whether the text is too long to shown in one line. If so, shrink the text size
            shrinkTextToFit();
            super.onDraw(canvas);
        }

        @Override
        public void setSelected(boolean selected) {
            // Text color and background change along with the selected flag, so callers only need
            // setSelected.
            super.setSelected(selected);
            if (selected) {
                setTextColor(getResources().getColor(R.color.unified_red));
                setBackgroundResource(R.drawable.search_filter_clicked_frame_style);
            } else {
                setTextColor(getResources().getColor(R.color.search_filter_black));
                setBackgroundResource(R.drawable.search_filter_noclick_frame_style);
            }
        }
    }

    public interface CategoryClickListener {
        /**
         * Receives the selected cell's text from getContent, or an empty string when no cell is
         * selected.
         */
        void onCategoryClicked(String selectedCategoryKey);
    }
}
