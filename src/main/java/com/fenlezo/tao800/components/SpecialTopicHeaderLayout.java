/*
 * Builds a topic header from a full-width banner image and a description text. The banner is sized
 * once at creation and filled later by setTopicImage, while hideImageView hides both views.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;

public class SpecialTopicHeaderLayout extends LinearLayout {
    private Context mContext;
    private TextView mTopicTv;
    private ImageView mTopicIv;
    private RelativeLayout mTopImageLayer;

    public SpecialTopicHeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public SpecialTopicHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.layer_special_topic_header,this);
        mTopImageLayer = (RelativeLayout) findViewById(R.id.layer_special_topic_image);
        mTopicIv = (ImageView) findViewById(R.id.iv_special_topic);

        // Relies on ScreenUtil.WIDTH already being set; with 0, both sizes come out as 0. Integer
        // arithmetic keeps a 72:25 ratio, so 1080 wide gives 1080 * 25 / 72 = 375 high, and
        // Math.round has nothing left to round.
        int bannerWidth = ScreenUtil.WIDTH;
        int bannerHeight = Math.round(bannerWidth * 25 / 72);//重新计算Banner的高度
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTopicIv.getLayoutParams();
        lp.width = bannerWidth;
        lp.height = bannerHeight;

        mTopicTv = (TextView) findViewById(R.id.tv_special_topic);
    }

    public void setTopicDes(String topicDes){
        mTopicTv.setText(topicDes);
    }

    /**
     * Shows the image layer and loads the banner with img_default_banner as the placeholder.
     */
    public void setTopicImage(String imageUrl){
        mTopImageLayer.setVisibility(VISIBLE);
        Image13lLoader.getInstance().loadImage(imageUrl, mTopicIv, R.drawable.img_default_banner);
    }

    /**
     * Hides the two views but leaves the image layer's own visibility as it was.
     */
    public void hideImageView(){
        mTopicIv.setVisibility(GONE);
        mTopicTv.setVisibility(GONE);
    }

}
