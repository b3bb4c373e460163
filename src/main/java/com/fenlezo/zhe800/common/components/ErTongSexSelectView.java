/*
 * Three-way sex filter row: inflates a layout with all, man and woman labels and reports each tap
 * to one listener as "sex_all", "man" or "woman". Taps never change the highlight; the owner
 * decides and then calls setSelectedAll with an index code.
 */
package com.fenlezo.zhe800.common.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ClickCallBack;
import unnamed.ViewIdResources;
import unnamed.LayoutRes;

public class ErTongSexSelectView extends RelativeLayout implements View.OnClickListener {
    public TextView allView;
    public TextView manView;
    public TextView womanView;
    /**
     * Must be set before any label is tapped, because onClick calls it directly.
     */
    public ClickCallBack clickCallBack;

    public ErTongSexSelectView(Context context) {
        super(context);
        initView(context);
    }

    public ErTongSexSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * View.inflate attaches the layout to this view, so findViewById then finds the three labels
     * among its children.
     */
    public void initView(Context context) {
        inflate(context, LayoutRes.ertong_sex_selectview, this);
        allView = (TextView) findViewById(ViewIdResources.all);
        allView.setOnClickListener(this);
        manView = (TextView) findViewById(ViewIdResources.man);
        manView.setOnClickListener(this);
        womanView = (TextView) findViewById(ViewIdResources.woman);
        womanView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIdResources.all) {
            clickCallBack.callBack("sex_all");
        } else if (view.getId() == ViewIdResources.man) {
            clickCallBack.callBack("man");
        } else if (view.getId() == ViewIdResources.woman) {
            clickCallBack.callBack("woman");
        }
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Codes are 0 for all, 4 for man and 5 for woman, and each leaves exactly one label selected;
     * any other value, such as 1 or 3, leaves all three flags as they were.
     */
    public void setSelectedAll(int index) {
        if (index == 0) {//all 选中
            allView.setSelected(true);
            manView.setSelected(false);
            womanView.setSelected(false);
        } else if (index == 4) {//男孩 选中
            allView.setSelected(false);
            manView.setSelected(true);
            womanView.setSelected(false);
        } else if (index == 5) {//女孩 选中
            allView.setSelected(false);
            manView.setSelected(false);
            womanView.setSelected(true);
        }
    }
}
