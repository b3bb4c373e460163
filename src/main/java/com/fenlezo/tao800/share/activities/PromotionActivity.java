/*
 * Shows promotion deals split into time-slot tabs, with a ViewPager and a sliding indicator
 * holding one PromotionDealFragment per slot. onCreate turns the launch intent into titleArray, a
 * list of slot strings. It then picks the starting tab into mCheckFlag and builds the adapter and
 * page listener. mCheckFlag is shared state: initCheckFlag sets it, setPageAdapter opens that
 * page, the listener updates it on each swipe, and firstExpose reads it to find the fragment to
 * expose. initExtra must run before initView and setPageAdapter, because both read titleArray.
 */
package com.fenlezo.tao800.share.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.fragments.PromotionDealFragment;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Banner;

import java.util.HashMap;

import unnamed.DateUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.PrefUtil;
import unnamed.StringUtil;

@SuppressWarnings("deprecation")
@NBSInstrumented
public class PromotionActivity extends BaseContainerActivity3 {
	/**
	 * Flag values callers pass to invoke, which stores them under the "source_from" extra.
	 */
	public static final String SOURCE_FROM_LIST = "0";
	public static final String SOURCE_FROM_TITLE = "1";
	public static final String SOURCE_FROM_CALENDAR = "2";
	public static final String SOURCE_FROM_TIP = "3";

	public String mCid;

	public PageSlidingIndicator mPageIndicatorView;
	public ViewPager mViewPager;
	/**
	 * Index into titleArray of the selected tab. It starts at 0 and is moved only by initCheckFlag
	 * and onPageSelected.
	 */
	public int mCheckFlag = 0;

	/**
	 * banner参数
	 */
	public Banner mPromotionBanner;
	/**
	 * 专场时间
	 */
	public String mTimeString;
	/**
	 * 日历跳转专场的定位时间
	 */
	public String mStartTime;

	/**
	 * Built by splitting mTimeString on commas; when it is null or empty, initExtra finishes the
	 * activity.
	 */
	public String[] titleArray;
	/**
	 * Fragments cached by tab position; getItem fills it lazily and firstExpose reads from it.
	 */
	public HashMap<Integer, Fragment> mFragmentMap;
	public PagerIndicatorAdapter mPageAdapter;
	public String mSourceFrom;

	public boolean isFromPromotion;

	public String mCId;

	public NBSTraceUnit _nbs_trace;

	/**
	 * Every invoke overload starts this activity with the banner extra; the longer ones also add
	 * the source flag and the promotion-mode flag.
	 */
	public static void invoke(Context from, Banner bean) {
		Intent intent = new Intent(from, PromotionActivity.class);
		intent.putExtra("banner", bean);
		from.startActivity(intent);
	}

	public static void invoke(Context from, Banner bean, String flag) {
		Intent intent = new Intent(from, PromotionActivity.class);
		intent.putExtra("banner", bean);
		intent.putExtra("source_from", flag);
		from.startActivity(intent);
	}

	public static void invoke(Context from, Banner bean, String flag, boolean isFromPromotion) {
		Intent intent = new Intent(from, PromotionActivity.class);
		intent.putExtra("banner", bean);
		intent.putExtra("source_from", flag);
		intent.putExtra("isFromPromotion", isFromPromotion);
		from.startActivity(intent);
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(PromotionActivity.class.getName());
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_promotion, false);

		// If initExtra calls finish, onCreate still continues; titleArray then stays null, so the
		// adapter has zero pages and the page id is set to "".
		initExtra();
		initView();
		setPageAdapter();
		mPageIndicatorView.setOnPageChangeListener(new PageChangeListener());
		firstExpose();

		setPageName("dacu");
		if (titleArray != null && titleArray.length != 0) {
			setPageId("dacu_" + DateUtil.formatTime(titleArray[mCheckFlag].trim()));
		} else {
			setPageId("");
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * 首次曝光（首次打开专场时）
	 */
	private void firstExpose() {
		// Does nothing if the selected fragment has not been created yet. A fragment with no data
		// is flagged to do its first scroll itself. Otherwise the exposure is posted to the
		// handler so it runs after the current message finishes.
		final PromotionDealFragment curFragment = (PromotionDealFragment) mFragmentMap.get(mCheckFlag);
		if (curFragment == null)
			return;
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

	private void initExtra() {
		Intent intent = getIntent();
		if (null == intent) {
			return;
		}
		mPromotionBanner = (Banner) intent.getSerializableExtra("banner");
		// The intent action, not an extra, carries the time to jump to; initCheckFlag matches it
		// against the slot strings.
		mStartTime = intent.getAction();
		mTimeString = intent.getStringExtra("promotion_time_tab");
		isFromPromotion = intent.getBooleanExtra("isFromPromotion", false);
		// Source priority ends up as URI time_string (set in initScheme), then banner value, then
		// the "promotion_time_tab" extra.
		if (mPromotionBanner != null)
			mTimeString = mPromotionBanner.value;

		initScheme(intent);

		if (!StringUtil.isEmpty(mTimeString)) {
			// Only the whole string is trimmed, e.g. " a,b " gives ["a","b"]; each entry is
			// trimmed again later when it is formatted.
			titleArray = mTimeString.trim().split(",");
		}
		if (titleArray == null || titleArray.length == 0) {
			finish();
			return;
		}
		initCheckFlag();
	}

	/**
	 * 定位到同步时间点
	 */
	private void initCheckFlag() {
		// With no start time, picks the slot with the smallest absolute DateUtil.getTimeDiff. For
		// example, diffs of 30, -5 and 20 give 30, 5 and 20, so index 1 is chosen. Ties keep the
		// earlier index because only a strictly smaller value replaces it. With a start time, an
		// exact string match is required, and with no match mCheckFlag keeps its value.
		if (StringUtil.isEmpty(mStartTime)) {
			long startTime = 0;
			int i = 0;
			for (int j = titleArray.length; i < j; i++) {
				long tempTime = Math.abs(DateUtil.getTimeDiff(titleArray[i]));
				if (i == 0) {
					startTime = tempTime;
					mCheckFlag = i;
				} else if (tempTime < startTime) {
					startTime = tempTime;
					mCheckFlag = i;
				}
			}
		} else {
			int i = 0;
			for (int j = titleArray.length; i < j; i++) {
				if (mStartTime.equals(titleArray[i])) {
					mCheckFlag = i;
					break;
				}
			}
		}
		LogUtil.d("---------mCheckFlag---------" + mCheckFlag);
	}

	/**
	 * 处理专场 scheme，读取 time_string 与 c_id
	 */
	private void initScheme(Intent intent) {
		Uri uri = intent.getData();
		if (uri == null)
			return;
		// Only URIs with this promotion prefix are parsed. A missing time_string query parameter
		// makes mTimeString null, so initExtra then finishes. The "topic" preference set here is
		// cleared in onDestroy.
		if (uri.toString().startsWith("demoapp://m.shop.example/deal/promotion")) {
			schemeAnalysis(uri, intent);
			mTimeString = uri.getQueryParameter("time_string");
			mCId = uri.getQueryParameter("c_id");
			PrefUtil.putString("topic", "scheme");
		}
	}

	private void initView() {
		mFragmentMap = new HashMap<Integer, Fragment>();
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.page_indicator);
		// With fewer than five tabs, the indicator stretches them to fill its width.
		if (titleArray != null && titleArray.length < 5) {
			mPageIndicatorView.setShouldExpand(true);
		}
	}

	private void setPageAdapter() {
		mPageAdapter = new PagerIndicatorAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPageAdapter);
		mPageIndicatorView.setViewPager(mViewPager);
		mViewPager.setCurrentItem(mCheckFlag);
	}

