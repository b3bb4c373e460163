package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.os.SystemClock

abstract class CountDownTimer(millisInFuture: Long, countDownInterval: Long) {
    /**
     * 毫秒数
     */
    private var millisInFuture: Long = 0

    /**
     * 间隔时间
     */
    private val countDownInterval: Long

    /**
     * 结束时间
     */
    private var stopTimeInMillis: Long = 0

    private var cancelled = false // set true when the timer was cancelled
    private var paused = false

    /**
     * 倒计时结束
     */
    abstract fun onFinish()

    /**
     * 回调onTick
     *
     * @param millisUntilFinished 返回millisUntilFinished
     */
    abstract fun onTick(millisUntilFinished: Long)

    /**
     * 设置毫秒数
     */
    fun setMillisInFuture(millisInFuture: Long) {
        this.millisInFuture = millisInFuture
    }

    /**
     * 启动
     */
    @Synchronized
    fun scheduleTimer(inMillisInFuture: Long): CountDownTimer {
        cancelled = false
        // A zero or negative duration calls onFinish at once and schedules no ticks.
        if (inMillisInFuture <= 0) {
            onFinish()
            return this
        }
        // Uses elapsedRealtime, so wall-clock changes do not shift the deadline.
        stopTimeInMillis = SystemClock.elapsedRealtime() + inMillisInFuture
        if (handler == null) handler = newHandler()
        handler!!.removeMessages(MSG)
        handler!!.sendMessage(handler!!.obtainMessage(MSG))
        return this

    }

    /**
     * 恢复
     */
    @Synchronized
    fun resume() {
        // This restarts from the full stored duration, because the time left is never recorded.
        scheduleTimer(millisInFuture)
    }

    /**
     * 取消
     */
    @Synchronized
    fun cancel() {
        cancelled = true
        if (handler != null) {
            handler!!.removeMessages(MSG)
            // A null token clears every pending message and callback on this handler.
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    private var handler: Handler? = newHandler()

    @SuppressLint("HandlerLeak")
    private fun newHandler(): Handler = object : Handler() {

        override fun handleMessage(msg: Message) {

            // Holding the timer's lock serializes this against cancel and scheduleTimer.
            synchronized(this@CountDownTimer) {
                if (this@CountDownTimer.cancelled || this@CountDownTimer.paused) {
                    return
                }
                val millisLeft = this@CountDownTimer.stopTimeInMillis - SystemClock.elapsedRealtime()
                if (millisLeft <= 0) {
                    onFinish()
                } else {
                    val lastTickStart = SystemClock.elapsedRealtime()

                    this@CountDownTimer.onTick(millisLeft)

                    // The time onTick took is subtracted. Example: interval 1000, onTick took
                    // 2300, delay -1300, then -300, then 700.
                    var delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime()

                    while (delay < 0) delay += countDownInterval

                    sendMessageDelayed(obtainMessage(MSG), delay)
                }
            }
        }


    }

    /**
     * Constructs a CountDownTimer object to count down the given milliseconds
     * in the future at the given interval of milliseconds.
     *
     * 构造器
     *
     * @param millisInFuture    The number of milliseconds in the future from the call to resume() until the countdown is done and
     * onFinish() is called. 毫秒数
     * @param countDownInterval The interval along the way to receive onTick(long) callbacks. 间隔时间
     */
    init {
        // Intervals above 1000 ms add 100 ms. For example, 5000 at a 2000 interval is stored as
        // 5100.
        if (countDownInterval > 1000)
            this.millisInFuture = millisInFuture + 100
        else
            this.millisInFuture = millisInFuture
        this.countDownInterval = countDownInterval
    }

    companion object {

        private val MSG = 1
    }
}
