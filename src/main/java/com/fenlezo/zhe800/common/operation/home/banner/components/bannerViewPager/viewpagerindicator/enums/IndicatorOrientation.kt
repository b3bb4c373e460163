/*
 * Integer codes for an indicator's layout direction, kept as constants in a companion object.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.viewpagerindicator.enums

class IndicatorOrientation {
    companion object {
        const val INDICATOR_HORIZONTAL = 0 // 横向
        const val INDICATOR_VERTICAL = 1 // 垂直
        const val INDICATOR_RTL = 3 //从右至左
    }

}
