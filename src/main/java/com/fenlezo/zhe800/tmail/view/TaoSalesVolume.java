/*
 * A single-line text label meant to share a horizontal LinearLayout equally with its siblings,
 * with a checked state shown only through its text color. All three constructors chain to the last
 * one, which keeps the context and applies the fixed styling.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ColorRes;

public class TaoSalesVolume extends TextView {

    public Context context;

    public TaoSalesVolume(Context context) {
        this(context, null);
    }

    public TaoSalesVolume(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaoSalesVolume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupView();
    }


    public final void setupView() {
        // Zero width with weight 1 lets a horizontal LinearLayout split its width evenly among
        // such labels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        setTextSize(14);
        setTextColor(Color.parseColor("#595758"));
        setSingleLine(true);
        setGravity(Gravity.CENTER);
    }


    /**
     * Swaps between two color resources read through the context kept by the constructor; size,
     * gravity and the single-line setting are left as set up.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            setTextColor(context.getResources().getColor(ColorRes.search_filter_red));
        } else {
            setTextColor(context.getResources().getColor(ColorRes.search_filter_text));
        }
    }
}
