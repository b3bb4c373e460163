/*
 * Shows the signed-in user's customer-service message records and lets them start or resume a
 * service chat from the bottom bar. onCreate builds the presenter and sender, then
 * checkLoginAndLoad does one of three things: it sends the user to login, connects the chat when
 * no user JID is known yet, or loads the paged record list. onXmppInfoReady also loads the list.
 * Tapping the bar either opens service selection or sends the current contact, and service screens
 * are opened with request code 1013, whose OK result closes this page. serverMode, set by a
 * broadcast receiver that is registered from onStop, decides whether onDestroy persists and clears
 * the chat contacts.
 */
package com.fenlezo.zhe800.im.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.XMPPMessage;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.fenlezo.zhe800.im.model.resp.ServerAllocationResp;
import com.fenlezo.zhe800.im.view.TitleViewForMessage;
import com.fenlezo.zhe800.im.view.TitleViewForPersonnelMessage;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.MessageSender;
import unnamed.ChatContactListener;
import unnamed.RequestParams;
import unnamed.ViewIds;
import unnamed.RecordsCallback;
import unnamed.LayoutIds;
import unnamed.RecordsListController;
import unnamed.ChatServiceListener;
import unnamed.StringUtil;
import unnamed.Strings;
import unnamed.ApiUrls;
import unnamed.PrefUtil;
import unnamed.ChatPresenterImpl;
import unnamed.Callback2;
import unnamed.XmppChatManager;
import unnamed.ChatManager;
import unnamed.AnalysisType;
import unnamed.ChatPresenter;
import unnamed.PageRequest;

@NBSInstrumented
public class IMChatRecordsActivity extends FaceHitBaseActivity_2 implements View.OnClickListener, ChatServiceListener, ChatContactListener {

    public RecordsListController recordsList;
    public LinearLayout bottomLayout;

    public ChatPresenter chatPresenter;
    public MessageSender messageSender;

    public IntentFilter changeFilter;
    public BroadcastReceiver changeReceiver;
    /**
     * Reset to false on each onStop and updated by the change broadcast. When true, onDestroy
     * leaves the contacts unsaved and uncleared.
     */
    public boolean serverMode;
    /**
     * Set when onClick sends a contact message and cleared in onServerAllocated or
     * onContactSelected, so repeated taps in between do nothing.
     */
    public boolean chatRequesting;
    /**
     * Copied from the isJumpSmart extra and written to preferences on a bottom-bar tap when the
     * chat source matches the account-center scheme.
     */
    public boolean jumpSmart = false;

