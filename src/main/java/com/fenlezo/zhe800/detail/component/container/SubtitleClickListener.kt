/*
 * Click listener that forwards every click to the given action, ignoring the view.
 */
package com.fenlezo.zhe800.detail.component.container

import android.view.View

class SubtitleClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action()
    }
}
