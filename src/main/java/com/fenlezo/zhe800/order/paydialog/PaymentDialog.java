/*
 * Shows a bottom sheet of payment methods for an order, loads those methods from the server,
 * starts the chosen payment and reports its outcome. newInstance packs the order parameters into
 * arguments; onCreateView reads them, builds the list adapters and calls requestPayTypes, whose
 * response fills the shared lists through applyPayTypes and switches between the loading, no-data,
 * failure and list states. A PayPostEvent on the EventBus picks a channel and calls the matching
 * payWith method, which records a callback name, may register a result receiver and launches the
 * payment. Results come back through payStatusChange or the two inner receivers; onDestroy
 * unregisters all of them.
 */
package com.fenlezo.zhe800.order.paydialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.pay.PayResultReceiver;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.AbstractCookie;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.util.SessionCookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import unnamed.LayoutRes;
import unnamed.PayPostEvent;
import unnamed.StringIds;
import unnamed.PaymentGroupAdapter;
import unnamed.AnimIds;
import unnamed.PaymentItemAdapter;
import unnamed.AppInstallChecker;
import unnamed.PayTypeResponse;
import unnamed.PayLauncher;
import unnamed.PackageUtil;
import unnamed.AppContextHolder;
import unnamed.CookieManager;
import unnamed.RequestParams2;
import unnamed.CommonUtils;
import unnamed.StringUtil;
import unnamed.PrefUtil;
import unnamed.UiUtil;
import unnamed.AppConfig2;
import unnamed.IdRes4;
import unnamed.PayStatusListener;

@NBSInstrumented public class PaymentDialog extends DialogFragment implements PayResultReceiver.OnPayStatusChangeListener, View.OnClickListener {
    /**
     * Holds the dialog that newInstance most recently built; each call replaces it.
     */
    public static PaymentDialog instance;
    private        Handler       mHandler         = new Handler();
    /**
     * Group names for the expandable list, index-matched with payTypeGroups: group i is shown
     * under name i; applyPayTypes puts at most one entry in each.
     */
    public         List<String>  payTypeNames     = new ArrayList<String>();

    public         List<List<PayTypeResponse.PayType>> payTypeGroups = new ArrayList<>();

    /**
     * Payment methods shown directly in the recycler list rather than under the expandable group.
     */
    public         List<PayTypeResponse.PayType>       payTypeItems  = new ArrayList<>();

    public RecyclerView               paymentRecycler;

    public ExpandableListView         moreExpandList;

    public LinearLayout               container;        // 所有主要元素的容器

    public LoadingView                loadingView;

    public RelativeLayout             loadingStatusLayout;           //加载状态父 layout

    public ImageView                  loadFailureImage;

    public ImageView                  loadedNoDataImage;

    public TextView                   couponInfoText;

    public PaymentGroupAdapter        groupAdapter;                // 更多支付列表适配器

    public PaymentItemAdapter         itemAdapter;                 // 支付列表适配器


    /**
     * paramJson starts null, while the fields below default to empty strings, which readArguments
     * keeps when a key is absent.
     */
    public String paramJson;                  // 支付参数json
    public String couponInfo    = "";   // 优惠券信息
    public String platformType  = "";   // 平台类型
    public String productType   = "";    // 网站类型
    public String payTypes      = "";         // 要查询的支付方式
    public String appVersion    = "";       // 产品当前版本号
    public String orderId       = "";          // 订单id
    public String batchMode = "";
    public String pintuanUrl = "";
    public String pintuanParam = "";


    /**
     * Static accessors that return the fields as they stand; the inner receivers reach the
     * listener through getPayStatusListener, and the callback names stay null until a payment sets
     * them.
     */
    public static String getWxCallbackMethod(PaymentDialog paymentDialog) {
        return paymentDialog.wxCallbackMethod;
    }

    public static PayStatusListener getPayStatusListener(PaymentDialog paymentDialog) {
        return paymentDialog.payStatusListener;
    }

    public static String getQqCallbackMethod(PaymentDialog paymentDialog) {
        return paymentDialog.qqCallbackMethod;
    }


    /**
     * Storing the callback name is what lets payStatusChange act on success and failure codes 1 to
     * 3; before any call here those codes are ignored.
     */
    public void payWithAlipay(String json, String callBackMethod) {
        LogUtil.d("ali_pay---json == " + json + "----callBackMethod == " + callBackMethod);
        this.alipayCallbackMethod = callBackMethod;
        PayLauncher.launch(getActivity(), "alipay", json);
    }

