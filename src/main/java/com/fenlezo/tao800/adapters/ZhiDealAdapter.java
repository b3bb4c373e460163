/*
 * Binds a list of Deal objects into two-column grid cells and handles taps on them. getView
 * inflates or reuses a cell and sizes its image box from the picture's aspect ratio. At position
 * 0, if the deal carries a topic banner, the cell shows that banner. Otherwise it shows an
 * ordinary deal with a price, an optional original price and a favorite toggle. The toggle calls
 * favorDeal or cancelFavorDeal, which post to the favorites endpoint and, on an accepted status,
 * animate the icon and update FavoriteUtil's local id set. The source type and id given through
 * the SourceType setters are stamped on each bound deal and passed on to the detail screen.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.listener.BannerOnClickListener;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.tao800.models.ZhiCategory;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZhiDealAdapter extends AbstractListAdapter<Deal> implements SourceType{
	/**
	 * Passed to the banner's needAnalysis and as the last argument when opening the Taobao detail
	 * screen.
	 */
	private final String ZHIDEGUANG ="1";
	/**
	 * Both default to empty strings and are written onto every bound deal through setCTypeAndCId,
	 * so set them before the list is first drawn.
	 */
	private String mSourceType ="";
	private String mSourceTypeId ="";
	
	/**
	 * Module name reported to Analytics2 when an ordinary deal cell is tapped.
	 */
	private String moduleName = "deallist";
	private ZhiCategory mZhiCategory;

	/**
	 * Pixel width of one grid column, fixed in the constructor; mesureImage scales each image
	 * height from it.
	 */
	private int itemWidth;
	private ExposePageInfo mExposePageInfo;

	@Override
	public void setSourceType(String sourceType) {
		mSourceType = sourceType;
	}

	@Override
	public void setSourceTypeId(String sourceTypeId) {
		mSourceTypeId = sourceTypeId;
	}
	
	/**
	 * Loaded once and shared by all rows; favorDeal wraps roateIn and cancelFavorDeal wraps
	 * roateOut in a new AnimationSet for each accepted response.
	 */
	Animation roateIn, roateOut;

	public ZhiDealAdapter(Activity context) {
		super(context);
		// Screen width minus an 18dp margin total, split into two columns; for example a 1080px
		// screen where dip2px returns 54 gives (1080 - 54) / 2 = 513.
		itemWidth = (ScreenUtil.WIDTH - ScreenUtil.dip2px(mContext, 18)) / 2;
		initAnim();
	}

	private void initAnim() {
		roateIn = AnimationUtils.loadAnimation(mContext,
				R.anim.anim_rotate_toright);
		roateOut = AnimationUtils.loadAnimation(mContext,
				R.anim.anim_rotate_toleft);
	}

	public void setModuleNameExtend(String moduleNameExtend){
		if (!Tao800Util.isNull(moduleNameExtend))
			;
	}

	public void setZhiCategory(ZhiCategory zhiCategory) {
		mZhiCategory = zhiCategory;
	}
	
	/**
	 * 设置ExposePageInfo参数
	 * 
	 * @param exposePageInfo
	 */
	public void setExposeParams(ExposePageInfo exposePageInfo) {
		// A null argument is replaced by an empty ExposePageInfo, so after this call the value
		// handed to the detail screen is non-null.
		mExposePageInfo = exposePageInfo == null ? new ExposePageInfo()
				: exposePageInfo;
	}

	private View newView() {
		return LayoutInflater.from(mContext).inflate(R.layout.zhi_deal_item,
				null);
	}

	/**
	 * Holds the cell's child views on its tag so a recycled cell skips the findViewById lookups.
	 */
	class ViewHolder {
		TextView mDealDiscountTv, mDealTitleTv, mDealOrginalPriceTv,
				mDealPriceTv;
		ImageView mDealImageIv, tianmaoIv;
		RelativeLayout mDealImgRlayout;
		ImageView mZhiBaoyouIV;
		ImageView mNewImageIv;
		ImageView mClosedIv;
		ImageView mFavorIv;
		ImageView mDealIntegralBack;// 买送积分
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = newView();
			holder.mDealImgRlayout = (RelativeLayout) view
					.findViewById(R.id.rlayout_deal_image);
			holder.mDealTitleTv = (TextView) view
					.findViewById(R.id.tv_deal_title);
			holder.mDealImageIv = (ImageView) view
					.findViewById(R.id.iv_deal_hd1);
			holder.mDealPriceTv = (TextView) view
					.findViewById(R.id.tv_deal_price);
			holder.mDealOrginalPriceTv = (TextView) view
					.findViewById(R.id.tv_deal_orginal_price);
			holder.mNewImageIv = (ImageView) view.findViewById(R.id.iv_new);
			holder.mClosedIv = (ImageView) view.findViewById(R.id.iv_closed);
			holder.mZhiBaoyouIV = (ImageView) view
					.findViewById(R.id.iv_zhi_baoyou);
			holder.mFavorIv = (ImageView) view.findViewById(R.id.iv_deal_favor);
			holder.mDealIntegralBack = (ImageView) view
					.findViewById(R.id.iv_integral_back);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final Deal deal = getList().get(position);
		// Sets the image container height before binding, so a recycled cell takes the new deal's
		// aspect ratio instead of the previous one's.
		holder.mDealImgRlayout.getLayoutParams().height = mesureImage(
				deal.picWidth, deal.picHeight);
		// Only the first position can show a topic banner; a banner on any other deal is ignored
		// and that deal is drawn as an ordinary item.
		if (position == 0 && deal.topicDealBanner != null) {
			holder.mDealTitleTv.setText(deal.topicDealBanner.title);
			// Hides the favorite icon and both prices here; the other branch makes them visible
			// again, which matters because cells are reused between the two layouts.
			holder.mFavorIv.setVisibility(View.GONE);
			holder.mDealPriceTv.setVisibility(View.GONE);
			holder.mDealOrginalPriceTv.setVisibility(View.GONE);

			deal.setCTypeAndCId(mSourceType, mSourceTypeId);
			Image13lLoader.getInstance().loadImageFade(
					getBannerImageUrl(deal.topicDealBanner), holder.mDealImageIv);
			final Banner zhiBanner = deal.topicDealBanner;
			zhiBanner.needAnalysis(ZhiDealAdapter.this.ZHIDEGUANG);
			// The whole cell opens the banner through BannerOnClickListener, replacing whatever
			// listener a recycled cell carried.
			view.findViewById(R.id.llayout_zhi_deal).setOnClickListener(new BannerOnClickListener(
					(Activity) mContext, zhiBanner, "gb", 17));
		} else {
			holder.mFavorIv.setVisibility(View.VISIBLE);

			holder.mDealTitleTv.setText(deal.recommend_reason);

			deal.setCTypeAndCId(mSourceType, mSourceTypeId);
			Image13lLoader.getInstance().loadImageFade(deal.getImageUrl(),
					holder.mDealImageIv);
			holder.mDealPriceTv.setVisibility(View.VISIBLE);
			holder.mDealPriceTv.setText("￥" + Tao800Util.getPrice(deal.price));
			Tao800Util.setPaintFlags(holder.mDealOrginalPriceTv);
			String tempString = Tao800Util.getDiscount(deal.price,
					deal.list_price);
			// The original price is shown only when getDiscount returns neither an empty string
			// nor "10"; otherwise it is hidden.
			if (!tempString.equals("") && !tempString.equals("10")) {
				holder.mDealOrginalPriceTv.setVisibility(View.VISIBLE);
				holder.mDealOrginalPriceTv.setText("￥"
						+ Tao800Util.getPrice(deal.list_price));
			} else {
				holder.mDealOrginalPriceTv.setVisibility(View.GONE);
			}

			// 显示收藏与否标志
			if (Session2.isLogin()) {
				// Logged-out users always see the unselected icon, whatever is in the local
				// favorite id set.
				if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
					holder.mFavorIv.setImageResource(R.drawable.favor_to_right);
				} else {
					holder.mFavorIv
							.setImageResource(R.drawable.ic_deal_big_favor_nor);
				}
			} else {
				holder.mFavorIv
						.setImageResource(R.drawable.ic_deal_big_favor_nor);
			}

			// Final copy so the click listener below can reach the holder's icon.
			final ViewHolder favorHolder = holder;
			holder.mFavorIv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A tap while logged out opens the login screen. While logged in with no
					// network it only shows a toast. Otherwise it cancels the favorite if the
					// deal's id is in the local set, or adds it if not.
					if (Session2.isLogin()) {
						if (!SuNetEvn.getInstance().isHasNet()) {
							Tao800Util.showToast(
									ZhiDealAdapter.this.mContext, mContext
											.getString(R.string.label_net_error));
						} else {
							if (FavoriteUtil.getFavorDealIds().contains(
									deal.id)) {
								cancelFavorDeal(deal, favorHolder.mFavorIv,
										favorHolder.mFavorIv);
							} else {
								favorDeal(deal, favorHolder.mFavorIv,
										favorHolder.mFavorIv);
							}
						}
					} else {
						UserLoginActivity.invoke(ZhiDealAdapter.this.mContext);
					}
				}
			});

			view.findViewById(R.id.llayout_zhi_deal).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Analytics.onEvent(ZhiDealAdapter.this.mContext, "webview", "d:" + deal.id + ",m:2");
					// Analytics2 receives the position as a 1-based string, so the first cell
					// reports "1".
					Analytics2.onEvent2(moduleName, (position+1)+"",
							deal.id);
					// The application-wide flag decides which detail screen opens: the common web
					// view with the deal's native URL, or the Taobao web view with the full source
					// and exposure context.
					if (com.fenlezo.tao800.Tao800Application.isNativeDealWebView) {
						DealCommonWebViewActivity6_w3.invoke((Activity) mContext,
								deal.nativeDealUrl);
					} else {
						DealTaoBaoWebViewActivity5_w2.invoke(
								(Activity) mContext,
								mContext.getString(R.string.zhi_webview_tittle),
								new com.fenlezo.zhe800.common.models.Deal(deal.id), mSourceType, mSourceTypeId,
								Boolean.valueOf(true), position,
								mExposePageInfo, unnamed.DomainRuleManager.getInstance().getTaoBaoCookie(),
								ZhiDealAdapter.this.ZHIDEGUANG);
					}
				}
			});

		}
		return view;
	}

	private void cancelFavorDeal(final Deal mDeal, final ImageView favorIv,
			final ImageView cancelIv) {

		// Both icons stay unclickable until the server answers, which blocks a second request for
		// the same deal while one is in flight.
		cancelIv.setClickable(false);
		favorIv.setClickable(false);
		HttpRequester requester = new HttpRequester();
		requester.setCookie(CookieTable.getInstance().getCookieByDomain(
				ParamBuilder.DOMAIN));
		// Cancellation posts to the favorites URL with the deal id appended as a path segment,
		// sending the cookie stored for ParamBuilder.DOMAIN.
		NetworkWorker.getInstance().post(
				Tao800API.getNetwork().DEAL_FAVOR_URL + "/" + mDeal.id,
				new NetworkWorker.ICallback() {
					public void onResponse(int eventID, String jsonData) {
						// Clicks are restored before any parsing, so an empty or malformed
						// response still unlocks the icon; in that case the icon and local set
						// stay unchanged.
						cancelIv.setClickable(true);
						favorIv.setClickable(true);
						if (!TextUtils.isEmpty(jsonData)) {
							try {
								JSONObject j = new JSONObject(jsonData);
								int status = j.optInt("status");
								// Only a body whose "status" field is 201 or 409 counts as
								// accepted; any other value leaves the icon and local set as they
								// were.
								if (status == 201 || status == 409) {
									AnimationSet mAnimationSetFavort = new AnimationSet(
											true);
									mAnimationSetFavort.addAnimation(roateOut);
									favorIv.startAnimation(mAnimationSetFavort);
									mAnimationSetFavort
											.setAnimationListener(new Animation.AnimationListener() {
												public void onAnimationStart(
														Animation animation) {

												}

												public void onAnimationEnd(
														Animation animation) {
													favorIv.clearAnimation();

													// The unselected image is set only after the
													// rotation ends, so the icon turns before it
													// changes.
													favorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
												}

												public void onAnimationRepeat(
														Animation animation) {
												}
											});
									// The local id set is updated at once rather than when the
									// animation ends, so the next tap or rebind already sees the
									// deal as removed.
									FavoriteUtil.deleteDealFromfavor((Activity) mContext,
											mDeal.id);
								}
							} catch (Exception e) {
								// JSON parse errors are only logged; the user gets no message.
								LogUtil.w(e);
							}
						}
					}
				}, requester);
	}

	private void favorDeal(final Deal mDeal, final ImageView favorIv,
			final ImageView cancelIv) {
		favorIv.setClickable(false);
		cancelIv.setClickable(false);
		HttpRequester requester = new HttpRequester();
		Map<String, Object> params = new HashMap<String, Object>();
		// Adding sends the deal id as a "dealId" parameter to the bare favorites URL, unlike
		// cancellation, which puts the id in the path.
		params.put("dealId", mDeal.id);
		requester.setParams(params);
		requester.setCookie(CookieTable.getInstance().getCookieByDomain(
				ParamBuilder.DOMAIN));
		NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL,
				new NetworkWorker.ICallback() {
					public void onResponse(int eventID, String jsonData) {
						LogUtil.d("------favor result---------" + jsonData);
						favorIv.setClickable(true);
						cancelIv.setClickable(true);
						if (!TextUtils.isEmpty(jsonData)) {
							try {
								JSONObject j = new JSONObject(jsonData);
								int status = j.optInt("status");
								// Uses the same accepted statuses as cancelFavorDeal: 201 or 409.
								if (status == 201 || status == 409) {
									AnimationSet mAnimatorSetFavor = new AnimationSet(
											true);
									mAnimatorSetFavor.addAnimation(roateIn);
									favorIv.startAnimation(mAnimatorSetFavor);
									mAnimatorSetFavor
											.setAnimationListener(new Animation.AnimationListener() {
												public void onAnimationStart(
														Animation animation) {

												}

												public void onAnimationEnd(
														Animation animation) {
													favorIv.clearAnimation();

													favorIv.setImageResource(R.drawable.favor_to_right);
												}

												public void onAnimationRepeat(
														Animation animation) {
												}
											});
									// The id is added to the local set, and the "f" analytics
									// event is logged, only after an accepted response.
									FavoriteUtil.putFavorDealId((Activity) mContext,
											mDeal.id);
									Analytics.onEvent(
											Tao800Application.getInstance(),
											"f", "d:" + mDeal.id
													+ ",t:1");
								}
							} catch (Exception e) {
								LogUtil.w(e);
							}
						}
					}
				}, requester);
	}

	/**
	 * Banner cells use the banner's middle square image rather than a deal image.
	 */
	private String getBannerImageUrl(Banner zhiBanner) {
		return zhiBanner.imgMiddleUrlSquare;
	}

	private int mesureImage(int picwidth, int picHeight) {
		// Fills in the screen metrics if they were not set yet; itemWidth already computed in the
		// constructor is not recalculated here.
		if (ScreenUtil.WIDTH == 0)
			ScreenUtil.setDisplay((Activity) mContext);
		// A missing dimension falls back to a square box as tall as the column is wide.
		if (picwidth == 0 || picHeight == 0) {
			return itemWidth;
		}
		// Multiplies before dividing to keep integer precision; a 600x800 picture in a 513px
		// column gives 513 * 800 / 600 = 684.
		return itemWidth * picHeight / picwidth;
	}

}
