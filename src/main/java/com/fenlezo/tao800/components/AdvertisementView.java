/*
 * A home-page header view that inflates the banner carousel, a lottery strip, a three-item
 * category grid, a five-tile bottom category row and a baby-birthday block, sizing the image areas
 * from the screen width. Callers hand in banner and category data via setDataList and then call
 * showAdvertise/showCategory, while initLottery and initBottomCategory fetch their own data over
 * the network and update the view from the callback. Bottom tiles and the lottery image route
 * clicks through onClick, which reads the BottomCategory stored as each tile's tag. Carousel
 * auto-scrolling is tracked in isBannerAutoCircle so start and stop calls stay paired.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.BoutiqueNoticeActivity;
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.PhoneNearActivityV2;
import com.fenlezo.tao800.activities.TodayDealsActivity;
import com.fenlezo.tao800.activities.ZeroLotteryActivity;
import com.fenlezo.tao800.adapters.LoopBannerAdapter;
import com.fenlezo.tao800.components.pageindicator.LoopCirclePageIndicator;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.listener.BannerOnClickListener;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.BottomCategory;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.CategoryActivityType;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementView extends LinearLayout implements
		BaseViewPager.OnSingleTouchListener, View.OnClickListener {
	public static final int WEBVIEW_TYPE = 1;
	public static final int PROMOTION_TYPE = 15;
	
	private BannerViewPager mViewPager;
	private RelativeLayout mLotteryRlayout, mAdvertisementRlayout,
			mAdvertisementTotalRlayout, mTodayUpdateLayout;
	private LoopCirclePageIndicator mPageIndicator;
	private Activity mContext;
	private ImageView mLotteryIv, mEmptyBannerIv, mTodayUpdatePicIv;
	/** 底部分类模块，由后台下发的homeKey决定对应位置 * */
	private CategoryItemLayout mBaoyouItemLayout, mComeSoonItemLayout,
			mNearPhoneItemLayout, mTodayDealItemLayout;
	private List<Banner> banners;
	private List<Category> categories;
	private LoopBannerAdapter mBannerAdater;
	private ArrayList<Banner> mLotteryBannerList;
	private String mAnalsKey;
	private int densityWidth;
	private LinearLayout mBottomCategoryLayout;
	private TextView mTodayUpdateTitleTv, mTodayUpdateContentTv;
	private List<BottomCategory> mBottomCategoryList;
	private OnAdvertiseDataListener mListener;
	private BabyBirthDayView mBabyView;
	private CategoryGridLayout mCategoryLayout;
	private boolean isFromHome;//是否在首页
	
	public AdvertisementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdvertisementView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The cast means this view can only be built with an Activity context; any other Context
		// throws ClassCastException here.
		mContext = (Activity) context;
		densityWidth = ScreenUtil.getScreenDensity(mContext);
		LayoutInflater.from(getContext()).inflate(
				R.layout.include_home_advertisement, this);
		mViewPager = (BannerViewPager) findViewById(R.id.vp_ad_view_pager);
		mPageIndicator = (LoopCirclePageIndicator) findViewById(R.id.idc_ad_indicator);

		mAdvertisementRlayout = (RelativeLayout) findViewById(R.id.rlayout_advertisement);
		// A zero width means the display size has not been read yet, so it is filled in before
		// every size below is derived from it.
		if (ScreenUtil.WIDTH == 0) {
			ScreenUtil.setDisplay(mContext);
		}
		int width = ScreenUtil.WIDTH;
		// The product is divided as ints before Math.round sees it, so the fraction is truncated:
		// width 1080 gives 27000 / 72 = 375, width 720 gives 250.
		int height = Math.round(width * 25 / 72);
		// 兼容不同的手机屏幕宽,设置广告轮播图的高度
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAdvertisementRlayout
				.getLayoutParams();
		lp.width = width;
		lp.height = height;
		mAdvertisementTotalRlayout = (RelativeLayout) findViewById(R.id.rlayout_total_advertisement);
		
		mCategoryLayout = (CategoryGridLayout) findViewById(R.id.layout_category);

		mLotteryRlayout = (RelativeLayout) findViewById(R.id.rl_lottery);
		mLotteryIv = (ImageView) findViewById(R.id.iv_lottery);
		RelativeLayout.LayoutParams rlLottery = (RelativeLayout.LayoutParams) mLotteryIv
				.getLayoutParams();
		rlLottery.width = width;
		// Same truncating int math at a 198:720 ratio: width 720 gives 198, width 1080 gives
		// 213840 / 720 = 297.
		rlLottery.height = Math.round(rlLottery.width * 198 / 720);

		mEmptyBannerIv = (ImageView) findViewById(R.id.iv_empty_banner);
		RelativeLayout.LayoutParams lpEmpty = (RelativeLayout.LayoutParams) mEmptyBannerIv
				.getLayoutParams();
		lpEmpty.width = width;
		// The empty placeholder takes the banner's exact size so switching between them does not
		// shift the layout.
		lpEmpty.height = height;

		mBottomCategoryLayout = (LinearLayout) findViewById(R.id.layout_bottom_category);
		mBaoyouItemLayout = (CategoryItemLayout) findViewById(R.id.rlayout_baoyou);
		mComeSoonItemLayout = (CategoryItemLayout) findViewById(R.id.rlayout_bout_come_soon);
		mNearPhoneItemLayout = (CategoryItemLayout) findViewById(R.id.rlayout_phone_periphery);
		mTodayDealItemLayout = (CategoryItemLayout) findViewById(R.id.rlayout_today_deals);
		mTodayUpdateLayout = (RelativeLayout) findViewById(R.id.rlayout_today_update);
		mTodayUpdateTitleTv = (TextView) findViewById(R.id.tv_todaya_update_title);
		mTodayUpdateContentTv = (TextView) findViewById(R.id.tv_todaya_update_content);
		mTodayUpdatePicIv = (ImageView) findViewById(R.id.ivv_todaya_update_pic);

		mBabyView = (BabyBirthDayView) findViewById(R.id.include_baby_birthday);
		mBabyView.setActivity(mContext);

		registerListeners();
	}

	private void registerListeners() {
		// Banner pages are not wired here; each gets its own BannerOnClickListener when it is
		// built in initAdvertiseViews.
		mLotteryIv.setOnClickListener(this);
		findViewById(R.id.rlayout_today_deals).setOnClickListener(this);
		findViewById(R.id.rlayout_bout_come_soon).setOnClickListener(this);
		findViewById(R.id.rlayout_today_update).setOnClickListener(this);
		findViewById(R.id.rlayout_phone_periphery).setOnClickListener(this);
		findViewById(R.id.rlayout_baoyou).setOnClickListener(this);
	}

	/**
	 * Fetches the lottery banner list for the current user type, role, channel and city (city "1"
	 * when none is set) and shows or hides the strip from the reply.
	 */
	public void initLottery() {
		ParamBuilder param = new ParamBuilder();
		param.append("userType", Tao800Util.isOldUesr() ? 1 : 0);
		param.append("userRole", Tao800Util.getUserRole());
		param.append("platform", "android");
		param.append("channelid", AppConfig.PARTNER_ID);
		param.append("cityid", (Settings.city == null) ? "1" : Settings.city.id);
		NetworkWorker.getInstance().get(
				Tao800API.parseGetUrl(param.getParamList(), Tao800API
						.getNetwork().GET_BANNER_OF_LOTTERY),
				new NetworkWorker.ICallback() {

					@Override
					public void onResponse(int statues, String callbackStr) {
						// On a non-200 status or an empty body nothing changes, so the strip keeps
						// whatever visibility it had.
						if ((statues == 200) && !StringUtil.isEmpty(callbackStr)) {
							mLotteryBannerList = (ArrayList<Banner>) ModelParser
									.parseAsJSONArray(callbackStr, 108);
							// Only the first entry is used; the strip is hidden when the list is
							// empty, that entry's id is "0", or it has no promotion image.
							if ((Tao800Util.isEmpty(mLotteryBannerList))
									|| ("0".equals(mLotteryBannerList.get(0).id))
									|| (Tao800Util
											.isNull(mLotteryBannerList.get(0).imgUrlPromotion))) {
								hideLottery();
							} else {
								notifyLottery();
							}
						}
					}
				});
	}

	/**
	 * Expects mLotteryBannerList to hold at least one entry, which the check in initLottery
	 * guarantees before calling it.
	 */
	public void notifyLottery() {
		mLotteryRlayout.setVisibility(View.VISIBLE);
		Banner mBanner = mLotteryBannerList.get(0);
		Image13lLoader.getInstance()
				.loadImage(mBanner.imgUrlPromotion, mLotteryIv);
	}

	public void hideLottery() {
		mLotteryRlayout.setVisibility(View.GONE);
	}

	/**
	 * With isFirst true, a cached response that parses to a non-empty list is rendered and the
	 * network request is skipped; otherwise the list is fetched.
	 */
	public void initBottomCategory(boolean isFirst) {
		// 首次加载时优先使用缓存的底部分类数据
		if (isFirst) {
			String bottomStr = PreferencesUtils
					.getString("bottom_category_str");
			if (!Tao800Util.isNull(bottomStr)) {
				mBottomCategoryList = (List<BottomCategory>) ModelParser
						.parseAsJSONArray(bottomStr, 133);
				if (!Tao800Util.isEmpty(mBottomCategoryList)) {
					notifyBottomCategory();
					return;
				}
			}
		}
		LogUtil.d("--------bottom category-----"
				+ Tao800API.getNetwork().BOTTOM_CATEGORY_URL);
		ParamBuilder param = new ParamBuilder();
		param.append("user_type", Tao800Util.isOldUesr() ? 1 : 0);
		param.append("user_role", Tao800Util.getUserRole());

		NetworkWorker.getInstance().get(
				Tao800API.parseGetUrl(param.getParamList(), Tao800API
						.getNetwork().BOTTOM_CATEGORY_URL),
				new NetworkWorker.ICallback() {

					@Override
					public void onResponse(int statuCode, String callbackStr) {
						if ((statuCode == 200)
								&& !Tao800Util.isNull(callbackStr)) {
							mBottomCategoryList = (List<BottomCategory>) ModelParser
									.parseAsJSONArray(callbackStr, 133);
							// The raw response is cached only when it parsed to a non-empty list,
							// so the next first load never reads an empty or broken cache.
							if (!Tao800Util.isEmpty(mBottomCategoryList)) {
								notifyBottomCategory();
								PreferencesUtils.putString(
										"bottom_category_str",
										callbackStr);
							}
						}
					}
				});

	}

	/**
	 * Renders the bottom row only on the home page and only when there are exactly five entries;
	 * any other count leaves the row as it was.
	 */
	public void notifyBottomCategory() {
		if (!isFromHome) {
			return;
		}
		if (Tao800Util.isEmpty(mBottomCategoryList)
				|| (mBottomCategoryList.size() != 5)) {
			return;
		}
		mBottomCategoryLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.v_first_divider).setVisibility(View.VISIBLE);
		findViewById(R.id.v_second_divider).setVisibility(View.VISIBLE);
		findViewById(R.id.v_third_divider).setVisibility(View.VISIBLE);
		for (BottomCategory bottomCategory : mBottomCategoryList) {
			setBottomCategoryView(bottomCategory);
		}
	}

	/**
	 * Routes each entry by homeKey 1 to 5 to its tile; other keys are ignored, and a repeated key
	 * overwrites the earlier one. The tag set here is what onClick later reads.
	 */
	private void setBottomCategoryView(BottomCategory bottomCategory) {
		if (bottomCategory.homeKey == 1) {
			initTodayUpdateView(bottomCategory);
		} else if (bottomCategory.homeKey == 3) {
			mComeSoonItemLayout.setTag(bottomCategory);
			mComeSoonItemLayout.initView(bottomCategory.title,
					bottomCategory.content, bottomCategory.picUrl,
					R.color.v_title_color_blue);
		} else if (bottomCategory.homeKey == 2) {
			mTodayDealItemLayout.setTag(bottomCategory);
			mTodayDealItemLayout.initView(bottomCategory.title,
					bottomCategory.content, bottomCategory.picUrl,
					R.color.v_title_color_red);
		} else if (bottomCategory.homeKey == 4) {
			mNearPhoneItemLayout.setTag(bottomCategory);
			mNearPhoneItemLayout.initView(bottomCategory.title,
					bottomCategory.content, bottomCategory.picUrl,
					R.color.v_title_color_graeen);
		} else if (bottomCategory.homeKey == 5) {
			mBaoyouItemLayout.setTag(bottomCategory);
			mBaoyouItemLayout
					.initView(bottomCategory.title, bottomCategory.content,
							bottomCategory.picUrl, R.color.v_title_color_orange);
		}
	}

	private void initTodayUpdateView(BottomCategory bottomCategory) {
		if (bottomCategory != null) {
			mTodayUpdateLayout.setTag(bottomCategory);
			mTodayUpdateTitleTv.setText(bottomCategory.title);
			mTodayUpdateContentTv.setText(bottomCategory.content);
			// With no picUrl the image view is left untouched, so an earlier picture stays
			// visible.
			if (!Tao800Util.isNull(bottomCategory.picUrl)) {
				Image13lLoader.getInstance().loadImage(bottomCategory.picUrl,
						mTodayUpdatePicIv, R.drawable.transparent);
			}
		}
	}

	/** 首次创建广告轮播试图下 * */
	private void setPageAdapter(LoopBannerAdapter mLoopAdapter) {
		// Called only on the first carousel build; later data goes through the else branch of
		// initAdvertiseViews, which repeats the position check below.
		this.mBannerAdater = mLoopAdapter;
		mViewPager.setAdapter(mBannerAdater);
		mViewPager.setLoopMode(true, mBannerAdater.getOriginPosition());
		// If the remembered auto-scroll index maps past the real page count, the pager is reset to
		// the adapter's origin position instead of jumping to a page that no longer exists.
		if (mBannerAdater.convertRealPosition(mViewPager
				.getAutoCurrentIndex()) >= mBannerAdater.getRealCount()) {
			mViewPager.resetAutoCurrentIndex(mBannerAdater.getOriginPosition());
		} else {
			mViewPager.setCurrentItem(mViewPager.getAutoCurrentIndex(), false);
		}
		mViewPager.setOnSingleTouchListener(this);
		mViewPager.setLoopPageIndicator(mPageIndicator,
				mBannerAdater.getRealCount());
		mPageIndicator.setViewPager(mViewPager);
		// Auto-scroll starts only while this view is visible, and the flag records it so stop and
		// restart calls stay paired.
		if (dataVisibility() && (mViewPager != null)) {
			mViewPager.startCircleView();
			isBannerAutoCircle = true;
		}
	}

	public boolean dataVisibility() {
		return getVisibility() == VISIBLE;
	}

	/**
	 * True only when the view is visible and the adapter reports more than one page.
	 */
	public boolean srollAbility() {
		return dataVisibility() && (mBannerAdater != null)
				&& (mBannerAdater.getCount() > 1);
	}

	public RelativeLayout getAdvertisementRlayout() {
		return mAdvertisementRlayout;
	}

	public void setBannerAnalsKey(String analsKey) {
		this.mAnalsKey = analsKey;
	}
	/**设置咱们广告是不是在首页
	 * @param isfromHome
	 */
	public void isFromHome(boolean isfromHome){
		this.isFromHome=isfromHome;
	}
	/**
	 * Only stores the lists; nothing is drawn until showAdvertise or showCategory is called.
	 */
	public void setDataList(List<Banner> banners, List<Category> categories) {
		this.banners = banners;
		this.categories = categories;
	}

	public void showAdvertise() {
		if (!Tao800Util.isEmpty(banners)) {
			initAdvertiseViews(banners);
		}
	}

	public void showCategory() {
		// The grid is filled only when exactly three categories are supplied.
		if (!Tao800Util.isEmpty(categories) && categories.size() == 3) {
			mCategoryLayout.notifyCategory(categories);
			showCategoryView();
		}
	}

	private void initAdvertiseViews(List<Banner> banners) {
		List<View> mViews = new ArrayList<View>(banners.size());
		// A single banner turns off the indicator's looping; two or more turn it on.
		if (banners.size() == 1) {
			mPageIndicator.setNeedCircle(false);
		} else {
			mPageIndicator.setNeedCircle(true);
		}
		Banner mBanner;
		ImageView view;
		int index = 0;
		for (int position = 0, length = banners.size(); position < length; position++) {
			// index is the 1-based banner position passed to needAnalysis, for example the third
			// banner gets "3".
			index = position + 1;
			mBanner = banners.get(position);
			view = new ImageView(mContext);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setBackgroundResource(R.drawable.img_default_banner);
			mViews.add(view);
			// Clicks report source 2 on the home page and 15 elsewhere.
			int sourceFrom = 15;
			if (isFromHome) {
				sourceFrom = 2;
			} else {
				sourceFrom = 15;
			}
			// Tagged after the add, so the tag is also the 1-based position.
			view.setTag(mViews.size());
			mBanner.needAnalysis(index + "");
			view.setOnClickListener(new BannerOnClickListener(mContext,
					mBanner, mAnalsKey, sourceFrom));
			view.setImageResource(R.drawable.img_default_banner);
			// The sign-in activity shows each banner's registration image; every other host shows
			// the big image.
			if (mContext.getLocalClassName().equals("activities.NewSignActivity")) {
				Image13lLoader.getInstance().loadImage(
						mBanner.imageRegistrationUrl, view);

			} else {
				Image13lLoader.getInstance().loadImage(mBanner.imgBigUrl,
						view);
			}
		}
		// The adapter is created once; later calls swap its views through setData and keep the
		// existing adapter and pager.
		if (mBannerAdater == null) {// 如果是首次创建广告轮播试图
			mBannerAdater = new LoopBannerAdapter(mViews);
			setPageAdapter(mBannerAdater);
		} else {
			mBannerAdater.setData(mViews);
			if (mBannerAdater
					.convertRealPosition(mViewPager.getAutoCurrentIndex()) >= mBannerAdater
					.getRealCount()) {
				mViewPager.resetAutoCurrentIndex(mBannerAdater
						.getOriginPosition());
			} else {
				mViewPager.setCurrentItem(mViewPager.getAutoCurrentIndex(),
						false);
			}
			mViewPager.setOnSingleTouchListener(this);
			mViewPager.setLoopPageIndicator(mPageIndicator,
					mBannerAdater.getRealCount());
			// The indicator is told about the new page set so its dot count matches the replaced
			// data.
			mPageIndicator.notifyDataSetChanged();
			if (dataVisibility() && (mViewPager != null)) {
				mViewPager.startCircleView();
				isBannerAutoCircle = true;
			}
		}
		showAdvertisementView();
	}

	private void showAdvertisementView() {
		mAdvertisementTotalRlayout.setVisibility(View.VISIBLE);
		mAdvertisementRlayout.setVisibility(View.VISIBLE);
		mEmptyBannerIv.setVisibility(View.GONE);
	}

	/**
	 * Unlike showAdvertisementView, this does not change the banner area's visibility, so the
	 * placeholder appears alongside whatever that area currently shows.
	 */
	public void showEmptyBanner() {
		mAdvertisementTotalRlayout.setVisibility(View.VISIBLE);
		mEmptyBannerIv.setVisibility(View.VISIBLE);
	}

	private void showCategoryView() {
		if (!isFromHome) {
			return;
		}
		mCategoryLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Off Wi-Fi the little image is always chosen; on Wi-Fi density 1 picks the middle image, 2
	 * the big one, and any other value the little one.
	 */
	private String getImageUrl(Banner mBanner) {
		String imageUrl = "";
		if (Tao800Application.netType != ConnectivityManager.TYPE_WIFI) {
			imageUrl = mBanner.imgLittleUrl;
		} else {
			switch (densityWidth) {
			case 1:
				imageUrl = mBanner.imgMiddleUrl;
				break;
			case 2:
				imageUrl = mBanner.imgBigUrl;
				break;
			default:
				imageUrl = mBanner.imgLittleUrl;
				break;
			}
		}
		return imageUrl;
	}

	@Override
	public void onSingleTouch() {
		try {
			if (Build.VERSION.SDK_INT >= 15) {
				mBannerAdater.getItem(mViewPager.getCurrentItem()).callOnClick();
			} else {
				mBannerAdater.getItem(mViewPager.getCurrentItem())
						.performClick();
			}
		} catch (Exception ex) {
			LogUtil.w(ex);
		}
	}

	public interface OnAdvertiseDataListener {
		public abstract void onDataListener(List<Banner> bannerList);

		public abstract void onDataClosedListener(View mView);
	}

	@Override
	public void onClick(View v) {
		// The lottery image only opens the lottery screen when the first banner has a non-empty
		// value; otherwise the tap does nothing.
		if (v == mLotteryIv) {
			Banner tempBanner = mLotteryBannerList.get(0);
			if (!StringUtil.isEmpty(tempBanner.value)) {
				Analytics.onEvent(mContext, "b",
						"d:" + tempBanner.id + ",s:1,t:7");
				ZeroLotteryActivity.invoke(mContext);
			}
		} else if (v.getId() == R.id.rlayout_today_update) {
			Analytics.onEvent(mContext, "ic", "d:4");
			BottomCategory bottomCategory = (BottomCategory) mTodayUpdateLayout
					.getTag();
			// With no tag (bottom data not loaded yet) the tile opens its built-in screen. With a
			// tag, a non-null wapUrl plus point == 1 opens it in the web view; anything else falls
			// back to the built-in screen.
			if (bottomCategory == null) {
				CategoryDealActivityV2.invoke(mContext, "publishTime", 7);
			} else {
				if ((!Tao800Util.isNull(bottomCategory.wapUrl))
						&& (bottomCategory.point == 1)) {
					CommonWebViewActivity5_W2
							.invoke(mContext, bottomCategory.title,
									Tao800Util
											.getStandardUrlForAction(bottomCategory.wapUrl));
				} else {
					CategoryDealActivityV2.invoke(mContext, "publishTime", 7);
				}
			}
		} else if (v.getId() == R.id.rlayout_today_deals) {
			Analytics.onEvent(mContext, "ic", "d:9");
			BottomCategory bottomCategory = (BottomCategory) mTodayDealItemLayout
					.getTag();
			if (bottomCategory == null) {
				TodayDealsActivity.invoke(mContext);
			} else {
				if ((!Tao800Util.isNull(bottomCategory.wapUrl))
						&& (bottomCategory.point == 1)) {
					CommonWebViewActivity5_W2
							.invoke(mContext, bottomCategory.title,
									Tao800Util
											.getStandardUrlForAction(bottomCategory.wapUrl));
				} else {
					TodayDealsActivity.invoke(mContext);
				}
			}
		} else if (v.getId() == R.id.rlayout_bout_come_soon) {
			Analytics.onEvent(mContext, "ic", "d:1");
			BottomCategory bottomCategory = (BottomCategory) mComeSoonItemLayout
					.getTag();
			if (bottomCategory == null) {
				// The "focst" preference is cleared before the notice screen opens; the web view
				// path leaves it as it is.
				PreferencesUtils.putString("focst", null);
				BoutiqueNoticeActivity.invoke(mContext);
			} else {
				if ((!Tao800Util.isNull(bottomCategory.wapUrl))
						&& (bottomCategory.point == 1)) {
					CommonWebViewActivity5_W2
							.invoke(mContext, bottomCategory.title,
									Tao800Util
											.getStandardUrlForAction(bottomCategory.wapUrl));
				} else {
					PreferencesUtils.putString("focst", null);
					BoutiqueNoticeActivity.invoke(mContext);
				}
			}
		} else if (v.getId() == R.id.rlayout_phone_periphery) {
			Analytics.onEvent(mContext, "ic", "d:2");
			BottomCategory bottomCategory = (BottomCategory) mNearPhoneItemLayout
					.getTag();
			if (bottomCategory == null) {
				PhoneNearActivityV2.invoke(mContext, null);
			} else {
				if ((!Tao800Util.isNull(bottomCategory.wapUrl))
						&& (bottomCategory.point == 1)) {
					CommonWebViewActivity5_W2
							.invoke(mContext, bottomCategory.title,
									Tao800Util
											.getStandardUrlForAction(bottomCategory.wapUrl));
				} else {
					PhoneNearActivityV2
							.invoke(mContext, bottomCategory.title);
				}
			}
		} else if (v.getId() == R.id.rlayout_baoyou) {
			Analytics.onEvent(mContext, "ic", "d:3");
			// The built-in baoyou screen is reached through a Category built here with urlName
			// "baoyou" rather than one from server data.
			Category mCategory = new Category();
			mCategory.urlName = "baoyou";
			mCategory.name = "9.9包邮";
			BottomCategory bottomCategory = (BottomCategory) mBaoyouItemLayout
					.getTag();
			if (bottomCategory == null) {
				CategoryDealActivityV2.invoke(mContext, mCategory,
						CategoryActivityType.BAOYOU);
			} else {
				if ((!Tao800Util.isNull(bottomCategory.wapUrl))
						&& (bottomCategory.point == 1)) {
					CommonWebViewActivity5_W2
							.invoke(mContext, bottomCategory.title,
									Tao800Util
											.getStandardUrlForAction(bottomCategory.wapUrl));
				} else {
					CategoryDealActivityV2.invoke(mContext, mCategory,
							CategoryActivityType.BAOYOU);
				}
			}
		}
	}

	/**
	 * Showing the birthday block also reloads the baby view's stored values; hiding it leaves them
	 * as they are.
	 */
	public void setBirthdayVisibility(int visible) {
		findViewById(R.id.llayout_birthday).setVisibility(visible);
		if (visible == VISIBLE) {
			mBabyView.setValue();
		}
	}

	public String getBirthYear() {
		return mBabyView.getBirthYear();
	}

	public String getBirthMonth() {
		return mBabyView.getBirthMonth();
	}

	public String getBirthStates() {
		return mBabyView.getBirthStates();
	}

	/**
	 * True while the carousel is auto-scrolling; the stop and restart methods check it so each
	 * start is matched by at most one stop.
	 */
	public boolean isBannerAutoCircle = false;

	/**
	 * Does nothing while the view is hidden, so the flag can stay true while scrolling continues.
	 */
	public void stopBannerAutoCircle() {
		if (isBannerAutoCircle && dataVisibility() && (mViewPager != null)) {
			mViewPager.stopCircleView();
			isBannerAutoCircle = false;
		}
	}

	public void restartBannerAutoCircle() {
		if ((!isBannerAutoCircle) && dataVisibility() && (mViewPager != null)) {
			mViewPager.startCircleView();
			isBannerAutoCircle = true;
		}
	}

}
