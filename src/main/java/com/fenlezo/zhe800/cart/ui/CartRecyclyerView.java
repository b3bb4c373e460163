/*
 * Cart list that reports no header or footer views and scales horizontal fling speed by
 * flingScale. The default scale of 1 leaves flings unchanged until setflingScale is called.
 */
package com.fenlezo.zhe800.cart.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;

public class CartRecyclyerView extends BaseRecyclerView {
    private double flingScale = 1;

    public CartRecyclyerView(Context context) {
        super(context);
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    public CartRecyclyerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartRecyclyerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only velocityX is scaled, and the product is cast toward zero, e.g. scale 0.5 turns 3001
        // into 1500; velocityY passes through.
        return super.fling((int) (flingScale * velocityX), velocityY);
    }

    public void setflingScale(double scale) {
        this.flingScale = scale;
    }
}
