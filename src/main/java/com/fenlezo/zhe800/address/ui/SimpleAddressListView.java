package com.fenlezo.zhe800.address.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The address book's list (the older screen's list view, which it extends, so the one layout
 * serves both screens); a finished load resets it.
 */
public class SimpleAddressListView extends com.fenlezo.tao800.userCenter.components.SimpleAddressListView {

    public SimpleAddressListView(Context context) {
        super(context);
    }

    public SimpleAddressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleAddressListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onLoadComplete() {
        reset();
    }
}
