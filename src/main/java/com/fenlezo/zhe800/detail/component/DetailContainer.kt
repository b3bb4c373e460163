/*
 * Hosts the product detail page's section views, inflated from one layout, and keeps a typed
 * reference to each so callers can reach them directly. initViews fills those references and sizes
 * the image pager, and refreshLayout repeats that sizing when the configuration changes. The two
 * height getters add up measured section heights, giving pixel offsets for the comment block and
 * the recommend block, so their results only mean something after a layout pass. findCachedView
 * offers id-based lookup backed by a per-container cache.
 */
package com.fenlezo.zhe800.detail.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.component.container.DetailAuthority
import com.fenlezo.zhe800.detail.component.container.DetailBanner
import com.fenlezo.zhe800.detail.component.container.DetailBase
import com.fenlezo.zhe800.detail.component.container.DetailBrandShop
import com.fenlezo.zhe800.detail.component.container.DetailColorGallary
import com.fenlezo.zhe800.detail.component.container.DetailComment2
import com.fenlezo.zhe800.detail.component.container.DetailDelivery
import com.fenlezo.zhe800.detail.component.container.DetailGraph
import com.fenlezo.zhe800.detail.component.container.DetailImagePager
import com.fenlezo.zhe800.detail.component.container.DetailInspection
import com.fenlezo.zhe800.detail.component.container.DetailPinTuan
import com.fenlezo.zhe800.detail.component.container.DetailPricebanner
import com.fenlezo.zhe800.detail.component.container.DetailProfiles
import com.fenlezo.zhe800.detail.component.container.DetailPromise
import com.fenlezo.zhe800.detail.component.container.DetailPromotion
import com.fenlezo.zhe800.detail.component.container.DetailQuestions
import com.fenlezo.zhe800.detail.component.container.DetailRecommend
import com.fenlezo.zhe800.detail.component.container.DetailSize
import com.fenlezo.zhe800.detail.component.container.DetailSku
import com.fenlezo.zhe800.detail.component.container.DetailSwitch
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.LayoutRes2
import unnamed.ViewIds3

class DetailContainer:DetailBaseLinearLayout {

    /**
     * Each reference stays null until initViews runs. refreshLayout and both height getters
     * dereference them with !!, so calling those methods earlier throws.
     */
    var mSku:DetailSku? = null
    var mBase:DetailBase? = null
    var mSize:DetailSize? = null
    var mInfo:LinearLayout? = null
    var mGraph:DetailGraph? = null
    var mBanner:DetailBanner? = null
    var mSwitch:DetailSwitch? = null
    var mComment:DetailComment2? = null
    var mQuestions:DetailQuestions? = null
    var mPintuan:DetailPinTuan? = null
    var mPromise:DetailPromise? = null
    var mProfiles:DetailProfiles? = null
    var mDelivery:DetailDelivery? = null
    var mAuthority:DetailAuthority? = null
    var mBrandshop:DetailBrandShop? = null
    var mPromotion:DetailPromotion? = null
    var mRecommend:DetailRecommend? = null
    var mImagePager:DetailImagePager? = null
    var mColorGallary:DetailColorGallary? = null
    var mInspection:DetailInspection? = null
    var mPricebanner:DetailPricebanner? = null

    /**
     * Id-to-view memo used by findCachedView; entries are never removed.
     */
    private val viewCache = hashMapOf<Int, View>()
    

    constructor(context:Context):super(context)
    constructor(context:Context, attrs: AttributeSet?):super(context, attrs)
    constructor(context:Context, attrs: AttributeSet?, defStyle:Int):super(context, attrs, defStyle)

