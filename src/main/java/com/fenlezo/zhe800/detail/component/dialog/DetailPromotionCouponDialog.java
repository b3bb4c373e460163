/*
 * Bottom sheet that lists a product's coupons in up to four categories: platform, brand, shop and
 * new-user. onCreate sizes the window, shows a loading overlay, marks each category the
 * PromotionChild lacks as already loaded, and fires one request per category it has. Each callback
 * parses its JSON, tags every coupon with a local type and the seller and deal ids, and wraps the
 * item views in one vertical block stored with the server's order value. Whether or not that
 * succeeded, the callback sets its loaded flag and calls renderIfReady. That method acts only once
 * all four flags are true: it sorts the blocks by order, adds them, and shows the empty view if
 * nothing was added.
 */
package com.fenlezo.zhe800.detail.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.detail.component.container.DetailPromotion;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.LayoutRes2;
import unnamed.NetworkUtils;
import unnamed.JsonParser2;
import unnamed.RequestParams4;
import unnamed.StyleRes;
import unnamed.ViewIds3;

/**
 * Description :    详情 优惠券显示
 */

public class DetailPromotionCouponDialog extends Dialog {
    /**
     * Used to inflate the dialog layout in onCreate.
     */
    public Context context;
    /**
     * Source of the category switches and the productId, sellerId and dealId used by every
     * request; null makes onCreate show the empty view and send no request.
     */
    public DetailPromotion.PromotionChild promotionChild;
    /**
     * Receives the sorted category blocks in renderIfReady.
     */
    public LinearLayout couponContainer;
    public LoadingView loadingView;
    public LinearLayout emptyView;
    public RelativeLayout loadingLayout;
    /**
     * Each of the four flags becomes true in one of two ways: in onCreate when the category is
     * absent, or at the end of that category's callback, on success or failure. renderIfReady
     * needs all four.
     */
    public boolean platformLoaded = false;
    public boolean shopLoaded = false;
    public boolean brandLoaded = false;
    public boolean newUserLoaded = false;
    /**
     * Category blocks in the order their responses arrived; renderIfReady sorts them before
     * display.
     */
    public List<PromotionView> promotionViews = new ArrayList<>();

    /**
     * Pairs a category block with its server order and also acts as the comparator for those
     * pairs. The no-argument instance exists to be passed to Collections.sort.
     */
    public class PromotionView implements Serializable, Comparator {
        public int order;
        public View view;

        public int getOrder() {
            return order;
        }

        public View getView() {
            return view;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setView(View view) {
            this.view = view;
        }

        public PromotionView(View view, int order) {
            super();
            this.setView(view);
            this.setOrder(order);
        }

        public PromotionView() {

        }

        /**
         * Ascending by order: blocks with orders 3, 1, 2 end up as 1, 2, 3. Equal orders return 0,
         * and Collections.sort is stable, so ties keep arrival order. Both arguments are cast to
         * PromotionView.
         */
        @Override public int compare(Object o, Object t1) {
            PromotionView obj1 = (PromotionView) o;
            PromotionView obj2 = (PromotionView) t1;
            int order1 = obj1.getOrder();
            int order2 = obj2.getOrder();
            if(order1 > order2) {
                return 1;
            } else if(order1 == order2) {
                return 0;
            }
            return -1;
        }
    }

    /**
     * One fresh container per category: vertical, full width, height wrapping its coupon rows,
     * rows centred horizontally.
     */
    public final LinearLayout createCouponLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        return linearLayout;

    }

    /**
     * 获取品牌优惠券 数据
     */
    public final void requestBrandCoupons() {
        // The only query parameter is productId, appended to the brand endpoint.
        RequestParams4 params = new RequestParams4();
        params.put("productId", promotionChild.getProductId());
        String url = NetworkUtils.appendQueryParams(params.build(),
                "http://mshop.m.shop.example/app/detail/coupon/brand");
        NetworkWorker.getInstance()
                .get(url, (code, res) -> {
                    // Only a 200 status with a non-empty body is parsed. Any other outcome goes
                    // straight to the loaded flag, so the category adds no block.
                    if (200 == code && !TextUtils.isEmpty(res)) {
                        // Parse or view-building exceptions are swallowed here, so a bad response
                        // also just leaves this category without a block.
                        try {
                            CouponBrand couponBrand =
                                    JsonParser2.parse(res, CouponBrand.class);
                            if (couponBrand != null) {
                                if (couponBrand.getCoupons() != null && couponBrand.getCoupons()
                                        .size() > 0) {
                                    LinearLayout linearLayout = createCouponLayout();
                                    for (CouponItem brand : couponBrand.getCoupons()) {
                                        // Tags are set before the row view is built, so each
                                        // DetailPromotionCouponDialogItem gets a coupon that
                                        // already carries its category, seller and deal.
                                        brand.setLocalCouponType("brand");
                                        brand.setSellerId(promotionChild.getSellerId());
                                        brand.setDealId(promotionChild.getDealId());
                                        linearLayout.addView(new DetailPromotionCouponDialogItem(
                                                getContext(), brand, this));
                                    }
                                    if (linearLayout.getChildCount() > 0) {
                                        promotionViews.add(
                                                new PromotionView(linearLayout, couponBrand.getOrder()));
                                    }
                                }
                            }
                        } catch(Exception e) {

                        }
                    }
                    // Set after every outcome; otherwise renderIfReady could never see all four
                    // flags and the loading overlay would stay up.
                    brandLoaded = true;
                    renderIfReady();
                });
    }

