/*
 * Vertical header view that stacks a banner, a native template header and a scrolling biqiang
 * strip at construction. A brand selector is appended below them on the first setSelectorList
 * call. The context must be an Activity, because initViews casts it. showTopGuide shows or hides a
 * top guide against a cross-band item's time window and stores the item list and dismiss listener,
 * which a main-thread EventBus event later re-checks against the current time. Static helpers
 * measure a view's top relative to the status bar and cache that bar's height.
 */
package com.fenlezo.zhe800.tmail.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.RedPacket.RedPacketConfigData;
import com.fenlezo.zhe800.common.operation.home.banner.components.HomeHeaderDealBrandSelector;
import com.fenlezo.zhe800.common.operation.home.banner.components.NewHomeBanner;
import com.fenlezo.zhe800.common.operation.home.banner.components.RedPacket.HomeTopGuideView;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateHeader;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.tmail.view.biqiang.TodayBiqiangView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CrossBandEvent;
import unnamed.ExposureScrollListener;
import unnamed.StringUtil;

public class TMailHeadView extends LinearLayout {

    public NewHomeBanner homeBanner;
    public Activity activity;
    public TodayBiqiangView todayBiqiangView;
    public HomeHeaderDealBrandSelector brandSelector;
    public NativeTemplateHeader templateHeader;

    /**
     * Does nothing until setSelectorList has created the selector.
     */
    public void selectBrand(int position) {
        if (brandSelector == null) return;
        brandSelector.selectTab(position);
    }

    /**
     * True only when the banner exists and reports items.
     */
    public boolean isBannerShowing() {
        return homeBanner != null && homeBanner.hasItems();
    }

    public TMailHeadView(Context context) {
        super(context);
        initViews(context);

    }

    public HomeTopGuideView topGuide;

    public void onDestroy() {
    }

    public ExposureScrollListener scrollListener;

    /** A page of the list's deals is shown: nothing of this head depends on the list's deals. */
    public void onDealsLoaded() {
    }

    /**
     * Does nothing while topGuide is unset.
     */
    public void hideTopGuide() {
        if (topGuide == null) return;
        topGuide.setVisibility(View.GONE);
    }

    public final void initViews(Context context) {
        // A non-Activity context, such as an application context, makes this cast throw
        // ClassCastException.
        activity = (Activity)context;
        setOrientation(LinearLayout.VERTICAL);

        // The order of the addView calls fixes the vertical order: banner, template header,
        // biqiang strip, then any selector added later.
        homeBanner = new NewHomeBanner(activity);
        addView(homeBanner);

        templateHeader = new NativeTemplateHeader(activity, 1, "cpsHome");
        addView(templateHeader);

        todayBiqiangView = new TodayBiqiangView(activity);
        scrollListener = new ExposureScrollListener() {

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stores the visible range in the inherited fields before delegating to the base
                // onScroll.
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                mTotalItemCount = totalItemCount;
                super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        // The listener is registered for the strip's scroll callbacks and is also given the strip
        // itself through setRecyclerView.
        todayBiqiangView.addOnScrollListener(scrollListener);
        scrollListener.setRecyclerView(todayBiqiangView);
        addView(todayBiqiangView);
    }

    public void setSelectorList(ArrayList<HomePromotionSetting.TabItem> list) {
        // Reuses an existing selector, so repeated calls replace its list without adding a second
        // selector view.
        if (brandSelector != null) {
            brandSelector.setList(list);
            brandSelector.setTagBg(false);
        } else {
            brandSelector = new HomeHeaderDealBrandSelector(activity);
            brandSelector.setList(list);
            brandSelector.setTagBg(false);
            addView(brandSelector);
        }
    }

    /**
     * Returns the selector's y in window coordinates, or -1 when there is no selector. Unlike
     * getSelectorTop, it does not subtract the status bar.
     */
    public int getSelectorDistance() {
        if (brandSelector == null) return -1;
        int[] loc = new int[2];
        brandSelector.getLocationInWindow(loc);
        return loc[1];
    }

    /**
     * Returns -1 when there is no selector; otherwise the selector's screen y minus the status bar
     * height.
     */
    public int getSelectorTop() {
        if (brandSelector == null) return -1;
        return getViewTopOffset(activity, brandSelector);
    }

    /**
     * Refreshes the banner and reloads template data under the same "cpsHome" key the header was
     * created with.
     */
    public void refreshBanner() {
        if (homeBanner != null) {
            homeBanner.refresh();
        }
        if (templateHeader != null) {
            templateHeader.refreshData("cpsHome");
        }
    }

    /**
     * 红包相关
     */
    public List<RedPacketConfigData.CrossBandItem> crossBandItems;
    public HomeTopGuideView.DismissListener topGuideListener;

    public final void showTopGuide(long now, RedPacketConfigData.CrossBandItem topItem,
                              List<RedPacketConfigData.CrossBandItem> items,
                              HomeTopGuideView.DismissListener topGuideListener) {

        // Stored before the time check so that later CrossBandEvents can re-scan the same list
        // with the same listener.
        crossBandItems = items;
        this.topGuideListener = topGuideListener;

        // The window includes both ends: with begin 100 and end 200, now 100 and now 200 show the
        // guide, while 99 and 201 hide it. now must be in the items' time unit, and
        // onRefreshRedPacketBanner passes seconds.
        if (now < topItem.beginTimeL || now > topItem.endTimeL) {
            topGuide.setVisibility(GONE);
        } else {
            topGuide.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmptyString(topItem.preheatCrossBand) && topItem.preheatCrossBand.endsWith("gif")) {
                topGuide.setData(topItem, topGuideListener);
            } else {
                topGuide.setData(topItem, topGuideListener);
            }
        }
    }

