/*
 * Shows a queue screen while the app waits for a customer-service agent, and opens a chat once one
 * is allocated. onResume sends an allocation request through a ServerRequestPresenter that was
 * given this activity as its callback. onServerAllocated and onClose handle the replies: they
 * update a looping GIF and the queue text, then scheduleRetry polls again after 5 seconds. The
 * shared requesting flag stops a second request or retry from starting while one is pending, and
 * finishing makes late replies and polls do nothing once the user leaves. While a request is
 * pending, pressing back asks for confirmation, and one choice hands the wait to
 * IMServiceWaitService in the background.
 */
package com.fenlezo.zhe800.im.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.share.components.gifView.GifView;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.SaleBeforeDealInfo;
import com.fenlezo.zhe800.im.model.resp.ServerAllocationResp;
import com.fenlezo.zhe800.im.model.resp.ServerResp;
import com.fenlezo.zhe800.im.services.IMServiceWaitService;

import unnamed.AnalysisType;
import unnamed.ChoiceDialog3;
import unnamed.DialogStyler;
import unnamed.ExposeTracker2;
import unnamed.FaceCallBack;
import unnamed.IMChatHelper;
import unnamed.LayoutRes8;
import unnamed.LoadingStateView;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.ResourceIds9;
import unnamed.SchemeNavigator;
import unnamed.ServerConnectionCallback;
import unnamed.ServerRequestPresenter;
import unnamed.StringResources3;
import unnamed.TitleBar;
import unnamed.TitleBarUtil;
import unnamed.ViewIds12;
import unnamed.WishDialog2;
import unnamed.XmppManager;
import unnamed.AppUtils;

/**
 * 用户排队状态页面的显示 : 带有gif 动画效果 ...
 */
public class IMServiceWaitActivity extends FaceHitBaseActivity_2 implements ServerConnectionCallback {
    /**
     * Views of the queue panel, bound in onCreate. When waitingLayout is GONE, updateLoadingGif
     * first shows the panel and restarts its GIF.
     */
    public LinearLayout waitingLayout;
    public GifView waitingGif;
    public TextView waitingTextPre;
    public TextView waitingTextMid;
    public TextView waitingTextLast;
    public TextView waitingTip;
    //当前播放的排队动画编号
    public int loadingState = -1;

    @Override
    public String getModelName() {
        return null;
    }

    @Override
    public int getViewKey() {
        return 0;
    }

    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    @Override
    public void setModelName(String modelName) {

    }


    @Override
    public void onServerConnected(ServerResp.DataBean bean) {

    }

    @Override
    public void onServerAllocated(ServerAllocationResp.DataBean bean) {
        // Replies that arrive after the user chose to leave are ignored, so no chat opens and no
        // retry is scheduled.
        if (finishing) {
            return;
        }
        // requesting must be cleared before the scheduleRetry calls below, or their guard would
        // return without posting the next poll.
        requesting = false;
        ServerAllocationResp.DataBean.ServedallocationInfoBean serverInfo = bean.getServedallocationInfo();
        // Reset on every reply, and set from the response only in the positive-position branch.
        // onBackPressed reads it to choose confirmExit over confirmLeave.
        innerScope = false;
        // A "success" status carries the agent name. Any other status reports its queue code in
        // station.
        if ("success".equals(serverInfo.getStatus())) {
            servicerName = serverInfo.getServer();
            connectToServicer(bean);
        } else {
            // Station codes: -1 means no agent is online, -2 means connecting, 0 means next in
            // line, and a positive value is the number of people ahead, so 3 shows "您前面还有" "3人".
            int result = serverInfo.getStation();
            if (result == -1) {
                //当没有客服在线时，显示空闲界面。
                updateLoadingGif(-1);
                // No retry is scheduled here, so polling resumes only when onResume sends a new
                // request.
                showQueueStatus(-1, -1);
            } else if (result == -2) {
                // If the XMPP link is down, the reconnecting state -3 is shown instead of the
                // connecting text.
                if (XmppManager.getInstance().isConnected()) {
                    updateLoadingGif(2);
                    showQueueStatus(-2, -1);
                } else {
                    updateLoadingGif(-3);
                    showQueueStatus(-3, -1);
                }
                scheduleRetry();
            } else if (result == 0) {
                updateLoadingGif(1);
                showQueueStatus(1, 1);
                scheduleRetry();
            } else {
                innerScope = serverInfo.isIsInnerScope();
                //正常排队时，显示前面还有多少人
                updateLoadingGif(2);
                showQueueStatus(2, result);
                scheduleRetry();
            }

            // Only the first non-success result of this activity instance is logged, for example
            // "q:3".
            if (!analyticsSent) {
                Analytics.onEvent(this, "immsg", "q:" + result);
                analyticsSent = true;
            }
            statusView.hideProgress();
        }
    }

