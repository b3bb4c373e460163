package com.fenlezo.zhe800.address.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The address book's loading / empty / error area (the older screen's layout class, which it
 * extends, so the one layout serves both screens).
 */
public class AddressStatusRelativeLayout extends com.fenlezo.tao800.userCenter.components.AddressStatusRelativeLayout {

    public AddressStatusRelativeLayout(Context context) {
        super(context);
    }

    public AddressStatusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressStatusRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
