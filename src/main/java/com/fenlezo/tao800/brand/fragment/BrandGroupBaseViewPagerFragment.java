/*
 * Shows the brand-group tabs in a ViewPager, loading the tab list either from the brand tags API
 * or from a cached JSON copy kept in preferences. onViewCreated parses the cached JSON through
 * saxSetting when it exists, and otherwise requests the list through getAllSetting. The response
 * callback either parses the new body or, on form 304, falls back to the cache. saxSetting fills
 * listTabType under its lock and calls setNew, which builds or refreshes BrandPagerAdapter; that
 * adapter makes a web-view page or a list page for each tab. The shared IDENTITY preference forces
 * a token-less refetch, and mRequestFlag limits the FromMain refetch in onHiddenChanged to one per
 * five minutes.
 */
package com.fenlezo.tao800.brand.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.brand.activity.BrandSearchActivity;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.tao800.share.components.WarnView;
import com.fenlezo.tao800.widget.PagerSlidingTabStrip_brand;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventTracker;
import unnamed.DisplayUtil;
import unnamed.LogUtil2;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.PreferenceUtil;
import unnamed.Md5Util;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.RequestParams;
import unnamed.FaceUIHandler;
import unnamed.RequestParams3;
import unnamed.ListItemCallback;
import unnamed.ToastUtil;

/**
 * Reports itself to MainActivity with the page name "brand" and a page id built from the selected
 * tab; fragmentCurrent tracks the child page that the adapter last made primary.
 */
public class BrandGroupBaseViewPagerFragment extends FaceBaseFragment {
	// 是否识别出新的渠道，如果识别出首页则重新获取
	boolean isFromUpdateIdentity = false;
	
	/**
	 * Child fragment manager, set in onViewCreated; the adapter uses it to find and remove old
	 * page fragments.
	 */
	FragmentManager fm;
	public ViewPager pager;
	BrandPagerAdapter mPagerAdapter = null;
	private PagerSlidingTabStrip_brand indicator;
	private Handler mHandler;
	String[] oldString;
	private View mView;
	/**
	 * Parsed tabs in display order. Every read and replace in the adapter and the listeners locks
	 * on this list object, so the reference itself must not be reassigned.
	 */
	private volatile List<TabType> listTabType = new ArrayList<TabType>();
	private WarnView mWarnView;
	private RelativeLayout containers;
	private BroadcastReceiver mConnectivityChangedReceiver;
	/**
	 * Index of the selected tab, updated by tab clicks and page changes; getCurrenPageId checks it
	 * against the list size before using it.
	 */
	private int mCurPosition = 0;
	private boolean isFromOnCreate = false;
	// 为 true 时允许重新请求 tab 数据，请求返回 5 分钟后恢复
	private boolean mRequestFlag = true;

	/**
	 * 获取更新Handler
	 * 
	 * @return Handler
	 */
	public Handler getHandler() {
		if (mHandler == null) {
			// Created lazily on the activity's main looper, so the fragment must be attached; the
			// response callback and the five-minute reset runnable are posted through it.
			mHandler = new Handler(getActivity().getMainLooper());
		}
		return mHandler;
	}

