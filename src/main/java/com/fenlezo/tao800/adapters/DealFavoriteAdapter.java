/*
 * Binds a user's saved deals into list rows: image, title, prices, store, free-shipping and coupon
 * hints, a status badge and a top tab. Tapping a row logs an analytics event and opens the deal in
 * one of three web view screens, chosen by deal_type and an application-wide flag. Long-pressing
 * asks for confirmation and then hands the deal to the registered OnClickCancleListener. The
 * source type, source id and expose info are read when a row is tapped, so they must be set before
 * then.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

/**
 * My collection listAdapter
 * 
 */
public class DealFavoriteAdapter extends AbstractListAdapter<Deal> {
	private int mDayTime = -1;
	private String mSourceType = "";
	private String mSourceTypeId = "";
	/**
	 * Passed to the Taobao web view. It stays null until setExposeParams runs, and that method
	 * replaces a null argument with a new ExposePageInfo.
	 */
	private ExposePageInfo mExposePageInfo;
	/**
	 * Screen density, read once at construction.
	 */
	private int densityWidth;
	private OnClickCancleListener mCancleListener;

	public DealFavoriteAdapter(Activity context) {
		super(context);
		densityWidth = ScreenUtil.getScreenDensity(mContext);
	}

	/**
	 * Each of these setters returns the value it just stored.
	 */
	public int setDayTime(int daytime) {
		return mDayTime = daytime;
	}

	public String setSourceType(String sourceType) {
		return mSourceType = sourceType;
	}

	public String setSourceTypeId(String sourceTypeId) {
		return mSourceTypeId = sourceTypeId;
	}

