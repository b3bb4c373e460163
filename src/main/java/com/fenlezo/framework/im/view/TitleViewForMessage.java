/*
 * Builds the title bar for a chat with a shop. It shows the contact name, an online-status text, a
 * button to enter the shop and optional seller statistics. init() inflates the layout into this
 * view and caches the child views; it is called from the constructor and can be overridden, so a
 * subclass can inflate another layout into the same protected fields. setTitleWidth caps the name
 * using measureImage, which needs laid-out views. The context must be an Activity, since
 * measureImage and the right-side click handler cast it.
 */
package com.fenlezo.framework.im.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.im.domain.MessageContact;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.faceAc.UserMessageCenterActivity;

public class TitleViewForMessage extends RelativeLayout {

    protected TextView tv_title_name;
    protected TextView tv_online;
    protected TextView tv_line;
    protected RelativeLayout right_lin;
    protected TextView message_con;
    protected TextView message_end;
    protected LinearLayout mStatusLayout;
    private LinearLayout mSellerRate;
    private TextView mOnlineRate;
    private TextView mOnlineValue;
    private TextView mReplyRate;
    private TextView mReplyValue;
    private TextView mGoodCommentRate;
    private TextView mGoodCommentValue;
    private TextView mAvgRespondTime;
    private TextView mAvgRespondValue;

    public TitleViewForMessage(Context context) {
        super(context);
        init();
    }

    protected void init() {
        // Inflating with this view as root attaches the layout's children directly to this
        // RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.im_message_title, this);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_online = findViewById(R.id.tv_online);
        tv_line = findViewById(R.id.tv_line);
        right_lin = findViewById(R.id.right_lin);
        message_end = findViewById(R.id.message_end);
        message_end.setText("进店");
        mStatusLayout = findViewById(R.id.mid_lin_v2);
        mSellerRate = findViewById(R.id.ll_seller_rate);
        mOnlineRate = findViewById(R.id.tv_seller_online);
        mOnlineValue = findViewById(R.id.tv_seller_online_value);
        mReplyRate = findViewById(R.id.tv_seller_reply);
        mReplyValue = findViewById(R.id.tv_seller_reply_value);
        mGoodCommentRate = findViewById(R.id.tv_seller_good);
        mGoodCommentValue = findViewById(R.id.tv_seller_good_value);
        mAvgRespondTime = findViewById(R.id.tv_seller_respond);
        mAvgRespondValue = findViewById(R.id.tv_seller_respond_value);
    }

    public void setRight_linGone() {
        right_lin.setVisibility(View.GONE);
    }

    public void setmessage_con(int con) {
    }

    /**
     * A null name leaves the current text unchanged.
     */
    public void setName(String con) {
        if (con != null) {
            tv_title_name.setText("" + con);
        }
    }

    /**
     * Call after layout: before that getWidth returns 0, so nothing is capped. The name is
     * narrowed to the limit only when it already reaches it; it is made visible in either case.
     */
    public void setTitleWidth() {
        final int textViewMaxWidth = measureImage();
        if (tv_title_name.getWidth() >= textViewMaxWidth) {
            final LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv_title_name.getLayoutParams();
            param.width = textViewMaxWidth;
            tv_title_name.setLayoutParams(param);
        }
        tv_title_name.setVisibility(View.VISIBLE);
    }

    protected int measureImage() {
        // ScreenUtil.WIDTH is filled from the activity's display the first time it is read as 0.
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay((Activity) getContext());
        }
        // For example, a 1080 px screen, 69 dp converting to 207 px and a 300 px status layout
        // give 1080 - 207 - 300 - 1 = 572 px.
        return ScreenUtil.WIDTH - ScreenUtil.dip2px(getContext(), 69) - mStatusLayout.getWidth() - 1;
    }

    public void setonline(String is) {
        tv_online.setText(is);
        // The three known status strings each pick a colour; any other value, including null, gets
        // the offline colour.
        if ("在线".equals(is)) {
            tv_online.setTextColor(Application.getInstance().getResources().getColor(R.color.im_status_online));
        } else if ("忙碌".equals(is)) {
            tv_online.setTextColor(Application.getInstance().getResources().getColor(R.color.im_status_busy));
        } else if ("离线".equals(is)) {
            tv_online.setTextColor(Application.getInstance().getResources().getColor(R.color.im_status_offline));
        } else {
            tv_online.setTextColor(Application.getInstance().getResources().getColor(R.color.im_status_offline));
        }
    }

    /**
     * Only the contact's presence is checked, none of its fields are read. A click opens the
     * message center and finishes the current activity, closing this chat screen.
     */
    public void setRightViewOnclickListener(final MessageContact messageContact) {
        if (messageContact != null) {
            right_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserMessageCenterActivity.invoke((Activity) getContext());
                    ((Activity) getContext()).finish();
                }
            });
        }
    }

    public void setMessageConOnClickListener(OnClickListener onClickListener) {
        message_end.setOnClickListener(onClickListener);
    }

    /**
     * Each statistic is shown only when it is above the invalid marker, and the panel appears if
     * any one is. Views are only ever made visible here, so a later call with lower values leaves
     * earlier ones shown.
     */
    public void setSellerRate(int onlineRate, int replyRate, int goodRate,
                              long responseTime, int invalid) {
        if (onlineRate > invalid || replyRate > invalid
                || goodRate > invalid || responseTime > invalid) {
            mSellerRate.setVisibility(View.VISIBLE);
            if (onlineRate > invalid) {
                mOnlineRate.setVisibility(View.VISIBLE);
                mOnlineValue.setVisibility(View.VISIBLE);
                mOnlineValue.setText(onlineRate + "% ");
            }
            if (replyRate > invalid) {
                mReplyRate.setVisibility(View.VISIBLE);
                mReplyValue.setVisibility(View.VISIBLE);
                mReplyValue.setText(replyRate + "% ");
            }
            if (goodRate > invalid) {
                mGoodCommentRate.setVisibility(View.VISIBLE);
                mGoodCommentValue.setVisibility(View.VISIBLE);
                mGoodCommentValue.setText(goodRate + "% ");
            }
            if (responseTime > invalid) {
                mAvgRespondTime.setVisibility(View.VISIBLE);
                mAvgRespondValue.setVisibility(View.VISIBLE);
                // The response time is treated as seconds: 2000 shows ">30分钟", while 150 shows
                // 150/60 = 2 minutes, with the remainder dropped.
                if (responseTime > 1800) {
                    mAvgRespondValue.setText(">30分钟");
                } else {
                    mAvgRespondValue.setText((responseTime / 60) + "分钟");
                }
            }
        }
    }


}
