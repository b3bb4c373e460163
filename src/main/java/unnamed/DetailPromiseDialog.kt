/*
 * Shows a bottom dialog listing promise service items, each rendered as a DetailPromiseDialogItem
 * inside a vertical layout. onCreate inflates the layout, sizes and anchors the window, then puts
 * the current score into each item's label and text before adding it. The close button and each
 * item's close callback both dismiss the dialog.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.fenlezo.zhe800.detail.bean.okhttp.promise.PromiseService
import com.fenlezo.zhe800.detail.component.dialog.DetailPromiseDialogItem
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil

class DetailPromiseDialog(private val mContext: Context,
                          private val items: List<PromiseService.Item>, val currentScore: String) : Dialog(mContext, Styles.detailBottomDialog) {
    /**
     * Placeholder in item label and text; it is replaced with currentScore only when that score is
     * non-empty.
     */
    private val scoreToken="%score%"
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(
                Layouts.detail_promise_dialog, null)
        setContentView(view)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = window!!
// set to bottom
        val wl = window.attributes
        wl.width = ScreenUtil.getWidth()
        // Integer division happens first, so a screen height of 1920 gives a dialog 3 * 384 = 1152
        // pixels tall.
        wl.height = 3 * (ScreenUtil.HEIGHT / 5)
        window.attributes = wl
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(Styles.detailBottomDialog)

        val layout = findViewById<View>(ViewIds3.detailv2_service_layer) as LinearLayout
        val close = view.findViewById<View>(ViewIds3.detail_promise_dialog_close) as TextView
        close.setOnClickListener { dismiss() }
        for (item in items) {
            var label=item.label
            var text=item.text
            // The contains check is case-sensitive, but the replace below ignores case, and
            // toRegex().toString() gives back the same pattern text, so the replacement is a
            // literal string swap.
            if((label.contains(scoreToken))&&!TextUtils.isEmpty(currentScore))
                label=label.replace(scoreToken.toRegex().toString(),currentScore,true)

            if(text.contains(scoreToken)&&!TextUtils.isEmpty(currentScore))
                text=text.replace(scoreToken.toRegex().toString(),currentScore,true)

            val dialogItem = DetailPromiseDialogItem(mContext, label,text,
                    item.icon, item.url)
            // Lets an item close the dialog, dismissing only while it is still showing.
            dialogItem.mColseCallBack = object : DetailPromiseDialogItem.CloseCallBack {
                override fun onClose() {
                    if (isShowing) dismiss()
                }
            }
            layout.addView(dialogItem)
        }

    }
}
