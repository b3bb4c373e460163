/*
 * ScrollView that caps its measured height by replacing the incoming height spec with an AT_MOST
 * bound derived from the display before normal measuring runs.
 */
package com.fenlezo.zhe800.common.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
    /**
     * The cap applies only when this is an Activity, since onMeasure casts it to reach the window
     * manager.
     */
    public Context context;

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MaxHeightScrollView(Context context) {
        super(context);
        setContext(context);
    }

    public final void setContext(Context con) {
        this.context = con;
    }

    // 高度最多为屏幕高度的一半
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: on a display 1920 pixels high the spec becomes AT_MOST 960, so taller content
        // scrolls within 960 pixels. If the cast or lookup throws, the error is printed and the
        // parent's spec is used unchanged, leaving the height uncapped.
        try {
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            int mHeight = dm.heightPixels;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight / 2, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
