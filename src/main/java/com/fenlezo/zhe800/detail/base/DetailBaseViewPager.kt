/*
 * Abstract ViewPager base whose two constructors each call initPages once the pager itself is
 * constructed.
 */
package com.fenlezo.zhe800.detail.base

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

abstract class DetailBaseViewPager : ViewPager {

    constructor(context: Context) : super(context) {
        initPages()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPages()
    }

    /**
     * Called before subclass property initializers run, so subclass fields are still unset here.
     */
    abstract fun initPages()

}
