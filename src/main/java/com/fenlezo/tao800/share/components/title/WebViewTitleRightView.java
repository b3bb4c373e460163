/*
 * Parses a JSON string and adds one clickable child per entry of its array: an image loaded from
 * the entry's icon URL, or a small text label when there is no icon. The children sit
 * right-aligned in a horizontal row. setView drives the loop and slideDetailView builds each
 * child. A click forwards the entry's behavior string to nativeCallBackJs, but only when that
 * string is non-empty and the context is a DealCommonWebViewActivity6_w3. Every constructor chains
 * to the three-argument one, which stores the context before initLayout applies the row layout.
 */
package com.fenlezo.tao800.share.components.title;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.ImageLoadHelper;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.StringUtil;

/**
 * Right-hand buttons of a web page title bar, built from a JSON description.
 */
public class WebViewTitleRightView extends LinearLayout {
    /**
     * Set in the constructor. setView does nothing while it is null, and click handlers check its
     * runtime type before calling back.
     */
    public Context context;

    public WebViewTitleRightView(Context context) {
        this(context, null);
    }

    public WebViewTitleRightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewTitleRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout();
    }

    public final void initLayout() {
        // Full width with right gravity pushes every child against the right edge, so the last
        // entry in the array ends up rightmost.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        setLayoutParams(lp);
    }

    /**
     * Null or empty data, a missing array or an empty array all return without adding views. Parse
     * or element errors are caught and printed, so children built before the failure stay in
     * place. Each call adds views without removing earlier ones.
     */
    public void setView(String data) {
        if (context == null) {
            return;
        }
        try {
            if (!StringUtil.isNullString(data)) {
                JsonObjectWrapper object = new JsonObjectWrapper(data);
                String direction = object.optString("direction");
                JsonArrayWrapper array = object.optJSONArray("bottons");
                if (array == null)
                    return;
                int size = array.length();
                if (size <= 0)
                    return;
                for (int i = 0; i < size; i++) {
                    // Only the final index is flagged: with size 3, i = 2 passes true and i = 0
                    // and 1 pass false.
                    slideDetailView(array.getObject(i), size - 1 == i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A non-empty icon wins over text, and an entry with neither adds nothing. The behavior string
     * is final so both click listeners can capture it.
     */
    private void slideDetailView(final JsonObjectWrapper jsonObject, boolean isLastItem) {
        String icon = jsonObject.optString("icon");
        String text = jsonObject.optString("text");
        final String behaivor = jsonObject.optString("behavior");
        // Only the right margin is set: 20dp after the last entry and 15dp between the others.
        int margin = isLastItem ? ScreenUtil.dip2px(context, 20) : ScreenUtil.dip2px(context, 15);
        if (!TextUtils.isEmpty(icon)) {
            // The icon is a fixed 22 x 22 dp square, however large the loaded image is.
            LayoutParams lp = new LayoutParams(ScreenUtil.dip2px(context, 22), ScreenUtil.dip2px(context, 22));
            lp.setMargins(0, 0, margin, 0);
            ImageView imageView = ImageLoadHelper.createImageView(context, lp);
            ImageLoadHelper.setImageUrl(imageView, icon);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(behaivor) && context instanceof DealCommonWebViewActivity6_w3) {
                        ((DealCommonWebViewActivity6_w3) context).nativeCallBackJs(behaivor);
                    }
                }
            });
            addView(imageView);
        } else if (!TextUtils.isEmpty(text)) {
            TextView textTv = new TextView(context);
            // Matching the parent height, together with center gravity, keeps the label vertically
            // aligned with icon siblings.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, margin, 0);
            textTv.setLayoutParams(lp);
            textTv.setGravity(Gravity.CENTER);
            textTv.setTextSize(12);
            textTv.setText(text);
            textTv.setTextColor(context.getResources().getColor(R.color.v_text_color_54));
            textTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(behaivor) && context instanceof DealCommonWebViewActivity6_w3) {
                        ((DealCommonWebViewActivity6_w3) context).nativeCallBackJs(behaivor);
                    }
                }
            });
            addView(textTv);
        }

    }
}
