/*
 * A horizontally scrolling strip of tabs that highlights one tab by index and scrolls so that tab
 * sits in the middle of the screen. The tabs are the children of the LinearLayout that is this
 * view's first child, picked up on each measure pass. setScrolledIndex recolors the tv_category
 * text of every tab, records the index and smooth-scrolls. It changes nothing on screen until an
 * item listener has been set.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.HashMap;

import unnamed.ViewIds8;

public class BrandHorizontalScrollView extends HorizontalScrollView {


    /**
     * This is the first child of the scroll view, reassigned on every onMeasure. setScrolledIndex
     * reads it, so a measure pass must have run first.
     */
    public LinearLayout tabContainer;

    public int selectedIndex;

    public ItemClickListener itemClickListener;
    public Context context;
    private HashMap<View, Integer> viewIndexMap = new HashMap<View, Integer>();

    public int[] location = new int[2];
    /**
     * -1 means no tab is highlighted yet, so the first call with any index of 0 or more takes
     * effect. Repeating the index already held is ignored.
     */
    public int scrolledIndex = -1;


    /**
     * ScreenUtil is initialized from this context only while it still reports a zero width,
     * because the centering math in setScrolledIndex uses that width.
     */
    public BrandHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setContextDisplay(this.context);
        }
        this.setSmoothScrollingEnabled(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        tabContainer = (LinearLayout) getChildAt(0);

    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setScrolledIndex(int index) {
        if (scrolledIndex != index) {
            scrolledIndex = index;
            if (itemClickListener != null) {
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    tabContainer.getChildAt(i).setBackgroundColor(Color.WHITE);
                    if (index == i) {
                        //定义选中的item的样式
                        ((TextView) tabContainer.getChildAt(i).findViewById(ViewIds8.tv_category)).setTextColor(Color.parseColor("#e60044"));
                    } else {
                        ((TextView) tabContainer.getChildAt(i).findViewById(ViewIds8.tv_category)).setTextColor(Color.parseColor("#000000"));
                    }
                }
                selectedIndex = index;
                View view = null;
                // An index past the last child leaves view null, so every tab is recolored but no
                // scroll happens.
                if (index < tabContainer.getChildCount()) {
                    view = tabContainer.getChildAt(index);
                }
                if (view != null) {
                    view.getLocationOnScreen(location);
                    // This is the offset of the tab's centre from the screen's centre. A tab at
                    // screen x 900 that is 200 wide, on a 1080-wide screen, gives 900 + 100 - 540
                    // = 460, so the strip scrolls right 460 pixels to centre it.
                    int distance = location[0] + view.getMeasuredWidth() / 2 - ScreenUtil.getWidth() / 2;
                    smoothScrollBy(distance, 0);
                }
            }
        }

    }

    public void setCurrentImageChangeListener(ImageChangeListener listener) {
    }


    public interface ItemClickListener {

    }

    public interface ImageChangeListener {

    }
}
