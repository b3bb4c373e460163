/*
 * Adapts a list of Deal objects for a SwipeListView. It shows one deal per row in list mode and
 * two deals per row in grid mode, chosen by the inherited isGridMode flag. When a recommend split
 * is set, getCount and getItemViewType work out how many rows sit before and after an inserted
 * recommend row. They store these counts in fields (preSize, lasSize, preSizeofPositin), and
 * getView and getSpecialGridView read those fields back to place deals. List rows are bound
 * through a ViewHolder either as a full-width super-brand banner or as a regular deal card, and
 * each row gets a click handler that picks a destination screen and logs analytics. Grid rows hand
 * each half to a BigDataItemLayout.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.faceAc.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.components.BigDataItemLayout;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.models.SuperBrand;
import com.fenlezo.tao800.models.facedomain.BrandHotGoods;
import com.fenlezo.tao800.utils.CategoryActivityType;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

/**
 * Object: Deal
 * Function:SwipeListView use this adapter
 */
public class DealSwipeListAdapter extends AbstractListAdapter<Deal> implements SourceType {
    public static final String Tag = "DealSwipeListAdapter";
    /**
     * View-type codes returned by getItemViewType. FAKE marks the recommend row, which has its own
     * layout.
     */
    public static final int COMMON = 0;
    public static final int FAKE = 1;
    /**
     * Written on every getItemViewType call and read by getView. It therefore holds the type of
     * whichever position was queried most recently.
     */
    public int messageType;
    /**
     * Passed to analytics calls and detail screens. setExposeParams swaps a null argument for an
     * empty ExposePageInfo, but the field stays null until that setter runs, so the click code
     * checks for null before reading it.
     */
    private ExposePageInfo mExposePageInfo;
    //外部调用者传值进来的私有变量
    private boolean isFromMuying = false;
    /**
     * When true, list positions 0 to 9 get a ranking image, and grid halves receive the same flag.
     */
    private boolean isNeedShowTopDealIcon;
    /**
     * Switches getCount, getItemViewType and getView to their recommend-aware paths.
     */
    private boolean mHasRecommend = false;
    private boolean mMuyingCustom = false;
    /**
     * Number of list entries placed before the recommend slot. getPreSize and getLastSize split
     * mList into rows on this value.
     */
    private int mPreRecommendSize = 0;

    /**
     * Compared against "0", "7", "26", "18" and "6" to vary counting, layout and background. The
     * empty default lets those equals calls run before any setter is called.
     */
    private String mSourceType = "";
    private String mSourceTypeId = "";
    /**
     * Module name sent with every Analytics2 event from list rows and handed to both grid halves.
     */
    private String moduleName = "deallist";

    /**
     * Target of setSelection in fitPosition and owner of the swipe listener. It is only assigned
     * by setSwipeListView.
     */
    private SwipeListView mListView;
    private int mPreRealPosition;
    private SuperBrand mSuperBrand;
    /**
     * Holds the labelListUrl of the deal currently being bound. setCommonItemView assigns it just
     * before setToptabImage reads it for flag 6, so the two must stay in that order within one
     * bind.
     */
    private String labelImgUrl;

    /**
     * List size recorded by the most recent getCount that saw a non-empty list. It is not reset
     * when the list becomes empty.
     */
    private int preSizeofList;
    /**
     * Total grid rows in recommend mode: rows before the split, plus rows after it, plus one
     * recommend row.
     */
    private int preSizeofPositin;
    /**
     * Title tips picked by deal kind in setCommonItemView. Index 0 is for deal_type "1", index 1
     * for the isTMType case and index 2 for the isTaoBaoType case. Grid halves receive the whole
     * array.
     */
    String[] tips = new String[3];
    /**
     * Rows before and after the recommend row. They are recomputed by getCount and getItemViewType
     * and read by getSpecialGridView.
     */
    int preSize;
    int lasSize;

    public DealSwipeListAdapter(Activity context) {
        super(context);
    }

    /**
     * 是否显示排名图标 1~10
     */
    public void setNeedShowTopDealIcon(boolean isNeed) {
        this.isNeedShowTopDealIcon = isNeed;
    }

    public void setExposeParams(ExposePageInfo exposePageInfo) {
        this.mExposePageInfo = exposePageInfo == null ? new ExposePageInfo() : exposePageInfo;
    }

    public void setModuleNameExtend(String moduleNameExtend) {
        if (Tao800Util.isNull(moduleNameExtend)) {
        }
    }

    public void setSourceType(String sourceType) {
        mSourceType = sourceType;
    }

    public void setSourceTypeId(String sourceTypeId) {
        mSourceTypeId = sourceTypeId;
    }

    public void setSwipeListView(SwipeListView listView) {

        // Delegates with alwaysNoRight set to false, so each row's right panel can be revealed,
        // subject to the per-position listener.
        this.setSwipeListView(listView, false);
    }

    /**
     * With alwaysNoRight set to true, the right view width becomes 0 and no row can reveal it.
     * Otherwise a listener decides per touched position.
     */
    public void setSwipeListView(SwipeListView listView, boolean alwaysNoRight) {
        this.mListView = listView;
        if (alwaysNoRight) {
            mListView.setRightViewWidth(0);
        } else {
            mListView.setShowItemRightLinstener(new SwipeListView.ShowItemRightLinstener() {

                @Override
                public boolean isRightSlideable(int pointPositon) {
                    // Grid rows never slide. In list mode, brand (deal_type2 1) and theme
                    // (deal_type2 2) rows are blocked and every other deal slides. pointPositon is
                    // used directly as an mList index.
                    boolean canSlideable = false;
                    if (!isGridMode) {
                        Deal deal = mList.get(pointPositon);
                        if (deal.deal_type2 == 2 || deal.deal_type2 == 1) {
                            canSlideable = false;
                        } else {
                            canSlideable = true;
                        }
                    }
                    return canSlideable;
                }
            });
        }
    }

    /**
     * A null or empty array is ignored, so the previous tips stay in place. A refresh happens only
     * when there is at least one row to redraw.
     */
    public void setHomeHeadTip(String tips[]) {
        if (tips == null || tips.length == 0) {
            return;
        }
        this.tips = tips;
        if (getCount() > 0)
            notifyDataSetChanged();
    }

