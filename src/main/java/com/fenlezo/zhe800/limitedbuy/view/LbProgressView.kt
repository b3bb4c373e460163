/*
 * Shows a progress bar with three status labels inflated from lb_progress_view, and animates the
 * bar at most once per deal. Callers set dealId first: a new id cancels any running animation,
 * zeroes the bar and clears animationStarted, while the same id keeps the current state. Setting
 * progress then picks the visible label and either jumps the bar straight to the value or builds a
 * one-second animator. That animator starts only when canAnimation is true, and startAnimation can
 * start it later. animationStarted is the shared flag that makes later progress sets skip the
 * animation.
 */
package com.fenlezo.zhe800.limitedbuy.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenlezo.zhe800.R

class LbProgressView : RelativeLayout {
    private var animator: ValueAnimator? = null

    /**
     * 控制进度条是否参与动画
     */
    var canAnimation = false

    var dealId: String? = null
        set(value: String?) {
            // Compares against the old value before overwriting it, so the first set to null
            // counts as the same deal.
            sameDeal = field == value
            field = value

            if(!sameDeal){
                animator?.cancel()
                findViewById<ProgressBar>(R.id.progressbar).progress = 0
                animationStarted = false
            }
        }

    private var sameDeal = false

    /**
     * 标记动画已经开始, 每个商品的进度条只播放一次动画
     */
    private var animationStarted = false

    /**
     * Writes the stock into normal_sell through the lb_activity_stock format string.
     */
    var activityStock = 0
        set(value) {
            field = value
            findViewById<TextView>(R.id.normal_sell).text = context.getString(R.string.lb_activity_stock, field.toString())
        }

    var progress: Int = 0 //进度条
        set(value) {
            field = value

            // Below 80 shows normal_sell, 80 to 99 shows almost_done, and 100 or more shows done,
            // e.g. 85 shows almost_done.
            if(field < 80){
                findViewById<TextView>(R.id.almost_done).visibility = GONE
                findViewById<TextView>(R.id.done).visibility = GONE
                findViewById<TextView>(R.id.normal_sell).visibility = VISIBLE
            }else if(field < 100){
                findViewById<TextView>(R.id.almost_done).visibility = VISIBLE
                findViewById<TextView>(R.id.done).visibility = GONE
                findViewById<TextView>(R.id.normal_sell).visibility = GONE
            }else{// progress >= 100
                findViewById<TextView>(R.id.almost_done).visibility = GONE
                findViewById<TextView>(R.id.done).visibility = VISIBLE
                findViewById<TextView>(R.id.normal_sell).visibility = GONE
            }

            // A zero progress marks the animation as used, so a later nonzero value for the same
            // deal jumps straight to the bar value until dealId changes.
            if(field == 0){
                animationStarted = true
                findViewById<ProgressBar>(R.id.progressbar).progress = 0
                return
            }
            if(animationStarted){
                // The cancel must come first, because onAnimationCancel resets the bar to 0 and
                // would otherwise wipe the value set next.
                animator?.cancel()
                findViewById<ProgressBar>(R.id.progressbar).progress = field
                return
            }
            animator = ValueAnimator.ofInt(field).setDuration(1000)
            animator?.addUpdateListener {

                val value = it.animatedValue as Int

                // Skips frames that report 0 so the bar is not pulled back to empty while
                // animating.
                if (value != 0) {
                    findViewById<ProgressBar>(R.id.progressbar).progress = value
                }
            }
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    findViewById<ProgressBar>(R.id.progressbar).progress = 0
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // This value is the setter's argument, not the lambda's frame value, so the
                    // bar ends exactly on the requested progress.
                    findViewById<ProgressBar>(R.id.progressbar).progress = value
                }

                override fun onAnimationStart(animation: Animator) {

                }
            })

            // If canAnimation is false, the animator is kept but not started and animationStarted
            // stays false, so a later startAnimation call can still run it.
            startAnimation()
        }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.lb_progress_view, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.lb_progress_view, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.lb_progress_view, this)
    }

    fun startAnimation() {
        if (canAnimation && !animationStarted) {
            animationStarted = true
            animator?.start()
        }
    }

    /**
     * Cancelling also fires onAnimationCancel, which zeroes the bar, while animationStarted stays
     * as it was.
     */
    override fun clearAnimation() {
        super.clearAnimation()
        animator?.cancel()
    }
}
