/*
 * Renders each deal from the inherited list as a row with image, title, recommend reason,
 * sale-state stamp, related-deal scroller, coupon info and price. A deal that Tao800Util.isEmpty
 * reports as empty clears the row and removes its click handler. Tapping a row routes by deal_type
 * and Tao800Application.isNativeDealWebView to one of three web view activities, logging an
 * analytics event on two of those routes. setSourceType and setExposeParams supply values that the
 * click handler reads when the tap happens.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import unnamed.DomainRuleManager;
import com.fenlezo.tao800.share.components.RelatedHorScrollView;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

public class TodayDealsAdapter extends AbstractListAdapter<Deal> {
	private String mSourceType = "";
	/**
	 * Stays null until setExposeParams is called, and is forwarded to the web view on the third
	 * click route.
	 */
	private ExposePageInfo mExposePageInfo;

	public void setExposeParams(ExposePageInfo exposePageInfo) {
		// A null argument is replaced by a new ExposePageInfo, so after this call the field is
		// never null.
		if (exposePageInfo == null) {
			mExposePageInfo = new ExposePageInfo();
		} else {
			mExposePageInfo = exposePageInfo;
		}
	}

	public String setSourceType(String sourceType) {
		mSourceType = sourceType;
		return mSourceType;
	}

	public TodayDealsAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		// mList and mContext are inherited from AbstractListAdapter, and the position indexes
		// mList directly.
		final Deal deal = mList.get(position);
		ViewHolder viewHolder;

		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.layer_todaydeals_listitem, null);
			viewHolder.dealImg = (ImageView) convertView
					.findViewById(R.id.iv_todaydeals_item_dealimg);
			viewHolder.dealState = (ImageView) convertView
					.findViewById(R.id.iv_deal_state);
			viewHolder.dealPrice = (TextView) convertView
					.findViewById(R.id.tv_todaydeals_item_dealprice);

			viewHolder.dealTitle = (TextView) convertView
					.findViewById(R.id.tv_todaydeals_item_dealtitle);
			viewHolder.dealRecommend = (TextView) convertView
					.findViewById(R.id.tv_todaydeals_item_recommend);

			viewHolder.scrollRelate = (RelatedHorScrollView) convertView
					.findViewById(R.id.scroller_relate);
			viewHolder.llayoutRecommend = (LinearLayout) convertView
					.findViewById(R.id.llayout_recommend);
			viewHolder.mDealCouponInfoLayout = (RelativeLayout) convertView
					.findViewById(R.id.coupon_info_layout);
			// The image height is set only when the row is created, so recycled rows keep the
			// height computed the first time.
			viewHolder.dealImg.getLayoutParams().height = mesureImage();
			convertView.setTag(viewHolder);
		}
		// An empty deal clears the row, so a recycled view shows nothing from its last deal.
		if (!Tao800Util.isEmpty(deal)) {
			// Tags the deal with the current source type and "0" each time it is bound.
			deal.setCTypeAndCId(mSourceType, "0");
			Image13lLoader.getInstance().loadImageFade(deal.image_url,
					viewHolder.dealImg);
			if (deal.isBaoYou) {
				viewHolder.dealTitle.setText("【包邮】" + deal.title);
			} else {
				viewHolder.dealTitle.setText(deal.title);
			}
			if (Tao800Util.isEmpty(deal.recommend_reason)) {
				viewHolder.dealRecommend.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.dealRecommend.setVisibility(View.VISIBLE);
				viewHolder.dealRecommend.setText(deal.recommend_reason);
			}
			// Hidden first. A sold-out deal shows the not-started stamp before its begin time and
			// the sold-out stamp after it. An unsold deal shows not-started before begin, finished
			// after expiry, and no stamp in between.
			viewHolder.dealState.setVisibility(View.GONE);
			// status: 0 出售中  1 售完
			if (deal.oos == 1) {
				if (DateUtil.afterNow(deal.begin_time)) {
					viewHolder.dealState.setVisibility(View.VISIBLE);
					viewHolder.dealState
							.setImageResource(R.drawable.ic_todaydeals_no_start);
				} else {
					viewHolder.dealState.setVisibility(View.VISIBLE);
					viewHolder.dealState
							.setImageResource(R.drawable.ic_todaydeals_sell_out);
				}
			} else {
				// 未开始
				if (DateUtil.afterNow(deal.begin_time)) {
					viewHolder.dealState.setVisibility(View.VISIBLE);
					viewHolder.dealState
							.setImageResource(R.drawable.ic_todaydeals_no_start);
					// 已结束
				} else if (!DateUtil.afterNow(deal.expire_time)) {
					viewHolder.dealState.setVisibility(View.VISIBLE);
					viewHolder.dealState
							.setImageResource(R.drawable.ic_todaydeals_finish);
				}
			}

			// The related-deal row is hidden when the deal has no recommend list. Otherwise the
			// scroller gets the list again on each bind.
			if (Tao800Util.isEmpty(deal.recommendList)) {
				viewHolder.llayoutRecommend.setVisibility(View.GONE);
			} else {
				viewHolder.llayoutRecommend.setVisibility(View.VISIBLE);
				viewHolder.scrollRelate.setListData(deal.recommendList);
			}
			Tao800Util.initGridDealCouponInfoView(viewHolder.mDealCouponInfoLayout, deal.couponInfos, deal.deal_type, deal.shop_type);
			viewHolder.dealPrice.setText("￥"
					+ Tao800Util.getPrice(deal.price));
			// For deal_type "1", logs an event with "2" and opens the detail web view. For other
			// types with the native flag set, opens the common web view with nativeDealUrl and
			// logs nothing. Otherwise it logs "1" and opens the Taobao web view with a 0-based
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSourceType.equals(String
							.valueOf(14))
							|| mSourceType
									.equals(String
											.valueOf(14))) {
						// The global click counter increases only when the source type is "14".
						Tao800Application.mClickCount++;
					}
					if ("1".equals(deal.deal_type)) {
						Analytics2.onEvent2("deallist", ""+(position+1), deal.id, " ", "2");
						DealDetailWebViewActivity6_w3.invoke((Activity) mContext, deal);
					} else {
						if(Tao800Application.isNativeDealWebView){
							DealCommonWebViewActivity6_w3.invoke((Activity) mContext, deal.nativeDealUrl);
						}else{
							Analytics2.onEvent2("deallist", ""+(position+1), deal.id, " ", "1");
							DealTaoBaoWebViewActivity5_w2.invoke((Activity) mContext,
									mContext.getString(R.string.webview_tittle), deal,
									mSourceType, "0",
									FavoriteUtil.getFavorDealIds().contains(deal.id), position, mExposePageInfo, DomainRuleManager.getInstance().getTaoBaoCookie());
						}
					}
				}
			});
		} else {
			// Removing the listener stops a recycled row from still opening the deal it showed
			// before.
			convertView.setOnClickListener(null);
			viewHolder.dealImg.setImageDrawable(null);
			viewHolder.dealTitle.setText("");
			viewHolder.dealPrice.setText("");
			viewHolder.dealRecommend.setVisibility(View.INVISIBLE);
			viewHolder.dealState.setVisibility(View.GONE);
			viewHolder.llayoutRecommend.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
      	ImageView dealImg;
      	ImageView dealState;
      	TextView dealPrice;
      	TextView dealTitle;
      	TextView dealRecommend;
      	RelatedHorScrollView scrollRelate;
      	LinearLayout llayoutRecommend;
      	RelativeLayout mDealCouponInfoLayout;
	}

	/**
	 * Example: with WIDTH 1080 and dip2px(12) giving 36, 1080 - 36 = 1044, and 1044 * 480 / 720 =
	 * 696.
	 */
	private int mesureImage() {
		if (ScreenUtil.WIDTH == 0) {
			ScreenUtil.setDisplay((Activity) mContext);
		}
		int wid = ScreenUtil.WIDTH / 1 - ScreenUtil.dip2px(mContext, 12);
		wid = wid * 480 / 720;
		return wid;
	}
}
