/*
 * Shows a category home screen: a grid of categories read from CategoryTable, two featured entries
 * picked out by urlName "baoyou" and "fengding", four shortcut buttons and a search prompt.
 * onCreate builds views and listeners and registers a one-shot receiver for "category_switch".
 * onResume loads categories on a worker thread, hands the grid and featured views to the main
 * thread through a Handler, and refreshes the search prompt from preferences. Clicks open deal,
 * recharge, lottery web and search screens, passing the featured categories that initData stored.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.DisplayImageOptions;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.components.CategoryNewLayout;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.search.activitys.SearchPageActivity;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.list.enums.CategoryActivityType;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

public class ClassificationNewActivity extends BaseListActivity4 {
	/**
	 * Passed as the style argument when the search screen is opened from here.
	 */
	private static final int STYLE_CATEGORY = 1;
	private
	CategoryNewLayout mCategoryView;
	private View mSearchBar;
	private View mTitleBar;
	private RelativeLayout mContentRLayout;
	private String mGoodsSum = "";
	private String mSearchDefaultTextSearch = "";
	private EditText mSearchEditBtn;
	/**
	 * Null until the first initData runs; onResume treats null as not yet loaded.
	 */
	private List<Category> mCategoryList;
	/**
	 * Set only when the table has an entry with this urlName; a reload without that entry keeps
	 * the earlier value, and with no load at all it stays null.
	 */
	private Category mBaoyouCategory;
	private Category mFengdingCategory;
	private ImageView mBaoYouImage;
	private ImageView mFengDingImage;
	private TextView mBaoYouTitle;
	private TextView mFengDingTitle;
	private DisplayImageOptions mOptions;
	private LinearLayout mCategoryLv;
	private boolean hasReceived = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showRefresh = false;
		// Shared by both featured images, cached in memory and on disc as ARGB_8888 bitmaps.
		mOptions = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		needFlushCache = false;
		setView(R.layout.layer_classification_new);
		initView();
		setListener();
		// Registered here and unregistered either by the first matching broadcast or in onDestroy,
		// whichever comes first.
		IntentFilter filter=new IntentFilter("category_switch");
		registerReceiver(mReceiver,filter);
	}
	private BroadcastReceiver mReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("category_switch")){
				mCategoryView.initBrandAndThemeData();
				// After brand and theme data is reloaded, the current parent selection is applied
				// again so the list and grid stay on the same position.
				mCategoryView.setListAndGridSelect(mCategoryView.selectParentPosition);
				// Unregistering and nulling the field makes the receiver act once; onDestroy
				// checks for null so it does not unregister a second time.
				context.unregisterReceiver(mReceiver);
				mReceiver=null;
			}
		}
	};

	@Override
	public void onResume() {
		System.currentTimeMillis();
		super.onResume();
		// Categories are read on the first show and rebuilt when the check-changed flag is set. The
		// flag is cleared before initData, on the worker thread, and loads run one at a time.
		if (mCategoryView!=null&&(mCategoryList==null||PreferencesUtils.getBoolean(IntentBundleFlag.MAIN_TAB_CATEGORY_CHECK_CHANGED))){
			new Thread(){
				@Override
				public void run() {
					synchronized (ClassificationNewActivity.this) {
						PreferencesUtils.putBoolean(IntentBundleFlag.MAIN_TAB_CATEGORY_CHECK_CHANGED,false);
						initData();
					}
				}
			}.start();
		}
		// Recomputed on every resume so changes to the stored default text or goods count show up;
		// the rule matches setListener.
		try {
			mGoodsSum = PreferencesUtils.getString(IntentBundleFlag.GOODS_SUM_NEW);
			mSearchDefaultTextSearch = PreferencesUtils.getString(IntentBundleFlag.SEARCHTEXT_DEFAULT_SEARCH);
			String searchText;
			// Priority: stored default search text, then the goods count unless it is empty or
			// "0", then a fixed prompt. With empty default text and count "1200" the count prompt
			// is used; with count "0" the fixed prompt is used. Each choice starts with a space.
			if (!TextUtils.isEmpty(mSearchDefaultTextSearch)) {
				searchText = " " + mSearchDefaultTextSearch;
			} else if (!TextUtils.isEmpty(mGoodsSum) && !mGoodsSum.equals("0")) {
				searchText = " 在" + mGoodsSum + "款商品中搜索";
			} else {
				searchText = " 寻找商品";
			}
			mSearchEditBtn.setText(searchText);
		}catch (Exception e){

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Null means onReceive already unregistered the receiver.
		if(mReceiver!=null){
			unregisterReceiver(mReceiver);
		}
		super.onDestroy();
	}

	private void initView() {
		mCategoryLv = (LinearLayout) findViewById(R.id.ll_category);
		mCategoryView = (CategoryNewLayout) findViewById(R.id.gv_category);
		// The search and title bars belong to the base layout of BaseListActivity4; the title bar
		// is hidden on this screen.
		mSearchBar = baseLayout.getSearchBar();
		mTitleBar = baseLayout.getTitleBar();
		mTitleBar.setVisibility(View.GONE);
		mContentRLayout = (RelativeLayout) findViewById(R.id.sv_category_home);
		mSearchEditBtn = (EditText) findViewById(R.id.et_search_prompt_textbtn_category);
		mSearchEditBtn.setCursorVisible(false);
		mBaoYouImage = (ImageView) findViewById(R.id.baoyou_img);
		mFengDingImage = (ImageView) findViewById(R.id.fengding_img);
		mBaoYouTitle = (TextView) findViewById(R.id.baoyou_title);
		mFengDingTitle = (TextView) findViewById(R.id.fengding_title);
	}

	/**
	 * Runs on the worker thread under the activity lock. Splits the table's list: for [baoyou,
	 * nvzhuang, fengding] the first and last go to the featured fields and the grid gets
	 * [nvzhuang].
	 */
	private void initData() {
		mCategoryList = CategoryTable.getInstance().getCategoryList();
		final List<Category> newList = new ArrayList<>();
		for(int i = 0; i< mCategoryList.size(); i++){
			if(mCategoryList.get(i).urlName.equals("baoyou")){
				mBaoyouCategory = mCategoryList.get(i);
			}else if(mCategoryList.get(i).urlName.equals("fengding")){
				mFengdingCategory = mCategoryList.get(i);
			}else {
				newList.add(mCategoryList.get(i));
			}
		}

		// View changes are posted to the main looper because views must only be touched on the UI
		// thread; newList is a final local, so the posted task reads the list built in this call.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mCategoryView.setList(newList);
				if(mBaoyouCategory!=null){
					// Image and title are set only when the value is not null by
					// Tao800Util.isNull; otherwise the view keeps what it had.
					if(!Tao800Util.isNull(mBaoyouCategory.pic)){
						Image13lLoader.getInstance().loadImage(mBaoyouCategory.pic,mBaoYouImage,mOptions);
					}

					if(!Tao800Util.isNull(mBaoyouCategory.name)){
						mBaoYouTitle.setText(mBaoyouCategory.name);
					}
				}
				if(mFengdingCategory!=null){
					if(!Tao800Util.isNull(mFengdingCategory.pic)){
						Image13lLoader.getInstance().loadImage(mFengdingCategory.pic,mFengDingImage,mOptions);
					}

					if(!Tao800Util.isNull(mFengdingCategory.name)){
						mFengDingTitle.setText(mFengdingCategory.name);
					}
				}
			}
		});
	}

	private void setListener() {
		// The activity is the click listener for the search box and the four shortcuts; onClick
		// dispatches by view id.
		mSearchEditBtn.setOnClickListener(this);
		mGoodsSum = PreferencesUtils.getString(IntentBundleFlag.GOODS_SUM_NEW);
		mSearchDefaultTextSearch = PreferencesUtils.getString(IntentBundleFlag.SEARCHTEXT_DEFAULT_SEARCH);
		String searchText;
		if (!TextUtils.isEmpty(mSearchDefaultTextSearch)) {
			searchText = " " + mSearchDefaultTextSearch;
		} else if (!TextUtils.isEmpty(mGoodsSum) && !mGoodsSum.equals("0")) {
			searchText = " 在" + mGoodsSum + "款商品中搜索";
		} else {
			searchText = " 寻找商品";
		}
		mSearchEditBtn.setText(searchText);
		findViewById(R.id.tv_baoyou).setOnClickListener(this);
		findViewById(R.id.tv_fengding).setOnClickListener(this);
		findViewById(R.id.tv_chongzhi).setOnClickListener(this);
		findViewById(R.id.tv_caipiao).setOnClickListener(this);
	}

	@Override
	public void handleTitleBarEvent(int action) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_baoyou:
				// "jutag" is stored as "bottom" before both featured launches, but not before the
				// recharge, lottery or search launches.
				PreferencesUtils.putString("jutag","bottom");
				// Passes whatever initData last stored for the featured entry, which is null if no
				// load has found one.
				CategoryDealActivityV2.invoke(this, Category.toCommon(mBaoyouCategory), CategoryActivityType.BAOYOU);
				break;
			case R.id.tv_chongzhi://手机充值
				PhoneRechargeActivity.invoke(this);
				break;
			case R.id.tv_caipiao:
				// The lottery page is a web view titled with the given text and loaded from the
				// URL in the network config.
				CommonWebViewActivity5_W2.invoke(this, "购买彩票", Tao800API.getNetwork().TAOBAO_CAIPIAO);
				break;
			case R.id.tv_fengding:
				PreferencesUtils.putString("jutag","bottom");
				CategoryDealActivityV2.invoke(this, Category.toCommon(mFengdingCategory), CategoryActivityType.FENGDING);
				break;
			case R.id.et_search_prompt_textbtn_category:
				SearchPageActivity.invoke(this, null, STYLE_CATEGORY);
				break;
			default:
				break;
		}
	}

	/**
	 * The load callbacks are empty, so this screen shows nothing of its own for load errors,
	 * server errors, timeouts or no network.
	 */
	@Override
	public void loadError(String errorMsg, Throwable e, int page) {

	}

	@Override
	public void loadServerError() {

	}

	@Override
	public void loadTimeOut(String errorMsg, Throwable e) {

	}

	@Override
	public void loadNoNet() {

	}

	@Override
	public void onBackPressed() {
		// Delegates to the parent activity when hosted inside one; with no parent, getParent()
		// returns null and the default handling is used.
		if (this.getParent() != null) {
			this.getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void handlerData(List allData, List currentData, boolean isLastPage) {
		// The load state is changed only when allData has items; an empty or missing list leaves
		// it as it was.
		if(!Tao800Util.isEmpty(allData)){
			baseLayout.setLoadStats(12);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 120 with RESULT_OK reopens the phone recharge screen; every other
		// result is ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 120:
					PhoneRechargeActivity.invoke(this);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Starts this screen as a new activity from the given one.
	 */
	public static void invoke(Activity context) {
		context.startActivity(new Intent(context, ClassificationNewActivity.class));
	}
}
