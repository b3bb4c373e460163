/*
 * A topic-page header that inflates its layout and sizes the topic image to full screen width at a
 * 25:72 height ratio. It offers setters for the description text and the image URL. setTopicImage
 * also makes the image container visible, since loading an image implies it should be shown.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.ImageLoader;

public class SpecialTopicHeaderLayout extends LinearLayout {
    public RelativeLayout imageContainer;
    public ImageView topicImage;
    public TextView topicDesc;

    public SpecialTopicHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public SpecialTopicHeaderLayout(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layer_special_topic_header, this);

        imageContainer = (RelativeLayout) findViewById(R.id.layer_special_topic_image);
        topicImage = (ImageView) findViewById(R.id.iv_special_topic);
        int screenWidth = ScreenUtil.getWidth();
        // Uses integer division, so the result is already truncated before Math.round. For
        // example, a 1000 px wide screen gives 25000 / 72 = 347.
        int maxHeight = Math.round(screenWidth * 25 / 72);
        // Edits the params assigned by the inflated layout in place. This requires topicImage to
        // be a direct child of a RelativeLayout in that layout, or the cast fails.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topicImage.getLayoutParams();
        lp.width = screenWidth;
        lp.height = maxHeight;

        topicDesc = (TextView) findViewById(R.id.tv_special_topic);
    }

    public void setTopicDes(String des) {
        topicDesc.setText(des);
    }


    public void setTopicImage(final String imageUrl) {
        imageContainer.setVisibility(View.VISIBLE);
        // Shows default_img_banner as the placeholder while the image at the URL loads into
        // topicImage.
        ImageLoader.getInstance().loadImage(imageUrl, topicImage, R.drawable.default_img_banner);
    }
}
