/*
 * Shows a category's deal list, with a baby age and gender filter on top of the shared list
 * behaviour from MuYingBaseListFragment. onCreate reads the arguments, resets the stored "age" and
 * "sex" preferences and registers a favourite-change receiver. onCreateView builds the layout once
 * and sets the starting age and gender from the stored baby birthday and sex. The first
 * onActivityCreated then loads either the custom filtered feed (initCustomData) or the general
 * category feed (initData). Filter taps, pull refresh, tab taps and retries all pass through the
 * same two loaders; results come back through handlerData or the load* error hooks.
 */
package com.fenlezo.tao800.bll.brand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.fenlezo.framework.analytics2.AnalyticsCallback;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.abstracts.MuYingBaseListFragment;
import com.fenlezo.tao800.activities.faceAc.MuYingOneLevelCategoryActivity;
import com.fenlezo.tao800.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.category.OneLevelCategoryActivity;
import com.fenlezo.tao800.bll.home.ListModeSwitcher;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.components.FloatToolsController;
import com.fenlezo.tao800.components.MuYingAgeSelsectView;
import com.fenlezo.tao800.components.MuYingAgeSexSelect;
import com.fenlezo.tao800.components.MuYingSexSelectView;
import com.fenlezo.tao800.components.OneLevelClassificationHeader;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.components.Zhe800Filter;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.PromoteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

/**
 * Acts as the pull-to-refresh listener, the load-error retry listener and the list/grid mode
 * switcher for its own list.
 */
public class MuYingOneLevelClassificationFragment extends MuYingBaseListFragment implements PullToRefreshBase.OnRefreshListener, BaseLayout.OnLoadErrorListener, ListModeSwitcher {
	//code 为 -1的一级分类时，母婴自定义接口取名为“taomuying”

	private static String Tag = MuYingOneLevelClassificationFragment.class.getSimpleName();
	/**
	 * Saved in onScroll because onScrollStateChanged has no item positions, yet
	 * floatToolsController needs them there.
	 */
	private int mFirstItem;
	private int mVisibleItemCount;
	private Category mCategory;
	private OneLevelClassificationHeader mHeader;
	private String mPushId;
	/**
	 * Age option panel. It opens by animating translationY to its own height and closes by
	 * animating it back to 0.
	 */
	private MuYingAgeSelsectView rl_muying_age;
	private MuYingSexSelectView rl_muying_sex;
	/**
	 * Overlay shown while a panel is open. Tapping it calls clothSomething, which closes both
	 * panels.
	 */
	private View mView;

	/**
	 * Open state of the pinned bar's age and sex panels. Each branch that opens one sets the other
	 * false, so at most one is true.
	 */
	private boolean agetop = false;
	private boolean sextop = false;

	/**
	 * Makes handlerData copy the adapter's recommend size and position only once per custom load.
	 * initCustomData resets it to false.
	 */
	private boolean isFirstSetPosition = false;

	/**
	 * True while the pinned filter bar is shown by onScroll, false once it is hidden again.
	 */
	private Boolean IsSticky = false;
	/**
	 * Set in onCreateView when the baby's age falls into a bucket. onActivityCreated runs after
	 * onCreateView, so the flag is already set when it picks the first feed.
	 */
	private boolean IsHasBaby = false;
	/**
	 * Tag of the last option applied. Tapping the same option again only hides the overlay, with
	 * no reload.
	 */
	private String mCurrentType = "";
	/**
	 * Records which label in the scrolling bar was tapped. When the scroll brings up the pinned
	 * bar, onScroll highlights the same label there and then clears both flags.
	 */
	private Boolean IsClickAge = false;
	private Boolean IsClickSex = false;
	/**
	 * Filter codes that mirror the "age"/"sex" preferences. Age is 0 (all), 1, 2 or -10; sex is 0
	 * (all), 4 or 5, matching the boy/girl labels set next to them.
	 */
	private int mAge;
	private int mSex;
	/**
	 * Two copies of the age/sex bar: one inside the list header, which scrolls away, and one
	 * pinned at the top. Every label change is made on both copies.
	 */
	private MuYingAgeSexSelect rl_muying_view;
	private MuYingAgeSexSelect rl_muying_view_top;
	/**
	 * Set when a filter callback fires, so that the next handlerData scrolls the list back to the
	 * filter bar once.
	 */
	private boolean isShaiXuan = false;
	/**
	 * Which feed was last requested. It picks the _1 or _0 suffix in the page ids.
	 */
	private Boolean iSMuyingDingZhiJieKou = false;

	/**
	 * Refreshes visible rows when favourite status or the user role changes, so the favourite
	 * marks stay current.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Needed because the receiver is registered in onCreate, before onCreateView creates
			// the adapter.
			if (mDealSwipeListAdapter != null) {
				if (action.equals("favor_status_change")) {
					mDealSwipeListAdapter.notifyDataSetChanged();
				}
				if (action.equals("broad_favor_status_and_role_changed")) {
					mDealSwipeListAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	/**
	 * Lets onDestroy unregister only after a successful registration.
	 */
	private boolean bmBroadcastReceiverRegistered = false;
	/**
	 * True only until the first onActivityCreated. Later calls reuse the kept baseLayout and do
	 * not start a new load.
	 */
	private boolean isNew = true;
	/**
	 * Lets setBackTopAndPageNumberStatus run only when the first visible row changes, not on every
	 * scroll event.
	 */
	int lastPosition = 0;

	/**
	 * Only the click hook is used. initData and initCustomData call it with a page id string,
	 * which is passed to the host activity.
	 */
	AnalyticsCallback mAnalyticsCallback = new AnalyticsCallback() {
		@Override
		public void onItemClickCallback(ViewGroup viewGroup, int position, Object data) {
		}

		@Override
		public void onClickCallback(View v, Object data) {
			setParentPageId(data.toString());
		}
	};


