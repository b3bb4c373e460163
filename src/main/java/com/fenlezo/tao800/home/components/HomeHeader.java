/*
 * A vertical home header that stacks a banner and a template header, plus a deal/brand selector
 * created on demand. It subscribes to the default EventBus while alive. On each CrossBandEvent it
 * shows the first red-packet item whose begin-to-end window contains the current time in seconds,
 * or hides the guide view. The selector helpers return -1 or do nothing until setSelectorItems has
 * created the selector.
 */
package com.fenlezo.tao800.home.components;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.fenlezo.tao800.bll.MainActivityHelper;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.common.models.RedPacket.RedPacketConfigData;
import com.fenlezo.zhe800.common.operation.home.banner.components.HomeBanner;
import com.fenlezo.zhe800.common.operation.home.banner.components.RedPacket.HomeTopGuideView;
import com.fenlezo.zhe800.common.operation.templates.views.headers.HomeTemplateHeader;
import com.fenlezo.zhe800.common.operation.templates.views.headers.NativeTemplateHeaderBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CrossBandEvent;
import unnamed.StringUtil;

public class HomeHeader extends LinearLayout {
    public HomeBanner banner;
    /**
     * Stored by showTopGuide and rescanned on every CrossBandEvent; while it is null, events only
     * hide the guide view.
     */
    public List<RedPacketConfigData.CrossBandItem> redPacketItems;
    /**
     * Must be assigned before showTopGuide or onRefreshRedPacketBanner runs, since both call it
     * without a null check.
     */
    public HomeTopGuideView topGuideView;
    public HomeTopGuideView.DismissListener topGuideListener;
    /**
     * Created lazily by setSelectorItems; null means no selector has been added yet.
     */
    public HomeHeaderDealBrandSelector dealBrandSelector;
    public Activity activity;
    //模板头
    public NativeTemplateHeaderBase templateHeader;

    public HomeHeader(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 初始化方法
     */
    public final void initViews(Context context) {
        // Registration happens here. onAttachedToWindow registers again only after a detach has
        // unregistered, since EventBus throws on a duplicate registration.
        EventBus.getDefault().register(this);
        // The context must be an Activity; any other context fails this cast.
        activity = (Activity) context;
        setOrientation(VERTICAL);
        banner = new HomeBanner(activity);
        addView(banner);
        // The order of addView sets the vertical order: banner, then template header, with the
        // selector appended below later.
        templateHeader = new HomeTemplateHeader(activity, "home");
        addView(templateHeader);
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
        // Unregistering on detach stops events from reaching a header that is off screen; a later
        // reattach registers it again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }


    /**
     * 显示红包导航
     */
    public final void showTopGuide(long currentTime, RedPacketConfigData.CrossBandItem item, List<RedPacketConfigData.CrossBandItem> redPacketItems, HomeTopGuideView.DismissListener topGuideListener) {
        // The list and listener are saved even when the item is out of its window, so later events
        // can rescan them.
        this.redPacketItems = redPacketItems;
        this.topGuideListener = topGuideListener;
        // Both bounds are inclusive. With begin 100 and end 200, a current time of 200 still shows
        // the guide and 201 hides it.
        if (currentTime >= item.beginTimeL && currentTime <= item.endTimeL) {
            topGuideView.setVisibility(VISIBLE);
            if (!StringUtil.isEmptyString(item.preheatCrossBand)
                    && item.preheatCrossBand.endsWith("gif")) {
                topGuideView.setData(item, topGuideListener);
            } else {
                topGuideView.setData(item, topGuideListener);
            }
        } else {
            topGuideView.setVisibility(GONE);
        }
    }

    /**
     * 获取筛选栏离view窗口顶部的高度
     */
    public int getSelectorDistance(){
        if (dealBrandSelector == null){
            return -1;
        }
        // getLocationInWindow fills x then y, so index 1 is the top edge measured from the
        // window's origin.
        int[] location = new int[2];
        dealBrandSelector.getLocationInWindow(location);
        return location[1];
    }

    /**
     * 获取筛选栏离当前屏幕顶部的高度
     */
    public int getSelectorTop(){
        if (dealBrandSelector== null){
            return -1;
        }
        return MainActivityHelper.getViewTopBelowStatusBar(activity,dealBrandSelector);
    }

    /**
     * 是否显示红包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPacketBanner(CrossBandEvent event) {
        if (redPacketItems != null) {
            Log.d("countDDownTest", "onRefreshRedPacketBanner");
            // Converted to seconds to match the beginTimeL and endTimeL comparisons below.
            long currentTime = System.currentTimeMillis() / 1000;
            int count = redPacketItems.size();
            if (count > 0) {
                // The first active item in list order wins, and the return skips the hide at the
                // end.
                for (int i = 0; i < count; i++) {
                    if (currentTime <= redPacketItems.get(i).endTimeL&&currentTime >= redPacketItems.get(i).beginTimeL) {
                        Log.d("countDDownTest", "onRefreshRedPacketBanner showTopGuide");
                        showTopGuide(currentTime,redPacketItems.get(i),redPacketItems,topGuideListener);
                        return;
                    }
                }
            }
        }
        // Reached when the list is null, empty, or has no item active at this moment.
        topGuideView.setVisibility(GONE);
    }

    /**
     * 设置页面统计key
     */
    public void setBannerAnalsKey(String pageTag) {
        banner.setBannerAnalsKey(pageTag);
    }

    /**
     * 设置Banner的指示器小圆点
     */
    public void setBannerIndiatorBg(String bgColor, String bgUrl) {
        banner.setBannerIndiatorBg(bgColor, bgUrl);
    }

    /**
     * 设置品牌、品类筛选栏点击事件
     */
    public void setSelectorOnItemClick(HomeHeaderDealBrandSelector.OnTabClickListener onItemClickListener){
        if (dealBrandSelector == null){
            return;
        }
        dealBrandSelector.setOnItemClick(onItemClickListener);
    }

    /**
     * Hides the red-packet band of the header.
     */
    public void hideBanner() {
        if (topGuideView != null) {
            topGuideView.setVisibility(GONE);
        }
    }

    /**
     * Reloads the header's operation modules (e.g. after a refresh or a sign-in change).
     */
    public void updateState(int state) {
        // Refreshes the template header with the same "home" key it was created with.
        templateHeader.refreshData("home");
    }

    /**
     * The header's copy of the deal / brand selector, created with its first items.
     */
    public void setSelectorItems(ArrayList<HomePromotionSetting.TabItem> items) {
        // Only the first call creates and appends the selector; later calls reuse it and just
        // replace its list.
        if (dealBrandSelector == null) {
            dealBrandSelector = new HomeHeaderDealBrandSelector(activity);
            addView(dealBrandSelector);
        }
        // Makes the selector visible again after an earlier hideSelector.
        dealBrandSelector.setVisibility(VISIBLE);
        dealBrandSelector.setList(items);
    }

    public void selectTab(int index) {
        if (dealBrandSelector != null) {
            dealBrandSelector.selectIndex(index);
        }
    }

    public void hideSelector() {
        if (dealBrandSelector != null) {
            // GONE also releases the selector's space in the vertical layout.
            dealBrandSelector.setVisibility(GONE);
        }
    }
}
