/*
 * Shows a deal in the regular item layout: a square picture area plus three text lines, all driven
 * by the deal's ConfigInfo. initView inflates the layout, looks up the views, then sizes the item.
 * bindDeal hands those views to ConfigInfo and loads the grid or list picture depending on
 * gridMode. Subclasses can swap the layout or the view lookup by overriding inflateLayout and
 * bindViews.
 */
package com.fenlezo.zhe800.tmail.view.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.CostPerformanceFireView;
import com.fenlezo.zhe800.common.models.ConfigInfo;
import com.fenlezo.zhe800.common.models.Deal;

import unnamed.ImageLoader;
import unnamed.DealResources;
import unnamed.ItemSizeUtils;
import unnamed.TaoItemClickListener;
import unnamed.TmailResources;

/**
 * 常规样式商品项
 */
public class TaoDealItem extends TaoItem {
    public ImageView topTabIcon;
    protected LinearLayout rightTextLayout;
    protected RelativeLayout leftPicLayout;
    protected ImageView picture;
    protected TextView brandNumText;
    protected TextView firstActivityText, firstRightText, firstLineText;
    protected TextView secondLeftText, secondRightText, secondSourceText, rmbSymbolText, baoyouText, lingquanText,
            secondLineText;

    protected TextView thirdLeftText, thirdRightText, thirdLineText;
    protected CostPerformanceFireView priceFireView;
    protected RelativeLayout firstLineLayout, secondLineLayout, thirdLineLayout;
    /**
     * This initializer runs after the superclass constructor has already called initView, so
     * gridMode reads false during initView and true only afterwards. On each bind it picks the
     * grid or list picture and is passed to ConfigInfo.
     */
    protected boolean gridMode = true;

    public TaoDealItem(Context context) {
        super(context);
        setOnClickListener(new TaoItemClickListener(this));
    }

    @Override
    protected void initView(Context context) {
        // bindViews must come before setLayoutParams, which sizes the leftPicLayout found there.
        // In the reverse order that call would throw a NullPointerException.
        inflateLayout(context);
        bindViews();
        setLayoutParams(context);
    }

    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(TmailResources.layout.tao_item_deal, this);
    }

    protected void setLayoutParams(Context context) {
        // This calls View.setLayoutParams with a LayoutParams argument, not this Context overload,
        // so it does not recurse. The picture area then takes the item width on both sides: an
        // item 360 wide gets a 360 by 360 picture area.
        setLayoutParams(new RelativeLayout.LayoutParams(ItemSizeUtils.getItemWidth(context), ItemSizeUtils.getItemHeight(context)));

        //leftpic为正方形
        leftPicLayout.setLayoutParams(new RelativeLayout.LayoutParams(ItemSizeUtils.getItemWidth(context), ItemSizeUtils.getItemWidth(context)));
    }

    /**
     * Each field is looked up by its DealResources id. A subclass that overrides this must still
     * set every field that setLayoutParams and bindDeal use.
     */
    protected void bindViews() {
        picture = (ImageView) findView(DealResources.id.image);
        topTabIcon = (ImageView) findView(DealResources.id.iv_top_tab);
        brandNumText = (TextView) findView(DealResources.id.tv_brand_num);
        leftPicLayout = (RelativeLayout) findView(DealResources.id.left_pic);
        rightTextLayout = (LinearLayout) findView(DealResources.id.rl_right_text);
        firstLineLayout = (RelativeLayout) findView(DealResources.id.rl_first_line);
        firstLineText = (TextView) findView(DealResources.id.tv_first_line);
        firstActivityText = (TextView) findView(DealResources.id.tv_first_activity);
        firstRightText = (TextView) findView(DealResources.id.tv_first_right);
        secondLineLayout = (RelativeLayout) findView(DealResources.id.rl_second_line);
        secondLineText = (TextView) findView(DealResources.id.tv_second_line);
        secondLeftText = (TextView) findView(DealResources.id.tv_second_left);
        secondRightText = (TextView) findView(DealResources.id.tv_second_right);
        secondSourceText = (TextView) findView(DealResources.id.tv_second_deal_source);
        rmbSymbolText = (TextView) findView(DealResources.id.tv_rmb_symbol);
        baoyouText = (TextView) findView(DealResources.id.tv_baoyou);
        lingquanText = (TextView) findView(DealResources.id.tv_lingquan);
        thirdLineLayout = (RelativeLayout) findView(DealResources.id.rl_third_line);
        thirdLeftText = (TextView) findView(DealResources.id.tv_third_left);
        thirdRightText = (TextView) findView(DealResources.id.tv_third_right);
        thirdLineText = (TextView) findView(DealResources.id.tv_third_line);
        priceFireView = (CostPerformanceFireView) findView(DealResources.id.price_performance);
    }

    @Override
    public void bindDeal(@NonNull Deal deal) {
        // configInfo is dereferenced without a check, so a deal without one throws a
        // NullPointerException here.
        final ConfigInfo configInfo = deal.configInfo;
        configInfo.setIsGrid(gridMode);
        // Both areas are made visible on every bind, which undoes any hiding done to this item
        // elsewhere.
        rightTextLayout.setVisibility(View.VISIBLE);
        leftPicLayout.setVisibility(View.VISIBLE);
        // ConfigInfo is handed the corner icon, image footer and line views, and what they show is
        // decided inside ConfigInfo.
        configInfo.setImgLeftIcon(topTabIcon);
        configInfo.setImgFooterText(brandNumText);
        configInfo.setFirstLine(firstActivityText, firstRightText, firstLineText);
        configInfo.setSecondLine(secondLeftText, secondRightText, secondSourceText, rmbSymbolText, baoyouText, secondLineText, lingquanText);
        configInfo.setThirdLine(thirdLeftText, thirdRightText, priceFireView, thirdLineText);
        // When gridMode is true the loader gets gridPic, otherwise listPic. The same flag is
        // passed as the loader's third argument.
        ImageLoader.loadImage(picture, gridMode ? configInfo.gridPic : configInfo.listPic, gridMode);
    }
}
