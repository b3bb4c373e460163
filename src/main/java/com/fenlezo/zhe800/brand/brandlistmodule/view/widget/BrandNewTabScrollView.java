/*
 * A horizontally scrolling row of tabs built from a BrandTabAdapter, where the tab views become
 * children of the LinearLayout that is this view's first child. setAdapter triggers buildTabs,
 * which gets one view per adapter item, maps each view to its index in viewIndexMap and gives the
 * first and last tabs rounded-end backgrounds. A tap on a tab goes through selectTab, which
 * restyles every tab, records the index in scrolledIndex and currentIndex, and reports it to the
 * TabSelectListener. setScrolledIndex applies the same styling from code without calling the
 * listener. Both selection paths skip styling while no listener is set.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTabBean;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.BrandTabAdapter;
import unnamed.DrawableIds4;
import unnamed.TrackedClickListener;
import unnamed.ViewIds8;

public class BrandNewTabScrollView extends HorizontalScrollView {


    public LinearLayout tabContainer;


    public TabSelectListener tabListener;
    public Context context;

    public int currentIndex;
    public int tabCount;

    public BrandTabAdapter adapter;
    /**
     * Maps each tab view built by buildTabs to its position. selectTab looks views up here, so it
     * must only receive views from the current build.
     */
    public Map<View, Integer> viewIndexMap = new HashMap<View, Integer>();
    /**
     * Holds the index of the selected tab, or -1 before any selection. Both selection paths return
     * early when asked for the index already held, and each tab's tracking listener reads it to
     * choose a model name.
     */
    public int scrolledIndex = -1;


    public BrandNewTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setContextDisplay(this.context);
        }
        this.setSmoothScrollingEnabled(true);
    }

    public void setAdapter(BrandTabAdapter adapter) {
        this.adapter = adapter;
        buildTabs(adapter.getCount());
    }

    /**
     * Rebuilds every tab from scratch. Old children and map entries are cleared so positions
     * restart at 0, and count is kept in tabCount for the first/last background choice. It
     * requires the first child to be a LinearLayout and the adapter field to be set.
     */
    public void buildTabs(final int count) {
        tabContainer = (LinearLayout) getChildAt(0);
        tabContainer.removeAllViews();
        viewIndexMap.clear();
        tabCount = count;
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, null, tabContainer);
            // Copied into a final local so the anonymous listener captures this tab's own position
            // rather than the loop variable.
            final int position = i;
            view.setOnClickListener(new TrackedClickListener() {

                public String modelName = "all";

                @Override
                public String getModelName() {
                    // modelName is a field of this listener, so it keeps the last value set. It
                    // starts as all, becomes brand while tab 1 is selected and deal while tab 2
                    // is, and keeps its previous value for any other index.
                    if (scrolledIndex == 1) {
                        modelName = "brand";
                    } else if (scrolledIndex == 2) {
                        modelName = "deal";
                    }
                    return modelName;
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }

                @Override
                public String getModelIndex() {
                    return "";
                }

                @Override
                public String getModelItemIndex() {
                    return "";
                }

                @Override
                public String getStaticKey() {
                    BrandTabBean itembean = null;
                    // The position is checked against the adapter's count at click time because
                    // setAdapter may have swapped in a shorter list. An out-of-range or null item
                    // yields an empty key.
                    if (adapter != null && position < adapter.getCount()) {
                        itembean = (BrandTabBean) adapter.getItem(position);
                    }
                    return itembean == null ? "" : itembean.static_key;
                }

                @Override
                public void onClick(View view) {
                    // selectTab runs first, so any getter called from super.onClick sees
                    // scrolledIndex already moved to this tab.
                    selectTab(view);
                    super.onClick(view);
                }

            });
            tabContainer.setGravity(Gravity.CENTER);
            tabContainer.addView(view);
            viewIndexMap.put(view, i);
            // Backgrounds are chosen by position. With 3 tabs, index 0 gets the first-tab shape, 1
            // the normal one and 2 the last-tab one. A single tab takes only the first-tab shape,
            // because the i == 0 test wins.
            if (i == 0) {//左边圆角背景
                tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.brand_first_tab_bg_selector);
            } else if (i == tabCount - 1) {//右边圆角背景
                tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.brand_last_tab_bg_selector);
            } else {
                tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.brand_normal_tab_bg_selector);
            }
        }
    }

    /**
     * Handles a tap on a tab view. The view must be a key in viewIndexMap, since unboxing a
     * missing entry throws a NullPointerException.
     */
    public final void selectTab(View view) {
        if (scrolledIndex != viewIndexMap.get(view)) {
            // scrolledIndex is stored before the listener check, so with no listener the index
            // still moves even though no styling or callback happens.
            scrolledIndex = viewIndexMap.get(view);
            if (tabListener != null) {
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    tabContainer.getChildAt(i).setBackgroundColor(Color.WHITE);
                    // The tapped tab gets setSelected(true) plus the selected variant of its
                    // position's shape. Every other tab gets the unselected variant, so exactly
                    // one tab is marked.
                    if (viewIndexMap.get(view) == i) {
                        //定义选中的item的样式
                        tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setSelected(true);
                        if (i == 0) {//左边圆角背景
                            tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.first_tab_halfround_shape_bg_selected);
                        } else if (i == tabCount - 1) {//右边圆角背景
                            tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.last_tab_halfround_shape_bg_selected);
                        } else {
                            tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.normal_tab_halfround_shape_bg_selected);
                        }
                    } else {
                        tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setSelected(false);
                        if (i == 0) {//左边圆角背景
                            tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.first_tab_halfround_shape_bg_unselected);
                        } else if (i == tabCount - 1) {//右边圆角背景
                            tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.last_tab_halfround_shape_bg_unselected);
                        } else {
                            tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.normal_tab_halfround_shape_bg_unselected);
                        }

                    }
                }
                // currentIndex and the callback are updated only after all tabs are restyled, so
                // the listener sees the strip in its final state.
                currentIndex = viewIndexMap.get(view);
                tabListener.onTabSelected(view, viewIndexMap.get(view));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-reads the first child on each measure pass, so tabContainer is set even before
        // setAdapter runs.
        tabContainer = (LinearLayout) getChildAt(0);
    }

    public void setOnItemClickListener(TabSelectListener listener) {
        this.tabListener = listener;
    }

    /**
     * Selects a tab from code with the same styling as selectTab, but without calling
     * onTabSelected and without scrolling. An index outside the tab range leaves every tab
     * unselected, yet it is still stored in currentIndex.
     */
    public void setScrolledIndex(int index) {
        if (scrolledIndex != index) {
            scrolledIndex = index;
            if (tabListener != null) {
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    tabContainer.getChildAt(i).setBackgroundColor(Color.WHITE);
                    if (index == i) {
                        //定义选中的item的样式
                        tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setSelected(true);
                        if (i == 0) {//左边圆角背景
                            tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.first_tab_halfround_shape_bg_selected);
                        } else if (i == tabCount - 1) {//右边圆角背景
                            tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.last_tab_halfround_shape_bg_selected);
                        } else {
                            tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.normal_tab_halfround_shape_bg_selected);
                        }
                    } else {
                        tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setSelected(false);
                        if (i == 0) {//左边圆角背景
                            tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.first_tab_halfround_shape_bg_unselected);
                        } else if (i == tabCount - 1) {//右边圆角背景
                            tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.last_tab_halfround_shape_bg_unselected);
                        } else {
                            tabContainer.getChildAt(i).findViewById(ViewIds8.tv_tab_text).setBackgroundResource(DrawableIds4.normal_tab_halfround_shape_bg_unselected);
                        }

                    }
                }
                currentIndex = index;
            }
        }

    }

    public void setCurrentImageChangeListener(ImageChangeListener listener) {
    }

    /**
     * Receives the tapped tab view and its index after the strip has been restyled.
     */
    public interface TabSelectListener {
        void onTabSelected(View view, int index);
    }

    public interface ImageChangeListener {

    }
}
