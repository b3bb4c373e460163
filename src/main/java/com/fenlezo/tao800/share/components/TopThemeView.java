/*
 * A strip of two theme images that stays hidden until setSwitch(1) is called. Clicking either
 * image opens a web page built from the matching entry in banners. onMeasure derives the strip's
 * height from its width.
 */
package com.fenlezo.tao800.share.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.framework.models.Banner;

import java.util.List;

import unnamed.CommonUtils;

@NBSInstrumented
public class TopThemeView extends LinearLayout implements View.OnClickListener {

    public Activity activity;
    /**
     * Filled by the caller. Index 0 feeds the first image and index 1 the second, so it must hold
     * at least two entries before either image is clicked.
     */
    public List<Banner> banners;

    public TopThemeView(Context context) {
        super(context);
        initView(context);
    }

    public TopThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // The constructor context is cast to Activity, so the view can only be built inside an
        // Activity; the same reference later starts the web view.
        activity = (Activity) context;
        LayoutInflater.from(activity).inflate(R.layout.include_one_level_classification_theme, this);
        ImageView iv_theme1 = findViewById(R.id.iv_theme1);
        ImageView iv_theme2 = findViewById(R.id.iv_theme2);
        iv_theme1.setOnClickListener(this);
        iv_theme2.setOnClickListener(this);
        // Starts hidden; only setSwitch(1) shows it.
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_theme1:
                // The wapUrl gets the "bottom" suffix through CommonUtils.appendSuffix before the
                // page opens with the banner title.
                CommonWebViewActivity5_W2.invoke(activity, banners.get(0).title, CommonUtils.appendSuffix(banners.get(0).wapUrl, "bottom"));
                break;
            case R.id.iv_theme2:
                CommonWebViewActivity5_W2.invoke(activity, banners.get(1).title, CommonUtils.appendSuffix(banners.get(1).wapUrl, "bottom"));
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = getChildAt(0);
        if (view != null) {
            // Measuring the child with an unspecified height lets it report its width freely; only
            // that width is used below.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int viewWidth = view.getMeasuredWidth();
            // Height follows a 166:86 width-to-height ratio of the first child, plus the padding
            // on top and bottom. For example, width 332 gives 172 + 2 * padding. The width is the
            // one just measured, so the first pass already gets the full height.
            int viewHeight = 86 * viewWidth / 166 + getResources().getDimensionPixelSize(R.dimen.theme_around_padding) * 2;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param status 1:开启  0:关闭
     */
    public void setSwitch(int status) {
        // Any status other than 1 or 0 leaves the visibility as it was.
        if (status == 1)
            setVisibility(View.VISIBLE);
        else if (status == 0)
            setVisibility(View.GONE);
    }

}