    /**
     * Starts the page with no extras, so jumpSmart stays false and the source becomes null.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, IMChatRecordsActivity.class));
    }

    public final void sendContactMessage(MessageContact contact) {
        messageSender.sendMessage(String.valueOf(3), null, contact.groupid, contact);
    }

    @Override
    public void showNoAccountToast() {
        Toast.makeText(getApplicationContext(), "没有获取到账号信息。", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerAllocated(ServerAllocationResp.DataBean.ServedallocationInfoBean serverAllocation, MessageContact contact) {
        // Clearing the flag first re-enables the bottom bar for the next tap.
        chatRequesting = false;
        String jid = serverAllocation.getServer();
        MessageContact servedContact;
        // A known server JID reuses the stored contact so its saved state is kept; otherwise a
        // fresh contact is built.
        if (ChatManager.getInstance().containsServer(jid)) {
            servedContact = ChatManager.getInstance().getContact(jid);
        } else {
            servedContact = new MessageContact(0);
        }
        servedContact.setJid(jid);
        servedContact.setServicer(true);
        ChatManager.getInstance().saveContact(servedContact);
        servedContact.chatFor = 4;
        // The group id comes from the requesting contact and is passed, together with the JID, to
        // the service screen.
        servedContact.groupid = contact.groupid;
        // Request code 1013 routes the service screen's result back to onActivityResult, where OK
        // closes this page.
        IMUtils.invokeService(this, 1013, servedContact.getJid(), servedContact.groupid, null, null, false);
    }

    public final void checkLoginAndLoad() {
        // Login is checked first. Request code 0xa2 brings the result back to onActivityResult,
        // which either reruns this check or closes the page.
        if (!Tao800Application.isLogin()) {
            SchemeHelper.login(this, 0xa2);
        } else if (StringUtil.isEmpty(ChatManager.getInstance().getUserJid())) {
            // The records query needs the user JID, so the chat connects first and no list is
            // loaded on this call.
            chatPresenter.connect();
        } else {
            loadRecords();
        }
    }

    /**
     * Builds a query for the user's messages keyed by their JID, registers it with ChatManager and
     * hands a paged request to a new list controller. Each call replaces whatever the main
     * container holds, so repeated loads show one list rather than several.
     */
    public final void loadRecords() {
        XMPPMessage message = new XMPPMessage(getViewKey());
        RequestParams params = new RequestParams();
        params.put("groupId", "1");
        params.put("idtype", 3);
        params.put("userjid", ChatManager.getInstance().getUserJid());
        params.put("isReverse", "false");
        ChatManager.getInstance().sendRequest(params);
        PageRequest request = new PageRequest(3, 3, 20, false, false, false, ApiUrls.getInstance().queryGroupMessage, message, params);
        request.loadMode = 4;
        request.showLoading = true;
        request.autoRefresh = true;
        recordsList = new RecordsListController(9, new RecordsCallback(this), request, false, false);
        recordsList.autoLoad = false;
        ViewGroup viewGroup = (ViewGroup) findViewById(ViewIds.main_lin);
        viewGroup.removeAllViews();
        viewGroup.addView(recordsList.getView());
        // Pull-to-refresh and load-more both reload the whole list.
        recordsList.setOnRefreshListener(new Callback2() {
            @Override
            public boolean callBack(Object[] objects) {
                recordsList.reload();
                return false;
            }
        });
        recordsList.setOnLoadListener(new Callback2() {
            @Override
            public boolean callBack(Object[] objects) {
                recordsList.reload();
                return false;
            }
        });
    }

    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    @Override
    public String getModelName() {
        return null;
    }

    @Override
    public void setModelName(String modelName) {
    }

    /**
     * Also used as the key for the XMPPMessage built in loadRecords.
     */
    @Override
    public int getViewKey() {
        return 12;
    }

