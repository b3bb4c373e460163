package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import unnamed.LayoutRes2
import unnamed.ViewUtils

/**
 * Inflates a switch section, consumes taps on it, and reports its top position in the window as a
 * Float.
 */
class DetailSwitch : DetailBaseLinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.detail_switch, this)
        // Setting a listener makes the view clickable, so taps are consumed here even though the
        // listener does nothing.
        setOnClickListener(EmptyClickListener)
    }

    /**
     * 获得这个View的Y轴位置
     */
    fun getPositionY(): Float {
        return ViewUtils.getViewTopInWindow(this).toFloat()
    }

    /**
     * 空的点击事件
     */
    object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
