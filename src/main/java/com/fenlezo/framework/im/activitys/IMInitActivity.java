/*
 * Gets a logged-in user into an IM chat: it makes sure the app session is logged in, the XMPP
 * connection is up and the partner has a JID, then opens the screen picked by the target extra and
 * finishes. onResume and onActivityResult enter checkLogin, which picks the next step; the XMPP
 * login reports back by broadcast and re-enters checkLogin. doIMPost fires upload requests whose
 * replies are ignored, then posts doIM, which opens the contact history, a seller chat, a
 * customer-service chat or the service wait screen. Callers start it through the static invoke and
 * getIntent helpers.
 */
package com.fenlezo.framework.im.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.framework.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.framework.im.domain.MessageContact;
import com.fenlezo.framework.im.domain.ShopMessageContact;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.components.ImProView;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.services.AlService;

import java.io.Serializable;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONException;
import org.json.JSONObject;

//微聊 IM 登陆
public class IMInitActivity extends FaceHitBaseActivity_2 {
    /**
     * 跳出到卖家中心
     */
    public final static int SellersCenter = 1;

    /**
     * 进入到一个卖家
     */
    public final static int ShopSeller = 2;

    /**
     * Service target: doIM keeps the existing customer-service contact only if it is online, not
     * ended and confirmed by the allocation server; otherwise the user goes to the wait screen.
     */
    public final static int Service = 3;

    /**
     * ServiceNoWait target: checkLogin always sends it through getUserJID, where doServiceNoWait
     * opens a chat with a fresh servicer contact; doIM has no case for it.
     */
    public final static int ServiceNoWait = 4;
    /**
     * One of the four constants above, read from the "target" extra; it is -1 when the extra is
     * missing, which matches no case in doIM, so nothing opens.
     */
    private int target;
    private ImProView mProView;
    /**
     * Forwarded unchanged to every chat launch.
     */
    private String dealid;
    /**
     * Used only for the wait screen when the Service target finds no usable contact.
     */
    private String groupId;
    /**
     * When true, the next getOnlineStatus call only clears it and sends no request; both of that
     * request's callbacks clear it as well.
     */
    private boolean isgetOnlineService;
    /**
     * The contact to chat with, taken from the Intent or from Application's getOo slot; when it is
     * null, checkLogin goes straight to doIMPost once connected.
     */
    private MessageContact h5_bridging_oo;
    /**
     * Built on the first getOnlineStatus call and reused afterwards; its data callback also routes
     * its own JSON errors into its onCallBackErr.
     */
    private FaceUIHanderCallBack mFaceUIHanderCallBackForWait;
    /**
     * Sent by uploadOrderId; an empty string is sent when it is missing.
     */
    private String orderId;
    private boolean isResultHandled;
    // 登陆结果广播监听
    private BroadcastReceiver mConnectivityChangedReceiver;
    /**
     * Built together with the receiver and reused for every registration.
     */
    private IntentFilter mIntentFilter;

    @Override
    public int getViewKey() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If super.onCreate throws ChangeToOtherActivityException, the rest of onCreate is
        // skipped: no extras are read and no views are set up.
        try {
            super.onCreate(savedInstanceState);
        } catch (ChangeToOtherActivityException e) {
            return;
        }
        Intent in = getIntent();
        if (in != null) {
            target = in.getIntExtra("target", -1);
            dealid = in.getStringExtra("dealid");
            groupId = in.getStringExtra("groupId");
            orderId = in.getStringExtra("orderId");
        }

        // addIntentData and getIntent set this flag to true. The first and third invoke overloads
        // leave it false, so the contact comes from Application.getInstance().getOo() instead.
        boolean isHasMessageContact = in.getBooleanExtra("isHasMessageContact", false);
        if (!isHasMessageContact) {
            h5_bridging_oo = (MessageContact) Application.getInstance().getOo();
        } else {
            h5_bridging_oo = (MessageContact) in.getSerializableExtra("Serializable");
        }
        if (h5_bridging_oo != null && in.hasExtra("ChatForObj")) {
            // chatForObj travels in its own "ChatForObj" extra (see addIntentData). If that extra
            // is absent, the contact keeps the chatForObj it arrived with.
            h5_bridging_oo.chatForObj = in.getSerializableExtra("ChatForObj");
        }

