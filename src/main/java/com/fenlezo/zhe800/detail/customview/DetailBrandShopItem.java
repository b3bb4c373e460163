/*
 * Builds a vertical tile in code, centred, with 5dp side padding. It holds a 90dp square image
 * and, under it, a red single-line price and a grey struck-through original price. The texts are
 * set through the setters. The image comes either from a url through ImageLoader or from a
 * resource id.
 */
package com.fenlezo.zhe800.detail.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ImageLoader;

/**
 * One tile in the brand/shop product row of the detail page: the product image, the price and the
 * struck-through original price. The trailing "more" tile shows only an image.
 */
public class DetailBrandShopItem extends LinearLayout {
    private final ImageView image;
    private final TextView price;
    private final TextView orgPrice;

    public DetailBrandShopItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Sizes are given in dp and converted to pixels by density; for example, at density 2 the
        // image is 180 px square and the side padding is 10 px.
        float density = context.getResources().getDisplayMetrics().density;
        int side = (int) (90 * density);
        int gap = (int) (5 * density);
        setPadding(gap, 0, gap, 0);

        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(side, side));

        price = new TextView(context);
        price.setTextColor(Color.parseColor("#E5003E"));
        price.setTextSize(13);
        price.setSingleLine(true);
        addView(price, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        orgPrice = new TextView(context);
        orgPrice.setTextColor(Color.parseColor("#999999"));
        orgPrice.setTextSize(11);
        orgPrice.setSingleLine(true);
        // ORs the strike-through flag into the paint's current flags instead of replacing them, so
        // flags the TextView already set, such as anti-aliasing, stay on.
        orgPrice.setPaintFlags(orgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        addView(orgPrice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImg(String url) {
        ImageLoader.load(image, url);
    }

    public void setImg(int resId) {
        image.setImageResource(resId);
    }

    public void setPrice(String text) {
        price.setText(text);
    }

    public void setmOrgprice(String text) {
        orgPrice.setText(text);
    }
}
