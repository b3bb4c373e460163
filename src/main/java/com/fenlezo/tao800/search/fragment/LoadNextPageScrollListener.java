/*
 * Drives paging, footer states and exposure tracking for the deal list of a
 * TaobaoSearchResultFragment, reading and writing that fragment's fields directly through outer.
 * Scroll callbacks cache the visible range and update the floating tools and sort bar. When the
 * list goes idle, onScrollStateChanged reports visible brands and, for guess-deal lists, visible
 * deals. Both exposure methods keep a current-visible list and a previous-visible set on the
 * fragment, so an item is reported once while it stays visible and again only after it leaves the
 * range and comes back.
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

import unnamed.DealExposeEvent;
import unnamed.ExposeInfo;
import unnamed.ExposureQueueThread;
import unnamed.ConfigKeys;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.SearchListUtil;

/**
 * Inner subclass of the base fragment's scroll listener, so it must be built against an outer
 * fragment instance, which the constructor does with outer.super.
 */
public class LoadNextPageScrollListener extends BaseDataLoadedFragment.DealScrollListener {

  public final TaobaoSearchResultFragment outer;

  public LoadNextPageScrollListener(TaobaoSearchResultFragment outer, Context context) {
    outer.super(context);
    this.outer = outer;
  }

  @Override
  public void loadNextPageData() {
    // Set before delegating so the fragment can tell that a paged request is in flight while super
    // issues it.
    outer.isLastRequestLoading = true;
    LogUtil.i("SearchResult", "loadNextPageData isLastRequestLoading true");
    super.loadNextPageData();
  }

  @Override
  public void onLoadMore() {
    // Footer outcomes: more pages show Loading and fetch; a guess-deal list shows nothing; on the
    // last page an empty result shows the end view if the adapter holds any item, otherwise NoData
    // sized to the screen height less 40dp; more than 20 deals shows the end view, and 1 to 20
    // deals leaves the footer as it is.
    if (!isLastPage) {
      SearchListUtil.setFooterState(
          ((BaseFragment) outer).mActivity,
          mRecyclerView,
          20,
          LoadingFooter.State.Loading,
          null,
          -1);
      loadNextPageData();
    } else if (outer.isGuessDeals) {
      return;
    } else if (outer.dealCount <= 0) {
      if (outer.mDealRecyclerAdapter.getItemCount() >= 1) {
        outer.setEndViewOrPullUpViewFooter(-1);
      } else {
        // For example, a 1920px screen at density 3 gives a NoData footer of 1920 - 120 = 1800px.
        SearchListUtil.setFooterState(
            ((BaseFragment) outer).mActivity,
            mRecyclerView,
            20,
            LoadingFooter.State.NoData,
            null, ScreenUtil.HEIGHT - ScreenUtil.dip2px(outer.getContext(),40f));
      }
    } else if (outer.dealCount > 20) {
      outer.setEndViewOrPullUpViewFooter(-1);
    }
  }