        // ImProView's view goes into select_title_lin and shows the loading, no-data and failure
        // states. Its retry action runs checkLogin again.
        setContentView(R.layout.main_lin);
        initTitle();
        mProView = new ImProView(this);
        ((ViewGroup) findViewById(R.id.select_title_lin)).addView(mProView.getMainView());
        mProView.setOnLoadErrorListener(new ImProView.OnLoadErrorListener() {
            @Override
            public void onAgainRefresh() {
                checkLogin();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any other screen restarts the whole flow.
        // Right after onActivityResult, which has already restarted it, this resume is skipped.
        if (isResultHandled) {
            isResultHandled = false;
            return;
        }
        checkLogin();
    }

    /**
     * Picks the next step from the current state, so it can be called repeatedly. With no session,
     * it opens the login screen, and the result returns in onActivityResult. If XMPP is not
     * connected, or the target is ServiceNoWait, it runs getUserJID. If connected and the contact
     * is null or already has a JID, it runs doIMPost. If connected but the contact has no JID, it
     * runs getOnlineStatus to fetch one.
     */
    private void checkLogin() {
        if (!Session2.isLogin()) {
            UserLoginActivity.invoke(this, 162);
        } else {
            if (!XmppTool.getInstents().isConOk() || target == ServiceNoWait) {
                getUserJID();
            } else {
                if (h5_bridging_oo == null || h5_bridging_oo.getJid() != null) {
                    doIMPost();
                } else {
                    getOnlineStatus();
                }
            }
        }
    }

    /**
     * Asks the allocation server which seller account should serve this user, sending our JID, the
     * contact's busUid, idType 2 and version 2. The contact is cast to ShopMessageContact, so it
     * must be of that type. The chosen JID is stored on the contact, and doIMPost follows.
     */
    private void getOnlineStatus() {
        if (isgetOnlineService) {
            isgetOnlineService = false;
            return;
        }
        final ShopMessageContact mShopMessageContact = (ShopMessageContact) h5_bridging_oo;
        if (mFaceUIHanderCallBackForWait == null)
            mFaceUIHanderCallBackForWait = new FaceUIHanderCallBack(true, getHandler(), new FaceCallBack() {
                @Override
                public boolean onCallBackErr(int key, Object o) {
                    isgetOnlineService = false;
                    // Errors reach the screen only while this activity is on top.
                    if (isOnTop()) {
                        showErr(key, o);
                    }
                    return false;
                }

                @Override
                public boolean onCallBackData(int form, Object req, Object res, JSONObject re, long key) {
                    isgetOnlineService = false;
                    // A late reply is dropped when the activity is not on top; the flag is cleared
                    // before that check.
                    if (!isOnTop()) {
                        return false;
                    }
                    if (re != null) {
                        try {
                            JSONObject mJsonObject = re.getJSONObject("data");
                            String update = mJsonObject.getString("status");
                            String serverJid;
                            // For example, {"data":{"status":"success","server":"X"}} stores X,
                            // while any other status stores getRandom() from the contact.
                            if (update.equals("success")) {
                                serverJid = mJsonObject.getString("server");
                            } else {
                                serverJid = mShopMessageContact.getRandom();
                            }
                            mShopMessageContact.setJid(serverJid);
                            mShopMessageContact.getSelfInfo(null);
                            doIMPost();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure goes through onCallBackErr with key 10, and a null
                            // body with key 11. Neither is 40, so showErr shows the failure view
                            // with its retry.
                            mFaceUIHanderCallBackForWait.onCallBackErr(10, new Exception("json parse exx"));
                        }
                    } else {
                        mFaceUIHanderCallBackForWait.onCallBackErr(11, new Exception("json null "));
                    }
                    return true;
                }
            });
        FaceHttpParamBuilder param = new FaceHttpParamBuilder();
        param.put("servedJid", XmppTool.getInstents().getJID());
        param.put("busUid", mShopMessageContact.busUid);
        String url = "http://im.example/com.example.im.userCenter/im/allocation/servedallocation";
        param.put("idType", 2);
        param.put("version", 2);
        mFaceUIHanderCallBackForWait.sendHttpForGetCallBack(url, param, true);
    }

    /**
     * Handles every result, whatever requestCode is. If login was cancelled, the session is still
     * not logged in and the activity finishes; otherwise the flow continues in checkLogin.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isResultHandled = true;
        if (!Session2.isLogin()) {
            finish();
        } else {
            checkLogin();
        }
    }

    /**
     * Runs only for target Service. It reports this user's JID with the order id to
     * IM_UPLOAD_ORDER, and both callbacks ignore the outcome, so the chat flow never waits on it.
     */
    private void uploadOrderId() {
        if (target != Service)
            return;
        FaceUIHanderCallBack callBack = new FaceUIHanderCallBack(true, getHandler(), new FaceCallBack() {

            @Override
            public boolean onCallBackErr(int key, Object o) {
                // 空实现
                return false;
            }

            @Override
            public boolean onCallBackData(int form, Object req, Object res, JSONObject re, long key) {
                return false;
            }
        });
        FaceHttpParamBuilder param = new FaceHttpParamBuilder();
        param.put("userjid", XmppTool.getInstents().getJID());
        if (TextUtils.isEmpty(orderId))
            param.put("orderid", "");
        else
            param.put("orderid", orderId);
        callBack.sendHttpForGetCallBack(Tao800API.getNetwork().IM_UPLOAD_ORDER, param, true);
    }

    /**
     * Runs only for target ShopSeller when the contact's chatFor is 1 and its chatForObj is a
     * Deal. It sends the deal's wap_url and zid with both JIDs to the same IM_UPLOAD_ORDER
     * endpoint and ignores the reply.
     */
    private void uploadProductInfo() {
        if (target != ShopSeller || h5_bridging_oo == null || h5_bridging_oo.chatFor != 1
                || !(h5_bridging_oo.getChatForObj() instanceof Deal))
            return;
        Deal deal = (Deal) h5_bridging_oo.getChatForObj();
        FaceUIHanderCallBack callBack = new FaceUIHanderCallBack(true, getHandler(), new FaceCallBack() {

            @Override
            public boolean onCallBackErr(int key, Object o) {
                // 空实现
                return false;
            }

            @Override
            public boolean onCallBackData(int form, Object req, Object res, JSONObject re, long key) {
                return false;
            }
        });
        FaceHttpParamBuilder param = new FaceHttpParamBuilder();
        param.put("userjid", XmppTool.getInstents().getJID());
        param.put("link", deal.wap_url);
        param.put("productid", deal.zid);
        param.put("sellerjid", h5_bridging_oo.getJid());
        callBack.sendHttpForGetCallBack(Tao800API.getNetwork().IM_UPLOAD_ORDER, param, true);
    }

    /**
     * Both uploads only start requests. doIM is posted to the handler instead of called directly,
     * so it runs after the current callback returns.
     */
    private void doIMPost() {
        uploadOrderId();
        uploadProductInfo();
        getHandler().post(new Runnable() {
            public void run() {
                doIM();
            }
        });
    }

    private void doIM() {
        switch (target) {
            // Opens the contact history screen.
            case SellersCenter:
                IMHisContactActivity.invoke(IMInitActivity.this);
                finish();
                break;
            case ShopSeller:
                // An already known contact for this JID is reused. What the chat is about (chatFor
                // and chatForObj) is copied onto it before the chat opens.
                final MessageContact mMessageContact = XmppTool.getInstents().getMessageContacts(h5_bridging_oo.getJid());
                if (mMessageContact != null) {
                    mMessageContact.chatFor = h5_bridging_oo.chatFor;
                    mMessageContact.setChatForObj(h5_bridging_oo.getChatForObj());
                    // The chat opens 500 ms later, and this activity then finishes.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            XmppTool.getInstents().talkMessageContactClearTop(IMInitActivity.this, mMessageContact, false, null, IMpush, dealid);
                            finish();
                        }
                    }, 500);
                } else {
                    // For an unknown JID, the contact is first added as a friend and registered.
                    // On failure the screen shows an error and stays open, and its retry runs
                    // checkLogin.
                    if (addFriend(h5_bridging_oo)) {
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                XmppTool.getInstents().talkMessageContactClearTop(IMInitActivity.this, h5_bridging_oo, false, null, IMpush, dealid);
                                finish();
                            }
                        }, 500);
                    } else {
                        mProView.setErrorInfo("添加好友失败！");
                        mProView.showLoadFialure();
                    }
                }
                break;
            case Service:
                final MessageContact mMessageContactKefu = XmppTool.getInstents().getmMessageContactForKefu();// 微聊客服
                // A missing, ended or offline service contact sends the user to the wait screen
                // with the groupId extra.
                if (mMessageContactKefu == null || mMessageContactKefu.isKeFuEnd() || !mMessageContactKefu.isOnLine()) {
                    IMServiceWaitActivity.invoke(IMInitActivity.this, null, IMpush, groupId);
                    finish();
                } else {
                    checkService(mMessageContactKefu);
                }

                break;
        }
    }

    /**
     * Sends a friend request for the contact's JID and registers it as the service contact when
     * isServicer() is true. It is stored in the contact map only if its JID is not there yet, so
     * an existing entry is never replaced. Returns true once these steps pass; any of the four
     * caught XMPP or Smack exceptions gives false.
     */
    private boolean addFriend(MessageContact mMessageContact) {
        try {
            XmppTool.getInstents().addToFriends(mMessageContact.getJid());
            if (mMessageContact.isServicer()) {
                XmppTool.getInstents().setmKefuMessageContactForKefu(mMessageContact);
            }
            if (!XmppTool.getInstents().containsContacts(mMessageContact.getJid())) {
                XmppTool.getInstents().putMessageContacts(mMessageContact.getJid(), mMessageContact);
            }
            return true;
        } catch (XMPPException e) {
            e.printStackTrace();
        } catch (SmackException.NotLoggedInException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks the allocation server, with idType 3 and the contact's groupid, which service account
     * should serve this device and JID. Only a "success" status that names the same JID as the
     * current service contact keeps that conversation. A request error, a parse error, a null body
     * or a different JID all lead to the wait screen.
     */
    private void checkService(final MessageContact mMessageContact) {
        FaceUIHanderCallBack mCallBackForService = new FaceUIHanderCallBack(true, getHandler(), new FaceCallBack() {

            @Override
            public boolean onCallBackErr(int key, Object o) {
                getServiceToTalk(false);
                return false;
            }

            @Override
            public boolean onCallBackData(int form, Object req, Object res, JSONObject re, long key) {
                if (re != null) {
                    try {
                        JSONObject mJsonObject = re.getJSONObject("data");
                        String update = mJsonObject.getString("status");
                        if (update.equals("success")) {
                            if (mMessageContact.getJid().equals(mJsonObject.getString("server"))) {
                                getServiceToTalk(true);
                                return true;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getServiceToTalk(false);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        getServiceToTalk(false);
                        return true;
                    }
                }
                getServiceToTalk(false);
                return true;
            }
        });
        FaceHttpParamBuilder param = new FaceHttpParamBuilder();
        param.put("deviceid", DeviceInfo.getDeviceId());
        param.put("servedJid", XmppTool.getInstents().getJID());
        param.put("busUid", mMessageContact.groupid);
        param.put("idType", 3);
        param.put("version", 2);
        String url = "http://im.example/com.example.im.userCenter/im/allocation/servedallocation";
        mCallBackForService.sendHttpForGetCallBack(url, param, true);
    }

    /**
     * Reads the service contact from XmppTool again on the handler rather than using the contact
     * passed to checkService. true opens its chat with chatFor set to 4, and false opens the wait
     * screen for its groupid. Both finish this activity.
     */
    private void getServiceToTalk(final boolean isToCurrentService) {
        getHandler().post(new Runnable() {

            @Override
            public void run() {
                MessageContact mMessageContact = XmppTool.getInstents().getmMessageContactForKefu();
                if (isToCurrentService) {
                    mMessageContact.chatFor = 4;
                    XmppTool.talkMessageContact(IMInitActivity.this, mMessageContact, false, null, IMpush, dealid);
                    finish();
                } else {
                    IMServiceWaitActivity.invoke(IMInitActivity.this, null, IMpush, mMessageContact.groupid);
                    finish();
                }
            }
        });
    }

    @Override
    public AnalysisType_B getAnalyticsType() {
        return null;
    }

    // 去登陆xmpp
    private void getUserJID() {
        // With no network, it shows the no-data view and stops. When XmppTool already holds a
        // token, the JID request is skipped; otherwise Session2.getUserJID fetches it first. Then
        // doServiceNoWait handles target ServiceNoWait, and every other target starts the XMPP
        // login.
        if (!SuNetEvn.getInstance().isHasNet()) {
            mProView.showLoadNoData();
        } else {
            mProView.setLoadingName("获取登陆信息...", getHandler());
            if (!StringUtil.isEmpty(XmppTool.getInstents().getJtooken())) {
                boolean isHander = doServiceNoWait();
                if (!isHander)
                    loginXMppForResult();
                return;
            }
            FaceCallBack mFaceCallBack = new FaceCallBack() {
                @Override
                public boolean onCallBackErr(int key, Object o) {
                    if (isOnTop()) {
                        showErr(key, o);
                    }
                    return false;
                }

                @Override
                public boolean onCallBackData(int form, Object req, Object res, JSONObject re, long key) {
                    if (!isOnTop()) {
                        return false;
                    }
                    mProView.setLoadingName("登陆...", getHandler());
                    boolean isHander = doServiceNoWait();
                    if (!isHander)
                        loginXMppForResult();
                    return true;
                }
            };
            Session2.getUserJID(mFaceCallBack,
                getHandler());
        }
    }

    /**
     * Returns true only when target is ServiceNoWait. Before returning, it opens a chat with a new
     * MessageContact(0) marked as servicer with chatFor 5 and finishes; callers then skip the XMPP
     * login.
     */
    private boolean doServiceNoWait() {
        if (target == ServiceNoWait) {
            MessageContact messageContact = new MessageContact(0);
            messageContact.setServicer(true);
            messageContact.chatFor = 5;
            XmppTool.talkMessageContact(this, messageContact, false, null, IMpush, dealid);
            finish();
            return true;
        }
        return false;
    }

    /**
     * The error text is o.toString(), or a fixed unknown-error text when o is null. Key 40 picks
     * the no-data view; any other key picks the failure view.
     */
    private void showErr(int key, Object o) {
        mProView.setErrorInfo(o == null ? "未知错误" : "错误信息：" + o.toString());

        if (key == 40) {
            mProView.showLoadNoData();
        } else {
            mProView.showLoadFialure();
        }
    }

    /**
     * The receiver is registered before login starts, but only while the activity is on top, so a
     * login started in the background reports nothing here. login() runs on a new thread, not on
     * the UI thread.
     */
    private void loginXMppForResult() {
        if (isOnTop())
            addListenerForLogin();
        Su.logIM("开始登陆xmpp");
        new Thread(new Runnable() {
            @Override
            public void run() {
                XmppTool.getInstents().login();
            }
        }).start();
    }

    private void initTitle() {
        findViewById(R.id.title_lin).setVisibility(View.GONE);
    }

    /**
     * Unregisters and drops the receiver only if one exists, so a repeated call, such as from
     * onDestroy after a broadcast, does not unregister twice.
     */
    private void setDisIMListener() {
        if (mConnectivityChangedReceiver != null) {
            this.unregisterReceiver(mConnectivityChangedReceiver);
            mConnectivityChangedReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        setDisIMListener();
        super.onDestroy();
    }

    /**
     * Builds the receiver and filter only when none exists, then registers it. On CHANGE_LINK_OK
     * it posts checkLogin, which now finds the connection up and continues. On CHANGE_LOGIN_ERR it
     * shows the failure view with its retry.
     */
    private void addListenerForLogin() {
        if (mConnectivityChangedReceiver == null) {
            // 登陆广播
            mConnectivityChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (XmppTool.CHANGE_LOGIN_ERR.equals(intent.getAction())) {
                        if (!isOnTop())
                            return;
                        String info = "登陆IM失败";
                        Su.logIM(info);
                        mProView.setErrorInfo(info);
                        mProView.showLoadFialure();
                    } else if (XmppTool.CHANGE_LINK_OK.equals(intent.getAction())) {
                        if (!isOnTop())
                            return;
                        String info = "登陆IM成功";
                        Su.logIM(info);
                        mProView.setLoadingName(info, getHandler());
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                checkLogin();
                            }
                        });
                    }
                    // Reached only when the activity is on top. When it is not, the early return
                    // keeps the receiver registered for a later broadcast. Once it is dropped, the
                    // next addListenerForLogin builds a new one.
                    setDisIMListener();
                }
            };
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(XmppTool.CHANGE_LINK_OK);
            mIntentFilter.addAction(XmppTool.CHANGE_LOGIN_ERR);
        }
        this.registerReceiver(mConnectivityChangedReceiver, mIntentFilter);
    }


    /**
     * Keeps info only in Application's setOo slot and adds no isHasMessageContact extra, so
     * onCreate reads the contact back through getOo.
     */
    public static void invoke(Activity context, Serializable info, int target, boolean IMpush) {
        Application.getInstance().setOo(info);
        Intent in = new Intent(context, IMInitActivity.class);
        in.putExtra("target", target);
        in.putExtra("push", IMpush);
        context.startActivity(in);
    }

    /**
     * Hands info to AlService and also puts it in the Intent through addIntentData, so onCreate
     * reads the contact from the Intent.
     */
    public static void invoke(Activity context, Serializable info, int target, boolean IMpush, String dealid) {
        setDateToApplication(context, info);
        Intent in = new Intent(context, IMInitActivity.class);
        in.putExtra("target", target);
        in.putExtra("push", IMpush);
        in.putExtra("dealid", dealid);
        addIntentData(in, info);
        context.startActivity(in);
    }

    /**
     * Hands info to AlService but puts no contact in the Intent, so onCreate falls back to getOo.
     * groupId and orderId matter only for the Service target.
     */
    public static void invoke(Activity context, Serializable info, int target, boolean IMpush, String dealid, String groupId, String orderId) {
        setDateToApplication(context, info);
        Intent in = new Intent(context, IMInitActivity.class);
        in.putExtra("target", target);
        in.putExtra("push", IMpush);
        in.putExtra("dealid", dealid);
        in.putExtra("groupId", groupId);
        in.putExtra("orderId", orderId);
        context.startActivity(in);
    }

    /**
     * Builds an Intent carrying the contact without starting it. FLAG_ACTIVITY_NEW_TASK lets it be
     * started from a Context that is not an Activity.
     */
    public static Intent getIntent(Context context, MessageContact info, int target) {
        Intent in = new Intent(context, IMInitActivity.class);
        in.putExtra("target", target);
        in.putExtra("isHasMessageContact", true);
        in.putExtra("Serializable", info);
        addIntentData(in, info);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return in;
    }

    /**
     * Passes info to AlService with key 6. Any exception from startService is logged with
     * LogUtil.w and not rethrown.
     */
    public static void setDateToApplication(Context context, Serializable info) {
        try {
            Intent in = new Intent(context, AlService.class);
            in.putExtra("Serializable", info);
            in.putExtra("key", 6);
            context.startService(in);
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Marks the Intent as carrying the contact, so onCreate reads it from the "Serializable" extra
     * instead of from getOo.
     */
    public static void addIntentData(Intent in, Serializable info) {
        in.putExtra("isHasMessageContact", true);
        in.putExtra("Serializable", info);
        // Only a Deal or a String chatForObj is carried over. Any other type gets no extra of
        // its own.
        if (info instanceof MessageContact) {
            Object o = ((MessageContact) info).chatForObj;
            if (o instanceof Deal) {
                in.putExtra("ChatForObj", (Deal) o);
            } else if (o instanceof String) {
                in.putExtra("ChatForObj", (String) o);
            }
        }
    }
}