    /**
     * Same update as setHomeHeadTip but without the refresh, for callers that redraw on their own.
     */
    public void setHomeHeadTipNonotifyDataSetChanged(String tips[]) {
        if (tips == null || tips.length == 0) {
            return;
        }
        this.tips = tips;
    }


    /**
     * gridview 和listview切换调整位置
     */
    protected void fitPosition() {
        // Keeps the same deals in view across a mode switch. A grid row holds two deals, so a list
        // index is halved to become a grid row, and a grid row is doubled to become a list index,
        // with header rows added back.
        if (mListView == null) {
            new RuntimeException("not set adapterview,please set it in the adapter");
        }
        // Example: with 1 header and first visible position 7, postion is 6. In grid mode that
        // selects row 6/2+1 = 4. In list mode it selects 6*2+1 = 13.
        int postion = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
        if (postion >= 0 && !Tao800Util.isEmpty(mList)) {
            if (isGridMode) {
                mListView.setSelection(postion / 2 + mListView.getHeaderViewsCount());
            } else {
                mListView.setSelection(postion * 2 + mListView.getHeaderViewsCount());
            }
        }
    }

    //重载的fitPosition(int)
    protected void fitPosition(int oriPosition) {
        // Same conversion as fitPosition(), but starting from a position the caller supplies
        // instead of the first visible one.
        if (mListView == null) {
            new RuntimeException("not set adapterview,please set it in the adapter");
        }
        int postion = oriPosition - mListView.getHeaderViewsCount();
        if (postion >= 0 && !Tao800Util.isEmpty(mList)) {
            if (isGridMode) {
                mListView.setSelection(postion / 2 + mListView.getHeaderViewsCount());
            } else {
                mListView.setSelection(postion * 2 + mListView.getHeaderViewsCount());
            }
        }
    }

    //返回最近一次getCount时记录的列表大小
    public int getPreSizeOfListSize() {
        // Value cached by getCount. It only changes when getCount runs with a non-empty list.
        return preSizeofList;
    }

    //推荐位之后的行数
    private int getLastSize() {
        // Rows after the split. Integer division drops an odd trailing entry. Example: 11 entries
        // with 5 before the split gives (11-5)/2 = 3.
        return (mList.size() - mPreRecommendSize) / 2;
    }

    //推荐位之前的行数
    private int getPreSize() {
        // Rows needed for the entries before the split, rounded up. Example: 5 gives 3 and 4 gives
        // 2.
        return (mPreRecommendSize + 1) / 2;
    }

    @Override
    public int getCount() {
        // Besides returning the size, this refreshes preSizeofList, preSize, lasSize and
        // preSizeofPositin, which the recommend grid binding relies on.
        int size;
        if (Tao800Util.isEmpty(mList)) {
            size = 0;
        } else {
            preSizeofList = mList.size();
            LogUtil.debug(Tag, "getCoutSize" + mList.size());
            // Grid with recommend: rows = preSize + lasSize + 1 for the recommend row. Example: 12
            // entries with 4 before the split gives 2 + 4 + 1 = 7 rows.
            if (mHasRecommend && isGridMode) {
                preSize = getPreSize();
                lasSize = getLastSize();
                preSizeofPositin = preSize + lasSize + 1;
                size = preSizeofPositin;
            } else {
                size = super.getCount();
            }
        }
        return size;
    }

    @Override
    public int getViewTypeCount() {
        // Adds one type so recycled recommend rows are kept apart from deal rows.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Reset on each call so a position only becomes FAKE when it matches the current mode's
        // rule.
        messageType = COMMON;
        if (mHasRecommend) {
            if (isGridMode) {
                preSize = getPreSize();
                lasSize = getLastSize();
                preSizeofPositin = preSize + lasSize + 1;
                // In grid mode, the row right after the preSize leading rows is the recommend row.
                // Example: preSize 2 makes position 2 FAKE.
                if (preSize == position) {
                    messageType = FAKE;
                }
            } else {
                // In list mode, position indexes mList directly, so the recommend slot is a Deal
                // in the data whose IsFake flag is set.
                if (mList.get(position).IsFake) {
                    messageType = FAKE;
                }
            }
        }
        return messageType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Branches on messageType rather than recomputing the type, so the result depends on the
        // last getItemViewType call.
        if (mHasRecommend) {
            if (messageType == COMMON) {
                if (isGridMode) {
                    convertView = getSpecialGridView(position, convertView, parent);
                } else {
                    convertView = getListView(position, convertView, parent);
                }
            } else if (messageType == FAKE) {
                // A FAKE type only arises when mHasRecommend is set, so this branch lives under
                // that check.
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

    /**
     * 加上ViewHolder
     */
    void setViewHolderTag(View convertView, ViewHolder holder) {
        // Looks up every child of deal_swipe_item_list once and stores the holder as the view's
        // tag. getListView's recycling test depends on that tag.
        holder.image = (ImageView) convertView.findViewById(R.id.image);
        holder.ivToptab = (ImageView) convertView.findViewById(R.id.iv_top_tab);
        holder.title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.curPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
        holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_detail_original_price);
        holder.mFreePostTv = (TextView) convertView.findViewById(R.id.tv_baoyou);
        holder.mSellCountTv = (TextView) convertView.findViewById(R.id.tv_sell_count);
        holder.tvStore = (TextView) convertView.findViewById(R.id.tv_store_name);
        holder.llDiscount = (LinearLayout) convertView.findViewById(R.id.llayout_deal_discount);
        holder.rlDiscountNew = (RelativeLayout) convertView.findViewById(R.id.rlayout_deal_discount_new);
        holder.rlprice = (RelativeLayout) convertView.findViewById(R.id.rlayout_deal_price);
        holder.dealStatusOtherImg = (ImageView) convertView.findViewById(R.id.iv_deal_status_other);
        holder.dealStatusWillStartImg = (ImageView) convertView.findViewById(R.id.iv_deal_status_will_start);
        holder.tvDiscount = (TextView) convertView.findViewById(R.id.tv_lower_discount);
        holder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_end_time);
        holder.mCouponTipTv = (TextView) convertView.findViewById(R.id.tv_detail_coupon);
        holder.ivSuperBrand = (ImageView) convertView.findViewById(R.id.iv_super_brand);
        //销量具体信息
        holder.tvSalesContent = (TextView) convertView.findViewById(R.id.tv_sales_content);
        holder.tvSalesPrice = (TextView) convertView.findViewById(R.id.tv_sales_count);
        holder.leftRl = (RelativeLayout) convertView.findViewById(R.id.left_pic);
        holder.rightRl = (RelativeLayout) convertView.findViewById(R.id.rl_right_text);
        convertView.setTag(holder);
    }

    /**
     * @param position
     * @param convertView
     * @param parent
     * @return 伪推荐视图
     */
    private View getFakeView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh recommend layout on every call and ignores convertView, so recommend
        // rows are never recycled.
        convertView = View.inflate(mContext, R.layout.recommend, null);
        return convertView;
    }

