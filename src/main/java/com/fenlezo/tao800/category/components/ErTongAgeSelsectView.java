/*
 * Child age selector with six buttons. onClick reports a fixed string per button, such as
 * "three_to_five", through clickCallBack, which must be set before any tap. setSelectedAll turns
 * the codes 0, 3, 5, 7, 9 and 11 into exactly one selected button. Unlike CustomAgeSelectView, it
 * reports literal strings rather than ageValues entries.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.ClickCallBack;

/**
 * 儿童用品频道年龄选择控件
 *
 */
@Deprecated
public class ErTongAgeSelsectView extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives the string of the tapped button. Set through setClickCallBack.
     */
    public ClickCallBack clickCallBack;

    public TextView ageAll;
    public TextView threeToFive;
    public TextView fiveToSeven;
    public TextView sevenToNine;
    public TextView nineToEleven;
    public TextView elevenToThirteen;

    public ErTongAgeSelsectView(Context context) {
        super(context);
        initView(context);
    }

    public ErTongAgeSelsectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called by both constructors. The layout must contain all six ids.
     */
    public void initView(Context context) {
        inflate(context, R.layout.ertong_age_selectview, this);
        ageAll = (TextView) findViewById(R.id.age_all);
        threeToFive = (TextView) findViewById(R.id.three_to_five);
        fiveToSeven = (TextView) findViewById(R.id.five_to_seven);
        sevenToNine = (TextView) findViewById(R.id.seven_to_nine);
        nineToEleven = (TextView) findViewById(R.id.nine_to_eleven);
        elevenToThirteen = (TextView) findViewById(R.id.eleven_to_thirteen);


        ageAll.setOnClickListener(this);
        threeToFive.setOnClickListener(this);
        fiveToSeven.setOnClickListener(this);
        sevenToNine.setOnClickListener(this);
        nineToEleven.setOnClickListener(this);
        elevenToThirteen.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each reported string matches the resource id name of the tapped button.
        switch (v.getId()) {
            case R.id.age_all:
                clickCallBack.callBack("age_all");
                break;
            case R.id.three_to_five:
                clickCallBack.callBack("three_to_five");
                break;
            case R.id.five_to_seven:
                clickCallBack.callBack("five_to_seven");
                break;
            case R.id.seven_to_nine:
                clickCallBack.callBack("seven_to_nine");
                break;
            case R.id.nine_to_eleven:
                clickCallBack.callBack("nine_to_eleven");
                break;
            case R.id.eleven_to_thirteen:
                clickCallBack.callBack("eleven_to_thirteen");
                break;
        }
    }

    /**
     * Sets all six buttons on every call, so exactly the buttons passed true end up selected.
     */
    public void setButtonSelectedStatus(boolean age_all, boolean isthreeTo, boolean isfiveTo, boolean issevenTo,
                                        boolean isnineTo, boolean iselevenTo) {
        ageAll.setSelected(age_all);
        threeToFive.setSelected(isthreeTo);
        fiveToSeven.setSelected(isfiveTo);
        sevenToNine.setSelected(issevenTo);
        nineToEleven.setSelected(isnineTo);
        elevenToThirteen.setSelected(iselevenTo);

    }


    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * 设置选中的月龄
     *
     * @param age
     */
    public void setSelectedAll(int age) {
        // Each code is the lower bound of its age range: for example, 7 selects sevenToNine and
        // clears the other five buttons, and 0 selects ageAll. Any other value, such as 4, only
        // logs and leaves the states unchanged.
        switch (age) {
            case 0:
                setButtonSelectedStatus(true, false, false, false, false, false);
                break;
            case 3:
                setButtonSelectedStatus(false, true, false, false, false, false);
                break;
            case 5:
                setButtonSelectedStatus(false, false, true, false, false, false);
                break;
            case 7:
                setButtonSelectedStatus(false, false, false, true, false, false);
                break;
            case 9:
                setButtonSelectedStatus(false, false, false, false, true, false);
                break;
            case 11:
                setButtonSelectedStatus(false, false, false, false, false, true);
                break;
            default:
                LogUtil.debug("devtag", "年龄按钮选中状态设置失败 " + age);
                break;
        }
    }
}
