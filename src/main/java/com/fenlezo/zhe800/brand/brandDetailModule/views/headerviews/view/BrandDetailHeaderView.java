/*
 * Builds the header of a brand detail page: it inflates one of two layouts chosen by isTopLayout,
 * inflates ViewStubs for the intro, coupon, discount and ban-pin sections on demand, and adds a
 * sort view and a category view to a shared container. The constructor must run initViews,
 * initCallbacks and setupCallbacks in that order, because the later steps use the views and
 * presenter that initViews creates. setData stores the header bean, takes the brand id and static
 * key from the first brand object, and inflates the coupon and discount sections through
 * bindSubViews. It then passes ids to the child views, picks a display mode and calls bindViews to
 * fill and show each section. Collect-state and group events that come back from the presenter and
 * the category view are forwarded to the HeaderListener.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandCategorySizeData;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandDiscountInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandHeaderBean;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model.BrandHeaderCategoryModel;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model.BrandHeaderSortModel;

import java.util.List;

import unnamed.BrandGroupCallback;
import unnamed.BrandHeaderIntroPresenter;
import unnamed.ClickCallBack;
import unnamed.LayoutRes;
import unnamed.OnStateChangedListener;
import unnamed.StringUtil;
import unnamed.ViewIds;

/**
 * 品牌頁header view
 *
 * @describe 包含：頂部的品牌介紹，品類數據，排序數據，banPin入口
 */
@SuppressLint("ViewConstructor")
public class BrandDetailHeaderView extends RelativeLayout implements OnStateChangedListener, BrandGroupCallback {

    /**
     * context對象
     */
    public Context context;

    /**
     * Receives load, collect, share, group and filter events forwarded from this view; it may be
     * null, so every forward checks it first.
     */
    public HeaderListener headerListener;

    // 排序區域
    public BrandDetailHeaderSortView sortView;

    /**
     * Stays null until bindSubViews inflates the coupon stub, which happens only in the non-top
     * layout when there are coupon items.
     */
    public BrandHeaderCouponShareViewV2 couponView;
    // 广告图
    public BrandHeaderBanPinView banPinView;

    // 品牌介紹的前置
    public ViewStub introViewStub;
    // 品牌折扣
    public ViewStub discountViewStub;
    // 品牌介紹： 封面/收藏
    public BrandHeaderIntroduceView introduceView;
    /**
     * These stubs are looked up in initViews, except banPinViewStub, which bindBanPin finds on
     * first use; an inflated stub loses its parent, so every inflate is guarded by getParent() !=
     * null.
     */
    public ViewStub banPinMenuViewStub;
    public ViewStub couponViewStub;
    public ViewStub banPinViewStub;


    /**
     * Set by bindSubViews after the discount stub is inflated; in the top layout with no discount
     * text it stays null.
     */
    public BrandDiscountView discountView;
    // 品牌介绍
    public BrandHeaderIntroPresenter introPresenter;

    /**
     * Holds sortView at index 0 and categoryView at index 1, both added in initViews.
     */
    public LinearLayout sortContainer;


    /**
     * Built in setupCallbacks; it reads the collected flag from its first argument and forwards it
     * to headerListener.onCollectChanged.
     */
    public ClickCallBack collectCallBack;

    public ShareCallback shareCallback;

    public BrandDetailHeaderSortView.FilterCallBack filterCallback;

    public BrandDetailHeaderCategoryView categoryView;
    /**
     * Set by setData; the bind methods read it without a null check, so setData must run before
     * any of them.
     */
    public BrandHeaderBean headerBean;
    /**
     * Fixed at construction; it selects the layout and turns off the intro, coupon and ban-pin
     * sections.
     */
    public boolean isTopLayout = false;
    public BrandInfo.BrandBean brandBean;
    /**
     * 是否已收藏
     */
    public boolean isCollected;
    /**
     * Starts as the constructor argument and is replaced in setData by the first brand object's
     * id, so an id of 123 becomes "123".
     */
    public String brandId = "";
    public String from = "";

