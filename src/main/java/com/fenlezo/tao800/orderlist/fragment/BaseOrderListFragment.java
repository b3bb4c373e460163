/*
 * Drives a paged order list inside an expandable list view. A PageRequest fetches and parses each
 * page, and a ResponseListener turns each result into footer changes and calls to the abstract
 * hooks that subclasses implement. The fragment shares the loaded data (allData), the last-page
 * flag and the retry counter with these inner classes. It also reports which deals were on screen:
 * an idle-scroll pass maps the visible range past any headers and footers, then hands each newly
 * visible deal to ExposeManager. Subclasses must assign the list views and then call
 * immediateLoadData or reLoadData, and only after onCreate has built mRequest.
 */
package com.fenlezo.tao800.orderlist.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.orderlist.activitys.OrderListActivity;
import com.fenlezo.tao800.orderlist.activitys.OrderSearchActivity;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.fragments.base.BaseContainerFragment;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.order.compoments.PullExpandableListView;

import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BaseResponseListener;
import unnamed.BasePageRequest;
import unnamed.LoginState;
import unnamed.StatHelper;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeItem;
import unnamed.ExposeManager;
import unnamed.LoginRedirector;
import unnamed.BehaviorLogger;
import unnamed.ListUtil;
import unnamed.UrlOpener;
import unnamed.DebugLog;
import unnamed.BeanWrapper;

/**
 * Subclasses supply the result hooks and handlerData, and assign mSwipeListView and
 * mPullExpandableListView so that the footer, scroll and exposure code has a list to work on.
 */
public abstract class BaseOrderListFragment extends BaseContainerFragment {
    public PageRequest mRequest;
    private ResponseListener mResponse;
    /**
     * Set together with the listener's own lastPage in onPageResponse. onLoadNextPageEnd reads
     * this field, while isLastPage() reads the listener's copy.
     */
    public boolean isLastPage;
    /**
     * 第一个可见的ITEM的位置
     */
    protected int mFirstItem;
    /**
     * 当前可见的ITEM的数量
     */
    protected int mVisibleItemCount;
    /**
     * 总的ITEM的数量
     */
    protected int mTotalItemCount;
    /**
     * 加载更多View
     */
    protected View mFooterView;
    /**
     * 全部加载View
     */
    protected View mLoadAllDateView;
    /**
     * 曝光页面信息
     */
    protected ExposePageInfo mExposePageInfo;
    /**
     * 自定义的ListView
     */
    protected PullExpandableListView mPullExpandableListView;
    protected ExpandableListView mSwipeListView;
    /**
     * 最近一次数据返回的时间戳
     */
    protected long lastRequestTime = Long.MAX_VALUE;
    /**
     * 数据解析类
     */
    private Class mParserClz;
    /**
     * 数据解析KEY
     */
    private String mParserKey;
    /**
     * 去除Header后第一个可见ITEM的位置
     */
    protected int realFirstItem = 0;
    /**
     * 去除Header和Footer后可见ITEM的数量
     */
    protected int realVisibleCountItem = 0;
    /**
     * 加载失败时是否需要显示
     */
    protected boolean isNeedShowLoadFailed = false;
    /**
     * 已加载的所有数据
     */
    protected List allData = null;

    /**
     * Overwritten with the count passed in each page response, not added up across pages.
     */
    protected int dealCount = 0;

    /**
     * 数据出来之后是否要需要将ListView滚动到顶端
     */
    protected boolean isScrollToTop = false;
    /**
     * 上次已曝光的商品
     **/
    Set<Deal> sameIDCon = new HashSet<Deal>();
    /**
     * 当前展示的商品
     **/
    Set<Deal> nowList = new HashSet<Deal>();

