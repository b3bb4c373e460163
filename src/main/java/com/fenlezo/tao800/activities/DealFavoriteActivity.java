/*
 * Shows the signed-in user's favorite deals in a pull-to-refresh list and lets them delete
 * favorites through an edit mode with a bottom delete bar. Loading starts in onResume, gated by
 * the IS_FAVOR_ACTION preference and the isGoToLogin flag. The favor_status_change broadcast,
 * pull-to-refresh, retry and successful deletes all reload through initData. The base list class
 * then calls back into handlerData or one of the load-error hooks. The flags isShowToast and
 * showRefresh are set just before each load and decide how the next result is shown.
 */
package com.fenlezo.tao800.activities;

import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.DealMyFavorAdapter;
import com.fenlezo.tao800.adapters.DeleteViewAdapter;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.tao800.components.BottomDeleteView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

import unnamed.DomainRuleManager;

/**
 * 收藏界面
 */

public class DealFavoriteActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener,
		BottomDeleteView.OnBottomItemClickListener, PullToRefreshBase.OnRefreshListener,
		DeleteViewAdapter.DealOnClickListener, DealMyFavorAdapter.DialogPositiveClickListener {
	private DealMyFavorAdapter mListAdapter;
	private View mEmptyView;
	private BottomDeleteView mBottomDeleteView;

	private static final int FAVOR_WITH_EDIT = 1;// 显示收藏＋编辑状态
	private static final int EDIT_WITH_CANCELE = 2;// 显示编辑状态＋取消返回
	private static final int JUST_FAVOR = 3;// 只显示收藏

	private RelativeLayout.LayoutParams listViewLp;

	/**
	 * Used only by deleteSucessed to delay the post-delete refresh on the main thread.
	 */
	private Handler mHandler = new Handler();

	private View mGoMainButton;

	/**
	 * True while the login screen launched from onCreate is pending; onResume skips loading until
	 * onActivityResult clears it.
	 */
	private boolean isGoToLogin;

	/**
	 * True until the first load in onResume; that first load passes isPullRefresh false, so an
	 * empty list shows load status 1.
	 */
	private boolean isNew;

	/**
	 * When true, handlerData sets load status 0 on success; the paths that reload silently set it
	 * to false first.
	 */
	private boolean isShowToast = false;
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads only when the list already has rows, with isShowToast and showRefresh off so
			// the reload is silent; an empty list is left as it is.
			if (intent.getAction().equals("favor_status_change")) {
				isShowToast = false;
                showRefresh = false;
                if(mListAdapter.getCount() != 0){
					initData(true, true);
				}
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the first onResume sees the flag and performs the initial
		// load.
		PreferencesUtils.putBoolean(IntentBundleFlag.IS_FAVOR_ACTION, true);
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_deal_favoryte_ac);
		this.getWindow().setBackgroundDrawable(null);
		// Must run before initExposeParam, which uses the adapter created here.
		initView();
		isNew = true;
		setHeadLine(3);

		if (!SuNetEvn.getInstance().isHasNet()) {
			// No network at start shows status 2, the same code loadNoNet uses for an empty list.
			baseLayout.setLoadStats(2);
		}
		// Without a session, the login screen opens with request code 167 and loading waits for
		// its result.
		if (!Session2.isLogin()) {
			UserLoginActivity.invoke(this, 167);
			isGoToLogin = true;

		}
		setPageName("myfav");
		setPageId("myfav");
		initExposeParam();

		// 监听收藏状态变化
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("favor_status_change");
		registerReceiver(mBroadcastReceiver, intentFilter);
	}

	/**
	 * Key 1 shows the title with an "Edit" button, key 2 shows "Edit" with "Cancel", and any other
	 * key shows the title with no right-hand text.
	 */
	private void setHeadLine(int key) {
		if (key == FAVOR_WITH_EDIT) {
			setTitleBar(-1, "我的收藏", -1, null, "编辑");
		} else if (key == EDIT_WITH_CANCELE) {
			setTitleBar(-1, "编辑", -1, null, "取消");
		} else {
			setTitleBar(-1, "我的收藏", -1, null, "");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so after a successful login isGoToLogin is
		// already false and the still-set flag triggers the load. Clearing the flag afterwards
		// stops later resumes from reloading.
		if (!isGoToLogin && PreferencesUtils.getBoolean(IntentBundleFlag.IS_FAVOR_ACTION)) {
			isShowToast = true;
			showRefresh = false;
			initData(true, !isNew);
			PreferencesUtils.putBoolean(IntentBundleFlag.IS_FAVOR_ACTION, false);
			isNew = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 167:
			// Any result other than RESULT_OK closes the favorites screen, because it cannot load
			// without a login.
			if (resultCode != Activity.RESULT_OK) {
				finish();
			}
			isGoToLogin = false;
			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		// Clears the stored value that initExposeParam reads to build the refer.
		PreferencesUtils.putString("myfav", null);
	}

	protected void initExposeParam() {
		String posType = getPageName();
		String posValue = getPageId();
		// The refer has this priority: a push id beats a scheme, and a scheme beats the stored
		// "myfav" value, because each later check overwrites the one before.
		String refer = Application.getInstance().getRefer(PreferencesUtils.getString("myfav"));
		if (isFromScheme) {
			refer = Tao800Util.makeSchemeRefer(getScheme(), getPageName());
		}
		if (!Tao800Util.isNull(mPushId)) {
			refer = Tao800Util.makePushRefer(getPushId(), getPageName());
		}
		mExposePageInfo = new ExposePageInfo(true, false, posType, posValue, refer, mPushId);
		mListAdapter.setExposeParams(mExposePageInfo);
	}

	private void initView() {
		mPullListView = (PullListView) findViewById(R.id.deal_favor_list);
		mListView = mPullListView.getRefreshableView();
		mBottomDeleteView = (BottomDeleteView) findViewById(R.id.bottom_delete_view);
		mBottomDeleteView.setOnBottomItemClickListener(this);
		mBottomDeleteView.setBottomViewVisible(false, true, false);
		mListAdapter = new DealMyFavorAdapter(this);
		mListAdapter.setSourceType("18");
		mListAdapter.setSourceTypeId("0");
		mListView.setAdapter(mListAdapter);
		mPullListView.setOnRefreshListener(this);
		mPullListView.setOnScrollListener(new MyOnScrollListener());
		mListAdapter.setOnDealClickListener(this);
		mListAdapter.setDialogPositiveClickListener(this);
		baseLayout.setOnLoadErrorListener(this);
		mEmptyView = findViewById(R.id.load_no_data);
		mGoMainButton = findViewById(R.id.tv_go_to_come_soon);
		mGoMainButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.invoke(DealFavoriteActivity.this, 0);
				finish();
			}
		});
		// Keeps the list's own params object; the show and hide methods change its bottomMargin to
		// make room for the delete bar.
		listViewLp = (RelativeLayout.LayoutParams) mPullListView.getLayoutParams();
	}

	public void initData(boolean isRenew, boolean isPullRefresh) {
		// The loading status appears only for a non-pull load on an empty list; a pull or a reload
		// over existing rows keeps the current content visible.
		if (isPullRefresh == false && mListAdapter.getCount() <= 0) {
			baseLayout.setLoadStats(1);
		}
		ParamBuilder params = new ParamBuilder();
		params.append("resultMode", "normal");
		params.append("image_type", Tao800Util.getRequestImageType());
		HttpRequester mHttpRequester = new HttpRequester();
		// Sends the single stored cookie for ParamBuilder.DOMAIN with the request.
		mHttpRequester.setCookie(java.util.Collections.<com.fenlezo.zhe800.framework.net.AbstractCookie>singletonList(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN)));
		setPageCountKey("pageset");
		setHttpRequester(mHttpRequester);
		// isRenew picks immediateLoadData; otherwise reLoadData is used with the same favorites
		// URL, Deal class and "deals" key.
		if (isRenew) {
			immediateLoadData(Tao800API.parseGetUrl(params.getParamList(), Tao800API.getNetwork().DEAL_FAVOR_URL),
					Deal.class, "deals");
		} else {
			reLoadData(Tao800API.parseGetUrl(params.getParamList(), Tao800API.getNetwork().DEAL_FAVOR_URL),
					Deal.class, "deals");
		}
	}

	@Override
	public void handlerData(List allData, List currentData, boolean isLastPage) {
		mPullListView.onRefreshComplete();
		// The title bar switches to "Edit" mode only when data arrived; an empty result hides the
		// edit button and shows the empty view.
		checkLoginStatus();
		if (isShowToast) {
			baseLayout.setLoadStats(0);
		}
		mListAdapter.setList(allData);
		mListAdapter.notifyDataSetChanged();
		if (Tao800Util.isEmpty(allData)) {
			setHeadLine(3);
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			setHeadLine(1);
			mEmptyView.setVisibility(View.GONE);
			setDealIds(allData);
		}
		// Set back to true after each result, because the silent reload paths clear it before
		// calling initData.
		showRefresh = true;
	}

	/**
	 * Stores the ids as a comma-joined string with a trailing comma, e.g. deals 5 and 9 give
	 * "5,9,". An empty list gives "" and leaves the previously stored value in place.
	 */
	private void setDealIds(List<Deal> dealList) {
		String dealIds = "";
		for (Deal deal : dealList) {
			dealIds += deal.id + ",";
		}
		if (!TextUtils.isEmpty(dealIds)) {
			PreferencesUtils.putString("DEAL_FAVOR_KEY", dealIds);
		}
	};

	@Override
	public void onClick(View paramView) {
		super.onClick(paramView);
	}

	@Override
	public void loadError(String message, Throwable throwable, int responseCode) {
		LogUtil.d("test------------loadError---------------");
		mPullListView.onRefreshComplete();

		// Every load-failure hook picks one status code for an empty list and another when rows
		// already exist, so a failed refresh leaves the loaded deals on screen.
		if (mListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(13);
		} else {
			baseLayout.setLoadStats(14);
		}
	}

	@Override
	public void loadServerError() {
		LogUtil.d("test------------loadServerError---------------");
		mPullListView.onRefreshComplete();

		if (mListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(9);
		} else {
			baseLayout.setLoadStats(10);
		}
	}

	@Override
	public void loadTimeOut(String message, Throwable throwable) {
		LogUtil.d("test------------loadTimeOut---------------");
		mPullListView.onRefreshComplete();
		if (mListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(7);
		} else {
			baseLayout.setLoadStats(8);
		}

	}

	@Override
	public void loadNoNet() {
		LogUtil.d("test------------loadNoNet---------------");
		mPullListView.onRefreshComplete();
		if (mListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else {
			mListAdapter.notifyDataSetChanged();
			baseLayout.setLoadStats(3);
		}

	}

	@Override
	public void handleTitleBarEvent(int resId) {
		switch (resId) {
		case 4:
			// Acts only when FavoriteUtil reports favorite ids. It toggles between edit mode with
			// the delete bar and normal mode, and clears all check marks either way.
			if (!Tao800Util.isNull(FavoriteUtil.getFavorDealIds())) {
				if (mListAdapter.getIsEditModel()) {
					hideBottomDeleteView(listViewLp);
					setHeadLine(FAVOR_WITH_EDIT);
				} else {
					setHeadLine(EDIT_WITH_CANCELE);
					showBottomDeleteView(listViewLp);
				}
				mListAdapter.setAllUnCheckedAndRefresh();
			}
			break;
		default:
			break;
		}
	}

	private void showBottomDeleteView(final RelativeLayout.LayoutParams lp) {
		mListAdapter.setIsEditModel(true);
		// 调整LISTVIEW的长度
		mPullListView.setLayoutParams(lp);
		Animation ani = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in);
		ani.setFillAfter(true);
		// 设置动画监听
		ani.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The bottom margin is set to the bar height only when the slide-in ends, so the
				// list shrinks to sit above the bar once the bar is in place.
				lp.bottomMargin = (int) getResources().getDimension(R.dimen.favor_bottom_delete_height);
				mBottomDeleteView.setDeleteViewStatus(false);
				mBottomDeleteView.setVisibility(View.VISIBLE);
			}
		});
		mBottomDeleteView.startAnimation(ani);

	}

	private void hideBottomDeleteView(final RelativeLayout.LayoutParams lp) {
		mListAdapter.setIsEditModel(false);
		mPullListView.setLayoutParams(lp);
		// 调整LISTVIEW的长度
		lp.bottomMargin = Tao800Application.dip2px(this, 0);
		Animation ani = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_out);
		// 设置动画监听
		ani.setFillAfter(true);
		ani.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				mBottomDeleteView.setVisibility(View.GONE);
			}
		});
		mBottomDeleteView.startAnimation(ani);

	}

	@Override
	public void onAgainRefresh() {
		// Retry is ignored while the empty view is shown or a load is already running.
		if (mEmptyView.getVisibility() != View.VISIBLE && !isLoading()) {
			isShowToast = true;
			initData(true, false);
		}
	}

	@Override
	public void onRefresh() {
		// Same guard as onAgainRefresh, but it passes isPullRefresh true so no loading status
		// replaces the list.
		if (mEmptyView.getVisibility() != View.VISIBLE && !isLoading()) {
			isShowToast = true;
			initData(true, true);
		}
	}

	public static void invoke(Activity activity) {
		Intent intent = new Intent(activity, DealFavoriteActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 增加获取真是的FirstItem和mVisibleItemCount以及最后一项的显示个数
	 */
	@Override
	public void computeRealItemPosition() {
		/* 增加获取真是的FirstItem和mVisibleItemCount */
		boolean isShowHead = (mFirstItem < mListView.getHeaderViewsCount()) ? true : false;
		// 增加判断底部是否能完全显示出来
		boolean isShowFooter = (mFirstItem + mVisibleItemCount > mTotalItemCount - mListView.getFooterViewsCount()) ? true
				: false;
		// Converts raw positions, which count headers and footers, into data positions. Example
		// with one header and one footer: first 0, visible 6, total 12 gives realFirst 0 and a
		// visible count of 5. First 7, visible 5, total 12 hits the footer branch and gives
		// realFirst 6 and a count of 12-6-1-1 = 4.
		realFirstItem = isShowHead ? 0 : mFirstItem - mListView.getHeaderViewsCount();
		if (isShowHead && !isShowFooter) {
			realVisibleCountItem = mVisibleItemCount - mListView.getHeaderViewsCount() + mFirstItem;
		} else if (isShowFooter && !isShowHead) {
			realVisibleCountItem = mTotalItemCount - realFirstItem - mListView.getHeaderViewsCount()
					- mListView.getFooterViewsCount();
		} else if (isShowFooter && isShowHead) {
			realVisibleCountItem = mVisibleItemCount - (mListView.getHeaderViewsCount() - mFirstItem)
					- (realFirstItem + mListView.getFooterViewsCount());
		} else {
			realVisibleCountItem = mVisibleItemCount;
		}

	}

	@Override
	public void finish() {
		// When opened from a push, the main screen is started first so closing this screen does
		// not leave the app.
		if (!TextUtils.isEmpty(mPushId)) {
			MainActivity.invoke(this);
		}
		super.finish();
	}

	@Override
	public void firstExpose() {
		Su.logPullView("mListView=" + mListView);
		// Scrolls by one pixel so the scroll listener fires and the rows shown on entry are
		// counted as exposed.
		mListView.smoothScrollBy(1, 1);// 进来即有曝光量
	}

	/**
	 * 此条目的点击事件包括：<br>
	 * 1.编辑状态—点击复选框选中或者不选中复选框<br>
	 * 2.非编辑状态—跳转到详情页面
	 */
	@Override
	public void onDealClick(DeleteViewAdapter.ViewHolder holder, Deal deal, int position, String mSourceType,
			String mSourceTypeId) {
		if (mListAdapter.getIsEditModel()) {
			if (mListAdapter.getPositinCheckedStatus(position)) {
				holder.mDeleteView.setImageResource(R.drawable.ic_selltip_checkbox_normal);
				mListAdapter.setPositionChecked(position, false);
			} else {
				holder.mDeleteView.setImageResource(R.drawable.ic_selltip_checkbox_check);
				mListAdapter.setPositionChecked(position, true);
			}
			// After a row's check mark is toggled, the delete button is enabled only while the
			// adapter reports at least one row checked.
			if (mListAdapter.getSelectedStatus()) {
				mBottomDeleteView.setDeleteViewStatus(true);
			} else {
				mBottomDeleteView.setDeleteViewStatus(false);
			}
		} else {
			// The event reports a one-based position, so the first row logs "1".
			Analytics2.onEvent2("deallist", position + 1 + "", deal.id);
			// Deals with deal_type "1" open the detail web view. Other deals open the native web
			// view when that flag is set, or else the Taobao web view with this deal's favorite
			// status and the Taobao cookie.
			if (("1").equals(deal.deal_type)) {
				DealDetailWebViewActivity6_w3.invoke(this, deal);
			} else {
				if (Tao800Application.isNativeDealWebView) {
					DealCommonWebViewActivity6_w3.invoke(this, deal.nativeDealUrl);
				} else {

					DealTaoBaoWebViewActivity5_w2.invoke(this, getString(R.string.webview_tittle), deal, mSourceType,
							mSourceTypeId, FavoriteUtil.getFavorDealIds().contains(deal.id), position,
							mExposePageInfo, DomainRuleManager.getInstance().getTaoBaoCookie());

				}
			}
		}

	}

	/**
	 * 此处可使用的方法包括如下<br>
	 * 1.全部选中或者全部不选中<br>
	 * 2. showDeleteDialog(); 显示删除对话框<br>
	 * 3.完成，隐藏删除栏<br>
	 */
	@Override
	public void onBottomItemClick(int position) {
		switch (position) {
		case 1:// 全选或者全部取消
			// If the adapter reports the rows as not all checked, they are all checked and the bar
			// gets status 4; otherwise all are unchecked and the bar gets status 5.
			if (mListAdapter.getAllDeleteViewStatus()) {
				mListAdapter.setAllChecked();
				mBottomDeleteView.setBottomViewStatus(4);
			} else {
				mListAdapter.setAllUnCheckedAndRefresh();
				mBottomDeleteView.setBottomViewStatus(5);
			}
			break;
		case 2:// 删除dilog
			// The delete dialog opens only when the bar reports a selection; otherwise a toast
			// asks the user to pick items.
			if (this.mBottomDeleteView.getIsShowDilog()) {
				mListAdapter.showDeleteDialog();
			} else {
				Tao800Util.showToast(this, "请选择要删除的商品！");
			}
			break;
		case 3:// 完成
			hideBottomDeleteView(listViewLp);
			break;
		default:
			break;
		}
	}

	/**
	 * 删除成功后延时刷新列表，重置删除按钮状态并提示
	 */
	@Override
	public void deleteSucessed() {
		// Runs 500 ms after the delete.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isShowToast = false;
				// Reloads and scrolls to the top only when the remaining rows no longer fill the
				// screen but are not zero; for example, 5 rows left with 8 visible triggers a
				// reload.
				if (mListAdapter.getCount() < mVisibleItemCount + 1 && mListAdapter.getCount() != 0) {
					showRefresh = false;
					initData(true, true);
					mListView.setSelection(0);
				}
				mBottomDeleteView.setDeleteViewStatus(false);
				// When no favorite ids remain, the edit button is hidden and the empty view is
				// shown.
				if (Tao800Util.isNull(FavoriteUtil.getFavorDealIds())) {
					setHeadLine(JUST_FAVOR);
					mEmptyView.setVisibility(View.VISIBLE);
				}
				Tao800Util.showToast(DealFavoriteActivity.this, "删除成功！");

			}
		}, 500);

	}

	@Override
	public void deleteFailed() {
		Tao800Util.showToast(this, "删除失败，请重试！");
	}

}
