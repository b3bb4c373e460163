/*
 * Base fragment for the paginated order list, built on an expandable pull list. onCreate creates
 * an OrderListRequest loader and a ResponseListener and wires them together. Loads start through
 * reLoadData, immediateLoadData or the page methods. The listener's callbacks then swap the
 * loading and all-loaded footers, keep the latest data and last-page flag, and hand results or
 * errors to the abstract hooks that subclasses implement. When exposure tracking is enabled,
 * scroll positions are turned into data positions, and each deal that newly becomes visible is
 * queued as an exposure event.
 */
package com.fenlezo.zhe800.order.orderlist.fragment;

import android.app.Activity;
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

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.fragments.base.BaseContainerFragment;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.order.compoments.PullExpandableListView;
import com.fenlezo.zhe800.order.orderlist.activitys.OrderListActivity;

import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ExposeInfo;
import unnamed.AccountCleaner;
import unnamed.DealExposeEvent;
import unnamed.ExposureQueueThread;
import unnamed.PageListLoader;
import unnamed.PreferenceUtil;
import unnamed.ListRequestListener;
import unnamed.ModelParser;
import unnamed.Logger;
import unnamed.OrderWebViewUtil;
import unnamed.ListUtil;
import unnamed.ViewResourceIds;
import unnamed.RLayout;
import unnamed.CommonUtils2;

/**
 * 订单列表的 base 类
 *
 * */
public abstract class BaseOrderListFragment extends BaseContainerFragment {

    /**
     * Both the parser key and the parser class are copied onto mRequest by reLoadData and
     * immediateLoadData, so the fragment's copy and the request's copy stay the same.
     */
    public String mParserKey, user_order_help_url;
    public PullExpandableListView mPullExpandableListView;
    public Class mParserClz;
    public boolean isLastPage, needFirstScroll;
    public ExpandableListView mSwipeListView;
    public View mLoadAllDateView, mFooterView;
    public BaseOrderListFragment.ResponseListener mResponse;
    public BaseOrderListFragment.OrderListRequest mRequest;
    /**
     * Counts back-to-back socket-timeout retries in onError. It is reset to zero after a page has
     * been handled or an error has been reported.
     */
    public int mTrys;
    /**
     * Read in onCreate to choose which footer layout to inflate, so it has to be set before
     * onCreate runs.
     */
    public boolean isNeedWishFooter;

    /**
     * Stays at Long.MAX_VALUE until the first page response, which sets it to the current time.
     */
    public long lastRequestTime = Long.MAX_VALUE;
    public ExposePageInfo mExposePageInfo;
    /**
     * The first three hold the raw adapter positions from onScroll, headers and footers included.
     * The real values are derived from them by computeRealItemPosition as positions into allData.
     */
    public int mFirstItem, mVisibleItemCount, mTotalItemCount, realFirstItem = 0, realVisibleCountItem = 0;
    public boolean isNeedShowLoadFailed = false;//判断是否需要加载更多失败的处理

    /**
     * Replaced by the list passed to each onPageResponse. expose indexes into it and casts each
     * entry to Deal.
     */
    public List allData = null;
    public int dealCount = 0;
    public boolean isScrollToTop = false;

    /**
     * Removes the "all loaded" footer before adding it again, so at most one copy is attached even
     * if this runs on several responses.
     */
    private void addSpecailFooterView() {
        ExpandableListView listView = mSwipeListView;
        if (mLoadAllDateView != null && listView != null) {
            if (listView.getFooterViewsCount() >= 1) {
                listView.removeFooterView(mLoadAllDateView);
            }
            listView.addFooterView(mLoadAllDateView);
        }
    }

    public void againLoadData() {
        mRequest.againLoad();
    }

