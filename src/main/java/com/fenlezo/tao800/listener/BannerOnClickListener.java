/*
 * Turns a tap on a promotional banner into navigation. onClick switches on Banner.type to open a
 * web page, a category screen, NewSignActivity or a topic screen, then records analytics events
 * built from the analytics key, the source value and the view's tag. getIntentForDeskBanner maps
 * the same kinds of type to an Intent without starting it and returns a SplashActivity intent when
 * nothing matches. onClick navigates with the Activity given to the constructor, and the
 * constructor without one leaves mContext null.
 */
package com.fenlezo.tao800.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.TaoGoToUtil;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.tao800.activities.ShareUnclockTopicActivity;
import com.fenlezo.tao800.activities.SpecialTopicActivity;
import com.fenlezo.tao800.activities.SpecialTopicWaterActivity;
import com.fenlezo.tao800.share.activities.SplashActivity;
import com.fenlezo.tao800.activities.TopicListActivityPaging;
import com.fenlezo.tao800.activities.ZhiCategoryActivity;
import com.fenlezo.tao800.activities.faceAc.MuYingMainActivity3;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.Tao800Util;

public class BannerOnClickListener implements View.OnClickListener {
	private Banner mBanner;
	private Activity mContext;

	private int index = -1;

	private String mAnalsKey;
	private int mSourceFrom;

	/**
	 * With no analsKey, onClick skips the b analytics event at the end.
	 */
	public BannerOnClickListener(Activity context, Banner banner) {
		mBanner = banner;
		mContext = context;
	}
	
	public BannerOnClickListener(Banner banner, String analsKey, int sourceFrom) {
		mBanner = banner;
		mAnalsKey = analsKey;
		mSourceFrom = sourceFrom;
	}

	public BannerOnClickListener(Activity context, Banner banner,
			String analsKey, int sourceFrom) {
		this(context, banner);
		mAnalsKey = analsKey;
		mSourceFrom = sourceFrom;
	}

