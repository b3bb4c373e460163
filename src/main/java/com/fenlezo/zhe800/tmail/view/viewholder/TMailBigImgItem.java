/*
 * Grid cell showing one large deal image, sized to half the screen width less a margin and kept at
 * a 340:496 width-to-height ratio. Clicks go to TMailDealClickHandler. The size is recomputed on
 * configuration change, from the framework callback or from a ConfigChangedEvent2 on EventBus.
 */
package com.fenlezo.zhe800.tmail.view.viewholder;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.tmail.model.TMailDeal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.ImageLoader2;
import unnamed.LayoutIds;
import unnamed.ResourceIds2;
import unnamed.TMailDealClickHandler;

public class TMailBigImgItem extends TMailItem {

    public ImageView bigImage;

    public TMailBigImgItem(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        setOnClickListener(new TMailDealClickHandler(this));
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.tmail_item_big_img,this);
        int size = (ScreenUtil.getWidth() - ScreenUtil.dip2px(this.context, 35.5f))/2;
        // Example: if the screen width minus the margin is 974 px, size is 487 and height is 487 *
        // 496 / 340 = 710 after integer division.
        int height = size * 496 / 340;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size,height);
        setLayoutParams(layoutParams);
        bigImage = findView(ResourceIds2.image);
    }

    public void bindDeal(TMailDeal tMailDeal) {
        String grid_image = "";
        // A null deal or an empty grid_image sends an empty URL to the loader rather than null.
        if(tMailDeal != null && !TextUtils.isEmpty(tMailDeal.grid_image)){
            grid_image = tMailDeal.grid_image;
        }
        ImageLoader2.loadImage(bigImage, grid_image, true);
    }

    public final void updateLayoutSize(){
        // ScreenUtil is refreshed from the context before its width is read, so the new size
        // follows the current configuration.
        ScreenUtil.setContextDisplay(context);
        int size = (ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 35.5f))/2;
        int height = size * 496 / 340;
        // The existing layout parameters are edited in place with the same formula used in
        // initView.
        getLayoutParams().width = size;
        getLayoutParams().height = height;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        updateLayoutSize();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        updateLayoutSize();
    }

}