    /**
     * When true, every page response posts a call to firstExpose, so the rows already on screen
     * get reported without the user scrolling.
     */
    public boolean needFirstScroll;
    /**
     * Read only once, in onCreate, to choose the end-of-list footer layout. A subclass must set it
     * before calling super.onCreate; changing it later has no effect.
     */
    protected boolean isNeedWishFooter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request and its listener are created and linked here. Every data method dereferences
        // mRequest, so none may be called before onCreate.
        mRequest = new PageRequest();
        mResponse = new ResponseListener();
        mRequest.setPageResponseListener(mResponse);
        if (!isNeedWishFooter) {
            // The plain end-of-list footer is used when no help link is wanted.
            mLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_order_footer, null);
        } else {
            mLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_more_footer, null);
            TextView tv_order_help = (TextView) mLoadAllDateView.findViewById(R.id.tv_order_help);
            // The help URL is read once, when the footer is built; later clicks open that stored
            // value.
            user_order_help_url = BehaviorLogger.getString("user_order_help_url");
            // The span runs from index 10 to 14 of this 14-character text, which is the last four
            // characters 点击这里, so only that phrase can be tapped. Editing the text means moving
            // these bounds too.
            SpannableString spannableString = new SpannableString("还有没找到的订单，请点击这里");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#E60044"));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    Log.d("", "onTextClick........");
                            /*
                             * 打开订单帮助页面
                             */
                    UrlOpener.open((Context) getActivity(), user_order_help_url);
                }
            }, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The transparent highlight removes the pressed background. LinkMovementMethod is what
            // lets the ClickableSpan receive taps at all.
            tv_order_help.setHighlightColor(Color.TRANSPARENT);
            tv_order_help.setText(spannableString);
            tv_order_help.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // mFooterView is the loading footer shown while a later page is in flight, unlike
        // mLoadAllDateView, which marks the end of the list.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.include_list_footer, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPullExpandableListView != null) {
            // The mode is set only if the subclass has already assigned the pull list view by this
            // point in the lifecycle.
            mPullExpandableListView.setMode(1);
        }
    }

    protected boolean isLoading() {
        return mRequest.isLoading();
    }

    protected boolean isLastPage() {
        return mResponse.lastPage;
    }

    /**
     * 设置分页页码 的Key
     */
    public void setPageIndexKey(String pageIndexKey) {
        mRequest.setPageIndexKey(pageIndexKey);
    }

    /**
     * 设置分页页面数量的Key
     */
    public void setPageCountKey(String pageCountKey) {
        mRequest.setPageCountKey(pageCountKey);
    }


    /**
     * 是否过滤重复ITEM
     */
    public void setRepeateFilter(boolean isRepeateFilter) {
        mRequest.setRepeateFilter(isRepeateFilter);
    }


    /**
     * 设置分页大小
     */
    protected void setLoadPageSize(int loadPageSize) {
        mRequest.setPageSize(loadPageSize);
    }

    /**
     * 设置HttpRequester
     */
    protected void setHttpRequester(HttpRequester httpRequester) {
        mRequest.setHttpRequester(httpRequester);
    }

    /**
     * 返回当前正在加载页面的页码
     */
    protected int getCurrentLoadingPage() {
        return mRequest.getCurrentLoadingPage();
    }

    protected String getExposeVersion() {
        // The null check lets exposure code call this before onCreate, in which case it returns an
        // empty string.
        return mRequest == null ? "" : mRequest.getExposeVersion();
    }

    /**
     * 配置数据加载Model并立即加载
     */
    protected void immediateLoadData(String mDataUrl, Class mParserClz, String parserKey) {
        // The key and class are stored both on the fragment, where PageRequest.parseData reads
        // them, and on the request itself.
        mParserKey = parserKey;
        this.mParserClz = mParserClz;
        // Unlike reLoadData, this also turns on immediate loading before it reloads.
        mRequest.setImmediateLoad(true);
        mRequest.setBaseUrl(mDataUrl);
        mRequest.parserKey = parserKey;
        mRequest.mParserClz = mParserClz;
        mRequest.reload();
    }

    protected void setCacheTime(long timeMillis) {
        mRequest.setCacheTime(timeMillis);
    }

    /**
     * 刷新或者重新加载当时数据
     */
    protected void reLoadData(String mDataUrl, Class mParserClz, String parserKey) {
        // Swaps in a new URL and parser and reloads, without changing the immediate-load flag.
        mRequest.parserKey = parserKey;
        mRequest.mParserClz = mParserClz;
        this.mParserKey = parserKey;
        this.mParserClz = mParserClz;
        mRequest.setBaseUrl(mDataUrl);
        mRequest.reload();
    }

    /**
     * 重新加载数据
     */
    protected void againLoadData() {
        mRequest.againLoad();
    }

    /**
     * 加载下一页数据
     */
    protected void loadNextPageData() {
        mRequest.nextPage();
    }

    /**
     * 加载前一页数据
     */
    protected void loadPrePageData() {
        mRequest.prePage();
    }

    /**
     * 获得最新加载的数据
     */
    protected BeanWrapper getBeanWraper() {
        return mRequest.getBeanWraper();
    }

    /**
     * 检查是否登录
     */
    protected void checkLoginStatus() {
        // A status of 0 on the latest data is treated as logged out. The user is sent to login and
        // the host activity is finished, so the empty list is not left on screen.
        if (getBeanWraper().status == 0) {
            LoginRedirector.redirect(mActivity);
            mActivity.finish();
        }
    }

    /**
     * 取消指定url的请求
     */
    protected boolean cancelRequest(String url) {
        return mRequest.cancelRequest(url);
    }

    /**
     * 数据第一次缓存回来时，先用缓存显示
     */
    protected void preDisply(List deals) {
    }

    /**
     * Result hooks called by ResponseListener after the loading footer is gone. loadError runs for
     * errors other than socket timeouts, and for timeouts once the retries are used up.
     */
    protected abstract void loadError(String msg, Throwable throwable, int status);

    protected abstract void loadServerError(String msg);

    protected abstract void loadTimeOut(String url, Throwable throwable);

    protected abstract void loadNoNet();

    protected abstract void loadLoginError();

    /**
     * 处理加载到的数据
     */
    protected abstract void handlerData(List allDeals, List newDeals, boolean lastPage);


    /**
     * 移除加载全部数据View
     */
    private void removeSpecialFootView() {
        // Does nothing unless the list has at least one footer.
        if (mSwipeListView != null && mSwipeListView.getFooterViewsCount() >= 1) {
            mSwipeListView.removeFooterView(mLoadAllDateView);
        }
    }

    /**
     * pageId is not used. Each request path that ends, whether by success, timeout, error or no
     * network, calls this to take the loading footer away.
     */
    private void removeAllFooyView(int pageId) {
        if (mSwipeListView != null) {
            mSwipeListView.removeFooterView(mFooterView);
        }
    }


    /**
     * 添加加载全部数据
     */
    private void addSpecailFooterView() {
        ExpandableListView listView = mSwipeListView;
        if (mLoadAllDateView != null && listView != null) {
            // The footer is removed before it is added, so repeated calls leave a single copy.
            if (listView.getFooterViewsCount() >= 1) {
                listView.removeFooterView(mLoadAllDateView);
            }
            listView.addFooterView(mLoadAllDateView);
        }
    }

    /**
     * 响应监听
     */
    class ResponseListener extends BaseResponseListener {

        /**
         * Remembered from the last response, and decides what onStartRequest does for the next
         * page.
         */
        public boolean lastPage;

        @Override
        public boolean onStartRequest(int page) {
            boolean shouldRequest = true;
            // Page 1 is a fresh load, so any end-of-list footer from an earlier pass is removed.
            if (page == 1) {
                removeSpecialFootView();
            }
            if (page > 1) {
                // For example, once page 3 arrived with lastPage true, asking for page 4 only
                // shows the end footer, and shouldRequest becomes false.
                if (lastPage) {
                    addSpecailFooterView();
                    shouldRequest = false;
                } else {
                    if (mSwipeListView != null) {
                        // The footer is removed first so it is never added twice.
                        if (mSwipeListView.getFooterViewsCount() >= 1) {
                            mSwipeListView.removeFooterView(mFooterView);
                        }
                        mSwipeListView.addFooterView(mFooterView);
                    }
                }
            }
            return shouldRequest;
        }

        @Override
        public void onPageResponse(List dataset, List newDeals, int pageId, boolean lastPage, int count) {
            // Holds the time of the latest response; it stays at Long.MAX_VALUE until the first
            // one arrives.
            lastRequestTime = System.currentTimeMillis();
            if (mExposePageInfo != null) {
                mExposePageInfo.exposeVersion = mRequest.getExposeVersion();
            }
            this.lastPage = lastPage;
            isLastPage = lastPage;
            allData = dataset;
            dealCount = count;
            removeAllFooyView(pageId);
            // An explicit GC runs on pages 20, 40 and so on; page 0 is left out.
            if (pageId != 0 && pageId % 20 == 0) {
                System.gc();
            }
            // handlerData runs after the loading footer is removed and before the end footer is
            // added, so a subclass updates its adapter while no footer is attached.
            handlerData(dataset, newDeals, lastPage);
            // A successful page resets the timeout retry counter, so each page gets its own three
            // retries.
            resetTrys();
            // The end footer appears only on a last page that has data, so an empty result shows
            // no all-loaded message.
            if (lastPage && !ListUtil.isEmpty(dataset)) {
                addSpecailFooterView();
            }
            if (needFirstScroll) {
                // Posting defers the nudge until this callback returns, which gives the adapter
                // change a chance to lay out first.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        firstExpose();
                    }
                });
            }
            // The list jumps to the top only for page 1, and only when isScrollToTop is set.
            if (isScrollToTop && pageId == 1 && mSwipeListView != null) {
                mSwipeListView.setSelection(0);
            }
        }

        @Override
        public void onCacheLoad(List datas) {
            // Cached data goes to preDisply, which does nothing unless a subclass overrides it.
            preDisply(datas);
        }

        @Override
        public void onTimeout(String url, Throwable throwable) {
            removeAllFooyView(getCurrentLoadingPage());
            loadTimeOut(url, throwable);
        }


        @Override
        public void onError(String msg, Throwable throwable, int status) {
            // Socket timeouts are retried three times: with mTrys at 0, 1 and 2 the code reloads,
            // and a fourth timeout, with mTrys at 3, resets the counter and reports loadError.
            // Other errors are reported at once.
            if (throwable instanceof SocketTimeoutException && mTrys < 3) {
                mTrys++;
                againLoadData();
            } else {
                resetTrys();
                removeAllFooyView(getCurrentLoadingPage());
                loadError(msg, throwable, status);
            }
        }


        @Override
        public void onServiceError(String msg, Throwable throwable) {
            removeAllFooyView(getCurrentLoadingPage());
            loadServerError(msg);
        }

        @Override
        public void onUserLoginError(String msg, Throwable throwable) {
            // For the order list, login opens only while shouldRefresh is true; the flag is then
            // cleared, so later login errors just call loadLoginError.
            baseLayout.setLoadStats(4);
            if (getActivity() instanceof OrderListActivity) {

                if (((OrderListActivity) getActivity()).shouldRefresh) {
                    SchemeHelper.login(mActivity);
                    LoginRedirector.redirect(null);
                    ((OrderListActivity) getActivity()).shouldRefresh = false;
                }
                loadLoginError();
            } else if (getActivity() instanceof OrderSearchActivity) {
                // The search screen opens login on every login error and never calls
                // loadLoginError.
                SchemeHelper.login(mActivity);
                LoginRedirector.redirect(null);
            }
        }

        @Override
        public void onNoNetwork() {
            removeAllFooyView(getCurrentLoadingPage());
            loadNoNet();
        }
    }


    /**
     * 重试次数
     */
    private int mTrys;

    /**
     * Called after each success and after any error that is reported, so a later timeout starts
     * counting again from zero.
     */
    private void resetTrys() {
        mTrys = 0;
    }

    /**
     * 分页数据请求
     */
    class PageRequest extends BasePageRequest {

        /**
         * Parses with the class and key stored on the fragment. When the key is empty, the
         * overload without a key is used.
         */
        @Override
        protected BeanWrapper parseData(String content) {
            LogUtil.debug("BLFragment", content);
            BeanWrapper beanWraper = null;
            if (StatHelper.isEmpty(mParserKey)) {
                beanWraper = LoginState.parse(content, mParserClz);
            } else {
                beanWraper = LoginState.parse(content, mParserClz, mParserKey);
            }
            // While the recommend flag is on, a Deal marked IsFake is put at index 0 of each
            // non-empty page. An empty page turns the flag off instead.
            if (mIsLoaddingRecomment) {
                if (beanWraper.dataList.size() > 0) {
                    Deal fakeDeal = new Deal();
                    fakeDeal.IsFake = true;
                    beanWraper.dataList.add(0, fakeDeal);
                } else {
                    mIsLoaddingRecomment = false;
                }
            }
            return beanWraper;
        }

        @Override
        protected void filterDeletedDeals(List data) {
            super.filterDeletedDeals(data);
        }

    }


    /**
     * Reports the deals at data positions firstPostion through endPosition, both inclusive.
     * Callers check mExposePageInfo before calling, because it is dereferenced here without a
     * check.
     */
    private void expose(int firstPostion, final int endPosition) {


        if (allData == null || firstPostion < 0) {
            return;
        }
        String version = null;
        if (mExposePageInfo.isNeedListVersion) {
            version = mRequest.getExposeVersion();
        }
        DebugLog.log("expose:" + firstPostion + " " + endPosition + " " + (endPosition - firstPostion + 1));
        nowList.clear();
        // Positions past the end of allData are skipped, so a range that reaches into the footer
        // is harmless.
        for (int i = firstPostion; i <= endPosition; i++) {
            if (allData.size() > i) {
                Deal deal = (Deal) allData.get(i);
                if (deal != null) {
                    nowList.add(deal);
                    // A deal contained in the previous pass's set is not reported again. That set
                    // is replaced after every pass, so a deal that scrolls away and later comes
                    // back is reported again.
                    if (sameIDCon != null && sameIDCon.contains(deal)) {
                        continue;
                    }
                    ExposeItem exposeItem = new ExposeItem(version, mExposePageInfo.posType, mExposePageInfo.posValue, mExposePageInfo.refer, (Deal) allData.get(i), i);
                    DebugLog.log(exposeItem.toString());
                    ExposeManager.getInstance().add(exposeItem);
                }
            }
        }
        // The set is replaced, not added to, so it only ever holds the current screen.
        sameIDCon.clear();
        sameIDCon.addAll(nowList);
    }

    public void firstExpose() {
        // A one-pixel smooth scroll makes the list fire its scroll callbacks, which lets the
        // idle-state exposure pass report the first screen.
        if (mExposePageInfo != null && mExposePageInfo.isNeedExpose && mSwipeListView != null) {
            mSwipeListView.smoothScrollBy(1, 1);
        }
    }

    /**
     * 判断列表是否为空
     *
     */
    public boolean isDataEmpty() {
        // A list that has not loaded yet counts as empty, the same as one that loaded nothing.
        return allData == null || allData.isEmpty();
    }

    public boolean isFirstItemVisible() {
        // An empty list counts as showing its first item. Otherwise position 0 must be the first
        // visible row, and its top must not sit above the list's top.
        final int mCount = mSwipeListView.getCount();
        if (mCount == 0) {
            return true;
        } else if (mSwipeListView.getFirstVisiblePosition() == 0) {
            final View firstVisibleChild = mSwipeListView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= mSwipeListView.getTop();
            }
        }
        return false;
    }

    /**
     * True from the start of backToTop until 2 seconds later.
     */
    boolean isTop = false;
    private Handler handler = new Handler();

    protected void backToTop() {
        isTop = true;
        // The smooth scroll gives the animation, and the setSelection 250 ms later makes sure the
        // list ends exactly at position 0.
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


    /**
     * 未到最后一页时加载下一页
     */
    public void onLoadNextPageEnd() {
        // Guarded by the isLastPage field, which is set in onPageResponse.
        if (!isLastPage) {
            loadNextPageData();
        }
    }

    @Deprecated
    public class ExposeScrollListener implements AbsListView.OnScrollListener {

        /**
         * Updated on every onScroll, and read when scrolling settles.
         */
        private boolean nearEnd;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                mTotalItemCount = totalItemCount;
            }


            // For example, with the first visible row at 40, 8 rows visible and 60 in total, 48 >
            // 40, so the list counts as near the end.
            if (firstVisibleItem + visibleItemCount > totalItemCount - 20) {
                nearEnd = true;
            } else {
                nearEnd = false;
            }

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //滚动定位加载更多
            if (scrollState == 0) {
                // More data is loaded only when scrolling has come to rest near the end and the
                // pull list view allows it.
                if (nearEnd) {
                    if (mPullExpandableListView != null && mPullExpandableListView.canLoadMore()) {
                        loadNextPageData();
                    }

                }
            }
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                        // Header and footer rows are taken out of the raw positions first. The end
                        // index passed on is inclusive, so 5 visible rows from 2 cover positions 2
                        // to 6.
                        computeRealItemPosition();
                        if (realVisibleCountItem > 0) {
                            expose(realFirstItem, realFirstItem + realVisibleCountItem - 1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Turns the raw adapter positions saved by onScroll into data positions that skip header and
     * footer rows. It writes realFirstItem and realVisibleCountItem, and leaves them unchanged
     * when no list view is set.
     */
    protected void computeRealItemPosition() {
        if (mSwipeListView != null) {
            boolean isFisrtWithHeader = mFirstItem < mSwipeListView.getHeaderViewsCount();
            boolean isEndWithFooter = mFirstItem + mVisibleItemCount > mTotalItemCount - mSwipeListView.getFooterViewsCount();
            realFirstItem = isFisrtWithHeader ? 0 : (mFirstItem - mSwipeListView.getHeaderViewsCount()) * 1;
            // Example: with 1 header, 1 footer, first row 0, 6 visible and 30 in total, the header
            // is on screen and the footer is not, so the first data position is 0 and (6-1)+0 = 5
            // data rows are visible.
            if (isFisrtWithHeader && !isEndWithFooter) {
                realVisibleCountItem = (mVisibleItemCount - mSwipeListView.getHeaderViewsCount()) + mFirstItem;
            } else if (isEndWithFooter && !isFisrtWithHeader) {
                // Example: with first row 25, 5 visible, 30 in total and 1 header and 1 footer, 30
                // > 29, so the footer is on screen. That gives realFirstItem 24 and 30-24-1-1 = 4
                // visible rows.
                realVisibleCountItem = mTotalItemCount - realFirstItem - mSwipeListView.getHeaderViewsCount() - mSwipeListView.getFooterViewsCount();
            } else if (isEndWithFooter && isFisrtWithHeader) {
                realVisibleCountItem = (mVisibleItemCount - (mSwipeListView.getHeaderViewsCount() - mFirstItem) - (realFirstItem + mSwipeListView.getFooterViewsCount()));
            } else {
                realVisibleCountItem = mVisibleItemCount;
            }
        }
    }

    /**
     * Filled in onCreate only when the help footer is built, and used by that footer's click
     * handler.
     */
    private String user_order_help_url;

}
