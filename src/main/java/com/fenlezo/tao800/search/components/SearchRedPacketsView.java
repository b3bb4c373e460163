/*
 * Shows a search-page coupon banner built from a SearchRedPackets model and lets a signed-in user
 * claim the coupon by tapping it. A tap logs a statistic and then runs claimCoupon. That method
 * checks login, then a bound phone number, then the requesting flag and a permission check, and
 * only then posts getPlatformCoupon onto the banner's message queue. The response either opens the
 * success dialog and logs a success event, or it toasts a message and logs a failure event. The
 * requesting flag is the one piece of state shared between the click path and the network
 * callback, and initView must run before any click because it assigns banner.
 */
package com.fenlezo.tao800.search.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.models.SearchRedPackets;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.PermissionHelper;
import unnamed.StringUtil;
import kotlin.jvm.functions.Function1;
import unnamed.NetworkUtils;
import unnamed.AccountNavigator;
import unnamed.DialogStyler;
import kotlin.Unit;
import unnamed.PageStatistics;
import unnamed.ListUtil;
import unnamed.JsonObjectWrapper;
import unnamed.ConfirmDialog;
import unnamed.CommonUtils2;
import unnamed.ImageLoader2;
import unnamed.ToastUtil2;
import unnamed.RequestParams4;

public class SearchRedPacketsView extends LinearLayout {
    /**
     * Rebuilt on every successful claim. The confirm button's listener reads this field, so it
     * closes whichever dialog was created last.
     */
    public Dialog successDialog;
    /**
     * Set just before the request goes out and cleared first thing in the response callback. While
     * it is true, claimCoupon returns early, so repeated taps do not start a second request.
     */
    public boolean requesting = false;

    public Context context;

    /**
     * Supplies the fx id, coupon type, picture and id used in the request and in the statistics.
     */
    public SearchRedPackets redPackets;
    /**
     * Passed through limitLength with 10 into the pageid field of every statistic this view sends.
     */
    public String pageId;

    public ImageView picView;
    public RelativeLayout banner;

    public SearchRedPacketsView(Context context, SearchRedPackets redPackets, String pageId) {
        super(context);
        this.redPackets = redPackets;
        this.pageId = pageId;
        this.context = context;
        initView();
    }

