/*
 * Scroll listener for the search-result list that records exposure events for deals and brand
 * entries, drives loading of the next page, and updates the floating tools and the sticky sort
 * bar. It reads and writes the fragment's fields directly. These include the adapter, the
 * mNowList/mSameIDCon and mNowListBrand/mSameIDConBrand pairs that hold the previous visible set,
 * the loading flag and dealCount. Exposure runs when scrolling stops: onScroll records the first
 * visible position, and onScrollStateChanged later uses it to decide whether the brand header is
 * exposed. Each exposure pass fires events only for items that were not in the previous pass, then
 * keeps the current set for the next comparison.
 */
package com.fenlezo.tao800.search.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.fragments.base.BaseFragment;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

import java.util.List;

import unnamed.ConfigKeys;
import unnamed.DealRecyclerAdapter;
import unnamed.DealExposeEvent;
import unnamed.ExposeInfo;
import unnamed.ExposureQueueThread;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.SearchListUtil;

public class ResultScrollListener extends BaseDataLoadedFragment.DealScrollListener {

    /**
     * The enclosing fragment. It is also the outer instance that the inherited inner-class
     * listener is built on.
     */
    private final JdSearchResultFragment fragment;

    public ResultScrollListener(JdSearchResultFragment fragment, Context context) {
        // DealScrollListener is an inner class of BaseDataLoadedFragment, so its constructor needs
        // an enclosing instance, and this qualified super call passes the fragment as that
        // instance.
        fragment.super(context);
        this.fragment = fragment;
    }

    @Override
    public void exposeDeals(int firstItem, int endItem) {
        DealRecyclerAdapter adapter = fragment.mDealRecyclerAdapter;
        if (adapter == null) return;
        List<SimpleDeal> list = adapter.getList();
        if (list == null || firstItem < 0)
            return;
        String version = null;
        if (exposePageInfo.isNeedListVersion) {
            version = fragment.getExposeVersion();
        }
        // The per-page count is read as a string and parsed on every pass, then passed to
        // adjustIndexForPage together with each raw position.
        String showCountInPage = PreferenceUtil.getString(ConfigKeys.SHOW_COUNT_IN_PAGE);
        // mNowList gathers every non-null deal in the range, whether or not it fires an event. At
        // the end it becomes the set that the next pass compares against.
        fragment.mNowList.clear();
        for (int i = firstItem; i <= endItem; i++) {
            int adjustIndex = SearchListUtil.adjustIndexForPage(i, Integer.valueOf(showCountInPage));
            // A result of -1 means the position is skipped entirely. Any other result is the index
            // reported in the event, which replaces the raw position i.
            if (adjustIndex != -1) {
                if (list.size() > i) {
                    SimpleDeal simpleDeal = list.get(i);
                    if (simpleDeal != null) {
                        fragment.mNowList.add(simpleDeal);
                        // Only deals absent from the previous pass fire. For example, if the last
                        // pass held {A,B,C} and this range holds {B,C,D}, only D is enqueued, and
                        // the stored set becomes {B,C,D}.
                        if (fragment.mSameIDCon == null || !fragment.mSameIDCon.contains(simpleDeal)) {
                            // The event gets a Deal that holds only the four id fields copied
                            // below. A deal with a null id is still counted as visible but never
                            // fires.
                            Deal tempDeal = new Deal();
                            tempDeal.id = list.get(i).id;
                            if (tempDeal.id != null) {
                                tempDeal.static_key_id = list.get(i).static_key_id;
                                tempDeal.item_attribute_id = list.get(i).item_attribute_id;
                                tempDeal.zid = list.get(i).zid;
                                ExposeInfo exposeEvent = new DealExposeEvent(version,
                                        exposePageInfo.posType,
                                        exposePageInfo.posValue,
                                        exposePageInfo.refer,
                                        tempDeal,
                                        adjustIndex);
                                // sourceType is set only when the fragment has a switcher. An
                                // empty item source type falls back to "grid" or "list" according
                                // to the adapter's current mode.
                                if (fragment.switcher != null) {
                                    DealRecyclerAdapter listAdapter = fragment.mDealRecyclerAdapter;
                                    if (listAdapter != null) {
                                        if (TextUtils.isEmpty(listAdapter.getItemSourceType(i))) {
                                            exposeEvent.sourceType = fragment.mDealRecyclerAdapter.isGridMode() ? "grid" : "list";
                                        } else {
                                            exposeEvent.sourceType = fragment.mDealRecyclerAdapter.getItemSourceType(i);
                                        }
                                    }
                                }
                                Logger.log(exposeEvent.toString());
                                ExposureQueueThread.getInstance().enqueue(exposeEvent);
                            }
                        }
                    }
                }
            }
        }
        fragment.mSameIDCon.clear();
        fragment.mSameIDCon.addAll(fragment.mNowList);
    }

    @Override
    public void loadNextPageData() {
        // The fragment's loading flag is set before the base class starts the request, so fragment
        // code can see that a page request is in flight.
        fragment.isLastRequestLoading = true;
        LogUtil.i("SearchResult","loadNextPageData isLastRequestLoading true");
        super.loadNextPageData();
    }