    /**
     * Read from brandBean in setData; setData's local staticKey reads the same source, so both
     * hold the same value whenever brandBean is set.
     */
    public String staticKey = "";

    /**
     * initViews must come first because setupCallbacks calls sortView and initCallbacks uses
     * introPresenter and introduceView.
     */
    public BrandDetailHeaderView(Context context, boolean isTopLayout, HeaderListener headerListener, String brandId) {
        super(context);
        this.context = context;
        this.brandId = brandId;
        this.setFocusable(false);
        this.isTopLayout = isTopLayout;
        initViews(context);
        initCallbacks();
        setupCallbacks(headerListener);
    }

    /**
     * Shows the category view with the groups when the list is non-empty and hides it otherwise;
     * infos must not be null.
     */
    private void setBrandCategoryViewData(List<BrandGroupInfo> infos) {
        if (categoryView != null) {
            if (infos.size() > 0) {
                categoryView.setVisibility(VISIBLE);
                categoryView.setListData(infos);
            } else {
                categoryView.setVisibility(GONE);
            }
        }
    }

    /**
     * 处理头部排序数据
     */
    private void setBrandSortViewData(BrandCategorySizeData data) {
        // Passes the category-size data to the sort view and makes it visible; no check is made on
        // the data itself.
        if (sortView != null) {
            sortView.setCategorySortDetailData(data);
            sortView.setVisibility(VISIBLE);
        }
    }

    /**
     * True only when the category view exists and is currently VISIBLE; GONE and INVISIBLE both
     * count as not visible.
     */
    public boolean isCategoryVisible() {
        return categoryView != null && categoryView.getVisibility() == VISIBLE;
    }

    public boolean isSortVisible() {
        return sortView != null && sortView.getVisibility() == VISIBLE;
    }

    /**
     * Delegates to the discount view's own rule and returns false while the discount stub has not
     * been inflated.
     */
    public boolean isDiscountVisible() {
        if (discountView != null) {
            return discountView.isDiscountVisible();
        }
        return false;
    }

    /**
     * Prepares the coupon section first and the discount section second, and needs headerBean and
     * brandBean to be non-null. In the non-top layout the discount stub is inflated even when
     * there is no discount text, and the intro, ban-pin and coupon views are shown. In the top
     * layout with discount text, the quan layout and the intro, coupon and ban-pin views are
     * hidden.
     */
    public final void bindSubViews() {
        /** 处理优惠券 */
        if (!isTopLayout) {
            if (headerBean.getBrandSpecialCouponV3() != null && headerBean.getBrandSpecialCouponV3().getBrandSpecialCouponV3Items().size() > 0) {
                if (couponViewStub != null) {
                    if (couponViewStub.getParent() != null) {
                        couponViewStub.inflate();
                    }
                    couponView = (BrandHeaderCouponShareViewV2) findViewById(ViewIds.brand_header_coupon_view);
                    // The coupon view starts hidden; bindCoupon later decides whether to show it.
                    couponView.setVisibility(GONE);
                }
            }
        }
        if (couponView != null) {
            couponView.setBrandId(brandId);
            couponView.setStatic_key(brandBean.getStatic_key());
            // Share results from the coupon view go through shareCallback, which setupCallbacks
            // has already built by the time setData runs.
            couponView.setShareOperationListener(new BrandHeaderCouponShareViewV2.ShareOperationListener() {
                @Override
                public void onShare(boolean succ, String platformKey, int from) {
                    shareCallback.onShare(succ, platformKey, from);
                }
            });
        }

        /** 是否展示折扣/优惠规则 */
        boolean isShowDiscount = false;
        if (headerBean != null) {
            BrandDiscountInfo discountInfo = headerBean.mBrandDiscountInfo;
            if (discountInfo != null) {
                // Any one non-empty text is enough; for example, a brand whose only non-empty
                // field is the user quan text still shows the discount section.
                if (!TextUtils.isEmpty(discountInfo.getDiscount_rule_brand()) || !TextUtils.isEmpty(discountInfo.getPlatform_discount_rule_brand()) || !TextUtils.isEmpty(discountInfo.getUserQuanText())) {
                    isShowDiscount = true;
                }
            }
        }


        if (isShowDiscount) {
            if (discountViewStub != null) {
                if (discountViewStub.getParent() != null) {
                    discountViewStub.inflate();
                }
                discountView = (BrandDiscountView) findViewById(ViewIds.brand_header_discount);
                // In the top layout the discount view drops its quan layout, and the sections it
                // would crowd are hidden.
                if (isTopLayout) {
                    if (discountView != null)
                        discountView.hideQuanLayout();
                    hideIntroAndCoupon();

                } else {
                    if (discountView != null)
                        discountView.showQuanLayout();
                    showViews();
                }
            }
        } else {
            // In the top layout without discount text, nothing is inflated and discountView keeps
            // its earlier value.
            if (!isTopLayout) {
                if (discountViewStub.getParent() != null) {
                    discountViewStub.inflate();
                }
                discountView = (BrandDiscountView) findViewById(ViewIds.brand_header_discount);
                if (discountView != null)
                    discountView.showQuanLayout();
                showViews();
            }
        }

    }

