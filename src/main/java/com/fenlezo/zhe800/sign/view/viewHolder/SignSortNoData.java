/*
 * Shows a no-data placeholder sized to fill the screen below a fixed 88dp band and the status bar.
 * The constructor inflates item_sign_sort_no_data and immediately resizes its no_data_layout
 * child.
 */
package com.fenlezo.zhe800.sign.view.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.ViewIds7;
import unnamed.LayoutRes4;

public class SignSortNoData extends RelativeLayout {

    public Context context;
    public RelativeLayout noDataLayout;
    public SignSortNoData(Context context) {
        super(context);
        this.context = context;
        initSortNoDataView();
    }

    public final void initSortNoDataView() {
        LayoutInflater.from(context).inflate(LayoutRes4.item_sign_sort_no_data, this);
        // no_data_layout must exist in the inflated layout; otherwise the getLayoutParams call
        // below fails on a null reference.
        noDataLayout = (RelativeLayout) findViewById(ViewIds7.no_data_layout);
        ViewGroup.LayoutParams params = noDataLayout.getLayoutParams();
        //高度为屏幕高度减去88dp和状态栏高度
        params.height = ScreenUtil.HEIGHT - ScreenUtil.dip2px(context, 88.0F) - ScreenUtil.getTheStatusBarHeight(context);
        noDataLayout.setLayoutParams(params);
    }
}
