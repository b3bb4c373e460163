/*
 * A base list fragment that loads paged deal lists through one request loader and turns each load
 * result into footer changes and subclass callbacks. onCreate builds the loader and its listener,
 * and must run before any load call. The load, reload, retry and page methods pass the URL and
 * parser settings to that loader. The listener then sets the list footers and the staggered footer
 * layers, keeps the full list in allData, retries socket timeouts and hands data or errors to the
 * abstract methods. onResume calls autoRefresh once the last success is more than 30 minutes old,
 * and restores the saved grid or list mode.
 */
package com.fenlezo.tao800.share.activities.abstracts;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.FloatToolsController;
import com.fenlezo.tao800.share.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.scrollerGridView.PullToRefreshStaggeredGridView;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.tao800.userCenter.activities.WishListActivity;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;

import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

import unnamed.BaseRequestLoader;
import unnamed.BaseResponseListener;
import unnamed.DataWrapper;
import unnamed.ListUtil;
import unnamed.LogUtil2;
import unnamed.LoginNavigator;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.ToastUtil;
import unnamed.TrackEvent;
import unnamed.TrackManager;
import unnamed.UserSession;
import unnamed.AppConfig2;

public abstract class MuYingBaseListFragment extends BaseContainerFragment {

    private static final String TAG = "BaseListFragment";
    private static final int REQUEST_CODE_LOGIN = 2;

    /**
     * Read in onCreate and passed to the loader once, so it has to be set before onCreate. Later
     * changes reach onSuccess but not the loader.
     */
    public Boolean isFromMuying = false;
    /**
     * Set by the customized-load overloads. It decides whether parse inserts a placeholder deal
     * and whether onSuccess clears that placeholder mode.
     */
    public Boolean isMuyingDingZhingJieKou = false;

    protected PullListView mPullListView;
    protected View mLoadAllDateView;
    protected View mFooterView;

    protected StaggeredGridView mWaterGridView;
    protected View mWaterLoadAllDateView;
    protected View mStaggerFootView;
    private LinearLayout mProTipLayer;
    private LinearLayout mNoDataLayer;

    protected PullToRefreshStaggeredGridView mPullStaggerGridView;
    protected ListView mSwipeListView;

    protected DealSwipeListAdapter mDealSwipeListAdapter;
    /**
     * Created in onCreate, so every method that delegates to it throws a NullPointerException if
     * called before then.
     */
    private RequestLoader mRequest;

    private ResponseListener mResponse;

    /**
     * Kept across loads: the overloads without a key leave the last key in place, so parse goes on
     * using the key-based parser until a new key is given.
     */
    private String mParserKey;
    /**
     * Parser type used by RequestLoader.parse. Each load or reload overload overwrites it before
     * starting the request.
     */
    private int mParserType;

    protected boolean isNeedWishFooter;

