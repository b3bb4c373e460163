/*
 * Shows a non-cancelable, full-width dialog whose single allow button closes it and then runs a
 * caller-supplied click listener. The nested Builder holds that listener, creates the dialog,
 * hands the listener over and shows it. onCreate widens the window before setting the layout.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class PermissionDialog2(context: Context) : Dialog(context, FrameworkStyles.framework_dialog_style) {

    private var positiveListener: View.OnClickListener? = null


    class Builder(private val context: Context) {
        private var listener: View.OnClickListener? = null

        fun setListener(click: View.OnClickListener) : Builder {
            listener = click
            return this
        }

        fun show() {
            val cp = PermissionDialog2(context)
            cp.positiveListener = listener
            cp.setCancelable(false)
            cp.show()
        }
    }

    fun fillWidth() {
        window?.let {
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT //匹配父容器大小
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fillWidth()

        setContentView(R.layout.dialog_permission_phone_state)
        findViewById<TextView>(R.id.allowBtn)!!.setOnClickListener {
            // Dismisses before calling the listener, so the dialog is already closing when the
            // callback runs; with no listener, it simply closes.
            dismiss()
            positiveListener?.onClick(it)
        }
    }
}
