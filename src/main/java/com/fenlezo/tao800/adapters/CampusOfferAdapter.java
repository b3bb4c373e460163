/*
 * Binds Deal objects to rows of a campus deal list. getView inflates item_campuslist only for rows
 * without a cached holder and keeps the row's views in a ViewHolder stored as the view tag. It
 * then fills the image, the sale-status label, the badge icons, the prices and the discount. The
 * time slot from setDayTime and the listener from SetOnItemClickListener are read only when a row
 * is clicked. Clicks go to the ItemClickListener, except in slot 3, where a row that is not on
 * sale shows a toast instead.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

/**
 * 校园tab adapter
 * 
 */
@Deprecated
public class CampusOfferAdapter extends AbstractListAdapter<Deal> {

	/**
	 * -1 means no time slot is set. With 3, only rows on sale are passed on when clicked. Any
	 * other value besides -1 also logs an analytics event on click.
	 */
	private int mDayTime = -1;
	private ItemClickListener mListener ;

	public CampusOfferAdapter(Activity context) {
		super(context);
	}

	/**
	 * 设置时间段
	 * 
	 * @param daytime
	 */
	public int setDayTime(int daytime) {
		// Returns the value just stored.
		this.mDayTime = daytime;
		return mDayTime;
	}
	/**
	 * Every row click calls this listener directly, so it must be set before any row can be
	 * clicked.
	 */
	public void SetOnItemClickListener(ItemClickListener listener){
		this.mListener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Deal deal = mList.get(position);
		ViewHolder holder;
		// A reused view whose tag is null is inflated again, so only views that carry a ViewHolder
		// tag are rebound in place.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_campuslist, null);

			holder.useState = (TextView) convertView.findViewById(R.id.iv_use_state);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.curPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
			holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_detail_original_price);
			holder.discount = (TextView) convertView.findViewById(R.id.tv_detail_discount);
			holder.mBackIntegrationIv = (ImageView) convertView.findViewById(R.id.iv_back_integration);
			holder.mMemberBuyIv = (ImageView) convertView.findViewById(R.id.iv_member_buy);
			holder.mFreePostIv = (ImageView) convertView.findViewById(R.id.iv_free_post);
			holder.mZhuanXiangIv = (ImageView) convertView.findViewById(R.id.iv_phone_exclusive);
			holder.mNewIv = (ImageView) convertView.findViewById(R.id.iv_new);
			holder.mCampusOfferIv = (ImageView) convertView.findViewById(R.id.iv_campus_offer);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取图片的url
		Image13lLoader.getInstance().loadImage(deal.getImageUrl(), holder.image);

		// 设置icon
		if (deal.oos == 1) {
			// With oos equal to 1 the deal has only two states: coming while begin_time is still
			// ahead, otherwise ended. It never shows as buying.
			if (DateUtil.afterNow(deal.begin_time)) {
				holder.useState.setText(R.string.status_comming);
				holder.useState.setBackgroundResource(R.drawable.ic_bg_comming);
			} else {
				holder.useState.setText(R.string.status_end);
				holder.useState.setBackgroundResource(R.drawable.ic_bg_sell_out);
			}
		} else {
			if (DateUtil.afterNow(deal.begin_time)) {// 开始时间还没到，就是即将开始
				holder.useState.setText(R.string.status_comming);
				holder.useState.setBackgroundResource(R.drawable.ic_bg_comming);
			} else if (DateUtil.afterNow(deal.expire_time)) {// 数据没有售完，而且时间没到，就是正在出售
				holder.useState.setText(R.string.status_buying);
				holder.useState.setBackgroundResource(R.drawable.ic_bg_buy);
			} else {// 时间到了，就是已结束
				holder.useState.setText(R.string.status_end);
				holder.useState.setBackgroundResource(R.drawable.ic_bg_sell_out);
			}
		}

