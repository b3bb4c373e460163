/*
 * Clickable RelativeLayout that takes its background from the theme's selectableItemBackground, so
 * presses show the theme's touch feedback; the one- and two-argument constructors pass down to the
 * three-argument one.
 */
package com.fenlezo.zhe800.detail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * One tab of the detail page's navigation bar: a clickable container that shows the platform's
 * touch feedback.
 */
public class DetailRippleView extends RelativeLayout {
    public DetailRippleView(Context context) {
        this(context, null);
    }

    public DetailRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        TypedValue value = new TypedValue();
        // With resolveRefs true, the attribute resolves to the drawable's resource id; if the
        // theme has none, the background from XML or the style is left as it is.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true) && value.resourceId != 0) {
            setBackgroundResource(value.resourceId);
        }
    }
}
