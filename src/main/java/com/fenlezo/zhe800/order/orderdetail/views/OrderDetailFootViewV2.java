/*
 * A second footer version that lists payment rows, shows the order number and time, copies the
 * order number, and offers an online-consult entry whose behaviour depends on the seller. setData
 * stores the order that every other method reads, so it has to run before any click.
 * loadServiceType asks an endpoint which service channel applies, keeps the answer in serviceType,
 * and sets the consult label; for one answer it chains to loadOnlineSellerInfo for an online
 * check. A click on the consult row then uses serviceType to open a help page, the IM callback or
 * a seller chat, each behind an IM switch check.
 */
package com.fenlezo.zhe800.order.orderdetail.views;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.IMSwitchUtil;
import com.fenlezo.zhe800.framework.im.ImSwitchDialog;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.ExposeReporter;
import unnamed.ImCallback;
import unnamed.ImChatLauncher;
import unnamed.JsonObjectWrapper;
import unnamed.NetworkUtils;
import unnamed.OrderDetail;
import unnamed.OrderWebViewUtil;
import unnamed.PreferenceUtil;
import unnamed.RLayout;
import unnamed.RequestParams4;
import unnamed.ToastUtil2;
import unnamed.ViewResourceIds;
import kotlin.Unit;

public class OrderDetailFootViewV2 extends LinearLayout implements View.OnClickListener {
    public final Activity activity;
    public Button copyButton;
    public TextView createTimeText;
    public TextView orderIdText;
    public TextView onlineQuestionText;
    public LinearLayout onlineDiscussLayout;
    public LinearLayout footerInfoLayout;
    public OrderDetail orderInfo;
    /**
     * Stays 0 until loadServiceType answers. 1 routes to the IM callback, 2 to the seller chat, 0
     * to the help page with the IM channel, and any other value to a fixed helper page.
     */
    public int serviceType;
    /**
     * Supplied by the host. It receives the order state when serviceType is 1.
     */
    public ImCallback imCallback;

    public OrderDetailFootViewV2(Context context, ImCallback imCallback) {
        super(context);
        this.activity = (Activity) context;
        this.imCallback = imCallback;
        initViews(context);
    }

    public final void initViews(Context context) {

        inflate(context, RLayout.order_detail_footview_v2, this);
        this.onlineQuestionText = (TextView) findViewById(ViewResourceIds.tv_online_question);
        this.onlineDiscussLayout = (LinearLayout) findViewById(ViewResourceIds.ll_online_discuss);
        this.footerInfoLayout = (LinearLayout) findViewById(ViewResourceIds.ll_footer_info);
        this.orderIdText = (TextView) findViewById(ViewResourceIds.order_detail_footview_order);
        this.copyButton = (Button) findViewById(ViewResourceIds.order_detail_footview_copy);
        this.createTimeText = (TextView) findViewById(ViewResourceIds.order_detail_footview_time);

        this.onlineDiscussLayout.setOnClickListener(this);
        this.copyButton.setOnClickListener(this);
    }


    public void openImService(int serverType) {
        // The first lambda runs when IM is open, the second when it is closed, and the third when
        // it is closed with a message and phone to show. Each returns Unit.INSTANCE as the Kotlin
        // function types require.
        IMSwitchUtil.checkImSwitchOpen(() -> {
            if (serverType == 1) {
                // Reads orderInfo, so setData must have run first.
                imCallback.onSelected(orderInfo.getOrderState());
            } else if (serverType == 2) {
                ImChatLauncher.openSellerChat(activity, orderInfo);
            }
            return Unit.INSTANCE;
        }, () -> {
            showImSwitchDialog();
            return Unit.INSTANCE;
        },(message, phone) -> {
            showImSwitchDialogWithPhone(message, phone);
            return Unit.INSTANCE;
        });
    }

    public final void resetServiceState() {
    }


