/*
 * Models one chat message in an instant-messaging conversation list: it holds either a received
 * Smack Message or an outgoing ClientInfoMessage, decides a numeric messageType from the body and
 * subject, and builds the list row that fits that type and direction. History records arrive as
 * JSON through getSelfValue and processMsg, live stanzas through setGetMessage, and outgoing text
 * through setSendMessage followed by send. send stamps a stanza id, registers the instance with
 * XmppManager, tracks delivery in a database status row, and resends once after five seconds if no
 * acknowledgement was recorded. Image messages first upload the local file with progress reporting
 * in sendFile and sendImageFile, then go out as an "[img:url]" body. Callbacks set on the instance
 * or on the static fields let the hosting screen react to retries, evaluations, seller exchange
 * and link clicks.
 */
package com.fenlezo.zhe800.im.domain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCache_2;
import com.fenlezo.zhe800.db.dao.DBInterface;
import com.fenlezo.zhe800.db.entity.MessageEntity;
import com.fenlezo.zhe800.db.entity.MsgStatus;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.framework.im.ProductInfo;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.download.ImageDownloader;
import com.fenlezo.zhe800.im.activitys.IMChatActivity;
import com.fenlezo.zhe800.im.activitys.IMServiceChatActivity;
import com.fenlezo.zhe800.im.config.IMConstant;
import com.fenlezo.zhe800.im.model.IMCouponInfo;
import com.fenlezo.zhe800.im.model.resp.ServerResp;
import com.fenlezo.zhe800.im.view.AssociationItemView;
import com.fenlezo.zhe800.im.view.MyProgressBar;
import com.fenlezo.zhe800.share.models.Deal;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.packet.Ack;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.stringprep.XmppStringprepException;

import unnamed.FaceCallBack;
import unnamed.CopyTipPopup;
import unnamed.ItemViewHolder;
import unnamed.Identifiable;
import unnamed.ReminderHolder;
import unnamed.MessageValue;
import unnamed.ImageLoader;
import unnamed.StringUtil;
import unnamed.UrlBuilder;
import unnamed.UploadHttp;
import unnamed.LoadContext;
import unnamed.HttpLoader;
import unnamed.ImConnectionManager;
import unnamed.JsonParser;
import unnamed.QaHolder;
import unnamed.XmppManager;
import unnamed.ChangeSellerHolder;
import unnamed.TextViewHolder;
import unnamed.ImageLoadingListener;
import unnamed.TextViewPair;
import unnamed.EndSendHolder;
import unnamed.JidUtil;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import unnamed.Logger;
import unnamed.EvaluationHolder;
import unnamed.AndroidSchedulers;
import unnamed.TextViewHolder2;
import unnamed.ImColors;
import unnamed.ClientInfoMessage;
import unnamed.EmojiParser;
import unnamed.OfflineTipHolder;
import io.reactivex.schedulers.Schedulers;
import unnamed.EmotionManager;
import unnamed.AskCommentHolder;
import unnamed.DateUtil;
import unnamed.ResourceIds9;
import unnamed.PaddingHolder;
import unnamed.AppUtils;
import unnamed.DealViewCache;
import unnamed.ViewIds12;
import unnamed.MessageStatusHelper;
import unnamed.ItemViewHolder4;
import unnamed.RequestParams2;
import unnamed.SchemeNavigator;
import unnamed.MessageViewHolder;
import unnamed.NetworkMonitor;
import unnamed.JsonObjectWrapper;
import unnamed.LayoutRes8;
import unnamed.LabelHolder2;
import unnamed.StringResources3;
import unnamed.TextViewHolder3;
import unnamed.DealHolder;
import unnamed.BrandChildViews;
import unnamed.ImMessageStatus;
import unnamed.ImageLoadHelper;
import unnamed.EvaluationFinishHolder;

/**
 * One chat entry whose messageType chooses the row layout in getView and whose isSend flag chooses
 * the sending or receiving variant; the BaseAutoLoadCache_2 hooks below load history records over
 * HTTP and turn each JSON record into one instance.
 */
public class XMPPMessage extends BaseAutoLoadCache_2 implements Serializable, Identifiable, Comparable<XMPPMessage> {
    /**
     * Received stanza; also rebuilt from history JSON by getSelfValue and processMsg, and every
     * receive-side body reader (getImagePath, getStringInfo, getOutFilterText) needs it non-null
     * when isSend is false.
     */
    public Message getMessage;
    /**
     * Outgoing stanza wrapper; send assigns its stanza id, recipient and sender, and the send-side
     * body readers fall back to an empty string when it is null.
     */
    public ClientInfoMessage sendMessage;
    /**
     * Static, so one retry handler is shared by every message; ChatItemClickListener calls it with
     * the failed message when an error icon is tapped and the sending status is negative.
     */
    public static transient FaceCallBack mItemfaceCommCallBack;
    public static final String TAG = "XMPPMessage";
    /**
     * Milliseconds since the epoch, set at creation, on send, on file send and from the history
     * "createtime" field; compareTo orders messages by it and the rows format it for display.
     */
    public long time;
    /**
     * One of the type constants below; set by checkMessageType, getSelfValue or the setters such
     * as setOrderInfo, and read by getView to pick the row builder.
     */
    public int messageType;
    public long seq;
    /**
     * notifiView passes this message to it when a full data refresh is requested, and only while
     * mMessageContact reports being on top.
     */
    public transient FaceCallBack mViewStatusFaceCommCallBack;//当发送状态变更的时候用到
    public ExchangeSellerCallback mIExcangeSeller;//切换客服
    public File sendFile;
    public static final int AskCelcomeType = 21;//问候语
    public static final int ForwardKfType = 22;//转入人工
    public static final int ThroughConnectionOKType = 23;
    public static final int typeCount = 18;
    public static final int BusyTipType = 34;
    public static final int AwayTipType = 35;
    public static final int AskComment = 32;
    public int charFor;
    /**
     * TYPE_TEXT_* through TYPE_TEXT_END_*, together with the two TYPE_EMOTION_* values, are what
     * getItemViewType returns for text, image, end and emotion messages split by direction.
     */
    public static final int TYPE_TEXT_SEND = 0;
    public static final int TYPE_TEXT_RECEIVE = 1;
    public static final int TYPE_IMAGE_SEND = 2;
    public static final int TYPE_IMAGE_RECEIVE = 3;

    public static final int TYPE_TEXT_END_SEND = 4;
    public static final int TYPE_TEXT_END_RECEIVE = 5;

    /**
     * These values are stored straight into messageType and picked up by getView, unlike the
     * direction-split values above which getItemViewType derives.
     */
    public static final int TYPE_Evaluate_OK = 6;
    public static final int TYPE_ChatFor = 7;
    public static final int TYPE_Evaluate = 8;
    public static final int TYPE_CHANGE_SELLER = 9;
    public static final int TYPE_WEL_QA = 14;
    public static final int TYPE_EMOTION_SEND = 11;
    public static final int TYPE_EMOTION_RECEIVE = 12;
    public static final int TYPE_REMINDER_NO_RESPOND = 13;
    public static final int TYPE_OFFLINE_TIP = 15;
    /**
     * Arguments of showDealStatus; mDealStatus starts at -1, which means no product lookup has
     * been shown yet for this message.
     */
    public static final int STATUS_DEAL_LOADING = 0;// 查询中
    public static final int STATUS_DEAL_SUCCEED = 1;// 成功展示
    public static final int STATUS_DEAL_FAILURE = 2;// 失败
    public Object chatForObj;
    /**
     * Edge length in dp; ScreenUtil.dip2px turns it into pixels for the longer side of chat
     * images, and inline images in showImgText get it for both sides.
     */
    public static final float bitmapSendMax = 138f;
    /**
     * 订单相关信息
     */
    public static final int OrderInfoType = 50;
    /**
     * DealInfoType marks bodies that match the product URL pattern; getDealInfoType renders them
     * as a product card.
     */
    public static final int DealInfoType = 55;
    public OrderInfo orderInfo;
    /**
     * Product details for a DealInfoType message, taken from IMChatActivity.dealInfoCache in
     * getDealInfoType and read by handleDealInfo.
     */
    public SaleBeforeDealInfo mDealInfo;
    public static final int ZheServerType = 54;
    public static final int ShopNoticeType = 53;
    public static final int MessageDateType = 49;
    public static final int MessageTimeType = 48;
    /**
     * TextType, ImageType, EmotionType, EndType and the other values here are the results of
     * checkMessageType and getSelfValue; UnknownType covers any non-empty subject that no rule
     * names.
     */
    public static final int TextType = 17;
    public static final int UnknownType = 37;
    public static final int ImageType = 18;
    public static final int EndType = 19;
    public static final int ThroughConnectionType = 20;
    public static final int EmotionType = 24;

    public FaceCallBack mCallBackForChangeSeller;
    public FaceCallBack mCallBackForSetPortrait;

    /**
     * Direction flag; true selects send layouts and the sendMessage body. Because it is transient,
     * Java deserialization leaves it false, since field initializers do not run then.
     */
    public transient boolean isSend = true;
    /**
     * Mirrors sendingStatus < 0 and is written only by setSendingStatus; the rows show the retry
     * icon while it is true.
     */
    public boolean isSendErr;

    public transient MessageContact mMessageContact;
    public FaceCallBack mFaceCommCallBackForEvaluat;//评价链接的回调

    /**
     * Set by getSelfValue for history records sent by the logged-in user, so getImageView loads
     * the remote URL from the body instead of the local sendFile.
     */
    public transient boolean isReceiveSendImage = false;
    public static String imgurl = "";

    public FaceCallBack faceCommCallBackForSend_deal_order_service;
    public FaceCallBack<String> mReminderWhenNoResCallBack;
    /**
     * Question list handed to AssociationItemView when the no-response reminder row is first
     * inflated.
     */
    public List<ServerResp.DataBean.AutoDeliveredInfoBean.QuestionListBean> CommonProblemJson;
    public boolean commonProblemFold;

    public List<IMCouponInfo> mCouponData = new ArrayList<>();

    public List<IMCouponInfo> getmCouponData() {
        return mCouponData;
    }

    public void setmCouponData(List<IMCouponInfo> mCouponData) {
        this.mCouponData = mCouponData;
    }

    public FaceCallBack mFaceCommCallBackForWapURL;
    /**
     * Last state passed to showDealStatus; getDealInfoType skips a new product request while it
     * equals STATUS_DEAL_LOADING.
     */
    public int mDealStatus = -1;
    public String mShopNotice;

    public String getmShopNotice() {
        return mShopNotice;
    }

    public void setmShopNotice(String mShopNotice) {
        this.mShopNotice = mShopNotice;
    }

    /**
     * Static, so setImageLoadFinishCallBack on any instance replaces the callback for all
     * messages.
     */
    public static transient FaceCallBack mImageLoadFinishCallBack;
    /**
     * Guards sendFile against starting a second upload; cleared by the upload callback at 100
     * percent (only when a progress bar is bound) or by sendFileError.
     */
    public boolean isFileSending = false;
    /**
     * Positive values mean in progress or done, negative values mean failure; setSendingStatus
     * derives isSendErr from the sign alone.
     */
    public static final int SendingStatus_Sending = 1;
    public static final int SendingStatus_SendingOK = 2;
    public static final int SendingStatus_SendingFile = 3;
    public static final int SendingStatus_Sending_ChatErr = -1;
    public static final int SendingStatus_Sending_NetErr = -2;
    public static final int SendingStatus_Sending_FileErr = -3;
    /**
     * Ordered for statuses -3, -2, -1, then 1, 2, 3; setSendingStatus computes the index, so a
     * status is logged only if it has a slot here.
     */
    public static final String[] SendingStatusNames = {"文件发送错误", "发送错误1", "发送错误nochat", "正在发送", "发送完成", "文件发送中"};
    public int sendingStatus;//发送状态
    /**
     * Created by setFileMessage, so displayChatSendImage and sendImageFile need that call first;
     * it holds the upload progress and the progress already drawn.
     */
    public PaddingHolder sendingPro;//文件发送进度
    /**
     * updateProDelay and lastProTime are reset at the start of sendImageFile and advanced by its
     * progress callback.
     */
    public long updateProDelay;
    public long lastProTime;
    /**
     * Cached display time for a local image row so rebinding keeps the same text; set to empty on
     * error so the next bind recomputes it.
     */
    public String sendTime;
    /**
     * Progress bar of the row that getImageView last bound to this message; the upload callback
     * posts its updates to this bar from the upload thread.
     */
    public MyProgressBar mGlobalSendProgress;
    public int j = -1;
    public int errTiems = 0;
    /**
     * Database access for MsgStatus rows, used by send, the file retry path and the status
     * helpers.
     */
    public DBInterface mDao = DBInterface.instance();

    /**
     * The view type goes to the base loader class; the row actually built still depends on
     * messageType.
     */
    public XMPPMessage(int viewType) {
        super(viewType);
    }

    /**
     * Stores a live received stanza and stamps the message with the current time; the result is
     * always false.
     */
    public boolean setGetMessage(Message getMessage) {
        this.getMessage = getMessage;
        time = new Date().getTime();
        return false;
    }

    public Message getGetMessage() {
        return getMessage;
    }

    public ClientInfoMessage getSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(ClientInfoMessage sendMessage) {
        this.sendMessage = sendMessage;
    }

    /**
     * Stanza id of this message, used as the key in XmppManager's pending-message cache and
     * returned by getID.
     */
    public String mDeliveryReceiptManagerKey;

