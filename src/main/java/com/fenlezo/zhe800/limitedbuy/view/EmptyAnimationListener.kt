/*
 * An animation listener whose three callbacks do nothing, used for translateTopIn, which needs no
 * callback.
 */
package com.fenlezo.zhe800.limitedbuy.view

import android.view.animation.Animation

/**
 * 放一些空的方法
 */
class EmptyAnimationListener:Animation.AnimationListener{

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }
}
