/*
 * Integer codes for indicator shapes, held as constants on an interface's companion object.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.viewpagerindicator.enums

interface IndicatorStyle {
    companion object {
        const val CIRCLE = 0
        const val DASH = 2
        const val ROUND_RECT = 4
    }
}
