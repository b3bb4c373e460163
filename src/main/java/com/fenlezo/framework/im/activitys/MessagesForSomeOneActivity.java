/*
 * Runs a single chat screen for one XMPP contact, either a seller or a customer servicer, and can
 * show a chat as read-only history when the contact's chatFor is 5. onCreate takes the contact
 * from Application's one-shot slot, then builds the emoji pager, the input bar, the title and an
 * AutoLoadContainerView that pages the history over HTTP. Live packets reach mChatStateListener
 * and are appended to the list through the UI handler. Text, images, typing notices and leave
 * notices all go out through messageContact, and the status callbacks refresh the list and the
 * error bar. setOnTop attaches and detaches the chat listener and the broadcast receiver, and the
 * static backOption carries the reason for leaving from the click handlers to onStop.
 */
package com.fenlezo.framework.im.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.SuFileInfo;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.framework.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.framework.dataFaceLoadView.faceProcess.intentScheme.FaceURLSpan;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceContextWrapImp;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp.AutoLoadContainerView;
import com.fenlezo.framework.dataFaceLoadView.faceUI.views.content.LoadListView;
import com.fenlezo.framework.develop.DevRunningTime;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.im.core.XMPPNotifiation;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.framework.im.domain.AsSendmessage;
import com.fenlezo.framework.im.domain.MessageContact;
import com.fenlezo.framework.im.domain.XMPPMessage;
import com.fenlezo.framework.im.view.ListChooseDialog;
import com.fenlezo.framework.im.view.MessageErrorDialog;
import com.fenlezo.framework.im.view.TitleViewForMessage;
import com.fenlezo.framework.im.view.TitleViewForPersonnelMessage;
import com.fenlezo.framework.image.ImgUtil;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.adapters.EmojiAdapter;
import com.fenlezo.tao800.adapters.EmojiViewPagerAdapter;
import com.fenlezo.tao800.components.DialogImageViewer;
import com.fenlezo.tao800.components.GridViewInScrollView;
import com.fenlezo.tao800.components.WrapContentHeightViewPager;
import com.fenlezo.tao800.components.pageindicator.CirclePageIndicator;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ChatEmoji;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.utils.FaceConversionUtil;
import com.fenlezo.tao800.utils.FileUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.ChatStateListener;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the input-bar buttons, its own item listener for
 * every emoji grid page, and its own MessageErrorDialog resend listener, so onClick, onItemClick,
 * onReSend and onCancel all route through this one object.
 */
@SuppressWarnings({"deprecation"})
public class MessagesForSomeOneActivity extends FaceHitBaseActivity_2 implements View.OnClickListener, MessageErrorDialog.MessageReSendListener, AdapterView.OnItemClickListener {
	// The single change-seller list item added by checkSellerStatus. It stays null while no such
	// item is shown, and changeSeller resets it to null after removing the item, so a later check
	// may add a new one.
	private volatile XMPPMessage changeSellerMessage;
	private TitleViewForMessage mTitleViewForHB;
	private AutoLoadContainerView mAutoLoadContainerView;
	private TextView send_button;
	private ImageButton im_evaluation, im_send_loc, im_send_cam;
	private MessageErrorDialog mErrorDialog;
	// Static, so it is shared by every instance of this screen. Click handlers set it just before
	// the user leaves; sendBackMessage reads it during onStop, and onResume resets it to -1. The
	// value -1 matches none of the codes, so it selects the default leave notice.
	public static int backOption = -1;

