/*
 * A horizontal scroller for a row of tag views. HorizontalScrollView accepts only one direct
 * child, so tags are added to and cleared from a single horizontal LinearLayout created in
 * initView. setSelectedItem marks one tag selected and smooth-scrolls so that tag starts at the
 * left edge. Every scroll change, including those from setSelectedItem, is passed to the optional
 * TagScrollListener.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 标签横向滚动控件
 */
public class TagContainer extends HorizontalScrollView {

    public LinearLayout container;
    public TagScrollListener scrollListener;

    public TagContainer(Context context) {
        super(context);
        initView();
    }

    public TagContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TagContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Gives itself FrameLayout params of full width and wrapped height.
        this.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setHorizontalScrollBarEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);

        // All tags live in this one child.
        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(container);
    }

    public void addTag(View v) {
        // null views are skipped silently.
        if (v != null) {
            container.addView(v);
        }
    }

    /**
     * Scrolls to the sum of the measured widths of the tags before position. With widths 120, 80
     * and 100 and position 2, it scrolls to 200. Measured widths are 0 before the first layout
     * pass, so an early call scrolls to 0. A position out of range deselects every tag and does
     * not scroll.
     */
    public void setSelectedItem(int position) {
        int curOffset = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child != null) {
                child.setSelected(i == position);
                if (i == position) {
                    this.smoothScrollTo(curOffset, 0);
                }
                curOffset += child.getMeasuredWidth();
            }
        }
    }

    public void clearTags() {
        container.removeAllViews();
    }

    public int getTagCount() {
        return container.getChildCount();
    }

    public void setTagScrollListener(TagScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Receives this view's new and previous scroll offsets.
     */
    public interface TagScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
