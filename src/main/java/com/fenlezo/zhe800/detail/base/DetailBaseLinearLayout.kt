/*
 * Abstract LinearLayout base whose three constructors all call the subclass's initViews right
 * after the parent constructor, so child views are built in one place however the view is
 * inflated.
 */
package com.fenlezo.zhe800.detail.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

abstract class DetailBaseLinearLayout : LinearLayout {
    constructor(context: Context) : super(context) {
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews()
    }

    /**
     * Runs before the subclass's own property initializers, so an override must not depend on
     * fields the subclass initializes.
     */
    abstract fun initViews()
}
