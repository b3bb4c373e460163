/*
 * Binds one Goods record into an inflated item layout. init inflates the layout, caches the child
 * views and sizes the image box from the screen width. initGoodsView then fills in the title,
 * image, prices, state badges, favorite icon and deal label, and records dealStatus. showSaleCount
 * reads dealStatus and mGoods, so it must run after initGoodsView for the same Goods. The other
 * public methods let the owning list add views to the category row or toggle the age text,
 * category, hot-item badge, free-post icon and shop icons.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.FaceOneBrandGoods;
import com.fenlezo.tao800.models.facedomain.Goods;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.SettingSwitchUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @category 单个商品 bean item 数据绑定布局
 */
public class GoodsBigDataItemLayout extends LinearLayout {
	private TextView								category;
	private TextView								age;
	private ImageView								baokuan;
	private ImageView								mDealIv;
	private TextView								curPrice, originalPrice, discount;
	private TextView								mTitleTv;
	private ImageView								tianmaoIv;
	private ImageView								shangchengIv;
	private ImageView								phoneExclusiveIv;
	private ImageView								mFavorIv;
	private ImageView								useStateIv;
	private ImageView								mFreePostTv;
	private ImageView								mNewIv;
	private RelativeLayout							mDealImgRlayout;
	private TextView								mBackIntegrationTv;
	private Activity								mContext;
	private LinearLayout							ll_category;
	private LinearLayout							ll_container;
	private TextView								mSalseCount;
	private Goods									mGoods;
	private TextView								remain_time;
	private RelativeLayout							rl_right_text;
	private ImageView								iv_deal_state;
	private String									mSourceType				= "";
	private String									mSourceTypeId			= "";
	/**
	 * Stays -1 until initGoodsView classifies the deal. showSaleCount hides the sales count when
	 * this is 0.
	 */
	private int										dealStatus				= -1;
	/**
	 * Density bucket from ScreenUtil. getImageUrl maps 1 to the second image size and 2 to the
	 * third; any other value uses the first.
	 */
	private int										densityWidth;

	public GoodsBigDataItemLayout(Context context) {
		super(context);
		init(context);
	}

