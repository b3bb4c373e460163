/*
 * Shows a countdown of hours, minutes and seconds as six single-digit text views. initViews is run
 * by every constructor, so the fields are set before any updateCountdown call. Each
 * updateCountdown call splits a millisecond duration into units and writes one digit per view.
 */
package com.fenlezo.zhe800.limitedbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LayoutRes5;
import unnamed.ViewIds6;

/**
 * 6*2 组件形式的的CountDownView。
 *
 * 1. 此计时器并不会做结束之后的处理，只是单纯的倒计时
 * 2. 年月日不会更新，只显示时分秒
 */
public class LBCountDownView extends LinearLayout {

    /**
     * Each unit has a tens view holding value / 10 and a ones view holding value % 10.
     */
    public TextView hourTensView;
    public TextView hourOnesView;

    public TextView minuteTensView;
    public TextView minuteOnesView;

    public TextView secondTensView;
    public TextView secondOnesView;


    public LBCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LBCountDownView(Context context) {
        super(context);
        initViews();
    }

    public LBCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void initViews() {
        // With attachToRoot true the layout's views become children of this view, and the
        // following lookups search them.
        View rootView = LayoutInflater.from(getContext()).inflate(LayoutRes5.lb_view_countdown, this, true);
        hourTensView = (TextView) rootView.findViewById(ViewIds6.tv_hour1);
        hourOnesView = (TextView) rootView.findViewById(ViewIds6.tv_hour0);
        minuteTensView = (TextView) rootView.findViewById(ViewIds6.tv_minute1);
        minuteOnesView = (TextView) rootView.findViewById(ViewIds6.tv_minute0);
        secondTensView = (TextView) rootView.findViewById(ViewIds6.tv_second1);
        secondOnesView = (TextView) rootView.findViewById(ViewIds6.tv_second0);
    }

    public void updateCountdown(long time) {
        // Whole days fold into hours, so 90,000,000 ms gives h = 25. Because h is not capped, h /
        // 10 can run to more than one digit: 123 hours sets the tens view to "12" and the ones
        // view to "3".
        int h = (int) (time / 3600000);
        int m = (int) ((time % 3600000) / 60000);
        // Taking time % 60000 drops whole minutes first, so s stays within 0–59 for non-negative
        // time. Example: 3,725,000 ms gives h 1, m 2, s 5, and the views show 0 1 0 2 0 5.
        int s = (int) ((time % 60000) / 1000);

        hourTensView.setText(String.valueOf(h / 10));
        hourOnesView.setText(String.valueOf(h % 10));
        minuteTensView.setText(String.valueOf(m / 10));
        minuteOnesView.setText(String.valueOf(m % 10));
        secondTensView.setText(String.valueOf(s / 10));
        secondOnesView.setText(String.valueOf(s % 10));
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        // NOT IMPL.
    }

    public interface OnCountdownEndListener {
        // NOT IMPL.
    }

}