    /**
     * -1 marks "not yet measured". Once set, the value is shared by every instance and is measured
     * again only if it is reset to -1.
     */
    public static int statusBarHeight = -1;

    public static int getStatusBarHeight(Activity activity) {
        if (-1 == statusBarHeight) {
            Rect frame = new Rect();
            // The top of the window's visible display frame is taken as the status bar height.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }
        return statusBarHeight;
    }

    public static int getViewTopOffset(Activity activity, View view) {
        int[] loc = new int[2];

        view.getLocationOnScreen(loc);
        int statusBarHeight = getStatusBarHeight(activity);
        // A zero or negative height counts as 0, which leaves the raw screen y. A screen y of 300
        // with a 60 px bar gives 240.
        if (statusBarHeight <= 0) {
            statusBarHeight = 0;
        }

        return loc[1] - statusBarHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After the base handling, the activity is handed to ScreenUtil.setContextDisplay.
        super.onConfigurationChanged(newConfig);
        ScreenUtil.setContextDisplay(activity);
    }


    /**
     * EventBus delivers this on the main thread, which the visibility changes below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPacketBanner(CrossBandEvent bandEvent) {
        if (crossBandItems != null) {

            Log.d("countDDownTest", "onRefreshRedPacketBanner");
            // Current time in seconds, the unit this check compares the items' begin and end times
            // in.
            long seconds = System.currentTimeMillis() / 1000;
            int size = crossBandItems.size();
            if (size > 0) {
                // The first item whose window contains now is shown and ends the method. If no
                // item matches, or the list is null or empty, the guide is hidden below.
                for (int i = 0; i < size; i++) {
                    if (seconds <= crossBandItems.get(i).endTimeL && seconds >= crossBandItems.get(i).beginTimeL) {
                        Log.d("countDDownTest", "onRefreshRedPacketBanner showTopGuide");
                        showTopGuide(seconds, crossBandItems.get(i), crossBandItems, topGuideListener);
                        return;
                    }
                }
            }
        }

        topGuide.setVisibility(GONE);
    }

    /**
     * Ignored while no selector exists, so it must follow setSelectorList.
     */
    public void setSelectorOnItemClick(HomeHeaderDealBrandSelector.OnItemClickListener listener) {
        if (brandSelector == null) return;
        brandSelector.setOnItemClick(listener);
    }
}
