/*
 * Renders one grid cell for an upcoming deal and lets a tap turn a start-time reminder on or off.
 * The constructors inflate a fixed layout and size the image box. initDealView then fills the cell
 * from a Deal (image, prices, corner badge, store label, title and coupon row) and reads the
 * reminder table to decide whether the selected icon shows. A tap disables the cell, then writes
 * or removes a reminder through SignSellTipUtil using a converted deal. On success an icon
 * animation runs and re-enables the cell when it ends; on failure the cell is re-enabled at once.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;

public class BoutiqueNoticeItemLayout extends LinearLayout {

	private RelativeLayout mDealImgRlayout; // 团购图片
	private ImageView ivToptab; // 团购角标
	private TextView remindTimeTv; // 开抢时间
	private TextView titleTv; // 抢购详情描述
	private TextView curPriceTv; // 现在价格
	private TextView originalPriceTv; // 原价
	private TextView tvStore; // 店铺名称
	private ImageView mRemindTimeNorIv; // 提醒Icon
	private ImageView mRemindTimeSelIv; // 选中提醒
	private ImageView image;
	private RelativeLayout mDealCouponInfoLayout; // 优惠信息布局

	private Activity mContext;

	private int densityWidth;

	public BoutiqueNoticeItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BoutiqueNoticeItemLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The cast throws ClassCastException for any context that is not an Activity. mContext
		// feeds toasts, animations, screen metrics and analytics.
		mContext = (Activity) context;

		final LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.item_notice_deal_list, this);

		densityWidth = ScreenUtil.getScreenDensity(mContext);

		mDealImgRlayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
		// Gives the image box a 224:244 width-to-height shape, based on half the screen width less
		// a 15dp gap.
		mDealImgRlayout.getLayoutParams().height = mesureImage();
		mRemindTimeNorIv = (ImageView) findViewById(R.id.iv_remind_nor);
		mRemindTimeSelIv = (ImageView) findViewById(R.id.iv_remind_sel);
		mDealImgRlayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
		image = (ImageView) findViewById(R.id.iv_deal_pic);
		ivToptab = (ImageView) findViewById(R.id.iv_top_tab);
		remindTimeTv = (TextView) findViewById(R.id.tv_remind_time);
		titleTv = (TextView) findViewById(R.id.tv_title);
		curPriceTv = (TextView) findViewById(R.id.tv_curprice);
		originalPriceTv = (TextView) findViewById(R.id.tv_detail_original_price);
		tvStore = (TextView) findViewById(R.id.tv_store_name);
		mDealCouponInfoLayout = (RelativeLayout) findViewById(R.id.coupon_info_layout);

	}

	public void initDealView(final Deal deal, final int position) {
		// Recomputed on every bind from the current ScreenUtil.WIDTH, not just once in init.
		mDealImgRlayout.getLayoutParams().height = mesureImage();
		deal.setCTypeAndCId("10", "");

		Image13lLoader.getInstance().loadImageFade(deal.getGridImageUrl(), image);

		SpannableString spannable = new SpannableString("¥" + Tao800Util.getPrice(deal.price));
		// Only index 0 to 1, the currency sign, gets 16dp (true means the size is in dip). For
		// example "¥29.9" keeps the digits at the TextView's own size.
		spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		curPriceTv.setText(spannable);

		Tao800Util.setPaintFlags(originalPriceTv);
		originalPriceTv.setText("￥" + Tao800Util.getPrice(deal.list_price));

		// 处理角标
		int toptabFlag = 0;
		// toptabFlag starts at 0, so each "< n" test passes. deal_type2 1 gives 5 (brand badge), 2
		// gives 4, 3 gives 2, and any other value gives 0, which hides the badge.
		if (deal.deal_type2 == 1) {
			// 品牌库团
			if (toptabFlag < 5) {
				toptabFlag = 5;
			}
		} else if (deal.deal_type2 == 2) {
			if (toptabFlag < 4) {
				toptabFlag = 4;
			}
		} else if (deal.deal_type2 == 3) {
			// 优品团
			if (toptabFlag < 2) {
				toptabFlag = 2;
			}
		}
		setToptabImage(ivToptab, toptabFlag);

		// 店铺名称
		tvStore.setVisibility(View.VISIBLE);
		// deal_type "1" takes priority over shop_type. shop_type 1 or 0 picks a label, and any
		// other shop_type hides the store name. VISIBLE is restored first because an earlier bind
		// may have hidden it.
		if ("1".equals(deal.deal_type)) {
			tvStore.setText("特卖商城");
		} else if (deal.shop_type == 1) {
			tvStore.setText("去天猫");
		} else if (deal.shop_type == 0) {
			tvStore.setText("去淘宝");
		} else {
			tvStore.setVisibility(View.GONE);
		}

		remindTimeTv.setText(deal.begin_time + "开抢");

		// Uses the full title whenever StringUtil.isNull reports shortTitle as empty.
		titleTv.setText(StringUtil.isNull(deal.shortTitle) ? deal.title
				: deal.shortTitle);

		// 处理优惠信息布局
		Tao800Util.initGridDealCouponInfoView(mDealCouponInfoLayout,
				deal.couponInfos, deal.deal_type, deal.shop_type);

		// Both icons start hidden, so the normal icon appears only while the set animation plays.
		mRemindTimeNorIv.setVisibility(View.GONE);
		mRemindTimeSelIv.setVisibility(View.GONE);
		if (isSetTip(deal)) {
			mRemindTimeSelIv.setVisibility(View.VISIBLE);
		}

		// The listener is replaced on each bind and captures this bind's deal and position.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blocks further taps until the animation ends or the table write fails, so one
				// toggle cannot start twice.
				v.setClickable(false);
				if (isSetTip(deal)) {
					// 已经提醒，取消提醒
					tipCancleAuction(deal, v, mRemindTimeSelIv);
				} else {
					tipAction(deal, v, mRemindTimeNorIv, mRemindTimeSelIv);
				}

				// Position is sent 1-based: position 0 is logged as "1".
				Analytics2.onEvent2("deallist", position + 1 + "", deal.id);
			}
		});

	}

	private void tipAction(final Deal deal, final View clickView,
			final ImageView hideView, final ImageView showView) {
		// The clock event is logged before knowing whether the sign succeeds.
		Analytics.onEvent(mContext, "clock", "d:" + deal.id + ",t:0");
		if (SignSellTipUtil.sign(tipDeal(deal))) {
			SignSellTipUtil.getDealSellTipCount(deal.id);
			showRemindView(clickView, hideView, showView);
			Tao800Util.showToast(mContext, "设置成功,开卖前5分钟提醒你");
		} else {
			clickView.setClickable(true);
		}
	}

	private void tipCancleAuction(final Deal deal, final View clickView,
			final ImageView hideView) {
		if (SignSellTipUtil.remove(tipDeal(deal))) {
			hideRemindView(clickView, hideView);
			Tao800Util.showToast(mContext, "取消提醒成功");
		} else {
			clickView.setClickable(true);
		}

	}

	/**
	 * Shows the normal icon and animates it out. When the animation ends, the cell becomes
	 * clickable again and the selected icon replaces the normal one.
	 */
	private void showRemindView(final View clickView, final ImageView hideView,
			final ImageView showView) {
		hideView.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.remind_icon_out);
		hideView.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				clickView.setClickable(true);
				hideView.setVisibility(View.GONE);
				showView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Animates the selected icon away and leaves both icons hidden, which is the unset look.
	 */
	private void hideRemindView(final View clickView, final ImageView hideView) {
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.remind_icon_in);
		hideView.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				clickView.setClickable(true);
				hideView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * The list holds the built loader's deals; the reminder table keeps the legacy deal, so the
	 * fields a reminder reads are handed on in that form.
	 */
	private static com.fenlezo.tao800.models.Deal tipDeal(Deal deal) {
		// Only id, title, begin_time and expire_time are copied; every other field keeps its
		// default.
		com.fenlezo.tao800.models.Deal tip = new com.fenlezo.tao800.models.Deal();
		tip.id = deal.id;
		tip.title = deal.title;
		tip.begin_time = deal.begin_time;
		tip.expire_time = deal.expire_time;
		return tip;
	}

	/**
	 * 是否已设置开抢提醒
	 */
	private boolean isSetTip(Deal mDeal) {
		com.fenlezo.tao800.models.Deal tipDeal;
		boolean isSet = false;
		// Any exception from the table lookup is logged and counted as not set, so the cell shows
		// unset and a tap will try to sign.
		try {
			tipDeal = SellTipTable.getInstance().getDealById(mDeal.id);
			if (tipDeal != null) {
				isSet = true;
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
		return isSet;
	}

	private int mesureImage() {
		// Fills the screen metrics lazily the first time they are still zero.
		if (ScreenUtil.WIDTH == 0) {
			ScreenUtil.setDisplay(mContext);
		}
		int iconWidth;
		iconWidth = (ScreenUtil.WIDTH - ScreenUtil.dip2px(mContext, 15)) / 2;
		// Multiplying before dividing keeps precision under integer truncation. Example: WIDTH
		// 1080 with 15dp = 45px gives (1080-45)/2 = 517, then 517*244/224 = 563.
		return iconWidth * 244 / 224;
	}

	private void setToptabImage(ImageView iv, int flag) {
		// Flag 0 hides the badge and 1 to 5 each pick a drawable. Any other non-zero flag shows
		// the view with whatever image it already held.
		if (flag == 0) {
			iv.setVisibility(View.GONE);
		} else {
			iv.setVisibility(View.VISIBLE);
			switch (flag) {
			case 1:
				iv.setImageResource(R.drawable.ic_toptab_new_grid);
				break;
			case 2:
				iv.setImageResource(R.drawable.ic_toptab_youpin_grid);
				break;
			case 3:
				iv.setImageResource(R.drawable.ic_toptab_phone_grid);
				break;
			case 4:
				iv.setImageResource(R.drawable.ic_toptab_topics_grid);
				break;
			case 5:
				iv.setImageResource(R.drawable.ic_toptab_brands_grid);
				break;
			}
		}
	}

}
