/*
 * Concrete footer that gives the base class the default load-more layout, offering only the
 * one-argument constructor.
 */
package com.fenlezo.zhe800.limitedbuy.view;

import android.content.Context;

import unnamed.LayoutRes5;

public class DefaultLoadMoreFooterView extends  BaseLoadMoreFooterView{

    public DefaultLoadMoreFooterView(Context context) {
        super(context);
    }

    @Override
    public int getLoadMoreLayoutResource() {
        return LayoutRes5.lb_item_load_more_default;
    }
}
