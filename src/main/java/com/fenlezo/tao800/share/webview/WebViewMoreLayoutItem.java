/*
 * Builds one row of the web view's "more" menu from a JSON item and reports taps to a listener.
 * The constructor inflates the row layout, binds its views and immediately fills the icon and
 * label from the item's icon and label keys. A tap records a tracking event with the position
 * type, the item's index and the model id, and then passes the item's checkLogin flag and scheme
 * to the listener.
 */
package com.fenlezo.tao800.share.webview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlezo.tao800.R;

import unnamed.EventTracker;
import unnamed.JsonObjectWrapper;
import unnamed.ImageLoader;
import unnamed.PreferenceUtil;

public class WebViewMoreLayoutItem extends LinearLayout {


    @BindView(R.id.item_icon)
    ImageView itemIcon;
    @BindView(R.id.item_label)
    TextView itemLabel;
    @BindView(R.id.item_label_red_point)
    ImageView itemLabelRedPoint;
    @BindView(R.id.item_bottom_line)
    View itemBottomLine;

    private Context mContext;

    private JsonObjectWrapper pageItem;
    private String posType;
    private String model_id;

    /**
     * 点击事件
     */
    public interface moreItmClickListener {
        void onItemClick(boolean needLogin, String scheme);
    }

    private moreItmClickListener mListener;

    /**
     * The listener is read at tap time, so it can be set after construction; when none is set,
     * taps are still tracked but go nowhere.
     */
    public void setOnMoreItemClickListener(moreItmClickListener listener) {
        mListener = listener;
    }

    public WebViewMoreLayoutItem(final Context context, JsonObjectWrapper jsonObjectWrapper, String posType, boolean showBottomLine, String model_id) {
        super(context);
        this.mContext = context;
        this.pageItem = jsonObjectWrapper;
        this.posType = posType;
        this.model_id = model_id;
        initView(showBottomLine);
    }


    private void initView(boolean showBottomLine) {
        LayoutInflater.from(getContext()).inflate(R.layout.layer_webview_more_layout_item, this);
        ButterKnife.bind(this);

        if (showBottomLine)
            itemBottomLine.setVisibility(View.VISIBLE);
        else
            itemBottomLine.setVisibility(View.GONE);

        ImageLoader.getInstance().displayImage(pageItem.getString("icon"), itemIcon);
        itemLabel.setText(pageItem.getString("label"));
        // The red dot shows only for items whose scheme starts with this fixed prefix while the
        // stored message count is above 0.
        if (pageItem.getString("scheme").startsWith("zhe800://m.zhe800.com/mid/account/mcenter")
                && PreferenceUtil.getInt("current_message_count") > 0) {
            itemLabelRedPoint.setVisibility(View.VISIBLE);
        } else {
            itemLabelRedPoint.setVisibility(View.GONE);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(posType, posType, "titlebar", pageItem.getString("index"), model_id, "", "", PreferenceUtil.getString("webview_more_layout_dadian_last_pos_value"));
                if (mListener != null) {
                    // checkLogin defaults to false when the item lacks that key.
                    mListener.onItemClick(pageItem.getBoolean("checkLogin", false), pageItem.getString("scheme"));
                }
            }
        });
    }
}