	private LinearLayout re_send_lin, send_image_lin;
	private LinearLayout err_text, waiting_lin, edit_lin;
	private Button im_re_send_cal, im_re_send;
	private ImageView send_image_button;
	private RelativeLayout rlmainview, im_evaluation_lin;
	private EditText mEditText;
	// Fixed name of the temporary picture file in the image folder. The camera and the gallery
	// both write to it, so each new pick overwrites the one before.
	private static final String TempImageMame = "temp.img";
	// The width and height bounds handed to every picture compression and to the crop request.
	private static final int PICTURE_WIDTH = 530;
	private static final int PICTURE_HEIGHT = 350;
	// Picture file waiting for the user to confirm. The gallery path and the send path read it,
	// and clear() schedules it for deletion.
	private File midFile;
	public static final int STOP_BY_EVALUATE = 5;
	// Has the same value, 4, as IMEVALUATION, but the two are never compared with each other: this
	// one is only a backOption value and IMEVALUATION is only a request code.
	private final int STOP_BY_SEND_IMAGE = 4;
	public static final int IMEVALUATION = 4;
	// Request code for startPhotoZoom's crop screen.
	public static final int PHOTORESOULT = 3;
	// GetByCamre and GetByLoc are the request codes of the camera and gallery pickers, which
	// onActivityResult tells apart.
	public static final int GetByCamre = 1;
	public static final int GetByLoc = 2;
	// Compared with resultCode in onActivityResult. Android's RESULT_CANCELED is 0, so "resultCode
	// != NONE" means the picker was not cancelled.
	public static final int NONE = 0;
	// isNoLinkedStatus: the chat is only shown as history, no live connection is used
	private boolean isNoLinkedStatus, isCheckAddEvaluated, isFromThroughConnection;
	// Progress dialog shown by mCallBackForChangeSellerLoading. Both callbacks of changeSeller
	// dismiss it.
	private Dialog mLoadingChangeSeller;
	// Created by setIMListener and nulled by setDisIMListener, so it is non-null exactly while it
	// is registered.
	private BroadcastReceiver mConnectivityChangedReceiver;
	/**
	 * Reasons the user left the chat, reported to the servicer.
	 */
	private final int BACK_NO_SPEAK = 1, BACK_OVER_SPEAK = 2, BACK_PAUSE_SPEAK = 3;
	// Holds the four XmppTool actions. It is built together with the receiver in setIMListener.
	IntentFilter mIntentFilter;
	// Set by addunReadMessageList when the contact still holds cached unread messages.
	boolean isHasMessageInCache;
	private MessageContact mMessageContactNew;
	// Jid from the intent extra. When it names a different contact from the current one,
	// showStartChatMessage shows a handover notice and sends both contacts their last-message
	// notices.
	private String lostLineMessageContact;
	MessageContact messageContactForLosted;
	// Deal id from the intent, defaulting to the empty string. It serves as the fallback id for
	// the shop link in setTitleView and is passed on to IMInitActivity.
	private String dealid = "";
	// Makes sure the end-of-session item is added only once, whether it came from a received
	// packet in processMessage or from setOnTop finding the session already ended.
	private boolean receiveEnd = false;
	// Attached to the contact's chat in setOnTop. It updates the contact's chat state and turns
	// incoming packets into list items. Most UI changes in it are posted through getHandler().
	private transient ChatStateListener mChatStateListener = new ChatStateListener() {

		@Override
		public void stateChanged(Chat chat, ChatState chatState) {
			Su.logIM("\u6b63\u5728\u804a\u5929 " + chat + "  " + chatState);
			messageContact.setChatState(chatState);
		}

		// A packet without a body is treated as a possible delivery receipt. Any other packet is
		// wrapped in a received XMPPMessage, which is then counted, handled as a session end or a
		// transfer, dropped, or appended, depending on checkMessageType.
		@SuppressWarnings("unchecked")
		@Override
		public void processMessage(Chat chat, Message message) {
			((LoadListView) mAutoLoadContainerView.getContentView()).getDataListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			// Always-scroll mode is switched on before anything is appended, so the list moves to
			// the newest row.
			if (message.getBody() == null) {
				// a message without body may be a delivery receipt
				Su.logIM("\u524d\u7aef\u6d88\u606f\u56de\u6267 " + chat + "  " + message);
				Collection<PacketExtension> extensions = message.getExtensions();
				if (extensions != null && !extensions.isEmpty() && ((List<PacketExtension>) extensions).get(0) instanceof DeliveryReceipt) {
					// Only the first extension is read, and only when it is a DeliveryReceipt. Its
					// id finds the sent message, whose status is then set to 2.
					DeliveryReceipt mDeliveryReceipt = (DeliveryReceipt) ((List<PacketExtension>) extensions).get(0);
					final String ID = mDeliveryReceipt.getId();
					XMPPMessage messageXmpp = XmppTool.getInstents().findMessageForStatus(ID);
					if (messageXmpp != null) {
						messageXmpp.setSendingStatus(2, false);
					}
					// A receipt that arrives shows the connection is working again, so the error
					// bar is hidden. The change goes through the handler.
					if (err_text.isShown()) {
						getHandler().post(new Runnable() {
							@Override
							public void run() {
								err_text.setVisibility(View.GONE);
							}
						});
					}
				}
			} else {
				Su.logIM("\u524d\u7aef\u6b63\u5728\u804a\u5929\u6d88\u606f " + chat + "  " + message);
				final XMPPMessage messageXmpp = new XMPPMessage(0);
				DefaultPacketExtension messageExtension = (DefaultPacketExtension) message.getExtension("extension", "http://im.zhe800.com");
				// The extension is looked up here, but only the type-20 branch below reads values
				// from it.
				if (messageExtension != null) {
					messageExtension.getValue("time");
				}
				messageXmpp.isSend = false;
				messageXmpp.setGetMessage(message);
				// Type 17 is counted in getCont and updates the contact's last text, then falls
				// through and is appended. Type 19 also falls through, so the end marker itself
				// becomes a list item. Types 20 and 37 return early and are never shown.
				int type = messageXmpp.checkMessageType();
				if (type == 17) {
					messageContact.setLastMessageConStr(messageXmpp.getStringInfo());
					getCont++;
				} else if (type == 19) {
					// the servicer ended the session
					messageContact.endKeFu();
					messageXmpp.setMessageContact(messageContact);
					// receiveEnd is set on the UI thread, so setOnTop does not add a second end
					// item for this session.
					getHandler().post(new Runnable() {
						@Override
						public void run() {
							setUnWrite(true);
							messageContact.endKeFu();
							receiveEnd = true;
						}
					});
				} else if (type == 20) {
					// the chat was handed over to another servicer
					String newjid = messageExtension.getValue("newjid");
					final String newgroupid = messageExtension.getValue("newgroupid");
					final String oldgroupid = messageExtension.getValue("oldgroupid");
					final String newnickname = messageExtension.getValue("newnickname");
					// Reports the move to the server first. The switch to the new contact only
					// happens in that request's success callback.
					notifyServerThroughConnectionChangeStatus(newjid, newgroupid, oldgroupid, newnickname);
					return;
				} else if (type == 37) {
					return;
				}
				// Every appended message is posted. After each append checkAddEvaluate runs,
				// because the list may now be long enough for the evaluation prompt.
				messageXmpp.setMessageContact(messageContact);
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						if (mAutoLoadContainerView != null) {
							mAutoLoadContainerView.addOneItemToLastNotifi(messageXmpp);
						}
						checkAddEvaluate();
					}
				});
			}
		}
	};

	// Image rows are given this callback through mMode. When an image finishes loading and objs[0]
	// is true, setLastPositinOnly is called to keep the list at its last position.
	private transient FaceCommCallBack mImageLoadFinishCallBack = new FaceCommCallBack() {
		@Override
		public boolean callBack(Object[] objs) {
			if ((Boolean) objs[0]) {
				mAutoLoadContainerView.setLastPositinOnly();
			}
			return false;
		}
	};

	private int size;
	private MessageContact messageContact;
	// Template item built with view key 9 and given to LoadCursorSetting, which uses it to produce
	// the rows of the paged history.
	private XMPPMessage mMode;
	// Opening bracket of emoji tags. sendTextMessage looks for "[emo:" to pick the message type,
	// and emojiResPasToMsgStr adds it when it is missing.
	private static final String EMOJI_NAME_PASS_START = "[";
	// Single-thread executor created lazily by getPoll and shut down in onDestroy. Resends and
	// image uploads run on it one at a time, in the order they were submitted.
	private ExecutorService poll;
	// Guards showWelcomeMessage so the welcome text is added once per screen.
	// isshowStartChatMessage does the same for showStartChatMessage.
	volatile boolean isShowWelcome;
	boolean isshowStartChatMessage;

	@Override
	public int getViewKey() {
		// Returns 9, the same key that setMainView passes to AutoLoadContainerView and uses to
		// build mMode.
		return 9;
	}

	// Sends a GET to shiftserverelation with the current servicer's jid, our own jid, the new
	// group id, the new jid and idType 3. Only the success callback moves on to
	// addFriendForThroughConnection. On error nothing happens and the user stays in this chat.
	private void notifyServerThroughConnectionChangeStatus(String newjid, String newgroupid, String oldgroupid, String newnickname) {
		FaceUIHanderCallBack mFaceUIHanderCallBack = new FaceUIHanderCallBack(true, getHandler(), new FaceCallBack() {
			@Override
			public boolean onCallBackErr(int key, Object params) {
				return false;
			}

			@Override
			public boolean onCallBackData(int form, Object re, Object o, JSONObject obj, long key) {
				addFriendForThroughConnection(newjid, newgroupid, oldgroupid, newnickname);
				return false;
			}
		});
		FaceHttpParamBuilder faceHttpParamBuilder = new FaceHttpParamBuilder();
		faceHttpParamBuilder.put("serverJid", messageContact.getJid());
		faceHttpParamBuilder.put("servedJid", XmppTool.getInstents().getJID());
		faceHttpParamBuilder.put("busUid", newgroupid);
		faceHttpParamBuilder.put("newServerJid", newjid);
		faceHttpParamBuilder.put("idType", 3);
		mFaceUIHanderCallBack.sendHttpForGetCallBack(Tao800API.getNetwork().shiftserverelation, faceHttpParamBuilder, true);
	}

	// Moves the user to the contact who received the transfer, then closes this screen. A known
	// contact is updated in place; an unknown one is created, stored and added as a friend. Either
	// way lastContactName keeps the old contact's name, and the new screen uses it for its
	// transfer notice.
	private void addFriendForThroughConnection(String newjid, String newgroupid, String oldgroupid, String newnickname) {
		if (XmppTool.getInstents().containsContacts(newjid)) {
			mMessageContactNew = XmppTool.getInstents().getMessageContacts(newjid);
			mMessageContactNew.name = newnickname;
			mMessageContactNew.groupid = newgroupid;
			mMessageContactNew.lastContactName = messageContact.name;
			if (mMessageContactNew.isServicer()) {
				// Only a servicer contact is stored as the current servicer contact.
				XmppTool.getInstents().setmKefuMessageContactForKefu(mMessageContactNew);
			}
			XmppTool.getInstents().talkMessageContact(this, mMessageContactNew, true, null, IMpush, "");
			finish();
		} else {
			mMessageContactNew = new MessageContact(0);
			mMessageContactNew.name = newnickname;
			mMessageContactNew.setJid(newjid);
			mMessageContactNew.groupid = newgroupid;
			mMessageContactNew.lastContactName = messageContact.name;
			XmppTool.getInstents().putMessageContacts(newjid, mMessageContactNew);
			XmppTool.addFriend(this, mMessageContactNew, true, null, IMpush);
			finish();
		}
	}

	/**
	 * Refreshes the message list and the connection error bar when a send status or the network changes.
	 */
	private FaceCommCallBack faceCommCallBackForStatus = new FaceCommCallBack() {

		// Used both as the net-change listener registered in onCreate and as the view callback of
		// every sent text and image. For that reason both refreshes are posted to the handler. The
		// list is refreshed only while the screen is on top, but the error bar always follows
		// SuNetEvn's network state.
		@Override
		public boolean callBack(Object[] objs) {
			if (isOnTop() && mAutoLoadContainerView != null) {
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						mAutoLoadContainerView.notifyDataSetChanged();
					}
				});
			}
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (SuNetEvn.getInstance().isHasNet()) {
						err_text.setVisibility(View.GONE);
					} else {
						err_text.setVisibility(View.VISIBLE);
					}
				}
			});
			return false;
		}
	};
	private transient FaceCommCallBack mFaceCommCallBackOutUrl = new FaceCommCallBack() {
		@Override
		public boolean callBack(Object[] objs) {
			boolean runUI = false;
			// Returns true only when it opened a deal detail page, which needs the chat target to
			// be a Deal; otherwise returns false and nothing opens.
			if (messageContact.chatForObj != null && messageContact.chatForObj instanceof Deal) {
				Deal goods = (Deal) messageContact.chatForObj;
				DealDetailWebViewActivity6_w3.invoke(MessagesForSomeOneActivity.this, goods);
				runUI = true;
			}
			return runUI;
		}
	};
	private transient FaceCommCallBack mFaceCommCallBackForEvaluat = new FaceCommCallBack() {

		// Attached to the evaluation prompt in checkAddEvaluate. It uses request code
		// IMEVALUATION, so a successful evaluation comes back through onActivityResult's
		// IMEVALUATION branch.
		@Override
		public boolean callBack(Object[] objs) {
			IMSellerEvaluationActivity.invoke(MessagesForSomeOneActivity.this, IMEVALUATION, messageContact);
			return false;
		}
	};
	/**
	 * Sends the deal link the chat was opened for.
	 */
	private FaceCommCallBack faceCommCallBackForSend_deal_order_service = new FaceCommCallBack() {

		@Override
		public boolean callBack(Object[] objs) {
			// Returns at once when the screen is not on top or the list is missing. chatForObj is
			// read before posting, so the Runnable uses the target as it was when the user tapped.
			if (!isOnTop() || mAutoLoadContainerView == null) {
				return false;
			}
			final Object chatForObj = messageContact.getChatForObj();
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					switch (messageContact.chatFor) {
						// Only chatFor 1 sends anything, and its target is cast to Deal. The
						// deal's wap_url goes out as a type-17 message that carries the status and
						// deal-page callbacks, and is then appended like a typed message.
						case 1:
							((LoadListView) mAutoLoadContainerView.getContentView()).getDataListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
							Deal goods = (Deal) chatForObj;
							XMPPMessage messageXmpp;
							AsSendmessage asSendmessage;
							messageXmpp = new XMPPMessage(0);
							messageXmpp.setViewCallBack(faceCommCallBackForStatus);
							messageXmpp.setFaceCommCallBackForWapURL(mFaceCommCallBackOutUrl);
							asSendmessage = new AsSendmessage();
							asSendmessage.setBody(goods.wap_url);
							messageXmpp.setSendMessage(asSendmessage, 17);
							messageContact.setLastMessageConStr(goods.wap_url);
							messageContact.sendMessage(messageXmpp, false);
							mAutoLoadContainerView.addOneItemToLastNotifi(messageXmpp);
							checkAddEvaluate();
							break;
						default:
							break;
					}
				}
			});

			return false;
		}
	};
	private transient FaceCommCallBack mFacecallForUserInfo = new FaceCommCallBack() {
		@Override
		public boolean callBack(Object[] objs) {
			// Given to messageContact.getSelfInfo. When the contact's info arrives, the title is
			// refreshed and any welcome text is shown; both are skipped if the screen is no longer
			// on top.
			if (isOnTop()) {
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						setTitleName();
						if (messageContact.welcomeString != null) {
							showWelcomeMessage(messageContact.welcomeString, false);
						}
					}
				});
			}
			return false;
		}
	};
	// Stops repeated taps on waiting_lin from opening IMInitActivity again before finish() takes
	// effect.
	boolean is_service_waiting_button;
	private LinearLayout mLyNoChat;
	private TextView mTvNoChat;

	@Override
	public void setOnTop(final boolean isOnTop) {
		super.setOnTop(isOnTop);
		// The contact's notification is cancelled on every call, whether the screen is gaining or
		// losing top.
		XMPPNotifiation.cancel(messageContact);
		// For live chats, gaining top either shows the ended-session state and returns, or opens
		// the chat, clears unread counts, refreshes the online and error state and registers the
		// receiver. Losing top unregisters the receiver. History-only chats only reset the service
		// unread counters.
		if (!isNoLinkedStatus) {
			messageContact.setOnTop(isOnTop, mChatStateListener);
			if (isOnTop) {
				if (messageContact.isServicer() && messageContact.isKeFuEnd()) {
					if (!receiveEnd) {
						// Builds a local end marker like the one processMessage appends for type
						// 19, with no packet behind it. It is not sent.
						XMPPMessage messageXmpp = new XMPPMessage(0);
						messageXmpp.setMessageContact(messageContact);
						messageXmpp.isSend = false;
						messageXmpp.setGetMessage(null);
						messageXmpp.messageType = 19;
						if (mAutoLoadContainerView != null) {
							mAutoLoadContainerView.addOneItemToLastNotifi(messageXmpp);
						}
						receiveEnd = true;
					}
					setUnWrite(true);
					// This return also skips setIMListener and mAutoLoadContainerView.setOnTop at
					// the end of the method, so an ended servicer chat does not listen for
					// broadcasts.
					return;
				} else {
					checkChatStatus();
					if (messageContact.isServicer()) {
						XmppTool.getInstents().romoveServiceReadMessageSum();
					} else {
						// Seller chats clear their cached unread list and reset the hint to match
						// the seller's online state. Servicer chats only reset the service unread
						// sum.
						addunReadMessageList();
						setEditHint();
					}
					mTitleViewForHB.setonline(messageContact.getUserOnlineStatus());
					if (XmppTool.getInstents().isConOk()) {
						err_text.setVisibility(View.GONE);
					} else {
						err_text.setVisibility(View.VISIBLE);
					}
					setIMListener();
				}
			} else {
				setDisIMListener();
			}
		} else {
			XmppTool.getInstents().romoveServiceReadMessageSum();
			XmppTool.getInstents().httpUnreadServer = 0;
		}
		if (mAutoLoadContainerView != null) {
			mAutoLoadContainerView.setOnTop(isOnTop);
		}
	}

	private FaceCommCallBack mCallBackForChangeSellerLoading = new FaceCommCallBack() {

		@Override
		public boolean callBack(Object[] objs) {
			// Shows a 250dp-wide progress dialog, then starts the seller change. The dialog is
			// closed only by changeSeller's callbacks.
			AlertDialog.Builder builder = new AlertDialog.Builder(MessagesForSomeOneActivity.this);
			View view = LayoutInflater.from(MessagesForSomeOneActivity.this).inflate(R.layout.custom_progress_dialog_big, null);
			builder.setView(view);
			mLoadingChangeSeller = builder.create();
			mLoadingChangeSeller.show();
			WindowManager.LayoutParams params = mLoadingChangeSeller.getWindow().getAttributes();
			params.width = ScreenUtil.dip2px(MessagesForSomeOneActivity.this, 250);
			mLoadingChangeSeller.getWindow().setAttributes(params);
			changeSeller();
			return false;
		}
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		// Works with onPause: a servicer contact parked there is cleared here if it is still this
		// chat's contact. The slot is emptied in every live case, so an old parked contact is not
		// used again.
		if (!isNoLinkedStatus) {
			MessageContact mMessageContactOnPause = XmppTool.getInstents().getOnPauseMessageContact();
			XmppTool.getInstents().setOnPauseMessageContact(null);
			if (mMessageContactOnPause != null && mMessageContactOnPause == messageContact) {
				addunReadMessageList();
			}
		}
	}

	@Override
	protected void onPause() {
		// Only live servicer chats park their contact in XmppTool's on-pause slot.
		if (!isNoLinkedStatus) {
			if (messageContact.isServicer()) {
				XmppTool.getInstents().setOnPauseMessageContact(messageContact);
			}
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (messageContact != null && messageContact.isServicer()) {
			// Logs the session counts in the form "u:<sent>,s:<received>". For example, 3 sends
			// and 5 received type-17 messages give "u:3,s:5".
			Analytics.onEvent(this, "immsg", "u:" + sendCont + "," + "s:" + getCont);
		}
		if (poll != null) {
			// shutdown() accepts no new tasks but still runs the uploads and resends already
			// queued.
			poll.shutdown();
		}
		if (!isNoLinkedStatus) {
			// Clears the parked contact's message list and empties the slot.
			MessageContact mMessageContactOnPause = XmppTool.getInstents().getOnPauseMessageContact();
			XmppTool.getInstents().setOnPauseMessageContact(null);
			if (mMessageContactOnPause != null) {
				mMessageContactOnPause.clearMessageList(false);
			}
		}
		if (messageContact != null && !Tao800Util.isNull(messageContact.welcomeString)) {
			messageContact.welcomeString = null;
		}
		// Removes the listener that onCreate registered. When onCreate returned early, the
		// listener was never added.
		SuNetEvn.getInstance().removeNetChangeListener(faceCommCallBackForStatus);
	}

	void addunReadMessageList() {
		// Records whether cached unread messages exist before the list is cleared, since clearing
		// would hide that.
		if (messageContact.unReadMessageList != null && messageContact.unReadMessageList.size() > 0) {
			isHasMessageInCache = true;
		}
		if (messageContact.getUnReadNum() > 0) {
			messageContact.clearMessageList(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) throws ChangeToOtherActivityException {
		// The base class may throw ChangeToOtherActivityException. In that case this method
		// returns before any field or view is set up.
		try {
			super.onCreate(savedInstanceState);
		} catch (ChangeToOtherActivityException e) {
			return;
		}
		// The contact comes through Application's single slot and is taken out at once, so it is
		// used only once. If nothing was placed there, the screen finishes.
		Object object = Application.getInstance().getOo();
		Application.getInstance().setOo(null);
		if (object == null) {
			finish();
		} else {
			messageContact = (MessageContact) object;
			lostLineMessageContact = getIntent().getStringExtra("lostLineMessageContact");
			dealid = getIntent().getStringExtra("dealid");
			isFromThroughConnection = getIntent().getBooleanExtra("isFromThroughConnection", false);
			// chatFor 5 marks a history-only chat. initView, setTitleView, setMainView and the
			// lifecycle methods all read this flag.
			isNoLinkedStatus = (messageContact.chatFor == 5) ? true : false;
			setContentView(R.layout.im_chat_main_lin);
			// Order matters from here: the emoji lists must exist before initEmojiViewPager builds
			// pageViews, initView gives pageViews to the pager adapter, and setMainView passes
			// mEditText, which initView binds.
			if (Tao800Util.isEmpty(FaceConversionUtil.getInstace().emojiLists)) {
				FaceConversionUtil.getInstace().getFileText(getApplication());
			}
			// The field has no initializer, so on a new instance it is null here and takes the
			// shared emoji lists.
			if (emojis == null) {
				emojis = FaceConversionUtil.getInstace().emojiLists;
			}
			initEmojiViewPager();
			initView();
			setTitleView();
			setMainView();
			setPageName("im");
			if (messageContact != null && !Tao800Util.isNull(messageContact.getJid())) {
				setPageId(messageContact.getJid());
			} else {
				setPageId("");
			}
			// Matched by the removal in onDestroy.
			SuNetEvn.getInstance().addNetChangeListener(faceCommCallBackForStatus);
		}
	}

	/** Counts of messages sent by the user and received in this chat. */
	int sendCont = 0, getCont = 0;

	@Override
	protected void onStop() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		// The keyboard is hidden only when the screen has been turned off, not on every stop.
		if (!isScreenOn) {
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		// Live servicer chats whose session has not ended tell the servicer the user left, using
		// the reason stored in backOption.
		if (messageContact.isServicer() && !messageContact.isKeFuEnd() && !isNoLinkedStatus) {
			sendBackMessage();
		}
		super.onStop();
	}

	/**
	 * Tells the servicer why the user left the chat window.
	 */
	private void sendBackMessage() {
		// Picking an image and evaluating both return to this screen, so no leave notice is sent
		// for them.
		if (backOption == STOP_BY_SEND_IMAGE) {
			return;
		}
		if (backOption == STOP_BY_EVALUATE) {
			return;
		}
		XMPPMessage messageXmpp = new XMPPMessage(0);
		AsSendmessage asSendmessage = new AsSendmessage();
		// Each leave reason becomes a distinct subject: "invalid", "over", "pause", or "back",
		// together with its fixed body text.
		if (backOption == BACK_NO_SPEAK) {
			asSendmessage.setSubject("invalid");
			asSendmessage.setBody("\u7528\u6237\u8fdb\u5165\u804a\u5929\u9875\u9762\u672a\u53d1\u9001\u4efb\u4f55\u6d88\u606f\uff0c\u76ee\u524d\u5df2\u9000\u51fa\u804a\u5929\u7a97\u53e3\uff0c\u53ef\u89c6\u5177\u4f53\u63a5\u5165\u60c5\u51b5\u7ed3\u675f\u670d\u52a1\u3002");
		} else if (backOption == BACK_OVER_SPEAK) {
			asSendmessage.setSubject("over");
			asSendmessage.setBody("\u7528\u6237\u76ee\u524d\u5df2\u9000\u51fa\u804a\u5929\u7a97\u53e3\uff0c\u9009\u62e9\u7684\u9000\u51fa\u7406\u7531\u201c\u54a8\u8be2\u5b8c\u6bd5\uff0c\u786e\u8ba4\u9000\u51fa\u201d\uff0c\u53ef\u89c6\u5177\u4f53\u63a5\u5165\u60c5\u51b5\u8fdb\u884c\u5904\u7406\u3002");
		} else if (backOption == BACK_PAUSE_SPEAK) {
			asSendmessage.setSubject("pause");
			asSendmessage.setBody("\u7528\u6237\u76ee\u524d\u5df2\u9000\u51fa\u804a\u5929\u7a97\u53e3\uff0c\u9009\u62e9\u7684\u9000\u51fa\u7406\u7531\u201c\u6682\u65f6\u9000\u51fa\uff0c\u4fdd\u6301\u8054\u7cfb\u201d\uff0c\u53ef\u80fd\u5c5e\u4e8e\u6682\u65f6\u79bb\u5f00\uff0c\u53ef\u89c6\u5177\u4f53\u63a5\u5165\u60c5\u51b5\u8fdb\u884c\u5904\u7406\u3002");
		} else {
			// backOption is still -1 here when the user left without choosing, for example by
			// switching apps, and onResume sets it back to -1.
			asSendmessage.setSubject("back");
			asSendmessage.setBody("\u7528\u6237\u5df2\u5c06\u5ba2\u6237\u7aef\u5207\u6362\u81f3\u540e\u53f0\u5de5\u4f5c\uff0c\u53ef\u89c6\u5177\u4f53\u63a5\u5165\u60c5\u51b5\u8fdb\u884c\u5904\u7406\u3002");
		}
		messageXmpp.setSendMessage(asSendmessage, 17);
		messageContact.sendMessage(messageXmpp, false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN events inside rlmainview close the emoji and image panels and reset
			// their button icons. Every event still goes on to super, so normal touch handling
			// continues.
			if (isShouldHideInput(rlmainview, ev)) {
				if (mEmojiLayout != null && mEmojiLayout.isShown()) {
					mEmojiLayout.setVisibility(View.GONE);
					mEmojiButtonIV.setImageResource(R.drawable.emoji_btn_emo);
				}
				if (send_image_lin != null && send_image_lin.isShown()) {
					send_image_lin.setVisibility(View.GONE);
					send_image_button.setImageResource(R.drawable.img_message_xmpp_send_default);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// Hit test of the touch point against the view's rectangle in window coordinates. The
	// comparisons are strict, so a touch exactly on an edge counts as outside. For example, a view
	// at top 200 with height 1500 has bottom 1700, so y = 1800 returns false. A null view returns
	// false.
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null) {
			int[] leftTop = {0, 0};
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public AnalysisType_B getAnalyticsType() {
		return null;
	}

	@Override
	public void initView() {
		send_button = (TextView) findViewById(R.id.send_button);
		rlmainview = (RelativeLayout) findViewById(R.id.rlmainview);
		mEditText = (EditText) findViewById(R.id.edit_t);
		send_image_lin = (LinearLayout) findViewById(R.id.send_image_lin);
		send_image_button = (ImageView) findViewById(R.id.send_image_button);
		im_send_loc = (ImageButton) findViewById(R.id.im_send_image_loc);
		im_evaluation_lin = (RelativeLayout) findViewById(R.id.im_evaluation_lin);
		waiting_lin = (LinearLayout) findViewById(R.id.waiting_lin);
		edit_lin = (LinearLayout) findViewById(R.id.edit_lin);
		emojiViewPager = (WrapContentHeightViewPager) findViewById(R.id.emoji_viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.emoji_viewpager_indicator);
		// The pager shows the grids that initEmojiViewPager built. current follows the selected
		// page, so onItemClick reads from that page's adapter.
		emojiViewPager.setAdapter(new EmojiViewPagerAdapter(pageViews));
		indicator.setViewPager(emojiViewPager);
		indicator.setNeedCircle(true);
		emojiViewPager.setCurrentItem(0);
		current = 0;
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				current = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		// History-only chats show the waiting bar instead of the edit bar.
		if (isNoLinkedStatus) {
			waiting_lin.setVisibility(View.VISIBLE);
			edit_lin.setVisibility(View.GONE);
		}
		mEmojiButtonIV = (ImageView) findViewById(R.id.send_emoji_button);
		mEmojiButtonIV.setOnClickListener(this);
		mEmojiLayout = (LinearLayout) findViewById(R.id.send_emoji_lin);
		im_send_cam = (ImageButton) findViewById(R.id.im_send_image_cam);
		im_evaluation = (ImageButton) findViewById(R.id.im_evaluation);
		re_send_lin = (LinearLayout) findViewById(R.id.re_send_lin);
		im_re_send_cal = (Button) findViewById(R.id.im_re_send_cal);
		im_re_send = (Button) findViewById(R.id.im_re_send);
		err_text = (LinearLayout) findViewById(R.id.err_text);
		mLyNoChat = (LinearLayout) findViewById(R.id.ly_no_chat_tip);
		mTvNoChat = (TextView) findViewById(R.id.tv_no_chat_tip);
		im_evaluation.setOnClickListener(this);
		send_button.setOnClickListener(this);
		send_image_lin.setOnClickListener(this);
		send_image_button.setOnClickListener(this);
		im_send_loc.setOnClickListener(this);
		im_send_cam.setOnClickListener(this);
		edit_lin.setOnClickListener(this);
		im_re_send.setOnClickListener(this);
		findViewById(R.id.waiting_lin).setOnClickListener(this);
		im_re_send_cal.setOnClickListener(this);
		mEditText.setOnClickListener(this);
		rlmainview.setOnClickListener(this);
		mEditText.addTextChangedListener(new TextWatcher() {
			// Time of the last typing notice. It starts at 0, so the first change always sends
			// one.
			private long sendWritingTime = 0;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// temp keeps the text as it was before the change. The length limit in
				// afterTextChanged tests this earlier text.
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// sends a "writing" notice at most every 10 seconds
				if ((System.currentTimeMillis() - sendWritingTime) >= 10 * 1000) {
					// At most one typing notice every 10 seconds. The timestamp is updated even
					// when sendWritingMessage sends nothing because the text is empty.
					sendWritingMessage();
					sendWritingTime = System.currentTimeMillis();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field shows the image button; any text swaps it for the send button.
				if (Tao800Util.isNull(mEditText.getText().toString())) {
					send_button.setVisibility(View.INVISIBLE);
					send_image_button.setVisibility(View.VISIBLE);
				} else {
					send_button.setVisibility(View.VISIBLE);
					send_image_button.setVisibility(View.INVISIBLE);
				}
				selectionStart = mEditText.getSelectionStart();
				selectionEnd = mEditText.getSelectionEnd();
				// For example, text at 999 chars plus one typed char: the inserted range is
				// removed. If the five chars from 10 to 5 before the cursor read "[emo:", a
				// 10-char emoji tag is removed as a whole; otherwise one char before the cursor is
				// removed.
				if (temp.length() >= 999) {
					Toast.makeText(MessagesForSomeOneActivity.this, "\u5c0f\u516b\u63d0\u9192\uff0c\u6700\u591a\u8f93\u51651000\u5b57\u54e6~", Toast.LENGTH_SHORT).show();
					// an emoji tag is removed as a whole
					if (selectionEnd >= 10 && s.subSequence(selectionEnd - 10, selectionEnd - 5).toString().equals("[emo:")) {
						s.delete(selectionStart - 10, selectionEnd);
					} else {
						s.delete(selectionStart - 1, selectionEnd);
					}
					int tempSelection = selectionStart;
					// setText moves the cursor, so the saved position is restored.
					mEditText.setText(s);
					mEditText.setSelection(tempSelection);
				}
			}

			private int selectionStart, selectionEnd;
			private CharSequence temp;
			private boolean isEdit = true;

		});

	}

	private WrapContentHeightViewPager emojiViewPager;
	private CirclePageIndicator indicator;
	private ArrayList<View> pageViews;
	private List<List<ChatEmoji>> emojis;
	private LinearLayout mEmojiLayout;
	private List<EmojiAdapter> faceAdapters;
	private int current = 0;
	private ImageView mEmojiButtonIV;

	private void initEmojiViewPager() {
		pageViews = new ArrayList<View>();
		faceAdapters = new ArrayList<EmojiAdapter>();
		// Builds one 7-column grid per emoji list. Each grid's adapter goes into faceAdapters at
		// the same index as its page, so onItemClick can find it through current.
		for (int i = 0; i < emojis.size(); i++) {
			GridViewInScrollView view = new GridViewInScrollView(this);
			EmojiAdapter adapter = new EmojiAdapter(this, emojis.get(i));
			view.setAdapter(adapter);
			faceAdapters.add(adapter);
			view.setOnItemClickListener(this);
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}
	}

	// Turns an emoji face name into a message tag by adding a "[" if missing, replacing "_" with
	// ":" and adding a "]" if missing. For example, "emo_001" becomes "[emo:001]".
	private String emojiResPasToMsgStr(String str) {
		StringBuilder builder = new StringBuilder();
		if (!str.startsWith(EMOJI_NAME_PASS_START)) {
			builder.append(EMOJI_NAME_PASS_START);
		}
		if (str.contains("_")) {
			builder.append(str.replace("_", ":"));
		}
		if (!str.endsWith("]")) {
			builder.append("]");
		}
		return builder.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter of the currently shown page, tracked by current.
		ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
		if (emoji.getId() == R.drawable.emoji_del) {
			int selection = mEditText.getSelectionStart();
			String text = mEditText.getText().toString();
			if (selection > 0) {
				// substring runs from the char before the cursor to the end of the text, so it
				// equals "]" only when the cursor sits right after a final "]". For "hi[emo:001]"
				// with the cursor at 11, the range 2 to 11 is deleted, leaving "hi".
				String text2 = text.substring(selection - 1);
				if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
					int start = text.lastIndexOf("[");
					int end = selection;
					mEditText.getText().delete(start, end);
					return;
				}
				// Any other case deletes one char, and execution then goes on to the append check
				// below.
				mEditText.getText().delete(selection - 1, selection);
			}
		}
		// Emojis with a character are appended as a spannable whose text is the tag built by
		// emojiResPasToMsgStr.
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			SpannableString spannableString = FaceConversionUtil.getInstace().addFace(MessagesForSomeOneActivity.this, emoji.getId(), emojiResPasToMsgStr(emoji.getFaceName()));
			mEditText.append(spannableString);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.container:
			case R.id.rlmainview:
				closeInput();
				if (mEmojiLayout.isShown()) {
					mEmojiLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.waiting_lin:
				// Without an active servicer contact, or when its session has ended, the user
				// picks a service. Otherwise IMInitActivity opens in mode 3, only once, and this
				// screen closes.
				MessageContact mMessageContactKefu = XmppTool.getInstents().getmMessageContactForKefu();
				if (mMessageContactKefu == null || mMessageContactKefu.isKeFuEnd()) {
					IMSelectServiceActivity.invoke(this);
				} else {
					if (!is_service_waiting_button) {
						IMInitActivity.invoke(this, null, 3, IMpush, dealid);
						is_service_waiting_button = true;
						finish();
					}
				}
				break;
			case R.id.send_emoji_button:
				// Closing the emoji panel brings the keyboard back. Opening it hides the keyboard
				// and the image panel, then shows the emoji panel 200 ms later.
				if (mEmojiLayout.isShown()) {
					mEmojiButtonIV.setImageResource(R.drawable.emoji_btn_emo);
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					mEmojiLayout.setVisibility(View.GONE);
				} else {
					mEmojiButtonIV.setImageResource(R.drawable.emoji_btn_key);
					InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					if (send_image_lin.isShown()) {
						send_image_lin.setVisibility(View.GONE);
						send_image_button.setImageResource(R.drawable.img_message_xmpp_send_default);
					}
					mAutoLoadContainerView.getMainView().postDelayed(new Runnable() {
						@Override
						public void run() {
							mEmojiLayout.setVisibility(View.VISIBLE);
						}
					}, 200);
				}
				break;
			case R.id.send_button:
				((LoadListView) mAutoLoadContainerView.getContentView()).getDataListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				// The text is trimmed, and blank input is neither sent nor counted. The field is
				// cleared before sending.
				String info = mEditText.getEditableText().toString().trim();
				if (!StringUtil.isEmpty(info)) {
					sendCont++;
					mEditText.setText("");
					sendTextMessage(info);
				}
				break;
			case R.id.im_evaluation:
				closeInput();
				send_image_button.setImageResource(R.drawable.img_message_xmpp_send_default);
				// Servicer and seller chats open different evaluation screens with the same
				// request code. STOP_BY_EVALUATE keeps onStop from sending a leave notice.
				if (messageContact.isServicer()) {
					IMServiceCommentActivity.invoke(MessagesForSomeOneActivity.this, IMEVALUATION, messageContact.getJid(), messageContact.isEvaluated());
				} else {
					IMSellerEvaluationActivity.invoke(MessagesForSomeOneActivity.this, IMEVALUATION, messageContact);
				}
				backOption = STOP_BY_EVALUATE;
				break;
			case R.id.send_image_button:
				if (mEmojiLayout.isShown()) {
					mEmojiLayout.setVisibility(View.GONE);
					mEmojiButtonIV.setImageResource(R.drawable.emoji_btn_emo);
				}
				((LoadListView) mAutoLoadContainerView.getContentView()).getDataListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				// When the window's soft-input state says the keyboard is visible, it is set to
				// hidden and the image panel is toggled after 700 ms. Otherwise the panel toggles
				// at once, and opening it is delayed by 200 ms.
				WindowManager.LayoutParams params = getWindow().getAttributes();
				if (params.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
					send_image_button.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (send_image_lin.isShown()) {
								send_image_lin.setVisibility(View.GONE);
								send_image_button.setImageResource(R.drawable.img_message_xmpp_send_default);
							} else {
								InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
								send_image_lin.setVisibility(View.VISIBLE);
								send_image_button.setImageResource(R.drawable.im_send_button);
							}
						}
					}, 700);
				} else {
					if (send_image_lin.isShown()) {
						send_image_lin.setVisibility(View.GONE);
						send_image_button.setImageResource(R.drawable.img_message_xmpp_send_default);
					} else {
						InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						mAutoLoadContainerView.getMainView().postDelayed(new Runnable() {
							@Override
							public void run() {
								send_image_lin.setVisibility(View.VISIBLE);
							}
						}, 200);
						send_image_button.setImageResource(R.drawable.im_send_button);
					}
				}
				break;
			case R.id.edit_t:
				((LoadListView) mAutoLoadContainerView.getContentView()).getDataListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				// Tapping the text field closes the image and emoji panels so the keyboard shows
				// on its own.
				if (send_image_lin.isShown()) {
					send_image_lin.setVisibility(View.GONE);
					send_image_button.setImageResource(R.drawable.img_message_xmpp_send_default);
				}
				if (mEmojiLayout.isShown()) {
					mEmojiLayout.setVisibility(View.GONE);
					mEmojiButtonIV.setImageResource(R.drawable.emoji_btn_emo);
				}
				mAutoLoadContainerView.getMainView().postDelayed(new Runnable() {
					@Override
					public void run() {
					}
				}, 600);
				break;
			case R.id.im_send_image_loc:
				send_image_lin.setVisibility(View.GONE);
				((LoadListView) mAutoLoadContainerView.getContentView()).getDataListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				// backOption is set only after the picker launches. If no gallery app exists, a
				// toast appears and backOption stays unchanged.
				try {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(intent, GetByLoc);
					backOption = STOP_BY_SEND_IMAGE;
				} catch (ActivityNotFoundException e1) {
					Tao800Util.showToast(this, "\u624b\u673a\u91cc\u9762\u6ca1\u6709\u56fe\u7247");
				}
				break;
			case R.id.im_send_image_cam:
				send_image_lin.setVisibility(View.GONE);
				((LoadListView) mAutoLoadContainerView.getContentView()).getDataListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				// The camera is refused when storage is full. The photo is written to the shared
				// temp file, which onActivityResult reads for GetByCamre.
				if (ImgUtil.isSDCardFull()) {
					Tao800Util.showToast(this, "\u50a8\u5b58\u5361\u5df2\u6ee1");
					break;
				}
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SuFileInfo.getInstance().getImagePath(), TempImageMame)));
					startActivityForResult(intent, GetByCamre);
					backOption = STOP_BY_SEND_IMAGE;
				} catch (Exception e1) {
					Tao800Util.showToast(this, "\u6ca1\u6709\u6b64\u529f\u80fd");
				}
				break;
			case R.id.im_re_send:
				if (re_send_lin.isShown()) {
					re_send_lin.setVisibility(View.GONE);
				}
				// Resends the message chosen by mFaceCommCallBackForItem on the executor, then
				// drops the reference.
				messageContact.ReSendMessage(messageXmppForReSend, getPoll());
				messageXmppForReSend = null;
				mAutoLoadContainerView.notifyDataSetChanged();
				break;
			case R.id.im_re_send_cal:
				if (re_send_lin.isShown()) {
					re_send_lin.setVisibility(View.GONE);
				}
				messageXmppForReSend = null;
				break;
			default:
				break;
		}
	}

	// Only changes the window's soft-input state flag, and only when it currently says visible. It
	// makes no InputMethodManager call.
	private void closeInput() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		if (params.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
		}
	}

	protected void clear(File midFile) {
		if (midFile != null) {
			// File.deleteOnExit removes the file only when the VM ends normally, not now.
			midFile.deleteOnExit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		send_image_lin.setVisibility(View.GONE);
		send_image_button.setImageResource(R.drawable.img_message_xmpp_send_default);
		// Clears any leave reason left from an earlier exit, such as an image pick, so the next
		// stop starts from the default.
		backOption = -1;
		hideEvaluateView();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	private void checkChatStatus() {
		try {
			// Exceptions from createChat are printed and swallowed, so a failed chat setup leaves
			// the screen open.
			XmppTool.getInstents().createChat(messageContact.getJid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A comment screen reporting CommentOK, or request 1010 with RESULT_OK, closes this chat.
		if (requestCode == FaceURLSpan.FaceURLSpanKey && resultCode == IMServiceCommentActivity.CommentOK) {
			finish();
		} else if (requestCode == IMEVALUATION && resultCode == RESULT_OK) {
			// A successful evaluation adds a type-6 item, tells the servicer with subject
			// "comment" while the session is live, and marks the contact evaluated.
			WindowManager.LayoutParams param = getWindow().getAttributes();
			if (param.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				param.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
			}
			XMPPMessage messageXmpp = new XMPPMessage(0);
			messageXmpp.messageType = 6;
			mAutoLoadContainerView.addOneItemToLastNotifi(messageXmpp);
			if (messageContact.isServicer() && !messageContact.isKeFuEnd()) {
				XMPPMessage message = new XMPPMessage(0);
				AsSendmessage asSendmessage = new AsSendmessage();
				asSendmessage.setSubject("comment");
				asSendmessage.setBody("\u7528\u6237\u5df2\u5bf9\u60a8\u505a\u51fa\u8bc4\u4ef7");
				message.setSendMessage(asSendmessage, 17);
				messageContact.sendMessage(message, false);
			}
			messageContact.setEvaluated(true);
		} else if (requestCode == 1010 && resultCode == RESULT_OK) {
			finish();
		} else {
			// All other results close the image panel. With any non-cancel result, the old midFile
			// is scheduled for deletion first. Request codes other than the two pickers stop
			// there.
			send_image_lin.setVisibility(View.GONE);
			send_image_button.setImageResource(R.drawable.img_message_xmpp_send_default);
			if (resultCode != NONE) {
				clear(midFile);
				int degree = 0;
				Bitmap mBitmap;
				try {
					if (requestCode == GetByCamre) {
						midFile = new File(SuFileInfo.getInstance().getImagePath(), TempImageMame);
						// The camera photo is compressed to the 530x350 bounds, rotated by the
						// degree FileUtil reads, saved, and previewed. Confirming sends the saved
						// copy.
						mBitmap = ImgUtil.getImageCompress_ByWH_BySize(midFile.getAbsolutePath(), PICTURE_WIDTH, PICTURE_HEIGHT, 500);
						degree = FileUtil.readPictureDegree(midFile.getAbsolutePath());
						Bitmap bitmap = FileUtil.rotaingImageView(degree, mBitmap);
						final File file = new File(FileUtil.saveBitmap(bitmap));
						DialogImageViewer dialogImageViewer = new DialogImageViewer(this, new FaceCommCallBack() {

							@Override
							public boolean callBack(Object[] obj) {
								sendImageMessage(file, false);
								return false;
							}

						});
						dialogImageViewer.setImageView(bitmap);
						dialogImageViewer.show();
					} else if (requestCode == GetByLoc) {
						if (data != null) {
							try {
								Uri target = data.getData();
								ContentResolver cr = this.getContentResolver();
								InputStream is = cr.openInputStream(target);
								// The gallery picture is copied into the temp file and previewed.
								// The confirm callback sends the midFile field as it is at the
								// moment of confirming.
								final DialogImageViewer dialogImageViewer = new DialogImageViewer(MessagesForSomeOneActivity.this, new FaceCommCallBack() {
									@Override
									public boolean callBack(Object[] objs) {
										sendImageMessage(midFile, false);
										return false;
									}
								});
								midFile = ImgUtil.saveBitmapInputToFile(is, new File(SuFileInfo.getInstance().getImagePath(), TempImageMame));
								mBitmap = ImgUtil.getImageCompress_ByWH_BySize(midFile.getAbsolutePath(), PICTURE_WIDTH,
										PICTURE_HEIGHT, 500);
								dialogImageViewer.setImageView(mBitmap);
								dialogImageViewer.show();
								if (midFile == null) {
									Su.logIM("\u5931\u8d25image");
								}
							} catch (Exception e) {
								Tao800Util.showToast(this, "\u56fe\u7247\u83b7\u53d6\u5931\u8d25!");
							}
						}
					}
				} catch (Exception e1) {
					Tao800Util.showToast(this, "\u56fe\u7247\u83b7\u53d6\u5931\u8d25!");
				}
			}
		}
	}

	/**
	 * Copies the picture to a time-named file, compresses it and sends it.
	 * 
	 * @param midFile
	 */
	private void sendImageMessage(File midFile, boolean isResend) {
		// The picture is copied to "<current millis>.jpg", compressed again with 100, and
		// overwritten in place. The list item is added before the upload starts. sendCont is
		// counted even if the copy fails.
		if (midFile != null) {
			sendCont++;
			String nameString = new Date().getTime() + ".jpg";
			File mMidFile = ImgUtil.copyFile(midFile, new File(SuFileInfo.getInstance().getImagePath(), nameString));
			clear(midFile);
			if (mMidFile == null) {
				Su.logIM("\u66f4\u6362name\u9519");
			} else {
				Bitmap mBitmap = ImgUtil.getImageCompress_ByWH_BySize(mMidFile.getAbsolutePath(), PICTURE_WIDTH, PICTURE_HEIGHT, 100);
				mMidFile = ImgUtil.saveBitmapToFile(mBitmap, mMidFile);
				if (mMidFile == null) {
					Su.logIM("\u538b\u7f29\u9519");
				} else {
					// getPoll() in this argument creates the executor before the next line reads
					// the poll field directly.
					XMPPMessage messageXmpp = messageContact.sendImage(mMidFile, faceCommCallBackForStatus, isResend, getPoll());
					mAutoLoadContainerView.addOneItemToLastNotifi(messageXmpp);
					messageXmpp.sendFile(isResend, poll);
					// Marks that the user spoke, which makes onBackPressed offer the three-choice
					// dialog.
					if (messageContact.isServicer() && !messageContact.isUserSpoken()) {
						messageContact.setUserSpoken(true);
					}
				}
			}
		} else {
			Su.logIM("\u6ca1\u6709\u83b7\u53d6\u5230\u8d44\u6e90");
		}
	}

	/**
	 * Starts the system crop activity for the picture.
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop screen for a 530:350 picture at 530x350, returned inline, under
		// request code PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("scale", "true");
		intent.putExtra("aspectX", 530);
		intent.putExtra("aspectY", 350);
		intent.putExtra("outputX", PICTURE_WIDTH);
		intent.putExtra("outputY", PICTURE_HEIGHT);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	/**
	 * True when no message was received yet or the last received one is older than a day.
	 * 
	 * @return
	 */
	private boolean isNeedCheckSeller() {
		// Walks from the newest item back to the first received one and returns true when it is at
		// least 86,400,000 ms old. For example, 30 hours returns true and 2 hours returns false.
		// An empty list, or one with only sent messages, also returns true.
		if (mAutoLoadContainerView.getAllData() == null || mAutoLoadContainerView.getAllData().isEmpty()) {
			return true;
		}
		boolean isChange = false;
		List<XMPPMessage> messages = mAutoLoadContainerView.getAllData();
		boolean isAllBiger = false;
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messages.get(i).isSend) {
				continue;
			}
			long time = messages.get(i).getTime();

			isChange = new Date().getTime() - time >= 24 * 60 * 60 * 1000L;
			isAllBiger = true;
			break;
		}
		return isAllBiger ? isChange : true;
	}

	private void checkSellerStatus() {
		// When data is true, the start messages are shown. When it is false, the change-seller
		// item is added, at most once. Results are ignored while the screen is off top or when no
		// JSON arrived, and errors are ignored.
		FaceUIHanderCallBack mCallBackForCheckSellerStatus = new FaceUIHanderCallBack(true, getHandler(), new FaceCallBack() {
			@Override
			public boolean onCallBackErr(int key, Object params) {
				return false;
			}

			@Override
			public boolean onCallBackData(int form, Object re, Object o, JSONObject obj, long key) {
				boolean runUI = false;
				if (isOnTop()) {
					boolean hasTalked = true;
					if (obj != null) {
						try {
							hasTalked = obj.getBoolean("data");
							if (hasTalked) {
								showStartChatMessage();
								mAutoLoadContainerView.setLast();
							} else {
								if (changeSellerMessage == null) {
									// offers the user to switch to another seller servicer
									changeSellerMessage = new XMPPMessage(0);
									changeSellerMessage.messageType = 9;
									changeSellerMessage.setCallBackForChangeSeller(mCallBackForChangeSellerLoading);
									mAutoLoadContainerView.addOneItemToLastNotifi(changeSellerMessage);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					runUI = true;
				}
				return runUI;
			}
		});
		FaceHttpParamBuilder param = new FaceHttpParamBuilder();
		param.put("servedJid", XmppTool.getInstents().getJID());
		param.put("serverJid", messageContact.getJid());
		mCallBackForCheckSellerStatus.sendHttpForGetCallBack(Tao800API.getNetwork().IM_CHECK_SELLER_STATUS, param, true);
	}

	private void changeSeller() {
		FaceUIHanderCallBack mCallBackForChangeSeller = new FaceUIHanderCallBack(true, getHandler(), new FaceCallBack() {
			@Override
			public boolean onCallBackErr(int key, Object params) {
				if (mLoadingChangeSeller != null && mLoadingChangeSeller.isShowing()) {
					mLoadingChangeSeller.dismiss();
					Toast.makeText(MessagesForSomeOneActivity.this, "\u8fde\u63a5\u5728\u7ebf\u5ba2\u670d\u5931\u8d25", Toast.LENGTH_SHORT).show();
				}
				return false;
			}

			@Override
			public boolean onCallBackData(int form, Object re, Object o, JSONObject obj, long key) {
				boolean runUI = false;
				// On status "success" with a non-empty server jid, the chat switches to that
				// seller: a known contact is reused and its title and online state refreshed, an
				// unknown one is created and stored, and a chat is opened for it.
				if (isOnTop()) {
					boolean isSuccess = false;
					if (obj != null) {
						JSONObject data;
						try {
							data = obj.getJSONObject("data");
							if (data.getString("status").equals("success")) {
								String server = data.getString("server");
								// continue the chat with the seller jid returned by the server
								if (!StringUtil.isEmpty(server)) {
									if (XmppTool.getInstents().containsContacts(server)) {
										messageContact = XmppTool.getInstents().getMessageContacts(server);
										setTitleName();
										if (mTitleViewForHB != null) {
											mTitleViewForHB.setonline(messageContact.getUserOnlineStatus());
										}
									} else {
										messageContact = new MessageContact(0);
										messageContact.setJid(server);
										XmppTool.getInstents().putMessageContacts(server, messageContact);
									}
									Chat chat = XmppTool.getInstents().createChat(messageContact.getJid());
									messageContact.addChat(chat, false);
									isSuccess = true;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The finally block also runs after a JSON or chat error. isSuccess is
							// then false, so the failure toast shows. On success the change-seller
							// item is removed and the start messages are shown.
							if (mLoadingChangeSeller != null && mLoadingChangeSeller.isShowing()) {
								mLoadingChangeSeller.dismiss();
								if (isSuccess) {
									Toast.makeText(MessagesForSomeOneActivity.this, "\u5df2\u4e3a\u4f60\u6210\u529f\u8fde\u63a5\u81f3\u5728\u7ebf\u5ba2\u670d", Toast.LENGTH_SHORT).show();
									if (changeSellerMessage != null) {
										List<XMPPMessage> messages = new ArrayList<XMPPMessage>();
										messages.add(changeSellerMessage);
										mAutoLoadContainerView.removeAllData(messages);
										changeSellerMessage = null;
									}
									showStartChatMessage();
									mAutoLoadContainerView.setLast();
								} else {
									Toast.makeText(MessagesForSomeOneActivity.this, "\u8fde\u63a5\u5728\u7ebf\u5ba2\u670d\u5931\u8d25", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
					runUI = true;
				}
				return runUI;
			}
		});
		FaceHttpParamBuilder param = new FaceHttpParamBuilder();
		param.put("servedJid", XmppTool.getInstents().getJID());
		param.put("serverJid", messageContact.getJid());
		mCallBackForChangeSeller.sendHttpForGetCallBack(Tao800API.getNetwork().IM_CHANGE_SELLER, param, true);
	}

	private void showStartChatMessage() {
		// Runs once per screen and only for live chats. It adds local items first, then starts a
		// thread for the notices that must be sent.
		if (isNoLinkedStatus || isshowStartChatMessage) {
			return;
		}
		isshowStartChatMessage = true;
		// A transfer shows a type-23 notice. Otherwise, a dropped contact that differs from the
		// current one shows a handover notice, and the text falls back to a generic one when
		// either name is empty.
		if (isFromThroughConnection) {
			XMPPMessage messageXmpp;
			messageXmpp = new XMPPMessage(0);
			AsSendmessage asSendmessage = new AsSendmessage();
			asSendmessage.setBody("\u4eb2\uff0c\u5df2\u7ecf\u4e3a\u4f60\u8f6c\u63a5\u5230" + messageContact.getShowName());
			messageXmpp.setSendMessage(asSendmessage, 23);
			mAutoLoadContainerView.addOneItemToLast(messageXmpp);
		} else if (!StringUtil.isEmpty(lostLineMessageContact) && !lostLineMessageContact.equals(messageContact.getJid())) {
			XMPPMessage messageXmpp;
			messageContactForLosted = XmppTool.getInstents().getMessageContacts(lostLineMessageContact);
			if (messageContactForLosted != null) {
				messageXmpp = new XMPPMessage(0);
				AsSendmessage asSendmessage = new AsSendmessage();
				String info;
				if (StringUtil.isEmpty(messageContactForLosted.name) || StringUtil.isEmpty(messageContact.name)) {
					info = ("\u7cdf\u7cd5\uff0c\u5ba2\u670d\u6389\u7ebf\u4e86\uff0c\u6211\u4eec\u5df2\u81ea\u52a8\u5c06\u60a8\u8f6c\u63a5\u81f3\u65b0\u7684\u5ba2\u670d\u3002\u5e26\u6765\u4e0d\u4fbf\u8bf7\u8c05\u89e3\uff01");
				} else {
					info = ("\u7cdf\u7cd5\uff0c" + messageContactForLosted.getShowName() + "\u6389\u7ebf\u4e86,\u6211\u4eec\u5df2\u81ea\u52a8\u5c06\u60a8\u8f6c\u63a5\u7ed9" + messageContact.getShowName() + "\u3002\u5e26\u6765\u4e0d\u4fbf\u656c\u8bf7\u8c05\u89e3\uff01");
				}
				asSendmessage.setBody(info);
				messageXmpp.setSendMessage(asSendmessage, 17);
				mAutoLoadContainerView.addOneItemToLast(messageXmpp);
			}
		}
		// For chatFor 1, a deal card is added whose callbacks can send the deal link or open the
		// deal page.
		Object chatForOO = messageContact.getChatForObj();
		if (chatForOO != null) {
			XMPPMessage messageXmpp;
			switch (messageContact.chatFor) {
				case 1:
					messageXmpp = new XMPPMessage(0);
					messageXmpp.setChatForObj(chatForOO, messageContact.chatFor);
					messageXmpp.setFaceCommCallBackForSend_deal_order_service(faceCommCallBackForSend_deal_order_service);
					messageXmpp.setFaceCommCallBackForWapURL(mFaceCommCallBackOutUrl);
					mAutoLoadContainerView.addOneItemToLast(messageXmpp);
					break;
				default:
					break;
			}
		}
		// An offline seller gets the offline tip. Everyone else gets the cached welcome text, or a
		// fetch whose result shows it through mFacecallForUserInfo.
		if (!messageContact.isServicer() && !messageContact.isOnLine()) {
			sendOfflineTip();
		} else {
			if (!StringUtil.isEmpty(messageContact.welcomeString)) {
				showWelcomeMessage(messageContact.welcomeString, true);
			} else {
				messageContact.getSelfInfo(mFacecallForUserInfo);
			}
		}
		// The sends run on a new thread. messageContactForLosted was set above, before start(), so
		// the thread sees it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (messageContactForLosted != null) {
					messageContactForLosted.sendMessageForLast(messageContact.getShowName());
					messageContact.sendMessageForGetLast(messageContactForLosted.getShowName());
				}
				if (isFromThroughConnection) {
					XMPPMessage messageXmpp = new XMPPMessage(0);
					AsSendmessage asSendmessage = new AsSendmessage();
					asSendmessage.setSubject("forwardKf");
					asSendmessage.setBody(messageContact.lastContactName + "\u5df2\u5c06\u672c\u6b21\u54a8\u8be2\u8f6c\u63a5\u7ed9\u4f60");
					messageXmpp.setSendMessage(asSendmessage, 22);
					messageContact.sendMessage(messageXmpp, false);
				}
				// The "sys" type-21 notice goes out while getReceiveUserAccess is false. This
				// method sets the flag only for servicer contacts.
				if (!messageContact.getReceiveUserAccess()) {
					XMPPMessage messageXmpp = new XMPPMessage(0);
					AsSendmessage asSendmessage = new AsSendmessage();
					asSendmessage.setSubject("sys");
					asSendmessage.setBody("\u7528\u6237\u5df2\u63a5\u5165\uff0c\u8bf7\u53ca\u65f6\u54cd\u5e94\u7528\u6237\u54a8\u8be2~");
					messageXmpp.setSendMessage(asSendmessage, 21);
					messageContact.sendMessage(messageXmpp, false);
					if (messageContact.isServicer()) {
						messageContact.setReceiveUserAccess(true);
					}
				}
			}
		}, "sendwelcome_forwardKf").start();
	}

	private void showWelcomeMessage(String welcomeString, boolean isUI) {
		// Shown once per screen. The text is wrapped in a received Smack Message. isUI true
		// appends directly; false posts the append to the handler.
		if (isShowWelcome || StringUtil.isEmpty(welcomeString) || "".equals(welcomeString)) {
			return;
		}
		((LoadListView) mAutoLoadContainerView.getContentView()).getDataListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		final XMPPMessage messageXmpp = new XMPPMessage(0);
		Message get = new Message();
		get.setBody(welcomeString);
		messageXmpp.setGetMessage(get);
		messageXmpp.isSend = false;
		isShowWelcome = true;
		if (isUI) {
			mAutoLoadContainerView.addOneItemToLast(messageXmpp);
		} else {
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					mAutoLoadContainerView.addOneItemToLastNotifi(messageXmpp);
				}
			});
		}
	}

	private void setTitleView() {
		// chat with a seller
		if (!messageContact.isServicer()) {
			// Seller title: the message_end view is hidden for chatFor 0, and also when chatFor is
			// not 1 and neither the contact nor the intent carries a deal id.
			mTitleViewForHB = new TitleViewForMessage(this);
			mTitleViewForHB.setonline(messageContact.getUserOnlineStatus());
			if (messageContact.chatFor == 0) {
				mTitleViewForHB.findViewById(R.id.message_end).setVisibility(View.GONE);
			}
			if (messageContact.chatFor != 1 && Tao800Util.isNull(messageContact.getDealid()) && Tao800Util.isNull(dealid)) {
				mTitleViewForHB.findViewById(R.id.message_end).setVisibility(View.GONE);
			}
			mTitleViewForHB.setMessageConOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the contact area opens the shop page. chatFor 1 takes the id from
					// the Deal; chatFor 2 and 3 use the contact's deal id, or the intent's dealid
					// when that is empty. The same id fills both the id and p_refer parameters.
					if (messageContact.chatFor == 1) {
						Object obj = messageContact.getChatForObj();
						if (obj instanceof Deal) {
							Deal goods = (Deal) obj;
							String webUrl = "http://th5.m.shop.example/h5/shopindex?id=" + goods.id + "&pub_page_from=zheclient&p_refer=" + goods.id;
							DealCommonWebViewActivity6_w3.invoke(MessagesForSomeOneActivity.this, webUrl);
							Analytics2.onEvent2("module", "1", "sellershop");

						}
					} else if (messageContact.chatFor == 2 || messageContact.chatFor == 3) {
						if (!Tao800Util.isNull(messageContact.getDealid())) {
							String webUrl = "http://th5.m.shop.example/h5/shopindex?id=" + messageContact.getDealid() + "&pub_page_from=zheclient&p_refer=" + messageContact.getDealid();
							DealCommonWebViewActivity6_w3.invoke(MessagesForSomeOneActivity.this, webUrl);
							Analytics2.onEvent2("module", "1", "sellershop");

						} else {
							String webUrl = "http://th5.m.shop.example/h5/shopindex?id=" + dealid + "&pub_page_from=zheclient&p_refer=" + dealid;
							DealCommonWebViewActivity6_w3.invoke(MessagesForSomeOneActivity.this, webUrl);
							Analytics2.onEvent2("module", "1", "sellershop");

						}
					}
				}
			});
			getSellerRate();
		}
		// chat with a customer servicer
		else {
			// Servicer title: history-only chats hide its right area. message_end opens the
			// servicer comment screen and sets STOP_BY_EVALUATE so no leave notice follows.
			mTitleViewForHB = new TitleViewForPersonnelMessage(this);
			if (isNoLinkedStatus) {
				mTitleViewForHB.setRight_linGone();
			}
			mTitleViewForHB.findViewById(R.id.message_end).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IMServiceCommentActivity.invoke(MessagesForSomeOneActivity.this, IMEVALUATION, messageContact.getJid(), messageContact.isEvaluated());
					backOption = STOP_BY_EVALUATE;
				}
			});

		}
		setTitleName();
		((ViewGroup) findViewById(R.id.title_lin)).addView(mTitleViewForHB);
	}

	private void setEditHint() {
		// An online contact gets an empty hint; otherwise a fixed offline hint is shown.
		if (messageContact.isOnLine()) {
			mEditText.setHint("");
		} else {
			mEditText.setHint("\u79bb\u7ebf\u8bf7\u7559\u8a00");
		}
	}

	private XMPPMessage offlineMessage;

	private void sendOfflineTip() {
		// Built once, as a received type-17 item with a fixed text, and reused until
		// removeOfflineTip drops it.
		if (offlineMessage == null) {
			offlineMessage = new XMPPMessage(0);
			offlineMessage.setMessageContact(messageContact);
			offlineMessage.isSend = false;
			AsSendmessage asSendmessage = new AsSendmessage();
			asSendmessage.setBody("\u4eb2\uff0c\u5546\u5bb6\u5f53\u524d\u4e0d\u5728\u7ebf\uff0c\u5efa\u8bae\u60a8\u53c2\u8003\u5546\u54c1\u8be6\u60c5\u9875\u7684\u4ecb\u7ecd\u81ea\u52a9\u8d2d\u4e70\u54e6\uff0c\u7279\u5356\u5546\u57ce\u7684\u5b9d\u8d1d\u652f\u63018\u5929\u65e0\u7406\u7531\u9000\u8d27\uff08\u751f\u9c9c\u3001\u5185\u8863\u7b49\u7c7b\u76ee\u9664\u5916\u54e6\uff09\uff0c\u60a8\u53ef\u4ee5\u653e\u5fc3\u4e70\u4e70\u4e70~\u8fd8\u6709\u7591\u95ee\u8bf7\u5728\u8fd9\u91cc\u7559\u8a00\uff0c\u5546\u5bb6\u63a5\u5230\u60a8\u7684\u79bb\u7ebf\u6d88\u606f\u540e\uff0c\u5c06\u5728\u7b2c\u4e00\u65f6\u95f4\u7ed9\u60a8\u56de\u590d~");
			offlineMessage.setGetMessage(asSendmessage);
			offlineMessage.messageType = 17;
		}
		if (mAutoLoadContainerView != null) {
			mAutoLoadContainerView.addOneItemToLastNotifi(offlineMessage);
		}
	}

	private void removeOfflineTip() {
		// Acts only when the tip exists, the contact is now online, and the list still holds the
		// tip. The tip is removed from the backing list, then the welcome text is shown or
		// fetched.
		if (offlineMessage != null && messageContact.isOnLine() && mAutoLoadContainerView.getAllData().contains(offlineMessage)) {
			mAutoLoadContainerView.getAllData().remove(offlineMessage);
			mAutoLoadContainerView.setLast();
			offlineMessage = null;
			if (!StringUtil.isEmpty(messageContact.welcomeString)) {
				showWelcomeMessage(messageContact.welcomeString, true);
			} else {
				messageContact.getSelfInfo(mFacecallForUserInfo);
			}
		}
	}

	private void getSellerRate() {
		final FaceUIHanderCallBack mFaceUIHanderCallBackForWait = new FaceUIHanderCallBack(true, getHandler(), new FaceCallBack() {
			@Override
			public boolean onCallBackErr(int key, Object params) {
				return false;
			}

			@Override
			public boolean onCallBackData(int form, Object re, Object o, JSONObject obj, long key) {
				if (obj != null) {
					JSONObject data;
					// Each rate stays -1 unless its set flag is true. Fractions are scaled to
					// whole percents with Math.rint: 0.876 gives 88, and 0.125 gives 12 because
					// rint rounds halves to even. avgRespondTime is truncated to a long.
					int onlineRate = -1, replyRate = -1, goodCommentRate = -1;
					long avgRespondTime = -1;
					try {
						data = obj.getJSONObject("data");
						if (data.optBoolean("setOnlineRate", false)) {
							onlineRate = (int) Math.rint(data.optDouble("onlineRate", 0) * 100);
						}
						if (data.optBoolean("setReplyRate", false)) {
							replyRate = (int) Math.rint(data.optDouble("replyRate", 0) * 100);
						}
						if (data.optBoolean("setGoodCommentRate", false)) {
							goodCommentRate = (int) Math.rint(data.optDouble("goodCommentRate", 0) * 100);
						}
						if (data.optBoolean("setAvgRespondTime", false)) {
							avgRespondTime = (long) data.optDouble("avgRespondTime", 0);
						}
						mTitleViewForHB.setSellerRate(onlineRate, replyRate, goodCommentRate, avgRespondTime, -1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		});
		FaceHttpParamBuilder param = new FaceHttpParamBuilder();
		param.put("serverJid", messageContact.getJid());
		mFaceUIHanderCallBackForWait.sendHttpForGetCallBack(Tao800API.getNetwork().IM_SELLER_MONITOR, param, true);
	}

	private void setTitleName() {
		String name = messageContact.getShowName();
		mTitleViewForHB.setName(name);
	}

	private void sendTextMessage(String etext) {
		// Text containing "[emo:" is sent as type 24 and anything else as type 17; for example,
		// "hi [emo:001]" goes out as 24. The status callback lets faceCommCallBackForStatus
		// refresh the list when the send state changes.
		XMPPMessage messageXmpp = new XMPPMessage(0);
		messageXmpp.setViewCallBack(faceCommCallBackForStatus);
		AsSendmessage asSendmessage = new AsSendmessage();
		asSendmessage.setBody(etext);
		if (etext.contains(EMOJI_NAME_PASS_START + "emo:")) {
			messageXmpp.setSendMessage(asSendmessage, 24);
		} else {
			messageXmpp.setSendMessage(asSendmessage, 17);
		}
		messageContact.setLastMessageConStr(etext);
		messageContact.sendMessage(messageXmpp, false);
		mAutoLoadContainerView.addOneItemToLastNotifi(messageXmpp);
		checkAddEvaluate();
		if (messageContact.isServicer() && !messageContact.isUserSpoken()) {
			messageContact.setUserSpoken(true);
		}
	}

	private void sendWritingMessage() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Sent only while the input method is active and the field is not empty: subject "writing"
		// with an empty body.
		if (im.isActive() && !StringUtil.isEmpty(mEditText.getText().toString())) {
			XMPPMessage messageXmpp = new XMPPMessage(0);
			AsSendmessage asSendmessage = new AsSendmessage();
			asSendmessage.setSubject("writing");
			asSendmessage.setBody("");
			messageXmpp.setSendMessage(asSendmessage, 17);
			messageContact.sendMessage(messageXmpp, false);
		}
	}

	public MessagesForSomeOneActivity() {

	}

	private void setMainView() {
		// The template gets the view key and the image callback. The failed-item callback is set
		// through XMPPMessage's static setter.
		mMode = new XMPPMessage(getViewKey());
		XMPPMessage.setmItemfaceCommCallBack(mFaceCommCallBackForItem);
		mMode.setImageLoadFinishCallBack(mImageLoadFinishCallBack);
		FaceHttpParamBuilder param = new FaceHttpParamBuilder();
		String Url;
		// Seller chats query queryMessage by both jids. Servicer chats query queryGroupMessage by
		// the contact's group id with idtype 3.
		if (!messageContact.isServicer()) {
			param.put("userjid1", messageContact.getJid());
			param.put("userjid2", XmppTool.getInstents().getJID());
			param.put("isReverse", "false");
			Url = Tao800API.getNetwork().queryMessage;
		} else {
			String g = messageContact.groupid;
			param.put("groupId", g);
			param.put("idtype", 3);
			param.put("userjid", XmppTool.getInstents().getJID());
			param.put("isReverse", "false");
			Url = Tao800API.getNetwork().queryGroupMessage;
		}
		LoadCursorSetting<XMPPMessage> mLoadCursorSetting = new LoadCursorSetting<XMPPMessage>(3, 3, 20, false, false, false, Url, mMode, param);
		mLoadCursorSetting.MustLoadedShowType = 4;
		mLoadCursorSetting.isMustLoadNextFromTop = true;
		mLoadCursorSetting.isNoLinkedStatus = isNoLinkedStatus;
		mAutoLoadContainerView = new AutoLoadContainerView(9, new FaceContextWrapImp(this), mLoadCursorSetting, false, false, mEditText);
		mAutoLoadContainerView.noDataViewGone = false;
		((ViewGroup) findViewById(R.id.main_lin)).addView(mAutoLoadContainerView.getMainView());
		// After the first load, servicer chats show the start messages right away. Seller chats
		// first check the seller's status when the last received message is old, per
		// isNeedCheckSeller.
		mAutoLoadContainerView.setfaceCommCallBackOneTimes(new FaceCommCallBack() {
			@Override
			public boolean callBack(Object[] objs) {
				if (!isHasMessageInCache) {
					if (objs != null) {
					}
				}
				if (messageContact.isServicer()) {
					showStartChatMessage();
					mAutoLoadContainerView.setLast();
				} else {
					if (isNeedCheckSeller()) {
						checkSellerStatus();
					} else {
						showStartChatMessage();
						mAutoLoadContainerView.setLast();
					}
				}
				return false;
			}
		});
		// With no history at all, seller chats always check the seller's status.
		mAutoLoadContainerView.setNoDataCallBack(new FaceCommCallBack() {
			@Override
			public boolean callBack(Object[] objs) {
				if (messageContact.isServicer()) {
					showStartChatMessage();
					mAutoLoadContainerView.setLast();
				} else {
					checkSellerStatus();
				}
				return false;
			}
		});
	}

	/**
	 * Adds a single evaluation prompt once a seller chat has at least four messages.
	 */
	private void checkAddEvaluate() {
		// Adds one evaluation prompt per screen, only for seller chats, once the list holds 4
		// items. Local notices count toward the 4 as well. For example, 3 items plus one new
		// message triggers it.
		if (!isCheckAddEvaluated && !messageContact.isServicer() && mAutoLoadContainerView.getAllData().size() >= 4) {
			isCheckAddEvaluated = true;
			XMPPMessage messageXmpp_2 = new XMPPMessage(0);
			messageXmpp_2.messageType = 8;
			messageXmpp_2.setFaceCommCallBackForEvaluat(mFaceCommCallBackForEvaluat);
			mAutoLoadContainerView.addOneItemToLast(messageXmpp_2);

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The servicer branch casts to the personnel title that setTitleView builds for servicers.
		if (!messageContact.isServicer()) {
			mTitleViewForHB.setTitleWidth();
		} else {
			((TitleViewForPersonnelMessage) mTitleViewForHB).setServicerTitleWidth();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Listens for contact online changes and connection state broadcasts.
	 */
	private void setIMListener() {
		// A new receiver is built on each call after setDisIMListener nulled the old one, then
		// registered.
		if (mConnectivityChangedReceiver == null) {
			mConnectivityChangedReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (XmppTool.CHANGE_MESSAGE.equals(intent.getAction())) {
						if (mTitleViewForHB != null) {
							if (!messageContact.isServicer()) {
							}
						}
					} else if (XmppTool.CHANGE_CONTACT_ONLINE.equals(intent.getAction())) {
						// Online changes of other jids are ignored. For this contact the online
						// state is refreshed and a servicer may be sent to the waiting queue;
						// sellers get a new hint and lose the offline tip.
						if (!isOnTop()) {
							return;
						}
						String jid_2 = intent.getStringExtra("name");
						if (jid_2 == null || !jid_2.equals(messageContact.getJid())) {
							return;
						}
						if (mTitleViewForHB != null) {
							mTitleViewForHB.setonline(messageContact.getUserOnlineStatus());
						}
						checkOnlineStatus(false);
						if (!messageContact.isServicer()) {
							setEditHint();
							removeOfflineTip();
						}
					} else if (XmppTool.CHANGE_LINK_ERR.equals(intent.getAction())) {
						// A link error shows the bar only if the connection is still down. A link
						// recovery reopens the chat and hides the bar.
						if (!XmppTool.getInstents().isConOk()) {
							err_text.setVisibility(View.VISIBLE);
						}
					} else if (XmppTool.CHANGE_LINK_OK.equals(intent.getAction())) {
						checkChatStatus();
						err_text.setVisibility(View.GONE);
					}
				}
			};
			mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(XmppTool.CHANGE_MESSAGE);
			mIntentFilter.addAction(XmppTool.CHANGE_LINK_OK);
			mIntentFilter.addAction(XmppTool.CHANGE_CONTACT_ONLINE);
			mIntentFilter.addAction(XmppTool.CHANGE_LINK_ERR);
		}
		registerReceiver(mConnectivityChangedReceiver, mIntentFilter);
	}

	private boolean checkOnlineStatus(boolean isReSend) {
		// A servicer who is offline while the session is live triggers a recheck after 30 s, or 5
		// s with DevRunningTime.IMShortTime. The recheck tests the condition again and goes to
		// IMServiceWaitActivity only if it still holds.
		if (messageContact.isServicer() && !messageContact.isOnLine() && !messageContact.isKeFuEnd()) {
			// the servicer went offline: retry once after a delay, then go to the waiting queue
			Su.logIM("\u5ba2\u670d\u4e0d\u5728\u7ebf\uff0c\u8f6c\u8df3\u6392\u961f");
			if (!isReSend) {
				getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						checkOnlineStatus(true);
					}
				}, DevRunningTime.IMShortTime ? 5 * 1000L : 30 * 1000L);
			} else {
				IMServiceWaitActivity.invoke(this, messageContact, IMpush, messageContact.groupid);
				finish();
			}
			return true;
		}
		return false;
	}

	private void setDisIMListener() {
		// The null check plus nulling keeps unregisterReceiver paired with registration, since
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		if (mConnectivityChangedReceiver != null) {
			unregisterReceiver(mConnectivityChangedReceiver);
			mConnectivityChangedReceiver = null;
		}
	}

	// The failed message the user tapped. onReSend, onCancel and the inline bar buttons each
	// consume it by setting it to null.
	XMPPMessage messageXmppForReSend;

	@Override
	public void onBackPressed() {
		// Open panels close first. Live servicer chats then either leave at once when ended,
		// opening the comment screen if not yet evaluated, or ask the user, with a dialog that
		// depends on whether the user spoke.
		if (send_image_lin.isShown()) {
			send_image_lin.setVisibility(View.GONE);
			send_image_button.setImageResource(R.drawable.img_message_xmpp_send_default);
		} else if (mEmojiLayout.isShown()) {
			mEmojiLayout.setVisibility(View.GONE);
			mEmojiButtonIV.setImageResource(R.drawable.emoji_btn_emo);
		} else if (messageContact.isServicer() && !isNoLinkedStatus) {
			if (messageContact.isKeFuEnd()) {
				super.onBackPressed();
				if (!messageContact.isEvaluated()) {
					IMServiceCommentActivity.invoke(this, messageContact.getJid(), true);
				}
			} else if (messageContact.isUserSpoken()) {
				showBackDialogSpoken();
			} else {
				showBackDialogNotSpoken();
			}
		} else {
			super.onBackPressed();
		}
	}

	private void showBackDialogNotSpoken() {
		final View layout = getLayoutInflater().inflate(R.layout.im_dialog_back_not_chat, null);
		final Dialog dialog = new AlertDialog.Builder(MessagesForSomeOneActivity.this).create();
		// The content is set after show(), and the window width is set to 270dp. Confirming stores
		// BACK_NO_SPEAK before finish(), so onStop sends the "invalid" notice.
		dialog.show();
		dialog.getWindow().setContentView(layout);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = ScreenUtil.dip2px(this, 270);
		dialogWindow.setAttributes(lp);
		layout.findViewById(R.id.dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		layout.findViewById(R.id.dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				backOption = BACK_NO_SPEAK;
				finish();
			}
		});
		dialog.getWindow().setContentView(layout);
	}

	private void showBackDialogSpoken() {
		final ListChooseDialog dialog = new ListChooseDialog(this, new String[]{
				"\u54a8\u8be2\u5b8c\u6bd5\uff0c\u786e\u8ba4\u9000\u51fa", "\u6682\u65f6\u9000\u51fa\uff0c\u4fdd\u6301\u8054\u7cfb", "\u7ee7\u7eed\u804a\u5929"
		}, new ListChooseDialog.ItemSelectedListener() {
			@Override
			public void onItemClicked(int pos) {
				// Choice 0 stores BACK_OVER_SPEAK and opens the comment screen if not yet
				// evaluated. Choice 1 stores BACK_PAUSE_SPEAK. Choice 2 keeps chatting. backOption
				// is set before finish() so onStop reads it.
				switch (pos) {
					case 0: {
						backOption = BACK_OVER_SPEAK;
						finish();
						if (!messageContact.isEvaluated()) {
							IMServiceCommentActivity.invoke(MessagesForSomeOneActivity.this, messageContact.getJid(), true);
						}
						break;
					}
					case 1: {
						backOption = BACK_PAUSE_SPEAK;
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
	}

	private void showErrorDialog() {
		// One dialog is created and reused. If it is already showing, it is dismissed and shown
		// again.
		if (mErrorDialog == null) {
			mErrorDialog = new MessageErrorDialog(this);
			mErrorDialog.setMessageReSendListener(this);
		}
		if (mErrorDialog.isShowing() && !isFinishing()) {
			mErrorDialog.dismiss();
		}
		mErrorDialog.show();
	}

	@Override
	public void onReSend() {
		// An ended servicer session drops the message with a toast instead of resending it. The
		// dialog closes in both cases.
		if (messageContact != null && messageContact.isServicer() && messageContact.isKeFuEnd()) {
			messageXmppForReSend = null;
			Toast.makeText(this, "\u5ba2\u670d\u5df2\u7ed3\u675f\u670d\u52a1\uff0c\u8bf7\u91cd\u65b0\u8054\u7cfb\u5ba2\u670d\u8fdb\u884c\u54a8\u8be2~", Toast.LENGTH_SHORT).show();
		} else {
			messageContact.ReSendMessage(messageXmppForReSend, getPoll());
			messageXmppForReSend = null;
			mAutoLoadContainerView.notifyDataSetChanged();
		}
		mErrorDialog.disMissDialog();
	}

	/**
	 * Opens the resend dialog for a message that failed to send.
	 */
	private transient FaceCommCallBack mFaceCommCallBackForItem = new FaceCommCallBack() {
		@Override
		public boolean callBack(Object[] objs) {
			// The dialog is shown before the field is set. The resend only happens later, when the
			// user taps in the dialog.
			if (isOnTop()) {
				showErrorDialog();
				Object object = objs[0];
				messageXmppForReSend = (XMPPMessage) object;
			}
			return false;
		}
	};

	@Override
	public void onCancel() {
		messageXmppForReSend = null;
		mErrorDialog.disMissDialog();
	}

	/**
	 * Disables input once the service has ended.
	 * 
	 * @param isSelfEnd
	 */
	private void setUnWrite(boolean isSelfEnd) {
		// Hides the keyboard, disables sending and focus, and hides the input bar and the no-chat
		// tip. The evaluation button is also hidden if the contact was already evaluated.
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		send_button.setEnabled(false);
		mEditText.setFocusable(false);
		edit_lin.setVisibility((View.GONE));
		hideNoChatTip();
		hideEvaluateView();
	}

	private void hideEvaluateView() {
		// The button is hidden only when the servicer session has ended and was evaluated.
		if (messageContact.isServicer() && messageContact.isEvaluated() && messageContact.isKeFuEnd()) {
			if (mTitleViewForHB != null) {
				mTitleViewForHB.findViewById(R.id.message_end).setVisibility(View.GONE);
			}
		}
	}

	private void hideNoChatTip() {
		mLyNoChat.setVisibility(View.GONE);
	}

	public ExecutorService getPoll() {
		// Created on first use, and not created again after onDestroy shuts it down.
		if (poll == null) {
			poll = Executors.newSingleThreadExecutor();
		}
		return poll;
	}

	// The contact is not in the intent. The caller must put it in Application's slot first, or
	// onCreate finishes at once.
	public static void invoke(Activity mActivity, boolean isFromThroughConnection, String lostLineMessageContact, boolean push, String dealid) {
		Intent in = new Intent(mActivity, MessagesForSomeOneActivity.class);
		in.putExtra("isFromThroughConnection", isFromThroughConnection);
		in.putExtra("lostLineMessageContact", lostLineMessageContact);
		in.putExtra("push", push);
		in.putExtra("dealid", dealid);
		mActivity.startActivity(in);
	}

	public static void invokeClearTop(Activity mActivity, boolean isFromThroughConnection, String lostLineMessageContact, boolean push, String dealid) {
		Intent in = new Intent(mActivity, MessagesForSomeOneActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task has the activities above
		// it closed. In the standard launch mode that instance is also recreated.
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		in.putExtra("isFromThroughConnection", isFromThroughConnection);
		in.putExtra("lostLineMessageContact", lostLineMessageContact);
		in.putExtra("push", push);
		in.putExtra("dealid", dealid);
		mActivity.startActivity(in);
	}
}
