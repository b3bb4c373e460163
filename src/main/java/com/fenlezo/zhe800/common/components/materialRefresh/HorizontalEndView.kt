/*
 * A horizontal pull view that inflates its own layout, wraps its width, fills its parent's height
 * and returns itself as the refresh view. Its arrow animates to 180 degrees or back to 0 over 300
 * ms only when the absolute offset crosses 1.
 */
package com.fenlezo.zhe800.common.components.materialRefresh

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import unnamed.LayoutRes9
import unnamed.PullRefreshView
import unnamed.ViewIdResources2

/**
 * 横拉布局
 */
class HorizontalEndView : FrameLayout, PullRefreshView {
    /**
     * Previous offset, compared with the new one; for example, 0.5 then 1.2 turns the arrow, 1.2
     * then 1.5 does nothing, then 0.8 turns it back.
     */
    private var lastOffset = 0f

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes9.view_horiz_end, this)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun getRefreshView(): ViewGroup {
        return this
    }

    override fun onBegin() {

    }

    // Flips the arrow when the pull crosses the threshold of 1, and back when it returns below it.
    override fun onPullOffset(offset: Float) {
        if (Math.abs(offset) > 1) {
            if (Math.abs(lastOffset) <= 1) {
                findViewById<ImageView>(ViewIdResources2.arrowImg).animate().rotation(180f).setDuration(300).start()
            }
        } else {
            if (Math.abs(lastOffset) > 1) {
                findViewById<ImageView>(ViewIdResources2.arrowImg).animate().rotation(0f).setDuration(300).start()
            }
        }
        lastOffset = offset
    }

    override fun onPullReset(offset: Float) {
        // The arrow is only turned back when the final absolute offset is still past 1.
        if (Math.abs(offset) > 1) {
            findViewById<ImageView>(ViewIdResources2.arrowImg).animate().rotation(0f).setDuration(300).start()
        }
    }
}
