/*
 * Deal cell base: stores the context, then calls the subclass initView from the constructor,
 * before any subclass constructor body runs.
 */
package com.fenlezo.zhe800.tmail.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.tmail.model.TMailDeal;

import unnamed.ExposeData;

/**
 * Tmail 数据填充模板
 */
public abstract class TMailItem extends RelativeLayout {
    public Context context;
    public ExposeData holder;
    public TMailDeal deal;
    public int position;
    public TMailItem(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public abstract void initView(Context context);


    public <V extends View> V findView(int id) {
        // Unchecked cast: a mismatched view type fails where the caller assigns the result.
        return (V) findViewById(id);
    }

}