    /**
     * The receiver and filter are created once and then reused, and each call registers the
     * receiver again.
     */
    public final void registerChangeReceiver() {
        if (changeReceiver == null) {
            changeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("tuan800.im.back.changeMessage".equals(intent.getAction())) {
                        if (intent.hasExtra("isServer")) {
                            // A missing isServer extra counts as server mode, so the contacts are
                            // kept on destroy.
                            serverMode = intent.getBooleanExtra("isServer", false);
                        } else {
                            serverMode = true;
                        }
                    }
                }
            };
            changeFilter = new IntentFilter();
            changeFilter.addAction("tuan800.im.back.changeMessage");
        }
        registerReceiver(changeReceiver, changeFilter);
    }

    /**
     * Does nothing when no receiver exists. Otherwise it unregisters the receiver and drops both
     * objects, so the next register builds them again.
     */
    public final void unregisterChangeReceiver() {
        if (changeReceiver == null) {
            return;
        }
        unregisterReceiver(changeReceiver);
        changeReceiver = null;
        changeFilter = null;
    }

    @Override
    public void initView() {
        bottomLayout = (LinearLayout) findViewById(ViewIds.bottom_lin);
        LinearLayout ly_no_chat = (LinearLayout) findViewById(ViewIds.ly_no_chat_tip);
        TextView tv_no_chat_tip = (TextView) findViewById(ViewIds.tv_no_chat_tip);
        // Only the bottom bar gets this click listener, and onClick reacts to its id alone.
        bottomLayout.setOnClickListener(this);
    }

    /**
     * Hides the title's right part, sets the service title and makes the back icon act like the
     * back key.
     */
    public final void initTitleBar() {
        TitleViewForMessage titleViewForMessage = new TitleViewForPersonnelMessage(this);
        ViewGroup viewGroup = (ViewGroup) findViewById(ViewIds.title_lin);
        titleViewForMessage.setRight_linGone();
        ((TextView) titleViewForMessage.findViewById(ViewIds.titilename_center)).setText(Strings.im_service_title);
        titleViewForMessage.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit instrumentation calls bracket the handler.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewGroup.addView(titleViewForMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from a service screen (1013) closes this page. Any other return, such as from
        // login, closes the page when the user is still logged out and otherwise reruns the load
        // check.
        if (requestCode == 1013 && resultCode == Activity.RESULT_OK) {
            finish();
            return;
        }
        if (!Tao800Application.isLogin()) {
            finish();
        } else {
            checkLoginAndLoad();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == ViewIds.bottom_lin) {
            // When the chat source equals the fixed account-center scheme, jumpSmart is saved to
            // preferences before the chat starts.
            if ("shopapp://m.shop.example/mid/account/mcenter".equals(ChatManager.getInstance().source))
                PrefUtil.putBoolean("msg_center_isjump_smart", jumpSmart);
            MessageContact contact = ChatManager.getInstance().getCurrentContact();
            // With no current contact, or one whose isKeFuEnd is true, the user is sent to pick a
            // service, and that result comes back under 1013.
            if (contact == null || contact.isKeFuEnd()) {
                IMSelectServiceActivity.invoke(this, 1013);
            } else {
                if (chatRequesting) {
                    // The exit call must run before the early return so that enter and exit stay
                    // paired.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                chatRequesting = true;
                sendContactMessage(contact);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onChatReady() {
    }

    @Override
    public void onChatClosed() {
    }

    @Override
    public void onChatRefresh() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) throws ChangeToOtherActivityException {
        NBSTraceEngine.startTracing(IMChatRecordsActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.im_chat_records);
        // The presenter and sender must exist before checkLoginAndLoad, which may call
        // chatPresenter.connect.
        chatPresenter = new ChatPresenter(this);
        messageSender = new ChatPresenterImpl(this);
        initView();
        initTitleBar();
        checkLoginAndLoad();
        // These are read after the first load check, and in this class only onClick uses them.
        jumpSmart = getIntent().getBooleanExtra("isJumpSmart", false);
        ChatManager.getInstance().source = getIntent().getStringExtra("source");
        setPageName("");
        setPageId("");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in onStop is removed before the contacts are handled.
        unregisterChangeReceiver();
        Collection<MessageContact> contactCollection = ChatManager.getInstance().getContacts();
        // Unless a change broadcast set server mode, the contacts are saved as a new list and the
        // in-memory set is then cleared.
        if (contactCollection != null && !serverMode) {
            ChatManager.getInstance().saveContacts((new ArrayList<MessageContact>(contactCollection)), true);
            ChatManager.getInstance().clearContacts();
        }
        chatPresenter.release();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(IMChatRecordsActivity.class.getName());
        super.onStop();
        // Server mode starts false on each stop and the receiver then listens, so only a broadcast
        // received since the latest stop can keep the contacts from being saved.
        serverMode = false;
        registerChangeReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, IMChatRecordsActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(IMChatRecordsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(IMChatRecordsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(IMChatRecordsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Coming to the top clears unread state both through resetUnread and through the unreadCount
     * field. The list, once it exists, is told either way.
     */
    @Override
    public void setOnTop(boolean onTop) {
        super.setOnTop(onTop);
        if (onTop) {
            ChatManager.getInstance().resetUnread();
            ChatManager.getInstance().unreadCount = 0;
        }
        if (recordsList != null) {
            recordsList.setTop(onTop);
        }
    }

    @Override
    public void onContactSelected(MessageContact contact) {
        // Selecting a contact clears the pending flag and opens the waiting service screen under
        // 1013 for the contact's group.
        chatRequesting = false;
        IMUtils.invokeServiceWait(this, 1013, contact.groupid, null, null);
    }

    @Override
    public void onXmppInfoReady(XmppInfo xmppInfo) {
        // A null info skips applying settings, but the records still load.
        if (xmppInfo != null){
            XmppChatManager.applyXmppInfo(xmppInfo);
        }

        loadRecords();
    }
}
