/*
 * Shows a tabbed pager of promotion deal lists, with one tab for each value in a comma-separated
 * time string. onCreate reads that string from the launching Intent (a banner, an extra, or a
 * matching deep-link URI), splits it into titleArray, and picks the starting tab mCheckFlag. It
 * picks that tab either by matching the intent action or by taking the time closest to now. The
 * adapter builds one PromotionDealFragment per tab on demand and caches it in mFragmentMap, which
 * firstExpose and the page listener read back; page changes update mCheckFlag and the page id.
 */
package com.fenlezo.tao800.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.fragments.PromotionDealFragment;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;

import java.util.HashMap;

public class PromotionActivity extends BaseContainerActivity3 {

	/**
	 * Candidate values for the source_from extra, which initExtra stores in mSourceFrom and
	 * getItem passes to every tab fragment.
	 */
	public static final String SOURCE_FROM_LIST="0";//列表页0点
	public static final String SOURCE_FROM_TITLE="1";//标题栏
	public static final String SOURCE_FROM_CALENDAR="2";//在日历0点进入
	public static final String SOURCE_FROM_TIP="3";


	/**
	 * Index into titleArray of the selected tab, also used as the key into mFragmentMap; set by
	 * initCheckFlag and onPageSelected.
	 */
	private int mCheckFlag = 0;
	private ViewPager mViewPager;
	private PageSlidingIndicator mPageIndicatorView;
	/**
	 * mStartTime holds the intent action and is compared with tab values; mTimeString is the raw
	 * comma-separated tab list.
	 */
	private String mStartTime, mTimeString,mCId,mCid;
	private String mSourceFrom;
	private String[] titleArray;
	private PagerIndicatorAdapter mPageAdapter;
	private HashMap<Integer, Fragment> mFragmentMap;
	private Banner mPromotionBanner;
	/**
	 * When true, getItem uses the newInstance overload that takes an extra true argument.
	 */
	private boolean isFromPromotion;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initExtra must run before initView and setPageAdapter, because both read titleArray and
		// mCheckFlag.
		setView(R.layout.layer_promotion, false);
		initExtra();
		initView();
		setPageAdapter();
		// The listener is attached only after setCurrentItem, so the initial tab does not reach
		// onPageSelected; that is why firstExpose and setPageId are called directly below.
		mPageIndicatorView.setOnPageChangeListener(new PageChangeListener());
		firstExpose();
		this.setPageName("dacu");
		// With no tabs, onCreate still continues after initExtra has called finish, so this guard
		// keeps titleArray from being indexed.
		if(titleArray==null||titleArray.length==0){
			this.setPageId("");
		}else{
			this.setPageId("dacu_" + DateUtil.getPromotionHour(titleArray[mCheckFlag].trim()));
		}
	}
	
	private void firstExpose() {
		// Until getItem has cached the fragment for this tab, the lookup returns null and nothing
		// happens.
		final PromotionDealFragment curFragment = (PromotionDealFragment) mFragmentMap.get(mCheckFlag);
		if (curFragment != null) {
			// A fragment that has no data yet gets a flag to act on later; otherwise firstExpose
			// is posted to this thread's looper so it runs after the current pass.
			if (curFragment.isDataEmpty()) {
				curFragment.needFirstScroll = true;
			} else {
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						curFragment.firstExpose();
					}
				});
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the topic preference that initScheme sets for deep-link launches.
		PreferencesUtils.putString("topic", null);
	}

	private void initExtra() {
		Intent intent = getIntent();
		if (intent != null) {
			// Precedence: the banner value overrides the promotion_time_tab extra, and a matching
			// deep link overrides both, because initScheme runs afterwards.
			mPromotionBanner = (Banner) intent.getSerializableExtra("banner");
			// The intent action is used as the value of the tab to open first.
			mStartTime = intent.getAction();
			mTimeString = intent.getStringExtra("promotion_time_tab");
			isFromPromotion = intent.getBooleanExtra("isFromPromotion", false);
			mSourceFrom = intent.getStringExtra("source_from");
			if(mPromotionBanner!=null){mTimeString = mPromotionBanner.value;}
			initScheme(intent);
			
			
			if (!StringUtil.isNull(mTimeString)) {
				// For example " 10,20 " becomes ["10", "20"]; other code trims each element before
				// passing it to DateUtil.
				titleArray = mTimeString.trim().split(",");
			}
			// With no tabs the activity closes; the finish override may open MainActivity first.
			if (titleArray == null || titleArray.length == 0) {
				finish();
			} else {
				initCheckFlag();
			}
		}
	}

	private void initScheme(Intent intent) {
		Uri uri = intent.getData();
		if (uri!=null) {
			String schemeStr = uri.toString();
			// Only URIs that start with this exact prefix are handled; any other data URI leaves
			// the extras as they are.
			if (schemeStr.startsWith("zhe800://m.zhe800.com/deal/promotion")) {
				schemeAnalysis(uri, intent);
				 // Replaces any earlier time string, and sets it to null when the query has no
				 // time_string, which then leads to finish.
				 mTimeString = uri.getQueryParameter("time_string");
				 mCId=uri.getQueryParameter("c_id");
				 PreferencesUtils.putString("topic", "scheme");
			}
		}
	}

	private void initCheckFlag() {
		// An exact match with the action selects that tab; if no tab matches, mCheckFlag stays 0.
		if (!StringUtil.isNull(mStartTime)) {
			for (int i = 0; i < titleArray.length; i++) {
				String temp = titleArray[i];
				if (mStartTime.equals(temp)) {
					mCheckFlag = i;
					break;
				}
			}
		} else {
			if (titleArray != null) {
				int length = titleArray.length;
				int i, tempCheckFlag = 0;
				long tempTime = 0;
				long minusTime = 0;
				// pick the tab whose time is closest to now
				for (i = 0; i < length; i++) {
					// Example: absolute differences 50, 10, 70 select index 1; because the
					// comparison is strict, a tie keeps the earlier index.
					minusTime = Math.abs(DateUtil.getDValueTime(titleArray[i]));
					if (i == 0) {
						tempTime = minusTime;
						tempCheckFlag = i;
					} else {
						if (minusTime < tempTime) {
							tempTime = minusTime;
							tempCheckFlag = i;
						}
					}
				}
				mCheckFlag = tempCheckFlag;

			}
		}
		LogUtil.d("---------mCheckFlag---------" + mCheckFlag);
	}

	@Override
	protected void handleTitleBarEvent(int event) {

	}


	private void initView() {
		mFragmentMap = new HashMap<Integer, Fragment>();
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.page_indicator);
		
		// The indicator is set to expand only when there are four or fewer tabs.
		if(titleArray!=null&&titleArray.length<5){
			mPageIndicatorView.setShouldExpand(true);
		}
	}

	private void setPageAdapter() {
		mPageAdapter = new PagerIndicatorAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPageAdapter);
		mPageIndicatorView.setViewPager(mViewPager);
		// Selects the initial tab after the indicator is bound, so the indicator shows the same
		// tab.
		mViewPager.setCurrentItem(mCheckFlag);
	}

	/**
	 * Returns the tab label built from the hour DateUtil gives; returns null when there are no
	 * tabs or when lookup or parsing throws, and the exception is logged.
	 */
	private String initTitle(int position) {
		String str = null;
		if (titleArray != null && titleArray.length != 0) {
			try {
				String timeTitle = titleArray[position].trim();
				str = DateUtil.getPromotionHour(timeTitle) + "点开抢";
			} catch (Exception e) {
				LogUtil.w(e);
			}
		}
		return str;
	}

	@Override
	public void finish() {
		// isFromScheme comes from the base class; when it is set, MainActivity is started before
		// this screen closes.
		if (isFromScheme) {
			MainActivity.invoke(this);
		}
		super.finish();
	}

	private class PagerIndicatorAdapter extends FragmentPagerAdapter {

		@Override
		public int getCount() {
			return titleArray == null ? 0 : titleArray.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return initTitle(position);
		}

		public PagerIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (mFragmentMap == null) {
				mFragmentMap = new HashMap<Integer, Fragment>();
			}
			Fragment fragment;
			// Returns the cached instance when present; onPageSelected calls getItem directly and
			// relies on this to get the same fragment the pager shows.
			if (!mFragmentMap.containsKey(position) || mFragmentMap.get(position) == null) {
				PromotionDealFragment mFragment;
				
				if (!isFromPromotion) {
					// The third argument is the tab's hour as a string.
					mFragment = PromotionDealFragment.newInstance(titleArray[position], mSourceFrom, "" + DateUtil.getPromotionHour(titleArray[position].trim()));
				} else{
					mFragment = PromotionDealFragment.newInstance(titleArray[position], mSourceFrom, true, "" + DateUtil.getPromotionHour(titleArray[position].trim()));
				}
				mFragmentMap.put(position, mFragment);
				LogUtil.d("-------------titleArray--------------"+titleArray[position]);
				
				fragment = mFragment;
			} else {
				fragment = mFragmentMap.get(position);
			}
			return fragment;
		}

		/**
		 * Only reads the cache and never creates a fragment, so it returns null for a tab not yet
		 * built.
		 */
		public Fragment getItemFragment(int position) {
			return mFragmentMap.get(position);
		}
	}
	
	public String getTabTime(){
		return mTimeString;
	}
	
	public Banner getBanner(){
		return mPromotionBanner;
	}

	public class PageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			mCheckFlag = position;
			// Calling getItem here creates and caches the fragment if the pager has not built it
			// yet, so firstExpose finds it.
			PromotionDealFragment mFragment = (PromotionDealFragment) mPageAdapter.getItem(mCheckFlag);
			if(titleArray==null||titleArray.length==0){
				setPageId("");
			}else{
				setPageId("dacu_" + DateUtil.getPromotionHour(titleArray[mCheckFlag].trim()));
			}
			if (mFragment != null) {
				mFragment.getItemPosition();
				
				firstExpose();
			}
		}

	}
	
	/**
	 * Only the banner is passed, so the tabs come from its value.
	 */
	public static void invoke(Context contenxt, Banner promotionBanner) {
		Intent intent = new Intent(contenxt, PromotionActivity.class);
		intent.putExtra("banner", promotionBanner);
		contenxt.startActivity(intent);
	}
	
	public static void invoke(Context contenxt, Banner promotionBanner,String sourceFrom) {
		Intent intent = new Intent(contenxt, PromotionActivity.class);
		intent.putExtra("banner", promotionBanner);
		intent.putExtra("source_from", sourceFrom);
		contenxt.startActivity(intent);
	}
	/**
	 * The cid argument is stored under the source_from key.
	 */
	public static void invoke(Context contenxt, Banner promotionBanner,String cid,boolean isFromPromotion) {
		Intent intent = new Intent(contenxt, PromotionActivity.class);
		intent.putExtra("banner", promotionBanner);
		intent.putExtra("source_from", cid);
		intent.putExtra("isFromPromotion", isFromPromotion);
		contenxt.startActivity(intent);
	}


}
