/*
 * Shows a countdown as three text views, one each for hours, minutes and seconds, each holding two
 * digits. Constructors inflate the layout through initViews, after which updateCountdown converts
 * a millisecond duration into the three units and writes them.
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
 * 以两位数字分别显示时、分、秒的CountDownView。
 *
 * 1. 此计时器并不会做结束之后的处理，只是单纯的倒计时
 * 2. 年月日不会更新，只显示时分秒
 */
public class LBCountDownView2 extends LinearLayout {

    public TextView hourView;

    public TextView minuteView;

    public TextView secondView;

    public LBCountDownView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LBCountDownView2(Context context) {
        super(context);
        initViews();
    }

    public LBCountDownView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void initViews() {
        // Attaching the inflated layout to this view makes the three lookups find its children.
        View rootView = LayoutInflater.from(getContext()).inflate(LayoutRes5.lb_view_countdown2, this, true);
        hourView = (TextView) rootView.findViewById(ViewIds6.tv_hour);
        minuteView = (TextView) rootView.findViewById(ViewIds6.tv_minute);
        secondView = (TextView) rootView.findViewById(ViewIds6.tv_second);
    }

    public void updateCountdown(long time) {
        // Days are not split out, so for example 90,000,000 ms yields 25 hours.
        int h = (int) (time / 3600000);
        int m = (int) ((time % 3600000) / 60000);
        int s = (int) ((time % 60000) / 1000);

        // Joining the tens and ones digits keeps a leading zero, so 5 shows as "05". Hours of 100
        // or more print every digit: 123 gives "12" + "3" = "123".
        hourView.setText(String.valueOf(h / 10) + String.valueOf(h % 10));
        minuteView.setText(String.valueOf(m / 10) + String.valueOf(m % 10));
        secondView.setText(String.valueOf(s / 10) + String.valueOf(s % 10));
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        // NOT IMPL.
    }

    public interface OnCountdownEndListener {
        // NOT IMPL.
    }

}