    /**
     * 获取新用户专享优惠券 数据
     */
    public final void requestNewUserCoupons() {
        // Same flow as the brand request, but against the new-user endpoint, with two coupon lists
        // feeding one block.
        RequestParams4 params = new RequestParams4();
        params.put("productId", promotionChild.getProductId());
        String url = NetworkUtils.appendQueryParams(params.build(),
                "http://mshop.m.shop.example/app/detail/coupon/newuser");
        NetworkWorker.getInstance()
                .get(url, (code, res) -> {
                    if (200 == code && !TextUtils.isEmpty(res)) {
                        try {
                            CouponNewUser couponNewUser =
                                    JsonParser2.parse(res, CouponNewUser.class);
                            if (couponNewUser != null) {
                                // Created before the list checks, because group and single coupons
                                // share this one block. For example, 2 group coupons and 0 single
                                // coupons give a block of 2 rows.
                                LinearLayout linearLayout = createCouponLayout();
                                if (couponNewUser.getGroupCoupons() != null
                                        && couponNewUser.getGroupCoupons().size() > 0) {
                                    for (CouponItem data : couponNewUser.getGroupCoupons()) {
                                        // Group coupons come first and are tagged "newuser_group";
                                        // single coupons follow, tagged "newuser_single".
                                        data.setLocalCouponType("newuser_group");
                                        data.setSellerId(promotionChild.getSellerId());
                                        data.setDealId(promotionChild.getDealId());
                                        linearLayout.addView(new DetailPromotionCouponDialogItem(
                                                getContext(), data, this));
                                    }
                                }
                                if (couponNewUser.getSingleCoupons() != null
                                        && couponNewUser.getSingleCoupons().size() > 0) {
                                    for (CouponItem data : couponNewUser.getSingleCoupons()) {
                                        data.setLocalCouponType("newuser_single");
                                        data.setSellerId(promotionChild.getSellerId());
                                        data.setDealId(promotionChild.getDealId());
                                        linearLayout.addView(new DetailPromotionCouponDialogItem(
                                                getContext(), data, this));
                                    }
                                }
                                // A block is stored only if at least one of the two lists
                                // contributed a row.
                                if (linearLayout.getChildCount() > 0) {
                                    promotionViews.add(
                                            new PromotionView(linearLayout, couponNewUser.getOrder()));
                                }
                            }
                        } catch(Exception e) {

                        }
                    }
                    // Marked loaded on every path, as with the other categories.
                    newUserLoaded = true;
                    renderIfReady();
                });
    }

    /**
     * 获取 平台优惠券数据
     */
    public final void requestPlatformCoupons() {
        // Same flow as the brand request, against the platform endpoint, with coupons tagged
        // "platform".
        RequestParams4 params = new RequestParams4();
        params.put("productId", promotionChild.getProductId());
        String url = NetworkUtils.appendQueryParams(params.build(),
                "http://mshop.m.shop.example/app/detail/coupon/platform");
        NetworkWorker.getInstance()
                .get(url, (code, res) -> {
                    if (200 == code && !TextUtils.isEmpty(res)) {

                        try {
                            CouponPlatform couponPlatform =
                                    JsonParser2.parse(res, CouponPlatform.class);
                            if (couponPlatform != null) {
                                if (couponPlatform.getCoupons() != null
                                        && couponPlatform.getCoupons().size() > 0) {
                                    LinearLayout linearLayout = createCouponLayout();
                                    for (CouponItem coupon : couponPlatform.getCoupons()) {
                                        coupon.setLocalCouponType("platform");
                                        coupon.setSellerId(promotionChild.getSellerId());
                                        coupon.setDealId(promotionChild.getDealId());
                                        linearLayout.addView(new DetailPromotionCouponDialogItem(
                                                getContext(), coupon, this));
                                    }
                                    if (linearLayout.getChildCount() > 0) {
                                        promotionViews.add(new PromotionView(linearLayout,
                                                couponPlatform.getOrder()));
                                    }
                                }
                            }
                        } catch(Exception e) {

                        }
                    }
                    // Marked loaded whether or not a block was stored.
                    platformLoaded = true;
                    renderIfReady();
                });
    }

