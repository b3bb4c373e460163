package unnamed

import com.fenlezo.zhe800.framework.develop.LogUtil

/** Debug log of the detail page's data binding and tab switching. */
object SwitchTestLogger {
    val instance: SwitchTestLogger = this
    const val TAG = "detail"

    fun log(msg: Any?) {
        LogUtil.d(TAG, msg.toString())
    }

    fun log(tag: String, msg: String) {
        LogUtil.d(tag, msg)
    }
}