    public String    alipayCallbackMethod;     // 支付宝的回调方法名

    /**
     * Launches the unionpay channel without storing a callback name or registering a receiver of
     * its own.
     */
    public void payWithUnionPay(String json, String callBackMethod) {
        LogUtil.d("union_pay---json == " + json + "----callBackMethod == " + callBackMethod);
        PayLauncher.launch(getActivity(), "unionpay", json);
    }

    /**
     * When the install check fails, a toast is shown, but the method still records the callback
     * name, registers the receiver and launches.
     */
    public void payWithWeixin(String json, String callBackMethod) {
        LogUtil.d("weixin_pay---json == " + json + "----callBackMethod == " + callBackMethod);
        if (!PackageUtil.isWeixinInstalled(AppContextHolder.getContext())) {
            CommonUtils.showToast(getActivity(), "请安装微信后进行支付");
        }
        this.wxCallbackMethod = callBackMethod;
        registerWxReceiver();
        PayLauncher.launch(getActivity(), "weixinpay", json);
    }

    public MyWXPayResultReceiver wxReceiver;    // 微信支付结果回调广播
    public boolean               wxReceiverRegistered;    // 微信广播接收器是否注册
    public String                wxCallbackMethod;        // 微信的回调方法名

    /**
     * The flag stops repeated payments from registering a second receiver; the same one serves
     * until unregisterWxReceiver clears it. It is registered as not exported, so other apps'
     * broadcasts don't reach it.
     */
    public void registerWxReceiver() {
        if (!wxReceiverRegistered) {
            wxReceiver = new MyWXPayResultReceiver();
            IntentFilter filter = new IntentFilter("com.tencent.mm.payResult.action");
            ContextCompat.registerReceiver(getActivity(), wxReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            wxReceiverRegistered = true;
        }
    }

    /**
     * Undoes the registrations made in onCreate, onCreateView and the payWith methods.
     * getActivity() still returns the host here because a fragment is detached only after
     * onDestroy.
     */
    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消订阅事件
        EventBus.getDefault().unregister(this);
        if (payResultReceiver != null) {
            payResultReceiver.unregister(getActivity());
        }
        unregisterWxReceiver();
        unregisterQqReceiver();
    }

    /**
     * Does nothing while the flag is false, so repeat calls are harmless; clearing the reference
     * and flag lets a later registerWxReceiver create a fresh receiver.
     */
    public void unregisterWxReceiver() {
        if (wxReceiverRegistered) {
            getActivity().unregisterReceiver(wxReceiver);
            wxReceiver = null;
            wxReceiverRegistered = false;
        }
    }

    /**
     * Arguments go into a Bundle, so they come back if the fragment is recreated; batchMode is
     * stored under "batch_mode", the key readArguments reads.
     */
    public static PaymentDialog newInstance(String param, String couponInfo, String orderId,String batchMode,String pintuanUrl,String pintuanParam) {
        instance = new PaymentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("paramJson", param);
        bundle.putString("couponInfo", couponInfo);
        bundle.putString("orderId", orderId);
        bundle.putString("batch_mode",batchMode);
        bundle.putString("pintuanUrl",pintuanUrl);
        bundle.putString("pintuanParam",pintuanParam);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Each field is overwritten only when its key is present, so absent keys keep the defaults.
     * Platform, pay type list, product type and app version are fixed here rather than passed in;
     * payTypes lists the four codes that onPayPostEventMessage later maps to channels.
     */
    public final void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("paramJson")) {
                paramJson = arguments.getString("paramJson");
            }
            if (arguments.containsKey("couponInfo")) {
                couponInfo = arguments.getString("couponInfo");
            }

