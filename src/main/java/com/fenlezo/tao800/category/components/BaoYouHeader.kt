package com.fenlezo.tao800.category.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 包邮头部视图
 */
class BaoYouHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {


}
