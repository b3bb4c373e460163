/*
 * Supplies the layout resource pintuan_default_item_load_more to BaseLoadMoreFooterView, passing
 * the context straight to it and adding no other behaviour.
 */
package com.fenlezo.zhe800.pintuan.view.recyclerview;

import android.content.Context;

import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;

import unnamed.LayoutResources;

/**
 * Default load more view
 */
public class DefaultLoadMoreFooterView extends BaseLoadMoreFooterView {

    public DefaultLoadMoreFooterView(Context context) {
        super(context);
    }

    @Override
    public int getLoadMoreLayoutResource() {
        return LayoutResources.pintuan_default_item_load_more;
    }
}
