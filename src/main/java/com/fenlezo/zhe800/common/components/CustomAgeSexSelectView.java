/*
 * Two tappable labels, one for age and one for sex, with a divider line between them. They are
 * inflated from a layout and driven by setters for text, selected state and line visibility. Taps
 * on either label are forwarded as string keys to up to two callbacks, registered with
 * setClickCallBack and setClickCallBackTop.
 */
package com.fenlezo.zhe800.common.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.ClickCallBack;
import unnamed.LayoutRes9;
import unnamed.ViewIdResources2;

public class CustomAgeSexSelectView extends RelativeLayout implements View.OnClickListener {

    public TextView ageView;
    public TextView sexView;
    public TextView lineView;
    public ClickCallBack clickCallback;
    public ClickCallBack clickCallbackTop;

    public CustomAgeSexSelectView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomAgeSexSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Must run before any getter or setter, since they all read the cached views; both
     * constructors call it.
     */
    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes9.customselectview, this);
        ageView = (TextView) findViewById(ViewIdResources2.tv_age);
        sexView = (TextView) findViewById(ViewIdResources2.tv_sex);
        lineView = (TextView) findViewById(ViewIdResources2.tv_line);
        ageView.setOnClickListener(this);
        sexView.setOnClickListener(this);

        // A tap on this region only logs; it reaches neither callback.
        findViewById(ViewIdResources2.rl_custom_top_only).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("hzm-custom", "click top ");
            }
        });
    }

    public String getAgeText() {
        return ageView.getText().toString();
    }

    public String getSexText() {
        return sexView.getText().toString();
    }

    /**
     * A tap on the age label sends "age" to clickCallback and "age_top" to clickCallbackTop. The
     * sex label sends "sex" and "sex_top". Each callback is skipped when null, so both, one or
     * none may fire.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIdResources2.tv_age) {
            if (clickCallback != null) {
                LogUtil.d("hzm", "click age ");
                clickCallback.callBack("age");
            }

            if (clickCallbackTop != null)
                clickCallbackTop.callBack("age_top");

        } else if (view.getId() == ViewIdResources2.tv_sex) {
            if (clickCallback != null)
                clickCallback.callBack("sex");
            if (clickCallbackTop != null)
                clickCallbackTop.callBack("sex_top");
        }

    }

    public void setAgeText(String text) {
        ageView.setText(text);
    }

    public void setSexText(String text) {
        sexView.setText(text);
    }

    /**
     * Only sets the label's selected state; no callback fires.
     */
    public void setAgeTextSelect(boolean isSelect) {
        ageView.setSelected(isSelect);
    }

    public void setSexTextSelect(boolean isSelect) {
        sexView.setSelected(isSelect);
    }

    public void setLineGone() {
        lineView.setVisibility(View.GONE);
    }

    public void setLineVisible() {
        lineView.setVisibility(View.VISIBLE);
    }

    public void setClickCallBack(ClickCallBack clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setClickCallBackTop(ClickCallBack clickCallback) {
        this.clickCallbackTop = clickCallback;
    }

}
