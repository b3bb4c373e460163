/*
 * Drives the detail page's four-tab navigation bar: it registers a click listener for each tab,
 * fades the whole bar by a scroll offset, and paints the selected tab in the theme accent.
 * setScrollOffset maps an offset onto alpha and turns tab clicks and focus off once the bar is
 * effectively invisible. selectTab resets all tabs to the plain theme colour before highlighting
 * one. Every child lookup goes through findCachedView, so each id is resolved from the hierarchy
 * only once.
 */
package com.fenlezo.zhe800.detail.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.customview.DetailRippleView
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.ColorTheme
import unnamed.LayoutRes2
import unnamed.ViewIds3

class DetailNavigation:DetailBaseLinearLayout {

    /**
     * Id-to-view memo shared by all tab lookups in this bar; entries are never removed.
     */
    private val viewCache = hashMapOf<Int, View>()

    constructor(context:Context):super(context)
    constructor(context:Context, attrs: AttributeSet?):super(context, attrs)
    constructor(context:Context, attrs: AttributeSet?, defStyle:Int):super(context, attrs, defStyle)

    override fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.detail_navigation, this)
        // The bar starts fully transparent and stays that way until setScrollOffset sets a new
        // alpha.
        alpha = 0f
    }

    /**
     * Each layer setter attaches the listener to that layer's ripple view. The cast throws if the
     * id resolves to a view of another type.
     */
    fun setLayer0ClickListener(listener:OnClickListener){
        (findCachedView(ViewIds3.detail_navi_layer_0) as DetailRippleView).setOnClickListener(listener)
    }

    fun setLayer1ClickListener(listener:OnClickListener){
        (findCachedView(ViewIds3.detail_navi_layer_1) as DetailRippleView).setOnClickListener(listener)
    }

    fun setLayer2ClickListener(listener:OnClickListener){
        (findCachedView(ViewIds3.detail_navi_layer_2) as DetailRippleView).setOnClickListener(listener)
    }

    fun setLayer3ClickListener(listener:OnClickListener){
        (findCachedView(ViewIds3.detail_navi_layer_3) as DetailRippleView).setOnClickListener(listener)
    }

    // Tabs in order, as selectTab numbers them: product, evaluation, graphic detail, related.
    fun setProductTabListener(listener:OnClickListener) = setLayer0ClickListener(listener)

    fun setEvaluationTabListener(listener:OnClickListener) = setLayer1ClickListener(listener)

    fun setGraphicTabListener(listener:OnClickListener) = setLayer2ClickListener(listener)

    fun setRelatedTabListener(listener:OnClickListener) = setLayer3ClickListener(listener)


    /**
     * Fade distance in pixels, where -1 means not yet computed. It is set on the first
     * setScrollOffset call and kept afterward.
     */
    private var slideRange = -1

    // Fades the bar with the scroll offset; while it is invisible the tabs take no focus or clicks.
    fun setScrollOffset(offset:Float){
        // Example: if the screen is 1080 pixels wide and 85dp converts to 255 pixels, slideRange
        // becomes 825.
        if(-1 == slideRange){
            slideRange = ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 85f)
        }
        // The offset is taken as a fraction of slideRange, clamped to 0..1, then inverted. With
        // slideRange 825, an offset of 0 or below gives alpha 1, 412.5 gives 0.5, and 825 or more
        // gives 0.
        var alphaRel = offset / slideRange
        if(alphaRel < 0f){
            alphaRel = 0f
        }
        alpha = 1 - if(alphaRel > 1f) 1f else alphaRel
        // Below 0.01 the bar counts as hidden, so all four tabs lose focus and clickability and a
        // nearly invisible bar cannot be tapped; otherwise both are restored.
        if(alpha < 0.01){
            (findCachedView(ViewIds3.detail_navi_layer_0) as DetailRippleView).isFocusable = false
            (findCachedView(ViewIds3.detail_navi_layer_1) as DetailRippleView).isFocusable = false
            (findCachedView(ViewIds3.detail_navi_layer_2) as DetailRippleView).isFocusable = false
            (findCachedView(ViewIds3.detail_navi_layer_3) as DetailRippleView).isFocusable = false
            (findCachedView(ViewIds3.detail_navi_layer_0) as DetailRippleView).isClickable = false
            (findCachedView(ViewIds3.detail_navi_layer_1) as DetailRippleView).isClickable = false
            (findCachedView(ViewIds3.detail_navi_layer_2) as DetailRippleView).isClickable = false
            (findCachedView(ViewIds3.detail_navi_layer_3) as DetailRippleView).isClickable = false
        }else{
            (findCachedView(ViewIds3.detail_navi_layer_0) as DetailRippleView).isFocusable = true
            (findCachedView(ViewIds3.detail_navi_layer_1) as DetailRippleView).isFocusable = true
            (findCachedView(ViewIds3.detail_navi_layer_2) as DetailRippleView).isFocusable = true
            (findCachedView(ViewIds3.detail_navi_layer_3) as DetailRippleView).isFocusable = true
            (findCachedView(ViewIds3.detail_navi_layer_0) as DetailRippleView).isClickable = true
            (findCachedView(ViewIds3.detail_navi_layer_1) as DetailRippleView).isClickable = true
            (findCachedView(ViewIds3.detail_navi_layer_2) as DetailRippleView).isClickable = true
            (findCachedView(ViewIds3.detail_navi_layer_3) as DetailRippleView).isClickable = true
        }
    }

    /**
     * Returns every tab label to the theme's text colour and makes every underline transparent.
     * selectTab relies on this to clear the previous highlight.
     */
    fun resetTabColors(){

        (findCachedView(ViewIds3.detail_navi_tv_0) as TextView).setTextColor(ColorTheme.current.textColor)
        (findCachedView(ViewIds3.detail_navi_tv_1) as TextView).setTextColor(ColorTheme.current.textColor)
        (findCachedView(ViewIds3.detail_navi_tv_2) as TextView).setTextColor(ColorTheme.current.textColor)
        (findCachedView(ViewIds3.detail_navi_tv_3) as TextView).setTextColor(ColorTheme.current.textColor)
        findCachedView(ViewIds3.detail_navi_line_0).setBackgroundColor(Color.TRANSPARENT)
        findCachedView(ViewIds3.detail_navi_line_1).setBackgroundColor(Color.TRANSPARENT)
        findCachedView(ViewIds3.detail_navi_line_2).setBackgroundColor(Color.TRANSPARENT)
        findCachedView(ViewIds3.detail_navi_line_3).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Last position passed to selectTab; it stays -1 until the first call.
     */
    var temp_position = -1
    fun selectTab(position:Int){
        // Repeated calls with the same position return early, so a scroll handler can call this on
        // every frame without repainting. The same check also skips repainting if the theme
        // colours have changed in between.
        if(temp_position == position) return
        temp_position = position
        resetTabColors()

        // Positions outside 0..3 match no branch. All tabs are left in the reset colours, and the
        // position is still stored in temp_position.
        when(position){
            0 -> {
                (findCachedView(ViewIds3.detail_navi_tv_0) as TextView).setTextColor(ColorTheme.current.accentColor)
                findCachedView(ViewIds3.detail_navi_line_0).setBackgroundColor(ColorTheme.current.accentColor)
            }

            1 -> {
                (findCachedView(ViewIds3.detail_navi_tv_1) as TextView).setTextColor(ColorTheme.current.accentColor)
                findCachedView(ViewIds3.detail_navi_line_1).setBackgroundColor(ColorTheme.current.accentColor)
            }

            2 -> {
                (findCachedView(ViewIds3.detail_navi_tv_2) as TextView).setTextColor(ColorTheme.current.accentColor)
                findCachedView(ViewIds3.detail_navi_line_2).setBackgroundColor(ColorTheme.current.accentColor)
            }

            3 -> {
                (findCachedView(ViewIds3.detail_navi_tv_3) as TextView).setTextColor(ColorTheme.current.accentColor)
                findCachedView(ViewIds3.detail_navi_line_3).setBackgroundColor(ColorTheme.current.accentColor)
            }
        }
    }

    /**
     * Resolves an id once and reuses the view afterward. An id not found under this bar makes the
     * !! on return throw.
     */
    fun findCachedView(id:Int):View{
        var cachedView = viewCache.get(id)
        if(cachedView == null){
            cachedView = findViewById(id)
            viewCache.put(id, cachedView)
        }
        return cachedView!!
    }
}
