/*
 * A coupon strip for a brand detail page: it shows either a single coupon, or a combined "total"
 * coupon backed by a picker dialog, and it handles the claim tap. Data arrives through
 * setBrandSpecialCouponV3 or through fetchCouponData's GET request. Both paths store couponData
 * and call bindCouponInfo, which fills the texts, colors, background and button label and shows or
 * hides the strip. A tap checks login, a bound phone and the run-out state, then either opens the
 * picker or claims. A claim either asks the ShareOperationListener to share, or, after a
 * permission callback, sends the claim request and refetches the list. This class never assigns
 * the child views, itemPicker, brandId or hostContext, so callers must set them before binding or
 * tapping.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSpecialCouponV3;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSpecialCouponV3Item;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.AccountNavigator;
import unnamed.BrandCouponDialog;
import unnamed.ConfirmDialog;
import unnamed.DrawableIds4;
import unnamed.ExposeManager;
import kotlin.jvm.functions.Function1;
import unnamed.JsonObjectWrapper;
import unnamed.NetworkUtils;
import unnamed.PermissionHelper;
import unnamed.RequestParams4;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import kotlin.Unit;
import unnamed.ViewIds8;

/**
 * 品牌详情页的优惠券领取视图
 */
public class BrandDetailCouponShareViewV2 extends RelativeLayout implements View.OnClickListener {

    public View backgroundView;
    public TextView headerView, amountView, titleView, contentView, actionButton;
    public View dividerView;
    /**
     * Used only when there is more than one coupon; it receives the full list in bindCouponInfo.
     */
    public BrandCouponDialog itemPicker;
    /**
     * Sent as brand_id when fetching, and embedded in the click statistics posValue after a
     * successful claim.
     */
    public String brandId;
    /**
     * Cast to both FragmentActivity and Activity, so it must be a FragmentActivity.
     */
    public Context hostContext;
    public ShareOperationListener shareListener;
    /**
     * Null until the first bind. isCouponRunOut and hasMultipleCoupons tolerate null by catching
     * the exception; most other methods do not.
     */
    public BrandSpecialCouponV3 couponData;



    /**
     * Does not inflate or look up children; every view field has to be filled from outside.
     */
    public BrandDetailCouponShareViewV2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    /**
     * Tag 1 marks the share-to-claim mode and tag 0 marks a direct claim; this class only writes
     * the tag.
     */
    private void setButtonAction(boolean canShare) {
        if (canShare) {
            actionButton.setTag(1);
        } else {
            actionButton.setTag(0);
        }
    }

    private void setViewState(boolean isVis) {
        if (isVis) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Requires couponData to be non-null. One item shows that item's texts. More than one shows
     * the total item's texts and loads the picker. An empty list hides the strip and returns
     * before the background or button is touched.
     */
    public final void bindCouponInfo() {
        if (couponData.getBrandSpecialCouponV3Items().size() == 1) {
            // String concatenation turns a null amount into the text "null".
            amountView.setText(""+couponData.getBrandSpecialCouponV3Items().get(0).getAmount());
            titleView.setText(couponData.getBrandSpecialCouponV3Items().get(0).getTitle());
            contentView.setText(couponData.getBrandSpecialCouponV3Items().get(0).getContent());
        } else if (couponData.getBrandSpecialCouponV3Items().size() > 1) {
            amountView.setText(""+couponData.getTotalCouponItem().getAmount());
            titleView.setText(couponData.getTotalCouponItem().getTitle());
            contentView.setText(couponData.getTotalCouponItem().getContent());

            // The picker gets the individual items while the strip shows the aggregate, so the
            // user chooses among them in the dialog.
            itemPicker.setCoupons(couponData.getBrandSpecialCouponV3Items());
            itemPicker.refreshAdapter();

        } else {
            setViewState(false);
            return;
        }
        // The background, colors and button label always follow the total item, even when only one
        // coupon is shown.
        applyBackground(backgroundView, couponData.getTotalCouponItem().getState());
        updateButton();
        setViewState(true);
    }

    /**
     * With exactly one item it returns that item; with zero or several it returns the picker's
     * selection.
     */
    public BrandSpecialCouponV3Item getCurrentClickItem() {
        if (couponData.getBrandSpecialCouponV3Items().size() == 1) {
            return couponData.getBrandSpecialCouponV3Items().get(0);
        } else {
            return itemPicker.getSelectedCoupon();
        }
    }

    public void handleClaim(BrandSpecialCouponV3Item couponItem) {
        // Checks the total item's state, not the passed item's; claimCoupon repeats the check on
        // the item itself for direct claims.
        if (BrandSpecialCouponV3Item.RUN_OUT_OF != couponData.getTotalCouponItem().getState()) {
            claimCoupon(couponItem);
        } else {
            showMessage("此券已被抢光，下次早点来哦", false);
        }
    }

    /**
     * Sends a GET with brand_id. On code 200 with a non-empty body it rebuilds couponData and
     * rebinds. Any other response, or any exception while parsing or binding, hides the strip.
     */
    public final void fetchCouponData() {
        HttpRequester httpRequester = new HttpRequester();
        RequestParams4 requestParams = new RequestParams4();
        requestParams.put("brand_id", brandId);

        // The built parameters come first and the base URL second in this call.
        String smsRequestUrl = NetworkUtils.appendQueryParams(requestParams.build(), "http://m.api.shop.example/brand/coupon/v3");

        NetworkWorker.getInstance().get(smsRequestUrl, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String result) {

                try {
                    if (code == 200 && !StringUtil.isNullString(result)) {
                        // Replaces the previous data even when the new list is empty;
                        // bindCouponInfo then hides the strip.
                        couponData = new BrandSpecialCouponV3(new JsonObjectWrapper(result));//fetch coupon list
                        bindCouponInfo();//set data to this view and show
                    } else {
                        setViewState(false);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setViewState(false);
                    return;
                }

            }
        }, (Object) httpRequester);
    }


