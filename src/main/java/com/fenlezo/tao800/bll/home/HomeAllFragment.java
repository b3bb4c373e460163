/*
 * Runs the home deal list screen: a pull-to-refresh swipe list with a NewHomeHeader on top and
 * rows from a paged deal request that the BaseListFragment base class runs. initData is the hub.
 * It rebuilds the header from a cached or freshly fetched head response, starts a background count
 * and search-text request, and issues the paged deal request, whose outcome arrives in handlerData
 * or one of the load* error callbacks. The head response also restyles the host MainActivity's
 * bottom tab bar, swapping in new tab drawables only after all ten icon bitmaps have downloaded.
 * Shared preference flags link this fragment, its parent HomeTabFragment and other screens, and a
 * broadcast receiver refreshes the header or the rows when login, points or favourites change.
 */
package com.fenlezo.tao800.bll.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.PageKeyable;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.DataLoadController;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.components.FloatToolsController;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.components.Version4_0_0_components.BrandViewPager;
import com.fenlezo.tao800.components.Version4_0_0_components.NewHomeHeader;
import com.fenlezo.tao800.components.Zhe800Filter;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.BottomCategory;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.models.HomeHeadV5;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.PromoteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces so that pull-to-refresh, the layout's error view, brand pager
 * clicks, the header's retry view and the parent's mode switching all call back into this one
 * fragment.
 */
