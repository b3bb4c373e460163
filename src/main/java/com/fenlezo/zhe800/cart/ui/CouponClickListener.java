/*
 * Click handler for a claimable coupon button. It checks login first, then a bound phone number,
 * opening the login page (request 1045) or the bind page (request 1046) when one is missing. Only
 * when both are present does it request the permission, and ActionResultCallback turns that result
 * into the actual claim. ActionResultCallback and ShowDialogRunnable read this object's fields
 * through their listener reference.
 */
package com.fenlezo.zhe800.cart.ui;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.zhe800.cart.coupon.CouponItem;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.AccountBinder;
import unnamed.ContactPermissionRequest;
import unnamed.Utils;

/**
 * coupon item 点击事件
 */
@NBSInstrumented
public class CouponClickListener implements View.OnClickListener {

    final Context context;
    final CouponItem couponItem;
    //内部类持有外部类的实例的引用
    final CartPromotionDialogItem dialogItem;

    public CouponClickListener(CartPromotionDialogItem dialogItem, Context context, CouponItem couponItem) {
        this.dialogItem = dialogItem;
        this.context = context;
        this.couponItem = couponItem;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Acts only while the button reads 领取 or 已领取; once showFailCode has set it to 已结束 or 已抢光,
        // taps do nothing here.
        if ("领取".equals(CartPromotionDialogItem.getReceiveButton(dialogItem).getText().toString())
                || "已领取".equals(CartPromotionDialogItem.getReceiveButton(dialogItem).getText().toString())) {
            // When Tao800Application.isLogin() is false, the shop dialog is closed before opening login
            // with request code 1045.
            if (!Tao800Application.isLogin()) {
                if (CartPromotionDialogItem.getShopInfo(dialogItem) != null && CartPromotionDialogItem.getShopInfo(dialogItem).isShowing()) {
                    CartPromotionDialogItem.getShopInfo(dialogItem).dismiss();
                }
                SchemeHelper.login(context, 1045);
            } else if (Utils.isEmpty(Tao800Application.getLoginUser().getPhoneNumber())) {
                // The bind page opens from the activity behind the item's own context, not the
                // stored context field.
                AccountBinder.openBindPage(Utils.getActivity(dialogItem.getContext()), "account_bind", 1046);
            } else {
                ContactPermissionRequest.requestPermission(context, new ActionResultCallback(this));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