    /**
     * 刷新红包
     */
    public void reloadCoupon() {
        if (couponView != null) {
            couponView.reloadCoupon();
        }
    }

    /**
     * sortView and categoryView are created in initViews, so they are not null-checked; the other
     * three views exist only after their stubs are inflated.
     */
    public void hideAllViews() {
        sortView.setVisibility(GONE);

        if (null != banPinView) {
            banPinView.setVisibility(GONE);
        }
        if (null != couponView) {
            couponView.setVisibility(GONE);
        }
        if (null != discountView) {
            discountView.setVisibility(GONE);
        }
        categoryView.setVisibility(GONE);

    }

    /**
     * 处理ban拼數據
     */
    public final void bindBanPin() {
        // Any exception in this block, such as an empty brand object list failing at get(0), is
        // caught and logged. In that case the ban-pin view keeps its current visibility.
        try {
            // 处理頂部廣告
            if (isTopLayout || StringUtil.isEmptyString(headerBean.getBrandInfo().getObjects().get(0).getBan_pingou_url_v2())) {
                // 不显示banPin,如果此控件存在,就隐藏
                if (banPinView != null) {
                    banPinView.setVisibility(GONE);
                }
            } else {
                // The stub is found on first use; after inflation it is detached, and the view is
                // found by its own id instead.
                if (banPinViewStub == null) banPinViewStub = (ViewStub) findViewById(ViewIds.vs_brand_BanPinView_viewstub);
                if (banPinViewStub.getParent() != null) banPinViewStub.inflate();
                banPinView = (BrandHeaderBanPinView) findViewById(ViewIds.brand_header_banpin_view);
                banPinView.setVisibility(VISIBLE);
                // The URL is read again here rather than reused from the emptiness test above.
                final String banPinUrl = headerBean.getBrandInfo().getObjects().get(0).getBan_pingou_url_v2();
                banPinView.loadUrl2(banPinUrl);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    //处理优惠券数据
    public void bindCoupon() {

        try {
            // Shows the coupon view with the coupon data only when it exists and has at least one
            // item. If the coupon view was never inflated, nothing happens.
            if (headerBean.getBrandSpecialCouponV3() != null && headerBean.getBrandSpecialCouponV3().getBrandSpecialCouponV3Items().size() > 0) {
                if (couponView != null) {
                    couponView.setBrandSpecialCouponV3(headerBean.getBrandSpecialCouponV3());
                    couponView.setVisibility(VISIBLE);
                }
            } else {
                if (couponView != null) {
                    couponView.setVisibility(GONE);
                }
            }

        } catch (final Exception e) {
            if (couponView != null) {
                couponView.setVisibility(GONE);
            }
            e.printStackTrace();
        }
    }


    //处理品牌折扣数据
    public final void bindDiscount(boolean isCouponValid) {
        // Passes the discount info and whether a coupon is showing, so the discount view can
        // adjust its layout; it does nothing before the discount stub is inflated.
        if (null != discountView) {
            discountView.setDiscountInfo(headerBean.mBrandDiscountInfo);
            discountView.refreshDiscount(isCouponValid, isTopLayout);
        }
    }

    //处理品牌介绍数据
    public final void bindIntro() {

        // parseIntroData is called once for the view and once for the presenter. queryCollectState
        // answers through onStateChanged, which updates isCollected and the intro view.
        if (introduceView != null) {
            introduceView.setVisibility(VISIBLE);
            introduceView.setBrandHeaderIntroBean(headerBean.parseIntroData());

        }
        introPresenter.setHeaderBean(headerBean.parseIntroData());
        introPresenter.queryCollectState(false);
    }

    //处理排序区域数据
    public final void bindSort() {
        // Marks the sort view as a forecast brand when the bean says so, then lets it recompute
        // its own child visibility before showing it.
        sortView.setForeastBrand(headerBean.isFromForeast());
        sortView.refreshVisibility();
        sortView.setVisibility(VISIBLE);

    }

    //处理类目先关以及需要显示的view
    public final void bindCategoryListener() {
        // Registers this view as the category view's listener, so group-loaded events reach
        // onGroupLoaded and then headerListener.
        if (categoryView != null) {

            categoryView.setListener(this);

        }
    }

    public void expandCategory() {
        if (categoryView != null) {
            categoryView.expand();
        }
    }

    /**
     * 顯示隱藏
     *
     * @param bindType 0 不显示类目 显示全部的帅选头部
     *                 1 显示新品类
     *                 2 显示原始品类
     */
    public final void bindViews(int bindType) {
        // For example, setData with three group infos passes 1: sort is hidden and the category
        // listener is wired. With no groups it passes 2: category is hidden and the sort view is
        // shown. Any other value only hides sort.
        switch (bindType) {
            default:
                sortView.setVisibility(GONE);
                break;
            case 1:
                sortView.setVisibility(GONE);
                bindCategoryListener();
                break;
            case 2:
                categoryView.setVisibility(GONE);
                bindSort();
                break;
        }
        //非顶部布局才显示介绍、优惠券和广告位
        if (!isTopLayout) {
            bindIntro();
            bindCoupon();
            bindBanPin();
        }
        // This is computed after bindCoupon has run, so in the non-top layout it reflects whether
        // coupon items were found; in the top layout it depends only on the coupon view's existing
        // state.
        boolean isCouponValid = false;
        if (couponView != null) {
            isCouponValid = (couponView.getVisibility() == VISIBLE);
        }
        bindDiscount(isCouponValid);
    }

    //显示介绍、广告位和优惠券
    public final void showViews() {

        // Each view is shown only if it has already been inflated; views that were not inflated
        // are skipped.
        if (introduceView != null) {
            introduceView.setVisibility(VISIBLE);
        }

        if (null != banPinView) {
            banPinView.setVisibility(VISIBLE);
        }


        if (null != couponView) {
            couponView.setVisibility(VISIBLE);
        }
    }

    /**
     * Asks the presenter again for the collect state; the answer arrives through onStateChanged.
     */
    public void queryCollectState() {
        if (introPresenter != null) {
            introPresenter.queryCollectState(false);
        }
    }

    /**
     * Sends the collected flag through collectCallBack, which passes it on to
     * headerListener.onCollectChanged.
     */
    public void notifyCollectChanged(boolean isCollected) {
        if (null != collectCallBack) {
            collectCallBack.callBack(isCollected);
        }
    }

    @Override
    public void onLoadStart() {
        if (null != headerListener) {
            headerListener.onLoadStart();
        }

    }

    @Override
    public void onLoadEnd() {
        if (null != headerListener) {
            headerListener.onLoadEnd();
        }
    }

    /**
     * Stores the state that the next toggleCollect will send to the presenter, updates the intro
     * view, then notifies the listener.
     */
    @Override
    public void onStateChanged(boolean isCollected) {
        this.isCollected = isCollected;
        if (introduceView != null) {
            introduceView.bindData(isCollected);
        }
        notifyCollectChanged(isCollected);
    }

    /**
     * Groups are forwarded only when both the group and the listener are non-null; otherwise the
     * event is dropped.
     */
    @Override
    public void onGroupLoaded(BrandGroupInfo brandGroupInfo) {
        if (brandGroupInfo != null && null != headerListener) {
            headerListener.onGroupLoaded(brandGroupInfo);
        }
    }

    @Override
    public void onLoadFailed() {
        if (null != headerListener) {
            headerListener.onLoadFailed();
        }
    }

    /**
     * getMeasuredHeight returns 0 until the sort view has been measured by a layout pass.
     */
    public int getBrandSortViewHeight() {
        return sortView.getMeasuredHeight();
    }

    public int getBrandSortViewTopPos() {
        return sortView.getTop();
    }

    public int getCollectionImgInBrandIntroduceViewPosY() {
        if (introduceView != null) {
            return introduceView.getCollectionImgBottomViewInScreenPosY();
        }
        return 0;
    }

    /**
     * The height comes from the discount view's valid-height value, not from the coupon view; it
     * is 0 before the discount stub is inflated.
     */
    public int getCouponViewHeight() {
        if (discountView == null) return 0;
        return discountView.getDiscountValidHeight();
    }

    /**
     * Returns the y value from getLocationOnScreen, or 0 when the discount view does not exist.
     */
    public int getCouponViewPosYInScreen() {
        final int[] location = {0, 0};
        if (discountView != null) {
            discountView.getLocationOnScreen(location);
        }
        return location[1];
    }

    /**
     * This is 0 before a layout pass; the method and getCustomedGroupViewTopPos rely on
     * categoryView, which initViews always creates.
     */
    public int getCustomedGroupViewHeight() {
        return categoryView.getMeasuredHeight();
    }

    public int getCustomedGroupViewPosYInScreen() {
        int[] location = {0, 0};
        if (categoryView != null) {
            categoryView.getLocationOnScreen(location);
        }
        return location[1];
    }

    public int getCustomedGroupViewTopPos() {
        return categoryView.getTop();
    }

    /**
     * Returns the sort view's on-screen y, or 0 when the sort view is null.
     */
    public int getSortViewPosYInScreen() {
        int[] location = {0, 0};
        if (sortView != null) {
            sortView.getLocationOnScreen(location);
        }
        return location[1];
    }

    /**
     * clear the cached data
     */
    public void clearCachedData() {
        // Both models are looked up by brandId, so this clears the cache only for the brand
        // currently stored in brandId.
        BrandHeaderCategoryModel.getInstance(brandId).clearData(brandId);
        BrandHeaderSortModel.getInstance(brandId).clearData(brandId);
    }

    public void collapseCategory() {
        if (categoryView != null) {
            categoryView.collapse();
        }
    }


    public void destroyBanPin() {
        if (null != banPinView) {
            banPinView.destroyWebView();
        }
    }


    public void showDiscountView() {
        if (null != discountView) {
            discountView.setVisibility(VISIBLE);
        }
    }

    public void showSortView() {
        sortView.setVisibility(VISIBLE);
    }

    public void showCategoryView() {
        categoryView.setVisibility(VISIBLE);
    }

    public void hideDiscountView() {
        if (discountView != null) {
            discountView.setVisibility(GONE);
        }
    }

    public void hideSortView() {
        sortView.setVisibility(GONE);
    }

    public void hideCategoryView() {
        categoryView.setVisibility(GONE);
    }

    /**
     * 当前品牌ids
     *
     * @param curSelectedIds
     */
    public void setCurSelectedIds(List<String> curSelectedIds) {
        if (sortView != null) {
            sortView.setCurSelectedIds(curSelectedIds);
        }
    }

    /**
     * A null bean skips the brand lookup and bindSubViews, but the ids and static keys are still
     * passed to the child views.
     */
    public void setData(BrandHeaderBean headerBean) {
        this.headerBean = headerBean;
        int bindType = 0;
        if (headerBean != null) {
            if (this.headerBean.getBrandInfo() != null && this.headerBean.getBrandInfo().getObjects() != null && this.headerBean.getBrandInfo().getObjects().size() > 0) {
                // Only the first brand object is used.
                this.brandId = "" + this.headerBean.getBrandInfo().getObjects().get(0).getId();
                this.brandBean = this.headerBean.getBrandInfo().getObjects().get(0);
            }
            if (brandBean != null) {
                staticKey = brandBean.getStatic_key();
            }
            bindSubViews();
        }
        // This local shadows the field and is the value given to the sort and discount views.
        String staticKey = "";
        if (brandBean != null) {
            staticKey = brandBean.getStatic_key();
        }
        if (sortView != null) { // 排序view
            sortView.setBrandId(brandId);
            sortView.setFrom(from);
            sortView.setStatic_key(staticKey);
        }
        if (introduceView != null) { //品牌介绍view
            introduceView.setBrandId(brandId);
            introduceView.setStatic_key(this.staticKey);
        }

        if (discountView != null) {
            discountView.setStatic_key(staticKey);
        }

        // 0 不显示类目 显示全部的帅选头部
        // 1 显示新品类
        // 2 显示原始品类
        if (categoryView != null && headerBean.getBrandGroupInfos().size() > 0) {
            setBrandCategoryViewData(headerBean.getBrandGroupInfos());
            bindType = 1; // 显示新品类
        } else if (sortView != null) {
            setBrandSortViewData(headerBean.getmBrandCateSizeData());
            bindType = 2;
        }
        bindViews(bindType);


    }

    /**
     * Used by the top layout when discount text exists, so that only the discount section stays in
     * view.
     */
    public final void hideIntroAndCoupon() {
        if (introduceView != null) {
            introduceView.setVisibility(GONE);
        }
        if (null != banPinView) {
            banPinView.setVisibility(GONE);
        }
        if (null != couponView) {
            couponView.setVisibility(GONE);
        }
    }


    /**
     * Runs before any data arrives; in the non-top layout introduceView already exists, so the
     * collect click is wired. The ban-pin callback is attached only if banPinView exists at this
     * point.
     */
    public final void initCallbacks() {

        ClickCallBack commCallBack = new ClickCallBack() {
            @Override
            public boolean callBack(Object[] objects) {
                // The current isCollected is sent so the presenter can flip it; the new state
                // comes back through onStateChanged.
                introPresenter.toggleCollect(isCollected);
                return false;
            }
        };
        if (introduceView != null) {
            introduceView.setFaceCommCallBack(commCallBack);
        }

        if (banPinView != null) {
            banPinView.setLoadResultCallBack(new ClickCallBack() {
                @Override
                public boolean callBack(Object[] objects) {
                    boolean isSuccess = (boolean) objects[0];
                    return false;
                }
            });
        }
    }

    /**
     * Each callback reads headerListener through the outer instance, so replacing the listener
     * later also redirects them.
     */
    public final void setupCallbacks(HeaderListener headerListener) {
        this.headerListener = headerListener;

        collectCallBack = new ClickCallBack() {
            @Override
            public boolean callBack(Object[] objects) {
                if (null != BrandDetailHeaderView.this.headerListener)
                    BrandDetailHeaderView.this.headerListener.onCollectChanged((boolean) objects[0]);
                return false;
            }
        };

        shareCallback = new ShareCallback() {
            @Override
            public void onShare(boolean succ, String platformKey, int from) {
                if (null != BrandDetailHeaderView.this.headerListener)
                    BrandDetailHeaderView.this.headerListener.onShareFinished(succ, platformKey, from);
            }
        };

        filterCallback = new BrandDetailHeaderSortView.FilterCallBack() {
            @Override
            public void onFilter(String keywordId, int keywordType, String optionId, String fav) {
                if (BrandDetailHeaderView.this.headerListener != null) {
                    // !isTopLayout is passed as the isCategoryFilterSelected flag, so filters from
                    // the non-top header report true.
                    BrandDetailHeaderView.this.headerListener.onFilterChanged(keywordId, keywordType, optionId, fav, !isTopLayout);
                }
            }
        };
        // sortView must already exist, which is why initViews has to run before this method.
        sortView.setDataOnFillterCallBack(filterCallback);
    }

    public final void initViews(final Context context) {
        if (isTopLayout) {
            LayoutInflater.from(context).inflate(LayoutRes.brand_detail_header_v2_top, this);

        } else {
            LayoutInflater.from(context).inflate(LayoutRes.brand_detail_header_v2, this);
        }
        // The intro stub is looked up in both layouts, but it is inflated and bound only in the
        // non-top layout.
        introViewStub = (ViewStub) findViewById(ViewIds.vs_brand_introduce_viewstub);
        if (!isTopLayout) {
            if (introViewStub.getParent() != null) {
                introViewStub.inflate();
            }
            introduceView = (BrandHeaderIntroduceView) findViewById(ViewIds.brand_header_intro);
        }

        // The ban-pin menu stub is inflated right away in both layouts; the coupon and discount
        // stubs wait for bindSubViews.
        banPinMenuViewStub = (ViewStub) findViewById(ViewIds.vs_banpin_menu_viewstub);
        if (banPinMenuViewStub.getParent() != null) {
            banPinMenuViewStub.inflate();
        }
        couponViewStub = (ViewStub) findViewById(ViewIds.vs_coupon_share_viewstub);
        discountViewStub = (ViewStub) findViewById(ViewIds.vs_discount_viewstub);
        introPresenter = new BrandHeaderIntroPresenter(this, this.context);
        sortContainer = (LinearLayout) findViewById(ViewIds.rl_sort_container);

        // At this point from is still empty, because setFrom can only be called after
        // construction; setData later passes the current from, brandId and static key.
        sortView = new BrandDetailHeaderSortView(context, brandId);
        sortView.setFrom(from); // 导流
        sortView.setBrandId(brandId); // 品牌id
        sortView.setVisibility(GONE);
        sortContainer.addView(sortView);

        categoryView = new BrandDetailHeaderCategoryView(context, isTopLayout, brandId);

        // Index 1 places the category view after the sort view added just above.
        sortContainer.addView(categoryView, 1);
    }


    /**
     * The new value reaches the sort view only on the next setData call.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Toggles the collect state using the last state reported through onStateChanged.
     */
    public void toggleCollect() {
        introPresenter.toggleCollect(isCollected);
    }


    /**
     * Implemented by the page that hosts this header; every call is forwarded from this view's
     * presenter callbacks, its coupon share listener or its sort filter.
     */
    public interface HeaderListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadFailed();

        void onCollectChanged(boolean isCollected);

        void onShareFinished(boolean succ, String platformKey, int from);

        void onGroupLoaded(BrandGroupInfo brandGroupInfo);

        /**
         * isCategoryFilterSelected receives !isTopLayout from filterCallback.
         */
        void onFilterChanged(String keywordId, int keywordType, String optionId, String fav, boolean isCategoryFilterSelected);

    }

    /**
     * Built in setupCallbacks and called by the coupon view's share listener to forward the share
     * result to headerListener.
     */
    public interface ShareCallback {
        void onShare(boolean succ, String platformKey, int from);
    }

}
