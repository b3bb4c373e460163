/*
 * A RelativeLayout whose dispatchTouchEvent only passes the event straight to the superclass, so
 * touch handling is unchanged. Its three constructors just forward to RelativeLayout.
 */
package com.fenlezo.tao800.userCenter.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class AddressStatusRelativeLayout extends RelativeLayout{


    public AddressStatusRelativeLayout(Context context) {
        super(context);
    }

    public AddressStatusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressStatusRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