    /**
     * Holds the full accumulated list from the latest onSuccess. It is null until the first
     * success, and isDataEmpty treats null as empty.
     */
    public List allData = null;
    protected int mFirstItem;
    protected int mVisibleItemCount;
    private int mTotalItemCount;
    protected FloatToolsController floatToolsController;
    protected boolean isGridMode;
    /**
     * Counts back-to-back socket-timeout retries in onError. It is reset to 0 on success and on
     * the final reported error.
     */
    private int mTrys;
    public boolean needFirstScroll;
    protected String refer;
    protected String posType;
    protected String posValue;
    protected ExposePageInfo mExposePageInfo;
    /**
     * 是否需要版本
     */
    protected boolean isNeedListVersion;
    protected View mWaterFooterView;
    /**
     * 记录过去曝光的deal
     */
    Set<Deal> sameIDCon = new HashSet<>();
    /**
     * 这次的
     */
    Set<Deal> nowList = new HashSet<>();
    /**
     * 收集一下请求时间，当请求时间大于30分钟时，就重新请求
     */
    protected long lastRequestTime = Long.MAX_VALUE;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is attached right after the loader is built, so callbacks can reach this
        // fragment from the very first load.
        mRequest = new RequestLoader();
        mRequest.setFromMuying(isFromMuying);
        mResponse = new ResponseListener();
        mRequest.setResponseListener(mResponse);
        // Two copies of each footer layout are inflated, one for the plain list and one for the
        // staggered grid, because a view can only have one parent.
        if (!isNeedWishFooter) {
            mLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer, null);
            mWaterLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer, null);
        } else {
            mLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer_wish, null);
            mWaterLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer_wish, null);

            // Without a login this opens the login screen with request code 2. With a login it
            // goes straight to the wish list.
            mLoadAllDateView.findViewById(R.id.footer_wish_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserSession.isLogin()) {
                        LoginNavigator.startForResult(getActivity(), "com.tao800.tuan800.account", "account_login", REQUEST_CODE_LOGIN);
                    } else {
                        goToWish();
                    }
                }
            });

            mWaterLoadAllDateView.findViewById(R.id.footer_wish_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserSession.isLogin()) {
                        LoginNavigator.startForResult(getActivity(), "com.tao800.tuan800.account", "account_login", REQUEST_CODE_LOGIN);
                    } else {
                        goToWish();
                    }
                }
            });
        }
        // These footers show loading progress. The ones above mark the end of the data; both kinds
        // are removed and re-added by the listener.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.include_list_footer, null);
        mWaterFooterView = LayoutInflater.from(mActivity).inflate(R.layout.include_list_footer, null);
        mStaggerFootView = View.inflate(mActivity, R.layout.include_stag_list_footer, null);
        // The staggered footer holds two layers. Showing the tip layer marks loading, and showing
        // the no-data layer marks the end of the list.
        mProTipLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_pro_tip);
        mNoDataLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_no_data);
    }


    /**
     * fragment的自动刷新，一些易变数据的刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // 1800000 ms is 30 minutes. Because lastRequestTime starts at Long.MAX_VALUE, the check
        // never passes before the first successful load. For example, a success at time T triggers
        // autoRefresh on a resume after T + 1800000.
        if (System.currentTimeMillis() - 1800000L > lastRequestTime) {
            autoRefresh();
        }
        if (floatToolsController != null) {
            isGridMode = floatToolsController.isGridMode();
            //恢复之前的布局
            if ((PreferenceUtil.getInt("mode_status") == 0) != isGridMode){
                floatToolsController.toggleViewMode();
            }
        }
        // Favorite markers can change while the fragment is paused, so the adapter redraws them on
        // every resume.
        if (mDealSwipeListAdapter != null) {
            mDealSwipeListAdapter.updateFavoiteView();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 超过半小时未请求时在onResume中调用，子类按需重写
     */
    public void autoRefresh() {
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list view is only created by subclasses, so it may still be null here; the pull
        // image comes from preferences.
        if (mPullListView != null) {
            mPullListView.setPullImage(PreferenceUtil.getString("pull_image_home"));
            mPullListView.setMode(1);
        }
    }

    protected boolean isLoading() {
        // Loading state and the last-page flag both come from the shared loader and listener, not
        // from fields of this fragment.
        return mRequest.isLoading();
    }

    protected boolean isLastPage() {
        return mResponse.lastPage;
    }

    public void setPageIndexKey(String key) {
        mRequest.setPageIndexKey(key);
    }

    public void setPageCountKey(String key) {
        mRequest.setPageCountKey(key);
    }

    public void setRepeateFilter(boolean repeateFilter) {
        mRequest.setRepeatFilter(repeateFilter);
    }

    protected void setLoadPageSize(int pageSize) {
        mRequest.setPageSize(pageSize);
    }

    protected void setHttpRequester(RequestParams requestParams) {
        mRequest.setHttpRequester(requestParams);
    }

    protected int getCurrentLoadingPage() {
        return mRequest.getCurrentPage();
    }

    /**
     * 数据请求
     *
     * @param url
     * @param parserType
     */
    protected void immediateLoadData(String url, int parserType) {
        this.mParserType = parserType;
        // Marks the load as immediate, then sets the URL and starts it. reLoadData skips the
        // immediate flag but otherwise does the same.
        mRequest.setImmediateLoad(true);
        mRequest.setUrl(url);
        mRequest.load();
    }

    /**
     * 数据请求
     *
     * @param url
     * @param parserType
     * @param parserKey
     */
    protected void immediateLoadData(String url, int parserType, String parserKey) {
        this.mParserKey = parserKey;
        this.mParserType = parserType;
        mRequest.setImmediateLoad(true);
        mRequest.setUrl(url);
        mRequest.load();
    }

    protected void immediateLoadData(String url, int parserType, String parserKey, boolean isMuyingDingZhi, boolean isFromCache) {
        // Stores the customized flag on both the fragment and the loader. It calls startLoad with
        // the cache choice instead of load.
        this.isMuyingDingZhingJieKou = isMuyingDingZhi;
        this.mParserKey = parserKey;
        this.mParserType = parserType;
        mRequest.setImmediateLoad(true);
        mRequest.setMuyingCustomized(isMuyingDingZhi);
        mRequest.setUrl(url);
        mRequest.startLoad(isFromCache);
    }

    /**
     * 预渲染
     *
     * @param url
     * @param parserType
     */
    protected void preDisply(String url, int parserType) {
        // Turns on pre-display before loading, so onPreDisplay can hand early data to
        // preDisply(List) ahead of the normal success callback.
        mRequest.setPreDisplay(true);
        immediateLoadData(url, parserType);
    }

    /**
     * 预渲染
     *
     * @param url
     * @param parserType
     */
    protected void preDisply(String url, int parserType, String parserKey) {
        mRequest.setPreDisplay(true);
        immediateLoadData(url, parserType, parserKey);
    }

    /**
     * 预渲染回调，子类按需重写
     */
    protected void preDisply(List data) {
    }

    protected void setCacheTime(long timeMillis) {
        mRequest.setCacheTime(timeMillis);
    }

    /**
     * 地址改变后再次请求数据
     *
     * @param url
     * @param parserType
     */
    protected void reLoadData(String url, int parserType) {
        this.mParserType = parserType;
        mRequest.setUrl(url);
        mRequest.load();
    }


    /**
     * 地址改变后再次请求数据
     *
     * @param url
     * @param parserType
     */
    protected void reLoadData(String url, int parserType, String parserKey) {
        this.mParserKey = parserKey;
        this.mParserType = parserType;
        mRequest.setUrl(url);
        mRequest.load();
    }

    /**
     * 地址改变后再次请求数据
     *
     * @param url
     * @param parserType
     */
    protected void reLoadData(String url, int parserType, String parserKey, boolean isMuyingDingZhi) {
        this.isMuyingDingZhingJieKou = isMuyingDingZhi;
        this.mParserKey = parserKey;
        this.mParserType = parserType;
        mRequest.setUrl(url);
        mRequest.setMuyingCustomized(isMuyingDingZhi);
        mRequest.load();
    }

    /**
     * 重新尝试请求
     */
    protected void againLoadData() {
        // Called by onError for timeout retries as well as by subclasses.
        mRequest.retry();
    }

    /**
     * 加载更多
     */
    protected void loadNextPageData() {
        mRequest.loadNextPage();
    }

    protected void loadPrePageData() {
        mRequest.loadPrePage();
    }

    /**
     * 获取当前ItemWrapper
     *
     * @return
     */
    protected DataWrapper getBeanWraper() {
        return mRequest.getBeanWrapper();
    }

    /**
     * 检查用户是否登录
     */
    protected void checkLoginStatus() {
        // A wrapper status of 0 shows a toast and closes the host activity. It needs a loaded
        // wrapper, so call it only after a response has been parsed.
        if (getBeanWraper().status == 0) {
            ToastUtil.show(mActivity);
            mActivity.finish();
        }
    }

    /**
     * 取消当前请求返回false说明没用当前请求
     * 取消请求后该请求不在回调
     *
     * @return
     */
    protected boolean cancelRequest() {
        return mRequest.cancel();
    }

    /**
     * 取消当前请求返回false说明没用当前请求
     * 取消请求后该请求不在回调
     *
     * @return
     */
    protected boolean cancelRequest(String tags) {
        return mRequest.cancelByTag(tags);
    }

    /**
     * 设置要中断的发送地址
     *
     * @param uriStr 只需要基本path
     */
    protected void setUrlForCancel(String uriStr) {
        mRequest.setCancelUrl(uriStr);
    }

    /**
     * 刷新失败
     */
    private void showRefreshFailed() {
        // Shows load state 11, then switches to state 12 two seconds later. The TimerTask is used
        // only as a Runnable on a Handler of the calling thread.
        baseLayout.setLoadStats(11);
        new Handler().postDelayed(new TimerTask() {
            @Override
            public void run() {
                baseLayout.setLoadStats(12);
            }
        }, 2 * 1000);
    }

    /**
     * 解析数据
     *
     * @param allData
     * @param thisPageData
     */
    protected abstract void handlerData(List allData, List thisPageData, boolean isLastPage);

    /**
     * 加载没网络
     */
    protected abstract void loadNoNet();

    /**
     * 加载服务器错误
     */
    protected abstract void loadServerError();

    /**
     * 加载错误
     *
     * @param message
     */
    protected abstract void loadError(String message, Throwable e, int status);

    /**
     * 加载超时错误
     *
     * @param message
     */
    protected abstract void loadTimeOut(String message, Throwable e);

    /**
     * 移出界面特殊的footerView
     */
    private void removeSpecialFootView() {
        // Only removes the end-of-data footer when the list has at least one footer. The staggered
        // footer is hidden and reset to its loading layer.
        if (mSwipeListView != null) {
            if (mSwipeListView.getFooterViewsCount() >= 1)
                mSwipeListView.removeFooterView(mLoadAllDateView);
        }
        if (mWaterGridView != null) {
            mStaggerFootView.setVisibility(View.GONE);
            mProTipLayer.setVisibility(View.VISIBLE);
            mNoDataLayer.setVisibility(View.GONE);
        }
    }

    /**
     * 移出加载中的FooterView
     */
    private void removeAllFooyView(int curPage) {
        // The curPage argument is not used. Both the list's loading footer and the staggered
        // footer are cleared whatever page failed or succeeded.
        if (mSwipeListView != null) {
            mSwipeListView.removeFooterView(mFooterView);
        }
        if (mWaterGridView != null) {
            mStaggerFootView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加已加载全部的FooterView
     */
    private void addSpecailFooterView() {

        // A local copy shadows the field, so the checks and the add all use the same list
        // reference.
        final ListView mSwipeListView = this.mSwipeListView;
        if (mLoadAllDateView != null) {
            if (mSwipeListView != null) {
                // Removing before adding keeps repeated calls from stacking duplicate end-of-data
                // footers.
                if (mSwipeListView.getFooterViewsCount() >= 1)
                    mSwipeListView.removeFooterView(mLoadAllDateView);
                mSwipeListView.addFooterView(mLoadAllDateView);
            }
        }
        if (mWaterGridView != null) {
            // The staggered footer is switched to its no-data layer after a 50 ms delay, not on
            // this call.
            mStaggerFootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mStaggerFootView.setVisibility(View.VISIBLE);
                    mProTipLayer.setVisibility(View.GONE);
                    mNoDataLayer.setVisibility(View.VISIBLE);
                }
            }, 50);
        }
    }

    protected void onListMoveUp() {
    }

    protected void onListMoveDown() {
    }

    class ResponseListener extends BaseResponseListener {
        public boolean lastPage;

        @Override
        public boolean onLoadPage(int curPage) {
            // Page 1 clears the end-of-data footer so that a refreshed list starts without it.
            if (curPage == 1) {
                removeSpecialFootView();
            }
            if (curPage > 1) {
                // On a later page with lastPage set and isJieKouPiPei clear, the end-of-data
                // footer is shown and false is returned. No loading footer is added in that case.
                if (lastPage && !isJieKouPiPei) {
                    addSpecailFooterView();
                    return false;
                }
                // Otherwise the loading footer is re-added once, and the staggered footer shows
                // its loading layer, before true is returned.
                if (mSwipeListView != null) {
                    if (mSwipeListView.getFooterViewsCount() >= 1)
                        mSwipeListView.removeFooterView(mFooterView);
                    mSwipeListView.addFooterView(mFooterView);
                }
                if (mWaterGridView != null) {
                    mStaggerFootView.setVisibility(View.VISIBLE);
                    mProTipLayer.setVisibility(View.VISIBLE);
                    mNoDataLayer.setVisibility(View.GONE);
                }
            }
            return true;
        }


        @Override
        public void onSuccess(List allData, List thisPageData, int curPage, boolean
                haveNextPage, int totaleCount) {
            // Records the time of this success for the 30-minute check in onResume.
            lastRequestTime = System.currentTimeMillis();
            if (floatToolsController != null) {
                floatToolsController.calculatePageCount(totaleCount);
            }
            if (mExposePageInfo != null) {
                mExposePageInfo.exposeVersion = mRequest.getListVersion();
            }
            // Stores haveNextPage in lastPage, which onLoadPage and isLastPage then read for the
            // next page.
            lastPage = haveNextPage;
            MuYingBaseListFragment.this.allData = allData;
            removeAllFooyView(curPage);
            // An empty first page shows the refresh-failed state. handlerData is still called with
            // the empty list.
            if (curPage == 1 && ListUtil.isEmpty(allData)) {
                showRefreshFailed();
            }

            // Once a customized response arrives while all three flags are set, both placeholder
            // flags are cleared, so later pages get no placeholder deal.
            if (isMuyingDingZhingJieKou && isFromMuying && isJieKouPiPei) {
                isJieKouPiPei = false;
                mRequest.addFakeDeal = false;
            }

            handlerData(allData, thisPageData, haveNextPage);
            resetTrys();
            // The end-of-data footer is added when haveNextPage is true and the list is not empty.
            if (haveNextPage) {
                if (!ListUtil.isEmpty(allData)) {
                    addSpecailFooterView();
                }
            }
            if (needFirstScroll) {
                // Posting lets firstExpose run after this callback and handlerData have returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        firstExpose();
                    }
                });
            }
        }

        @Override
        public void onPreDisplay(List data) {
            preDisply(data);
        }

        @Override
        public void onTimeout(String message, Throwable e) {
            removeAllFooyView(getCurrentLoadingPage());
            loadTimeOut(message, e);
        }

        @Override
        public void onError(String message, Throwable e, int status) {
            // Socket timeouts are retried silently up to 3 times. For example, with mTrys at 3, a
            // fourth timeout resets the counter, clears the footers and calls loadError.
            if (e instanceof SocketTimeoutException && mTrys < 3) {
                mTrys++;
                againLoadData();
            } else {
                resetTrys();
                removeAllFooyView(getCurrentLoadingPage());
                loadError(message, e, status);
            }
        }

        @Override
        public void onServerError(String message, Throwable e) {
            removeAllFooyView(getCurrentLoadingPage());
            loadServerError();
        }

        @Override
        public void onNeedLogin(String message, Throwable e) {
            // 跳转至登录界面
            LoginNavigator.start(mActivity, "com.tao800.tuan800.account", "account_login");
        }

        @Override
        public void onNoNetwork() {
            removeAllFooyView(getCurrentLoadingPage());
            loadNoNet();
        }

    }

    private void resetTrys() {
        mTrys = 0;
    }

    class RequestLoader extends BaseRequestLoader {

        @Override
        protected DataWrapper parse(String json) {
            DataWrapper wrapper;
            // An empty parser key, as judged by ToastUtil.isEmpty, selects the plain parser;
            // otherwise the key-based one.
            if (ToastUtil.isEmpty(mParserKey))
                wrapper = AppConfig2.parse(json, mParserType);
            else
                wrapper = AppConfig2.parseByKey(json, mParserType, mParserKey);
            // While placeholder mode is on, a non-empty page gets a fake Deal at index 0. An empty
            // page turns the mode off instead, so no placeholder is added to an empty list.
            if (addFakeDeal && isMuyingDingZhingJieKou) {
                //第一次进来，加一个空的
                if (wrapper.items.size() > 0) {
                    Deal deal = new Deal();
                    deal.IsFake = true;
                    wrapper.items.add(0, deal);
                } else {
                    addFakeDeal = false;
                }
            }
            return wrapper;
        }

    }

    /**
     * 开始曝光的位置，真实页位置，页面有几个并存
     */
    private int realFirstItem = 0;
    private int realVisibleCountItem = 0;

    /**
     * 计算出真实的位置后，分别曝光在页面，首次曝光.
     * realFirstItem：开始位置
     * realVisibleCountItem：当前有效个数
     * allData：传递的数据
     */
    private void expose(final int realFirstItem, final int realVisibleCountItem) {
        if (allData == null || realFirstItem < 0) {
            return;
        }
        String version = null;
        if (mExposePageInfo.isNeedListVersion) {
            version = mRequest.getListVersion();
        }
        LogUtil2.debug("expose:" + realFirstItem + " " + realVisibleCountItem + " " + (realVisibleCountItem - realFirstItem + 1));
        nowList.clear();
        for (int i = realFirstItem; i <= realVisibleCountItem; i++) {
            if (allData.size() > i) {
                Deal deal = (Deal) allData.get(i);
                if (deal != null) {
                    nowList.add(deal);
                    if (sameIDCon != null) {
                        if (!sameIDCon.contains(deal)) {
                            //以前的和现在的不相同
                            TrackEvent trackEvent = new TrackEvent(version, mExposePageInfo.posType, mExposePageInfo.posValue, mExposePageInfo.refer, (Deal) allData.get(i), i);
                            LogUtil2.debug(trackEvent.toString());
                            TrackManager.getInstance().track(trackEvent);
                        }
                    } else {
                        //真的曝光了
                        TrackEvent trackEvent = new TrackEvent(version, mExposePageInfo.posType, mExposePageInfo.posValue, mExposePageInfo.refer, (Deal) allData.get(i), i);
                        LogUtil2.debug(trackEvent.toString());
                        TrackManager.getInstance().track(trackEvent);
                    }
                }
            }
        }
        sameIDCon.clear();
        sameIDCon.addAll(nowList);
    }

    private void computeRealItemPosition() {
        //首先判断是否有头部和尾部，并分别计算。
        boolean staggerStart = mFirstItem < mSwipeListView.getHeaderViewsCount();
        boolean staggerEnd = mFirstItem + mVisibleItemCount > mTotalItemCount - mSwipeListView.getFooterViewsCount();
        realFirstItem = staggerStart ? 0 : (mFirstItem - mSwipeListView.getHeaderViewsCount()) * (isGridMode ? 2 : 1);
        if (staggerStart) {
            if (staggerEnd) {
                realVisibleCountItem = mVisibleItemCount - (mSwipeListView.getHeaderViewsCount() - mFirstItem) - (realFirstItem + mSwipeListView.getFooterViewsCount());
            } else {
                realVisibleCountItem = mVisibleItemCount - mSwipeListView.getHeaderViewsCount() + mFirstItem;
            }
        } else if (staggerEnd) {
            realVisibleCountItem = mTotalItemCount - mFirstItem - mSwipeListView.getFooterViewsCount();
        } else {
            realVisibleCountItem = mVisibleItemCount;
        }
        if (isGridMode) {
            realVisibleCountItem = realVisibleCountItem * 2;
        }
    }

    public void firstExpose() {
        //需不需要曝光
        if (mExposePageInfo != null && mExposePageInfo.isNeedExpose && mSwipeListView != null) {
            mSwipeListView.smoothScrollBy(1, 1);
        }
    }

    /**
     * 数据是否为空
     */
    public boolean isDataEmpty() {
        // True both before the first success, when allData is null, and after an empty result.
        return allData == null || allData.isEmpty();
    }

    private void goToWish() {
        WishListActivity.start(getActivity());
    }


    public boolean isFirstItemVisible() {
        // An empty list counts as showing its first item.
        if (mSwipeListView.getCount() == 0) {
            return true;
        } else if (mSwipeListView.getFirstVisiblePosition() == 0) {
            // With position 0 first, the first child is visible when its top is at or below the
            // list's top. If there is no child, this falls through to false.
            final View firstVisibleChild = mSwipeListView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= mSwipeListView.getTop();
            }
        }
        return false;
    }

}
