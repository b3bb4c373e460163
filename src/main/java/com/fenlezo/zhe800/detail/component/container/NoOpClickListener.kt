/*
 * A click listener that does nothing when a view is tapped.
 */
package com.fenlezo.zhe800.detail.component.container

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
