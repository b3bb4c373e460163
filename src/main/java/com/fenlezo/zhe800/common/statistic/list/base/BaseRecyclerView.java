/*
 * Abstract RecyclerView base that hands each constructor straight to the platform view and makes
 * subclasses report how many header and footer views sit around their item list.
 */
package com.fenlezo.zhe800.common.statistic.list.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerView extends RecyclerView {
    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /***
     * @return 获取头部View个数
     */
    public abstract int getHeaderViewCount();


    /***
     * @return 获取尾部View个数
     */
    public abstract int getFooterViewCount();
}
