/*
 * Abstract base screen for a one-to-one XMPP chat with a contact: it builds the input bar, the
 * emoji pager and the function panel, sends text, image, order and deal messages, and shows
 * incoming ones. Incoming stanzas reach incomingListener on the Smack thread. They are filtered,
 * wrapped as XMPPMessage and handed through XMPPMessageRunnable tasks to messageQueue. A single
 * MessageConsumer takes them one at a time and posts each to the main thread. An empty message in
 * the queue is a signal that makes the consumer wait on waitForConnection. Login flows from
 * checkLoginAndConnect through loadLoginInfo, startXmppLogin and the login broadcast to
 * loadChatAfterConnect, which builds the message list. Subclasses supply the abstract hooks, and
 * releaseConsumer runs once on finish or destroy to stop the consumer and clear the queue.
 */
package com.fenlezo.zhe800.im.activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.framework.im.ProductInfo;
import com.fenlezo.zhe800.im.config.IMConstant;
import com.fenlezo.zhe800.im.domain.IMSellerExchangeStatus;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.SaleBeforeDealInfo;
import com.fenlezo.zhe800.im.domain.XMPPMessage;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.fenlezo.zhe800.im.model.event.ConnectEvent;
import com.fenlezo.zhe800.im.model.resp.OrderInfoResp;
import com.fenlezo.zhe800.im.model.resp.ServerResp;
import com.fenlezo.zhe800.im.view.CirclePageIndicator;
import com.fenlezo.zhe800.brand.brandlistmodule.view.widget.BrandBaseGridViewInScrollView;
import com.fenlezo.zhe800.im.view.TitleViewForMessage;
import com.fenlezo.zhe800.im.view.WrapContentHeightViewPager;
import com.fenlezo.zhe800.share.models.Deal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jxmpp.jid.EntityBareJid;

import unnamed.FaceCallBack;
import unnamed.ImageViewerDialog;
import unnamed.EmojiGridAdapter;
import unnamed.AnalysisType;
import unnamed.EmojiPagerAdapter;
import unnamed.PermissionHelper;
import unnamed.ChatPresenter;
import unnamed.PermissionGroups;
import unnamed.StringUtil;
import unnamed.ChannelManager;
import unnamed.HistoryCallback;
import unnamed.LoadContext;
import unnamed.AppStorage;
import unnamed.ThreadPoolManager;
import unnamed.ServerRequestPresenter;
import unnamed.ChatNotifier;
import unnamed.ImConnectionManager;
import unnamed.PreferenceUtil;
import unnamed.XmppChatManager;
import unnamed.XmppManager;
import unnamed.MessageListAdapter;
import unnamed.DealDetailPresenter;
import unnamed.MessageSession;
import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.DialogStyler;
import unnamed.ChatMessageHandler2;
import unnamed.StatisticContext;
import unnamed.ChatMessageListener;
import unnamed.ClientInfoMessage;
import unnamed.EmojiParser;
import unnamed.ListUtil;
import unnamed.EmotionItem;
import unnamed.EmotionManager;
import unnamed.DateUtil;
import unnamed.ResourceIds9;
import unnamed.AppUtils;
import unnamed.ImageSaver;
import unnamed.JsonArrayWrapper;
import unnamed.ViewIds12;
import unnamed.ServerConnectionCallback;
import unnamed.MessageListView;
import unnamed.RequestParams2;
import unnamed.SchemeNavigator;
import unnamed.NetworkMonitor;
import unnamed.JsonObjectWrapper;
import unnamed.PermissionChecker;
import unnamed.LayoutRes8;
import unnamed.CommonUtils2;
import unnamed.LoadingStateView;
import unnamed.ResultCallback6;
import unnamed.BitmapUtil;
import unnamed.BrandChildViews;
import unnamed.ImMessageStatus;
import unnamed.ConfigKeys;
import unnamed.MessageSendErrorDialog;

/**
 * Subclasses provide the evaluation dialogs, welcome text, reconnection, history paging,
 * service-message handling and the wait used by the consumer's signal messages; this class owns
 * the views, callbacks, receivers and the message pipeline.
 */
public abstract class IMChatActivity extends FaceHitBaseActivity_2 implements View.OnClickListener, MessageSendErrorDialog.OnSendErrorListener, AdapterView.OnItemClickListener, ServerConnectionCallback, ChatMessageListener {
    /**
     * Created by setupMessageList, which runs from loadChatAfterConnect, so it is null until a
     * chat has been opened; many methods cast its getLoadView() to MessageListView to reach the
     * underlying list.
     */
    public MessageSession messageListView;
    public EditText inputEditText;
    public LinearLayout resendLayout;
    public Button reSendCancelButton;
    public Button reSendButton;
    public TextView sendButton;
    public ImageButton imageLocButton; //相册
    public ImageButton cameraButton; //相机
    public ImageButton evaluationButton; //评价
    public ImageButton myOrderButton; //订单

    public RelativeLayout myOrderLayout;
    public LinearLayout editLayout;

    public LinearLayout emojiLayout;
    public RelativeLayout mainLayout;
    public WrapContentHeightViewPager emojiPager;
    public CirclePageIndicator pageIndicator;
    public EmojiPagerAdapter emojiPagerAdapter;
    public ArrayList<View> emojiGridViews;
    public List<EmojiGridAdapter> emojiAdapters;
    public List<List<EmotionItem>> emojiGroups;
    /**
     * Index of the emoji page on screen, reset to 0 in initView and updated by the indicator's
     * page listener; onItemClick uses it to pick the adapter that owns the tapped grid cell.
     */
    public int emojiPageIndex = 0;

    public LinearLayout loadingLayout;
    public LoadingStateView statusView;
    public ImageView emojiButton;
    public ImageView serverErrorIcon;
    /**
     * When true, onCreate skips initChat and setOnTop skips setOnTopState, so neither the contact
     * listener nor the network receiver is registered by this class.
     */
    public boolean skipInit = false;
    public LinearLayout noChatTipLayout; //没有聊天的提示
    public TitleViewForMessage titleView;
    public LinearLayout bottomFunctionLayout;
    public FrameLayout bottomLayout;
    public ImageView sendImageButton;
    public View serviceTab;
    public RecyclerView recyclerView;
    public ImageView cancelImage;
    public RelativeLayout networkFailureLayout;
    public OrderInfo orderInfo;
    /**
     * Read from the intent extra of the same name; when true, onContactReady shows a local
     * transfer tip and sends a forward notice to the new contact.
     */
    public boolean isFromThroughConnection;// 是否是跳转接通的
    /**
     * Guards loadEmotions so the async emotion load and saveDynamicConfig run once per activity,
     * and only after XMPP info exists.
     */
    public boolean emotionsInitialized = false;
    /**
     * Set true in initChat and false in onPause; loadUnreadMessages adds the contact's unread list
     * to the screen only while this is false.
     */
    public boolean isInForeground = false;
    public boolean hasNewMessage = false;
    /**
     * Makes onContactReady run its body once; later calls return at once.
     */
    public boolean contactInfoRequested;
    public boolean isRefreshing = false;

    //待显示的消息队列
    public BlockingQueue<XMPPMessage> messageQueue = new LinkedBlockingQueue<>();
    /**
     * Created and started on the shared thread pool in onCreate, stopped by releaseConsumer.
     */
    public MessageConsumer messageConsumer;
    public BroadcastReceiver networkReceiver;
    public IntentFilter networkFilter;
    /**
     * Makes releaseConsumer run once, even though finish, baseFinish and onDestroy all call it.
     */
    public boolean isDestroyed = false;

    //获取登陆信息
    public DealDetailPresenter loginLoader;
    /**
     * ServerRequestPresenter created in onCreate; onContactReady uses it to request the contact's
     * config when no cached data exists.
     */
    public ServerRequestPresenter contactInfoLoader;

    public BroadcastReceiver loginReceiver;
    public BroadcastReceiver changeMessageReceiver;
    public IntentFilter loginFilter;
    public IntentFilter changeMessageFilter;

    //发送交易相关的信息 状态 ，服务信息 等
    public ChatMessageHandler2 dealMessageSender;

    //单线程执行发送
    public ExecutorService singleExecutor;
    /**
     * Set true by loadUnreadMessages when the contact had unread messages.
     */
    public boolean hasUnreadMessages;
    public MessageContact contact;
    /**
     * Set by forwardToContact to the contact the chat is forwarded to, whether found in
     * XmppManager or newly created.
     */
    public MessageContact tempContact;//转接时使用的联系人
    /**
     * Built in setupMessageList with getViewKey() and handed to LoadContext as the template row
     * for the list.
     */
    public XMPPMessage templateMessage;
    /**
     * The failed message chosen through itemFaceCallBack; onResend and the resend button send it
     * again, and cancel paths set it back to null.
     */
    public XMPPMessage pendingResendMessage;
    /**
     * Used as the context for permission requests, the portrait page, deal status views and the
     * IMSellerChatActivity checks in refreshEditLayout and addEvaluationMessage.
     */
    public Activity activity;
    public ErrorClickCallback errorClickCallback;
    /**
     * Passed to dealMessageSender.onSystemNotice in requestDealService.
     */
    public String pageId; //用于统计时
    /**
     * Deal info by message.getStringInfo(), filled in onDealInfoLoaded.
     */
    public Map<String, SaleBeforeDealInfo> dealInfoCache = new HashMap<>();

