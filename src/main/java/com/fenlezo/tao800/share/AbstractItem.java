/*
 * Base view for one deal cell. A subclass calls inflateItemLayout, which binds the shared child
 * views and then calls onLayoutInflated. Callers set the deal and tracking fields through setters,
 * then call setView to bind and bindClickListener to attach click handling. Binding hands the
 * views to deal.configInfo, unless the deal carries a hot-category payload. A click builds the
 * tracking name and, depending on the deal, logs through EventTracker and opens a point URL, a
 * brand page, a web page or a detail screen.
 */
package com.fenlezo.tao800.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.brand.domain.BrandHotGoods;
import com.fenlezo.tao800.home.components.DeletedDealView;
import com.fenlezo.tao800.home.components.HotCategoryView;
import com.fenlezo.tao800.home.models.HotCategoryDeal;
import com.fenlezo.zhe800.common.components.CostPerformanceFireView;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.sign.integral.activitys.IntegralDetailActivity;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import unnamed.EventTracker;
import unnamed.PreferenceUtil;
import unnamed.StringUtil;
import unnamed.ConfigManager;
import unnamed.OnDeletedViewClickListener;
import unnamed.FavoriteDealStore;
import unnamed.SchemeRouter;
import unnamed.ToastUtil;

public abstract class AbstractItem extends RelativeLayout {
    /**
     * Context from the constructor. It is cast to Activity to launch screens, so those paths need
     * an Activity context.
     */
    protected Context context;

    protected FrescoDraweeView dealImage;
    public TextView dealStatusText;
    public ImageView topTabIcon;
    protected RelativeLayout leftPicLayout;
    protected LinearLayout rightTextLayout;
    protected TextView firstActivityText;
    protected TextView rmbSymbolText;
    protected TextView brandNumText;
    //for banner
    protected FrescoDraweeView superBrandImage;
    protected HotCategoryView hotCategoryView;
    protected DeletedDealView deletedDealView;
    //first line
    protected RelativeLayout firstLineLayout;
    protected TextView firstLineText;
    public TextView firstRightText;
    //second line
    protected RelativeLayout secondLineLayout;
    protected TextView secondLineText;
    public TextView secondLeftText;
    protected TextView secondRightText;
    protected TextView secondSourceText;
    protected TextView baoyouText;
    protected TextView couponText;
    //third line
    protected RelativeLayout thirdLineLayout;
    public TextView thirdLeftText;
    public TextView thirdRightText;
    protected CostPerformanceFireView pricePerformanceView;
    protected TextView thirdLineText;


    public ExposePageInfo exposePageInfo;
    /**
     * Copied into deal.configInfo on each custom bind.
     */
    protected boolean isGrid = false;
    public Deal deal;
    /**
     * Adapter position set by setView. It is 0-based here and sent 1-based by trackClick.
     */
    public int position;

    /**
     * Set through setIsDeleteDeal. It arms the long press in bindClickListener and makes a click
     * hide another deal's overlay.
     */
    private boolean deleteDeal;

    boolean isCustomDeal = false;
    boolean isBannerDeal = false;
    boolean isHotCategory = false;

    /**
     * Built by prepareTracking, saved under "module_name" on some click paths, and sent with every
     * click event.
     */
    public String trackingName = "";
    private String moduleName = "";
    private String sourceType = "";
    private String sourceTypeId = "";
    private String preferTag = "";

    protected HotCategoryDeal hotCategoryDeal;
    /**
     * Shared by all items: the deal id and overlay of the last long press, so any item can hide an
     * overlay left open on another deal.
     */
    protected static String lastDealId = "";
    protected static DeletedDealView lastDeletedView;
    /**
     * Called with the deal when the overlay's icon is tapped.
     */
    protected OnDeletedViewClickListener deletedDealClickListener;

    public void setOnClickDeletedViewListener(OnDeletedViewClickListener deletedDealClickListener) {
        this.deletedDealClickListener = deletedDealClickListener;
    }

