/*
 * Runs a customer-service chat screen where the user's questions go to an answering robot, and
 * from which the user can ask to be passed to a human agent. Startup is a chain of callbacks:
 * onCreate builds the views and calls requestAuthInfo, whose conversation id leads to
 * requestSwitcherStatus, which always ends in loadServiceTabs, which builds the chat panel either
 * at once or after an XMPP login callback; initChatPanel then sends the welcome question. Every
 * question, whether typed, tapped in a tab or picked from a suggestion list, goes through
 * sendQuestion, which turns the server reply into typed MessageForSmart entries in chatPanel. A
 * type-8 entry starts the hand-over path (startSession, requestQueue, allocateServicer), and the
 * type-7 status entry it may leave reports the user's choice through switcherCallBack. Fields such
 * as chatPanel, pendingMessage, wirelessNo and buyerList are set by one callback and read by later
 * ones, so most methods assume chatPanel already exists.
 */
package com.fenlezo.zhe800.im.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.MessageForSmart;
import com.fenlezo.zhe800.im.view.SelfServiceTabView;
import com.fenlezo.zhe800.im.view.TitleViewForMessage;
import com.fenlezo.zhe800.im.view.TitleViewForPersonnelMessage;

import java.util.Iterator;
import java.util.List;

import unnamed.AnalysisType;
import unnamed.ChatListHost;
import unnamed.CookieManager2;
import unnamed.DateUtil;
import unnamed.DeviceInfo;
import unnamed.DialogStyler;
import unnamed.FaceCallBack;
import unnamed.ImMessageStatus;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.LayoutRes8;
import unnamed.LoadContext;
import unnamed.MenuItem2;
import unnamed.MessageSendErrorDialog;
import unnamed.MessageSession;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.RequestParams2;
import unnamed.RequestParams4;
import unnamed.RequestTask;
import unnamed.ResultCallback6;
import unnamed.SchemeNavigator;
import unnamed.SessionHost;
import unnamed.StringArrayRes;
import unnamed.StringUtil;
import unnamed.ViewIds12;
import unnamed.XmppManager;

/**
 * Implements OnClickListener for the send button, the tab toggle and the main layout, and
 * OnSendErrorListener for the resend dialog that showWaitDialog opens.
 */
public class MessagesForSmartServiceActivity extends FaceHitBaseActivity_2 implements View.OnClickListener, MessageSendErrorDialog.OnSendErrorListener {

	public RelativeLayout mainLayout;
	public MessageSession chatPanel;
	public EditText inputEdit;
	public TextView sendButton;
	public TitleViewForMessage titleView;
	/**
	 * Static, so it is shared by every instance; isFastDoubleClick both reads and updates it.
	 */
	public static long lastClickTime = 0;
	public String groupId;

	public RelativeLayout selfTabLayout, editLayout;
	public TextView divider;
	public SelfServiceTabView serviceTabView;
	/**
	 * csSwitchMessage is the type-7 status entry now shown and is replaced by each showQueueStatus
	 * call; pendingMessage holds a failed question between resendCallBack and onResend or
	 * onCancel.
	 */
	public MessageForSmart csSwitchMessage, pendingMessage;
	/**
	 * Buyer list read by requestSwitcherStatus and handed on unchanged when the user picks the
	 * leave-a-message option; null until that reply arrives.
	 */
	public JsonArrayWrapper buyerList;
	/**
	 * Prefix of every type-7 status text built in showQueueStatus; stays "0" unless
	 * requestSwitcherStatus reads a wireless value.
	 */
	public String wirelessNo = "0";
	public MessageSendErrorDialog waitDialog;
	public LoadingView loadingView;
	public ImageView cancelImage;
	public RelativeLayout failureLayout;
	public RelativeLayout brandTipLayout;
	public LoadingView searchLoadingView;
	public TextView brandTipText;
	public String[] brandTips;
	public int brandTipIndex = -1;
	public OrderInfo orderInfo;
	/**
	 * Set to 7 by portraitCallBack before leaving for the user-info screen; onResume refreshes the
	 * chat list when it sees 7 and always resets it to -1.
	 */
	public int pendingRefreshType = -1;

	@Override
	public AnalysisType getAnalyticsType() {
		return null;
	}

	@Override
	public String getModelName() {
		return null;
	}

