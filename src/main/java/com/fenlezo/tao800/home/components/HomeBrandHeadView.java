/*
 * Stacks the home brand header vertically: one HomeBrandBannerListView, plus a divider line added
 * once on demand, with refresh and visibility queries passed through to the banner view.
 */
package com.fenlezo.tao800.home.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.ExposureScrollListener;

public class HomeBrandHeadView extends LinearLayout {

    public Activity activity;

    public HomeBrandBannerListView bannerListView;

    //品牌banner下线条
    public View lineView;

    public HomeBrandHeadView(Context context) {
        super(context);
        initView(context);
    }

    public boolean isBannerShowing() {
        return bannerListView != null && bannerListView.isBannerVisible();
    }

    public final void initView(Context context) {
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
        setOrientation(LinearLayout.VERTICAL);
        addView(bannerListView = new HomeBrandBannerListView(activity));

        ExposureScrollListener exposureScrollListener = new ExposureScrollListener() {
            @Override
            public void onScroll(RecyclerView recyclerView,
                                 int firstVisibleItem,
                                 int visibleItemCount,
                                 int totalItemCount) {
                // Copies the scroll position into the base listener's fields before passing the
                // call on.
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                mTotalItemCount = totalItemCount;

                super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
            }
        };
    }

    //刷新品牌banner
    public void refreshBanner() {
        if (bannerListView != null) {
            // reload schedules a background fetch, which requestBanners drops if one was accepted
            // less than a second before.
            bannerListView.reload();
        }
    }

    public void addLineView() {
        // Inflated lazily, so repeated calls add the line only once.
        if (lineView == null) {
            lineView = LayoutInflater.from(this.getContext())
                    .inflate(R.layout.view_home_brand_banner_line, null);
            addView(lineView);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes the display values held by ScreenUtil, so later width reads, such as the
        // banner height, use the new configuration.
        ScreenUtil.setContextDisplay(activity);
    }
}
