/*
 * A LinearLayout whose three constructors each call initLayout after the superclass constructor.
 * initLayout's body is empty, so the layout measures and arranges children as a plain
 * LinearLayout.
 */
package com.fenlezo.zhe800.user.usermain.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UserRefreshzlieanerLayout extends LinearLayout {

    public UserRefreshzlieanerLayout(Context context) {
        super(context);
        initLayout();
    }

    public UserRefreshzlieanerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public UserRefreshzlieanerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * Setup placed here runs on every construction path, whether from code or from XML inflation.
     */
    public final void initLayout() {
    }
}
