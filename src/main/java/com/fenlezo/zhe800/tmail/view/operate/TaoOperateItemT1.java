/*
 * One icon-and-caption cell of an operation strip, sized to a fraction of the screen width. The
 * owner calls layoutItem to size it, setOperate to bind the image, caption and click handler, and
 * the setters for the tracking fields; the handler reads those fields only when tapped, so they
 * may be set after setOperate. A tap opens the module's native URL if present, otherwise its
 * value, and then reports the click.
 */
package com.fenlezo.zhe800.tmail.view.operate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.tmail.model.Operate;

import unnamed.DensityUtil2;
import unnamed.ExposeTracker2;
import unnamed.ImageLoadHelper;
import unnamed.LayoutIds;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.StringUtil;

public class TaoOperateItemT1 extends LinearLayout {

    public Activity activity;
    public View itemView;
    public ImageView icon;
    public TextView descText;
    public String posType = "";
    public String posValue = "";
    public String modelIndex = "";

    public TaoOperateItemT1(Context context) {
        this(context, null);
    }

    public TaoOperateItemT1(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initView();
    }

    public void layoutItem(int size, int height) {
        DisplayMetrics dm = DensityUtil2.getDisplayMetrics(activity);
        int screenW = dm.widthPixels;

        // The cast requires itemView's layout params to be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        layoutParams.width = screenW / size;
        layoutParams.height = height;

        itemView.setLayoutParams(layoutParams);

        //icon高度
        int iconHeight = height * 40 / 84;

        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
        imgParams.height = iconHeight;
        imgParams.width = iconHeight;
        // The margins center the square icon: for a 1080 px screen, 4 cells and height 168, the
        // cell is 1080 / 4 = 270 wide, the icon 168 * 40 / 84 = 80, and each margin (1080 - 320) /
        // 8 = 95, so 95 + 80 + 95 fills the 270 px cell. Integer division may leave a pixel or two
        // unused.
        imgParams.leftMargin = (screenW - iconHeight * size) / (size * 2);
        imgParams.rightMargin = (screenW - iconHeight * size) / (size * 2);
        icon.setLayoutParams(imgParams);
    }

    public void initView() {
        inflate(activity, LayoutIds.tao_tag_operate_active_item, this);
        itemView = findViewById(ResourceIds2.tao_tag_operate_item);
        icon = (ImageView) findViewById(ResourceIds2.tao_tag_operate_active_img);
        descText = (TextView) findViewById(ResourceIds2.tao_tag_operate_active_text);
    }

    public void setDescText(String text) {
        // Text that StringUtil.isNullString flags leaves the previous caption in place; longer
        // text is cut to its first five chars, so "abcdefg" shows "abcde".
        if (!StringUtil.isNullString(text)) {
            if (text.length() > 5) {
                text = text.substring(0, 5);
            }
            descText.setText(text);
        }
    }

    public void setModel_index(String index) {
        modelIndex = index;
    }

    public void setDescTextColor(String colorString) {

        // An empty color string keeps the current color; one that Color.parseColor rejects falls
        // back to a fixed default.
        if (!StringUtil.isEmptyString(colorString)) {
            try {
                descText.setTextColor(Color.parseColor(colorString));
            } catch (Exception e) {
                descText.setTextColor(Color.parseColor("#2B2929"));
            }
        }

    }

    public void setOperate(final Operate.Module item, final int position) {
        ImageLoadHelper.setImageWithScaleAndPlaceholders(icon, item.getPic(),
                ImageView.ScaleType.FIT_XY, ResourceIds.default_icon_round, ResourceIds.default_icon_round);
        setDescText(item.getTitle());
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    // The native URL is preferred; the value is used only when no native URL is
                    // set, and nothing opens when both are missing. Tracking runs either way.
                    String nativeUrl = item.getNative_url();
                    if (!StringUtil.isNullString(nativeUrl)) {
                        SchemeHelper.startFromAllScheme(activity, item.getNative_url());
                    } else if (!StringUtil.isNullString(item.getValue())) {
                        SchemeHelper.startFromAllScheme(activity, item.getValue());
                    }
                }

                // The position arrives 1-based from TaoOperateT1; module name and source type are
                // fixed here instead of being read from the owner.
                ExposeTracker2.trackOperateClick(posType, posValue, "opmodule", String.valueOf(position), item.getId(),
                        modelIndex, "5");
            }
        });
    }

    public void setPos_type(String posType) {
        this.posType = posType;
    }

    public void setPos_value(String posValue) {
        this.posValue = posValue;
    }
}