    public void setIsDeleteDeal(boolean is) {
        this.deleteDeal = is;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPRefer(String preferTag) {
        this.preferTag = preferTag;
    }

    public void setmExposePageInfo(ExposePageInfo mExposePageInfo) {
        this.exposePageInfo = mExposePageInfo;
    }

    public void setmSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setmSourceTypeId(String sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }


    public void setIsGrid(boolean is) {
        this.isGrid = is;
    }


    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    public AbstractItem(Context context) {
        super(context);
        this.context = context;
    }

    public AbstractItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AbstractItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * The layout is inflated into this view. Ids absent from it leave their fields null, and
     * setCustomDealView dereferences deletedDealView, hotCategoryView and the layouts without
     * checks, so every layout used here must contain those ids.
     */
    public void inflateItemLayout(int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, this);
        dealImage = (FrescoDraweeView) view.findViewById(R.id.image);
        dealStatusText = (TextView) view.findViewById(R.id.iv_deal_status_will_start);
        topTabIcon = (ImageView) view.findViewById(R.id.iv_top_tab);
        brandNumText = (TextView) view.findViewById(R.id.tv_brand_num);
        leftPicLayout= (RelativeLayout) view.findViewById(R.id.left_pic);
        rightTextLayout = (LinearLayout) view.findViewById(R.id.rl_right_text);
        superBrandImage = (FrescoDraweeView) view.findViewById(R.id.iv_super_brand);
        hotCategoryView = (HotCategoryView) view.findViewById(R.id.hot_category);
        deletedDealView = (DeletedDealView) view.findViewById(R.id.deleted_deal_view);
        //first line
        firstLineLayout = (RelativeLayout) view.findViewById(R.id.rl_first_line);
        firstLineText = (TextView) view.findViewById(R.id.tv_first_line);
        firstActivityText = (TextView) view.findViewById(R.id.tv_first_activity);
        firstRightText = (TextView) view.findViewById(R.id.tv_first_right);
        //second line
        secondLineLayout = (RelativeLayout) view.findViewById(R.id.rl_second_line);
        secondLineText = (TextView) view.findViewById(R.id.tv_second_line);
        secondLeftText = (TextView) view.findViewById(R.id.tv_second_left);
        secondRightText = (TextView) view.findViewById(R.id.tv_second_right);
        secondSourceText = (TextView) view.findViewById(R.id.tv_second_deal_source);
        rmbSymbolText = (TextView) view.findViewById(R.id.tv_rmb_symbol);
        baoyouText = (TextView) view.findViewById(R.id.tv_baoyou);
        couponText = (TextView) view.findViewById(R.id.tv_lingquan);
        // third line
        thirdLineLayout = (RelativeLayout) view.findViewById(R.id.rl_third_line);
        thirdLeftText = (TextView) view.findViewById(R.id.tv_third_left);
        thirdRightText = (TextView) view.findViewById(R.id.tv_third_right);
        thirdLineText = (TextView) view.findViewById(R.id.tv_third_line);
        pricePerformanceView = (CostPerformanceFireView) view.findViewById(R.id.price_performance);


        // Called last, so subclasses can size or look up views using the fields bound above.
        onLayoutInflated(view);
    }

    /**
     * No-op hook; GridItem overrides it to show the hot-category view.
     */
    public void setHotCategoryView() {
    }

    public void setCustomDealView(int position) {
        // Clears what a reused view may still show, the delete overlay and the hot-category view,
        // before binding.
        if (deletedDealView.getVisibility() == VISIBLE)
            deletedDealView.setVisibility(GONE);

        hotCategoryView.setVisibility(GONE);

        deal.configInfo.setIsGrid(isGrid);
        // Banner deals show only superBrandImage. Other deals show the picture and text columns
        // and hand each line's views to configInfo.
        if (!deal.configInfo.isShowBanner) {

            rightTextLayout.setVisibility(VISIBLE);
            leftPicLayout.setVisibility(VISIBLE);
            superBrandImage.setVisibility(GONE);


            deal.configInfo.setImgLeftIcon(topTabIcon);
            deal.configInfo.setImgFooterText(brandNumText);
            deal.configInfo.setFirstLine(firstActivityText, firstRightText, firstLineText);
            deal.configInfo.setSecondLine(secondLeftText, secondRightText, secondSourceText, rmbSymbolText, baoyouText, secondLineText, couponText);
            deal.configInfo.setThirdLine(thirdLeftText, thirdRightText, pricePerformanceView, thirdLineText);
            deal.configInfo.setDealStatus(dealStatusText);

        } else {
            superBrandImage.setVisibility(VISIBLE);

            rightTextLayout.setVisibility(GONE);
            leftPicLayout.setVisibility(GONE);

        }

        // Runs in both cases, and configInfo gets both image views.
        deal.configInfo.setItemImage(dealImage, superBrandImage);

    }

    public void setView(int position) {
        // The deal must be set first, because it is read without a null check. Position is stored
        // before binding so overridden binders and later click tracking see it.
        this.position = position;
        hotCategoryDeal = deal.getHotCategoryDeal();
        if (hotCategoryDeal != null) {
            setHotCategoryView();
        } else {
            setCustomDealView(position);
        }
    }

