/*
 * Non-cancelable dialog showing a message followed by an underlined, tappable phone number that
 * opens the dialer. Builder collects the message and phone, creates the dialog, copies both into
 * its private fields and shows it. onCreate then sizes the window, inflates the layout, wires the
 * allow button to dismiss and builds the spanned text. An empty message or phone falls back to a
 * string resource.
 */
package com.fenlezo.zhe800.framework.im

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import unnamed.FrameworkColors
import unnamed.FrameworkStyles
import unnamed.ImSwitchIds
import unnamed.ImSwitchLayouts
import unnamed.ImSwitchStrings
import androidx.core.content.ContextCompat

class ImSwitchDialog : Dialog {

    constructor(ctx: Context) : super(ctx, FrameworkStyles.framework_dialog_style) {
        this.ctx = ctx
    }
    val ctx: Context
    /**
     * Empty means unset: initDescription replaces an empty value with the resource text.
     */
    private var msg: CharSequence = ""
    private var phone: CharSequence = ""

    /**
     * Makes the dialog span the full window width with its height wrapping the content.
     */
    private fun init() {
        val window = window
        if (null != window) {
            val p = window.getAttributes()
            p.width = WindowManager.LayoutParams.MATCH_PARENT
            p.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(p)
        }
    }

    private fun initDescription() {
        val textView = findViewById<View>(ImSwitchIds.msgTv) as TextView
        val spannableStringBuilder = SpannableStringBuilder()

        val msg = if (this.msg.length > 0) this.msg else ctx.getString(ImSwitchStrings.framework_im_switch_message)
        val phone = if (this.phone.length > 0) this.phone else ctx.getString(ImSwitchStrings.framework_im_switch_phone)

        val messageSpannableStr = SpannableString(msg)
        val phoneSpannableStr = SpannableString(phone)
        val phoneLen = phone.length
        val phoneClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Dials the displayed text, which is the resource fallback when no phone was
                // given.
                callPhoneNumber(ctx, phoneSpannableStr.toString())
            }

            override fun updateDrawState(ds: TextPaint) {
                // Does not call super, so ClickableSpan's default link color is not applied; the
                // color comes only from the ForegroundColorSpan.
                ds.isUnderlineText = true
            }
        }

        phoneSpannableStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(ctx,FrameworkColors.phone_link_color)), 0, phoneLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        phoneSpannableStr.setSpan(phoneClickableSpan, 0, phoneLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Message and phone are joined with no separator, so the message must supply any spacing.
        spannableStringBuilder.append(messageSpannableStr).append(phoneSpannableStr)
        textView.text = spannableStringBuilder
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
    }

    fun callPhoneNumber(context: Context, phone: String) {
        val intent = Intent()
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        intent.action = "android.intent.action.DIAL"
        intent.data = Uri.parse("tel:" + phone)

        try {
            context.startActivity(intent)
        } catch (actNotFoundEx: ActivityNotFoundException) {
            actNotFoundEx.printStackTrace()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        setContentView(ImSwitchLayouts.dialog_im_switch)
        // Because the Builder turns off cancelling, this button is the dialog's own way to close.
        findViewById<View>(ImSwitchIds.allowBtn)!!.setOnClickListener { dismiss() }
        initDescription()
    }

    class Builder constructor(val context: Context) {
        private var msg: CharSequence = ""
        private var phone: CharSequence = ""

        fun setMessage(msg: CharSequence): Builder {
            this.msg = msg
            return this
        }

        fun setPhone(phone: CharSequence): Builder {
            this.phone = phone
            return this
        }

        fun show() {

                val dialog = ImSwitchDialog(context)
                // Fields are set before show() because onCreate, which runs on the first show,
                // reads them in initDescription.
                dialog.msg = msg
                dialog.phone = phone
                // Blocks the back key and outside touches from closing the dialog.
                dialog.setCancelable(false)
            dialog.show()
        }

    }
}