    /**
     * 返回到顶部
     */
    public void backToTop() {

        isTop = true;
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


    public boolean cancelRequest(String tag) {
        return mRequest.cancelRequest(tag);
    }


    /**
     * A userStatus of 0 in the loader's last wrapper clears the stored account and closes the host
     * activity.
     */
    public void checkLoginStatus() {
        BeanWraper wraper = getBeanWraper();
        if (wraper.userStatus == 0) {
            AccountCleaner.clear(mActivity);
            mActivity.finish();
        }

    }


    /**
     * Converts the raw scroll window into a data range by cutting out visible header and footer
     * rows. Example, header-only case, with 1 header, first 0 and visible 5: the window starts on
     * the header, so realFirstItem is 0 and the count is 5 - 1 + 0 = 4. Example, footer-only case,
     * with total 30, 1 footer, first 26 and visible 4: 30 > 29, so realFirstItem is 25 and the
     * count is 30 - 1 - 26 = 3.
     */
    public void computeRealItemPosition() {
        if (mSwipeListView != null) {
            boolean isFirstVisibleItemHeadView = mFirstItem < mSwipeListView.getHeaderViewsCount();
            boolean isLastVisibleItemFootView = (mFirstItem + mVisibleItemCount) > (mTotalItemCount - mSwipeListView.getFooterViewsCount());
            realFirstItem = isFirstVisibleItemHeadView ? 0 : (mFirstItem - mSwipeListView.getHeaderViewsCount()) * 1;//realFirstItem -> data position
            if (isFirstVisibleItemHeadView && !isLastVisibleItemFootView) {
                realVisibleCountItem = mVisibleItemCount - mSwipeListView.getHeaderViewsCount() + mFirstItem;
            } else if (isLastVisibleItemFootView && !isFirstVisibleItemHeadView) {
                realVisibleCountItem = mTotalItemCount - mSwipeListView.getFooterViewsCount() - mFirstItem;
            } else if (isLastVisibleItemFootView && isFirstVisibleItemHeadView) {
                realVisibleCountItem = mVisibleItemCount - (mSwipeListView.getHeaderViewsCount() - mFirstItem) - (realFirstItem + mSwipeListView.getFooterViewsCount());
            } else {
                realVisibleCountItem = mVisibleItemCount;
            }
        }
    }

    /**
     * Walks data positions first to last, both included, skipping indexes past the end of allData
     * and null entries. A deal already in sameIDCon, the set seen on the previous pass, is not
     * queued again. sameIDCon is then replaced by this pass's set, so a deal that stays on screen
     * across scrolls yields one event until it leaves view. The version string is passed only when
     * the page asks for list versions; otherwise the event gets null.
     */
    private void expose(int firstVisibleItem, int lastVisibleItem) {
        if (allData != null && firstVisibleItem >= 0) {
            String exposeTime = mExposePageInfo.isNeedListVersion ? mRequest.getExposeVersion() : null;
            Logger.log("expose:" + firstVisibleItem + " " + lastVisibleItem + " " + (lastVisibleItem - firstVisibleItem + 1));
            nowList.clear();
            while (firstVisibleItem <= lastVisibleItem) {
                if (allData.size() > firstVisibleItem) {
                    Deal deal = (Deal) allData.get(firstVisibleItem);
                    if (deal != null) {
                        nowList.add(deal);
                        boolean isContains = sameIDCon != null ? sameIDCon.contains(deal) : false;
                        if (!isContains) {
                            ExposeInfo event = new DealExposeEvent(exposeTime, mExposePageInfo.posType, mExposePageInfo.posValue, mExposePageInfo.refer, (Deal) allData.get(firstVisibleItem), firstVisibleItem);
                            Logger.log(event.toString());
                            ExposureQueueThread.getInstance().enqueue(event);
                        }
                    }
                }
                firstVisibleItem++;
            }
            sameIDCon.clear();
            sameIDCon.addAll(nowList);
        }
    }

    /**
     * Scrolls by one pixel over one millisecond so that scroll callbacks, and the exposure pass
     * run on idle, can happen without the user scrolling.
     */
    public void firstExpose() {
        if (mExposePageInfo != null && mExposePageInfo.isNeedExpose && mSwipeListView != null) {
            //模拟下滑
            mSwipeListView.smoothScrollBy(1, 1);
        }
    }

    public BeanWraper getBeanWraper() {
        return mRequest.getBeanWraper();
    }

    /**
     * 返回当前的页数
     */
    public int getCurrentLoadingPage() {
        return mRequest.getCurrentLoadingPage();
    }

    public String getExposeVersion() {
        // Returns an empty string instead of failing when called before onCreate has created the
        // loader.
        if (mRequest == null) return "";
        return mRequest.getExposeVersion();
    }

    /**
     * Same as reLoadData, except that it also sets the loader's immediate-load flag before
     * reloading.
     */
    public void immediateLoadData(String baseUrl, Class parserClz, String key) {
        mParserKey = key;
        mParserClz = parserClz;
        mRequest.setImmediateLoad(true);
        mRequest.setBaseUrl(baseUrl);
        mRequest.parserKey = key;
        mRequest.mParserClz = parserClz;
        mRequest.reload();
    }

    public boolean isDataEmpty() {
        return allData == null || allData.isEmpty();
    }

    /**
     * An empty list counts as showing its first item. Otherwise the first position must be 0 and
     * the first child's top must not be above the list's top, so a partly scrolled first row gives
     * false.
     */
    public boolean isFirstItemVisible() {
        if (mSwipeListView.getCount() == 0) {
            return true;
        } else if (mSwipeListView.getFirstVisiblePosition() == 0) {
            View firstVisibleItemView = mSwipeListView.getChildAt(0);
            if (firstVisibleItemView != null) {
                return firstVisibleItemView.getTop() >= mSwipeListView.getTop();
            }
        }
        return false;
    }

    public boolean isLastPage() {
        // Reads the listener's copy of the flag, which is set in the same step as the field
        // isLastPage.
        return mResponse.lastPage;
    }

    public boolean isLoading() {
        return mRequest.isLoading();
    }

    public void loadNextPageData() {
        mRequest.nextPage();
    }

    public void loadPrePageData() {
        mRequest.prePage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPullExpandableListView != null) {
            mPullExpandableListView.setMode(1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before any load can start, so every page result and error
        // reaches the callbacks below.
        mRequest = new OrderListRequest();
        mResponse = new ResponseListener();
        mRequest.setPageResponseListener(mResponse);
        if (!isNeedWishFooter) {
            mLoadAllDateView = LayoutInflater.from(mActivity).inflate(RLayout.order_list_footer, null);
        } else {
            mLoadAllDateView = LayoutInflater.from(mActivity).inflate(RLayout.order_more_list_footer, null);
            TextView tvOrderHelp = (TextView) mLoadAllDateView.findViewById(ViewResourceIds.tv_order_help);
            user_order_help_url = PreferenceUtil.getString("user_order_help_url");
            SpannableString sp = new SpannableString("还有没找到的订单，请点击这里");
            ClickableSpan textSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Log.d("", "onTextClick........");
                    OrderWebViewUtil.openUrl(getActivity(), user_order_help_url);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(Color.parseColor("#E60044"));
                    paint.setUnderlineText(true);
                }
            };
            // Span indexes 10 to 14 cover the last four characters, 点击这里, so only those characters
            // are clickable, coloured and underlined.
            sp.setSpan(textSpan, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvOrderHelp.setHighlightColor(0);// 此处用来去掉点击之后的背景颜色
            tvOrderHelp.setText(sp);
            tvOrderHelp.setMovementMethod(LinkMovementMethod.getInstance());// 开始响应点击事件
        }

        // The footer shown while a later page is loading. onStartRequest adds it and every
        // response or error path removes it.
        mFooterView = LayoutInflater.from(mActivity).inflate(RLayout.include_list_footer, null);
    }

    public abstract void handlerData(List data,
                                        List cache, boolean lastPage);

    public abstract void loadError(String erropr, Throwable exp, int statusCode);

    public abstract void loadLoginError();

    public abstract void loadNoNet();

    public abstract void loadServerError(String msg);

    public abstract void loadTimeOut(String erropr, Throwable exp);

    /**
     * Asks for the next page only while the last response was not marked as the last page.
     */
    public void onLoadNextPageEnd() {
        if (!isLastPage) {
            loadNextPageData();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void preDisply(List data) {
    }

    /**
     * Removes the loading footer whatever the page. ListView treats removing a footer that is not
     * attached as a no-op.
     */
    private void removeAllFooyView(int page) {
        ExpandableListView listView = mSwipeListView;
        if (listView != null) {
            listView.removeFooterView(mFooterView);
        }
    }

    private void removeSpecialFootView() {
        ExpandableListView listView = mSwipeListView;
        if (listView != null && listView.getFooterViewsCount() >= 1) {
            listView.removeFooterView(mLoadAllDateView);

        }
    }

    public void reLoadData(String baseUrl, Class parserClz, String mParserKey) {
        mRequest.parserKey = mParserKey;
        mRequest.mParserClz = parserClz;
        this.mParserKey = mParserKey;
        this.mParserClz = parserClz;
        mRequest.setBaseUrl(baseUrl);
        mRequest.reload();
    }

    private void resetTrys() {
        mTrys = 0;
    }


    public void setCacheTime(long time) {
        mRequest.setCacheTime(time);
    }

    public void setHttpRequester(HttpRequester requester) {
        mRequest.setHttpRequester(requester);
    }

    /**
     * 设置每页加载的条数
     */
    public void setLoadPageSize(int size) {
        mRequest.setPageSize(size);
    }

    /**
     * 设置分页参数中总页数所对应的 key
     */
    public void setPageCountKey(String key) {

        mRequest.setPageCountKey(key);
    }

    /**
     * 设置分页参数中当前页所对应的 key
     */
    public void setPageIndexKey(String key) {
        mRequest.setPageIndexKey(key);
    }

    /**
     * 设置是否过滤重复的团购
     */
    public void setRepeateFilter(boolean isFilter) {
        mRequest.setRepeateFilter(isFilter);
    }

    public class OrderListRequest extends PageListLoader {
        @Override
        public BeanWraper parseData(String content) {
            BeanWraper beanWraper;
            LogUtil.debug("BLFragment", content);
            // An empty or null key means the response is parsed as a wrapper list. Otherwise the
            // beans are read from under that key.
            if (CommonUtils2.isEmptyOrNull(mParserKey)) {
                beanWraper = ModelParser.parseWrapperList(content, mParserClz);
            } else {
                beanWraper = ModelParser.parseWrapper(content, mParserClz, mParserKey);
            }
            if (mIsLoaddingRecomment) {
                //没有数据的推荐 就不显示
                if (beanWraper.allBeans.size() > 0) {
                    Deal d = new Deal();
                    d.IsFake = true;
                    beanWraper.allBeans.add(0, d);
                } else {
                    mIsLoaddingRecomment = false;
                }
            }
            return beanWraper;
        }

        @Override
        public void filterDeletedDeals(List data) {
            super.filterDeletedDeals(data);
        }
    }

    public Handler handler = new Handler();
    public boolean isTop = false;

    @Deprecated
    public class ScrollListener implements AbsListView.OnScrollListener {
        public boolean nearEnd;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
            // True when the window's end is within 20 rows of the total. For example, with total
            // 100, first 75 and visible 6, 81 > 80 holds.
            nearEnd = (firstVisibleItem + visibleItemCount) > totalItemCount - 20;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //判断标准1:（必须 scrollState == SCROLL_STATE_IDLE && nearEnd）
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && nearEnd && mPullExpandableListView != null && mPullExpandableListView.canLoadMore()) {
                loadNextPageData();
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                    mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                computeRealItemPosition();
                if (realVisibleCountItem > 0) {
                    expose(realFirstItem, (realFirstItem + realVisibleCountItem - 1));
                }
            }
        }
    }

    public Set<Deal> sameIDCon = new HashSet<Deal>();
    public Set<Deal> nowList = new HashSet<Deal>();

    public class ResponseListener extends ListRequestListener {
        public boolean lastPage;

        @Override
        public void onCacheLoad(List data) {
            BaseOrderListFragment.this.preDisply(data);
        }

        @Override
        public void onError(String erropr, Throwable exp, int statusCode) {
            // Socket timeouts are retried while mTrys is 0, 1 or 2. That gives three retries, and
            // a fourth timeout in a row is reported through loadError. Every other error is
            // reported at once.
            if (exp instanceof SocketTimeoutException && mTrys < 3) {
                mTrys = mTrys + 1;
                BaseOrderListFragment.this.againLoadData();
            } else {
                resetTrys();
                int currentPage = BaseOrderListFragment.this.getCurrentLoadingPage();
                removeAllFooyView(currentPage);
                loadError(erropr, exp, statusCode);
            }
        }


        @Override
        public void onNoNetwork() {
            int currentPage = getCurrentLoadingPage();
            removeAllFooyView(currentPage);
            loadNoNet();
        }

        @Override
        public void onPageResponse(List allData, List cacheData, int pageIndex, boolean lastPage, int dealCount) {
            // Also records the exposure version for the page info before the data is handed on, so
            // later exposure events carry the version of this response.
            lastRequestTime = System.currentTimeMillis();
            if (mExposePageInfo != null) {
                mExposePageInfo.exposeVersion = mRequest.getExposeVersion();
            }
            this.lastPage = lastPage;
            isLastPage = lastPage;
            BaseOrderListFragment.this.allData = allData;
            BaseOrderListFragment.this.dealCount = dealCount;
            removeAllFooyView(pageIndex);
            // Runs a garbage collection on every twentieth page, such as 20 or 40, but never on
            // page 0.
            if (pageIndex != 0 && pageIndex % 20 == 0) {
                System.gc();
            }
            // Subclasses receive the data before the retry count is reset and before the "all
            // loaded" footer is added for a non-empty last page.
            handlerData(allData, cacheData, lastPage);
            // 处理完数据，重置重试次数
            resetTrys();
            if (lastPage && !ListUtil.isEmpty(allData)) {
                addSpecailFooterView();
            }

            if (needFirstScroll) {
                // Posted so the fake scroll runs after the subclass has applied the new data to
                // the list.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        firstExpose();
                    }
                });
            }
            if (isScrollToTop) {
                // Jumps to the top only for page 1, so loading later pages keeps the scroll
                // position.
                if (pageIndex == 1) {
                    if (mSwipeListView != null) {
                        mSwipeListView.setSelection(0);
                    }
                }
            }

        }

        @Override
        public void onServiceError(String msg, Throwable exp) {
            int currentPage = getCurrentLoadingPage();
            removeAllFooyView(currentPage);
            loadServerError(msg);
        }

        @Override
        public boolean onStartRequest(int pageIndex) {
            if (pageIndex == 1) {
                removeSpecialFootView();
            }
            if (pageIndex > 1) {
                if (lastPage) {
                    addSpecailFooterView();
                    return false;
                }
                ExpandableListView listView = mSwipeListView;
                if (listView != null) {
                    if (listView.getFooterViewsCount() >= 1) {
                        listView.removeFooterView(mFooterView);
                    }
                    listView.addFooterView(mFooterView);
                }
            }
            return true;
        }

        @Override
        public void onTimeout(String erropr, Throwable exp) {
            int currentPage = getCurrentLoadingPage();
            removeAllFooyView(currentPage);
            BaseOrderListFragment.this.loadTimeOut(erropr, exp);
        }

        /**
         * Under OrderListActivity, login is opened and the account cleared only while isRet is
         * set. Clearing the flag stops repeated errors from reopening login. loadLoginError is
         * called only when the host is that activity.
         */
        @Override
        public void onUserLoginError(String erropr, Throwable exp) {
            baseLayout.setLoadStats(4);
            if (getActivity() instanceof OrderListActivity) {
                if (((OrderListActivity) getActivity()).isRet) {
                    SchemeHelper.login(mActivity);
                    AccountCleaner.clear(null);
                    ((OrderListActivity) getActivity()).isRet = false;
                }
                loadLoginError();
            }
        }
    }

}
