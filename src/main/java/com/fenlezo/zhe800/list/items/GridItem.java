/*
 * Sizes a grid cell whose picture part is as tall as a column is wide, while the text part takes
 * the rest of a cell with a 316:428 width-to-height shape. The column width comes from ScreenUtil,
 * which is first set up from the context, as an Activity, whenever its stored width is zero. Sizes
 * are applied on inflation and recomputed by resizeItem on a framework configuration change or on
 * a ConfigChangedEvent received while the view is attached.
 */
package com.fenlezo.zhe800.list.items;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DimenRes;
import unnamed.LayoutRes;
import unnamed.ConfigChangedEvent;

public class GridItem extends AbstractItem {

    /** Height of the picture part; equal to the item width when the item is built. */
    public int itemHeight;

    public GridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before initItem so that onInflated has a height to apply.
        itemHeight = getItemWidth();
        initItem();
    }

    public GridItem(Context context) {
        super(context);
        itemHeight = getItemWidth();
        initItem();
    }

    @Override
    public void onInflated(View layout) {
        View leftSideLayout = leftPicLayout;
        leftSideLayout.getLayoutParams().height = itemHeight;
        // The full cell height is itemHeight * 428 / 316 in integer arithmetic, and the picture
        // takes getItemWidth() of it. For a width of 520: 520 * 428 / 316 = 704, leaving 704 - 520
        // = 184 for the text.
        rightTextLayout.getLayoutParams().height = (itemHeight * 428 / 316) - getItemWidth();
    }

    /**
     * itemHeight is recomputed from the current width before both parts are sized.
     */
    public final void resizeItem() {
        itemHeight = getItemWidth();
        leftPicLayout.getLayoutParams().height = itemHeight;
        rightTextLayout.getLayoutParams().height = (itemHeight * 428 / 316) - getItemWidth();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resizeItem();
    }

    public void initItem() {
        initViews(LayoutRes.layer_new_grid_item);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Half the screen width after removing grid_margin_left_right from both sides. For a 1080 px
     * screen and a 20 px margin: (1080 - 40) / 2 = 520. If ScreenUtil has no width yet, context
     * must be an Activity, or the cast throws.
     */
    public int getItemWidth() {
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setDisplay((Activity) context);
        }
        return (ScreenUtil.getWidth() - context.getResources().getDimensionPixelOffset(DimenRes.grid_margin_left_right) * 2) / 2;
    }

    @Override
    public void setCustomDealView(int position) {
        super.setCustomDealView(position);
    }

    @Override
    public void setHotCategoryView() {
        super.setHotCategoryView();
        // Hides the picture, text and super-brand views so that only the hot-category view shows;
        // if that view is null, nothing takes their place.
        leftPicLayout.setVisibility(View.GONE);
        rightTextLayout.setVisibility(View.GONE);
        superBrandView.setVisibility(View.GONE);
        if (hotCategoryView != null) {
            hotCategoryView.setVisibility(View.VISIBLE);
            hotCategoryView.setCurrentCategoryLevel(hotCategoryDeal.categoryLevel);
            hotCategoryView.setCategories(hotCategoryDeal.getObjects());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent e) {
        resizeItem();
    }
}
