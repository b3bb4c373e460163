package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class AltIntervalCountDownTimer {
    /**
     * The interval in millis that the user receives callbacks
     */
    public final long countDownInterval;
    /**
     * Intervals above 1000 ms add 100 ms, e.g. 3000 with interval 1500 becomes 3100.
     */
    public final long adjustedMillisInFuture;
    public boolean cancelled = false;

    public boolean paused = false;

    /**
     * @param millisInFuture The number of millis in the future from the call
     *                       to start() until the countdown is done and onFinish()
     *                       is called.
     * @param countDownInterval The interval along the way to receive
     *                          onTick(long) callbacks.
     */
    public AltIntervalCountDownTimer(long millisInFuture, long countDownInterval) {
        //补上100ms， 防止直接结束
        adjustedMillisInFuture = countDownInterval > 1000 ? millisInFuture + 100 : millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        // The flag stops a message that is already being dispatched; removeMessages drops those
        // still queued.
        cancelled = true;
        mHandler.removeMessages(MSG);
    }

    public abstract void onFinish();
    public abstract void onTick(long millisUntilFinished);

    /**
     * Start the countdown.
     */
    public final synchronized AltIntervalCountDownTimer startWithMillis(long customMillisInFuture) {
        cancelled = false;
        // Non-positive durations call onFinish at once on the calling thread, without any tick.
        if (customMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime is used so wall-clock changes do not move the end time.
        stopTimeInFuture = SystemClock.elapsedRealtime() + customMillisInFuture;
        mHandler.removeMessages(MSG);
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    public final synchronized void start() {
        startWithMillis(adjustedMillisInFuture);
    }

    private static final int MSG = 1;

    public long stopTimeInFuture;

    // handles counting down
    public Handler mHandler = new Handler() {

        // The Handler is bound to the looper of the thread that built this timer; ticks and
        // onFinish run there.
        @Override
        public void handleMessage(Message msg) {
            synchronized (AltIntervalCountDownTimer.this) {

                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                // A paused timer posts no further message, so clearing paused alone does not
                // resume it; it must be started again.
                if (cancelled || paused) {
                    return;
                }
                // onFinish runs once, and no tick is sent at zero.
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft );

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) {
                        // E.g. interval 1000 with onTick taking 2300 ms: a delay of -1300 becomes
                        // 700.
                        delay += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