public class HomeAllFragment extends BaseListFragment implements PullToRefreshBase.OnRefreshListener, BaseLayout.OnLoadErrorListener, BrandViewPager.OnItemClickListenrer, NewHomeHeader.AgainLoad, ListModeSwitcher {
    private LinearLayout mDealCountLayer;
    private TextView mDealCountUptitleTv;
    private NewHomeHeader mNewHomeHeader;
    private HomeTabFragment mHomeTabFragment;
    /**
     * Holds now_count from the count response; it is stored in preferences and handed to the
     * parent together with the home search text.
     */
    private String mGoodsSum;
    private String mSearchDefaultTextSearch;
    private String mSearchDefaultTextHome;
    private String textUpTip;
    /**
     * Bottom-bar section of the latest head response, kept so that each finished icon download can
     * rebuild the tab drawables from it.
     */
    private HomeHeadV5.Bottom mBottom;
    /**
     * Tab icon bitmaps keyed by state name, icon type and url joined together, e.g. BEFORE, 1 and
     * the url give "BEFORE1" followed by the url. generateStateListDrawable rebuilds the same key,
     * so both places must build it identically.
     */
    private HashMap<String, Bitmap> mIconBitmaps = new HashMap<>();
    /**
     * Set right after registerReceiver, so onDestroy unregisters only a receiver that was
     * registered; Android throws IllegalArgumentException for one that was not.
     */
    private boolean bmBroadcastReceiverRegistered = false;

    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent intent) {
            String action = intent.getAction();
            if (action.equals("broad_integral_change")) {
                refreshGridFirstItem();
            }
            if (action.equals("broad_user_status_change")) {
                Tao800Application.setUserInfoAfterLogin();
                // Category data is reloaded only when the stored gender role differs from the
                // previous one, while the header's first grid item is refreshed in every case.
                int oldRole = PreferencesUtils.getInteger("gender_key_old");
                int newRole = PreferencesUtils.getInteger("gender_key");
                if (newRole != oldRole) {
                    DataLoadController.syncLoadCategory();
                }
                refreshGridFirstItem();
            }
            // A favourite change needs no request: the rows are redrawn from the adapter's current
            // list.
            if (action.equals("broad_favor_status_and_role_changed")) {
                mDealSwipeListAdapter.notifyDataSetChanged();
            }
            if (action.equals("favor_status_change")) {
                mDealSwipeListAdapter.notifyDataSetChanged();
            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Only the first call inflates the layout, builds the header and adapter, registers the
     * receiver and starts the first load. Later calls return the retained baseLayout, so the list
     * and header survive leaving and reentering the tab.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.debug("HomeAllFragement", "onCreateView hasHeaderData: " + hasHeaderData);
        Activity activity = getActivity();
        if (activity instanceof PageKeyable) {
            ((PageKeyable) activity).setPageId("home");
        }
        if (this.baseLayout != null) {
            LogUtil.debug("HomeAllFragement", "onCreateView baseLayout: not null");
            // The retained layout may still be attached to the old container, and Android refuses
            // to add a view that already has a parent, so it is detached first.
            ViewGroup mViewGroup = (ViewGroup) this.baseLayout.getParent();
            // The retained baseLayout may still be attached to the previous container. It has to be
            // detached before it is returned, because Android refuses to add a view that already
            // has a parent.
            if (mViewGroup != null) {
                mViewGroup.removeView(this.baseLayout);
            }
            // A reused view reloads, with no cached header, only when another screen set
            // isRefreshHome or the earlier load still shows the circle loader. The flag is cleared
            // so it fires once.
            if (PreferencesUtils.getBoolean("isRefreshHome") || baseLayout.isCircleLoading()) {
                initData(true, false);
                PreferencesUtils.putBoolean("isRefreshHome", false);
            }
            return this.baseLayout;
        }
        setView(getActivity(), R.layout.fragment_homeall_fragment);

        // The header must exist before initDealAdapter, which adds it to the list as a header
        // view.
        mNewHomeHeader = new NewHomeHeader(this.getActivity());
        mNewHomeHeader.setBannerAnalsKey("b");
        // The parent fragment is assumed to be a HomeTabFragment; the scroll listener and the
        // count callback call it without a null check.
        mHomeTabFragment = (HomeTabFragment) getParentFragment();
        initView();
        initDealAdapter();

        // The first load may use the cached head response, so the header can show before the
        // network answers.
        initData(true, true);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broad_user_status_change");
        intentFilter.addAction("broad_integral_change");
        intentFilter.addAction("favor_status_change");
        intentFilter.addAction("broad_favor_status_and_role_changed");
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        bmBroadcastReceiverRegistered = true;
        // Starting on this screen clears NOT_HOME, which re-enables the scroll-to-top of
        // onTabClick.
        PreferencesUtils.putBoolean(IntentBundleFlag.NOT_HOME, false);
        floatToolsController.initMode();
        baseLayout.isPullRefresh = false;
        return this.baseLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initExposeParam();
        setListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshGridFirstItem() {
        if (mNewHomeHeader != null) {
            mNewHomeHeader.notifyFirstViewChanged();
        }
    }

    @Override
    public void onDestroy() {
        // mBroadcastReceiver is nulled after unregistering, so the check also keeps it from being
        // unregistered twice.
        if (mBroadcastReceiver != null && bmBroadcastReceiverRegistered) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        mBroadcastReceiver = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtil.debug("HomeAllFragement", "onDestroyView hasHeaderData: "+hasHeaderData);
        super.onDestroyView();
        // Only the loading view is cleared; the layout object itself is kept for reuse by
        // onCreateView.
        baseLayout.showLoadingView(false);
    }

    /**
     * Builds the exposure info attached to every deal row. Type and value are both "home", and
     * refer tells how the app was opened. Later checks override earlier ones: a push id beats a
     * scheme refer, which beats the plain "scheme" marker. The host activity is assumed to be
     * MainActivity.
     */
    protected void initExposeParam() {
        String posType = "home";
        String posValue = "home";
        String refer = "";
        if (getActivity() != null && ((MainActivity) getActivity()).isFromScheme) {
            refer = "scheme";
        }
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).getIsFromScheme()) {
                refer = Tao800Util.makeSchemeRefer(((MainActivity) getActivity()).getScheme(), posType);
            }
            if (!Tao800Util.isNull(((MainActivity) getActivity()).getPushId())) {
                refer = Tao800Util.makePushRefer(((MainActivity) getActivity()).getPushId(), posType);
            }
        }
        mExposePageInfo = new ExposePageInfo(true, true, posType, posValue, refer, null);
        mDealSwipeListAdapter.setExposeParams(mExposePageInfo);
        mDealSwipeListAdapter.setSourceType(String.valueOf(0));
        // The source type id falls back to "0" when the user role is empty.
        mDealSwipeListAdapter.setSourceTypeId(StringUtil.isNull(Tao800Util.getUserRole()) ? "0" : Tao800Util.getUserRole());
    }


    private void initView() {
        // The list view lives inside the pull-to-refresh wrapper; scroll and refresh listeners go
        // on the wrapper, while adapter and header calls go on the inner list.
        mPullSwipeListView = (PullSwipeListView) baseLayout.findViewById(R.id.list_home_all);
        mSwipeListView = mPullSwipeListView.getRefreshableView();
        mPullSwipeListView.doSupportMultiPull();
        mDealCountLayer = (LinearLayout) baseLayout.findViewById(R.id.layer_deal_count_tip);
        mDealCountUptitleTv = (TextView) baseLayout.findViewById(R.id.tv_up_tip);
        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        // The float tools read positions from this list to drive back-to-top and the page number
        // display.
        floatToolsController.setListView(mSwipeListView);
    }


    private void initDealAdapter() {
        mDealSwipeListAdapter = new DealSwipeListAdapter(this.getActivity());
        // The header is added before setAdapter, since older Android versions throw when a header
        // is added after an adapter is set.
        mSwipeListView.addHeaderView(mNewHomeHeader);
        ((SwipeListView) mSwipeListView).setRightViewWidth(0);
        mSwipeListView.setAdapter(mDealSwipeListAdapter);
        floatToolsController.setAdapter(mDealSwipeListAdapter);
        mDealSwipeListAdapter.setSwipeListView((SwipeListView) mSwipeListView, true);
        mPullSwipeListView.setVisibility(View.VISIBLE);
        mSwipeListView.setVisibility(View.VISIBLE);
    }

    /**
     * First visible position at the last float-tools update; onScroll compares against it so the
     * back-top and page state change only when the top row changes.
     */
    int lastPosition = 0;

    /**
     * Every scroll event goes first to a MyOnScrollListener, then to the float tools and the
     * parent tab fragment. Called from onActivityCreated, so it runs again each time the view is
     * reused.
     */
    public void setListeners() {
        mNewHomeHeader.setAgainLoad(this);
        mNewHomeHeader.mBrandViewPager.setOnItemClickListener(this);
        baseLayout.setOnLoadErrorListener(this);
        mPullSwipeListView.setOnRefreshListener(this);
        //设置列表的滑动监听事件
        final MyOnScrollListener mMyOnScrollListener = new MyOnScrollListener();
        mPullSwipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mMyOnScrollListener.onScrollStateChanged(view, scrollState);
                //控制回顶和页码消失的逻辑
                floatToolsController.controlBackAndPageStatus(mFirstItem, mVisibleItemCount, scrollState);
                // Any scroll clears NOT_HOME, so a later home tab click scrolls to top again.
                PreferencesUtils.putBoolean(IntentBundleFlag.NOT_HOME, false);
                // The parent is told whether the list is moving: idle reports false, touch scroll
                // and fling report true.
                switch (scrollState) {
                    //表示静止停泊
                    case SCROLL_STATE_IDLE:
                        mHomeTabFragment.setIsListScroll(false);
                        break;
                    //表示手指滚动
                    case SCROLL_STATE_TOUCH_SCROLL:
                        mHomeTabFragment.setIsListScroll(true);
                        break;
                    //表示惯性滑行
                    case SCROLL_STATE_FLING:
                        mHomeTabFragment.setIsListScroll(true);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mMyOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                // The parent's float view hides once the list has at least one page beyond its
                // first 20 items and the view has passed item 20. In list mode a total of 30 gives
                // (30-20)/10 = 1, so first 15 plus 6 visible (21) hides it when status is 1, while
                // a total of 29 gives 0. Grid mode uses 5, so a total of 25 already qualifies.
                int perPageDeals = 10;
                if (isGridMode) {
                    perPageDeals = 5;
                }
                if (((totalItemCount - 20) / perPageDeals) >= 1 && firstVisibleItem + visibleItemCount > 20) {
                    if (mHomeTabFragment.getFloatViewStatus() == 1) {
                        mHomeTabFragment.autoHideImg();
                    }
                }
                //控制滚轮和页码数改变的逻辑
                floatToolsController.controlSiwpeAndPagesStatus(firstVisibleItem, visibleItemCount);
                //设置回顶按钮和页码数的状态
                if (lastPosition != firstVisibleItem) {
                    floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
                    lastPosition = firstVisibleItem;
                }
            }
        });
    }


    /**
     * isRenew picks immediateLoadData over reLoadData from the base class, and isCache decides
     * only whether the header is first filled from the cached head response. Header, count and
     * deal requests start one after another without waiting, so their callbacks can arrive in any
     * order.
     */
    public void initData(boolean isRenew, boolean isCache) {
        LogUtil.debug("HomeAllFragement", "initData hasHeaderData: "+hasHeaderData);
        LogUtil.pStack("HomeAllFragment-initData");
        // State 1 is the same load state that againLoad and onAgainRefresh set before loading.
        if (baseLayout.isCircleLoading()) {
            baseLayout.setLoadStats(1);
        }
        initHomeHeaderView(isCache);
        initZhao9Wan8();
        setHttpRequester(Zhe800Filter.getRequester());
        ParamBuilder param = new ParamBuilder();
        param.append("image_type", Tao800Util.getRequestImageType());
        param.append("image_model", "webp");
        param.append("user_type", Tao800Util.isOldUesr() ? 1 : 0);
        param.append("user_role", Tao800Util.getUserRole());
        param.append("student", PreferencesUtils.getBoolean("isstudent") ? 1 : 0);
        param.append("url_name", "");
        param.append("super", "2");
        // The base class gets per_page as its page-size parameter name and a cache lifetime from
        // DateUtil.getRestTime().
        setPageCountKey("per_page");
        setRepeateFilter(true);
        setCacheTime(DateUtil.getRestTime());
        if (isRenew) {
            // Both branches request the same URL with the same extra arguments; only the
            // base-class loading method differs.
            immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().CATEGORY_DEAL_URL_V4), 106, "objects");
        } else {
            reLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().CATEGORY_DEAL_URL_V4), 106, "objects");
        }
    }

    /**
     * Called by the base class with the accumulated list. The adapter always receives allData, not
     * just currentData, and the pull indicator stops on every result.
     */
    @Override
    protected void handlerData(final List allData, final List currentData, final boolean isLastPage) {
        LogUtil.debug("HomeAllFragement", "handlerData hasHeaderData: "+hasHeaderData);
        mDealSwipeListAdapter.setList(allData);
        mDealSwipeListAdapter.notifyDataSetChanged();
        mPullSwipeListView.onRefreshComplete();

        if (!Tao800Util.isEmpty(allData)) {
            baseLayout.setLoadStats(0);
            // A pending back_to_top request from elsewhere is carried out only once deals exist,
            // then cleared.
            if (PreferencesUtils.getBoolean("back_to_top")) {
                backToTop();
                PreferencesUtils.putBoolean("back_to_top", false);
            }
        }
        // The retry view stays hidden if deals arrived, the header has data or the brand status is
        // 0. It shows only when all three fail, e.g. an empty list, no header yet and brand status
        // 1.
        if (allData != null && allData.size() != 0 || hasHeaderData || mNewHomeHeader.getBrandStatus() == 0) {
            mNewHomeHeader.hideAgainLoadView();
        } else {
            mNewHomeHeader.showAgainLoadView();
        }

        floatToolsController.setSwitchImage();
    }


    /**
     * Fetches the count tip off the main thread. The default search texts and the stored count are
     * cleared first, so old values do not linger if the request fails. The main thread then stores
     * now_count and the search texts and may flash a tip bar.
     */
    public void initZhao9Wan8() {
        resetSPText();
        //一开始初始化为无搜索词
        PreferencesUtils.putString(IntentBundleFlag.GOODS_SUM_NEW, "");
        new LowerAsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... paramArrayOfParams) {
                ParamBuilder param = new ParamBuilder();
                Tao800Util.addUserIdentityInfo(param);
                String result = null;
                try {
                    //查找9.8条数;
                    result = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().DATA_COUNT_TIP_URL));
                } catch (Exception e) {
                    LogUtil.w(e);
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String beginTime = jsonObject.optString("begin_time");
                        String endTime = jsonObject.optString("end_time");

                        mGoodsSum = jsonObject.optString("now_count");
                        // Both the home and the search text must be non-empty to be stored;
                        // otherwise both preferences are cleared and the parent gets an empty home
                        // text.
                        if (jsonObject.has("search_text")) {
                            JSONObject jsonObject_searchtext = jsonObject.getJSONObject("search_text");
                            if (jsonObject_searchtext == null) {
                                PreferencesUtils.putString(IntentBundleFlag.SEARCHTEXT_DEFAULT_SEARCH, "");
                                mSearchDefaultTextHome = "";
                            } else {
                                mSearchDefaultTextHome = jsonObject_searchtext.optString("home");
                                mSearchDefaultTextSearch = jsonObject_searchtext.optString("search");
                                if (!TextUtils.isEmpty(mSearchDefaultTextSearch) && !TextUtils.isEmpty(mSearchDefaultTextHome)) {
                                    PreferencesUtils.putString(IntentBundleFlag.SEARCHTEXT_DEFAULT_SEARCH, mSearchDefaultTextSearch);
                                    PreferencesUtils.putString(IntentBundleFlag.SEARCHTEXT_DEFAULT_HOME, mSearchDefaultTextHome);
                                } else {
                                    resetSPText();
                                    mSearchDefaultTextHome = "";
                                }
                            }
                        } else {
                            resetSPText();
                            mSearchDefaultTextHome = "";
                        }
                        PreferencesUtils.putString(IntentBundleFlag.GOODS_SUM_NEW, mGoodsSum);
                        // The parent receives the count even when no search text came back.
                        mHomeTabFragment.setGoodsSum(mGoodsSum, mSearchDefaultTextHome);

                        if (jsonObject.has("text")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("text");
                            // The tip is used only when the text array has exactly one entry.
                            if (jsonArray != null && jsonArray.length() == 1) {
                                String refreshTime = PreferencesUtils.getString("data_count_refresh_time");
                                // The tip is skipped when the last show time lies strictly between
                                // begin_time and end_time, meaning it was already shown in this
                                // window. With begin 10:00, end 12:00 and last shown 11:00 it is
                                // skipped; last shown 9:00 shows it again and records the new
                                // time.
                                if (!StringUtil.isNull(refreshTime) && DateUtil.getTimeMillis(beginTime) < DateUtil.getTimeMillis(refreshTime)
                                        && DateUtil.getTimeMillis(endTime) > DateUtil.getTimeMillis(refreshTime)) {
                                    return;
                                }
                                textUpTip = jsonArray.getJSONObject(0).optString("content");//显示他
                                if (!StringUtil.isNull(textUpTip)) {
                                    // Recording the show time here is what lets the window check
                                    // above suppress the tip next time.
                                    PreferencesUtils.putString("data_count_refresh_time", DateUtil.getCurrentTime());
                                    baseLayout.setLoadStats(12);
                                    mDealCountUptitleTv.setText(textUpTip);
                                    mDealCountLayer.setVisibility(View.VISIBLE);
                                    // The tip bar hides itself 4000 ms after it appears.
                                    mDealCountLayer.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mDealCountLayer.setVisibility(View.GONE);
                                        }
                                    }, 4000);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clears both stored default search texts.
     */
    public void resetSPText() {
        PreferencesUtils.putString(IntentBundleFlag.SEARCHTEXT_DEFAULT_SEARCH, "");
        PreferencesUtils.putString(IntentBundleFlag.SEARCHTEXT_DEFAULT_HOME, "");
    }


    /**
     * Last head response read from preferences by a cached load.
     */
    String resultCache;
    /**
     * True once a head response, cached or fresh, has been applied. The error callbacks change the
     * layout only while it is false, so a shown header is not replaced by an error page.
     */
    private boolean hasHeaderData = false;
    /**
     * Keeps the cached head response from being applied again on later cached loads; a non-cached
     * load resets it.
     */
    private boolean isCachedWorked = false;

    /**
     * The header is filled from data first, then the banner and brand pager are started.
     */
    private void initHomeHeaderView(boolean isCache) {
        initHomeHeaderCache(isCache);
        initBanner();
        initBrandViewpager();
    }


    /**
     * Fetches the head response off the main thread. A non-empty body is applied to the UI and
     * saved as the cache the next cached initData reads; an empty or failed response leaves the
     * header and the cache as they were.
     */
    public void loadHomeViewData() {
        new LowerAsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... paramArrayOfParams) {
                ParamBuilder param = new ParamBuilder();
                param.append("user_type", Tao800Util.isOldUesr() ? 1 : 0);
                param.append("user_role", Tao800Util.getUserRole());
                param.append("student", PreferencesUtils.getBoolean("isstudent") ? 1 : 0);
                param.append("platform", "android");
                param.append("model", Build.MODEL);
                param.append("image_model", "webp");
                String result = null;
                try {
                    result = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().HOME_HEAD));
                } catch (Exception e) {
                    LogUtil.w(e);
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (!Tao800Util.isNull(result)) {
                    HomeHeadV5 homeHeadV5 = new HomeHeadV5(result);
                    setHomeHeaderData(homeHeadV5);
                    PreferencesUtils.putString(IntentBundleFlag.HOME_HEAD_CACHE, result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Spreads one head response over the parent's top area, the header background and blocks, the
     * adapter's tips and the host bottom bar. A null response changes nothing.
     */
    private void setHomeHeaderData(HomeHeadV5 homeHeadV5) {
        if (homeHeadV5 != null) {
            hasHeaderData = true;
            if (homeHeadV5.mModules != null) {
                PreferencesUtils.putString(IntentBundleFlag.MOBILE_AROUND_PIC, homeHeadV5.mModules.mobilePic);
            }
            PromoteUtil.tips = homeHeadV5.tips;
            // The parent is updated only while it is attached, since this runs from async
            // callbacks.
            if (mHomeTabFragment != null && mHomeTabFragment.isAdded()) {
                mHomeTabFragment.showTop(homeHeadV5);
            }
            initHomeBgColor(homeHeadV5.background);
            initHomeHeader(homeHeadV5);
            mDealSwipeListAdapter.setHomeHeadTip(homeHeadV5.tips);
            mBottom = homeHeadV5.bottom;
            // Without a bottom section the tab bar gets its default icons and colour back.
            if (mBottom != null) {
                setBottomColor(mBottom);
                saveTabIcon(mBottom.iconList);
            } else {
                recoverHomeBottomRadio();
                recoverHomeBottomColor();
            }
        }
    }

    //  是否是缓存的，不是缓存的一定是刷新的。
    private void initHomeHeaderCache(boolean isCache) {
        // hasHeaderData is cleared at the start of every load. A fresh request is always made; the
        // cache only lets the header show sooner.
        hasHeaderData = false;
        if (isCache) {
            resultCache = PreferencesUtils.getString(IntentBundleFlag.HOME_HEAD_CACHE);
            if (!Tao800Util.isNull(resultCache) && !isCachedWorked) {
                HomeHeadV5 homeHeadV5 = new HomeHeadV5(resultCache);
                setHomeHeaderData(homeHeadV5);
                isCachedWorked = true;
            }
            loadHomeViewData();
        } else {
            isCachedWorked = false;
            loadHomeViewData();
        }
    }

    /**
     * A null response clears the settings area and all four module blocks by passing null to each.
     */
    public void initHomeHeader(HomeHeadV5 homeHeadV5) {
        if (homeHeadV5 != null) {
            initHomeSetting(homeHeadV5.homesetting);
            initHomeModules(homeHeadV5.mModules);
        } else {
            initHomeSetting(null);
            initHomeModules(null);
        }
    }

    public void initHomeSetting(List<BottomCategory> categories) {
        if (mNewHomeHeader != null) {
            // An empty category list is treated the same as null.
            if (categories != null && categories.size() != 0) {
                mNewHomeHeader.showHeaderHomesetting(categories);
            } else {
                mNewHomeHeader.showHeaderHomesetting(null);
            }
        }
    }

    public void initHomeModules(HomeHeadV5.Modules modules) {
        if (mNewHomeHeader != null) {
            if (modules != null) {
                mNewHomeHeader.showHeaderModule1(modules.module1);
                mNewHomeHeader.showHeaderModule2(modules.module2);
                mNewHomeHeader.showHeaderModule3(modules.module3);
                mNewHomeHeader.showHeaderModule4(modules.module4);
            } else {
                mNewHomeHeader.showHeaderModule1(null);
                mNewHomeHeader.showHeaderModule2(null);
                mNewHomeHeader.showHeaderModule3(null);
                mNewHomeHeader.showHeaderModule4(null);
            }
        }
    }

    /**
     * Only a colour string of exactly six characters is passed on; null or any other length
     * restores the default bar colour.
     */
    private void setBottomColor(HomeHeadV5.Bottom bottom) {
        if (bottom.color != null) {
            if (bottom.color.length() == 6) {
                setHomeBottomColor(bottom.color);
            } else {
                recoverHomeBottomColor();
            }
        } else {
            recoverHomeBottomColor();
        }
    }

    /**
     * Runs after each icon download. The drawables are built only when the map holds 10 bitmaps, a
     * before and an after image for each of five icons; entries with an identical key count once.
     */
    private void checkLoadTabIcon(HomeHeadV5.Bottom bottom) {
        if (bottom != null) {
            if (mIconBitmaps.size() == 10) {
                setBottomRadios(bottom.iconList);
            }
        }
    }


    /**
     * Each host call checks for an attached activity and an existing radio group, because these
     * run from async callbacks.
     */
    public void recoverHomeBottomColor() {
        if (getActivity() != null && (((MainActivity) getActivity()).getBottomRadioGroup() != null)) {
            ((MainActivity) getActivity()).getBottomRadioGroup().recoverBottomBgColor();
        }
    }

    public void setHomeBottomColor(String bgColor) {
        if (getActivity() != null && (((MainActivity) getActivity()).getBottomRadioGroup() != null)) {
            ((MainActivity) getActivity()).getBottomRadioGroup().setBottomBgColor(bgColor);
        }
    }

    public void recoverHomeBottomRadio() {
        if (getActivity() != null && (((MainActivity) getActivity()).getBottomRadioGroup() != null)) {
            ((MainActivity) getActivity()).getBottomRadioGroup().recoverBottomRadios();
        }
    }


    /**
     * Maps icon_type 1 to 5 onto five fixed slots. A type outside 1 to 5 is ignored, and a type
     * that is absent leaves null in its slot.
     */
    public void setBottomRadios(List<HomeHeadV5.Icon> iconList) {
        StateListDrawable mHomeDrawable = null;
        StateListDrawable mClassificationDrawable = null;
        StateListDrawable mBrandGroupDrawable = null;
        StateListDrawable mIntegralDrawable = null;
        StateListDrawable mUserCenterDrawable = null;

        for (HomeHeadV5.Icon icon : iconList) {
            switch (icon.icon_type) {
                case 1:
                    mHomeDrawable = generateStateListDrawable(icon);
                    break;
                case 2:
                    mClassificationDrawable = generateStateListDrawable(icon);
                    break;
                case 3:
                    mBrandGroupDrawable = generateStateListDrawable(icon);
                    break;
                case 4:
                    mIntegralDrawable = generateStateListDrawable(icon);
                    break;
                case 5:
                    mUserCenterDrawable = generateStateListDrawable(icon);
                    break;
            }
        }
        // The list order is the order the bottom radio group receives the tab drawables in.
        ArrayList<StateListDrawable> list = new ArrayList<>();
        list.add(mHomeDrawable);
        list.add(mClassificationDrawable);
        list.add(mBrandGroupDrawable);
        list.add(mIntegralDrawable);
        list.add(mUserCenterDrawable);
        if (getActivity() != null && (((MainActivity) getActivity()).getBottomRadioGroup() != null)) {
            ((MainActivity) getActivity()).getBottomRadioGroup().setBottomRadios(list);
        }
    }


    /**
     * Starts ten downloads when exactly five icons are given; a null list or any other count
     * restores the default tabs at once. An icon missing either url also restores the defaults,
     * yet the downloads still start.
     */
    public void saveTabIcon(List<HomeHeadV5.Icon> iconList) {
        boolean isRecoverBottomRadio = false;
        if (iconList != null) {
            // Clearing drops bitmaps from an earlier response, so the count of 10 in
            // checkLoadTabIcon reflects only this one.
            mIconBitmaps.clear();
            if (iconList.size() > 0) {
                mIconBitmaps.clear();
                if (iconList.size() == 5) {
                    final List<IconTypeAndUrl> typeUrls = new ArrayList<>();
                    for (HomeHeadV5.Icon icon : iconList) {
                        if (Tao800Util.isNull(icon.icon_before) || Tao800Util.isNull(icon.icon_after)) {
                            isRecoverBottomRadio = true;
                        }
                        typeUrls.add(new IconTypeAndUrl(icon.icon_type, icon.icon_before, IconState.BEFORE));
                        typeUrls.add(new IconTypeAndUrl(icon.icon_type, icon.icon_after, IconState.AFTER));
                    }
                    // Five icons always yield ten entries here.
                    if (typeUrls.size() == 10) {
                        for (IconTypeAndUrl icon : typeUrls) {
                            Image13lLoader.getInstance().loadImage(icon.url, new IconImageLoadingListener(icon));
                        }
                    } else {
                        isRecoverBottomRadio = true;
                    }
                } else {
                    isRecoverBottomRadio = true;
                }
            } else {
                isRecoverBottomRadio = true;
            }
        } else {
            isRecoverBottomRadio = true;
        }
        if (isRecoverBottomRadio) {
            recoverHomeBottomRadio();
        }
    }


    public void initBrandViewpager() {
        if (mNewHomeHeader != null) {
            mNewHomeHeader.initBrandSale();
        }
    }

    public void initBanner() {
        if (mNewHomeHeader != null) {
            mNewHomeHeader.initBanner();
        }
    }

    /**
     * Same six-character rule as the bottom bar; null or any other length resets the header
     * background.
     */
    public void initHomeBgColor(String color) {
        if (color != null) {
            if (color.length() == 6) {
                mNewHomeHeader.setAllViewsBgColor(color);
            } else {
                mNewHomeHeader.setAllViewsBgColor((String) null);
            }
        } else {
            mNewHomeHeader.setAllViewsBgColor((String) null);
        }
    }


    /**
     * Pull-to-refresh, ignored while a load runs. It reloads without the cached header and updates
     * the adapter's source type id if the stored gender role changed.
     */
    @Override
    public void onRefresh() {
        LogUtil.debug("HomeAllFragement", "onRefresh hasHeaderData: "+hasHeaderData);
        if (!isLoading()) {
            initData(true, false);
            int oldRole = PreferencesUtils.getInteger("gender_key_old");
            int newRole = PreferencesUtils.getInteger("gender_key");
            if (newRole != oldRole) {
                mDealSwipeListAdapter.setSourceTypeId(StringUtil.isNull(Tao800Util.getUserRole()) ? "0" : Tao800Util.getUserRole());
            }
        }
    }

    /**
     * 直接开始刷新
     */
    @Override
    public void onAgainRefresh() {
        // Unlike againLoad, this calls the base class againLoadData instead of initData, so the
        // header and count tip are not fetched again.
        LogUtil.debug("HomeAllFragement", "onAgainRefresh hasHeaderData: "+hasHeaderData);
        if (!isLoading()) {
            if (mNewHomeHeader != null) {
                mNewHomeHeader.hideAgainLoadView();
            }
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    @Override
    public void againLoad() {
        LogUtil.debug("HomeAllFragement", "againLoad hasHeaderData: "+hasHeaderData);
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            initData(true, false);
        }
    }

    @Override
    protected void loadError(String response, Throwable e, int loadAction) {
        LogUtil.debug("HomeAllFragement", "loadError hasHeaderData: "+hasHeaderData);
        mPullSwipeListView.onRefreshComplete();
        if (!hasHeaderData) {
            if (baseLayout.isCircleLoading()) {
                baseLayout.setLoadStats(2);
            } else {
                if (mNewHomeHeader.getBrandStatus() != 0) {
                    mNewHomeHeader.showAgainLoadView();
                } else {
                    baseLayout.setLoadStats(14);
                }
            }
        }
    }

    @Override
    protected void loadServerError() {
        LogUtil.debug("HomeAllFragement", "loadServerError hasHeaderData: "+hasHeaderData);
        mPullSwipeListView.onRefreshComplete();
        // Chooses state 9 when the adapter is empty and 10 when deals are already shown.
        if (!hasHeaderData) {
            if (mDealSwipeListAdapter.getCount() == 0) {
                baseLayout.setLoadStats(9);
            } else {
                baseLayout.setLoadStats(10);
            }
        }
    }

    @Override
    protected void loadTimeOut(String response, Throwable e) {
        LogUtil.debug("HomeAllFragement", "loadTimeOut hasHeaderData: "+hasHeaderData);
        mPullSwipeListView.onRefreshComplete();
        if (!hasHeaderData) {
            // Same choice as loadError without the circle-loading case: retry view for a brand
            // status other than 0, state 8 for status 0.
            if (mNewHomeHeader.getBrandStatus() != 0) {//显示再刷新按钮时
                mNewHomeHeader.showAgainLoadView();
            } else {
                baseLayout.setLoadStats(8);
            }
        }
    }

    @Override
    protected void loadNoNet() {
        LogUtil.debug("HomeAllFragement", "loadNoNet hasHeaderData: "+hasHeaderData);
        mPullSwipeListView.onRefreshComplete();
        if (!hasHeaderData) {
            // Chooses state 2 when the adapter is empty and 3 when deals are already shown.
            if (mDealSwipeListAdapter.getCount() == 0) {
                baseLayout.setLoadStats(2);
            } else {
                baseLayout.setLoadStats(3);
            }
        }
    }

    /**
     * Status 1 scrolls to the top only while NOT_HOME is false, and a setSelection(0) posted 250
     * ms later jumps to row 0. Status 2 shows the head refresh indicator and, 200 ms later,
     * reloads through reLoadData without the cached header. Other values do nothing.
     */
    public void onTabClick(int status) {
        switch (status) {
            case 1:
                if (mSwipeListView != null && !PreferencesUtils.getBoolean(IntentBundleFlag.NOT_HOME)) {
                    mSwipeListView.smoothScrollToPosition(0);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mSwipeListView.setSelection(0);
                        }
                    }, 250);
                }
                break;
            case 2:
                if (!isLoading()) {
                    mPullSwipeListView.setHeadRefresh(true);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            initData(false, false);
                        }
                    }, 200);
                }
                break;
        }
    }

    @Override
    public void onItemClick() {
        // A brand pager click switches the host to tab 2 and sets NOT_HOME, which blocks
        // onTabClick's scroll-to-top until a list scroll or a new onCreateView clears it.
        if ((MainActivity) getActivity() != null) {
            ((MainActivity) getActivity()).setCurrentTab(2);
            PreferencesUtils.putBoolean(IntentBundleFlag.NOT_HOME, true);
        }
    }

    /**
     * The after image serves the focused, pressed, selected and checked states. The empty state
     * set goes last because StateListDrawable uses the first entry that matches, and an empty set
     * matches any state.
     */
    private StateListDrawable generateStateListDrawable(HomeHeadV5.Icon icon) {
        String keyBefore = IconState.BEFORE.toString() + icon.icon_type + icon.icon_before;
        String keyAfter = IconState.AFTER.toString() + icon.icon_type + icon.icon_after;

        BitmapDrawable drawableBefore = new BitmapDrawable(mIconBitmaps.get(keyBefore));
        BitmapDrawable drawableAfter = new BitmapDrawable(mIconBitmaps.get(keyAfter));
        //注意：该对象就是最终添加到TextView、ImageView等View对象上的对象
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, drawableAfter);
        drawable.addState(new int[]{android.R.attr.state_pressed}, drawableAfter);
        drawable.addState(new int[]{android.R.attr.state_selected}, drawableAfter);
        drawable.addState(new int[]{android.R.attr.state_checked}, drawableAfter);
        // 空的状态数组，设置为默认效果
        drawable.addState(new int[]{}, drawableBefore);
        return drawable;
    }


    /**
     * One listener per download; it carries its IconTypeAndUrl so the bitmap is stored under the
     * right key.
     */
    class IconImageLoadingListener implements ImageLoadingListener {

        private IconTypeAndUrl icon;

        public IconImageLoadingListener(IconTypeAndUrl icon) {
            this.icon = icon;
        }

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            // A single failed download restores the default tabs.
            recoverHomeBottomRadio();
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // Must match the key in generateStateListDrawable: state name, type, then url.
            mIconBitmaps.put(icon.state.toString() + icon.type + icon.url, bitmap);
            checkLoadTabIcon(mBottom);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }


    /**
     * Pairs one icon url with its tab type and its image state.
     */
    class IconTypeAndUrl {
        int type;
        String url;
        IconState state = IconState.BEFORE;

        public IconTypeAndUrl(int type, String url, IconState state) {
            this.type = type;
            this.url = url;
            this.state = state;
        }
    }

    /**
     * The constant's name, BEFORE or AFTER, starts each bitmap key.
     */
    enum IconState {
        BEFORE,
        AFTER
    }


    /**
     * Same steps as onRefresh: no-op while loading, otherwise a fresh reload and a source type
     * update on a role change.
     */
    @Override
    public void autoRefresh() {
        if (!isLoading()) {
            initData(true, false);
            int oldRole = PreferencesUtils.getInteger("gender_key_old");
            int newRole = PreferencesUtils.getInteger("gender_key");
            if (newRole != oldRole) {
                mDealSwipeListAdapter.setSourceTypeId(StringUtil.isNull(Tao800Util.getUserRole()) ? "0" : Tao800Util.getUserRole());
            }
        }
    }

    @Override
    public void switchMode() {
        // Evaluates (mode_status == 0) != isGridMode. Stored 0 with isGridMode false gives true !=
        // false, so initMode runs; stored 0 with isGridMode true gives false, and nothing happens.
        if (PreferencesUtils.getInteger("mode_status") == 0 != isGridMode) {
            floatToolsController.initMode();
        }
    }

}
