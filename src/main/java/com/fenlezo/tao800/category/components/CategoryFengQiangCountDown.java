/*
 * Countdown widget for a flash sale that has a time area and a reminder area. init inflates the
 * layout and keeps the hour, minute and second TextViews and both containers. setTime fills those
 * three views and then swaps which container is shown.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * 疯抢倒计时
 */
public class CategoryFengQiangCountDown extends LinearLayout {

    public TextView hourView;
    public TextView minView;
    public TextView secView;
    public LinearLayout timeLayout;
    public LinearLayout remindLayout;

    public CategoryFengQiangCountDown(Context context) {
        super(context);
        init();
    }

    public CategoryFengQiangCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Inflates into this LinearLayout, so the layout's children become this view's children.
     */
    public final void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.category_fengqiang_countdown,this);
             hourView = (TextView) findViewById(R.id.hour);
             minView = (TextView) findViewById(R.id.min);
             secView = (TextView) findViewById(R.id.sen);
             TextView firstView = (TextView) findViewById(R.id.tv_first);
             TextView lastView = (TextView) findViewById(R.id.tv_last);
             timeLayout = (LinearLayout) findViewById(R.id.ll_time);
             TextView timeView = (TextView) findViewById(R.id.tv_time);
             remindLayout = (LinearLayout) findViewById(R.id.ll_remind_ll);


    }

    /**
     * Needs at least four entries. Index 0 is never read, and entries 1, 2 and 3 go to hour,
     * minute and second. For example, {"x","01","02","03"} shows 01, 02 and 03, hides the time
     * layout and shows the remind layout. A null or shorter array leaves every view as it was.
     */
    public void setTime(String[] times){
        if (times != null && times.length >= 4){
            hourView.setText(times[1]);
            minView.setText(times[2]);
            secView.setText(times[3]);
            timeLayout.setVisibility(GONE);
            remindLayout.setVisibility(VISIBLE);
        }
        if (times != null){
            int length = times.length;
        }
    }


}
