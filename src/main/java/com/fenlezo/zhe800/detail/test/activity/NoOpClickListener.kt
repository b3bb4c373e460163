/*
 * Click listener that ignores every click, leaving a button inert.
 */
package com.fenlezo.zhe800.detail.test.activity

import android.view.View

class NoOpClickListener:View.OnClickListener {
    override fun onClick(view: View?){
        // Intentionally does nothing.
    }
}
