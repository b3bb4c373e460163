/*
 * Routes the user into an IM chat from the launching intent. It reads a numeric target, a contact,
 * an order and a group id from the extras. On every resume, retry or returned result, it checks
 * the XMPP connection and then logs in, allocates a served account for a shop contact that has no
 * jid, or starts the chat. Login runs on a background thread and reports back through a broadcast
 * receiver, which re-enters dispatchByLoginState after a successful login. The chat paths may post
 * order and product messages, query a robot-service endpoint and fetch a conversation id, or
 * confirm a served allocation. Most successful paths end by finishing this activity, often after
 * opening another IM screen or waiting briefly, while a LoadingHelper view shows progress, errors
 * and a retry button.
 */
package com.fenlezo.zhe800.im.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.ShopMessageContact;
import com.fenlezo.zhe800.share.models.Deal;

import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.DeviceInfo;
import unnamed.HttpRequester;
import unnamed.ImMessageStatus;
import unnamed.JsonObjectWrapper;
import unnamed.Loader;
import unnamed.LoadingHelper;
import unnamed.LogUtil2;
import unnamed.NetworkChecker;
import unnamed.ParamKeys;
import unnamed.R;
import unnamed.RequestParams;
import unnamed.RequestParams3;
import unnamed.StringUtil;
import unnamed.XmppManager;

/**
 * 登录，导航界面
 */
public class IMInitActivity extends FaceHitBaseActivity_2 {

    /**
     * Routing code read from the "target" extra, -1 when absent. dispatchByLoginState, startChat,
     * handleTarget, sendOrderInfo, sendProductInfo and tryServicerLogin branch on the values 1 to
     * 4.
     */
    private int target;

    private String dealId;

    String groupId;

    OrderInfo orderInfo;


    LoadingHelper loadingHelper;

    private MessageContact contact;

    HttpRequester httpRequest;

    /**
     * True while a request started by allocateServedShop is pending; both of that request's
     * callbacks clear it again.
     */
    boolean allocating;

