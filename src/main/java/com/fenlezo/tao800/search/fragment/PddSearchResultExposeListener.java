/*
 * Reports which search-result deals and brand items come into view and manages the list's
 * load-more footer. When scrolling stops, onScrollStateChanged uses the positions cached by
 * onScroll to choose the visible ranges, then calls exposeBrandItems and exposeDeals. Each of
 * those compares the items seen in this pass with the set stored on the fragment from the previous
 * pass, enqueues an exposure event only for new items, and then makes the current set the new
 * baseline. onLoadMore either fetches the next page or, on the last page, picks an end or no-data
 * footer.
 */
package com.fenlezo.tao800.search.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

import java.util.List;

import unnamed.ConfigKeys;
import unnamed.DealExposeEvent;
import unnamed.ExposeInfo;
import unnamed.ExposureQueueThread;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.SearchListUtil;

public class PddSearchResultExposeListener extends BaseDataLoadedFragment.DealScrollListener {
    public final PddSearchResultFragment fragment;

    public PddSearchResultExposeListener(PddSearchResultFragment pddSearchResultFragment, Context context) {
        // A qualified superclass constructor call: DealScrollListener is an inner class, so the
        // fragment becomes its enclosing instance, and inherited state such as exposePageInfo,
        // isLastPage and mRecyclerView belongs to that fragment.
        pddSearchResultFragment.super(context);
        this.fragment = pddSearchResultFragment;
    }

    /**
     * Walks adapter positions startItem..endItem inclusive. If the previous pass saw deals A, B
     * and C and this pass sees B, C and D, only D is enqueued, and afterwards mSameIDCon holds B,
     * C and D.
     */
    @Override
    public void exposeDeals(int startItem, int endItem) {
        int pageNum;
        if (fragment.mDealRecyclerAdapter == null) {
            return;
        }

        List<SimpleDeal> adapterList = fragment.mDealRecyclerAdapter.getList();

        if (adapterList == null || startItem < 0) {
            return;
        }

        // The version string is sent only when the page info asks for it; otherwise the event gets
        // null.
        String exposeVersion =  exposePageInfo.isNeedListVersion ? fragment.getExposeVersion() : null;

        // Integer.valueOf throws NumberFormatException unless this stored string is a decimal
        // integer, so the setting must hold one whenever deals are exposed.
        String pdd_rec = PreferenceUtil.getString(ConfigKeys.PDD_REC);
        // mNowList is emptied so that it collects only the deals visible in this pass.
        fragment.mNowList.clear();

        while (startItem <= endItem) {
            pageNum = SearchListUtil.adjustIndexForPage(startItem, Integer.valueOf(pdd_rec));
            // positions without a page number are not exposed
            if (pageNum == -1) {
                startItem++;
                continue;
            }

            // The range may extend past the end of the list, so positions with no loaded deal are
            // skipped.
            if (adapterList.size() > startItem) {
                SimpleDeal deal = adapterList.get(startItem);
                if (deal != null) {
                    // The deal is recorded even when it was already reported, so it stays in the
                    // baseline and is not reported again while it remains on screen.
                    fragment.mNowList.add(deal);

                    // only deals not already exposed by the previous pass are reported
                    if (fragment.mSameIDCon == null || !fragment.mSameIDCon.contains(deal)) {
                        // The event carries a fresh Deal with only the id and three tracking
                        // fields copied. A deal with a null id yields no event, although it still
                        // counts as seen.
                        Deal tempDeal = new Deal();
                        tempDeal.id = adapterList.get(startItem).id;
                        if (tempDeal.id != null) {

                            tempDeal.static_key_id = adapterList.get(startItem).static_key_id;
                            tempDeal.item_attribute_id = adapterList.get(startItem).item_attribute_id;
                            tempDeal.zid = adapterList.get(startItem).zid;

                            ExposeInfo exposeInfo = new DealExposeEvent(exposeVersion,
                                    exposePageInfo.posType, exposePageInfo.posValue, exposePageInfo.refer, tempDeal, pageNum);

                            // The adapter's per-item source type is used when it is non-empty,
                            // otherwise "grid" or "list" by layout mode. When switcher is null,
                            // sourceType is left unset.
                            if (fragment.switcher != null && fragment.mDealRecyclerAdapter != null) {
                                if (TextUtils.isEmpty(fragment.mDealRecyclerAdapter.getItemSourceType(startItem))) {
                                    exposeInfo.sourceType = fragment.mDealRecyclerAdapter.isGridMode() ? "grid" : "list";
                                } else {
                                    exposeInfo.sourceType = fragment.mDealRecyclerAdapter.getItemSourceType(startItem);
                                }
                            }

                            Logger.log(exposeInfo.toString());
                            ExposureQueueThread.getInstance().enqueue(exposeInfo);
                        }
                    }
                }
            }

            startItem++;
        }
        // The current set replaces the baseline. An item is reported again only after it leaves a
        // visible range and later comes back.
        fragment.mSameIDCon.clear();
        fragment.mSameIDCon.addAll(fragment.mNowList);
    }

