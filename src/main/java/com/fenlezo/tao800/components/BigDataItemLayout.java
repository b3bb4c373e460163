/*
 * Renders one grid cell of a deal list and routes taps on it, either as an ordinary deal card or
 * as a full-cell super brand image. Callers set the source type, module name, exposure info and
 * the top-icon switch first, then call initDealView or initSearchDealView for each bind.
 * initDealView picks the super brand path when the deal carries one, otherwise setCommonGridView
 * fills the card and setCommonGridClick attaches routing. The isFakeDeal and mDeal fields are
 * written during a bind and read later by setItemTips and the click listeners. The favorite button
 * posts to the favor endpoint and updates the icon and the local favorite id list when the reply
 * arrives.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.activities.faceAc.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.models.SuperBrand;
import com.fenlezo.tao800.models.facedomain.BrandHotGoods;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.CategoryActivityType;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BigDataItemLayout extends LinearLayout {

    /**
     * Neither constant is read anywhere in this class.
     */
    private static final int GO_DEAL_DETAIL = 1;
    private static final int GO_BRAND_DETAIL = 2;

    /**
     * Deal of the current bind. Set by initDealView and setCommonGridView, and read later by
     * setItemTips, the login redirect and the brand detail click.
     */
    private Deal mDeal;

    /**
     * The constructor's context is cast to Activity, so this view can only be inflated inside an
     * Activity or init throws ClassCastException.
     */
    private Activity mContext;
    private TextView tvSalesContent;// 销量信息模块
    private TextView tvSalesPrice;// 销量信息模块
    private TextView tvDiscount; // 品牌限时折扣后多少折

    private ImageView dealStatusWillStartImg;
    private ImageView dealStatusOtherImg;

    private TextView tvEndTime;

    private RelativeLayout rlDiscount;// 品牌限时折扣后多少折
    private RelativeLayout rlDiscountNew;// 品牌限时折扣后多少折
    private RelativeLayout rlprice;// 原价和现价

    private TextView mCouponTipTv;

    private ExposePageInfo mExposePageInfo;// 暴露分析2.0专用
    private String moduleName;// 分析位置
    /**
     * Empty defaults keep the equals checks in the click listener from failing when initType is
     * never called.
     */
    private String mSourceType = "";
    private String mSourceTypeId = "";

    /**
     * True when the current deal meets the brand-imitation conditions in setCommonGridView. It
     * switches the card to the discount block and changes the image, the title and the click
     * target.
     */
    boolean isFakeDeal = false;

    private RelativeLayout rlGridImage;
    private LinearLayout rlGridText;
    private ImageView ivSuperBrand;// 超级品牌图
    private SuperBrand mSuperBrand;

    public BigDataItemLayout(Context context) {
        super(context);
        init(context);
    }

    public BigDataItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Stored as Activity because it is later used to launch activities, build toasts and
        // resolve resources.
        this.mContext = (Activity) context;

        LayoutInflater.from(getContext()).inflate(R.layout.layer_big_data_item,
                this);
        mDealImgRlayout = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
        // The image block is square: its height is the computed column width.
        mDealImgRlayout.getLayoutParams().height = mesureImage();
        rlDiscount = (RelativeLayout) findViewById(R.id.rlayout_deal_discount);
        rlDiscountNew = (RelativeLayout) findViewById(R.id.rlayout_deal_discount_new);
        rlprice = (RelativeLayout) findViewById(R.id.rlayout_deal_price);
        mDealIv = (ImageView) findViewById(R.id.iv_deal_pic);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        ivToptab = (ImageView) findViewById(R.id.iv_top_tab);
        mFavorIv = (ImageView) findViewById(R.id.iv_deal_favor);
        curPrice = (TextView) findViewById(R.id.tv_curprice);
        originalPrice = (TextView) findViewById(R.id.tv_detail_original_price);
        tvStore = (TextView) findViewById(R.id.tv_store_name);
        mBackIntegrationTv = (TextView) findViewById(R.id.tv_back_integration);
        mFreePostTv = (TextView) findViewById(R.id.tv_baoyou);
        mSellCountTv = (TextView) findViewById(R.id.tv_sell_count);
        tvDiscount = (TextView) findViewById(R.id.tv_lower_discount);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        dealStatusOtherImg = (ImageView) findViewById(R.id.iv_deal_status_other);
        dealStatusWillStartImg = (ImageView) findViewById(R.id.iv_deal_status_will_start);
        mCouponTipTv = (TextView) findViewById(R.id.tv_detail_coupon);
        tvSalesContent = (TextView) findViewById(R.id.tv_sales_content);
        tvSalesPrice = (TextView) findViewById(R.id.tv_sales_price);

        ivSuperBrand = (ImageView) findViewById(R.id.iv_grid_super_brand);
        // Looks up the same view id as mDealImgRlayout, so both fields refer to one view.
        rlGridImage = (RelativeLayout) findViewById(R.id.rlayout_deal_image);
        rlGridText = (LinearLayout) findViewById(R.id.rl_right_text);
    }

    /**
     * Must run before initDealView, because setCommonGridView copies these values into the deal
     * and the click listener compares mSourceType against "0" and "7".
     */
    public void initType(String sourceType, String sourceTypeId) {
        mSourceType = sourceType;
        mSourceTypeId = sourceTypeId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void initExposeParams(ExposePageInfo exposePageInfo) {
        mExposePageInfo = exposePageInfo;
    }

    /**
     * Hides the normal image and text blocks and shows one tall image. Its height is the column
     * width times 530/354; for a 505 px column that is 267650/354, which truncates to 756 px. The
     * image URL comes from the mSuperBrand field, so initDealView must set that field first.
     */
    void setSuperBrandView(Deal deal) {
        rlGridImage.setVisibility(View.GONE);
        rlGridText.setVisibility(View.GONE);
        ivSuperBrand.setVisibility(VISIBLE);
        ivSuperBrand.getLayoutParams().height = mesureImage() * 530 / 354;
        Image13lLoader.getInstance().loadImage(mSuperBrand.getGridImageUrl(), ivSuperBrand);
    }

    /**
     * str is indexed by deal kind: index 0 when deal_type is "1", index 1 for deal_type "0" with
     * shop_type 1, and index 2 for deal_type "0" with shop_type 0. It therefore needs at least
     * three entries for those cases. Fake deals and calls made before any bind are ignored, so it
     * belongs after initDealView.
     */
    public void setItemTips(String[] str) {
        if (isFakeDeal) {
            return;
        }
        if (mDeal == null) {
            return;
        }
        boolean bIsTaobao = (mDeal.deal_type.equals(String.valueOf(0)) && mDeal.shop_type == 0);
        boolean bIsTM = (mDeal.deal_type.equals(String.valueOf(0)) && mDeal.shop_type == 1);
        boolean bIsShop = mDeal.deal_type.equals(String.valueOf(1));
        String tag = "";
        if (bIsShop) {
            tag = str[0];
        } else if (bIsTaobao) {
            tag = str[2];
        } else if (bIsTM) {
            tag = str[1];
        }
        // A non-empty tag is drawn into the title; otherwise the title is set with no tag.
        if (!Tao800Util.isNull(tag)) {
            Tao800Util.setItemTitle(true, tag, mDeal, mTitleTv);
        } else {
            Tao800Util.setItemTitle(false, "", mDeal, mTitleTv);
        }
    }

    /**
     * Fills the ordinary card. The text area gets the super brand height minus the square image
     * height, so both kinds of cell line up: 756 − 505 = 251 px in the example above.
     */
    void setCommonGridView(Deal deal, int position) {
        rlGridImage.setVisibility(View.VISIBLE);

        rlGridText.getLayoutParams().height = mesureImage() * 530 / 354 - mesureImage();
        rlGridText.setVisibility(View.VISIBLE);
        ivSuperBrand.setVisibility(View.GONE);

        mDeal = deal;
        // Tags the deal with the caller's source type and id before any click listener can pass it
        // on.
        mDeal.setCTypeAndCId(mSourceType, mSourceTypeId);

        // A brand deal counts as fake only when it has not expired and has an extended grid image,
        // short title and wap URL. Without all of them the card falls back to the normal price
        // layout.
        if (deal.deal_type2 == 1 && !DateUtil.beforeNow(deal.expire_time) && !Tao800Util.isNull(deal.getGridExtendImageUrl())
                && !Tao800Util.isNull(deal.extend_short_title) && !Tao800Util.isNull(deal.extend_wap_url)) {
            //仿品牌假团
            isFakeDeal = true;
            rlDiscountNew.setVisibility(View.VISIBLE);
            rlDiscount.setVisibility(View.GONE);
            rlprice.setVisibility(View.GONE);
        } else {
            isFakeDeal = false;
            rlDiscountNew.setVisibility(View.GONE);
            rlDiscount.setVisibility(View.VISIBLE);
            rlprice.setVisibility(View.VISIBLE);
        }
        // The image URL depends on the branch above, so it must be chosen after isFakeDeal is set.
        Image13lLoader.getInstance().loadImageFade(isFakeDeal ? deal.getGridExtendImageUrl() : deal.getGridImageUrl(), mDealIv);

        Tao800Util.initListDealCouponInfoView(mCouponTipTv, deal.couponInfos, deal.deal_type, deal.shop_type);

        // Both status badges are reset first because the view may be recycled from another deal.
        dealStatusOtherImg.setVisibility(View.GONE);
        // 即将开始
        dealStatusWillStartImg.setVisibility(View.GONE);
        // toptabFlag picks the corner icon: 0 means none. dealStatus maps status 1 to 0 (starting
        // soon), 3 to 1 (sold out), 4 to 3 (ended), and anything else to 2 (on sale).
        int toptabFlag = 0;
        int dealStatus = 0;
        // deal status
        if (Tao800Util.getDealStatus(deal) == 1) {
            // 即将开始
            dealStatus = 0;
            dealStatusWillStartImg.setVisibility(View.VISIBLE);
        } else if (Tao800Util.getDealStatus(deal) == 3) {
            // 卖光了
            dealStatus = 1;
            dealStatusOtherImg.setVisibility(View.VISIBLE);
            dealStatusOtherImg.setImageResource(R.drawable.ic_selltip_sellout);
        } else if (Tao800Util.getDealStatus(deal) == 4) {
            // 已结束
            dealStatus = 3;
            dealStatusOtherImg.setVisibility(View.VISIBLE);
            dealStatusOtherImg.setImageResource(R.drawable.ic_selltip_finish);
        } else {
            dealStatus = 2;
            if (isDealNew(deal)) {
                toptabFlag = 1;
            }
        }

        // The "< n" guards only raise the flag, so a higher badge wins over a lower one. For
        // example, a new on-sale deal (flag 1) with deal_type2 == 2 ends with flag 4.
        if (deal.isZhuanXiang && (dealStatus == -1 || dealStatus == 2) && toptabFlag < 3) {
            toptabFlag = 3;
        }
        // 品牌限时折扣
        if (deal.deal_type2 == 1) {
            if (toptabFlag < 5) {
                toptabFlag = 5;
            }
        } else if (deal.deal_type2 == 2) {
            // 22主题
            if (toptabFlag < 4) {
                toptabFlag = 4;
            }
        } else if (deal.deal_type2 == 3) {
            // 升级老客尖货、尊享品牌
            if (toptabFlag < 2) {
                toptabFlag = 2;
            }
        }
        // The ranked top icon overrides the type badges for the first ten positions, 0 to 9, when
        // the caller enables it.
        if (isNeedShowTopDealIcon && position >= 0 && position <= 9) {
            toptabFlag = 99;
        }
        // A non-empty list label URL beats every other flag, including the ranked icon, and stores
        // the grid label URL for setToptabImage to load.
        if (!Tao800Util.isNull(deal.labelListUrl)) {
            toptabFlag = 6;
            labelImgUrl = deal.labelGridUrl;
        }
        setToptabImage(ivToptab, toptabFlag, position);

        // Fake deals show a countdown, the extended title and a discount text. "0折" is used when
        // no discount can be computed from price and list price.
        if (isFakeDeal) {
            tvEndTime.setText(DateUtil.getfakeDealTime(DateUtil.getTimeMillis(deal.expire_time)));
            mTitleTv.setText(deal.extend_short_title);
            if (!TextUtils.isEmpty(Tao800Util.getDiscount(deal.price, deal.list_price))) {
                tvDiscount.setText(Tao800Util.getDiscount(deal.price, deal.list_price) + "折起");
            } else {
                tvDiscount.setText("0折");
            }
        } else {
            Tao800Util.setDealStore(tvStore, toptabFlag, deal.deal_type, deal.shop_type);
            // 销量和邮费
            if (Tao800Util.isTaoBaoTM(deal, toptabFlag)) {
                if (Tao800Util.isShowSales(mDeal)) {
                    // 销量信息显示，撩粉引导功能
                    mSellCountTv.setVisibility(View.INVISIBLE);
                    mFreePostTv.setVisibility(View.INVISIBLE);
                    tvSalesPrice.setVisibility(View.VISIBLE);
                    tvSalesContent.setVisibility(View.VISIBLE);
                    tvSalesContent.setText(deal.salesContent);
                    tvSalesPrice.setText("￥" + deal.salesPrice);
                } else {
                    tvSalesPrice.setVisibility(View.INVISIBLE);
                    tvSalesContent.setVisibility(View.INVISIBLE);
                    if (dealStatus == 0) {
                        mSellCountTv.setVisibility(View.INVISIBLE);
                    } else {
                        Tao800Util.setSellCount(mSellCountTv, deal);
                    }
                    Tao800Util.setBaoyou(deal, mFreePostTv);
                }
            } else {
                tvSalesPrice.setVisibility(View.INVISIBLE);
                tvSalesContent.setVisibility(View.INVISIBLE);
                if (dealStatus == 0) {
                    mSellCountTv.setVisibility(View.INVISIBLE);
                } else {
                    Tao800Util.setSellCount(mSellCountTv, deal);
                }
                Tao800Util.setBaoyou(deal, mFreePostTv);
            }

            // A returned score of 0 for the user's grade hides the points label rather than
            // showing "+0".
            if (deal.isBackIntegration) {
                mBackIntegrationTv.setVisibility(View.VISIBLE);
                if (getScore(deal) == 0) {
                    mBackIntegrationTv.setVisibility(View.GONE);
                } else {
                    mBackIntegrationTv.setText("+" + String.valueOf(getScore(deal)) + "积分");
                }
            } else {
                mBackIntegrationTv.setVisibility(View.GONE);
            }

            mBackIntegrationTv.setVisibility(View.GONE);

            // 价格：底部和预览图价格
            SpannableString message = new SpannableString("￥" + Tao800Util.getPrice(deal.price));
            message.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.v_item_deal_little_text_size)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            curPrice.setText(message);
            // Applies the paint flags to the original price before its text is set.
            Tao800Util.setPaintFlags(originalPrice);
            originalPrice.setText("￥" + Tao800Util.getPrice(deal.list_price));
        }


        // Brand and theme cards have no favorite button. Other cards show the filled icon only
        // when the user is logged in and the deal id is in the local favorite list.
        if (deal.deal_type2 == 1 || deal.deal_type2 == 2) {
            mFavorIv.setVisibility(View.GONE);
        } else {
            mFavorIv.setVisibility(View.VISIBLE);
            // 登录和收藏情况下，收藏按钮的样式
            if (Session2.isLogin()) {
                if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                    mFavorIv.setImageResource(R.drawable.favor_to_right);
                } else {
                    mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
                }
            } else {
                mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
            }
            // 收藏逻辑：登陆了点击收藏，没登陆点击跳转到登陆页面
            mFavorIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Session2.isLogin()) {
                        // Without a network it only shows a toast, leaving the icon and the
                        // favorite list unchanged.
                        if (!SuNetEvn.getInstance().isHasNet()) {
                            Tao800Util.showToast(mContext, mContext.getString(R.string.label_net_error));
                            return;
                        }
                        if (FavoriteUtil.getFavorDealIds().contains(deal.id)) {
                            cancleFavorDeal(deal);
                        } else {
                            favorDeal(deal);
                        }
                    } else {
                        // Logged-out users are sent to login with the current deal's id.
                        UserLoginActivity.invokeDeal(mContext, mDeal.id);
                    }
                }
            });
        }
    }

    /**
     * For search results, positions beyond the stored count of first-section results are reported
     * as section "2", rebased to that section. The count is parsed from preferences and throws
     * NumberFormatException if it is missing or not numeric. Example: count 7 and position 10 give
     * 10 − 7 = 3, minus 1 for an odd count = 2, reported as "3". Count 8 and position 12 give 4 −
     * 2 = 2, also reported as "3".
     */
    private void doAnlytics2(Deal deal, int position, String sourceType, boolean bIsSearch) {
        String model_index = "";
        int index = position;
        if (bIsSearch) {
            model_index = "1";
            int dealcount = Integer.parseInt(PreferencesUtils.getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT));
            if (index > dealcount) {
                model_index = "2";
                index -= dealcount;
                if (dealcount % 2 == 0) {
                    index -= 2;
                } else {
                    index -= 1;
                }
            }
            // With no exposure info, empty strings are sent for position type, value and version.
            // The deal kind is sent as "1" for deal_type "0" and "2" otherwise.
            Analytics2.onEvent(mExposePageInfo == null ? "" : mExposePageInfo.posType, mExposePageInfo == null ? "" : mExposePageInfo.posValue, moduleName, index + 1 + "",
                    deal.id, model_index, deal.deal_type.equals("0") ? "1" : "2", "spage", mExposePageInfo == null ? "" : mExposePageInfo.exposeVersion);
        } else {
            Analytics2.onEvent2(mExposePageInfo, moduleName, index + 1 + "", deal.id, model_index, sourceType);
        }
    }

    /**
     * Routes by deal_type2: 1 opens the fake deal's wap URL or the brand group page, 2 opens the
     * theme wap URL. Anything else opens the group-buy detail for deal_type "1", or a native or
     * Taobao web view for other deals. Each branch reports a source code from "1" to "5", or ""
     * for the native web view, to doAnlytics2.
     */
    private void setCommonGridClick(final Deal deal, final int position, final boolean bIsSearch) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clicks from source types "0" and "7" raise the application-wide click
                // counter.
                if (mSourceType.equals(String.valueOf(0)) || mSourceType.equals(String.valueOf(7))) {
                    Tao800Application.mClickCount++;
                }

                if (deal.deal_type2 == 1) {
                    // Reads the isFakeDeal field at click time, so the result reflects the latest
                    // setCommonGridView call on this view.
                    if (isFakeDeal) {
                        CommonWebViewActivity5_W2.invoke(mContext, null, Tao800Util.getStandardUrlForActionAddRefer(deal.extend_wap_url, mExposePageInfo != null ? mExposePageInfo.getIntoThemeRefer2() : ""));
                        doAnlytics2(deal, position, "5", bIsSearch);
                    } else {
                        doAnalytics("brand");
                        // Built from the mDeal field rather than the captured deal; the two match
                        // because setCommonGridView assigns mDeal = deal on the same bind.
                        BrandHotGoods goods = new BrandHotGoods(6, mDeal);
                        OneBrandGroupDetailActivity.invoke(mContext, goods, mExposePageInfo != null ? mExposePageInfo.getIntoBrandRefer() : "");
                        doAnlytics2(deal, position, "3", bIsSearch);
                    }
                } else if (deal.deal_type2 == 2) {
                    // 22主题
                    doAnalytics("theme");
                    CommonWebViewActivity5_W2.invoke(mContext, null, Tao800Util.getStandardUrlForActionAddRefer(deal.wap_url, mExposePageInfo != null ? mExposePageInfo.getIntoThemeRefer2() : ""));
                    doAnlytics2(deal, position, "4", bIsSearch);
                } else {
                    if (deal.deal_type2 == 3) {
                        // 升级老客尖货、尊享品牌
                    }
                    if ("1".equals(deal.deal_type)) {
                        doAnlytics2(deal, position, "2", bIsSearch);
                        // 团购
                        DealDetailWebViewActivity6_w3.invoke(mContext, deal, mSourceType, mSourceTypeId, position, mExposePageInfo);
                    } else {
                        if (Tao800Application.isNativeDealWebView) {
                            doAnlytics2(deal, position, "", bIsSearch);
                            DealCommonWebViewActivity6_w3.invoke(mContext, deal.nativeDealUrl);
                        } else {
                            // 商品 跳转到profile大淘宝页
                            doAnlytics2(deal, position, "1", bIsSearch);
                            // Passes whether the deal is already a favorite and the stored Taobao
                            // cookie so the web view starts in a matching state.
                            DealTaoBaoWebViewActivity5_w2.invoke(mContext, mContext.getString(R.string.webview_tittle), deal, mSourceType, mSourceTypeId,
                                    FavoriteUtil.getFavorDealIds().contains(deal.id), position, mExposePageInfo, TaoBaoCookieTable.getInstance().getTaoBaoCookie());
                        }
                    }
                }
            }
        });
    }

    /**
     * Type 1 opens the brand value as a web URL, type 2 opens the brand group page with that
     * value. Any other type only sends the analytics event.
     */
    private void setSuperBrandClick(final SuperBrand superBrand, final int position) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (superBrand.getType() == 1) {
                    CommonWebViewActivity5_W2.invoke(mContext, "", Tao800Util.getStandardUrlForAction(superBrand.getValue()));
                } else if (superBrand.getType() == 2) {
                    OneBrandGroupDetailActivity.invoke(mContext, superBrand.getValue(), "grid_super_brand");
                }
                Analytics2.onEvent2(moduleName, position + 1 + "", superBrand.getBrandId() + "", "5");
            }
        });
    }

    /**
     * If a super brand exists but has an empty grid image, the cell shows nothing and has no
     * click.
     */
    public void initDealView(final Deal deal, final int position, boolean isSearch) {
        // Set before branching so the super brand path also leaves mDeal pointing at this deal.
        mDeal = deal;

        mSuperBrand = deal.getSuperBrand();
        if (mSuperBrand != null) {
            if (!Tao800Util.isNull(mSuperBrand.getGridImageUrl())) {
                setSuperBrandView(deal);
                setSuperBrandClick(mSuperBrand, position);
            } else {
                // The visibility changes and the null listener clear what a recycled view may
                // still show from an earlier bind.
                rlGridImage.setVisibility(View.GONE);
                rlGridText.setVisibility(View.GONE);
                ivSuperBrand.setVisibility(View.GONE);
                setOnClickListener(null);
            }
        } else {
            setCommonGridView(deal, position);
            setCommonGridClick(deal, position, isSearch);
        }
    }

    /**
     * Runs the normal bind, then re-titles the card. Positions past the stored first-section count
     * get the seller-recommend tag and the rest get a plain title. It needs the same numeric
     * preference as doAnlytics2.
     */
    public void initSearchDealView(final Deal deal, final int position) {
        initDealView(deal, position, true);

        if (position > Math.round(Integer.parseInt(PreferencesUtils
                .getString(IntentBundleFlag.SEARCH_RESULT_NUM_NEXT)))) {
            Tao800Util.setItemTitle(true, mContext.getResources().getString(R.string.seller_recommend), mDeal, mTitleTv);
        } else {
            Tao800Util.setItemTitle(false, "", mDeal, mTitleTv);
        }
    }

    /**
     * Sends nothing when no exposure info was set. The s value is 3 for "home", 5 for "jutag" and
     * 0 for any other position type.
     */
    private void doAnalytics(String info) {
        if (mExposePageInfo != null) {
            int s = 0;
            if ("home".equals(mExposePageInfo.posType)) {
                s = 3;
            } else if ("jutag".equals(mExposePageInfo.posType)) {
                s = 5;
            }
            Analytics.onEvent(mContext, info, "s:" + s + ",u:" + Tao800Util.getAnalyticsU());
        }
    }

    /**
     * 获取积分
     * **/
    private int getScore(Deal deal) {
        // User grades 0 to 4 pick the matching score. Any other value, including negatives, falls
        // back to the grade 4 score.
        switch (Tao800Application.userGrade) {
        case 0:
            return deal.z0Score;
        case 1:
            return deal.z1Score;
        case 2:
            return deal.z2Score;
        case 3:
            return deal.z3Score;
        case 4:
            return deal.z4Score;
        default:
            return deal.z4Score;
        }

    }

    /**
     * The button is disabled until the reply arrives so repeated taps cannot send overlapping
     * requests. The delete request posts to the favor URL with the deal id appended.
     */
    private void cancleFavorDeal(final Deal mDeal) {
        mFavorIv.setClickable(false);
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL + "/" + mDeal.id, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d("---------- cancel status------------" + status + " ; " + result);
                // Re-enabled before parsing, so it becomes tappable again even when the body is
                // empty or invalid JSON.
                mFavorIv.setClickable(true);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        int favorStatus = obj.optInt("status");
                        // Both 201 and 409 in the body's status count as success, so the icon and
                        // the local list are updated in either case.
                        if (favorStatus == 201 || favorStatus == 409) {
                            mFavorIv.setImageResource(R.drawable.ic_deal_big_favor_nor);
                            FavoriteUtil.deleteDealFromfavor(mContext, mDeal.id);
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                }
            }
        }, requester);
    }

    /**
     * Same flow as cancleFavorDeal, but it posts to the base favor URL with dealId as a parameter.
     * On success it adds the id locally and logs a favorite event.
     */
    private void favorDeal(final Deal mDeal) {
        mFavorIv.setClickable(false);
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dealId", mDeal.id);
        requester.setParams(params);
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d("----------status------------" + status + " ; " + result);
                mFavorIv.setClickable(true);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        int favorStatus = obj.optInt("status");
                        if (favorStatus == 201 || favorStatus == 409) {
                            mFavorIv.setImageResource(R.drawable.favor_to_right);
                            FavoriteUtil.putFavorDealId(mContext, mDeal.id);

                            Analytics.onEvent(Tao800Application.getInstance(), "f", "d:" + mDeal.id + ",t:1");
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                }
            }
        }, requester);
    }

    /**
     * 当日上新 true false
     */
    private boolean isDealNew(Deal deal) {
        if (deal.today == 1)
            return true;
        return false;
    }

    /**
     * Column width for a two-column grid: screen width minus 20 dp and 10 px, halved with integer
     * division. Screen metrics are loaded on first use when ScreenUtil.WIDTH is still 0. For a
     * 1080 px screen where 20 dp is 60 px, this gives (1080 − 60 − 10) / 2 = 505.
     */
    private int mesureImage() {
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(mContext);
        }
        return (ScreenUtil.WIDTH - ScreenUtil.dip2px(mContext, 20) - 10) / 2;
    }

    /**
     * Flag 0 hides the icon. Flags 1 to 5 use fixed drawables, flag 6 loads labelImgUrl, and flag
     * 99 looks up the drawable named after the position, such as ic_top_deal_grid_3 for position
     * 3.
     */
    private void setToptabImage(ImageView iv, int flag, int position) {
        if (flag == 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            switch (flag) {
            case 1:
                iv.setImageResource(R.drawable.ic_toptab_new_grid);

                // The new badge is suppressed on the category screen when that screen is showing
                // the MUYING_SHANGXIN type.
                if (mContext.getClass().getSimpleName().equals("CategoryDealActivityV2")) {
                    CategoryDealActivityV2 categoryDealActivityV2 = (CategoryDealActivityV2) getContext();
                    if (categoryDealActivityV2.getCurrentType() == CategoryActivityType.MUYING_SHANGXIN) {
                        iv.setVisibility(View.GONE);
                    }

                }

                break;
            case 2:
                iv.setImageResource(R.drawable.ic_toptab_youpin_grid);
                break;
            case 3:
                iv.setImageResource(R.drawable.ic_toptab_phone_grid);
                break;
            case 4:
                iv.setImageResource(R.drawable.ic_toptab_topics_grid);
                break;
            case 5:
                iv.setImageResource(R.drawable.ic_toptab_brands_grid);
                break;
            case 6:
                Image13lLoader.getInstance().loadImage(labelImgUrl, iv);
                break;
            case 99:
                int imgId = mContext.getResources().getIdentifier("drawable/ic_top_deal_grid_" + position, null, mContext.getPackageName());
                iv.setImageResource(imgId);
                break;
            }

        }
    }

    /**
     * Label image URL stored by setCommonGridView when the deal has a list label; setToptabImage
     * reads it for flag 6.
     */
    private String labelImgUrl;

    private RelativeLayout mDealImgRlayout;
    private ImageView mDealIv;
    private ImageView ivToptab;
    private TextView mTitleTv;
    private TextView curPrice;
    private TextView originalPrice;
    private TextView tvStore;
    private ImageView mFavorIv;

    private TextView mSellCountTv;
    private TextView mFreePostTv;
    private TextView mBackIntegrationTv;


    private Deal dealFavor;

    /**
     * Defaults to false, so the ranked top icons stay off unless the caller enables them before
     * binding.
     */
    private boolean isNeedShowTopDealIcon;

    public void setNeedShowTopDealIcon(boolean isNeedShowTopDealIcon) {
        this.isNeedShowTopDealIcon = isNeedShowTopDealIcon;
    }

}
