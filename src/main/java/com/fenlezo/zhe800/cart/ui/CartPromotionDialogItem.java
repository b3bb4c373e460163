/*
 * One coupon row in a shop's coupon dialog. It shows amount, name, quota and validity, and sets
 * the receive button to sold out, already received or claimable based on the coupon's counts. A
 * claimable tap runs through CouponClickListener, ActionResultCallback and ShowDialogRunnable.
 * These reach this row's private state only through the static accessors at the end, then call
 * receiveShopCoupon or addCouponToUser. Both requests dismiss the shared loading dialog when a
 * response arrives. On success, getCouponSuccess counts the claim locally and locks the button
 * once limitCount is reached.
 */
package com.fenlezo.zhe800.cart.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.zhe800.cart.coupon.CouponItem;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.ApiUrls;
import unnamed.CartLayoutIds;
import unnamed.ColorIds;
import unnamed.DrawableIds;
import unnamed.JsonResponse;
import unnamed.LoadingDialog;
import unnamed.RequestParams2;
import unnamed.ShopInfoDialog;
import unnamed.Utils;
import unnamed.ViewIds;

/**
 * coupon list item in cart
 */
public class CartPromotionDialogItem extends LinearLayout {

    private TextView amountView;
    private TextView nameView;
    private TextView quotaView;
    private TextView durationView;
    private TextView couponButton;
    private ShopInfoDialog shopInfo;
    private LoadingDialog loadingDialog;
    /**
     * Count of coupons the user holds, seeded from the item and raised by one on each successful
     * claim; compared with limitCount, where 0 or less means no limit.
     */
    private int couponCount;
    private int limitCount;

    public CartPromotionDialogItem(Context context,
                                   CouponItem couponItem,
                                   ShopInfoDialog dialog) {
        super(context);
        this.shopInfo = dialog;
        initViews(context);
        bindData(context, couponItem);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(CartLayoutIds.detailv2_promotion_dialog_item, this);
        amountView = (TextView) findViewById(ViewIds.detailv2_promotion_dialog_item_amount);
        nameView = (TextView) findViewById(ViewIds.detailv2_promotion_dialog_item_useType);
        quotaView = (TextView) findViewById(ViewIds.detailv2_promotion_dialog_item_useQuato);
        durationView = (TextView) findViewById(ViewIds.detailv2_promotion_dialog_item_useDuration);
        couponButton = (TextView) findViewById(ViewIds.detailv2_promotion_dialog_item_getCoupon);
    }

    private void setAmount(String string) {
        // halfW is a quarter of ScreenUtil.WIDTH, e.g. 270 px on a 1080 px screen.
        int halfW = ScreenUtil.WIDTH * 25 / 100;
        int textSize = 18;
        int titleWidth = 40;
        // Each pass renders the text and then shrinks the sizes for the next try, so the loop
        // stops after the first rendering that fits: 18 with title width 40, then 17 with 38, and
        // so on.
        do {
            amountView.setText(Utils.styleAmount(string, string, textSize, titleWidth));
            // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth is the text's natural
            // width.
            amountView.measure(0, 0);
            textSize--;
            titleWidth -= 2;
        } while (amountView.getMeasuredWidth() > halfW);
    }

    @SuppressLint("SetTextI18n")
    private void bindData(final Context context, final CouponItem couponItem) {
        setAmount(couponItem.getAmount());
        nameView.setText(couponItem.getName());
        quotaView.setText(couponItem.getUseQuato());
        durationView.setText(couponItem.getUseDuration());
        couponCount = couponItem.getCouponCount();
        limitCount = couponItem.getLimitCount();
        // Stock is checked first, so a sold-out coupon shows 已抢光 even if the user's limit is also
        // reached; this state is not clickable.
        if (couponItem.getActiveCount() <= 0) {
            couponButton.setText("已抢光");
            couponButton.setTextColor(Utils.getActivity(context).getResources().getColor(ColorIds.v_text_color_b5));
            couponButton.setBackgroundResource(DrawableIds.bg_receivecoupon_dialog_item_btn_unclickable);
            couponButton.setClickable(false);
            couponButton.setFocusable(false);
        } else if (limitCount > 0 && couponCount >= limitCount) {
            couponButton.setText("已领取");
            couponButton.setTextColor(Utils.getActivity(context).getResources().getColor(ColorIds.v_text_color_b5));
            couponButton.setBackgroundResource(DrawableIds.bg_receivecoupon_dialog_item_btn_unclickable);
            couponButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    showToast("不能领更多券了，贪心会长胖~");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Every other case, including limitCount 0, starts the claim flow.
            couponButton.setOnClickListener(new CouponClickListener(this, context, couponItem));
        }
    }

