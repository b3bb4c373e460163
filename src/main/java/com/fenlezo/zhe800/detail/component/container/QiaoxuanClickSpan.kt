/*
 * A clickable text span that runs the given action on tap and draws its text underlined.
 */
package com.fenlezo.zhe800.detail.component.container

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class QiaoxuanClickSpan(private val action: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        action()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }
}
