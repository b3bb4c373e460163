/*
 * Shop-group deal cell sized to half the screen width minus a fixed margin, with a 370:510
 * width-to-height box and a square picture area. bindDeal fills the image, the title and an expiry
 * countdown. refreshLayout recomputes the sizes and runs on attach, on configuration changes and
 * on each ConfigChangedEvent2 posted to EventBus. The view is registered with EventBus from
 * construction until detach. Clicks go to TMailDealClickHandler with this view.
 */
package com.fenlezo.zhe800.tmail.view.viewholder;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.countDownView.CountdownView;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.tmail.model.TMailDeal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.DateUtil;
import unnamed.ImageLoader2;
import unnamed.LayoutIds;
import unnamed.ResourceIds2;
import unnamed.TMailDealClickHandler;

public class TMailShopGroupItem extends TMailItem {

    public ImageView imageView;
    public TextView titleView;
    public CountdownView countdownView;
    public int itemWidth;
    public RelativeLayout picLayout;
    public TMailShopGroupItem(Context context) {
        super(context);
        // Registered before attach so events arrive from creation; onAttachedToWindow checks
        // isRegistered to avoid registering twice.
        EventBus.getDefault().register(this);
        setOnClickListener(new TMailDealClickHandler(this));

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach unregisters the view, reattaching registers it again; the guard skips the
        // first attach, when the constructor already did.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A resize event sent while detached was missed.
        refreshLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 初始化view
     */
    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.tmail_item_shop_group, this);
        imageView = findView(ResourceIds2.image);
        titleView = findView(ResourceIds2.txt_shop_group_title);
        countdownView = findView(ResourceIds2.view_shop_group_time);
        picLayout = findView(ResourceIds2.lay_pic);
        // Example: with a 1080 px wide screen and 35.5 dp converting to 106 px, itemWidth is (1080
        // - 106) / 2 = 487 and the height below is 487 * 510 / 370 = 671, integer division
        // dropping fractions.
        itemWidth = (ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 35.5f)) / 2;
        setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth * 510 / 370));
        picLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
    }


    /**
     * 绑定数据
     *
     * @param deal
     */
    public void bindDeal(TMailDeal deal) {
        String pic = "";
        if (!TextUtils.isEmpty(deal.image_url)) {
            pic = deal.image_url;
        }
        ImageLoader2.loadImage(imageView, pic, true);
        if (!TextUtils.isEmpty(deal.title)) {
            titleView.setText(deal.title);
        }
        if (!TextUtils.isEmpty(deal.expire_time)) {
            startCountdown(deal.expire_time);
        }
    }

    /**
     * 刷新了尺寸
     */
    public final void refreshLayout() {
        // Updates the screen data from this context first, so the width read next comes from the
        // current context.
        ScreenUtil.setContextDisplay(context);
        itemWidth = (ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 35.5f)) / 2;
        // Mutates the existing layout params in place; they must already be set, as initView does.
        getLayoutParams().width = itemWidth;
        getLayoutParams().height = itemWidth * 510 / 370;
        picLayout.getLayoutParams().width = itemWidth;
        picLayout.getLayoutParams().height = itemWidth;
    }

    //设置倒计时
    public void startCountdown(String time) {
        try {
            // The first parse only checks the string: any exception from it or from start hides
            // the countdown instead of showing it.
            DateUtil.parseTime(time);
            long now = System.currentTimeMillis();
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(DateUtil.parseTime(time));
        } catch (Exception e) {
            countdownView.setVisibility(View.GONE);
        }
    }

    /**
     * 屏幕旋转的时候
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayout();
    }

    /**
     * 用来监听订阅刷新view
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        refreshLayout();
    }
}
