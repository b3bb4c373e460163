package com.fenlezo.zhe800.brand.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;

/**
 * The brand screens' deal list: a RecyclerView whose fling speed is scaled by setflingScale; its
 * adapter holds its own header and footer rows.
 */
public class BrandBaseRecyclerView extends BaseRecyclerView {
    public double flingScale = 1.0;

    public BrandBaseRecyclerView(Context context) {
        super(context);
    }

    public BrandBaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    public void setflingScale(double scale) {
        flingScale = scale;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * flingScale), (int) (velocityY * flingScale));
    }
}