	public GoodsBigDataItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The cast throws ClassCastException if the view is built with a context that is not an
		// Activity, such as the application context.
		mContext = (Activity) context;
		densityWidth = ScreenUtil.getScreenDensity(mContext);
		// Inflating with this as the root attaches the children to this LinearLayout, so the
		// findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(
				R.layout.layer_goods_big_data_item, this);
		category = (TextView) findViewById(R.id.category);
		baokuan = (ImageView) findViewById(R.id.baokuan);
		ll_category = (LinearLayout) findViewById(R.id.ll_category);
		remain_time = (TextView) findViewById(R.id.remain_time);
		rl_right_text = (RelativeLayout) findViewById(R.id.rl_right_text);
		mDealImgRlayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
		// The height must be set after mContext is assigned, because mesureImage passes mContext
		// to ScreenUtil.
		mDealImgRlayout.getLayoutParams().height = mesureImage();
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		mDealIv = (ImageView) findViewById(R.id.iv_deal_pic);
		mTitleTv = (TextView) findViewById(R.id.tv_title);
		tianmaoIv = (ImageView) findViewById(R.id.iv_tianmao);
		shangchengIv = (ImageView) findViewById(R.id.iv_shangcheng);
		phoneExclusiveIv = (ImageView) findViewById(R.id.iv_phone_exclusive);
		useStateIv = (ImageView) findViewById(R.id.iv_use_state);
		mFavorIv = (ImageView) findViewById(R.id.iv_deal_favor);
		curPrice = (TextView) findViewById(R.id.tv_curprice);
		originalPrice = (TextView) findViewById(R.id.tv_detail_original_price);
		discount = (TextView) findViewById(R.id.tv_sell_zhe);
		mBackIntegrationTv = (TextView) findViewById(R.id.tv_back_integration);
		mFreePostTv = (ImageView) findViewById(R.id.tv_baoyou);
		mNewIv = (ImageView) findViewById(R.id.iv_new);
		mSalseCount = (TextView) findViewById(R.id.saletotal);
		age = (TextView) findViewById(R.id.age);
	}

	/**
	 * 设置来源类型
	 * 
	 * @param sourceType
	 * @param sourceTypeId
	 */
	public void initType(String sourceType, String sourceTypeId) {
		this.mSourceType = sourceType;
		this.mSourceTypeId = sourceTypeId;

	}

	/**
	 * The badge visibilities and dealStatus are reset at the start because the same layout may be
	 * rebound to a different Goods, and a value left from the previous deal would otherwise stay
	 * on screen.
	 */
	public void initGoodsView(final Goods deal, int position) {
		this.mGoods = deal;
		// The sales text is written here without the piece suffix; showSaleCount later rewrites it
		// with the suffix.
		mSalseCount.setText("已售" + Tao800Util.getSalesCount(mGoods.sales_count));
		age.setText(this.mGoods.age);
		Image13lLoader.getInstance().loadImageFade(getImageUrl(mGoods), mDealIv);
		// Falls back to the full title when shortTitle is null or empty as judged by
		// StringUtil.isNull.
		mTitleTv.setText(StringUtil.isNull(deal.shortTitle) ? deal.title
				: deal.shortTitle);
		useStateIv.setVisibility(View.GONE);
		mNewIv.setVisibility(View.GONE);

		dealStatus = -1;
		// dealStatus is 0 when the deal has not started, 1 when it is sold out while still
		// running, and 3 when it has expired. Other paths leave it at -1.
		if (1 == deal.oos) {
			// A sold-out deal whose begin time is still in the future counts as not started
			// (status 0), and no sold-out icon is shown for it.
			if (DateUtil.afterNow(deal.begin_time)) {
				dealStatus = 0;
				mNewIv.setVisibility(View.GONE);
			} else {
				mNewIv.setVisibility(View.GONE);
				useStateIv.setVisibility(View.VISIBLE);
				// The expire time decides between the two sold-out drawables. For example, oos 1,
				// begin time passed and expire time in the future gives status 1 and the sell-out
				// icon; an expire time already past gives status 3 and the finish icon.
				if (DateUtil.afterNow(deal.expire_time)) {
					dealStatus = 1;
					useStateIv
							.setImageResource(R.drawable.ic_muying_deal_sell_out);
				} else {
					dealStatus = 3;
					useStateIv
							.setImageResource(R.drawable.ic_muying_deal_sell_finish);
				}
			}
		} else {
			if (DateUtil.afterNow(deal.begin_time)) {
				dealStatus = 0;
				mNewIv.setVisibility(View.GONE);
			} else {
				if (DateUtil.afterNow(deal.expire_time)) {
					if (isDealNew(deal)) {
						mNewIv.setVisibility(View.GONE);
					} else {
						mNewIv.setVisibility(View.GONE);
					}
				} else {
					// A deal that is not sold out but has expired gets the same finish icon as a
					// sold-out expired deal.
					dealStatus = 3;
					mNewIv.setVisibility(View.GONE);
					useStateIv.setVisibility(View.VISIBLE);
					useStateIv.setImageResource(R.drawable.ic_muying_deal_sell_finish);
				}
			}
		}

		phoneExclusiveIv.setVisibility(View.GONE);
		// After the branches above, a running deal that is neither sold out nor expired keeps
		// status -1. Not-started, sold-out and expired deals therefore keep the exclusive badge
		// hidden.
		if (deal.isZhuanXiang && (dealStatus == -1 || dealStatus == 2)) {
			phoneExclusiveIv.setVisibility(View.VISIBLE);
			mNewIv.setVisibility(View.GONE);
		}

		/* 返点更新 */
		if (deal.isBackIntegration) {
			mBackIntegrationTv.setVisibility(View.GONE);
			if (getScore(deal) == 0) {
				mBackIntegrationTv.setVisibility(View.GONE);
			} else {
				mBackIntegrationTv.setText("+" + getScore(deal) + "积分");
			}
		} else {
			mBackIntegrationTv.setVisibility(View.GONE);
		}
		mBackIntegrationTv.setVisibility(View.GONE);

		// Free-post visibility is set in both branches, so a rebound view never keeps the icon
		// from a previous deal.
		if (deal.isBaoYou) {
			mFreePostTv.setVisibility(View.VISIBLE);
		} else {
			mFreePostTv.setVisibility(View.GONE);
		}

		// 当前价格
		curPrice.setText("￥" + Tao800Util.getPrice(deal.price));

		Tao800Util.setPaintFlags(originalPrice);
		originalPrice.setText("￥" + Tao800Util.getPrice(deal.list_price));

		// The selected favorite icon appears only for a logged-in user whose cached favorite id
		// set contains this deal id. A logged-out user always sees the unselected icon, whatever
		// the local cache holds.
		if (Session2.isLogin()) {
			if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
				mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_sel);
			} else {
				mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
			}
		} else {
			mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
		}

		// Coupon information is rendered into the remain_time view, using the deal and shop types.
		Tao800Util.initListDealCouponInfoView(remain_time, deal.couponInfos,
				deal.deal_type, deal.shop_type);

		// The label follows a fixed precedence: deal_type2 1 or 2 first, then deal_type "1", then
		// shop_type 1 or 0. For example, deal_type2 0, deal_type "1" and shop_type 1 give the mall
		// label, not the Tmall one. Any other combination clears the text so no earlier label
		// remains.
		if (deal.deal_type2 == 1) {
			discount.setText("品牌特卖");
		} else if (deal.deal_type2 == 2) {
			discount.setText("主题馆");
		} else if ("1".equals(deal.deal_type)) {
			discount.setText("特卖商城");
		} else if (deal.shop_type == 1) {
			discount.setText("去天猫");
		} else if (deal.shop_type == 0) {
			discount.setText("去淘宝");
		} else {
			discount.setText("");
		}
	}

	/**
	 * 获得商路币
	 */
	private int getScore(Goods mDeal) {
		int score = 0;
		// Picks the score field by the global userGrade: grades 0 to 4 map to z0Score through
		// z4Score. Any other grade, including a negative one, falls back to z4Score.
		switch (Tao800Application.userGrade) {
		case 0:
			score = mDeal.z0Score;
			break;
		case 1:
			score = mDeal.z1Score;
			break;
		case 2:
			score = mDeal.z2Score;
			break;
		case 3:
			score = mDeal.z3Score;
			break;
		case 4:
			score = mDeal.z4Score;
			break;
		default:
			score = mDeal.z4Score;
			break;
		}
		return score;
	}

	/**
	 * 取消收藏
	 */
	private void cancleFavorDeal(final Goods mDeal,
			final ImageView favorImageView) {
		favorImageView.setClickable(false);
		HttpRequester requester = new HttpRequester();
		String mCookie = CookieTable.getInstance().getCookieByDomain(
				ParamBuilder.DOMAIN);

		requester.setCookie(mCookie);
		NetworkWorker.getInstance().post(
				Tao800API.getNetwork().DEAL_FAVOR_URL + "/" + mDeal.id,
				new NetworkWorker.ICallback() {
					@Override
					public void onResponse(int status, String result) {
						LogUtil.d("---------- cancel status------------" + status
								+ " ; " + result);
						favorImageView.setClickable(true);
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject mJb = new JSONObject(result);
								int favorStatus = mJb.optInt("status");
								if (favorStatus == 201 || favorStatus == 409) {
									favorImageView
											.setImageResource(R.drawable.ic_deal_big_favor_nor);
									FavoriteUtil.deleteDealFromfavor(mContext,
											mDeal.id);
								}
							} catch (Exception e) {
								LogUtil.w(e);
							}
						}
					}
				}, requester);
	}

	/**
	 * 收藏
	 */
	private void favorDeal(final Goods mDeal, final ImageView favorImageView) {
		favorImageView.setClickable(false);
		HttpRequester requester = new HttpRequester();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dealId", mDeal.id);
		requester.setParams(params);
		String mCookie = CookieTable.getInstance().getCookieByDomain(
				ParamBuilder.DOMAIN);

		requester.setCookie(mCookie);
		NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL,
				new NetworkWorker.ICallback() {
					@Override
					public void onResponse(int status, String result) {
						LogUtil.d("----------status------------" + status + " ; "
								+ result);
						favorImageView.setClickable(true);

						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject mJb = new JSONObject(result);
								int favorStatus = mJb.optInt("status");
								if (favorStatus == 201 || favorStatus == 409) {
									favorImageView
											.setImageResource(R.drawable.ic_deal_big_favor_sel);
									FavoriteUtil.putFavorDealId(mContext,
											mDeal.id);
									/** function中增加被感兴趣商品的ID */
									Analytics.onEvent(
											Tao800Application.getInstance(), "f",
											"d:" + mDeal.id + ",t:1");
								}
							} catch (Exception e) {
								LogUtil.w(e);
							}
						}
					}
				}, requester);
	}

	/**
	 * 按网络类型和屏幕密度选取图片地址
	 */
	private String getImageUrl(Goods mDeal) {
		String imgUrl = "";
		// When netType is anything other than 1, image_url_si1 is returned as is, even if it is
		// empty.
		if (Tao800Application.netType != 1) {
			imgUrl = mDeal.image_url_si1;
		} else {
			// With netType 1, density 1 picks si2, density 2 picks si3 and any other density picks
			// si1.
			switch (densityWidth) {
			case 1:
				imgUrl = mDeal.image_url_si2;
				break;
			case 2:
				imgUrl = mDeal.image_url_si3;
				break;
			default:
				imgUrl = mDeal.image_url_si1;
				break;
			}
			// If the chosen URL is null or empty, the first non-empty of si1, si2 and si3 is used.
			// For example, density 2 with si3 and si1 empty but si2 set returns si2. If all three
			// are empty, the empty chosen value is returned.
			if (Tao800Util.isNull(imgUrl)) {
				if (!Tao800Util.isNull(mDeal.image_url_si1)) {
					imgUrl = mDeal.image_url_si1;
				} else if (!Tao800Util.isNull(mDeal.image_url_si2)) {
					imgUrl = mDeal.image_url_si2;
				} else if (!Tao800Util.isNull(mDeal.image_url_si3)) {
					imgUrl = mDeal.image_url_si3;
				}
			}
		}
		return imgUrl;
	}

	/**
	 * 查询此商品是否是今日新品
	 */
	private boolean isDealNew(Goods deal) {
		// A deal counts as new only when its today flag is exactly 1.
		return 1 == deal.today;
	}

	private int mesureImage() {
		// Fills ScreenUtil.WIDTH lazily the first time it is needed, while it is still 0.
		if (ScreenUtil.WIDTH == 0) {
			ScreenUtil.setDisplay(mContext);
		}
		// Uses integer arithmetic, halving before scaling by 300/270. For example, WIDTH 1080 and
		// 20dp at 60px give 1080-60-10 = 1010, halved to 505, times 300 = 151500, divided by 270 =
		// 561 after truncation.
		return (ScreenUtil.WIDTH - ScreenUtil.dip2px(mContext, 20) - 10) / 2 * 300 / 270;
	}

	/**
	 * 显示销量
	 */
	public void showSaleCount() {
		// Not-started deals hide the count. INVISIBLE keeps the view's space, so the row height
		// stays the same.
		if (dealStatus == 0) {
			mSalseCount.setVisibility(View.INVISIBLE);
		} else {
			// deal_type "1" always shows the count. For deal_type "0", saleSwitch 0 shows it
			// unless the count is 0, and saleSwitch 1 hides it. Any other deal_type or switch
			// value leaves the visibility as it was before the call.
			if (mGoods.deal_type.equals(String.valueOf(1))) {
				mSalseCount.setVisibility(View.VISIBLE);
			} else if (mGoods.deal_type.equals(String.valueOf(0))) {
				if (SettingSwitchUtil.saleSwitch == 0) {
					if (mGoods.sales_count == 0) {
						mSalseCount.setVisibility(View.INVISIBLE);
					} else {
						mSalseCount.setVisibility(View.VISIBLE);
					}
				} else if (SettingSwitchUtil.saleSwitch == 1) {
					mSalseCount.setVisibility(View.INVISIBLE);
				}
			}
			// The text is rewritten with the piece suffix for every started deal, whether or not
			// the count is visible.
			mSalseCount.setText("已售"
					+ Tao800Util.getSalesCount(mGoods.sales_count) + "件");
		}
	}

	/**
	 * 隐藏new标识
	 */
	public void hideNewImageView() {
		mNewIv.setVisibility(View.GONE);
	}

	public void addCategoryView(View view) {
		// Views accumulate in the category row. When the item is rebound, removeCategoryView must
		// run first, or the old views stay alongside the new ones.
		this.ll_category.addView(view);
	}

	public void removeCategoryView() {
		this.ll_category.removeAllViews();
	}

	public void showllCategory() {
		this.ll_category.setVisibility(View.VISIBLE);
	}

	public void noshowllCategory() {
		this.ll_category.setVisibility(View.GONE);
	}

	public void showCategory() {
		this.category.setVisibility(View.VISIBLE);
	}

	public void showAge() {
		this.age.setVisibility(View.VISIBLE);
	}

	public void noshowCategory() {
		this.category.setVisibility(View.GONE);
	}

	public void setBackGroundResources() {
		// The outer container and the right-hand text block get the same background drawable.
		this.ll_container.setBackgroundResource(R.drawable.muyingcategory);
		this.rl_right_text.setBackgroundResource(R.drawable.muyingcategory);
	}

	public void showBaoKuan(FaceOneBrandGoods faceOneBrandGoods) {
		// The hot-item badge appears only when brand_product_type is exactly "1". Null, empty or
		// any other value hides it.
		if (!StringUtil.isEmpty(faceOneBrandGoods.brand_product_type)
				&& faceOneBrandGoods.brand_product_type.equals("1")) {
			this.baokuan.setVisibility(View.VISIBLE);
		} else {
			this.baokuan.setVisibility(View.GONE);
		}
	}

	public void hideBaoyou() {
		this.mFreePostTv.setVisibility(View.GONE);
	}

	public void hitType() {
		// initGoodsView never changes these two shop icons, so their visibility is controlled only
		// here and by the layout.
		this.tianmaoIv.setVisibility(View.GONE);
		this.shangchengIv.setVisibility(View.GONE);
	}
}