	@Override
	public void onClick(View v) {
		
		LogUtil.d("mBanner.type = "+mBanner.type);
		String from = "";
		switch (mBanner.type) {
		case 0:
		case 1:
			// Maps the analytics key to a refer tag: cb to jutag, b to home, ckb to checkin and
			// cbt to today. Any other key, or null, leaves the tag empty.
			if(mAnalsKey != null)
			{
				if(mAnalsKey.equals("cb"))
				{
					from = "jutag";
				}else if(mAnalsKey.equals("b"))
				{
					from = "home";
				}else if(mAnalsKey.equals("ckb"))
				{
					from = "checkin";
				}else if(mAnalsKey.equals("cbt"))
				{//今日特卖-轮播
					from = "today";
				}
			}
			
			// The banner id is stored before the web view opens, and the refer tag is added to the
			// wap URL.
			PreferencesUtils.putString(IntentBundleFlag.BANNER_TOPIC_ID, mBanner.id);
			CommonWebViewActivity5_W2.invoke(mContext, mBanner.title,
					Tao800Util.getStandardUrlForActionAddRefer(mBanner.wapUrl, from));

			break;
		case 2:
			// Both value and category name are required; otherwise this case does nothing, and the
			// cb event is not sent either.
			if(!TextUtils.isEmpty(mBanner.value) && !TextUtils.isEmpty(mBanner.category_name))
			{
				Category category = new Category(mBanner.category_name, "", mBanner.value);
				category.parentUrlName = mBanner.parent_url_name;
				if (category != null) {
					// Either urlName or parentUrlName equal to "taomuying", in any case, opens
					// MuYingMainActivity3. Otherwise the category table decides (the banner's
					// parent is used when the table lacks the category): no parent opens
					// the one-level list, and a parent opens the deal list.
					if(category.urlName.equalsIgnoreCase("taomuying")||"taomuying"
							.equalsIgnoreCase(category.parentUrlName)){
						MuYingMainActivity3.invoke(mContext, category,mSourceFrom,mBanner.id,category.urlName);
					}else{
						Category category2 = CategoryTable.getInstance().getCategoryByUrlName(
								category.urlName);
						if (Tao800Util.isNull(category2 != null ? category2.parentUrlName : category.parentUrlName)) {
							PreferencesUtils.putString("home", "banner");
							OneLevelCategoryActivity.invoke(mContext, Category.toCommon(category));
						} else {
							PreferencesUtils.putString("jutag", "banner");
							mContext.startActivity(CategoryDealActivityV2.invokeIntent(mContext, Category.toCommon(category),mSourceFrom,mBanner.id ));
						}
					}
					Analytics.onEvent(mContext, "cb", "d:"+mBanner.id);
				}
			}
			break;
		case 5:
			NewSignActivity.invoke(mContext);
			break;
		case 8:
			Intent intent = new Intent(mContext,
					ZhiCategoryActivity.class);
			mContext.startActivity(intent);
			break;
		case 10:
		case 11:
		case 12:
		case 13:
			if(mAnalsKey != null)
			{
				if(mAnalsKey.equals("cb"))
				{
					PreferencesUtils.putString("topic", "jutag");
				}else if(mAnalsKey.equals("b"))
				{
					PreferencesUtils.putString("topic", "home");
				}else if(mAnalsKey.equals("cbt"))
				{
					PreferencesUtils.putString("topic", "jutag");
				}
			}
			PreferencesUtils.putString("topic", "banner");			
			// Key gb always opens SpecialTopicWaterActivity. Any other key opens the paging list
			// when the banner carries items, and the single topic page otherwise.
			if("gb".equals(mAnalsKey)){
				SpecialTopicWaterActivity.invoke(mContext, mBanner,mAnalsKey);
			}else
			{
				if (mBanner.mItemList != null&&mBanner.mItemList.size()!=0) {
					TopicListActivityPaging.invoke(mContext, mBanner, mAnalsKey);
				} else {
					SpecialTopicActivity.invoke(mContext, mBanner, mAnalsKey, true);
				}
			}
			break;
		case 16:
			ShareUnclockTopicActivity.invoke(mContext, mBanner, mAnalsKey);
			break;
		case 17: 
			// 淘宝客深度
			TaoGoToUtil.initDealInfo(mContext, mBanner.value);				 
		default:
			break;

		}
		// This event is sent for every banner type whenever model_item_index is present, including
		// types that matched no case.
		if(!Tao800Util.isNull(mBanner.model_item_index)){
			Analytics2.onEvent2("banner",mBanner.model_item_index,mBanner.id);
		}
		// The detail string is d:id, an optional s: slot, an optional t: source and then u:. For
		// example, source 15 with tag "3" gives d:id,s:3,t:3,u:..., and source 17 with no tag
		// gives d:id,s:1,t:4,u:...
		if (!TextUtils.isEmpty(mAnalsKey)) {
			String tFrome = "";
			switch (mSourceFrom) {
				case 2:
					tFrome = ",t:1"; // 拉新
					break;
				case 15:
					tFrome = ",t:3"; // 发现
					break;
				case 17:
					tFrome = ",t:4"; // 宠机
					break;
			}
			
			if (v.getTag() != null) { 
				try {
					// A non-numeric tag throws and is ignored, so no slot is added; numeric tags
					// above 5 are also left out.
					int position = Integer.parseInt(v.getTag().toString());
					if (position <= 5) { // 目前只针对菜单之前的五个banner
						tFrome = ",s:" + v.getTag() + tFrome;
					}
				} catch (Exception e) {
				}
			}
			if (mSourceFrom == 17 && v.getTag() == null) {
				tFrome = ",s:1" + tFrome;
			}
			Analytics.onEvent(mContext, "b", "d:"+mBanner.id+tFrome+",u:"+Tao800Util.getAnalyticsU());
		}

	}

	public Intent getIntentForDeskBanner(Context context) {
		Intent topicIntent = null;
		// A null banner skips the switch and ends at the splash intent.
		if (mBanner != null) {
			switch (mBanner.type) {
			case 0:
			case 1:
				topicIntent = CommonWebViewActivity5_W2.invokeIntent(context, mBanner.title,
						Tao800Util.getStandardUrlForAction(mBanner.wapUrl));
				break;
			case 2:
				if (!TextUtils.isEmpty(mBanner.value)) {
					// A taomuying value is looked up as muying, and the banner's own value is
					// rewritten in place.
					if(mBanner.value.equals("taomuying")){
						mBanner.value = "muying";
					}
					Category category = CategoryTable.getInstance()
							.getCategoryByUrlName(mBanner.value);
					// A category missing from the table leaves topicIntent null, so the splash
					// intent is returned.
					if (category != null) {
						PreferencesUtils.putString("jutag", "banner");
						topicIntent = CategoryDealActivityV2
								.invokeIntent(context, Category.toCommon(category),mSourceFrom,mBanner.id );
						Analytics.onEvent(context, "cb", "d:"+mBanner.id);
					}
				}
				break;
			case 5:
				topicIntent = NewSignActivity.invokeIntent(context);
				break;
			case 8:
				topicIntent = MainActivity.invokeIntent(context, -1, mBanner.value);
				break;
			case 10:
			case 11:
			case 12:
			case 13:
				if (mBanner.mItemList != null&&mBanner.mItemList.size()!=0) {
					topicIntent = TopicListActivityPaging.invokeIntent(context, mBanner, mAnalsKey);
				} else {
					topicIntent = SpecialTopicActivity.invokeIntent(context, mBanner, mAnalsKey);
				}
				break;
			default:
				break;
			}
		}
		if (topicIntent == null) {
			Intent intent = new Intent(context, SplashActivity.class);
			return intent;
		}
		return topicIntent;
	}

}
