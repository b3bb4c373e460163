package unnamed

import android.text.TextUtils
import android.widget.Toast
import com.fenlezo.zhe800.framework.app.Tao800Application

/** Short toasts on the application context; empty text shows nothing. */
object ToastHelper {
    val instance: ToastHelper = this

    fun show(text: String?) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        Toast.makeText(Tao800Application.getAppContext(), text, Toast.LENGTH_SHORT).show()
    }
}
