/*
 * Models one chat message in an instant-messaging list and builds the list row that shows it. An
 * instance carries a received Smack message in getMessage or an outgoing AsSendmessage in
 * sendMessage, with isSend choosing which one is read. The type code in messageType is set by
 * checkMessageType, by the setters, or by getSelfValue when history JSON is parsed, and getView
 * uses that code to pick a row builder. Outgoing images are uploaded on an executor by sendFile,
 * then handed to MessageContact. send() registers a delivery-receipt id and pushes the packet
 * through a Smack Chat. Status changes reach the screen through notifiView and the callbacks
 * stored in the fields.
 */
package com.fenlezo.framework.im.domain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Browser;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCache_2;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceIDSameable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceParseable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.framework.dataFaceLoadView.faceProcess.net.FaceHttpLoadForAbsViewGetProducer;
import com.fenlezo.framework.dataFaceLoadView.faceProcess.parse.FaceParesManganer;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.im.activitys.IMServiceCommentActivity;
import com.fenlezo.framework.im.activitys.MessageImageScanActivity;
import com.fenlezo.framework.im.activitys.MessagesForSomeOneActivity;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.framework.im.view.MyProgressBar;
import com.fenlezo.framework.im.view.TextCopyPopupWindow;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.framework.image.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.fenlezo.framework.image.universalimageloader.core.download.ImageDownloader;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.FaceConversionUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.json.JSONObject;

public class XMPPMessage extends BaseAutoLoadCache_2 implements Serializable, FaceIDSameable
{

	/**
	 * Log labels for setSendingStatus: the index is 3 + status for negative statuses and 3 +
	 * status - 1 for positive ones. So -3..-1 map to 0..2 and 1..3 map to 3..5, and only these six
	 * statuses have a label.
	 */
	public static final String[] SendingStatusNames =
	{ "文件发送错误", "发送错误1", "发送错误nochat", "正在发送", "发送完成", "文件发送中" };
	/**
	 * Every negative status is an error: setSendingStatus sets isSendErr for any value below zero.
	 */
	public static final int SendingStatus_Sending_FileErr = -3;
	public static final int SendingStatus_Sending_NetErr = -2;
	public static final int SendingStatus_Sending_ChatErr = -1;
	public static final int SendingStatus_Sending = 1;
	public static final int SendingStatus_SendingOK = 2;
	public static final int SendingStatus_SendingFile = 3;

	/**
	 * Static, so one retry handler serves every message. MessageOnClickListener calls it with the
	 * message itself when a fail icon is tapped on an outgoing message whose status is negative.
	 */
	public static transient FaceCommCallBack mItemfaceCommCallBack;

	public static String imgurl = "";

	public static void setmItemfaceCommCallBack(FaceCommCallBack mItemfaceCommCallBack)
	{
		XMPPMessage.mItemfaceCommCallBack = mItemfaceCommCallBack;
	}

	/**
	 * Static but set through an instance setter, so the last value set from any message is shared
	 * by all of them.
	 */
	private static transient FaceCommCallBack mImageLoadFinishCallBack;

	public void setImageLoadFinishCallBack(FaceCommCallBack imageLoadFinishCallBack)
	{
		this.mImageLoadFinishCallBack = imageLoadFinishCallBack;
	}

	/**
	 * 这个类型为消息类型,主要有消息类型和请求类型
	 */
	public static final int UnknownType = 37;// 透传 会话
	/**
	 * Codes 17..24 are stored in messageType together with the TYPE_ codes 6..9 declared below.
	 * getView dispatches on all of them, while getItemViewType maps only text, image, end and
	 * emotion.
	 */
	public static final int TextType = 17;
	public static final int ImageType = 18;
	public static final int EndType = 19;
	public static final int ThroughConnectionType = 20;
	public static final int AskCelcomeType = 21;
	public static final int ForwardKfType = 22;
	public static final int ThroughConnectionOKType = 23;
	public static final int EmotionType = 24;

	/**
	 * A messageType value, not a row view type: getView shows the evaluation-finished row for it,
	 * and getItemViewType returns -1.
	 */
	public static final int TYPE_Evaluate_OK = 6;// 评价ok

	/**
	 * getViewTypeCount returns this plus one, so the adapter accepts row types 0..12, and
	 * TYPE_EMOTION_RECEIVE = 12 is the highest.
	 */
	private static final int typeCount = 12;

	/** 图片显示的最大边长(dp) **/
	private static final float bitmapSendMax = 138.0F;

	/** 文本消息 **/
	private static final int TYPE_TEXT_RECEIVE = 1;
	/**
	 * Row view types returned by getItemViewType: text, image and end use an even code for sent
	 * rows and the next odd code for received rows.
	 */
	private static final int TYPE_TEXT_SEND = 0;
	/** 图片消息 **/
	private static final int TYPE_IMAGE_RECEIVE = 3;
	private static final int TYPE_IMAGE_SEND = 2;
	/** 关闭会话 **/
	private static final int TYPE_TEXT_END_RECEIVE = 5;
	private static final int TYPE_TEXT_END_SEND = 4;
	/**
	 * These three are written into messageType (setChatForObj sets TYPE_ChatFor). getView handles
	 * them, while getItemViewType returns -1 for them.
	 */
	public static final int TYPE_ChatFor = 7;
	public static final int TYPE_Evaluate = 8;
	public static final int TYPE_CHANGE_SELLER = 9;

	/** 表情消息 **/
	private static final int TYPE_EMOTION_SEND = 11;
	private static final int TYPE_EMOTION_RECEIVE = 12;

	/**
	 * Holds one of the SendingStatus_ constants and is written only through setSendingStatus.
	 */
	private int sendingStatus;// 消息的发送状态 sending ,sendingOK sendingErr
	/**
	 * Read for the jid, isEvaluated, isOnTop and sendMessage. It must be set before end-session
	 * rows are bound, before notifiView runs with a view callback set, and before sendFile or send
	 * uses it.
	 */
	transient MessageContact mMessageContact;

	/**
	 * getTypeChatFor renders this only when it is a Deal.
	 */
	public Object chatForObj;
	private int charFor;// 咨询类型
	/**
	 * The progress bar of the sent-image row bound most recently by getImageView. sendFile and the
	 * upload progress callback post to it, so a row must have been bound first.
	 */
	public MyProgressBar mGlobalSendProgress;
	public int messageType;// 消息类型
	/**
	 * Milliseconds since the epoch. It is restamped on set, send and upload, and parsed from
	 * createtime for history rows.
	 */
	private long time; // 写了自己的getTime方法

	private Message getMessage;
	private AsSendmessage sendMessage;

	private transient FaceCommCallBack mViewStatusFaceCommCallBack;
	/**
	 * Defaults to true. It selects sendMessage or getMessage in every body accessor and the send
	 * or receive layout in every row builder.
	 */
	public transient boolean isSend = true;

	/**
	 * Fired by the send-link text in the Deal row built by getTypeChatFor.
	 */
	FaceCommCallBack faceCommCallBackForSend_deal_order_service;
	/**
	 * Key returned by DeliveryReceiptManager.addDeliveryReceiptRequest; it also serves as the
	 * FaceIDSameable id and stays null until send() runs.
	 */
	private String mDeliveryReceiptManagerKey;
	/**
	 * Mirrors sendingStatus < 0; the row builders show the fail icon and hide the time while it is
	 * set.
	 */
	private boolean isSendErr;
	private File sendFile;
	/**
	 * Upload progress: pro is the last percentage reported and current is the value already drawn
	 * by displayChatSendImage.
	 */
	private FileSenderPro sendingPro;
	/**
	 * Makes sendFile return at once while an upload runs. It is cleared when progress reaches 100
	 * or the upload throws.
	 */
	private boolean isFileSending = false;// 是否文件正在发送
	/**
	 * Display time stamped on the first displayChatSendImage. It is cleared on error so that a
	 * later bind stamps it again.
	 */
	private String sendTime;

	/**
	 * Set by getSelfValue when history shows this user as the sender. getImageView then loads the
	 * remote URL from the body instead of the local sendFile.
	 */
	private transient boolean isReceiveSendImage = false;

	private int bitmapHeigh;
	private int bitmapWidth;
	private View typeChatFor;
	private int last = 0;
	int j = -1;
	int errTiems = 0;

	/**
	 * The view key goes to the base class; parse reads it back through getViewKey.
	 */
	public XMPPMessage(int viewKey)
	{
		super(viewKey);
	}

	public Message getGetMessage()
	{
		return getMessage;
	}

	/**
	 * Stamps time with the current clock and always returns false. isSend is not touched here, and
	 * it defaults to true, so getMessage is only read once isSend is false.
	 */
	public boolean setGetMessage(Message getMessage)
	{
		this.getMessage = getMessage;
		time = new Date().getTime();
		return false;
	}

	public AsSendmessage getSendMessage()
	{
		return sendMessage;
	}

	public long getTime()
	{
		return time;
	}

	/**
	 * Stamps time and marks the message as outgoing; messageType is replaced by the given code.
	 */
	public void setSendMessage(AsSendmessage sendMessage, int messageType)
	{
		this.messageType = messageType;
		time = new Date().getTime();
		isSend = true;
		this.sendMessage = sendMessage;
	}

	@Override
	public int getViewTypeCount()
	{
		return typeCount + 1;
	}

