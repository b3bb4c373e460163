/*
 * Sets up a horizontal LinearLayout that wraps its content and draws the popup background
 * drawable; both constructors route through initStyle, so every instance gets this styling at
 * creation.
 */
package com.fenlezo.zhe800.common.share.components.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.DrawableIds8;

public class PopupContainer extends LinearLayout {

    public PopupContainer(Context context) {
        this(context, null);
    }

    public PopupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public final void initStyle() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(DrawableIds8.popup_bg);
        setOrientation(LinearLayout.HORIZONTAL);
    }

}