    public void loadServiceType(String sellerId) {
        // The consult row is shown as soon as the lookup starts, before its label is known.
        onlineDiscussLayout.setVisibility(VISIBLE);
        onlineDiscussLayout.setOnClickListener(this);
        HttpRequester httpRequester = new HttpRequester();
        RequestParams4 params = new RequestParams4();
        params.put("sellerId", sellerId);
        params.put("api-version", "4");
        //防止重试
        httpRequester.mNeedRetry = false;
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.getParams(), "https://im.shop.example/com.shop.im.userCenter/im/customerService/type"), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int responseCode, String result) {
                LogUtil.i("售前服务咨询类型", "onResponse: result : " + result);
                if (responseCode == 200 && result != null && !result.isEmpty()) {
                    try {
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(result);
                        int value;
                        // A reply without a data field counts as -1 and falls into the last
                        // branch.
                        if (jsonObject.has("data")) {
                            value = jsonObject.getInt("data");
                        } else {
                            value = -1;
                        }
                        // Mapping: data 1 gives serviceType 2 plus an online check. data 2 gives
                        // serviceType 1. Anything else, for example 0 or -1, gives serviceType 2
                        // with the seller-contact label.
                        if (value == 1) {
                            serviceType = 2;

                            // In this case the label is set only when the second request answers.
                            loadOnlineSellerInfo(sellerId);

                        } else if (value == 2) {
                            serviceType = 1;
                            onlineQuestionText.setText("联系好物街");
                            resetServiceState();
                        } else {
                            serviceType = 2;
                            onlineQuestionText.setText("联系商家");
                        }

                    } catch (Exception e) {
                        // A parse failure leaves serviceType and the label unchanged, so after a
                        // failed first lookup serviceType stays 0 and the help-page route applies.
                        e.printStackTrace();
                    }
                } else {
                    // Any non-200 or empty reply falls back to the seller chat route.
                    serviceType = 2;
                    onlineQuestionText.setText("联系商家");
                }
            }
        }, httpRequester);
    }


    public final void loadOnlineSellerInfo(String sellerId) {
        HttpRequester request = new HttpRequester();
        RequestParams4 params = new RequestParams4();
        params.put("idType", "2");
        params.put("busUid", sellerId);
        params.put("serveType", "1");
        // Retries are turned off here as well, as in loadServiceType.
        request.mNeedRetry = false;
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().IM_GET_ONLINE_SELLER_INFO), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int responseCode, String result) {
                if (responseCode == 200 && result != null && !result.isEmpty()) {
                    // Starts at -1, so a reply without data, or one that fails to parse, counts as
                    // online. Only an explicit 0 gives the offline label. For example, {"data":0}
                    // shows offline, while {"data":3} or {} shows the seller-contact label.
                    int code = -1;
                    try {
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(result);
                        if (jsonObject.has("data")) {
                            code = jsonObject.getInt("data");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //在线
                    if (code != 0) {
                        onlineQuestionText.setText("联系商家");
                        //不在线
                    } else {
                        onlineQuestionText.setText("离线留言");
                    }
                } else {
                    // A failed request is treated as offline, unlike a failed parse.
                    onlineQuestionText.setText("离线留言");
                }
            }
        }, request);
    }

    public final void startOnlineConsult() {
        // An exposure event is reported on every consult click before routing, and it also reads
        // orderInfo.
        ExposeReporter.reportExpose("order_" + orderInfo.getOrderId(), "button", "1", "consult", orderInfo.getOrderState(), "1");
        switch (serviceType) {
            case 0:
                try {
                    // If the order has no IM info or this chain throws, the catch opens the same
                    // help page without the im_channel parameter.
                    String imChannel = orderInfo.getImInfo().getImChannel();
                    OrderWebViewUtil.openUrl(activity, PreferenceUtil.getString("order.detail.enter.help.new") + "?pub_page_from=zheclient" + "&im_channel=" + imChannel);
                } catch (Exception e) {
                    OrderWebViewUtil.openUrl(activity, PreferenceUtil.getString("order.detail.enter.help.new") + "?pub_page_from=zheclient");
                    e.printStackTrace();
                }
                break;
            case 1:
                openImService(1);
                break;
            case 2:
                openImService(2);
                break;
            default:
                OrderWebViewUtil.openUrl(activity, "https://s.shop.example/ms/app/jfintro/helper.html?pub_page_from=zheclient");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewResourceIds.order_detail_footview_copy) {
            ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(orderInfo.getOrderId());
            ToastUtil2.showToast(getContext(), "复制成功");
        } else if (id == ViewResourceIds.ll_online_discuss) {
            startOnlineConsult();
        }
    }

    public final void refreshPayInfoItems() {

        // Without pay info, the rows drawn earlier stay in place. The layout is cleared only when
        // there is something new to draw.
        if (orderInfo.getPayInfo() == null) {
            return;
        }
        footerInfoLayout.removeAllViews();
        // One row per pay item in list order, each given the order id and state along with its
        // content.
        for (int i = 0; i < orderInfo.getPayInfo().getItems().size(); i++) {
            OrderDetailFooterPayInfoItemView item = new OrderDetailFooterPayInfoItemView(activity);
            item.setOrderIdAndState(orderInfo.getOrderId(), orderInfo.getOrderState());
            item.setItemContent(orderInfo.getPayInfo().getItems().get(i));
            footerInfoLayout.addView(item);

        }
        // The final-amount row is appended after all the item rows.
        OrderDetailFooterPayInfoItemView item = new OrderDetailFooterPayInfoItemView(activity);
        item.setItemContent(orderInfo.getPayInfo().getFinalAmount());
        item.setOrderIdAndState(orderInfo.getOrderId(), orderInfo.getOrderState());
        footerInfoLayout.addView(item);

    }

    public final void refreshOrderInfo() {
        setOrderIdText("订单编号：" + orderInfo.getOrderId());
        setCreateTimeText("下单时间：" + orderInfo.getCreateTime());
    }


    public final void showImSwitchDialog() {
        // runOnUiThread runs the code at once on the main thread and posts it there otherwise, so
        // the dialog is built on the main thread whichever thread the switch check calls back on.
        activity.runOnUiThread(() -> new ImSwitchDialog.Builder(activity).show());
    }

    public final void showImSwitchDialogWithPhone(String stringResIds, String phone) {
        activity.runOnUiThread(() ->
                new ImSwitchDialog.Builder(activity)
                        .setMessage(stringResIds)
                        .setPhone(phone)
                        .show()
        );
    }

    public void setCreateTimeText(String text) {
        this.createTimeText.setText(text);
    }

    public void setData(OrderDetail detail) {
        // Stored first because both refresh steps read it.
        orderInfo = detail;
        refreshPayInfoItems();
        refreshOrderInfo();
    }

    public void setOrderIdText(String text) {
        this.orderIdText.setText(text);
    }
}
