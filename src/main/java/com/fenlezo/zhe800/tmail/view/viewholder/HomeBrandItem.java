/*
 * Abstract base for brand flash-sale cells; the constructor saves context and then calls initView,
 * which therefore runs before any subclass constructor body.
 */
package com.fenlezo.zhe800.tmail.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.common.models.SimpleDeal;

import unnamed.ExposeData;

/**
 *  品牌闪购 Item
 */
public abstract class HomeBrandItem extends RelativeLayout {

    public SimpleDeal deal;

    public ExposeData dealHolder;

    public Context context;

    public int itemHeight;

    public HomeBrandItem(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public abstract void initView(Context context);

    public <V extends View> V findChildView(int viewId) {
        // The cast is unchecked; a mismatched target type fails with ClassCastException where the
        // result is assigned.
        return (V) findViewById(viewId);
    }

}