		//返积分图标
		if (deal.isBackIntegration) {
			holder.mBackIntegrationIv.setVisibility(View.VISIBLE);
		} else {
			holder.mBackIntegrationIv.setVisibility(View.GONE);
		}
		//会员宝图标
		if (deal.isMemberBuy) {
			holder.mMemberBuyIv.setVisibility(View.VISIBLE);
		} else {
			holder.mMemberBuyIv.setVisibility(View.GONE);
		}
		//全国包邮图标
		if (deal.isBaoYou) {
			holder.mFreePostIv.setVisibility(View.VISIBLE);
		} else {
			holder.mFreePostIv.setVisibility(View.GONE);
		}
		//手机专享图标
		if (deal.isZhuanXiang) {
			holder.mZhuanXiangIv.setVisibility(View.VISIBLE);
		} else {
			holder.mZhuanXiangIv.setVisibility(View.GONE);
		}
		//今日新单图标
		if (deal.today == 1 ) {
			holder.mNewIv.setVisibility(View.VISIBLE);
		} else {
			holder.mNewIv.setVisibility(View.GONE);
		}
		
		//校园好货图标
		String[] strings = deal.showcase.split(",");
		// Tokens must match exactly: showcase "3,9" turns the campus badge on, while "19" or " 9"
		// does not. showcase must be non-null, because split is called on it directly.
		Boolean isContainNine = false;
		for (int i = 0; i < strings.length; i++) {
			if (strings[i].equals("9")) {
				isContainNine = true;
				break;
			}
		}
		
		if (isContainNine) {
			holder.mCampusOfferIv.setVisibility(View.VISIBLE);
		} else {
			holder.mCampusOfferIv.setVisibility(View.GONE);
		}
		
		
		// 设置标题信息
		holder.title.setText(deal.title);
		// The span covers only index 0 to 1, the currency sign, and shrinks it to 12 dip. The
		// price digits keep the TextView's own size.
		SpannableString spannable = new SpannableString("\u00a5"	+ Tao800Util.getPrice(deal.price));
		spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.curPrice.setText(spannable);

		Tao800Util.setPaintFlags(holder.originalPrice);
		holder.originalPrice.setText("\uffe5" + Tao800Util.getPrice(deal.list_price));

		// An empty result from getDiscount falls back to the text "0折" instead of an empty
		// discount label.
		if (!TextUtils.isEmpty(Tao800Util.getDiscount(deal.price,deal.list_price))) {
			holder.discount.setText(Tao800Util.getDiscount(deal.price,deal.list_price) + "折");
		} else {
			holder.discount.setText("0折");
		}

		// This reads the status text just set above, so the click handler compares against this
		// binding's label even if the view is later reused for another deal.
		final String useState = holder.useState.getText().toString();

		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				LogUtil.d("------------position----------" + position);
				// In slot 3, only a row labelled with status_buying reaches the listener, with 3
				// as the last argument. Any other row shows a toast built from begin_time.
				if (mDayTime == 3) {
					if (mContext.getString(R.string.status_buying).equals(
							useState)) {
						mListener.OnItemClicked((Activity) mContext,mContext.getString(R.string.webview_tittle),deal, 3);
					} else {
						Tao800Util.showToast(
								mContext,
								"该宝贝开卖时间为" + deal.begin_time + "点");
					}

				} else {
					mListener.OnItemClicked((Activity) mContext,mContext.getString(R.string.webview_tittle),deal,0);

					// Outside slot 3 the listener gets 0. An analytics event is sent only when a
					// slot is set: deal id 42 in slot 1 sends "d:42,m:1".
					if (mDayTime != -1) {
						Analytics.onEvent(
								mContext,
								"webview",
								"d:" + deal.id
										+ ",m:" + mDayTime);
					}
				}

			}
		});

		return convertView;
	}

	private String getImageUrl(Deal mDeal) {
		return mDeal.getImageUrl();
	}

	class ViewHolder {
		private ImageView image;// 宝贝的图片
		private TextView title;// 宝贝的标题
		private TextView curPrice;// 宝贝的现价
		private TextView originalPrice;// 宝贝的原价
		private TextView discount;// 宝贝打折
		private TextView useState;
		private ImageView mNewIv;
		private ImageView mBackIntegrationIv;
		private ImageView mMemberBuyIv;
		private ImageView mFreePostIv;
		private ImageView mZhuanXiangIv;
		private ImageView mCampusOfferIv;
	}
	/**
	 * Receives the adapter's Activity, the webview_tittle string, the clicked deal, and 3 or 0
	 * depending on whether the slot is 3.
	 */
	public interface ItemClickListener{
	    void OnItemClicked(Activity ac,String tag,Deal mDeal,int x);
	}

}