            if (arguments.containsKey("orderId")) {
                orderId = arguments.getString("orderId");
            }
            if(arguments.containsKey("batch_mode")) {
                batchMode = arguments.getString("batch_mode");
            }
            if(arguments.containsKey("pintuanUrl")) {
                pintuanUrl = arguments.getString("pintuanUrl");
            }
            if(arguments.containsKey("pintuanParam")) {
                pintuanParam = arguments.getString("pintuanParam");
            }
        }

        platformType = "android";
        payTypes = "alipayapp,weixinapp12,unionpayacpapp,qqpayapp";
        appVersion = Application.getInstance().getVersionName();

        String host = AppConfig2.host;
        productType = "shop";
    }

    public void requestPayTypes() {
        // Shows the spinner first; the response callback replaces it with the list, no-data or
        // failure state.
        showLoading();
        HttpRequester requester = new HttpRequester();
        HashMap<String, Object> params = new HashMap<>();
        params.put("platform_type", platformType);
        JSONObject jsonObject = new JSONObject();
        params.put("product_type", productType);
        params.put("pay_type", payTypes);
        params.put("channel", "");
        params.put("ver", appVersion);
        params.put("params", paramJson);
        params.put("batch_mode", batchMode);
        requester.setParams(params);
        // Sends the last chosen pay type as a last_paytype cookie. Every existing cookie of that
        // name gets the stored value, and a new one for the shop host is added only when none
        // exists. For example, after a qqpayapp payment the request carries last_paytype=qqpayapp.
        // Each entry is cast to SessionCookie, so the list must hold only that type.
        List<AbstractCookie> oldCookies = CookieManager.getInstance().getCookies(RequestParams2.cookieDomain);
        String lastPayMethod = "";
        // The preference is written by onPayPostEventMessage; when none is stored, the cookie
        // value stays empty.
        if (PrefUtil.getString("lastPayMethod") != null) {
            lastPayMethod = PrefUtil.getString("lastPayMethod");
        }
        boolean isContains = false;
        String domain = "th5.m.shop.example";
        SessionCookie lastPayMethodCookie = new SessionCookie();
        lastPayMethodCookie.setCookieName("last_paytype");
        lastPayMethodCookie.setCookieValue(lastPayMethod);
        lastPayMethodCookie.setCookieDomain(domain);
        lastPayMethodCookie.setCookiePath("/");
        for (int i = 0; i < oldCookies.size(); i++) {
            SessionCookie sessionCookie = (SessionCookie) oldCookies.get(i);

            if (sessionCookie == null || !"last_paytype".equals(sessionCookie.getName())) {
                continue;
            } else {
                sessionCookie.setCookieValue(lastPayMethod);
                isContains = true;
            }
        }
        if (!isContains) {
            oldCookies.add(lastPayMethodCookie);
        }
        requester.setCookie(oldCookies);
        NetworkWorker.getInstance().post("https://th5.m.shop.example/orders/client/get_pay_type_app.json", new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String result) {
                // A 200 shows the list before parsing, so a null body leaves the list shown with
                // its previous contents. An unparsable body, or one with neither list, switches to
                // the no-data image; any other status code shows the failure image. A click on
                // either image retries.
                if (200 == code) {
                    showPayList();
                    if (null != result) {
                        PayTypeResponse payTypeResponse = PayTypeResponse.parse(result);
                        if (payTypeResponse == null) {
                            showNoData();
                            return;
                        }
                        if (payTypeResponse.morePayTypes == null && payTypeResponse.payTypes == null) {
                            showNoData();
                            return;
                        }
                        showPayList();
                        applyPayTypes(payTypeResponse);

                    }
                } else {
                    showLoadFailed();
                }
            }
        }, requester);
    }

    public String qqCallbackMethod;    // qq的回调方法名

    /**
     * Unlike payWithWeixin, a missing app stops the method here: no callback name is stored, no
     * receiver is registered and nothing is launched.
     */
    public void payWithQq(String json, String callBackMethod) {

        if (!AppInstallChecker.isQqInstalled(getActivity())) {
            CommonUtils.showToast(getActivity(), "请安装最新版QQ后进行支付");
            return;
        }
        LogUtil.d("qqpayapp---json == " + json + "----callBackMethod == " + callBackMethod);
        this.qqCallbackMethod = callBackMethod;
        registerQqReceiver();
        PayLauncher.launch(getActivity(), "tenpay", json);

    }

    public void retryRequest() {
        requestPayTypes();
    }

    /**
     * Mirrors the Weixin receiver fields; the flag guards against registering tencentReceiver
     * twice.
     */
    public boolean                     qqReceiverRegistered;
    public MyTencentPayResultReceiver  tencentReceiver;
    public void registerQqReceiver() {
        if (!qqReceiverRegistered) {
            tencentReceiver = new MyTencentPayResultReceiver();
            IntentFilter filter = new IntentFilter("com.tencent.qq.payResult.action");
            ContextCompat.registerReceiver(getActivity(), tencentReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            qqReceiverRegistered = true;
        }
    }

    public void unregisterQqReceiver() {
        if (qqReceiverRegistered) {
            getActivity().unregisterReceiver(tencentReceiver);
            tencentReceiver = null;
            qqReceiverRegistered = false;
        }
    }

    public PayResultReceiver payResultReceiver;  // 支付结果回调类

    /**
     * Must be set before onCreateView to reach the adapters; payStatusChange and the inner
     * receivers read it each time a result arrives.
     */
    public PayStatusListener payStatusListener;  // 支付状态回调接口

    public void setPayStatusListener(PayStatusListener payStatusListener) {
        this.payStatusListener = payStatusListener;
    }

    /**
     * Rebuilds the shared lists from a response. When morePayTypes is present, one group named
     * 更多支付方式 is added and payTypeGroups is replaced by a new list holding it, which is why both
     * lists go to the adapter again through setData. For example, 3 extra and 2 main types give
     * one name, one group of 3 and 2 items. A null response only empties the lists.
     */
    public void applyPayTypes(PayTypeResponse payTypeResponse) {

        if (payTypeNames != null) {
            payTypeNames.clear();
        }
        if (payTypeGroups != null) {
            payTypeGroups.clear();
        }
        if (payTypeItems != null) {
            payTypeItems.clear();
        }
        if (payTypeResponse != null) {         // 解析返回数据
            if (payTypeResponse.morePayTypes != null) {
                payTypeNames.add("更多支付方式");
                payTypeGroups = new ArrayList<List<PayTypeResponse.PayType>>();
                payTypeGroups.add(payTypeResponse.morePayTypes);
            }
            List<PayTypeResponse.PayType> item = payTypeResponse.payTypes;
            if (item != null) {
                payTypeItems.addAll(item);
            }
        }
        if (groupAdapter != null) {
            groupAdapter.setData(payTypeNames, payTypeGroups);
            groupAdapter.notifyDataSetChanged();
        }

        if (itemAdapter != null) {
            itemAdapter.setData(payTypeItems);
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Codes 1 to 3 act only after payWithAlipay stored a callback name. Code 1 tells the listener
     * and dismisses the dialog only while it is visible; 2 and 3 report failure and show a
     * message. Code 4 always shows the network-error toast and reports failure, whatever channel
     * was used. Other codes are ignored.
     */
    @Override
    public void payStatusChange(int type) {
        switch (type) {
            case 1:                             // 支付成功
                if (!StringUtil.isEmpty(alipayCallbackMethod)) {
                    if (this.payStatusListener != null) {
                        this.payStatusListener.onPaySuccess();
                    }
                    if (isVisible())
                        dismissAllowingStateLoss();
                }
                break;
            case 2:
            case 3:
                if (!StringUtil.isEmpty(alipayCallbackMethod)) {
                    if (this.payStatusListener != null) {
                        this.payStatusListener.onPayFailed();
                    }
                    UiUtil.showMessage(getActivity(), "支付失败");
                }
                break;
            case 4:
                CommonUtils.showToastRes(getActivity(), StringIds.label_net_error);
                if (this.payStatusListener != null) {
                    this.payStatusListener.onPayFailed();
                }
                UiUtil.showMessage(getActivity(), "支付失败");
                break;
        }
    }


    /**
     * No-data state: the status layout and the no-data image are shown, the spinner is stopped,
     * and the failure image and list container are hidden. Each state method null-checks the views
     * because they are unset until onCreateView assigns them.
     */
    public void showNoData() {
        if (loadingStatusLayout != null)
            loadingStatusLayout.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.setLoading(false);
        }
        if (loadedNoDataImage != null)
            loadedNoDataImage.setVisibility(View.VISIBLE);
        if (loadFailureImage != null)
            loadFailureImage.setVisibility(View.GONE);
        if (container != null)
            container.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PaymentDialog.class.getName());
        super.onCreate(savedInstanceState);

        // The receiver is made once per instance, registered with the host activity and routed to
        // payStatusChange; onDestroy unregisters it.
        if (payResultReceiver == null) {
            payResultReceiver = new com.fenlezo.zhe800.common.pay.PayResultReceiver();
        }
        payResultReceiver.register(getActivity());
        payResultReceiver.setListener(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        NBSFragmentSession.fragmentOnCreateEnd(PaymentDialog.class.getName());
    }


    /**
     * Loading state: the spinner is the only thing shown in the status layout, and the list
     * container is hidden.
     */
    public void showLoading() {
        if (loadingStatusLayout != null)
            loadingStatusLayout.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setLoading(true);
        }
        if (loadedNoDataImage != null)
            loadedNoDataImage.setVisibility(View.GONE);
        if (loadFailureImage != null)
            loadFailureImage.setVisibility(View.GONE);
        if (container != null)
            container.setVisibility(View.GONE);
    }

    /**
     * Failure state: the failure image, whose click calls retryRequest, replaces the spinner.
     */
    public void showLoadFailed() {
        if (loadingStatusLayout != null)
            loadingStatusLayout.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.setLoading(false);
        }
        if (loadedNoDataImage != null)
            loadedNoDataImage.setVisibility(View.GONE);
        if (loadFailureImage != null)
            loadFailureImage.setVisibility(View.VISIBLE);
        if (container != null)
            container.setVisibility(View.GONE);
    }

    /**
     * Hides the whole status layout and shows the container with both lists; the two state images
     * are left as they are.
     */
    public void showPayList() {
        if (loadingStatusLayout != null) {
            loadingStatusLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setLoading(false);
                loadingView.setVisibility(View.GONE);
            }
        }

        if (container != null) {
            container.setVisibility(View.VISIBLE);
            if (moreExpandList != null)
                moreExpandList.setVisibility(View.VISIBLE);
            if (paymentRecycler != null)
                paymentRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PaymentDialog.class.getName(),
                "com.fenlezo.zhe800.order.paydialog.PaymentDialog",
                container
        );
        // Paired with the unregister in onDestroy; it lets onPayPostEventMessage receive pay
        // requests for as long as the dialog exists.
        EventBus.getDefault().register(this);
        View view = null;
        view = inflater.inflate(LayoutRes.order_pay_dlg_main_layout, container);
        paymentRecycler = (RecyclerView) view.findViewById(IdRes4.rv_payment_shown);
        moreExpandList = (ExpandableListView) view.findViewById(IdRes4.elv_payment_more);
        couponInfoText = (TextView) view.findViewById(IdRes4.tv_couponInfo);
        this.container = (LinearLayout) view.findViewById(IdRes4.ll_container);
        loadingView = (LoadingView) view.findViewById(IdRes4.loading_view);
        loadingStatusLayout = (RelativeLayout) view.findViewById(IdRes4.rl_loading_status);
        loadFailureImage = (ImageView) view.findViewById(IdRes4.load_failure_img);
        loadedNoDataImage = (ImageView) view.findViewById(IdRes4.loaded_no_data);

        // Runs before the adapters are built, because they take orderId, pintuanUrl and
        // pintuanParam, and the coupon text needs couponInfo.
        readArguments();

        // Both images are used without null checks, so the layout must contain them.
        loadedNoDataImage.setOnClickListener(this);
        loadFailureImage.setOnClickListener(this);

        if (couponInfoText != null) {
            couponInfoText.setText(couponInfo);
        }

        // The adapters get the same list objects that applyPayTypes clears and refills;
        // payTypeGroups can be replaced, so applyPayTypes also passes the lists through setData.
        groupAdapter = new PaymentGroupAdapter(getActivity(), payTypeNames, payTypeGroups, orderId,pintuanUrl,pintuanParam);
        AutoLinearLayoutManager layoutManager = new AutoLinearLayoutManager(getActivity());
        itemAdapter = new PaymentItemAdapter(getActivity(), payTypeItems, orderId,pintuanUrl,pintuanParam);

        itemAdapter.setOnChangeListener(new PaymentItemAdapter.OnChangeListener() {
            @Override
            public void onChanged() {
            }
        });

        groupAdapter.setOnChangeListener(new PaymentGroupAdapter.OnChangeListener() {
            @Override
            public void onChanged() {
            }
        });

        // A listener set after this point never reaches the adapters, though the dialog's own
        // result paths still read the field.
        if(payStatusListener != null) {
            groupAdapter.setPayStatusListener(payStatusListener);
            itemAdapter.setPayStatusListener(payStatusListener);
        }

        if (paymentRecycler != null) {
            paymentRecycler.setLayoutManager(layoutManager);
            paymentRecycler.setAdapter(itemAdapter);
        }
        if (moreExpandList != null) {
            moreExpandList.setAdapter(groupAdapter);
            moreExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {

                }
            });
            moreExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return false;
                }
            });
        }
        // Requested last, once the views and adapters exist for the response callback to fill.
        requestPayTypes();
        NBSFragmentSession.fragmentOnCreateViewEnd(PaymentDialog.class
                .getName(), "com.fenlezo.zhe800.order.paydialog.PaymentDialog");
        return view;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Either state image restarts the whole pay type request.
        if (id == IdRes4.load_failure_img || id == IdRes4.loaded_no_data) {
            retryRequest();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PaymentDialog.class.getName(),
                "com.fenlezo.zhe800.order.paydialog.PaymentDialog");
        super.onStart();
        Dialog d = getDialog();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Width -1 is the window's match-parent value; the height is whatever UiUtil.dip2px
        // returns for 401.0f.
        if (null != d) {
            int width = -1;
            int height = UiUtil.dip2px(getActivity(), 401.0f);
            getDialog().getWindow().setLayout(width, height);
        }
        window.setWindowAnimations(AnimIds.orderBottomDialog);
        NBSFragmentSession.fragmentStartEnd(PaymentDialog.class.getName(),
                "com.fenlezo.zhe800.order.paydialog.PaymentDialog");
    }


    /**
     * Maps server pay type codes to channel names; any other code passes through unchanged, so a
     * raw channel name such as "alipay" also works. The code, not the channel, is saved as the
     * last method and passed on as the callback name. For example, "weixinapp12" becomes
     * "weixinpay" and calls payWithWeixin(json, "weixinapp12"). The preference is saved even if no
     * payment then launches, as with a code that matches no channel.
     */
    @Subscribe
    public void onPayPostEventMessage(PayPostEvent message) {
        String payType = message.payType;
        String json = message.payParams;
        String filterType = null;

        if ("weixinapp12".equals(payType)) {
            filterType = "weixinpay";
        } else if ("unionpayacpapp".equals(payType)) {
            filterType = "unionpay";
        } else if (("alipayapp".equals(payType))) {
            filterType = "alipay";
        } else if (("qqpayapp".equals(payType))) {
            filterType = "tenpay";
        } else {
            filterType = payType;
        }
        PrefUtil.putString("lastPayMethod", payType);
        if ("tenpay".equals(filterType)) {
            payWithQq(json, payType);
        } else if ("alipay".equals(filterType)) {
            payWithAlipay(json, payType);
        } else if ("unionpay".equals(filterType)) {
            payWithUnionPay(json, payType);
        } else if ("weixinpay".equals(filterType)) {
            payWithWeixin(json, payType);
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PaymentDialog.class.getName(),
                "com.fenlezo.zhe800.order.paydialog.PaymentDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(PaymentDialog.class
                        .getName(),
                "com.fenlezo.zhe800.order.paydialog.PaymentDialog");
    }


    @Subscribe
    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PaymentDialog.class.getName(),
                isVisible());
        super.onPause();
    }

    public class MyWXPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only after payWithWeixin stored a callback name. A case-insensitive "success"
            // tells the listener and dismisses the dialog; any other value, including a missing
            // extra, reports failure and shows a message. The receiver stays registered until
            // onDestroy.
            String message = intent.getStringExtra("WXPayResult");
            if (!StringUtil.isEmpty(wxCallbackMethod)) {
                if ("success".equalsIgnoreCase(message)) {
                    if (getPayStatusListener(PaymentDialog.this) != null)
                        getPayStatusListener(PaymentDialog.this).onPaySuccess();
                    PaymentDialog.this.dismissAllowingStateLoss();
                } else {
                    if (getPayStatusListener(PaymentDialog.this) != null)
                        getPayStatusListener(PaymentDialog.this).onPayFailed();
                    UiUtil.showMessage(getActivity(), "支付失败");
                }
            }
        }
    }

    public class MyTencentPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Follows the same rules as the Weixin receiver, keyed on the TencentPayResult extra
            // and on the name stored by payWithQq.
            String message = intent.getStringExtra("TencentPayResult");
            if (!StringUtil.isEmpty(qqCallbackMethod)) {
                if ("success".equalsIgnoreCase(message)) {
                    if (getPayStatusListener(PaymentDialog.this) != null)
                        getPayStatusListener(PaymentDialog.this).onPaySuccess();
                    PaymentDialog.this.dismissAllowingStateLoss();
                } else {
                    if (getPayStatusListener(PaymentDialog.this) != null)
                        getPayStatusListener(PaymentDialog.this).onPayFailed();
                    UiUtil.showMessage(getActivity(), "支付失败");
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The tracing session is told of the visibility change before the framework handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PaymentDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
