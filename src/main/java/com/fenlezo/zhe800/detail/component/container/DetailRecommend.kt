/*
 * Loads a list of recommended deals into an embedded recycler once, and shows this container only
 * when loading succeeds. initViews inflates the layout and hides the view. loadRecommendations
 * configures the recycler, builds the query parameters and a POST body holding the ids, then
 * starts the page request. The isInit flag turns later calls into no-ops. The load listener
 * switches the visibility and passes success on to the optional OnLoadedCallback.
 */
package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.fenlezo.zhe800.common.models.SimpleDeal
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.customview.DetailRecommendRecycler
import com.fenlezo.zhe800.framework.net.HttpRequester
import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView
import kotlinx.android.synthetic.main.detail_recommend.view.*
import unnamed.CommonUtils2
import unnamed.DealAdapterApi
import unnamed.LayoutRes2
import unnamed.NetworkUtils
import unnamed.RequestParams4

class DetailRecommend : DetailBaseLinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * It is public, so setting it back to false lets the next loadRecommendations call configure
     * the recycler and request again.
     */
    var isInit: Boolean = false

    override fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.detail_recommend, this)
        // Stays hidden until the listener reports success, so a failed or pending load takes no
        // space.
        visibility = GONE
    }


    fun loadRecommendations(ids: String?, callback: OnLoadedCallback?) {
        // 若已经初始化过了，就不再初始化
        if (isInit)
            return

        // The flag is set before the request starts, so a call made while the first request is
        // pending also returns early, and a failed load is not retried.
        isInit = true

        detail_recommend_recycler.setModuleName("correlation")
        detail_recommend_recycler.setUp(HeaderAndFooterRecyclerView(context), DealAdapterApi(context))

        val params = RequestParams4()
        params.put("image_type", CommonUtils2.getConstantTag())
        CommonUtils2.applyTrackingParams(params)

        detail_recommend_recycler.setRepeateFilter(true)
        detail_recommend_recycler.setPageType(1)
        detail_recommend_recycler.setLoadedListener(object : DetailRecommendRecycler.OnLoadedListener {
            override fun onSuccess() {
                visibility = VISIBLE
                callback?.callback()
            }

            override fun onFailure() {
                visibility = GONE
            }
        })

        detail_recommend_recycler.recyclerView.isNestedScrollingEnabled = false

        val requester = HttpRequester()
        val map: MutableMap<String, Any> = HashMap()
        // A null ids becomes an empty string, so the body always carries the key.
        map["ids"] = ids ?: ""
        requester.params = map
        requester.isDataProductureUsePost = true
        detail_recommend_recycler.requestPage(NetworkUtils.appendQueryParams(params.buildParams(), NetworkUtils.getNetwork().GET_RECOMMEND_CART_V2), SimpleDeal::class.java, "objects", requester)
    }

    interface OnLoadedCallback {
        /**
         * 已经请求了
         */
        fun callback()
    }
}
