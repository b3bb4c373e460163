/*
 * Lists the user's gifts in four swipeable tabs, each a UserGiftListFragment that receives its tab
 * index under "fragment_argments". A sliding indicator bound to the pager reports page changes.
 * Each selection sends a "gift" analytics event named after the tab and records the index in
 * mCheckedPosition, which getCheckPosition exposes. The pager starts on mCheckedPosition, which is
 * 0 at creation.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.fragments.UserGiftListFragment;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;

public class UserGiftListActivity extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {
	private ViewPager mViewPager;
	private PageSlidingIndicator mPageIndicatorView;
	private GiftPageAdapter mPageAdapter;
	/**
	 * Changed only by onPageSelected, and read through getCheckPosition.
	 */
	public int mCheckedPosition = 0;

	class GiftPageAdapter extends FragmentPagerAdapter {

		private Context mContext;
		String[] titles = { "0元兑", "现金购", "抽奖", "拍卖" };

		public GiftPageAdapter(FragmentActivity activity) {
			super(activity.getSupportFragmentManager());
			mContext = activity;
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle = new Bundle();
			bundle.putInt("fragment_argments", position);
			UserGiftListFragment fragment = (UserGiftListFragment) Fragment.instantiate(mContext,
					UserGiftListFragment.class.getName(), bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_user_list_gift);
		setTitleBar(-1, "我的礼品", -1);
		initView();
		initData();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		mPageAdapter = new GiftPageAdapter(this);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.btn_page_indicator);
		mPageIndicatorView.setShouldExpand(true);
		mViewPager.setAdapter(mPageAdapter);
		mPageIndicatorView.setViewPager(mViewPager);
		baseLayout.setOnLoadErrorListener(this);
		// The listener is set on the indicator after it is bound to the pager, not on the pager
		// itself.
		mPageIndicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				setAnalytics2(position);
				mCheckedPosition = position;
			}
		});
	}

	/**
	 * Maps a tab index to its analytics value; for example, index 2 gives "gift_draw". An index
	 * outside 0 to 3 would send an empty value.
	 */
	private void setAnalytics2(int position) {
		String posValue = "";
		switch (position) {
		case 0:
			posValue = "gift_0yuan";
			break;
		case 1:
			posValue = "gift_cash";
			break;
		case 2:
			posValue = "gift_draw";
			break;
		case 3:
			posValue = "gift_auction";
			break;
		}
		Analytics2.onEvent("gift", posValue);
	}

	public int getCheckPosition() {
		return mCheckedPosition;
	}

	/**
	 * Must run after initView, which assigns mViewPager.
	 */
	private void initData() {
		mViewPager.setCurrentItem(mCheckedPosition);
	}

	/**
	 * Lets callers outside the activity set the base layout's load state.
	 */
	public void setBaseLayoutState(int loadState) {
		baseLayout.setLoadStats(loadState);
	}

	@Override
	public void onAgainRefresh() {
	}

	@Override
	protected void handleTitleBarEvent(int event) {
		switch (event) {
		case 3:
			finish();
			break;
		}
	}

	public static void invoke(Activity context) {
		context.startActivity(new Intent(context, UserGiftListActivity.class));
	}
}
