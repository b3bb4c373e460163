/*
 * NestedScrollView subclass with no behaviour of its own: its three constructors only pass their
 * arguments to the matching superclass constructors, so it scrolls like NestedScrollView.
 */
package com.fenlezo.zhe800.pintuan.view.comment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class PintuanDetailScrollView extends NestedScrollView{

    public PintuanDetailScrollView(Context context) {
        super(context);
    }

    public PintuanDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PintuanDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
