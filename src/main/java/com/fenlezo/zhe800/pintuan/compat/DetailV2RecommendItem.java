/*
 * One recommendation card, an image above a title. setContainerSize stores the card width and
 * reads itemGap. bindData then sets the title text and colour, sizes the image to a square of
 * containerSize minus itemGap, and loads the picture either rounded or plain. setContainerSize has
 * to come first, because both sizes start at 0.
 */
package com.fenlezo.zhe800.pintuan.compat;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ViewIdResources;
import unnamed.LayoutRes;
import unnamed.CommonUtils2;
import unnamed.ImageLoadHelper;
import unnamed.DimenResources;

public class DetailV2RecommendItem extends LinearLayout {

    public ImageView imageView;
    public TextView titleView;
    public int containerSize;
    public Context context;
    public int itemSize;
    public int itemGap;

    public DetailV2RecommendItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    public DetailV2RecommendItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutRes.pintuan_layer_recommend_item, this);

        imageView = (ImageView) findViewById(ViewIdResources.image);
        titleView = (TextView) findViewById(ViewIdResources.tv_title);
    }

    /**
     * For example, a 332-px container with a 24-px gap gives a 308 x 308 image. An empty or null
     * icon leaves the image unloaded.
     */
    public void bindData(String title, String icon, int color, boolean isRound) {
        titleView.setText(title);
        titleView.setTextColor(color);
        itemSize = containerSize - itemGap;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        layoutParams.width = containerSize - itemGap;
        layoutParams.height = itemSize;
        imageView.setLayoutParams(layoutParams);

        // Any exception from parsing or loading the icon is caught and dropped, leaving the image
        // as it was with the title already set.
        try {

            if (!CommonUtils2.isEmptyOrNull(icon)) {
                if (isRound) {
                    int borderSize = getContext().getResources().getDimensionPixelOffset(DimenResources.pintuan_detail_recommend_item_border);
                    ImageLoadHelper.setRoundedImage(imageView, Uri.parse(icon), borderSize);
                } else {
                    ImageLoadHelper.setImageUrl(imageView, icon);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Reads the same gap dimension as the scroll view, so the card image is one gap narrower than
     * the card.
     */
    public void setContainerSize(int width) {
        containerSize = width;
        itemGap = getResources().getDimensionPixelSize(DimenResources.pintuan_brand_sale_item_gap_horizontal);
    }
}
