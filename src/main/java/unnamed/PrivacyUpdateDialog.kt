/*
 * Shows a centered, full-width privacy update dialog whose body text turns two quoted titles into
 * red, underlined links. The links open the pages named by UrlBuilder's USER_AGREEMENT and
 * SETTING_PRIVACY through SchemeHelper. onCreate sizes the window, sets the layout, builds the
 * linked text and wires both buttons. Confirming runs the optional onClickListener, stores a
 * preference flag and dismisses; cancelling exits the app through the shared PrivacyAgreeListener.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.fenlezo.tao800.R
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.framework.app.Application

class PrivacyUpdateDialog : BaseDialog {
    var onClickListener: View.OnClickListener? = null
    /**
     * Used for string and color lookups and for launching schemes from the link click handlers.
     */
    val hostContext: Context

    constructor(ctx: Context) : super(ctx, R.style.framework_dialog_style) {
        hostContext = ctx
    }

    /**
     * Sets the same layout that onCreate sets and stops touches outside the dialog from cancelling
     * it.
     */
    public override fun initLayout() {
        setContentView(R.layout.layer_privacy_update_dialog)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Centers the window at full width and content height, and does nothing when dialogWindow is
     * null.
     */
    fun setWindowLayout() {
        val d: Window = dialogWindow ?: return
        val p = d.attributes
        p.gravity = Gravity.CENTER
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        d.attributes = p
    }

    /**
     * Both quoted titles must appear verbatim in the string resource, because indexOf returns -1
     * for a missing one and setSpan rejects a negative start.
     */
    fun initHTMLText() {
        val builder = SpannableStringBuilder()
        val originString = hostContext.getString(R.string.privacy_dialog_update_content3)
        val insertBuyerString = SpannableString(originString)
        val tag1 = "“折800用户协议”"
        // If a title starts at index 12 and is 10 chars long, both of its spans cover 12 until 22,
        // with the end exclusive.
        val startBuyerIndex = originString.indexOf(tag1)
        val endBuyerIndex = startBuyerIndex + tag1.length
        insertBuyerString.setSpan(object: ClickableSpan() {
            override fun onClick(widget: View) {
                SchemeHelper.startFromAllScheme(hostContext, SchemeUrlBuilder.build(UrlBuilder.getInstance().USER_AGREEMENT))
            }

            // Only turns on the underline and skips the default link color, so the red comes from
            // the ForegroundColorSpan added next.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, startBuyerIndex, endBuyerIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        insertBuyerString.setSpan(ForegroundColorSpan(ContextCompat.getColor(hostContext, R.color.detail_zhe_red)), startBuyerIndex, endBuyerIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val tag2 = "“折800隐私权政策”"
        val startSellerIndex = originString.indexOf(tag2)
        val endSellerIndex = startSellerIndex + tag2.length
        insertBuyerString.setSpan(object: ClickableSpan() {
            override fun onClick(widget: View) {
                SchemeHelper.startFromAllScheme(hostContext, SchemeUrlBuilder.build(UrlBuilder.getInstance().SETTING_PRIVACY))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, startSellerIndex, endSellerIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        insertBuyerString.setSpan(ForegroundColorSpan(ContextCompat.getColor(hostContext, R.color.detail_zhe_red)), startSellerIndex, endSellerIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(insertBuyerString)
        findViewById<TextView>(R.id.tvPrivacyDescription)!!.text = builder
        // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpans.
        findViewById<TextView>(R.id.tvPrivacyDescription)!!.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Sets both dismiss flags on BaseDialog and returns the dialog, so the call can be chained.
     */
    fun disableDismiss(): BaseDialog {
        dismissDisabled = true
        outsideDismissDisabled = true
        return this
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window attributes are set first, then the content, the linked text and the button
        // handlers.
        setWindowLayout()
        setContentView(R.layout.layer_privacy_update_dialog)
        initHTMLText()
        findViewById<TextView>(R.id.tv_ensure)!!.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                if (onClickListener != null) onClickListener!!.onClick(v)
                // The flag is written only on confirm, after any outside listener has run.
                PrefsStore.putBoolean("privacy_dialog_show_in_new_version2", true)
                this@PrivacyUpdateDialog.dismiss()
            }
        })
        // Cancel quits the app through one shared listener instead of dismissing the dialog.
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener(PrivacyAgreeListener.instance)
    }

    override fun show() {
        super.show()
    }

    class PrivacyAgreeListener : View.OnClickListener {
        override fun onClick(v: View) {
            Application.getInstance().exitApp(true)
        }

        companion object {
            @JvmField
            val instance = PrivacyAgreeListener()
        }
    }
}
