/*
 * Base fragment for paged deal lists that can draw into a ListView, a staggered grid or a
 * RecyclerView. Loading runs through the inner PageRequest, which parses each page and drops
 * filtered ids, and the PageResponseListener, whose callbacks update shared state (allData,
 * isLastPage, lastRequestTime, mTrys), swap the loading and end-of-list footers and pass each page
 * or error to the subclass's abstract hooks. Scroll positions saved by the scroll listener are
 * turned into data positions by computeRealItemPosition and sent as exposure events, and LastSet
 * stops repeats for items that stay on screen. onCreate must run before any load call, because it
 * builds the request, the listener and the footer views that the other methods use.
 */
package com.fenlezo.zhe800.list.fragments.list;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.PullStaggeredGridView;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.models.tens.TenDealsItem;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.fragments.base.BaseContainerFragment;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.order.compoments.PullExpandableListView;
import com.fenlezo.zhe800.order.orderlist.activitys.OrderListActivity;

import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AccountCleaner;
import unnamed.DealExposeEvent;
import unnamed.DealListAdapter;
import unnamed.ExposeRecyclerAdapter;
import unnamed.ExposureQueueThread;
import unnamed.HomeAllHelper;
import unnamed.ListModeSwitcher;
import unnamed.ListRequestListener;
import unnamed.ListUtil;
import unnamed.Logger;
import unnamed.ModelParser;
import unnamed.PageListLoader;
import unnamed.PreferenceUtil;
import unnamed.CommonUtils2;
import unnamed.UserAccountUtils;

/**
 * Subclasses supply the views (mSwipeListView, mRecyclerView and the others) and the abstract data
 * and error hooks; this class decides when those hooks are called during paging.
 */
public abstract class BaseListFragment extends BaseContainerFragment {
    public LinearLayout mNoDataLayer;
    public View mStaggerFootView;
    public LinearLayout mProTipLayer;
    public static final String TAG = "BaseListFragment";
    public ListModeSwitcher switcher;
    /**
     * Starts at Long.MAX_VALUE so the 30-minute check in onResume can never pass before the first
     * page response sets a real time.
     */
    public long lastRequestTime = Long.MAX_VALUE;
    public static final int REQUEST_CODE_LOGIN = 2;
    public FloatToolsController floatToolsController;
    public HomeAllHelper homeAllHelper;
    public PullListView mPullListView;
    public ListView mSwipeListView;
    public PullStaggeredGridView mPullStaggerGridView;
    public StaggeredGridView mWaterGridView;
    public PullRefreshRecyclerView mPullRefreshRecyclerView;
    public SwipeRecyclerView mRecyclerView;
    public DealListAdapter mRecyclerAdapter;
    public View mFooterView;//底图 adapter加载的底图
    public View mWaterFooterView;//瀑布流底图
    public View mLoadAllDateView;//最后一页的封底
    public View mWaterLoadAllDateView;
    public boolean needFirstScroll;//是否首次滚动  横向统计第一个可见item的位置。（那些可见）
    public PageRequest mRequest;//页面的请求
    public PageResponseListener mResponse; //页面的响应的回调
    public Class mParserClz; //解析的类型
    public String mParserKey;
    /**
     * Count of retries after socket timeouts in a row; onError retries while it is below 3 and
     * resetTrys clears it on success or on a final failure.
     */
    public int mTrys;
    /**
     * Called by ListScrollListener only when the last row's bottom edge lines up exactly with the
     * list's bottom edge.
     */
    public ScrollToEndListener onScrollToEnd;
    public Boolean haseRecommend = false;
    public Boolean isFromMuying = false;
    public Boolean isMuyingDingZhingJieKou = false;
    public Boolean isFirstLastPageFragment = false;
    public PullExpandableListView mPullExpandableListView;
    public boolean isLastPage;//加载最后一页
    public boolean mIsAccurate = true;

    public boolean isFromFavorRecommend;//喜欢的

    public boolean isFromRefund;//标示退款页面

    public boolean isGridMode = true; //标示当前模式下 是大图还是小图 默认大图

    // 心愿单
    public boolean isNeedWishFooter = false;

    /**
     * 曝光统计所需对象
     */
    public ExposePageInfo mExposePageInfo;
    public int mFirstItem;  //页面加载的第一个可见数据的position
    public int mVisibleItemCount; //加载的第一屏可见的数据的个数
    public int mTotalItemCount; //加载的列表总item大小
    public int realFirstItem; //真正找的第一个展示的position
    public boolean isNeedShowLoadFailed = true;

