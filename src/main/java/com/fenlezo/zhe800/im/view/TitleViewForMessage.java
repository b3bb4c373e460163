package com.fenlezo.zhe800.im.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * Title bar of the IM chat screens: back button, contact name, online state and a right-hand
 * action area. Subclasses inflate another layout in initView and fill the same fields.
 */
public class TitleViewForMessage extends RelativeLayout {

    public TextView titleName;
    public TextView onlineText;
    public RelativeLayout rightLayout;
    public TextView endMessageText;
    public ImageView backImage;

    public TitleViewForMessage(Context context) {
        super(context);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_message_title, this);
        titleName = (TextView) findViewById(R.id.tv_title_name);
        onlineText = (TextView) findViewById(R.id.tv_online);
        rightLayout = (RelativeLayout) findViewById(R.id.right_lin);
        endMessageText = (TextView) findViewById(R.id.message_end);
        backImage = (ImageView) findViewById(R.id.title_back_iv);
    }

    public ImageView getIv_back() {
        return backImage;
    }

    public void setName(String name) {
        if (name != null && titleName != null) {
            titleName.setText(name);
        }
    }

    /** Colours the state text: online, busy, anything else (null included) as offline. */
    public void setonline(String online) {
        if (onlineText == null) {
            return;
        }
        onlineText.setText(online);
        int color;
        if ("在线".equals(online)) {
            color = R.color.im_status_online;
        } else if ("忙碌".equals(online)) {
            color = R.color.im_status_busy;
        } else {
            color = R.color.im_status_offline;
        }
        onlineText.setTextColor(getResources().getColor(color));
    }

    /** The right-hand area (shop entry) takes the click. */
    public void setMessageConOnClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRight_linGone() {
        rightLayout.setVisibility(GONE);
    }
}
