/*
 * Binds deals into list rows of two kinds: a topic banner row when the deal carries a
 * topicDealBanner, and an ordinary deal row otherwise. An ordinary row shows the image, title,
 * prices, discount, a sale-state badge and feature icons. Tapping it opens the Taobao web view,
 * except that when mDayTime is 3 a deal that is not currently buying only shows its start time in
 * a toast. The source type and id from the setters are stamped on each deal during binding and
 * passed on when a row is tapped.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import unnamed.DomainRuleManager;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

/**
 * the dealList listAdapter
 * 
 */
public class DealListAdapter extends AbstractListAdapter<Deal> {
	/**
	 * Scratch flag recomputed on every bind and shared by all rows, which is why each click
	 * handler captures its own copy.
	 */
	private boolean isBuying;
	/**
	 * A value of 3 makes a tap check whether the deal is buying; the default is -1.
	 */
	private int mDayTime = -1;
	private String mSourceType = "";
	private String mSourceTypeId = "";

	public DealListAdapter(Activity context) {
		super(context);
	}

	public int setDayTime(int daytime) {
		return mDayTime = daytime;
	}

	public String setSourceType(String sourceType) {
		return mSourceType = sourceType;
	}

	public String setSourceTypeId(String sourceTypeId) {
		return mSourceTypeId = sourceTypeId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Deal getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * The type depends on position alone: the first row is type 0 and every later row is type 1,
	 * so the list keeps two separate recycle pools.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0)
			return 0;
		else
			return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final ViewTopicDealHolder topicDealHolder;
		final Deal deal = mList.get(position);
		boolean isTopicDeal = false;
		// A topic row always inflates a fresh layout and never sets a tag. If such a view comes
		// back as convertView for an ordinary deal, the tag check below rejects it and inflates a
		// new row.
		if (deal.topicDealBanner != null) {
			convertView = View
					.inflate(mContext, R.layout.topic_deal_item_list, null);
			isTopicDeal = true;
			topicDealHolder = new ViewTopicDealHolder();
			topicDealHolder.topicDealImage = (ImageView) convertView
					.findViewById(R.id.image);
			topicDealHolder.topicDealTitleTv = (TextView) convertView
					.findViewById(R.id.tv_topic_title);
			topicDealHolder.topicDealdescriptionTv = (TextView) convertView
					.findViewById(R.id.tv_topic_description);
			topicDealHolder.topicDealRemarkTv = (TextView) convertView
					.findViewById(R.id.tv_topic_remark);
			holder = null;
		} else {
			if (convertView == null || convertView.getTag() == null) {
				topicDealHolder = null;
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_ticketlist,
						null);
				holder.useState = (ImageView) convertView
						.findViewById(R.id.iv_use_state);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.curPrice = (TextView) convertView
						.findViewById(R.id.tv_curprice);
				holder.originalPrice = (TextView) convertView
						.findViewById(R.id.tv_detail_original_price);
				holder.discount = (TextView) convertView
						.findViewById(R.id.tv_detail_discount);
				holder.mBackIntegrationIv = (ImageView) convertView
						.findViewById(R.id.iv_back_integration);
				holder.mMemberBuyIv = (ImageView) convertView
						.findViewById(R.id.iv_member_buy);
				holder.mFreePostIv = (ImageView) convertView
						.findViewById(R.id.iv_free_post);
				holder.mZhuanXiangIv = (ImageView) convertView
						.findViewById(R.id.iv_phone_exclusive);
				holder.mNewIv = (ImageView) convertView.findViewById(R.id.iv_new);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
				topicDealHolder = null;
			}
		}

		// Reset before the state checks, so a deal counts as buying only when its own times say
		// so.
		isBuying = false;

		// When a banner text is null or empty, the view is set to show nothing.
		if (isTopicDeal) {
			Image13lLoader.getInstance().loadImage(
					deal.topicDealBanner.imgMiddleUrl,
					topicDealHolder.topicDealImage
			);
			topicDealHolder.topicDealTitleTv.setText(
					TextUtils.isEmpty(deal.topicDealBanner.title) ? ""
							: deal.topicDealBanner.title
			);
			topicDealHolder.topicDealdescriptionTv.setText(
					TextUtils.isEmpty(deal.topicDealBanner.detail) ? ""
							: deal.topicDealBanner.detail
			);
			topicDealHolder.topicDealRemarkTv.setText(
					TextUtils.isEmpty(deal.topicDealBanner.reMark) ? ""
							: deal.topicDealBanner.reMark
			);
			// The topic row gets a click listener with an empty body, which replaces any listener
			// set earlier.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});

		} else {

			// The adapter's source type and id are stamped onto the deal before its image URL is
			// read.
			deal.setCTypeAndCId(mSourceType, mSourceTypeId);
			Image13lLoader.getInstance().loadImage(deal.getImageUrl(), holder.image);
			// Badge rules: for a sold-out deal, the badge shows not-started while begin_time is
			// ahead and sold-out after that. For an in-stock deal, it shows not-started before
			// begin_time. Between begin_time and expire_time the badge is made invisible but keeps
			// its space, and the deal is marked buying. After expire_time it shows finished.
			holder.useState.setVisibility(View.VISIBLE);
			if (deal.oos == 1) {// sell out
				if (DateUtil.afterNow(deal.begin_time)) {
					holder.useState
							.setImageResource(R.drawable.ic_integral_no_start);
				} else {
					holder.useState.setImageResource(R.drawable.ic_sell_out);
				}
			} else {
				if (DateUtil.afterNow(deal.begin_time)) {
					holder.useState
							.setImageResource(R.drawable.ic_integral_no_start);
				} else if (DateUtil.afterNow(deal.expire_time)) {
					isBuying = true;
					holder.useState.setVisibility(View.INVISIBLE);
				}

				else {
					holder.useState
							.setImageResource(R.drawable.ic_integral_finish);
				}
			}

			// Each icon is set both ways, so a recycled row drops the previous deal's icons.
			if (deal.isBackIntegration)
				holder.mBackIntegrationIv.setVisibility(View.VISIBLE);
			else
				holder.mBackIntegrationIv.setVisibility(View.GONE);

			if (deal.isMemberBuy)
				holder.mMemberBuyIv.setVisibility(View.VISIBLE);
			else
				holder.mMemberBuyIv.setVisibility(View.GONE);

			if (deal.isBaoYou)
				holder.mFreePostIv.setVisibility(View.VISIBLE);
			else
				holder.mFreePostIv.setVisibility(View.GONE);

			if (deal.isZhuanXiang)
				holder.mZhuanXiangIv.setVisibility(View.VISIBLE);
			else
				holder.mZhuanXiangIv.setVisibility(View.GONE);

			if (deal.today == 1)
				holder.mNewIv.setVisibility(View.VISIBLE);
			else
				holder.mNewIv.setVisibility(View.GONE);

			holder.title.setText(deal.title);
			// Only the leading currency sign is set to 12 dip, because the span's second argument
			// marks the size as dip.
			SpannableString curPrice = new SpannableString(
					"\u00a5" + Tao800Util.getPrice(deal.price)
			);
			curPrice.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.curPrice.setText(curPrice);
			Tao800Util.setPaintFlags(holder.originalPrice);
			holder.originalPrice.setText("\uffe5"
					+ Tao800Util.getPrice(deal.list_price));

			// A non-empty discount is shown with the 折 suffix; otherwise the row shows "0折".
			if (!TextUtils.isEmpty(Tao800Util.getDiscount(deal.price,deal.list_price)))
				holder.discount.setText(Tao800Util.getDiscount(deal.price,deal.list_price) + "折");
			else
				holder.discount.setText("0折");
			// buying state of this item, not of the last bound one
			final boolean dealBuying = isBuying;
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// When mDayTime is 3, a buying deal opens with only the deal and the cookie,
					// and any other deal shows a toast with its begin_time. In every other mode
					// the web view also receives the source type and id.
					if (mDayTime == 3) {
						if (dealBuying) {
							DealTaoBaoWebViewActivity5_w2.invoke(
									(Activity) mContext,
									mContext.getString(R.string.webview_tittle),
									deal,
									DomainRuleManager.getInstance().getTaoBaoCookie(), null
							);
						} else {
							Tao800Util.showToast(
									mContext,
									"该宝贝开卖时间为" + deal.begin_time + "点"
							);
						}
					} else {
						DealTaoBaoWebViewActivity5_w2.invoke(
								(Activity) mContext,
								mContext.getString(R.string.webview_tittle),
								deal, mSourceType, mSourceTypeId,
								DomainRuleManager.getInstance().getTaoBaoCookie(), null
						);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Child views of an ordinary deal row, kept in the row's tag.
	 */
	class ViewHolder {
		private ImageView useState;
		private ImageView image;// 大图片
		private TextView title;// 商品名称
		private TextView curPrice;// 当前价格
		private TextView originalPrice;// 原始价格
		private TextView discount;// 商品折扣
		private ImageView mBackIntegrationIv;// 返积分
		private ImageView mMemberBuyIv;// 会员特价
		private ImageView mFreePostIv;// 包邮
		private ImageView mZhuanXiangIv;// 专享
		private ImageView mNewIv;// new
	}

	class ViewTopicDealHolder {
		private ImageView topicDealImage;// 大图片
		private TextView topicDealTitleTv;// 商品名称
		private TextView topicDealdescriptionTv;
		private TextView topicDealRemarkTv;
	}

	/**
	 * Clears the backing list in place when it has items. No change notification is sent here.
	 */
	public void release() {
		if (!Tao800Util.isEmpty(getList())) {
			getList().clear();
		}
	}

}
