/*
 * A white 13sp label on a mostly opaque red rounded box. It starts hidden, and showTip only
 * changes its text, so making it visible is up to the caller.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Tip shown on top of the home feed, e.g. how many deals are new today.
 */
public class NewIncreasedTipView extends TextView {

    public NewIncreasedTipView(Context context) {
        this(context, null);
    }

    public NewIncreasedTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The padding is 8dp on the left and right and half that above and below; half of it (4dp)
        // is also the corner radius.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CCE11010"));
        background.setCornerRadius(padding / 2f);
        setBackgroundDrawable(background);
        // The view is gone until shown, so it takes no room in the feed before then.
        setVisibility(GONE);
    }

    public void showTip(String tip) {
        setText(tip);
    }
}