    /**
     * 开始加载第一页时移除末页底图
     */
    private void removeSpecialFootView() {
        // Needs the views inflated in onCreate; mStaggerFootView and its layers are used without
        // null checks whenever mWaterGridView is set.
        if (mSwipeListView != null && mSwipeListView.getFooterViewsCount() >= 1) {
            mSwipeListView.removeFooterView(mLoadAllDateView);
        }

        if (mWaterGridView != null) {
            mStaggerFootView.setVisibility(View.GONE);
            mProTipLayer.setVisibility(View.VISIBLE);
            mNoDataLayer.setVisibility(View.GONE);
        }

    }

    /**
     * 最后一页 显示末页底图
     */
    private void addSpecailFooterView() {
        // When a subclass turns this flag off through setaddSpecailFooterView, neither the
        // ListView nor the staggered grid ever shows the end-of-list footer.
        if (!isaddSpecailFooterView) {
            return;
        }
        if (mSwipeListView != null) {
            if (mLoadAllDateView != null) {
                // The footer is removed before it is added, so repeated last-page responses leave
                // only one copy of mLoadAllDateView attached.
                if (mSwipeListView.getFooterViewsCount() >= 1) {
                    mSwipeListView.removeFooterView(mLoadAllDateView);
                }
                mSwipeListView.addFooterView(mLoadAllDateView);
            }
        }

        if (mWaterGridView != null) {
            // The layer change is posted with a 50 ms delay, so a removeSpecialFootView call that
            // lands inside that window is then overridden by this runnable.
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

    /**
     * 移除加载中的底图
     */
    private void removeAllFooyView(int currentLoadingPage) {
        // Only the ListView's loading footer and the staggered footer are handled here; the page
        // index argument is not read, and the RecyclerView footer is reset separately in
        // onPageResponse.
        if (mSwipeListView != null)
            mSwipeListView.removeFooterView(mFooterView);
        if (mWaterGridView != null) {
            mStaggerFootView.setVisibility(View.GONE);
        }
    }

    public void checkLoginStatus() {
        // Reads userStatus from the request's current BeanWraper; when it is 0 the stored account
        // is cleared and the host activity is closed.
        if (getBeanWraper().userStatus == 0) {
            AccountCleaner.clearAccount(mActivity);
            mActivity.finish();
        }
    }


    /**
     * Called once for each successful page, after the footers are updated, with the full list so
     * far, the newly loaded page and the last-page flag.
     */
    @SuppressWarnings("rawtypes")
    public abstract void handlerData(List originalList, List currentList, boolean isLast);

    public abstract void loadNoNet();


    public abstract void loadTimeOut(String check, Throwable e);

    public abstract void loadServerError();

    public abstract void loadError(String check, Throwable e, int errorCode);

    /**
     * Does nothing by default; onResume calls it when more than 30 minutes have passed since the
     * last page response.
     */
    public void autoRefresh() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request and its response listener are created here and linked together, so every
        // load method and callback that uses mRequest or mResponse depends on onCreate having run.
        mRequest = new PageRequest();
        mRequest.setIsFromMuying(isFromMuying);
        mResponse = new PageResponseListener();
        mRequest.setPageResponseListener(mResponse);

        // isNeedWishFooter, isFromRefund and isFromFavorRecommend are read only at this point, so
        // a subclass has to set them before onCreate for the matching end footer to be inflated.
        if (!isNeedWishFooter) {
            if (isFromRefund) {
                //退款使用单独的footer
                mLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_order_footer,
                        null);
            } else if (isFromFavorRecommend) {
                //喜欢推荐页
                mLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.layer_favor_suggest_end,
                        null);
            } else {
                mLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer,
                        null);
            }
            mWaterLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer,
                    null);
        } else {
            mLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer_wish,
                    null);
            mWaterLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer_wish,
                    null);


            // Both wish footers start a login with REQUEST_CODE_LOGIN for guests; for logged-in
            // users they call goToWish.
            mLoadAllDateView.findViewById(R.id.footer_wish_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tao800Application.isUserLoggedIn()) {
                        SchemeHelper.login(getActivity(), REQUEST_CODE_LOGIN);
                    } else {
                        goToWish();
                    }
                }
            });
            mWaterLoadAllDateView.findViewById(R.id.footer_wish_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tao800Application.isUserLoggedIn()) {
                        SchemeHelper.login(getActivity(), REQUEST_CODE_LOGIN);
                    } else {
                        goToWish();
                    }
                }
            });
        }
        // Separate loading-footer instances are kept for the list and the waterfall view, because
        // one View can be attached to only one parent.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.include_list_footer, null);
        mWaterFooterView = LayoutInflater.from(mActivity).inflate(R.layout.include_list_footer, null);

        // The staggered footer holds two layers, a progress tip and a no-data end, and the footer
        // helpers switch between them by visibility.
        mStaggerFootView = View.inflate(mActivity, R.layout.include_stag_list_footer, null);
        mProTipLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_pro_tip);
        mNoDataLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_no_data);

    }


    private void goToWish() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 距上次请求超过30分钟则自动刷新
        if (System.currentTimeMillis() - 1800000L > lastRequestTime) {
            autoRefresh();
        }
        // Keeps the float tools in step with the saved display mode: a stored mode_status of 0
        // means grid, and the controller is toggled only when its state differs.
        if (floatToolsController != null
                && (PreferenceUtil.getInt("mode_status") == 0) != floatToolsController.isGridMode()) {
            floatToolsController.toggleMode();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void backToTop() {
        isTop = true;
        // The smooth scroll starts at once, setSelection(0) pins the list to the top after 250 ms,
        // and isTop stays true for 2 seconds so other code can tell a programmatic jump from a
        // user scroll.
        mSwipeListView.smoothScrollToPosition(0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeListView.setSelection(0);
            }
        }, 250);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isTop = false;
            }
        }, 2000);
    }

    public List getAllData() {
        return allData;
    }

    public static interface ScrollToEndListener {
        public void onReachEnd();
    }

    /**
     * Created when the fragment is constructed, so its runnables run on the looper of the thread
     * that built the fragment.
     */
    public Handler handler = new Handler();

    public void setOnScrollToEndListener(ScrollToEndListener onScrollToEnd) {
        this.onScrollToEnd = onScrollToEnd;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPullListView != null) {
            mPullListView.setMode(1);
        }
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setMode(1);
        }
        if (mPullExpandableListView != null) {
            mPullExpandableListView.setMode(1);
        }

        // The mode switcher is set up only when isSupportedItem is true and the host is a
        // BaseContainerActivity3, which then receives the starting mode.
        if (getActivity() != null && isSupportedItem && getActivity() instanceof BaseContainerActivity3) {
            initSwitcher();
            int switchMode = initSwitchMode();

            ((BaseContainerActivity3) getActivity()).initIvSwitcher(switchMode);
        }
    }

    public int initSwitchMode() {
        if (switcher == null) {
            return -1;
        } else {
            // Returns -1 when no switcher exists; otherwise returns the mode the switcher applies
            // by default.
            return switcher.applyDefaultMode();
        }
    }

    public void initSwitcher() {
        // Built only once; it holds the mRecyclerView and mRecyclerAdapter that exist at that
        // moment, so later changes to those fields do not reach it.
        if (switcher == null) {
            switcher = new ListModeSwitcher(getActivity());
            switcher.setContainer(mRecyclerView);
            switcher.setAdapter(mRecyclerAdapter);
        }
    }

    public void onLoadNextPageEnd() {
        // RecyclerView path: until the last page, the footer shows Loading and the next page is
        // requested; after it, the footer shows either the wish footer or TheEnd.
        if (!isLastPage) {
            mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.Loading, null);
            loadNextPageData();
        } else {
            if (isNeedWishFooter) {
                mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.Wish, new WishFooterClickListener(getActivity()));
            } else {
                mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.TheEnd, null);
            }
        }
    }

    public int dealCount = 0;

    public boolean isScrollToTop = false;//滑动到顶部

    public List allData = null;

    /**
     * Loader for this fragment's pages; it reads the outer parser class and key each time a page
     * is parsed.
     */
    public class PageRequest extends PageListLoader {
        @Override
        public BeanWraper parseData(String value) {
            LogUtil.debug("BLFragment", value);
            // With no parser key the body is parsed as a plain list; with a key the list is read
            // from that key. Both paths then use the same recommendation handling.
            if (CommonUtils2.isEmptyOrNull(mParserKey)) {
                BeanWraper wraper = ModelParser.parseWrapperList(value, mParserClz);

                // While recommendations are loading for this interface, a fake Deal (IsFake =
                // true) is put at index 0 of a non-empty page as a marker; an empty page clears
                // the loading flag instead.
                if (mIsLoaddingRecomment && isMuyingDingZhingJieKou) {
                    if (wraper.allBeans.size() > 0) {
                        Deal mRecommentDeal = new Deal();
                        mRecommentDeal.IsFake = true;
                        wraper.allBeans.add(0, mRecommentDeal);
                    } else {
                        mIsLoaddingRecomment = false;
                    }
                }

                return wraper;
            } else {
                BeanWraper wraper = ModelParser.parseWrapper(value, mParserClz, mParserKey);
                if (mIsLoaddingRecomment && isMuyingDingZhingJieKou) {
                    if (wraper.allBeans.size() > 0) {
                        Deal mRecommentDeal = new Deal();
                        mRecommentDeal.IsFake = true;
                        wraper.allBeans.add(0, mRecommentDeal);
                    } else {
                        mIsLoaddingRecomment = false;
                    }
                }
                return wraper;
            }
        }

        @Override
        public void filterDeletedDeals(List list) {
            super.filterDeletedDeals(list);

            // After the base filter runs, any deal whose id is in homeAllHelper.filteredIds is
            // removed; items that are not SimpleDeal are cast to Deal to read their id.
            if (homeAllHelper != null && homeAllHelper.filteredIds != null
                    && homeAllHelper.filteredIds.size() >= 0) {
                // The loop runs backward so that removing an item does not shift the indices still
                // to be visited.
                for (int i = list.size() - 1; i >= 0; i--) {
                    String id;
                    if (list.get(i) instanceof SimpleDeal) {
                        id = ((SimpleDeal) list.get(i)).id;
                    } else {
                        id = ((Deal) list.get(i)).id;
                    }
                    if (!CommonUtils2.isEmptyOrNull(id) && homeAllHelper.filteredIds.contains(id)) {
                        list.remove(list.get(i));
                    }
                }
            }
        }
    }

    /**
     * 加载列表响应监听器
     */
    public class PageResponseListener extends ListRequestListener {
        public boolean isLastPageFlag;


        @Override
        public void onPageResponse(List originalList, List currentList, int index, boolean isLastPage, int count) {

            // Each successful response updates lastRequestTime, which moves the 30-minute
            // auto-refresh window in onResume.
            lastRequestTime = System.currentTimeMillis();
            if (floatToolsController != null) {
                floatToolsController.computePageCount(count);
            }

            if (mExposePageInfo != null) {
                mExposePageInfo.exposeVersion = mRequest.getExposeVersion();
            }
            this.isLastPageFlag = isLastPage;
            isFirstLastPageFragment = isFirstLastPage;
            BaseListFragment.this.isLastPage = isLastPage;
            BaseListFragment.this.allData = originalList;
            dealCount = count;
            removeAllFooyView(index);
            // A garbage collection is requested every 20th page index, so it runs at index 20, 40
            // and so on, but not at 0.
            if (index != 0 && index % 20 == 0) {
                System.gc();
            }
            // Exceptions from resetting the RecyclerView footer are ignored, so the data hand-off
            // below still takes place.
            if (mRecyclerView != null) {
                try {
                    mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.Normal, null);
                } catch (Exception e) {

                }
            }

            // The first response after a recommendation load sets haseRecommend and clears the
            // loading flag on both the fragment side and mRequest, so later pages are parsed
            // without the fake marker.
            if (isMuyingDingZhingJieKou && isFromMuying && mIsLoaddingRecomment) {

                haseRecommend = true;

                mIsLoaddingRecomment = false;
                mRequest.mIsLoaddingRecomment = false;

            }
            // The subclass gets the data before the end footer is added and before any exposure is
            // posted, so its adapter already holds the page when those steps run.
            handlerData(originalList, currentList, isLastPage);
            resetTrys();
            if (isLastPage && !ListUtil.isEmpty(originalList)) {
                addSpecailFooterView();
            }

            // Posted instead of called directly, so firstExpose runs after the views laid out from
            // this page.
            if (needFirstScroll) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        firstExpose();
                    }
                });
            }

            // Only when isScrollToTop is set and the first page has arrived does the ListView jump
            // back to row 0.
            if (isScrollToTop && index == 1 && mSwipeListView != null) {
                mSwipeListView.setSelection(0);
            }

        }

        @Override
        public void onError(String checkString, Throwable e, int errorCode) {
            // Example: on the first three timeouts mTrys goes 1, 2, 3 and the same page is
            // requested again; the fourth timeout, or any other error, resets the counter, clears
            // footers and calls loadError.
            if (e instanceof SocketTimeoutException && mTrys < 3) {
                mTrys++;
                againLoadData();
            } else {
                resetTrys();
                removeAllFooyView(getCurrentLoadingPage());
                loadError(checkString, e, errorCode);
            }
        }

        @Override
        public void onNoNetwork() {
            removeAllFooyView(getCurrentLoadingPage());
            loadNoNet();
        }

        @Override
        public boolean onStartRequest(int index) {
            // Page 1 removes the end footer from an earlier load; pages after it show the loading
            // footer unless the last page was already reached.
            if (index == 1) {
                removeSpecialFootView();
            }
            if (index > 1) {
                // Once the previous response marked the last page, a later page request only shows
                // the end footer and returns false; every other path returns true.
                if (isLastPageFlag) {
                    addSpecailFooterView();
                    return false;
                }
                if (mSwipeListView != null) {
                    if (mSwipeListView.getFooterViewsCount() >= 1) {
                        mSwipeListView.removeFooterView(mFooterView);
                    }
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
        public void onCacheLoad(List list) {
            preDisply(list);
        }

        @Override
        public void onServiceError(String checkString, Throwable e) {
            removeAllFooyView(getCurrentLoadingPage());
            loadServerError();
        }

        @Override
        public void onTimeout(String checkString, Throwable e) {
            removeAllFooyView(getCurrentLoadingPage());
            loadTimeOut(checkString, e);
        }

        @Override
        public void onUserLoginError(String checkString, Throwable e) {
            // In OrderListActivity the login screen opens only while isRet is true, and isRet is
            // then cleared so repeated errors do not open it again; any other host opens login
            // every time.
            if (getActivity() instanceof OrderListActivity) {
                baseLayout.setLoadStats(4);
                if (((OrderListActivity) getActivity()).isRet) {
                    SchemeHelper.login(mActivity);
                    ((OrderListActivity) getActivity()).isRet = false;
                    if (Tao800Application.isUserLoggedIn()) {
                        UserAccountUtils.logout();
                    }
                }
            } else {
                SchemeHelper.login(mActivity);
            }
        }
    }



    public boolean isShowOne = true;//只展示大图
    public boolean isTop = false;
    /**
     * The set of items exposed by the last expose call; an item that is still visible on the next
     * call produces no new event.
     */
    public Set<Object> LastSet = new HashSet<>();


    public class WishFooterClickListener implements View.OnClickListener {
        public Activity activity;

        /**
         * Building the listener also resets the RecyclerView adapter's exposure state, so
         * mRecyclerView must already have an ExposeRecyclerAdapter set.
         */
        public WishFooterClickListener(Activity activity) {
            this.activity = activity;
            ((ExposeRecyclerAdapter) mRecyclerView.getAdapter()).resetExposeState();
        }

        @Override
        public void onClick(View v) {
            if (!Tao800Application.isUserLoggedIn()) {
                SchemeHelper.login(activity, REQUEST_CODE_LOGIN);
            }
        }
    }

    /**
     * 算出当前真正展示列表个数 横向算表时，用
     */
    public int realVisibleCountItem = 0;

    /**
     * When true, the ListView calculation reads the saved mode and doubles positions in grid mode,
     * where each row shows two items; when false, rows and items are counted one to one.
     */
    public boolean needJudgeIsGridOnExpose = true;
    public boolean isSupportedItem = true;
    public boolean isaddSpecailFooterView = true;

    /**
     * 计算真实的
     */
    public void computeRealItemPosition() {
        // A ListView takes priority; the RecyclerView calculation runs only when no ListView is
        // set.
        if (mSwipeListView != null) {
            computeListRealItemPosition();
        } else if (mRecyclerView != null) {
            computeReycleRealItemPosition();
        }
    }

    private void computeListRealItemPosition() {
        if (needJudgeIsGridOnExpose) {
            isGridMode = PreferenceUtil.getInt("mode_status") == 0;
            boolean isHeader = mFirstItem < mSwipeListView.getHeaderViewsCount();
            // Example with one header and one footer, 20 rows in total, first row 3 and 5 rows
            // visible: isHeader is false, and isFooter is false because 8 is not more than 19.
            boolean isFooter = mFirstItem + mVisibleItemCount > mTotalItemCount - mSwipeListView.getFooterViewsCount();

            //realFirstItem 计算
            realFirstItem = isHeader ? 0 : (mFirstItem - mSwipeListView.getHeaderViewsCount()) * (isGridMode ? 2 : 1);
            //realVisibleCountItem 计算
            if (isHeader && !isFooter) {
                // If a header is on screen, the visible count drops the headers but adds
                // mFirstItem back. Example: 2 headers, first 0, 6 visible gives 4 rows, then 8
                // items in grid mode.
                realVisibleCountItem = mVisibleItemCount - mSwipeListView.getHeaderViewsCount() + mFirstItem;
            } else if (isFooter && !isHeader) {
                // If the footer area is visible, the count runs from mFirstItem to the last data
                // row. Example: 30 rows, 1 footer, first 25 gives 4.
                realVisibleCountItem = mTotalItemCount - mSwipeListView.getFooterViewsCount() - mFirstItem;
            } else if (isFooter && isHeader) {
                // When both header and footer are visible, the header rows and the footers are
                // removed from the visible count, and realFirstItem is subtracted as well.
                realVisibleCountItem = mVisibleItemCount - (mSwipeListView.getHeaderViewsCount() - mFirstItem) - (realFirstItem + mSwipeListView.getFooterViewsCount());
            } else {
                // Only data rows are visible; in the example above this gives 5 rows, and
                // realFirstItem is (3 - 1) * 2 = 4 in grid mode.
                realVisibleCountItem = mVisibleItemCount;
            }
            // In grid mode each row holds two items, so the 5 rows in the example become 10 items,
            // and expose later covers positions 4 to 13.
            realVisibleCountItem = isGridMode ? realVisibleCountItem * 2 : realVisibleCountItem;
        } else {

            // The same header and footer logic as above, but without grid doubling, so list rows
            // map straight onto data positions.
            boolean isHeader = mFirstItem < mSwipeListView.getHeaderViewsCount();
            boolean isFooter = mFirstItem + mVisibleItemCount > mTotalItemCount - mSwipeListView.getFooterViewsCount();

            realFirstItem = isHeader ? 0 : mFirstItem - mSwipeListView.getHeaderViewsCount();

            //realVisibleCountItem 计算
            if (isHeader && !isFooter) {
                realVisibleCountItem = mVisibleItemCount - mSwipeListView.getHeaderViewsCount() + mFirstItem;
            } else if (isFooter && !isHeader) {
                realVisibleCountItem = mTotalItemCount - mSwipeListView.getFooterViewsCount() - mFirstItem;
            } else if (isFooter && isHeader) {
                realVisibleCountItem = mVisibleItemCount - (mSwipeListView.getHeaderViewsCount() - mFirstItem) - (realFirstItem + mSwipeListView.getFooterViewsCount());
            } else {
                realVisibleCountItem = mVisibleItemCount;
            }
        }
    }

    private void computeReycleRealItemPosition() {
        // The RecyclerView version has no grid doubling: one adapter position per data item, using
        // the container's own header and footer counts.
        int headerNum = mRecyclerView.getHeaderViewCount();
        int footerNum = mRecyclerView.getFooterViewCount();
        boolean isHeader = mFirstItem < headerNum;
        boolean isFooter = mFirstItem + mVisibleItemCount > mTotalItemCount - footerNum;

        // The multiplication by 1 keeps the same form as the ListView formula; for example, with 2
        // headers and first position 5, realFirstItem is 3.
        realFirstItem = isHeader ? 0 : (mFirstItem - headerNum) * 1;
        //realVisibleCountItem 计算
        if (isHeader && !isFooter) {
            realVisibleCountItem = mVisibleItemCount - headerNum + mFirstItem;
        } else if (isFooter && !isHeader) {
            realVisibleCountItem = mTotalItemCount - footerNum - mFirstItem;
        } else if (isFooter && isHeader) {
            realVisibleCountItem = mVisibleItemCount - (headerNum - mFirstItem) - (realFirstItem + footerNum);
        } else {
            realVisibleCountItem = mVisibleItemCount;
        }
    }


    @Deprecated
    public class ListScrollListener implements AbsListView.OnScrollListener {
        public boolean isNearEnd;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            //补坑ExposePageInfo可能为空
            if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                mTotalItemCount = totalItemCount;
            }

            // Near end means fewer than 20 rows remain below the visible window; for example, 40 +
            // 10 > 70 - 20 is true.
            isNearEnd = firstVisibleItem + visibleItemCount > totalItemCount - 20;
            if (onScrollToEnd != null) {
                // Reaching the end needs both the last adapter row to be visible and its bottom to
                // line up with the list's height.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View v = view.getChildAt(view.getChildCount() - 1);
                    if (v != null && v.getBottom() == view.getHeight()) {
                        onScrollToEnd.onReachEnd();
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Paging is triggered only when scrolling stops near the end. Normally a running
            // pull-refresh blocks it, but the isFromMuying path loads anyway; no load happens
            // without mPullListView.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isNearEnd) {
                if (mPullListView != null && !mPullListView.isRefreshing()) {
                    loadNextPageData();
                } else if (mPullListView != null && isFromMuying) {
                    loadNextPageData();
                }
            }

            // State 0 is SCROLL_STATE_IDLE, so exposure is counted only after scrolling stops,
            // using the positions saved in onScroll.
            if (scrollState == 0 && mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                computeRealItemPosition();
                if (realVisibleCountItem > 0) {
                    expose(realFirstItem, realFirstItem + realVisibleCountItem - 1);
                }
            }
        }
    }

    public void firstExpose() {
        if (mExposePageInfo != null && mExposePageInfo.isNeedExpose && mSwipeListView != null) {
            // A one-pixel scroll fires the scroll callbacks, which save the first screen's
            // positions and then run exposure when the list goes idle.
            mSwipeListView.smoothScrollBy(1, 1);
        }
    }

    public String getListVision() {
        // Gives the request's exposure version only when the page info asks for it; otherwise the
        // events carry null.
        return mExposePageInfo.isNeedListVersion ? mRequest.getExposeVersion() : null;
    }

    /**
     * @param visibleStartIndex 可见起点，visibleLastIndex 可见结束
     */
    public void expose(int visibleStartIndex, int visibleLastIndex) {
        // size is only logged; the loop covers the inclusive range from visibleStartIndex to
        // visibleLastIndex.
        int size = visibleLastIndex - visibleStartIndex + 1;
        if (allData != null && visibleStartIndex >= 0 && realVisibleCountItem > 0) {
            String listVison = getListVision();
            Logger.debug("expose:" + visibleStartIndex + " " + visibleLastIndex + " " + size);
            Set<Object> tempSet = new HashSet<>();
            for (int i = visibleStartIndex; i <= visibleLastIndex; i++) {
                // Positions past the end of allData are skipped, so a range that reaches into
                // footer rows does no harm.
                if (allData.size() > i) {
                    Object o = allData.get(i);
                    if (o != null) {
                        tempSet.add(o);
                    } else {
                        continue;
                    }
                    // New events are sent only for items missing from the previous LastSet, so an
                    // item that scrolls out and back in is counted again.
                    if (!(LastSet != null && LastSet.contains(o))) {
                        // A SimpleDeal becomes a new Deal that carries only the four id fields the
                        // event needs; the original item stays in tempSet for the next comparison.
                        if (allData.get(i) instanceof SimpleDeal) {
                            o = new Deal();
                            ((Deal) o).id = ((SimpleDeal) allData.get(i)).id;
                            ((Deal) o).static_key_id = ((SimpleDeal) allData.get(i)).static_key_id;
                            ((Deal) o).item_attribute_id = ((SimpleDeal) allData.get(i)).item_attribute_id;
                            ((Deal) o).zid = ((SimpleDeal) allData.get(i)).zid;
                        }

                        if (allData.get(i) instanceof TenDealsItem) {
                            // A TenDealsItem without a deal ends the whole loop, so later
                            // positions in the range are neither sent nor added to tempSet.
                            if (((TenDealsItem) allData.get(i)).deal == null) {//如果没有，直接退出for循环。
                                break;
                            }
                            o = new Deal();
                            ((Deal) o).id = ((TenDealsItem) allData.get(i)).deal.id;
                            ((Deal) o).static_key_id = ((TenDealsItem) allData.get(i)).deal.static_key_id;
                            ((Deal) o).item_attribute_id = ((TenDealsItem) allData.get(i)).deal.item_attribute_id;
                            ((Deal) o).zid = ((TenDealsItem) allData.get(i)).deal.deal.zid;
                        }

                        DealExposeEvent event = new DealExposeEvent(listVison, mExposePageInfo.posType
                                , mExposePageInfo.posValue, mExposePageInfo.refer, ((Deal) o), i);
                        ExposureQueueThread.getInstance().enqueue(event);
                    }
                }
            }
            // The previous set is replaced, not merged, so LastSet always holds exactly what was
            // visible in the most recent range.
            LastSet = tempSet;
        }
    }

    public boolean isDataEmpty() {
        return allData == null || allData.isEmpty();
    }

    /**
     * list 第一个 是否完全显示出来
     *
     * @return
     */
    public boolean isFirstItemVisible() {
        int count = mSwipeListView.getCount();
        // An empty list counts as showing its first item; otherwise row 0 must be the first
        // visible position and its top must not be above the list's top.
        if (count == 0) {
            return true;
        } else if (mSwipeListView.getFirstVisiblePosition() == 0) {
            View lastChild = mSwipeListView.getChildAt(0);
            if (lastChild == null) {
                return false;
            }
            // first view is visable and it's top >= parent's top, then is fully visable
            return lastChild.getTop() >= mSwipeListView.getTop();
        }
        return false;
    }

    public void preDisply(List data) {
    }

    public void preDisply(String url, Class parserClz) {
        // Marks the request as a pre-display load, then starts an immediate load with the same URL
        // and parser class.
        mRequest.setPreDisply(true);
        immediateLoadData(url, parserClz);
    }

    /**
     * 重新加载
     */
    public void againLoadData() {
        mRequest.againLoad();
    }

    public boolean isLastPage() {
        // Reads the flag stored on the response listener, which onPageResponse sets together with
        // the isLastPage field.
        return mResponse.isLastPageFlag;
    }

    /**
     * 加载下一页
     */
    public void loadNextPageData() {
        mRequest.nextPage();
    }

    /**
     * 加载上一页
     */
    public void loadPrePageData() {
        mRequest.prePage();
    }

    /**
     * 重置重试次数
     */
    private void resetTrys() {
        mTrys = 0;
    }

    public void setHttpRequester(HttpRequester httpRequester) {
        mRequest.setHttpRequester(httpRequester);
    }

    public int getCurrentLoadingPage() {
        return mRequest.getCurrentLoadingPage();
    }

    public void reLoadData(String url, Class mParserClz) {
        // The parser class is stored on both the request and the fragment, because parseData reads
        // the fragment's copy; the parser key already stored is kept as it is.
        mRequest.mParserClz = mParserClz;
        this.mParserClz = mParserClz;
        mRequest.setBaseUrl(url);
        mRequest.reload();
    }

    public void reLoadData(String url, Class mParserClz, String parserKey) {
        mRequest.parserKey = parserKey;
        mRequest.mParserClz = mParserClz;
        this.mParserKey = parserKey;
        this.mParserClz = mParserClz;
        mRequest.setBaseUrl(url);
        mRequest.reload();
    }

    public void immediateLoadData(String url, Class mParserClz, String mParserKey) {
        this.mParserKey = mParserKey;
        this.mParserClz = mParserClz;
        // Same as reLoadData, but sets the immediate-load flag on the request before reloading.
        mRequest.setImmediateLoad(true);
        mRequest.setBaseUrl(url);
        mRequest.parserKey = mParserKey;
        this.mParserClz = mParserClz;
        mRequest.mParserClz = mParserClz;
        mRequest.reload();
    }

    public void reLoadData(String url, Class mParserClz, String mParserKey, boolean muyingDingZhingJieKou) {
        isMuyingDingZhingJieKou = muyingDingZhingJieKou;
        this.mParserKey = mParserKey;
        this.mParserClz = mParserClz;
        mRequest.parserKey = mParserKey;
        mRequest.mParserClz = mParserClz;
        mRequest.setBaseUrl(url);
        mRequest.setIsMuyingDingZhingJieKou(muyingDingZhingJieKou);
        mRequest.reload();
    }

    public void immediateLoadData(String url, Class mParserClz) {
        this.mParserClz = mParserClz;
        this.mRequest.mParserClz = mParserClz;
        mRequest.setImmediateLoad(true);
        mRequest.setBaseUrl(url);
        mRequest.reload();
    }

    /**
     * Also sets the recommendation interface flag on both sides before reloading; b is passed
     * straight to reload.
     */
    public void immediateLoadData(String url, Class mParserClz, String mParserKey, boolean muyingDingZhingJieKou, boolean b) {
        isMuyingDingZhingJieKou = muyingDingZhingJieKou;
        this.mParserClz = mParserClz;
        mRequest.mParserClz = mParserClz;
        this.mParserKey = mParserKey;
        mRequest.parserKey = mParserKey;
        mRequest.setImmediateLoad(true);
        mRequest.setIsMuyingDingZhingJieKou(muyingDingZhingJieKou);
        mRequest.setBaseUrl(url);
        mRequest.reload(b);
    }

    public boolean isLoading() {
        return mRequest.isLoading();
    }

    public BeanWraper getBeanWraper() {
        return mRequest.getBeanWraper();
    }

    public void setIsNeedPageCount(boolean isNeedPageCount) {
        mRequest.setIsAddCountKey(isNeedPageCount);
    }

    public void setRepeateFilter(boolean isRepeateFilter) {
        mRequest.setRepeateFilter(isRepeateFilter);
    }

    public void setCacheTime(long cacheTime) {
        mRequest.setCacheTime(cacheTime);
    }

    public void setPageCountKey(String key) {
        mRequest.setPageCountKey(key);
    }

    public void setPageIndexKey(String key) {
        mRequest.setPageIndexKey(key);
    }

    public void setLoadPageSize(int pageSize) {
        mRequest.setPageSize(pageSize);
    }

    public String getExposeVersion() {
        // Returns an empty string before onCreate has built the request.
        if (mRequest == null) {
            return "";
        } else {
            return mRequest.getExposeVersion();
        }
    }

    public boolean cancelRequest(String interfaceTag) {
        return mRequest.cancelRequest(interfaceTag);
    }

    /**
     * Turning this off stops addSpecailFooterView from attaching any end-of-list footer to the
     * ListView or the staggered grid.
     */
    public void setaddSpecailFooterView(boolean isaddSpecailFooterView) {
        this.isaddSpecailFooterView = isaddSpecailFooterView;
    }

    /** Moving the list up or down; subclasses show or hide their title bar. */
    public void onListMoveUp() {
    }

    public void onListMoveDown() {
    }

    /** Passes the swipe list's move direction to onListMoveUp / onListMoveDown. */
    public class MoveTouchListener implements com.fenlezo.zhe800.common.share.components.SwipeListView.b {
        @Override
        public void onMoveUp() {
            onListMoveUp();
        }

        @Override
        public void onMoveDown() {
            onListMoveDown();
        }
    }
}
