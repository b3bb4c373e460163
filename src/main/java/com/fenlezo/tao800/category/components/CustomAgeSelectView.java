/*
 * Shows baby and child age buttons in one layout, reports taps through clickCallBack and shows the
 * selection from an int age code. onClick maps the buttons to ChildBabyCustomHeader.ageValues
 * indexes 0 to 8, and both "all" buttons share index 0. setSelectedAll maps the codes 0, -10, 1,
 * 2, 3, 5, 7, 9 and 11 back onto selected states. setClickCallBack must be called before any
 * button is tapped.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.ChildBabyCustomHeader;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.ClickCallBack;

/**
 * 自定义年龄选择视图，便于足够灵活的对年龄段进行选择操作
 */
public class CustomAgeSelectView extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives the ageValues entry of the tapped button. Set through setClickCallBack.
     */
    public ClickCallBack clickCallBack;

    public TextView babyAgeAll;
    public TextView childAgeAll;
    public TextView inbody;
    public TextView belowOne;
    public TextView upOne;
    public TextView threeToFive;
    public TextView fiveToSeven;
    public TextView sevenToNine;
    public TextView nineToEleven;
    public TextView elevenToThirteen;

    public CustomAgeSelectView(Context context) {
        super(context);
        initView(context);
    }

    public CustomAgeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called by both constructors. The layout must contain all ten ids, because each view is cast
     * and gets a click listener straight away.
     */
    public void initView(Context context) {
        inflate(context, R.layout.custom_age_select_view, this);
        babyAgeAll = (TextView) findViewById(R.id.baby_age_all);
        childAgeAll = (TextView) findViewById(R.id.child_age_all);
        inbody = (TextView) findViewById(R.id.inbody);
        belowOne = (TextView) findViewById(R.id.belowone);
        upOne = (TextView) findViewById(R.id.upone);
        threeToFive = (TextView) findViewById(R.id.three_to_five);
        fiveToSeven = (TextView) findViewById(R.id.five_to_seven);
        sevenToNine = (TextView) findViewById(R.id.seven_to_nine);
        nineToEleven = (TextView) findViewById(R.id.nine_to_eleven);
        elevenToThirteen = (TextView) findViewById(R.id.eleven_to_thirteen);

        babyAgeAll.setOnClickListener(this);
        childAgeAll.setOnClickListener(this);
        inbody.setOnClickListener(this);
        belowOne.setOnClickListener(this);
        upOne.setOnClickListener(this);
        threeToFive.setOnClickListener(this);
        fiveToSeven.setOnClickListener(this);
        sevenToNine.setOnClickListener(this);
        nineToEleven.setOnClickListener(this);
        elevenToThirteen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The baby "all" and child "all" buttons report the same value.
            case R.id.baby_age_all:
            case R.id.child_age_all:
                clickCallBack.callBack(ChildBabyCustomHeader.ageValues[0]);
                break;
            case R.id.inbody:
                clickCallBack.callBack(ChildBabyCustomHeader.ageValues[1]);
                break;
            case R.id.belowone:
                clickCallBack.callBack(ChildBabyCustomHeader.ageValues[2]);
                break;
            case R.id.upone:
                clickCallBack.callBack(ChildBabyCustomHeader.ageValues[3]);
                break;
            case R.id.three_to_five:
                clickCallBack.callBack(ChildBabyCustomHeader.ageValues[4]);
                break;
            case R.id.five_to_seven:
                clickCallBack.callBack(ChildBabyCustomHeader.ageValues[5]);
                break;
            case R.id.seven_to_nine:
                clickCallBack.callBack(ChildBabyCustomHeader.ageValues[6]);
                break;
            case R.id.nine_to_eleven:
                clickCallBack.callBack(ChildBabyCustomHeader.ageValues[7]);
                break;
            case R.id.eleven_to_thirteen:
                clickCallBack.callBack(ChildBabyCustomHeader.ageValues[8]);
                break;
        }
    }

    /**
     * Touches only the four baby buttons, so the child buttons keep their current state.
     */
    public void setBabyButtonSelectedStatus(boolean babyAll, boolean isInbody, boolean isBelowone, boolean isUpone) {
        babyAgeAll.setSelected(babyAll);
        inbody.setSelected(isInbody);
        belowOne.setSelected(isBelowone);
        upOne.setSelected(isUpone);
    }

    /**
     * Touches only the six child buttons, so the baby buttons keep their current state.
     */
    public void setChildButtonSelectedStatus(boolean childAll, boolean isthreeTo, boolean isfiveTo, boolean issevenTo,
                                             boolean isnineTo, boolean iselevenTo) {
        childAgeAll.setSelected(childAll);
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
        // Code 0 selects both "all" buttons and clears every other button. Every other code
        // touches only its own group: for example, 3 selects threeToFive and clears the other
        // child buttons, while the baby buttons keep whatever state they had. Codes not listed
        // here, such as 4, only log and change nothing.
        switch (age) {
            case 0:
                setChildButtonSelectedStatus(true, false, false, false, false, false);
                setBabyButtonSelectedStatus(true, false, false, false);
                break;
            // -10 selects the inbody button.
            case -10:
                setBabyButtonSelectedStatus(false, true, false, false);
                break;
            // 1 selects belowOne and 2 selects upOne.
            case 1:
                setBabyButtonSelectedStatus(false, false, true, false);
                break;
            case 2:
                setBabyButtonSelectedStatus(false, false, false, true);
                break;
            case 3:
                setChildButtonSelectedStatus(false, true, false, false, false, false);
                break;
            case 5:
                setChildButtonSelectedStatus(false, false, true, false, false, false);
                break;
            case 7:
                setChildButtonSelectedStatus(false, false, false, true, false, false);
                break;
            case 9:
                setChildButtonSelectedStatus(false, false, false, false, true, false);
                break;
            case 11:
                setChildButtonSelectedStatus(false, false, false, false, false, true);
                break;
            default:
                LogUtil.debug("devtag", "年龄按钮选中状态设置失败 " + age);
                break;
        }
    }

}
