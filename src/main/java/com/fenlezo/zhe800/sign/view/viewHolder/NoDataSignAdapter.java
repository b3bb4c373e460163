/*
 * Inflates the item_sign_no_data_view layout into this RelativeLayout during construction; it
 * holds no data and offers no binding methods.
 */
package com.fenlezo.zhe800.sign.view.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import unnamed.LayoutRes4;

public class NoDataSignAdapter extends RelativeLayout {
    public Context context;

    public NoDataSignAdapter(Context context) {
        super(context);
        this.context = context;
        initNoDataAdapterView();
    }
    public final void initNoDataAdapterView(){
        LayoutInflater.from(context).inflate(LayoutRes4.item_sign_no_data_view, this);
    }
}
