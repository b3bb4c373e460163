/*
 * Builds one row of the web page "more" overlay from a JSON item. It shows the item's icon URL,
 * label, an optional bottom divider and a red dot. The red dot appears only for the message-center
 * scheme when the stored unread count is above zero. On tap it sends a click tracking event,
 * passes the item's checkLogin flag and scheme to the registered listener, then sends a
 * page-exchange statistic.
 */
package com.fenlezo.zhe800.common.share.utils.webview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

import unnamed.ExposeTracker2;
import unnamed.ImageLoadHelper;
import unnamed.JsonObjectWrapper;
import unnamed.LayoutRes9;
import unnamed.PageStatistics;
import unnamed.PreferenceUtil;
import unnamed.StatisticHelper2;
import unnamed.ViewIdResources2;

public class WebViewMoreLayoutItem extends LinearLayout {

    private ImageView icon;
    private TextView label;
    private String posType;
    private String statisticName;
    private ItemClickListener moreItemClickListener;
    private JsonObjectWrapper itemData;
    private View bottomLine;
    private ImageView redPoint;

    /**
     * The data must be non-null, since setupViews reads it right away; showBottomLine only
     * switches the divider between VISIBLE and GONE.
     */
    public WebViewMoreLayoutItem(Context context, JsonObjectWrapper data, String posType, boolean showBottomLine,String statisticName) {
        super(context);
        this.itemData = data;
        this.posType = posType;
        this.statisticName=statisticName;
        setupViews(showBottomLine);
    }

    private void setupViews(boolean showBottomLine) {
        // The layout is inflated with this row as its parent, so the findViewById lookups below
        // find the inflated children.
        LayoutInflater.from(getContext()).inflate(LayoutRes9.layer_webview_more_layout_item, this);
        icon = findViewById(ViewIdResources2.item_icon);
        label = findViewById(ViewIdResources2.item_label);
        redPoint = findViewById(ViewIdResources2.item_label_red_point);
        bottomLine = findViewById(ViewIdResources2.item_bottom_line);
        if (showBottomLine) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(GONE);
        }
        ImageLoadHelper.setImageUrl(icon, itemData.optString("icon"));
        label.setText(itemData.optString("label"));
        //只有 消息模块 显示小红点
        if (itemData.optString("scheme").startsWith("zhe800://m.zhe800.com/mid/account/mcenter") && PreferenceUtil.getInt("current_message_count") > 0) {
            redPoint.setVisibility(VISIBLE);
        } else {
            redPoint.setVisibility(GONE);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //网页更多浮层 点击跳转 统计
               ExposeTracker2.sendClickEvent(posType,posType,"titlebar","",statisticName,"","",PreferenceUtil.getString("webview_more_layout_dadian_last_pos_value"));
                // With no listener set, the tap does no navigation, but both statistics are still
                // sent.
                if (moreItemClickListener != null) {
                    // checkLogin falls back to false when the item has no such key.
                    moreItemClickListener.onItemClick(itemData.optBoolean("checkLogin", false), itemData.optString("scheme"));
                }
                //统计
                StatisticModel model = new StatisticModel();
                model.posType = posType;
                model.modelName =  itemData.optString("modelName");
                model.visitType = "page_exchange";
                // The static key is read from the current page model at tap time, not at
                // construction.
                model.staticKey = StatisticHelper2.getPageModel().staticKey;
                PageStatistics.sendWithReferInfo(model, 3);

            }
        });


    }

    /**
     * The listener is read on each tap, so it can be set or replaced after the row is built.
     */
    public void setOnMoreItemClickListener(ItemClickListener listener) {
        this.moreItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(boolean checkLogin, String scheme);
    }
}
