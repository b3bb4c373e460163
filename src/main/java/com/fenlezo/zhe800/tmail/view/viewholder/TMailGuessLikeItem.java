/*
 * "Guess you like" grid cell: a titled panel with up to three preview images and a "more" icon
 * tinted to the title color. Clicks go to a TMailDealClickHandler whose model name and indexes are
 * overridden with fixed values. bindDeal reads all content and colors from the deal's guessLike
 * data.
 */
package com.fenlezo.zhe800.tmail.view.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.tmail.model.TMailDeal;

import unnamed.ColorUtil;
import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.ImageLoader2;
import unnamed.LayoutIds;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.TMailDealClickHandler;

/**
 * 老格子 猜你喜欢
 */
public class TMailGuessLikeItem extends TMailItem {

    public TextView titleView;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView moreImage;
    public View itemLayout;
    public TMailGuessLikeItem(Context context) {
        super(context);
        setOnClickListener(new TMailDealClickHandler(this){
            @Override
            public String getModelName() {
                // Fixed values replace the handler's own: model name "opmodule", model index "2",
                // item index "1".
                return "opmodule";
            }
            @Override
            public String getModelIndex() {
                return "2";
            }
            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.tmail_item_guesss_like,this);
        itemLayout = findView(ResourceIds2.itemLayout);
        titleView = findView(ResourceIds2.titleTv);
        moreImage = findView(ResourceIds2.imgMore);
        image1 = findView(ResourceIds2.img1);
        image2 = findView(ResourceIds2.img2);
        image3 = findView(ResourceIds2.img3);
    }

    public void bindDeal(TMailDeal tMailDeal) {
        // White and gray are passed as the defaults for the background and title colors.
        itemLayout.setBackgroundColor(ColorUtil.parseColor(tMailDeal.guessLike.bg_color,Color.WHITE));
        int color = ColorUtil.parseColor(tMailDeal.guessLike.title_color,Color.GRAY);
        titleView.setTextColor(color);
        // 点击更多
        Drawable drawable = getResources().getDrawable(ResourceIds.tmail_more).mutate();
        moreImage.setImageDrawable(tintDrawable(drawable,color));
        titleView.setText(tMailDeal.guessLike.title);
        // Only the first three images are used; slots past the list size are not loaded here and
        // keep what they showed before.
        int needSize = tMailDeal.guessLike.images.size();
        if(needSize > 0) ImageLoader2.loadImage(image1, tMailDeal.guessLike.images.get(0), true);
        if(needSize > 1) ImageLoader2.loadImage(image2, tMailDeal.guessLike.images.get(1), true);
        if(needSize > 2) ImageLoader2.loadImage(image3, tMailDeal.guessLike.images.get(2), true);
    }

    public final Drawable tintDrawable(Drawable drawable,int color){
        // The tint is applied to the wrapper returned by DrawableCompat.wrap, so callers must use
        // the returned drawable, not the one passed in.
        Drawable drawableWrapper = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawableWrapper,color);
        return drawableWrapper;
    }

}
