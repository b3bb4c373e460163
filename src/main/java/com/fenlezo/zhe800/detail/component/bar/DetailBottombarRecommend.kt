/*
 * Shows a collapsible bar of recommended deals at the bottom of a detail page. bind inflates the
 * layout into this view, sets the header text and its expand/collapse toggle through setType, and
 * then loadRecommend fetches the recommendations. initViews hides the bar, and it becomes visible
 * only when a response holds at least one recommended object. Each object becomes a
 * DetailBottomBarRecommendItem, and a tap on an item is handled by ItemClickListener. The
 * synthetic view references only resolve after bind has inflated the layout, so setType and
 * loadRecommend depend on that call coming first.
 */
package com.fenlezo.zhe800.detail.component.bar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.other.RecommendDeal
import com.fenlezo.zhe800.framework.net.NetworkWorker

import kotlinx.android.synthetic.main.detail_bottombar_recommend.view.*

import unnamed.DrawableResources2
import unnamed.ViewIds3
import unnamed.LayoutRes2
import unnamed.NetworkUtils
import unnamed.PriceFormatter
import unnamed.JsonParser2
import unnamed.CommonUtils2
import unnamed.ImageLoadHelper
import unnamed.RequestParams4

class DetailBottombarRecommend : DetailBaseLinearLayout {

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	override fun initViews() {
		visibility = View.GONE
	}

	/**
	 * Types 0, 1 and 2 each get their own header text; any other value keeps whatever the layout
	 * already shows.
	 */
	private fun setType(type: Int) {
		when (type) {
			0 -> {
				detail_bottombar_recommend_title.text = "好可惜！商品已经抢光了~快来瞧瞧这些"
			}
			1 -> {
				detail_bottombar_recommend_title.text = "好可惜！商品已经下架了~快来瞧瞧这些"
			}
			2 -> {
				detail_bottombar_recommend_title.text = "好可惜！商品已经结束了~快来瞧瞧这些"
			}
		}
		detail_bottombar_recommend_content_layout.isHorizontalScrollBarEnabled = false
		detail_bottombar_recommend_content_layout.isHorizontalFadingEdgeEnabled = false
		detail_bottombar_recommend_titlelayer.setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View?) {
				// flag is true when the list is showing and is about to be collapsed. The
				// collapsed header gets a grey background, white text and the up arrow, and the
				// expanded header goes back to a white background with dark text.
				val flag = detail_bottombar_recommend_content_layout.visibility == View.VISIBLE
				detail_bottombar_recommend_content_layout.visibility = if (flag) View.GONE else View.VISIBLE
				if (flag) {
					detail_bottombar_recommend_titlelayer.setBackgroundColor(Color.parseColor("#959595"))
					detail_bottombar_recommend_title.setTextColor(Color.parseColor("#ffffff"))
					detail_bottombar_recommend_right.setImageResource(DrawableResources2.detail_bottombar_recommend_arrowup)
				} else {
					detail_bottombar_recommend_titlelayer.setBackgroundColor(Color.parseColor("#ffffff"))
					detail_bottombar_recommend_title.setTextColor(Color.parseColor("#2b2929"))
					detail_bottombar_recommend_right.setImageResource(DrawableResources2.detail_bottombar_recommendarrow)
				}
			}
		})
	}

	fun loadRecommend(childZid: String, rec: String) {
		val params = RequestParams4()
		params.put("id", childZid)
		params.put("image_type", CommonUtils2.getConstantTag())
		CommonUtils2.applyTrackingParams(params)
		NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toQueryString(), RECOMMEND_URL), object : NetworkWorker.ICallback {
			override fun onResponse(status: Int, result: String?) {
				var recContent: RecommendDeal? = null
				// The body is parsed only for status 200 with a non-empty result; in every other
				// case recContent stays null and the bar is hidden.
				if (200 == status && !TextUtils.isEmpty(result)) {
					recContent = JsonParser2.fromJson(result, RecommendDeal::class.java)
				}
				// The branch both adds the rows and yields the visibility: VISIBLE after adding,
				// or GONE for a null result, a null list or an empty list. Rows are appended to
				// the existing children, so calling this again adds to the list instead of
				// replacing it.
				visibility = if (recContent != null && recContent.objects != null && recContent.objects?.size != 0) {
					val beans = (0 until recContent.objects!!.size).map { recContent.objects!![it] }
					for (bean in beans) {
						// The arguments are the price, the list price and the image of the
						// recommended deal, then its zid, the recommendation id, and the zid of
						// the current deal for click statistics.
						detail_bottombar_recommend_content.addView(DetailBottomBarRecommendItem(context, bean.deal!!.price.toString(), bean.deal!!.list_price.toString(), bean.image_url.toString(), bean.deal!!.zid.toString(), bean.id.toString(), childZid, bean.deal!!.goods_type))
					}
					View.VISIBLE
				} else {
					View.GONE
				}
			}
		})
	}

	/**
	 * Inflation has to happen first, because setType and the load callback look up views in the
	 * inflated layout.
	 */
	fun bind(type: Int, dealId: String, title: String) {
		LayoutInflater.from(context).inflate(LayoutRes2.detail_bottombar_recommend, this)
		setType(type)
		loadRecommend(dealId, title)
	}

	inner class DetailBottomBarRecommendItem @SuppressLint("SetTextI18n") constructor(context: Context, price: String, listprice: String, imageUrl: String, zid: String, dealId_recommendDeal: String, dealId: String, goods_type: Int) : LinearLayout(context) {
		var mImg: ImageView? = null
		var mTitle: TextView? = null
		var mOrgPrice: TextView? = null

		init {

			LayoutInflater.from(context).inflate(LayoutRes2.detail_bottombar_recommend_item, this)
			mTitle = findViewById<View>(ViewIds3.detail_bottombar_recommend_item_title) as TextView
			mOrgPrice = findViewById<View>(ViewIds3.detail_bottombar_recommend_item_orgprice) as TextView
			mImg = findViewById<View>(ViewIds3.detail_bottombar_recommend_item_img) as ImageView

			try {
				mTitle!!.text = "¥" + PriceFormatter.getFormatPriceText(price.toDouble())
				// Assigning flags replaces every paint flag with strike-through alone, so
				// anti-aliasing has to be turned back on on the next line.
				mOrgPrice!!.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
				mOrgPrice!!.paint.isAntiAlias = true
				mOrgPrice!!.text = "¥" + PriceFormatter.getFormatPriceText(listprice.toDouble())
				ImageLoadHelper.setImageUrl(mImg, imageUrl)
			} catch (e: Exception) {
				e.printStackTrace()
			}
			setOnClickListener(ItemClickListener(context, zid, dealId_recommendDeal, goods_type, dealId))
		}

	}

	companion object {

		val RECOMMEND_URL = "http://m.api.deals.example/list/recommend/offline/v2"
	}

}