	/**
	 * 请求品牌团接口
	 * 
	 * @param isShowLoading
	 *            是否显示加载状态
	 * @param isFromUpdateIdentity
	 *            是否为新的渠道
	 */
	private void getAllSetting(boolean isShowLoading,
			boolean isFromUpdateIdentity) {
		LogUtil.d("zp7"+"品牌团请求tab数据"+isShowLoading+"isFromUpdateIdentity="+
				this.isFromUpdateIdentity);
		// Kept in the field because the response callback reads the field, not the parameter, to
		// learn the value from the latest call.
		this.isFromUpdateIdentity  = isFromUpdateIdentity;
		if (isShowLoading) {
			showloadingView();
		}
		// Marks a request as in flight; both onResponse and onError clear it.
		isgetService = true;
 
		// The handler and its callback are built on the first call only and are reused for every
		// later request.
		if (mFaceUIHanderCallBack == null) {
			mFaceUIHanderCallBack = new FaceUIHandler(true, getHandler(),
					new RequestParams3() {

						@Override
						public boolean onResponse(int form, Object object1,
								Object object, JsonObjectWrapper response,
								long verifyTime) {
							LogUtil.d("zp7"+" tab返回网络状态回调form="+form+">>>>>>isFromUpdateIdentity="+BrandGroupBaseViewPagerFragment.this.isFromUpdateIdentity);

							isgetService = false;
							// A missing body is accepted only with form 304; any other form
							// without a body shows the no-data state.
							if (response == null && form != 304) {
								mWarnView.setLoadedNoData();
								return false;
							} else {
								// Form 304 means no new body arrived for the sent token. The
								// current page is put on top again, or, when no page exists yet,
								// null is passed to saxSetting so the cached JSON is parsed.
								if (form == 304) {
									if(BrandGroupBaseViewPagerFragment.this.isFromUpdateIdentity)
									{
										//如果是首页是否获取tabs 然后判断是否更新
										updateBrandBanner();
									}
									// Blocks the FromMain refetch in onHiddenChanged until
									// runnable resets the flag. The old runnable is removed first,
									// so only one 300000 ms (5 × 60 × 1000) timer is pending at a
									// time.
									mRequestFlag = false;
									if (mHandler != null) {
										mHandler.removeCallbacks(runnable);
									}
									mWarnView.setLoadedOk();
									getHandler().postDelayed(runnable,
											5 * 60 * 1000);
									if (fragmentCurrent != null) {
										fragmentCurrent.setOnTop(true);
									} else {
										saxSetting(null, isShowLoading,BrandGroupBaseViewPagerFragment.this.isFromUpdateIdentity);

									}
								} else {
									mRequestFlag = false;
									if (mHandler != null) {
										mHandler.removeCallbacks(runnable);
									}
									LogUtil.d("ybj_brand",response.toString());
									getHandler().postDelayed(runnable,
											5 * 60 * 1000);
									// The second object is cast to String and hashed after line
									// breaks and spaces are removed; the MD5 is stored and sent as
									// the token on the next request.
									String md5 = (String) object;
									PreferenceUtil.putString(
											"new_brand_group_category_fourfivefive",
											Md5Util.md5(md5.replaceAll("\\r|\\n", "").replace(" ", "")));
									saxSetting(response, isShowLoading,BrandGroupBaseViewPagerFragment.this.isFromUpdateIdentity);
								}
								
							}
							return true;
						}

						@Override
						public boolean onError(int form, Object object) {
							isgetService = false;
							// Errors are shown only while this fragment is on top.
							if (isOnTop())
								showErrForTab(form, object);
							return false;
						}
					});
		}
		// Each call builds fresh parameters: webp images, version 2 and the stored token.
		RequestParams requestParams = new RequestParams();
		String url = ApiUrls.getInstance().brandTagsUrl;
		requestParams.clear();
		requestParams.put("image_model","webp");
		requestParams.put("token", PreferenceUtil
				.getString("new_brand_group_category_fourfivefive"));
		// 渠道身份变化时不带 token，强制重新获取
		if(PreferenceUtil.getBoolean("IDENTITY"))
			requestParams.put("token", "");
		requestParams.put("version", 2);
		mFaceUIHanderCallBack.request(url, requestParams,
				false);
	}

	private void showloadingView() {
		mWarnView.setVisibility(View.VISIBLE);
		mWarnView.setLoadProgressStatus();
	}

	private void showErrForTab(int form, Object object) {
		mWarnView.setErrKey(form, listTabType.size());
	}

	/**
	 * 解析数据
	 * 
	 * @param response
	 *            为空的时候从本地缓存读取
	 */

