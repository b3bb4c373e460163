/*
 * Binds one deal into a grid cell that shows a hot-category panel, a super-brand image or a common
 * deal card, and turns taps into navigation plus click analytics. Callers set the module name,
 * expose info, source type and top-tab flag before calling initDealView or initSearchDealView. The
 * click paths call equals on moduleName, so it must be set before any tap. The favourite heart
 * reads and updates DealManager's favourite id list, and add results pass through resultCallback
 * with a check for recycled cells. The static mDetailId and mDetailView remember the last tapped
 * cell, so updateFavoriteView can later refresh that cell's heart.
 */
package com.fenlezo.tao800.home.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.common.components.CostPerformanceFireView;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.HotCategoryDeal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.models.SuperBrand;
import com.fenlezo.zhe800.list.components.DeleteAndFavorView;
import com.fenlezo.zhe800.list.components.HotCategoryView;

import unnamed.ConfigKeys;
import unnamed.CommonUtils2;
import unnamed.DealManager;
import unnamed.DealTextHelper;
import unnamed.DomainRuleManager;
import unnamed.ExposeTracker2;
import unnamed.ImageLoadHelper;
import unnamed.NetworkMonitor;
import unnamed.PreferenceUtil;
import unnamed.ResultCallback5;
import unnamed.StringUtil;
import unnamed.DateUtil;

/**
 * 商品grid：商品名称、商品图片、价格、折扣、包邮图标、特殊标签，也可显示热门分类和超级品牌
 */
public class BigDataItemLayout extends RelativeLayout {

    public TextView tvStore;
    public ImageView ivToptab;
    public ImageView ivBrandSell;
    public TextView mFreePostTv, mSellCountTv, mTitleTv, curPrice, originalPrice, mCouponTipTv,tvDealStatus, tvSearchStock;
    public ImageView mFavorIv, ivSuperBrand;
    public SimpleDraweeView mDealIv;
    public HotCategoryView mHotCategoryView;
    /**
     * The deal bound most recently. favorDeal compares it by identity to find out whether the cell
     * was rebound while a request was pending.
     */
    public Deal mDeal;
    public boolean isSuperBrand = false;
    /**
     * Set on each common-grid bind. It selects the extended layout and its click target, and it
     * makes setItemTips do nothing.
     */
    public boolean isFakeDeal = false;
    public LinearLayout rlGridText;
    public RelativeLayout rlGridImage, rlDiscount, rlDiscountNew;
    public LinearLayout rlprice;
    /**
     * Built once in init from a dimension resource, then handed to deal.setPrice on every ordinary
     * bind.
     */
    public AbsoluteSizeSpan ass;
    /**
     * Each stub is looked up and inflated on first need, and the views inside it are cached. A
     * null field means the stub has not been inflated in this cell yet.
     */
    public ViewStub vsDacuSales, vsFakeView;
    public TextView tvSalesPrice, tvSalesContent, tvDiscount, tvEndTime;
    /**
     * The constructor context is cast to Activity, so creating this view with any other context
     * throws ClassCastException.
     */
    public Activity mContext;
    public ExposePageInfo mExposePageInfo;
    public boolean isNeedShowTopDealIcon;
    /**
     * Stays -1 until setSalesStatus stores the status returned by the deal.
     */
    public int dealStatus = -1;
    public String mSourceType = "";
    public String mSourceTypeId = "";
    public boolean isDeletedDeal = false;
    public DeletedViewListener deletedViewListener;
    /**
     * Rebuilt on every tap from moduleName and the deal source, then read by the analytics calls
     * and stored in preferences.
     */
    public String moduleNameNew = "";
    public boolean isFavorite = false;
    public Deal dealFavor;
    public static final int GO_DEAL_DETAIL = 1;
    public static final int GO_BRAND_DETAIL = 2;
    public GridClickListener gridClickListener;
    public String moduleName;
    public String[] tips;
    public String labelImgUrl;
    public boolean mFromOneCategory;
    public CostPerformanceFireView performanceFireView;
    public DeleteAndFavorView deleteDealView;
    public TextView tvBrandDealCount;

    public BigDataItemLayout(Context context) {
        super(context);
        init(context);
    }

