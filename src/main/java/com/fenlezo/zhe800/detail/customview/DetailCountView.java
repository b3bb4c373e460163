package com.fenlezo.zhe800.detail.customview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A countdown of the milliseconds left, shown as "HH:MM:SS", with days first ("D天HH:MM:SS") when
 * asked to show days. Without days, whole days are folded into the hours unless hours replacing
 * days is switched off (then only the time of the last day shows). Ticks every second; at zero
 * it stops and tells its end listener.
 */
public class DetailCountView extends TextView {

    public interface OnCountdownEndListener {
        void onCountdownEnd(DetailCountView cv);
    }

    public long endAt;
    public boolean running;
    public boolean showDay;
    public boolean showHourReplaceDay = true;
    public OnCountdownEndListener endListener;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                setText(format(0));
                if (endListener != null) {
                    endListener.onCountdownEnd(DetailCountView.this);
                }
                return;
            }
            setText(format(left));
            postDelayed(this, 1000 - left % 1000);
        }
    };

    public DetailCountView(Context context) {
        super(context);
    }

    public DetailCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down the given milliseconds. */
    public void setTime(long millis) {
        start(millis);
    }

    public void start(long millis) {
        removeCallbacks(tick);
        endAt = SystemClock.elapsedRealtime() + millis;
        running = true;
        tick.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void setIsShowDay(boolean showDay) {
        this.showDay = showDay;
    }

    public void setisShowHourReplaceDay(boolean showHourReplaceDay) {
        this.showHourReplaceDay = showHourReplaceDay;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    public final String format(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        long hours = seconds / 3600 % 24;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        if (showDay && days > 0) {
            return String.format("%d天%02d:%02d:%02d", days, hours, minutes, secs);
        }
        if (showHourReplaceDay) {
            hours += days * 24;
        }
        return String.format("%02d:%02d:%02d", hours, minutes, secs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