	public void setExposeParams(ExposePageInfo exposePageInfo) {
		mExposePageInfo = exposePageInfo == null ? new ExposePageInfo()
				: exposePageInfo;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final Deal deal = mList.get(position);
		// A recycled view with no holder tag is treated as if no view was offered, and a fresh row
		// is inflated.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = View
					.inflate(mContext, R.layout.layer_deal_favor_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.ivToptab = (ImageView) convertView
					.findViewById(R.id.iv_top_tab);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.curPrice = (TextView) convertView
					.findViewById(R.id.tv_curprice);
			holder.originalPrice = (TextView) convertView
					.findViewById(R.id.tv_detail_original_price);
			holder.tvStore = (TextView) convertView
					.findViewById(R.id.tv_store_name);
			holder.mFreePostTv = (TextView) convertView
					.findViewById(R.id.tv_baoyou);
			holder.dealStatusOtherImg = (ImageView) convertView
					.findViewById(R.id.iv_deal_status_other);
			holder.dealStatusWillStartImg = (ImageView) convertView
					.findViewById(R.id.iv_deal_status_will_start);

			holder.mCouponTipTv = (TextView) convertView
					.findViewById(R.id.tv_detail_coupon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bound deal is stamped with source type "18" and an empty id, whatever mSourceType
		// holds.
		deal.setCTypeAndCId("18", "");
		Image13lLoader.getInstance().loadImageFade(deal.getImageUrl(),
				holder.image);
		// Both badges start hidden on every bind, so a recycled row never shows the previous
		// deal's badge.
		holder.dealStatusOtherImg.setVisibility(View.GONE);// 默认隐藏
		holder.dealStatusWillStartImg.setVisibility(View.GONE);// 默认隐藏
		// status ends as 0 (not started), 1 (sold out), 3 (ended) or 2 (any other status).
		// toptabFlag starts at 0, meaning no tab, and only the on-sale branch can set it to 1,
		// which happens when today equals 1.
		int status = -1;
		int toptabFlag = 0;// 是否是new,有品，专享，通用
		if (Tao800Util.getDealStatus(deal) == 1) {// 未开始标志
			holder.dealStatusWillStartImg.setVisibility(View.VISIBLE);
			status = 0;
		} else if (Tao800Util.getDealStatus(deal) == 3) {
			holder.dealStatusOtherImg.setVisibility(View.VISIBLE);
			holder.dealStatusOtherImg
					.setImageResource(R.drawable.ic_selltip_sellout);
			status = 1;
		} else if (Tao800Util.getDealStatus(deal) == 4) {// 已结束标志
			holder.dealStatusOtherImg.setVisibility(View.VISIBLE);
			holder.dealStatusOtherImg
					.setImageResource(R.drawable.ic_selltip_finish);
			status = 3;
		} else {
			status = 2;
			if (isDealNew(deal))
				toptabFlag = 1;
		}
		// Tab precedence works like this. An exclusive deal that is on sale is raised to 3.
		// deal_type2 == 3 raises only a flag of 0 or 1 to 2. So an exclusive, new, on-sale deal
		// ends as 3, and a new non-exclusive deal with deal_type2 3 ends as 2.
		if (deal.isZhuanXiang && (status == -1 || status == 2) && toptabFlag < 3)
			toptabFlag = 3;

		if (deal.deal_type2 == 3 && toptabFlag < 2) {
			toptabFlag = 2;
		}
		setToptabImage(holder.ivToptab, toptabFlag);
		// The final flag also decides how the store label is set.
		Tao800Util.setDealStore(holder.tvStore, toptabFlag, deal.deal_type,
				deal.shop_type);

		if (deal.isBaoYou) {
			holder.mFreePostTv.setVisibility(View.VISIBLE);
		} else {
			holder.mFreePostTv.setVisibility(View.GONE);
		}

		Tao800Util.initListDealCouponInfoView(holder.mCouponTipTv,
				deal.couponInfos, deal.deal_type, deal.shop_type);

		Tao800Util.setItemTitle(false, "", deal, holder.title, false);

		// The span covers only character 0 to 1, so only the leading currency sign takes the
		// dimension size; the number keeps the TextView's size.
		SpannableString curPrice = new SpannableString("\uffe5"
				+ Tao800Util.getPrice(deal.price));
		curPrice.setSpan(
				new AbsoluteSizeSpan((int) mContext.getResources()
						.getDimension(R.dimen.v_item_deal_origin_price)), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.curPrice.setText(curPrice);
		Tao800Util.setPaintFlags(holder.originalPrice);
		holder.originalPrice.setText("\uffe5"
				+ Tao800Util.getPrice(deal.list_price));

		// The listeners are reassigned on every bind so that they capture this row's deal and
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The position reported to analytics is one-based.
				Analytics2.onEvent2("deallist", position + 1 + "", deal.id);
				// When deal_type is "1", the detail web view opens by id. Otherwise the
				// application flag chooses between the native-deal URL page and the Taobao web
				// view. The Taobao web view also receives the source info, whether the id is in
				// the favorites set, the position, the expose info and the Taobao cookie.
				if ("1".equals(deal.deal_type)) {
					DealDetailWebViewActivity6_w3.invoke((Activity) mContext,
							new com.fenlezo.zhe800.common.models.Deal(deal.id));
				} else {
					if (Tao800Application.isNativeDealWebView) {
						DealCommonWebViewActivity6_w3.invoke((Activity) mContext,
								deal.nativeDealUrl);
					} else {
						DealTaoBaoWebViewActivity5_w2.invoke(
								(Activity) mContext,
								mContext.getString(R.string.webview_tittle),
								new com.fenlezo.zhe800.common.models.Deal(deal.id),
								mSourceType,
								mSourceTypeId,
								FavoriteUtil.getFavorDealIds().contains(
										deal.id),
								position, mExposePageInfo,
								unnamed.DomainRuleManager.getInstance().getTaoBaoCookie()
						);
					}
				}
			}
		});

		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				showDeleteDialog(deal);
				// Returning true consumes the long press, so the row's click does not also fire.
				return true;
			}
		});
		return convertView;
	}

	/**
	 * Deletion happens only through the listener, after the user confirms. With no listener
	 * registered, confirming just dismisses the dialog, and the negative button closes it without
	 * a handler.
	 */
	private void showDeleteDialog(final Deal deal) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("确认删除？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mCancleListener != null)
					mCancleListener.deleteDeal(deal);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();// 显示对话框
	}

	class ViewHolder {
		private ImageView image;// 大图片
		private TextView title;// 商品名称
		private TextView curPrice;// 当前价格
		private TextView originalPrice;// 原始价格
		private TextView tvStore;// 店铺
		private TextView mFreePostTv;// 包邮
		private ImageView ivToptab;// topTab标签
		private ImageView dealStatusOtherImg;
		private ImageView dealStatusWillStartImg;

		private TextView mCouponTipTv;
	}

	/**
	 * Chooses a score field from the application-wide user grade: grades 0 to 4 read the z score
	 * field with the matching number, and grades outside 0 to 5 read z5Score.
	 */
	private int getScore(Deal deal) {
		int score = 0;
		switch (Tao800Application.userGrade) {
			case 0:
				score = deal.z0Score;
				break;
			case 1:
				score = deal.z1Score;
				break;
			case 2:
				score = deal.z2Score;
				break;
			case 3:
				score = deal.z3Score;
				break;
			case 4:
				score = deal.z4Score;
				break;
			case 5:
				score = deal.z4Score;
				break;

			default:
				score = deal.z5Score;
				break;
		}
		return score;
	}

	/**
	 * A deal counts as new only when today equals 1.
	 */
	private boolean isDealNew(Deal deal) {
		return deal.today == 1;
	}

	/**
	 * Clears the backing list in place when it has items. No change notification is sent here.
	 */
	public void release() {
		if (!Tao800Util.isEmpty(getList())) {
			getList().clear();
		}
	}

	/**
	 * OnClickLinster(cancle favor when longClick of the item)
	 */
	public interface OnClickCancleListener {
		void resumeSellData();

		void deleteDeal(Deal deal);
	}

	/**
	 * Registers the listener that receives confirmed deletions.
	 */
	public void setItemOnLongListener(OnClickCancleListener listener) {
		mCancleListener = listener;
	}

	/**
	 * set toptab when updata the adapter
	 * 
	 * @param ivToptab
	 * @param toptabFlag:0：无标签；1：new; 2:有品;3:专享;4:聚合;5:经典
	 */
	private void setToptabImage(ImageView ivToptab, int toptabFlag) {
		// Only flag 0 hides the tab. getView produces flags 0 to 3.
		if (toptabFlag == 0) {
			ivToptab.setVisibility(View.GONE);
		} else {
			ivToptab.setVisibility(View.VISIBLE);
			switch (toptabFlag) {
				case 1:
					ivToptab.setImageResource(R.drawable.ic_toptab_new_list);
					break;
				case 2:
					ivToptab.setImageResource(R.drawable.ic_toptab_youpin_list);
					break;
				case 3:
					ivToptab.setImageResource(R.drawable.ic_toptab_phone_list);
					break;
				case 4:
					ivToptab.setImageResource(R.drawable.ic_toptab_topics_list);
					break;
				case 5:
					ivToptab.setImageResource(R.drawable.ic_toptab_brands_list);
					break;
			}
		}
	}
}