    /**
     * 向服务器申请平台优惠券
     */
    public void getPlatformCoupon() {
        // Old users get a toast and no request is sent, so requesting stays false.
        if (ListUtil.isOldUser()) {
            showToast("该活动仅针对新朋友呦~");
            return;
        }
        HttpRequester requester = new HttpRequester();
        RequestParams4 params = new RequestParams4();
        // The fx id goes under the key fkey and the coupon type under coupon_type.
        // appendQueryParams then joins them onto the endpoint as a query string.
        params.putString("fkey", redPackets.getFx_id());
        params.putValue("coupon_type", redPackets.getCoupon_type());
        requesting = true;
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.build(), "http://m.api.shop.example/search/coupons/addcoupontouser"), new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int statusCode, String response) {
                requesting = false;
                // A non-200 status or an empty body shows the net-timeout toast. A parse exception
                // below toasts and reports "领取失败".
                if (statusCode == 200
                        && !StringUtil.isEmpty(response)) {
                    try {
                        JsonObjectWrapper result = new JsonObjectWrapper(response);
                        int code = result.optInt("code");
                        String title = result.optString("title");
                        String msg = result.optString("msg");
                        // Only code 0 counts as success, even when the HTTP status is 200. Title
                        // and msg come from the same body, and either may be empty.
                        if (code == 0) {
                            showSuccessDialog(title, msg);
                            reportCouponSuccess();
                        } else {
                            // A failure with no server message falls back to the generic text, so
                            // both the toast and the statistic carry something.
                            if (CommonUtils2.isEmpty(msg)) {
                                msg = "领取失败";
                            }
                            ToastUtil2.showToast(getContext(), msg);
                            reportCouponFailure(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil2.showToast(getContext(), "领取失败");
                        reportCouponFailure("领取失败");
                    }
                } else {
                    ToastUtil2.showToast(getContext(),
                            R.string.label_net_timeout);
                }
            }
        }, new Object[]{requester});
    }

    /**
     * Logs a failed claim under model name tusi. Unlike the success event, source_id holds the
     * error message, trimmed by limitLength with 10, instead of the coupon id.
     */
    public final void reportCouponFailure(String msg) {
        JsonObjectWrapper json = new JsonObjectWrapper();
        json.put("source_id", "" + CommonUtils2.limitLength(msg, 10));
        json.put("pageid", CommonUtils2.limitLength(pageId, 10));
        String staticString = json.toString();
        StatisticModel model = new StatisticModel();
        model.posType = "searc";
        model.posValue = "searc";
        model.modelId = "";
        model.modelItemIndex = "1";
        model.modelIndex = "";
        model.visitType = "page_clicks";
        model.modelName = "tusi";
        model.staticKey = staticString;
        PageStatistics.sendWithReferInfo(model,3);
    }

    /**
     * Logs a successful claim with the coupon id as source_id. Every other field matches the
     * failure event except the model name.
     */
    public final void reportCouponSuccess() {
        JsonObjectWrapper json = new JsonObjectWrapper();
        json.put("source_id", redPackets.getId());
        json.put("pageid", CommonUtils2.limitLength(pageId, 10));
        String staticString = json.toString();
        StatisticModel model = new StatisticModel();
        model.posType = "searc";
        model.posValue = "searc";
        model.modelId = "";
        model.modelItemIndex = "1";
        model.modelIndex = "";
        model.visitType = "page_clicks";
        model.modelName = "tusi_success";
        model.staticKey = staticString;
        PageStatistics.sendWithReferInfo(model,3);
    }

    /**
     * 领取优惠券
     */
    public final void claimCoupon() {
        // Order of checks: a logged-out user is sent to login, and a user without a phone number
        // gets the bind dialog. Only after both pass are the in-flight flag and the permission
        // checked.
        if (Tao800Application.isLogin()) {
            if (StringUtil.isEmpty(Tao800Application.getCurrentUser().getPhoneNumber())) {
                showBindPhoneDialog();
            } else {
                if (requesting) {
                    return;
                }
                PermissionHelper.checkAndDo(context, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        // Any permission result except 3 proceeds. Posting to banner defers the
                        // request until after this callback returns, running it on the UI thread.
                        if (integer != 3) {
                            banner.post(new Runnable() {
                                @Override
                                public void run() {
                                    getPlatformCoupon();
                                }
                            });
                        }
                        return null;
                    }
                });

            }
        } else {
            // 173 is the request code handed to the login flow; the tap does nothing more here.
            SchemeHelper.login(getContext(), 173);
        }
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_search_redpackets_headview, this);
        // 顶部广告图
        picView = (ImageView) findViewById(R.id.img_search_redpackets_img);
        // 在屏幕宽25与高10的比例下计算出的高度
        picView.getLayoutParams().height = ScreenUtil.getWidth() * 10 / 25;
        // With integer math the height set above is width*10/25, so a 1080 px wide screen gives
        // 432 px. The picture then loads into that fixed height.
        ImageLoader2.load(picView, redPackets.getPic());

        // 领取优惠券
        banner = (RelativeLayout) findViewById(R.id.layer_of_search_redpackets);
        // Every tap is logged as new_banner before claimCoupon runs, so taps that claimCoupon
        // turns away are still counted.
        banner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JsonObjectWrapper json = new JsonObjectWrapper();
                json.put("source_id",redPackets.getId()+"");
                json.put("pageid", CommonUtils2.limitLength(pageId, 10));
                String staticKeyString = json.toString();
                StatisticModel model = new StatisticModel();
                model.posType = "searc";
                model.posValue = "searc";
                model.modelId = "";
                model.modelItemIndex = "1";
                model.modelIndex = "";
                model.visitType = "page_clicks";
                model.modelName = "new_banner";
                model.staticKey = staticKeyString;
                PageStatistics.sendWithReferInfo(model, 3);
                claimCoupon();
            }

        });
    }

    /**
     * 弹出绑定手机号对话框
     */
    public final void showBindPhoneDialog() {

        // Only choice index 1 opens account binding, with request code 172; other indexes do
        // nothing here. The cast requires this view's context to be an Activity.
        ConfirmDialog leftRightDialog = new ConfirmDialog(
                getContext(), new ConfirmDialog.OnChooseListener() {
            @Override
            public void choose(int index) {
                if (index == 1) {
                    AccountNavigator.navigateToAccountBind((Activity) getContext(), "account_bind", 172);
                }
            }
        });
        leftRightDialog.setCancelText("取消");
        leftRightDialog.setConfirmText("立即绑定");
        leftRightDialog.setTitleAndMessage("", "领取优惠券需绑定手机号,快去绑定吧！");

        leftRightDialog.show();
    }

    /**
     * 领取成功弹窗
     * @param title 优惠券名称
     * @param message 优惠券成功领取详细介绍
     */
    public void showSuccessDialog(final String title, final String message) {
        String msg = message;
        successDialog = new Dialog(context, R.style.dialog_style);
        DialogStyler.apply(successDialog, context);
        successDialog.setCanceledOnTouchOutside(true);
        final View successView = View.inflate(context, R.layout.dialog_search_redpackets_success, null);
        TextView tvTitle = (TextView) successView.findViewById(R.id.wish_dialog_title);
        TextView tvContent = (TextView) successView.findViewById(R.id.wish_dialog_content);
        // With a message, the title and the message fill their own views. Without one, the title
        // view is hidden and the title becomes the content text instead.
        if (!CommonUtils2.isEmpty(msg)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
        } else {
            tvTitle.setVisibility(GONE);
            msg = title;
        }
        tvContent.setText(msg);
        successView.findViewById(R.id.wish_dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded by isShowing, so a tap after dismissal does nothing.
                if (successDialog.isShowing()) {
                    successDialog.dismiss();
                }
            }
        });
        successDialog.setContentView(successView);
        successDialog.show();
    }

    /**
     * Uses LENGTH_LONG, unlike the ToastUtil2 toasts in the response callback.
     */
    public final void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }
}
