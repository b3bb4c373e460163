/*
 * Countdown strip for a brand, used in two states: before the sale starts and while the hot sale
 * runs. initView inflates the layout and stores its text views. The title methods set the heading,
 * hide first and show last. setBrandForcast and setBrandHotText set the words around the numbers,
 * and setTime fills in the day, hour, minute and second digits. The title methods check for null
 * views but the text methods do not, so those rely on initView having found every view.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LayoutRes6;
import unnamed.ViewIds8;

/**
 * 品牌馆预告，和hot状态视图（倒计时）
 */

public class BrandTimeCountView extends LinearLayout {

    public TextView day;
    public TextView hour;
    public TextView minute;
    public TextView second;
    public TextView first;
    public TextView last;
    public TextView remindTitle;

    public BrandTimeCountView(Context context) {
        super(context);
        initView();
    }

    public BrandTimeCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BrandTimeCountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(LayoutRes6.brand_time_downcount_layout, this);
        day = (TextView) findViewById(ViewIds8.day);
        hour = (TextView) findViewById(ViewIds8.hour);
        minute = (TextView) findViewById(ViewIds8.min);
        second = (TextView) findViewById(ViewIds8.sen);
        first = (TextView) findViewById(ViewIds8.tv_first);
        last = (TextView) findViewById(ViewIds8.tv_last);
        LinearLayout remindLL = (LinearLayout) findViewById(ViewIds8.ll_remind_ll);
        TextView title = (TextView) findViewById(ViewIds8.tv_time_remind_title);
        // remindTitle uses the same id as the local title above, so both point to the same heading
        // view.
        remindTitle = (TextView) findViewById(ViewIds8.tv_time_remind_title);
    }

    public void setBrandForcast() {
        first.setText("");
        last.setText("秒后开抢");
    }

    /**
     * The start time is placed into the heading as given. For example, "10:00" becomes
     * "距离10:00开抢还剩". The method then hides first and shows last.
     */
    public void setBrandForcastTitle(String startTime) {
        if (remindTitle != null) {
            String title = "距离" + startTime + "开抢还剩";
            remindTitle.setText(title);
            remindTitle.setVisibility(VISIBLE);
        }

        if (first != null) {
            first.setVisibility(View.GONE);
        }
        if (last != null) {
            last.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike setBrandHotTitle, this only changes text and does not change which views are visible.
     */
    public void setBrandHotText() {
        first.setText("还剩");
        last.setText("秒");
    }

    public void setBrandHotTitle() {
        if (remindTitle != null) {
            remindTitle.setText("距离特卖结束还剩");
            remindTitle.setVisibility(VISIBLE);
        }
        if (first != null) {
            first.setVisibility(View.GONE);
        }
        if (last != null) {
            last.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads index 0 as days, 1 as hours, 2 as minutes and 3 as seconds, and ignores any entries
     * after that. A null array, or one with fewer than four entries, leaves the digits already
     * shown unchanged.
     */
    public void setTime(String[] times) {
        if (times != null && times.length >= 4) {
            day.setText(times[0]);
            hour.setText(times[1]);
            minute.setText(times[2]);
            second.setText(times[3]);
        }
        if (times != null && times.length == 3) {
        }
    }

}