	@NBSInstrumented
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Updates mCheckFlag first, because getItem, the page id and firstExpose all read it.
		 * getItem returns the cached fragment or creates and caches one, so firstExpose can then
		 * find it in mFragmentMap.
		 */
		@Override
		public void onPageSelected(int arg0) {
			NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
			mCheckFlag = arg0;
			PromotionDealFragment fragment = (PromotionDealFragment) mPageAdapter.getItem(mCheckFlag);
			if (titleArray != null && titleArray.length != 0) {
				PromotionActivity.this.setPageId("dacu_" + DateUtil.formatTime(titleArray[mCheckFlag].trim()));
			} else {
				PromotionActivity.this.setPageId("");
			}

			// 第一次加载的、有缓存数据的，需要第一次曝光
			if (fragment != null) {
				fragment.getItemPosition();
				firstExpose();
			}
			NBSActionInstrumentation.onPageSelectedExit();
		}
	}

	public class PagerIndicatorAdapter extends FragmentPagerAdapter {

		public PagerIndicatorAdapter(FragmentManager supportFragmentManager) {
			super(supportFragmentManager);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return initTitle(position);
		}

		/**
		 * A fragment is built from the raw slot string, mSourceFrom and the formatted slot time;
		 * in promotion mode the overload with the extra true argument is used. It is put in the
		 * map before returning, so later calls reuse the same instance.
		 */
		@Override
		public Fragment getItem(int position) {
			if (mFragmentMap == null) {
				mFragmentMap = new HashMap<Integer, Fragment>();
			}
			if (mFragmentMap.containsKey(position) && mFragmentMap.get(position) != null) {
				return mFragmentMap.get(position);
			}
			PromotionDealFragment f;
			if (!isFromPromotion) {
				f = PromotionDealFragment.newInstance(titleArray[position], mSourceFrom, "" + DateUtil.formatTime(titleArray[position].trim()));
			} else {
				f = PromotionDealFragment.newInstance(titleArray[position], mSourceFrom, true, "" + DateUtil.formatTime(titleArray[position].trim()));
			}
			mFragmentMap.put(position, f);
			LogUtil.d("-------------titleArray--------------" + titleArray[position]);
			return f;
		}

		/** 获得当前 Fragment （直接获取，可能为空）
		 */
		public Fragment getItemFragment(int position) {
			return mFragmentMap.get(position);
		}

		@Override
		public int getCount() {
			// Zero pages when no slot list was parsed.
			return titleArray == null ? 0 : titleArray.length;
		}

	}

	@Override
	public void handleTitleBarEvent(int position) {
	}

	/**
	 * 初始化标题
	 */
	private String initTitle(int position) {
		// The tab label is the formatted slot time followed by "点开抢". Any exception while
		// formatting or indexing gives a null title instead of a crash.
		try {
			if (titleArray == null || titleArray.length == 0) {
				return null;
			} else {
				return DateUtil.formatTime(titleArray[position].trim()) + "点开抢";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the raw comma-separated slot string after the URI and banner overrides.
	 */
	public String getTabTime() {
		return mTimeString;
	}

	public Banner getBanner() {
		return mPromotionBanner;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PrefUtil.putString("topic", null);
	}

	@Override
	public void finish() {
		// isFromScheme and isGoHomeAfterBack are inherited; when both are set, MainActivity is
		// started before this activity closes.
		if (isFromScheme && isGoHomeAfterBack) {
			MainActivity.invoke(this);
		}
		super.finish();
	}

	/**
	 * These lifecycle overrides only wrap the super calls with tracing hooks, beginning before
	 * super and ending after it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, PromotionActivity.class.getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(PromotionActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(PromotionActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(PromotionActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(PromotionActivity.class.getName());
		super.onStop();
	}
}
