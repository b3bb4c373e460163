/*
 * A ListView whose onTouchEvent only delegates to the superclass and whose reset method has an
 * empty body, so it behaves like a plain ListView.
 */
package com.fenlezo.tao800.userCenter.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class SimpleAddressListView extends ListView{


    public SimpleAddressListView(Context context) {
        super(context);
    }

    public SimpleAddressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleAddressListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void reset(){


    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }


}