    public void bindClickListener() {
        // Without a deal no listener is attached. Hot-category deals get neither click nor
        // long-click handling here.
        if (deal == null) return;
        hotCategoryDeal = deal.getHotCategoryDeal();
        if (hotCategoryDeal == null) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
            // The long press is armed only if setIsDeleteDeal(true) came first, and the base
            // enableLongClick does nothing.
            if (deleteDeal) {
                enableLongClick();
            }
        }
    }

    public void onItemClick() {
        // Checks run in order. A point reward wins over deal_type2; then 1 opens the brand group
        // page, 2 opens deal.wap_url in a web view, and anything else goes to openDealDetail.
        prepareTracking();
        if (deleteDeal) {
            hideDeletedView();
        }
        if (deal.configInfo.point != 0 && !StringUtil.isEmpty(deal.configInfo.pointValue)) {
            PreferenceUtil.putString("module_name", trackingName);
            // For example, point 5 gives the exposure type "5|" followed by dealSource.
            trackClick(deal, position, deal.configInfo.point + "|" + deal.dealSource);
            SchemeRouter.open(context,
                    ToastUtil.buildPointUrl(deal.configInfo.pointValue, preferTag+"_"+deal.id,
                            exposePageInfo.exposeVersion, exposePageInfo.refer, position+""));
        } else if (deal.deal_type2 == 1) {
            trackItem();
            BrandHotGoods brandHotGoods = new BrandHotGoods(6, deal);
            // context must be an Activity here. An empty refer is passed when exposePageInfo is
            // null.
            OneBrandGroupDetailActivity.launch((Activity)context,brandHotGoods,exposePageInfo != null ? exposePageInfo.getIntoBrandRefer() : "");
        } else if (deal.deal_type2 == 2) {
            trackItem();
            CommonWebViewActivity5_W2.invoke(context, null, ToastUtil.appendRefer(deal.wap_url, exposePageInfo != null ? exposePageInfo.getIntoThemeRefer2() : ""));
        } else {
            if (deal.deal_type2 == 3) {
            }
            openDealDetail();
        }

    }

    public boolean hasPointReward() {
        // Same test as the first branch of onItemClick: a non-zero point and a non-empty
        // pointValue.
        return deal.configInfo.point != 0 && !StringUtil.isEmpty(deal.configInfo.pointValue);
    }

    public void adjustFooter() {
        // Only footerType 0 on a brand deal clears isShowFooter, and nothing here sets it back to
        // true.
        if (deal.configInfo.footerType == 0 && deal.isBrand())
            deal.configInfo.isShowFooter = false;
    }

    public void openDealDetail() {
        // Routing by deal_type. "1" opens the detail web view and "2" opens the integral detail
        // screen. Other values use the native page when Tao800Application.nativeDetailEnabled is
        // set, and the other web view when it is not. The "2" branch and the native branch do not
        // call trackItem.
        if ("1".equals(deal.deal_type)) {
            trackItem();
            PreferenceUtil.putString("module_name", trackingName);
            DealDetailWebViewActivity6_w3.invoke((Activity) context, deal.toCommonDeal());
        } else if ("2".equals(deal.deal_type)) {
            IntegralDetailActivity.start3((Activity) context, 1, deal.id);
        } else {
            if(Tao800Application.nativeDetailEnabled){
                    DealCommonWebViewActivity6_w3.invoke((Activity) context,deal.nativeDealUrl);
            }else {
                trackItem();
                PreferenceUtil.putString("module_name", trackingName);
                // The favorite flag is whether FavoriteDealStore's id set contains this deal's id.
                DealTaoBaoWebViewActivity5_w2.invoke((Activity) context, context.getString(R.string.webview_tittle), deal.toCommonDeal(), sourceType, sourceTypeId, FavoriteDealStore.getDealIds().contains(deal.id), position, exposePageInfo, ConfigManager.getInstance().getConfigValue());
            }
        }
    }

    public void trackItem() {
        // The exposure type is "d", then deal_type, then getDealType2(), then "|" and dealSource.
        // For example, deal_type "1" with dealSource "7" gives "d1", then getDealType2(), then
        // "|7".
        trackClick(deal, position, "d" + deal.deal_type + deal.getDealType2() + "|" + deal.dealSource);
    }

    /**
     * For subclasses that route clicks themselves and need the tracking name set before logging.
     */
    public void prepareAndTrack() {
        prepareTracking();
        trackItem();
    }

    private void prepareTracking() {
        // Every module name except "deallist" gets "|" and dealSource appended; module "home" with
        // source "3" gives "home|3". moduleName and sourceType must be non-null for these equals
        // calls.
        if (!moduleName.equals("deallist")) {
            trackingName = "";
            trackingName = moduleName + "|" + deal.dealSource;
        } else {
            trackingName = moduleName;
        }
        // A sourceType of "0" or "7" adds one to the shared Tao800Application.pendingCount on each
        // click.
        if (this.sourceType.equals(String.valueOf(0)) || this.sourceType.equals(String.valueOf(7))) {
            Tao800Application.pendingCount++;
        }
    }

    protected void enableLongClick() {
    }

    public abstract void onLayoutInflated(View view);

    protected void hideDeletedView() {
        // Hides the overlay remembered from the last long press, but only when it belongs to
        // another deal. This deal's own overlay is left as is.
        if (!lastDealId.equals(deal.id) && lastDeletedView != null) {
            lastDeletedView.setVisibility(View.GONE);
        }
    }


    public void trackClick(Deal deal, int position, String  exposeType) {
        // Position is sent 1-based as text, so position 0 is reported as "1". The given exposeType
        // and the current trackingName go with it.
        EventTracker.onDealClick(exposePageInfo, trackingName, (position + 1) + "", deal.id, "", exposeType);
    }
}
