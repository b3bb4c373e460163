/*
 * Runs from the receive button's queue after the permission result. It shows the item's loading
 * dialog, creating it once and storing it on the item for reuse. It then sends platform coupons to
 * addCouponToUser and shop or brand coupons to receiveShopCoupon.
 */
package com.fenlezo.zhe800.cart.ui;

import unnamed.LoadingDialog;
import unnamed.Utils;

public class ShowDialogRunnable implements Runnable {

    private final ActionResultCallback callback;

    public ShowDialogRunnable(ActionResultCallback actionResultCallback) {
        this.callback = actionResultCallback;
    }

    @Override
    public void run() {
        if (CartPromotionDialogItem.getLoadingDialog(callback.listener.dialogItem) == null) {
            CartPromotionDialogItem.setLoadingDialog(callback.listener.dialogItem,
                    new LoadingDialog(Utils.getActivity(callback.listener.context), false));
        }
        CartPromotionDialogItem.getLoadingDialog(callback.listener.dialogItem).show();
        String couponType = callback.listener.couponItem.getCouponType();
        // c starts at 65535, which matches no case; each hash test is confirmed by equals on the
        // literal, so only an exact "platform", "brand" or "shop" sets c.
        char c = 65535;
        int hashCode = couponType.hashCode();
        if (hashCode != 3529462) {
            if (hashCode != 93997959) {
                if (hashCode == 1874684019 && couponType.equals("platform")) {
                    c = 0;
                }
            } else if (couponType.equals("brand")) {
                c = 1;
            }
        } else if (couponType.equals("shop")) {
            c = 2;
        }
        switch (c) {
            case 0:
                //平台券
                CartPromotionDialogItem.callAddCouponToUser(callback.listener.dialogItem, callback.listener.couponItem);
                return;
            case 1:
            case 2:
                //店铺券和品牌券
                CartPromotionDialogItem.callReceiveShopCoupon(callback.listener.dialogItem, callback.listener.couponItem);
                return;
            // Any other coupon type sends no request.
            default:
                return;
        }
    }
}