	// true when called again within 500 ms of the previous call
	public static boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		long interval = now - lastClickTime;
		// The interval must lie strictly between 0 and 500 ms; an equal timestamp or a clock that
		// moved back counts as a new click and resets lastClickTime.
		if (0L < interval && interval < 500L) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * Attached to each user question; opens the user-info page with the logout control hidden and
	 * flags onResume to refresh the chat list on return.
	 */
	public FaceCallBack portraitCallBack = new FaceCallBack() {

		@Override
		public boolean callBack(Object[] obj) {
			Intent intent = new Intent();
			intent.putExtra("hideLogout", true);
			SchemeHelper.startFromAllScheme(MessagesForSmartServiceActivity.this, "app://m.shop.example/mid/userinfo", intent);
			pendingRefreshType = 7;
			return true;
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) throws ChangeToOtherActivityException {
		// When the base class throws ChangeToOtherActivityException, setup stops here and none of
		// the views, requests or the network listener are set up.
		try {
			super.onCreate(savedInstanceState);
		} catch (ChangeToOtherActivityException e) {
			return;
		}
		setContentView(LayoutRes8.im_chat_smart);
		// Order matters: groupId must be read before any request sends it, and initView must run
		// before initTitleBar and before the callbacks of requestAuthInfo touch loadingView.
		readIntentExtras();
		initView();
		initTitleBar();
		requestAuthInfo();

		setPageName("im");
		setPageId("smart");
		// Removed again in onDestroy; connectionCallBack ignores events until chatPanel exists.
		NetworkMonitor.getInstance().addListener(connectionCallBack);
	}

	public void readIntentExtras() {
		Intent intent = getIntent();
		if (null != intent) {
			groupId = intent.getStringExtra("group_id");
			orderInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
		}
		// A missing or empty group_id extra falls back to "1", so groupId is never empty when
		// requests send it as busUid.
		if (TextUtils.isEmpty(groupId)) {
			groupId = "1";
		}
	}

	@Override
	public void initView() {
		editLayout = (RelativeLayout) this.findViewById(ViewIds12.edit_lin);
		inputEdit = (EditText) this.findViewById(ViewIds12.edit_t);
		sendButton = (TextView) this.findViewById(ViewIds12.send_button);
		selfTabLayout = (RelativeLayout) this.findViewById(ViewIds12.id_tab_self);
		divider = (TextView) this.findViewById(ViewIds12.id_devider);
		mainLayout = (RelativeLayout) this.findViewById(ViewIds12.rlmainview);
		loadingView = (LoadingView) this.findViewById(ViewIds12.id_loading_view);
		// The full-screen loader stays on until requestAuthInfo fails or loadServiceTabs gets any
		// reply.
		loadingView.setLoading(true);
		cancelImage = (ImageView) this.findViewById(ViewIds12.img_stats_cancel);
		failureLayout = (RelativeLayout) this.findViewById(ViewIds12.load_part_failure);
		serviceTabView = (SelfServiceTabView) findViewById(ViewIds12.self_service_tab);
		mainLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		selfTabLayout.setOnClickListener(this);
		inputEdit.addTextChangedListener(new TextWatcher() {

			public CharSequence beforeText;
			public int selectionStart;
			public int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Keeps the text from before the edit so afterTextChanged can test the length
				// limit against it.
				beforeText = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = inputEdit.getSelectionStart();
				selectionEnd = inputEdit.getSelectionEnd();
				// At 999 or more characters before the edit, the newest input is cut back out. If
				// the five characters ending five before the cursor end read "[emo:", a whole
				// 10-character emoji token is removed; with the cursor at 50 and "[emo:" at 40 to
				// 45, characters 40 to 50 go. Otherwise only the one character before the cursor
				// goes.
				if (beforeText.length() >= 999) {
					Toast.makeText(MessagesForSmartServiceActivity.this, "小八提醒，最多输入1000字哦~", Toast.LENGTH_SHORT).show();
					if (selectionEnd >= 10 && s.subSequence(selectionEnd - 10, selectionEnd - 5).toString().equals("[emo:")) {
						s.delete(selectionStart - 10, selectionEnd);
					} else {
						s.delete(selectionStart - 1, selectionEnd);

					}
					inputEdit.setText(s);
					int selection = Math.min(selectionStart, inputEdit.getText().length());
					// The cursor goes back to where the selection started before the deletion,
					// kept within the shortened text.
					inputEdit.setSelection(selection);
				}
			}
		});

		brandTipLayout = (RelativeLayout) this.findViewById(ViewIds12.layer_brand_tip_layout);
		brandTipLayout.setVisibility(View.GONE);
		searchLoadingView = (LoadingView) this.findViewById(ViewIds12.loading_view_search);
		searchLoadingView.setLoading(false);
		brandTipText = (TextView) this.findViewById(ViewIds12.tv_brand_tip);

		// Closing the failure banner restores the input the screen was using: the text editor when
		// there are no service tabs, otherwise the tab view.
		cancelImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				failureLayout.setVisibility(View.GONE);
				if (serviceTabView.isEmpty()) {
					editLayout.setVisibility(View.VISIBLE);
				} else {
					serviceTabView.setVisibility(View.VISIBLE);
				}
			}
		});
		findSwitcherLayout();
	}

	/**
	 * Builds the title bar in code and adds it to title_lin; the right-hand text opens the
	 * suggestion screen and the back icon finishes the activity.
	 */
	public final void initTitleBar() {
		titleView = new TitleViewForPersonnelMessage(this);
		TextView desc = (TextView) titleView.findViewById(ViewIds12.message_end);
		desc.setText("功能建议");
		desc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IMUtils.invokeSuggestion(MessagesForSmartServiceActivity.this);
			}
		});
		((TextView) titleView.findViewById(ViewIds12.titilename_center)).setText("好购智能客服");
		titleView.getIv_back().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((ViewGroup) findViewById(ViewIds12.title_lin)).addView(titleView);
	}

	public final void emptyHook() {

	}

	public void findSwitcherLayout() {
		LinearLayout switcherLayout = (LinearLayout) findViewById(ViewIds12.layer_im_message_cs_switcher);
	}

	/**
	 * Used when no XMPP jid exists yet; the chat panel is built only once a login reply arrives
	 * while this screen is on top. Both branches post their UI work to getHandler() rather than
	 * touching views inside the callback.
	 */
	public final void registerLoginListener() {
		ImMessageStatus callback = new ImMessageStatus() {

			@Override
			public boolean onCallBackData(int id, Object custom1, Object custom2, JsonObjectWrapper json, long tag) {
				if (!isOnTop()) {
					return false;
				}
				getHandler().post(new Runnable() {

					@Override
					public void run() {
						sendButton.setEnabled(true);
						initChatPanel();
					}
				});
				return true;
			}

			@Override
			public boolean onCallBackErr(int id, Object cutsom) {
				if (!isOnTop()) {
					return false;
				}
				getHandler().post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(MessagesForSmartServiceActivity.this, "获取登陆信息失败！", Toast.LENGTH_LONG).show();
					}
				});
				return false;
			}
		};
		XmppManager.getInstance().registerLoginCallBack(callback);
	}

	/**
	 * Creates the chat panel with load-more and pull refresh turned off and a page size of 5, adds
	 * its view to main_lin and sends the welcome question; the refresh and retry hooks send it
	 * again.
	 */
	public final void initChatPanel() {
		boolean offline = false;
		MessageForSmart newMessage = new MessageForSmart(getViewKey(), dialogCallBack);
		LoadContext context = new LoadContext<MessageForSmart>(newMessage, false);
		chatPanel = new MessageSession(9, new SessionHost(this), context, offline, false);
		chatPanel.loadMoreEnabled = false;
		chatPanel.setRefreshEnabled(false);
		chatPanel.setPageSize(5);
		((ViewGroup) findViewById(ViewIds12.main_lin)).addView(chatPanel.getView());
		chatPanel.setOnRefreshCallBack(new FaceCallBack() {

			@Override
			public boolean callBack(Object[] obj) {
				sendWelcomeQuestion();
				return false;
			}
		});
		chatPanel.setOnRetryCallBack(new FaceCallBack() {

			@Override
			public boolean callBack(Object[] obj) {
				sendWelcomeQuestion();
				return false;
			}
		});
		sendWelcomeQuestion();
	}

	/**
	 * Start of the hand-over: shows a random brand tip with a spinner while requestQueue asks
	 * whether an agent is free.
	 */
	public void startSession() {
		showBrandTip();
		requestQueue();
	}

	/**
	 * Asks whether agents for groupId are online and how many users wait. Online with queuenum "0"
	 * clears status entries and goes straight to allocateServicer; online with a queue shows that
	 * count, so "3" becomes status text "0/3" while wirelessNo is "0"; offline gives "NOTHAVE_CS",
	 * and any other response code or a parse error gives "error".
	 */
	public void requestQueue() {
		RequestParams4 params = new RequestParams4();
		params.put("busUid", groupId);
		params.put("idType", "3");
		XmppManager.getInstance().appendCommonQueryParams(params);
		NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getUrls().IM_WAITANDONLINE), new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int what, String result) {
				// Runs first for every reply, so the brand tip goes away whatever the outcome.
				hideSearchLoading();
				try {
					JsonObjectWrapper json = new JsonObjectWrapper(result);
					String rsCode = json.getString("responsecode");
					if ("_200".equals(rsCode)) {
						JsonObjectWrapper jsonObjectWrapper = json.getJSONObject("data");
						if ("true".equals(jsonObjectWrapper.getString("online"))) {
							if ("0".equals(jsonObjectWrapper.getString("queuenum"))) {
								removeMessagesOfType(7);
								// 自动分配客服
								markSmartConversation();
								allocateServicer();
							} else {
								// 返回人数
								showQueueStatus(jsonObjectWrapper.getString("queuenum"));
							}
						} else {
							showQueueStatus("NOTHAVE_CS");
						}
					} else {
						showQueueStatus("error");
					}
				} catch (Exception e) {
					showQueueStatus("error");
				}
			}

		});
	}

	// 切换客服转接中提示
	public void showQueueStatus(String data) {
		// Type-8 hand-over entries and every earlier type-7 entry are cleared first, so right
		// after this call the list holds exactly one status entry and no hand-over entry.
		removeMessagesOfType(8);
		removeMessagesOfType(7);
		String content = wirelessNo + "/" + data;
		// The status entry carries switcherCallBack, through which the user's choice comes back.
		csSwitchMessage = new MessageForSmart(content, 7, dialogCallBack);
		csSwitchMessage.set_cs_SwitcherCallBack(switcherCallBack);
		chatPanel.addMessage(csSwitchMessage);
	}

	public void showBrandTip() {
		brandTipLayout.setVisibility(View.VISIBLE);
		searchLoadingView.setLoading(true);
		brandTips = getResources().getStringArray(StringArrayRes.brand_tips);
		// Math.random() is below 1, so the index falls in 0 to length-1; with four tips it is 0,
		// 1, 2 or 3.
		brandTipIndex = (int) (Math.random() * brandTips.length);
		brandTipText.setText(brandTips[brandTipIndex]);
	}

	public void hideSearchLoading() {
		searchLoadingView.setLoading(false);
		brandTipLayout.setVisibility(View.GONE);
	}

	/**
	 * Receives the choice from a type-7 status entry as a code in arg0[0], with an optional event
	 * label in arg0[1]: "1" returns to the robot, "3" opens the queue-wait screen with request
	 * code 1010, and "2" opens the leave-message screen with buyerList, the current jid and the
	 * saved nickname. Each code matches only one of the separate checks.
	 */
	public FaceCallBack<String> switcherCallBack = new FaceCallBack<String>() {

		@Override
		public boolean callBack(String... arg0) {
			String result = arg0[0];
			// 继续咨询小折
			if (result.equals("1")) {
				LogUtil.d("jdoe", "测试回调继续咨询小折");
				replaceWelcomeMessage();
			}
			// 排队等待
			if (result.equals("3")) {
				LogUtil.d("jdoe", "测试回调排队等待");
				// The conversation is flagged before leaving for the wait screen; onActivityResult
				// closes this screen when that one returns RESULT_OK.
				markSmartConversation();
				IMUtils.invokeServiceWait(MessagesForSmartServiceActivity.this, 1010, groupId, orderInfo, null);
				removeMessagesOfType(7);
			}
			// 留言
			if (result.equals("2")) {
				LogUtil.d("jdoe", "传给留言的是" + buyerList);
				if (arg0.length > 1) {
					Analytics.onEvent(MessagesForSmartServiceActivity.this, "im", "s:messagepage,t:" + arg0[1]);
				}
				IMUtils.invokeServiceMessage(MessagesForSmartServiceActivity.this, buyerList, XmppManager.getInstance().getCurrentJid(), PreferenceUtil.getPref("NICK_NAME_SETTING"));
				removeMessagesOfType(7);
			}
			return false;
		}
	};

	/**
	 * Only one dialog is created and then reused; a dialog still showing is dismissed and shown
	 * again, and styling is applied after show.
	 */
	public final void showWaitDialog() {
		if (waitDialog == null) {
			waitDialog = new MessageSendErrorDialog(this);
			waitDialog.setOnSendErrorListener(this);
		}
		if (waitDialog.isShowing() && !this.isFinishing()) {
			waitDialog.dismiss();
		}
		waitDialog.show();
		DialogStyler.style(waitDialog, this);
	}

	@Override
	public void onCancel() {
		// Cancelling drops the queued failed question and closes the dialog without sending
		// anything.
		pendingMessage = null;
		waitDialog.close();
	}

	// 分配客服
	public final void allocateServicer() {
		// Asks the server to assign an agent. On success the returned server id is cut at the
		// first '@' and given the IM host, so "agent01@old" becomes "agent01@" plus IM_Host; the
		// matching contact is updated or created as a servicer for groupId, the agent chat opens
		// and this screen finishes. A null reply, a non-success status, a parse error or a request
		// error each open the queue-wait screen instead.
		RequestTask task = new RequestTask(true, getHandler(), new ImMessageStatus() {
			@Override
			public boolean onCallBackData(int id, Object custom1, Object custom2, JsonObjectWrapper json, long tag) {
				try {
					if (json != null) {
						JsonObjectWrapper data = json.getJSONObject("data");
						if (data.getString("status").equals("success")) {
							String server = data.getString("server");
							MessageContact repertory = null;
							if (server.contains("@")) {
								server = server.split("@")[0];
							}
							server += "@" + NetworkUtils.getUrls().IM_Host;
							if (XmppManager.getInstance().containsContact(server)) {
								MessageContact contact = XmppManager.getInstance().getContact(server);
								contact.setJid(server);
								contact.setServicer(true);
								XmppManager.getInstance().updateContact(contact);
								// An existing contact keeps its stored fields but gets the
								// servicer flag, chatFor 4 and groupId, the same values a new
								// contact gets below.
								repertory = contact;
								repertory.chatFor = 4;
								repertory.groupid = groupId;
							} else {
								MessageContact contact = new MessageContact(0);
								contact.setJid(server);
								contact.setServicer(true);
								contact.chatFor = 4;
								contact.groupid = groupId;
								repertory = contact;

								saveContactLocally(repertory);
							}
							IMUtils.invokeService(MessagesForSmartServiceActivity.this, repertory.getJid(), repertory.groupid, orderInfo);
							MessagesForSmartServiceActivity.this.finish();
						} else {
							IMUtils.invokeServiceWait(MessagesForSmartServiceActivity.this, 1010, groupId, orderInfo, null);
						}
					} else {
						IMUtils.invokeServiceWait(MessagesForSmartServiceActivity.this, 1010, groupId, orderInfo, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					IMUtils.invokeServiceWait(MessagesForSmartServiceActivity.this, 1010, groupId, orderInfo, null);
				}
				return true;
			}

			@Override
			public boolean onCallBackErr(int id, Object cutsom) {
				IMUtils.invokeServiceWait(MessagesForSmartServiceActivity.this, 1010, groupId, orderInfo, null);
				return false;
			}
		});
		// idType 3 and version 2 are fixed values sent with the device id, the current jid and
		// groupId.
		RequestParams2 params = new RequestParams2();
		params.put("deviceid", DeviceInfo.getDeviceId());
		params.put("servedJid", XmppManager.getInstance().getCurrentJid());
		params.put("busUid", groupId);
		params.put("idType", 3);
		params.put("version", 2);
		XmppManager.getInstance().appendCommonParams(params);
		task.request(NetworkUtils.getUrls().IM_SERVED_ALLOCATION, params, true);
	}

	/**
	 * Adds the contact to the roster, updates it when it is a servicer and caches it by jid if not
	 * cached yet; the result is always true.
	 */
	public final boolean saveContactLocally(MessageContact contact) {
		XmppManager.getInstance().addToRoster(contact);
		if (contact.isServicer()) {
			XmppManager.getInstance().updateContact(contact);
		}
		if (!XmppManager.getInstance().containsContact(contact.getJid())) {
			XmppManager.getInstance().putContact(contact.getJid(), contact);
		}
		return true;
	}

	/**
	 * Both reply handlers return false without acting, so callers neither wait for nor check this
	 * request.
	 */
	public final void markSmartConversation() {
		RequestTask task = new RequestTask(true, getHandler(), new ImMessageStatus() {
			@Override
			public boolean onCallBackData(int id, Object custom1, Object custom2, JsonObjectWrapper json, long tag) {
				return false;
			}

			@Override
			public boolean onCallBackErr(int id, Object cutsom) {
				return false;
			}
		});
		RequestParams2 params = new RequestParams2();
		params.put("conversationId", XmppManager.getInstance().conversationId);
		XmppManager.getInstance().appendCommonParams(params);
		task.request(NetworkUtils.getUrls().IM_TO_SMART_MARK, params, true);
	}

	public final void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	/**
	 * Shared by every message entry; when this screen is on top it hides the keyboard and
	 * collapses the tab view.
	 */
	public FaceCallBack dialogCallBack = new FaceCallBack() {
		@Override
		public boolean callBack(Object[] arg0) {
			if (isOnTop()) {
				hideKeyboard();
				serviceTabView.collapse();
			}
			return false;
		}
	};

	/**
	 * Counts questions the user sent by text, tab or suggestion; the welcome question is not
	 * counted, so the first real question sees the value 1 in sendQuestion.
	 */
	public long messageCount = 0;
	/**
	 * Set on each user question; when the screen is on top it opens the resend dialog and keeps
	 * the failed message in pendingMessage for onResend.
	 */
	public transient FaceCallBack resendCallBack = new FaceCallBack() {
		@Override
		public boolean callBack(Object[] arg0) {
			if (isOnTop()) {
				showWaitDialog();
				pendingMessage = (MessageForSmart) arg0[0];
			}
			return false;
		}
	};

	/**
	 * Loads the self-service tab menu. A non-empty list fills and shows serviceTabView; an empty
	 * list, a bad code, a null reply or an error switches to plain text input. Every path then
	 * hides the main loader and either builds the chat panel or waits for the XMPP login when no
	 * jid is set yet.
	 */
	public final void loadServiceTabs() {

		RequestTask task = new RequestTask(true, getHandler(), new ImMessageStatus() {
			@Override
			public boolean onCallBackData(int id, Object custom1, Object custom2, JsonObjectWrapper json, long tag) {
				if (json != null) {
					String rsCode = json.getString("responsecode");
					if ("_200".equals(rsCode)) {
						List<MenuItem2> items = MenuItem2.parseMenuItems(json.getJSONArray("data"));
						if (items != null && items.size() > 0) {
							serviceTabView.setData(items);
							serviceTabView.setCallBack(tabCallBack);
							serviceTabView.setVisibility(View.VISIBLE);
						} else {
							showEditMode();
						}
					} else {
						showEditMode();
					}
				} else {
					showEditMode();
				}
				loadingView.setLoading(false);
				loadingView.setVisibility(View.GONE);
				// Without a jid the send button is left as it is and initChatPanel waits for the
				// login callback.
				if (TextUtils.isEmpty(XmppManager.getInstance().getCurrentJid())) {
					registerLoginListener();
				} else {
					sendButton.setEnabled(true);
					initChatPanel();
				}
				return false;
			}

			@Override
			public boolean onCallBackErr(int id, Object cutsom) {
				showEditMode();
				loadingView.setLoading(false);
				loadingView.setVisibility(View.GONE);
				if (TextUtils.isEmpty(XmppManager.getInstance().getCurrentJid())) {
					registerLoginListener();
				} else {
					sendButton.setEnabled(true);
					initChatPanel();
				}
				return false;
			}
		});
		RequestParams2 params = new RequestParams2();
		XmppManager.getInstance().appendCommonParams(params);
		task.request(NetworkUtils.getUrls().IM_SMART_SERVICE_TAB, params, false);
	}

	/**
	 * Tab type 2 sends the tab text as a question, type 3 opens it as a web page with an empty
	 * title, and type 1 swaps the tabs for the text editor and forces the keyboard up. Other types
	 * do nothing.
	 */
	public SelfServiceTabView.TabCallBack tabCallBack = new SelfServiceTabView.TabCallBack() {

		@Override
		public void onTabSelected(int type, String json) {
			if (type == 2) {
				// A tab tapped before the chat panel exists is dropped without sending.
				if (chatPanel == null) {
					return;
				}
				addTimeMarker();
				MessageForSmart newMessage = new MessageForSmart(json, 1, dialogCallBack);
				newMessage.setResendCallBack(resendCallBack);
				newMessage.setCallBackForSetPortrait(portraitCallBack);
				chatPanel.addMessage(newMessage);
				messageCount++;
				sendQuestion(newMessage);
			} else if (type == 3) {
				SchemeNavigator.openWebWithTitle(MessagesForSmartServiceActivity.this, "", json, -1, null);
			} else if (type == 1) {
				serviceTabView.setVisibility(View.GONE);
				editLayout.setVisibility(View.VISIBLE);
				inputEdit.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}

	};

	public final void showEditMode() {
		editLayout.setVisibility(View.VISIBLE);
		selfTabLayout.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
	}

	/**
	 * Removes in place through the list's own iterator, so entries can be dropped while walking,
	 * then refreshes once; chatPanel must already exist.
	 */
	public final void removeMessagesOfType(int type) {
		Iterator iterator = chatPanel.getMessages().iterator();
		while (iterator != null && iterator.hasNext()) {
			if (((MessageForSmart) iterator.next()).getType() == type) {
				iterator.remove();
			}
		}
		chatPanel.refresh();
	}

	/**
	 * Builds an entry with only a time and a type; sendQuestion uses it for the one-time portrait
	 * tip.
	 */
	public final void addStatusMessage(int type) {
		MessageForSmart newMessage = new MessageForSmart(0, dialogCallBack);
		newMessage.setTime(System.currentTimeMillis());
		newMessage.setType(type);
		chatPanel.addMessage(newMessage);
	}

	/**
	 * Inserts a type-3 time entry before a new message when there is no earlier marker or the
	 * newest one is more than 180000 ms (3 minutes) old by currentTimeMillis. With a marker at
	 * 1000000, a message at 1150000 adds none while one at 1200001 adds one. The scan runs from
	 * the end, so only the newest marker counts.
	 */
	public final void addTimeMarker() {
		if (chatPanel != null) {
			MessageForSmart timeMarker = new MessageForSmart(0, dialogCallBack);
			timeMarker.setType(3);
			List messages = chatPanel.getMessages();
			if (messages != null && messages.size() > 0) {
				long messageTime = 0;
				for (int i = messages.size() - 1; i >= 0; --i) {
					if (((MessageForSmart) messages.get(i)).getType() == 3) {
						messageTime = ((MessageForSmart) messages.get(i)).getTime();
						break;
					}
				}

				long current = System.currentTimeMillis();
				// A zero or negative marker time is treated like no marker at all.
				if (messageTime <= 0) {
					timeMarker.setTime(DateUtil.toTimestamp(current));
					chatPanel.insertMessage(timeMarker);
				} else {
					if (current - messageTime > 3 * 60 * 1000) {
						timeMarker.setTime(DateUtil.toTimestamp(current));
						chatPanel.insertMessage(timeMarker);
					}
				}
			} else {
				timeMarker.setTime(DateUtil.toTimestamp(System.currentTimeMillis()));
				chatPanel.insertMessage(timeMarker);
			}

		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds12.send_button) {
			((ChatListHost) chatPanel.getListHost()).getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			// The list was set to always-scroll just above so it jumps to the new entry; the text
			// is trimmed and blank input is ignored.
			String trimmed = inputEdit.getEditableText().toString().trim();
			if (StringUtil.isEmptyString(trimmed)) {
				return;
			}
			addTimeMarker();
			MessageForSmart newMessage = new MessageForSmart(trimmed, 1, dialogCallBack);
			newMessage.setResendCallBack(resendCallBack);
			newMessage.setCallBackForSetPortrait(portraitCallBack);
			chatPanel.addMessage(newMessage);
			messageCount++;
			sendQuestion(newMessage);
			// The input is cleared only after the question has been handed to sendQuestion.
			inputEdit.setText("");
		} else if (id == ViewIds12.id_tab_self) {
			// The tab view comes back only when it has items; the keyboard is hidden either way.
			if (!serviceTabView.isEmpty()) {
				serviceTabView.setVisibility(View.VISIBLE);
				editLayout.setVisibility(View.GONE);
			}
			hideKeyboard();
		} else if (id == ViewIds12.rlmainview || id == ViewIds12.container) {
			hideKeyboard();
			serviceTabView.collapse();
		}
	}

	@Override
	public int getViewKey() {
		return 10;
	}

	@Override
	public void onStop() {
		// Only when the screen has gone off is the keyboard hidden for the focused view; an
		// ordinary stop leaves it as it is.
		boolean screenOn = ((PowerManager) this.getSystemService(Context.POWER_SERVICE)).isScreenOn();
		if (!screenOn) {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		super.onStop();
	}

	@Override
	public void setModelName(String arg0) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1010 is the request code passed to invokeServiceWait; RESULT_OK from that screen ends
		// this one too.
		if (requestCode == 1010 && resultCode == RESULT_OK) {
			// 结束当前页面
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume sets RESULT_OK for the caller of this screen and clears any brand tip left
		// from the hand-over.
		this.setResult(RESULT_OK);
		hideSearchLoading();
		if (pendingRefreshType == 7) {
			if (chatPanel != null) {
				chatPanel.refresh();
			}
		}
		pendingRefreshType = -1;

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onDestroy() {
		NetworkMonitor.getInstance().removeListener(connectionCallBack);
		super.onDestroy();
	}

	/**
	 * Reacts to network changes only while on top and after chatPanel exists, posting the UI work
	 * to the handler. Disconnected shows the failure banner and hides both inputs; reconnected
	 * hides it and restores the tabs or the editor by the same rule as the banner's close icon.
	 */
	public ResultCallback6 connectionCallBack = new ResultCallback6() {

		@Override
		public boolean callBack(final Object[] obj) {
			if (!isOnTop()) {
				return false;
			}
			if (chatPanel == null) {
				return false;
			}
			getHandler().post(new Runnable() {

				@Override
				public void run() {
					chatPanel.refresh();
					if (NetworkMonitor.isConnected()) {
						failureLayout.setVisibility(View.GONE);
						if (serviceTabView.isEmpty()) {
							editLayout.setVisibility(View.VISIBLE);
						} else {
							serviceTabView.setVisibility(View.VISIBLE);
						}
					} else {
						failureLayout.setVisibility(View.VISIBLE);
						editLayout.setVisibility(View.GONE);
						serviceTabView.setVisibility(View.GONE);
					}
				}
			});

			return false;
		}
	};

	/**
	 * Given to rich type-9 answers; when the list's selected position is the last entry, it posts
	 * a switch to always-scroll and a jump to the current last entry.
	 */
	public FaceCallBack<Integer> scrollCallBack = new FaceCallBack<Integer>() {

		@Override
		public boolean callBack(Integer... arg) {
			if (!isOnTop()) {
				return false;
			}
			if (chatPanel == null) {
				return false;
			}
			final ListView listView = ((ChatListHost) chatPanel.getListHost()).getListView();
			final int listCount = chatPanel.getMessages().size();
			if (listView.getSelectedItemPosition() == (listCount - 1)) {
				listView.post(new Runnable() {
					@Override
					public void run() {
						listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
						listView.setSelection(chatPanel.getMessages().size() - 1);
					}
				});
			}
			return false;
		}
	};

	@Override
	public void onResend() {
		// Resends the queued question through sendQuestion, then clears it and closes the dialog.
		sendQuestion(pendingMessage);
		pendingMessage = null;
		waitDialog.close();
	}

	/**
	 * Acts only while the type-7 status entry is still in the list: it is removed along with every
	 * type-8 entry, then a welcome-back text from the robot and a new type-8 hand-over entry are
	 * added.
	 */
	public void replaceWelcomeMessage() {
		removeMessagesOfType(8);
		if (csSwitchMessage != null && chatPanel.getMessages().contains(csSwitchMessage)) {
			chatPanel.getMessages().remove(csSwitchMessage);
			chatPanel.notifyChanged();
			csSwitchMessage = null;

			MessageForSmart newMessage = new MessageForSmart("欢迎回来～小折愿意继续为您效劳\n请用一句话描述您的问题～", 2, dialogCallBack);
			chatPanel.addMessage(newMessage);

			MessageForSmart serviceMessage = new MessageForSmart("", 8, dialogCallBack);
			serviceMessage.setCallBackToService(serviceCallBack);
			chatPanel.addMessage(serviceMessage);

		}
	}

	/**
	 * Run from a type-8 hand-over entry; hides the keyboard and starts the queue check.
	 */
	public FaceCallBack<Void> serviceCallBack = new FaceCallBack<Void>() {

		@Override
		public boolean callBack(Void... arg0) {
			hideKeyboard();
			emptyHook();
			startSession();
			return false;
		}
	};

	/**
	 * Receives taps from related-question and hot-problem lists. "im_smart_ask_other_question"
	 * opens the text editor with the keyboard, "im_smart_refresh_list" redraws the list when its
	 * last entry is a type-10 entry, and any other value is sent as a new question. A null or
	 * empty array is ignored.
	 */
	public FaceCallBack<String> associationCallBack = new FaceCallBack<String>() {

		@Override
		public boolean callBack(String... arg0) {
			if (arg0 == null || arg0.length <= 0) {
				return false;
			}
			LogUtil.d("asmith", "hot problem:" + arg0[0]);
			if ("im_smart_ask_other_question".equals(arg0[0])) {
				editLayout.setVisibility(View.VISIBLE);
				serviceTabView.setVisibility(View.GONE);
				failureLayout.setVisibility(View.GONE);
				inputEdit.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			} else if ("im_smart_refresh_list".equals(arg0[0])) {
				if (chatPanel != null && chatPanel.getMessages().size() > 0) {
					int lastIndex = chatPanel.getMessages().size();
					if (((MessageForSmart) chatPanel.getMessages().get(lastIndex - 1)).getType() == 10) {
						chatPanel.notifyChanged();
					}
				}
			} else {
				// make time marker
				addTimeMarker();

				MessageForSmart messageForSmart = new MessageForSmart(arg0[0], 1, dialogCallBack);
				messageForSmart.setResendCallBack(resendCallBack);
				messageForSmart.setCallBackForSetPortrait(portraitCallBack);
				chatPanel.addMessage(messageForSmart);
				messageCount++;
				sendQuestion(messageForSmart);
			}

			return false;
		}
	};

	/**
	 * Posts a question to the robot and turns the reply into list entries. For the first counted
	 * question, when the tip was never shown, it first adds a status entry of type 4 with no saved
	 * head icon or type 5 with one, and marks the tip shown in XmppManager so it does not repeat.
	 */
	public final void sendQuestion(final MessageForSmart messageDTO) {
		if ((messageCount == 1) && XmppManager.getInstance().isPortraitTipShown() == false) {
			String icon = PreferenceUtil.getPref("user_head_view");
			addStatusMessage(TextUtils.isEmpty(icon) ? 4 : 5);
			XmppManager.getInstance().setPortraitTipShown();
		}
		RequestTask task = new RequestTask(true, getHandler(), new ImMessageStatus() {
			@Override
			public boolean onCallBackData(int id, Object custom1, Object custom2, JsonObjectWrapper json, long tag) {
				try {
					if (json != null && "_200".equals(json.getString("responsecode"))) {
						JsonObjectWrapper question = json.getJSONObject("data");
						if (question != null) {
							messageDTO.setIsSendSuccess(true);
							MessageForSmart responseMessage = null;

							// With an answer found, rich content (type 9) wins over plain text
							// (type 2). With none found, a non-empty related-question list (type
							// 6) is shown, else the same rich-then-text choice applies.
							if (question.getBoolean("isFindAnswer")) {
								String answer = question.optString("content");
								String richPanels = question.optString("richContent");
								if (!TextUtils.isEmpty(richPanels)) {
									responseMessage = new MessageForSmart(richPanels, 9, dialogCallBack);
									responseMessage.setCallBackForRefreshList(scrollCallBack);
								} else if (!TextUtils.isEmpty(answer)) {
									responseMessage = new MessageForSmart(answer, 2, dialogCallBack);
								}
							} else {
								JsonArrayWrapper relatedQuestions = question.optJSONArray("relatedQuestions");
								if (relatedQuestions != null && relatedQuestions.length() > 0) {
									responseMessage = new MessageForSmart(relatedQuestions.toString(), 6, dialogCallBack);
									responseMessage.setmAssociationCallBack(associationCallBack);
								} else {
									String answer = question.optString("content");
									String richPanels = question.optString("richContent");
									if (!TextUtils.isEmpty(richPanels)) {
										responseMessage = new MessageForSmart(richPanels, 9, dialogCallBack);
										responseMessage.setCallBackForRefreshList(scrollCallBack);
									} else if (!TextUtils.isEmpty(answer)) {
										responseMessage = new MessageForSmart(answer, 2, dialogCallBack);
									}
								}
							}
							// When the reply yields no entry, this returns before the hot-problem
							// request further down.
							if (responseMessage == null) {
								return false;
							}
							// make time marker
							addTimeMarker();

							// 设置回传字段
							responseMessage.setId(question.optString("uuid"));
							// The welcome reply is marked as such and gets no hand-over entry;
							// every other answer records isFindAnswer and is followed by a type-8
							// entry offering a human agent.
							if ("askwelcomeRobot".equals(messageDTO.getMessage())) {
								responseMessage.setIsWelcome(true);
								chatPanel.addMessage(responseMessage);
							} else {
								responseMessage.setIsFindAnswer(question.optBoolean("isFindAnswer", false));
								chatPanel.addMessage(responseMessage);
								MessageForSmart newMessage = new MessageForSmart("", 8, dialogCallBack);
								newMessage.setCallBackToService(serviceCallBack);
								chatPanel.addMessage(newMessage);
							}
						}
					} else {
						// A missing or non-200 reply marks the question unsent and redraws the
						// list.
						messageDTO.setIsSendSuccess(false);
						chatPanel.refresh();
					}
				} catch (Exception e) {
					e.printStackTrace();
					messageDTO.setIsSendSuccess(false);
					chatPanel.refresh();
				}
				// Reached after the success, non-200 and exception paths above, so a welcome
				// question that got this far is followed by the hot-problem list.
				if ("askwelcomeRobot".equals(messageDTO.getMessage())) {
					requestHotProblems();
				}
				return false;
			}

			@Override
			public boolean onCallBackErr(int id, Object cutsom) {
				// A failed welcome question is not marked for resend; the hot-problem list is
				// requested instead.
				if ("askwelcomeRobot".equals(messageDTO.getMessage())) {
					requestHotProblems();
				} else {
					messageDTO.setIsSendSuccess(false);
					chatPanel.refresh();
				}
				return false;
			}
		});
		// The question goes with the current jid and the conversation id that requestAuthInfo
		// stored; the other values are fixed.
		RequestParams2 params = new RequestParams2();
		params.put("userJid", XmppManager.getInstance().getCurrentJid());
		params.put("question", messageDTO.getMessage());
		params.put("type", "1");
		params.put("platform", "custom");
		params.put("device", "2");
		params.put("conversationId", XmppManager.getInstance().conversationId);
		params.put("robotKey", "wirelessBuyer");
		params.put("supportRich", "1");
		XmppManager.getInstance().appendCommonParams(params);
		task.request(NetworkUtils.getUrls().IM_SMART_ASK, params, true);
	}

	/**
	 * Sends the fixed text "askwelcomeRobot" without adding it to the list or counting it;
	 * sendQuestion matches this text to treat the reply as the welcome.
	 */
	public final void sendWelcomeQuestion() {
		((ChatListHost) chatPanel.getListHost()).getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		MessageForSmart messageForSmart = new MessageForSmart("askwelcomeRobot", 1, dialogCallBack);
		sendQuestion(messageForSmart);
	}

	// 获取用户验证信息
	public final void requestAuthInfo() {
		// Sends the app domain's cookies to get a conversation id. A non-empty id is stored on
		// XmppManager and startup continues with requestSwitcherStatus; a missing id, a parse
		// error or a request error stops the loader and shows a toast, and startup ends there.
		RequestTask task = new RequestTask(true, getHandler(), new ImMessageStatus() {
			@Override
			public boolean onCallBackData(int id, Object custom1, Object custom2, JsonObjectWrapper json, long tag) {
				String cid = null;
				try {
					if (json != null) {
						JsonObjectWrapper data = json.getJSONObject("data");
						cid = data.getString("conversationId");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block decides the outcome, so an exception while reading data
					// lands in the failure branch with cid still null.
					if (!StringUtil.isEmptyString(cid)) {
						XmppManager.getInstance().conversationId = cid;
						requestSwitcherStatus();
					} else {
						loadingView.setLoading(false);
						loadingView.setVisibility(View.GONE);
						Toast.makeText(MessagesForSmartServiceActivity.this, "获取认证信息失败！", Toast.LENGTH_LONG).show();
					}
				}
				return false;
			}

			@Override
			public boolean onCallBackErr(int id, Object cutsom) {
				loadingView.setLoading(false);
				loadingView.setVisibility(View.GONE);
				Toast.makeText(MessagesForSmartServiceActivity.this, "获取认证信息失败！", Toast.LENGTH_LONG).show();
				return false;
			}
		});
		RequestParams2 params = new RequestParams2();
		params.putAll(CookieManager2.getInstance().getCookies(Tao800Application.domain));
		params.put("device", "2");
		XmppManager.getInstance().appendCommonParams(params);
		task.request(NetworkUtils.getUrls().IM_SMART_AUTH, params, true);
	}

	/**
	 * Reads the buyer list and the wireless number from a data field that holds JSON as a string,
	 * hence the second parse. loadServiceTabs runs in finally, so startup goes on even when this
	 * request or its parse fails, with wirelessNo left at its value so far.
	 */
	public final void requestSwitcherStatus() {
		RequestParams4 params = new RequestParams4();
		XmppManager.getInstance().appendCommonQueryParams(params);
		NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getUrls().IM_CS_STATUS_OF_SWITCHER), new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int status, String result) {
				LogUtil.d("jdoe-----status = " + status + ",result = " + result);
				try {
					JsonObjectWrapper json = new JsonObjectWrapper(result);
					String rsCode = json.getString("responsecode");
					if ("_200".equals(rsCode)) {
						JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(json.getString("data"));
						buyerList = jsonObjectWrapper.optJSONArray("buyer");
						wirelessNo = jsonObjectWrapper.optString("wireless", "0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// 加载服务框
					loadServiceTabs();
				}
			}
		});
	}

	/**
	 * Fetches popular questions and appends them as one type-10 entry that reports taps through
	 * associationCallBack; an empty list or any failure adds nothing.
	 */
	public void requestHotProblems() {
		RequestTask task = new RequestTask(true, getHandler(), new ImMessageStatus() {
			@Override
			public boolean onCallBackData(int id, Object custom1, Object custom2, JsonObjectWrapper json, long tag) {
				LogUtil.d("jdoe", json != null ? json.toString() : "null");
				if (json != null && "_200".equals(json.getString("responsecode"))) {
					JsonArrayWrapper hotProblems = json.getJSONArray("data");
					if (hotProblems != null && hotProblems.length() > 0) {
						MessageForSmart problemsInfo = new MessageForSmart(hotProblems.toString(), 10, dialogCallBack);
						problemsInfo.setmAssociationCallBack(associationCallBack);
						chatPanel.addMessage(problemsInfo);
					}
				}
				return false;
			}

			@Override
			public boolean onCallBackErr(int id, Object cutsom) {
				LogUtil.d("jdoe", "FaceUIHanderCallBackerronull");
				return false;
			}
		});
		RequestParams2 params = new RequestParams2();
		params.put("usertype", 1);
		XmppManager.getInstance().appendCommonParams(params);
		task.request(NetworkUtils.getUrls().IM_SMART_ASK_HOT_PROBLEM, params, true);

	}

}