	/**
	 * Builds the fragment with its arguments. The keys used here are the same ones initExtra reads
	 * back in onCreate.
	 */
	public static MuYingOneLevelClassificationFragment newInstance(Category category, String mPushId, boolean isHome) {
		MuYingOneLevelClassificationFragment fragment = new MuYingOneLevelClassificationFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("category", category);
		bundle.putString("mPushId", mPushId);
		bundle.putBoolean("isHome", isHome);
		fragment.setArguments(bundle);
		return fragment;
	}
    private boolean isHome;
    /**
     * Set only by onRefresh when it reloads the custom feed, so that handlerData clears the
     * adapter's recommend positions.
     */
    private Boolean isFromRefsh=false;
    /**
     * True during the first load. It stops handlerData from jumping to the filter bar until the
     * user has used a filter.
     */
    private Boolean IsOnCreate=false;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		this.isFromMuying = true;
		this.isNeedWishFooter = true;
		super.onCreate(savedInstanceState);
		// Each creation starts from "all". onCreateView may overwrite these from the baby info,
		// and initCustomData sends these stored values as query parameters.
		PreferencesUtils.putString("age", "0");
		PreferencesUtils.putString("sex", "0");
		initExtra();
		IntentFilter filter = new IntentFilter();
		// 收藏状态变化的广播
		filter.addAction("favor_status_change");
		// 收藏状态及用户角色变化的广播
		filter.addAction("broad_favor_status_and_role_changed");
		// Registered on the activity, so it outlives view re-creation until onDestroy.
		getActivity().registerReceiver(mBroadcastReceiver, filter);
		bmBroadcastReceiverRegistered = true;
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// First time only: the feed depends on whether onCreateView found a baby age bucket.
		if(isNew){
            IsOnCreate=true;

            if(IsHasBaby){
                initCustomData(false);
            }else{
                initData(false);
            }
        }else if(isLoading()&& (mDealSwipeListAdapter == null || mDealSwipeListAdapter.getCount() == 0)){
			baseLayout.setLoadStats(1);
		}
        isNew=false;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * getArguments() must be set, as newInstance does, or the reads fail.
	 */
	private void initExtra() {
		mCategory = (Category) getArguments().getSerializable("category");
		mPushId = getArguments().getString("mPushId");
		isHome = getArguments().getBoolean("isHome");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is built once and kept. A view can have only one parent, so it is detached
		// from the old container before it is returned again.
		if(baseLayout!=null){
			ViewGroup p = (ViewGroup) baseLayout.getParent();
			if(p != null){
				p.removeView(baseLayout);
			}
			return baseLayout;
		}
		setView(getActivity(), R.layout.layer_one_classification_fragment);
		mPullSwipeListView = (PullSwipeListView) baseLayout.findViewById(R.id.list_swip_model_boutique);
		mSwipeListView = mPullSwipeListView.getRefreshableView();
        floatToolsController = (FloatToolsController)baseLayout.findViewById(R.id.float_tools_controller);
        floatToolsController.setListView(mSwipeListView);
		mHeader = new OneLevelClassificationHeader(getActivity());
		// Below API 11 the filter views are not used and mAge/mSex stay 0, so every refresh path
		// below falls back to initData.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			rl_muying_view = (MuYingAgeSexSelect)mHeader.findViewById(R.id.rl_muying_view);
			// The header copy stays hidden until handlerData receives non-empty data.
			rl_muying_view.setVisibility(View.GONE);
			rl_muying_age = (MuYingAgeSelsectView) baseLayout.findViewById(R.id.muying_age_view);
			rl_muying_sex = (MuYingSexSelectView)baseLayout.findViewById(R.id.muying_sex_view);
			rl_muying_view_top = (MuYingAgeSexSelect)baseLayout.findViewById(R.id.rl_muying_view_top);
			rl_muying_view_top.setLineVisible();
			mView = baseLayout.findViewById(R.id.view_wrap_sp);
			String babyInfo = PreferencesUtils.getString("baby_birthday");
			String babySex = PreferencesUtils.getString("baby_sex");
			String Roletype = Tao800Util.getUserRole();
			// Baby data only sets the starting filter for role "6". Other roles start at all/all.
			if(Roletype.equals("6")) {
				// Needs at least a year and a month part. With fewer parts no labels are set, and
				// the values reset in onCreate and the field defaults stay in effect.
				String[] date = babyInfo.split(",");
				if (date != null && date.length > 1) {
					String babyYear = date[0];
					String babyMonth = date[1];
					try {
						// Age is bucketed from whole-year and month differences. A total of
						// year*12+month from 0 to 11 gives 1 (0-1); a negative total gives -10
						// (expecting). Otherwise year*12+month ≤ 36 gives 2 (1-3): a
						// year difference of 2 and a month difference of 3 is 27, so 2. A year
						// difference of 3 and a month difference of 1 is 37, so "all" (0) and no
						// custom feed.
						int year = DateUtil.getNowYear() - Integer.parseInt(babyYear);
						// The month difference may be negative and is balanced by the year term:
						// with a year difference of 1 and a month difference of -9 the total is 3,
						// which gives the 0-1 bucket.
						int month = DateUtil.getNowMonth()+1 - Integer.parseInt(babyMonth);

						if (year * 12 + month < 12) {
							if (year * 12 + month >= 0) {
								IsHasBaby = true;
								rl_muying_view_top.setAgeText("年龄：0-1岁");
								rl_muying_view.setAgeText("年龄：0-1岁");
								PreferencesUtils.putString("age", "1");
								mAge = 1;

							} else {
								IsHasBaby = true;
								rl_muying_view_top.setAgeText("年龄：孕育中");
								rl_muying_view.setAgeText("年龄：孕育中");
								PreferencesUtils.putString("age", "-10");
								mAge = -10;

							}
						} else if (year < 0) {
							IsHasBaby = true;
							rl_muying_view_top.setAgeText("年龄：孕育中");
							rl_muying_view.setAgeText("年龄：孕育中");
							PreferencesUtils.putString("age", "-10");
							mAge = -10;

						} else if (year * 12 + month <= 36) {
							IsHasBaby = true;
							rl_muying_view_top.setAgeText("年龄：1-3岁");
							rl_muying_view.setAgeText("年龄：1-3岁");
							PreferencesUtils.putString("age", "2");
							mAge = 2;

						} else {
							IsHasBaby = false;
							rl_muying_view_top.setAgeText("年龄：全部");
							rl_muying_view.setAgeText("年龄：全部");
							PreferencesUtils.putString("age", "0");
							mAge = 0;

						}
						// Stored sex "1" maps to code 4 and "2" maps to code 5. Any other value
						// means all.
						if (babySex.equals("1")) {
							rl_muying_view_top.setSexText("性别：男孩");
							rl_muying_view.setSexText("性别：男孩");
							PreferencesUtils.putString("sex", "4");
							mSex = 4;

						} else if (babySex.equals("2")) {
							rl_muying_view_top.setSexText("性别：女孩");
							rl_muying_view.setSexText("性别：女孩");
							PreferencesUtils.putString("sex", "5");
							mSex = 5;

						} else {
							rl_muying_view_top.setSexText("性别：全部");
							rl_muying_view.setSexText("性别：全部");
							PreferencesUtils.putString("sex", "0");
							mSex = 0;

						}
					} catch (Exception e) {
						rl_muying_view_top.setSexText("性别：全部");
						rl_muying_view_top.setAgeText("年龄：全部");
						rl_muying_view.setAgeText("年龄：全部");
						rl_muying_view.setSexText("性别：全部");
						PreferencesUtils.putString("age", "0");
						PreferencesUtils.putString("sex", "0");
						mAge = 0;

						mSex = 0;

					}
				}
			} else {
				rl_muying_view_top.setSexText("性别：全部");
				rl_muying_view_top.setAgeText("年龄：全部");
				rl_muying_view.setAgeText("年龄：全部");
				rl_muying_view.setSexText("性别：全部");
				PreferencesUtils.putString("age", "0");
				PreferencesUtils.putString("sex", "0");

				mAge = 0;
				mSex = 0;

			}

			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clothSomething();
				}
			});

			// One callback serves all four filter views. value[0] is a tag naming the tapped
			// element, and the callback always returns false.
			FaceCommCallBack mFaceCommCallBack = new FaceCommCallBack() {

				@Override
				public boolean callBack(Object[] value) {
					String tag=(String)value[0];
					// After any filter tap, handlerData may do the one-time jump back to the
					// filter bar.
					IsOnCreate=false;
					isShaiXuan=true;
					if(!StringUtil.isEmpty(tag)) {
						/*选择年龄*/
						if (tag.equals("age")) {
							IsClickAge = true;
							IsClickSex = false;

							rl_muying_age.setSelectedAll(mAge);
							rl_muying_view_top.setAgeTextSelect(true);
							rl_muying_view.setAgeTextSelect(true);
							rl_muying_view.setSexTextSelect(false);
							rl_muying_view_top.setSexTextSelect(false);
							rl_muying_age.setVisibility(View.VISIBLE);
							rl_muying_sex.setVisibility(View.VISIBLE);
							if (Build.VERSION.SDK_INT >= 11) {
								// Scrolls the list so the header bar moves to the top, where
								// onScroll shows the pinned copy. The panel then slides open after
								// 300 ms, and the overlay appears after 700 ms.
								mSwipeListView.smoothScrollToPositionFromTop(2, ScreenUtil.dip2px(getActivity(), 50));
							} else {

								mSwipeListView.smoothScrollToPosition(2, ScreenUtil.dip2px(getActivity(), 50));

							}
							// The other panel snaps shut at once, so only one panel is open.
							ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(0).start();
							rl_muying_age.postDelayed(new Runnable() {
								@Override
								public void run() {
									ObjectAnimator.ofFloat(rl_muying_age, "translationY", rl_muying_age.getHeight()).setDuration(300).start();
								}
							}, 300);
							mView.postDelayed(new Runnable() {
								@Override
								public void run() {
									mView.setVisibility(View.VISIBLE);
								}
							},700);
					/*选择性别*/
						} else if (tag.equals("sex")) {
							IsClickSex = true;
							IsClickAge = false;
							rl_muying_sex.setSelectedAll(mSex);
							rl_muying_view_top.setAgeTextSelect(false);
							rl_muying_view_top.setSexTextSelect(true);
							rl_muying_view.setAgeTextSelect(false);
							rl_muying_view.setSexTextSelect(true);
							rl_muying_age.setVisibility(View.VISIBLE);
							rl_muying_sex.setVisibility(View.VISIBLE);

							if (Build.VERSION.SDK_INT >= 11) {
								mSwipeListView.smoothScrollToPositionFromTop(2, ScreenUtil.dip2px(getActivity(), 50));
							} else {
								mSwipeListView.smoothScrollToPosition(2, ScreenUtil.dip2px(getActivity(), 50));

							}
							ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(0).start();
							rl_muying_sex.postDelayed(new Runnable() {
								@Override
								public void run() {
									ObjectAnimator.ofFloat(rl_muying_sex, "translationY", rl_muying_sex.getHeight()).setDuration(300).start();
								}
							}, 300);
							mView.postDelayed(new Runnable() {
								@Override
								public void run() {
									mView.setVisibility(View.VISIBLE);
								}
							},700);
					/*上面年龄部分的选择*/
						} else if (tag.equals("age_top")) {
							// Pinned-bar taps toggle: a first tap opens the panel, and a second
							// tap on the same label closes it and hides the overlay.
							sextop = false;
							if (!agetop) {
								rl_muying_age.setSelectedAll(mAge);

								rl_muying_view_top.setAgeTextSelect(true);
								rl_muying_view_top.setSexTextSelect(false);
								rl_muying_age.setVisibility(View.VISIBLE);
								rl_muying_sex.setVisibility(View.VISIBLE);
								ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(0).start();
								ObjectAnimator.ofFloat(rl_muying_age, "translationY", rl_muying_age.getHeight()).setDuration(300).start();
								mView.setVisibility(View.VISIBLE);
								agetop = true;

							} else {
								ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(300).start();
								agetop = false;
								mView.setVisibility(View.GONE);
								rl_muying_view_top.setAgeTextSelect(false);

							}
					/*上面性别的选择**/
						} else if (tag.equals("sex_top")) {
							if (!sextop) {
								agetop = false;
								rl_muying_sex.setSelectedAll(mSex);
								rl_muying_view_top.setAgeTextSelect(false);
								rl_muying_view_top.setSexTextSelect(true);
								rl_muying_age.setVisibility(View.VISIBLE);
								rl_muying_sex.setVisibility(View.VISIBLE);
								ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(0).start();
								ObjectAnimator.ofFloat(rl_muying_sex, "translationY", rl_muying_sex.getHeight()).setDuration(300).start();
								mView.setVisibility(View.VISIBLE);
								sextop = true;

							} else {
								ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(300).start();
								sextop = false;
								mView.setVisibility(View.GONE);
								rl_muying_view_top.setSexTextSelect(false);

							}
					/*选择 不限的按钮*/
						} else if (tag.equals("age_all")) {
							// Each option tag follows the same steps. It clears highlights,
							// updates both labels, the stored preference and the code, and
							// collapses both panels. It then reloads unless it is the same as the
							// last option applied.
							setAllUnSelect();

							rl_muying_view.setAgeText("年龄：全部");
							rl_muying_view_top.setAgeText("年龄：全部");
							mAge = 0;
							sextop = false;
							agetop = false;
							PreferencesUtils.putString("age", "0");
							rl_muying_age.setSelectedAll(mAge);
							ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(0).start();
							ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(0).start();
							// The feed is chosen from the pinned labels after they are updated.
							// For example, age "all" with sex "boy" goes to initCustomData with
							// age=0 and gender=4, while all/all goes to initData.
							if (!mCurrentType.equals("age_all")) {
								if (rl_muying_view_top.getAgeText().equals("年龄：全部") && (rl_muying_view_top.getSexText().toString().equals("性别：全部"))) {
									// The list is emptied first, so the loader shows its loading
									// state and the old feed's rows disappear.
									clearData();
									initData(false);
								} else {
									clearData();
									initCustomData(false);
								}
							} else {
								mView.setVisibility(View.GONE);

							}
							mCurrentType = "age_all";
						} else if (tag.equals("sex_all")) {
							setAllUnSelect();

							sextop = false;
							agetop = false;
							PreferencesUtils.putString("sex", "0");
							mSex = 0;
							rl_muying_sex.setSelectedAll(mSex);
							rl_muying_view.setSexText("性别：全部");
							rl_muying_view_top.setSexText("性别：全部");
							ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(0).start();
							ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(0).start();
							if (!mCurrentType.equals("sex_all")) {
								if (rl_muying_view_top.getAgeText().equals("年龄：全部") && (rl_muying_view_top.getSexText().toString().equals("性别：全部"))) {
									clearData();
									initData(false);
								} else {
									clearData();
									initCustomData(false);
								}
							} else {
								mView.setVisibility(View.GONE);

							}
							mCurrentType = "sex_all";
						} else if (tag.equals("man")) {
							setAllUnSelect();

							sextop = false;
							agetop = false;
							mSex = 4;
							rl_muying_sex.setSelectedAll(mSex);
							PreferencesUtils.putString("sex", "4");
							rl_muying_view.setSexText("性别：男孩");
							rl_muying_view_top.setSexText("性别：男孩");
							ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(0).start();
							ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(0).start();
							if (!mCurrentType.equals("man")) {
								if (rl_muying_view_top.getAgeText().equals("年龄：全部") && (rl_muying_view_top.getSexText().toString().equals("性别：全部"))) {
									clearData();
									initData(false);
								} else {
									clearData();
									initCustomData(false);
								}
							} else {
								mView.setVisibility(View.GONE);

							}
							mCurrentType = "man";

						} else if (tag.equals("woman")) {
							setAllUnSelect();

							// Unlike the other option branches, this one does not clear sextop and
							// agetop itself; setAllUnSelect above already set both to false.
							mSex = 5;
							rl_muying_sex.setSelectedAll(mSex);
							PreferencesUtils.putString("sex", "5");
							rl_muying_view.setSexText("性别：女孩");
							rl_muying_view_top.setSexText("性别：女孩");
							ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(0).start();
							ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(0).start();
							if (!mCurrentType.equals("woman")) {
								if (rl_muying_view_top.getAgeText().equals("年龄：全部") && (rl_muying_view_top.getSexText().toString().equals("性别：全部"))) {
									clearData();
									initData(false);
								} else {
									clearData();
									initCustomData(false);
								}
							} else {
								mView.setVisibility(View.GONE);

							}
							mCurrentType = "woman";
						} else if (tag.equals("inbody")) {
							setAllUnSelect();

							mAge = -10;
							rl_muying_age.setSelectedAll(mAge);
							PreferencesUtils.putString("age", "-10");
							rl_muying_view.setAgeText("年龄：孕育中");
							rl_muying_view_top.setAgeText("年龄：孕育中");
							// Age options collapse the panels over 500 ms, while the all and sex
							// options snap them shut in 0 ms.
							ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(500).start();
							ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(500).start();
							if (!mCurrentType.equals("inbody")) {
								if (rl_muying_view_top.getAgeText().equals("年龄：全部") && (rl_muying_view_top.getSexText().toString().equals("性别：全部"))) {
									clearData();
									initData(false);
								} else {
									clearData();
									initCustomData(false);
								}
							} else {
								mView.setVisibility(View.GONE);

							}
							mCurrentType = "inbody";
						} else if (tag.equals("belowone")) {
							setAllUnSelect();

							mAge = 1;
							rl_muying_age.setSelectedAll(mAge);
							PreferencesUtils.putString("age", "1");
							rl_muying_view.setAgeText("年龄：0-1岁");
							rl_muying_view_top.setAgeText("年龄：0-1岁");
							ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(500).start();
							ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(500).start();
							if (!mCurrentType.equals("belowone")) {
								if (rl_muying_view_top.getAgeText().equals("年龄：全部") && (rl_muying_view_top.getSexText().toString().equals("性别：全部"))) {
									clearData();
									initData(false);
								} else {
									clearData();
									initCustomData(false);
								}
							} else {
								mView.setVisibility(View.GONE);

							}
							mCurrentType = "belowone";
						} else if (tag.equals("upone")) {
							// setSelectedAll comes before setAllUnSelect here. The order does not
							// matter, because setAllUnSelect only touches the two bars and the
							// toggle flags.
							mAge = 2;
							rl_muying_age.setSelectedAll(mAge);
							setAllUnSelect();
							PreferencesUtils.putString("age", "2");
							rl_muying_view.setAgeText("年龄：1-3岁");
							rl_muying_view_top.setAgeText("年龄：1-3岁");
							ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(500).start();
							ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(500).start();
							if (!mCurrentType.equals("upone")) {
								if (rl_muying_view_top.getAgeText().equals("年龄：全部") && (rl_muying_view_top.getSexText().toString().equals("性别：全部"))) {
									clearData();
									initData(false);
								} else {
									clearData();
									initCustomData(false);
								}
							} else {
								mView.setVisibility(View.GONE);

							}
							mCurrentType = "upone";

						}
					}
					return false;
				}
			};
			rl_muying_view.setClikeCallBack(mFaceCommCallBack);
			// The pinned bar takes the callback through its own setter; the header bar, the age
			// panel and the sex panel use setClikeCallBack.
			rl_muying_view_top.setClikeCallBackTop(mFaceCommCallBack);
			rl_muying_sex.setClikeCallBack(mFaceCommCallBack);
			rl_muying_age.setClikeCallBack(mFaceCommCallBack);
		}else {
			mAge = 0;
			mSex = 0;

		}

		if (isHome) {
			mPullSwipeListView.doSupportMultiPull();
		}

        // Pre-API 19 ListView throws if a header is added after setAdapter, so this line must stay
        // ahead of initDealAdapter.
        mSwipeListView.addHeaderView(mHeader); // 必须放在init之前
        ((SwipeListView)mSwipeListView).setRightViewWidth(0);
		initDealAdapter();
        // Must run after initDealAdapter, because it writes the expose settings into
        // mDealSwipeListAdapter.
        initExposeParam();
        registerListeners();

		// The first build passes false; onRefresh and autoRefresh call it again with true.
		mHeader.initHeader(mCategory, isHome,false);
        floatToolsController.initMode();// 加入滑动开关控制
		return baseLayout;
	}

	/**
	 * Clears the label highlights on both bars and the pinned toggle flags. The panels' positions
	 * and visibility are left as they are.
	 */
	public void setAllUnSelect(){
		sextop = false;
		agetop = false;
		rl_muying_view_top.setAgeTextSelect(false);
		rl_muying_view_top.setSexTextSelect(false);
		rl_muying_view.setAgeTextSelect(false);
		rl_muying_view.setSexTextSelect(false);

	}


	/**
	 * Closes everything the filter opened: the overlay, both panels, both toggles and all
	 * highlights. It does nothing below API 11, where these views are not set up.
	 */
	public void clothSomething(){
		if (Build.VERSION.SDK_INT >= 11) {
			mView.setVisibility(View.GONE);
			agetop = false;
			sextop = false;
			setAllUnSelect();
			ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0).setDuration(500).start();
			ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0).setDuration(500).start();
			rl_muying_sex.setVisibility(View.GONE);
			rl_muying_age.setVisibility(View.GONE);
			rl_muying_view_top.setSexTextSelect(false);
			rl_muying_view_top.setAgeTextSelect(false);
		}


	}

	/**
	 * Called by handlerData when the full data list is empty, so the filter bar is not shown with
	 * no rows.
	 */
	public void initMuyingNoDate() {
		if (Build.VERSION.SDK_INT >= 11) {
			rl_muying_view.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the loading view and the header's tasks are stopped. baseLayout is kept for reuse by
	 * the next onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		baseLayout.showLoadingView(false);
		if (mHeader != null) {
			mHeader.cancelAllTask();
		}

	}

	@Override
	public void onDestroy() {
		if (mBroadcastReceiver != null && bmBroadcastReceiverRegistered) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
		super.onDestroy();
	}

	/**
	 * The adapter is shared with floatToolsController, so both act on the same rows.
	 */
	private void initDealAdapter() {
		mDealSwipeListAdapter = new DealSwipeListAdapter(getActivity());
		mDealSwipeListAdapter.setFrom(true);
		mDealSwipeListAdapter.setSwipeListView((SwipeListView) mSwipeListView,
				isHome);
		mSwipeListView.setAdapter(mDealSwipeListAdapter);
        floatToolsController.setAdapter(mDealSwipeListAdapter);
	}
	/**
	 * Empties the adapter at once, so the loaders' getCount()==0 check shows the loading state.
	 */
	public void clearData(){
		mDealSwipeListAdapter.clear();
		mDealSwipeListAdapter.notifyDataSetChanged();
	}

	/**
	 * Loads the general category feed. When the category has no query it sends url_name and
	 * parent_tag. For urlName "-1", url_name comes from parentUrlName and parent_tag is empty.
	 * Otherwise only category_query_value identifies the category. isRenew selects
	 * immediateLoadData (refresh paths) over reLoadData (first load and filter changes).
	 */
	private void initData(boolean isRenew) {
		iSMuyingDingZhiJieKou=false;
		haseRecommend=false;
		// Sets the host activity's page id to the _0 form before the expose settings are rebuilt
		// below.
		mAnalyticsCallback.onClickCallback(null, "jutag_" + mCategory.urlName + "_0");
        initExposeParam();
		mHeader.setIsMuYingDingZhiJieKou(false);
        mDealSwipeListAdapter.setMuyingCustom(false);
		// The loading state shows only on an empty list, so a refresh keeps the current rows
		// visible.
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(1);
		}
		setHttpRequester(Zhe800Filter.getRequester());
		ParamBuilder param = new ParamBuilder();

		if (Tao800Util.isNull(mCategory.query)) {
			param.append("url_name", getUrlName());
			if (mCategory.urlName.equals("-1")) {
				param.append("parent_tag", "");
			} else {
				param.append("parent_tag", mCategory.parentUrlName);
			}
		} else {
			param.append("category_query_value", mCategory.query);
		}
		param.append("order", "");
		param.append("deal_type", "");
		param.append("min_price", "");
		param.append("max_price", "");
		param.append("user_type", Tao800Util.isOldUesr()?"1":"0");
		param.append("user_role", Tao800Util.getUserRole());
		param.append("student", PreferencesUtils.getBoolean("isstudent") ? 1 : 0);
		param.append("shop_type", "");
		param.append("image_type", Tao800Util.getRequestImageType());
		param.append("image_model", "webp");
		this.setPageCountKey("per_page");
		param.append("super", "2");
		this.setRepeateFilter(true);

		String url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
		if (isRenew) {
			immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), url),
					117,
					"objects",false);
		} else {
			reLoadData(Tao800API.parseGetUrl(param.getParamList(), url),
					117,
					"objects",false);
		}
	}

	/**
	 * Loads the custom feed with the current age and gender. urlName "-1" is sent as "taomuying";
	 * any other category uses getUrlName.
	 */
	private void initCustomData(boolean isRenew) {
		iSMuyingDingZhiJieKou=true;
		haseRecommend=false;
		mHeader.setIsMuYingDingZhiJieKou(true);
        // Lets the next handlerData copy the adapter's recommend positions again for this load.
        isFirstSetPosition = false;
		mAnalyticsCallback.onClickCallback(null, "jutag_" + mCategory.urlName + "_1");
        initExposeParam();
		mDealSwipeListAdapter.setMuyingCustom(true);
        mDealSwipeListAdapter.setHasRecommend(false);

		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(1);
		}
		setHttpRequester(Zhe800Filter.getRequester());
		ParamBuilder param = new ParamBuilder();

		//code 为 -1的一级分类，母婴自定义接口传参为“taomuying”标识
		if (mCategory.urlName.equals("-1")){
			param.append("url_name","taomuying");
		}else {
			param.append("url_name", getUrlName());
		}
		param.append("image_type", Tao800Util.getRequestImageType());
		param.append("image_model", "webp");
		// The stored preferences are sent, not mAge/mSex. Every filter branch writes the
		// preference before calling this method.
		param.append("age",PreferencesUtils.getString("age"));
		param.append("gender",PreferencesUtils.getString("sex"));
        param.append("exclude",0);
		param.append("super", "2");
		this.setPageCountKey("per_page");
		this.setRepeateFilter(true);
		String url = Tao800API.getNetwork().CATEGORY_MUYING;
		if (isRenew) {
			immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), url),
					117,
					"objects",true);
		} else {
			reLoadData(Tao800API.parseGetUrl(param.getParamList(), url),
					117,
					"objects",true);
		}
	}

	/**
	 * With no category it returns an empty string. A "-1" category uses its parent's urlName.
	 */
	private String getUrlName() {
		if (mCategory == null) {
			return "";
		}
		return mCategory.urlName.equals("-1") ? mCategory.parentUrlName: mCategory.urlName;
	}

    /**
     * Rebuilds the exposure info each time the feed changes. showType is always "jutag". from is
     * the stored refer when not on the home page, or "scheme" when the host activity was opened
     * from a scheme. For example, urlName "abc" on the custom feed gives page id "jutag_abc_1".
     */
    public void initExposeParam() {
        String from = "";
        String showType="";
        if (isHome) {
            showType= "jutag";
        } else {
            showType="jutag";
            from = Application.getInstance().getRefer(PreferencesUtils.getString("home"));
        }
		String pageId ;
		if(iSMuyingDingZhiJieKou) {
			pageId = new StringBuilder().append("jutag_").append(mCategory == null ? "" : mCategory.urlName+"_1").toString();

		}else {
			pageId = new StringBuilder().append("jutag_").append(mCategory == null ? "" : mCategory.urlName+"_0").toString();

		}
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity.isFromScheme) {
                from = "scheme";
            }
        } else if (getActivity() instanceof OneLevelCategoryActivity) {
            OneLevelCategoryActivity activity = (OneLevelCategoryActivity) getActivity();
            if (activity.isFromScheme) {
                from = "scheme";
            }
        }else if (getActivity() instanceof MuYingOneLevelCategoryActivity) {
            MuYingOneLevelCategoryActivity activity = (MuYingOneLevelCategoryActivity) getActivity();
            if (activity.isFromScheme) {
                from = "scheme";
            }
        }
        mExposePageInfo = new ExposePageInfo(true, true, showType, pageId, from, mPushId);
        mDealSwipeListAdapter.setExposeParams(mExposePageInfo);
        mDealSwipeListAdapter.setSourceType(String.valueOf(0));
        mDealSwipeListAdapter.setSourceTypeId(StringUtil.isNull(Tao800Util.getUserRole()) ? "0" :Tao800Util.getUserRole());
    }

	/**
	 * Wraps the base class scroll listener so the filter bar and float tools follow the same
	 * scroll events.
	 */
	private void registerListeners() {
		baseLayout.setOnLoadErrorListener(this);
		mPullSwipeListView.setOnRefreshListener(this);
		final MuYingBaseListFragment.MyOnScrollListener myOnScrollListener =  new MuYingBaseListFragment.MyOnScrollListener();
		mPullSwipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				myOnScrollListener.onScrollStateChanged(view,scrollState);
				floatToolsController.controlBackAndPageStatus(mFirstItem, mVisibleItemCount,scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mFirstItem = firstVisibleItem;
				mVisibleItemCount = visibleItemCount;
				if (Build.VERSION.SDK_INT >= 11) {
					// The bar pins once the list's estimated scroll, less 20 dp, reaches the
					// header bar's top. At 2x density, with a bar top of 300 px, it pins when
					// getScrollY reaches 340.
					int scrollY=MuYingOneLevelClassificationFragment.this.getScrollY()-ScreenUtil.dip2px(getActivity(), 20);
					int top = rl_muying_view.getTop();
					LogUtil.debug("tag","getScrollY():"+scrollY);
					LogUtil.debug("tag","top:"+top);
					if (scrollY >= top) {
						// The pinned bar appears only if the header copy is visible, meaning data
						// has loaded.
						if (rl_muying_view.getVisibility() == View.VISIBLE) {
							rl_muying_view_top.setVisibility(View.VISIBLE);
							rl_muying_age.setVisibility(View.VISIBLE);
							rl_muying_sex.setVisibility(View.VISIBLE);
							if(IsClickSex){
								rl_muying_view_top.setSexTextSelect(true);
							}else if(IsClickAge){
								rl_muying_view_top.setAgeTextSelect(true);
							}
							IsClickSex = false;
							IsClickAge = false;
							IsSticky = true;
						}
					} else {
						// Scrolling back above the bar hides the pinned bar and both panels and
						// clears all highlights.
						if (Build.VERSION.SDK_INT >= 11) {
							rl_muying_age.clearAnimation();
							rl_muying_age.setVisibility(View.GONE);
							rl_muying_sex.clearAnimation();
							rl_muying_sex.setVisibility(View.GONE);
							rl_muying_view.setAgeTextSelect(false);
							rl_muying_view.setSexTextSelect(false);
							rl_muying_view_top.setSexTextSelect(false);
							rl_muying_view_top.setAgeTextSelect(false);
							rl_muying_view_top.clearAnimation();
							rl_muying_view_top.setVisibility(View.GONE);
							IsSticky = false;
						}
					}
				}


				myOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                floatToolsController.controlSiwpeAndPagesStatus(firstVisibleItem, visibleItemCount);
                if(lastPosition!=firstVisibleItem){
                    floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
                    lastPosition=firstVisibleItem;
                }
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Receives the full list after each load. It ends the refresh, shows or hides the filter bar
	 * by whether data arrived, sets the recommend positions, swaps the rows in, and may jump back
	 * to the filter bar.
	 */
	@Override
	protected void handlerData(List allData, List currentData, boolean isLastPage) {
		mPullSwipeListView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		if (Tao800Util.isEmpty(allData)) {
			initMuyingNoDate();
		}else {
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				rl_muying_view.setVisibility(View.VISIBLE);
			}
		}

		if (Build.VERSION.SDK_INT >= 11) {
			// Once per custom load, it copies the adapter's earlier recommend size and position.
			// haseRecommend is reset by both loaders, so it is set elsewhere before this runs.
			if(haseRecommend&&!isFirstSetPosition){
				mDealSwipeListAdapter.setPreRecommendSize(mDealSwipeListAdapter.getPreSizeOfListSize());
				mDealSwipeListAdapter.setPreRealPosition(mDealSwipeListAdapter.getPreRealPositin());
				isFirstSetPosition=true;
			}
			// A pull refresh on the custom feed drops the recommend state and zeroes its
			// positions. It also rearms isFirstSetPosition for the next load.
			if (isFromRefsh){
				isFromRefsh = false;
				mDealSwipeListAdapter.setHasRecommend(false);
				mDealSwipeListAdapter.setPreRecommendSize(0);
				mDealSwipeListAdapter.setPreRealPosition(0);
				isFirstSetPosition = false;
			}else{
				mDealSwipeListAdapter.setHasRecommend(haseRecommend);
			}
		}

        mDealSwipeListAdapter.setHomeHeadTipNonotifyDataSetChanged(PromoteUtil.tips);
		mDealSwipeListAdapter.setList(allData);
		mDealSwipeListAdapter.notifyDataSetChanged();
        if (Build.VERSION.SDK_INT >= 11) {
			// Only after a filter tap: the list returns to the filter bar (row 2, 50 dp from the
			// top) and the overlay is hidden.
			if(!IsOnCreate&&isShaiXuan){
				isShaiXuan=false;
				mSwipeListView.setSelectionFromTop(2, ScreenUtil.dip2px(getActivity(), 50));
				mView.setVisibility(View.GONE);
			}
        }
		floatToolsController.setSwitchImage();
	}

	/**
	 * Network errors pick one load state for an empty list and another when rows are already
	 * shown.
	 */
	@Override
	protected void loadError(String errorInfo, Throwable ex, int retryLevel) {
		mPullSwipeListView.onRefreshComplete();
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(13);
		} else {
			baseLayout.setLoadStats(14);
		}
	}
	@Override
	protected void loadServerError(){
		mPullSwipeListView.onRefreshComplete();
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(9);
		} else {
			baseLayout.setLoadStats(10);
		}
	}

	@Override
	protected void loadTimeOut(String errorInfo, Throwable ex) {
		// A timeout uses one state whatever the list holds.
		mPullSwipeListView.onRefreshComplete();
		baseLayout.setLoadStats(8);
	}

	@Override
	protected void loadNoNet() {
		mPullSwipeListView.onRefreshComplete();
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else {
			baseLayout.setLoadStats(3);
		}

	}

	/**
	 * Ignored while a load is running. The feed is chosen from the pinned labels: all/all reloads
	 * the general feed, anything else reloads the custom feed and marks it as a refresh.
	 */
	@Override
	public void onRefresh() {
		if (!isLoading()) {
			mSwipeListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (Build.VERSION.SDK_INT >= 11) {
						if(rl_muying_view_top.getAgeText().equals("年龄：全部")&&(rl_muying_view_top.getSexText().toString().equals("性别：全部"))){
							initData(true);
						}else {
                            isFromRefsh=true;
							initCustomData(true);
						}
					} else {
						initData(true);
					}
					mHeader.initHeader(mCategory, isHome,true);
				}
			}, 0);


		}
	}

	/**
	 * Retry after an error uses the codes, not the labels, and empties the list first. For
	 * example, mAge=0 with mSex=5 retries the custom feed.
	 */
	@Override
	public void onAgainRefresh() {
		if (!isLoading()) {
			if (mAge == 0 && mSex == 0) {
				clearData();
				initData(false);
			} else {
				clearData();
				initCustomData(false);
			}
		}
	}

	/**
	 * Only MainActivity and MuYingOneLevelCategoryActivity hosts get the page id; other hosts
	 * ignore it.
	 */
	public void setParentPageId(String id) {
		if (getActivity() instanceof MainActivity) {
			MainActivity ac = (MainActivity) getActivity();
			ac.setPageId(id);
		} else if (getActivity() instanceof MuYingOneLevelCategoryActivity) {
			MuYingOneLevelCategoryActivity ac = (MuYingOneLevelCategoryActivity) getActivity();
			ac.setPageId(id);
		}
	}


	/**
	 * One tap scrolls smoothly to the top, then jumps to row 0 after 250 ms so the list ends
	 * exactly at the top. Two taps start a head refresh if no load is running. Other counts do
	 * nothing.
	 */
	public void onTabClick(int count) {
		if (count == 1) {
            // 回顶
            mSwipeListView.smoothScrollToPosition(0);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mSwipeListView.setSelection(0);
				}
			}, 250);

		} else if (count == 2) {
			if (!isLoading()) {// 刷新被二次点击
				mPullSwipeListView.setHeadRefresh(true);

				if (Build.VERSION.SDK_INT >= 11) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if(rl_muying_view_top.getAgeText().equals("年龄：全部")&&(rl_muying_view_top.getSexText().toString().equals("性别：全部"))){
								initData(true);
							}else {
								initCustomData(true);
							}
						}
					}, 200);
				} else {
					initData(true);
				}
			}
		}
	}


	/**
	 * Same feed choice as onRefresh, but isFromRefsh is not set, so the adapter's recommend state
	 * is not reset.
	 */
	@Override
	public void autoRefresh() {
		if (!isLoading()) {
			mSwipeListView.postDelayed(new Runnable() {
                @Override
                public void run() {
					if (Build.VERSION.SDK_INT >= 11) {
						if(rl_muying_view_top.getAgeText().equals("年龄：全部")&&(rl_muying_view_top.getSexText().toString().equals("性别：全部"))){
							initData(true);
						}else {
							initCustomData(true);
						}
					} else {
						initData(true);
					}
					mHeader.initHeader(mCategory, isHome,true);
                }
            }, 1);

		}
	}


	@Override
	public void switchMode() {
		// Read as (mode_status == 0) != isGridMode, so stored 0 goes with grid mode. The mode is
		// rebuilt only when the stored mode and the current mode disagree.
		if (PreferencesUtils.getInteger("mode_status") == 0 != isGridMode) {
			floatToolsController.initMode();
		}

	}
    /*
    * 返回滚轮的y值
    * */
	public int getScrollY(){
		// Estimates the scroll offset and assumes later rows are as tall as the first visible
		// child. At position 3, with a top of -20, a 400 px header and 200 px rows, it returns
		// 20+400+600=1020. It returns 0 before layout, when there is no child.
		View c = mSwipeListView.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = mSwipeListView.getFirstVisiblePosition();
		int top = c.getTop();
		int headerHeight =mHeader.getHeight();
		if(firstVisiblePosition<=1){
			return -top;
		}else {
			return -top + headerHeight + c.getHeight() * firstVisiblePosition;
		}
	}

    /**
     * Suffix of the page id for the feed last requested: "_1" for custom, "_0" for general.
     */
    public String getPageId() {
		if(iSMuyingDingZhiJieKou){
			return "_1";
		}
        return "_0";
    }


}