    @Override
    public String getID() {
        return mDeliveryReceiptManagerKey;
    }

    /**
     * Besides storing the key, registers this instance with XmppManager under it; each call with a
     * new id adds another cache entry under that id.
     */
    public void setID(String id) {
        mDeliveryReceiptManagerKey = id;
        XmppManager.getInstance().cachePendingMessage(mDeliveryReceiptManagerKey, this);
    }

    /**
     * Converts one history JSON record into a MessageEntity for storage and, as a side effect,
     * replaces getMessage with a stanza carrying the record's body.
     */
    private MessageEntity processMsg(JsonObjectWrapper json) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setPacketId(json.getString("msgId"));
        messageEntity.setBody(json.getString("message"));
        // Expects "createtime" in the form "2020-01-31 08:05:09"; the parsed value becomes the
        // entity date.
        messageEntity.setDate(DateUtil.parseDate("yyyy-MM-dd HH:mm:ss", json.getString("createtime")));
        messageEntity.setMsgType(messageType);
        // The user jid is set only when a party equals the login name exactly; the accepter check
        // runs second, so it wins when both match.
        JsonObjectWrapper sender = json.optJSONObject("sender");
        if (sender != null) {
            String userJid = sender.getString("userjid");
            if (TextUtils.equals(XmppManager.getInstance().getLoginName(), userJid)) {
                messageEntity.setUserJid(userJid);
            }
        }
        JsonObjectWrapper accepter = json.optJSONObject("accepter");
        if (accepter != null) {
            String userJid = accepter.getString("userjid");
            if (TextUtils.equals(XmppManager.getInstance().getLoginName(), userJid)) {
                messageEntity.setUserJid(userJid);
            }
        }
        // getMessage is rebuilt here so checkMessageType can classify this body; its result
        // replaces the msgType set from the old messageType a few lines above.
        getMessage = new Message();
        getMessage.setBody(json.getString("message"));
        messageEntity.setMsgType(checkMessageType());
        return messageEntity;
    }

    /**
     * Writes a SUCCESS or ERROR status row keyed by the stanza id, with the sender's bare jid and
     * the local image path taken from sendMessage.
     */
    private void processImgMsgStatus(Message message, boolean success) {
        MsgStatus msgStatus = new MsgStatus();
        msgStatus.setAckId(message.getStanzaId());
        // Keeps the text before the first "/", so a full jid such as "user@host/phone" is stored
        // as "user@host".
        msgStatus.setUserJid(StringUtil.splitFirst(message.getFrom().toString(), "/"));
        msgStatus.setPacketId(message.getStanzaId());
        if (success) {
            msgStatus.setStatus(IMConstant.MsgStatus.SUCCESS.ordinal());
        } else {
            msgStatus.setStatus(IMConstant.MsgStatus.ERROR.ordinal());
        }
        msgStatus.setPath(getSendImagePath());
        mDao.insertOrUpdateMsgStatus(msgStatus);
    }

    // 查询或新建该发送消息的状态记录，并写入新的状态
    private MsgStatus processMsgStatus(Message message, int status) {
        // Looked up by sendMessage's stanza id rather than by the message argument. A new row gets
        // the current millisecond time as its ack id and the login name as user jid, while an
        // existing row keeps its ack id, so a resend reuses the same ack id.
        MsgStatus msgStatus = mDao.queryStatusByMsgId(sendMessage.getStanzaId());
        if (msgStatus == null) {
            msgStatus = new MsgStatus();
            msgStatus.setAckId(String.valueOf(System.currentTimeMillis()));
            msgStatus.setUserJid(XmppManager.getInstance().getLoginName());
            msgStatus.setPacketId(message.getStanzaId());
            msgStatus.setStatus(status);
        } else {
            msgStatus.setStatus(status);
        }
        mDao.insertOrUpdateMsgStatus(msgStatus);
        return msgStatus;
    }

    /**
     * The order of the checks decides the type: an image body wins over any subject, then the
     * endService and shiftKf subjects, then emotion codes, then the named subjects, then any other
     * non-empty subject as UnknownType, and only subject-less bodies can become DealInfoType or
     * TextType.
     */
    public int checkMessageType() {
        // Image only when the trimmed body is a single tag: "[img:a.jpg]" passes, while
        // "[img:a][img:b]" fails because the text from index 4 on still contains "[img:", and a
        // body with "[emo:" fails too.
        if (getMessage!=null&&getMessage.getBody().trim().startsWith("[img:") && getMessage.getBody().trim().endsWith("]") && !getMessage.getBody().trim().contains("[emo:")&&!getMessage.getBody().trim().substring(4,getMessage.getBody().trim().length()).contains("[img:")) {
              messageType=ImageType;
        } else if(getMessage!=null&&getMessage.getSubject()!=null&&getMessage.getSubject().equals("endService")){
              messageType=19;
        } else if(getMessage!=null&&getMessage.getSubject()!=null&&getMessage.getSubject().equals("shiftKf")){
            messageType=20;
        }else if(getMessage!=null&&containEmotion(getMessage.getBody().trim())){
              messageType=24;
        }else if(getMessage!=null&&getMessage.getSubject()!=null&&getMessage.getSubject().equals("askcomment")){
              messageType=32;
        }else if(getMessage!=null&&getMessage.getSubject()!=null&&getMessage.getSubject().equals("busyTip")){
              messageType=34;
        }else if(getMessage!=null&&getMessage.getSubject()!=null&&getMessage.getSubject().equals("awayTip")){
              messageType=35;
        }else if(getMessage!=null&&getMessage.getSubject()!=null&&getMessage.getSubject().equals("OrderInfo")){
              messageType=OrderInfoType;
        }else if (getMessage!=null&&getMessage.getSubject() !=null && !getMessage.getSubject().equals("")){
              messageType=UnknownType;
          }else if (getMessage!=null&&getMessage.getBody()!=null&& IMConstant.sPRODUCT_URL_PATTERN.matcher(getMessage.getBody().trim()).find()){
            messageType=DealInfoType;
          }else {
            messageType=TextType;
        }
        return messageType;
    }

    /**
     * Emotion detection is a plain substring test for the "[emo:" tag prefix.
     */
    private boolean containEmotion(String content){
        return content.contains("[emo:");
    }

    @Override
    public void loadSettingByJson(LoadContext loadContext, Object data, ImMessageStatus messageStatus, JsonObjectWrapper json) {
        super.loadSettingByJson(loadContext, data, messageStatus, json);
    }

    @Override
    public MessageValue getSelfValue(LoadContext loadContext, JsonObjectWrapper json) throws Exception {
        time = DateUtil.parseDate("yyyy-MM-dd HH:mm:ss", json.getString("createtime"));
        JsonObjectWrapper sender = json.optJSONObject("sender");
        // Uses contains rather than equals, so a jid that includes the login name as a substring
        // also counts; a sender match also marks the image as already uploaded.
        if (sender != null && sender.getString("userjid").contains(XmppManager.getInstance().getLoginName())) {
            isSend = true;
            isReceiveSendImage = true;
        }
        JsonObjectWrapper accepter = json.optJSONObject("accepter");
        // Checked after the sender, so a record whose accepter also matches the login name ends up
        // as received.
        if (accepter != null && accepter.getString("userjid").contains(XmppManager.getInstance().getLoginName())) {
            isSend = false;
        }
        String message = json.getString("message");
        String msgId = json.getString("msgId");
        // History records carry no subject, so only the image, emotion, product and text types can
        // result here.
        messageType = TextType;
        // The body and msgId go into the stanza for this direction, which is the one the send-side
        // or receive-side readers use later.
        if (!isSend) {
            getMessage = new Message();
            getMessage.setBody(message);
            getMessage.setPacketID(msgId);
        } else {
            sendMessage = new ClientInfoMessage();
            sendMessage.setBody(message);
            sendMessage.setPacketID(msgId);
        }
        // Same single-image rule as checkMessageType, applied to the raw JSON message text.
        if (message.trim().startsWith("[img:") && message.trim().endsWith("]") && !message.trim().contains("[emo:")
                && !message.trim().substring(4, message.trim().length()).contains("[img:")) {
            messageType = ImageType;
        } else if (containEmotion(message.trim())) {
            messageType = EmotionType;
        } else if (IMConstant.sPRODUCT_URL_PATTERN.matcher(message.trim()).find()) {
            messageType = DealInfoType;
        }
        // The instance itself serves as the MessageValue for the loader.
        return this;
    }

    @Override
    public boolean loadTrueByHttp(LoadContext loadContext, ImMessageStatus messageStatus, long time) {
        RequestParams2 params = (RequestParams2) loadContext.getParams();
        params.put(RequestParams2.KEY_NICKNAME, XmppManager.getInstance().getNickname());
        XmppManager.getInstance().addCommonParams(params);
        return HttpLoader.getInstance().load(loadContext, messageStatus, true, time);
    }

    @Override
    public void parse(LoadContext loadContext, ImMessageStatus messageStatus, String json, long time) {
        JsonParser.parse(json, getViewKey(), loadContext, messageStatus, "results", time);
    }

    @Override
    public void loadAllImage() {
    }

    @Override
    public int getViewTypeCount() {
        // A fixed count that does not change with messageType.
        return 19;
    }

    @Override
    public int getItemViewType(int position) {
        if (messageType == TextType&& isSend)
        {
            return TYPE_TEXT_SEND;
        }
        else if(messageType == TextType&& !isSend)
        {
            return TYPE_TEXT_RECEIVE;
        }
        else if (messageType == ImageType&& isSend)
        {
            return TYPE_IMAGE_SEND;
        }
        else if(messageType ==ImageType&& !isSend)
        {
            return TYPE_IMAGE_RECEIVE;
        }
        else if(messageType ==EndType&& isSend)
        {
            return TYPE_TEXT_END_SEND;
        }
        else if(messageType ==EndType&& !isSend)
        {
            return TYPE_TEXT_END_RECEIVE;
        }
        else if(messageType ==EmotionType&& isSend)
        {
            return TYPE_EMOTION_SEND;
        }
        else if(messageType ==EmotionType&& !isSend)
        {
            return TYPE_EMOTION_RECEIVE;
        }
        return -1;
    }

    @Override
    public View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater inflater,
            int viewType, Object[] args) {
        // The field is copied once so all the comparisons below see the same value.
        int messageType = this.messageType;
        if (messageType == TYPE_WEL_QA) {
            return getQAView(convertView, activity);
        }
        if (messageType == ImageType) {
            return getImageView(convertView, activity);
        }
        if (messageType == EmotionType) {
            return getEmotionView(convertView, activity);
        }
        if (messageType == EndType) {
            return getEndTypeView(convertView, activity);
        }
        if (messageType == ThroughConnectionOKType) {
            return getThroughConnectionOKType(convertView, activity);
        }
        if (messageType == TYPE_Evaluate_OK) {
            return getTypeEvaluationOk(convertView, activity);
        }
        if (messageType == TYPE_ChatFor) {
            return getTypeChatFor(convertView, activity);
        }
        if (messageType == TYPE_REMINDER_NO_RESPOND) {
            return getTypeReminderWhenNoRespond(convertView, activity);
        }
        if (messageType == TYPE_Evaluate) {
            return getTypeToEvaluation(convertView, activity);
        }
        if (messageType == TYPE_CHANGE_SELLER) {
            return getChangeSellerType(convertView, activity);
        }
        if (messageType == AskComment) {
            return getAskCommentView(convertView, activity);
        }
        if (messageType == MessageTimeType) {
            return getMessageTimeType(convertView, activity);
        }
        if (messageType == MessageDateType) {
            return getMessageDateType(convertView, activity);
        }
        if (messageType == OrderInfoType) {
            return getOrderInfoType(convertView, activity);
        }
        if (messageType == DealInfoType) {
            return getDealInfoType(convertView, activity);
        }
        if (messageType == ShopNoticeType) {
            return getShopNoticeType(convertView, activity);
        }
        if (messageType == ZheServerType) {
            return getContactServerType(convertView, activity);
        }
        if (messageType == TYPE_OFFLINE_TIP) {
            return getOfflineTipType(convertView, activity);
        }
        // Fallback for text and any type without its own builder.
        if (isSend) {
            return getSendTextView(convertView, activity);
        }
        return getRevTextView(convertView, activity);
    }

    @Override
    public void OnItemClickListener(FaceBaseActivity_1 activity, View view, int viewType, List data, LoadContext context) {
        startUrl(activity);
    }

    private void startUrl(Context context){
        if (mFaceCommCallBackForWapURL != null) {
            // A true result from the callback consumes the click, so neither the web view nor the
            // keyboard handling runs.
            if(mFaceCommCallBackForWapURL.callBack()) return;
        }
        String url  = getStringInfo();
        if(!StringUtil.isEmptyString(url)) {
            // The prefix test uses the raw body, but the address opened is the HTML-decoded filter
            // text, so entities such as &amp; become plain characters.
            if (url.startsWith("http://") || url.startsWith("https://")) {
             SchemeNavigator.openH5Web((Activity)context,Html.fromHtml(getFilterText()).toString());
            }
        }
        if(context!=null){
            // Hiding needs a focused view's window token; with nothing focused the keyboard is
            // left alone.
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (((Activity) context).getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    private void initScaleDrawable(Context context,MessageViewHolder holder){
            // Shows the local file straight from its path, with no scaling or caching.
            holder.avatarView.setImageDrawable(Drawable.createFromPath(sendFile.getAbsolutePath()));
    }

    private void initSendImageParams(MessageViewHolder holder) {

        // Clicks stay off until displayChatSendImage sets the final click state for this bind.
        holder.bubbleView.setClickable(false);
    }

    /**发送本地图片的加载显示
     *
     * @param holder
     */
    private void displayChatSendImage(Context context, final MessageViewHolder holder) {
        // Computed once and reused, so scrolling does not change the shown time; the error branch
        // below clears it so a retry gets a fresh time.
        if (StringUtil.isEmptyString(sendTime)) {
            sendTime = DateUtil.formatDisplayTime(new Date().getTime());
        }
        LogUtil.w("--show local file path:"+sendFile.getAbsolutePath());
        // GIF files are not previewed; the row shows a fixed placeholder and a notice, and the
        // cleared tag makes a later non-GIF bind load again.
        if(sendFile.getAbsolutePath().endsWith(".gif")){
            holder.retryIcon.setBackgroundResource(ResourceIds9.bg_send_img_mask_finish);
            holder.avatarView.setImageDrawable(context.getResources().getDrawable(ResourceIds9.gifdefault));
            holder.avatarView.setBackgroundColor(context.getResources().getColor(ImColors.im_white));
            holder.contentText.setText("暂不支持此图片格式");
            holder.avatarView.setPadding(40, 40, 40, 40);
            holder.avatarView.setImageDrawable(context.getResources().getDrawable(ResourceIds9.gifdefault));
            holder.avatarView.setTag(null);
            return;
        }
        holder.contentText.setText(sendTime);
        holder.avatarView.setPadding(0, 0, 0, 0);

        // The image loader needs a file-scheme URI; comparing it with the avatar's tag skips
        // reloading when this row already shows the same file.
        final String imgPath=ImageDownloader.Scheme.FILE.wrap(sendFile.getAbsolutePath());
        if(!imgPath.equals(holder.avatarView.getTag())){
            ImageLoader.getInstance().display(imgPath,
                    holder.avatarView, new ImageViewLoadListener(context,
                            holder.bubbleView, TYPE_IMAGE_SEND, imgPath,
                            new FaceCallBack() {

                        @Override
                        public boolean callBack(Object... paramVarArgs) {

                            // ImageViewLoadListener passes the computed pixel width and height of
                            // the image.
                            int imageWidth = (Integer) paramVarArgs[0];
                            int imageHeight = (Integer) paramVarArgs[1];

                            holder.bubbleView.getLayoutParams().width = imageWidth;
                            holder.bubbleView.getLayoutParams().height = imageHeight;
                            holder.retryIcon.getLayoutParams().width = imageWidth;
                            holder.retryIcon.getLayoutParams().height = imageHeight;
                            // The tag is set only after a load completes, so a load that never
                            // finishes is started again on the next bind.
                            holder.avatarView.setTag(imgPath);
                            holder.progressBar.getLayoutParams().width = imageWidth;
                            holder.progressBar.getLayoutParams().height = imageHeight;

                            // While the upload runs, the progress bar is shown over the resized
                            // bubble.
                            if (isFileSending&&holder.progressBar.getVisibility()==View.GONE) {
                                holder.progressBar.setVisibility(View.VISIBLE);
                            }
                            return false;
                        }
                    }));
        }
        LogUtil.w("--isFileSending:"+ isFileSending +"--progress:"+sendingPro.getProgress());
        // Catches the bar up with the upload: with 20 shown and 45 reached, the loop sets 20 to 44
        // and records 45 as shown; when shown is already ahead, the bar is not touched.
        if(sendingPro.getShownProgress()!=sendingPro.getProgress()) {
            if (sendingPro.getShownProgress() < sendingPro.getProgress()) {
                for (int i = sendingPro.getShownProgress(); i < sendingPro.getProgress(); i++) {
                    holder.progressBar.setProgress(i);
                }
                sendingPro.setShownProgress(sendingPro.getProgress());
            }
        }
        else
            holder.progressBar.setProgress(sendingPro.getProgress());

        // TYPE_IMAGE_SEND sends the click to the local-file branch of ChatItemClickListener, which
        // opens the image viewer.
        holder.bubbleView.setOnClickListener(new ChatItemClickListener(context,TYPE_IMAGE_SEND));
        // With the upload finished and no error, the progress bar is hidden and the bubble becomes
        // clickable.
        if (!isFileSending && !isSendErr) {
            if (holder.progressBar.getVisibility() == View.VISIBLE) {
                holder.progressBar.setVisibility(View.GONE);
            }
            holder.bubbleView.setClickable(true);
        }
        //如果文件没有发送成功，把重试按钮显示出来
        if (isSendErr) {
            sendTime = "";
            holder.errorIcon.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.GONE);
            // The retry icon's listener dispatches on the icon's view id, so the action type does
            // not matter there; it calls the shared retry callback.
            holder.errorIcon.setOnClickListener(new ChatItemClickListener(context, 3));
            holder.bubbleView.setClickable(true);
            holder.bubbleView.setOnClickListener(new ChatItemClickListener(context, TYPE_IMAGE_SEND));
        } else {
            if (holder.errorIcon.getVisibility() == View.VISIBLE) {
                holder.errorIcon.setVisibility(View.GONE);
            }
            holder.bubbleView.setClickable(true);
        }
    }

    /**
     * Standard holder reuse: inflate and tag on first use, otherwise read the tag back; QaHolder
     * fills itself from the contact and the message time.
     */
    private View getQAView(View convertView,Activity context){
        QaHolder holder=null;
        if(convertView==null) {
            convertView=View.inflate(context,LayoutRes8.im_message_qa,null);
            holder=new QaHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(QaHolder)convertView.getTag();
        }
        holder.bind(convertView,context,mMessageContact,time);
        return convertView;
    }

    /**
     * Date separator row; its click listener lands in the keyboard-hiding branch of
     * ChatItemClickListener.
     */
    private View getMessageDateType(View convertView,Activity context){
        TextViewHolder2 holder=null;
        if(convertView==null) {
            convertView=View.inflate(context,LayoutRes8.im_message_time,null);
            holder=new TextViewHolder2();
            holder.textView=(TextView)convertView.findViewById(ViewIds12.id_message_time);
            convertView.setTag(holder);
        }else {
            holder=(TextViewHolder2)convertView.getTag();
        }
        holder.textView.setText(DateUtil.formatDate(time));
        convertView.setOnClickListener(new ChatItemClickListener(context,100));
        return convertView;
    }

    /**
     * Time-of-day separator row built the same way as the date row.
     */
    private View getMessageTimeType(View convertView,Activity context){
        TextViewHolder2 holder=null;
        if(convertView==null) {
            convertView=View.inflate(context,LayoutRes8.im_message_time,null);
            holder=new TextViewHolder2();
            holder.textView=(TextView)convertView.findViewById(ViewIds12.id_message_time);
            convertView.setTag(holder);
        }else {
            holder=(TextViewHolder2)convertView.getTag();
        }
        holder.textView.setText(DateUtil.formatTimeOnly(time));
        convertView.setOnClickListener(new ChatItemClickListener(context,100));
        return convertView;
    }

    /**
     * Underlined link row whose click asks the exchange callback for another customer-service
     * agent.
     */
    private View getContactServerType(View convertView, final Activity context){
        TextViewHolder holder=null;
        if(convertView==null) {
            convertView=View.inflate(context,LayoutRes8.im_message_contact_server,null);
            holder=new TextViewHolder();
            holder.textView=(TextView)convertView.findViewById(ViewIds12.id_contact_server);
            convertView.setTag(holder);
        }else {
            holder=(TextViewHolder)convertView.getTag();
        }
        // setFlags replaces every paint flag, which is why anti-aliasing is switched back on right
        // after.
        holder.textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.textView.getPaint().setAntiAlias(true);
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an exchange callback the tap does nothing.
                if(mIExcangeSeller!=null) {
                    mIExcangeSeller.onExchange();
                }
            }
        });
        return convertView;
    }

    /**
     * Shop notice row; an empty notice leaves whatever text a recycled view already showed.
     */
    private View getShopNoticeType(View convertView, Activity context){
        LabelHolder2 holder=null;
        if(convertView==null) {
            convertView=View.inflate(context,LayoutRes8.im_message_shop_notice,null);
            holder=new LabelHolder2();
            holder.label=(TextView)convertView.findViewById(ViewIds12.tv_notice);
            convertView.setTag(holder);
        }else {
            holder=(LabelHolder2)convertView.getTag();
        }
        if(!TextUtils.isEmpty(mShopNotice)){
            holder.label.setText(mShopNotice);
        }
        return convertView;
    }

    /**
     * The question list is attached only when the view is inflated; a recycled view is returned as
     * is, showing the data and fold state of its first bind.
     */
    public View getTypeReminderWhenNoRespond(View convertView,Activity context) {
        {
            ReminderHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, LayoutRes8.im_message_hot_question, null);
                holder = new ReminderHolder();
                holder.associationLayout = (LinearLayout) convertView.findViewById(ViewIds12.layer_im_association);
                holder.associationLayout.addView(new AssociationItemView(context, CommonProblemJson, mReminderWhenNoResCallBack, TYPE_REMINDER_NO_RESPOND, commonProblemFold));
                convertView.setTag(holder);
            }
            return convertView;
        }
    }

    /**
     * The evaluate control is rebound on every call, so a recycled view always triggers this
     * message's evaluation callback.
     */
    private View getTypeToEvaluation(View convertView,Activity context) {
        {
            EvaluationHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, LayoutRes8.im_goevaluation, null);
                holder = new EvaluationHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (EvaluationHolder) convertView.getTag();
            }
            holder.getEvaluateView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mFaceCommCallBackForEvaluat != null) {
                        mFaceCommCallBackForEvaluat.callBack();
                    }
                }
            });
            convertView.setOnClickListener(new ChatItemClickListener(context, 100));
            return convertView;
        }
    }

    /**
     * Static "evaluation done" row; it carries no per-message data, so only the click listener is
     * refreshed.
     */
    public View getTypeEvaluationOk(View convertView,Activity context) {

        {
            EvaluationFinishHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, LayoutRes8.im_evaluation_finish, null);
                holder = new EvaluationFinishHolder();
                TextView evaluationView = (TextView) convertView.findViewById(ViewIds12.tv_evaluation);
                convertView.setTag(holder);
            } else {
                holder = (EvaluationFinishHolder) convertView.getTag();
            }
            convertView.setOnClickListener(new ChatItemClickListener(context, 100));
            return convertView;
        }
    }

    /**
     * The text comes from sendMessage, so this type needs an outgoing stanza set.
     */
    private View getThroughConnectionOKType(View convertView,Activity context) {

        {
            TextViewHolder3 holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, LayoutRes8.im_throughconnection, null);
                holder = new TextViewHolder3();
                holder.textView = (TextView) convertView.findViewById(ViewIds12.coonectionok);
                convertView.setTag(holder);
            } else {
                holder = (TextViewHolder3) convertView.getTag();
            }
            holder.textView.setText(getSendMessage().getBody());
            convertView.setOnClickListener(new ChatItemClickListener(context, 100));
            return convertView;
        }
    }

    /**
     * Notice that the current agent account is stopped, with a tappable phrase that calls the
     * change-seller callback.
     */
    private View getChangeSellerType(View convertView,Activity context){

        {
            ChangeSellerHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, LayoutRes8.im_change_seller_tip, null);
                holder = new ChangeSellerHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChangeSellerHolder) convertView.getTag();
            }
            String content = "亲，当前客服账号已停用，可" + " 换一位 "+"客服为你服务，带来不便请谅解~";
            ClickableSpan blueSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mCallBackForChangeSeller != null) {
                        mCallBackForChangeSeller.callBack();
                    }
                }
            };
            SpannableString ss = new SpannableString(content);
            // The prefix before the link is 13 characters, so 13 to 18 covers exactly the
            // five-character spaced phrase inserted in the middle.
            ss.setSpan(blueSpan, 13, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.getTextView().setText(ss);
            // LinkMovementMethod is what lets the ClickableSpan receive taps.
            holder.getTextView().setMovementMethod(LinkMovementMethod.getInstance());
            convertView.setOnClickListener(new ChatItemClickListener(context, 100));
            return convertView;
        }
    }

    /**
     * The offline tip gets the raw, unconverted body.
     */
    private View getOfflineTipType(View convertView, Activity context) {
        OfflineTipHolder offlineTipHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, LayoutRes8.im_message_offline_tip, null);
            offlineTipHolder = new OfflineTipHolder(convertView, context);
            convertView.setTag(offlineTipHolder);
        } else {
            offlineTipHolder = (OfflineTipHolder) convertView.getTag();
        }
        offlineTipHolder.bind(getOutFilterText());
        return convertView;
    }

    /**
     * Reuses the receive bubble layout; AskCommentHolder fills it from the contact and time.
     */
    private View getAskCommentView(View convertView, Activity context) {
        AskCommentHolder askCommentHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes8.im_layer_chat_item_receive, null);
            askCommentHolder = new AskCommentHolder(convertView);
            convertView.setTag(askCommentHolder);
        } else {
            askCommentHolder = (AskCommentHolder) convertView.getTag();
        }
        askCommentHolder.bind(convertView,context,mMessageContact,time);
        return convertView;
    }

    /**
     * Always inflates a fresh view and ignores convertView, so a recycled view of another type is
     * never reused by mistake.
     */
    private View getEmotionView(View convertView, Activity context) {
        ItemViewHolder4 holder = null;
        AskCommentHolder askCommentHolder = null;
        View itemView;
        if (isSend) {
            itemView = LayoutInflater.from(context).inflate(LayoutRes8.im_layer_chat_item_send, null);
            holder = new ItemViewHolder4();
            holder.titleView = (TextView) itemView.findViewById(ViewIds12.tv_chat_item_right_send_message);
            holder.detailView = (TextView) itemView.findViewById(ViewIds12.tv_chat_item_right_send_time);
            holder.imageView = (ImageView) itemView.findViewById(ViewIds12.tv_chat_item_send_fail);
            itemView.setTag(holder);
        } else {
            itemView = LayoutInflater.from(context).inflate(LayoutRes8.im_layer_chat_item_receive, null);
            askCommentHolder = new AskCommentHolder(itemView);
            itemView.setTag(askCommentHolder);
        }
        // The tags were set just above, so these casts read back the same holders.
        try {
            if (isSend) {
                holder = (ItemViewHolder4) itemView.getTag();
            } else {
                askCommentHolder = (AskCommentHolder) itemView.getTag();
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        try {
            if (isSend) {
                // Emotion codes in the HTML-unescaped text become image spans, and links are then
                // redirected through interceptHyperLink.
                SpannableString sps = EmotionManager.getInstance().toSpannable(context, getFilterText());
                holder.titleView.setText(sps);
                interceptHyperLink(context, holder.titleView);
                holder.detailView.setText(DateUtil.formatDisplayTime(time));
                // On failure the retry icon replaces the time; otherwise a visible icon from an
                // earlier state is hidden.
                if (isSendErr) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.detailView.setVisibility(View.GONE);
                    holder.imageView.setOnClickListener(new ChatItemClickListener(context, 0));
                } else if (holder.imageView.getVisibility() == View.VISIBLE) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                String filterText = getOutFilterText();
                // A received body that also contains an image tag is shown as mixed text and
                // pictures by showImgText.
                if (filterText.contains("[img:")) {
                    askCommentHolder.getMessageLayout().setVisibility(View.GONE);
                    askCommentHolder.getImageLayout().setVisibility(View.VISIBLE);
                    showImgText(context, askCommentHolder.getImageLayout(), askCommentHolder.getTimeView());
                } else {
                    askCommentHolder.getImageLayout().setVisibility(View.GONE);
                    askCommentHolder.getMessageLayout().setVisibility(View.VISIBLE);
                    SpannableString sps = EmotionManager.getInstance().toSpannable(context, filterText);
                    askCommentHolder.getMessageView().setText(sps);
                    interceptHyperLink(context, askCommentHolder.getMessageView());
                    askCommentHolder.getTimeView().setText(DateUtil.formatDisplayTime(time));
                }
            }
        } catch (NullPointerException e) {
            // Missing views in the layout are logged rather than failing the whole list.
            e.printStackTrace();
        }
        itemView.setOnClickListener(new ChatItemClickListener(context, 100));
        return itemView;
    }

    /**
     * Builds a picture bubble: sent images come either from a remote URL (history) or from the
     * local file being uploaded, and received images come from the body's URL. Any exception in
     * the process is logged, and the view is returned anyway.
     */
    private View getImageView(View convertView, Activity context) {
        try{
            MessageViewHolder itemViewHolder = null;
            DealViewCache itemViewHolder1 = null;
            if (convertView != null) {
                // A recycled view must carry the holder type for this direction; a mismatch throws
                // ClassCastException, which the outer catch logs.
                if(isSend) {
                    itemViewHolder = (MessageViewHolder) convertView.getTag();
                    // Re-pointed on every bind so the upload callback updates the bar of whichever
                    // row currently shows this message.
                    mGlobalSendProgress = itemViewHolder.progressBar;
                    LogUtil.d("spf","init 2 mGlobalSendProgress:"+ (mGlobalSendProgress==null));
                }
                else {
                    itemViewHolder1 = (DealViewCache) convertView.getTag();
                }
            } else {
                if (isSend)
                    convertView = LayoutInflater.from(context).inflate(LayoutRes8.im_layer_chat_item_send_file, null);
                else
                    convertView = LayoutInflater.from(context).inflate(LayoutRes8.im_layer_chat_item_receive_file, null);
                if (isSend) {
                    itemViewHolder = new MessageViewHolder();
                    itemViewHolder.avatarView = (ImageView) convertView.findViewById(ViewIds12.img_chat_item_send_file);
                    itemViewHolder.progressBar = (MyProgressBar) convertView.findViewById(ViewIds12.pb_chat_item_send_file);
                    itemViewHolder.retryIcon = (ImageView) convertView.findViewById(ViewIds12.img_chat_item_send_mask);
                    itemViewHolder.errorIcon = (ImageView) convertView.findViewById(ViewIds12.tv_chat_item_send_file_fail);
                    itemViewHolder.bubbleView = (View) convertView.findViewById(ViewIds12.fry_chat_item_send_file);
                    itemViewHolder.contentText = (TextView) convertView.findViewById(ViewIds12.tv_chat_item_right_send_file_time);

                    mGlobalSendProgress = itemViewHolder.progressBar;
                    LogUtil.d("spf","init 1 mGlobalSendProgress:"+ (mGlobalSendProgress==null));
                    convertView.setTag(itemViewHolder);

                } else {
                    itemViewHolder1 = new DealViewCache();
                    itemViewHolder1.iconView = (ImageView) convertView.findViewById(ViewIds12.img_chat_item_receive_file);
                    itemViewHolder1.cornerView = (ImageView) convertView.findViewById(ViewIds12.img_chat_item_receive_mask);
                    itemViewHolder1.containerView = convertView.findViewById(ViewIds12.fry_chat_item_receive_file);
                    itemViewHolder1.titleView = (TextView) convertView.findViewById(ViewIds12.tv_chat_item_right_receive_file_time);
                    convertView.setTag(itemViewHolder1);
                }
            }
            if (isSend) {
                // History images sent by this user already have a remote URL in the body, so they
                // are loaded from it and shown as complete.
                if(isReceiveSendImage == true) {
                    String url = getSendImagePath();
                    // A GIF URL gets the same placeholder and notice as a local GIF.
                    if(url.endsWith(".gif")){
                        itemViewHolder.retryIcon.setBackgroundResource(ResourceIds9.bg_send_img_mask_finish);
                        itemViewHolder.avatarView.setBackgroundColor(context.getResources().getColor(ImColors.im_white));
                        itemViewHolder.avatarView.setImageDrawable(context.getResources().getDrawable(ResourceIds9.gifdefault));
                        itemViewHolder.avatarView.setPadding(40, 40, 40, 40);
                        itemViewHolder.contentText.setText("暂不支持此图片格式");
                    } else {
                        itemViewHolder.contentText.setText(DateUtil.formatDisplayTime(time));
                        itemViewHolder.avatarView.setPadding(0, 0, 0, 0);
                        final MessageViewHolder sendHolder = itemViewHolder;
                        ImageLoader.getInstance().display(url, itemViewHolder.avatarView, new ImageViewLoadListener(context, itemViewHolder.bubbleView, 0, url, new FaceCallBack() {
                            @Override
                            public boolean callBack(Object... paramVarArgs) {

                                int imageWidth = (Integer) paramVarArgs[0];
                                int imageHeight = (Integer) paramVarArgs[1];

                                sendHolder.bubbleView.getLayoutParams().width = imageWidth;
                                sendHolder.bubbleView.getLayoutParams().height = imageHeight;
                                sendHolder.retryIcon.getLayoutParams().width = imageWidth;
                                sendHolder.retryIcon.getLayoutParams().height = imageHeight;
                                return false;
                            }
                        }));
                    }
                    // A completed image shows no progress bar and no error icon.
                    itemViewHolder.retryIcon.setBackgroundResource(ResourceIds9.bg_send_img_mask_finish);
                    itemViewHolder.progressBar.setVisibility(View.GONE);
                    itemViewHolder.errorIcon.setVisibility(View.GONE);
                }else {
                    // Local upload path: clicks are disabled first, then displayChatSendImage sets
                    // progress, error state and click handling.
                    initSendImageParams(itemViewHolder);
                    displayChatSendImage(context, itemViewHolder);
                }
            } else {
                String imagePath = getImagePath();
                // Received GIFs get a grey placeholder, and the cleared subtitle forces a reload
                // if the row later shows another image.
                if (imagePath.endsWith(".gif")) {
                    itemViewHolder1.iconView.setBackgroundColor(context.getResources().getColor(ImColors.im_white));
                    itemViewHolder1.cornerView.setBackgroundResource(ResourceIds9.bg_receive_img);
                    itemViewHolder1.iconView.setPadding(40, 40, 40, 40);
                    itemViewHolder1.iconView.setImageDrawable(context.getResources().getDrawable(ResourceIds9.gitdefaulthui));
                    itemViewHolder1.titleView.setText("暂不支持此图片格式");
                    itemViewHolder1.subtitle = null;
                } else {
                    // The holder's subtitle remembers the URL last loaded into it; the same URL
                    // skips the loader and only resets background and padding.
                    if (!getImagePath().equals(itemViewHolder1.subtitle)) {
                        final DealViewCache receiveHolder = itemViewHolder1;
                        ImageLoader.getInstance().display(getImagePath(), itemViewHolder1.iconView, new ImageViewLoadListener(context, itemViewHolder1.containerView, 1, getImagePath(), new FaceCallBack() {
                            @Override
                            public boolean callBack(final Object... paramVarArgs) {
                                int imageWidth = (Integer) paramVarArgs[0];
                                int imageHeight = (Integer) paramVarArgs[1];

                                receiveHolder.containerView.getLayoutParams().width = imageWidth;
                                receiveHolder.containerView.getLayoutParams().height = imageHeight;
                                receiveHolder.cornerView.getLayoutParams().width = imageWidth;
                                receiveHolder.cornerView.getLayoutParams().height = imageHeight;
                                return false;
                            }
                        }));
                        // Recorded after starting the load, so the next bind of the same URL takes
                        // the short path.
                        itemViewHolder1.subtitle = imagePath;
                    } else {
                        itemViewHolder1.iconView.setBackgroundDrawable(context.getResources().getDrawable(ResourceIds9.app_grid_default_img));
                        itemViewHolder1.iconView.setPadding(0, 0, 0, 0);
                    }
                    itemViewHolder1.titleView.setText(DateUtil.formatDisplayTime(time));
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when building failed, so the row still hides the keyboard on tap.
        convertView.setOnClickListener(new ChatItemClickListener(context,100));
        return convertView;
    }

    /**
     * Always inflates a new send bubble. A body containing an image tag is shown as HTML text with
     * its own retry icon, and other text gets link handling plus a long-press copy popup.
     */
    private View getSendTextView(View convertView,final Activity context){
        // The raw body is tested, so any "[img:" tag, even inside text, selects this branch.
        if(getOutFilterText().contains("[img:")){
            convertView = LayoutInflater.from(context).inflate(LayoutRes8.im_layer_chat_item_send, null);
            TextView contentView=(TextView)convertView.findViewById(ViewIds12.tv_chat_item_right_send_message);
            TextView rightSendTime=(TextView)convertView.findViewById(ViewIds12.tv_chat_item_right_send_time);
            ImageView sendFail=(ImageView)convertView.findViewById(ViewIds12.tv_chat_item_send_fail);

            try{
                if(rightSendTime.getVisibility()==View.GONE){
                    rightSendTime.setVisibility(View.VISIBLE);
                }
                // Html.fromHtml turns the "<br />" produced by getFilterText back into line
                // breaks.
                contentView.setText(Html.fromHtml(getFilterText()));
                rightSendTime.setText(DateUtil.formatDisplayTime(time));
                if(isSendErr){
                    sendFail.setVisibility(View.VISIBLE);
                    rightSendTime.setVisibility(View.GONE);
                    // This retry icon is found by id in ChatItemClickListener, so action 3 and
                    // action 0 below behave alike.
                    sendFail.setOnClickListener(new ChatItemClickListener(context,3));
                }else{
                    if (sendFail.getVisibility()==View.VISIBLE){
                        sendFail.setVisibility(View.GONE);
                    }
                }
            }catch(NullPointerException e){
                e.printStackTrace();
            }
            convertView.setOnClickListener(new ChatItemClickListener(context,100));
            return convertView;
        }
        convertView = LayoutInflater.from(context).inflate(LayoutRes8.im_layer_chat_item_send, null);
        ItemViewHolder4 holder = null;
            // The holder is created and tagged on each call, then read back from the tag.
            holder = new ItemViewHolder4();
            holder.titleView = (TextView) convertView.findViewById(ViewIds12.tv_chat_item_right_send_message);
            holder.detailView = (TextView) convertView.findViewById(ViewIds12.tv_chat_item_right_send_time);
            holder.imageView = (ImageView) convertView.findViewById(ViewIds12.tv_chat_item_send_fail);
            convertView.setTag(holder);
        try {
            holder = (ItemViewHolder4) convertView.getTag();
        }catch (ClassCastException e) {
            e.printStackTrace();
        }
        try {
            holder.titleView.setText(Html.fromHtml(getFilterText()));
            interceptHyperLink(context, holder.titleView);
            // Captured after interceptHyperLink, so the copy popup gets the text with its
            // redirected link spans.
            final CharSequence text = holder.titleView.getText();
            final float location[] = new float[2];
            // Stores the raw screen position of each touch and returns false so the long-click
            // detection still runs; the long-click handler then shows the copy popup at that
            // point.
            holder.titleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    location[0]=motionEvent.getRawX();
                    location[1]=motionEvent.getRawY();
                    return false;
                }
            });
            holder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new CopyTipPopup(context).showAt(view,location,text);
                    return false;
                }
            });

            holder.detailView.setText(DateUtil.formatDisplayTime(time));
            if(isSendErr){
                holder.imageView.setVisibility(View.VISIBLE);
                holder.detailView.setVisibility(View.GONE);
                holder.imageView.setOnClickListener(new ChatItemClickListener(context,0));
            }else{
                if (holder.imageView.getVisibility()==View.VISIBLE){
                    holder.imageView.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        convertView.setOnClickListener(new ChatItemClickListener(context,100));

        return convertView;

    }

    private String getImagePath() {
        String imgUrl = getMessage.getBody().trim().replaceFirst("\\[img:", "");
        imgUrl = imgUrl.substring(0, imgUrl.length() - 1);
        return imgUrl;
    }

    private String getSendImagePath() {
        // Same extraction from the outgoing body, used for history images and for the image
        // viewer.
        String imgUrl = sendMessage.getBody().trim().replaceFirst("\\[img:", "");
        imgUrl = imgUrl.substring(0, imgUrl.length() - 1);
        return imgUrl;
    }

    /**
     * Receive-side counterpart of getSendTextView: mixed image bodies go to showImgText, and plain
     * text gets an optional seller-exchange link, link redirection and the long-press copy popup.
     */
    private View getRevTextView(View convertView, final Activity context) {
        if(getOutFilterText().contains("[img:")){
            convertView=LayoutInflater.from(context).inflate(LayoutRes8.im_layer_chat_item_receive_im_tv, null);
            LinearLayout linearLayout=(LinearLayout) convertView.findViewById(ViewIds12.ly_chat_item_left_receive);
            TextView textView=(TextView)convertView.findViewById(ViewIds12.tv_chat_item_left_receive_time);
            showImgText(context,linearLayout,textView);
            convertView.setOnClickListener(new ChatItemClickListener(context,100));
            return convertView;
        }
        convertView = LayoutInflater.from(context).inflate(LayoutRes8.im_layer_chat_item_receive, null);
        AskCommentHolder askCommentHolder = null;
        {
            askCommentHolder = new AskCommentHolder(convertView);
            convertView.setTag(askCommentHolder);
        }
        try {
            askCommentHolder= (AskCommentHolder) convertView.getTag();
            } catch (
                ClassCastException e)

            {
                e.printStackTrace();
            }

        try{
            final String filterText=getOutFilterText();
            final SpannableString sps=new SpannableString(filterText);
            // The clickable range 13 to 16 is applied only when the body equals one of the two
            // exchange notice strings, so both strings need the link word at those positions.
            if(context.getString(StringResources3.im_exchange_stop).equals(filterText)||context.getString(StringResources3.im_exchange_offline).equals(filterText)){
                sps.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        if(mIExcangeSeller!=null) {
                            mIExcangeSeller.onExchange();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                        super.updateDrawState(ds);
                    }
                }, 13, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Required for the exchange span to react to taps.
                askCommentHolder.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
            }
            askCommentHolder.getMessageView().setText(sps);
            interceptHyperLink(context, askCommentHolder.getMessageView());
            final CharSequence text = askCommentHolder.getMessageView().getText();
            final float location[] = new float[2];
            askCommentHolder.getMessageView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    location[0]=motionEvent.getRawX();
                    location[1]=motionEvent.getRawY();
                    return false;
                }
            });
            askCommentHolder.getMessageView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new CopyTipPopup(context).showAt(view,location,text);
                    return false;
                }
            });
            askCommentHolder.getTimeView().setText(DateUtil.formatDisplayTime(time));
        }catch(NullPointerException e){
            e.printStackTrace();
        }
        convertView.setOnClickListener(new ChatItemClickListener(context,100));
        return convertView;
    }

    /**
     * Service-ended row. The text offers rating links (unless the contact is already evaluated)
     * and a link that reopens customer service; holder types differ by direction.
     */
    public View getEndTypeView(View convertView,final Activity context){
        TextViewPair holder1 = null;
        EndSendHolder holder = null;
        if (convertView == null) {
            if (!isSend) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes8.im_layer_end_chat_item_receive, null);
                holder1 = new TextViewPair();
                holder1.first = (TextView) convertView.findViewById(ViewIds12.tv_chat_item_left_receive_message);
                holder1.second = (TextView) convertView.findViewById(ViewIds12.tv_chat_item_left_receive_time);
                convertView.setTag(holder1);
            } else {
                convertView = LayoutInflater.from(context).inflate(LayoutRes8.im_layer_end_chat_item_send,null);
                holder = new EndSendHolder();
                holder.messageView = (TextView) convertView.findViewById(ViewIds12.tv_chat_item_right_send_message);
                holder.timeView = (TextView) convertView.findViewById(ViewIds12.tv_chat_item_right_send_time);
                ImageView errorView = (ImageView) convertView.findViewById(ViewIds12.tv_chat_item_send_fail);
                convertView.setTag(holder);
            }
        } else {
            try {
                if (!isSend) {
                    holder1 = (TextViewPair) convertView.getTag();
                } else {
                    holder = (EndSendHolder) convertView.getTag();
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        try {
            ClickableSpan evaluate = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The rating dialog opens only when the hosting screen is an
                    // IMServiceChatActivity.
                    if (context != null && context instanceof IMServiceChatActivity) {
                        IMServiceChatActivity mServiceActivity = (IMServiceChatActivity) context;
                        mServiceActivity.showEvaluateDialog(false, IMConstant.ServiceEvaluateType.END_SERVICE);
                    }
                }
            };
            ClickableSpan contactSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Reopens the service-wait screen for the same jid and group; the current chat
                    // screen is finished after the launch.
                    Intent intent = new Intent("com.fenlezo.zhe800.im.service.wait");
                    intent.putExtra("com.android.browser.application_id", context.getPackageName());
                    intent.putExtra("JID", mMessageContact.getJid());
                    intent.putExtra("group_id", mMessageContact.groupid);
                    // For a chat about a product, the Deal's id, zid, image, title, price and wap
                    // URL are copied into the SaleBeforeDealInfo extra.
                    if (mMessageContact.chatFor == 1) {
                        intent.putExtra("extra_chatfor", 1);
                        if (mMessageContact.getChatForObj() instanceof Deal) {
                            Deal deal = (Deal) mMessageContact.getChatForObj();
                            SaleBeforeDealInfo saleBeforeDealInfo = new SaleBeforeDealInfo();
                            saleBeforeDealInfo.setId(deal.id);
                            saleBeforeDealInfo.setZid(deal.zid);
                            SaleBeforeDealInfo. image_url image_url = saleBeforeDealInfo.new   image_url();
                            image_url.setSi1(deal.image_url_si1);
                            saleBeforeDealInfo.setImage_url(image_url);
                            saleBeforeDealInfo.setShort_title(deal.shortTitle);
                            saleBeforeDealInfo.setPrice(deal.fprice);
                            saleBeforeDealInfo.setWap_url(deal.wap_url);
                            intent.putExtra("extra_deal_salebefore", saleBeforeDealInfo);
                        }
                    }
                    context.startActivity(intent);
                    context.finish();
                }
            };
            SpannableString spannableString;
            String string0;
            // The lead-in sentence differs by direction, and the span offsets below are computed
            // from its length.
            if (isSend) {
                string0 = "由于您长时间未回复，此次服务已结束，";
            } else {
                string0 = "亲，客服小妹已经结束本次服务，对客服的服务还满意咩，";
            }
            StringBuilder content = new StringBuilder();
            // Not yet evaluated: lead-in, then the six-character rating phrase, then a
            // ten-character bridge, then the six-character contact phrase.
            if (!mMessageContact.isEvaluated()) {
                content.append(string0).append(" 点此打分 ").append("；还有问题没有解决，").append(" 联系客服 ");
                spannableString = new SpannableString(content.toString());
                // With the 18-character send lead-in, the rating span covers 18 to 24.
                spannableString.setSpan(evaluate, string0.length(), string0.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The 6 + 10 offset skips the rating phrase and the bridge; with an 18-character
                // lead-in the contact span covers 34 to 40.
                spannableString.setSpan(contactSpan, string0.length() + 10 + 6, string0.length() + 10 + 6 + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                content.append("亲，客服小妹已经结束本次服务，还有问题没有解决，").append(" 联系客服 ");
                spannableString = new SpannableString(content.toString());
                // The fixed sentence is 24 characters, so 24 to 30 covers the spaced contact
                // phrase.
                spannableString.setSpan(contactSpan, 24, 30, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (isSend) {
                holder.messageView.setText(spannableString);
                holder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
                holder.timeView.setText(DateUtil.formatDisplayTime(time));
            } else {
                holder1.first.setText(spannableString);
                holder1.first.setMovementMethod(LinkMovementMethod.getInstance());
                holder1.second.setText(DateUtil.formatDisplayTime(time));
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // As with the other rows, a tap on the row itself only hides the keyboard.
        convertView.setOnClickListener(new ChatItemClickListener(context, 100));
        return convertView;
    }

    /**
     * Splits the body into text and image segments and rebuilds the layout in order. For
     * "hi[img:u1]x[img:u2]" it adds text "hi", image u1, text "x", image u2, and then sets the
     * time text.
     */
    private void showImgText(Activity activity,LinearLayout linearLayout,TextView textView){
        String imgUrl=getOutFilterText().trim();
        if(imgUrl.contains("[img:")){
            ArrayList<HashMap<String, Integer>> arrayList=new ArrayList<>();
            HashMap<String,Integer> hashMap;
            int b=0;
            int a=0;
            // Each pass finds the next "[img:" from a and its closing "]"; a moves to that
            // bracket, and the recorded range ends one past it, giving (2,10) and (11,19) in the
            // example.
            while(imgUrl.substring(a,imgUrl.length()).contains("[img:")){
                hashMap=new HashMap<>();
                int start=imgUrl.indexOf("[img:",a);
                int end=imgUrl.indexOf("]",start);
                // An unclosed tag ends the scan; the text from that tag on is not shown as a
                // segment.
                if(end<0){
                    break;
                }
                a=end;
                hashMap.put("firstindex",start);
                hashMap.put("lastindex", a + 1);
                arrayList.add(hashMap);
            }
            // Cleared first so rebinding a recycled layout does not append duplicate children.
            linearLayout.removeAllViews();
            for(int j=0;j<arrayList.size();j++) {
                // b is the end of the previous tag; when the next tag starts right there, no text
                // view is added between them.
                if (b == arrayList.get(j).get("firstindex")) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    linearLayout.addView(imageView);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    imageView.setLayoutParams(layoutParams);
                    imageView.getLayoutParams().height = ScreenUtil.dip2px(activity,bitmapSendMax);
                    imageView.getLayoutParams().width = ScreenUtil.dip2px(activity, bitmapSendMax);
                    // Skipping 5 characters removes "[img:" and ending one early drops "]", so
                    // (2,10) in the example yields "u1".
                    ImageLoader.getInstance().display(imgUrl.substring(arrayList.get(j).get("firstindex") + 5, arrayList.get(j).get("lastindex") - 1),
                            imageView, new ImageViewLoadListener(activity, imageView, 4,
                            imgUrl.substring(arrayList.get(j).get("firstindex") + 5,
                                    arrayList.get(j).get("lastindex") - 1)));
                } else {
                    String string;
                    TextView textView1 = new TextView(activity);
                    string = imgUrl.substring(b, arrayList.get(j).get("firstindex"));
                    textView1.setText(EmotionManager.getInstance().toSpannable(activity,string));
                    interceptHyperLink(activity,textView1);
                    linearLayout.addView(textView1);
                    ImageView imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    linearLayout.addView(imageView);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    imageView.setLayoutParams(layoutParams);
                    imageView.getLayoutParams().height = ScreenUtil.dip2px(activity,bitmapSendMax);
                    imageView.getLayoutParams().width = ScreenUtil.dip2px(activity,bitmapSendMax);
                    ImageLoader.getInstance().display(imgUrl.substring(arrayList.get(j).get("firstindex") + 5, arrayList.get(j).get("lastindex") - 1), imageView, new ImageViewLoadListener(activity, imageView, 4,
                            imgUrl.substring(arrayList.get(j).get("firstindex") + 5,
                                    arrayList.get(j).get("lastindex") - 1)));
                }
                // After the last tag, any remaining text becomes a final text view; in the example
                // 19 equals the length, so none is added.
                if (j == arrayList.size() - 1) {
                    if (arrayList.get(j).get("lastindex") < imgUrl.length()) {
                        TextView  textView2 = new TextView(activity);
                        String  string = imgUrl.substring(arrayList.get(j).get("lastindex"), imgUrl.length());

                        textView2.setText(EmotionManager.getInstance().toSpannable(activity,string));
                        interceptHyperLink(activity,textView2);
                        linearLayout.addView(textView2);
                    }
                }
                b = arrayList.get(j).get("lastindex");
            }
            textView.setText(DateUtil.formatDisplayTime(time));
        }
    }

    /**
     * Logs the status name, stores the status, derives isSendErr from its sign, and refreshes the
     * row when asked or when the status is an error.
     */
    public void setSendingStatus(int status,final boolean notify) {
        // The index maps -3, -2, -1 to 0, 1, 2 and 1, 2, 3 to 3, 4, 5; for example -2 gives 3 +
        // (-2) = 1 and 2 gives 3 + 2 - 1 = 4, so only -3 to 3 land inside the array.
        Logger.log("" + SendingStatusNames[status<0?SendingStatusNames.length/2 + status:SendingStatusNames.length/2 + status-1]);
        sendingStatus = status;
        isSendErr = sendingStatus<0;
        // Errors always refresh the row so the retry icon appears even when the caller asked for
        // no notification.
        if(notify || isSendErr){
            notifiView(true);
        }
    }

    public int getSendingStatus(){
        return sendingStatus;
    }

    public void setImageLoadFinishCallBack(FaceCallBack callBack) {

        // Writes the static field, so the last caller's callback applies to every message.
        mImageLoadFinishCallBack = callBack;

    }

    public void setChatForObj(Object obj,int char_For) {
        this.chatForObj = obj;
        this.charFor = char_For;
        // Switches the row to the chat-about-product card built by getTypeChatFor.
        messageType=TYPE_ChatFor;
    }

    public Object getChatForObj() {
        return chatForObj;
    }

    /**
     * Marks the message as outgoing with the given type and stamps it with the current time.
     */
    public void setSendMessage(ClientInfoMessage sendMessage, int type) {
        messageType = type;
        time = new Date().getTime();
        isSend = true;
        this.sendMessage = sendMessage;
    }

    /**
     * Sends the outgoing stanza on XmppManager's current chat. With no chat it only tries to open
     * one and returns null, so the caller must send again. Plain and OrderInfo messages get a
     * database status row and an ack id, a successful send schedules one resend after five seconds
     * if still unacknowledged, and a failure triggers reconnection steps.
     */
    public Message send(boolean notify) {
        Chat chat = XmppManager.getInstance().getChat();
        // Stamping the time here moves a retried message to the time of its latest attempt in
        // compareTo order.
        time = new Date().getTime();
        setSendingStatus(SendingStatus_Sending, notify);
        // No open chat: the message is not sent, and a failure to open one marks it as ChatErr.
        if (chat == null) {
            if (mMessageContact != null) {
                try {
                    XmppManager.getInstance().openChat(mMessageContact.getJid());
                } catch (Exception e) {
                    setSendingStatus(SendingStatus_Sending_ChatErr, notify);
                    e.printStackTrace();
                }
            }
            return null;
        }
        // Adds a delivery receipt request. This object is cached in XmppManager under the stanza
        // id only after that id may be replaced below, so an incoming receipt can find it.
        DeliveryReceiptRequest.addTo(sendMessage.getMessage());
        // A fresh UUID is used when notify is false, or when the existing id is non-empty and not
        // UUID-length (36); because && binds tighter than ||, a notified resend whose id is
        // already a UUID keeps it and so reuses its status row and cache key.
        String id = UUID.randomUUID().toString();
        if (!notify || !TextUtils.isEmpty(sendMessage.getStanzaId())
                && sendMessage.getStanzaId().length() != id.length()) {
            try {
                sendMessage.setStanzaId(id);
                sendMessage.setTo(chat.getXmppAddressOfChatPartner().asBareJid());
                sendMessage.setFrom(JidUtil.from(XmppManager.getInstance().getLoginName() + "/"
                        + XmppManager.getInstance().getNickname() + "_android").asBareJid());
            } catch (XmppStringprepException e) {
                e.printStackTrace();
            }
        }
        // Registered under the final id so a later lookup by stanza id finds this instance.
        setID(sendMessage.getStanzaId());
        // Only subject-less and OrderInfo messages are tracked: a SENDING row is stored and its
        // ack id attached to the stanza; messages with other subjects go out without a status row.
        if (sendMessage.getSubject() == null || TextUtils.equals(sendMessage.getSubject(), "OrderInfo")) {
            MsgStatus status = processMsgStatus(sendMessage.getMessage(), IMConstant.MsgStatus.SENDING.ordinal());
            Ack.setAckId(sendMessage.getMessage(), status.getAckId());
        }
        boolean sent = true;
        try {
            Logger.log(chat + "  " + sendMessage);
            chat.send(sendMessage.getMessage());
        } catch (Exception e) {
            sent = false;
            e.printStackTrace();
            Logger.log("发送报错" + e);
            // Marks the failure at once; the finally block may replace it with ChatErr for tracked
            // messages.
            setSendingStatus(SendingStatus_Sending_NetErr, notify);
            try {
                // Disconnected while the device network is up: a link-error broadcast lets
                // listeners of ImConnectionManager.ACTION_LINK_ERROR react.
                if (!XmppManager.getInstance().isConnected() && NetworkMonitor.isConnectedCached()) {
                    Intent intent = new Intent(ImConnectionManager.ACTION_LINK_ERROR);
                    Application.getInstance().sendBroadcast(intent);
                }
                // A missing or closed connection with network available starts a login on a new
                // thread so the send path does not wait for it.
                if ((XmppManager.getInstance().getConnection() == null
                        || !XmppManager.getInstance().getConnection().isConnected()) && NetworkMonitor.isConnectedCached()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            XmppManager.getInstance().login();
                        }
                    }).start();
                }
                // Reopens the chat with the contact; any exception in these recovery steps sets
                // NetErr again.
                XmppManager.getInstance().openChat(mMessageContact.getJid());
            } catch (Exception e1) {
                setSendingStatus(SendingStatus_Sending_NetErr, notify);
                e1.printStackTrace();
            }
        } finally {
            // The same subject rule as above decides whether the status bookkeeping runs.
            if (sendMessage.getSubject() == null || TextUtils.equals(sendMessage.getSubject(), "OrderInfo")) {
                if (sent) {
                    if (sendMessage != null && !TextUtils.isEmpty(sendMessage.getBody())) {
                        // parseEmojiCodes must return at least two entries; when both the item
                        // index and the source id are present, an emotion-use statistic is
                        // recorded.
                        List<String> emotion = EmojiParser.parseEmojiCodes(sendMessage.getBody());
                        String itemIndex = emotion.get(0);
                        String sourceId = emotion.get(1);
                        if (!TextUtils.isEmpty(itemIndex) && !TextUtils.isEmpty(sourceId)) {
                            EmojiParser.StatisticBuilder builder = new EmojiParser.StatisticBuilder();
                            builder.setModelName("emo");
                            builder.setModelIndex(2);
                            builder.setSourceId(sourceId);
                            builder.setItemIndexText(itemIndex);
                            builder.trackClick();
                        }
                    }
                    // The row moves to SUCCESS; the delayed check below treats anything other than
                    // ACK_SUCCESS as unacknowledged.
                    processMsgStatus(sendMessage.getMessage(), IMConstant.MsgStatus.SUCCESS.ordinal());
                    // 5 秒后仍未收到回执则重发一次
                    final String stanzaId = sendMessage.getStanzaId();
                    // Five seconds later, on an io thread, the status row is queried and deleted;
                    // on the main thread, a status still short of ACK_SUCCESS triggers one more
                    // send on the same chat, and a failure of that resend is only logged.
                    Observable.timer(5L, TimeUnit.SECONDS, Schedulers.io())
                            .flatMap(new Function<Long, ObservableSource<MsgStatus>>() {
                                @Override
                                public ObservableSource<MsgStatus> apply(Long tick) throws Exception {
                                    return MessageStatusHelper.queryAndDeleteStatus(mDao, stanzaId);
                                }
                            })
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<MsgStatus>() {
                        @Override
                        public void onNext(MsgStatus msgStatus) {
                            if (msgStatus != null
                                    && msgStatus.getStatus().intValue() != IMConstant.MsgStatus.ACK_SUCCESS.ordinal()) {
                                try {
                                    chat.send(sendMessage.getMessage());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
                } else {
                    // Failed tracked sends drop their status row and end as ChatErr, replacing the
                    // NetErr set in the catch.
                    mDao.deleteMsgStatusByMsgId(sendMessage.getStanzaId());
                    setSendingStatus(SendingStatus_Sending_ChatErr, notify);
                }
            }
        }
        // Returns the sent stanza, or null when there is no outgoing message.
        return sendMessage == null ? null : sendMessage.getMessage();
    }

    /**
     * Marks the upload as failed and stops the sending flag. Without an outgoing stanza it builds
     * one with a random id addressed to the current chat partner, so an active chat is required
     * here.
     */
    private void sendFileError(final boolean showGlo, String imageURL){
        setSendingStatus(SendingStatus_Sending_FileErr, showGlo);
        isFileSending=false;
        if(sendMessage==null)
        {
            sendMessage=new ClientInfoMessage();
            String id= UUID.randomUUID().toString();
            Chat chat= XmppManager.getInstance().getChat();
            sendMessage.setStanzaId(id);
            sendMessage.setTo(chat.getXmppAddressOfChatPartner());
            sendMessage.setFrom(XmppManager.getInstance().getLoginName()+"/"+XmppManager.getInstance().getNickname()+"_android");
        }
        // The local path goes into the body as an image tag only when no upload URL came back and
        // the stanza has no body yet.
        if((!TextUtils.isEmpty(imageURL)) || (sendMessage.getBodies()!=null&&sendMessage.getBodies().size()>0)){}
        else sendMessage.setBody("[img:"+sendFile.getAbsolutePath()+"]");

    }

    public void setIExcangeSellerCallback(ExchangeSellerCallback exchangeEvent) {
        mIExcangeSeller = exchangeEvent;
    }

    /**
     * Implemented by the chat screen to switch the conversation to another agent.
     */
    public interface ExchangeSellerCallback {
        public void onExchange();
    }

    public void setViewCallBack(FaceCallBack faceCallBack) {
        mViewStatusFaceCommCallBack = faceCallBack;
    }

    /**
     * @Description: 当发送状态变更，回调此方法
     */
    private void notifiView(boolean dataSetChanged) {
            // With a view callback set, mMessageContact must be non-null; the message is passed
            // along only for a full data refresh.
            if(mViewStatusFaceCommCallBack != null&&mMessageContact.isOnTop()) {
                if(dataSetChanged)
                mViewStatusFaceCommCallBack.callBack(this);
                else
                    mViewStatusFaceCommCallBack.callBack();
            }
    }

    /**
     * Sizes a view to the image's aspect ratio with the longer side at bitmapSendMax. With a 276
     * px edge, w 100 and h 200 give 138 by 276, while w 300 and h 150 give 276 by 138.
     */
    public void setImageViewParams(Context context, View imageItemView, int w, int h) {
        final int width = ScreenUtil.dip2px(context,bitmapSendMax);
        int imageWidth = width;
        int imageHeight = width;
        if (h > w) {
            imageWidth = width*w/h;
        }else {
            imageHeight =width*h/w;
        }
        imageItemView.getLayoutParams().width = imageWidth;
        imageItemView.getLayoutParams().height = imageHeight;
    }

    /**
     * Uploads the file in the calling thread with the IM token parameter, reports progress to the
     * bound bar, and returns the "url" field from the JSON object held as a string under "data";
     * any network or parse failure throws.
     */
    private String sendImageFile(File file) throws Exception {

        sendingPro.setProgress(0);
        lastProTime = System.currentTimeMillis();
        updateProDelay = 0;
        FaceCallBack faceCallBack = new FaceCallBack() {
            @Override
            public synchronized boolean callBack(final Object... args) {
                final int progress = (Integer)args[0];

                sendingPro.setProgress(progress);
                // At 100 percent the bar is hidden on its UI thread, the sending flag is cleared
                // and the row is refreshed without a full data reload; with no bar bound none of
                // this happens.
                if (sendingPro.getProgress() == 100) {
                    if(mGlobalSendProgress!=null) {
                        mGlobalSendProgress.post(new Runnable() {
                            @Override
                            public void run() {
                                mGlobalSendProgress.setVisibility(View.GONE);
                            }
                        });
                        isFileSending = false;
                        notifiView(false);
                    }else
                    {
                        return false;
                    }
                } else {
                    // Updates under 100 ms apart each add a flat 100 ms without moving
                    // lastProTime; for example, updates at 30 ms and 250 ms after start add 100
                    // and then 250, and the second one resets lastProTime.
                    if(System.currentTimeMillis()-lastProTime < 100)
                        updateProDelay+=100;
                    else {
                        updateProDelay += (System.currentTimeMillis() - lastProTime);
                        lastProTime = System.currentTimeMillis();
                    }
                    // Progress below 100 is posted to the bar's UI thread because the upload runs
                    // on a worker thread.
                    if( mGlobalSendProgress!=null) {
                        mGlobalSendProgress.post(new Runnable() {
                            @Override
                            public void run() {
                                mGlobalSendProgress.setProgress(progress);
                            }
                        });
                    }
                    else
                    {
                        return false;
                    }
                }
                return false;

            }
        };

        Logger.log("send image:" + UrlBuilder.getInstance().IM_UPLOAD_IMAGE);
        HashMap<String,String> params = new HashMap<String, String>();
        XmppManager.getInstance().addImTokenParam(params);
        String resultString = UploadHttp.upload(UrlBuilder.getInstance().IM_UPLOAD_IMAGE, params, file, faceCallBack);
        JsonObjectWrapper child = new JsonObjectWrapper(resultString);
        JsonObjectWrapper json = new JsonObjectWrapper(child.getString("data"));

        return json.getString("url");
    }

    /**
     * Starts an image upload on the given executor unless one is already running. With showGlo
     * set, mGlobalSendProgress must already be bound by getImageView, since it is shown before the
     * upload.
     */
    public void sendFile(boolean showGlo, ExecutorService executor) {
        if(isFileSending) return ;
        if(showGlo)
        {
            if((!mGlobalSendProgress.isShown())) {
                mGlobalSendProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        mGlobalSendProgress.setProgress(0);
                        mGlobalSendProgress.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        // Set before the task is queued so a second call is refused even before the upload starts.
        isFileSending=true;
        time = new Date().getTime();
        final boolean showGlo_ = showGlo;

        Runnable sendTask = new Runnable() {
            @Override
            public void run() {
                // The file reference is taken once at the start of the task.
                File sendFileTemp=sendFile;
                // The SendingFile status refreshes the row only when showGlo is set.
                setSendingStatus(SendingStatus_SendingFile, showGlo_);
                String url = null;
                try {
                    url = sendImageFile(sendFileTemp);
                    if(url!=null) {//发送聊天图片
                        //如果发送图片已经失败了，重试需要把之前的数据库中的发送消息先删掉
                        if(sendMessage!=null&&showGlo_)
                            mDao.deleteMsgStatusByMsgId(sendMessage.getStanzaId());
                        // A retry (showGlo) first removes the status row of the failed stanza;
                        // then a new stanza carrying "[img:url]" is handed to the contact to send.
                        sendMessage = new ClientInfoMessage();
                        sendMessage.setBody("[img:" + url + "]");
                        mMessageContact.sendMessage(XMPPMessage.this, showGlo_);

                    }
                    else
                        throw new Exception("没有上传成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Upload failures and a null URL both end here, with the URL, possibly null,
                    // passed on.
                    sendFileError(showGlo_, url);
                }
            }
        };
        // With a null executor the task never runs, though isFileSending stays set.
        if(executor!=null)
            executor.execute(sendTask);
    }

    /**
     * Prepares an outgoing image message; this must precede getView and sendFile because both read
     * sendFile and sendingPro.
     */
    public void setFileMessage(File file) {
        isSend=true;
        messageType = ImageType;//发送图片
        sendFile=file;
        sendingPro = new PaddingHolder();
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getStringInfo(){
        // The raw body for this direction; the receive side requires getMessage.
        return isSend?(sendMessage!=null?sendMessage.getBody():""):getMessage.getBody();
    }

    public void setMessageContact(MessageContact contact) {
        mMessageContact = contact;
    }

    public void setCallBackForSetPortrait(FaceCallBack callBackForchatFor) {
        this.mCallBackForSetPortrait = callBackForchatFor;
    }

    public void setReminderWhenNoRespond(List<ServerResp.DataBean.AutoDeliveredInfoBean.QuestionListBean> questionList) {
        // Switches the row to the hot-question reminder; the list is only read when that row is
        // first inflated.
        messageType = TYPE_REMINDER_NO_RESPOND;
        CommonProblemJson = questionList;
    }

    public void setReminderWhenNoResFoldStatus(boolean status) {
        commonProblemFold = status;
    }

    public void setFaceCommCallBackForEvaluat(FaceCallBack faceCallBackForEvaluat){
        mFaceCommCallBackForEvaluat = faceCallBackForEvaluat;
    }

    public void setFaceCommCallBackForWapURL(FaceCallBack faceCallBackForWapURL){
        mFaceCommCallBackForWapURL= faceCallBackForWapURL;
    }

    public void setmDealInfo(SaleBeforeDealInfo mDealInfo) {
        this.mDealInfo = mDealInfo;
    }

    /**
     * Hides the loading image, the text and the product card, then shows the one that fits:
     * loading shows the animation, success fills and shows the card, and failure or any other
     * value shows the plain text.
     */
    public void showDealStatus(Activity activity,BrandChildViews holder,int  status){
        mDealStatus = status;
        holder.rightImage.setVisibility(View.GONE);
        holder.titleView.setVisibility(View.GONE);
        holder.container.setVisibility(View.GONE);

        switch (mDealStatus){
            case STATUS_DEAL_LOADING:
                holder.rightImage.setVisibility(View.VISIBLE);
                break;
            case STATUS_DEAL_SUCCEED:
                handleDealInfo(activity,holder);
                holder.container.setVisibility(View.VISIBLE);
                break;
            case STATUS_DEAL_FAILURE:
                // 商品详情失败需要文字提示
            default:
                holder.titleView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void  handleDealInfo(Activity activity,final BrandChildViews holder){
        // mDealInfo and its image URL object must be set before success is shown.
        ImageLoadHelper.setImageWithScaleType(holder.arrowImage,
                mDealInfo.getImage_url().getSi1(),
                ImageView.ScaleType.FIT_XY);

        // 描述
        holder.subtitleView.setText(mDealInfo.getShort_title());

        // 价格
        if(!TextUtils.isEmpty(mDealInfo.getPrice())){
            // The first character is set to 8sp and, when a decimal point exists, so are the
            // digits after it; if the resource yields "¥12.50", "¥" and "50" shrink while "12."
            // keeps the default size.
            String change = activity.getString(StringResources3.im_unit_rmb, mDealInfo.getPrice());
            int poiPos = change.indexOf(".");
            SpannableString span = new SpannableString(change);
            span.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(poiPos != -1)
                span.setSpan(new AbsoluteSizeSpan(8, true), poiPos + 1, (change.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceView.setText(span);
        }

        // On a failed send the retry icon on the card opens the shared retry callback.
        if(isSendErr){// 发送失败
            holder.leftImage.setVisibility(View.VISIBLE);
            holder.leftImage.setOnClickListener(new ChatItemClickListener(activity, 0));
        }
        else{
            if(holder.leftImage.getVisibility() == View.VISIBLE)
                holder.leftImage.setVisibility(View.GONE);
        }

    }

    /**
     * Only a Deal object is rendered, with image, title and price; for any other object the
     * incoming convertView is returned untouched.
     */
    public View getTypeChatFor(View convertView,Activity context){
        if(chatForObj instanceof Deal) {
            DealHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, LayoutRes8.im_chatfordeal, null);
                holder = new DealHolder();
                holder.dealImage = (ImageView) convertView.findViewById(ViewIds12.im_deal);
                holder.detailText = (TextView) convertView.findViewById(ViewIds12.tv_detail);
                holder.moneyText = (TextView) convertView.findViewById(ViewIds12.tv_money);
                holder.sendLinkText = (TextView) convertView.findViewById(ViewIds12.tv_sendlink);
                convertView.setTag(holder);
            } else {
                holder = (DealHolder) convertView.getTag();
            }
            // Rebound on every call so the send-link button always triggers this message's
            // callback.
            holder.sendLinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(faceCommCallBackForSend_deal_order_service!=null)
                        faceCommCallBackForSend_deal_order_service.callBack();
                }
            });
            String dealImageUrl = ((Deal) chatForObj).getImageUrl();
            ImageLoadHelper.setImageWithScaleType(holder.dealImage, dealImageUrl, ImageView.ScaleType.FIT_XY);
            holder.detailText.setText(((Deal) chatForObj).shortTitle);
            holder.moneyText.setText("¥ "+((Deal) chatForObj).fprice);
        }
        return convertView;
    }

    public void setFaceCommCallBackForSend_deal_order_service(FaceCallBack faceCommCallBackForSend_deal_order_service) {
        this.faceCommCallBackForSend_deal_order_service = faceCommCallBackForSend_deal_order_service;
    }

    public void setmReminderWhenNoResCallBack(FaceCallBack<String> CallBack) {
        mReminderWhenNoResCallBack = CallBack;
    }

    public static void setmItemfaceCommCallBack(FaceCallBack mItemfaceCommCallBack) {
        // Static setter, so the retry handler applies to all messages.
        XMPPMessage.mItemfaceCommCallBack = mItemfaceCommCallBack;
    }

    /**
     * Turns the message into an order card stamped with the current time.
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        this.time = System.currentTimeMillis();
        messageType = OrderInfoType;
    }

    /**
     * Uses keyed tags, one per direction, so a recycled view from the other direction has no
     * holder under this key and a fresh layout is inflated.
     */
    private View getOrderInfoType(View convertView,Activity activity) {
        ItemViewHolder itemViewHolder = null;
        if (isSend) {
            if (convertView != null && convertView.getTag(StringResources3.im_view_type_key0) != null) {

                itemViewHolder = (ItemViewHolder) convertView.getTag(StringResources3.im_view_type_key0);

            } else {
                convertView = View.inflate(activity, LayoutRes8.im_msg_order_send, null);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.titleText = (TextView) convertView.findViewById(ViewIds12.tv_order_no);
                itemViewHolder.icon = (ImageView) convertView.findViewById(ViewIds12.iv_order_img);
                itemViewHolder.subtitleText = (TextView) convertView.findViewById(ViewIds12.tv_order_goods);
                itemViewHolder.priceText = (TextView) convertView.findViewById(ViewIds12.tv_order_title);
                itemViewHolder.originText = (TextView) convertView.findViewById(ViewIds12.tv_order_price);
                itemViewHolder.badgeIcon = (ImageView) convertView.findViewById(ViewIds12.tv_chat_item_send_fail);
                convertView.setTag(StringResources3.im_view_type_key0, itemViewHolder);
            }
        } else {
            if (convertView != null && convertView.getTag(StringResources3.im_view_type_key1) != null) {

                itemViewHolder = (ItemViewHolder) convertView.getTag(StringResources3.im_view_type_key1);

            } else {
                convertView = View.inflate(activity, LayoutRes8.im_msg_order_receive, null);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.titleText = (TextView) convertView.findViewById(ViewIds12.tv_order_no);
                itemViewHolder.icon = (ImageView) convertView.findViewById(ViewIds12.iv_order_img);
                itemViewHolder.subtitleText = (TextView) convertView.findViewById(ViewIds12.tv_order_goods);
                itemViewHolder.priceText = (TextView) convertView.findViewById(ViewIds12.tv_order_title);
                itemViewHolder.originText = (TextView) convertView.findViewById(ViewIds12.tv_order_price);
                itemViewHolder.badgeIcon = (ImageView) convertView.findViewById(ViewIds12.tv_chat_item_send_fail);
                convertView.setTag(StringResources3.im_view_type_key1, itemViewHolder);
            }
        }
        if (orderInfo != null) {
            itemViewHolder.titleText.setText(activity.getString(StringResources3.im_order_id, orderInfo.getId()));
            // Only the first product is shown, with the order's item count; an order with no
            // products keeps the recycled product fields.
            if(orderInfo.getProducts()!=null&&orderInfo.getProducts().size()>0) {
                ImageLoadHelper.setImageWithScaleType(itemViewHolder.icon, ((ProductInfo) orderInfo.getProducts().get(0)).getImageUrl(), ImageView.ScaleType.FIT_XY);
                itemViewHolder.subtitleText.setText(activity.getString(StringResources3.im_order_goods, orderInfo.getCount()));
                itemViewHolder.priceText.setText(((ProductInfo) orderInfo.getProducts().get(0)).getName());
                String price = activity.getString(StringResources3.im_unit_rmb, ((ProductInfo) orderInfo.getProducts().get(0)).getPrice());
                SpannableString span = new SpannableString(price);
                // The first character of the price, which is expected to be the currency sign, is
                // shrunk to 12sp.
                span.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemViewHolder.originText.setText(span);
            }

            if (isSendErr) {// 发送失败
                itemViewHolder.badgeIcon.setVisibility(View.VISIBLE);
                itemViewHolder.badgeIcon.setOnClickListener(new ChatItemClickListener(activity, 0));
            } else {
                if (itemViewHolder.badgeIcon.getVisibility() == View.VISIBLE)
                    itemViewHolder.badgeIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Always inflates a product card for a body that matches the product URL pattern. Details come
     * from the activity's cache when available; otherwise, if no lookup is in progress, a lookup
     * is requested through IMChatActivity, and outside that activity the failure text is shown.
     */
    private View getDealInfoType(View convertView,final Activity activity){


        BrandChildViews holder = null;
        if (isSend) {
            convertView  = View.inflate(activity, LayoutRes8.im_msg_deal_send, null);
            holder = new BrandChildViews();
            // 商品图片
            holder.arrowImage = (ImageView) convertView.findViewById(ViewIds12.iv_img);
            // 加载缩略图
            holder.rightImage = (ImageView) convertView.findViewById(ViewIds12.iv_loading);
            holder.titleView = (TextView) convertView.findViewById(ViewIds12.tv_content);
            // 商品
            holder.container = (RelativeLayout) convertView.findViewById(ViewIds12.rl_deal);
            // 商品
            holder.subtitleView = (TextView) convertView.findViewById(ViewIds12.tv_title);
            holder.priceView = (TextView) convertView.findViewById(ViewIds12.tv_price);
            holder.leftImage = (ImageView) convertView.findViewById(ViewIds12.tv_chat_item_send_fail);
            convertView.setTag(StringResources3.im_view_type_key0,holder);
            ImageLoadHelper.setAssetImageWithScaleType(holder.rightImage, "asset:///data/msg_deal_send.gif",ImageView.ScaleType.FIT_XY);
        } else {
            convertView  = View.inflate(activity, LayoutRes8.im_msg_deal_receive, null);
            holder = new BrandChildViews();
            // 商品图片
            holder.arrowImage = (ImageView) convertView.findViewById(ViewIds12.iv_img);
            // 加载缩略图
            holder.rightImage = (ImageView) convertView.findViewById(ViewIds12.iv_loading);
            holder.titleView = (TextView) convertView.findViewById(ViewIds12.tv_content);
            // 商品
            holder.container = (RelativeLayout) convertView.findViewById(ViewIds12.rl_deal);
            // 商品
            holder.subtitleView = (TextView) convertView.findViewById(ViewIds12.tv_title);
            holder.priceView = (TextView) convertView.findViewById(ViewIds12.tv_price);
            holder.leftImage = (ImageView) convertView.findViewById(ViewIds12.tv_chat_item_send_fail);
            holder.tagLayout = (LinearLayout) convertView.findViewById(ViewIds12.ll_recommend);
            convertView.setTag(StringResources3.im_view_type_key1,holder);
            // The recommendation tag appears only for received products when the contact is
            // neither a pre-sale agent nor a service agent.
            if (isSeller()){
                holder.tagLayout.setVisibility(View.VISIBLE);
            }else  {
                holder.tagLayout.setVisibility(View.GONE);
            }
            ImageLoadHelper.setAssetImageWithScaleType(holder.rightImage, "asset:///data/msg_deal_receive.gif",ImageView.ScaleType.FIT_XY);
        }

        holder.titleView.setText(getStringInfo());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the product link, and for seller messages that were received, records an
                // exchange statistic for the product id.
                doClickDeal(activity, getStringInfo());
                if ((isSeller() && !isSend)){
                    String source = AppUtils.extractProductId(getStringInfo());
                    EmojiParser.StatisticBuilder builder = new EmojiParser.StatisticBuilder();
                    builder.setModelName("recomm");
                    builder.setModelIndex(1);
                    builder.setSourceId(source);
                    builder.setItemIndexText("1");
                    builder.trackExchange();
                }
            }
        });

        interceptHyperLink(activity, holder.titleView);
        final CharSequence text = holder.titleView.getText();
        final float location[] = new float[2];
        holder.titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                location[0]=motionEvent.getRawX();
                location[1]=motionEvent.getRawY();
                return false;
            }
        });
        holder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new CopyTipPopup(activity).showAt(view,location,text);
                return false;
            }
        });

        // 处理不同状态展示
        IMChatActivity activity1 = null;
        // The cache is keyed by the raw body, so identical links share one entry.
        if(activity != null && activity instanceof IMChatActivity) {
            activity1 = (IMChatActivity) activity;
            // 获取商品
            mDealInfo = activity1.dealInfoCache.get(getStringInfo());
        }
        if(mDealInfo != null)
            showDealStatus(activity, holder, STATUS_DEAL_SUCCEED);
        else{
            // An existing loading state suppresses a second request for this message.
            if (mDealStatus != STATUS_DEAL_LOADING) {
                if (activity1 != null) {
                    String source = AppUtils.extractProductId(getStringInfo());
                    String zid = null;


                    // 发送查询商品信息消息
                    if (!TextUtils.isEmpty(source) && source.startsWith("ze")) {
                        zid = source;
                        source = "";
                    }if(TextUtils.isEmpty(source))
                        source = "";
                    if(TextUtils.isEmpty(zid))
                        zid = "";
                    activity1.requestDealStatus(holder,this, source, zid);
                }
                else {
                    // Without an IMChatActivity no lookup is possible, so the failure text is
                    // shown at once.
                    showDealStatus(activity,holder,STATUS_DEAL_FAILURE);
                }
            }


        }
        return convertView;
    }

    /**
     * Same flow as startUrl but opens the given URL after entity unescaping, and it is also used
     * by LinkSpan; a true callback result consumes the click.
     */
    private void doClickDeal(Activity  activity, String url){
        if (mFaceCommCallBackForWapURL != null) {
            if (mFaceCommCallBackForWapURL.callBack()) return;
        }

        if (!TextUtils.isEmpty(url))
            SchemeNavigator.openH5Web(activity, getFilterUrl(url.trim()));

        if (activity != null)
            if (activity.getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
    }

    /**
     * Converts newlines to <br> for Html.fromHtml and unescapes entities. &amp; is handled last,
     * so "&amp;lt;" becomes the text "&lt;" and not "<". The receive side needs getMessage with a
     * non-null body.
     */
    private String getFilterText() {
        if (isSend) {
            if (sendMessage != null)
                return sendMessage.getBody().replaceAll("\\n", "<br />")
                        .replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&");
            else
                return "";
        } else
            return getMessage.getBody().replaceAll("\\n", "<br/>")
                    .replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&");
    }

    /**
     * Applies the same newline and entity conversion as getFilterText to an arbitrary URL.
     */
    private String getFilterUrl(String url) {
        return url.replaceAll("\\n", "<br />")
                .replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&");
    }

    /**
     * The raw body without HTML conversion, used for "[img:" detection and for plain display.
     */
    private String getOutFilterText() {
        return isSend ?(sendMessage!=null?sendMessage.getBody():""): getMessage.getBody();
    }

    private boolean isSeller() {
        // True only when a contact exists and is neither a pre-sale agent nor a service agent.
        return mMessageContact != null && !(mMessageContact.isSaleBeforeServicer() || mMessageContact.isServicer());
    }

    @Override
    public int compareTo(XMPPMessage message) {
        // Chronological order by time; Long.compare avoids the overflow that subtracting two longs
        // could cause.
        return Long.compare(getTime(), message.getTime());
    }

    private void handleImComment() {
    }

    private void handleImReConnect() {
    }

    /**
     * Image-loader listener that resizes the image view to the bitmap's aspect ratio, reports the
     * size, and wires clicks: 0 is a sent bubble, 1 a received bubble, and 4 an inline image that
     * opens the viewer directly.
     */
    public class ImageViewLoadListener implements ImageLoadingListener {
        public int viewType = -1;
        public View view;
        public Context context;
        public FaceCallBack sizeCallBack;

        public ImageViewLoadListener(Context context, View imageItemView,
                                     int viewType, String path) {
            super();
            this.view = imageItemView;
            this.context = context;
            this.viewType = viewType;
        }

        public ImageViewLoadListener(Context imgContext, View imageItemView,
                                     int viewType, String path, FaceCallBack callBack) {
            this(imgContext, imageItemView, viewType, path);
            this.sizeCallBack = callBack;
        }

        @Override
        public void onLoadingStarted(final String imgURI, View arg1) {
            view.setClickable(false);//先禁用掉点击事件，以防发送前点击chatList中内容时消息为空
            view.setClickable(true);
            // For bubbles, the inner image view is tagged with the URI and the container opens
            // ChatItemClickListener; inline images open the viewer for the URI right away.
            if (viewType == 1) {
                if (view != null) {
                    view.findViewById(ViewIds12.img_chat_item_receive_file).setTag(imgURI);
                    this.view.setClickable(true);
                    view.setOnClickListener(new ChatItemClickListener(context, viewType));
                }
            } else if (viewType == 0) {
                view.findViewById(ViewIds12.img_chat_item_send_file).setTag(imgURI);
                this.view.setClickable(true);
                view.setOnClickListener(new ChatItemClickListener(context, viewType));
            } else if (viewType == 4) {
                this.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IMUtils.invokeImageScan(context, imgURI, 1);
                    }
                });
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onLoadingComplete(final String paramString,
                                      View paramView, Bitmap paramBitmap) {
            // A null bitmap leaves both sizes at zero.
            int w = 0, h = 0;
            if (paramBitmap != null) {
                w = paramBitmap.getWidth();
                h = paramBitmap.getHeight();
            }
            int imageWidth = 0;
            int imageHeight = 0;
            // The longer side gets the full edge: a 400 by 200 bitmap with a 276 px edge becomes
            // 276 by 276*200/400 = 138; a square image takes this branch and comes out 276 by 276.
            if (w >= h) {//图片宽度长于高度，将图片宽度设为固定大小
                ImageView imageItemView = (ImageView) paramView;
                imageItemView
                        .setScaleType(ImageView.ScaleType.FIT_XY);
                imageWidth = ScreenUtil.dip2px(context,bitmapSendMax);
                imageItemView.getLayoutParams().height = imageWidth * h / w;
                imageItemView.getLayoutParams().width = ScreenUtil.dip2px(context,bitmapSendMax);
                imageWidth = ScreenUtil.dip2px(context,bitmapSendMax);
                imageHeight = ScreenUtil.dip2px(context,bitmapSendMax) * h / w;
            } else if (w < h) {
                ImageView imageItemView = (ImageView) paramView;
                imageItemView
                        .setScaleType(ImageView.ScaleType.FIT_XY);
                imageHeight = ScreenUtil.dip2px(context,bitmapSendMax);
                imageItemView.getLayoutParams().width = imageHeight * w / h;
                imageItemView.getLayoutParams().height = ScreenUtil.dip2px(context,bitmapSendMax);
                imageWidth = ScreenUtil.dip2px(context,bitmapSendMax) * w / h;
                imageHeight = ScreenUtil.dip2px(context,bitmapSendMax);
            }
            // The caller's callback receives the final pixel size so it can size the bubble, mask
            // and progress bar to match.
            if (sizeCallBack != null)
                sizeCallBack.callBack(imageWidth, imageHeight);

            this.view.setClickable(true);
            // Click wiring is repeated after completion so the final URI is the one stored.
            if (viewType == 1) {
                if (view != null) {
                    view.findViewById(ViewIds12.img_chat_item_receive_file).setTag(paramString);
                    this.view.setClickable(true);
                    view.setOnClickListener(new ChatItemClickListener(context, viewType));
                }
            } else if (viewType == 0) {
                view.findViewById(ViewIds12.img_chat_item_send_file).setTag(paramString);
                this.view.setClickable(true);
                view.setOnClickListener(new ChatItemClickListener(context, viewType));
            } else if (viewType == 4) {
                this.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IMUtils.invokeImageScan(context, paramString, 1);
                    }
                });
            }
        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        }

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {
        }
    }

    /**
     * Shared click handler that dispatches on the clicked view's id: image bubbles open the
     * viewer, error icons call the retry callback, and any other view hides the keyboard.
     */
    public class ChatItemClickListener implements View.OnClickListener {
        public int actionType = -1;
        public Context context;

        public ChatItemClickListener(Context context, int actionType) {
            this.context = context;
            this.actionType = actionType;
        }

        /**
         * Hides the keyboard only for an Activity context that has a focused view.
         */
        public final void hideKeyboard(){
            if(context!=null&&context instanceof  Activity)
                if(((Activity) context).getCurrentFocus() != null){
                    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == ViewIds12.fry_chat_item_send_file) {
                hideKeyboard();
                // The request code is stored statically on IMChatActivity before the viewer
                // starts.
                IMChatActivity.lastRequestCode = 8;
                // Action 0 views the remote URL from the sent body; every other action, including
                // TYPE_IMAGE_SEND, views the local file.
                if(actionType == 0)
                    IMUtils.invokeImageScan(context,getSendImagePath(), 1);
                else if(actionType == 5)
                    IMUtils.invokeImageScan(context,sendFile.getAbsolutePath(),"", 0);
                else
                    IMUtils.invokeImageScan(context,sendFile.getAbsolutePath(),"", 0);
            } else if(id == ViewIds12.fry_chat_item_receive_file) {
                IMChatActivity.lastRequestCode = 8;
                IMUtils.invokeImageScan(context,getImagePath(), 1);

            } else if(id != ViewIds12.tv_chat_item_send_file_fail && id != ViewIds12.tv_chat_item_send_fail) {
                hideKeyboard();
            }
            else {
                // A retry is offered only for outgoing messages with a negative sending status and
                // a registered retry callback.
                if(isSend&&getSendingStatus() < 0 &&(mItemfaceCommCallBack!=null))
                {
                    mItemfaceCommCallBack.callBack(XMPPMessage.this);
                }
            }
        }
    }

    /**
     * Redirects web links in a TextView through doClickDeal: it enables URL autolinking and link
     * taps, then overlays a LinkSpan on every http or https URLSpan already in the text and sets
     * the result back. Text that is not Spannable, or has no URL spans, is left as is.
     */
    private void interceptHyperLink(Activity activity, TextView contentView) {
        if(contentView==null) return;
        contentView.setAutoLinkMask(Linkify.WEB_URLS);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        final CharSequence text = contentView.getText();
        if (text instanceof Spannable) {
            final int end = text.length();
            final Spannable sp = (Spannable)contentView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            if(urls.length==0)
                return ;
            SpannableStringBuilder style=new SpannableStringBuilder(text);
            for(URLSpan url:urls){
                String urlstr=url.getURL();
                // Only absolute http and https links are redirected; other URL spans keep their
                // default behavior.
                if(urlstr.indexOf("http://")==0||urlstr.indexOf("https://")==0) {
                    LinkSpan myURLSpan = new LinkSpan(activity, urlstr);

                    style.setSpan(myURLSpan, sp.getSpanStart(url),
                            sp.getSpanEnd(url), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // The rebuilt text carries the LinkSpans over the same ranges as the original URL
            // spans.
            contentView.setText(style);
        }
    }

    /**
     * Clickable span whose tap goes through doClickDeal, so the WAP URL callback can handle it
     * before the in-app web view.
     */
    public class LinkSpan extends ClickableSpan {
        public Activity activity;
        public String url;

        public LinkSpan(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            doClickDeal(activity, url);
        }

    }
}