	/**
	 * position is ignored: the result depends only on messageType and isSend. For example, a
	 * received ImageType gives 3. Any other type, such as ChatFor, ThroughConnectionOK or Unknown,
	 * gives -1.
	 */
	@Override
	public int getItemViewType(int position)
	{
		int type = -1;

		if (messageType == TextType && isSend)
		{
			type = TYPE_TEXT_SEND;
		}
		else if (messageType == TextType && !isSend)
		{
			type = TYPE_TEXT_RECEIVE;

		}
		else if (messageType == ImageType && isSend)
		{
			type = TYPE_IMAGE_SEND;
		}
		else if (messageType == ImageType && !isSend)
		{
			type = TYPE_IMAGE_RECEIVE;
		}
		else if (messageType == EndType && isSend)
		{
			type = TYPE_TEXT_END_SEND;
		}
		else if (messageType == EndType && !isSend)
		{
			type = TYPE_TEXT_END_RECEIVE;
		}
		else if (messageType == EmotionType && isSend)
		{
			type = TYPE_EMOTION_SEND;
		}
		else if (messageType == EmotionType && !isSend)
		{
			type = TYPE_EMOTION_RECEIVE;
		}
		return type;
	}

	public int getSendingStatus()
	{
		return sendingStatus;
	}

	/**
	 * 状态变更
	 * 
	 * @param sendingStatus
	 * @param isReSend
	 */
	public void setSendingStatus(int sendingStatus, boolean isReSend)
	{

		// Worked example of the label index: status -2 gives 6/2 + (-2) = 1, and status 2 gives
		// 6/2 + 2 - 1 = 4.
		Su.logIM(""
				+ (sendingStatus < 0 ? SendingStatusNames[SendingStatusNames.length / 2 + sendingStatus] : SendingStatusNames[SendingStatusNames.length
					/ 2
					+ sendingStatus - 1]));
		this.sendingStatus = sendingStatus;
		if (sendingStatus < 0)
		{
			isSendErr = true;
		}
		else
		{
			isSendErr = false;
		}

		// The view is refreshed here only on a resend or an error. The normal upload path
		// refreshes through notifiView(false) when progress hits 100.
		if (isReSend || isSendErr)
		{
			notifiView(true);
		}
	}

	@Override
	public String getID()
	{
		return mDeliveryReceiptManagerKey;
	}

	/**
	 * Besides storing the key, registers this message with XmppTool under that key so it can be
	 * looked up later by the same ID.
	 */
	@Override
	public void setID(String ID)
	{
		this.mDeliveryReceiptManagerKey = ID;
		XmppTool.getInstents().putMessageForStatus(ID, this);
	}

	@Override
	protected void loadSettingByJson(LoadCursorSetting mLoadSetting, Object data, FaceCallBack mFaceCallBack, JSONObject json)
	{
		super.loadSettingByJson(mLoadSetting, data, mFaceCallBack, json);
	}

	/**
	 * Raw body. On the send side a null sendMessage yields an empty string. On the receive side
	 * getMessage must be non-null.
	 */
	public String getStringInfo()
	{
		String result = "";
		if (isSend)
		{
			if (sendMessage != null)
			{
				result = sendMessage.getBody();
			}
		}
		else
		{
			result = getMessage.getBody();
		}
		return result;
	}

	/**
	 * Same rule as getStringInfo: the receive branch needs getMessage non-null.
	 */
	private String getFilterText()
	{
		String result = "";
		if (isSend)
		{
			if (sendMessage != null)
			{
				// Turns newlines into line breaks and unescapes &lt; and &gt; so the body can go
				// through Html.fromHtml or the emotion parser. "a\nb" becomes "a<br />b".
				result = sendMessage.getBody().replaceAll("\\n", "<br />").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
			}
		}
		else
		{
			result = getMessage.getBody().replaceAll("\\n", "<br/>").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
		}
		return result;
	}

	/**
	 * Unfiltered body, used where the text is shown or parsed as plain text rather than as HTML.
	 */
	private String getOutFilterText()
	{
		String result = "";
		if (isSend)
		{
			if (sendMessage != null)
			{
				result = sendMessage.getBody();
			}
		}
		else
		{
			result = getMessage.getBody();
		}
		return result;
	}

	@Override
	public void OnItemClickListener(FaceBaseActivity_1 mContext, View view, int position, List allData, LoadCursorSetting mLoadCursorSetting)
	{
		startUrl(mContext);
	}

	/**
	 * When set and its callBack() returns true, startUrl does nothing at all, not even hiding the
	 * keyboard.
	 */
	FaceCommCallBack mFaceCommCallBackForWapURL;

