package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * description: 倒计时，完全基于Handler来实现，用SystemClock.elapsedRealtime()计时
 */
public abstract class CountdownHandler {

    public final long millisInFuture;
    public long stopTimeMillis;
    /**
     * The interval in millis that the user receives callbacks
     */
    public final long countdownInterval;
    public boolean paused = false;

    public boolean finished;


    /**
     * @param millisInFuture    The number of millis in the future from the call to
     *                          {@link #startTimer()} until the countdown is done and
     *                          {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountdownHandler(long millisInFuture, long countDownInterval) {
        /*
         * With a countdown interval longer than 1 second, we need to
		 * add a little more time so it actually is the correct
		 * amount of "ticks".
		 */
        if (countDownInterval > 1000) {
            // Example: 6000 ms with a 2000 ms interval is stored as 6100 ms.
            millisInFuture += 100;
        }
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
        finished = false;
    }

    public abstract void onTick(final long millisUntilFinished);

    public abstract void onFinish();

    /**
     * to start countdown
     */
    public synchronized final CountdownHandler startTimerMillis(long millisInFuture) {
        paused = false;

        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }

        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        //send message like 1 at right now.
        handler.removeMessages(1);
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    public synchronized final void startTimer() {
        startTimerMillis(millisInFuture);
    }

    /**
     * Resuming goes through startTimerMillis, which restarts from the full duration it is given.
     * The paused flag also drops a tick that was already being dispatched.
     */
    public synchronized final void pause() {
        paused = true;
        handler.removeMessages(1);
    }

    /**
     * Built with the no-arg Handler constructor, so it binds to the Looper of the constructing
     * thread. That thread must have a Looper.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownHandler.this) {
                if (paused || finished) {
                    return;
                }
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    // No further tick is sent after onFinish.
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user'scode onTick taking time to execute
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0)
                        delay += countdownInterval;

                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
