/*
 * Runs a customer-service chat screen on top of IMChatActivity. It reads the target jid, group and
 * chat mode from the intent, reuses or registers the contact in XmppManager, flags it as a
 * servicer and, in pre-sale mode, attaches deal details. Back presses and exit dialogs set the
 * shared static lastRequestCode before finishing, and onStop reads that code in sendExitNotice to
 * choose which client notice goes to the servicer. An offline servicer is rechecked once after a
 * delay before the user is sent to the wait queue. When the service ends, input is disabled and an
 * evaluation prompt is added once. Switching to another servicer waits for an open appraisal
 * dialog to close.
 */
package com.fenlezo.zhe800.im.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.im.config.IMConstant;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.SaleBeforeDealInfo;
import com.fenlezo.zhe800.im.domain.XMPPMessage;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.fenlezo.zhe800.im.model.resp.ServerAllocationResp;
import com.fenlezo.zhe800.im.services.IMServiceWaitService;
import com.fenlezo.zhe800.im.view.TitleViewForPersonnelMessage;
import com.fenlezo.zhe800.share.models.Deal;

import org.jivesoftware.smack.packet.Message;

import unnamed.SaleBeforeContract;
import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.HistoryCallback;
import unnamed.PreferenceUtil;
import unnamed.XmppManager;
import unnamed.DealDetailPresenter;
import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.DialogStyler;
import unnamed.AppraiseDialogFragment;
import unnamed.ClientInfoMessage;
import unnamed.EmojiParser;
import unnamed.AppUtils;
import unnamed.ViewIds;
import unnamed.QueryParams;
import unnamed.RequestParams2;
import unnamed.Layouts;
import unnamed.CommonUtils;
import unnamed.Strings;
import unnamed.ChoiceDialog;
import unnamed.ImMessageStatus;

public class IMServiceChatActivity extends IMChatActivity implements SaleBeforeContract {

    /**
     * Ensures the local evaluation prompt is appended at most once; onServiceMessage also sets it,
     * so an end-of-service message stops setOnTop from adding the prompt.
     */
    public boolean evaluateSent = false;

