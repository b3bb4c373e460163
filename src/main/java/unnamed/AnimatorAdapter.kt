/*
 * Animator listener base with empty start, cancel and repeat callbacks; subclasses must still
 * implement onAnimationEnd.
 */
package unnamed

import android.animation.Animator

abstract class AnimatorAdapter : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
