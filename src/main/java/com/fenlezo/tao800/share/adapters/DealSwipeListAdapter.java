/*
 * Binds a list of Deal objects to swipeable rows that show either one deal per row or two deals
 * per grid row, and can insert a recommendation row into the grid after the first
 * mPreRecommendSize deals. getCount and getItemViewType store row counters and the current row
 * type in shared fields (preSize, lasSize, preSizeofPositin, messageType), and getView and
 * getSpecialGridView read those fields back, so binding depends on those calls having run first. A
 * list row shows one of three looks: a hot-category strip, a super-brand banner or a regular deal.
 * A grid row hands each half to a BigDataItemLayout. Taps go through onItemClick to a web view or
 * a scheme link and record a click. Long presses, or delete requests from the grid, show a
 * DeleteAndFavorView overlay, and lastDealId and lastDeleteView keep only one such overlay open at
 * a time.
 */
package com.fenlezo.tao800.share.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.BigDataItemLayout;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.common.components.CostPerformanceFireView;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.components.SwipeListView;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.models.SuperBrand;
import com.fenlezo.zhe800.list.components.DeleteAndFavorView;
import com.fenlezo.zhe800.list.components.HotCategoryView;

import java.util.List;

import unnamed.DomainRuleManager;
import unnamed.PreferenceUtil;
import unnamed.ExposeTracker2;
import unnamed.DealTextHelper;
import unnamed.ListUtil;
import unnamed.DealManager;
import unnamed.DateUtil;
import unnamed.CommonUtils2;
import unnamed.BaseListAdapter2;
import unnamed.ImageLoader2;

/**
 * 商品列表
 *
 */
public class DealSwipeListAdapter extends BaseListAdapter2<Deal> {
    /**
     * Row-type values that getItemViewType stores in messageType and getView compares against:
     * COMMON binds a deal row, FAKE inflates the recommendation view.
     */
    public static final int COMMON = 0;
    public static final int FAKE = 1;
    /**
     * Hint texts that setCommonItemView picks by shop kind: index 0 for deal_type "1", index 1 for
     * isTB deals and index 2 for isTM deals; the grid layouts receive the whole array.
     */
    public String[] tips = new String[3];
    //Deal对象的状态，是否是假
    public boolean isFakeDeal = false;
    //商品置顶标识
    public int toptabFlag = 0;
    //商品状态
    public int dealStatus = -1;
    /**
     * Passed to every grid half and to setSwipeToptabImage; it decides whether the top-deal badge
     * may appear.
     */
    public boolean isNeedShowTopDealIcon;
    /**
     * Set to true by setSuperBrandView and back to false by setCommonItemView, so it reflects the
     * last list row that was bound rather than any one row.
     */
    public boolean isSuperBrand = false;
    public static final String Tag = "DealSwipeListAdapter";
    /**
     * When true, the grid gains a recommendation row and list rows whose deal has IsFake set use
     * the FAKE type.
     */
    public boolean mHasRecommend;
    public boolean mFromOneCategory = false;
    /**
     * Number of deals placed before the recommendation row; getPreSize and getLastSize derive the
     * grid row counts from it.
     */
    public int mPreRecommendSize = 0;
    /**
     * Needed by fitPosition, which throws if it was never set, and by the swipe-button rule set in
     * setSwipeListView.
     */
    public SwipeListView mListView;
    /**
     * Point at the halves of the grid row bound most recently, so updateFavoiteView refreshes only
     * that row.
     */
    public BigDataItemLayout leftDataLayout;
    public BigDataItemLayout rightDataLayout;
    /**
     * Compared as a string with "6" (grid background), "18" (hides the middle text) and "0", "7"
     * or "26" (pendingCount increment), and passed to each deal and grid half.
     */
    public String mSourceType = "";
    public String mSourceTypeId = "";
    public ExposePageInfo mExposePageInfo;

    /**
     * Told about a deal when the user picks dislike on a delete overlay; when it is null, that
     * choice neither reports the deal nor closes the overlay.
     */
    public OnDealDeletedListener onClickDeletedViewListener;
    /**
     * Defaults to "deallist"; click tracking derives moduleNameNew from it, adding the deal source
     * whenever the name differs from the default.
     */
    public String moduleName = "deallist";
    public String moduleNameNew = "";
    /**
     * Enables the long-press and delete-request overlay on rows and makes taps close any open
     * overlay.
     */
    public boolean isDeletedDeal = false;
    /**
     * Id of the deal whose overlay is open and the overlay itself; only one overlay is kept
     * visible, and the overlay of a different deal is hidden before a new one opens.
     */
    public String lastDealId = "";
    public DeleteAndFavorView lastDeleteView;
    /**
     * Text-size span built once in the constructor from the original-price dimension and handed to
     * Deal.setPrice for every regular row.
     */
    public AbsoluteSizeSpan ass;
    /**
     * Pixel margin set on all four sides of the hot-category view each time a list row is
     * inflated.
     */
    public int siwpeCategoryMargin;

    /** Keeps the rows in grid (true) or list form, as the page fixes them. */
    public void setFixedViewMode(boolean gridMode) {
        setViewMode(gridMode);
    }

    public void setSwipeListView(SwipeListView swipeListView) {
        // Keeps the right-side swipe button enabled; the rule for which rows show it is installed
        // by the two-argument overload.
        setSwipeListView(swipeListView, false);
    }

    public void setSwipeListView(SwipeListView swipeListView, boolean hideRightView) {
        mListView = swipeListView;
        if (hideRightView) {
            // A right-view width of zero takes away the swipe button on every row, so no per-row
            // rule is installed.
            mListView.setRightViewWidth(0);
        } else {
            // 某些type的item右侧没有按钮
            mListView.setShowItemRightLinstener(new SwipeListView.ShowItemRightListener() {

                @Override
                public boolean showItemRight(int position) {
                    // Grid rows hold two deals, so no single deal can own a swipe button; in list
                    // mode deals with deal_type2 of 1 or 2 get none either, and all other deal
                    // types do.
                    if (DealSwipeListAdapter.this.isGridMode) {
                        return false;
                    } else if (mList.get(position).deal_type2 == 2 || mList.get(position).deal_type2 == 1) {
                        return false;
                    } else {
                        return true;
                    }
                }
            });
        }

    }