    /**
     * Filled from the intent only in pre-sale mode and otherwise null; it is handed on to
     * IMUtils.invokeService when the chat switches servicer.
     */
    public SaleBeforeDealInfo saleBeforeInfo;
    /**
     * Taken from the "extra_chatfor" extra with default 4; the value 1 turns on pre-sale mode,
     * which changes the title and skips sendPendingInfo.
     */
    public int chatFor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnablePV(true);
    }

    @Override
    public void onDestroy() {
        // Reports the inherited counters before teardown; for example, 3 sent and 5 received gives
        // "u:3,s:5".
        Analytics.onEvent(this, "immsg", "u:" + sentCount + ",s:" + receivedCount);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the caller gets RESULT_OK whenever this screen finishes after
        // having resumed.
        setResult(RESULT_OK);
        // Code 7, left by a screen opened from here, triggers one list refresh; the reset to -1
        // afterwards makes a later background exit send the default "back" notice.
        if (IMChatActivity.lastRequestCode == 7) {
            if (messageListView != null) {
                messageListView.refresh();
            }
        }
        IMChatActivity.lastRequestCode = -1;
    }

    @Override
    public void onStop() {
        // The exit notice goes out only while the service is still active; it also runs when the
        // app merely goes to the background.
        if (!contact.isKeFuEnd()) {
            sendExitNotice();
        }
        super.onStop();
    }

    @Override
    public void exitOnBackPressed() {
        // Ended service goes to the evaluation dialog, or straight to finish if already evaluated;
        // an active chat shows the exit-choice dialog if the user has typed, else the not-chatted
        // dialog.
        if (contact.isKeFuEnd()) {
            if (!contact.isEvaluated()) {
                showEvaluateDialog(true, IMConstant.ServiceEvaluateType.EXIT);
            } else {
                finish();
            }
        } else if (contact.isUserSpoken()) {
            showExitChoiceDialog();
        } else {
            showBackNotChatDialog();
        }
    }

    @Override
    public void onContactStatusChanged() {
        // Status changes are ignored while the screen is not on top, so no offline retry is
        // scheduled then.
        if (!isOnTop()) {
            return;
        }
        checkServicerOffline(false);
    }

    /**
     * Returns true whenever the contact is an online-less, unended servicer, on both passes. The
     * first pass schedules a second check after 30 s (5 s in debug builds). If the servicer is
     * still offline then, it opens the wait queue and finishes; if it came back, it returns false
     * and nothing happens.
     */
    public final boolean checkServicerOffline(boolean retry) {
        if (contact.isServicer() && !contact.isOnLine() && !contact.isKeFuEnd()) {//客服不在线
            Logger.e("客服不在线，转跳排队");
            if (!retry) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkServicerOffline(true);
                    }
                }, AppConfig.isDebug ? 5 * 1000 : 30 * 1000);
            } else {
                IMUtils.invokeServiceWait(IMServiceChatActivity.this, contact == null ? null : contact.getJid(), fromPush, contact.groupid, null);
                finish();
            }
            return true;
        }
        return false;
    }


    @Override
    public void setOnTop(boolean top) {
        super.setOnTop(top);
        // Runs on each return to the top. For an ended service it disables input every time but
        // appends the prompt only once, and unread counts are cleared either way.
        if (top) {
            if (contact.isKeFuEnd()) {
                if (!evaluateSent) {
                    // Appends a local, unsent message with type code 19 and no received body,
                    // bound to this contact.
                    XMPPMessage msg = new XMPPMessage(0);
                    msg.setMessageContact(contact);
                    msg.isSend = false;
                    msg.setGetMessage(null);
                    msg.messageType = 19;
                    if (messageListView != null) {
                        messageListView.addMessage(msg);
                    }
                    evaluateSent = true;
                }
                disableInput();
            }
            XmppManager.getInstance().clearUnread();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        activity = this;
        loginLoader = new DealDetailPresenter(this);

        // The queue-wait service is stopped because the user is now entering the chat itself.
        stopWaitService();
        Intent intent = getIntent();
        String jid = intent.getStringExtra("jid");
        pageId = intent.getStringExtra("im_channel");

        // Reusing the registered contact keeps its state across screens: ended, evaluated,
        // user-spoken and join-notice flags. A new contact is registered so later lookups by jid
        // find it.
        if (XmppManager.getInstance().containsContact(jid)) {
            contact = XmppManager.getInstance().getContact(jid);
        } else {
            contact = new MessageContact(0);
            contact.setJid(intent.getStringExtra("jid"));
            XmppManager.getInstance().addContact(contact);
        }
        // These are overwritten even on a reused contact; chatFor is reset to 4 and replaced only
        // in pre-sale mode below.
        contact.groupid = intent.getStringExtra("group_id");
        contact.setServicer(true);
        contact.chatFor = 4;

        chatFor = intent.getIntExtra("extra_chatfor", 4);
        //售前客服信息：商品信息
        if (isSaleBefore()) {
            contact.chatFor = chatFor;
            contact.setSaleBeforeServicer(true);
            saleBeforeInfo = (SaleBeforeDealInfo) intent.getSerializableExtra("extra_deal_salebefore");
            // Without the deal extra, pre-sale mode runs with no attached deal. With it,
            // getImage_url() must be non-null for the copy to succeed.
            if (saleBeforeInfo != null) {
                Deal deal = new Deal();
                deal.id = saleBeforeInfo.getId();
                deal.zid = saleBeforeInfo.getZid();
                deal.image_url_si1 = saleBeforeInfo.getImage_url().getSi1();
                deal.shortTitle = saleBeforeInfo.getShort_title();
                deal.fprice = saleBeforeInfo.getPrice();
                deal.wap_url = saleBeforeInfo.getWap_url();
                deal.category = saleBeforeInfo.getCategory();
                contact.setChatForObj(deal);
                // The deal id recorded on the contact is the zid, not the id copied into the Deal.
                contact.setDealid(saleBeforeInfo.getZid());
            }
        } else {
            contact.setSaleBeforeServicer(false);
        }
    }

    /**
     * Writes an empty string to the same preference that the "pause" choice fills with the current
     * time, clearing any stored pause time.
     */
    public final void saveLastChatTime() {
        PreferenceUtil.putString("msg_center_2h_im_kefu_lasttime", "");
    }

    /**
     * The end button is hidden only when the service has both ended and been evaluated.
     */
    public final void hideEndButtonIfEvaluated() {
        if (contact.isEvaluated() && contact.isKeFuEnd()) {
            if (titleView != null) {
                titleView.findViewById(ViewIds.message_end).setVisibility(View.GONE);
            }
        }
    }


    public final boolean isSaleBefore() {
        return 1 == chatFor;
    }

    /**
     * 发送客户端退出消息
     */
    public final void sendExitNotice() {
        // Codes 4, 6, 7 and 8 send nothing. Code 1 sends subject "invalid" (left without sending),
        // 2 sends "over", 3 sends "pause", and any other code, such as -1 after onResume, sends
        // "back" for the app going to the background.
        switch (lastRequestCode) {
            case 4:
            case 6:
            case 7:
            case 8: {
                return;
            }
            default:
                XMPPMessage message = new XMPPMessage(0);
                ClientInfoMessage cim = new ClientInfoMessage();
                if (IMChatActivity.lastRequestCode == 1) {
                    cim.setSubject("invalid");
                    cim.setBody("用户进入聊天页面未发送任何消息，目前已退出聊天窗口，可视具体接入情况结束服务。");
                } else if (IMChatActivity.lastRequestCode == 2) {
                    cim.setSubject("over");
                    cim.setBody("用户目前已退出聊天窗口，选择的退出理由“咨询完毕，确认退出”，可视具体接入情况进行处理。");
                } else if (IMChatActivity.lastRequestCode == 3) {
                    cim.setSubject("pause");
                    cim.setBody("用户目前已退出聊天窗口，选择的退出理由“暂时退出，保持联系”，可能属于暂时离开，可视具体接入情况进行处理。");
                } else {
                    cim.setSubject("back");
                    cim.setBody("用户已将客户端切换至后台工作，可视具体接入情况进行处理。");
                }
                // The notice is wrapped as a ClientInfoMessage with type code 17.
                message.setSendMessage(cim, 17);
                contact.sendMessage(message, false);
        }
    }


    @Override
    public void sendTextMessage(String text) {
        super.sendTextMessage(text);
        // After the first text, back presses show the exit-choice dialog instead of the
        // not-chatted dialog.
        if (!contact.isUserSpoken()) {
            contact.setUserSpoken(true);
        }
    }

    /**
     * Hides the keyboard only when a focused view has a window token, then blocks sending and
     * removes the edit and tip layouts. It is called from setOnTop and, through the handler, from
     * onServiceMessage.
     */
    public final void disableInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && getCurrentFocus().getApplicationWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        sendButton.setEnabled(false);
        inputEditText.setFocusable(false);
        editLayout.setVisibility(View.GONE);
        noChatTipLayout.setVisibility(View.GONE);
        hideEndButtonIfEvaluated();
    }


    /**
     * Kept so a second request while it is showing opens nothing new, and so forwardToContact can
     * wait for it to close.
     */
    public AppraiseDialogFragment appraiseDialog;

    @Override
    public void setupTitleView() {
        // The title view must exist before super.setupTitleView runs. The end button opens the
        // evaluation only when the message list reports the chat as evaluable, and it logs the
        // click as "servicejudge", index 1.
        titleView = new TitleViewForPersonnelMessage(this);
        titleView.findViewById(ViewIds.message_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageListView != null && messageListView.isEvaluable()) {
                    showEvaluateDialog(false, IMConstant.ServiceEvaluateType.EVALUATE_CLICK);
                    EmojiParser.StatisticBuilder builder = new EmojiParser.StatisticBuilder();
                    builder.setModelName("servicejudge");
                    builder.setModelIndex(1);
                    builder.trackClick();
                }
            }
        });
        if (isSaleBefore()) {
            ((TextView) titleView.findViewById(ViewIds.titilename_center)).setText(Strings.im_service_salebefore_title);
        } else {
            ((TextView) titleView.findViewById(ViewIds.titilename_center)).setText(Strings.im_service_title);
        }

        super.setupTitleView();
    }

    @Override
    public void showEvaluationInvite() {
        showEvaluateDialog(false, IMConstant.ServiceEvaluateType.ASK_COMMENT_AUTO);
    }

    /**
     * Does nothing if the dialog is already showing. A missing name, or the "未设置昵称" placeholder,
     * is sent as an empty string. The type is passed as its ordinal, so reordering the enum
     * changes the value the dialog receives.
     */
    public void showEvaluateDialog(final boolean auto, final IMConstant.ServiceEvaluateType type) {

        if (appraiseDialog != null && appraiseDialog.getDialog() != null && appraiseDialog.getDialog().isShowing()) {
            //上面结束服务，弹出评价框的话，评价框已弹出
        } else {
            String groupName = contact.getShowName();

            if (TextUtils.isEmpty(groupName) || groupName.equals("未设置昵称")) {
                groupName = "";
            }
            appraiseDialog = AppraiseDialogFragment.newInstance(groupName, contact.getJid(),
                    contact.isEvaluated(), auto, type.ordinal());
            appraiseDialog.show(getSupportFragmentManager(), "ServiceAppraiseDialogFragment");
            //评价完毕回调
            appraiseDialog.setSuccessListener(new AppraiseDialogFragment.OnSuccessListener() {
                @Override
                public void onSuccess(boolean success) {
                    // The result is always handled, but the screen closes only after a successful
                    // evaluation.
                    handleEvaluationResult();
                    if (success) {
                        //退出
                        finish();
                    }
                }
            });
            //"关闭"按钮
            appraiseDialog.setCloseListener(new AppraiseDialogFragment.OnCloseListener() {
                @Override
                public void onClose(boolean auto) {
                    //关闭
                    if (appraiseDialog.getFinishListener() != null) {
                        // A pending servicer switch set by forwardToContact takes priority.
                        // Without one, closing finishes the screen only if the dialog was opened
                        // automatically.
                        appraiseDialog.getFinishListener().onFinish();
                    } else {
                        if (auto) {
                            finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showEvaluationDialog() {
        showEvaluateDialog(false, IMConstant.ServiceEvaluateType.PANEL);
    }

    /**
     * 显示退出提示对话框
     */
    public final void showBackNotChatDialog() {
        //如果用户不点击消息界面的任何按钮,直接退出轻聊模式页面(非浏览模式),根据接入平台要求，需要告知平台
        //用户目前已退出聊天窗口，未发送任何消息,目前已退出,可以移除队列
        View dialogView = getLayoutInflater().inflate(Layouts.im_dialog_back_not_chat,
                null);
        // The dialog is shown before its window content is replaced, since the custom layout is
        // set on the window after show.
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);

        DialogStyler.applyStyle(dialog, this);

        dialogView.findViewById(ViewIds.dialog_cancel_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialogView.findViewById(ViewIds.dialog_confirm_btn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The code is set before finish so the onStop that follows sends the
                        // "invalid" notice.
                        lastRequestCode = 1;
                        saveLastChatTime();
                        finish();
                    }
                });
        dialog.getWindow().setContentView(dialogView);
    }

    public final void showExitChoiceDialog() {
        Dialog dialog = new ChoiceDialog(IMServiceChatActivity.this,
                new String[]{"咨询完毕，确认退出", "暂时退出，保持联系", "继续聊天"}, new
                ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onChoice(int which) {
                        // Choice 0 records code 2, clears the stored time and then evaluates or
                        // finishes. Choice 1 records code 3 and stores the current time in
                        // milliseconds. Choice 2, "继续聊天" (keep chatting), does nothing and the
                        // dialog simply closes.
                        switch (which) {
                            case 0: {
                                lastRequestCode = 2;
                                saveLastChatTime();
                                if (!contact.isEvaluated()) {
                                    showEvaluateDialog(true, IMConstant.ServiceEvaluateType.EXIT);
                                } else {
                                    finish();
                                }
                                break;
                            }
                            case 1: {
                                //不点击消息界面上的任何按钮现在退出,用户目前已退出,选择的退出理由“暂时退出，保持联系”
                                lastRequestCode = 3;
                                //点击暂时退出保持联系,回到主界面做别的事情,从哪里点击再进入,就需要重新跳转,暂根据后台通知，判断是否进入直接聊天界面
                                PreferenceUtil.putString("msg_center_2h_im_kefu_lasttime", System.currentTimeMillis() + "");
                                finish();
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                });

        dialog.show();
        DialogStyler.applyStyle(dialog, this);
    }


    public final void stopWaitService() {
        // The stop is requested only when the service is found running.
        if (AppUtils.isServiceRunning(Application.getInstance(), IMServiceWaitService.class.getName())) {
            Intent intent = new Intent(Application.getInstance(), IMServiceWaitService.class);
            Application.getInstance().stopService(intent);
        }
    }


    @Override
    public void waitForConnection(HistoryCallback callback) {
        //查询聊天记录
        dealMessageSender.onGroupMessages(contact.groupid, XmppManager.getInstance().getLoginName(), messageListView.getMessages(), callback, contact);
    }


    public final void refreshChatIfOnTop() {
        // Runs only while on top. Showing the main layout and sending the deal message are posted
        // to the handler, so they run after the current work on its thread.
        if (isOnTop()) {
            requestDealService();

            getHandler().post(new Runnable() {

                @Override
                public void run() {
                    showMainLayout();
                    sendDealMessage();
                }
            });
        }
    }

    public final void sendPendingInfo() {
        // 刷新后将标题发送出去
        String topic = "";
        // The pending subject is consumed and reset to "", so it is sent only once across
        // refreshes.
        if (!CommonUtils.isEmptyOrNull(XmppManager.getInstance().pendingSubject)) {
            topic = XmppManager.getInstance().pendingSubject;
        }
        XmppManager.getInstance().pendingSubject = "";

        String orderid = "";
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getId())) {
            orderid = orderInfo.getId();
        }
        // The system notice carries the login name, the subject, the page id read from
        // "im_channel" and the order id, each possibly empty.
        dealMessageSender.onSystemNotice(XmppManager.getInstance().getLoginName(), topic, "", pageId, "", orderid);
    }

    /**
     * The tempContact left by the inherited forwardToContact is flagged as pre-sale or plain
     * servicer to match the current contact. It is added to the roster and opened in a new service
     * chat, then this screen finishes.
     */
    public final void startServiceChat(String jid, String groupId, String nickname, String channel) {
        super.forwardToContact(jid, groupId, nickname, channel);
        if (contact != null && contact.isSaleBeforeServicer()) {
            tempContact.setSaleBeforeServicer(true);
        } else {
            tempContact.setServicer(true);
        }
        XmppManager.getInstance().addToRoster(tempContact);
        if (contact != null) {
            IMUtils.invokeService(activity, tempContact.getJid(), tempContact.groupid, true, contact.isSaleBeforeServicer(), saleBeforeInfo);
        } else {
            IMUtils.invokeService(activity, tempContact.getJid(), tempContact.groupid, true, false, saleBeforeInfo);
        }
        finish();
    }

    @Override
    public void forwardToContact(final String jid, final String groupId, final String nickname, final String channel) {
        // While the appraisal dialog is visible, the switch is deferred to its close listener,
        // which runs this finish listener.
        if (appraiseDialog != null && appraiseDialog.getDialog() != null && appraiseDialog.getDialog().isShowing()) {
            // 评价框显示时，待其关闭后再切换客服
            appraiseDialog.setFinishListener(new AppraiseDialogFragment.OnFinishListener() {
                @Override
                public void onFinish() {
                    startServiceChat(jid, groupId, nickname, channel);
                }
            });
        } else {
            startServiceChat(jid, groupId, nickname, channel);
        }
    }

    @Override
    public void onContactReady() {
        super.onContactReady();
        // The join notice is sent once per contact; the flag lives on the contact, so a reused
        // contact does not send it again.
        if (!contact.getReceiveUserAccess()) {
            this.sendUserJoinedNotice();
            contact.setReceiveUserAccess(true);
        }


    }

    @Override
    public void onPullUpLoad() {
        // Pull-up and pull-down both re-add the contact to the roster, refresh, send pending info
        // outside pre-sale mode, and re-run onContactReady.
        XmppManager.getInstance().addToRoster(contact);
        refreshChatIfOnTop();
        if (!isSaleBefore()) {
            sendPendingInfo();
        }
        onContactReady();
    }

    @Override
    public void onPullDownRefresh() {
        XmppManager.getInstance().addToRoster(contact);
        refreshChatIfOnTop();
        if (!isSaleBefore()) {
            sendPendingInfo();
        }
        onContactReady();
    }

    @Override
    public void onXmppConfigLoaded(XmppInfo info) {
        // A null config is ignored, so no login proceeds from it.
        if (info != null) {
            super.onLoginInfoLoaded(info);
        }
    }

    @Override
    public void showWelcomeMessage(String aioInfo) {
        super.refreshContactView();
        // Shown once per screen through isResumed, and only for non-empty text. A marker message
        // with type code 48 goes first, then the text as a received message, then the order info.
        if (!isResumed && !StringUtil.isEmptyString(aioInfo)) {
            XMPPMessage msg = new XMPPMessage(0);
            msg.setSendMessage(null, 48);
            messageListView.addMessage(msg);
            msg = new XMPPMessage(0);
            Message gmsg = new Message();
            gmsg.setBody(aioInfo);
            msg.setMessageContact(contact);
            msg.setGetMessage(gmsg);
            msg.isSend = false;

            isResumed = true;
            messageListView.addMessage(msg);
            sendOrderInfo(orderInfo);
        }
    }

    @Override
    public void onServiceMessage(XMPPMessage xmppMessage) {
        // Marks the service ended and sets evaluateSent so setOnTop will not add another prompt.
        // disableInput is posted so the view changes run on the handler's thread.
        contact.endKeFu();
        evaluateSent = true;
        xmppMessage.setMessageContact(contact);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                disableInput();
            }
        });

    }

    @Override
    public String getRequestUrl() {
        return NetworkUtils.getNetwork().queryGroupMessage;
    }

    @Override
    public RequestParams2 getRequestParams() {
        // Builds the history query for this group and user with idtype 3 and isReverse "false",
        // plus the manager's shared common parameters.
        RequestParams2 fileLoader = new RequestParams2();
        fileLoader.put("groupId", contact.groupid);
        fileLoader.put("idtype", 3);
        fileLoader.put("userjid", XmppManager.getInstance().getLoginName());
        fileLoader.put("isReverse", "false");
        XmppManager.getInstance().addCommonParams(fileLoader);
        return fileLoader;
    }

    @Override
    public int getViewKey() {
        return 14;
    }

    @Override
    public String getModelName() {
        return null;
    }

    @Override
    public void setModelName(String model) {

    }

    @Override
    public void onServerAllocated(ServerAllocationResp.DataBean bean) {

    }

    @Override
    public void onServerUpdated(ServerAllocationResp.DataBean bean) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void showLoading() {
        statusView.showLoadingWithName("加载中...", getHandler());
    }

    @Override
    public void hideLoading() {
        statusView.hideLoading();
    }

    @Override
    public void showLoadError() {
        // Shows error status -1 with "获取登陆信息失败" (failed to get login info).
        showErrorStatus(-1, "获取登陆信息失败");
    }

    @Override
    public void onXmppConfigFailed() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void reconnectWithJid(String jid, ImMessageStatus zf) {

    }
}
