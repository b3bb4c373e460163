/*
 * Shows a brand's coupon offer as a header card and lets a logged-in user with a bound phone
 * number claim it, either directly or by sharing. Coupon data arrives through
 * setBrandSpecialCouponV3 or from a server request keyed by brandId. bindCoupon fills the texts
 * from the single item, or for several items from the total item, and hands the item list to
 * BrandCouponDialog. A tap on the operation button passes login, phone-binding and state checks
 * and picks an item, then dispatchItemAction either requests the coupon or asks the
 * ShareOperationListener to share. After each claim response that does not throw, the data is
 * fetched again and rebound so the card reflects the new state.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

import unnamed.CouponListAdapter;
import unnamed.PermissionHelper;
import unnamed.StringUtil;
import kotlin.jvm.functions.Function1;
import unnamed.NetworkUtils;
import unnamed.BrandCouponDialog;
import unnamed.ToastUtil;
import unnamed.DrawableIds4;
import unnamed.ViewIds8;
import unnamed.LayoutRes6;
import unnamed.AccountNavigator;
import kotlin.Unit;
import unnamed.ExposeManager;
import unnamed.TrackedClickListener;
import unnamed.JsonObjectWrapper;
import unnamed.BindPhoneDialog;
import unnamed.RequestParams4;

public class BrandHeaderCouponShareViewV2 extends RelativeLayout implements View.OnClickListener {
    /**
     * Sent as the brand_id query value when coupon data is requested and embedded in the success
     * report, so set it with setBrandId before requestCouponData or a claim.
     */
    public String brandId = "";
    public Context context;
    public View dividerView;
    public TextView amountText;
    public TextView titleText;
    public TextView contentText;
    public TextView operationButton;
    public TextView rmbSymbolText;
    public View rootView;
    /**
     * Receives share requests; while null, tapping a share-type coupon does nothing.
     */
    public ShareOperationListener shareListener;
    /**
     * Current coupon data; most methods dereference it without a null check, so it must be set by
     * setBrandSpecialCouponV3 or a successful request before binding or handling taps.
     */
    public BrandSpecialCouponV3 couponData;
    /**
     * Holds the coupon list when there is more than one item, shows it as a dialog and reports the
     * tapped coupon back through the listener registered in initListener.
     */
    public BrandCouponDialog couponPresenter;
    /**
     * Tracking key for operation-button clicks; it is read at click time, so a later setStatic_key
     * still applies.
     */
    public String staticKey = "";

    public interface ShareOperationListener {
        /**
         * Called with share set to true, a hint text and the total coupon amount parsed as an int.
         */
        void onShare(boolean share, String shareStr, int couponAmount);

    }

    /**
     * Order matters: the dialog must exist before initListener registers on it, and the views must
     * be inflated before any binding uses them.
     */
    public BrandHeaderCouponShareViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        couponPresenter = new BrandCouponDialog(context);
        initViews();
        initListener();
    }

    /**
     * 设置右侧运营按钮的 tag：分享为 1，否则为 0
     */
    private void setButtonAction(boolean isShare) {
        if (isShare) {
            operationButton.setTag(1);
        } else {
            operationButton.setTag(0);
        }
    }

    public void setShareOperationListener(ShareOperationListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setDividerViewVisible(boolean visible) {
        if (visible) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * A null argument leaves the view and the stored data untouched, and an empty item list hides
     * the card without replacing couponData; the item list itself must be non-null.
     */
    public void setBrandSpecialCouponV3(BrandSpecialCouponV3 brandSpecialCouponV3) {
        if (brandSpecialCouponV3 != null) {
            if (brandSpecialCouponV3.getBrandSpecialCouponV3Items().size() > 0) {
                couponData = brandSpecialCouponV3;
                bindCoupon();
            } else {
                setViewState(false);
            }
        }
    }

    private void setViewState(boolean isShowView) {
        if (isShowView) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 获取当前点击的优惠券
     */
    public BrandSpecialCouponV3Item getCurrentClickItem() {
        // With exactly one item that item is returned; otherwise the dialog's current selection is
        // returned.
        if (couponData.getBrandSpecialCouponV3Items().size() == 1) {
            return couponData.getBrandSpecialCouponV3Items().get(0);
        } else {
            return couponPresenter.getSelectedCoupon();
        }
    }

    /**
     * Requires couponData to be set. Example: one item with amount 10 shows 10 and that item's
     * title and content, while three items show the total item's fields and load all three into
     * the dialog.
     */
    public final void bindCoupon() {
        if (couponData.getBrandSpecialCouponV3Items().size() == 1) {
            amountText.setText("" + couponData.getBrandSpecialCouponV3Items().get(0).getAmount());
            titleText.setText(couponData.getBrandSpecialCouponV3Items().get(0).getTitle());
            contentText.setText(couponData.getBrandSpecialCouponV3Items().get(0).getContent());
        } else if (couponData.getBrandSpecialCouponV3Items().size() > 1) {
            amountText.setText("" + couponData.getTotalCouponItem().getAmount());
            titleText.setText(couponData.getTotalCouponItem().getTitle());
            contentText.setText(couponData.getTotalCouponItem().getContent());
            couponPresenter.setCoupons(couponData.getBrandSpecialCouponV3Items());
            couponPresenter.refreshAdapter();
        } else {
            // Reached only with an empty list, which hides the card without styling it.
            setViewState(false);
            return;
        }
        // Background, colors, button text and visibility come from the total item's state and
        // flags even when a single item is displayed.
        applyStateBackground(rootView, couponData.getTotalCouponItem().getState());
        updateButton();
        setViewState(true);
    }

    public void onCouponItemClick(BrandSpecialCouponV3Item item) {
        // State 2 on the total item blocks every item and shows the sold-out toast ("this coupon
        // is all gone, come earlier next time") instead of claiming or sharing.
        if (2 == couponData.getTotalCouponItem().getState()) {
            showToast("此券已被抢光，下次早点来哦", false);
        } else {
            dispatchItemAction(item);
        }
    }

    public final void initListener() {
        // Taps on coupons inside the multi-coupon dialog go through the same total-state check as
        // a single-coupon tap.
        couponPresenter.setCouponClickListener(new CouponListAdapter.OnCouponClickListener() {
            @Override
            public void onCouponClick(BrandSpecialCouponV3Item item) {
                onCouponItemClick(item);
            }
        });
    }

    /**
     * couponData is replaced and rebound only for a 200 response with a non-empty body that parses
     * to at least one item. Every other outcome, including a parse exception, hides the card and
     * keeps the previous couponData.
     */
    public final void requestCouponData() {
        HttpRequester httpRequester = new HttpRequester();
        String url = "http://api.shop.example/brand/coupon/v3";
        final RequestParams4 params = new RequestParams4();
        params.put("brand_id", brandId);
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.build(), url), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                try {
                    if (statusCode == 200) {
                        if (!StringUtil.isNullString(response)) {
                            JsonObjectWrapper responseJo = new JsonObjectWrapper(response);
                            BrandSpecialCouponV3 versionEntity = new BrandSpecialCouponV3(responseJo);
                            if (versionEntity.getBrandSpecialCouponV3Items().size() > 0) {
                                couponData = versionEntity;
                                bindCoupon();
                                setViewState(true);
                                return;
                            }
                        }
                    }
                    setViewState(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    setViewState(false);
                }
            }
        }, new Object[]{httpRequester});
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes6.module_brand_detail_coupon_share_v2, this);
        rootView = findViewById(ViewIds8.module_main_view);
        rmbSymbolText = (TextView) rootView.findViewById(ViewIds8.module_tv_rmb_symbol);
        amountText = (TextView) rootView.findViewById(ViewIds8.module_tv_coupon_amount);
        titleText = (TextView) rootView.findViewById(ViewIds8.module_tv_coupon_title);
        contentText = (TextView) rootView.findViewById(ViewIds8.module_tv_coupon_content);
        operationButton = (TextView) rootView.findViewById(ViewIds8.module_tv_coupon_operation);
        dividerView = findViewById(ViewIds8.module_divider_view);
        // Clicks are tracked as page_clicks on model couponbrand, index 1, item 1, with the
        // current staticKey, before the claim flow runs.
        operationButton.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                onOperationClick();
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getStaticKey() {
                return staticKey;
            }

            @Override
            public String getModelName() {
                return "couponbrand";
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the operation button's id starts the claim flow; any other view id is ignored.
        int i = v.getId();
        if (i == ViewIds8.module_tv_coupon_operation) {
            onOperationClick();

        }
    }

    public final boolean isCouponReceived() {
        // Tests the total item's state for 2; a null couponData or total item throws inside the
        // try and yields false.
        try {
            return couponData.getTotalCouponItem().getState() == 2;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean hasMultipleItems() {
        // True for two or more items; null data yields false through the catch, which lets
        // onOperationClick reach its own null check.
        try {
            return couponData.getBrandSpecialCouponV3Items().size() > 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks run in this order: not logged in opens login, no phone number opens the bind dialog,
     * total state 2 shows the sold-out toast, several items open the dialog, and a single item is
     * claimed through onCouponItemClick.
     */
    public void onOperationClick() {
        if (Tao800Application.isUserLoggedIn()) {
            if (StringUtil.isEmptyString(Tao800Application.getCurrentUser().getPhoneNumber())) {
                showPhoneBindDialog();
            } else {
                if (!isCouponReceived()) {
                    if (hasMultipleItems()) {
                        // The context must be a FragmentActivity or this cast throws.
                        FragmentActivity fragmentActivity = (FragmentActivity) context;
                        couponPresenter.showCouponDialog(fragmentActivity.getSupportFragmentManager());
                    } else {
                        if (couponData == null || couponData.getBrandSpecialCouponV3Items() == null || couponData.getBrandSpecialCouponV3Items().size() <= 0) {
                            return;
                        } else {
                            onCouponItemClick(couponData.getBrandSpecialCouponV3Items().get(0));
                        }
                    }
                } else {
                    showToast("此券已被抢光，下次早点来哦", false);
                }
            }
        } else {
            SchemeHelper.login(getContext(), 1);
        }
    }

    public final void dispatchItemAction(BrandSpecialCouponV3Item item) {
        // is_share 0 claims the coupon unless the item's own state is 2, 1 starts sharing based on
        // the total item, and any other value does nothing.
        switch (item.getIs_share()) {
            case 0:
                if (2 != item.getState()) {
                    receiveCoupon(item.getCouponId(), item.getSellerId(), item.getGroup());
                } else {
                    showToast("此券已被抢光，下次早点来哦", false);
                }
                break;
            case 1:
                triggerShare();
                break;
        }
    }

    /**
     * Example: a total amount of "20" reaches the listener as 20; total state 2 shows the sold-out
     * toast instead.
     */
    public final void triggerShare() {
        if (2 != couponData.getTotalCouponItem().getState()) {
            if (shareListener != null) {
                // A total amount that is not a plain integer string shows the failure toast instead
                // of sharing. No listener means nothing happens and no toast is shown.
                try {
                    shareListener.onShare(true, "分享后要返回优品汇才可成功领取哦", Integer.parseInt(couponData.getTotalCouponItem().getAmount()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showToast("领券失败，请稍后重试", false);
                }
            }
        } else {
            showToast("此券已被抢光，下次早点来哦", false);
        }

    }

    public final void receiveCoupon(final String couponId, final String sellerId, final int group) {
        try {
            // The request runs only when the helper reports a value other than 3, and it is posted
            // to the UI thread, so the context must be an Activity. Exceptions thrown while
            // starting the check are swallowed with no toast.
            PermissionHelper.checkAndDo(context, new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    if (integer != 3) {
                        Activity activity = (Activity) context;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final RequestParams4 params = new RequestParams4();
                                String url = "http://h5.shop.example/h5/api/shopcoupons/get";
                                HttpRequester mHttpRequester = new HttpRequester();
                                params.put("couponId", couponId);
                                params.put("sellerId", sellerId);
                                params.put("group", group);
                                NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.build(), url), new NetworkWorker.ICallback() {
                                    @Override
                                    public void onResponse(int statusCode, String response) {
                                        try {
                                            // Example: code 1 with a first failCode of 20039 gives
                                            // the sold-out toast, 20038 gives "you can't claim
                                            // more coupons", and any other fail code gives the
                                            // generic failure text.
                                            if (200 == statusCode && !StringUtil.isEmptyString(response)) {
                                                JsonObjectWrapper responseJo = new JsonObjectWrapper(response);
                                                JsonObjectWrapper jo = responseJo.getJSONObject("result");

                                                int code = jo.optInt("code");

                                                // Stays empty for result codes other than 0 and 1.
                                                String toastStr = "";

                                                if (code == 0) {
                                                    // 成功了
                                                    ExposeBean bean = new ExposeBean();
                                                    // Reports a successful claim to the exposure
                                                    // tracker; the position value is built from brandId,
                                                    // e.g. bdlst_123 for brand 123.
                                                    bean.posType = "bdlst";
                                                    bean.posValue = "bdlst_" + brandId;
                                                    bean.modelname = "couponbrand";
                                                    bean.modelItemIndex = "1";
                                                    bean.modelId = "success";
                                                    bean.modelIndex = "1";
                                                    bean.visit_type = "page_clicks";
                                                    ExposeManager.reportSafely(bean);

                                                    toastStr = "领券成功";
                                                } else if (1 == code) {
                                                    // Expects failDescList to hold at least one entry;
                                                    // otherwise the exception path shows the failure
                                                    // toast and skips the reload.
                                                    int failCode = jo.optJSONArray("failDescList").getJSONObject(0).optInt("failCode");
                                                    if (failCode == 20038) {
                                                        toastStr = "不能领更多券了，贪心会长胖~";
                                                    } else if (failCode == 20039) {
                                                        toastStr = "此券已被抢光，下次早点来哦";

                                                    } else {
                                                        LogUtil.d("dev-brand","领券失败，请稍后重试");
                                                        toastStr = "领券失败，请稍后重试";
                                                    }

                                                }
                                                showToast(toastStr, false);
                                            } else {
                                                showToast("领券失败，请稍后重试", false);
                                            }
                                            // Refreshes coupon data after any response that did
                                            // not throw, so the state and button update after
                                            // success or failure.
                                            reloadCoupon();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showToast("领券失败，请稍后重试", false);
                                        }
                                    }
                                }, new Object[]{mHttpRequester});

                            }
                        });
                    }

                    return null;
                }


            });
        } catch (Exception e) {

        }
    }

    public void reloadCoupon() {
        requestCouponData();
    }

    /**
     * isSuccess is passed straight to ToastUtil; every call in this class passes false.
     */
    public final void showToast(String toastStr, boolean isSuccess) {
        ToastUtil.show(toastStr, isSuccess);
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * Button text priority: receive 1 gives "claimed", then oos 1 gives "all gone", then is_share
     * 1 gives "share to claim", and otherwise "tap to claim". The button tag is 1 for share and 0
     * otherwise.
     */
    public final void updateButton() {
        setButtonAction(couponData.getTotalCouponItem().getIs_share() == 1);
        String buttonText = "";
        if (1 == couponData.getTotalCouponItem().getReceive()) {
            buttonText = "已领取";

        } else if (1 == couponData.getTotalCouponItem().getOos()) {
            buttonText = "已抢光";
        } else {
            if (couponData.getTotalCouponItem().getIs_share() == 1) {
                buttonText = "分享领券";
            } else {
                buttonText = "点击领取";
            }

        }
        if (StringUtil.isNullString(buttonText)) {
            setViewState(false);
        } else {
            operationButton.setText(buttonText);
            setViewState(true);
        }
    }

    /**
     * States 1 or 20038 and 0 or 3 use the same background with different button colors, and 2 or
     * 20039 use the other background. Any other state leaves the current background and colors as
     * they are.
     */
    public final void applyStateBackground(View rootView, int state) {
        if (20038 == state || 1 == state) {
            rootView.setBackground(getContext().getResources().getDrawable(DrawableIds4.brand_detail_share_coupon_has_bg));
            setTextColors(Color.parseColor("#666666"), Color.parseColor("#FF769F"));
        } else if (20039 == state || 2 == state) {
            rootView.setBackground(getContext().getResources().getDrawable(DrawableIds4.brand_detail_share_coupon_out_bg));
            setTextColors(Color.parseColor("#666666"), Color.parseColor("#B5B5B5"));
        } else if (0 == state || 3 == state) {
            rootView.setBackground(getContext().getResources().getDrawable(DrawableIds4.brand_detail_share_coupon_has_bg));
            setTextColors(Color.parseColor("#666666"), Color.parseColor("#E60044"));
        }
    }

    /**
     * The first color goes to the symbol, amount and title texts and the second to the button
     * background; contentText keeps its color.
     */
    public final void setTextColors(int tvColor, int tvRedColor) {
        rmbSymbolText.setTextColor(tvColor);
        amountText.setTextColor(tvColor);
        titleText.setTextColor(tvColor);
        operationButton.setBackgroundColor(tvRedColor);
    }

    public final void showPhoneBindDialog() {
        // Choice 1 opens account binding with request code 212; other choices do nothing here.
        BindPhoneDialog dialog = new BindPhoneDialog(getContext(), new BindPhoneDialog.OnChooseListener() {
            @Override
            public void choose(int value) {
                if (value == 1) {//去绑定
                    AccountNavigator.navigateToAccountBind((Activity) getContext(), "account_bind", 212);
                }

            }
        });
        // The title reads "friendly reminder" and the message says a phone number must be bound to
        // claim coupons.
        dialog.setTitleAndDetail("温馨提示", "亲，领取优惠券需绑定手机号哦！");
        dialog.show();

    }

    public void setStatic_key(String staticKey) {
        this.staticKey = staticKey;
    }

}