    /**
     * Handed to the contact in setOnTopState, so it receives stanzas for this chat; it runs off
     * the main thread, which is why UI work is posted or queued.
     */
    public transient IncomingChatMessageListener incomingListener = new IncomingChatMessageListener() {
        @Override
        public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
            ((MessageListView) messageListView.getLoadView()).getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            // A stanza without a body is handled as a delivery receipt. Only the first extension
            // is read, and it is used only when it is a DeliveryReceipt. The matching sent
            // message, if found by id, gets sending status 2.
            if (message.getBody() == null) {
                // 消息回执
                Logger.e("前端消息回执 " + chat + "  " + message);
                List<ExtensionElement> extensions = message.getExtensions();
                if (extensions != null && !extensions.isEmpty() && extensions.get(0) instanceof DeliveryReceipt) {
                    String receiptId = ((DeliveryReceipt) extensions.get(0)).getId();
                    XMPPMessage sentMessage = XmppManager.getInstance().findMessage(receiptId);
                    if (sentMessage != null) {
                        sentMessage.setSendingStatus(2, false);
                    }
                }
            } else {
                Logger.e("前端正在聊天消息 " + chat + "  " + message);
                // Only stanzas whose chat partner maps to the contact shown here are handled;
                // messages for any other contact, or when either contact is null, are ignored by
                // this listener.
                String chatJid = XmppManager.getInstance().getChatPartnerAddress(chat);
                MessageContact chatContact = XmppManager.getInstance().getContact(chatJid);
                if (chatContact != null && contact != null
                        && TextUtils.equals(chatContact.getJid(), contact.getJid())) {
                    // The row defaults to the local clock and is replaced by the "time" element of
                    // the im extension when present and non-empty; Long.valueOf throws on
                    // non-numeric text.
                    XMPPMessage xmppMessage = new XMPPMessage(0);
                    xmppMessage.setTime(System.currentTimeMillis());
                    StandardExtensionElement extension = (StandardExtensionElement) message.getExtension("extension",
                            "http://im.zhe800.com");
                    if (extension != null && extension.getFirstElement("time") != null) {
                        String timeText = extension.getFirstElement("time").getText();
                        if (!TextUtils.isEmpty(timeText)) {
                            xmppMessage.setTime(Long.valueOf(timeText));
                        }
                    }
                    // A stanza whose id is already among the received rows is dropped, whether or
                    // not it carries a delay element, so a replayed message is not shown twice.
                    if (message.getExtension("delay", "urn:xmpp:delay") != null
                            && hasIncomingEcho(message)) {
                        return;
                    }
                    if (hasIncomingEcho(message)) {
                        return;
                    }
                    xmppMessage.isSend = false;
                    xmppMessage.setGetMessage(message);
                    // Dispatch by type: 17 updates the contact's preview and receivedCount, then
                    // is queued; 19 goes to onServiceMessage and is queued; 20 starts a transfer
                    // and stops; 32 clears the evaluated flag, shows the invite and is queued; 50
                    // goes to handleOrderMessage; 37 is queued only when the subject flag parses
                    // true; other types are queued.
                    int messageType = xmppMessage.checkMessageType();
                    if (messageType == 17) {
                        contact.setLastMessageConStr(xmppMessage.getStringInfo());
                        receivedCount++;
                    } else if (messageType == 19) {
                        onServiceMessage(xmppMessage);
                    } else {
                        if (messageType == 20) {
                            // 转接到其他客服
                            StandardExtensionElement transferExtension = (StandardExtensionElement) message.getExtension("extension",
                                    "http://im.zhe800.com");
                            if (transferExtension != null) {
                                // Each transfer field is optional; a missing element becomes null
                                // in the requestTransfer call.
                                String newJid = transferExtension.getFirstElement("newjid") != null
                                        ? transferExtension.getFirstElement("newjid").getText() : null;
                                String newGroupId = transferExtension.getFirstElement("newgroupid") != null
                                        ? transferExtension.getFirstElement("newgroupid").getText() : null;
                                String oldGroupId = transferExtension.getFirstElement("oldgroupid") != null
                                        ? transferExtension.getFirstElement("oldgroupid").getText() : null;
                                String newNickname = transferExtension.getFirstElement("newnickname") != null
                                        ? transferExtension.getFirstElement("newnickname").getText() : null;
                                requestTransfer(newJid, newGroupId, oldGroupId, newNickname);
                            }
                            return;
                        }
                        if (messageType == 32) {
                            contact.setEvaluated(false);
                            // the invite is a dialog: shown on the main thread, not the XMPP listener's
                            getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    showEvaluationInvite();
                                }
                            });
                        } else {
                            if (messageType == 50) {
                                // Order messages are not queued here; handleOrderMessage either
                                // asks for order details or shows the body as a plain received
                                // message.
                                handleOrderMessage(message.getBody(), message.getStanzaId());
                                return;
                            }
                            if (messageType == 37 && !XmppManager.getInstance().parseSubjectFlag(xmppMessage.getGetMessage())) {
                                return;
                            }
                        }
                    }
                    xmppMessage.setMessageContact(contact);
                    // The row reaches the screen only through the queue: the pool task offers it,
                    // and MessageConsumer posts it to the main thread after the duplicate check.
                    ThreadPoolManager.getInstance().execute(new XMPPMessageRunnable(messageQueue, xmppMessage));
                    hasNewMessage = true;
                }
            }
        }
    };

    @Override
    public void setOnTop(boolean onTop) {
        super.setOnTop(onTop);
        if (!skipInit) {
            setOnTopState(onTop);
        }
    }

    // 发送图片
    public final void sendImageFile(File imageFile, boolean max1080) {
        if (imageFile != null) {
            // Counted before compression, so a send that stops at a failed compression is still
            // counted.
            sentCount++;
            String name = new Date().getTime() + ".jpg";
            File orifile = new File(AppStorage.getInstance().getImageCacheDir(), name);
            BitmapUtil.copyFile(imageFile, orifile);
            // deleteOnExit only schedules removal at VM exit; the source file stays on disk while
            // the app runs.
            deleteTempFile(imageFile);

            //压缩图片
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(orifile.getAbsolutePath(), 720, 1080, 1000);
            File zipFile = BitmapUtil.compressToFile(bitmap, orifile);
            if (zipFile == null) {
                Logger.e("压缩错");
                return;
            }

            XMPPMessage im = contact.sendImage(zipFile, viewCallBack, max1080, getSendExecutor());
            messageListView.addMessage(im);
            im.sendFile(max1080, getSendExecutor());

            // The first image sent to a servicer marks the user as having spoken, the same flag
            // text sending would need.
            if(contact.isServicer()&&!contact.isUserSpoken()){
                contact.setUserSpoken(true);
            }
        } else {
            Logger.e("没有获取到资源");
        }
    }


    /**
     * The back arrow goes through onBackPressed so open panels close before the screen exits;
     * titleView must be set before this runs, and initChat calls it after initView.
     */
    public void setupTitleView() {
        titleView.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshTitleName();
        ViewGroup viewGroup = this.findViewById(ViewIds12.title_lin);
        viewGroup.addView(titleView);
    }

    /**
     * Uses the contact's display name; called again after server info arrives and from
     * refreshContactView.
     */
    public void refreshTitleName() {
        String displayName = contact.getShowName();
        titleView.setName(displayName);
    }

    //文件获取的标识
    public File tempImageFile;
    /**
     * Static, so shared by every chat screen; set to 4 when the camera or gallery is launched, 6
     * for the order page and 7 for the portrait page.
     */
    public static int lastRequestCode = -1;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds12.send_button) {
            ((MessageListView) messageListView.getLoadView()).getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            // Input is trimmed, so whitespace-only text sends nothing and leaves the box
            // unchanged.
            String s = inputEditText.getEditableText().toString().trim();
            if (StringUtil.isEmptyString(s)) {
                return;
            }

            sentCount ++;
            // With channels disabled in a debug build the GMT time is appended to the text and the
            // box is kept; otherwise the box is cleared before sending.
            if (!ChannelManager.enabled && AppConfig.DEBUG) {
                Date date = new Date();
                s += date.toGMTString();
            } else {
                inputEditText.setText("");
            }

            sendTextMessage(s);
            EmojiParser.StatisticBuilder statisticBuilder = new EmojiParser.StatisticBuilder();
            statisticBuilder.setModelName("send");
            statisticBuilder.setModelIndex(3);
            statisticBuilder.trackClick();
        } else if (id != ViewIds12.rlmainview && id != ViewIds12.container) {
            if(id == ViewIds12.send_image_button){
                if(emojiLayout.isShown()){
                    emojiLayout.setVisibility(View.GONE);
                    emojiButton.setImageResource(ResourceIds9.emoji_btn_emo);
                }
                ((MessageListView) messageListView.getLoadView()).getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                // The attributes object is edited as well as the window, so later reads of
                // softInputMode see the hidden state.
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                // While the window requests a visible keyboard, it is switched to hidden, and the
                // panel toggles only after 700 ms so the keyboard has finished closing.
                if (lp.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
                    sendImageButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //键盘弹起时，切换功能表
                            if (bottomFunctionLayout.isShown()) {
                                hideBottomFunctionLayout();
                            } else {
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                // getCurrentFocus() must be non-null
                                // here, or this throws.
                                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                bottomFunctionLayout.setVisibility(View.VISIBLE);
                                sendImageButton.setImageResource(ResourceIds9.im_send_button);
                            }
                        }
                    }, 700L);// 键盘弹起，延迟展示，有一个缓冲
                } else {
                    // With the keyboard not requested visible the panel closes at once, or opens
                    // 200 ms after hiding the keyboard; each path logs its own statistic.
                    if (bottomFunctionLayout.isShown()) {
                        hideBottomFunctionLayout();
                        EmojiParser.StatisticBuilder statisticBuilder = new EmojiParser.StatisticBuilder();
                        statisticBuilder.setModelName("funcclose");
                        statisticBuilder.setModelIndex(2);
                        statisticBuilder.trackClick();
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        messageListView.getView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomFunctionLayout.setVisibility(View.VISIBLE);
                            }
                        }, 200L);
                        sendImageButton.setImageResource(ResourceIds9.im_send_button);
                        EmojiParser.StatisticBuilder statisticBuilder = new EmojiParser.StatisticBuilder();
                        statisticBuilder.setModelName("funcopen");
                        statisticBuilder.setModelIndex(1);
                        statisticBuilder.trackClick();
                    }
                }
            }else{
                if (id == ViewIds12.im_send_image_loc) {
                    openGalleryWithPermission();
                    EmojiParser.StatisticBuilder statisticBuilder = new EmojiParser.StatisticBuilder();
                    statisticBuilder.setModelName("photo");
                    statisticBuilder.setModelIndex(3);
                    statisticBuilder.trackClick();

                } else if (id == ViewIds12.im_send_image_cam) { //拍照
                    hideBottomFunctionLayout();
                    ((MessageListView) messageListView.getLoadView()).getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    // The camera opens only when PermissionChecker reports ready; otherwise the
                    // tap does nothing beyond closing the panel. Any exception from openCamera
                    // shows a "no such function" toast.
                    boolean cameraAllowed = PermissionChecker.isPermissionReady();
                    if (cameraAllowed) {
                        try {
                            openCamera();
                            // Set after openCamera returns, so a failed launch leaves the previous
                            // value.
                            lastRequestCode = 4;
                            EmojiParser.StatisticBuilder statisticBuilder = new EmojiParser.StatisticBuilder();
                            statisticBuilder.setModelName("camera");
                            statisticBuilder.setModelIndex(4);
                            statisticBuilder.trackClick();
                        } catch (Exception exception) {
                            CommonUtils2.showToast(this, "没有此功能");
                        }
                    }
                } else if (id == ViewIds12.im_re_send_cal) {
                    // Cancel hides the resend bar and forgets the pending message without sending
                    // it.
                    if (resendLayout.isShown()) {
                        resendLayout.setVisibility(View.GONE);
                    }
                    pendingResendMessage = null;
                } else if (id == ViewIds12.im_re_send) {
                    if (resendLayout.isShown()) {
                        resendLayout.setVisibility(View.GONE);
                    }
                    // The pending message is resent on the single send executor, then the list is
                    // redrawn so its status changes show.
                    contact.ReSendMessage(pendingResendMessage,getSendExecutor());
                    pendingResendMessage = null;
                    messageListView.notifyDataChanged();
                } else if (id == ViewIds12.edit_t) { // 点击输入框
                    ((MessageListView) messageListView.getLoadView()).getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    if (bottomFunctionLayout.isShown()) {
                        hideBottomFunctionLayout();
                    }
                    if(emojiLayout.isShown()){
                        emojiLayout.setVisibility(View.GONE);
                        emojiButton.setImageResource(ResourceIds9.emoji_btn_emo);
                    }
                    messageListView.getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 600L);
                } else if (id == ViewIds12.im_evaluation) {
                    // The function panel is closed and the keyboard mode switched before the
                    // subclass shows its evaluation dialog.
                    hideBottomFunctionLayout();
                    ((MessageListView) messageListView.getLoadView()).getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    restoreSoftInputMode();
                    showEvaluationDialog();
                    EmojiParser.StatisticBuilder statisticBuilder = new EmojiParser.StatisticBuilder();
                    statisticBuilder.setModelName("funcjudge");
                    statisticBuilder.setModelIndex(5);
                    statisticBuilder.trackClick();
                } else if (id == ViewIds12.send_emoji_button) {
                    // With the emoji panel open, a tap toggles the keyboard back and hides the
                    // panel; otherwise it hides the keyboard, closes the function panel and shows
                    // the emoji panel after 200 ms.
                    if (emojiLayout.isShown()) { // 表情  点击恢复
                        emojiButton.setImageResource(ResourceIds9.emoji_btn_emo);
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        emojiLayout.setVisibility(View.GONE);
                    } else {
                        emojiButton.setImageResource(ResourceIds9.emoji_btn_key);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        View currentFocus = getCurrentFocus();
                        imm.hideSoftInputFromWindow(currentFocus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        if (bottomFunctionLayout.isShown()) {
                            hideBottomFunctionLayout();
                        }
                        messageListView.getView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emojiLayout.setVisibility(View.VISIBLE);
                            }
                        }, 200L);
                        EmojiParser.StatisticBuilder statisticBuilder = new EmojiParser.StatisticBuilder();
                        statisticBuilder.setModelName("openemo");
                        statisticBuilder.setModelIndex(1);
                        statisticBuilder.trackClick();
                    }
                } else if (id == ViewIds12.image_my_order) {
                    EmojiParser.StatisticBuilder statisticBuilder = new EmojiParser.StatisticBuilder();
                    statisticBuilder.setModelName("funcorder");
                    statisticBuilder.setModelIndex(6);
                    statisticBuilder.trackClick();
                    lastRequestCode = 6;

                    // Opens the order selection page from the H5 key "im_order_sel" with the
                    // contact's group as a query parameter; an intent carrying the push flag is
                    // passed only when the screen came from a push.
                    SchemeNavigator.openWebWithTitle(this, "", CommonUtils2.getH5UrlByKey("im_order_sel") + "?group=" +
                            contact.groupid, 2, fromPush ? buildPushIntent() : null);

                } else if (id == ViewIds12.iv_server_error) {
                    // Copied to a local before the null check; the callback is the one stored by
                    // the last showServerError(true, ...) call.
                    ErrorClickCallback callback = errorClickCallback;
                    if (callback != null) {
                        callback.onErrorClick();
                    }
                }
            }
        } else {
            // Main layout or container tap: switches a visible keyboard mode to hidden and closes
            // the emoji panel, leaving the emoji button image unchanged.
            restoreSoftInputMode();
            if (emojiLayout.isShown()) {
                emojiLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True when the contact is neither a pre-sale servicer nor a servicer; requestDealService
     * sends the contact's jid only in that case.
     */
    public final boolean isPlatformChat() {
        boolean isSeller = this.contact.isSaleBeforeServicer() || this.contact.isServicer();
        return !isSeller;
    }

    /**
     * Carries only the inherited fromPush flag, under the "push" key.
     */
    public Intent buildPushIntent() {
        Intent intent = new Intent();
        intent.putExtra("push", fromPush);
        return intent;
    }

    /**
     * Changes the window only when its soft input mode is the visible state, switching both the
     * window and its attributes to hidden; otherwise it does nothing.
     */
    public final void restoreSoftInputMode() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        }
    }

    /**
     * Creates the dialog once with this activity as its listener, so its buttons reach onResend
     * and onCancel. An already showing dialog is dismissed and shown again, and styling is applied
     * after show.
     */
    public final void showRatingDialog() {
        if (evaluationDialog == null) {
            evaluationDialog = new MessageSendErrorDialog(this);

            evaluationDialog.setOnSendErrorListener(this);
        }
        if (evaluationDialog.isShowing() && !isFinishing()) {
            evaluationDialog.dismiss();
        }
        evaluationDialog.show();

        DialogStyler.apply(evaluationDialog, this);
    }

    public abstract void showEvaluationDialog();

    /**
     * deleteOnExit only marks the file for removal at VM exit; nothing is deleted now.
     */
    public void deleteTempFile(File tempFile) {
        if (tempFile != null) {
            tempFile.deleteOnExit();
        }
    }

    //获取最后一条 时间标记
    public final long getLastTimeMarkerTime(List<XMPPMessage> messageList) {
        long lastTime = 0L;
        if (messageList != null && messageList.size() > 0) {
            for (int i = messageList.size() - 1; i >= 0; i--) {
                if (messageList.get(i).messageType == 48 ||
                        messageList.get(i).messageType == 49) {
                    lastTime = messageList.get(i).getTime();
                    break;
                }

            }
        }

        return lastTime;
    }

    /**
     * Builds a received-style row (isSend false) and adds it on the main thread; nothing goes to
     * the server.
     */
    public void sendLocalText(String localText) {
        sendLocalTextWithId(localText, null);
    }

    public void sendLocalTextWithId(String localText, String packetId) {
        final XMPPMessage msg = buildIncomingMessage(localText, packetId);

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                messageListView.addMessage(msg);
            }
        });
    }

    /**
     * Wraps the text in a new Smack Message as if received from the contact; the packet id is set
     * only when non-empty, and it is the id hasIncomingEcho compares.
     */
    public final XMPPMessage buildIncomingMessage(String localText, String packetId) {
        XMPPMessage message = new XMPPMessage(0);
        Message msg = new Message();

        msg.setBody(localText);
        if (!TextUtils.isEmpty(packetId)) {
            msg.setPacketID(packetId);
        }
        message.setMessageContact(contact);
        message.setGetMessage(msg);
        message.isSend = false;
        return message;

    }

    /**
     * Builds an outgoing row, type 24 when the text has "[emo:" and 17 otherwise, updates the
     * contact's preview and adds the row on the main thread. Unlike sendTextMessage it neither
     * calls contact.sendMessage nor appends a time marker.
     */
    public void sendTextMessageAsync(String text) {
        final XMPPMessage xmppMessage = new XMPPMessage(0);
        xmppMessage.setViewCallBack(viewCallBack);
        xmppMessage.setCallBackForSetPortrait(setPortraitCallBack);

        ClientInfoMessage textMessage = new ClientInfoMessage();

        textMessage.setBody(text);

        if (text.contains("[emo:")) {
            xmppMessage.setSendMessage(textMessage, 24);
        } else {
            xmppMessage.setSendMessage(textMessage, 17);
        }
        contact.setLastMessageConStr(text);
        xmppMessage.setMessageContact(contact);


        getHandler().post(new Runnable() {
            @Override
            public void run() {
                messageListView.addMessage(xmppMessage);
            }
        });
    }

    /**
     * A single-thread executor runs submitted uploads and resends one after another in submission
     * order.
     */
    public ExecutorService getSendExecutor() {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        return singleExecutor;
    }

    /**
     * Only chatFor 1 (a product chat) is handled: a deal card is posted to the list with
     * dealSendCallBack and wapUrlCallBack attached; the link itself is sent when dealSendCallBack
     * fires. A null chat object adds nothing.
     */
    public void sendDealMessage() {
        final Object chatForObj = contact.getChatForObj();
        if (chatForObj != null) {
            switch (contact.chatFor) {
                case 1: //聊 商品
                    ((MessageListView) messageListView.getLoadView()).getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    final XMPPMessage xmppMessage = new XMPPMessage(0);
                    xmppMessage.setChatForObj(chatForObj, contact.chatFor);
                    xmppMessage.setFaceCommCallBackForSend_deal_order_service(dealSendCallBack);
                    xmppMessage.setFaceCommCallBackForWapURL(wapUrlCallBack);
                    xmppMessage.setTime(System.currentTimeMillis());
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            messageListView.addMessage(xmppMessage);
                        }
                    });
                    break;
            }

        }
    }

    /**
     * Clears the active contact and, unless keepChatOnExit, its message list. contactInfoLoader
     * and dealMessageSender are created in onCreate and are null when onCreate returned early;
     * loginLoader may be null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscriber registered in onCreate after the base onCreate succeeded.
        EventBus.getDefault().unregister(this);
        unregisterChangeMessageReceiver();
        if (singleExecutor != null)
            singleExecutor.shutdown();

        if (contact != null) {
            contact.welcomeString = null;
        }

        // The current contact is read before being cleared; its message list is cleared unless
        // keepChatOnExit, which onStop resets to false and the change-message broadcast can set.
        MessageContact activeContact = XmppManager.getInstance().getCurrentContact();
        //退出时将 移出
        XmppManager.getInstance().setCurrentContact(null);
        if (activeContact != null) {
            if (!keepChatOnExit) {
                activeContact.clearMessageList(false);
            }
        }

        unregisterLoginReceiver();

        // Removes the listener added in initChat.
        NetworkMonitor.getInstance().removeListener(networkCallBack);

        if (contactInfoLoader != null) {
            contactInfoLoader.detach();
        }
        if (loginLoader != null) {
            loginLoader.detach();
        }
        if (dealMessageSender != null) {
            dealMessageSender.detach();
        }
        // Stops the consumer and clears the queue unless finish or baseFinish already did.
        releaseConsumer();
    }

    /**
     * The null check makes repeated calls harmless, and nulling the field makes
     * registerLoginReceiver build a fresh receiver next time.
     */
    public final void unregisterLoginReceiver() {
        BroadcastReceiver receiver = loginReceiver;
        if (receiver == null) {
            return;
        }
        unregisterReceiver(receiver);
        loginReceiver = null;
    }

    @Override
    public void initView() {
        initViewsPart();

        mainLayout = (RelativeLayout) this.findViewById(ViewIds12.rlmainview);
        bottomLayout = (FrameLayout) this.findViewById(ViewIds12.bottom_lin);

        sendButton = (TextView) this.findViewById(ViewIds12.send_button);
        inputEditText = (EditText) this.findViewById(ViewIds12.edit_t);
        imageLocButton = (ImageButton) findViewById(ViewIds12.im_send_image_loc);//相册
        myOrderButton = (ImageButton) findViewById(ViewIds12.image_my_order);//订单功能
        myOrderLayout = (RelativeLayout) findViewById(ViewIds12.rl_my_order);
        editLayout = (LinearLayout) findViewById(ViewIds12.edit_lin);

        serviceTab = findViewById(ViewIds12.item_tab_service);
        recyclerView = findViewById(ViewIds12.recyclerView);
        cancelImage =  findViewById(ViewIds12.img_stats_cancel);
        networkFailureLayout = findViewById(ViewIds12.load_part_failure);
        emojiPager = (WrapContentHeightViewPager) findViewById(ViewIds12.emoji_viewpager);
        pageIndicator = (CirclePageIndicator) findViewById(ViewIds12.emoji_viewpager_indicator);
        // The pager and the stored index both restart at page 0, so onItemClick reads the first
        // adapter until the user swipes.
        emojiPager.setCurrentItem(0);
        this.emojiPageIndex = 0;
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                emojiPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        cameraButton = (ImageButton) findViewById(ViewIds12.im_send_image_cam);//拍照功能
        evaluationButton = (ImageButton) findViewById(ViewIds12.im_evaluation);//评价功能
        resendLayout = (LinearLayout) findViewById(ViewIds12.re_send_lin); //重新发送布局
        reSendCancelButton = (Button) findViewById(ViewIds12.im_re_send_cal);
        reSendButton = (Button) findViewById(ViewIds12.im_re_send);
        noChatTipLayout = (LinearLayout) findViewById(ViewIds12.ly_no_chat_tip);//没有聊天的提示
        TextView tipTextView = (TextView) findViewById(ViewIds12.tv_no_chat_tip);

        emojiButton.setOnClickListener(this);
        evaluationButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        bottomFunctionLayout.setOnClickListener(this);
        sendImageButton.setOnClickListener(this);
        imageLocButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        myOrderButton.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        // Closing the network banner re-applies the rules of refreshEditLayout for the input bar.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                networkFailureLayout.setVisibility(View.GONE);
                refreshEditLayout();
            }
        });
        reSendButton.setOnClickListener(this);
        reSendCancelButton.setOnClickListener(this);

        // The input box shares onClick under the edit_t id, where tapping it closes the function
        // and emoji panels.
        inputEditText.setOnClickListener(this);
        mainLayout.setOnClickListener(this);

        // The watcher swaps the send and image buttons, caps the text at 1000 characters and
        // throttles the typing notice.
        inputEditText.addTextChangedListener(new TextWatcher()
        {
            public CharSequence temp;
            public int editStart ;
            public int editEnd ;
            public long digTime = 0L;
            @Override
            public void afterTextChanged(Editable edt) {
                // An empty box shows the image button; any text shows the send button in its
                // place.
                if (CommonUtils2.isEmptyOrNull(inputEditText.getText().toString())) {
                    sendButton.setVisibility(View.INVISIBLE);
                    sendImageButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    sendImageButton.setVisibility(View.INVISIBLE);

                }


                editStart = inputEditText.getSelectionStart();
                editEnd = inputEditText.getSelectionEnd();
                // `temp` is the text before this change, captured in beforeTextChanged. Once the
                // text exceeds 1000 characters, the excess of the last insertion is removed. When
                // the 5 characters starting 10 before the cursor are "[emo:", 10 characters are
                // deleted as one emoji code; otherwise the excess before the cursor is deleted.
                // Example: cursor at 1005 → characters 995–999 are checked.
                if (edt.length() > 1000) {
                    Toast.makeText(IMChatActivity.this, "小八提醒，最多输入1000字哦~", Toast.LENGTH_SHORT).show();
                    int excess = edt.length() - 1000;
                    String edStr = editEnd >= 10 ? edt.subSequence(editEnd - 10, editEnd - 5).toString() : "";
                    if (edStr.equals("[emo:")) {
                        edt.delete(editStart - 10, editEnd);
                    } else {
                        edt.delete(Math.max(0, editStart - excess), editEnd);
                    }
                    int tempSelection = inputEditText.getSelectionStart();

                    // Replacing the text moves the cursor, so the position left by the delete is
                    // applied again.
                    inputEditText.setText(edt);
                    inputEditText.setSelection(tempSelection);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s,int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 最多每10秒发送一次正在输入状态
                if(System.currentTimeMillis()-digTime>=10*1000){
                    sendWritingStatus();
                    digTime = System.currentTimeMillis();
                }


            }
        });


    }

    /**
     * Finds the error icon, function panel, image button, emoji panel and emoji button; onCreate
     * calls it before readIntentExtras and initView calls it again.
     */
    public void initViewsPart(){
        serverErrorIcon = this.findViewById(ViewIds12.iv_server_error);
        serverErrorIcon.setOnClickListener(this);

        bottomFunctionLayout = (LinearLayout) this.findViewById(ViewIds12.bottom_function_layout);
        sendImageButton = (ImageView) this.findViewById(ViewIds12.send_image_button);//键盘隐藏的按钮显示标识
        emojiLayout = (LinearLayout) findViewById(ViewIds12.send_emoji_lin);
        emojiButton = (ImageView) findViewById(ViewIds12.send_emoji_button);
    }

    //网络变化回调
    public ResultCallback6 networkCallBack = new ResultCallback6() {

        @Override
        public boolean callBack(Object[] params) {
            refreshNetworkState();

            return false;
        }
    };

    /**
     * Returns true only when the contact's chat object is a Deal: category 1 opens its wap_url as
     * a scheme, any other category opens the deal detail by id.
     */
    public transient FaceCallBack wapUrlCallBack = new FaceCallBack() {
        @Override
        public boolean callBack(Object[] imageMsg) {
            Object dealc = contact.chatForObj;
            if (dealc != null && dealc instanceof Deal) {
                Deal deal = (Deal) dealc;
                if (deal.category == 1) {
                    SchemeNavigator.openScheme(IMChatActivity.this, deal.wap_url);
                } else {
                    SchemeNavigator.openDealDetail(IMChatActivity.this, deal.id);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * objects[0] must be a Boolean; only true triggers a relayout of the list.
     */
    public transient FaceCallBack imageLoadFinishCallBack = new FaceCallBack() {
        @Override
        public boolean callBack(Object[] objects) {
            if (((Boolean) objects[0])) {
                messageListView.refreshLayout();
            }
            return false;
        }
    };
    /**
     * Opens the user-info page with hideLogout set and records request code 7; always returns
     * true.
     */
    public FaceCallBack setPortraitCallBack = new FaceCallBack() {
        @Override
        public boolean callBack(Object[] imageMsg) {
            Intent intent = new Intent();
            intent.putExtra("hideLogout",true);
            SchemeHelper.startFromAllScheme(activity,"zhe800://m.zhe800.com/mid/userinfo",intent);
            lastRequestCode = 7;
            return true;
        }
    };

    // 消息发送失败时点击，弹出重发对话框
    public transient FaceCallBack itemFaceCallBack = new FaceCallBack() {
        @Override
        public boolean callBack(Object[] imageMsg) {
            if (isOnTop()) {
                showRatingDialog();
                pendingResendMessage = (XMPPMessage) imageMsg[0];
            }
            return false;
        }
    };

    /**
     * Shared by outgoing messages so send state changes redraw the list and the network banner.
     */
    public FaceCallBack viewCallBack = new FaceCallBack() {
        @Override
        public boolean callBack(Object[] imageMsg) {
            refreshNetworkState();
            return false;
        }
    };

    /**
     * Runs only when on top with a list; the chat object is read now, and the chatFor 1 check and
     * sending happen on the main thread. The deal's wap_url is sent as a type 55 message and added
     * to the list; the "sendlink" statistic is logged only when a product id can be extracted from
     * the URL.
     */
    public FaceCallBack dealSendCallBack = new FaceCallBack() {
        @Override
        public boolean callBack(Object[] imageMsg) {
            if (isOnTop() && messageListView != null) {
                final Object chatObject = contact.getChatForObj();
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        if (contact.chatFor == 1) {
                            ((MessageListView) messageListView.getLoadView()).getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                            Deal deal = (Deal) chatObject;
                            final XMPPMessage xmppMessage1 = new XMPPMessage(0);
                            xmppMessage1.setViewCallBack(viewCallBack);
                            xmppMessage1.setFaceCommCallBackForWapURL(wapUrlCallBack);
                            ClientInfoMessage textMessage = new ClientInfoMessage();

                            textMessage.setBody(deal.wap_url);
                            xmppMessage1.setSendMessage(textMessage, 55);

                            contact.setLastMessageConStr(deal.wap_url);
                            contact.sendMessage(xmppMessage1, false);
                            messageListView.addMessage(xmppMessage1);
                            //统计
                            String dealId = AppUtils.extractProductId(deal.wap_url);
                            if (!TextUtils.isEmpty(dealId)) {
                                EmojiParser.StatisticBuilder statisticBuilder = new EmojiParser.StatisticBuilder();
                                statisticBuilder.setModelName("sendlink");
                                statisticBuilder.setModelIndex(1);
                                statisticBuilder.setItemIndex(1);
                                statisticBuilder.setSourceId(dealId);
                                statisticBuilder.trackClick();
                            }
                        }

                    }
                });
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        if (bottomFunctionLayout.isShown()) {
            hideBottomFunctionLayout();
        } else if (emojiLayout.isShown()) {
            emojiLayout.setVisibility(View.GONE);
            emojiButton.setImageResource(ResourceIds9.emoji_btn_emo);
        } else {
            exitOnBackPressed();
        }
    }

    /**
     * Exceptions from the base back handling are swallowed, so a failing exit leaves the screen
     * open without a crash.
     */
    public void exitOnBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            // 忽略返回时的异常
        }
    }

    public MessageSendErrorDialog evaluationDialog;

    public volatile boolean isResumed;

    @Override
    public void onResume() {
        super.onResume();
        hideBottomFunctionLayout();
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onDisconnected() {
        if (isOnTop()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    showErrorStatus(-1, "获取登陆信息失败");
                }
            });
        }
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onServerConnected(ServerResp.DataBean data) {

        // The seller group id becomes the "pageid" extra for statistics when present.
        if (!TextUtils.isEmpty(data.getSellerGroupId())) {
            JsonObjectWrapper tagAndExts = new JsonObjectWrapper();
            tagAndExts.put("pageid", data.getSellerGroupId());
            StatisticContext.setPageExtra(tagAndExts.toString());
            LogUtil.d("Statistic","imseller_ # set new seller id #"+ data.getSellerGroupId());
        }

        ServerResp.DataBean.UserInfoBean userInfo = data.getUserInfo();

        contact.name =  userInfo.getNickname();
        contact.isOnLine = userInfo.getOnlinestatus() == 1 || userInfo.getOnlinestatus() == 2;
        if (userInfo.getIsWelmsg() == 1) {
            contact.welcomeString = userInfo.getWelmsg();
        } else {
            contact.welcomeString = null;
        }
        contact.data = data;

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                refreshTitleName();
                titleView.setonline(contact.getUserOnlineStatus());
                showWelcomeMessage(contact.welcomeString);
            }
        });

    }

    public abstract void showWelcomeMessage(String welcomeMsg);

    public abstract void reconnectWithJid(String groupId,  ImMessageStatus header);

    /**
     * Status 40 shows the no-network view and any other status the server-error view; an empty
     * message becomes "未知错误". Example: showErrorStatus(-1, "") shows "未知错误" with the server-error
     * view.
     */
    public void showErrorStatus(int status, String msg) {
        statusView.showError(TextUtils.isEmpty(msg) ? "未知错误" : msg);
        //网络断开了
        if (status == 40) {
            statusView.showNoNetwork();
        } else {
            statusView.showServerError();
        }
    }


    @Override
    public void onPause() {
        // The contact is stored as current so onRestart can tell whether the user comes back to
        // the same chat.
        XmppManager.getInstance().setCurrentContact(contact);
        isInForeground = false;
        super.onPause();
    }


    @Override
    public void onRestart() {
        super.onRestart();
        MessageContact prevContact = XmppManager.getInstance().getCurrentContact();
        XmppManager.getInstance().setCurrentContact(null);
        if (prevContact != null && prevContact == contact) {
            loadUnreadMessages();
        }
    }

    @Override
    public void onStop() {
        // Reset on every stop, so only a change-message broadcast received after this point can
        // make onDestroy keep the messages.
        keepChatOnExit = false;
        registerChangeMessageReceiver();
        // The keyboard is hidden only when the screen is off, and only when a focused view with a
        // window token exists.
        boolean screenOn = ((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn();
        if (!screenOn) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onStop();

    }

    /**
     * Adds the contact's unread list only while isInForeground is false and the list exists, and
     * reports how many entries carry a received message. Example: 3 unread entries, 2 with a
     * received message, give onUnreadCountChanged(2). The contact's list is cleared whenever its
     * unread number is above 0.
     */
    public void loadUnreadMessages() {
        List<XMPPMessage> unReadMessageList = contact.unReadMessageList;
        if (unReadMessageList != null && unReadMessageList.size() > 0) {
            hasUnreadMessages = true;
            if (!isInForeground) {
                MessageSession session = messageListView;
                if (session != null) {
                    session.addMessages(contact.unReadMessageList);
                    int receivedNum = 0;
                    for (int i = 0; i < contact.unReadMessageList.size(); i++) {
                        if (contact.unReadMessageList.get(i).getGetMessage() != null) {
                            receivedNum++;
                        }
                    }
                    onUnreadCountChanged(receivedNum);
                }
            }
        }
        if (contact.getUnReadNum() > 0) {
            contact.clearMessageList(false);
        }
    }

    /**
     * 为 true 时退出不清除会话消息
     */
    public boolean keepChatOnExit;
    /**
     * Counters for sent and received messages in this session; sentCount rises for text and
     * images, receivedCount for incoming type 17.
     */
    public int sentCount = 0;
    public int receivedCount = 0;

    /**
     * Expects "orderid" and an optional "productList" of objects with productName, imagesUrl and
     * curPrice; the order count comes from the first product's "count". Any parse error is printed
     * and nothing is sent.
     */
    public final void parseAndSendOrderInfo(String json) {
        try {
            JsonObjectWrapper orderJson = new JsonObjectWrapper(json);
            OrderInfo info = new OrderInfo(orderJson.getString("orderid"));
            JsonArrayWrapper productList = orderJson.getJSONArray("productList");
            if (productList != null && productList.length() > 0) {
                List<ProductInfo> products = new ArrayList<>();
                for (int i = 0; i < productList.length(); i++) {
                    JsonObjectWrapper product = productList.getJSONObject(i);
                    products.add(new ProductInfo(product.getString("productName"), product.getString("imagesUrl"),
                            product.getString("curPrice")));
                }
                info.setCount(productList.getJSONObject(0).getInt("count"));
                info.setProducts(products);
            }
            sendOrderInfo(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles request code 4 with RESULT_OK: a visible keyboard mode becomes hidden, then the
     * evaluation row is added.
     */
    public void handleEvaluationResult() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (attributes.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        }
        addEvaluationMessage();
    }

    /**
     * Needs a non-null order with a non-empty id; the "订单号：" plus id text is always sent as type
     * 50 with subject OrderInfo, but a row is added locally only when the order has products.
     */
    public void sendOrderInfo(OrderInfo info) {
        if (info != null && !StringUtil.isEmptyString(info.getId())) {
            XMPPMessage message = new XMPPMessage(0);
            message.setMessageContact(contact);
            ClientInfoMessage body = new ClientInfoMessage();
            body.setSubject("OrderInfo");
            body.setBody("订单号：" + info.getId());
            message.setSendMessage(body, 50);
            contact.sendMessage(message, false);
            if (!ListUtil.isEmpty(info.getProducts())) {
                message.setOrderInfo(info);
                message.setTime(System.currentTimeMillis());
                messageListView.addMessage(message);
            }
        }
    }

    /**
     * A time marker is appended first when due. The type is 24 for text containing "[emo:", 55
     * when the trimmed text matches the product URL pattern, otherwise 17; the emoji check wins.
     * The row is added after contact.sendMessage is called.
     */
    public void sendTextMessage(String text) {
        appendTimeMarkerIfNeeded();
        XMPPMessage message = new XMPPMessage(0);
        message.setViewCallBack(viewCallBack);
        message.setCallBackForSetPortrait(setPortraitCallBack);
        ClientInfoMessage body = new ClientInfoMessage();
        body.setBody(text);
        if (text.contains("[emo:")) {
            message.setSendMessage(body, 24);
        } else if (IMConstant.sPRODUCT_URL_PATTERN.matcher(text.trim()).find()) {
            message.setSendMessage(body, 55);
        } else {
            message.setSendMessage(body, 17);
        }
        contact.setLastMessageConStr(text);
        contact.sendMessage(message, false);
        messageListView.addMessage(message);
    }

    /**
     * Not logged in with no user finishes the screen; not logged in with a user opens login with
     * code 162, handled in onActivityResult; IM not connected loads login info; an empty jid
     * reconnects with the extra jid; otherwise the chat opens.
     */
    public void checkLoginAndConnect() {
        if (!Tao800Application.isLogin()) {
            if (Tao800Application.getCurrentUser() == null) {
                finish();
            } else {
                SchemeHelper.login(this, 162);
            }
        } else if (!XmppManager.getInstance().isConnected()) {
            loadLoginInfo();
        } else if (TextUtils.isEmpty(contact.getJid())) {
            reconnectWithJid(contact.getExtraJid(), null);
        } else {
            loadChatAfterConnect();
        }
    }

    // 发送正在输入状态
    public final void sendWritingStatus() {
        if (((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).isActive()
                && !StringUtil.isEmptyString(inputEditText.getText().toString())) {
            XMPPMessage message = new XMPPMessage(0);
            ClientInfoMessage body = new ClientInfoMessage();
            body.setSubject("writing");
            body.setBody("");
            message.setSendMessage(body, 17);
            contact.sendMessage(message, false);
        }
    }

    /**
     * The null check makes repeated calls harmless; setOnTopState calls this whenever the screen
     * leaves the top.
     */
    public final void unregisterNetworkReceiver() {
        BroadcastReceiver receiver = networkReceiver;
        if (receiver == null) {
            return;
        }
        unregisterReceiver(receiver);
        networkReceiver = null;
    }

    @Override
    public void onForwardContact(String jid, String groupid, String extraInfo, String name) {
        forwardToContact(jid, groupid, extraInfo, name);
    }

    /**
     * Stops the consumer loop, drops queued messages and cancels pending tasks on the shared
     * ThreadPoolManager.
     */
    public void releaseConsumer() {
        if (!isDestroyed) {
            isDestroyed = true;
            MessageConsumer consumer = messageConsumer;
            if (consumer != null) {
                consumer.stop();
            }
            BlockingQueue<XMPPMessage> queue = messageQueue;
            if (queue != null) {
                queue.clear();
            }
            ThreadPoolManager.getInstance().cancelAll();
        }
    }

    /**
     * Also drops the filter, so the next registration builds both again.
     */
    public final void unregisterChangeMessageReceiver() {
        BroadcastReceiver receiver = changeMessageReceiver;
        if (receiver == null) {
            return;
        }
        unregisterReceiver(receiver);
        changeMessageReceiver = null;
        changeMessageFilter = null;
    }

    @Override
    public void onReceiveLocalMessage(String body, String packetId) {
        ThreadPoolManager.getInstance().execute(new XMPPMessageRunnable(messageQueue, buildIncomingMessage(body, packetId)));
        hasNewMessage = true;
    }

    /**
     * The receiver and filter are built once and registered on each call. A contact status
     * broadcast is handled only on top and only for this contact's jid; login success marks the
     * chat read and requests history; connectivity changes refresh the network state; chat-closed
     * and login-failed broadcasts do nothing here.
     */
    public final void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ImConnectionManager.ACTION_CONTACT_STATUS.equals(intent.getAction())) {
                        if (!isOnTop()) {
                            return;
                        }
                        String name = intent.getStringExtra("name");
                        if (name == null || !name.equals(contact.getJid())) {
                            return;
                        }
                        onContactStatusChanged();
                    } else if (!ImConnectionManager.ACTION_CHAT_CLOSED.equals(intent.getAction())) {
                        if (ImConnectionManager.ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
                            markContactRead();
                            requestHistory();
                        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                            refreshNetworkState();
                        }
                    }
                }
            };
            networkFilter = new IntentFilter();
            networkFilter.addAction(ImConnectionManager.ACTION_LOGIN_SUCCESS);
            networkFilter.addAction(ImConnectionManager.ACTION_LOGIN_FAILED);
            networkFilter.addAction(ImConnectionManager.ACTION_CONTACT_STATUS);
            networkFilter.addAction(ImConnectionManager.ACTION_CHAT_CLOSED);
            networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
        registerReceiver(networkReceiver, networkFilter);
    }

    @Override
    public void onDealInfoLoaded(BrandChildViews views, XMPPMessage message, SaleBeforeDealInfo info) {
        message.setmDealInfo(info);
        dealInfoCache.put(message.getStringInfo(), info);
        message.showDealStatus(activity, views, 1);
    }

    /**
     * Any exception from markRead is printed and ignored.
     */
    public void markContactRead() {
        try {
            XmppManager.getInstance().markRead(contact.getJid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-shot: the receiver unregisters itself on its first broadcast, even when the screen is
     * not on top and the result is ignored. Success reruns checkLoginAndConnect; failure shows
     * "登陆IM失败".
     */
    public final void registerLoginReceiver() {
        if (loginReceiver == null) {
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    unregisterLoginReceiver();
                    if (ImConnectionManager.ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
                        if (!isOnTop()) {
                            return;
                        }
                        Logger.e("登陆IM成功");
                        checkLoginAndConnect();
                    } else if (ImConnectionManager.ACTION_LOGIN_FAILED.equals(intent.getAction())) {
                        if (!isOnTop()) {
                            return;
                        }
                        showErrorStatus(-1, "登陆IM失败");
                    }
                }
            };
            loginFilter = new IntentFilter();
            loginFilter.addAction(ImConnectionManager.ACTION_LOGIN_SUCCESS);
            loginFilter.addAction(ImConnectionManager.ACTION_LOGIN_FAILED);
        }
        registerReceiver(loginReceiver, loginFilter);
    }

    /**
     * Always returns the same temp.img in the image cache, creating the folder and file when
     * missing; a failed createNewFile is printed and the file is still returned.
     * handleGalleryResult writes to the same path.
     */
    public final File createTempImageFile() {
        File dir = new File(AppStorage.getInstance().getImageCacheDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File imageFile = new File(dir, "temp.img");
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageFile;
    }

    /**
     * The list loads from the subclass URL and params, stacks from the bottom without a footer,
     * and is added to main_lin. Pull gestures go to the subclass, and each finished load
     * re-inserts time markers.
     */
    public final void setupMessageList() {
        templateMessage = new XMPPMessage(getViewKey());
        templateMessage.setMessageContact(contact);
        XMPPMessage.setmItemfaceCommCallBack(itemFaceCallBack);
        templateMessage.setImageLoadFinishCallBack(imageLoadFinishCallBack);
        LoadContext loadContext = new LoadContext<>(3, 3, 20, false, false, false, getRequestUrl(), templateMessage, getRequestParams());
        loadContext.listMode = 4;
        loadContext.stackFromBottom = true;
        loadContext.showFooter = false;
        messageListView = new MessageSession(9, new MessageListAdapter(this), loadContext, false, false, inputEditText);
        messageListView.autoShowLoading = false;
        ((ViewGroup) findViewById(ViewIds12.main_lin)).addView(messageListView.getView());
        messageListView.setOnPullDownCallBack(new FaceCallBack() {
            @Override
            public boolean callBack(Object[] params) {
                onPullDownRefresh();
                return false;
            }
        });
        messageListView.setOnPullUpCallBack(new FaceCallBack() {
            @Override
            public boolean callBack(Object[] params) {
                onPullUpLoad();
                return false;
            }
        });
        messageListView.setOnLoadFinishCallBack(new FaceCallBack() {
            @Override
            public boolean callBack(Object[] params) {
                rebuildTimeMarkers();
                return false;
            }
        });
    }

    /**
     * Queues an empty message, which the consumer treats as a signal: it calls waitForConnection
     * and holds all later messages until onFinish fires.
     */
    public void requestHistory() {
        if (messageListView != null && contact != null) {
            ThreadPoolManager.getInstance().execute(new XMPPMessageRunnable(messageQueue));
        }
    }

    /**
     * Only the "tuan800.im.back.changeMessage" action matters. With an isServer extra,
     * keepChatOnExit becomes whether it equals contact.isServicer(); without it keepChatOnExit
     * becomes true. Example: isServer true for a servicer contact keeps the messages.
     */
    public final void registerChangeMessageReceiver() {
        if (changeMessageReceiver == null) {
            changeMessageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("tuan800.im.back.changeMessage".equals(intent.getAction())) {
                        if (intent.hasExtra("isServer")) {
                            boolean isServer = intent.getBooleanExtra("isServer", false);
                            if (contact != null) {
                                keepChatOnExit = isServer == contact.isServicer();
                            }
                            return;
                        }
                        keepChatOnExit = true;
                    }
                }
            };
            changeMessageFilter = new IntentFilter();
            changeMessageFilter.addAction("tuan800.im.back.changeMessage");
        }
        registerReceiver(changeMessageReceiver, changeMessageFilter);
    }

    /**
     * Closes the panel and asks any image picker with request code 2; with no picker a toast says
     * there are no pictures.
     */
    public final void openGallery() {
        hideBottomFunctionLayout();
        ((MessageListView) messageListView.getLoadView()).getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        try {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            startActivityForResult(intent, 2);
            lastRequestCode = 4;
        } catch (ActivityNotFoundException e) {
            CommonUtils2.showToast(this, "手机里面没有图片");
        }
    }

    /**
     * Cancels the chat notification, hands the on-top state and incoming listener to the contact,
     * and registers or unregisters the network receiver to match.
     */
    public void setOnTopState(boolean onTop) {
        ChatNotifier.cancelChatNotification(contact);
        contact.setOnTop(onTop, incomingListener);
        if (onTop) {
            registerNetworkReceiver();
        } else {
            unregisterNetworkReceiver();
        }
        MessageSession session = messageListView;
        if (session != null) {
            session.setOnTop(onTop);
        }
    }

    /**
     * With storage permission the gallery opens at once; otherwise it opens only after the grant
     * and only when PermissionChecker reports ready.
     */
    public final void openGalleryWithPermission() {
        if (PermissionHelper.hasPermissionGroupOf(activity)) {
            openGallery();
        } else {
            PermissionHelper.PermissionRequest request = PermissionHelper.newRequest(activity);
            request.onGranted2(list -> {
                if (PermissionChecker.isPermissionReady()) {
                    openGallery();
                }
            });
            request.requestGroups(PermissionGroups.STORAGE_PERMISSIONS);
        }
    }

    @Override
    public void onResend() {
        MessageContact current = contact;
        if (current != null && current.isServicer() && contact.isKeFuEnd()) {
            pendingResendMessage = null;
            Toast.makeText(this, "客服已结束服务，请重新联系客服进行咨询~", Toast.LENGTH_SHORT).show();
        } else {
            contact.ReSendMessage(pendingResendMessage, getSendExecutor());
            pendingResendMessage = null;
            messageListView.notifyDataChanged();
        }
        evaluationDialog.close();
    }

    /**
     * The temp file is exposed through the FileProvider authority, every activity that resolves
     * the intent is granted access to the URI, and the capture result comes back as request code
     * 1.
     */
    public final void startCamera(Intent intent) {
        File file = createTempImageFile();
        tempImageFile = file;
        if (file != null) {
            Uri uri = FileProvider.getUriForFile(this, "com.fenlezo.tao800.fileprovider", file);
            for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, 65536)) {
                grantUriPermission(info.activityInfo.packageName, uri, 3);
            }
            intent.putExtra("output", uri);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Does nothing when no app handles image capture. The camera starts only when both storage and
     * camera permission are held; otherwise permission is requested and the camera starts after
     * the grant.
     */
    public final void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(getPackageManager()) != null) {
            tempImageFile = null;
            boolean storageGranted = PermissionHelper.hasPermissionGroupOf(activity);
            boolean cameraGranted = PermissionHelper.hasCamera(activity);
            if (storageGranted && cameraGranted) {
                startCamera(intent);
            } else {
                PermissionHelper.PermissionRequest request = PermissionHelper.newRequest(activity);
                request.onGranted2(list -> {
                    if (PermissionChecker.isPermissionReady()) {
                        startCamera(intent);
                    }
                });
                // When camera is granted or storage is missing, the storage and camera groups are
                // requested; with storage granted and camera missing, the camera group is passed
                // twice.
                request.requestGroups(cameraGranted || !storageGranted ? PermissionGroups.STORAGE_PERMISSIONS : PermissionGroups.CAMERA_PERMISSIONS,
                        PermissionGroups.CAMERA_PERMISSIONS);
            }
        }
    }

    /**
     * Hides the input for a servicer chat whose service ended; in a seller chat it is shown unless
     * the seller status is OFFLINE or STOP, so OFFLINE_ALL from onMessageEvent keeps it visible;
     * in any other case it is shown.
     */
    public final void refreshEditLayout() {
        MessageContact current = contact;
        if (current != null && editLayout != null) {
            if (current.isServicer() && contact.isKeFuEnd()) {
                editLayout.setVisibility(View.GONE);
            } else {
                if (!contact.isServicer() && activity instanceof IMSellerChatActivity) {
                    IMSellerExchangeStatus sellerExchangeStatus = contact.getSellerExchangeStatus();
                    if (IMSellerExchangeStatus.OFFLINE != sellerExchangeStatus
                            && IMSellerExchangeStatus.STOP != sellerExchangeStatus) {
                        editLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    editLayout.setVisibility(View.GONE);
                    return;
                }
                editLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Swaps the loading area for the chat and focuses the input box.
     */
    public void showMainLayout() {
        statusView.hide();
        loadingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        inputEditText.requestFocus();
    }

    // 把表情编码转换为 [emo:xx] 形式
    public final String formatEmojiText(String code) {
        StringBuilder builder = new StringBuilder();
        if (!code.startsWith("[")) {
            builder.append("[");
        }
        if (code.contains("_")) {
            builder.append(code.replace("_", ":"));
        }
        if (!code.endsWith("]")) {
            builder.append("]");
        }
        return builder.toString();
    }

    /**
     * Adds a local type 6 row. The "comment" notice goes to the contact only for a servicer still
     * in service or for a seller chat. The contact is marked evaluated either way.
     */
    public void addEvaluationMessage() {
        XMPPMessage message = new XMPPMessage(0);
        message.messageType = 6;
        message.setTime(System.currentTimeMillis());
        MessageSession session = messageListView;
        if (session != null) {
            session.addMessage(message);
        }
        boolean activeService = contact.isServicer() && !contact.isKeFuEnd();
        boolean sellerChat = !contact.isServicer() && activity instanceof IMSellerChatActivity;
        if (activeService || sellerChat) {
            XMPPMessage commentMessage = new XMPPMessage(0);
            ClientInfoMessage body = new ClientInfoMessage();
            body.setSubject("comment");
            body.setBody("用户已经对您的服务进行了评价！");
            commentMessage.setSendMessage(body, 17);
            contact.sendMessage(commentMessage, false);
        }
        contact.setEvaluated(true);
    }

    /**
     * Same as buildIncomingMessage without a packet id.
     */
    public XMPPMessage buildIncomingMessageFor(String body) {
        return buildIncomingMessage(body, null);
    }

    /**
     * Same single-thread executor as getSendExecutor.
     */
    public ExecutorService getExecutor() {
        return getSendExecutor();
    }

    /**
     * The callback is stored only when showing; hiding keeps the previous callback on the now
     * hidden icon.
     */
    public void showServerError(boolean show, boolean clickable, ErrorClickCallback callback) {
        if (show) {
            serverErrorIcon.setVisibility(View.VISIBLE);
            serverErrorIcon.setClickable(clickable);
            errorClickCallback = callback;
        } else {
            serverErrorIcon.setVisibility(View.GONE);
        }
    }

    // 距上一个时间标记超过3分钟时追加新的时间标记
    public final void appendTimeMarkerIfNeeded() {
        if (messageListView != null) {
            XMPPMessage marker = new XMPPMessage(0);
            List list = messageListView.getMessages();
            if (list != null && list.size() > 0) {
                long lastTime = 0L;
                for (int i = list.size() - 1; i >= 0; i--) {
                    XMPPMessage item = (XMPPMessage) list.get(i);
                    if (item.messageType == 48 || item.messageType == 49) {
                        lastTime = item.getTime();
                        break;
                    }
                }
                long currentTimeMillis = System.currentTimeMillis();
                if (lastTime <= 0L) {
                    marker.setSendMessage(null, 49);
                    marker.setTime(DateUtil.roundTime(currentTimeMillis));
                    messageListView.appendMessage(marker);
                    return;
                }
                if (currentTimeMillis - lastTime > 180000L) {
                    if (DateUtil.isToday(currentTimeMillis)) {
                        marker.setSendMessage(null, 48);
                    } else {
                        marker.setSendMessage(null, 49);
                    }
                    marker.setTime(DateUtil.roundTime(currentTimeMillis));
                    messageListView.appendMessage(marker);
                }
            }
        }
    }

    /**
     * With isFromThroughConnection, a local transfer tip (type 23) is shown, a forward notice
     * (type 22) is sent, and the cached data is dropped so fresh config is requested. Otherwise
     * cached data goes straight to onServerConnected.
     */
    public void onContactReady() {
        if (contactInfoRequested) {
            return;
        }
        contactInfoRequested = true;
        if (isFromThroughConnection) {
            XMPPMessage tipMessage = new XMPPMessage(0);
            ClientInfoMessage tipBody = new ClientInfoMessage();
            tipBody.setBody("亲，已经为你转接到" + contact.getShowName());
            tipMessage.setSendMessage(tipBody, 23);
            tipMessage.setTime(System.currentTimeMillis());
            messageListView.appendMessage(tipMessage);
            XMPPMessage forwardMessage = new XMPPMessage(0);
            ClientInfoMessage forwardBody = new ClientInfoMessage();
            forwardBody.setSubject("forwardKf");
            forwardBody.setBody(contact.lastContactName + "已将本次咨询转接给你");
            forwardMessage.setSendMessage(forwardBody, 22);
            contact.sendMessage(forwardMessage, false);
            contact.data = null;
        }
        MessageContact current = contact;
        ServerResp.DataBean data = current.data;
        if (data != null) {
            onServerConnected(data);
        } else {
            contactInfoLoader.requestConfig(current.getJid());
        }
    }

    /**
     * Without network only the no-network view shows. When XmppManager already has a user id and
     * token, emotions load and login starts; otherwise loginLoader fetches seller info first, and
     * loginLoader must be non-null then.
     */
    public final void loadLoginInfo() {
        if (!NetworkMonitor.isHasNet()) {
            statusView.showNoNetwork();
            return;
        }
        statusView.showLoadingWithName("获取登陆信息...", getHandler());
        if (!StringUtil.isEmptyString(XmppManager.getInstance().getUserId())
                && !StringUtil.isEmptyString(XmppManager.getInstance().getToken())) {
            loadEmotions();
            startXmppLogin();
            return;
        }
        loginLoader.loadSellerInfo();
    }

    /**
     * Reloads the list with auto-scroll, then refreshes the title name and online state.
     */
    public void refreshContactView() {
        ((MessageListView) messageListView.getLoadView()).getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageListView.refresh();
        refreshTitleName();
        titleView.setonline(contact.getUserOnlineStatus());
    }

    /**
     * A null intent does nothing. The picked stream is saved to temp.img and previewed; confirming
     * sends whatever tempImageFile holds at that moment. A missing stream throws
     * FileNotFoundException to onActivityResult, which shows a toast.
     */
    public final void handleGalleryResult(Intent intent) throws FileNotFoundException {
        if (intent != null) {
            Uri data = intent.getData();
            InputStream stream = getContentResolver().openInputStream(data);
            ImageViewerDialog dialog = new ImageViewerDialog(this, new ResultCallback6() {
                @Override
                public boolean callBack(Object[] params) {
                    sendImageFile(tempImageFile, false);
                    return false;
                }
            });
            File file = BitmapUtil.saveStream(stream, new File(AppStorage.getInstance().getImageCacheDir(), "temp.img"));
            tempImageFile = file;
            if (file == null) {
                Logger.e("失败image");
                return;
            }
            dialog.setImage(BitmapUtil.decodeSampledBitmap(file.getAbsolutePath(), 720, 1080, 1000));
            dialog.show();
            DialogStyler.apply(dialog, this);
        }
    }

    /**
     * The capture in tempImageFile is decoded sampled to 720 by 1080, rotated by the degree
     * ImageSaver reads from the file and saved as a new file; confirming the preview sends that
     * saved file.
     */
    public final void handleCameraResult() throws IOException {
        Bitmap bitmap = BitmapUtil.decodeSampledBitmap(tempImageFile.getAbsolutePath(), 720, 1080, 1000);
        Bitmap rotatedBitmap = ImageSaver.rotateBitmap(ImageSaver.readDegree(tempImageFile.getAbsolutePath()), bitmap);
        final File savedFile = new File(ImageSaver.saveBitmap(rotatedBitmap, activity));
        ImageViewerDialog dialog = new ImageViewerDialog(this, new ResultCallback6() {
            @Override
            public boolean callBack(Object[] params) {
                sendImageFile(savedFile, false);
                return false;
            }
        });
        dialog.setImage(rotatedBitmap);
        dialog.show();
        DialogStyler.apply(dialog, this);
    }

    /**
     * The list is redrawn only while on top, but the network banner and input bar are always
     * updated on the main thread.
     */
    public void refreshNetworkState() {
        if (isOnTop() && messageListView != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MessageSession session = messageListView;
                    if (session != null) {
                        session.notifyDataChanged();
                    }
                }
            });
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("IMChatActivity", "SuNetEvn.isHasNet() =" + NetworkMonitor.isHasNet());
                if (NetworkMonitor.isHasNet()) {
                    if (networkFailureLayout != null) {
                        networkFailureLayout.setVisibility(View.GONE);
                    }
                    refreshEditLayout();
                } else {
                    if (networkFailureLayout != null) {
                        networkFailureLayout.setVisibility(View.VISIBLE);
                    }
                    LinearLayout layout = editLayout;
                    if (layout != null) {
                        layout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void baseFinish() {
        super.baseFinish();
        releaseConsumer();
    }

    /**
     * Stores the XMPP info, loads emotions and starts login; login starts only while on top.
     */
    public void onLoginInfoLoaded(XmppInfo info) {
        XmppChatManager.applyXmppInfo(info);
        loadEmotions();
        if (isOnTop()) {
            statusView.showLoadingWithName("登陆...", getHandler());
            startXmppLogin();
        }
    }

    /**
     * Also resets the image button icon to its default.
     */
    public final void hideBottomFunctionLayout() {
        bottomFunctionLayout.setVisibility(View.GONE);
        sendImageButton.setImageResource(ResourceIds9.img_message_xmpp_send_default);
    }

    /**
     * Only a product chat whose object is a Deal sends the notice; the jid is sent only for a
     * platform chat and is empty otherwise.
     */
    public void requestDealService() {
        MessageContact current = contact;
        if (current != null && current.chatFor == 1 && current.getChatForObj() instanceof Deal) {
            Deal deal = (Deal) contact.getChatForObj();
            String jid = isPlatformChat() ? contact.getJid() : "";
            dealMessageSender.onSystemNotice(XmppManager.getInstance().getUserId(), deal.wap_url, deal.zid, pageId, jid, "");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 点击主区域时收起表情和功能面板
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchInView(mainLayout, event)) {
            LinearLayout emojiPanel = this.emojiLayout;
            if (emojiPanel != null && emojiPanel.isShown()) {
                this.emojiLayout.setVisibility(View.GONE);
                emojiButton.setImageResource(ResourceIds9.emoji_btn_emo);
            }
            LinearLayout functionPanel = bottomFunctionLayout;
            if (functionPanel != null && functionPanel.isShown()) {
                hideBottomFunctionLayout();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Copies four dynamic settings into the "_im" preferences; nothing is written when the XMPP
     * info or its config is null.
     */
    public final void saveDynamicConfig() {
        if (XmppChatManager.getXmppInfo() != null && XmppChatManager.getXmppInfo().getDynamicConfigInfo() != null) {
            XmppInfo.DynamicConfigInfoBean dynamicConfigInfo = XmppChatManager.getXmppInfo().getDynamicConfigInfo();
            PreferenceUtil.put("_im", ConfigKeys.SERVICE_ONLINE_TIME, dynamicConfigInfo.getService_online_time());
            PreferenceUtil.put("_im", ConfigKeys.SELLER_OFFLINE_TIP, dynamicConfigInfo.getSeller_offline_tip());
            PreferenceUtil.put("_im", ConfigKeys.SERVICE_ONLINE_TIP, dynamicConfigInfo.getService_online_tip());
            PreferenceUtil.put("_im", ConfigKeys.SELLER_UNRESPONSIVE_TIME, dynamicConfigInfo.getSeller_unresponsive_time());
        }
    }

    @Override
    public void finish() {
        super.finish();
        releaseConsumer();
    }

    /**
     * A missing order extra leaves orderInfo null; the connection flag defaults to false.
     */
    public void readIntentExtras() {
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
        isFromThroughConnection = getIntent().getBooleanExtra("isFromThroughConnection", false);
    }

    /**
     * Builds one 7-column grid per emoji group, each with its own adapter and this activity as
     * click listener, under the same lock used where the groups are replaced. The adapter is
     * attached only when the pager and indicator exist, so it needs initView first. An empty group
     * list changes nothing.
     */
    public final void initEmojiPages() {
        List<List<EmotionItem>> groups = this.emojiGroups;
        if (groups != null && !groups.isEmpty()) {
            synchronized (EmotionManager.class) {
                emojiGridViews = new ArrayList<>();
                emojiAdapters = new ArrayList<>();
                for (int i = 0; i < this.emojiGroups.size(); i++) {
                    GridView gridView = new BrandBaseGridViewInScrollView(this);
                    EmojiGridAdapter gridAdapter = new EmojiGridAdapter(this, this.emojiGroups.get(i));
                    gridView.setAdapter(gridAdapter);
                    emojiAdapters.add(gridAdapter);
                    gridView.setOnItemClickListener(this);
                    gridView.setNumColumns(7);
                    gridView.setBackgroundColor(0);
                    gridView.setStretchMode(2);
                    gridView.setCacheColorHint(0);
                    gridView.setSelector(new ColorDrawable(0));
                    gridView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    gridView.setGravity(Gravity.CENTER);
                    emojiGridViews.add(gridView);
                }
                EmojiPagerAdapter pagerAdapter = emojiPagerAdapter = new EmojiPagerAdapter(emojiGridViews);
                if (emojiPager != null && pageIndicator != null) {
                    emojiPager.setAdapter(pagerAdapter);
                    pageIndicator.setViewPager(emojiPager);
                    pageIndicator.setNeedCircle(true);
                }
            }
        }
    }

    /**
     * Starts the async load only once and only when XMPP info exists; on load the groups are
     * swapped on the main thread and the pages rebuilt. The flag is set right after the load
     * starts, not when it ends.
     */
    public final void loadEmotions() {
        if (XmppChatManager.getXmppInfo() != null && !emotionsInitialized) {
            EmotionManager.getInstance().loadAsync(this, new EmotionManager.LoadListener() {
                @Override
                public void onLoaded() {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (EmotionManager.class) {
                                emojiGroups = EmotionManager.getInstance().pages;
                            }
                            initEmojiPages();
                        }
                    });
                }
            });
            saveDynamicConfig();
            emotionsInitialized = true;
        }
    }

    /**
     * A null contact finishes the screen. Emotion pages are loaded from config when empty, so
     * initEmojiPages has groups. initView runs before initEmojiPages and setupTitleView because
     * both use views it finds. isInForeground is set before checkLoginAndConnect may open the
     * chat.
     */
    public void initChat() {
        if (contact == null) {
            finish();
            return;
        }
        if (ListUtil.isEmpty(EmotionManager.getInstance().pages)) {
            synchronized (EmotionManager.class) {
                EmotionManager.getInstance().loadFromConfig(getApplication());
            }
        }
        if (ListUtil.isEmpty(emojiGroups)) {
            emojiGroups = EmotionManager.getInstance().pages;
        }
        loadEmotions();
        initView();
        initEmojiPages();
        setupTitleView();
        setPageName("im");
        MessageContact current = contact;
        if (current != null && !CommonUtils2.isEmptyOrNull(current.getJid())) {
            setPageId(contact.getJid());
        } else {
            setPageId("");
        }
        isInForeground = true;
        checkLoginAndConnect();
        NetworkMonitor.getInstance().addListener(networkCallBack);
    }

    @Override
    public void onDealInfoEmpty(BrandChildViews views, XMPPMessage message) {
        message.showDealStatus(activity, views, 0);
    }

    /**
     * Returns true when a received row has the same stanza id; the given message's stanza id must
     * be non-null, since equals is called on it.
     */
    public final boolean hasIncomingEcho(Message message) {
        MessageSession session = messageListView;
        if (session != null) {
            List list = session.getMessages();
            if (list != null && !list.isEmpty()) {
                for (Object item : list) {
                    if (item instanceof XMPPMessage) {
                        XMPPMessage xmppMessage = (XMPPMessage) item;
                        if (!xmppMessage.isSend && xmppMessage.getGetMessage() != null) {
                            String stanzaId = xmppMessage.getGetMessage().getStanzaId();
                            if (message.getStanzaId().equals(stanzaId)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same check over sent rows, comparing against each row's outgoing message id.
     */
    public final boolean hasOutgoingEcho(Message message) {
        MessageSession session = messageListView;
        if (session != null) {
            List list = session.getMessages();
            if (list != null && !list.isEmpty()) {
                for (Object item : list) {
                    if (item instanceof XMPPMessage) {
                        XMPPMessage xmppMessage = (XMPPMessage) item;
                        if (xmppMessage.isSend && xmppMessage.getSendMessage() != null) {
                            String stanzaId = xmppMessage.getSendMessage().getStanzaId();
                            if (message.getStanzaId().equals(stanzaId)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDealInfoError(BrandChildViews views, XMPPMessage message) {
        message.showDealStatus(activity, views, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 162) {
            if (!Tao800Application.isLogin()) {
                finish();
            } else {
                checkLoginAndConnect();
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            handleEvaluationResult();
        } else if (requestCode == 1012 && resultCode == RESULT_OK) {
            String orderJson;
            if (data != null) {
                orderJson = data.getStringExtra("data");
            } else {
                orderJson = null;
            }
            Logger.e("orderInfo: " + orderJson);
            if (!StringUtil.isEmptyString(orderJson)) {
                parseAndSendOrderInfo(orderJson);
            }
        } else {
            hideBottomFunctionLayout();
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            // Only marks the temp file for deletion at VM exit, so the handlers below can still
            // read it.
            deleteTempFile(tempImageFile);
            try {
                if (requestCode == 1) {
                    handleCameraResult();
                } else if (requestCode == 2) {
                    handleGalleryResult(data);
                }
            } catch (Exception e) {
                CommonUtils2.showToast(this, "图片获取失败!");
            }
        }
    }

    @Override
    public void onCancel() {
        pendingResendMessage = null;
        evaluationDialog.close();
    }

    @Override
    public void onCreate(Bundle bundle) throws ChangeToOtherActivityException {
        try {
            LogUtil.d("IM  onCreate()" + bundle);
            super.onCreate(bundle);
        } catch (ChangeToOtherActivityException e) {
            return;
        }
        EventBus.getDefault().register(this);
        setContentView(LayoutRes8.im_chat_activity);
        // made here, before readIntentExtras: the seller chat's link shows its loading state on
        // them and resumes before its chat (initChat) is set up
        initViewsPart();
        loadingLayout = (LinearLayout) this.findViewById(ViewIds12.main_loading);
        statusView = new LoadingStateView(this);
        //默认显示加载中 直接 添加加载 进度条
        loadingLayout.addView(statusView.getView());
        emotionsInitialized = false;
        readIntentExtras();
        contactInfoLoader = new ServerRequestPresenter(this);
        dealMessageSender = new ChatPresenter(this);
        messageConsumer = new MessageConsumer(messageQueue);
        ThreadPoolManager.getInstance().execute(messageConsumer);
        if (!skipInit) {
            initChat();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmotionItem item = (EmotionItem) emojiAdapters.get(emojiPageIndex).getItem(position);
        if (item.getResourceId() == ResourceIds9.emoji_del) {
            int selectionStart = inputEditText.getSelectionStart();
            String text = inputEditText.getText().toString();
            if (selectionStart > 0) {
                int deleteStart = selectionStart - 1;
                if ("]".equals(text.substring(deleteStart))) {
                    int lastIndexOf = text.lastIndexOf("[");
                    inputEditText.getText().delete(lastIndexOf, selectionStart);
                    return;
                }
                inputEditText.getText().delete(deleteStart, selectionStart);
            }
        }
        if (!TextUtils.isEmpty(item.getText())) {
            SpannableString span = EmotionManager.getInstance().createSpannable(this, item, formatEmojiText(item.getName()));
            inputEditText.append(span);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//注册onMessageEvent,以MAIN线程接收
    public void onMessageEvent(ConnectEvent request) {
        if (!request.isConnected()) {
            contact.setJid(contact.getExtraJid());//重置jid
            contact.setExchange(true);
            contact.setSellerExchangeStatus(IMSellerExchangeStatus.OFFLINE_ALL);//所有状态设为客服离线
        }
        if (!TextUtils.isEmpty(contact.getJid())) {
            loadChatAfterConnect();
        }
    }

    /**
     * The contact is added to the roster or replaced by jid in XmppManager and its chat is opened,
     * so the first message sent goes to it. Each call builds a new message list, and the login
     * receiver is dropped.
     */
    public final void loadChatAfterConnect() {
        if (!XmppManager.getInstance().containsContact(contact.getJid()))//roster中添加contact
        {
            XmppManager.getInstance().addToRoster(contact);
        } else {
            XmppManager.getInstance().putContact(contact.getJid(), contact);
        }
        try {
            // A failure to open the chat is printed and the list is still built.
            XmppManager.getInstance().openChat(contact.getJid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //listview配置
        setupMessageList();
        markContactRead();
        // The new list gets the current on-top state.
        if (messageListView != null)
            messageListView.setOnTop(isOnTop());
        unregisterLoginReceiver();
    }

    /**
     * Compares the event's position with the view's window rectangle using strict bounds, so
     * touches on the edge count as outside. Example: a view at 0,100 of size 1080 by 1500 contains
     * points with 0 < x < 1080 and 100 < y < 1600.
     */
    public final boolean isTouchInView(View view, MotionEvent event) {
        boolean inside = false;
        if (view != null) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                inside = true;
            }
        }
        return inside;
    }

    /**
     * The receiver is registered before the thread starts, so the login broadcast cannot be
     * missed; login runs on its own thread, off the main thread.
     */
    public final void startXmppLogin() {
        registerLoginReceiver();
        Logger.e("开始登陆xmpp");
        new Thread(new Runnable() {
            @Override
            public void run() {
                XmppManager.getInstance().login();
            }
        }).start();
    }

    /**
     * Sends the transfer notice for the current jid and user, with 3 passed as a string.
     */
    public final void requestTransfer(String newJid, String newGroupId, String oldGroupId, String newNickname) {
        dealMessageSender.onNotification(contact.getJid(), XmppManager.getInstance().getUserId(), newGroupId, newJid,
                String.valueOf(3), oldGroupId, newNickname);
    }

    /**
     * Passes the deal lookup straight to the presenter.
     */
    public void requestDealStatus(BrandChildViews views, XMPPMessage message, String dealId, String extra) {
        dealMessageSender.onMessageReceived(views, message, dealId, extra);
    }

    /**
     * A body "订单号：" plus an id asks the presenter to acknowledge that order with the packet id;
     * substring(4) skips the four prefix characters. Any other body, or an empty id, is shown as a
     * plain received message.
     */
    public final void handleOrderMessage(String body, String packetId) {
        if (!TextUtils.isEmpty(body) && body.startsWith("订单号：")) {
            String orderId = body.substring(4);
            if (!TextUtils.isEmpty(orderId)) {
                dealMessageSender.onMessageAck(orderId, packetId);
            } else {
                onReceiveLocalMessage(body, packetId);
            }
        } else {
            onReceiveLocalMessage(body, packetId);
        }
    }

    /**
     * An existing contact for the jid is updated in place; otherwise a new one is created and
     * added to the roster. In both cases the current contact's name becomes the target's previous
     * name and the current service ends.
     */
    public void forwardToContact(String jid, String groupid, String extraInfo, String name) {
        if (XmppManager.getInstance().containsContact(jid)) {
            MessageContact target = XmppManager.getInstance().getContact(jid);
            tempContact = target;
            target.name = name;
            target.groupid = groupid;
            target.lastContactName = contact.name;
        } else {
            MessageContact target = new MessageContact(0);
            tempContact = target;
            target.name = name;
            target.setJid(jid);
            target.groupid = groupid;
            target.lastContactName = contact.name;
            XmppManager.getInstance().addToRoster(tempContact);
        }
        contact.endKeFu();
    }

    @Override
    public void onHistoryLoaded(List<XMPPMessage> list) {
        MessageSession session = messageListView;
        if (session != null) {
            session.addHistoryMessages(list);
        }
    }

    // 为加载出的消息重新插入时间标记
    public final void rebuildTimeMarkers() {
        List list = messageListView.getMessages();
        if (list != null && list.size() > 0) {
            List rebuilt = new ArrayList<>();
            XMPPMessage marker = new XMPPMessage(0);
            XMPPMessage first = (XMPPMessage) list.get(0);
            if (DateUtil.isToday(first.getTime())) {
                marker.messageType = 48;
            } else {
                marker.messageType = 49;
            }
            marker.setTime(DateUtil.roundTime(first.getTime()));
            rebuilt.add(marker);
            if (first.isSend) {
                first.setCallBackForSetPortrait(setPortraitCallBack);
            }
            rebuilt.add(first);
            int index;
            for (index = 1; index < list.size(); index++) {
                XMPPMessage item = (XMPPMessage) list.get(index);
                if (item.isSend) {
                    item.setCallBackForSetPortrait(setPortraitCallBack);
                }
                int messageType = item.messageType;
                if (messageType == 49 || messageType == 48) {
                    break;
                }
                if (DateUtil.roundTime(item.getTime()) - marker.getTime() > 180000L) {
                    marker = new XMPPMessage(0);
                    if (DateUtil.isToday(item.getTime())) {
                        marker.messageType = 48;
                    } else {
                        marker.messageType = 49;
                    }
                    marker.setTime(DateUtil.roundTime(item.getTime()));
                    rebuilt.add(marker);
                }
                rebuilt.add(item);
            }
            if (list.size() > index) {
                rebuilt.addAll(list.subList(index, list.size()));
            }
            messageListView.setMessages(rebuilt);
        }
    }

    /**
     * A type 21 "sys" notice to the contact; nothing is added to the local list.
     */
    public void sendUserJoinedNotice() {
        XMPPMessage message = new XMPPMessage(0);
        ClientInfoMessage body = new ClientInfoMessage();
        body.setSubject("sys");
        body.setBody("用户已接入，请及时响应用户咨询~");
        message.setSendMessage(body, 21);
        contact.sendMessage(message, false);
    }

    @Override
    public void onOrderInfoLoaded(OrderInfoResp.DataBean bean, String packetId) {
        XMPPMessage message = new XMPPMessage(0);
        Message orderMessage = new Message();
        message.setMessageContact(contact);
        orderMessage.setSubject("OrderInfo");
        orderMessage.setBody("订单号：" + bean.getOrderId());
        if (!TextUtils.isEmpty(packetId)) {
            orderMessage.setPacketID(packetId);
        }
        message.setGetMessage(orderMessage);
        message.isSend = false;
        OrderInfo info = new OrderInfo(bean.getOrderId());
        info.setCount(bean.getOrderProducts().size());
        List<ProductInfo> products = new ArrayList<>();
        for (int i = 0; i < bean.getOrderProducts().size(); i++) {
            OrderInfoResp.DataBean.OrderProductsBean product = (OrderInfoResp.DataBean.OrderProductsBean) bean.getOrderProducts()
                    .get(i);
            products.add(new ProductInfo(product.getProductName(), product.getProductImageUrl(), product.getProductCurPrice()));
        }
        info.setProducts(products);
        message.setOrderInfo(info);
        ThreadPoolManager.getInstance().execute(new XMPPMessageRunnable(messageQueue, message));
        hasNewMessage = true;
    }

    /**
     * Compares the rounded current time with the last marker's time; with no marker that time is
     * 0, so a marker is appended.
     */
    public void addTimeMarker() {
        long lastTime = getLastTimeMarkerTime(messageListView.getMessages());
        long currentTimeMillis = System.currentTimeMillis();
        if (DateUtil.roundTime(currentTimeMillis) - lastTime > 180000L) {
            XMPPMessage marker = new XMPPMessage(0);
            if (DateUtil.isToday(marker.getTime())) {
                marker.messageType = 48;
            } else {
                marker.messageType = 49;
            }
            marker.setTime(DateUtil.roundTime(currentTimeMillis));
            messageListView.appendMessage(marker);
        }
    }

    /**
     * Called from the network receiver when a status broadcast for this contact arrives while on
     * top.
     */
    public abstract void onContactStatusChanged();

    /**
     * Receives counts of newly shown received messages from loadUnreadMessages and the consumer;
     * it does nothing here.
     */
    @Override
    public void onUnreadCountChanged(int count) {
    }

    /**
     * Called on the main thread after an evaluation invite (type 32) arrives.
     */
    public abstract void showEvaluationInvite();

    /**
     * Passed to LoadContext in setupMessageList together with getRequestUrl.
     */
    public abstract RequestParams2 getRequestParams();

    public abstract String getRequestUrl();

    /**
     * Called from the list's pull-up callback set in setupMessageList.
     */
    public abstract void onPullUpLoad();

    /**
     * Called from the list's pull-down callback set in setupMessageList.
     */
    public abstract void onPullDownRefresh();

    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    @Override
    public int getViewKey() {
        // View key of the template row built in setupMessageList.
        return 11;
    }

    /**
     * Called on the consumer thread when it takes an empty signal message; the consumer holds
     * later messages until the callback's onFinish runs.
     */
    public abstract void waitForConnection(HistoryCallback callback);

    /**
     * Called on the listener thread for type 19 messages before they are queued for display.
     */
    public abstract void onServiceMessage(XMPPMessage message);

    //只是初始化一个空消息  作为信号
    public class XMPPMessageRunnable implements Runnable {
        public BlockingQueue queue;
        public XMPPMessage message = null;

        /**
         * The empty message built here has no received and no sent part, which MessageConsumer
         * treats as a signal, not a row.
         */
        public XMPPMessageRunnable(BlockingQueue queue) {
            this.queue = queue;
            this.message = new XMPPMessage(0);
        }

        public XMPPMessageRunnable(BlockingQueue queue, XMPPMessage msg) {
            this.queue = queue;
            this.message = msg;
        }

        @Override
        public void run() {
            LogUtil.d("IMChatActivity", "XMPPMessageRunnable启动线程！");
            try {
                queue.offer(message);
            } catch (Exception e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            } finally {
                LogUtil.d("IMChatActivity", "XMPPMessageRunnable退出线程！");
            }
        }
    }

    //接收消息的线程
    public class MessageConsumer implements Runnable {
        public BlockingQueue<XMPPMessage> queue;
        public volatile boolean running = true;//消费消息时为true
        public volatile boolean ready = false;//消息处理完成时置为true

        public MessageConsumer(BlockingQueue<XMPPMessage> queue) {
            this.queue = queue;
        }

        /**
         * running is read only at the top of the loop, so a consumer waiting in take() leaves only
         * after one more item arrives or its thread is interrupted.
         */
        public void stop(){
            messageConsumer.ready = true;
            messageConsumer.running = false;

        }

        @Override
        public void run() {
            LogUtil.d("IMChatActivity", "启动Consumer线程！");
            try {
                while (running) {
                    //循环获取消息
                    LogUtil.d("IMChatActivity", "正从队列获取数据...");
                    // Blocks until a producer offers a message.
                    final XMPPMessage cmsg = queue.take();
                    // A message with no received and no sent part is the signal from
                    // requestHistory.
                    if (cmsg.getGetMessage() == null && cmsg.getSendMessage() == null) {
                        //空消息作为信号：等待加载完成
                        waitForConnection(new HistoryCallback() {
                            @Override
                            public void onFinish() {
                                ready = true;
                            }
                        });
                        //等待状态改变，不改变就等待
                        while (!ready)
                            Thread.sleep(1000L);
                        ready = false;
                        continue;
                    }
                    // A received message is shown only when no received row has its stanza id; a
                    // sent message only when no sent row has it. Otherwise it is skipped.
                    if ((!cmsg.isSend && cmsg.getGetMessage() != null && !hasIncomingEcho(cmsg.getGetMessage()))||
                            (cmsg.isSend&&cmsg.getSendMessage()!=null&&!hasOutgoingEcho(cmsg.getSendMessage().getMessage()))) {

                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // ready is set on the main thread; the consumer polls it every
                                // 1000 ms, so each shown message can delay the next by up to about
                                // a second.
                                ready = true;
                                appendTimeMarkerIfNeeded();

                                if (messageListView != null) {
                                    messageListView.addMessage(cmsg);
                                }
                                if (cmsg.getGetMessage() != null){
                                    // Only received messages count toward the unread callback.
                                    onUnreadCountChanged(1);
                                }

                            }
                        });
                        while (!ready)//等待状态改变
                            Thread.sleep(1000L);
                    }
                    // Also runs for skipped messages, so each loop begins with ready false.
                    ready = false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            } finally {
                LogUtil.d("IMChatActivity", "退出Consumer线程！");
            }
        }
    }

    /**
     * Stored by showServerError and called when the server-error icon is clicked.
     */
    public interface ErrorClickCallback {
        void onErrorClick();
    }

}
