/*
 * Shows a deal as one large image sized like a regular deal item, with clicks handled by a
 * TaoItemClickListener.
 */
package com.fenlezo.zhe800.tmail.view.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.common.models.Deal;

import unnamed.ImageLoader;
import unnamed.ItemSizeUtils;
import unnamed.TaoItemClickListener;
import unnamed.TmailResources;

/**
 * 大图样式商品项
 */
public class TaoBigImgItem extends TaoItem {
    /**
     * Assigned in initView, which runs from the superclass constructor. Adding an initializer here
     * would run afterwards and overwrite the view with null.
     */
    protected ImageView imageView;

    public TaoBigImgItem(Context context) {
        super(context);
        setOnClickListener(new TaoItemClickListener(this));
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(TmailResources.layout.tao_item_big_img, this);
        //与普通商品项宽高相同
        setLayoutParams(new RelativeLayout.LayoutParams(ItemSizeUtils.getItemWidth(context), ItemSizeUtils.getItemHeight(context)));
        imageView = (ImageView) findView(TmailResources.id.image);
    }

    @Override
    public void bindDeal(@NonNull Deal deal) {
        // A null deal, a null configInfo or an empty gridPic all pass an empty string to the
        // loader instead of a picture address.
        String gridPic = (deal != null && deal.configInfo != null && !TextUtils.isEmpty(deal.configInfo.gridPic)) ? deal.configInfo.gridPic : "";
        ImageLoader.loadImage(imageView, gridPic, true);
    }
}
