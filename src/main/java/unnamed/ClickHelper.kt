package unnamed

import android.os.SystemClock

/** True when called again within 500 ms of the last call that returned false. */
object ClickHelper {
    private var lastTime = 0L

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastTime < 500) {
            return true
        }
        lastTime = now
        return false
    }
}