	private void saxSetting(JsonObjectWrapper response,
			boolean isShowLoading,boolean updateTabBanner) {
		try {
			// A null response reads the cached JSON. When this runs without the loading state and
			// IDENTITY is set, the flag is cleared.
			if (response == null) {
				String tags = PreferenceUtil
						.getString("new_brand_tags_fourfivefive");
				response = new JsonObjectWrapper(tags);
				//如果本地读取了 就重新设置IDENTITY
				if (!isShowLoading&&PreferenceUtil.getBoolean("IDENTITY"))
					PreferenceUtil.putBoolean(
							"IDENTITY", false);
			}
			// Each element of objects becomes one TabType. A data_type of 2 makes a web-view tab
			// whose data_content is its URL; any other type keeps data_content as UrlKey, together
			// with its categorys list.
			JsonArrayWrapper jsonArray = response.getJsonArray("objects");
			int length = jsonArray.length();
			synchronized (listTabType) {
				// Cleared once the objects array has been read, so a later onHiddenChanged does
				// not refetch again for the same identity change.
				PreferenceUtil.putBoolean("IDENTITY", false);

				List<TabType> parsingData = new ArrayList<BrandGroupBaseViewPagerFragment.TabType>();

				for (int i = 0; i < length; i++) {
					JsonObjectWrapper item = jsonArray.getJsonObject(i);

					String title = item.getString("title");
					String id = item.getString("id");
					long dataType = item.getLong("data_type");
					TabType type = null;
					if (dataType == 2) {
						String webViewUrl = item.getString("data_content");
						type = new TabType(title, webViewUrl, id, false);
					} else {
						String UrlKey = item.getString("data_content");
						type = new TabType(title, UrlKey, id, dataType);
						// A missing or malformed categorys array is caught for that tab alone,
						// which leaves mTabTypeItems null; the tab is still added.
						try {
							JsonArrayWrapper ja = item.getJsonArray("categorys");
							int la = ja.length();
							ArrayList<TabTypeItem> mTabTypeItems = new ArrayList<TabTypeItem>(
									la);
							for (int j = 0; j < la; j++) {
								JsonObjectWrapper jo = ja.getJsonObject(j);
								String showName = jo.getString("name");
								String imageUrl = jo.getString("pic");
								String iId = jo.getString("id");
								String url_name = jo.getString("url_name");
								TabTypeItem tta = new TabTypeItem(showName,
										imageUrl, iId, url_name);
								mTabTypeItems.add(tta);
							}
							type.setmTabTypeItems(mTabTypeItems);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (type != null)
						parsingData.add(type);
				}

				// The cache and listTabType are replaced only when at least one tab parsed. For
				// example, a body with zero objects leaves the old tabs in place, and the size
				// check below still finds them and rebuilds the pager.
				if (parsingData.size() > 0) {
					PreferenceUtil.putString(
							"new_brand_tags_fourfivefive", response.toString());
					listTabType.clear();
					listTabType.addAll(parsingData);
				}
			}
			// Rebuilds the pager from the list and, when the fragment is attached, reports the
			// current page id to MainActivity.
			if (listTabType.size() > 0) {
				setNew();
				mWarnView.setLoadedOk();
				if (((MainActivity) getActivity()) != null) {
					((MainActivity) getActivity()).setPageName("brand");
					((MainActivity) getActivity())
							.setPageId(getCurrenPageId());
				}

			} else {
				mWarnView.setVisibility(View.VISIBLE);
				mWarnView.setLoadedNoData();
			}
		} catch (Exception e) {
			e.printStackTrace();
			PreferenceUtil.putBoolean(
					"IDENTITY", false);
			if (mFaceUIHanderCallBack != null) {
				mFaceUIHanderCallBack.notifyError(
						10, e);
			} else {
				mWarnView.setVisibility(View.VISIBLE);
				showErrForTab(10, e);
			}
		}
		// Runs whether or not parsing succeeded; when asked, it refreshes the banner of the
		// current list page.
		if(updateTabBanner)
		{
			updateBrandBanner();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Clears IDENTITY when the view is created, so only a change flagged after this point
		// triggers a refetch in onHiddenChanged.
		PreferenceUtil.putBoolean("IDENTITY", false);

		return inflater.inflate(R.layout.base_viewpager_view_brand, null);
	}

	@Override
	public boolean setBelieveFaceBaseFragment() {
		 
		return true;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		LogUtil.d("zp7"+"品牌团onHiddenChanged"+hidden);
		super.onHiddenChanged(hidden);
		// When the fragment becomes visible, a set IDENTITY flag always refetches. Otherwise a
		// refetch needs both FromMain and mRequestFlag, and FromMain is cleared afterwards.
		// Neither path shows the loading view.
		if (!hidden) {
			 
			if (PreferenceUtil.getBoolean("IDENTITY")) {
				try {
					getAllSetting(false,false);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				if (PreferenceUtil
						.getBoolean("FromMain")
						&&mRequestFlag) {
					try {

						getAllSetting(false,false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					PreferenceUtil
							.putBoolean("FromMain",
									false);
				}
			} 
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mView = view;
		initView();
		// The WarnView is placed over containers, 51 dp below the top (converted to pixels). Its
		// retry action requests the list again with the loading state shown.
		mWarnView = new WarnView(getActivity());
		mWarnView.setVisibility(View.GONE);
		mWarnView.setOnLoadErrorListener(new WarnView.OnLoadErrorListener() {

			@Override
			public void onLoadError(int key) {
				try {
					getAllSetting(true,false);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		containers = ((RelativeLayout) mView.findViewById(R.id.containers));
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.topMargin = DisplayUtil.dip2px(getActivity(), 51);
		containers.addView(mWarnView, rlp);
		fm = getChildFragmentManager();
		// 读取本地缓存
		String tag = null;
		// Cached tags are shown at once without a network call; only an empty cache triggers the
		// first request.
		tag = PreferenceUtil.getString("new_brand_tags_fourfivefive");
		if (StringUtil.isEmpty(tag)) {
			try {
				isFromOnCreate = true;
				getAllSetting(true,false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				saxSetting(new JsonObjectWrapper(tag), true,false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void setListener() {
		// The receiver is created once. On the brand change broadcast, it rebuilds the tabs only
		// while this fragment is on top.
		if (mConnectivityChangedReceiver == null) {
			mConnectivityChangedReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					LogUtil2.print("接收 com.fenlezo.tao800.brand.change");
					if (BrandGroupBaseViewPagerFragment.this.isOnTop()) {
						setNew();
					}

				}

			};
		}
		// Registered on each setOnTop(true) and unregistered on setOnTop(false).
		getActivity()
				.registerReceiver(mConnectivityChangedReceiver,
						new IntentFilter("com.fenlezo.tao800.brand.change"));
	}

	private void updateBrandBanner()
	{
		// Only list pages have a banner, so web-view pages are skipped.
		if (fragmentCurrent != null
				&& fragmentCurrent instanceof FragmentForShowBrandGroup) {
			((FragmentForShowBrandGroup)fragmentCurrent).initBanner(false);
		}
	}
	private ImageView mSemitransparent;
	private ImageView mIvGotoBrandSearch;

	public void initView() {
		pager = (ViewPager) mView.findViewById(R.id.pager);
		indicator = (PagerSlidingTabStrip_brand) mView
				.findViewById(R.id.indicator);
		mSemitransparent = (ImageView) mView
				.findViewById(R.id.iv_semitransparent);
		mIvGotoBrandSearch = (ImageView) mView
				.findViewById(R.id.iv_goto_brand_search);
		mIvGotoBrandSearch.setVisibility(View.GONE);

		mIvGotoBrandSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventTracker.trackEvent("search", "", "", "", "");

				BrandSearchActivity.start(getFaceContext());

			}
		});
		// brandSearchEnabled decides whether the search button shows; onResume applies it again.
		if (Tao800Application.brandSearchEnabled) {
			mIvGotoBrandSearch.setVisibility(View.VISIBLE);
		} else {
			mIvGotoBrandSearch.setVisibility(View.GONE);
		}
	}

	private void setDisListener() {
		if (mConnectivityChangedReceiver != null)
			getActivity().unregisterReceiver(mConnectivityChangedReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the pending five-minute reset and any queued response posts.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Builds one child fragment per TabType. Because getItemPosition returns POSITION_NONE, every
	 * page is rebuilt when the adapter is set again.
	 */
	class BrandPagerAdapter extends FragmentPagerAdapter {

		public BrandPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Exceptions from state saving are swallowed, and null is returned instead.
		 */
		@Override
		public Parcelable saveState() {
			Parcelable bundle = null;
			try {
				bundle = super.saveState();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bundle;
		}

		/**
		 * Removes each cached page fragment by the tag that FragmentPagerAdapter gives it, then
		 * sets the adapter again so pages are made anew from the current list. With the default
		 * getItemId, a pager id of 7 and position 2 give the tag android:switcher:7:2.
		 */
		public void updateTabs(List<TabType> partyGroupPics) {
			if (pager == null || indicator == null) {
				return;
			}
			int viewId = pager.getId();
			int count = partyGroupPics.size();
			Fragment fragment = null;
			for (int i = 0; i < count; i++) {
				fragment = fm.findFragmentByTag(getFragmentTag(viewId,
						getItemId(i)));
				if (fragment != null) {
					fm.beginTransaction().remove(fragment)
							.commitAllowingStateLoss();
				}
			}
			indicator.notifyDataSetChanged();
			pager.setAdapter(mPagerAdapter);

		}

		public String getFragmentTag(int viewId, long id) {
			return "android:switcher:" + viewId + ":" + id;
		}

		/**
		 * Exceptions while destroying a page are swallowed.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				super.destroyItem(container, position, object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getItemPosition(Object object) {

			return POSITION_NONE;
		}

		/**
		 * A tab with a non-empty webViewUrl gets a web-view page; any other tab gets a list page.
		 * The list page receives the tab, its position and two callbacks, each of which stores the
		 * first argument as UrlKeyName and reports the page id again.
		 */
		@Override
		public Fragment getItem(int position) {

			Fragment f = null;
			TabType type = null;
			synchronized (listTabType) {
				type = listTabType.get(position);
			}

			if (!StringUtil.isEmpty(type.webViewUrl))
				f = FragmentForShowBrandGroupWebView.newInstance(
						ToastUtil.buildUrl(type.webViewUrl, ""), position);
			else {

				f = FragmentForShowBrandGroup.newInstance(type, position,
						new ListItemCallback() {

							@Override
							public boolean onItemCallback(Object[] args) {
								UrlKeyName = (String) args[0];
								((MainActivity) getActivity())
										.setPageName("brand");
								((MainActivity) getActivity())
										.setPageId(getCurrenPageId());
								return false;
							}
						});
				((FragmentForShowBrandGroup) f).setPosition(position);
				((FragmentForShowBrandGroup) f).setTabtype(type);
				((FragmentForShowBrandGroup) f)
						.setFaceCommCallBack(new ListItemCallback() {

							@Override
							public boolean onItemCallback(Object[] args) {
								UrlKeyName = (String) args[0];
								((MainActivity) getActivity())
										.setPageName("brand");
								((MainActivity) getActivity())
										.setPageId(getCurrenPageId());

								return false;
							}
						});
			}
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Reads under the list lock, as getItem and getCount do, because saxSetting may
			// replace the list contents.
			synchronized (listTabType) {
				return listTabType.get(position).showName;
			}
		}

		@Override
		public int getCount() {
			synchronized (listTabType) {
				return listTabType.size();
			}
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			// Ignores repeat calls for the same page. A page whose isBelieveOnTop is true returns
			// before any pause, resume or superclass call. Otherwise the previous page gets
			// onFaceFragmentPause before the new one gets onFaceFragmentResume.
			if (object == null || fragmentCurrent == object)
				return;
			mPositon = position;
			FaceBaseFragment fBaseFragment = (FaceBaseFragment) object;

			if (fBaseFragment.isBelieveOnTop())
				return;
			if (fragmentCurrent != null)
				fragmentCurrent.onFaceFragmentPause();
			fragmentCurrent = fBaseFragment;
			fragmentCurrent.onFaceFragmentResume();
			super.setPrimaryItem(container, position, object);
		}

	};

	/**
	 * Either a web-view tab, with webViewUrl set, or a list tab, with UrlKey, mType and an
	 * optional category list.
	 */
	public static class TabType implements Serializable {
		private ArrayList<TabTypeItem> mTabTypeItems;
		private String showName;
		private String webViewUrl;
		public String id;
		public long mType;
		public String UrlKey;
		public TabType(String showName, String webViewUrl, String id,
				boolean isWebView) {
			super();
			this.showName = showName;
			this.id = id;
			this.webViewUrl = webViewUrl;
		}

		public TabType(String showName, String UrlKey, String id, long type) {
			super();
			this.showName = showName;
			this.id = id;
			this.UrlKey = UrlKey;
			this.mType = type;
		}

		public ArrayList<TabTypeItem> getmTabTypeItems() {
			return mTabTypeItems;
		}

		public void setmTabTypeItems(ArrayList<TabTypeItem> mTabTypeItems) {
			this.mTabTypeItems = mTabTypeItems;
		}

	}

	/**
	 * One category inside a list tab, built from the name, pic, id and url_name fields.
	 */
	public static class TabTypeItem implements Serializable {
		public String showName;
		public String imageUrl;
		public String id;
		public String url_name;

		public TabTypeItem(String showName, String imageUrl, String id,
				String url_name) {
			super();
			this.showName = showName;
			this.imageUrl = imageUrl;
			this.id = id;
			this.url_name = url_name;
		}

	}

	@Override
	public void onResume() {
		LogUtil.d("zp7"+"品牌团onResume");
		super.onResume();
		if (Tao800Application.brandSearchEnabled) {
			if (mIvGotoBrandSearch != null) {
				mIvGotoBrandSearch.setVisibility(View.VISIBLE);
			}
		} else {
			if (mIvGotoBrandSearch != null) {
				mIvGotoBrandSearch.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Set by list pages through their callbacks and appended to the page id for tabs with more
	 * than one category.
	 */
	private String UrlKeyName;

	@Override
	public int getViewKey() {
		return 10003;
	}

	private void setNew() {
		coreView();
	}

	/**
	 * The first call creates the adapter and wires the indicator. Later calls only reset expansion
	 * and refresh the adapter, then jump to tab 0.
	 */
	void coreView() {
		if (mPagerAdapter == null) {
			mPagerAdapter = new BrandPagerAdapter(fm);

			pager = (ViewPager) mView.findViewById(R.id.pager);

			pager.setAdapter(mPagerAdapter);
			indicator = (PagerSlidingTabStrip_brand) mView
					.findViewById(R.id.page_indicator);
			// Four or fewer tabs stretch across the width and hide the semitransparent image; five
			// or more keep their own widths and show it. The else branch below changes only the
			// expansion, not the image.
			if (listTabType.size() <= 4) {
				indicator.setShouldExpand(true);
				mSemitransparent.setVisibility(View.GONE);
			} else {
				indicator.setShouldExpand(false);
				mSemitransparent.setVisibility(View.VISIBLE);
			}
			indicator.setViewPager(pager);
			indicator
					.setOnTabItemClick(new PagerSlidingTabStrip_brand.OnTabItemClickListener() {
						@Override
						public void onTabItemClick(int position) {
							LogUtil.d("zp7"+"brand tab点击");
							mCurPosition = position;
							synchronized (listTabType) {
								// Tabs with more than one category report the page id including
								// UrlKeyName; others report the plain brand id.
								if (listTabType.get(position).getmTabTypeItems() != null
										&& listTabType.get(position)
												.getmTabTypeItems().size() > 1) {
									((MainActivity) getActivity())
											.setPageName("brand");
									((MainActivity) getActivity())
											.setPageId(getCurrenPageId());

								} else {
									((MainActivity) getActivity())
											.setPageName("brand");
									((MainActivity) getActivity())
											.setPageId(getCurrenPageIdAll());
								}
							}
						}
					});
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					LogUtil.d("zp7"+"brand页面切换");
					mCurPosition = position;
					synchronized (listTabType) {
						if (listTabType.get(position).getmTabTypeItems() != null
								&& listTabType.get(position).getmTabTypeItems()
										.size() > 1) {
							((MainActivity) getActivity()).setPageName("brand");
							((MainActivity) getActivity())
									.setPageId(getCurrenPageId());

						} else {
							((MainActivity) getActivity()).setPageName("brand");
							((MainActivity) getActivity())
									.setPageId(getCurrenPageIdAll());
						}
					}
					// Tracks the 1-based tab number together with the tab id, so position 0 is
					// sent as "1".
					EventTracker.trackTabEvent("tab", (position + 1) + "",
							listTabType.get(mCurPosition).id);

				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			pager.setOffscreenPageLimit(0);
		} else {

			if (listTabType.size() <= 4) {
				indicator.setShouldExpand(true);
			} else {
				indicator.setShouldExpand(false);
			}
			mPagerAdapter.updateTabs(listTabType);
			pager.setCurrentItem(0);
		}

	}

	@Override
	public void setOnTop(boolean isOnTop) {
		LogUtil.d("zp7"+"品牌团setOnTop"+isOnTop);
		this.isOnTop = isOnTop;
		if (isOnTop) {
			setListener();
		} else {
			setDisListener();
		}
	}

	/**
	 * Example: tab id 12 with three categories and UrlKeyName shoes gives brand_12_shoes. A blank
	 * UrlKeyName or a single category gives brand_12, and an index past the list gives an empty
	 * string.
	 */
	public String getCurrenPageId() {

		return mCurPosition < listTabType.size() ? listTabType
				.get(mCurPosition).getmTabTypeItems() != null
				&& listTabType.get(mCurPosition).getmTabTypeItems().size() > 1 ? ("brand"
				+ "_"
				+ listTabType.get(mCurPosition).id
				+ (StringUtil.isBlank(UrlKeyName)?"":"_"+UrlKeyName))
				: ("brand"
						+ "_" + listTabType.get(mCurPosition).id) : "";
	}

	/**
	 * Gives the same id without UrlKeyName, for example brand_12, or an empty string when the
	 * index is out of range.
	 */
	public String getCurrenPageIdAll() {

		return mCurPosition < listTabType.size() ? ("brand"
				+ "_" + listTabType.get(mCurPosition).id) : "";
	}

	private boolean isgetService;

	// 在框架中的Handler
	private FaceUIHandler mFaceUIHanderCallBack;
	/**
	 * Page fragment that is currently primary in the pager; setPrimaryItem sets it, and the 304
	 * path and updateBrandBanner read it.
	 */
	FaceBaseFragment fragmentCurrent;
	private int mPositon;

	// 延时结束后允许再次请求
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			mRequestFlag = true;
		}
	};

}
