/*
 * Inflates a deal list item and sets the height of its image container from the screen width. The
 * context must be an Activity, because it is cast and kept for the screen helper calls.
 */
package com.fenlezo.tao800.share.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

public class BoutiqueNoticeItemLayout extends LinearLayout {

    public Activity activity;
    public RelativeLayout dealImageLayout;

    public BoutiqueNoticeItemLayout(Context context) {
        super(context);
        initViews(context);
    }

    public BoutiqueNoticeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Throws ClassCastException when the view is inflated with a context that is not an
        // Activity.
        activity = (Activity) context;
        LayoutInflater.from(getContext()).inflate(R.layout.item_notice_deal_list, this);
        ScreenUtil.getScreenDensity(activity);
        dealImageLayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
        // The height is set right after inflation, before the first layout pass.
        dealImageLayout.getLayoutParams().height = getImageHeight();
        ImageView remindIconNor = (ImageView) findViewById(R.id.iv_remind_nor);
        ImageView remindIconSel = (ImageView) findViewById(R.id.iv_remind_sel);
        dealImageLayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
        ImageView dealImage = (ImageView) findViewById(R.id.iv_deal_pic);
        ImageView dealImageTop = (ImageView) findViewById(R.id.iv_top_tab);
        TextView remindTime = (TextView) findViewById(R.id.tv_remind_time);
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView curPrice = (TextView) findViewById(R.id.tv_curprice);
        TextView originalPrice = (TextView) findViewById(R.id.tv_detail_original_price);
        TextView storeName = (TextView) findViewById(R.id.tv_store_name);
        RelativeLayout couponInfoLayout = (RelativeLayout) findViewById(R.id.coupon_info_layout);
    }


    /**
     * Loads the display metrics first if the screen width is still 0. It halves the width left
     * after 15 dp, then scales by 244/224, and integer division truncates at each step. Example:
     * width 1080 and a 15 dp value of 45 give (1080 - 45) / 2 = 517, then 517 * 244 / 224 = 563.
     */
    public final int getImageHeight() {
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(activity);
        }
        return (ScreenUtil.WIDTH - ScreenUtil.dip2px(activity, 15.0F)) / 2 * 244 / 224;
    }

}
