/*
 * Runs view animations on a single helper object, mixing the nineoldandroids and platform
 * animation classes. slideInAndShow shows a view, holds it about five seconds, then hands it to
 * slideOutAndHide. animateFlyToTarget moves an image along an arc between two bounds' centers,
 * using the parabola from computeCurveCoefficients and the offset in dipOffset. On its last frame
 * it removes the image and calls pulseScale on the target.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorSet
import com.nineoldandroids.animation.ObjectAnimator
import com.fenlezo.zhe800.framework.app.Application
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil

object AnimationHelper {

    /**
     * Reset to 20dp in pixels at each flight start. Half of it serves as the icon radius for
     * centering the flight image.
     */
    var dipOffset = 0f
        private set

    /**
     * Pixel rectangle with x and y as left and top, so its center is x + width/2.
     */
    class ViewBounds {
        var x = 0
        var y = 0
        var width = 0
        var height = 0
    }

    /**
     * This is the parabola y = a·x² + b·x, which is zero at x = 0 and x = x1 and peaks at height h
     * midway. With h = 160 and x1 = 400: a = -0.004 and b = 1.6, and y(200) = 160. When both
     * centers share an x, x1 is 0 and the curve is flat.
     */
    private fun computeCurveCoefficients(startBounds: ViewBounds, endBounds: ViewBounds): FloatArray {
        val a: Float
        val b: Float
        val x1 = startBounds.x + startBounds.width / 2.0f - endBounds.x - endBounds.width / 2.0f
        // The arc's peak height is 80dp converted to pixels on the application context.
        val height = ScreenUtil.dip2px(Application.getContext(), 80f).toFloat()
        if (x1 == 0f) {
            return floatArrayOf(0f, 0f)
        }
        a = -4.0f * height / (x1 * x1)
        b = 4.0f * height / x1
        return floatArrayOf(a, b)
    }

    private fun evaluateCurve(coeffs: FloatArray, x: Float): Float {
        return coeffs[0] * x * x + coeffs[1] * x
    }

    /**
     * Moves the view 45dp down over 300 ms and sets it GONE only once the set ends.
     */
    private fun slideOutAndHide(target: View) {
        val set = AnimatorSet()
        val hide = ObjectAnimator.ofFloat(target, "translationY", 0f, ScreenUtil.dip2px(target.context, 45f).toFloat())
        hide.duration = 300
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                target.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        set.play(hide)
        set.start()
    }

    fun slideInAndShow(target: View) {
        val set = AnimatorSet()
        val show = ObjectAnimator.ofFloat(target, "translationY", ScreenUtil.dip2px(target.context, 45f).toFloat(), 0f)
        show.duration = 300
        // Alpha from 1 to 1 changes nothing visible. Its 5000 ms only keeps the set running, so
        // the end listener and the slide-out fire about five seconds after start.
        val alpha = ObjectAnimator.ofFloat(target, "alpha", 1f, 1f)
        alpha.duration = 5000
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                AnimationHelper.slideOutAndHide(target)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        target.visibility = View.VISIBLE
        set.playTogether(show, alpha)
        set.start()
    }

    /**
     * Grows to 1.5 times in 250 ms, then the first set's end listener shrinks it back in another
     * 250 ms.
     */
    fun pulseScale(target: View) {
        val scaleX1 = android.animation.ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.5f)
        val scaleY1 = android.animation.ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.5f)
        val set1 = android.animation.AnimatorSet()
        set1.play(scaleX1).with(scaleY1)
        set1.duration = 250
        set1.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                val scaleX2 = android.animation.ObjectAnimator.ofFloat(target, "scaleX", 1.5f, 1f)
                val scaleY2 = android.animation.ObjectAnimator.ofFloat(target, "scaleY", 1.5f, 1f)
                val set2 = android.animation.AnimatorSet()
                set2.play(scaleX2).with(scaleY2)
                set2.duration = 250
                set2.start()
            }
        })
        set1.start()
    }

    /**
     * 动画
     */
    fun animateFlyToTarget(container: ViewGroup, scaleTarget: View, flight: ImageView?, startBounds: ViewBounds?, endBounds: ViewBounds?) {

        if (startBounds == null || endBounds == null || flight == null) {
            return
        }

        dipOffset = ScreenUtil.dip2px(container.context, 20f).toFloat()


        val coeffs = AnimationHelper.computeCurveCoefficients(startBounds, endBounds)
        val startX = (startBounds.x + startBounds.width / 2).toFloat()
        val endX = (endBounds.x + endBounds.width / 2).toFloat()
        val iconRadius: Float = dipOffset/2
        // startY is one icon diameter above the start center, and each frame adds back
        // dipOffset/2. At the start the curve is zero, so the image top sits one radius above
        // center, matching the placement below.
        val startY = (startBounds.y + startBounds.height / 2 ).toFloat() - 2 * iconRadius

        flight.x = startX - iconRadius
        flight.y = (startBounds.y + startBounds.height / 2 ).toFloat() - iconRadius

        // The last frame triggers removal and the
        // pulse.
        val anim = ValueAnimator.ofFloat(startX, endX-1)
        anim.duration = 500
        anim.addUpdateListener { animation ->
            val x = animation.animatedValue as Float
            // Every frame but the last moves the flight. Subtracting the curve lifts it,
            // because screen y grows downward.
            if(animation.animatedFraction < 1f) {
                flight.x = x - iconRadius
                // The curve takes x - endX, which is zero at the end center and about the
                // start-to-end gap at the start: the parabola's two roots. Example: startX 600,
                // endX 200, x 400 gives 200, the midpoint, so the lift is the full peak.
                flight.y = startY - AnimationHelper.evaluateCurve(coeffs, x-endX) + dipOffset/2
            } else {
                // On the frame whose fraction reaches 1 the image is removed instead of moved, and
                // the target pulses.
                container.removeView(flight)
                AnimationHelper.pulseScale(scaleTarget)
            }
        }
        anim.start()
    }
}