    @Override
    public void onServerUpdated(ServerAllocationResp.DataBean bean) {

    }

    public boolean innerScope = false;
    public boolean recoveredFromService = false;
    public MessageContact contact;
    public String servicerName;
    public boolean requesting;
    public ServerRequestPresenter waitRequester;
    public boolean analyticsSent = false;
    public String groupId;
    public LoadingStateView statusView;
    public String lostLineContact;
    //区分从那里跳转进入排队
    public int chatFor;
    public String imChannel;
    public SaleBeforeDealInfo saleBeforeDealInfo;
    public TextView problemView;
    public OrderInfo orderInfo;


    @Override
    public void onDisconnected() {
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onClose() {
        // An error is shown and a retry scheduled only while the page is active and in front.
        // Otherwise the flag is just released so the next onResume can request again.
        if (!finishing && isOnTop()) {
            requesting = false;
            // Hiding the panel lets the error view show, and it makes the next updateLoadingGif
            // call reload the GIF.
            hideLoading();
            statusView.showError("未知错误");
            statusView.showServerError();
            scheduleRetry();
        } else {
            requesting = false;
        }
    }

    @Override
    public void onBackPressed() {
        // confirmExit also offers to keep waiting in the background. confirmLeave only asks
        // whether to stop waiting.
        if (innerScope || recoveredFromService) {
            confirmExit();
        } else {
            confirmLeave();
        }
    }

    public boolean finishing;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 1014 closes the queue page as well.
        if (requestCode == 1014 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during the wait.
        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(LayoutRes8.im_layer_chat_wait);
        Intent intent = getIntent();
        // Created before the extras are read because onResume, which always runs after onCreate,
        // sends requests through it.
        waitRequester = new ServerRequestPresenter(this);
        if (intent != null) {
            String lostLineString = intent.getStringExtra("lostLineMessageContact");
            if (lostLineString != null) {
                lostLineContact = lostLineString;
            }
            groupId = intent.getStringExtra("group_id");
            orderInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
            // Defaults to 4. A value of 1 marks a service chat (isServiceChat), and only then is
            // the sale-before extra read.
            chatFor = intent.getIntExtra("extra_chatfor", 4);
            imChannel = intent.getStringExtra("im_channel");
            if (isServiceChat()) {
                saleBeforeDealInfo = (SaleBeforeDealInfo) intent.getSerializableExtra("extra_deal_salebefore");
            }
        }
        // A missing or empty group id falls back to "1". This value is used for allocation
        // requests, the contact's group and the background service.
        if (TextUtils.isEmpty(groupId)) {
            groupId = "1";
        }
        statusView = new LoadingStateView(this);
        ViewGroup parent = (ViewGroup) findViewById(ViewIds12.pro_lin);
        parent.addView(statusView.getView());
        statusView.hideLoading();
        waitingLayout = (LinearLayout) findViewById(ViewIds12.ly_im_waiting);
        waitingGif = (GifView) findViewById(ViewIds12.im_waiting_gif);
        waitingTextPre = (TextView) findViewById(ViewIds12.tv_im_waiting_text_pre);
        waitingTextMid = (TextView) findViewById(ViewIds12.tv_im_waiting_text_mid);
        waitingTextLast = (TextView) findViewById(ViewIds12.tv_im_waiting_text_last);
        waitingTip = (TextView) findViewById(ViewIds12.tv_im_waiting_tip);
        problemView = (TextView) findViewById(ViewIds12.tv_im_waiting_probrom);
        problemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelpCenter();
            }
        });
        initTitle();
        // Must run after groupId is set, because it compares groupId with the group saved by the
        // background wait service.
        stopWaitServiceIfRunning();
        setupPageInfo();
    }

    public final void setupPageInfo() {
        setPageName("imque");
        setPageId("imque");
    }

    public final void initTitle() {
        TitleBar builder = new TitleBar(this, new TitleBar.OnBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        builder.setBackIcon(ResourceIds9.titile_bar_back_icon);
        builder.applyDefaultStyle();
        builder.setTitle("客服联系人");
        builder.attachTo(this, ViewIds12.title_lin);
        TitleBarUtil.attach(this, builder);
    }

    /**
     * A running background wait is stopped because this page takes over polling. If that wait was
     * for the same group, recoveredFromService makes back press use confirmExit.
     */
    public final void stopWaitServiceIfRunning() {
        if (AppUtils.isServiceRunning(Application.getInstance(), IMServiceWaitService.class.getName())) {
            String waitGroupId = PreferenceUtil.getString("im_service_wait_groupid");
            if (!TextUtils.isEmpty(waitGroupId) && waitGroupId.equals(groupId)) {
                recoveredFromService = true;
            }
            Intent service = new Intent(Application.getInstance(), IMServiceWaitService.class);
            Application.getInstance().stopService(service);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waitingGif != null)
            waitingGif.stop();
        waitRequester.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears finishing so a returning page can poll again. A request or retry that is already
        // pending is left to finish rather than duplicated.
        finishing = false;
        if (requesting) {
            return;
        }
        requesting = true;
        statusView.showLoadingWithName("正在排队", getHandler());
        requestQueue();
    }

    public final void requestQueue() {
        if (finishing) {
            return;
        }
        // Requests an allocation with type "3" for the current group. Replies arrive in this
        // activity's ServerConnectionCallback methods.
        waitRequester.requestAllocation(String.valueOf(3), null, groupId, false);
    }

    /**
     * While requesting, shows three choices: quit, wait later in the background, or keep waiting
     * here. The third choice just closes the dialog.
     */
    public final void confirmExit() {
        if (requesting) {
            //当用户点击返回时弹出，取消当前排队，稍后继续等待或者继续等，退出当前页面
            Dialog dialog = new ChoiceDialog3(this, getString(StringResources3.im_wait_dialog_title), getString(StringResources3.im_wait_dialog_desc), new String[]{getString(StringResources3.im_wait_item_quit), getString(StringResources3.im_wait_item_continue), getString(StringResources3.im_wait_item_still)}, new ChoiceDialog3.OnChoiceListener() {

                @Override
                public void onChoice(int index) {
                    switch (index) {
                        case 0:
                            //取消排队立即退出
                            finishing = true;
                            finish();
                            break;
                        case 1:
                            //稍后继续等待
                            startLostLineService();
                            IMChatHelper.showWaitToast(Application.getInstance(), 0, null, null);
                            finishing = true;
                            finish();
                            break;
                        case 2:
                            //我还要继续等等
                            break;
                        default:
                            break;
                    }
                }
            });
            dialog.show();
            DialogStyler.apply(dialog, this);

        } else {
            // With nothing pending, back behaves normally. finishing is set so that late callbacks
            // are ignored.
            super.onBackPressed();
            finishing = true;
        }

    }

    public final void confirmLeave() {
        if (requesting) {
            //取消排队立即退出
            WishDialog2 dialog2 = new WishDialog2(this, new FaceCallBack() {
                @Override
                public boolean callBack(Object[] params) {
                    // A first parameter of "false" keeps the page open. Any other answer ends the
                    // wait and closes the page.
                    if (params != null && "false".equals(params[0])) {
                        return false;
                    }
                    finishing = true;
                    finish();
                    return false;
                }
            });
            dialog2.setTitleText("不再继续等待客服？");
            dialog2.show();
            DialogStyler.apply(dialog2, this);

        } else {
            super.onBackPressed();
            finishing = true;
        }
    }

    public final void updateLoadingGif(int state) {
        statusView.hideLoading();

        // Maps the state to a GIF number. -1, -3 and other unknown states map to 3, state 1 keeps
        // 2, and states 2 and -2 map to 1, so state 2 loads data/im_loading_1.gif.
        int curState = 2;
        try {
            switch (state) {
                case -1://客服不在线
                    curState = 3;
                    break;
                case 1://正在进入客服队列
                    break;
                case 2:
                case -2://正在接入客服
                    curState = 1;
                    break;
                default:
                    curState = 3;
                    break;
            }
            // A hidden panel (first display, or after onClose) is shown and the GIF always
            // reloaded. Otherwise the GIF is reloaded only when its number changes, so the same
            // animation is not restarted.
            if (waitingLayout.getVisibility() == View.GONE) {
                showLoading();
                waitingGif.setGifImage(getAssets().open("data/im_loading_" + curState + ".gif"));
                waitingGif.setIsRun(true);
                waitingGif.restartPlay();
                loadingState = curState;
            } else {
                if (loadingState == curState) {
                    return;
                }
                loadingState = curState;
                waitingGif.setGifImage(getAssets().open("data/im_loading_" + curState + ".gif"));
                waitingGif.setIsRun(true);
                waitingGif.restartPlay();
            }
        } catch (Exception e) {
            // A failed asset load resets loadingState to -1, so the next call tries to load the
            // GIF again.
            loadingState = -1;
        }

    }

    /**
     * count is used only for status 2. Statuses not in the switch leave all three texts empty.
     */
    public final void showQueueStatus(int status, int count) {
        String textPre = "";
        String textMid = "";
        String textTip = "";
        switch (status) {
            case -1://客服不在线
                waitingTip.setVisibility(View.INVISIBLE);
                textPre = "当前客服小妹不在线哦";
                break;
            case 1://正在进入客服队列
                waitingTip.setVisibility(View.INVISIBLE);
                textPre = "下一个就是你哦,请稍候...";
                break;
            case 2:
                textMid = count + "人";
                waitingTip.setVisibility(View.VISIBLE);
                textTip = "排队";
                textPre = "您前面还有";
                break;
            case -2://正在接入客服...
                waitingTip.setVisibility(View.INVISIBLE);
                textPre = "正在接入客服，请稍候...";
                break;
            case -3:
                waitingTip.setVisibility(View.INVISIBLE);
                textPre = "呜~掉线了，正在重新连接...";
                break;
            default:
                break;
        }

        // Pieces not set above are written as empty strings, which clears text left from an
        // earlier status.
        waitingTextPre.setText(textPre);
        waitingTextMid.setText(textMid);
        waitingTextLast.setText(textTip);
        problemView.setVisibility(View.VISIBLE);
    }

    public final boolean isServiceChat() {
        return 1 == chatFor;
    }

    public void connectToServicer(ServerAllocationResp.DataBean info) {
        // A name that carries a host is cut at "@", so "abc@host" becomes "abc"
        // before the jid is rebuilt.
        if (servicerName.contains("@")) {
            servicerName = servicerName.split("@")[0];
        }
        String serverJid = servicerName + "@" + NetworkUtils.getNetwork().IM_Host;
        // A known contact is reused and updated. Otherwise a new contact is created and registered
        // by addContactToList before the chat opens.
        if (XmppManager.getInstance().containsContact(serverJid)) {
            contact = XmppManager.getInstance().getContact(serverJid);
            contact.setJid(serverJid);
            contact.setServicer(true);
            XmppManager.getInstance().setLastContact(contact);
            // chatFor starts at 4 and becomes 1 for service chats. Service chats pass
            // saleBeforeDealInfo, while others pass orderInfo.
            contact.chatFor = 4;
            contact.groupid = groupId;
            contact.data = info;
            if (isServiceChat()) {
                contact.chatFor = 1;
                IMUtils.invokeService(this, contact.getJid(), contact.groupid, contact.chatFor, saleBeforeDealInfo, imChannel);
            } else {
                IMUtils.invokeService(this, contact.getJid(), contact.groupid, contact.chatFor, orderInfo, imChannel);
            }
            // Sets RESULT_OK for the caller, then closes this page after the chat is launched.
            setResult(RESULT_OK);
            baseFinish();
        } else {
            contact = new MessageContact(0);
            contact.setJid(serverJid);
            contact.setServicer(true);
            contact.chatFor = 4;
            contact.groupid = groupId;
            contact.data = info;
            if (addContactToList()) {
                if (isServiceChat()) {
                    contact.chatFor = 1;
                    IMUtils.invokeService(this, contact.getJid(), contact.groupid, contact.chatFor, saleBeforeDealInfo, imChannel);
                } else {
                    IMUtils.invokeService(this, contact.getJid(), contact.groupid, contact.chatFor, orderInfo, imChannel);
                }
                setResult(RESULT_OK);
                baseFinish();
            } else {
                statusView.showError("添加好友失败！");
                statusView.showServerError();
            }
        }
    }

    /**
     * Adds the contact to the roster, marks it as the last contact when it is a servicer, and
     * stores it in the contact map only if its jid is absent. It returns true in every path.
     */
    public final boolean addContactToList() {
        XmppManager.getInstance().addToRoster(contact);
        if (contact.isServicer()) {
            XmppManager.getInstance().setLastContact(contact);
        }
        if (!XmppManager.getInstance().containsContact(contact.getJid())) {
            XmppManager.getInstance().putContact(contact.getJid(), contact);
        }
        return true;
    }

    /**
     * requesting is set before posting, so onResume or another failure cannot queue a second poll.
     * It stays true until the next reply clears it.
     */
    public final void scheduleRetry() {
        if (requesting) {
            return;
        }
        requesting = true;

        getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // requestQueue itself returns without a request if the user has left in the
                // meantime.
                requestQueue();
            }
        }, 5000L);
    }

    public void hideLoading() {
        waitingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        waitingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Passes this page's state under the service's extra keys. chatFor 1 and the sale info are
     * added only for service chats.
     */
    public final void startLostLineService() {
        Intent intent = new Intent(this, IMServiceWaitService.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_lostLineMessageContact", lostLineContact);
        bundle.putString("extra_group_id", groupId);
        bundle.putString("im_channel", imChannel);
        bundle.putSerializable("extra_orderInfo", orderInfo);
        if (isServiceChat()) {
            bundle.putSerializable("extra_deal_salebefore", saleBeforeDealInfo);
            bundle.putInt("extra_chatfor", 1);
        }
        intent.putExtras(bundle);
        // An exception from startService is caught and ignored, and the calling dialog still
        // closes the page.
        try {
            startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Records a help-center exposure, then opens the IM question page with an empty title.
     */
    public final void openHelpCenter() {
        ExposeTracker2.track("module", "1", "helpcenter");
        SchemeNavigator.openWebWithTitle(this, "", NetworkUtils.getNetwork().IM_QUESTION_URL, -1, null);
    }

}