    override fun initViews(){
        // Inflating into this view must come first, because every findViewById below searches the
        // children that this call attaches.
        LayoutInflater.from(context).inflate(LayoutRes2.detail_container, this)

        mInfo = findViewById<LinearLayout>(ViewIds3.detail_info)
        mSize = findViewById<DetailSize>(ViewIds3.detail_size)
        mImagePager = findViewById<DetailImagePager>(ViewIds3.detail_imagepager)
        // the image pager is kept square: its height follows the screen width
        mImagePager!!.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getWidth())
        mColorGallary = findViewById<DetailColorGallary>(ViewIds3.detail_colorgallary)
        mBase = findViewById<DetailBase>(ViewIds3.detail_base)
        mPromise = findViewById<DetailPromise>(ViewIds3.detail_promise)
        mPricebanner = findViewById<DetailPricebanner>(ViewIds3.detail_active)
        mComment = findViewById<DetailComment2>(ViewIds3.detail_comment)
        mQuestions = findViewById<DetailQuestions>(ViewIds3.detail_questions)
        mBrandshop = findViewById<DetailBrandShop>(ViewIds3.detail_brandshop)
        mGraph = findViewById<DetailGraph>(ViewIds3.detail_graph)
        mSwitch = findViewById<DetailSwitch>(ViewIds3.detail_switchc)
        mDelivery = findViewById<DetailDelivery>(ViewIds3.detail_delivery)
        mPromotion = findViewById<DetailPromotion>(ViewIds3.detail_promotion)
        mRecommend = findViewById<DetailRecommend>(ViewIds3.detail_recommend)
        mBanner = findViewById<DetailBanner>(ViewIds3.detail_banner)
        mInspection = findViewById<DetailInspection>(ViewIds3.detail_inspection)
        mSku = findViewById<DetailSku>(ViewIds3.detail_sku)
        mAuthority = findViewById<DetailAuthority>(ViewIds3.detail_authority)
        mPintuan = findViewById<DetailPinTuan>(ViewIds3.detail_pintuan)
        mProfiles = findViewById<DetailProfiles>(ViewIds3.detail_profiles)

    }

    fun refreshLayout(){
        // Refreshes ScreenUtil from this view's context before the width is read again, so the
        // pager height follows the display as it is after the change. On a 1080-pixel-wide screen
        // the pager becomes 1080 pixels tall.
        ScreenUtil.setContextDisplay(context)
        mImagePager!!.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getWidth())
    }


    /**
     * Sums the measured heights of the sections stacked above the comment section, plus a fixed
     * 10dp gap converted to pixels. Before the first measure pass every measuredHeight is 0, so
     * the result is only that gap. For example, a 1080 pager, 200 for base and price banner
     * together, 30 for the gap and 0 elsewhere give 1310.
     */
    fun getCommentTopHeight(): Int{
        return mImagePager!!.measuredHeight +
                mColorGallary!!.measuredHeight +
                mPricebanner!!.measuredHeight +
                mBase!!.measuredHeight +
                mPintuan!!.measuredHeight +
                ScreenUtil.dip2px(context, 10f) +
                mPromotion!!.measuredHeight +
                mPromise!!.measuredHeight +
                mBanner!!.measuredHeight +
                mSku!!.measuredHeight +
                mInspection!!.measuredHeight
    }

    /**
     * Adds up the measured heights of the info block and six further sections, none of which
     * getCommentTopHeight counts. As in that method, any view not yet measured contributes 0.
     */
    fun getRecommendTopHeight(): Int{
        return mInfo!!.measuredHeight +
                mSwitch!!.measuredHeight +
                mDelivery!!.measuredHeight +
                mProfiles!!.measuredHeight +
                mAuthority!!.measuredHeight +
                mSize!!.measuredHeight +
                mGraph!!.measuredHeight
    }



    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Reapplies the pager size after the superclass has handled the change, so the pager keeps
        // tracking the screen width after a rotation.
        refreshLayout()
    }

    /**
     * Looks up a view by id once and serves later calls from viewCache. The id must resolve within
     * this container; if findViewById finds nothing, the !! on return throws instead of handing
     * back null.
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