  @Override
  public void onScroll(
      RecyclerView recyclerView, int firstItem, int visibleItemCount, int totalItemCount) {
    super.onScroll(recyclerView, firstItem, visibleItemCount, totalItemCount);
    // Cached for onScrollStateChanged, which compares mFirstItem with the header count when
    // scrolling stops.
    this.mFirstItem = firstItem;
    this.mVisibleItemCount = visibleItemCount;
    this.mTotalItemCount = totalItemCount;
    outer.floatToolsController.updateScrollPosition(firstItem, visibleItemCount);
    outer.floatToolsController.updateToolsVisibility(firstItem, visibleItemCount);
    // Guess-deal lists skip the sort bar and brand header updates below.
    if (outer.isGuessDeals){
      return;
    }
    if (outer.isPinpaiIsNull) {
      if(outer.hasTopView()){
        outer.mSortLayerItem.setVisibility(View.VISIBLE);
      }else{
        outer.mSortLayerItem.setVisibility(View.INVISIBLE);
      }
    } else {
      // hasTopView is called only for its side effects here; its result is dropped, and any
      // exception is printed rather than thrown out of the scroll callback.
      if (outer.mSearchBrandContainer.getMeasuredHeight() > 0) {
        try {
          outer.hasTopView();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // Exposure is reported only when the list comes to rest, not on every scroll frame, and only
    // for pages configured to need it.
    if (newState == RecyclerView.SCROLL_STATE_IDLE && exposePageInfo != null && exposePageInfo.isNeedExpose) {
      // The brand container sits in the header, so brands are reported only while a header row is
      // still among the visible items.
      if (mFirstItem < mRecyclerView.getHeaderViewCount()) {
        // position[0] is the first visible brand, position[1] the visible count
        int[] position = outer.mSearchBrandContainer.getVisibleChildRange();
        // The range is inclusive: a first visible brand of 2 with 3 visible gives indices 2 to 4.
        exposeBrandRange(position[0], position[0] + position[1] - 1);
      }
      if (outer.isGuessDeals) {
        // realFirstItem and realVisibleCountItem are refreshed here before use; a count of zero
        // reports nothing.
        computeRealItemPosition();
        if (realVisibleCountItem > 0) {
          exposeDeals(realFirstItem, realFirstItem + realVisibleCountItem - 1);
        }
      }
    }
  }

  @Override
  public void exposeDeals(int firstVisibleIndex, final int lastVisibleIndex) {
    if (outer.mDealRecyclerAdapter == null) {
      return;
    }
    List<SimpleDeal> dataSet = outer.mDealRecyclerAdapter.getList();
    if (dataSet == null || firstVisibleIndex < 0) {
      return;
    }
    String version = null;
    if (exposePageInfo.isNeedListVersion) {
      version = outer.getExposeVersion();
    }

    // The page size is stored as a string and parsed with Integer.valueOf on every iteration;
    // adjustIndexForPage turns list index i into a position within its page, and -1 skips the
    // item.
    String nextPageCount = PreferenceUtil.getString(ConfigKeys.PAGE_SIZE_KEY);
    outer.mNowList.clear();
    for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
      int currentNumberOnPage = SearchListUtil.adjustIndexForPage(i, Integer.valueOf(nextPageCount));
      if (currentNumberOnPage != -1) {
        if (dataSet.size() > i) {
          SimpleDeal item = dataSet.get(i);
          if (item != null) {
            // Added to mNowList even when its id is null or it was already reported, so the dedup
            // set holds everything visible, not just what was sent.
            outer.mNowList.add(item);
            //和上次算重，不需要再次曝光
            if (outer.mSameIDCon == null || !outer.mSameIDCon.contains(item)) {
              Deal expose = new Deal();
              expose.id = dataSet.get(i).id;
              //如果id为空，不曝光
              if (expose.id != null) {
                expose.static_key_id = dataSet.get(i).static_key_id;
                expose.item_attribute_id = dataSet.get(i).item_attribute_id;
                expose.zid = dataSet.get(i).zid;
                ExposeInfo event = new DealExposeEvent(
                    version,
                    exposePageInfo.posType,
                    exposePageInfo.posValue,
                    exposePageInfo.refer,
                    expose,
                    currentNumberOnPage);
                // sourceType is set only when switcher is present; the item's own source type
                // wins, otherwise the current layout mode gives "grid" or "list".
                if (outer.switcher != null && outer.mDealRecyclerAdapter != null) {
                  if (TextUtils.isEmpty(outer.mDealRecyclerAdapter.getItemSourceType(i))) {
                    event.sourceType =
                        outer.mDealRecyclerAdapter.isShowImage() ? "grid" : "list";
                  } else {
                    event.sourceType = outer.mDealRecyclerAdapter.getItemSourceType(i);
                  }
                }
                Logger.log(event.toString());
                ExposureQueueThread.getInstance().enqueue(event);
              }
            }
          }
        }
      }
    }
    //每次曝光结束都需要更新sameidcon
    outer.mSameIDCon.clear();
    // Replacing rather than merging means an item that scrolls out and back in is exposed again.
    outer.mSameIDCon.addAll(outer.mNowList);
  }

  /**
   * Uses the same previous-set dedup as exposeDeals for brands. Index i is reported unchanged
   * with type "3", and indices at or past the child count are skipped.
   */
  public void exposeBrandRange(int firstVisibleIndex, int lastVisibleIndex) {
    if (outer.mSearchBrandContainer == null || firstVisibleIndex < 0) {
      return;
    }
    String version = null;
    if (exposePageInfo.isNeedListVersion) {
      version = outer.getExposeVersion();
    }
    outer.mNowListBrand.clear();
    for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
      if (outer.mSearchBrandContainer.getChildCount() > i) {
        SimpleDeal dealSuggestImpl = outer.mSearchBrandContainer.getDealAt(i);
        if (dealSuggestImpl != null) {
          outer.mNowListBrand.add(dealSuggestImpl);
          if (outer.mSameIDConBrand == null || !outer.mSameIDConBrand.contains(dealSuggestImpl)) {
            // Unlike exposeDeals, a null id is not filtered out before the event is built.
            String dealId = dealSuggestImpl.id;
            DealExposeEvent event = new DealExposeEvent(
                version,
                exposePageInfo.posType,
                exposePageInfo.posValue,
                exposePageInfo.refer,
                dealId,
                i,
                "3");
            ExposureQueueThread.getInstance().enqueue(event);
          }
        }
      }
    }
    //每次曝光结束都需要更新sameidcon
    outer.mSameIDConBrand.clear();
    // Brand dedup uses its own pair of lists, kept apart from the deal lists, so brand and deal
    // exposure do not suppress each other.
    outer.mSameIDConBrand.addAll(outer.mNowListBrand);
  }
}
