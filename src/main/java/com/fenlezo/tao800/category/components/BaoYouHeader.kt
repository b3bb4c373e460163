package com.fenlezo.tao800.category.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.fenlezo.zhe800.common.operation.home.banner.components.HomeAutoScrollBanner
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1

/**
 * 包邮头部视图
 */
class BaoYouHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    /** The tab this header belongs to and the banner location of the page. */
    var position: Int = 0
    var showLocation: Int = -1

    private var banner: HomeAutoScrollBanner? = null

    constructor(context: Context, position: Int, showLocation: Int) : this(context) {
        this.position = position
        this.showLocation = showLocation
    }

    init {
        orientation = VERTICAL
    }

    /** Shows the banners in an auto-scrolling pager at the top of the header. */
    fun showBanners(banners: List<BannerV1>?) {
        if (banners == null || banners.isEmpty()) {
            clearBanners()
            return
        }
        var view = banner
        if (view == null) {
            view = HomeAutoScrollBanner(context, true)
            view.setBannerAnalsKey("cb")
            addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            banner = view
        }
        view.visibility = VISIBLE
        view.setBanners(banners)
    }

    fun clearBanners() {
        banner?.hide()
    }

    /** Stops the banner loop when the list goes away. */
    fun release() {
        banner?.pause()
    }
}
