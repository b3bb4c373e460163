/*
 * Base for deal item views. Its constructor stores the context and calls the subclass's initView,
 * and subclasses implement bindDeal to display one deal.
 */
package com.fenlezo.zhe800.tmail.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.common.models.Deal;

import unnamed.DealItemCallback;

public abstract class TaoItem extends RelativeLayout {
    public Context context;
    public DealItemCallback callback;
    public Deal deal;
    public int position;

    public TaoItem(Context context) {
        super(context);
        this.context = context;
        // initView runs before the subclass constructor body and before its field initializers, so
        // any subclass field set there must have no initializer.
        initView(context);
    }


    /**
     * The return type comes from the caller's target. A view of another type fails with a
     * ClassCastException at the assignment.
     */
    public <V extends View> V findView(int rid) {
        return findViewById(rid);
    }

    /**
     * 初始化视图
     */
    protected abstract void initView(Context context);

    /**
     * 展示一项商品数据
     */
    protected abstract void bindDeal(Deal deal);
}
