/*
 * Shows an order tip panel whose close icon asks for confirmation before hiding it. The
 * constructor inflates the layout and wires the close icon to showDialog, passing a callback that
 * hides tipLayout and stores the closed state. The dialog shows tipText, is built on the
 * application's top activity, and cannot be dismissed with the back button.
 */
package com.fenlezo.zhe800.order.otherordertip

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.zhe800.framework.app.Application
import unnamed.PrefKeys
import unnamed.PrefsStore
import unnamed.RLayout
import unnamed.TipDialog
import unnamed.ViewResourceIds

class OtherOrderTipView : LinearLayout {
    // 创建时传入的context
    private val context: Context?

    private lateinit var deleteIcon: ImageView // 删除
    /**
     * The part of the panel that the dialog callback hides; the rest of the inflated layout stays
     * visible.
     */
    private lateinit var tipLayout: LinearLayout
    var hasOtherData = false
    // 定义对话框要显示的文字
    private var tipText: String = "下拉即可重新展示"

    @JvmOverloads
    constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(ctx, attrs, defStyleAttr) {
        this.context = ctx
        // 加载布局
        LayoutInflater.from(ctx).inflate(RLayout.order_layout_other_order_tip, this)
        // 关闭按钮
        deleteIcon = findViewById(ViewResourceIds.iv_order_del)
        val tipTextView = findViewById<TextView>(ViewResourceIds.tv_order_tip)
        // orders_layout
        val ordersLayout = findViewById<LinearLayout>(ViewResourceIds.orders_layout)
        tipLayout = findViewById(ViewResourceIds.tipLayout)
        // 设置区域点击事件
        deleteIcon.setOnClickListener {
            // The lambda is handed to the dialog, so hiding the panel and saving the flag happen
            // only if the dialog invokes it.
            this.showDialog {
                // 回调
                tipLayout.visibility = View.GONE
                // Writes false under "tip_open" in the STORE preferences, so the closed state is
                // kept after this view is gone.
                PrefsStore.putBoolean(PrefKeys.STORE, "tip_open", false) // 持久化到本地
            }
        }
    }

    /**
     * 显示对话框
     * @param callback 交给对话框的回调
     */
    private fun showDialog(callback: () -> Unit) {
        // The dialog is skipped while the host Activity is finishing.
        if (context != null && !(context as Activity).isFinishing) { // 当前context
            // The dialog is attached to the application's current top activity, not to the context
            // this view was created with.
            val contextCondition = Application.getInstance().topActivity // 当前栈顶的Activity
            val dialog = TipDialog(
                contextCondition,
                tipText,
                callback,
            )
            dialog.setCancelable(false) // 不允许后退按钮关闭
            dialog.show()
        }
    }

    /**
     * 加载结束的监听器
     */
    interface OnLoadFinishedListener

    // 设置加载结束的监听器，目前不做保存
    fun setOnLoadFinishedListener(onLoadFinishedListener: OnLoadFinishedListener) {
    }
}
