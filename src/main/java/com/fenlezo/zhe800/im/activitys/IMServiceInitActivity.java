/*
 * Routes a buyer to customer service and hands off to a chat, waiting or web screen, finishing
 * itself once it has done so. Its input comes from a deep-link URI when one matches, and otherwise
 * from intent extras. Both paths end in checkExistingContact, which either reuses an open session
 * through an allocation request or, after a login check, reaches showNoDeal. showNoDeal either
 * requests a new allocation or sends an event, and the showPageOne and showPageTwo callbacks leave
 * for another screen. The three presenters call back into this activity through its view
 * interfaces, and the groupId, channel, orderInfo and saleBeforeDeal fields carry state between
 * those callbacks.
 */
package com.fenlezo.zhe800.im.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.ActivityStatistic;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.SaleBeforeDealInfo;
import com.fenlezo.zhe800.im.domain.SaleBeforePinTuanDealInfo;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.fenlezo.zhe800.im.model.resp.ServerAllocationResp;
import com.fenlezo.zhe800.im.model.resp.ServerResp;

import unnamed.CommonUtils2;
import unnamed.DealDetailPresenter;
import unnamed.EventSender;
import unnamed.RobotSwitchPresenter;
import unnamed.LayoutRes8;
import unnamed.RobotSwitchView;
import unnamed.SaleBeforeView;
import unnamed.SchemeNavigator;
import unnamed.ServerConnectionCallback;
import unnamed.ServerRequestPresenter;
import unnamed.StringUtil;
import unnamed.ViewIds12;
import unnamed.XmppChatManager;
import unnamed.XmppManager;

/**
 * Activity for initializing im service.
 * This activity's only purpose is to get a contact and get into im session.
 */
public class IMServiceInitActivity extends ActivityStatistic implements View.OnClickListener, SaleBeforeView, ServerConnectionCallback, RobotSwitchView {
    public LoadingView loadingView;
    public LinearLayout loadingLayout;

    /**
     * Always this activity; it is the context passed to IMUtils, the navigator and the toast.
     */
    private Activity activity;
    /**
     * Group sent in the latest allocation request; onServerUpdated, onClose and the failure path
     * of onServerUpdated read it back.
     */
    private String contactGroupId;
    /**
     * Taken from the extras with -1 when absent; the value 1016 makes finish force RESULT_OK.
     */
    private int requestCode;
    private String groupId;
    private String code;

    private String channel;
    private String fromSource;
    private OrderInfo orderInfo;

    /**
     * Built by showSaleBeforeDeal or showSaleBeforePinTuanDeal, and passed to the wait and chat
     * screens only when type is 0.
     */
    private SaleBeforeDealInfo saleBeforeDeal;
    private String dealId = "";
    private String zid = "";
    /**
     * These default to 1 and 0, and parseSchemeUri replaces them from the query string; type 0 is
     * the pre-sale case, and category 0 or 1 selects a plain deal or the pin-tuan deal.
     */
    private int type = 1;
    private int category = 0;

    private ServerRequestPresenter serverPresenter;
    private DealDetailPresenter dealPresenter;
    private EventSender eventSender;

    private ImageView errorImage;