    /**
     * Uses the same previous-pass rule as exposeDeals, but over children of the brand container.
     * The bound is the container's child count, and the child index goes into the event in place
     * of a page number.
     */
    public void exposeBrandItems(int startItem, int endItem) {
        if (fragment.mSearchBrandContainer == null || startItem < 0) {
            return;
        }

        String exposeVersion =  exposePageInfo.isNeedListVersion ? fragment.getExposeVersion() : null;

        fragment.mNowListBrand.clear();

        while (startItem <= endItem) {
            if (fragment.mSearchBrandContainer.getChildCount() > startItem) {

                SimpleDeal deal = fragment.mSearchBrandContainer.getDealAt(startItem);
                if (deal != null) {
                    fragment.mNowListBrand.add(deal);

                    if (fragment.mSameIDConBrand == null || !fragment.mSameIDConBrand.contains(deal)) {
                        DealExposeEvent exposeInfo = new DealExposeEvent(exposeVersion,
                                exposePageInfo.posType, exposePageInfo.posValue, exposePageInfo.refer, deal.id, startItem, "3");
                        ExposureQueueThread.getInstance().enqueue(exposeInfo);
                    }
                }
            }
            startItem++;
        }
        fragment.mSameIDConBrand.clear();
        fragment.mSameIDConBrand.addAll(fragment.mNowListBrand);
    }

    /**
     * On the last page the outcomes are as follows. In guess-deals mode nothing happens. When
     * dealCount is zero or below, an end footer is shown if the adapter has items, otherwise a
     * no-data footer. When dealCount is above 20, an end footer is shown. For counts 1..20 the
     * footer is left as it is.
     */
    @Override
    public void onLoadMore() {
        if (!isLastPage) {
            SearchListUtil.setFooterState(fragment.mActivity, mRecyclerView, 20, LoadingFooter.State.Loading, null, -1);
            loadNextPageData();
        } else {
            if (fragment.isGuessDeals) {
                return;
            }
            if (fragment.dealCount <= 0) {
                if (fragment.mDealRecyclerAdapter.getItemCount() >= 1) {
                    fragment.setEndViewOrPullUpViewFooter(-1);
                } else {
                    // The no-data footer fills the screen except 40dp. For example, a height of
                    // 1920px at density 3 gives 1920 - 120 = 1800px.
                    int height = ScreenUtil.HEIGHT - ScreenUtil.dip2px(fragment.getContext(), 40.0F);
                    SearchListUtil.setFooterState(fragment.mActivity, mRecyclerView, 20, LoadingFooter.State.NoData, null,
                            height);
                }
            } else if (fragment.dealCount > 20) {
                fragment.setEndViewOrPullUpViewFooter(-1);
            }
        }
    }

    /**
     * onLoadMore reaches the fetch through this override, so the fragment's request flag is set
     * and logged before the superclass starts loading.
     */
    @Override
    public void loadNextPageData() {
        fragment.isLastRequestLoading = true;
        LogUtil.i("SearchResult", "loadNextPageData isLastRequestLoading true");
        super.loadNextPageData();
    }

    /**
     * Exposure runs only once scrolling settles to idle and the page info enables it, so items
     * that merely pass by during a fling are not reported.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (exposePageInfo != null && exposePageInfo.isNeedExpose) {

                // Brand items are exposed only while the first visible position is still inside
                // the header views. entries holds the first visible child and a count, so [2, 3]
                // exposes children 2..4.
                if (mFirstItem < mRecyclerView.getHeaderViewCount()) {
                    int[] entries = fragment.mSearchBrandContainer.getVisibleChildRange();
                    exposeBrandItems(entries[0], entries[0] + entries[1] - 1);

                }
                if (fragment.isGuessDeals) {
                    // realFirstItem and realVisibleCountItem are read right after this call, so it
                    // must come before them.
                    computeRealItemPosition();
                    if (realVisibleCountItem > 0) {
                        exposeDeals(realFirstItem, realFirstItem + realVisibleCountItem - 1);
                    }

                }
            }
        }
    }


    @Override
    public void onScroll(RecyclerView recyclerView, int firstItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(recyclerView, firstItem, visibleItemCount, totalItemCount);
        // These cached values are what onScrollStateChanged compares with the header count once
        // scrolling stops.
        mFirstItem = firstItem;
        mVisibleItemCount = visibleItemCount;
        mTotalItemCount = totalItemCount;

        // The floating tools are updated on every scroll, before the guess-deals return, so they
        // track position in both modes.
        fragment.floatToolsController.updateScrollPosition(firstItem, visibleItemCount);
        fragment.floatToolsController.updateToolsVisibility(firstItem, visibleItemCount);

        if (fragment.isGuessDeals) {
            return;
        }

        if (fragment.isPinpaiIsNull) {
            if (fragment.hasTopView()) {
                fragment.mSortLayerItem.setVisibility(View.VISIBLE);
            } else {
                fragment.mSortLayerItem.setVisibility(View.INVISIBLE);
            }
        } else {
            // hasTopView is called only once the brand container has a measured height. Its return
            // value is ignored, so only its side effects matter, and any exception is printed
            // rather than thrown.
            if (fragment.mSearchBrandContainer.getMeasuredHeight() > 0) {
                try {
                    fragment.hasTopView();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
