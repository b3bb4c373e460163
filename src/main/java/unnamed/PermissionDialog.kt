/*
 * Shows a permission prompt with an allow button, an optional cancel button and a message,
 * configured through the nested Builder. The Builder copies its settings into a new dialog's
 * private fields and then shows it. onCreate reads those fields when it inflates the layout, so
 * they must be set before the dialog is first shown. Both buttons dismiss the dialog before
 * calling their optional listener.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class PermissionDialog : Dialog {

    private var message: CharSequence = ""
    private var confirmListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null
    /**
     * When true, the allow button uses the permission_btn_allow_setting label instead of
     * permission_btn_allow.
     */
    private var settingMode = false
    /**
     * When true, the cancel button is removed and the allow button takes the bottom-half
     * background.
     */
    private var cancelHidden = false

    constructor(context: Context) : super(context, FrameworkStyles.framework_dialog_style)

    /**
     * Stretches the window to the parent's width with wrapping height, and does nothing when the
     * dialog has no window.
     */
    fun setFullWidth() {
        val window = window
        if (window != null) {
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidth()
        setContentView(ImSwitchLayouts.dialog_permission_normal)
        val allowBtn = findViewById<View>(ImSwitchIds.allowBtn) as TextView
        val cancelBtn = findViewById<View>(ImSwitchIds.cancelBtn) as TextView
        val msgTv = findViewById<View>(ImSwitchIds.msgTv) as TextView
        if (cancelHidden) {
            cancelBtn.visibility = View.GONE
            allowBtn.setBackgroundResource(DrawableIds.permission_dialog_bg_bottomhalf_btn)
        }
        allowBtn.text = if (settingMode) context.getString(ImSwitchStrings.permission_btn_allow_setting) else context.getString(ImSwitchStrings.permission_btn_allow)
        allowBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismissal comes first, so the listener runs while the dialog is already closing;
                // with a null listener the click only closes it.
                dismiss()
                if (confirmListener != null) {
                    confirmListener!!.onClick(v)
                }
            }
        })
        cancelBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
                if (cancelListener != null) {
                    cancelListener!!.onClick(v)
                }
            }
        })
        msgTv.text = message
    }

    class Builder(private val context: Context) {

        private var message: CharSequence = ""
        private var confirmListener: View.OnClickListener? = null
        private var cancelListener: View.OnClickListener? = null
        private var settingMode: Boolean = false
        private var cancelHidden: Boolean = false

        fun setConfirmListener(click: View.OnClickListener): Builder {
            this.confirmListener = click
            return this
        }

        fun setCancelListener(click: View.OnClickListener): Builder {
            this.cancelListener = click
            return this
        }

        fun setCancelHidden(cancelHidden: Boolean): Builder {
            this.cancelHidden = cancelHidden
            return this
        }

        fun setSettingMode(settingMode: Boolean): Builder {
            this.settingMode = settingMode
            return this
        }

        fun setMessage(msg: CharSequence): Builder {
            this.message = msg
            return this
        }

        /**
         * Each call builds a new dialog, so calling show twice shows two dialogs. Because it is
         * not cancelable, the back key and outside touches do not close it; only the two buttons
         * do.
         */
        fun show() {
            val bp = PermissionDialog(context)
            bp.confirmListener = confirmListener
            bp.cancelListener = cancelListener
            bp.message = message
            bp.settingMode = settingMode
            bp.cancelHidden = cancelHidden
            bp.setCancelable(false)
            bp.show()
        }
    }
}