	private void startUrl(Context mContext)
	{
		if (mFaceCommCallBackForWapURL == null || !mFaceCommCallBackForWapURL.callBack())
		{

			String info = getStringInfo();

			if (!StringUtil.isEmpty(info) && info.startsWith("http://"))
			{
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(info);
				intent.setData(content_url);
				mContext.startActivity(intent);
			}
			InputMethodManager manager = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * The load parameters must be a FaceHttpParamBuilder. The IM token is added before the shared
	 * producer performs the HTTP load.
	 */
	@Override
	public boolean loadTrueByHttp(LoadCursorSetting mLoadSetting, FaceCallBack mFaceCallBack, long key)
	{
		FaceHttpParamBuilder mFaceHttpParamBuilder = (FaceHttpParamBuilder) mLoadSetting.getLoadParameters();
		mFaceHttpParamBuilder.put(FaceHttpParamBuilder.IM_token, XmppTool.getInstents().getJtooken());
		return FaceHttpLoadForAbsViewGetProducer.getInstance().produce(mLoadSetting, mFaceCallBack, true, key);
	}

	/**
	 * Parses the "results" array of the response, passing this message's view key, the callback
	 * and the request key through to the parse manager.
	 */
	@Override
	public void parse(LoadCursorSetting mLoadSetting, FaceCallBack mFaceCallBack, String json, long key)
	{
		FaceParesManganer.parseAsJSONArrayByObject3(json, getViewKey(), mLoadSetting, mFaceCallBack, "results", key);
	}

	@Override
	public void loadAllImage()
	{
	}

	/**
	 * Fills this instance from one history record; createtime must match "yyyy-MM-dd HH:mm:ss".
	 * The accepter is checked after the sender, so if both jids contain the user's JID, isSend
	 * ends false while isReceiveSendImage stays true.
	 */
	@Override
	public FaceParseable getSelfValue(LoadCursorSetting m, JSONObject mJsonObject) throws Exception
	{
		String timestr = mJsonObject.getString("createtime");
		time = DateUtil.getTimeMillis("yyyy-MM-dd HH:mm:ss", timestr);

		JSONObject sender = mJsonObject.optJSONObject("sender");
		if (sender != null)
		{
			String senderUserjid = sender.getString("userjid");

			if (senderUserjid.contains(XmppTool.getInstents().getJID()))
			{
				isSend = true;
				isReceiveSendImage = true;
			}
		}

		JSONObject accepter = mJsonObject.optJSONObject("accepter");
		if (accepter != null)
		{
			String accepterUserjid = accepter.getString("userjid");

			if (accepterUserjid.contains(XmppTool.getInstents().getJID()))
			{
				isSend = false;
			}
		}
		// The body goes into getMessage or sendMessage to match isSend, so the accessors used by
		// the row builders find it.
		String get = mJsonObject.getString("message");
		messageType = TextType;
		if (!isSend)
		{
			getMessage = new Message();
			getMessage.setBody(get);
		}
		else
		{
			sendMessage = new AsSendmessage();
			sendMessage.setBody(get);
		}
		// A record is an image only when its trimmed body is one "[img:...]" marker with no
		// "[emo:". substring(4) skips the leading "[img" so only a second marker is found.
		// "[img:a.jpg]" becomes ImageType, while "[img:a][img:b]" stays TextType and is split
		// later by getTextView.
		if (get.trim().startsWith("[img:") && get.trim().endsWith("]") && !get.trim().contains("[emo:")
				&& !get.trim().substring(4, get.trim().length()).contains("[img:"))
		{
			messageType = ImageType;
		}
		else if (containEmotion(get.trim()))
		{
			messageType = EmotionType;
		}
		return this;
	}

	@Override
	public View getView(Activity context, int i, View view, ViewGroup viewGroup, LayoutInflater inflater, int viewItemKey, Object[] params)
	{

		// Checked in order, with getTextView as the fallback, so TextType, ThroughConnectionType,
		// UnknownType and any unlisted code all render as text.
		return (messageType == ImageType ? getImageView(view, context) : (messageType == EmotionType ? getEmotionView(view, context)
				: (messageType == EndType ? getEndTypeView(view, context) : (messageType == ThroughConnectionOKType ? getThroughConnectionOKType(
						view, context) : (messageType == TYPE_Evaluate_OK ? getTypeEvaluationOk(view, context) : (messageType == TYPE_ChatFor ? getTypeChatFor(
						view, context) : (messageType == TYPE_Evaluate ? getTypeToEvaluation(view, context) : (messageType == TYPE_CHANGE_SELLER ? getChangeSellerType(
						view, context) : getTextView(view, context)))))))));
	}

	class ViewHolderGotoEvaluationType
	{
		TextView gotoevaluation;
	}

	/**
	 * 去评价 type 8
	 * 
	 * @param view
	 * @param context
	 * @return
	 */
	private View getTypeToEvaluation(View view, Activity context)
	{
		ViewHolderGotoEvaluationType viewHolderGotoEvaluationType;
		if (view == null)
		{
			view = View.inflate(context, R.layout.goevaluation, null);
			viewHolderGotoEvaluationType = new ViewHolderGotoEvaluationType();
			viewHolderGotoEvaluationType.gotoevaluation = (TextView) view.findViewById(R.id.tv_goevaluation);
			view.setTag(viewHolderGotoEvaluationType);
		}
		else
		{
			viewHolderGotoEvaluationType = (ViewHolderGotoEvaluationType) view.getTag();
		}
		viewHolderGotoEvaluationType.gotoevaluation.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (mFaceCommCallBackForEvaluat != null)
				{
					mFaceCommCallBackForEvaluat.callBack();
				}
			}
		});
		view.setOnClickListener(new MessageOnClickListener(context, MessageOnClickListener.HIDE_SOFT_INPUT_WINDOW));
		return view;
	}

	class ViewHolderThroughConnectionOKType
	{
		TextView throughconnection;
	}

	/***
	 * 与客服接通 type=23
	 * 
	 * @param view
	 * @param context
	 * @return
	 */
	private View getThroughConnectionOKType(View view, Activity context)
	{
		ViewHolderThroughConnectionOKType viewHolderThroughConnectionOKType;
		if (view == null)
		{
			view = View.inflate(context, R.layout.throughconnection, null);
			viewHolderThroughConnectionOKType = new ViewHolderThroughConnectionOKType();
			viewHolderThroughConnectionOKType.throughconnection = (TextView) view.findViewById(R.id.coonectionok);
			view.setTag(viewHolderThroughConnectionOKType);
		}
		else
		{
			viewHolderThroughConnectionOKType = (ViewHolderThroughConnectionOKType) view.getTag();
		}
		viewHolderThroughConnectionOKType.throughconnection.setText(getSendMessage().getBody());

		view.setOnClickListener(new MessageOnClickListener(context, MessageOnClickListener.HIDE_SOFT_INPUT_WINDOW));
		return view;
	}

	/***
	 * 结束会话 || 收到结束会话
	 * 
	 * @param view
	 * @param context
	 * @return
	 */
	public View getEndTypeView(View view, Activity context)
	{
		ViewHolderEndSend viewHolderEndSend = null;
		ViewHolderEndReceive viewHolderEndReceive = null;

		View endTypeView = null;

		if (view == null)
		{
			if (isSend)
			{
				view = LayoutInflater.from(context).inflate(R.layout.im_layer_end_chat_item_send, null);
				viewHolderEndSend = new ViewHolderEndSend();
				viewHolderEndSend.mSendMessageTv = (TextView) view.findViewById(R.id.tv_chat_item_right_send_message);
				viewHolderEndSend.mSendTimeTv = (TextView) view.findViewById(R.id.tv_chat_item_right_send_time);
				viewHolderEndSend.mSendError = (ImageView) view.findViewById(R.id.tv_chat_item_send_fail);
				view.setTag(viewHolderEndSend);
			}
			else
			{
				view = LayoutInflater.from(context).inflate(R.layout.im_layer_end_chat_item_receive, null);
				viewHolderEndReceive = new ViewHolderEndReceive();
				viewHolderEndReceive.mReceiveMessageTv = (TextView) view.findViewById(R.id.tv_chat_item_left_receive_message);
				viewHolderEndReceive.mReceiveTimeTv = (TextView) view.findViewById(R.id.tv_chat_item_left_receive_time);
				view.setTag(viewHolderEndReceive);
			}
		}
		else
		{
			try
			{
				if (isSend)
				{
					viewHolderEndSend = (ViewHolderEndSend) view.getTag();
				}
				else
				{
					viewHolderEndReceive = (ViewHolderEndReceive) view.getTag();
				}
			}
			catch (ClassCastException e)
			{
				LogUtil.w(e);
			}
		}

		String commentStr = " 点此打分 ";
		String connectStr = " 联系客服 ";
		String middStr = "；还有问题没有解决，";

		String preStr = null;
		SpannableString spannableString = null;
		final Activity mContext = context;

		try
		{
			// onClick is overridden, so the span URL is never opened. It opens the comment screen
			// with mode 4 and sets backOption to 5.
			URLSpan goEvaluateSpan = new URLSpan("appim://im.shop.example/im/customer/comment")
			{

				@Override
				public void onClick(View widget)
				{
					IMServiceCommentActivity.invoke(mContext, 4, mMessageContact.getJid(), mMessageContact.isEvaluated());
					MessagesForSomeOneActivity.backOption = 5;
				}
			};
			// Unlike the comment span, this one opens its own URL through ACTION_VIEW, passes the
			// contact JID as an extra, and finishes the hosting activity.
			URLSpan goConnectSpan = new URLSpan("appim://im.shop.example/im/customer/connect")
			{

				@Override
				public void onClick(View widget)
				{

					Uri uri = Uri.parse(getURL());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.putExtra(Browser.EXTRA_APPLICATION_ID, mContext.getPackageName());
					intent.putExtra("JID", mMessageContact.getJid());
					mContext.startActivity(intent);

					MessagesForSomeOneActivity.backOption = 5;
					mContext.finish();
				}
			};

			if (isSend)
			{

				preStr = "由于您长时间未回复，此次服务已结束，";

			}
			else
			{
				preStr = "亲，客服小妹已经结束本次服务，对客服的服务还满意咩，";
			}

			StringBuilder sb = new StringBuilder();
			String text;
			// Span ranges come from the string lengths. In the sent case preStr has 18 characters,
			// commentStr 6 and middStr 10, so the comment link covers [18, 24) and the connect
			// link covers [34, 40) of a 40-character text.
			if (!mMessageContact.isEvaluated())
			{
				text = sb.append(preStr).append(commentStr).append(middStr).append(connectStr).toString();
				spannableString = new SpannableString(text);
				spannableString.setSpan(goEvaluateSpan, preStr.length(), preStr.length() + commentStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

				int preLen = preStr.length() + middStr.length() + commentStr.length();
				spannableString.setSpan(goConnectSpan, preLen, preLen + connectStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			else
			{
				// Once evaluated, preStr is replaced and only the connect link remains, placed
				// right after that prefix.
				preStr = "亲，客服小妹已经结束本次服务，还有问题没有解决，";
				text = sb.append(preStr).append(connectStr).toString();
				spannableString = new SpannableString(text);
				spannableString.setSpan(goConnectSpan, preStr.length(), preStr.length() + connectStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}

			if (isSend)
			{
				viewHolderEndSend.mSendMessageTv.setText(spannableString);
				// The LinkMovementMethod is what delivers taps to the spans; without it the spans
				// are drawn but do not respond.
				viewHolderEndSend.mSendMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
				viewHolderEndSend.mSendTimeTv.setText(DateUtil.getImYMDHMMTime(time));
			}
			else
			{
				viewHolderEndReceive.mReceiveMessageTv.setText(spannableString);
				viewHolderEndReceive.mReceiveMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
				viewHolderEndReceive.mReceiveTimeTv.setText(DateUtil.getImYMDHMMTime(time));
			}

		}
		catch (ClassCastException e)
		{
			LogUtil.w(e);
		}
		view.setOnClickListener(new MessageOnClickListener(context, MessageOnClickListener.HIDE_SOFT_INPUT_WINDOW));
		endTypeView = view;

		return endTypeView;
	}

	private FaceCommCallBack mCallBackForChangeSeller;

	public void setCallBackForChangeSeller(FaceCommCallBack callBackForChangeSeller)
	{
		this.mCallBackForChangeSeller = callBackForChangeSeller;
	}

	/**
	 * Always rebuilds the span text. The prefix has 13 characters and " 换一位 " has 5, so the
	 * clickable part covers [13, 18) and calls mCallBackForChangeSeller when it is set.
	 */
	private View getChangeSellerType(View view, Activity context)
	{
		ViewHolderChangeSeller viewHolderChangeSeller;
		if (view == null)
		{
			view = View.inflate(context, R.layout.change_seller_tip, null);
			viewHolderChangeSeller = new ViewHolderChangeSeller();
			viewHolderChangeSeller.changeSeller = (TextView) view.findViewById(R.id.tv_change_seller);
			view.setTag(viewHolderChangeSeller);
		}
		else
		{
			viewHolderChangeSeller = (ViewHolderChangeSeller) view.getTag();
		}
		String preStr = "亲，当前客服账号已停用，可";
		String midStr = " 换一位 ";
		String sufStr = "客服为你服务，带来不便请谅解~";

		ClickableSpan changeAnother = new ClickableSpan()
		{

			@Override
			public void onClick(View widget)
			{
				if (mCallBackForChangeSeller != null)
				{
					mCallBackForChangeSeller.callBack();
				}
			}
		};

		SpannableString spannableString = new SpannableString(preStr + midStr + sufStr);
		spannableString.setSpan(changeAnother, preStr.length(), preStr.length() + midStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		viewHolderChangeSeller.changeSeller.setText(spannableString);
		viewHolderChangeSeller.changeSeller.setMovementMethod(LinkMovementMethod.getInstance());

		view.setOnClickListener(new MessageOnClickListener(context, MessageOnClickListener.HIDE_SOFT_INPUT_WINDOW));
		return view;
	}

	class ViewHolderChangeSeller
	{
		TextView changeSeller;
	}

	/**
	 * 判断是否包含表情
	 * 
	 * @param str
	 * @return
	 */
	private boolean containEmotion(String str)
	{
		return str.contains("[emo:");
	}

	/**
	 * 表情文字view
	 * 
	 * @param view
	 * @param mContext
	 * @return
	 */
	private View getEmotionView(View view, Activity mContext)
	{
		ViewHolderSend viewHolderSend = null;
		ViewHolderReceive viewHolderReceive = null;
		View textTypeView = null;
		if (isSend)
		{
			view = LayoutInflater.from(mContext).inflate(R.layout.im_layer_chat_item_send, null);
			viewHolderSend = new ViewHolderSend();
			viewHolderSend.mSendMessageTv = (TextView) view.findViewById(R.id.tv_chat_item_right_send_message);
			viewHolderSend.mSendTimeTv = (TextView) view.findViewById(R.id.tv_chat_item_right_send_time);
			viewHolderSend.mSendError = (ImageView) view.findViewById(R.id.tv_chat_item_send_fail);
			view.setTag(viewHolderSend);
		}
		else
		{
			view = LayoutInflater.from(mContext).inflate(R.layout.im_layer_chat_item_receive, null);
			viewHolderReceive = new ViewHolderReceive();
			viewHolderReceive.mReceiveMessageTv = (TextView) view.findViewById(R.id.tv_chat_item_left_receive_message);
			viewHolderReceive.mReceiveTimeTv = (TextView) view.findViewById(R.id.tv_chat_item_left_receive_time);
			view.setTag(viewHolderReceive);
		}
		try
		{
			if (isSend)
			{
				viewHolderSend = (ViewHolderSend) view.getTag();
			}
			else
			{
				viewHolderReceive = (ViewHolderReceive) view.getTag();
			}
		}
		catch (ClassCastException e)
		{
			LogUtil.w(e);
		}
		try
		{
			if (isSend)
			{
				// The error branch hides the time, so it is shown again before the current status
				// is applied.
				if (viewHolderSend.mSendTimeTv.getVisibility() == View.GONE)
				{
					viewHolderSend.mSendTimeTv.setVisibility(View.VISIBLE);
				}
			}
			if (isSend)
			{
				// 发出去的消息用自己的模式将[emo:1_70]转化成表情
				SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mContext, getFilterText());
				viewHolderSend.mSendMessageTv.setText(spannableString);
				viewHolderSend.mSendTimeTv.setText(DateUtil.getImYMDHMMTime(time));
				if (isSendErr)
				{
					viewHolderSend.mSendError.setVisibility(View.VISIBLE);
					viewHolderSend.mSendTimeTv.setVisibility(View.GONE);
					// The listener dispatches on the view id, so a tap on this fail icon triggers
					// the static retry callback whatever type is passed.
					viewHolderSend.mSendError.setOnClickListener(new MessageOnClickListener(mContext,
							MessageOnClickListener.OLD_SEND_MESSAGE_IMG));
				}
				else
				{
					if (viewHolderSend.mSendError.getVisibility() == View.VISIBLE)
					{
						viewHolderSend.mSendError.setVisibility(View.GONE);
					}
				}
			}
			else
			{
				List<String> picture = new ArrayList<String>();
				List<HashMap<String, Integer>> index = new ArrayList<HashMap<String, Integer>>();
				String strings = getOutFilterText();

				SpannableString s = FaceConversionUtil.getInstace().getExpressionString(mContext, strings);

				viewHolderReceive.mReceiveMessageTv.setText(s);

				viewHolderReceive.mReceiveTimeTv.setText(DateUtil.getImYMDHMMTime(time));

			}
		}
		catch (NullPointerException e)
		{
			LogUtil.w(e);
		}

		view.setOnClickListener(new MessageOnClickListener(mContext, MessageOnClickListener.HIDE_SOFT_INPUT_WINDOW));
		textTypeView = view;
		return textTypeView;
	}

	/***
	 * 纯文本view TextType
	 * 
	 * @param view
	 * @param mContext
	 * @return
	 */

	private View getTextView(View view, Activity mContext)
	{
		View textTypeView = null;
		ViewHolderSend viewHolderSend = null;
		ViewHolderReceive viewHolderReceive = null;

		if (getOutFilterText().contains("[img:"))// 显示有图片的信息
		{
			TextView mSendMessageTv = null;
			TextView mSendTimeTv = null;
			ImageView mSendError = null;
			LinearLayout linearLayout = null;
			TextView mReceiveTimeTv = null;
			if (isSend)
			{
				view = LayoutInflater.from(mContext).inflate(R.layout.im_layer_chat_item_send, null);
				mSendMessageTv = (TextView) view.findViewById(R.id.tv_chat_item_right_send_message);
				mSendTimeTv = (TextView) view.findViewById(R.id.tv_chat_item_right_send_time);
				mSendError = (ImageView) view.findViewById(R.id.tv_chat_item_send_fail);
			}
			else
			{
				view = LayoutInflater.from(mContext).inflate(R.layout.im_layer_chat_item_receive_im_tv, null);
				linearLayout = (LinearLayout) view.findViewById(R.id.ly_chat_item_left_receive);
				mReceiveTimeTv = (TextView) view.findViewById(R.id.tv_chat_item_left_receive_time);
			}
			try
			{

				if (isSend)
				{
					if (mSendTimeTv.getVisibility() == View.GONE)
					{
						mSendTimeTv.setVisibility(View.VISIBLE);
					}
					// Html.fromHtml turns the <br /> tags from getFilterText into real line
					// breaks.
					mSendMessageTv.setText(Html.fromHtml(getFilterText()));
					mSendTimeTv.setText(DateUtil.getImYMDHMMTime(time));
					if (isSendErr)
					{
						mSendError.setVisibility(View.VISIBLE);
						mSendTimeTv.setVisibility(View.GONE);
						mSendError.setOnClickListener(new MessageOnClickListener(mContext, MessageOnClickListener.MESSAGE_FAIL));
					}
					else
					{
						if (mSendError.getVisibility() == View.VISIBLE)
						{
							mSendError.setVisibility(View.GONE);
						}
					}
				}
				else
				{

					List<String> picture = new ArrayList<String>();
					List<HashMap<String, Integer>> index = new ArrayList<HashMap<String, Integer>>();
					String strings = getOutFilterText();

					// All spaces are removed first, so the marker indices and the text pieces
					// shown both refer to the space-free string s.
					String s = strings.replaceAll(" ", "");
					// 去除空格后取字符串

					if (strings.contains("[img:"))
					{

						SpannableString ss = new SpannableString(s);
						int first = 0;
						int last = 0;
						// Splits the space-free body into image markers. For "hi[img:u1]ok", first
						// = 2 and last = 9 (the ']'), so the url is "u1" and the stored range is
						// 2..10. A "[img:" without a later ']' ends the parsing, and only the
						// markers found before it are shown as images.
						while (s.substring(last, s.length()).contains("[img:"))
						{
							first = s.indexOf("[img:", last);
							last = s.indexOf("]", first);
							if (last < 0)
							{
								break;
							}

							String str1 = s.substring(first + 5, last);
							HashMap<String, Integer> map = new HashMap<String, Integer>();
							map.put("firstindex", first);
							map.put("lastindex", last + 1);
							index.add(map);
							picture.add(str1);
						}
						// lasts is the end of the previous marker. If the next marker starts
						// exactly there, only an image is added; otherwise the text between them
						// is added first. For "hi[img:u1]ok" this gives the text "hi", then the
						// image for u1, then "ok" after the last marker.
						int lasts = 0;
						for (int i = 0; i < index.size(); i++)
						{
							if (lasts == (int) index.get(i).get("firstindex"))
							{
								LinearLayout.LayoutParams parentImageParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(mContext, 138),
										ScreenUtil.dip2px(mContext, 138));

								ImageView imageView = new ImageView(mContext);

								imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								linearLayout.addView(imageView);
								// addView has already given the image LinearLayout params. These
								// are resized to a 138dp square until the load listener rescales
								// them by aspect ratio.
								LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) imageView.getLayoutParams();
								imageView.setLayoutParams(para);
								imageView.getLayoutParams().height = ScreenUtil.dip2px(mContext, 138);
								imageView.getLayoutParams().width = ScreenUtil.dip2px(mContext, 138);
								// Type 4 makes the listener wire a click that opens the image in
								// MessageImageScanActivity.
								Image13lLoader.getInstance().loadImage(s.substring((int) index.get(i).get("firstindex") + 5, index.get(i).get("lastindex") - 1), imageView,
										new ReceiveImageLoadListener(mContext, imageView, 4, s.substring((int) index.get(i).get("firstindex") + 5, index.get(i).get("lastindex") - 1)));
							}
							else
							{
								TextView textView = new TextView(mContext);
								textView.setText(s.substring(lasts, index.get(i).get("firstindex")));
								linearLayout.addView(textView);
								LinearLayout.LayoutParams parentImageParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(mContext, 138),
										ScreenUtil.dip2px(mContext, 138));
								ImageView imageView = new ImageView(mContext);
								imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								linearLayout.addView(imageView);
								LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) imageView.getLayoutParams();
								imageView.setLayoutParams(para);
								imageView.getLayoutParams().height = ScreenUtil.dip2px(mContext, 138);
								imageView.getLayoutParams().width = ScreenUtil.dip2px(mContext, 138);
								Image13lLoader.getInstance().loadImage(s.substring((int) index.get(i).get("firstindex") + 5, index.get(i).get("lastindex") - 1), imageView,
										new ReceiveImageLoadListener(mContext, imageView, 4, s.substring((int) index.get(i).get("firstindex") + 5, index.get(i).get("lastindex") - 1)));
							}
							if (i == index.size() - 1)
							{
								// Text after the last marker is appended only when the marker does
								// not end the string.
								if (index.get(i).get("lastindex") < s.length())
								{
									TextView textView = new TextView(mContext);
									textView.setText(s.substring(index.get(i).get("lastindex"), s.length()));
									linearLayout.addView(textView);
									// 最后一个文字截取完成
								}
							}
							lasts = index.get(i).get("lastindex");
						}
						mReceiveTimeTv.setText(DateUtil.getImYMDHMMTime(time));
					}
				}

			}
			catch (NullPointerException e)
			{
				LogUtil.w(e);
			}
			view.setOnClickListener(new MessageOnClickListener(mContext, MessageOnClickListener.HIDE_SOFT_INPUT_WINDOW));
			textTypeView = view;
		}
		else
		{

			// 普通文字
			if (isSend)
			{
				view = LayoutInflater.from(mContext).inflate(R.layout.im_layer_chat_item_send, null);
				viewHolderSend = new ViewHolderSend();
				viewHolderSend.mSendMessageTv = (TextView) view.findViewById(R.id.tv_chat_item_right_send_message);
				viewHolderSend.mSendTimeTv = (TextView) view.findViewById(R.id.tv_chat_item_right_send_time);
				viewHolderSend.mSendError = (ImageView) view.findViewById(R.id.tv_chat_item_send_fail);
				view.setTag(viewHolderSend);
			}
			else
			{
				view = LayoutInflater.from(mContext).inflate(R.layout.im_layer_chat_item_receive, null);
				viewHolderReceive = new ViewHolderReceive();
				viewHolderReceive.mReceiveMessageTv = (TextView) view.findViewById(R.id.tv_chat_item_left_receive_message);
				viewHolderReceive.mReceiveTimeTv = (TextView) view.findViewById(R.id.tv_chat_item_left_receive_time);
				view.setTag(viewHolderReceive);
			}
			try
			{
				if (isSend)
				{
					viewHolderSend = (ViewHolderSend) view.getTag();
				}
				else
				{
					viewHolderReceive = (ViewHolderReceive) view.getTag();
				}
			}
			catch (ClassCastException e)
			{
				LogUtil.w(e);
			}
			try
			{
				if (isSend)
				{
					if (viewHolderSend.mSendTimeTv.getVisibility() == View.GONE)
					{
						viewHolderSend.mSendTimeTv.setVisibility(View.VISIBLE);
					}
					// Sent text is rendered as HTML, so the line breaks from getFilterText show,
					// and the long-press popup copies the rendered text.
					viewHolderSend.mSendMessageTv.setText(Html.fromHtml(getFilterText()));

					final CharSequence content = viewHolderSend.mSendMessageTv.getText();
					final float[] touchPoint = new float[2];
					// Records the raw touch position for the copy popup. Returning false leaves
					// the click and long-click handling to the view.
					viewHolderSend.mSendMessageTv.setOnTouchListener(new View.OnTouchListener()
					{

						@Override
						public boolean onTouch(View v, MotionEvent event)
						{
							touchPoint[0] = event.getRawX();
							touchPoint[1] = event.getRawY();
							return false;
						}
					});

					viewHolderSend.mSendMessageTv.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							startUrl(mContext);
						}

					});
					// Returning false does not consume the long press, so the click listener can
					// still run when the finger lifts.
					viewHolderSend.mSendMessageTv.setOnLongClickListener(new View.OnLongClickListener()
					{

						@Override
						public boolean onLongClick(View v)
						{
							new TextCopyPopupWindow(mContext).show(v, touchPoint, content);
							return false;
						}
					});

					viewHolderSend.mSendTimeTv.setText(DateUtil.getImYMDHMMTime(time));
					if (isSendErr)
					{
						viewHolderSend.mSendError.setVisibility(View.VISIBLE);
						viewHolderSend.mSendTimeTv.setVisibility(View.GONE);
						viewHolderSend.mSendError.setOnClickListener(new MessageOnClickListener(mContext, MessageOnClickListener.OLD_SEND_MESSAGE_IMG));
					}
					else
					{
						if (viewHolderSend.mSendError.getVisibility() == View.VISIBLE)
						{
							viewHolderSend.mSendError.setVisibility(View.GONE);
						}
					}
				}
				else
				{
					List<String> picture = new ArrayList<String>();
					List<HashMap<String, Integer>> index = new ArrayList<HashMap<String, Integer>>();
					String strings = getOutFilterText();
					// Received text is shown as-is, with no HTML or emotion conversion.
					viewHolderReceive.mReceiveMessageTv.setText(strings);

					final CharSequence content = viewHolderReceive.mReceiveMessageTv.getText();

					final float[] touchPoint = new float[2];
					viewHolderReceive.mReceiveMessageTv.setOnTouchListener(new View.OnTouchListener()
					{

						@Override
						public boolean onTouch(View v, MotionEvent event)
						{
							touchPoint[0] = event.getRawX();
							touchPoint[1] = event.getRawY();
							return false;
						}
					});

					viewHolderReceive.mReceiveMessageTv.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							startUrl(mContext);
						}

					});

					viewHolderReceive.mReceiveMessageTv.setOnLongClickListener(new View.OnLongClickListener()
					{

						@Override
						public boolean onLongClick(View v)
						{
							new TextCopyPopupWindow(mContext).show(v, touchPoint, content);
							return false;
						}
					});

					viewHolderReceive.mReceiveTimeTv.setText(DateUtil.getImYMDHMMTime(time));

				}
			}
			catch (NullPointerException e)
			{
				LogUtil.w(e);
			}
			view.setOnClickListener(new MessageOnClickListener(mContext, MessageOnClickListener.HIDE_SOFT_INPUT_WINDOW));

			textTypeView = view;

		}
		return textTypeView;

	}

	/***
	 * 返回图片 view ImageType
	 * 
	 * @param view
	 * @param context
	 * @return
	 */

	private View getImageView(View view, Activity context)
	{
		View imageTypeView = null;
		ViewHolderSendImage viewHolderSendImage = null;
		ViewHolderReceiveImage viewHolderReceiveImage = null;
		try
		{
			if (view == null)
			{
				if (isSend)
				{
					view = LayoutInflater.from(context).inflate(R.layout.im_layer_chat_item_send_file, null);
					viewHolderSendImage = new ViewHolderSendImage();
					viewHolderSendImage.mSendImage = (ImageView) view.findViewById(R.id.img_chat_item_send_file);
					viewHolderSendImage.mSendProgress = (MyProgressBar) view.findViewById(R.id.pb_chat_item_send_file);
					viewHolderSendImage.mSendMask = (ImageView) view.findViewById(R.id.img_chat_item_send_mask);
					viewHolderSendImage.mSendError = (ImageView) view.findViewById(R.id.tv_chat_item_send_file_fail);
					viewHolderSendImage.mSendImageLy = view.findViewById(R.id.fry_chat_item_send_file);
					viewHolderSendImage.mSendImageTimeTv = (TextView) view.findViewById(R.id.tv_chat_item_right_send_file_time);
					mGlobalSendProgress = viewHolderSendImage.mSendProgress;
					view.setTag(viewHolderSendImage);
				}
				else
				{
					view = LayoutInflater.from(context).inflate(R.layout.im_layer_chat_item_receive_file, null);
					viewHolderReceiveImage = new ViewHolderReceiveImage();
					viewHolderReceiveImage.mReceiveImage = (ImageView) view.findViewById(R.id.img_chat_item_receive_file);
					viewHolderReceiveImage.mReceiveMask = (ImageView) view.findViewById(R.id.img_chat_item_receive_mask);
					viewHolderReceiveImage.mReceiveImageLy = view.findViewById(R.id.fry_chat_item_receive_file);
					viewHolderReceiveImage.mReceiveImageTimeTv = (TextView) view.findViewById(R.id.tv_chat_item_right_receive_file_time);
					view.setTag(viewHolderReceiveImage);
				}

			}
			else
			{

				if (isSend)
				{
					viewHolderSendImage = (ViewHolderSendImage) view.getTag();
					mGlobalSendProgress = viewHolderSendImage.mSendProgress;
				}
				else
				{
					viewHolderReceiveImage = (ViewHolderReceiveImage) view.getTag();
				}
			}

			if (isSend)
			{
				if (viewHolderSendImage.mSendImageTimeTv.getVisibility() == View.GONE)
				{
					viewHolderSendImage.mSendImageTimeTv.setVisibility(View.VISIBLE);
				}

				// History rows sent by this user have no local file, so the image is loaded from
				// the URL in the body.
				if (isReceiveSendImage)
				{
					String imagePath = getSendImagePath();
					// GIFs are not loaded: a placeholder and a notice replace the time text.
					if (imagePath.endsWith(".gif"))
					{
						viewHolderSendImage.mSendMask.setBackgroundResource(R.drawable.bg_send_img_mask_finish);
						viewHolderSendImage.mSendImage.setBackgroundColor(context.getResources().getColor(R.color.white));
						viewHolderSendImage.mSendImage.setImageDrawable(context.getResources().getDrawable(R.drawable.gifdefault));
						viewHolderSendImage.mSendImage.setPadding(40, 40, 40, 40);
						viewHolderSendImage.mSendImageTimeTv.setText("暂不支持此图片格式");
					}
					else
					{
						viewHolderSendImage.mSendImageTimeTv.setText(DateUtil.getImYMDHMMTime(time));
						viewHolderSendImage.mSendImage.setPadding(0, 0, 0, 0);

						final ViewHolderSendImage finalSendHolderImage = viewHolderSendImage;
						Image13lLoader.getInstance().loadImage(imagePath, viewHolderSendImage.mSendImage,
								new ReceiveImageLoadListener(context, viewHolderSendImage.mSendImageLy, 0, imagePath, new FaceCommCallBack()
								{

									@Override
									public boolean callBack(Object[] t)
									{
										int width = (Integer) t[0];
										int height = (Integer) t[1];
										finalSendHolderImage.mSendImageLy.getLayoutParams().width = width;
										finalSendHolderImage.mSendImageLy.getLayoutParams().height = height;

										finalSendHolderImage.mSendMask.getLayoutParams().width = width;
										finalSendHolderImage.mSendMask.getLayoutParams().height = height;
										return false;
									}
								}));
					}

					viewHolderSendImage.mSendMask.setBackgroundResource(R.drawable.bg_send_img_mask_finish);

					viewHolderSendImage.mSendProgress.setVisibility(View.GONE);
					viewHolderSendImage.mSendError.setVisibility(View.GONE);

				}
				else
				{
					// Clicks are disabled until displayChatSendImage or the load listener enables
					// them again.
					initSendImageParams(viewHolderSendImage);
					displayChatSendImage(context, viewHolderSendImage);
				}
			}
			else
			{
				String imagepath = getImagePath();
				if (imagepath.endsWith(".gif"))
				{
					viewHolderReceiveImage.mReceiveImage.setBackgroundColor(context.getResources().getColor(R.color.white));
					viewHolderReceiveImage.mReceiveMask.setBackgroundResource(R.drawable.bg_receive_img);

					viewHolderReceiveImage.mReceiveImage.setPadding(40, 40, 40, 40);
					viewHolderReceiveImage.mReceiveImage.setImageDrawable(context.getResources().getDrawable(R.drawable.gitdefaulthui));
					viewHolderReceiveImage.mReceiveImageTimeTv.setText("暂不支持此图片格式");
				}
				else
				{
					// holder.imageurl is the URL last loaded into this recycled row. A match skips
					// the reload and only resets the background and padding.
					if (!getImagePath().equals(viewHolderReceiveImage.imageurl))
					{
						final ViewHolderReceiveImage finalReceiveHolderImage = viewHolderReceiveImage;
						Image13lLoader.getInstance().loadImage(getImagePath(), viewHolderReceiveImage.mReceiveImage,
								new ReceiveImageLoadListener(context, viewHolderReceiveImage.mReceiveImageLy, 1, getImagePath(), new FaceCommCallBack()
								{

									@Override
									public boolean callBack(Object[] t)
									{
										int width = (Integer) t[0];
										int height = (Integer) t[1];
										finalReceiveHolderImage.mReceiveImageLy.getLayoutParams().width = width;
										finalReceiveHolderImage.mReceiveImageLy.getLayoutParams().height = height;
										finalReceiveHolderImage.mReceiveMask.getLayoutParams().width = width;
										finalReceiveHolderImage.mReceiveMask.getLayoutParams().height = height;
										return false;
									}
								}));
						viewHolderReceiveImage.imageurl = imagepath;
					}
					else
					{
						viewHolderReceiveImage.mReceiveImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_grid_default_img));
						viewHolderReceiveImage.mReceiveImage.setPadding(0, 0, 0, 0);
					}
					viewHolderReceiveImage.mReceiveImageTimeTv.setText(DateUtil.getImYMDHMMTime(time));
				}

			}
		}
		catch (Exception e)
		{
			LogUtil.w(e);
		}
		imageTypeView = view;
		view.setOnClickListener(new MessageOnClickListener(context, MessageOnClickListener.HIDE_SOFT_INPUT_WINDOW));
		return imageTypeView;
	}

	/**
	 * Needs sendFile and sendingPro from setFileMessage. The ImageView tag is set to the file URI
	 * once a load completes, so later binds of the same path skip reloading. The progress bar
	 * catches up to the last reported upload percentage.
	 */
	private void displayChatSendImage(Context mContext, final ViewHolderSendImage viewHolderSendImage)
	{
		if (StringUtil.isEmpty(sendTime))
		{
			sendTime = DateUtil.getImYMDHMMTime(new Date().getTime());
		}
		LogUtil.w("--show local file path:" + sendFile.getAbsolutePath());
		if (sendFile.getAbsolutePath().endsWith(".gif"))
		{
			viewHolderSendImage.mSendMask.setBackgroundResource(R.drawable.bg_send_img_mask_finish);
			viewHolderSendImage.mSendImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gifdefault));
			viewHolderSendImage.mSendImage.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			viewHolderSendImage.mSendImageTimeTv.setText("暂不支持此图片格式");
			viewHolderSendImage.mSendImage.setPadding(40, 40, 40, 40);
			viewHolderSendImage.mSendImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gifdefault));
		}
		else
		{
			viewHolderSendImage.mSendImageTimeTv.setText(sendTime);
			viewHolderSendImage.mSendImage.setPadding(0, 0, 0, 0);
			final String path = ImageDownloader.Scheme.FILE.wrap(sendFile.getAbsolutePath());
			// 已按此路径加载过的图片不再重复加载
			if (!path.equals(viewHolderSendImage.mSendImage.getTag()))
			{
				final ViewHolderSendImage finalSendHolderImage = viewHolderSendImage;
				Image13lLoader.getInstance().loadImage(path, viewHolderSendImage.mSendImage,
						new ReceiveImageLoadListener(mContext, viewHolderSendImage.mSendImageLy, 2, path, new FaceCommCallBack()
						{

							@Override
							public boolean callBack(Object[] t)
							{
								int width = (Integer) t[0];
								int height = (Integer) t[1];
								finalSendHolderImage.mSendImageLy.getLayoutParams().width = width;
								finalSendHolderImage.mSendImageLy.getLayoutParams().height = height;
								finalSendHolderImage.mSendMask.getLayoutParams().width = width;
								finalSendHolderImage.mSendMask.getLayoutParams().height = height;
								finalSendHolderImage.mSendImage.setTag(path);
								finalSendHolderImage.mSendProgress.getLayoutParams().width = width;
								finalSendHolderImage.mSendProgress.getLayoutParams().height = height;
								// After a load, the bar is shown again only if the upload is still
								// running.
								if (isFileSending && viewHolderSendImage.mSendProgress.getVisibility() == View.GONE)
								{
									viewHolderSendImage.mSendProgress.setVisibility(View.VISIBLE);
								}
								return false;
							}
						}

				));
			}
			LogUtil.w("--isFileSending:" + isFileSending + "--progress:" + sendingPro.getPro());
			int current = sendingPro.getCurrent();
			int pro = sendingPro.getPro();
			// If current is below pro, each value from current up to pro - 1 is drawn and current
			// becomes pro: with current 20 and pro 50, 20..49 are drawn. If they are equal, pro is
			// drawn directly. If current is above pro, nothing is drawn.
			if (sendingPro.getCurrent() != sendingPro.getPro())
			{
				if (sendingPro.getCurrent() < sendingPro.getPro())
				{
					for (int i = sendingPro.getCurrent(); i < sendingPro.getPro(); i++)
					{
						viewHolderSendImage.mSendProgress.setProgress(i);
					}
					sendingPro.setCurrent(sendingPro.getPro());
				}
			}
			else
			{
				viewHolderSendImage.mSendProgress.setProgress(sendingPro.getPro());
			}
			// With SEND_MESSAGE_IMG, a tap on the frame takes the listener's last branch and opens
			// the local file.
			viewHolderSendImage.mSendImageLy.setOnClickListener(new MessageOnClickListener(mContext, MessageOnClickListener.SEND_MESSAGE_IMG));
			if (!isFileSending && !isSendErr)
			{
				if (viewHolderSendImage.mSendProgress.getVisibility() == View.VISIBLE)
				{
					viewHolderSendImage.mSendProgress.setVisibility(View.GONE);
				}
				viewHolderSendImage.mSendImageLy.setClickable(true);
			}

			// sendTime is cleared so that the next successful bind stamps a new time.
			if (isSendErr)
			{
				sendTime = "";
				viewHolderSendImage.mSendError.setVisibility(View.VISIBLE);
				viewHolderSendImage.mSendProgress.setVisibility(View.GONE);
				viewHolderSendImage.mSendImageTimeTv.setVisibility(View.GONE);
				viewHolderSendImage.mSendError.setOnClickListener(new MessageOnClickListener(mContext, MessageOnClickListener.MESSAGE_FAIL));
				viewHolderSendImage.mSendImageLy.setClickable(true);
				viewHolderSendImage.mSendImageLy.setOnClickListener(new MessageOnClickListener(mContext, MessageOnClickListener.SEND_MESSAGE_IMG));
			}
			else
			{
				if (viewHolderSendImage.mSendError.getVisibility() == View.VISIBLE)
				{
					viewHolderSendImage.mSendError.setVisibility(View.GONE);
				}
				viewHolderSendImage.mSendImageLy.setClickable(true);
			}
		}
	}

	private void initSendImageParams(ViewHolderSendImage viewHolderSendImage)
	{
		viewHolderSendImage.mSendImageLy.setClickable(false);
	}

	/**
	 * Drops the first "[img:" and the last character of the trimmed body: " [img:a.jpg] " gives
	 * "a.jpg".
	 */
	private String getImagePath()
	{
		String temp = getMessage.getBody().trim().replaceFirst("\\[img:", "");
		return temp.substring(0, temp.length() - 1);
	}

	/**
	 * Same stripping as getImagePath, applied to the outgoing body.
	 */
	private String getSendImagePath()
	{
		String temp = sendMessage.getBody().trim().replaceFirst("\\[img:", "");
		return temp.substring(0, temp.length() - 1);
	}

	private void initScaleDrawable(Context context, final ViewHolderSendImage viewHolderSendImage)
	{
		viewHolderSendImage.mSendImage.setImageDrawable(Drawable.createFromPath(sendFile.getAbsolutePath()));
	}

	/**
	 * 按原图宽高比把 view 缩放到最大边长以内
	 */
	public void setImageViewParams(Context context, View imageView, int originWidth, int originHeight)
	{
		float maxDpValue = bitmapSendMax;
		int maxPxValue = ScreenUtil.dip2px(context, maxDpValue);
		int height;
		int width;
		if (originHeight > originWidth)
		{
			height = maxPxValue;
			width = height * originWidth / originHeight;
		}
		else
		{
			width = maxPxValue;
			height = width * originHeight / originWidth;
		}
		imageView.getLayoutParams().width = width;
		imageView.getLayoutParams().height = height;
	}

	/**
	 * mType chooses the click wiring: 1 for a received image row, 0 for a sent image from history,
	 * and 4 for an inline image in text. Type 2 (a local send) gets only the resize callback.
	 */
	public class ReceiveImageLoadListener implements ImageLoadingListener
	{
		private View mFrameLy;
		private String mImageurl;
		private int mType = -1;
		private Context mContext;
		private Boolean mIsLast;

		public ReceiveImageLoadListener(Context context, View FrameLy, int type, String imageurl)
		{
			this.mFrameLy = FrameLy;
			mContext = context;
			mType = type;
			mImageurl = imageurl;

		}

		private FaceCommCallBack mFaceCommCallBack;

		public ReceiveImageLoadListener(Context context, View FrameLy, int type, String imageurl, FaceCommCallBack faceCommCallBack)
		{
			this(context, FrameLy, type, imageurl);
			this.mFaceCommCallBack = faceCommCallBack;
		}

		@Override
		public void onLoadingStarted(final String imageUri, View view)
		{
			// Net effect is a clickable frame whatever its earlier state.
			mFrameLy.setClickable(false);
			mFrameLy.setClickable(true);

			if (mType == 1)
			{
				if (mFrameLy != null)
				{
					// The URI is stored on the inner ImageView, and the frame's click goes through
					// MessageOnClickListener's id switch.
					mFrameLy.findViewById(R.id.img_chat_item_receive_file).setTag(imageUri);
					mFrameLy.setClickable(true);
					mFrameLy.setOnClickListener(new MessageOnClickListener(mContext, mType));
				}
			}
			else if (mType == 0)
			{
				mFrameLy.findViewById(R.id.img_chat_item_send_file).setTag(imageUri);
				mFrameLy.setClickable(true);
				mFrameLy.setOnClickListener(new MessageOnClickListener(mContext, mType));
			}
			else if (mType == MessageOnClickListener.RECEIVE_MESSAGE_IMG_TEXT)
			{
				mFrameLy.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						MessageImageScanActivity.invoke(mContext, imageUri, 1);
					}
				});
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
		}

		/**
		 * Scales the view so its longer side is 138dp, using FIT_XY. At density 2, a 600x300
		 * bitmap gives 276x138. The final size goes to the optional callback, which resizes the
		 * frame and the mask to match.
		 */
		@Override
		public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage)
		{
			int width = 0;
			int height = 0;
			int finalwidth = 0;
			int finalheight = 0;
			if (loadedImage != null)
			{
				width = loadedImage.getWidth();
				height = loadedImage.getHeight();
			}

			if (width >= height)
			{
				ImageView imageView = (ImageView) view;

				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.getLayoutParams().height = ScreenUtil.dip2px(mContext, 138) * height / width;
				imageView.getLayoutParams().width = ScreenUtil.dip2px(mContext, 138);
				finalwidth = ScreenUtil.dip2px(mContext, 138);
				finalheight = ScreenUtil.dip2px(mContext, 138) * height / width;
			}
			else if (width < height)
			{
				ImageView imageView = (ImageView) view;
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.getLayoutParams().width = ScreenUtil.dip2px(mContext, 138) * width / height;
				imageView.getLayoutParams().height = ScreenUtil.dip2px(mContext, 138);

				finalwidth = ScreenUtil.dip2px(mContext, 138) * width / height;
				finalheight = ScreenUtil.dip2px(mContext, 138);
			}
			if (mFaceCommCallBack != null)
			{
				// The varargs arrive as t[0] = width and t[1] = height in the holder callbacks.
				mFaceCommCallBack.callBack(finalwidth, finalheight);
			}

			mFrameLy.setClickable(true);
			if (mType == 1)
			{
				if (mFrameLy != null)
				{
					mFrameLy.findViewById(R.id.img_chat_item_receive_file).setTag(imageUri);
					mFrameLy.setClickable(true);
					mFrameLy.setOnClickListener(new MessageOnClickListener(mContext, mType));
				}
			}
			else if (mType == 0)
			{
				mFrameLy.findViewById(R.id.img_chat_item_send_file).setTag(imageUri);
				mFrameLy.setClickable(true);
				mFrameLy.setOnClickListener(new MessageOnClickListener(mContext, mType));
			}
			else if (mType == MessageOnClickListener.RECEIVE_MESSAGE_IMG_TEXT)
			{
				mFrameLy.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						MessageImageScanActivity.invoke(mContext, imageUri, 1);
					}
				});
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view)
		{
		}
	}

	public class ViewHolderEndSend
	{

		private TextView mSendMessageTv;

		private TextView mSendTimeTv;

		private ImageView mSendError;
	}

	public class ViewHolderEndReceive
	{

		private TextView mReceiveMessageTv;

		private TextView mReceiveTimeTv;
	}

	public class ViewHolderSendImage
	{
		private ImageView mSendImage;

		private MyProgressBar mSendProgress;

		private ImageView mSendMask;

		private ImageView mSendError;

		private View mSendImageLy;

		private TextView mSendImageTimeTv;
	}

	public class ViewHolderReceiveImage
	{
		/**
		 * URL last loaded into this row, compared in getImageView to skip reloading a recycled
		 * view.
		 */
		private String imageurl;

		private ImageView mReceiveImage;

		private ImageView mReceiveMask;

		private View mReceiveImageLy;

		private TextView mReceiveImageTimeTv;
	}

	public class ViewHolderSend
	{

		private TextView mSendMessageTv;

		private TextView mSendTimeTv;

		private ImageView mSendError;
	}

	public class ViewHolderReceive
	{

		private TextView mReceiveMessageTv;
		private LinearLayout linearLayout;

		private TextView mReceiveTimeTv;
	}

	public class ViewHolderTypeChatFor
	{

		private ImageView iv_deal;

		private TextView tv_detail;

		private TextView tv_money;

		private TextView tv_sendlink;

	}

	/**
	 * 提示用户可以去评价了
	 * 
	 */
	public class ViewHolderTypeEvaluationOk
	{

		private TextView tv_evaluation;
	}

	/**
	 * 获取咨询是在做什么
	 * 
	 * @return
	 */
	public Object getChatForObj()
	{
		return chatForObj;
	}

	/**
	 * Called from the go-evaluate row when that row is tapped.
	 */
	FaceCommCallBack mFaceCommCallBackForEvaluat;
	/**
	 * Pacing state for upload progress, reset by sendImageFile at the start of each upload.
	 */
	long lastProTime;
	long updateProDelay;

	/**
	 * Also switches messageType to TYPE_ChatFor, so getView renders the Deal row for this message.
	 */
	public void setChatForObj(Object chatForObj, int charFor)
	{
		this.chatForObj = chatForObj;
		this.charFor = charFor;
		this.messageType = TYPE_ChatFor;
	}

	public void setFaceCommCallBackForSend_deal_order_service(final FaceCommCallBack faceCommCallBack)
	{
		this.faceCommCallBackForSend_deal_order_service = faceCommCallBack;
	}

	/**
	 * 提示用户可以去评价了
	 * 
	 * @param view
	 * @param context
	 * @return
	 */
	public View getTypeEvaluationOk(View view, Activity context)
	{

		ViewHolderTypeEvaluationOk viewHolderTypeEvaluationOk;
		if (view == null)
		{
			view = View.inflate(context, R.layout.imevaluationfinish, null);
			viewHolderTypeEvaluationOk = new ViewHolderTypeEvaluationOk();
			viewHolderTypeEvaluationOk.tv_evaluation = (TextView) view.findViewById(R.id.tv_evaluation);
			view.setTag(viewHolderTypeEvaluationOk);
		}
		else
		{
			viewHolderTypeEvaluationOk = (ViewHolderTypeEvaluationOk) view.getTag();
		}
		view.setOnClickListener(new MessageOnClickListener(context, MessageOnClickListener.HIDE_SOFT_INPUT_WINDOW));
		return view;
	}

	/**
	 * 咨询对象 type 7，比如从 deal 请求过来的
	 * 
	 * @param view
	 * @param context
	 * @return
	 */
	public View getTypeChatFor(View view, Activity context)
	{
		ViewHolderTypeChatFor viewHolderTypeChatFor;
		View typeChatFor = null;
		if (chatForObj instanceof Deal)
		{
			if (view == null)
			{
				view = View.inflate(context, R.layout.chatfordeal, null);
				viewHolderTypeChatFor = new ViewHolderTypeChatFor();
				viewHolderTypeChatFor.iv_deal = (ImageView) view.findViewById(R.id.im_deal);
				viewHolderTypeChatFor.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
				viewHolderTypeChatFor.tv_money = (TextView) view.findViewById(R.id.tv_money);
				viewHolderTypeChatFor.tv_sendlink = (TextView) view.findViewById(R.id.tv_sendlink);
				view.setTag(viewHolderTypeChatFor);
			}
			else
			{
				viewHolderTypeChatFor = (ViewHolderTypeChatFor) view.getTag();
			}
			viewHolderTypeChatFor.tv_sendlink.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (faceCommCallBackForSend_deal_order_service != null)
						faceCommCallBackForSend_deal_order_service.callBack();
				}
			});
			String url = ((Deal) chatForObj).getImageUrl();
			Image13lLoader.getInstance().loadImage(((Deal) chatForObj).getImageUrl(), viewHolderTypeChatFor.iv_deal, new SimpleImageLoadingListener());
			viewHolderTypeChatFor.tv_detail.setText(((Deal) chatForObj).shortTitle);
			viewHolderTypeChatFor.tv_money.setText("￥" + ((Deal) chatForObj).fprice);

		}
		typeChatFor = view;
		return typeChatFor;
	}

	public void setFaceCommCallBackForEvaluat(FaceCommCallBack faceCommCallBack)
	{
		this.mFaceCommCallBackForEvaluat = faceCommCallBack;
	}

	public void setFaceCommCallBackForWapURL(FaceCommCallBack faceCommCallBackForWapURL)
	{
		this.mFaceCommCallBackForWapURL = faceCommCallBackForWapURL;
	}

	private void handleImReConnect()
	{
	}

	private void handleImComment()
	{
	}

	/**
	 * onClick switches on the clicked view's id; mType matters only on the sent-image frame.
	 * There, type 0 opens the remote path from the body and any other type opens the local file.
	 * Both fail icons call the static retry callback for outgoing messages with a negative status.
	 * Every other view just hides the keyboard.
	 */
	public class MessageOnClickListener implements View.OnClickListener
	{
		public final static int RECEIVE_MESSAGE_IMG = 1;
		public final static int SEND_MESSAGE_IMG = 2;
		public final static int MESSAGE_FAIL = 3;
		public final static int RECEIVE_MESSAGE_IMG_TEXT = 4;
		public final static int HIDE_SOFT_INPUT_WINDOW = 100;
		public final static int SENDFAIL_IMG = 5;
		public final static int OLD_SEND_MESSAGE_IMG = 0;

		private int mType = -1;
		private Context mContext;

		public MessageOnClickListener(Context context, int type)
		{
			mContext = context;
			mType = type;
		}

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.fry_chat_item_send_file:
				closeInput();
				if (mType == OLD_SEND_MESSAGE_IMG)
				{
					MessageImageScanActivity.invoke(mContext, getSendImagePath(), 1);
				}
				else if (mType == SENDFAIL_IMG)
				{
					MessageImageScanActivity.invoke(mContext, sendFile.getAbsolutePath(), "", 0);
				}
				else
				{
					MessageImageScanActivity.invoke(mContext, sendFile.getAbsolutePath(), "", 0);
				}
				break;

			case R.id.tv_chat_item_send_file_fail:
			case R.id.tv_chat_item_send_fail:
				if (isSend && getSendingStatus() < 0 && XMPPMessage.mItemfaceCommCallBack != null)
				{
					XMPPMessage.mItemfaceCommCallBack.callBack(XMPPMessage.this);
				}
				break;
			case R.id.fry_chat_item_receive_file:
				MessageImageScanActivity.invoke(mContext, getImagePath(), 1);
				break;
			default:
				closeInput();
			}
		}

		/**
		 * Needs an Activity context with a focused view, as in startUrl.
		 */
		private void closeInput()
		{
			InputMethodManager manager = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void setViewCallBack(FaceCommCallBack faceCommCallBack)
	{
		this.mViewStatusFaceCommCallBack = faceCommCallBack;
	}

	public void setMessageContact(MessageContact messageContact)
	{
		this.mMessageContact = messageContact;
	}

	/**
	 * Returns at once while an upload is running. On a resend with the bar hidden, the bar is
	 * reset to 0 and shown on the UI thread. The upload runs on the pool, and with a null pool no
	 * upload starts.
	 */
	public void sendFile(final boolean isReSend, ExecutorService mPoll)
	{
		if (isFileSending)
		{
			return;
		}
		if (isReSend && !mGlobalSendProgress.isShown())
		{
			mGlobalSendProgress.post(new Runnable()
			{

				@Override
				public void run()
				{
					mGlobalSendProgress.setProgress(0);
					mGlobalSendProgress.setVisibility(View.VISIBLE);
				}
			});
		}
		isFileSending = true;
		time = new Date().getTime();
		Runnable run = new Runnable()
		{

			@Override
			public void run()
			{

				setSendingStatus(SendingStatus_SendingFile, isReSend);
				try
				{
					// A null key counts as a failure: the catch below sets the file error status
					// and clears isFileSending.
					String imageUrlKey = sendImageFile(sendFile);
					if (imageUrlKey == null)
					{
						throw new Exception("没有上传成功");
					}
					sendMessage = new AsSendmessage();
					// The uploaded URL is wrapped as "[img:url]", the same marker that
					// checkMessageType and getSelfValue recognise as an image.
					sendMessage.setBody("[img:" + imageUrlKey + "]");
					mMessageContact.sendMessage(XMPPMessage.this, isReSend);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					setSendingStatus(SendingStatus_Sending_FileErr, isReSend);
					isFileSending = false;
				}
			}

		};
		if (mPoll != null)
		{
			mPoll.execute(run);
		}
	}

	public void setFileMessage(File sendFile)
	{
		this.isSend = true;
		this.messageType = ImageType;
		this.sendFile = sendFile;
		this.sendingPro = new FileSenderPro();
	}

	/**
	 * Refreshes only when a view callback is set and the contact reports isOnTop. true passes this
	 * message to the callback; false calls it without arguments.
	 */
	private void notifiView(boolean isToLast)
	{
		if (mViewStatusFaceCommCallBack != null && mMessageContact.isOnTop())
		{
			if (isToLast)
			{
				mViewStatusFaceCommCallBack.callBack(this);
			}
			else
			{
				mViewStatusFaceCommCallBack.callBack();
			}
		}

	}

	/**
	 * Resets progress, uploads with a filetoken made of JID + "_" + token, and returns the "url"
	 * field. That field is read from the JSON held as a string in the response's "data" field.
	 */
	private String sendImageFile(File data) throws Exception
	{
		this.sendingPro.setPro(0);
		Map<String, String> map = new HashMap<String, String>();
		map.put("filetoken", XmppTool.getInstents().getJID() + "_" + XmppTool.getInstents().getJtooken());
		lastProTime = System.currentTimeMillis();
		updateProDelay = 0;
		FaceCommCallBack faceCommCallBackPro = new FaceCommCallBack()
		{

			@Override
			synchronized public boolean callBack(Object[] t)
			{

				final int pro = (Integer) t[0];
				sendingPro.setPro(pro);
				// At 100 the bar is hidden, isFileSending is cleared and the row is refreshed,
				// which is how a successful upload reaches the screen.
				if (sendingPro.getPro() == 100)
				{
					mGlobalSendProgress.post(new Runnable()
					{

						@Override
						public void run()
						{
							mGlobalSendProgress.setVisibility(View.GONE);
						}
					});
					isFileSending = false;
					notifiView(false);
				}
				else
				{
					// 进度更新至少间隔 100ms 依次排队显示
					if (System.currentTimeMillis() - lastProTime < 100L)
					{
						updateProDelay += 100L;
					}
					else
					{
						updateProDelay = updateProDelay + System.currentTimeMillis() - lastProTime;
						lastProTime = System.currentTimeMillis();
					}

					mGlobalSendProgress.postDelayed(new Runnable()
					{

						@Override
						public void run()
						{
							mGlobalSendProgress.setProgress(pro);
						}
					}, updateProDelay);

				}
				return false;
			}
		};
		Su.logIM("send image:" + Tao800API.getNetwork().uploadImage);
		String json = NetworkWorker.uploadFileClient(Tao800API.getNetwork().uploadImage, data, faceCommCallBackPro);

		JSONObject mJsonObject = new JSONObject(json);
		String imageUrlKey = null;
		if (mJsonObject != null)
		{
			mJsonObject = new JSONObject(mJsonObject.getString("data"));
			imageUrlKey = mJsonObject.getString("url");
		}
		return imageUrlKey;
	}

	/**
	 * Stamps time and sets Sending. With a null chat it only tries to create a chat for the
	 * contact and returns null without sending. Otherwise it registers a receipt request, stores
	 * the key as the ID, sends the packet and returns it, even if sending failed. sendMessage must
	 * be set.
	 */
	public Message send(Chat chat, boolean isReSend)
	{
		time = new Date().getTime();
		setSendingStatus(SendingStatus_Sending, isReSend);

		Message resultMsg = null;
		if (chat == null)
		{
			if (mMessageContact != null)
			{
				try
				{
					XmppTool.getInstents().createChat(mMessageContact.getJid());
				}
				catch (Exception e)
				{
					setSendingStatus(SendingStatus_Sending_ChatErr, isReSend);
					e.printStackTrace();
				}
			}

		}
		else
		{
			// The receipt request is added before the send, so the returned key and its
			// registration through setID exist before any receipt comes back.
			String key = DeliveryReceiptManager.addDeliveryReceiptRequest(sendMessage);
			setID(key);
			sendMessage.setTo(chat.getParticipant());
			sendMessage.setFrom(XmppTool.getInstents().getJID());
			resultMsg = sendMessage;
			try
			{

				Su.logIM(chat + "  " + sendMessage);
				chat.sendMessage(sendMessage);

			}
			catch (Exception e)
			{

				e.printStackTrace();
				Su.logIM("发送报错" + e);
				// A failed send marks a network error and tries to open a new chat for the
				// contact. The caller still gets the message back.
				setSendingStatus(SendingStatus_Sending_NetErr, isReSend);

				try
				{
					XmppTool.getInstents().createChat(mMessageContact.getJid());
				}
				catch (Exception e2)
				{
					setSendingStatus(SendingStatus_Sending_NetErr, isReSend);
					e2.printStackTrace();
				}
			}
		}
		return resultMsg;
	}

	/**
	 * Only outgoing messages with a body object expose extensions; all others give null.
	 */
	public PacketExtension getPacketExtension(String key)
	{
		return isSend && sendMessage != null ? sendMessage.getExtension(key) : null;
	}

	/**
	 * The order decides ties: an image body wins first, then the subjects "endService" and
	 * "shiftKf", then any "[emo:" marker, then any other non-empty subject as UnknownType, and
	 * otherwise TextType. A body "[emo:1_70]" with subject "endService" becomes EndType. With
	 * getMessage null the result is TextType.
	 */
	public int checkMessageType()
	{ // 如果是image消息
		if (getMessage != null && getMessage.getBody().trim().startsWith("[img:") && getMessage.getBody().trim().endsWith("]")
				&& !getMessage.getBody().trim().contains("[emo:")
				&& !getMessage.getBody().trim().substring(4, getMessage.getBody().trim().length()).contains("[img:"))
		{
			messageType = ImageType;

		}
		// 如果是结束会话
		else if (getMessage != null && getMessage.getSubject() != null && getMessage.getSubject().equals("endService"))
		{
			messageType = EndType;
		}
		// 如果是接通信息
		else if (getMessage != null && getMessage.getSubject() != null && getMessage.getSubject().equals("shiftKf"))
		{
			messageType = ThroughConnectionType;
		}
		else if (getMessage != null && containEmotion(getMessage.getBody().trim()))
		{
			messageType = EmotionType;
		}
		else if (getMessage != null && getMessage.getSubject() != null && !getMessage.getSubject().equals(""))
		{
			messageType = UnknownType;
		}
		else
		{
			messageType = TextType;
		}
		return messageType;
	}
}
