/*
 * Opens a recommended deal's detail page through the app's URL scheme and records the click.
 */
package com.fenlezo.zhe800.detail.component.bar

import android.content.Context
import android.view.View

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper

import unnamed.DealStatistics

/**
 * 推荐商品点击监听
 */
internal class ItemClickListener(private val context: Context, private val zid: String, private val recommendDealId: String, private val goodsType: Int, private val dealId: String) : View.OnClickListener {

	/**
	 * Values are appended as given, for example zid=Z, dealid=D and goods_type=1. The statistics
	 * call then pairs the current deal with the recommended deal.
	 */
	override fun onClick(v: View?) {
		var url = "dealapp://m.deals.example/deal/detail"
		url += "?zid=$zid"
		url += "&dealid="
		url += recommendDealId
		url += "&goods_type="
		url += goodsType
		SchemeHelper.startFromAllScheme(context, url)
		DealStatistics.trackRecommendClick(dealId, recommendDealId)
	}
}