    public BigDataItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the item layout into this view, caches its children and sizes the image area and
     * hot-category panel from mesureImage. For example, a base of 520 px gives a panel height of
     * 520 * 530 / 354 = 778 after integer division.
     */
    private void init(Context context) {
        // Must come first, because mesureImage and the dimension lookups below read resources
        // through mContext.
        mContext = (Activity) context;
        ass = new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.v_item_deal_little_text_size));
        LayoutInflater.from(getContext()).inflate(R.layout.layer_big_data_item, this);
        rlGridText = (LinearLayout) findViewById(R.id.rl_right_text);
        rlGridImage = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
        ViewGroup.LayoutParams layoutParams = rlGridImage.getLayoutParams();
        // The params object is changed in place, so the new height applies at the next layout
        // pass.
        layoutParams.height = mesureImage();
        rlDiscount = (RelativeLayout) findViewById(R.id.rlayout_deal_discount);
        rlprice = (LinearLayout) findViewById(R.id.rlayout_deal_price);
        mDealIv = (SimpleDraweeView) findViewById(R.id.iv_deal_pic);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        ivToptab = (ImageView) findViewById(R.id.iv_top_tab);
        mFavorIv = (ImageView) findViewById(R.id.iv_deal_favor);

        curPrice = (TextView) findViewById(R.id.tv_curprice);
        originalPrice = (TextView) findViewById(R.id.tv_detail_original_price);
        tvStore = (TextView) findViewById(R.id.tv_store_name);
        mFreePostTv = (TextView) findViewById(R.id.tv_baoyou);
        mSellCountTv = (TextView) findViewById(R.id.tv_sell_count);
        tvDealStatus = (TextView) findViewById(R.id.iv_deal_status_will_start);
        mCouponTipTv = (TextView) findViewById(R.id.tv_detail_coupon);
        ivSuperBrand = (ImageView) findViewById(R.id.iv_grid_super_brand);

        mHotCategoryView = (HotCategoryView) findViewById(R.id.hot_category);
        layoutParams = mHotCategoryView.getLayoutParams();
        layoutParams.height = (mesureImage() * 530) / 354;

        rlGridText = (LinearLayout) findViewById(R.id.rl_right_text);
        performanceFireView = (CostPerformanceFireView) findViewById(R.id.price_performance);
        tvSearchStock = (TextView) findViewById(R.id.search_stock);
        deleteDealView = (DeleteAndFavorView) findViewById(R.id.deleted_deal_view);
        ivBrandSell = (ImageView) findViewById(R.id.iv_brand_sell);
        tvBrandDealCount = (TextView) findViewById(R.id.tv_brand_num);
    }

    /**
     * Returns half of the screen width left after both side margins. With a width of 1080 and a
     * margin of 20 it returns (1080 - 40) / 2 = 520.
     */
    public int mesureImage() {
        // A width of 0 means ScreenUtil has not been given a display yet, so it is set up from
        // this activity before the width is read.
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setDisplay(mContext);
        }
        int width = ScreenUtil.getWidth() - 2 * mContext.getResources().getDimensionPixelOffset(R.dimen.grid_margin_left_right);
        return width / 2;
    }

    /**
     * Called on every cell tap, before navigation starts.
     */
    public interface GridClickListener {
        void onGridClick();
    }

    public void setOnGridClickListener(GridClickListener l) {
        gridClickListener = l;
    }

    /**
     * @param deal      商品
     * @param position  list中的position
     * @param isMessure 是否来自搜索
     */
    public void initDealView(Deal deal, int position, boolean isMessure) {
        // Exactly one of three layouts is shown. Hot categories win over a super brand, and any
        // other deal gets the common grid. A super brand without a grid image URL hides all three
        // layouts and clears the item click handler.
        mDeal = deal;
        SuperBrand superBrand = deal.getSuperBrand();
        HotCategoryDeal mHotCategoryDeal = deal.getHotCategoryDeal();
        if (mHotCategoryDeal != null) {
            mHotCategoryView.setVisibility(View.VISIBLE);
            rlGridImage.setVisibility(View.GONE);
            rlGridText.setVisibility(View.GONE);
            ivSuperBrand.setVisibility(View.GONE);
            mHotCategoryView.setCurrentCategoryLevel(mHotCategoryDeal.categoryLevel);
            mHotCategoryView.setCategories(mHotCategoryDeal.getObjects());
        } else if (superBrand != null) {
            if (!CommonUtils2.isEmptyOrNull(superBrand.getGridImageUrl())) {
                setSuperBrandView(superBrand);
                setSuperBrandClick(superBrand, position, deal.dealSource);
            } else {
                mHotCategoryView.setVisibility(View.GONE);
                rlGridImage.setVisibility(View.GONE);
                rlGridText.setVisibility(View.GONE);
                ivSuperBrand.setVisibility(View.GONE);
                setOnClickListener(null);
            }
        } else {
            setCommonGridView(deal, position, isMessure);
            setCommonGridClick(deal, position, isMessure);
        }
    }

    /**
     * Binds as a search result, then replaces the title. Positions after the configured ad-slot
     * count get the seller-recommend label. With a setting of 4, position 5 gets the label and
     * position 4 does not.
     */
    public void initSearchDealView(Deal deal, int position) {
        initDealView(deal, position, true);
        // The setting is stored as a string. A missing or non-numeric value makes parseInt throw
        // NumberFormatException.
        if (position > Math.round(Integer.parseInt(PreferenceUtil.getString(ConfigKeys.SEARCH_AD_POSITIONS)))) {
            DealTextHelper.setDealText(true, true, mContext.getResources().getString(R.string.seller_recommend), mDeal, mTitleTv);
        } else {
            DealTextHelper.setDealText(true, false, "", mDeal, mTitleTv);
        }
    }

    public void initExposeParams(ExposePageInfo mExposePageInfo) {
        this.mExposePageInfo = mExposePageInfo;
    }

    /**
     * These values are attached to the deal on each common bind. Values "0" and "7" also increase
     * the pending count when an item is tapped.
     */
    public void initType(String mSourceType, String mSourceTypeId) {
        this.mSourceType = mSourceType;
        this.mSourceTypeId = mSourceTypeId;
    }

    /**
     * Shows only the brand image, sized to the same tall height as the hot-category panel.
     */
    public void setSuperBrandView(SuperBrand superBrand) {
        isSuperBrand = true;
        mHotCategoryView.setVisibility(View.GONE);
        rlGridImage.setVisibility(View.GONE);
        rlGridText.setVisibility(View.GONE);
        ivSuperBrand.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = ivSuperBrand.getLayoutParams();
        layoutParams.height = (mesureImage() * 530) / 354;
        ImageLoadHelper.setImageUrl(ivSuperBrand, superBrand.getGridImageUrl());
    }

    /**
     * Fills the common card. A deal that qualifies for the extended layout shows the discount and
     * end-time block; any other deal shows price, sales and store rows. The favourite heart is
     * wired at the end.
     */
    public void setCommonGridView(final Deal deal, int position, boolean isSearch) {
        isSuperBrand = false;
        rlGridImage.setVisibility(View.VISIBLE);
        // The text area takes what remains of the tall cell below the image. With a base of 520
        // that is 778 - 520 = 258 px.
        rlGridText.getLayoutParams().height = (mesureImage() * 530) / 354 - mesureImage();
        rlGridText.setVisibility(View.VISIBLE);
        ivSuperBrand.setVisibility(View.GONE);
        mHotCategoryView.setVisibility(View.GONE);
        mDeal = deal;

        // Uses the values last given to initType, so initType must run before binding for the deal
        // to carry them.
        mDeal.setCTypeAndCId(mSourceType, mSourceTypeId);
        // All five conditions must hold for the extended layout: type flag 1, not expired, and a
        // non-empty extended image, short title and wap URL. If any one fails, the common price
        // layout is used.
        if (deal.deal_type2 == 1 && !DateUtil.isExpired(deal.expire_time) && !CommonUtils2.isEmptyOrNull(deal.getGridExtendImageUrl())
                && !CommonUtils2.isEmptyOrNull(deal.extend_short_title) && !CommonUtils2.isEmptyOrNull(deal.extend_wap_url)) {
            isFakeDeal = true;
            // On the first qualifying deal the stub is inflated and its views cached. Later binds
            // reuse those views.
            if (vsFakeView == null) {
                vsFakeView = (ViewStub) findViewById(R.id.vs_fake_view);
                vsFakeView.inflate();
                rlDiscountNew = (RelativeLayout) findViewById(R.id.rlayout_deal_discount_new);
                tvDiscount = (TextView) findViewById(R.id.tv_lower_discount);
                tvEndTime = (TextView) findViewById(R.id.tv_end_time);
            }
            rlDiscountNew.setVisibility(View.VISIBLE);
            rlDiscount.setVisibility(View.GONE);
            rlprice.setVisibility(View.GONE);
        } else {
            isFakeDeal = false;
            // Null until an extended deal has inflated the stub, so there is nothing to hide
            // before that.
            if (rlDiscountNew != null)
                rlDiscountNew.setVisibility(View.GONE);
            rlDiscount.setVisibility(View.VISIBLE);
            rlprice.setVisibility(View.VISIBLE);
        }
        mDeal.setItemImage(isFakeDeal, true, mDealIv);
        deal.setCouponInfo(mCouponTipTv);
        // Has to run before the search check below, which reads the visibility of the stock label
        // and top tab that this call may set.
        setSalesStatus(tvDealStatus,ivToptab,deal,position);
        performanceFireView.setResources(deal.price_performance_score, deal.price_performance_title);

        if (isFakeDeal) {
            tvEndTime.setText(DateUtil.formatEndTime(DateUtil.parseTime(deal.expire_time)));
            mTitleTv.setText(deal.extend_short_title);
            // An empty discount result shows "0折" instead of a "折起" text.
            if (!TextUtils.isEmpty(CommonUtils2.calcDiscount(deal.price, deal.list_price))) {
                tvDiscount.setText(CommonUtils2.calcDiscount(deal.price, deal.list_price) + "折起");
            } else {
                tvDiscount.setText("0折");
            }
        } else {
            deal.setPrice(curPrice, originalPrice, ass);
            deal.setSellCountBrand(mFreePostTv, mSellCountTv);
            deal.setStoreBrand(tvStore,ivBrandSell);
            deal.setBrandDealNum(tvBrandDealCount);

            // For Taobao/Tmall deals a sales promotion row can replace the sell-count and
            // free-post texts. INVISIBLE keeps their space in the layout.
            if (deal.isTaoBaoTM()) {
                deal.setStore(tvStore);
                if (deal.isShowSales()) {
                    if (vsDacuSales == null) {
                        vsDacuSales = (ViewStub) findViewById(R.id.grid_dacu_sales);
                        vsDacuSales.inflate();
                        tvSalesContent = (TextView) findViewById(R.id.tv_sales_content);
                        tvSalesPrice = (TextView) findViewById(R.id.tv_sales_price);
                    }
                    mSellCountTv.setVisibility(View.INVISIBLE);
                    mFreePostTv.setVisibility(View.INVISIBLE);
                    tvSalesPrice.setVisibility(View.VISIBLE);
                    tvSalesContent.setVisibility(View.VISIBLE);
                    tvSalesContent.setText(deal.salesContent);
                    tvSalesPrice.setText("￥" + deal.salesPrice);
                } else {
                    // The promotion views exist only after some earlier deal inflated the stub.
                    // Hiding them here keeps a reused cell from showing a previous deal's
                    // promotion.
                    if (tvSalesContent != null && tvSalesPrice != null) {
                        tvSalesPrice.setVisibility(View.INVISIBLE);
                        tvSalesContent.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Deal type "2" shows a fixed store label, a points price and the list price in
                // the free-post slot, and hides the sell count.
                if ("2".equals(deal.deal_type)) {
                    tvStore.setText("积分商城");
                    deal.setJiFenPrice(curPrice, originalPrice, (int) mContext.getResources().getDimension(R.dimen.v_item_deal_jifen_text_size));
                    deal.setJiFenListPrice(mFreePostTv);
                    mSellCountTv.setVisibility(View.INVISIBLE);
                    if (tvSalesContent != null && tvSalesPrice != null) {
                        tvSalesPrice.setVisibility(View.INVISIBLE);
                        tvSalesContent.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (tvSalesContent != null && tvSalesPrice != null) {
                        tvSalesPrice.setVisibility(View.INVISIBLE);
                        tvSalesContent.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        if (isSearch) {
            // The brand superscript is added only when neither the stock label nor the top tab is
            // already visible, and the brand id parses to a positive number. A non-numeric brand
            // id throws NumberFormatException.
            if ((tvSearchStock.getVisibility() == View.GONE) && (ivToptab.getVisibility() == View.GONE)) {
                int bid = StringUtil.isEmpty(deal.brand_id) ? -1 : Integer.parseInt(deal.brand_id);
                if (bid > 0) {
                    ivToptab.setImageResource(R.drawable.ic_search_superscript_brand_grid);
                    ivToptab.setVisibility(View.VISIBLE);
                }
            }
        }


        // The heart is hidden for type flags 1 and 2 and for deal type "2". Otherwise its state
        // comes from the favourite id string, or shows as not favourited when logged out.
        if (deal.deal_type2 == 1 || deal.deal_type2 == 2 || "2".equals(deal.deal_type)) {
            mFavorIv.setVisibility(View.GONE);
        } else {
            mFavorIv.setVisibility(View.VISIBLE);
            if (Tao800Application.isUserLoggedIn()) {
                String dealIds = DealManager.getInstance().getFavoriteDealIds();
                if (dealIds.contains(deal.id)) {
                    mFavorIv.setImageResource(R.drawable.favor_to_right);
                    isFavorite = true;
                } else {
                    mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
                    isFavorite = false;
                }
            } else {
                mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
                isFavorite = false;
            }

            // A logged-in tap while offline shows a network-error toast and changes nothing. A
            // logged-out tap opens login with the deal id as an extra.
            mFavorIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Tao800Application.isUserLoggedIn()) {
                        if (!NetworkMonitor.isConnectedCached()) {
                            CommonUtils2.showToast(mContext, mContext.getString(R.string.label_net_error));
                            return;
                        }
                        if (DealManager.getInstance().getFavoriteDealIds().contains(deal.id)) {
                            // Removal passes no callback, so the icon and isFavorite are
                            // reset here.
                            cancleFavorDeal(deal.id);
                            mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
                            isFavorite = false;
                        } else {
                            favorDeal(deal.id);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("dealId", mDeal.id);
                        SchemeHelper.login(mContext, intent);
                    }
                }
            });
        }
    }

    /**
     * This callback handles add requests whose item still shows the requested deal. On success it swaps the icon
     * and toggles isFavorite. Analytics are sent only when a deal was added, with type code 2 for
     * deal_type "1" and 1 otherwise. A failure leaves the icon and the flag unchanged.
     */
    public ResultCallback5 resultCallback = new ResultCallback5() {

        @Override
        public void success(String result) {
            if (isFavorite) {
                mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
            } else {
                mFavorIv.setImageResource(R.drawable.favor_to_right);
                Analytics.onEvent(Application.getAppContext(), "f", "d:" + mDeal.id + ",t:1");

                int typeCode = "1".equals(mDeal.deal_type) ? 2 : 1;
                ExposeTracker2.sendEvent("favorite", "1", mDeal.id + "", "", typeCode + "");
            }
            isFavorite = !isFavorite;
        }

        @Override
        public void failed() {
        }
    };

    /**
     * Remembers which deal was bound when the request started. If the cell shows another deal when
     * the reply arrives, the icon is left alone and only the analytics for the requested deal are
     * sent, using the same type-code rule as resultCallback.
     */
    private void favorDeal(String dealId) {
        final Deal requested = mDeal;
        DealManager.getInstance().addFavorite(dealId, new ResultCallback5() {
            @Override
            public void success(String result) {
                if (mDeal == requested) {
                    resultCallback.success(result);
                } else {
                    Analytics.onEvent(Application.getAppContext(), "f", "d:" + requested.id + ",t:1");
                    int typeCode = "1".equals(requested.deal_type) ? 2 : 1;
                    ExposeTracker2.sendEvent("favorite", "1", requested.id + "", "", typeCode + "");
                }
            }

            @Override
            public void failed() {
                resultCallback.failed();
            }
        });
    }

    private void cancleFavorDeal(String dealId) {
        DealManager.getInstance().removeFavorite(dealId);
    }

    /**
     * Sends a brand or theme event with an occasion code picked by page type: "home" gives 3,
     * "jutag" gives 5 and anything else gives 0. Nothing is sent when no expose info was given.
     */
    private void doAnalytics(String brandOrTheme) {
        if (mExposePageInfo != null) {
            int occasion;
            if ("home".equals(mExposePageInfo.posType)) {
                occasion = 3;
            } else if ("jutag".equals(mExposePageInfo.posType)) {
                occasion = 5;
            } else {
                occasion = 0;
            }
            Analytics.onEvent(mContext, brandOrTheme, "s:" + occasion + ",u:" + unnamed.ListUtil.getUserId());
        }
    }

    /**
     * In search, positions after the ad slots are renumbered before reporting. With 4 ad slots,
     * position 9 becomes 9 - 4 - 2 = 3 and is reported as 4 with marker "2". With 3 slots it
     * becomes 9 - 3 - 1 = 5 and is reported as 6. Other pages report position + 1 through
     * sendClick.
     */
    private void doAnlytics2(Deal deal, int position, String sourceType, boolean isSearch) {
        if (isSearch) {
            int adPositions = Integer.parseInt(PreferenceUtil.getString(ConfigKeys.SEARCH_AD_POSITIONS));

            String temp = "";
            if (position > adPositions) {
                position = position - adPositions - (adPositions % 2 == 0 ? 2 : 1);
                temp = "2";
            } else {
                temp = "1";
            }

            // Type code: flag 6 gives "6", flag 1 gives "3", deal type "0" gives "1", deal type
            // "1" gives "2", and anything else stays empty.
            String tp = "";
            if (deal.deal_type2 == 6) {
                tp = "6";
            } else if (deal.deal_type2 == 1) {
                tp = "3";
            } else if ("0".equals(deal.deal_type)) {
                tp = "1";
            } else if ("1".equals(deal.deal_type)) {
                tp = "2";
            }
            ExposeTracker2
                    .sendSearchClick(new String[]{mExposePageInfo == null ? "" : mExposePageInfo.posType, mExposePageInfo == null ? "" : mExposePageInfo.posValue, moduleNameNew, (position + 1) + "", deal.id, temp, tp, "spage", mExposePageInfo == null ? "" : mExposePageInfo.exposeVersion});
        } else {
            ExposeTracker2.sendClick(mExposePageInfo, moduleNameNew, (position + 1) + "", deal.id, "", sourceType);
        }
    }

    /**
     * Picks the score field that matches the launch count. Counts 0 to 3 map to z0 to z3, and
     * every other value, including larger or negative ones, uses z4Score.
     */
    private int getScore(Deal deal) {
        int score = 0;
        switch (Tao800Application.launchCount) {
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
            default:
                score = deal.z4Score;

        }
        return score;
    }

    private void setSuperBrandClick(final SuperBrand superBrand, final int position, final String sourceType) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a module name other than exactly "deallist", each "deallist" is replaced
                // with "psebrand" and "|" plus the source is added, so "home_deallist" with source
                // "x" becomes "home_psebrand|x". Exactly "deallist" becomes "psebrand".
                if (!moduleName.equals("deallist")) {
                    moduleNameNew = "";
                    moduleNameNew += (moduleName.replace("deallist", "psebrand") + "|" + sourceType);
                } else {
                    moduleNameNew = moduleName.replace("deallist", "psebrand");
                }
                if (gridClickListener != null) {
                    gridClickListener.onGridClick();
                }
                // Type 1 opens a web page with a refer appended, and type 2 opens the brand detail
                // scheme. Other types only send the click event below.
                if (superBrand.getType() == 1) {
                    CommonWebViewActivity5_W2.invoke(mContext, "", CommonUtils2.appendRefer(superBrand.getValue(), mExposePageInfo != null ? mExposePageInfo.getIntoSuperBrandRefer() : ""));
                } else if (superBrand.getType() == 2) {
                    String url = "shopapp://m.shop.example/deal/brand/detail?brand_id=" + superBrand.getValue() + "&source=grid_super_brand";
                    SchemeHelper.startFromAllScheme(mContext, url);
                }


                ExposeTracker2.sendClick(mExposePageInfo, moduleNameNew, (position + 1) + "", superBrand.getBrandId() + "", "", "5|" + sourceType);
            }
        });
    }

    /**
     * The image and text areas share one tap handler. A long press on either one asks the listener
     * to delete the item and returns true, which consumes the event so no tap follows.
     */
    private void setCommonGridClick(final Deal deal, final int position, final boolean isSearch) {
        rlGridImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(deal, position, isSearch);
            }
        });
        rlGridText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(deal, position, isSearch);
            }
        });

        rlGridText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deletedViewListener != null) {
                    deletedViewListener.onDeleteRequested();
                }
                return true;
            }
        });

        rlGridImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deletedViewListener != null) {
                    deletedViewListener.onDeleteRequested();
                }
                return true;
            }
        });
    }

    /**
     * Shared by every instance: the id and the cell of the most recent tap, read later by
     * updateFavoriteView.
     */
    public static String mDetailId = "";
    public static View mDetailView;

    /**
     * Records this cell as the last tapped one, builds moduleNameNew, then routes by type. Flag 1
     * opens the extended wap page or the brand scheme, flag 2 opens the theme page, deal type "1"
     * opens the detail page, "2" only shows a toast, and the rest open the debug native URL or the
     * Taobao page.
     */
    private void onItemClick(Deal deal, int position, boolean isSearch) {
        mDetailId = deal.id;
        mDetailView = this;
        if (!moduleName.equals("deallist")) {
            moduleNameNew = "";
            // For example, module "search" with source "s1" gives "search|s1". Exactly "deallist"
            // is kept unchanged.
            moduleNameNew = (moduleName + "|" + deal.dealSource);
        } else {
            moduleNameNew = moduleName;
        }
        if (gridClickListener != null) {
            gridClickListener.onGridClick();
        }
        if (mSourceType.equals(String.valueOf(0)) || mSourceType.equals(String.valueOf(7))) {
            Tao800Application.pendingCount++;
        }
        if (deal.deal_type2 == 1) {
            if (isFakeDeal) {
                CommonWebViewActivity5_W2.invoke(mContext, null, CommonUtils2.appendRefer(deal.extend_wap_url, mExposePageInfo != null ? mExposePageInfo.getIntoThemeRefer2() : ""));
                doAnlytics2(deal, position, ("5|" + deal.dealSource), isSearch);
            } else {
                doAnalytics("brand");

                String brandUrl = "shopapp://m.shop.example/deal/brand/detail?brand_id=" + mDeal.id + "&source=" + (mExposePageInfo != null ? mExposePageInfo.getIntoBrandRefer() : "");
                SchemeHelper.startFromAllScheme(mContext, brandUrl);
            }

        } else if (deal.deal_type2 == 2) {
            doAnalytics("theme");
            CommonWebViewActivity5_W2.invoke(mContext, null, CommonUtils2.appendRefer(deal.wap_url, mExposePageInfo != null ? mExposePageInfo.getIntoThemeRefer2() : ""));
            doAnlytics2(deal, position, ("4|" + deal.dealSource), isSearch);
        } else if ("1".equals(deal.deal_type)) {
            doAnlytics2(deal, position, ("2|" + deal.dealSource), isSearch);
            // The module name is written under "module_name" before the detail activity is
            // started.
            PreferenceUtil.putString("module_name", moduleNameNew);
            DealDetailWebViewActivity6_w3.invokeWithFavoriteRequestCode(mContext, deal);
        } else if ("2".equals(deal.deal_type)) {
            Toast.makeText(mContext, "客户端积分商城已经移除", Toast.LENGTH_SHORT).show();
        } else if (Tao800Application.isDebug) {
            doAnlytics2(deal, position, "", isSearch);
            DealCommonWebViewActivity6_w3.invoke(mContext, deal.nativeDealUrl);
        } else {
            doAnlytics2(deal, position, "1|" + deal.dealSource, isSearch);
            PreferenceUtil.putString("module_name", moduleNameNew);
            // The favourite flag passed here is computed from the id string at tap time, not taken
            // from isFavorite.
            DealTaoBaoWebViewActivity5_w2.invoke(mContext, mContext.getString(R.string.webview_tittle), deal, mSourceType, mSourceTypeId, DealManager.getInstance().getFavoriteDealIds().contains(deal.id), position, mExposePageInfo, DomainRuleManager.getInstance().getTaoBaoCookie(), mExposePageInfo != null ? mExposePageInfo.posType : "");
        }
    }

    /**
     * Stores the status that the deal returns, then passes it with the top-deal flag to the
     * top-tab setter. setNeedShowTopDealIcon therefore has to be called before binding to take
     * effect.
     */
    private void setSalesStatus(TextView tvDealStatus, ImageView ivTopTab, Deal mDeal, int position) {
        dealStatus = mDeal.setDealStatus(tvDealStatus);
        mDeal.setGridToptabImage(mContext, ivTopTab, tvSearchStock, dealStatus, position, isNeedShowTopDealIcon);
    }

    public boolean getIsFakeDeal() {
        return isFakeDeal;
    }


    public void setIsDeletedDeal(boolean deletedDeal) {
        isDeletedDeal = deletedDeal;
    }

    public interface DeletedViewListener {
        void onDeleteRequested();
    }

    public void setOnDeletedViewListener(DeletedViewListener listener) {
        deletedViewListener = listener;
    }

    public void setModuleName(String name) {
        moduleName = name;

    }

    /**
     * Chooses a title tag by deal kind: deal type "1" uses entry 0, type "0" with shop type 1 uses
     * entry 1, and type "0" with shop type 0 uses entry 2. Other kinds get no tag, so the array
     * needs three entries whenever those cases come up.
     */
    public void setItemTips(String[] itemTips) {
        if (isFakeDeal) return;
        if (mDeal != null && mDeal.getHotCategoryDeal() == null) {
            boolean specialType = mDeal.deal_type.equals(String.valueOf(0)) && mDeal.shop_type == 0;
            boolean normalShop = mDeal.deal_type.equals(String.valueOf(0)) && mDeal.shop_type == 1;
            String tip = "";
            if (mDeal.deal_type.equals(String.valueOf(1))) {
                tip = itemTips[0];
            } else if (specialType) {
                tip = itemTips[2];
            } else if (normalShop) {
                tip = itemTips[1];
            }
            if (!CommonUtils2.isEmptyOrNull(tip)) {
                DealTextHelper.setDealText(true, true, tip, mDeal, mTitleTv);
            } else {
                DealTextHelper.setDealText(true, false, "", mDeal, mTitleTv);
            }
        }
    }


    public void setFromOneCategory(boolean fromOneCategory) {
        mFromOneCategory = fromOneCategory;
    }

    public void setNeedShowTopDealIcon(boolean needShowTopDealIcon) {
        isNeedShowTopDealIcon = needShowTopDealIcon;
    }

    /**
     * 收藏状态变化后刷新上次点击的商品的收藏图标
     */
    public void updateFavoriteView() {
        // FAVORITE_CHANGED is cleared only at the very end, so any early return below leaves it
        // set and a later call tries again. An empty favourite id list shows the icon as not
        // favourited.
        if (!PreferenceUtil.getBoolean(ConfigKeys.FAVORITE_CHANGED)) {
            return;
        }
        if (TextUtils.isEmpty(mDetailId)) {
            return;
        }
        if (mDetailView == null) {
            return;
        }
        // Looks up the heart inside the last tapped cell, which can be a different instance from
        // the one this method is called on.
        ImageView favorView = (ImageView) mDetailView.findViewById(R.id.iv_deal_favor);
        if (favorView == null) {
            return;
        }
        String dealIds = DealManager.getInstance().getFavoriteDealIds();
        // A null list is turned into an empty string so that contains can run, and the icon then
        // shows as not favourited.
        if (CommonUtils2.isEmptyOrNull(dealIds)) {
            dealIds = "";
        }
        if (dealIds.contains(mDetailId)) {
            favorView.setImageResource(R.drawable.favor_to_right);
        } else {
            favorView.setImageResource(R.drawable.ic_deal_big_favor_nor);
        }
        PreferenceUtil.putBoolean(ConfigKeys.FAVORITE_CHANGED, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared reference only when it points to this cell, so detaching any other
        // cell keeps the last tapped one.
        if (mDetailView == this) {
            mDetailView = null;
        }
    }
}