    /**
     * @param context 上下文
     */
    public DealSwipeListAdapter(Activity context) {
        super(context);
        // The span and the margin come from dimension resources once here, so binding a row does
        // not read resources again.
        ass = new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.v_item_deal_origin_price));
        siwpeCategoryMargin = context.getResources().getDimensionPixelSize(R.dimen.swipe_category_margin);
    }

    /**
     * 设置首页头部信息
     */
    public void setHomeHeadTip(String[] noticeList) {
        // A null or empty array is ignored and the previous tips stay in place.
        if (noticeList == null || noticeList.length == 0) {
            return;
        }
        this.tips = noticeList;
        // Redraws only when there are rows; with an empty list there is nothing to refresh.
        if (getCount() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Same as setHomeHeadTip but leaves the redraw to the caller, for example when new data and a
     * notify follow anyway.
     */
    public void setHomeHeadTipNonotifyDataSetChanged(String[] noticeList) {
        if (noticeList == null || noticeList.length == 0) {
            return;
        }
        this.tips = noticeList;
    }

    @Override
    public void setList(List<Deal> dataList) {
        super.setList(dataList);
    }

    @Override
    public void setList(Deal[] dataList) {
        super.setList(dataList);
    }

    public void setHasRecommend(Boolean hasRecommend) {
        mHasRecommend = hasRecommend;
    }


    public void release() {
        // Empties the list held by the base adapter in place without notifying, so the caller must
        // refresh the view if it stays on screen.
        if (!ListUtil.isEmpty(getList())) {
            getList().clear();
        }
    }

    /**
     * 初始化list每个item的view
     */
    public void setViewHolderTag(View convertView, DealViewHolder viewHolder) {
        // Looks up every child of a list row once and stores the references in the holder, so
        // recycled rows skip findViewById.
        viewHolder.dealImage = (ImageView) convertView.findViewById(R.id.image);
        viewHolder.topTabImage = (ImageView) convertView.findViewById(R.id.iv_top_tab);
        viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
        viewHolder.curPriceText = (TextView) convertView.findViewById(R.id.tv_curprice);
        viewHolder.originalPriceText = (TextView) convertView.findViewById(R.id.tv_detail_original_price);
        viewHolder.leftText = (TextView) convertView.findViewById(R.id.tv_left);
        viewHolder.middleText = (TextView) convertView.findViewById(R.id.tv_middle);
        viewHolder.rightText = (TextView) convertView.findViewById(R.id.tv_right);
        viewHolder.discountLayout = (LinearLayout) convertView.findViewById(R.id.llayout_deal_discount);
        viewHolder.discountNewLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_deal_discount_new);
        viewHolder.priceLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_deal_price);
        viewHolder.willStartStatusText = (TextView) convertView.findViewById(R.id.iv_deal_status_will_start);
        viewHolder.pricePerformanceView = (CostPerformanceFireView) convertView.findViewById(R.id.price_performance);
        viewHolder.lowerDiscountText = (TextView) convertView.findViewById(R.id.tv_lower_discount);
        viewHolder.endTimeText = (TextView) convertView.findViewById(R.id.tv_end_time);
        viewHolder.couponText = (TextView) convertView.findViewById(R.id.tv_detail_coupon);
        viewHolder.superBrandImage = (ImageView) convertView.findViewById(R.id.iv_super_brand);
        viewHolder.salesContentText = (TextView) convertView.findViewById(R.id.tv_sales_content);
        viewHolder.salesCountText = (TextView) convertView.findViewById(R.id.tv_sales_count);
        viewHolder.leftPicLayout = (RelativeLayout) convertView.findViewById(R.id.left_pic);
        viewHolder.rightTextLayout = (RelativeLayout) convertView.findViewById(R.id.rl_right_text);
        viewHolder.deletedDealView = (DeleteAndFavorView) convertView.findViewById(R.id.deleted_deal_view);

        viewHolder.hotCategoryView = (HotCategoryView) convertView.findViewById(R.id.hot_category);
        RelativeLayout.LayoutParams categoryLp = (RelativeLayout.LayoutParams) viewHolder.hotCategoryView
                .getLayoutParams();
        // The hot-category strip is 27/72 of the screen width tall; on a 1080 px wide screen that
        // is 1080 * 27 / 72 = 405 px.
        categoryLp.height = (ScreenUtil.getWidth() * 27 / 72);
        categoryLp.setMargins(siwpeCategoryMargin, siwpeCategoryMargin, siwpeCategoryMargin, siwpeCategoryMargin);

        viewHolder.brandNumText = (TextView) convertView.findViewById(R.id.tv_brand_num);
        viewHolder.brandSellImage = (ImageView) convertView.findViewById(R.id.iv_brand_sell);
        // The tag is how getListView later recognises the view as a list row it can reuse.
        convertView.setTag(viewHolder);
    }

    public void setViewHolderTag(View convertView, GridViewHolder gridViewHolder) {
        gridViewHolder.leftLayout = (BigDataItemLayout) convertView.findViewById(R.id.view_left);
        gridViewHolder.rightLayout = (BigDataItemLayout) convertView.findViewById(R.id.view_right);
        gridViewHolder.baseLayout = (LinearLayout) convertView.findViewById(R.id.llayout_base);
        // Each inflated grid row replaces the recorded halves, so updateFavoiteView reaches only
        // the newest one.
        leftDataLayout = gridViewHolder.leftLayout;
        rightDataLayout = gridViewHolder.rightLayout;
        // Source type, exposure info and module name are pushed into both halves here on
        // inflation; recycled rows get the same values again in initGridViewParams.
        gridViewHolder.leftLayout.initType(mSourceType,
                mSourceTypeId);
        gridViewHolder.rightLayout.initType(mSourceType,
                mSourceTypeId);
        gridViewHolder.leftLayout.initExposeParams(mExposePageInfo);
        gridViewHolder.rightLayout.initExposeParams(mExposePageInfo);
        gridViewHolder.leftLayout.setModuleName(moduleName);
        gridViewHolder.rightLayout.setModuleName(moduleName);
        convertView.setTag(gridViewHolder);
    }

    public void updateFavoiteView() {
        // Either side may still be null if no grid row has been inflated yet.
        if (leftDataLayout != null) leftDataLayout.updateFavoriteView();
        if (rightDataLayout != null) rightDataLayout.updateFavoriteView();
    }

    @Override
    public int getCount() {
        // Empty or missing data gives zero rows and resets the cached list size.
        if (ListUtil.isEmpty(mList)) {
            preSizeofList = 0;
            return 0;
        }
        preSizeofList = mList.size();
        // With a recommendation in grid mode the count is the rows before the recommendation, plus
        // the recommendation row, plus the rows after it. With 10 deals and mPreRecommendSize 3:
        // preSize = (3+1)/2 = 2 and lasSize = (10-3)/2 = 3, so 2 + 3 + 1 = 6 rows.
        if (mHasRecommend && isGridMode) {
            preSize = getPreSize();
            lasSize = getLastSize();
            preSizeofPositin = preSize + lasSize + 1;
            return preSizeofPositin;
        }
        return super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        // Adds one type on top of the base adapter's types for the recommendation view, whose
        // value is FAKE.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // messageType is a shared field, not a local: getView reads whatever value the most recent
        // call here left, so it assumes this ran for the same position just before.
        messageType = 0;
        if (mHasRecommend) {
            if (isGridMode) {
                preSize = getPreSize();
                lasSize = getLastSize();
                preSizeofPositin = lasSize + preSize + 1;
                // In grid mode the recommendation sits at row preSize, right after the rows that
                // hold the first mPreRecommendSize deals; with preSize 2, row 2 is the
                // recommendation.
                if (preSize == position) {
                    messageType = 1;
                }
            } else {
                // In list mode the recommendation is whichever deal has IsFake set, not a computed
                // row.
                if (mList.get(position).IsFake) {
                    messageType = 1;
                }
            }
        }
        return messageType;
    }

    public int getPreSizeOfListSize() {
        return preSizeofList;
    }

    private int getPreSize() {
        // Rows needed for the deals before the recommendation, rounded up: 3 deals need (3+1)/2 =
        // 2 rows, 4 need 2 rows.
        return (mPreRecommendSize + 1) / 2;
    }

    private int getLastSize() {
        // Rows after the recommendation, counted from the deals at index mPreRecommendSize and
        // beyond, halved and rounded down: 10 deals with mPreRecommendSize 3 give (10-3)/2 = 3.
        return (mList.size() - mPreRecommendSize) / 2;
    }

    /**
     * Caches written by getCount and getItemViewType and read by getView, getSpecialGridView and
     * the public getters; they are only valid after those calls.
     */
    public int preSize, messageType, lasSize, preSizeofPositin, preSizeofList;

    public int getPreRealPositin() {
        return preSizeofPositin;
    }

    @Override
    public void fitPosition(int fitPos) {
        // The adapter cannot move the list without the view set through setSwipeListView.
        if (mListView == null) {
            throw new RuntimeException("not set adapterview,please set it in the adapter");
        }
        // Header views come before the data rows, so they are removed before converting and added
        // back afterwards.
        int firstPos = fitPos - mListView.getHeaderViewsCount();
        if (firstPos < 0 || ListUtil.isEmpty(mList)) {
            return;
        }
        // Converts a row index between the two layouts: in grid mode a list index is halved to the
        // grid row holding that deal, otherwise a grid row is doubled to its first deal. With one
        // header and fitPos 7, firstPos is 6, and grid mode selects 6 / 2 + 1 = 4.
        if (isGridMode) {
            mListView.setSelection(firstPos / 2 + mListView.getHeaderViewsCount());
        } else {
            mListView.setSelection(firstPos * 2 + mListView.getHeaderViewsCount());
        }
    }

    @Override
    public void fitPosition() {
        if (mListView == null) {
            throw new RuntimeException("not set adapterview,please set it in the adapter");
        }
        // Same conversion as the overload above, starting from the first visible row instead of a
        // given position.
        int firstPos = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
        if (firstPos < 0 || ListUtil.isEmpty(mList)) {
            return;
        }
        if (isGridMode) {
            mListView.setSelection(firstPos / 2 + mListView.getHeaderViewsCount());
        } else {
            mListView.setSelection(firstPos * 2 + mListView.getHeaderViewsCount());
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recommendation pages choose by the messageType left by getItemViewType; pages without
        // one only choose between grid and list.
        if (mHasRecommend) {
            if (messageType == COMMON) {
                if (isGridMode) {
                    convertView = getSpecialGridView(position, convertView, parent);
                } else {
                    convertView = getListView(position, convertView, parent);
                }
            } else if (messageType == FAKE) {
                convertView = getFakeView(position, convertView, parent);
            }
        } else {
            if (isGridMode) {
                convertView = getGridView(position, convertView, parent);
            } else {
                convertView = getListView(position, convertView, parent);
            }
        }
        return convertView;
    }

    private View getFakeView(int position, View convertView, ViewGroup parent) {
        // Inflated fresh every time, without using convertView or position.
        View view = View.inflate(mContext, R.layout.recommend, null);
        return view;
    }

    public View getListView(int position, View convertView, ViewGroup parent) {
        DealViewHolder viewHolder;
        Deal deal = mList.get(position);
        // A missing tag or a tag of another holder type means convertView belongs to a different
        // row kind, such as a grid or recommendation row, so a new list row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new DealViewHolder();
            convertView = View.inflate(mContext, R.layout.deal_swipe_item_list, null);
            setViewHolderTag(convertView, viewHolder);
        } else {
            if (convertView.getTag() instanceof DealViewHolder) {
                viewHolder = (DealViewHolder) convertView.getTag();
            } else {
                viewHolder = new DealViewHolder();
                convertView = View.inflate(mContext, R.layout.deal_swipe_item_list, null);
                setViewHolderTag(convertView, viewHolder);
            }
        }
        SuperBrand superBrand = deal.getSuperBrand();
        // A hot-category deal takes the whole row. A super-brand deal shows its banner only when
        // it has a list image; without one, every part of the row is hidden and clicks are
        // cleared.
        if (deal.getHotCategoryDeal() != null) {
            setHotCategoryView(viewHolder, deal);
        } else {
            if (superBrand != null) {
                if (!CommonUtils2.isEmptyOrNull(superBrand.getListImageUrl())) {
                    setSuperBrandView(viewHolder, superBrand);
                    setSuperBrandClick(superBrand, position, convertView, deal.dealSource);
                } else {
                    viewHolder.superBrandImage.setVisibility(View.GONE);
                    viewHolder.leftPicLayout.setVisibility(View.GONE);
                    viewHolder.rightTextLayout.setVisibility(View.GONE);
                    viewHolder.hotCategoryView.setVisibility(View.GONE);
                    convertView.setOnClickListener(null);
                }
            } else {
                setCommonItemView(deal, viewHolder, position);
                setCommonItemClick(deal, position, convertView, viewHolder, superBrand);
            }
        }
        return convertView;
    }

    /**
     * 设置推广view的信息
     */
    public void setSuperBrandView(DealViewHolder viewHolder, SuperBrand superBrand) {
        isSuperBrand = true;
        ViewGroup.LayoutParams layoutParams = viewHolder.superBrandImage.getLayoutParams();
        layoutParams.width = (ScreenUtil.getWidth());
        // The banner fills the screen width at a 750:300 ratio; at 1080 px wide it is 1080 * 300 /
        // 750 = 432 px tall.
        layoutParams.height = (ScreenUtil.getWidth() * 300 / 750);
        viewHolder.superBrandImage.setLayoutParams(layoutParams);
        ImageLoader2.loadImage(viewHolder.superBrandImage, superBrand.getListImageUrl());
        // Switches the row to the banner only when the banner is not already showing.
        if (viewHolder.superBrandImage.getVisibility() != View.VISIBLE) {
            viewHolder.superBrandImage.setVisibility(View.VISIBLE);
            viewHolder.leftPicLayout.setVisibility(View.GONE);
            viewHolder.rightTextLayout.setVisibility(View.GONE);
            viewHolder.hotCategoryView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置推广点击事件
     */
    public void setSuperBrandClick(final SuperBrand superBrand, final int position, View convertView, final String dealSource) {
        // The listener captures this row's brand, position and source, and reads moduleName and
        // mExposePageInfo when tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default "deallist" becomes "psebrand"; any other name gets the same
                // replacement plus "|" and the deal source, so "x_deallist" becomes "x_psebrand|"
                // followed by the source.
                if (!moduleName.equals("deallist")) {
                    moduleNameNew = "";
                    moduleNameNew = moduleName.replace("deallist", "psebrand") + "|" + dealSource;
                } else {
                    moduleNameNew = moduleName.replace("deallist", "psebrand");
                }
                // Any open delete overlay is closed before leaving the list.
                if (isDeletedDeal && lastDeleteView != null) {
                    lastDeleteView.setVisibility(View.GONE);
                }
                // Type 1 treats the value as a page address opened in a web view with a refer tag;
                // type 2 treats it as a brand id for the brand-detail scheme. Other types open
                // nothing but are still tracked.
                if (superBrand.getType() == 1) {
                    CommonWebViewActivity5_W2.invoke(mContext, "", CommonUtils2.appendTrackingParamsWithRefer(superBrand.getValue(),
                            mExposePageInfo != null ? mExposePageInfo.getIntoSuperBrandRefer() : ""));
                } else if (superBrand.getType() == 2) {
                    Intent intent = new Intent();
                    String brandDetail = "shopapp://m.shop.example/deal/brand/detail?brand_id=" + superBrand.getValue() + "&source=list_super_brand";
                    SchemeHelper.startFromAllScheme(mContext, brandDetail, intent);
                }
                // Positions are reported 1-based, and the "5|" prefix marks the click kind,
                // matching the 1 to 5 prefixes in onItemClick.
                ExposeTracker2.trackClick(mExposePageInfo, moduleNameNew, (position + 1) + "", superBrand.getBrandId() + "", "", "5|" + dealSource);
            }
        });
    }

    private void setCommonItemClick(final Deal deal, final int position, final View convertView, final DealViewHolder viewHolder, final SuperBrand superBrand) {
        // The picture half and the text half both open the deal, so a tap on either part behaves
        // the same.
        viewHolder.leftPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(deal, position);
            }
        });
        viewHolder.rightTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(deal, position);
            }
        });
        // isFakeDeal is the adapter-wide flag that setCommonItemView set just before for this same
        // deal, so it describes this row. Recycled rows that don't qualify have their long-click
        // listeners removed so an old deal's menu can't open.
        if (isDeletedDeal && !isFakeDeal && superBrand == null) {
            viewHolder.leftPicLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onLongClickView(deal, convertView, viewHolder);
                    return true;
                }
            });
            viewHolder.rightTextLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onLongClickView(deal, convertView, viewHolder);
                    return true;
                }
            });
        } else {
            viewHolder.leftPicLayout.setOnLongClickListener(null);
            viewHolder.rightTextLayout.setOnLongClickListener(null);
        }

    }

    private void onLongClickView(final Deal deal, View convertView, final DealViewHolder viewHolder) {
        // Closes the overlay of a different deal first; long-pressing the same deal again leaves
        // it in place.
        goneDeletedView(lastDeleteView, lastDealId, deal.id);
        viewHolder.deletedDealView.setVisibility(View.VISIBLE);
        viewHolder.deletedDealView.show();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.deletedDealView.getLayoutParams();
        // The overlay is sized to cover the whole row as measured at the moment of the press.
        layoutParams.width = (convertView.getWidth());
        layoutParams.height = (convertView.getHeight());
        viewHolder.deletedDealView.setLayoutParams(layoutParams);
        // Remembering this deal and overlay lets the next press, tap or delete request close it.
        lastDealId = deal.id;
        lastDeleteView = viewHolder.deletedDealView;
        viewHolder.deletedDealView.setOnClickDeletedViewListener(new DeleteAndFavorView.OnClickDeletedViewListener() {
            @Override
            public void onSimilarClick() {
            }

            @Override
            public void onDislikeClick() {
                // Reports the deal and closes the overlay only when a listener is set; otherwise
                // the overlay stays open.
                if (onClickDeletedViewListener != null) {
                    onClickDeletedViewListener.onDealDeleted(deal);
                    viewHolder.deletedDealView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRootClick() {
                viewHolder.deletedDealView.setVisibility(View.GONE);
            }
        });
    }

    private void initGridViewParams(GridViewHolder gridViewHolder) {
        // Re-applies the page settings to a recycled grid row, because source type, exposure info
        // or module name may have changed since the row was inflated.
        gridViewHolder.leftLayout.initType(mSourceType,
                mSourceTypeId);
        gridViewHolder.rightLayout.initType(mSourceType,
                mSourceTypeId);
        gridViewHolder.leftLayout.initExposeParams(mExposePageInfo);
        gridViewHolder.rightLayout.initExposeParams(mExposePageInfo);
        gridViewHolder.leftLayout.setModuleName(moduleName);
        gridViewHolder.rightLayout.setModuleName(moduleName);
    }

    private View getSpecialGridView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder gridViewHolder;
        // Only a holder of grid type is reused; any other tag means the view came from another row
        // kind and a fresh grid row is inflated.
        if (convertView == null) {
            gridViewHolder = new GridViewHolder();
            convertView = View.inflate(mContext, R.layout.layer_grid_item, null);
            setViewHolderTag(convertView, gridViewHolder);
        } else {
            if (convertView.getTag() instanceof GridViewHolder) {
                gridViewHolder = (GridViewHolder) convertView.getTag();
                initGridViewParams(gridViewHolder);
            } else {
                gridViewHolder = new GridViewHolder();
                convertView = View.inflate(mContext, R.layout.layer_grid_item, null);
                setViewHolderTag(convertView, gridViewHolder);
            }
        }
        // Source type "6" pages get the alternative background on grid rows; other pages keep
        // whatever background the row already has.
        if (mSourceType.equals(String.valueOf(6))) {
            gridViewHolder.baseLayout.setBackgroundColor(mContext.getResources().getColor(R.color.v_bg_big));
        }
        final Deal deal1, deal2;
        gridViewHolder.leftLayout.setVisibility(View.VISIBLE);
        gridViewHolder.rightLayout.setVisibility(View.VISIBLE);

        // Rows before the recommendation map directly: row r holds deals 2r and 2r+1. When
        // mPreRecommendSize is odd, row mPreRecommendSize/2 has a single deal; with 3, row 1 shows
        // only deal 2 and its right half is hidden.
        if (position < preSize) {
            if (position == mPreRecommendSize / 2 && (mPreRecommendSize % 2 != 0)) {
                deal1 = getList().get(position * 2);
                gridViewHolder.leftLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                gridViewHolder.rightLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                gridViewHolder.leftLayout.initDealView(deal1, position * 2, false);
                gridViewHolder.leftLayout.setVisibility(View.VISIBLE);
                gridViewHolder.rightLayout.setVisibility(View.INVISIBLE);

            } else {
                deal1 = getList().get(position * 2);
                deal2 = getList().get(position * 2 + 1);
                gridViewHolder.leftLayout.setVisibility(View.VISIBLE);
                gridViewHolder.rightLayout.setVisibility(View.VISIBLE);
                gridViewHolder.leftLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                gridViewHolder.rightLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                gridViewHolder.leftLayout.initDealView(deal1, position * 2, false);
                gridViewHolder.rightLayout.initDealView(deal2, position * 2 + 1, false);
            }
        } else {

            // Rows after the recommendation skip the list entry at index mPreRecommendSize; the
            // added (mPreRecommendSize+1) % 2 realigns pairs when that count is even. With 10
            // deals and 3 before: row 3 shows deals 4 and 5, row 5 shows 8 and 9. With 2 before:
            // row 2 shows 3 and 4. shiftLastItem is the number of deals after the skipped entry,
            // and when it is odd the last row holds one deal.
            int shiftLastItem = getList().size() - mPreRecommendSize - 1;
            if (position == preSizeofPositin - 1 && (shiftLastItem % 2 != 0)) {

                deal1 = getList().get((position - 1) * 2 + ((mPreRecommendSize + 1) % 2));
                gridViewHolder.leftLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                gridViewHolder.leftLayout.initDealView(deal1, (position - 1) * 2 + ((mPreRecommendSize + 1) % 2), false);
                gridViewHolder.leftLayout.setVisibility(View.VISIBLE);
                gridViewHolder.rightLayout.setVisibility(View.INVISIBLE);

            } else {
                deal1 = getList().get((position - 1) * 2 + ((mPreRecommendSize + 1) % 2));
                deal2 = getList().get((position - 1) * 2 + 1 + ((mPreRecommendSize + 1) % 2));
                gridViewHolder.leftLayout.setVisibility(View.VISIBLE);
                gridViewHolder.rightLayout.setVisibility(View.VISIBLE);
                gridViewHolder.leftLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                gridViewHolder.rightLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                gridViewHolder.leftLayout.initDealView(deal1, (position - 1) * 2 + ((mPreRecommendSize + 1) % 2), false);
                gridViewHolder.rightLayout.initDealView(deal2, (position - 1) * 2 + 1 + ((mPreRecommendSize + 1) % 2), false);
            }
        }
        gridViewHolder.leftLayout.setItemTips(tips);
        gridViewHolder.rightLayout.setItemTips(tips);
        gridViewHolder.leftLayout.setFromOneCategory(mFromOneCategory);
        gridViewHolder.rightLayout.setFromOneCategory(mFromOneCategory);
        // An empty listener makes the row itself take taps without acting; deal taps are handled
        // inside each BigDataItemLayout.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    private void setHotCategoryView(DealViewHolder viewHolder, Deal deal) {
        // The other parts are hidden only when the row switches to this look; a row that already
        // shows a hot category keeps its visibility and only gets new data.
        if (viewHolder.hotCategoryView.getVisibility() == View.GONE) {
            viewHolder.hotCategoryView.setVisibility(View.VISIBLE);
            viewHolder.leftPicLayout.setVisibility(View.GONE);
            viewHolder.rightTextLayout.setVisibility(View.GONE);
            viewHolder.superBrandImage.setVisibility(View.GONE);
        }
        viewHolder.hotCategoryView.setCurrentCategoryLevel(deal.getHotCategoryDeal().categoryLevel);
        viewHolder.hotCategoryView.setCategories(deal.getHotCategoryDeal().objects);

    }

    private View getGridView(int position, View convertView, ViewGroup parent) {
        GridViewHolder gridViewHolder;
        if (convertView == null) {
            gridViewHolder = new GridViewHolder();
            convertView = View.inflate(mContext, R.layout.layer_grid_item, null);
            setViewHolderTag(convertView, gridViewHolder);
        } else {
            if (convertView.getTag() instanceof GridViewHolder) {
                gridViewHolder = (GridViewHolder) convertView.getTag();
                initGridViewParams(gridViewHolder);
            } else {
                gridViewHolder = new GridViewHolder();
                convertView = View.inflate(mContext, R.layout.layer_grid_item, null);
                setViewHolderTag(convertView, gridViewHolder);
            }
        }
        // Source type "6" pages get the alternative background on grid rows; other pages keep
        // whatever background the row already has.
        if (mSourceType.equals(String.valueOf(6))) {
            gridViewHolder.baseLayout.setBackgroundColor(mContext.getResources().getColor(R.color.v_bg_big));
        }
        // Recorded again on every bind so that updateFavoiteView refreshes the row bound last.
        leftDataLayout = gridViewHolder.leftLayout;
        rightDataLayout = gridViewHolder.rightLayout;
        Deal deal1;
        Deal deal2;
        // An even list fills every row with a pair, row r holding deals 2r and 2r+1. In an odd
        // list only the row at size / 2 is single: with 5 deals, row 2 shows deal 4, and a blank
        // Deal fills deal2 so later code has an object to work with.
        int allGridRow = getList().size() / 2;
        if (getList().size() % 2 == 0) {
            deal1 = getList().get(position * 2);
            deal2 = getList().get(position * 2 + 1);
            gridViewHolder.leftLayout.setVisibility(View.VISIBLE);
            gridViewHolder.rightLayout.setVisibility(View.VISIBLE);
            gridViewHolder.leftLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
            gridViewHolder.rightLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
            gridViewHolder.leftLayout.initDealView(deal1, position * 2, false);
            gridViewHolder.rightLayout.initDealView(deal2, position * 2 + 1, false);
        } else if (position == getList().size() / 2) {
            deal1 = getList().get(position * 2);
            deal2 = new Deal();
            gridViewHolder.leftLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
            gridViewHolder.rightLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
            gridViewHolder.leftLayout.initDealView(deal1, position * 2, false);
            gridViewHolder.leftLayout.setVisibility(View.VISIBLE);
            gridViewHolder.rightLayout.setVisibility(View.INVISIBLE);

        } else {
            deal1 = getList().get(position * 2);
            deal2 = getList().get(position * 2 + 1);
            gridViewHolder.leftLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
            gridViewHolder.rightLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
            gridViewHolder.leftLayout.initDealView(deal1, position * 2, false);
            gridViewHolder.rightLayout.initDealView(deal2, position * 2 + 1, false);
            gridViewHolder.leftLayout.setVisibility(View.VISIBLE);
            gridViewHolder.rightLayout.setVisibility(View.VISIBLE);
        }
        gridViewHolder.leftLayout.setItemTips(tips);
        gridViewHolder.rightLayout.setItemTips(tips);
        // Any delete overlay left from a recycled row is closed first; delete requests are wired
        // only for halves that hold no fake deal and no super-brand deal.
        if (isDeletedDeal) {
            if (gridViewHolder.leftLayout.deleteDealView.getVisibility() == View.VISIBLE) {
                gridViewHolder.leftLayout.deleteDealView.setVisibility(View.GONE);
            }
            if (gridViewHolder.rightLayout.deleteDealView.getVisibility() == View.VISIBLE) {
                gridViewHolder.rightLayout.deleteDealView.setVisibility(View.GONE);
            }
            if (!gridViewHolder.leftLayout.getIsFakeDeal() && deal1.getSuperBrand() == null) {
                final Deal deal = deal1;
                final GridViewHolder holder = gridViewHolder;
                gridViewHolder.leftLayout.setOnDeletedViewListener(new BigDataItemLayout.DeletedViewListener() {
                    @Override
                    public void onDeleteRequested() {
                        updateDeleteView(deal, holder.leftLayout);
                    }
                });
            }
            if (!gridViewHolder.rightLayout.getIsFakeDeal() && deal2.getSuperBrand() == null) {
                final Deal deal3 = deal2;
                final GridViewHolder holder = gridViewHolder;
                gridViewHolder.rightLayout.setOnDeletedViewListener(new BigDataItemLayout.DeletedViewListener() {
                    @Override
                    public void onDeleteRequested() {
                        // The right half opens its overlay only when its deal has an id.
                        if (!CommonUtils2.isEmptyOrNull(deal3.id)) {
                            updateDeleteView(deal3, holder.rightLayout);
                        }
                    }
                });
            }
        }
        final Deal leftDeal = deal1;
        // A tap on either half closes the open overlay when it belongs to another deal.
        gridViewHolder.leftLayout.setOnGridClickListener(new BigDataItemLayout.GridClickListener() {
            @Override
            public void onGridClick() {
                if (isDeletedDeal) {
                    goneDeletedView(lastDeleteView, lastDealId, leftDeal.id);
                }
            }
        });
        final Deal rightDeal = deal2;
        gridViewHolder.rightLayout.setOnGridClickListener(new BigDataItemLayout.GridClickListener() {
            @Override
            public void onGridClick() {
                if (isDeletedDeal) {
                    goneDeletedView(lastDeleteView, lastDealId, rightDeal.id);
                }
            }
        });

        return convertView;
    }

    private void goneDeletedView(DeleteAndFavorView deletedDealView, String deletedDealId, String currentDealId) {
        // Leaves the overlay alone when it belongs to the deal being touched, so touching the same
        // deal does not close its own menu.
        if (!deletedDealId.equals(currentDealId)) {
            if (deletedDealView != null) {
                deletedDealView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置单个商品控件信息
     */
    public void setCommonItemView(Deal deal, DealViewHolder dealViewHolder, int position) {
        // Shows both halves of a regular row and hides the banner and hot category, but only when
        // a recycled row was in another look; an already regular row is left as it is.
        if (dealViewHolder.leftPicLayout.getVisibility() != View.VISIBLE || dealViewHolder.rightTextLayout.getVisibility() != View.VISIBLE) {
            dealViewHolder.leftPicLayout.setVisibility(View.VISIBLE);
            dealViewHolder.rightTextLayout.setVisibility(View.VISIBLE);
            dealViewHolder.superBrandImage.setVisibility(View.GONE);
            dealViewHolder.hotCategoryView.setVisibility(View.GONE);
        }
        isSuperBrand = false;
        // A deal_type2 of 1 shows the promotion look only while it has not expired and has an
        // extend image, short title and page address; the same test sends onItemClick to either
        // the page address or the brand detail.
        if (deal.deal_type2 == 1 && !DateUtil.isExpired(deal.expire_time) && !CommonUtils2.isEmptyOrNull(deal.getExtendImageUrl())
                && !CommonUtils2.isEmptyOrNull(deal.extend_short_title) && !CommonUtils2.isEmptyOrNull(deal.extend_wap_url)) {  // 假
            isFakeDeal = true;
            dealViewHolder.discountNewLayout.setVisibility(View.VISIBLE);
            dealViewHolder.discountLayout.setVisibility(View.GONE);
            dealViewHolder.priceLayout.setVisibility(View.GONE);
        } else {          // 真
            isFakeDeal = false;
            dealViewHolder.discountNewLayout.setVisibility(View.GONE);
            dealViewHolder.discountLayout.setVisibility(View.VISIBLE);
            dealViewHolder.priceLayout.setVisibility(View.VISIBLE);
        }
        //设置C分类和C分类id
        deal.setCTypeAndCId(mSourceType, mSourceTypeId);
        //设置图片
        deal.setItemImage(isFakeDeal, false, dealViewHolder.dealImage);
        //设置商品状态
        setSalesStatus(dealViewHolder.willStartStatusText, dealViewHolder.topTabImage, deal, position);
        if (isFakeDeal) {    //假
            //文字显示信息
            dealViewHolder.endTimeText.setText(DateUtil.formatTime(DateUtil.parseTime(deal.expire_time)));
            dealViewHolder.titleText.setText(deal.extend_short_title);
            // The discount is computed once to test it and again to show it with the "折起" suffix;
            // when it comes back empty the text falls back to "0折".
            if (!TextUtils.isEmpty(CommonUtils2.calcDiscount(deal.price, deal.list_price))) {
                dealViewHolder.lowerDiscountText.setText(CommonUtils2.calcDiscount(deal.price, deal.list_price) + "折起");
            } else {
                dealViewHolder.lowerDiscountText.setText("0折");
            }

        } else {         //真   设置真实数据
            //设置价格信息等
            deal.setBrandDealNum(dealViewHolder.brandNumText);
            deal.setPrice(dealViewHolder.curPriceText, dealViewHolder.originalPriceText, ass);
            //品牌
            deal.setStoreBrand(dealViewHolder.rightText, dealViewHolder.brandSellImage);
            //销量
            if (dealStatus == 0) {
                dealViewHolder.middleText.setVisibility(View.INVISIBLE);
            } else {
                deal.setSellCountBrand(dealViewHolder.leftText, dealViewHolder.middleText);
            }
            if (deal.isTaoBaoTM()) {
                if (deal.isShowSales()) {
                    dealViewHolder.salesCountText.setVisibility(View.VISIBLE);
                    dealViewHolder.salesContentText.setVisibility(View.VISIBLE);
                    dealViewHolder.salesContentText.setText(deal.salesContent);
                    dealViewHolder.salesCountText.setText("\uffe5"+deal.salesPrice);
                } else {
                    dealViewHolder.salesCountText.setVisibility(View.INVISIBLE);
                    dealViewHolder.salesContentText.setVisibility(View.INVISIBLE);
                }
            } else {
                dealViewHolder.salesCountText.setVisibility(View.INVISIBLE);
                dealViewHolder.salesContentText.setVisibility(View.INVISIBLE);
            }
            //来源类型为18时隐藏中间的文字
            if (mSourceType.equals(String.valueOf(18))) {
                dealViewHolder.middleText.setVisibility(View.GONE);
            }
            //优惠券信息
            deal.setCouponInfo(dealViewHolder.couponText);
            // Picks the hint by shop kind: deal_type "1" uses tips[0]; deal_type "0" with
            // shop_type 0 uses tips[2] and with shop_type 1 uses tips[1]; other combinations get
            // no hint.
            boolean isTM = deal.deal_type.equals(String.valueOf(0)) && deal.shop_type == 0;
            boolean isTB = deal.deal_type.equals(String.valueOf(0)) && deal.shop_type == 1;
            //商品的提示信息
            String shopTip = "";
            if (deal.deal_type.equals(String.valueOf(1))) {
                shopTip = tips[0];
            } else if (isTM) {
                shopTip = tips[2];
            } else if (isTB) {
                shopTip = tips[1];
            }
            // With a hint the title is drawn with it; otherwise the title text is drawn without
            // one.
            if (!CommonUtils2.isEmptyOrNull(shopTip)) {
                DealTextHelper.setDealText(isGridMode, true, shopTip, deal, dealViewHolder.titleText);
            } else {
                DealTextHelper.setDealText(isGridMode, false, "", deal, dealViewHolder.titleText);
            }
            dealViewHolder.pricePerformanceView.setResources(deal.price_performance_score, deal.price_performance_title);
        }
        // Closes an overlay left open on a recycled row so it does not cover the newly bound deal.
        if (dealViewHolder.deletedDealView.getVisibility() == View.VISIBLE) {
            dealViewHolder.deletedDealView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置当前商品的状态
     */
    private void setSalesStatus(TextView willStartStatusText, ImageView topTabImage, Deal deal, int position) {
        // Stores the status in the adapter-wide dealStatus, so it always holds the status of the
        // last row bound.
        dealStatus = deal.setDealStatus(willStartStatusText);
        deal.setSwipeToptabImage(mContext, topTabImage, dealStatus, position, isNeedShowTopDealIcon);
    }

    /**
     * 跳到活动详情页面，或者跳到淘宝的webview
     */
    private void onItemClick(Deal deal, int position) {
        // A tap on a deal first closes an overlay that belongs to another deal.
        if (isDeletedDeal) {
            goneDeletedView(lastDeleteView, lastDealId, deal.id);
        }
        // The default module name "deallist" is tracked as is; any other name gets "|" and the
        // deal source added.
        if (!moduleName.equals("deallist")) {
            moduleNameNew = "";
            moduleNameNew = moduleName + "|" + deal.dealSource;
        } else {
            moduleNameNew = moduleName;
        }
        // deal_type2 0, and any value not listed, opens the deal itself; 2 opens a theme page; 1
        // opens either a brand page or a promotion page.
        switch (deal.deal_type2) {
            case 0:
            default:
                // pendingCount goes up by one only on source types 0, 7 and 26.
                if (mSourceType.equals(String.valueOf(0))
                        || mSourceType.equals(String.valueOf(7))
                        || mSourceType.equals(String.valueOf(26))) {
                    Tao800Application.pendingCount += 1;
                }
                // deal_type "1" opens the detail web view. The module name is saved to preferences
                // before the screen starts, and the click is tracked with prefix "2|".
                if ("1".equals(deal.deal_type)) {
                    PreferenceUtil.putString("module_name", moduleNameNew);
                    DealDetailWebViewActivity6_w3.invokeWithFavoriteRequestCode((Activity) mContext, deal);
                    ExposeTracker2.trackClick(mExposePageInfo, moduleNameNew, (position + 1) + "", deal.id, "", "2|" + deal.dealSource);
                } else {
                    // In a debug build the deal's native address opens in the common web view and
                    // the click is tracked without a source; otherwise the full web view gets the
                    // page context, whether the deal id is in DealManager's id list, and a cookie.
                    if (Tao800Application.isDebug) {
                        ExposeTracker2.trackClick(mExposePageInfo, moduleNameNew, (position + 1) + "", deal.id);
                        DealCommonWebViewActivity6_w3.invoke((Activity) mContext, deal.nativeDealUrl);
                    } else {
                        ExposeTracker2.trackClick(mExposePageInfo, moduleNameNew, (position + 1) + "", deal.id, "", "1|" + deal.dealSource);
                        PreferenceUtil.putString("module_name", moduleNameNew);
                        DealTaoBaoWebViewActivity5_w2.invoke((Activity) mContext, mContext.getString(R.string.webview_tittle), deal,
                                mSourceType, mSourceTypeId, DealManager.getInstance().getDealIds().contains(deal.id), position,
                                mExposePageInfo, DomainRuleManager.getInstance().getTaoBaoCookie(),
                                mExposePageInfo != null ? mExposePageInfo.posType : "");
                    }
                }
                break;
            case 2:
                // 专题
                doAnalytics("theme");
                CommonWebViewActivity5_W2.invoke(mContext, null, CommonUtils2.appendTrackingParamsWithRefer(deal.wap_url,
                        mExposePageInfo != null ? mExposePageInfo.getIntoThemeRefer2() : ""));
                ExposeTracker2.trackClick(mExposePageInfo, moduleNameNew, (position + 1) + "", deal.id, "", "4|" + deal.dealSource);
                break;
            case 1:
                // Deals failing the promotion test from setCommonItemView open the brand detail by
                // id with prefix "3|"; the rest open their extend page address with a refer tag
                // and prefix "5|".
                if (DateUtil.isExpired(deal.expire_time) || CommonUtils2.isEmptyOrNull(deal.getExtendImageUrl())
                        || CommonUtils2.isEmptyOrNull(deal.extend_short_title) || CommonUtils2.isEmptyOrNull(deal.extend_wap_url)) {
                    // 品牌
                    doAnalytics("brand");
                    Intent intent = new Intent();
                    String brandDetail = "shopapp://m.shop.example/deal/brand/detail?brand_id=" + deal.id + "&source=deallist";
                    SchemeHelper.startFromAllScheme(mContext, brandDetail, intent);
                    ExposeTracker2.trackClick(mExposePageInfo, moduleNameNew, (position + 1) + "", deal.id, "", "3|" + deal.dealSource);
                } else {
                    CommonWebViewActivity5_W2.invoke(mContext, null, CommonUtils2.appendTrackingParamsWithRefer(deal.extend_wap_url,
                            mExposePageInfo != null ? mExposePageInfo.getIntoThemeRefer2() : ""));
                    ExposeTracker2.trackClick(mExposePageInfo, moduleNameNew, (position + 1) + "", deal.id, "", "5|" + deal.dealSource);
                }
                break;
        }
    }

    private void doAnalytics(String category) {
        // Maps the page's posType to a code: "home" gives 3, "jutag" gives 5, anything else 0.
        // Without exposure info no event is sent at all.
        String posType = "0";
        if (mExposePageInfo != null) {
            if ("home".equals(mExposePageInfo.posType)) {
                posType = "3";
            } else if ("jutag".equals(mExposePageInfo.posType)) {
                posType = "5";
            }
            Analytics.onEvent(mContext, category, "s:" + posType + ",u:" + CommonUtils2.getUserTrackingInfo());
        }
    }

    /**
     * 更新deleteView
     */
    private void updateDeleteView(final Deal deal1, final BigDataItemLayout view) {
        // The open overlay of another deal is closed before this one opens; a repeated request for
        // the same deal leaves it in place.
        if (!lastDealId.equals(deal1.id)) {
            if (lastDeleteView != null) {
                lastDeleteView.setVisibility(View.GONE);
            }
        }
        view.deleteDealView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.deleteDealView.getLayoutParams();
        // The overlay matches the measured image width at a 354:530 ratio; an image 354 px wide
        // gives a 530 px tall overlay, pushed down by the grid top margin.
        layoutParams.width = (view.mesureImage());
        layoutParams.height = (view.mesureImage() * 530 / 354);
        layoutParams.topMargin = (Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.grid_item_margin_top));
        view.deleteDealView.setLayoutParams(layoutParams);
        view.deleteDealView.show();
        // Recorded so that the next request or tap can close this overlay.
        lastDealId = deal1.id;
        lastDeleteView = view.deleteDealView;
        view.deleteDealView.setOnClickDeletedViewListener(new DeleteAndFavorView.OnClickDeletedViewListener() {
            @Override
            public void onSimilarClick() {

            }

            @Override
            public void onDislikeClick() {
                // Reports the deal and closes the overlay only when a listener is set; otherwise
                // the overlay stays open.
                if (onClickDeletedViewListener != null) {
                    onClickDeletedViewListener.onDealDeleted(deal1);
                    view.deleteDealView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRootClick() {
                view.deleteDealView.setVisibility(View.GONE);
            }
        });
    }

    public void setSourceType(String sourceType) {
        this.mSourceType = sourceType;
    }

    public void setSourceTypeId(String sourceId) {
        this.mSourceTypeId = sourceId;
    }

    public void setPreRecommendSize(int size) {
        // Changes the grid row mapping; a notify is needed afterwards for getCount and the binders
        // to use the new split.
        mPreRecommendSize = size;
    }

    public void setNeedShowTopDealIcon(boolean isNeedShow) {
        isNeedShowTopDealIcon = isNeedShow;
    }

    public void setExposeParams(ExposePageInfo exposePageInfo) {
        // A null argument is replaced by an empty ExposePageInfo, so the field is non-null after
        // this call, though it stays null until the call is made.
        mExposePageInfo = (exposePageInfo == null ? new ExposePageInfo() : exposePageInfo);
    }

    /**
     * References to one list row's children, filled once by setViewHolderTag and stored as the
     * row's tag.
     */
    public static class DealViewHolder {
        public ImageView dealImage;
        public ImageView topTabImage;
        public TextView titleText;
        public TextView curPriceText;
        public TextView originalPriceText;
        public TextView leftText;
        public TextView middleText;
        public TextView rightText;
        public LinearLayout discountLayout;
        public RelativeLayout discountNewLayout;
        public RelativeLayout priceLayout;
        public TextView willStartStatusText;
        public TextView couponText;
        public TextView endTimeText;
        public TextView lowerDiscountText;
        public CostPerformanceFireView pricePerformanceView;
        public ImageView superBrandImage;
        public RelativeLayout leftPicLayout;
        public RelativeLayout rightTextLayout;
        public DeleteAndFavorView deletedDealView;
        public HotCategoryView hotCategoryView;
        public TextView salesContentText;
        public TextView salesCountText;
        public TextView brandNumText;
        public ImageView brandSellImage;

    }


    /**
     * The two halves of a grid row and their container; the tag type tells grid rows apart from
     * list rows.
     */
    public static class GridViewHolder {
        public BigDataItemLayout leftLayout;
        public BigDataItemLayout rightLayout;
        public LinearLayout baseLayout;
    }

    public interface OnDealDeletedListener {
        void onDealDeleted(Deal deal);
    }

    public void setOnClickDeletedViewListener(OnDealDeletedListener onClickDeletedViewListener) {
        this.onClickDeletedViewListener = onClickDeletedViewListener;
    }

    public void setModuleNameExtend(String moduleName) {
        // A null or empty name is ignored, keeping the current module name, which starts as
        // "deallist".
        if (CommonUtils2.isEmptyOrNull(moduleName)) return;
        this.moduleName = moduleName;
    }

    public void setIsDeleteDeal(boolean isDeletedDeal) {
        // Only affects rows bound after this call; rows already on screen keep their listeners
        // until they are bound again.
        this.isDeletedDeal = isDeletedDeal;

    }
}
