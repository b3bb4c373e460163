/*
 * Three-button sex selector built on CustomSelectView. onClick reports
 * ChildBabyCustomHeader.sexValues[0], [1] or [2] for the all, man and woman buttons through the
 * inherited clickCallBack, which must be set before any tap. setSelectedAll maps the codes 0, 4
 * and 5 onto button states.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.ChildBabyCustomHeader;
import com.fenlezo.zhe800.framework.develop.LogUtil;

/**
 * 自定义性别选择视图
 */
public class CustomSexSelectView extends CustomSelectView implements View.OnClickListener {

    public TextView allButton;
    public TextView manButton;
    public TextView womanButton;

    public CustomSexSelectView(Context context) {
        super(context);
        initView(context);
    }

    public CustomSexSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called by both constructors. The layout must provide the ids all, man and woman.
     */
    public void initView(Context context) {
        inflate(context, R.layout.custom_sex_select_view, this);
        allButton = (TextView) findViewById(R.id.all);
        manButton = (TextView) findViewById(R.id.man);
        womanButton = (TextView) findViewById(R.id.woman);
        allButton.setOnClickListener(this);
        manButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                clickCallBack.callBack(ChildBabyCustomHeader.sexValues[0]);
                break;
            case R.id.man:
                clickCallBack.callBack(ChildBabyCustomHeader.sexValues[1]);
                break;
            case R.id.woman:
                clickCallBack.callBack(ChildBabyCustomHeader.sexValues[2]);
                break;
        }
    }

    @Override
    public void setButtonSelectedStatus(boolean... status) {
        try {
            allButton.setSelected(status[0]);
            manButton.setSelected(status[1]);
            womanButton.setSelected(status[2]);
        } catch (Exception e) {
            LogUtil.d("devtag", "CustomSexSelectView 参数没传全？");
            e.printStackTrace();
        }
    }

    /**
     * 设置选中的性别
     *
     * @param sex
     */
    @Override
    public void setSelectedAll(int sex) {
        // Every listed code selects one button and clears the other two. Any other code changes
        // nothing and logs nothing.
        switch (sex) {
            case 0:
                setButtonSelectedStatus(true, false, false);
                break;
            case 4:
                setButtonSelectedStatus(false, true, false);
                break;
            case 5:
                setButtonSelectedStatus(false, false, true);
                break;
        }
    }


}