    /**
     * Returns 0 because onCreate sets the layout itself with setContentView.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * 是否需要调用智能客服接口(Robot Service Request(机器人服务请求))
     */
    private boolean needCheckSmart = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate may throw ChangeToOtherActivityException. In that case setup stops
        // here and neither the fields nor the loading view below are initialised.
        try {
            super.onCreate(savedInstanceState);
        } catch (ChangeToOtherActivityException e) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            target = intent.getIntExtra("target", -1);
            dealId = intent.getStringExtra("dealid");
            groupId = intent.getStringExtra("groupId");
            orderInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
            needCheckSmart = intent.getBooleanExtra("need_check_smart", true);
        }

        // When isHasMessageContact is false, the contact is taken from the application's shared
        // object; otherwise it comes from the "Serializable" extra. In both cases the value must
        // be a MessageContact or null, or the cast fails.
        if (!intent.getBooleanExtra("isHasMessageContact", false)) {
            contact = (MessageContact) Application.getInstance().getSharedObject();
        } else {
            contact = (MessageContact) intent.getSerializableExtra("Serializable");
        }
        if (contact != null) {
            // The chat object travels in its own extra and is attached to whichever contact was
            // found, so that sendProductInfo and handleTarget can read it later.
            contact.chatForObj = intent.getSerializableExtra("ChatForObj");
        }
        setContentView(R.layout.main_lin);
        hideTitleBar();
        loadingHelper = new LoadingHelper(this);
        // The loading view is placed inside select_title_lin, so the main_lin layout must contain
        // that id as a ViewGroup.
        ViewGroup rootGroup = (ViewGroup) findViewById(R.id.select_title_lin);

        rootGroup.addView(loadingHelper.getView());
        // Retry simply runs the whole dispatch again, so the connection state is re-checked before
        // anything is resent.
        loadingHelper.setRetryListener(new IMServiceInitActivity.RetryListener() {
            @Override
            public void retry() {
                dispatchByLoginState();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Dispatch runs on every resume, so coming back to this screen repeats the login or chat
        // decision.
        dispatchByLoginState();
    }

    /**
     * Decides the next step. A missing XMPP connection or target 4 always goes through login. A
     * connected session whose contact has a null jid first needs a served shop account. Anything
     * else, including a null contact, starts the chat; for example, connected with target 2 and a
     * contact jid set leads to startChat.
     */
    final void dispatchByLoginState() {
        if (!XmppManager.getInstance().isConnected() || target == 4) {
            startLogin();
        } else if (contact != null && contact.getJid() == null) {
            allocateServedShop();
        } else {
            startChat();
        }
    }

    /**
     * Asks the allocation endpoint which account should serve this shop contact, stores the answer
     * as the contact's jid, and then starts the chat. The contact is cast to ShopMessageContact
     * without a check, so this path requires that type.
     */
    private void allocateServedShop() {
        // A call that arrives while a request is pending only clears the flag and sends nothing.
        if (allocating) {
            allocating = false;
        } else {
            final ShopMessageContact shopContact = (ShopMessageContact) contact;
            // The requester is built once and kept, so its callbacks use the shopContact captured
            // on the first call.
            if (httpRequest == null) {
                httpRequest = new HttpRequester(true, getHandler(), new RequestParams3() {

                    @Override
                    public boolean onError(int errorType, Object errorObj) {
                        allocating = false;
                        if (isFinishing()) {
                            return false;
                        }
                        showError(errorType, errorObj);
                        return false;
                    }

                    @Override
                    public boolean onSuccess(int sendTick, Object from, Object to, JsonObjectWrapper result,
                            long receiveTick) {
                        allocating = false;
                        if (isFinishing()) {
                            return false;
                        }
                        boolean handled = false;
                        if (result != null) {
                            try {
                                JsonObjectWrapper data = result.getJsonObject("data");
                                // A non-success status falls back to shopContact.getRandom(), so
                                // the chat still starts when no server is allocated. A missing
                                // data object or field throws and is reported as error 10.
                                String server = data.getString("status").equals("success") ? data.getString("server") : shopContact
                                        .getRandom();
                                shopContact.setJid(server);
                                shopContact.getSelfInfo(null);
                                startChat();
                            } catch (Exception e) {
                                e.printStackTrace();
                                httpRequest.reportError(10, new Exception(
                                        "json parse exx"));
                            }
                        } else {
                            // A null result is reported as error 11 instead of starting the chat.
                            httpRequest.reportError(11, new Exception("json null "));
                        }
                        // True is returned even after a reported parse error, marking the response
                        // as handled.
                        handled = true;
                        return handled;
                    }
                });
            }
            RequestParams params = new RequestParams();
            params.put("servedJid", XmppManager.getInstance().getMyJid());
            params.put("busUid", shopContact.busUid);
            // The busUid carries the shop's id with idType 2. requestServedAllocation calls the
            // same endpoint with a group id and idType 3.
            params.put("idType", 2);
            params.put("version", 2);
            allocating = true;
            httpRequest.send("https://im.example/com.example.im.userCenter/im/allocation/servedallocation", params,
                    true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from any started activity re-runs the dispatch, whatever the request or
        // result code.
        dispatchByLoginState();
    }

    /**
     * Runs only for target 3. It posts the user's jid and the order id to messageUrl, and sends an
     * empty order id when there is no order or its id is empty. The response is ignored, because
     * both callbacks return false and do nothing else.
     */
    final void sendOrderInfo() {
        //发送订单信息
        if (target == 3) {
            HttpRequester request = new HttpRequester(true, getHandler(), new RequestParams3() {

                @Override
                public boolean onError(int arg0, Object arg1) {
                    return false;
                }

                @Override
                public boolean onSuccess(int arg0, Object arg1, Object arg2, JsonObjectWrapper arg3, long arg4) {
                    return false;
                }
            });
            RequestParams params = new RequestParams();
            params.put("userjid", XmppManager.getInstance().getMyJid());

            if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getId())) {
                params.put("orderid", orderInfo.getId());
            } else {
                params.put("orderid", "");
            }
            request.send(ApiUrls.getInstance().messageUrl, params, true);
        }

    }

    /**
     * Runs only for target 2 when the contact's chatFor is 1 and its chat object is a Deal. It
     * posts the deal's link and id together with both jids to messageUrl, and ignores the
     * response.
     */
    private void sendProductInfo() {
        //发起商品消息
        if (target == 2 && contact != null && contact.chatFor == 1 && contact.getChatForObj() instanceof Deal) {
            Deal deal = (Deal) contact.getChatForObj();

            HttpRequester request = new HttpRequester(true, getHandler(), new RequestParams3() {

                @Override
                public boolean onError(int arg0, Object arg1) {
                    return false;
                }

                @Override
                public boolean onSuccess(int arg0, Object arg1, Object arg2, JsonObjectWrapper arg3, long arg4) {
                    return false;
                }
            });
            RequestParams params = new RequestParams();
            params.put("userjid", XmppManager.getInstance().getMyJid());
            params.put("link", deal.wap_url);
            params.put("productid", deal.zid);
            params.put("sellerjid", contact.getJid());
            request.send(ApiUrls.getInstance().messageUrl, params, true);
        }

    }

    /**
     * With target 3 and needCheckSmart set, a last contact that is online and not ended is reused
     * through handleTarget; otherwise the robot service is asked. Every other case sends the order
     * and product messages first, each checking its own target, and then handles the target.
     */
    final void startChat() {
        //是否直接聊天
        if (target == 3 && needCheckSmart) {
            MessageContact contact = XmppManager.getInstance().getLastContact();
            if (contact == null || contact.isKeFuEnd() || !contact.isOnLine()) {
                requestRobotService();
            } else {
                // handleTarget is posted instead of called, so it runs after the current call
                // stack returns on the handler's thread.
                getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        handleTarget();
                    }
                });
            }
        } else {
            sendOrderInfo();
            sendProductInfo();
            getHandler().post(new Runnable() {

                @Override
                public void run() {
                    handleTarget();
                }
            });
        }
    }

    /**
     * Asks robotUrl whether the robot service is available. If it is, a conversation is requested.
     * If not, or if the request fails, the order info is sent and handleTarget runs directly,
     * without posting.
     */
    private void requestRobotService() {
        //智能客服
        HttpRequester requst = new HttpRequester(true, getHandler(), new RequestParams3() {

            @Override
            public boolean onError(int errorType, Object errorObj) {
                //请求机器人服务失败
                sendOrderInfo();
                handleTarget();
                return false;
            }

            @Override
            public boolean onSuccess(int successType, Object from, Object to, JsonObjectWrapper result,
                    long receiveTick) {
                //请求机器人服务成功
                final boolean success = result != null ? result.optBoolean("data", false) : false;
                if (success) {
                    sendDeviceRequest();
                } else {
                    sendOrderInfo();
                    handleTarget();
                }

                return false;
            }
        });
        RequestParams params = new RequestParams();
        //请求机器人key
        params.put("robotKey", "wirelessBuyer");

        requst.send(ApiUrls.getInstance().robotUrl, params, true);
    }

    /**
     * 获取智能客服会话
     **/
    final void sendDeviceRequest() {
        // Posts the default auth params plus device "2" to deviceUrl. A non-empty conversationId
        // in the response is stored on XmppManager and the smart service screen opens in place of
        // this one. Both failure paths show a message and dismiss the loader without finishing.
        HttpRequester httpRequest = new HttpRequester(true, getHandler(), new RequestParams3() {

            @Override
            public boolean onError(int arg0, Object arg1) {
                loadingHelper.showMessage("获取认证信息失败！");
                loadingHelper.dismiss();
                return false;
            }

            @Override
            public boolean onSuccess(int arg0, Object arg1, Object arg2, JsonObjectWrapper result, long arg4) {
                String converId = null;
                if (result != null) {
                    try {
                        converId = result.getJsonObject("data").getString("conversationId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtil.isEmpty(converId)) {
                    // The conversation id is stored on XmppManager before the smart service screen
                    // is launched.
                    XmppManager.getInstance().conversationId = converId;
                    IMUtils.invokeSmartService(IMInitActivity.this, -1, groupId, orderInfo);
                    finish();
                } else {
                    loadingHelper.showMessage("解析认证信息失败！");
                    loadingHelper.dismiss();
                }
                return false;
            }
        });

        RequestParams params = new RequestParams();
        //AuthParams
        params.add(AppSettings.getInstance().getParams(ParamKeys.DEFAULT));
        params.put("device", "2");
        httpRequest.send(ApiUrls.getInstance().deviceUrl, params, true);
    }

    /**
     * Final step of each chat path. Target 1 just finishes. Target 2 makes sure the contact is
     * known to XmppManager before finishing. Target 3 either confirms the last servicer through
     * allocation or opens the wait screen. Any other value does nothing and leaves the activity
     * open.
     */
    final void handleTarget() {
        switch (target) {
            case 1:
                finish();
                break;
            case 2:
                if (contact == null) {
                    loadingHelper.showMessage("获取商家失败！");
                    loadingHelper.dismiss();
                } else {
                    // When XmppManager already holds a contact with this jid, that object is kept
                    // and only its chatFor data is copied over from the intent's contact.
                    MessageContact addedContact = XmppManager.getInstance().getContact(contact.getJid());
                    if (addedContact != null) {
                        // 跳出聊天页面之前，更新chatFor数据
                        addedContact.chatFor = contact.chatFor;
                        addedContact.setChatForObj(contact.getChatForObj());

                        // Finishing waits 500 ms after the contact update is made.
                        getHandler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else if (saveContact(contact)) {
                        getHandler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        loadingHelper.showMessage("添加好友失败！");
                        loadingHelper.dismiss();
                    }
                }
                break;
            case 3:
                // This local shadows the contact field; it holds the last contact kept by
                // XmppManager.
                MessageContact contact = XmppManager.getInstance().getLastContact();
                if (contact != null && !contact.isKeFuEnd() && contact.isOnLine()) {
                    requestServedAllocation(contact);
                    // Returns without finishing, because requestServedAllocation finishes later
                    // through finishAfterDelay.
                    return;
                } else {
                    IMUtils.invokeServiceWait(this, null, fromPush, groupId,orderInfo);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Adds the contact and records it as the last contact when it is a servicer. It also maps the
     * contact by jid when XmppManager does not already contain that jid. It returns true in every
     * case.
     */
    private boolean saveContact(MessageContact contact) {
        XmppManager.getInstance().addContact(contact);
        if (contact.isServicer()) {
            XmppManager.getInstance().setLastContact(contact);
        }
        if (!XmppManager.getInstance().containsContact(contact.getJid())) {
            XmppManager.getInstance().putContact(contact.getJid(), contact);
        }
        return true;
    }

    /**
     * Checks whether the last servicer is still the allocated one. A success status with a server
     * equal to the contact's jid finishes with chatFor set to 4. Any other response, a parse
     * exception or a request error opens the wait screen instead.
     */
    private void requestServedAllocation(final MessageContact contact) {
        // 客服分配服务
        HttpRequester httpRequest = new HttpRequester(true, getHandler(), new RequestParams3() {

            @Override
            public boolean onError(int errorType, Object errorObj) {
                finishAfterDelay(false);
                return false;
            }

            @Override
            public boolean onSuccess(int arg0, Object arg1, Object arg2, JsonObjectWrapper result, long arg4) {
                if (result != null) {
                    try {
                        JsonObjectWrapper data = result.getJsonObject("data");
                        if (data.getString("status").equals("success")
                                && contact.getJid().equals(data.getString("server"))) {
                            finishAfterDelay(true);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finishAfterDelay(false);
                        return true;
                    }
                }
                finishAfterDelay(false);
                return true;
            }
        });
        RequestParams params = new RequestParams();
        params.put("deviceid", DeviceInfo.getDeviceId());
        params.put("servedJid", XmppManager.getInstance().getMyJid());
        params.put("busUid", contact.groupid);
        params.put("idType", 3);
        params.put("version", 2);
        httpRequest.send("https://im.example/com.example.im.userCenter/im/allocation/servedallocation", params, true);
    }

    /**
     * After 500 ms this re-reads the last contact from XmppManager, so it acts on whatever is
     * current then rather than on the contact passed to requestServedAllocation.
     */
    private void finishAfterDelay(final boolean isSuccess) {
        getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                MessageContact contact = XmppManager.getInstance().getLastContact();
                if (isSuccess) {
                    contact.chatFor = 4;
                    finish();
                } else {
                    IMUtils.invokeServiceWait(IMInitActivity.this, null, fromPush, contact.groupid,orderInfo);
                    finish();
                }
            }
        }, 500L);
    }

    /**
     * No Loader is used, so null is returned.
     */
    public Loader getLoader() {
        return null;
    }

    /**
     * 如果没有数据重新获取并登陆
     */
    private void startLogin() {
        // Network state is refreshed before the check. With no connection, only the retry button
        // is shown and no login starts.
        NetworkChecker.init();
        if (!NetworkChecker.isConnected()) {
            loadingHelper.showRetry();
        } else {
            loadingHelper.showMessage("获取登陆信息...", getHandler());
            // Without a token, loginWithCallback runs first and the XMPP login follows in its data
            // callback. With a token, the XMPP login starts directly.
            if (StringUtil.isEmpty(XmppManager.getInstance().getToken())) {
                XmppManager.getInstance().loginWithCallback(new ImMessageStatus() {

                    @Override
                    public boolean onCallBackErr(int errorType, Object errorObj) {
                        if (isFinishing()) {
                            return false;
                        }
                        showError(errorType, errorObj);
                        return false;
                    }

                    @Override
                    public boolean onCallBackData(int arg0, Object arg1, Object arg2, JsonObjectWrapper arg3, long arg4) {
                        if (isFinishing()) {
                            return false;
                        }
                        loadingHelper.showMessage("登陆...", getHandler());
                        if (!tryServicerLogin()) {
                            loginXmpp();
                        }
                        return true;
                    }

                });
            } else {
                if (!tryServicerLogin()) {
                    loginXmpp();
                }
            }
        }
    }

    /**
     * 如果是目标是客服尝试登陆客服
     **/
    final boolean tryServicerLogin() {
        // Target 4 starts the login and finishes at once. It returns true so that startLogin skips
        // its own loginXmpp call.
        if (target == 4) {
            loginXmpp();
            MessageContact contact = new MessageContact(0);
            contact.setServicer(true);
            contact.chatFor = 5;
            finish();
            return true;
        }
        return false;
    }

    /**
     * A null errorObj shows a generic message. Type 40 keeps a retry button, and any other type
     * dismisses the loader.
     */
    final void showError(int type, Object errorObj) {
        loadingHelper.showMessage(errorObj == null ? "未知错误" : "错误信息：" + errorObj.toString());
        if (type == 40) {
            loadingHelper.showRetry();
        } else {
            loadingHelper.dismiss();
        }
    }

    /**
     * 登陆xmpp服务
     */
    final void loginXmpp() {
        // The receiver is registered only while the activity is not finishing, but the login
        // thread starts either way.
        if (!isFinishing()) {
            registerLoginReceiver();
        }
        LogUtil2.log("开始登陆xmpp");
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Login runs off the main thread, and its outcome arrives as an XmppManager
                // broadcast to loginReceiver.
                XmppManager.getInstance().login();
            }
        }).start();
    }

    /**
     * 隐藏标题栏
     */
    private void hideTitleBar() {
        findViewById(R.id.title_lin).setVisibility(View.GONE);
    }

    /**
     * The null check means repeated calls, for example from onReceive and then onDestroy,
     * unregister only once.
     */
    final void unregisterLoginReceiver() {
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterLoginReceiver();
        super.onDestroy();
    }

    /**
     * Receiver for the XMPP login result. It is non-null only between registration and its first
     * unregistration.
     */
    private BroadcastReceiver loginReceiver;

    private IntentFilter loginFilter;

    /**
     * The receiver and its filter are built on first use and reused for later registrations. The
     * filter covers only the login success and login failure actions.
     */
    private void registerLoginReceiver() {
        if (loginReceiver == null) {
            loginReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (XmppManager.ACTION_LOGIN_FAILED.equals(intent.getAction())) {
                        if (isFinishing()) {
                            return;
                        }
                        LogUtil2.log("登陆IM失败");
                        loadingHelper.showMessage("登陆IM失败");
                        loadingHelper.dismiss();
                    } else if (XmppManager.ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
                        if (isFinishing()) {
                            return;
                        }
                        LogUtil2.log("登陆IM成功");
                        loadingHelper.showMessage("登陆IM成功", getHandler());
                        // Dispatch is posted so that it runs after onReceive returns, by which
                        // time the receiver has been unregistered below.
                        getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                dispatchByLoginState();
                            }
                        });
                    }
                    // This is reached only when not finishing. The early returns above leave the
                    // receiver registered until onDestroy.
                    unregisterLoginReceiver();
                }
            };
            loginFilter = new IntentFilter();
            loginFilter.addAction(XmppManager.ACTION_LOGIN_SUCCESS);
            loginFilter.addAction(XmppManager.ACTION_LOGIN_FAILED);
        }
        registerReceiver(loginReceiver, loginFilter);
    }

    @Override
    public String getModelName() {
        return null;
    }

}
