/*
 * Base for selection views. It holds the ClickCallBack that subclasses report taps to, and leaves
 * subclasses to set button states from flags or from a code.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.ClickCallBack;

/**
 * 自定义选择视图基类
 */
public abstract class CustomSelectView extends RelativeLayout {

    public ClickCallBack clickCallBack;

    public CustomSelectView(Context context) {
        super(context);
    }

    public CustomSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setButtonSelectedStatus(boolean... status);

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public abstract void setSelectedAll(int index);
}