    /**
     * 获取商铺优惠券数据
     */
    public final void requestShopCoupons() {
        // Same flow against the shop endpoint. It has no null or empty check on the coupon list.
        // An empty list leaves the block childless, so nothing is stored. A null list throws
        // inside the try, is caught, and likewise stores nothing.
        RequestParams4 params = new RequestParams4();
        params.put("productId", promotionChild.getProductId());
        String url = NetworkUtils.appendQueryParams(params.build(),
                "http://mshop.m.shop.example/app/detail/coupon/shop");
        NetworkWorker.getInstance()
                .get(url, (code, res) -> {
                    if (200 == code && !TextUtils.isEmpty(res)) {
                        try {
                            CouponShop couponShop = JsonParser2.parse(res, CouponShop.class);
                            if (couponShop != null) {
                                LinearLayout linearLayout = createCouponLayout();
                                for (CouponItem couponItem : couponShop.getCoupons()) {
                                    couponItem.setLocalCouponType("shop");
                                    couponItem.setSellerId(promotionChild.getSellerId());
                                    couponItem.setDealId(promotionChild.getDealId());
                                    linearLayout.addView(new DetailPromotionCouponDialogItem(
                                            getContext(), couponItem, this));
                                }
                                if (linearLayout.getChildCount() > 0) {
                                    promotionViews.add(
                                            new PromotionView(linearLayout, couponShop.getOrder()));
                                }
                            }
                        } catch(Exception e) {

                        }
                    }
                    // Marked loaded whether or not a block was stored.
                    shopLoaded = true;
                    renderIfReady();
                });
    }

