/*
 * Inflates the item_sign_foot_view layout into this RelativeLayout during construction, so the
 * footer is ready to add with no further setup calls.
 */
package com.fenlezo.zhe800.sign.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import unnamed.LayoutRes4;

public class SignFootView extends RelativeLayout {
    public Context context;

    public SignFootView(Context context) {
        super(context);
        this.context = context;
        initFootView();
    }

    public final void initFootView() {
        LayoutInflater.from(context).inflate(LayoutRes4.item_sign_foot_view, this);
    }
}
