package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.fenlezo.zhe800.framework.app.Application

/**
 * Session of the clipboard search dialog. When the dialog is closed, the copied text that opened
 * it is replaced by the app's own empty clip (label "zhe800copy", which the clipboard check
 * skips), so the same text does not open the dialog again.
 */
class FragmentSessionHelper {
    companion object {
        fun onDialogDismissed() {
            val context = Application.getAppContext() ?: return
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
            try {
                clipboard.setPrimaryClip(ClipData.newPlainText("zhe800copy", ""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