    /**
     * When true, showNoDeal goes straight to an allocation request instead of sending the event.
     */
    private boolean isH5Smart = false;
    private boolean push;
    /**
     * Set by showErrorView and run when the error image is tapped; while it is null, a tap does
     * nothing.
     */
    private RetryListener retryListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes8.im_service_init);
        // The result starts as OK, so a caller sees success unless a later path sets a canceled
        // result before finishing.
        setResult(Activity.RESULT_OK);
        activity = this;

        serverPresenter = new ServerRequestPresenter(this);
        dealPresenter = new DealDetailPresenter(this);
        // The event sender is a RobotSwitchPresenter; onDestroy releases all three presenters.
        eventSender = new RobotSwitchPresenter(this);

        if (getIntent() != null) {
            push = getIntent().getBooleanExtra("push", false);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // An empty extra becomes ""; only the exact value "isFromH5Smart" selects the smart
            // branch below and in the allocation callbacks.
            fromSource = StringUtil.isEmptyString(intent.getStringExtra("isFromH5Smart")).booleanValue() ? ""
                    : intent.getStringExtra("isFromH5Smart");
        }
        // A matching deep link does its own view setup and loading, so onCreate stops here and
        // skips the extras-based flow.
        if (parseSchemeUri()) return;

        channel = intent.getStringExtra("im_channel");
        initView();
        if ("isFromH5Smart".equals(fromSource)) {
            // Unlike readIntentExtras, this branch does not copy the posType and posValue extras
            // into XmppManager.
            requestCode = intent.getIntExtra("requestCode", -1);
            groupId = intent.getStringExtra("group_id");
            code = intent.getStringExtra("code");

            OrderInfo oInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
            this.orderInfo = oInfo;
            if (null != orderInfo) {
                orderInfo.getId();
            }
            // The flag is set before checkExistingContact so that showNoDeal takes the allocation
            // path instead of sending the event.
            this.isH5Smart = true;
            checkExistingContact();
        } else {
            readIntentExtras();
            checkExistingContact();
        }

        // This default is applied after checkExistingContact has already run; that check applies
        // the same default itself when comparing against the contact's group.
        if (CommonUtils2.isEmptyOrNull(groupId)) {
            groupId = "1";
        }
        // unreadKeyBase is filled from the "source" extra only when it is empty, so an existing
        // value is kept.
        if (CommonUtils2.isEmptyOrNull(XmppManager.getInstance().unreadKeyBase)) {
            XmppManager.getInstance().unreadKeyBase = intent.getStringExtra("source");
        }
    }

    /**
     * Must run before any loading or error callback, because those dereference the three views
     * looked up here.
     */
    public void initView() {
        errorImage = (ImageView) findViewById(ViewIds12.iv_server_error);
        errorImage.setOnClickListener(this);
        loadingView = (LoadingView) findViewById(ViewIds12.id_loading_view);
        loadingLayout = (LinearLayout) findViewById(ViewIds12.ll_loadingView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dealPresenter.destroy();
        serverPresenter.destroy();
        eventSender.destroy();
    }

    @Override
    public void onClick(View v) {
        // Only the error image reacts; it retries only when showErrorView left a listener.
        if (v.getId() == ViewIds12.iv_server_error) {
            if (retryListener != null) {
                retryListener.retry();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1015 coming back canceled forwards the cancel; any OK result from any request
        // finishes with OK.
        if (requestCode == 1015 && resultCode == RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        if (resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        // This checks the field from the extras, not the onActivityResult parameter; 1016
        // overwrites even a canceled result with OK.
        if (requestCode == 1016) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onServerConnected(ServerResp.DataBean response) {
    }

    @Override
    public void onClose() {
        // Closing falls back to the waiting screen for the group of the last request.
        waitForServer(contactGroupId);
    }

    @Override
    public void showPageOne() {
        // Hands off to the smart service screen with the current group and order, then closes.
        IMUtils.invokeSmartService(activity, requestCode, groupId, orderInfo);
        finish();
    }

    @Override
    public void showPageTwo() {
        // Each value is URI-encoded; for example, group "35" with channel "a b" yields
        // group=35&im_channel=a%20b.
        String url = "http://im.shop.example/h5/robot/built/index.html?group=" + Uri.encode(groupId) + "&im_channel=" + Uri.encode(channel) + "&code=" + Uri.encode(code);
        if (TextUtils.isEmpty(code)) {
            System.out.println("codecodecode "+code);
        }
        if (null != orderInfo) {
            url = url + "&orderid=" + Uri.encode(String.valueOf(orderInfo.getId()));
        }

        // Only category 1 appends more parameters, and the pre-sale type also adds zid.
        if (isPinTuanCategory()) {
            if (isSaleBeforeType()) {
                url = url + "&zid=" + Uri.encode(zid) + "&im_channel=" + Uri.encode(channel);
            } else {
                url = url + "&im_channel=" + Uri.encode(channel);
            }
        }
        SchemeNavigator.openWebWithTitle(activity, "", url, 3, null);
        finish();
    }

    private void requestServer() {
        // An empty group becomes "1". The last argument is false here and true in
        // requestServerWithGroup, which is the only difference between the two requests.
        contactGroupId = TextUtils.isEmpty(groupId) ? "1" : groupId;
        serverPresenter.requestAllocation(String.valueOf(3), null, contactGroupId, false);
    }

    /**
     * 读取Intent携带的参数
     */
    private void readIntentExtras() {

        Intent intent = getIntent();
        // A missing extra leaves -1, which matches neither 1015 nor 1016.
        requestCode = intent.getIntExtra("requestCode", -1);
        groupId = intent.getStringExtra("group_id");
        code = intent.getStringExtra("code");
        this.orderInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
        // posType and posValue are stored in XmppManager as its token and deviceId.
        XmppManager.getInstance().token = intent.getStringExtra("posType");
        XmppManager.getInstance().deviceId = intent.getStringExtra("posValue");

    }

    /**
     * 未登录则跳转登录，否则继续初始化
     */
    private void ensureLoginThenLoad() {
        if (!Tao800Application.isLogin()) {
            // A user who is not logged in is sent to login and this activity finishes; it does not
            // resume the flow afterwards.
            SchemeHelper.login(this);
            finish();
        } else {
            // An empty login name first loads seller info, and onSellerInfoReady then ends in
            // showNoDeal, the same place as the else branch.
            if (StringUtil.isEmptyString(XmppManager.getInstance().getLoginName())) {
                dealPresenter.loadSellerInfo();
            } else {
                showNoDeal();
            }
        }
    }

    /**
     * 检查是否有未结束的客服会话
     */
    private void checkExistingContact() {

        // An unfinished session in the same group, with an empty group counted as "1", is reused;
        // a different group goes to showNoDeal without a login check; no contact or an ended
        // session goes through the login check.
        MessageContact contact = XmppManager.getInstance().getLastContact();
        if (contact != null
                && !contact.isKeFuEnd()) {
            if (!contact.groupid.equals(CommonUtils2.isEmptyOrNull(groupId) ? "1" : groupId)) {
                showNoDeal();
            } else {
                requestServerWithGroup(contact.groupid);
            }
        } else {
            ensureLoginThenLoad();
        }
    }

    private void waitForServer(String groupId) {
        // The pre-sale type passes the built deal; every other type passes requestCode and
        // orderInfo instead.
        if (isSaleBeforeType()) {
            IMUtils.invokeServiceWait(activity, groupId, saleBeforeDeal, channel, push);
        } else {
            IMUtils.invokeServiceWait(activity, requestCode, groupId, orderInfo, channel, push);
        }
        finish();
    }

    private void requestServerWithGroup(String groupId) {
        contactGroupId = groupId;
        serverPresenter.requestAllocation(String.valueOf(3), null, groupId, true);
    }

    @Override
    public void showNoDeal() {
        if (isH5Smart) {
            showFallback();
        } else {
            // Sends "wirelessBuyer" with the current user id as text.
            eventSender.sendEvent("wirelessBuyer", String.valueOf(Application.getInstance().getUserId()));
        }
    }

    @Override
    public void showFallback() {
        requestServer();
    }

    @Override
    public void onServerAllocated(ServerAllocationResp.DataBean response) {
        // On "success" the returned server becomes the contact: a known contact is reused,
        // otherwise a new MessageContact(0) is made, and it is stored as the last contact before
        // hand-off.
        ServerAllocationResp.DataBean.ServedallocationInfoBean info = response.getServedallocationInfo();
        if ("success".equals(info.getStatus())) {
            String contactJid = info.getServer();
            MessageContact contact = XmppManager.getInstance().containsContact(contactJid) ? XmppManager.getInstance().getContact(contactJid) : new MessageContact(0);
            contact.setJid(contactJid);
            contact.setServicer(true);
            XmppManager.getInstance().setLastContact(contact);
            contact.chatFor = 4;
            // The group comes from groupId here, whereas onServerUpdated uses contactGroupId.
            contact.groupid = groupId;
            contact.data = response;
            if ("isFromH5Smart".equals(fromSource)) {
                IMUtils.invokeService(activity, requestCode,
                        contact.getJid(), contact.groupid, orderInfo, channel, push);
            } else if (isSaleBeforeType()) {
                // The pre-sale chat uses chatFor 1 in place of the default 4 and passes the deal
                // instead of the order.
                contact.chatFor = 1;
                IMUtils.invokeService(activity, contact.getJid(), contact.groupid, contact.chatFor, saleBeforeDeal, channel);
            } else {
                IMUtils.invokeService(activity, contact.getJid(), contact.groupid, contact.chatFor, orderInfo, channel);
            }

            finish();
        } else if ("isFromH5Smart".equals(fromSource)) {
            // On failure the smart flow opens the waiting screen without finishing; other flows go
            // back through showNoDeal.
            IMUtils.invokeServiceWait(activity, requestCode, groupId, orderInfo, channel, push);
        } else {
            showNoDeal();
        }
    }

    @Override
    public void onServerUpdated(ServerAllocationResp.DataBean response) {
        ServerAllocationResp.DataBean.ServedallocationInfoBean info = response.getServedallocationInfo();
        if ("success".equals(info.getStatus())) {
            String contactJid = info.getServer();
            MessageContact contact = XmppManager.getInstance().containsContact(contactJid) ? XmppManager.getInstance().getContact(contactJid) : new MessageContact(0);
            contact.setJid(contactJid);
            contact.setServicer(true);
            XmppManager.getInstance().setLastContact(contact);
            contact.chatFor = 4;
            contact.groupid = contactGroupId;
            contact.data = response;
            // The updated path also registers the contact as the application's service contact,
            // which the allocation path does not do.
            Application.getInstance().setServiceContact(contact);
            if (isSaleBeforeType()) {
                contact.chatFor = 1;
                IMUtils.invokeService(activity, contact.getJid(), contact.groupid, contact.chatFor, saleBeforeDeal, channel, push);
            } else {
                IMUtils.invokeService(activity, requestCode, contact.getJid(), contact.groupid, orderInfo, channel, push);
            }

            finish();
        } else {
            // Any non-success status falls back to the waiting screen for the last requested
            // group.
            waitForServer(contactGroupId);
        }
    }

    @Override
    public void onXmppConfigLoaded(XmppInfo xmppInfo) {
        if (xmppInfo != null) {
            // A null config is ignored; otherwise it is applied before any chat starts.
            XmppChatManager.applyXmppInfo(xmppInfo);
        }
    }

    @Override
    public void showSaleBeforePinTuanDeal(SaleBeforePinTuanDealInfo pinInfo, XmppInfo xmppInfo) {
        if (xmppInfo != null) {
            XmppChatManager.applyXmppInfo(xmppInfo);
        }
        // Maps the pin-tuan fields into a pre-sale deal: the first shop image (if any) becomes
        // si1, category is 1, and the session check then continues.
        saleBeforeDeal = new SaleBeforeDealInfo();
        saleBeforeDeal.setId(pinInfo.getDealid());
        // image_url is an inner class, so it is created through the deal instance.
        SaleBeforeDealInfo.image_url imageurl = saleBeforeDeal.new image_url();
        if (pinInfo.getShop_images() != null
                && pinInfo.getShop_images().size() > 0) {
            imageurl.setSi1(pinInfo.getShop_images().get(0));
        }
        saleBeforeDeal.setImage_url(imageurl);
        saleBeforeDeal.setShort_title(pinInfo.getTitle());
        saleBeforeDeal.setPrice(pinInfo.getPin_price());
        saleBeforeDeal.setWap_url(pinInfo.getDetail_url());
        saleBeforeDeal.setZid(pinInfo.getZid());
        saleBeforeDeal.setCategory(1);
        checkExistingContact();
    }

    @Override
    public void onXmppConfigFailed() {
        // Without an IM account nothing can continue, so the activity shows a long toast and
        // closes.
        Toast.makeText(activity, "获取im账号失败", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void showSaleBeforeDeal(SaleBeforeDealInfo info, XmppInfo xmppInfo) {
        if (xmppInfo != null) {
            XmppChatManager.applyXmppInfo(xmppInfo);
        }
        if (info != null) {
            this.saleBeforeDeal = info;
            // The deal id from the URI replaces whatever id the loaded info carried, and the
            // category is set to 0.
            saleBeforeDeal.setId(dealId);
            saleBeforeDeal.setCategory(0);
            checkExistingContact();
        } else {
            showNoDeal();
        }
    }

    @Override
    public void showLoading() {
        // The loading callbacks map onto the connection-state views: show maps to onLoading and
        // hide maps to onConnecting.
        onLoading();
    }

    @Override
    public void hideLoading() {
        onConnecting();
    }

    /** The deal did not load: the error view offers a retry. */
    @Override
    public void showLoadError() {
        onDisconnected();
    }

    /** Seller config is in: go on as with a known user. */
    @Override
    public void onSellerInfoReady() {
        showNoDeal();
    }

    @Override
    public void onRetry() {
        // A retry re-enters the same fallback that a failed allocation uses.
        if ("isFromH5Smart".equals(fromSource)) {
            IMUtils.invokeServiceWait(activity, requestCode, groupId, orderInfo, channel, push);
        } else {
            showNoDeal();
        }
    }

    @Override
    public void onLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setLoading(true);
        // Starting a load always hides the error image.
        showErrorView(false, false, null);
    }

    @Override
    public void onConnecting() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
    }

    @Override
    public void onDisconnected() {
        // Shows a tappable error view whose retry reloads the pin-tuan deal by zid for category 1,
        // or the plain deal by dealId otherwise.
        showErrorView(true, true, new RetryListener() {
            @Override
            public void retry() {
                if (isPinTuanCategory()) {
                    dealPresenter.loadPinDeal(zid);
                } else {
                    dealPresenter.loadDeal(dealId);
                }
            }
        });
    }

    private void loadDealDetail() {
        // An empty id shows an error view that cannot be tapped, so there is no retry.
        if (TextUtils.isEmpty(dealId)) {
            showErrorView(true, false, null);
        } else {
            dealPresenter.loadDeal(dealId);
        }
    }

    private void loadPinDealDetail() {
        if (TextUtils.isEmpty(zid)) {
            showErrorView(true, false, null);
        } else {
            dealPresenter.loadPinDeal(zid);
        }
    }

    /**
     * Returns true for any URI with an accepted prefix, even when parsing fails, so onCreate never
     * runs the extras flow for it.
     */
    private boolean parseSchemeUri() {
        Intent intent = getIntent();
        if (intent == null) return false;
        Uri uri = getIntent().getData();
        if (uri == null) return false;
        // Only links with these prefixes (its own form or the router's) are handled here; any other
        // URI falls back to the intent extras.
        if (uri.toString().startsWith("shopapp://m.shop.example/mid/im/service")
                || uri.toString().startsWith("zhe800://m.zhe800.com/mid/im/service")) {
            initView();
            isH5Smart = true;
            try {
                String type = uri.getQueryParameter("type");
                String category = uri.getQueryParameter("category");
                String from = uri.getQueryParameter("from");
                channel = uri.getQueryParameter("channel");
                groupId = uri.getQueryParameter("group_id");
                // isH5Smart ends up true when from equals "isFromH5Smart" or when group_id is
                // present; a missing group becomes "1" for now.
                isH5Smart = "isFromH5Smart".equals(from);
                int groupIdExists = 1;
                if (!TextUtils.isEmpty(groupId)) {
                    isH5Smart = true;
                } else {
                    groupIdExists = 0;
                    groupId = "1";
                }
                if (!TextUtils.isEmpty(type)) {
                    // A non-numeric type or category throws NumberFormatException, which the catch
                    // below turns into the error view.
                    this.type = Integer.parseInt(type);
                }
                if (!TextUtils.isEmpty(category)) {
                    this.category = Integer.parseInt(category);
                }
                // Pre-sale type with a category other than 0 or 1 shows the error view.
                if (isSaleBeforeType()) {
                    if (isCategoryZero()) {
                        // Pre-sale with category 0 loads the deal by deal_id, and
                        // showSaleBeforeDeal then resumes with checkExistingContact.
                        dealId = uri.getQueryParameter("deal_id");
                        loadDealDetail();
                    } else if (isPinTuanCategory()) {
                        // Only a missing group_id is replaced by "35"; for example,
                        // type=0&category=1 with no group_id uses group "35" and the fixed code.
                        if (0 == groupIdExists) {
                            groupId = "35";
                        }
                        code = "zhe800_app_pin_item";
                        zid = uri.getQueryParameter("zid");
                        channel = uri.getQueryParameter("channel");
                        loadPinDealDetail();
                    } else {
                        showErrorView(true, false, null);
                    }
                } else {
                    // For types other than pre-sale, only type 1 goes on to the session check; for
                    // example, type=2 shows the error view.
                    if (1 == this.type) {
                        if (isPinTuanCategory()) {
                            if (0 == groupIdExists) {
                                groupId = "35";
                            }
                            code = "zhe800_app_pin_item";
                            channel = uri.getQueryParameter("channel");
                        }
                        checkExistingContact();
                    } else {
                        showErrorView(true, false, null);
                    }
                }
            } catch (Exception e) {
                showErrorView(true, false, null);
                e.printStackTrace();
            }

            return true;
        }
        return false;
    }

    private boolean isCategoryZero() {
        return 0 == category;
    }

    private boolean isSaleBeforeType() {
        return type == 0;
    }

    private boolean isPinTuanCategory() {
        return 1 == category;
    }

    /**
     * Set through showErrorView and run by onClick when the error image is tapped.
     */
    public interface RetryListener {
        void retry();
    }

    private void setFullScreenWindow(IMServiceInitActivity activity) {
        // Removes the decor padding and makes the window fill the screen in both directions.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Hiding the image leaves retryListener as it was; showing it replaces the listener, even with
     * null.
     */
    public void showErrorView(boolean show, boolean clickable, RetryListener retryListener) {
        setFullScreenWindow(this);
        if (show) {
            errorImage.setVisibility(View.VISIBLE);
            errorImage.setClickable(clickable);
            this.retryListener = retryListener;
        } else {
            errorImage.setVisibility(View.GONE);
        }
    }
}
