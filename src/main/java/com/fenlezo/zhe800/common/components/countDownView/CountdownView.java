package com.fenlezo.zhe800.common.components.countDownView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as "HH:mm:ss" (with "N天" in front when a day or more is left), ticking
 * every second, and tells its listener when it reaches zero.
 */
public class CountdownView extends TextView {

    /** Implement either method; onCountdownEnd is what the view calls. */
    public interface OnCountdownEndListener {
        default void onCountdownEnd(CountdownView view) {
            onEnd(view);
        }

        default void onEnd(CountdownView view) {
        }
    }

    /** Values from here on are read as an end time (epoch millis), smaller ones as a duration. */
    private static final long EPOCH_THRESHOLD = 10L * 365 * 24 * 3600 * 1000;

    private OnCountdownEndListener endListener;
    private long endElapsed;
    private boolean running;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endElapsed - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                show(0);
                if (endListener != null) {
                    endListener.onCountdownEnd(CountdownView.this);
                }
                return;
            }
            show(left);
            postDelayed(this, Math.min(1000, left % 1000 == 0 ? 1000 : left % 1000));
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    /** The look used on the home top guide: white bold figures. */
    public void setForHomeTopGuideView() {
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** Counts down the given milliseconds, or to the given end time (epoch millis). */
    public void start(long millis) {
        long remaining = millis >= EPOCH_THRESHOLD ? millis - System.currentTimeMillis() : millis;
        removeCallbacks(ticker);
        endElapsed = SystemClock.elapsedRealtime() + Math.max(0, remaining);
        running = true;
        ticker.run();
    }

    /** Counts down to the given end time (epoch millis). */
    public void startCountdown(long endTimeMillis) {
        start(Math.max(EPOCH_THRESHOLD, endTimeMillis));
    }

    /** Shows the given time left without ticking; with tenths, a tenth-of-a-second digit follows (a caller's own 100 ms timer). */
    public void updateShow(long millis, boolean tenths) {
        show(Math.max(0, millis));
        if (tenths) {
            append("." + Math.max(0, millis) % 1000 / 100);
        }
    }

    public void showZero() {
        show(0);
    }

    private void show(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        setText(days > 0 ? days + "天" + hms : hms);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(ticker);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            ticker.run();
        }
    }
}
