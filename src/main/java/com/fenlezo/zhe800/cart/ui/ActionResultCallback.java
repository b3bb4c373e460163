/*
 * Handles the result of the permission request made by CouponClickListener: any result but 3 posts
 * ShowDialogRunnable to the item's receive button, and it always returns null.
 */
package com.fenlezo.zhe800.cart.ui;

import unnamed.EmptyResult;
import unnamed.ResultCallback;

public class ActionResultCallback implements ResultCallback<Integer, EmptyResult> {
    final CouponClickListener listener;

    public ActionResultCallback(CouponClickListener couponClickListener) {
        this.listener = couponClickListener;
    }

    @Override
    public EmptyResult invoke(Integer result) {
        if (result != 3) {
            CartPromotionDialogItem.getReceiveButton(listener.dialogItem).post(new ShowDialogRunnable(this));
        }
        return null;
    }
}
