/*
 * Tracks a search result list's scrolling to report newly visible deals and brand items and to
 * drive its load-more footer. onScroll caches the first visible position and count. When scrolling
 * goes idle, onScrollStateChanged uses them to pick ranges for exposeBrandItems and exposeDeals.
 * Both methods keep a previous-pass set on the fragment and enqueue events only for items missing
 * from it, then overwrite that set with what is visible now. onLoadMore requests the next page, or
 * on the last page chooses between end and no-data footers.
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

public class SearchResultExposeListener extends BaseDataLoadedFragment.DealScrollListener {
    public final SearchResultFragment fragment;

    public SearchResultExposeListener(SearchResultFragment searchResultFragment, Context context) {
        // The qualified super call makes the fragment the enclosing instance of the inner
        // DealScrollListener, so inherited fields such as exposePageInfo, isLastPage and
        // mRecyclerView refer to this fragment.
        searchResultFragment.super(context);
        this.fragment = searchResultFragment;
    }

    /**
     * Exposes adapter positions startItem..endItem inclusive. With a baseline of {A, B} and
     * visible deals B, C, only C is enqueued, and the baseline becomes {B, C}.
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

        // Events carry a list version only when exposePageInfo requires one; otherwise null is
        // passed.
        String exposeVersion =  exposePageInfo.isNeedListVersion ? fragment.getExposeVersion() : null;
        // This string is parsed with Integer.valueOf for every position, which throws
        // NumberFormatException if it is not a decimal integer.
        String pdd_rec = PreferenceUtil.getString(ConfigKeys.PDD_REC);
        fragment.mNowList.clear();

        while (startItem <= endItem) {
            pageNum = SearchListUtil.adjustIndexForPage(startItem, Integer.valueOf(pdd_rec));
            // positions without a page number are not exposed
            if (pageNum == -1) {
                startItem++;
                continue;
            }

            // The end of the range can lie past the loaded deals; those positions produce nothing.
            if (adapterList.size() > startItem) {
                SimpleDeal deal = adapterList.get(startItem);
                if (deal != null) {
                    // Every visible deal joins the current set, including ones already reported,
                    // so it stays out of reporting while it remains visible.
                    fragment.mNowList.add(deal);

                    // only deals not already exposed by the previous pass are reported
                    if (fragment.mSameIDCon == null || !fragment.mSameIDCon.contains(deal)) {
                        // Only the id and three tracking fields are copied into the event's Deal.
                        // A null id means no event, but the deal is still in the current set.
                        Deal tempDeal = new Deal();
                        tempDeal.id = adapterList.get(startItem).id;
                        if (tempDeal.id != null) {

                            tempDeal.static_key_id = adapterList.get(startItem).static_key_id;
                            tempDeal.item_attribute_id = adapterList.get(startItem).item_attribute_id;
                            tempDeal.zid = adapterList.get(startItem).zid;

                            ExposeInfo exposeInfo = new DealExposeEvent(exposeVersion,
                                    exposePageInfo.posType, exposePageInfo.posValue, exposePageInfo.refer, tempDeal, pageNum);

                            // Without a switcher, no source type is set. Otherwise the adapter's
                            // per-item type is used, or "grid" or "list" by layout mode when that
                            // type is empty.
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
        // The baseline is replaced, not merged. Scrolling an item out of every visible range and
        // back in reports it again.
        fragment.mSameIDCon.clear();
        fragment.mSameIDCon.addAll(fragment.mNowList);
    }

    /**
     * Applies the previous-pass rule to children of the brand container, bounded by its child
     * count. The event receives the deal id directly and the child index in place of a page
     * number.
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
     * On the last page there are four outcomes. Guess-deals mode returns at once. A non-positive
     * dealCount gives an end footer if the adapter holds items, or else a no-data footer. A
     * dealCount above 20 gives an end footer. Counts from 1 to 20 change nothing.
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
                    // The no-data footer's height is the screen height minus 40dp. At density 2
                    // with a height of 1280px that is 1280 - 80 = 1200px.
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
     * onLoadMore calls this override, so the fragment's request flag is raised and logged before
     * the superclass begins the fetch.
     */
    @Override
    public void loadNextPageData() {
        fragment.isLastRequestLoading = true;
        LogUtil.i("SearchResult", "loadNextPageData isLastRequestLoading true");
        super.loadNextPageData();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Exposure waits for the idle state and for exposePageInfo to enable it, so positions
        // skimmed during scrolling are not counted.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (exposePageInfo != null && exposePageInfo.isNeedExpose) {

                // The brand row is checked only while the first visible position is within the
                // header views. entries gives a start child and a count, so [0, 4] exposes
                // children 0..3.
                if (mFirstItem < mRecyclerView.getHeaderViewCount()) {
                    int[] entries = fragment.mSearchBrandContainer.getVisibleChildRange();
                    exposeBrandItems(entries[0], entries[0] + entries[1] - 1);

                }
                if (fragment.isGuessDeals) {
                    // This call must come first because the real first position and visible count
                    // are read from fields right after it.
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
        // These cached positions are read later by onScrollStateChanged when scrolling stops.
        mFirstItem = firstItem;
        mVisibleItemCount = visibleItemCount;
        mTotalItemCount = totalItemCount;

        // Floating tools follow every scroll, before the guess-deals return, so they update in
        // both modes.
        fragment.floatToolsController.updateScrollPosition(firstItem, visibleItemCount);
        fragment.floatToolsController.updateToolsVisibility(firstItem, visibleItemCount);

        if (fragment.isGuessDeals) {
            return;
        }

        // Only when isPinpaiIsNull is set does hasTopView decide whether the sort layer is shown;
        // otherwise the sort layer is left as it is.
        if (fragment.isPinpaiIsNull) {
            if (fragment.hasTopView()) {
                fragment.mSortLayerItem.setVisibility(View.VISIBLE);
            } else {
                fragment.mSortLayerItem.setVisibility(View.INVISIBLE);
            }
        }
    }
}
