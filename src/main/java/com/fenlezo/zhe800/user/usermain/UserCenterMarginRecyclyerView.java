/*
 * A RecyclerView whose three constructors each call initMargin after the superclass constructor.
 * initMargin's body is empty, so the view lays out and scrolls as a plain RecyclerView.
 */
package com.fenlezo.zhe800.user.usermain;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class UserCenterMarginRecyclyerView extends RecyclerView {
    public UserCenterMarginRecyclyerView(Context context) {
        super(context);
        initMargin();
    }

    public UserCenterMarginRecyclyerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMargin();
    }

    public UserCenterMarginRecyclyerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMargin();
    }

    /**
     * Setup placed here runs on every construction path, including inflation from XML.
     */
    public final void initMargin() {
    }
}