    /**
     * 列表模式下单个单品的视图
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public View getListView(int position, View convertView, ViewGroup parent) {
        // The position indexes mList directly, so this path assumes one deal per row.
        final Deal deal = (Deal) mList.get(position);
        ViewHolder holder = null;
        // A recycled view is reused only if its tag is a ViewHolder. Grid rows carry a
        // GridViewHolder and recommend rows carry no tag, so both get a fresh list layout.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.deal_swipe_item_list, null);
            setViewHolderTag(convertView, holder);
        } else {
            if (convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.deal_swipe_item_list, null);
                setViewHolderTag(convertView, holder);
            }
        }
        // mSuperBrand is a field overwritten on each bind. setSuperBrandView reads the field
        // rather than the deal, so this assignment must come first.
        mSuperBrand = deal.getSuperBrand();
        // A deal with a super brand that has a list image is drawn as a full-width banner with its
        // own click. Every other deal uses the regular card.
        if (mSuperBrand != null && !Tao800Util.isNull(mSuperBrand.getListImageUrl())) {
            //超级单品
            setSuperBrandView(deal, holder);
            // 超级单品的点击
            setSuperBrandClick(mSuperBrand, position, convertView);
        } else {
            // 普通单品布局
            setCommonItemView(deal, holder, position);
            // 普通单品的点击
            setCommonItemClick(deal, position, convertView);
        }
        return convertView;
    }

    /**
     * 普通单品点击
     *
     * @param deal
     * @param position
     * @param convertView
     */
    private void setCommonItemClick(final Deal deal, final int position, View convertView) {
        // The listener is replaced on every bind, so the deal and position it captures match the
        // row's current content.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only ordinary deals (deal_type2 neither 1 nor 2) opened from source types "0",
                // "7" or "26" add to the app-wide click count.
                if ((mSourceType.equals(String.valueOf(0)) ||
                        mSourceType.equals(String.valueOf(7)) ||
                        mSourceType.equals(String.valueOf(26))) && (deal.deal_type2 != 1) && (deal.deal_type2 != 2)) {
                    Tao800Application.mClickCount++;
                }
                if (deal.deal_type2 == 1) { //品牌的跳转
                    // This test is the exact negation of the isFakeDeal test in setCommonItemView.
                    // A brand card that showed its extend image, title and countdown opens
                    // extend_wap_url. An expired or incomplete one opens the brand group detail
                    // instead.
                    if (DateUtil.beforeNow(deal.expire_time) || Tao800Util.isNull(deal.getExtendImageUrl()) || Tao800Util.isNull(deal.extend_short_title) || Tao800Util.isNull(deal.extend_wap_url)) {
                        doAnalytics("brand");
                        BrandHotGoods brand = new BrandHotGoods(6, deal);
                        OneBrandGroupDetailActivity.invoke(mContext, brand, "deallist");
                        // The trailing code distinguishes the destination: "3" brand detail, "5"
                        // brand web page, "4" theme, "2" deal_type "1" detail, "1" the default web
                        // view. Position is sent one-based.
                        Analytics2.onEvent2(mExposePageInfo, moduleName, "" + (position + 1), deal.id, "", "3");
                    } else {
                        // When expose info is set, its theme refer is appended to the URL.
                        // Otherwise an empty refer is passed.
                        CommonWebViewActivity5_W2.invoke(mContext, null, Tao800Util.getStandardUrlForActionAddRefer(deal.extend_wap_url, mExposePageInfo != null ? mExposePageInfo.getIntoThemeRefer2() : ""));
                        Analytics2.onEvent2(mExposePageInfo, moduleName, "" + (position + 1), deal.id, "", "5");
                    }
                } else if (deal.deal_type2 == 2) { //主题的跳转
                    doAnalytics("theme");
                    CommonWebViewActivity5_W2.invoke(mContext, null,
                            Tao800Util.getStandardUrlForActionAddRefer(deal.wap_url, mExposePageInfo != null ? mExposePageInfo.getIntoThemeRefer2() : ""));
                    Analytics2.onEvent2(mExposePageInfo, moduleName, "" + (position + 1), deal.id, "", "4");
                } else {
                    if (deal.deal_type2 == 3) {
                    }
                    // Deals with deal_type "1" open DealDetailWebViewActivity6_w3. All others go
                    // to either the native URL or the web view, depending on the app-wide
                    // isNativeDealWebView flag.
                    if ("1".equals(deal.deal_type)) { //商城单品进入详情页
                        DealDetailWebViewActivity6_w3.invoke(mContext, deal, mSourceType, mSourceTypeId, position, mExposePageInfo);
                        Analytics2.onEvent2(mExposePageInfo, moduleName, "" + (position + 1), deal.id, "", "2");
                    } else {
                        if (Tao800Application.isNativeDealWebView) { //原生单品详情页
                            // This overload is called without the trailing code argument used on
                            // the other paths.
                            Analytics2.onEvent2(mExposePageInfo, moduleName, "" + (position + 1), deal.id);
                            DealCommonWebViewActivity6_w3.invoke(mContext, deal.nativeDealUrl);
                        } else {
                            Analytics2.onEvent2(mExposePageInfo, moduleName, "" + (position + 1), deal.id, "", "1");
                            // The web view receives the deal's favourite state, checked against
                            // FavoriteUtil's id set, and the stored cookie from TaoBaoCookieTable.
                            DealTaoBaoWebViewActivity5_w2.invoke(
                                    mContext,
                                    mContext.getString(R.string.webview_tittle),
                                    deal,
                                    mSourceType, mSourceTypeId,
                                    FavoriteUtil.getFavorDealIds().contains(deal.id),
                                    position,
                                    mExposePageInfo,
                                    TaoBaoCookieTable.getInstance().getTaoBaoCookie());
                        }
                    }
                }
            }
        });
    }

    /**
     * 普通单品布局
     *
     * @param deal
     * @param holder
     * @param position
     */
    void setCommonItemView(Deal deal, ViewHolder holder, int position) {
        // A recycled row may last have shown a super-brand banner, so the regular left and right
        // parts are restored and the banner hidden.
        if (holder.leftRl.getVisibility() != View.VISIBLE || holder.rightRl.getVisibility() != View.VISIBLE) {
            holder.leftRl.setVisibility(View.VISIBLE);
            holder.rightRl.setVisibility(View.VISIBLE);
            holder.ivSuperBrand.setVisibility(View.GONE);
        }
        boolean isFakeDeal = false;
        // A live brand deal (not expired, with extend image, short title and wap URL all present)
        // shows the discount block instead of the price block. Its image and title come from the
        // extend fields.
        if (deal.deal_type2 == 1 && !DateUtil.beforeNow(deal.expire_time) && !Tao800Util.isNull(deal.getExtendImageUrl()) && !Tao800Util.isNull(deal.extend_short_title) && !Tao800Util.isNull(deal.extend_wap_url)) {
            isFakeDeal = true;
            holder.rlDiscountNew.setVisibility(View.VISIBLE);
            holder.llDiscount.setVisibility(View.GONE);
            holder.rlprice.setVisibility(View.GONE);
        } else {
            isFakeDeal = false;
            holder.rlDiscountNew.setVisibility(View.GONE);
            holder.llDiscount.setVisibility(View.VISIBLE);
            holder.rlprice.setVisibility(View.VISIBLE);
        }
        // Tab code for setToptabImage: 0 none, 1 new, 2 for deal_type2 3, 3 exclusive, 4 theme, 5
        // brand, 6 label image, 99 rank. The "if lower" checks only raise it, while the rank and
        // label steps below overwrite it.
        int toptabFlag = 0;
        //传给详情页的统计信息
        deal.setCTypeAndCId(mSourceType, mSourceTypeId);
        Image13lLoader.getInstance().loadImageFade(isFakeDeal ? deal.getExtendImageUrl()
                : deal.getImageUrl(), holder.image);

        // Both status images are hidden first because the holder may be recycled from a deal that
        // showed one.
        holder.dealStatusOtherImg.setVisibility(View.GONE);
        holder.dealStatusWillStartImg.setVisibility(View.GONE);
        int dealStatus;
        //单品遮罩和toptab的显示
        if (Tao800Util.getDealStatus(deal) == 1) {
            holder.dealStatusWillStartImg.setVisibility(View.VISIBLE);
            dealStatus = 0;
        } else if (Tao800Util.getDealStatus(deal) == 3) {
            //设置售罄
            holder.dealStatusOtherImg.setVisibility(View.VISIBLE);
            holder.dealStatusOtherImg.setImageResource(R.drawable.ic_selltip_sellout);
            dealStatus = 1;
        } else if (Tao800Util.getDealStatus(deal) == 4) {
            //结束
            holder.dealStatusOtherImg.setVisibility(View.VISIBLE);
            holder.dealStatusOtherImg.setImageResource(R.drawable.ic_selltip_finish);
            dealStatus = 3;
        } else {
            dealStatus = 2;
            //toptab
            if (isDealNew(deal)) {
                toptabFlag = 1;
            }
        }

        // 专享标记
        // ================================================================
        if (deal.isZhuanXiang && (dealStatus == -1 || dealStatus == 2)) {
            if (toptabFlag < 3) {
                toptabFlag = 3;
            }
        }
        // ====================================================================

        if (deal.deal_type2 == 1) {
            if (toptabFlag < 5) {
                toptabFlag = 5;
            }
        } else if (deal.deal_type2 == 2) {
            if (toptabFlag < 4) {
                toptabFlag = 4;
            }
        } else if (deal.deal_type2 == 3) {
            if (toptabFlag < 2) {
                toptabFlag = 2;
            }
        }

        // When ranking is enabled, the first ten positions override all earlier tabs with the rank
        // image for that position.
        if (isNeedShowTopDealIcon && position >= 0 && position <= 9) {
            toptabFlag = 99;
        }

        // A label URL wins over everything, including the rank tab, and is saved for
        // setToptabImage.
        if (!Tao800Util.isNull(deal.labelListUrl)) {
            toptabFlag = 6;
            labelImgUrl = deal.labelListUrl;
        }
        setToptabImage(holder.ivToptab, toptabFlag, position);
        if (isFakeDeal) {
            // Brand cards show a countdown to expire_time and a discount worked out from price and
            // list_price, suffixed "折起", or "0折" when none is computed.
            holder.tvEndTime.setText(DateUtil.getfakeDealTime(DateUtil.getTimeMillis(deal.expire_time)));
            holder.title.setText(deal.extend_short_title);
            if (!TextUtils.isEmpty(Tao800Util.getDiscount(deal.price, deal.list_price))) {
                holder.tvDiscount.setText(Tao800Util.getDiscount(deal.price, deal.list_price) + "折起");
            } else {
                holder.tvDiscount.setText("0折");
            }

        } else {
            // The final tab code is passed on, so the store label and the sales check depend on
            // which tab was chosen.
            Tao800Util.setDealStore(holder.tvStore, toptabFlag, deal.deal_type, deal.shop_type);
            Tao800Util.setBaoyou(deal, holder.mFreePostTv);
            if (Tao800Util.isTaoBaoTM(deal, toptabFlag)) {
                if (Tao800Util.isShowSales(deal)) {
                    // Sales text is set to INVISIBLE rather than GONE when not shown, so the row
                    // keeps its space either way.
                    holder.tvSalesPrice.setVisibility(View.VISIBLE);
                    holder.tvSalesContent.setVisibility(View.VISIBLE);
                    holder.tvSalesContent.setText(deal.salesContent);
                    holder.tvSalesPrice.setText("￥" + deal.salesPrice);
                } else {
                    holder.tvSalesPrice.setVisibility(View.INVISIBLE);
                    holder.tvSalesContent.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tvSalesPrice.setVisibility(View.INVISIBLE);
                holder.tvSalesContent.setVisibility(View.INVISIBLE);
            }
            // Visibility is reset each bind before the source-type and status rules adjust it.
            // Source "18" hides the count (GONE), and a not-yet-started deal hides it but keeps
            // its space (INVISIBLE).
            holder.mSellCountTv.setVisibility(View.VISIBLE);
            if (mSourceType.equals(String.valueOf(18))) {
                holder.mSellCountTv.setVisibility(View.GONE);
            }
            if (dealStatus == 0) {
                holder.mSellCountTv.setVisibility(View.INVISIBLE);
            } else {
                Tao800Util.setSellCount(holder.mSellCountTv, deal);
            }
            Tao800Util.initListDealCouponInfoView(holder.mCouponTipTv, deal.couponInfos, deal.deal_type, deal.shop_type);
            // deal_type "0" with shop_type 0 or 1, or deal_type "1", each picks a different tip.
            // Other combinations leave the tip empty, and the title is then set without one.
            boolean isTaoBaoType = deal.deal_type.equals(String.valueOf(0)) && deal.shop_type == 0;
            boolean isTMType = deal.deal_type.equals(String.valueOf(0)) && deal.shop_type == 1;
            boolean isDealTypeBrandYou = deal.deal_type.equals(String.valueOf(1));
            String tip = "";
            if (isDealTypeBrandYou) {
                tip = tips[0];
            } else if (isTaoBaoType) {
                tip = tips[2];
            } else if (isTMType) {
                tip = tips[1];
            }

            if (!Tao800Util.isNull(tip)) {
                Tao800Util.setItemTitle(true, tip, deal, holder.title);
            } else {
                Tao800Util.setItemTitle(false, "", deal, holder.title);
            }
            //原价和现在的价钱
            SpannableString spannable = new SpannableString("￥" + Tao800Util.getPrice(deal.price));
            spannable.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.v_item_deal_origin_price)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.curPrice.setText(spannable);
            Tao800Util.setPaintFlags(holder.originalPrice);
            holder.originalPrice.setText("￥" + Tao800Util.getPrice(deal.list_price));
        }
    }

    /**
     * 超级品牌点击
     *
     * @param localSuperDeal
     * @param position
     * @param convertView
     */
    void setSuperBrandClick(final SuperBrand localSuperDeal, final int position, View convertView) {
        // Type 1 opens the brand value as a web URL and type 2 opens the brand group detail. Other
        // types open nothing, but the analytics event fires for every type.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (localSuperDeal.getType() == 1) {
                    CommonWebViewActivity5_W2.invoke(mContext, "", Tao800Util.getStandardUrlForAction(localSuperDeal.getValue()));
                } else if (localSuperDeal.getType() == 2) {
                    OneBrandGroupDetailActivity.invoke(mContext, localSuperDeal.getValue(), "list_super_brand");
                }
                Analytics2.onEvent2("psebrand", "" + (position + 1), "" + localSuperDeal.getBrandId(), "", "5");
            }
        });
    }

    /**
     * 超级品牌的布局
     *
     * @param deal
     * @param holder
     */
    void setSuperBrandView(Deal deal, ViewHolder holder) {
        // The banner fills the screen width at a 750:300 ratio. Example: WIDTH 1080 gives height
        // 432.
        ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) holder.ivSuperBrand.getLayoutParams();
        lp.width = ScreenUtil.WIDTH;
        lp.height = ScreenUtil.WIDTH * 300 / 750;
        holder.ivSuperBrand.setLayoutParams(lp);
        Image13lLoader.getInstance().loadImage(mSuperBrand.getListImageUrl(), holder.ivSuperBrand);
        // Swaps to banner mode only when a regular part is still visible, so a view already in
        // banner mode is left alone.
        if (holder.leftRl.getVisibility() == View.VISIBLE || holder.rightRl.getVisibility() == View.VISIBLE) {
            holder.ivSuperBrand.setVisibility(View.VISIBLE);
            holder.leftRl.setVisibility(View.GONE);
            holder.rightRl.setVisibility(View.GONE);
        }
    }

    /**
     * 给网格形式（左右各一个单品）初始化tag
     */
    void setViewHolderTag(View convertView, GridViewHolder holder) {
        // Source type, source id, expose info and module name are handed to the halves only here,
        // when the row is inflated. Changing them later through the setters is not re-sent to rows
        // already built.
        holder.mLeftDataLayout = (BigDataItemLayout) convertView.findViewById(R.id.view_left);
        holder.mRightDataLayout = (BigDataItemLayout) convertView.findViewById(R.id.view_right);
        holder.llayout_base = (LinearLayout) convertView.findViewById(R.id.llayout_base);
        holder.mLeftDataLayout.initType(mSourceType, mSourceTypeId);
        holder.mRightDataLayout.initType(mSourceType, mSourceTypeId);
        holder.mLeftDataLayout.initExposeParams(mExposePageInfo);
        holder.mRightDataLayout.initExposeParams(mExposePageInfo);
        holder.mLeftDataLayout.setModuleName(moduleName);
        holder.mRightDataLayout.setModuleName(moduleName);
        convertView.setTag(holder);
    }


    @Override
    public void setList(List<Deal> list) {
        super.setList(list);
    }

    @Override
    public void setList(Deal[] list) {
        super.setList(list);
    }

    /**
     * 每一行的grid部分。两张单品的合写
     * 普遍模式
     */
    private View getGridView(final int position, View convertView, final ViewGroup parent) {
        // Grid row p shows entries 2p and 2p+1. With an odd count, the last row (p == size/2)
        // shows only the left half. The right half is INVISIBLE rather than GONE so the left keeps
        // its width. Example: 5 deals gives rows 0 and 1 full and row 2 holding entry 4 alone.
        GridViewHolder holder = null;
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = View.inflate(mContext, R.layout.layer_grid_item, null);
            setViewHolderTag(convertView, holder);
        } else {
            if (convertView.getTag() instanceof GridViewHolder) {
                holder = (GridViewHolder) convertView.getTag();
            } else {
                holder = new GridViewHolder();
                convertView = View.inflate(mContext, R.layout.layer_grid_item, null);
                setViewHolderTag(convertView, holder);
            }
        }
        // The nested valueOf still yields "6". That source type gets the category background
        // colour on the row base.
        if (mSourceType.equals(String.valueOf(String.valueOf(6)))) {//设置分类背景色
            holder.llayout_base.setBackgroundColor(mContext.getResources().getColor(R.color.v_bg_big));
        }
        int lineCount = getList().size() / 2;
        if (getList().size() % 2 == 0) {//双数
            final Deal leftDeal = (Deal) getList().get(position * 2);
            final Deal rightDeal = (Deal) getList().get(position * 2 + 1);
            holder.mLeftDataLayout.setVisibility(View.VISIBLE);
            holder.mRightDataLayout.setVisibility(View.VISIBLE);
            holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
            holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
            holder.mLeftDataLayout.initDealView(leftDeal, position * 2, false);
            holder.mRightDataLayout.initDealView(rightDeal, position * 2 + 1, false);
        } else if (position == (getList().size() / 2)) {//单数并且是最后一行

            final Deal leftDeal = (Deal) getList().get(position * 2);
            holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
            holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
            holder.mLeftDataLayout.initDealView(leftDeal, position * 2, false);
            holder.mLeftDataLayout.setVisibility(View.VISIBLE);
            holder.mRightDataLayout.setVisibility(View.INVISIBLE);

        } else {
            final Deal leftDeal = (Deal) getList().get(position * 2);
            final Deal rightDeal = (Deal) getList().get(position * 2 + 1);
            holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
            holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
            holder.mLeftDataLayout.initDealView(leftDeal, position * 2, false);
            holder.mRightDataLayout.initDealView(rightDeal, position * 2 + 1, false);
            holder.mLeftDataLayout.setVisibility(View.VISIBLE);
            holder.mRightDataLayout.setVisibility(View.VISIBLE);
        }

        // Both halves receive the full tips array so they can choose a title tip on their own.
        holder.mLeftDataLayout.setItemTips(tips);
        holder.mRightDataLayout.setItemTips(tips);
        // Taps on the row container are given a handler that does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    /**
     * 每一行的grid部分。两张单品的合写
     * 伪推荐模式版
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View getSpecialGridView(final int position, View convertView, final ViewGroup parent) {
        // Rows below preSize map to entries 2p and 2p+1 of the part before the split. Later rows
        // are shifted past the recommend row and skip index mPreRecommendSize, so that entry is
        // treated as the recommend slot. preSize and preSizeofPositin come from the last getCount
        // or getItemViewType call.
        GridViewHolder holder = null;
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = View.inflate(mContext, R.layout.layer_grid_item, null);
            setViewHolderTag(convertView, holder);
        } else {
            if (convertView.getTag() instanceof GridViewHolder) {
                holder = (GridViewHolder) convertView.getTag();
            } else {
                holder = new GridViewHolder();
                convertView = View.inflate(mContext, R.layout.layer_grid_item, null);
                setViewHolderTag(convertView, holder);
            }
        }
        if (mSourceType.equals(String.valueOf(String.valueOf(6)))) {//设置分类背景色
            holder.llayout_base.setBackgroundColor(mContext.getResources().getColor(R.color.v_bg_big));
        }
        // Both halves are shown by default because a recycled row may have hidden one. The
        // branches below hide them again where needed.
        holder.mLeftDataLayout.setVisibility(View.VISIBLE);
        holder.mRightDataLayout.setVisibility(View.VISIBLE);
        if (position < preSize) {
            int lineCount = getList().size() / 2;
            // With an even split every leading row is full. The guards only hide halves whose
            // index would pass the list end.
            if (mPreRecommendSize % 2 == 0) {//双数
                if (position * 2 >= getList().size())//break out of the value
                {
                    holder.mLeftDataLayout.setVisibility(View.GONE);
                    holder.mRightDataLayout.setVisibility(View.GONE);
                } else if (position * 2 + 1 >= getList().size()) {//break out for last value
                    final Deal leftDeal = (Deal) getList().get(position * 2);
                    holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                    holder.mRightDataLayout.setVisibility(View.GONE);
                    holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                    holder.mLeftDataLayout.initDealView(leftDeal, position * 2, false);
                } else {
                    final Deal leftDeal = (Deal) getList().get(position * 2);
                    final Deal rightDeal = (Deal) getList().get(position * 2 + 1);
                    holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                    holder.mRightDataLayout.setVisibility(View.VISIBLE);
                    holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                    holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                    holder.mLeftDataLayout.initDealView(leftDeal, position * 2, false);
                    holder.mRightDataLayout.initDealView(rightDeal, position * 2 + 1, false);
                }
            } else if (position == (mPreRecommendSize) / 2) {//单数并且是最后一行

                if (position * 2 >= getList().size())//break out of the value
                {
                    holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                    holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);

                    holder.mLeftDataLayout.setVisibility(View.INVISIBLE);
                    holder.mRightDataLayout.setVisibility(View.INVISIBLE);
                } else {
                    final Deal leftDeal = (Deal) getList().get(position * 2);
                    holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                    holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                    holder.mLeftDataLayout.initDealView(leftDeal, position * 2, false);
                    holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                    holder.mRightDataLayout.setVisibility(View.INVISIBLE);
                }

            } else {
                if (position * 2 >= getList().size())//break out of the value
                {
                    holder.mLeftDataLayout.setVisibility(View.GONE);
                    holder.mRightDataLayout.setVisibility(View.GONE);
                } else if (position * 2 + 1 >= getList().size()) {//break out for last value
                    final Deal leftDeal = (Deal) getList().get(position * 2);
                    holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                    holder.mRightDataLayout.setVisibility(View.GONE);
                    holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                    holder.mLeftDataLayout.initDealView(leftDeal, position * 2, false);
                } else {
                    final Deal leftDeal = (Deal) getList().get(position * 2);
                    final Deal rightDeal = (Deal) getList().get(position * 2 + 1);
                    holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                    holder.mRightDataLayout.setVisibility(View.VISIBLE);
                    holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                    holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                    holder.mLeftDataLayout.initDealView(leftDeal, position * 2, false);
                    holder.mRightDataLayout.initDealView(rightDeal, position * 2 + 1, false);

                }
            }
        } else {
            // Number of entries after the recommend slot. With an odd count, the last row
            // (preSizeofPositin - 1) holds one entry.
            int offestPosition = getList().size() - mPreRecommendSize - 1;
            // With an even split, row p maps to entries (p-1)*2+1 and (p-1)*2+2. Example: 12
            // entries with a split of 4 gives rows 3, 4 and 5 mapping to entries 5-6, 7-8 and
            // 9-10, while row 6 shows entry 11 alone, since offestPosition is 7.
            if (mPreRecommendSize % 2 == 0) {
                if (offestPosition % 2 == 0) {
                    if ((position - 1) * 2 + 1 > getList().size())//break out of the value
                    {
                        holder.mLeftDataLayout.setVisibility(View.GONE);
                        holder.mRightDataLayout.setVisibility(View.GONE);
                    } else if ((position - 1) * 2 + 2 > getList().size()) {//break out for last value
                        final Deal leftDeal = (Deal) getList().get((position - 1) * 2 + 1);
                        holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                        holder.mRightDataLayout.setVisibility(View.GONE);
                        holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mLeftDataLayout.initDealView(leftDeal, (position - 1) * 2 + 1, false);
                    } else {
                        final Deal leftDeal = (Deal) getList().get((position - 1) * 2 + 1);
                        final Deal rightDeal = (Deal) getList().get((position - 1) * 2 + 2);
                        holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                        holder.mRightDataLayout.setVisibility(View.VISIBLE);
                        holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mLeftDataLayout.initDealView(leftDeal, (position - 1) * 2 + 1, false);
                        holder.mRightDataLayout.initDealView(rightDeal, (position - 1) * 2 + 2, false);
                    }
                } else if (position == preSizeofPositin - 1) {//单数并且是最后一行

                    if ((position - 1) * 2 + 1 > getList().size())//break out of the value
                    {
                        holder.mLeftDataLayout.setVisibility(View.GONE);
                        holder.mRightDataLayout.setVisibility(View.GONE);
                    } else {
                        final Deal leftDeal = (Deal) getList().get((position - 1) * 2 + 1);
                        holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mLeftDataLayout.initDealView(leftDeal, (position - 1) * 2 + 1, false);
                        holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                        holder.mRightDataLayout.setVisibility(View.INVISIBLE);
                    }

                } else {
                    if ((position - 1) * 2 + 1 > getList().size())//break out of the value
                    {
                        holder.mLeftDataLayout.setVisibility(View.GONE);
                        holder.mRightDataLayout.setVisibility(View.GONE);
                    } else if ((position - 1) * 2 + 2 > getList().size()) {//break out for last value
                        final Deal leftDeal = (Deal) getList().get((position - 1) * 2 + 1);
                        holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                        holder.mRightDataLayout.setVisibility(View.GONE);
                        holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mLeftDataLayout.initDealView(leftDeal, (position - 1) * 2 + 1, false);
                    } else {
                        final Deal leftDeal = (Deal) getList().get((position - 1) * 2 + 1);
                        final Deal rightDeal = (Deal) getList().get((position - 1) * 2 + 2);
                        holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                        holder.mRightDataLayout.setVisibility(View.VISIBLE);
                        holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mLeftDataLayout.initDealView(leftDeal, (position - 1) * 2 + 1, false);
                        holder.mRightDataLayout.initDealView(rightDeal, (position - 1) * 2 + 2, false);
                    }
                }
            } else {
                // With an odd split, row p maps to entries (p-1)*2 and (p-1)*2+1. Example: 12
                // entries with a split of 5 give rows 4, 5 and 6 mapping to entries 6-7, 8-9 and
                // 10-11, with entry 5 as the recommend slot.
                if (offestPosition % 2 == 0) {
                    if ((position - 1) * 2 > getList().size())//break out of the value
                    {
                        holder.mLeftDataLayout.setVisibility(View.GONE);
                        holder.mRightDataLayout.setVisibility(View.GONE);
                    } else if ((position - 1) * 2 + 1 > getList().size()) {//break out for last value
                        final Deal leftDeal = (Deal) getList().get((position - 1) * 2);
                        holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                        holder.mRightDataLayout.setVisibility(View.GONE);
                        holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mLeftDataLayout.initDealView(leftDeal, (position - 1) * 2, false);
                    } else {
                        final Deal leftDeal = (Deal) getList().get((position - 1) * 2);
                        final Deal rightDeal = (Deal) getList().get((position - 1) * 2 + 1);
                        holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                        holder.mRightDataLayout.setVisibility(View.VISIBLE);
                        holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mLeftDataLayout.initDealView(leftDeal, (position - 1) * 2, false);
                        holder.mRightDataLayout.initDealView(rightDeal, (position - 1) * 2 + 1, false);
                    }
                } else if (position == preSizeofPositin - 1) {//单数并且是最后一行

                    if ((position - 1) * 2 + 1 > getList().size())//break out of the value
                    {
                        holder.mLeftDataLayout.setVisibility(View.GONE);
                        holder.mRightDataLayout.setVisibility(View.GONE);
                    } else {
                        final Deal leftDeal = (Deal) getList().get((position - 1) * 2);
                        holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mLeftDataLayout.initDealView(leftDeal, (position - 1) * 2, false);
                        holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                        holder.mRightDataLayout.setVisibility(View.INVISIBLE);
                    }

                } else {
                    if ((position - 1) * 2 > getList().size())//break out of the value
                    {
                        holder.mLeftDataLayout.setVisibility(View.GONE);
                        holder.mRightDataLayout.setVisibility(View.GONE);
                    } else if ((position - 1) * 2 + 1 > getList().size()) {//break out for last value
                        final Deal leftDeal = (Deal) getList().get((position - 1) * 2);
                        holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                        holder.mRightDataLayout.setVisibility(View.GONE);
                        holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mLeftDataLayout.initDealView(leftDeal, (position - 1) * 2, false);
                    } else {
                        final Deal leftDeal = (Deal) getList().get((position - 1) * 2);
                        final Deal rightDeal = (Deal) getList().get((position - 1) * 2 + 1);

                        holder.mLeftDataLayout.setVisibility(View.VISIBLE);
                        holder.mRightDataLayout.setVisibility(View.VISIBLE);
                        holder.mLeftDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mRightDataLayout.setNeedShowTopDealIcon(isNeedShowTopDealIcon);
                        holder.mLeftDataLayout.initDealView(leftDeal, (position - 1) * 2, false);
                        holder.mRightDataLayout.initDealView(rightDeal, (position - 1) * 2 + 1, false);
                    }
                }
            }
        }
        holder.mLeftDataLayout.setItemTips(tips);
        holder.mRightDataLayout.setItemTips(tips);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }


    /**
     * Caches the child views of deal_swipe_item_list so a recycled row is rebound without
     * repeating findViewById.
     */
    class ViewHolder {
        public ImageView image;
        public ImageView ivToptab;
        public TextView title;
        public TextView curPrice;
        public TextView originalPrice;
        public TextView mFreePostTv;
        public TextView mCouponTipTv;
        public TextView mSellCountTv;
        public TextView tvStore;
        public LinearLayout llDiscount;
        public RelativeLayout rlDiscountNew;
        public RelativeLayout rlprice;
        public TextView tvDiscount;
        public TextView tvEndTime;
        public ImageView dealStatusOtherImg;
        public ImageView dealStatusWillStartImg;
        public ImageView ivSuperBrand;
        public TextView tvSalesContent;
        public TextView tvSalesPrice;
        public RelativeLayout leftRl;
        public RelativeLayout rightRl;
    }

    /**
     * Holds the two half-row layouts and the row base whose background may be recoloured.
     */
    class GridViewHolder {
        public BigDataItemLayout mLeftDataLayout;
        public BigDataItemLayout mRightDataLayout;
        public LinearLayout llayout_base;
    }

    /**
     * Flag 0 hides the tab and any other flag shows it. Flag 1 is hidden again inside
     * CategoryDealActivityV2 when its current type is MUYING_SHANGXIN, and the simple-name check
     * runs before the cast. Flag 99 looks up the drawable named ic_top_deal_list_ followed by the
     * position. Flag 6 loads labelImgUrl.
     */
    private void setToptabImage(ImageView iv, int flag, int position) {
        if (flag == 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            switch (flag) {
                case 1:
                    iv.setImageResource(R.drawable.ic_toptab_new_list);
                    if (getContext().getClass().getSimpleName().equals("CategoryDealActivityV2")) {
                        CategoryDealActivityV2 pa = (CategoryDealActivityV2) getContext();
                        if (pa.getCurrentType() == CategoryActivityType.MUYING_SHANGXIN) {
                            iv.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2:
                    iv.setImageResource(R.drawable.ic_toptab_youpin_list);
                    break;
                case 3:
                    iv.setImageResource(R.drawable.ic_toptab_phone_list);
                    break;
                case 4:
                    iv.setImageResource(R.drawable.ic_toptab_topics_list);
                    break;
                case 5:
                    iv.setImageResource(R.drawable.ic_toptab_brands_list);
                    break;
                case 99:
                    int imgId = mContext.getResources().getIdentifier("drawable/ic_top_deal_list_" + position, null, mContext.getPackageName());
                    iv.setImageResource(imgId);
                    break;
                case 6:
                    Image13lLoader.getInstance().loadImage(labelImgUrl, iv);
                    break;
            }
        }
    }

    /**
     * Skipped when mExposePageInfo is null. The s value is 3 for posType "home", 5 for "jutag" and
     * 0 otherwise, and it is sent together with the u value from Tao800Util.
     */
    private void doAnalytics(String eventTag) {
        if (mExposePageInfo != null) {
            int s = 0;
            if ("home".equals(mExposePageInfo.posType)) {
                s = 3;
            } else if ("jutag".equals(mExposePageInfo.posType)) {
                s = 5;
            }
            Analytics.onEvent(mContext, eventTag, "s:" + s +
                    ",u:" + Tao800Util.getAnalyticsU());
        }
    }


    /**
     * 用户分数
     *
     * @param deal
     * @return
     */
    private int getScore(Deal deal) {
        int score;
        // Picks the deal's score field by the app-wide user grade. Grades 0 to 4 map to their own
        // fields, grade 5 reads z4Score, and any other value reads z5Score.
        switch (Tao800Application.userGrade) {
            case 0:
                score = deal.z0Score;
                break;
            case 1:
                score = deal.z1Score;
                break;
            case 2:
                score = deal.z2Score;
                break;
            case 3:
                score = deal.z3Score;
                break;
            case 4:
                score = deal.z4Score;
                break;
            case 5:
                score = deal.z4Score;
                break;
            default:
                score = deal.z5Score;
                break;
        }
        return score;
    }

    /**
     * 最新单品
     *
     * @param deal
     * @return
     */
    private boolean isDealNew(Deal deal) {
        // A deal counts as new only when today is exactly 1.
        if (deal.today == 1) {
            return true;
        }
        return false;
    }


    /**
     * Clears the adapter's list in place when it has entries. No change notification is issued
     * here.
     */
    public void release() {
        if (!Tao800Util.isEmpty(getList())) {
            getList().clear();
        }
    }
    //配套的setter===获得Activity中带来的数据

    /**
     * 设置从什么界面过来的
     *
     * @param from
     */
    public void setFrom(boolean from) {
        this.isFromMuying = from;
    }

    /**
     * The Boolean argument is auto-unboxed, so passing null throws a NullPointerException.
     */
    public void setHasRecommend(Boolean hasRecommend) {
        this.mHasRecommend = hasRecommend;
    }

    /**
     * Must match where the recommend slot sits in the data, because both the row counts and the
     * grid index arithmetic are derived from it.
     */
    public void setPreRecommendSize(int preRecommendSize) {
        this.mPreRecommendSize = preRecommendSize;
    }

    public void setMuyingCustom(boolean muyingCustom) {
        this.mMuyingCustom = muyingCustom;
    }

    public void setPreRealPosition(int mPreRealPosition) {
        this.mPreRealPosition = mPreRealPosition;
    }

    /**
     * Returns the total recommend-mode grid rows cached by getCount or getItemViewType, not the
     * value stored by setPreRealPosition.
     */
    public int getPreRealPositin() {
        return preSizeofPositin;
    }


}
