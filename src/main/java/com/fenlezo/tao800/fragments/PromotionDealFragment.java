/*
 * Shows one promotion time slot's deals in a grid-mode pull-to-refresh list, with a per-second
 * countdown to the slot's start and a button that sets or clears a reminder for it. The start
 * time, source id and flag arrive through fragment arguments, are read in onCreate and then shape
 * the exposure data, the adapter setup and the request's begin_time parameter. onActivityCreated
 * starts the first load, and the base list loader hands back either rows through handlerData or a
 * failure through one of the load* callbacks. The host activity must be a PromotionActivity,
 * because its tab time, banner, scheme and push id are read through casts.
 */
package com.fenlezo.tao800.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.PromotionActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.share.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.zhe800.common.share.components.SwipeListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.tao800.models.PromotionTip;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.SignPromotionTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.zhe800.common.models.Deal;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonObjectWrapper;

/**
 * Every load outcome also decides whether the countdown block is visible, so that block only shows
 * while rows are loaded and the start is still ahead.
 */
public class PromotionDealFragment extends BaseListFragment implements
		BaseLayout.LoadErrorListener {
	private DealSwipeListAdapter mAdapter;

	private RelativeLayout mCountDownRlayout;
	private TextView mCountDownTv;
	private TextView mCountDownRemindTv;
	private Activity mActivity;
	/**
	 * Built lazily in onResume; the reminder button and its label both read it, so they must not
	 * run before the first resume.
	 */
	private PromotionTip mPromotionTip;
	/**
	 * Created once and reused; it is cancelled in onStop and onDestroy.
	 */
	private CountDownTimer mTimer;
	private String mStartTime;
	private String mSourceFrom;
	private boolean isFromPromotion;

	/**
	 * With this overload isFromPromotion is absent, so initExtra reads it as false.
	 */
	public static PromotionDealFragment newInstance(String startTime, String sourceType,String posValue) {
		PromotionDealFragment f = new PromotionDealFragment();
		Bundle b = new Bundle();
		b.putString("deal_start_time", startTime);
		b.putString("source_from", sourceType);
		b.putString("posValue", posValue);
		f.setArguments(b);
		return f;
	}
	
	public static PromotionDealFragment newInstance(String startTime, String sourceType,boolean isFromPromotion,String posValue) {
		PromotionDealFragment f = new PromotionDealFragment();
		Bundle b = new Bundle();
		b.putString("deal_start_time", startTime);
		b.putString("source_from", sourceType);
		b.putBoolean("isFromPromotion", isFromPromotion);
		b.putString("posValue", posValue);
		f.setArguments(b);
		return f;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for toasts and casts, because getActivity() may not be set yet in every callback
		// that uses it.
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must precede initExposeParam's result being used in initView, which passes
		// mExposePageInfo to the adapter; onCreate runs before onCreateView, so the order holds.
		initExtra();
		initExposeParam();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The tip depends on both this slot's start time and the host's tab time.
		if (mPromotionTip == null) {
			mPromotionTip = new PromotionTip(mStartTime,
					((PromotionActivity) mActivity).getTabTime());
		}
		showPromotionTip();

		showCountTime();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		cancleTimer();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancleTimer();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setView(mActivity, R.layout.layer_promotin_fragment);
		initView();
		registerListener();
		return baseLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData(false);
	}

	/**
	 * The refer comes from the application by default; a scheme launch replaces it, and a
	 * non-empty push id is checked last, so it wins when both are present.
	 */
	protected void initExposeParam() {
		String posType = "dacu";
		String refer = Application.getInstance().getRefer(
				PreferencesUtils.getString("topic"));
		String posValue = getArguments().getString("posValue");
		if(posValue == null){
			posValue = "";
		}else{
			// For example, posValue "3" becomes "dacu_3", and a missing posValue becomes an empty
			// string.
			posValue = "dacu_" + posValue;
		}
		if (getActivity() != null && getActivity() instanceof PromotionActivity) {
			if (((PromotionActivity) getActivity()).getIsFromScheme()) {
				refer = Tao800Util.makeSchemeRefer(
						((PromotionActivity) getActivity()).getScheme(),
						posType);
			}
			if (!Tao800Util.isNull(((PromotionActivity) getActivity())
					.getPushId())) {
				refer = Tao800Util.makePushRefer(
						((PromotionActivity) getActivity()).getPushId(),
						posType);
			}
		}
		mExposePageInfo = new ExposePageInfo(true, false,
				posType, 
				posValue,
				refer, null);
	}

	private void initExtra() {
		mStartTime = getArguments().getString("deal_start_time");
		mSourceFrom = getArguments().getString("source_from");
		// getBoolean returns false when the key was never put.
		isFromPromotion = getArguments().getBoolean("isFromPromotion");
	}

	private void initView() {
		// Flag held by the base list fragment, set before the adapter is built.
		isGridMode = true;
		mCountDownRlayout = (RelativeLayout) baseLayout
				.findViewById(R.id.rlayer_count_down);
		mCountDownTv = (TextView) baseLayout
				.findViewById(R.id.tv_deal_promotion);
		mCountDownRemindTv = (TextView) baseLayout
				.findViewById(R.id.tv_promotion_remind);

		mPullListView = (PullListView) baseLayout
				.findViewById(R.id.list_swip_model_boutique);
		mSwipeListView = mPullListView.getRefreshableView();
		((SwipeListView) mSwipeListView).setRightViewWidth(0);
		mAdapter = new DealSwipeListAdapter(getActivity());

		// The adapter's source type differs by entry path: 25 when the flag is set, otherwise 8.
		if(isFromPromotion){
			mAdapter.setSourceType(String.valueOf(25));
		}else{

			mAdapter.setSourceType(String.valueOf(8));
		}
		mAdapter.setSourceTypeId(mSourceFrom);
		mAdapter.setExposeParams(mExposePageInfo);
		mAdapter.setSwipeListView((SwipeListView) mSwipeListView, true);
		mAdapter.setFixedViewMode(true);
		mSwipeListView.setAdapter(mAdapter);
		mCountDownRemindTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setPromotionRemind();
			}
		});
	}

	public void getItemPosition() {
		LogUtil.d("------------starttime---------" + mStartTime);
	}

	private void tipAction() {
		Analytics.onEvent(mActivity, "cuclock");
		// The toast reports whether storing the tip succeeded; the label is refreshed afterwards
		// either way.
		if (SignPromotionTipUtil.sign(mPromotionTip)) {
			Tao800Util.showToast(mActivity, "设置成功,开抢5分钟前提醒你哦～");
		} else {
			Tao800Util.showToast(mActivity, "设置提醒失败");
		}

		showPromotionTip();
	}

	private void cancleAction() {
		if (SignPromotionTipUtil.remove(mPromotionTip)) {
			Tao800Util.showToast(mActivity, "取消提醒");
		} else {
			Tao800Util.showToast(mActivity, "取消提醒失败");
		}

		showPromotionTip();
	}

	/**
	 * Label, colour and icon all follow whether the tip is currently stored.
	 */
	private void showPromotionTip() {
		if (SignPromotionTipUtil.isSetTip(mPromotionTip)) {
			mCountDownRemindTv.setText("已设定");
			mCountDownRemindTv.setTextColor(getResources().getColor(
					R.color.v_title_bg));
			mCountDownRemindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_promotion_notify_sel, 0);
		} else {
			mCountDownRemindTv.setText("提醒我");
			mCountDownRemindTv.setTextColor(getResources().getColor(
					R.color.v_text_color_84));
			mCountDownRemindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_promotion_notify_nor, 0);
		}
	}

	private void setPromotionRemind() {
		// Toggles: a stored tip is removed, otherwise one is stored.
		if (SignPromotionTipUtil.isSetTip(mPromotionTip)) {
			cancleAction();
		} else {
			tipAction();
		}
	}

	private void showCountTime() {
		// Three cases: no start time or a start already passed hides the block; only a future
		// start runs the timer.
		if (StringUtil.isNull(mStartTime)) {
			mCountDownRlayout.setVisibility(View.GONE);
		} else if (DateUtil.afterNow(mStartTime)) {
			// A timer built earlier is restarted rather than rebuilt.
			if (mTimer == null) {
				// For example, a start 90 s away gives a 90000 ms timer ticking every 1000 ms;
				// once under 300000 ms remain, the remind button is hidden.
				mTimer = new CountDownTimer(DateUtil.getTimeMillis(mStartTime)
						- System.currentTimeMillis(),
						1 * 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						setCountDownTv();
						// hide the remind button within five minutes of the start
						if (DateUtil.getTimeMillis(mStartTime)
								- System.currentTimeMillis() < 300000L) {
							mCountDownRemindTv.setVisibility(View.GONE);
						}

					}

					@Override
					public void onFinish() {
						// The block is hidden when the slot starts.
						mCountDownRlayout.setVisibility(View.GONE);
						cancleTimer();
					}
				};
				mTimer.start();
			} else {
				mTimer.start();
			}
		} else {
			mCountDownRlayout.setVisibility(View.GONE);
		}
	}

	private void setCountDownTv() {
		// Rechecked on each tick because the start can pass between ticks.
		if (StringUtil.isNull(mStartTime) || !DateUtil.afterNow(mStartTime)) {
			mCountDownRlayout.setVisibility(View.GONE);
		} else {
			String leftTime = DateUtil.getPromotionCountDownTime(mActivity,
					DateUtil.getDValueTime(mStartTime));

			SpannableString ss = new SpannableString(leftTime);

			// Each unit marker bolds the two characters just before it; with "05分" the span covers
			// "05". The day marker is only present for long waits, so it is tested first.
			if (leftTime.contains("天")) {
				ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
						leftTime.indexOf("天") - 2, leftTime.indexOf("天"),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
					leftTime.indexOf("分") - 2, leftTime.indexOf("分"),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
					leftTime.indexOf("秒") - 2, leftTime.indexOf("秒"),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
					leftTime.indexOf("小") - 2, leftTime.indexOf("小"),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mCountDownTv.setText(ss);

		}
	}

	private void cancleTimer() {
		if (mTimer != null)
			mTimer.cancel();
	}

	private void registerListener() {
		baseLayout.setOnLoadErrorListener(this);
		mPullListView
				.setOnScrollListener(new ListViewScrollListener());
	}

	private void initData(boolean isRenew) {
		LogUtil.d("--------------time------------- = " + mStartTime);

		// A loading state is shown only when there are no rows yet, so a refresh keeps the current
		// list on screen.
		if (mAdapter.getCount() == 0) {
			baseLayout.setLoadStats(1);
		}
		ParamBuilder param = new ParamBuilder();
		param.append("image_type", "all");
		param.append("image_model", "webp");
		// Filters the request to this slot's start time.
		param.append("begin_time", mStartTime);
		param.append("image_model", "webp");
		// The base loader sends its page size under this key.
		setPageCountKey("per_page");
		setIdsParam(param);
		if (isRenew)
			immediateLoadData(
					Tao800API.parseGetUrl(param.getParamList(),
							Tao800API.getNetwork().PROMOTION_SALE_DEAL_URL),
					106, "objects");
		else
			reLoadData(
					Tao800API.parseGetUrl(param.getParamList(),
							Tao800API.getNetwork().PROMOTION_SALE_DEAL_URL),
					106, "objects");
	}

	private void setIdsParam(ParamBuilder param) {
		// Skipped when the host is gone, because the banner comes from the activity.
		if (mActivity == null || mActivity.isFinishing())
			return;
		Banner mBanner = ((PromotionActivity) mActivity).getBanner();
		if (mBanner != null) {
			if (!Tao800Util.isNull(mBanner.bottom_saleout)) {
				param.append("bottom_saleout", mBanner.bottom_saleout);
			}
			if (!Tao800Util.isNull(mBanner.show_saleout)) {
				param.append("show_saleout", mBanner.show_saleout);
			}
		}
	}

	@Override
	public void handlerData(List allData, List currentData, boolean isLastPage) {
		// An empty result hides the countdown as well as setting the empty state.
		if (Tao800Util.isEmpty(allData)) {
			baseLayout.setLoadStats(4);
			mPullListView.onRefreshComplete();
			mCountDownRlayout.setVisibility(View.GONE);
		} else {
			showCountTime();
			baseLayout.setLoadStats(0);
			mPullListView.onRefreshComplete();
			// Rows are converted here, which also rebuilds the base's allData.
			mAdapter.setList(toDeals(allData));
			mAdapter.notifyDataSetChanged();
			// Shown only for a future start; handlerData is the only place that makes the block
			// visible again.
			if (!StringUtil.isNull(mStartTime)
					&& DateUtil.afterNow(mStartTime)) {
				mCountDownRlayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The built list loader hands the unmapped type 106 on as JsonObjectWrapper; the adapter takes
	 * the current Deal, and the base's exposure reads the rows (allData) as the share Deal.
	 */
	private List<Deal> toDeals(List rows) {
		List<Deal> deals = new ArrayList<Deal>();
		// Replaced on each load so the base's exposure list matches only the current rows.
		allData = new ArrayList<Object>();
		for (Object o : rows) {
			try {
				// Both models are built before either add, so a row that fails to convert is left
				// out of both lists and they stay aligned.
				Deal deal = new Deal((JsonObjectWrapper) o);
				allData.add(new com.fenlezo.tao800.share.models.Deal((JsonObjectWrapper) o));
				deals.add(deal);
			} catch (Exception e) {
				LogUtil.w(e);
			}
		}
		return deals;
	}

	@Override
	public void loadError(String error, Throwable e, int page) {
		// All four failure callbacks hide the countdown, end the refresh, and pick one load state
		// when the adapter is empty and another when it already holds rows.
		mCountDownRlayout.setVisibility(View.GONE);
		mPullListView.onRefreshComplete();
		if (mAdapter.getCount() == 0)
			baseLayout.setLoadStats(13);
		else
			baseLayout.setLoadStats(14);
	}

	@Override
	public void loadServerError() {
		mCountDownRlayout.setVisibility(View.GONE);
		mPullListView.onRefreshComplete();
		if (mAdapter.getCount() == 0)
			baseLayout.setLoadStats(9);
		else
			baseLayout.setLoadStats(10);
	}

	@Override
	public void loadTimeOut(String error, Throwable e) {
		mCountDownRlayout.setVisibility(View.GONE);
		mPullListView.onRefreshComplete();
		if (mAdapter.getCount() == 0)
			baseLayout.setLoadStats(7);
		else
			baseLayout.setLoadStats(8);
	}

	@Override
	public void loadNoNet() {
		mCountDownRlayout.setVisibility(View.GONE);
		mPullListView.onRefreshComplete();
		if (mAdapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else
			baseLayout.setLoadStats(3);
	}

	@Override
	public void onAgainRefresh() {
		// Ignored while a load is running, so a repeated tap cannot start a second request.
		if (!isLoading()) {
			mCountDownRlayout.setVisibility(View.GONE);
			baseLayout.setLoadStats(1);
			againLoadData();
		}
	}

}