    /**
     * Toggles the spinner animation and its overlay together, so neither is left in a different
     * state from the other.
     */
    public final void showLoading(boolean show) {
        if (show) {
            loadingView.setLoading(true);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingView.setLoading(false);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every callback calls this, but only the call that finds all four flags true renders; earlier
     * calls do nothing. Blocks are sorted by order before being added, so display order follows
     * the server's order values, not completion order.
     */
    public final void renderIfReady() {
        if (platformLoaded && brandLoaded && shopLoaded && newUserLoaded) {
            showLoading(false);
            if(promotionViews != null) {
                Collections.sort(promotionViews, new PromotionView());
                if (promotionViews.size() > 0) {
                    for (int i = 0; i < promotionViews.size(); i++) {
                        couponContainer.addView(promotionViews.get(i).getView());
                    }
                }
            }

            // Shown when no category produced a row, including when every request failed.
            if (couponContainer.getChildCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Only stores its arguments; views and requests are set up in onCreate.
     */
    public DetailPromotionCouponDialog(Context context, DetailPromotion.PromotionChild promotionChild) {
        super(context, StyleRes.detailTopDialog);
        this.context = context;
        this.promotionChild = promotionChild;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then made the content view, so the window size below is set
        // explicitly.
        View view =
                LayoutInflater.from(context).inflate(LayoutRes2.detail_promotioncoupon_dialog, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ScreenUtil.getWidth();
        // Integer division happens first. For example, a HEIGHT of 1920 gives 384 × 3 = 1152
        // pixels, and a HEIGHT of 1921 gives the same.
        wl.height = (ScreenUtil.HEIGHT / 5) * 3;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(StyleRes.detailBottomDialog);
        couponContainer = (LinearLayout) view.findViewById(ViewIds3.detailv2_promotion_dialog_layout_0);
        TextView attiTV = (TextView) view.findViewById(ViewIds3.detailv2_promotion_dialog_atti);

        TextView close = (TextView) view.findViewById(ViewIds3.detailv2_promotion_dialog_close);
        close.setOnClickListener(v -> this.dismiss());

        loadingView = (LoadingView) view.findViewById(ViewIds3.promotion_loading);
        loadingLayout = (RelativeLayout) view.findViewById(ViewIds3.promotion_loading_layout);
        emptyView = (LinearLayout) view.findViewById(ViewIds3.promotion_empty);
        // Loading is shown first; each early return below hides it again and shows the empty view
        // instead.
        showLoading(true);
        if (promotionChild == null) {
            showLoading(false);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // With no category enabled, nothing is requested and the empty view is shown at once.
        if (!promotionChild.isHasPlatform() && !promotionChild.isHasBrand() && !promotionChild
                .isHasShop() && !promotionChild.isHasNewUser()) {
            showLoading(false);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // When platform is combined with both brand and shop, the shop hint overwrites the brand
        // hint because it is set later.
        if (promotionChild.isHasPlatform() && promotionChild.isHasBrand()) {
            attiTV.setText("小折提醒：平台优惠券与专场优惠券可同时使用哦~");
            attiTV.setVisibility(View.VISIBLE);
        }
        if (promotionChild.isHasPlatform() && promotionChild.isHasShop()) {
            attiTV.setText("小折提醒：平台优惠券与店铺优惠券可同时使用哦~");
            attiTV.setVisibility(View.VISIBLE);
        }

        // Absent categories are marked loaded before any request starts. Then the last callback to
        // finish sees all four flags true; a category left false would keep the loading view up.
        if (!promotionChild.isHasNewUser()) {
            newUserLoaded = true;
        }
        if (!promotionChild.isHasShop()) {
            shopLoaded = true;
        }

        if (!promotionChild.isHasBrand()) {
            brandLoaded = true;
        }

        if (!promotionChild.isHasPlatform()) {
            platformLoaded = true;
        }

        // Requests start in the order new-user, platform, brand, shop, but display order comes
        // from each response's order field.
        if (promotionChild.isHasNewUser()) {
            requestNewUserCoupons();
        }

        if (promotionChild.isHasPlatform()) {
            requestPlatformCoupons();
        }

        if (promotionChild.isHasBrand()) {
            requestBrandCoupons();
        }

        if (promotionChild.isHasShop()) {
            requestShopCoupons();
        }
    }

    /**
     * JSON holder for the platform response. Only order and coupons are read here: order places
     * the block, and coupons become rows.
     */
    public class CouponPlatform implements Serializable {
        public String title;
        public String url;
        public int order;
        public List<CouponItem> coupons = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getOrder() {
            return order;
        }

        public List<CouponItem> getCoupons() {
            return coupons;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setCoupons(List<CouponItem> coupons) {
            this.coupons = coupons;
        }
    }

    /**
     * JSON holder for the shop response; order places the block, and coupons become rows.
     */
    public class CouponShop implements Serializable {
        public String title;
        public int order;
        public List<CouponItem> coupons = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public int getOrder() {
            return order;
        }

        public List<CouponItem> getCoupons() {
            return coupons;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setCoupons(List<CouponItem> coupons) {
            this.coupons = coupons;
        }
    }

    /**
     * JSON holder for the brand response; order places the block, and coupons become rows.
     */
    public class CouponBrand implements Serializable {
        public String title;
        public int order;
        public List<CouponItem> coupons = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public int getOrder() {
            return order;
        }

        public List<CouponItem> getCoupons() {
            return coupons;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setCoupons(List<CouponItem> coupons) {
            this.coupons = coupons;
        }
    }

    /**
     * JSON holder for the new-user response; group and single coupons are merged into one block
     * placed by order.
     */
    public class CouponNewUser implements Serializable {
        public int order;
        public List<CouponItem> groupCoupons = new ArrayList<>();
        public List<CouponItem> singleCoupons = new ArrayList<>();

        public int getOrder() {
            return order;
        }

        public List<CouponItem> getGroupCoupons() {
            return groupCoupons;
        }

        public List<CouponItem> getSingleCoupons() {
            return singleCoupons;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setGroupCoupons(List<CouponItem> groupCoupons) {
            this.groupCoupons = groupCoupons;
        }

        public void setSingleCoupons(List<CouponItem> singleCoupons) {
            this.singleCoupons = singleCoupons;
        }
    }

    /**
     * Coupon fields from the server, plus localCouponType, sellerId and dealId. The request
     * callbacks fill those three from the category and the PromotionChild before the row view is
     * created.
     */
    public class CouponItem implements Serializable {

        public String groupKey;
        public String fKey;
        public int couponType;
        public String amount;
        public String useQuato;
        public String useDuration;
        public String discount;
        public int limitCount;
        public int activeCount;
        public int id;
        public String localCouponType = "";
        public String name = "";
        public int couponCount = 0;
        public String sellerId = "";
        public String dealId = "";
        public String freshmanFlagDesc = "";
        public String getGroupKey() {
            return groupKey;
        }

        public String getfKey() {
            return fKey;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getAmount() {
            return amount;
        }

        public String getUseQuato() {
            return useQuato;
        }

        public String getUseDuration() {
            // Returns "" for null or empty, so callers get a string they can display directly.
            if (!TextUtils.isEmpty(useDuration)) {
                return useDuration;
            } else {
                return "";
            }
        }

        public String getFreshmanFlagDesc() {
            return freshmanFlagDesc;
        }

        public String getDiscount() {
            return discount;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public int getActiveCount() {
            return activeCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public int getId() {
            return id;
        }

        public void setLocalCouponType(String localCouponType) {
            this.localCouponType = localCouponType;
        }

        public String getLocalCouponType() {
            return localCouponType;
        }

        public String getName() {
            // Null or empty names come back as "", in the same way as getUseDuration.
            if (TextUtils.isEmpty(name)) {
                return "";
            }
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setDealId(String dealId) {
            this.dealId = dealId;
        }

        public String getDealId() {
            return dealId;
        }
    }
}
