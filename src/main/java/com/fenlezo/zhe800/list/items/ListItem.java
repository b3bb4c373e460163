/*
 * A list row that can show a hot-category view stretched to the screen width at a 72:27 ratio,
 * hiding the picture, text and super-brand parts. init inflates the layout and registers with
 * EventBus. adjustHeight reapplies the category size after a platform configuration change or a
 * ConfigChangedEvent2.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.LayoutRes7;

public class ListItem extends AbstractItem {
    public ListItem(Context context) {
        super(context);
        init();
    }

    public ListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Left empty: this row looks up no extra views after inflation.
     */
    @Override
    public void onInflated(View inflatedView) {

    }

    // full screen width at a 72:27 aspect ratio
    public final void adjustHeight() {
        // Changes the existing params in place. For example, a 1080-pixel width gives 1080 * 27 /
        // 72 = 405 pixels of height.
        RelativeLayout.LayoutParams categoryParams = (RelativeLayout.LayoutParams) hotCategoryView.getLayoutParams();
        categoryParams.width = ScreenUtil.getWidth();
        categoryParams.height = categoryParams.width * 27 / 72;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustHeight();
    }

    public void init() {
        initViews(LayoutRes7.layer_new_list_item);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setCustomDealView(int i) {
        super.setCustomDealView(i);
    }

    /**
     * Runs the base setup, then sizes the category view the same way as adjustHeight; a width of
     * 720 gives a height of 270. It shows only the category view and passes it the level and the
     * list from hotCategoryDeal.
     */
    @Override
    public void setHotCategoryView() {
        super.setHotCategoryView();
        RelativeLayout.LayoutParams categoryParams = (RelativeLayout.LayoutParams) hotCategoryView.getLayoutParams();
        categoryParams.width = ScreenUtil.getWidth();
        categoryParams.height = categoryParams.width * 27 / 72;

        hotCategoryView.setVisibility(VISIBLE);
        leftPicLayout.setVisibility(GONE);
        rightTextLayout.setVisibility(GONE);
        superBrandView.setVisibility(GONE);

        hotCategoryView.setCurrentCategoryLevel(hotCategoryDeal.categoryLevel);
        hotCategoryView.setCategories(hotCategoryDeal.getObjects());
    }

    /**
     * Delivered on the main thread because it changes view layout params.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        adjustHeight();
    }
}