    @Override
    public void onLoadMore() {

        // On a page that is not the last, a Loading footer is shown before the request starts.
        if (!isLastPage) {
            SearchListUtil.setFooterState(((BaseFragment) fragment).mActivity, mRecyclerView, 20, LoadingFooter.State.Loading, null, -1);
            loadNextPageData();
        } else {
            // On the last page the guess-you-like list shows no end footer.
            if (fragment.isGuessDeals) {// 为猜你喜欢不实现
                return;
            }
            // When dealCount is zero or less, an adapter that still has items gets the end footer.
            // An empty list gets a NoData footer as tall as the screen minus 40 dp: on a
            // 1920-pixel screen where 40 dp is 120 px, that is 1800 px.
            if (fragment.dealCount <= 0) {
                // 一页都没有,显示无更多商品
                if (fragment.mDealRecyclerAdapter.getItemCount() >= 1) {

                    fragment.setEndViewOrPullUpViewFooter(-1);
                } else {
                    SearchListUtil.setFooterState(((BaseFragment) fragment).mActivity, mRecyclerView, 20, LoadingFooter.State.NoData, null, ScreenUtil.HEIGHT - ScreenUtil.dip2px(fragment.getContext(), 40.0F));
                }
            } else if (fragment.dealCount > 20) {
                fragment.setEndViewOrPullUpViewFooter(-1);
            }

        }
    }

    /**
     * This uses the same once-per-stay rule as exposeDeals, but over the brand container. The raw
     * position i is reported with the fixed tag "3".
     */
    public void exposeBrandRange(int firstItem, int brandEndItem) {
        // The range is limited by the container's child count, so an end index past the last child
        // is ignored.
        if (fragment.mSearchBrandContainer == null || firstItem < 0)
            return;
        String version = null;
        if (exposePageInfo.isNeedListVersion) {
            version = fragment.getExposeVersion();
        }
        fragment.mNowListBrand.clear();
        for (int i = firstItem; i <= brandEndItem; i++) {
            if (fragment.mSearchBrandContainer.getChildCount() > i) {
                SimpleDeal simpleDeal = fragment.mSearchBrandContainer.getDealAt(i);
                if (simpleDeal != null) {
                    fragment.mNowListBrand.add(simpleDeal);
                    if (fragment.mSameIDConBrand == null || !fragment.mSameIDConBrand.contains(simpleDeal)) {
                        DealExposeEvent exposeEvent = new DealExposeEvent(
                                version,
                                exposePageInfo.posType,
                                exposePageInfo.posValue,
                                exposePageInfo.refer,
                                simpleDeal.id,
                                i,
                                "3");
                        ExposureQueueThread.getInstance().enqueue(exposeEvent);
                    }
                }
            }
        }
        fragment.mSameIDConBrand.clear();
        fragment.mSameIDConBrand.addAll(fragment.mNowListBrand);
    }

    @Override
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // These positions are stored for onScrollStateChanged, which uses mFirstItem to decide
        // whether the brand header can be on screen.
        mFirstItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        mTotalItemCount = totalItemCount;
        fragment.floatToolsController.updateScrollPosition(firstVisibleItem, visibleItemCount);
        fragment.floatToolsController.updateToolsVisibility(firstVisibleItem, visibleItemCount);
        // 更新吸顶view显示状态
        if (fragment.isGuessDeals) {
            return;
        }
        // With no brand data, the sticky sort bar is visible exactly when hasTopView returns true,
        // and invisible otherwise so it keeps its space.
        if (fragment.isPinpaiIsNull) {
            if (fragment.hasTopView()) {
                fragment.mSortLayerItem.setVisibility(View.VISIBLE);
            } else {
                fragment.mSortLayerItem.setVisibility(View.INVISIBLE);
            }
        } else {
            // With brand data, hasTopView is called only after the brand container has been
            // measured, and any exception it throws is printed and swallowed.
            if (fragment.mSearchBrandContainer.getMeasuredHeight() > 0) {
                try {
                    fragment.hasTopView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);

        // Only the idle state is handled here, so exposure is computed once each time scrolling
        // stops.
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if (exposePageInfo != null && exposePageInfo.isNeedExpose) {
                    // A first visible position below the header count means a header, and so the
                    // brand container, may be on screen.
                    if (mFirstItem < mRecyclerView.getHeaderViewCount()) {
                        int[] position = fragment.mSearchBrandContainer.getVisibleChildRange();
                        // The range holds a start and a count, and the end is inclusive: a start
                        // of 2 with a count of 3 exposes brand positions 2 to 4.
                        exposeBrandRange(position[0], position[0] + position[1] - 1);
                    }

                    if (fragment.isGuessDeals) {
                        // 滚动停止后,更新曝光
                        computeRealItemPosition();
                        if (realVisibleCountItem > 0) {
                            // Here deal exposure runs only for the guess-you-like list. For
                            // example, a real first item of 10 with 6 visible exposes positions 10
                            // to 15.
                            exposeDeals(realFirstItem, realFirstItem + realVisibleCountItem - 1);
                        }
                    }
                }
                break;
        }
    }
}
