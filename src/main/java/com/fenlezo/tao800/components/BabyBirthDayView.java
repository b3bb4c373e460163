/*
 * Shows a baby-birthday bar that either displays the stored birth year and month or prompts the
 * user to set one. setValue reads a comma-separated preference to decide which, and any click on
 * the bar opens the birthday picker. The parsed parts are kept as strings and exposed through the
 * getters.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.BirthdaySelectActivity;
import com.fenlezo.tao800.activities.SelectIdentityActivity;
import com.fenlezo.tao800.utils.Tao800Util;

public class BabyBirthDayView extends RelativeLayout implements View.OnClickListener {

    private TextView mNoticeView;

    private TextView mSetView;

    private TextView mBirthdayView;

    private String birthYear = "";

    private String birthMonth = "";

    private String birthStates = "";

    private Activity mActivity;

    /**
     * Must be called before the bar is clicked, because onClick passes this activity to
     * BirthdaySelectActivity.invoke.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public BabyBirthDayView(Context context) {
        super(context);
        init();
    }

    public BabyBirthDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the layout into this view itself and makes the whole bar clickable, so a tap
     * anywhere reaches onClick.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.include_baby_birthday, this);
        mNoticeView = (TextView) findViewById(R.id.tv_notice);
        mSetView = (TextView) findViewById(R.id.tv_setting);
        mBirthdayView = (TextView) findViewById(R.id.tv_child_birthday);
        setOnClickListener(this);
    }

    /**
     * 读取配置文件，显示配置信息
     */
    public void setValue() {
        // The stored value must have at least three comma-separated parts. For example "2015,6,1"
        // yields year "2015", month "6" and states "1", and the label shows only the year and
        // month.
        String birthDay = PreferencesUtils.getString("baby_birthday");
        if (!Tao800Util.isNull(birthDay)) {
            mNoticeView.setText("优先显示宝宝适龄商品");
            mBirthdayView.setVisibility(View.VISIBLE);
            mSetView.setVisibility(View.GONE);
            String date[] = birthDay.split(",");
            birthYear = date[0];
            birthMonth = date[1];
            birthStates = date[2];
            mBirthdayView.setText("宝宝生日:" + birthYear + "年" + birthMonth + "月");
        } else {
            // This branch does not reset the fields, so the getters keep the values from an
            // earlier successful read, or empty strings if there was none.
            mNoticeView.setText("设置宝宝生日优先推荐宝宝适龄商品哦");
            mBirthdayView.setVisibility(View.GONE);
            mSetView.setVisibility(View.VISIBLE);
        }
    }

    public String getBirthYear() {
        return birthYear;
    }

    public String getBirthMonth() {
        return birthMonth;
    }
    
    public String getBirthStates(){
        return birthStates;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(getContext(), "babyset");
        BirthdaySelectActivity.invoke(mActivity, SelectIdentityActivity.FROM_MUYING_CATEGORY, 130);
    }

}
