/*
 * Inflates the item_sign_no_data layout into this RelativeLayout when constructed; the instance
 * keeps only its context and needs no further calls.
 */
package com.fenlezo.zhe800.sign.view.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import unnamed.LayoutRes4;

public class SignNoDataItem extends RelativeLayout {
    public Context context;

    public SignNoDataItem(Context context) {
        super(context);
        this.context = context;
        initNoDataItemView();
    }

    public final void initNoDataItemView(){
        LayoutInflater.from(context).inflate(LayoutRes4.item_sign_no_data, this);
    }
}
