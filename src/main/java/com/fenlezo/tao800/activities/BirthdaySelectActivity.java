/*
 * Lets the user pick a year and month on two wheels and stores them, with a status derived from
 * today's date, as the "baby_birthday" preference. onCreate fills the wheels based on the current
 * year. The confirm view runs storeBirthday, which logs an analytics event, sets RESULT_OK and
 * finishes, while the jump view only finishes. The caller's fromWhere code travels in the
 * "guide_to_gender" extra and appears only in the analytics event.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.adapters.NumericWheelAdapter;
import com.fenlezo.tao800.components.WheelView;
import com.fenlezo.tao800.utils.DateUtil;

public class BirthdaySelectActivity extends BaseContainerActivity3 implements View.OnClickListener {

    private TextView mConfirmTv;
    private WheelView mYear;
    private WheelView mMonth;
    public static Handler mHandler = new Handler() {
        public static final int changeFlag = 1001;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
    /**
     * fromWhere code from the intent, -1 when absent.
     */
    private int mFromWhere;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_birthday_select, false);
        mFromWhere = getIntent().getIntExtra("guide_to_gender", -1);
        mConfirmTv = (TextView) findViewById(R.id.tv_confirm);
        mYear = (WheelView) findViewById(R.id.hour);
        mMonth = (WheelView) findViewById(R.id.mins);
        mConfirmTv.setOnClickListener(this);
        findViewById(R.id.tv_jump).setOnClickListener(this);

        // DateUtil.getYearConcatMonthDay begins with a four-digit year followed by a two-digit
        // month, as the substrings here and in storeBirthday assume. If the current year is Y, the
        // year wheel spans Y-14 to Y+2, so a date up to two years ahead can be chosen.
        String currentYear = DateUtil.getYearConcatMonthDay().substring(0, 4);
        int beginYear = Integer.valueOf(currentYear) - 14;
        int lastYear = Integer.valueOf(currentYear) + 2;
        mYear.setAdapter(new NumericWheelAdapter(beginYear, lastYear));
        // TEXT_SIZE is in pixels: 25.5dp is converted with the application's display metrics and
        // truncated to int, for example 51 at a density of 2.
        mYear.TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                25.5f, Tao800Application.getInstance().getResources().getDisplayMetrics());
        mMonth.setAdapter(new NumericWheelAdapter(1, 12));
        mMonth.TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                25.5f, Tao800Application.getInstance().getResources().getDisplayMetrics());
    }

    @Override
    protected void handleTitleBarEvent(int event) {

    }

    private void setListener() {
        mConfirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.tv_confirm:
                storeBirthday();
                finish();
                break;
            case R.id.tv_jump:
                // Skipping stores nothing and sets no result, so a caller that used
                // startActivityForResult gets the default canceled result.
                finish();
                break;
        }
    }

    // stores "year,month,status": 0 = future date, 1 = current month, 2 = past date
    private void storeBirthday() {
        // Worked case: with the current month being 5 of year Y, choosing Y/7 gives 0, Y/5 gives 1
        // and Y-1/12 gives 2, and the value is stored as for example "Y,7,0".
        String year = mYear.getAdapter().getItem(mYear.getCurrentItem());
        String month = mMonth.getAdapter().getItem(mMonth.getCurrentItem());
        String currentDay = DateUtil.getYearConcatMonthDay();
        String currentYear = currentDay.substring(0, 4);
        String currentMonth = currentDay.substring(4, 6);
        int babayStatus;
        if (Integer.valueOf(year) > Integer.valueOf(currentYear)) {
            babayStatus = 0;
        } else if (Integer.valueOf(year).equals(Integer.valueOf(currentYear))) {
            if (Integer.valueOf(month) > Integer.valueOf(currentMonth)) {
                babayStatus = 0;
            } else if (Integer.valueOf(month) == Integer.valueOf(currentMonth)) {
                babayStatus = 1;
            } else {
                babayStatus = 2;
            }
        } else {
            babayStatus = 2;
        }
        // The event text has the form "t:year-month,s:fromWhere", for example "t:Y-7,s:-1" when no
        // fromWhere was passed.
        Analytics.onEvent(this, "baby", "t:" + year + "-" + month + ",s:" + mFromWhere);
        String birthdayToStore = year + "," + month + "," + babayStatus;
        PreferencesUtils.putString("baby_birthday", birthdayToStore);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * This overload uses startActivity, so the RESULT_OK set in storeBirthday is not delivered;
     * the requestCode overload below delivers it.
     */
    public static void invoke(Activity mContext, int fromWhere) {
        final Intent mIntent = new Intent(mContext, BirthdaySelectActivity.class);
        mIntent.putExtra("guide_to_gender", fromWhere);
        mContext.startActivity(mIntent);
    }

    public static void invoke(Activity mContext, int fromWhere, int requestCode) {
        final Intent mIntent = new Intent(mContext, BirthdaySelectActivity.class);
        mIntent.putExtra("guide_to_gender", fromWhere);
        mContext.startActivityForResult(mIntent, requestCode);
    }
}
