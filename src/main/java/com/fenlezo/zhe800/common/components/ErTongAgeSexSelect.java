/*
 * Inflates a layout with an age label, a sex label and a divider, and turns taps on the two labels
 * into string keys for up to two listeners. An age tap sends "age" to clickCallBack and then
 * "age_top" to clickCallBackTop, and a sex tap sends "sex" then "sex_top"; a listener left null is
 * skipped. Label text, selected state and divider visibility are all set by the owner, and a tap
 * changes none of them.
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
import unnamed.ViewIdResources;
import unnamed.LayoutRes;

/**
 * 年龄和性别选择View 按钮两个位置
 */
@Deprecated
public class ErTongAgeSexSelect extends RelativeLayout implements View.OnClickListener {
    /**
     * Assigned in initView, which both constructors call, so every setter and getter below relies
     * on it having run.
     */
    public TextView ageView;
    public TextView lineView;
    public TextView sexView;
    /**
     * Second listener, told after clickCallBack, with the same key plus a "_top" suffix.
     */
    public ClickCallBack clickCallBackTop;
    public ClickCallBack clickCallBack;

    public ErTongAgeSexSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ErTongAgeSexSelect(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates straight into this view, so the ids below are found among its own children; only
     * the two labels get this view as their click listener, and the divider is looked up just to
     * toggle its visibility.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.ertongselectview, this);
        ageView = (TextView) findViewById(ViewIdResources.tv_age);
        sexView = (TextView) findViewById(ViewIdResources.tv_sex);
        lineView = (TextView) findViewById(ViewIdResources.tv_line);

        ageView.setOnClickListener(this);
        sexView.setOnClickListener(this);

    }

    public void setAgeText(String ageString) {
        ageView.setText(ageString);
    }

    public void setSexText(String sexString) {
        sexView.setText(sexString);
    }

    public String getAgeText() {
        return ageView.getText().toString();
    }

    public String getSexText() {
        return sexView.getText().toString();
    }

    public void setClickCallBackTop(ClickCallBack clickCallBackTop1) {
        this.clickCallBackTop = clickCallBackTop1;
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Dispatches by view id, and any other id produces no callback; within each branch the plain
     * listener always runs before the top one.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIdResources.tv_age) {
            if (clickCallBack != null) {
                LogUtil.d("hzm", "click age ");
                clickCallBack.callBack("age");
            }
            if (clickCallBackTop != null) {
                clickCallBackTop.callBack("age_top");
            }
        } else if (view.getId() == ViewIdResources.tv_sex) {
            if (clickCallBack != null) {
                clickCallBack.callBack("sex");
            }
            if (clickCallBackTop != null) {
                clickCallBackTop.callBack("sex_top");
            }
        }
    }

    /**
     * Only sets the label's selected flag; taps never touch it, so the owner must keep it in step
     * with its own choice.
     */
    public void setSexTextSelect(boolean b) {
        sexView.setSelected(b);
    }

    public void setAgeTextSelect(boolean b) {
        ageView.setSelected(b);
    }

    /**
     * GONE also frees the divider's space in the layout, unlike INVISIBLE.
     */
    public void setLineGone() {
        lineView.setVisibility(View.GONE);
    }

    public void setLineVisible() {
        lineView.setVisibility(View.VISIBLE);
    }
}
