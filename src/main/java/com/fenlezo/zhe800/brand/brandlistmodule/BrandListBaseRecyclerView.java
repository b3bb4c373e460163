/*
 * Brand-list recycler view that always tells BaseRecyclerView it has exactly one header and one
 * footer, however many items it holds.
 */
package com.fenlezo.zhe800.brand.brandlistmodule;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;

public class BrandListBaseRecyclerView extends BaseRecyclerView {

    public BrandListBaseRecyclerView(Context context) {
        super(context);
    }

    public BrandListBaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandListBaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This fixed count of 1 assumes a header view is always present. Changing it moves how the
     * base class counts item positions.
     */
    @Override
    public int getHeaderViewCount() {
        return 1;
    }

    @Override
    public int getFooterViewCount() {
        return 1;
    }
}
