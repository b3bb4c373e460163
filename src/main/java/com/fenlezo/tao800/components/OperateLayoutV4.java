/*
 * Builds a block of category tiles from an inflated layout and opens a screen when a tile is
 * tapped. The host hands a list of BottomCategory items to notifyList. notifyList picks one of two
 * bottom rows by the list's size and stores each item as the view tag of the tile matching its
 * homeKey. onClick logs an analytics event, reads that tag back and opens a web page when the item
 * has a non-empty wapUrl and point equals 1. Otherwise it opens the tile's native screen, or does
 * nothing for some tiles.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.BoutiqueNoticeActivity;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.operations.phonenear.activitys.PhoneNearActivityV2;
import com.fenlezo.tao800.activities.TodayDealsActivity;
import com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryActivity;
import com.fenlezo.tao800.activities.ZhiCategoryActivity;
import com.fenlezo.tao800.models.BottomCategory;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.list.enums.CategoryActivityType;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class OperateLayoutV4  extends RelativeLayout implements View.OnClickListener{
	
	private CategoryItemLayout mLotteryItemLayout;
	private CategoryItemLayout mZhiItemLayout;
	private CategoryItemLayout mTodayDealItemLayout;
	private CategoryItemLayout mUPinItemLayout;
	private CategoryItemLayout mNearPhoneItemLayout;
	private CategoryItemLayoutLeft mTodayUpdateItemLayout;
	private CategoryItemLayout mBaoyouItemLayout;
	private CategoryItemLayout mComeSoonItemLayout;
	/**
	 * Top-row variant of the come-soon tile, used in the row without the lottery tile; it gets the
	 * same tag and content as mComeSoonItemLayout.
	 */
	private CategoryItemLayoutTop mComeSoonItemLayoutNoLottery;
	private LinearLayout mContent;
	/**
	 * This row and mBottomHasNoLottery are alternatives: notifyList shows one and hides the other.
	 */
	private LinearLayout mBottomHasLottery;
	private LinearLayout mBottomHasNoLottery;
	private Context mContext;
	/**
	 * The last list passed to notifyList, kept only as a reference.
	 */
	private List<BottomCategory> mList;

	public OperateLayoutV4(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public OperateLayoutV4(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * Inflation attaches the layout into this view, so findViews must run after it.
	 * registerListeners must run after findViews, or the tile fields are still null.
	 */
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		
		inflater.inflate(R.layout.include_category_bottom_layer_v4, this);
		findViews();
		registerListeners();
	}

	private void findViews() {
		
		mTodayDealItemLayout = (CategoryItemLayout) findViewById(R.id.rlayout_today_deals);
		mUPinItemLayout = (CategoryItemLayout) findViewById(R.id.rlayout_upin);
		mNearPhoneItemLayout = (CategoryItemLayout) findViewById(R.id.rlayout_phone_periphery);
		mTodayUpdateItemLayout = (CategoryItemLayoutLeft) findViewById(R.id.rlayout_today_update_v2);
		mBaoyouItemLayout = (CategoryItemLayout) findViewById(R.id.rlayout_baoyou);
		mZhiItemLayout = (CategoryItemLayout) findViewById(R.id.rlayout_zhi);
		mComeSoonItemLayout = (CategoryItemLayout) findViewById(R.id.rlayout_bout_come_soon);
		mLotteryItemLayout  = (CategoryItemLayout) findViewById(R.id.rlayout_lottery_v2);
		mComeSoonItemLayoutNoLottery = (CategoryItemLayoutTop) findViewById(R.id.rlayout_bout_come_soon_top);
		
		mBottomHasLottery = (LinearLayout) findViewById(R.id.layout_has_lottery);
		mBottomHasNoLottery = (LinearLayout) findViewById(R.id.layout_has_no_lottery);
	}

	private void registerListeners() {
		
		mTodayDealItemLayout.setOnClickListener(this);
		mUPinItemLayout.setOnClickListener(this);
		mNearPhoneItemLayout.setOnClickListener(this);
		mTodayUpdateItemLayout.setOnClickListener(this);
		mBaoyouItemLayout.setOnClickListener(this);
		mZhiItemLayout.setOnClickListener(this);
		mComeSoonItemLayout.setOnClickListener(this);
		mLotteryItemLayout.setOnClickListener(this);
		mComeSoonItemLayoutNoLottery.setOnClickListener(this);
		
	}

	/**
	 * Until notifyList has tagged a tile, its tag is null, and most branches then fall back to
	 * their native screen.
	 */
	@Override
	public void onClick(View v) {
		BottomCategory category;
		switch (v.getId()) {
		
		case R.id.rlayout_bout_come_soon:
		// Both come-soon views share this branch and read the tag of mComeSoonItemLayout. This
		// works because setBottomCategoryView gives both views the same category.
		case R.id.rlayout_bout_come_soon_top:
			Analytics.onEvent(mContext, "ic", "d:1");
			category = (BottomCategory)mComeSoonItemLayout.getTag();
			if (category == null) {
				// The cast requires the view to be created with an Activity context; any other
				// Context throws ClassCastException here.
				BoutiqueNoticeActivity.invoke((Activity) mContext);
			}else{
				// For example, a non-empty wapUrl with point 0 still opens the native notice
				// screen rather than the web page.
				if (!Tao800Util.isNull(category.wapUrl) && category.point==1) {
					String url = Tao800Util.getStandardUrlForActionAddRefer(category.wapUrl,"homeope");
					CommonWebViewActivity5_W2.invoke((Activity) mContext, category.title, url);
				}else{
					BoutiqueNoticeActivity.invoke((Activity) mContext);
				}
			}
			break;
		case R.id.rlayout_phone_periphery:
			Analytics.onEvent(mContext, "ic", "d:2");
			category = (BottomCategory)mNearPhoneItemLayout.getTag();
			if(category==null){
				PhoneNearActivityV2.invoke((Activity) mContext,null);
				// Returning here instead of breaking has the same effect, since nothing follows
				// the switch.
				return;
			}
			if (!Tao800Util.isNull(category.wapUrl) && category.point == 1) {
				String url = Tao800Util.getStandardUrlForActionAddRefer(category.wapUrl,"homeope");
				CommonWebViewActivity5_W2.invoke(mContext, category.title, url);
			}else{
				PhoneNearActivityV2.invoke((Activity) mContext, category.title);
			}
			break;
		case R.id.rlayout_baoyou:
			Analytics.onEvent(mContext, "ic", "d:3");
			// The fallback category is built on each click and reused by both native paths below.
			Category baoyou = new Category();
			baoyou.urlName = "baoyou";
			baoyou.name = "8.8包邮";
			category = (BottomCategory)mBaoyouItemLayout.getTag();
			if(category==null){
				// The preference is written before the deal list opens, on both native paths.
				PreferencesUtils.putString("jutag", "home");
				CategoryDealActivityV2.invoke(mContext, baoyou,CategoryActivityType.BAOYOU);
				return;
			}
			if (!Tao800Util.isNull(category.wapUrl) && category.point == 1) {
				String url = Tao800Util.getStandardUrlForActionAddRefer(category.wapUrl,"homeope");
				CommonWebViewActivity5_W2.invoke(mContext, category.title, url);
			}else{
				PreferencesUtils.putString("jutag", "home");
				CategoryDealActivityV2.invoke(mContext, baoyou,CategoryActivityType.BAOYOU);
			}
			break;
		case R.id.rlayout_today_update_v2:
			Analytics.onEvent(mContext, "ic", "d:4");
			category = (BottomCategory)mTodayUpdateItemLayout.getTag();
			if(category==null){
				// The native fallback opens the list with the key "publishTime" and the value 7,
				// both in the null-tag case and the non-web case.
				CategoryDealActivityV2.invoke(mContext, "publishTime", 7);
				return;
			}
			if (!Tao800Util.isNull(category.wapUrl) && category.point == 1) {
				String url = Tao800Util.getStandardUrlForActionAddRefer(category.wapUrl,"homeope");
				CommonWebViewActivity5_W2.invoke(mContext, category.title, url);
			}else{
				CategoryDealActivityV2.invoke(mContext, "publishTime", 7);
			}
			break;
		case R.id.rlayout_zhi:
			Analytics.onEvent(mContext, "ic", "d:10");
			// This tile ignores its tag and always opens the same activity.
			mContext.startActivity(new Intent(mContext, ZhiCategoryActivity.class));
			break;
		case R.id.rlayout_lottery_v2:
			category = (BottomCategory)mLotteryItemLayout.getTag();
			// The lottery tile needs a tagged category with a non-empty wapUrl. Without one, the
			// click is dropped before any analytics event is sent.
			if (category == null || Tao800Util.isNull(category.wapUrl)) {
				return;
			}
			// The event carries the wapUrl, so each lottery target is logged separately.
			Analytics.onEvent(mContext, "ic", "d:11,c:" + category.wapUrl);
			if (category.point == 1) {
				// Unlike the other tiles, this URL is built without the "homeope" refer.
				String url = Tao800Util.getStandardUrlForAction(category.wapUrl);
				CommonWebViewActivity5_W2.invoke(mContext, category.title, url);
			} else {
				ZeroLotteryActivity.invoke((Activity) mContext);
			}
			break;
		case R.id.rlayout_today_deals:
			Analytics.onEvent(mContext, "ic", "d:9");
			category = (BottomCategory)mTodayDealItemLayout.getTag();
			if(category==null){
				TodayDealsActivity.invoke((Activity) mContext);
				return;
			}
			if (!Tao800Util.isNull(category.wapUrl) && category.point == 1) {
				String url = Tao800Util.getStandardUrlForActionAddRefer(category.wapUrl,"homeope");
				CommonWebViewActivity5_W2.invoke((Activity) mContext, category.title, url);
			}else{
				TodayDealsActivity.invoke((Activity) mContext);
			}
			break;
		case R.id.rlayout_upin:
			Analytics.onEvent(mContext, "ic", "d:10");
			category = (BottomCategory)mUPinItemLayout.getTag();
			// The upin tile has no native fallback. With no usable wapUrl, or with point other
			// than 1, only the analytics event is sent.
			if (category == null || Tao800Util.isNull(category.wapUrl)) {
				break;
			}
			if (category.point == 1) {
				String url = Tao800Util.getStandardUrlForActionAddRefer(category.wapUrl,"homeope");
				CommonWebViewActivity5_W2.invoke(mContext, category.title, url);
			}
			break;
		}
	}
	/**
	 * A size of exactly 7 shows the no-lottery row and clears lotteryId. A size of 8 or more shows
	 * the lottery row. Any other size leaves visibility and lotteryId unchanged, and every entry
	 * is still bound to its tile.
	 */
	public void notifyList(List<BottomCategory> list){
		this.mList = list;
		if (mList.size() == 7) {
			mBottomHasLottery.setVisibility(View.GONE);
			mBottomHasNoLottery.setVisibility(View.VISIBLE);
			Tao800Application.lotteryId = "";
		} else if (mList.size() >= 8) {
			mBottomHasLottery.setVisibility(View.VISIBLE);
			mBottomHasNoLottery.setVisibility(View.GONE);
			// lotteryId takes the wapUrl of the first entry with homeKey 7. If there is no such
			// entry, lotteryId keeps its previous value.
			for(BottomCategory tempCategory : mList){
				if(tempCategory.homeKey == 7){
					Tao800Application.lotteryId =tempCategory.wapUrl;
					break;
				}
			}
		}
		for (BottomCategory category : mList) {
			setBottomCategoryView(category);
		}
	}
	private void setBottomCategoryView(BottomCategory category) {
		// Line breaks are removed so the content shows on one line. A null content throws here,
		// the exception is printed, and binding continues with content still null.
		try {
			category.content = category.content.replace("\n", "").replace("\r", "");
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		final int two = 2;
		// Only homeKey values 1 to 7 and 11 have a tile. Other values are skipped, and a later
		// entry with the same homeKey replaces the earlier tag and content.
		if (category.homeKey == two) {
			// 今日团购
			mTodayDealItemLayout.setTag(category);
			mTodayDealItemLayout.initView(category.title, category.content, category.picUrl, R.color.v_title_color_red);
			
		}  else  {
			if (category.homeKey == 11) {
				// 优品
				mUPinItemLayout.setTag(category);
				mUPinItemLayout.initView(category.title, category.content, category.picUrl, R.color.v_title_color_red);
			}else if (category.homeKey == 4) {
				// 周边
				mNearPhoneItemLayout.setTag(category);
				mNearPhoneItemLayout.initView(category.title, category.content, category.picUrl, R.color.v_title_color_graeen);
			}else  if (category.homeKey == 1) {
				// 今日更新
				mTodayUpdateItemLayout.setTag(category);
				mTodayUpdateItemLayout.initView(category.title, category.content, category.picUrl, R.color.v_title_color_blue);
			} else if (category.homeKey == 5) {
				// 包邮
				mBaoyouItemLayout.setTag(category);
				mBaoyouItemLayout.initView(category.title, category.content, category.picUrl, R.color.v_title_color_orange);
			} else if (category.homeKey == 6) {
				mZhiItemLayout.setTag(category);
				mZhiItemLayout.initView(category.title, category.content, category.picUrl, R.color.v_title_color_orange);
			} else if (category.homeKey == 3) {
				// 预告
				mComeSoonItemLayout.setTag(category);
				mComeSoonItemLayout.initView(category.title, category.content, category.picUrl, R.color.v_title_color_blue);
				//没有免费抽奖的时候
				mComeSoonItemLayoutNoLottery.setTag(category);
				mComeSoonItemLayoutNoLottery.initView(category.title, category.content, category.picUrl, R.color.v_title_color_blue);
			} else if(category.homeKey == 7){
				mLotteryItemLayout.setTag(category);
				mLotteryItemLayout.initView(category.title, category.content, category.picUrl, R.color.v_title_color_orange);
			}
		}
	}

}