    /**
     * Returns false when couponData or its total item is null, because the exception is caught.
     */
    public final boolean isCouponRunOut() {

        boolean isRunOut = false;

        try {
            isRunOut = couponData.getTotalCouponItem().getState() == BrandSpecialCouponV3Item.RUN_OUT_OF;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isRunOut;
    }

    /**
     * The checks run in order: login, then bound phone number, then run-out, then single versus
     * several coupons. A guest is sent to login with request code 257.
     */
    public void onClaimClicked() {
        if (Tao800Application.isUserLoggedIn()) {//登录
            if (StringUtil.isEmptyString(Tao800Application.getCurrentUser().getPhoneNumber())) {
                showBindPhoneDialog();
            } else {

                if (!isCouponRunOut()) {
                    if (hasMultipleCoupons()) {
                        // With several coupons the tap only opens the picker; no claim is sent
                        // from this branch.
                        itemPicker.showCouponDialog(((FragmentActivity) hostContext).getSupportFragmentManager());
                    } else if (couponData != null) {
                        handleClaim(couponData.getBrandSpecialCouponV3Items().get(0));
                    }
                } else {
                    showMessage("此券已被抢光，下次早点来哦", false);
                }
            }
        } else {
            SchemeHelper.login(getContext(), 257);
        }
    }

    /**
     * is_share 1 goes to the share flow, which uses the total item. is_share 0 claims this item
     * directly unless its own state is run out. Any other value does nothing.
     */
    public final void claimCoupon(BrandSpecialCouponV3Item theItem) {

        switch (theItem.getIs_share()) {
            case 1:
                shareToClaim();
                break;
            case 0:
                if (BrandSpecialCouponV3Item.RUN_OUT_OF != theItem.getState()) {
                    requestClaim(theItem.getCouponId(), theItem.getSellerId(), theItem.getGroup());
                } else {
                    showMessage("此券已被抢光，下次早点来哦", false);
                }
                break;
        }
    }

    /**
     * Returns false when couponData is null, because the exception is caught.
     */
    public final boolean hasMultipleCoupons() {
        boolean hasCoupons = false;

        try {
            hasCoupons = couponData.getBrandSpecialCouponV3Items().size() > 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasCoupons;
    }

    /**
     * The total amount must be integer text. For example, "5.5" or "" makes parseInt throw, and
     * that shows the generic failure toast instead of sharing.
     */
    public final void shareToClaim() {

        // Uses the total item's state and amount, not a selected item. For example, an amount of
        // "10" is passed to the listener as 10. With no listener set, nothing happens.
        if (BrandSpecialCouponV3Item.RUN_OUT_OF != couponData.getTotalCouponItem().getState()) {
            if (shareListener != null) {
                try {
                    shareListener.onShareRequired(true, "分享后要返回惠购才可成功领取哦", Integer.parseInt(couponData.getTotalCouponItem().getAmount()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showMessage("领券失败，请稍后重试", false);
                }
            }
        } else {
            showMessage("此券已被抢光，下次早点来哦", false);
        }
    }

    /**
     * Wraps the claim request in a callback that PermissionHelper runs. The request is sent only
     * when the callback value is not 3. It is posted to the UI thread of hostContext, which must
     * therefore be an Activity.
     */
    public final void requestClaim(final String couponId, final String sellerId, final int group) {

        final Function1<Integer, Unit> callback = new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer con) {
                if (con != 3) {

                    ((Activity) hostContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RequestParams4 requestParams4 = new RequestParams4();
                            HttpRequester httpRequester = new HttpRequester();
                            requestParams4.put("couponId", couponId);
                            requestParams4.put("sellerId", sellerId);
                            requestParams4.put("group", group);

                            // Despite its name, this local holds the claim request URL.
                            String context = NetworkUtils.appendQueryParams(requestParams4.build(), "http://th5.m.shop.example/h5/api/shopcoupons/get");

                            NetworkWorker.getInstance().get(context, new NetworkWorker.ICallback() {
                                @Override
                                public void onResponse(int code, String result) {
                                    try {
                                        if (200 == code && !StringUtil.isEmptyString(result)) {
                                            // The status sits in a nested "result" object. Code 0
                                            // means success, and code 1 carries failure details in
                                            // the first entry of failDescList.
                                            JsonObjectWrapper jsonResult = (new JsonObjectWrapper(result)).getJSONObject("result");
                                            int patchStatus = jsonResult.optInt("code");
                                            int errorCode = -1;
                                            String reason = "";

                                            switch (patchStatus) {
                                                case 0:
                                                    //记录优惠券点击率统计
                                                    ExposeBean exposeBean = new ExposeBean();
                                                    // On success, records a page_clicks statistics event
                                                    // tied to this brand before the toast.
                                                    exposeBean.posType = "bdlst";
                                                    exposeBean.posValue = "bdlst_" + brandId;
                                                    exposeBean.modelname = "couponbrand";
                                                    exposeBean.modelItemIndex = "1";
                                                    exposeBean.modelId = "success";
                                                    exposeBean.modelIndex = "1";
                                                    exposeBean.visit_type = "page_clicks";
                                                    ExposeManager.reportSafely(exposeBean);
                                                    reason = "领券成功";
                                                    break;
                                                case 1:
                                                    // A missing or empty failDescList throws here. The
                                                    // catch then shows the generic failure toast and
                                                    // skips reloadCoupons.
                                                    JsonObjectWrapper failUpdate = jsonResult.optJSONArray("failDescList").getJSONObject(0);
                                                    errorCode = failUpdate.optInt("failCode");

                                                    // Maps 20038 to the limit message and 20039 to the
                                                    // run-out message; any other failCode gets the
                                                    // generic retry message.
                                                    if (errorCode == BrandSpecialCouponV3Item.COUPON_HAS_GET_FROM_ZHE) {
                                                        //领取数量已达上限
                                                        reason = "不能领更多券了，贪心会长胖~";
                                                        break;
                                                    } else if (errorCode == BrandSpecialCouponV3Item.COUPON_RUN_OUT_FROM_ZHE) {
                                                        //手慢了，券被抢光了
                                                        reason = "此券已被抢光，下次早点来哦";
                                                        break;
                                                    } else {
                                                        LogUtil.d("dev-brand", "领券失败，请稍后重试");
                                                        reason = "领券失败，请稍后重试";
                                                        break;
                                                    }
                                                // Any other code leaves reason empty, and that empty
                                                // text is still passed to showMessage.
                                                default:

                                                    break;
                                            }
                                            showMessage(reason, false);
                                        } else {
                                            showMessage("领券失败，请稍后重试", false);
                                        }

                                        // Refetches after every response that did not throw, so
                                        // the button label and state reflect the server.
                                        reloadCoupons();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showMessage("领券失败，请稍后重试", false);
                                        // The exception path returns without refetching.
                                        return;
                                    }
                                }
                            }, (Object) httpRequester);
                        }
                    });
                }
                return null;
            }
        };

        try {
            // Exceptions from the permission check are swallowed, so the user sees no toast in
            // that case.
            PermissionHelper.checkAndUseMethod(hostContext, callback);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        // Only a view with id tv_coupon_operation starts a claim.
        if (view.getId() == ViewIds8.tv_coupon_operation) {
            onClaimClicked();
        }
    }

    public void reloadCoupons() {
        // A full refetch by brandId, followed by a rebind.
        fetchCouponData();
    }

    public final void updateButton() {
        // The tag follows the total item's is_share, independent of which label is chosen below.
        setButtonAction(1 == couponData.getTotalCouponItem().getIs_share());
        String buttonTitle;
        // The label priority matches the item's state derivation: received, then out of stock,
        // then share, then direct claim. Every branch assigns a non-empty label, so the strip ends
        // up visible.
        if (1 == couponData.getTotalCouponItem().getReceive()) {
            buttonTitle = "已领取";
        } else if (1 == couponData.getTotalCouponItem().getOos()) {
            buttonTitle = "已抢光";
        } else if (1 == couponData.getTotalCouponItem().getIs_share()) {
            buttonTitle = "分享领券";
        } else {
            buttonTitle = "点击领取";
        }

        if (StringUtil.isNullString(buttonTitle)) {
            setViewState(false);
        } else {
            actionButton.setText(buttonTitle);
            setViewState(true);
        }
    }

    public final void showBindPhoneDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), new ConfirmDialog.OnChooseListener() {
            @Override
            public void choose(int choose) {
                if (choose == 1) {
                    // Choice 1 opens the account-bind screen with request code 212; any other
                    // choice just closes the dialog.
                    AccountNavigator.navigateToAccountBind((Activity) getContext(), "account_bind", 212);
                }
            }
        });
        confirmDialog.setTitleAndMessage("温馨提示", "亲，领取优惠券需绑定手机号哦！");
        confirmDialog.show();
    }

    public final void showMessage(String message, boolean isShort) {
        ToastUtil.show(message, isShort);
    }


    /**
     * Accepts both the local states and the two server failure codes. Any other value leaves the
     * background and colors unchanged. Received and not-received share a drawable and differ only
     * in the button color.
     */
    public final void applyBackground(View view, int state) {
        switch (state) {
            case BrandSpecialCouponV3Item.HAS_RECEIEVED:
            case BrandSpecialCouponV3Item.COUPON_HAS_GET_FROM_ZHE:
                view.setBackground(getContext().getResources().getDrawable(DrawableIds4.brand_detail_share_coupon_has_bg));
                applyColors(Color.parseColor("#333333"), Color.parseColor("#FF769F"));
                break;
            case BrandSpecialCouponV3Item.RUN_OUT_OF:
            case BrandSpecialCouponV3Item.COUPON_RUN_OUT_FROM_ZHE:
                view.setBackground(getContext().getResources().getDrawable(DrawableIds4.brand_detail_share_coupon_out_bg));
                applyColors(Color.parseColor("#333333"), Color.parseColor("#B5B5B5"));
                break;
            case BrandSpecialCouponV3Item.NOT_RECEIEVED:
            case BrandSpecialCouponV3Item.NOT_RECEIEVED_WITH_NO_SHARE:
                view.setBackground(getContext().getResources().getDrawable(DrawableIds4.brand_detail_share_coupon_has_bg));
                applyColors(Color.parseColor("#333333"), Color.parseColor("#E60044"));
                break;
        }

    }


    /**
     * contentView keeps its color; only the header, amount and title text and the button
     * background change.
     */
    public final void applyColors(int normalColor, int emphasisColor) {
        headerView.setTextColor(normalColor);
        amountView.setTextColor(normalColor);
        titleView.setTextColor(normalColor);
        actionButton.setBackgroundColor(emphasisColor);
    }


    /**
     * A null argument keeps the current data. An empty list hides the strip without replacing
     * couponData.
     */
    public void setBrandSpecialCouponV3(BrandSpecialCouponV3 retrievedData) {

        if (retrievedData == null) {
            return;
        }

        if (retrievedData.getBrandSpecialCouponV3Items().size() > 0) {
            couponData = retrievedData;
            bindCouponInfo();
        } else {
            setViewState(false);
        }
    }

    public void setDividerViewVisible(boolean isShow) {
        if (isShow) {
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }
    }


    public void setShareOperationListener(ShareOperationListener shareOperationListener) {
        this.shareListener = shareOperationListener;
    }


    public interface ShareOperationListener {
        /**
         * shareToClaim always passes true, a hint telling the user to come back after sharing, and
         * the total amount parsed as an int.
         */
        void onShareRequired(boolean shouldShare, String message, int callLid);
    }


}
