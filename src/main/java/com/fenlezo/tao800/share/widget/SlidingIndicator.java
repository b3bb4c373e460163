/*
 * Builds one TextView per name inside a horizontal LinearLayout, the scroll view's only child, and
 * marks at most one of them as selected by colour. setData rebuilds the row and selects the first
 * name. setCurrentItem recolours every tab and, after the next layout, smoothly scrolls so the
 * chosen tab sits centred where the row allows. A tap goes through setCurrentItem before the
 * listener hears of it.
 */
package com.fenlezo.tao800.share.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A scrollable row of category names; the selected one is shown red and scrolled into view, and
 * a tap selects a name and tells the listener its index.
 */
public class SlidingIndicator extends HorizontalScrollView {

    public interface OnTabItemClickListener {
        void onTabItemClick(int index);
    }

    private final LinearLayout tabs;
    private OnTabItemClickListener listener;
    /**
     * Index of the selected tab, or -1 when the row is empty or before the first setData.
     */
    private int current = -1;

    public SlidingIndicator(Context context) {
        this(context, null);
    }

    public SlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabItemClick(OnTabItemClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the names; the first one becomes selected. */
    public void setData(List<String> names) {
        tabs.removeAllViews();
        current = -1;
        // 12 dp converted to pixels and truncated; at density 2.0 that is 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(names.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                    if (listener != null) {
                        listener.onTabItemClick(index);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // An empty list leaves no tab selected and current at -1.
        if (!names.isEmpty()) {
            setCurrentItem(0);
        }
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes, including -1, are ignored and leave the colours and current as
        // they were.
        if (index < 0 || index >= tabs.getChildCount()) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#E5004F") : Color.parseColor("#333333"));
        }
        current = index;
        final View tab = tabs.getChildAt(index);
        // Posted so the tab has been laid out before its left edge and width are read. A tab with
        // left 300 and width 100 in a 400-wide view scrolls to 300 - 150 = 150. For the first tabs
        // the result would be negative, so it is clamped to 0.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
        });
    }
}