    private void receiveShopCoupon(CouponItem couponInfo) {
        RequestParams2 builder = new RequestParams2();
        // Falls back to seller id 0 when the dialog has no seller.
        int sellerId = shopInfo.getSeller() != null ? shopInfo.getSeller().sellerId : 0;
        builder.put("sellerId", sellerId);
        builder.put("couponId", couponInfo.getId());
        String url = ApiUrls.buildUrl(builder.build(), ApiUrls.getUrls().GET_SHOP_COUPON_GET);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String responseBody) {
                // The loading dialog is dismissed for every response, whether it succeeds or not.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (code == 200 && !Utils.isEmpty(responseBody)) {
                    try {
                        // Shop and brand coupons report success as result.code equal to the string
                        // "0".
                        JsonResponse data = new JsonResponse(responseBody).optJSONObject("result");
                        if ("0".equals(data.optString("code"))) {
                            getCouponSuccess();
                            return;
                        } else {
                            // On failure the first failDescList entry decides: failCode 20036
                            // marks the button 已结束; otherwise the 20039 call marks it 已抢光 only if
                            // that code matches. The entry's desc is shown as a toast either way.
                            if ("20036".equals(data.optJSONArray("failDescList").optJSONObject(0).optString("failCode"))) {
                                showFailCode(data, couponButton, "20036", "已结束");
                            } else {
                                showFailCode(data, couponButton, "20039", "已抢光");
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached for a non-200 code, an empty body, or any exception while reading the
                // response, such as a missing failDescList; the successful and known-failure paths
                // return before this.
                showToast("领取失败");
            }
        });
    }

    private void addCouponToUser(CouponItem couponItem) {
        RequestParams2 requestBuilder = new RequestParams2();
        requestBuilder.putString("fkey", couponItem.getfKey());
        String url = ApiUrls.buildUrl(requestBuilder.build(), "https://coupons.example/h5/api/coupons/addcoupontouser");
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String responseBody) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (code == 200 && !Utils.isEmpty(responseBody)) {
                    try {
                        JsonResponse response = new JsonResponse(responseBody);
                        // Platform coupons use a different response shape: success is an int Code
                        // of 0 inside Result_.
                        JsonResponse result = response.optJSONObject("Result_");
                        int resultCode = result.optInt("Code");
                        if (resultCode == 0) {
                            getCouponSuccess();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showToast("领取失败");

            }
        });
    }

    /**
     * 领券成功，达到领取上限时按钮置为已领取
     */
    private void getCouponSuccess() {
        showToast("领取成功");
        // Counts the claim locally without a new request; e.g. with limit 3 and 2 held, this makes
        // 3 and switches the button to 已领取.
        couponCount++;
        if (limitCount > 0 && couponCount >= limitCount) {
            // The claim listener is replaced by one that only shows a toast, matching the received
            // state that bindData sets up.
            couponButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    showToast("不能领更多券了，贪心会长胖~");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            couponButton.setText("已领取");
            couponButton.setTextColor(getContext().getResources().getColor(ColorIds.v_text_color_b5));
            couponButton.setBackgroundResource(DrawableIds.bg_receivecoupon_dialog_item_btn_unclickable);
        }
    }

    private void showToast(String info) {
        Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
    }

    private void showFailCode(JsonResponse result, View view, String errorCode, String value) {
        String failCode = result.optJSONArray("failDescList").optJSONObject(0).optString("failCode");
        // The button changes only when failCode equals the expected code; with any other code this
        // call only shows the toast.
        if (errorCode.equals(failCode)) {
            TextView couponBtn = (TextView) view;
            couponBtn.setText(value);
            couponBtn.setTextColor(getContext().getResources().getColor(ColorIds.v_text_color_b5));
            view.setBackgroundResource(DrawableIds.bg_receivecoupon_dialog_item_btn_unclickable);
            view.setClickable(false);
            view.setFocusable(false);
        }

        showToast(result.optJSONArray("failDescList").optJSONObject(0).optString("desc"));
    }

    /**
     * These static accessors let CouponClickListener, ActionResultCallback and ShowDialogRunnable
     * reach this row's private fields and methods.
     */
    public static TextView getReceiveButton(CartPromotionDialogItem item) {
        return item.couponButton;
    }

    public static ShopInfoDialog getShopInfo(CartPromotionDialogItem item) {
        return item.shopInfo;
    }

    public static LoadingDialog getLoadingDialog(CartPromotionDialogItem item) {
        return item.loadingDialog;
    }

    /**
     * Returns the dialog it was given, so the caller can use it straight away.
     */
    public static LoadingDialog setLoadingDialog(CartPromotionDialogItem item, LoadingDialog dialog) {
        item.loadingDialog = dialog;
        return dialog;
    }

    public static void callAddCouponToUser(CartPromotionDialogItem item, CouponItem couponItem) {
        item.addCouponToUser(couponItem);
    }

    public static void callReceiveShopCoupon(CartPromotionDialogItem item, CouponItem couponItem) {
        item.receiveShopCoupon(couponItem);
    }

}
