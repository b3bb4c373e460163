package com.fenlezo.tao800.activities.faceAc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.auth.SessionCookie;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.framework.dataFaceLoadView.faceProcess.net.FaceBaseHttpParamBuilder;
import com.fenlezo.framework.dataFaceLoadView.faceProcess.net.FaceHttpLoadForAbsViewGetProducer;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.im.activitys.IMInitActivity;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.beans.MessageGroupTable;
import com.fenlezo.tao800.beans.SellTipMsgTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.userCenter.messageCenter.ActiveNoticeActivity;
import com.fenlezo.tao800.bll.userCenter.messageCenter.CouponExpireNoticeActivity;
import com.fenlezo.tao800.bll.userCenter.messageCenter.SellingNoticePushsActivity;
import com.fenlezo.tao800.components.LoadingView;
import com.fenlezo.tao800.components.title.TitleView;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.MessageGroup;
import com.fenlezo.tao800.models.SellTipMsg;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.FaceConversionUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageCenterActivity extends FaceBaseActivity_1 {
	private List<MessageItem> contentItems;
	private List<MessageItem> contentItems0;
	private List<MessageItem> contentItems1;

	private ListView lvContent;
	private ContentAdapter adapter;
	private BroadcastReceiver mConnectivityChangedReceiver;
	private IntentFilter mIntentFilter;
	public static final String ACTION_BROADCAST_SELL_TIP = "action.broadcast.sell.tip";
	private RelativeLayout mLayoutProcessMain;
	private LoadingView mLoadingView;
	private TextView mTvTip;
	private ImageView mImgLoadFailure;
	public String[] mBrandTips;
	private String mPushId;

	class ContentAdapter extends AbstractListAdapter<MessageItem> {
		public ContentAdapter(Activity context) {
			super(context);
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			final MessageItem item = mList.get(i);
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.item_user_message_center, null);

				holder.tvSellerShopName = (TextView) view.findViewById(R.id.tv_shopname);
				holder.tvSellerUserName = (TextView) view.findViewById(R.id.recently_chat_user_name);
				holder.tvSellerChatMessage = (TextView) view.findViewById(R.id.recently_chat_message);
				holder.tvSellerMessageCount = (TextView) view.findViewById(R.id.recently_chat_message_count);
				holder.tvSellerChatTime = (TextView) view.findViewById(R.id.recently_chat_time);
				holder.ivCustomer = (ImageView) view.findViewById(R.id.iv_customer);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			if (!StringUtil.isEmpty("" + item.messageSum)) {
				setSum(holder.tvSellerMessageCount, item.messageSum);
			} else {
				holder.tvSellerMessageCount.setVisibility(View.GONE);
			}

			if (item.lastMessageTime.equals("-1")) {
				holder.tvSellerChatTime.setText("");
			} else {
				setFormatDate(DateUtil.getTimeMillis("yyyy-MM-dd HH:mm:ss", item.lastMessageTime), holder.tvSellerChatTime);
			}
			if (TextUtils.isEmpty(item.messageContent)) {
				holder.tvSellerChatMessage.setText("【暂无消息】");
			} else {
				setFormatMessageConstr(item.messageContent.replaceAll("\\n", ""), holder.tvSellerChatMessage);
			}
			holder.tvSellerUserName.setText(item.messageTitle);
			if (item.messageType == 1) {
				holder.ivCustomer.setVisibility(View.GONE);
				setSellerShopName(holder.tvSellerShopName, item.messageTitle, i);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MessageContact contact = XmppTool.getInstents().getMessageContacts(item.jid);
						IMInitActivity.invoke(UserMessageCenterActivity.this, contact, 2, false, "");
					}
				});
			} else {
				holder.ivCustomer.setImageResource(item.imageId);
				holder.ivCustomer.setVisibility(View.VISIBLE);
				holder.tvSellerShopName.setVisibility(View.GONE);
				holder.tvSellerChatMessage.setVisibility(View.VISIBLE);
				holder.tvSellerChatMessage.setSingleLine(true);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (item.messageType == 1) {
							Analytics.onEvent(ContentAdapter.this.mContext, "myinfo", "s:1");
							Analytics2.onEvent2("module", i + 1 + "", "shop");
							handleSeller();
							XmppTool.getInstents().httpUnreadSeller = 0;
						} else if (item.messageType == MessageItem.TYPE_SERVER) {
							Analytics.onEvent(ContentAdapter.this.mContext, "myinfo", "s:2");
							Analytics2.onEvent2("module", i + 1 + "", "service");
							handleUserContactNoWait();
						} else if (item.messageType == MessageItem.TYPE_REMIND_EXPIRE) {
							Analytics2.onEvent2("module", i + 1 + "", "expire");
							handleExpireMsg(item);
						} else if (item.messageType == MessageItem.TYPE_REMIND_SELL) {
							Analytics2.onEvent2("module", i + 1 + "", "regular");
							handleSellTipMsg(item);
						} else if (item.messageType == MessageItem.TYPE_NOTICE_ACTIVE) {
							Analytics2.onEvent2("module", i + 1 + "", "notice");
							handleActivitiesMsg(item);
						}
					}
				});
			}
			return view;
		}

		public void setFormatDate(Long lastMessageTimeLong, TextView view) {
			if (DateUtil.isNowDay(lastMessageTimeLong)) {
				view.setText("今天" + DateUtil.getHSTime(lastMessageTimeLong));
			} else if (DateUtil.isYesterday(lastMessageTimeLong)) {
				view.setText("昨天" + DateUtil.getHSTime(lastMessageTimeLong));
			} else if (lastMessageTimeLong == -1) {
				view.setText("");
			} else {
				view.setText(DateUtil.getYMDTime(lastMessageTimeLong));
			}
		}

		public void setFormatMessageConstr(String lastMessageConStr, TextView view) {
			if (lastMessageConStr != null) {
				if (lastMessageConStr.startsWith("[img")) {
					view.setText("[图片]");
				} else if (lastMessageConStr.contains("[emo:")) {
					SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mContext, lastMessageConStr);
					view.setText(spannableString);
				} else {
					view.setText(lastMessageConStr);
				}
			}
		}

		private void handleUserContactNoWait() {
			XmppTool.getInstents().romoveServiceReadMessageSum();
			IMInitActivity.invoke(mContext, null, 4, false);
		}

		private void handleSeller() {
			IMInitActivity.invoke(mContext, null, 1, false);
		}

		private void handleExpireMsg(MessageItem item) {
			CouponExpireNoticeActivity.invoke(mContext);
			item.messageSum = 0;
		}

		/**
		 * 处理活动消息
		 * 
		 * @param item
		 */
		private void handleActivitiesMsg(MessageItem item) {
			ActiveNoticeActivity.invoke(mContext);
			item.messageSum = 0;
		}

		private void handleSellTipMsg(MessageItem item) {
			SellingNoticePushsActivity.invoke(mContext);
			boolean isReadSuccess = SellTipMsgTable.getInstance().iHaveReaded();
			if (isReadSuccess) {
				item.messageSum = 0;
			}
		}

		/**
		 * 设置消息数量
		 * 
		 * @param view
		 * @param sum
		 */
		private void setSum(TextView view, int sum) {
			if (sum > 0) {
				view.setVisibility(View.VISIBLE);
				view.setText(String.valueOf(sum > 99 ? "99+" : sum));
			} else {
				view.setVisibility(View.GONE);
				view.setText("");
			}
		}

		/**
		 * 设置商家简称
		 * 
		 * @param v
		 * @param s
		 * @param i
		 */
		private void setSellerShopName(TextView v, String s, int i) {
			v.setVisibility(View.VISIBLE);
			v.setText(s.substring(0, 1));
			if (i % 3 == 0) {
				v.setBackgroundColor(mContext.getResources().getColor(R.color.im_bg_history_one));
			} else if (i % 3 == 1) {
				v.setBackgroundColor(mContext.getResources().getColor(R.color.im_bg_history_two));
			} else {
				v.setBackgroundColor(mContext.getResources().getColor(R.color.im_bg_history_three));
			}
		}

		class ViewHolder {
			TextView tvSellerShopName;
			TextView tvSellerUserName;
			TextView tvSellerChatMessage;
			TextView tvSellerChatTime;
			TextView tvSellerMessageCount;
			ImageView ivCustomer;
		}
	}

	private void setIMListener() {
		if (mConnectivityChangedReceiver == null) {
			mConnectivityChangedReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (XmppTool.CHANGE_MESSAGE.equals(intent.getAction())) {
						refreshSum();
					} else if (ACTION_BROADCAST_SELL_TIP.equals(intent.getAction())) { // 定期提醒推送的消息，接收到后刷新列表
						initItems();
					}
				}
			};

			mIntentFilter = new IntentFilter();

			mIntentFilter.addAction(XmppTool.CHANGE_MESSAGE);

			mIntentFilter.addAction(ACTION_BROADCAST_SELL_TIP);

		}
		registerReceiver(mConnectivityChangedReceiver, mIntentFilter);
	}

	private void setDisIMListener() {
		if (mConnectivityChangedReceiver != null) {
			unregisterReceiver(mConnectivityChangedReceiver);
			mConnectivityChangedReceiver = null;
			mIntentFilter = null;
		}
	}

	private boolean isHasActiveNotice = false;
	private boolean isHasCouponExpireNotice = false;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_user_message_center);
		setDate();
		initView();
		initItems();
		addListeners();

		setPageId("messg");
		setPageName("messg");

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("poll_push_event")) {
			mPushId = intent.getStringExtra("poll_push_event");
		}
	}

	@Override
	public int getViewKey() {
		return 0;
	}

	@Override
	public AnalysisType_B getAnalyticsType() {
		return null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setIMListener();
		refreshSum();
	}

	private void refreshSum() {
		if (contentItems != null && contentItems.size() > 0) {
			for (MessageItem item : contentItems) {
				if(item.messageType == 1){
					MessageContact contact = XmppTool.getInstents().getMessageContacts(item.jid);
					if(contact != null){
						item.messageSum = contact.getUnReadNum();
						item.messageContent = contact.getLastMessageConStr();
						item.lastMessageTime = DateUtil.getImYMDHMMTime(contact.lastMessageTimeLong);
					}
				}
				if (item.messageType == MessageItem.TYPE_SERVER) {
					item.messageSum = XmppTool.getInstents().getUnServiceReadMessagesum();
					MessageContact contact = XmppTool.getInstents().getmMessageContactForKefu();
					if (contact != null && !TextUtils.isEmpty(contact.getLastMessageConStr()) && contact.lastMessageTimeLong > 0) {
						item.messageContent = contact.getLastMessageConStr();
						item.lastMessageTime = DateUtil.getImYMDHMMTime(contact.lastMessageTimeLong);
					} else if (contact == null && !TextUtils.isEmpty(XmppTool.getInstents().lastServerMessage) && XmppTool.getInstents().lastServerTime > 0) {
						item.messageContent = XmppTool.getInstents().lastServerMessage;
						item.lastMessageTime = DateUtil.getImYMDHMMTime(XmppTool.getInstents().lastServerTime);
					}
				}
				if (item.messageType == MessageItem.TYPE_NOTICE_ACTIVE) { // 更新活动公告的显示内容
					if (!TextUtils.equals(PreferencesUtils.getString(IntentBundleFlag.ACTIVE_NOTICE_ONE_SUBTITLE), "nodelete")) {
						item.messageContent = PreferencesUtils.getString(IntentBundleFlag.ACTIVE_NOTICE_ONE_SUBTITLE);
					}
				}
				if (item.messageType == MessageItem.TYPE_REMIND_EXPIRE) { // 是否跳转过到期提醒界面
					if (PreferencesUtils.getString(IntentBundleFlag.IS_ENTER_COUPONEXPIRENOTICE).equals("true")) {
						item.messageSum = 0;
					}
				}
			}
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		setDisIMListener();
	}

	@Override
	public void finish() {
		if (!Tao800Util.isNull(mPushId)) {
			MainActivity.invoke(this);
		}
		super.finish();
	}

	@Override
	public void setOnTop(boolean isOnTop) {
		super.setOnTop(isOnTop);
	}

	public void initView() {
		super.initView();
		contentItems = new ArrayList<MessageItem>();
		lvContent = (ListView) findViewById(R.id.lv_user_message_center_content);
		adapter = new ContentAdapter(this);
		adapter.setList(contentItems);
		lvContent.setAdapter(adapter);

		TitleView mTitleView = new TitleView(this);
		Tao800Util.addBackGroundAndTextcolorForIM(this, mTitleView);
		mTitleView.setTitle("我的消息");

		mTitleView.addIntoView(this, R.id.title_lin);

		mLayoutProcessMain = (RelativeLayout) findViewById(R.id.layout_processmain_messagecenter);
		mLayoutProcessMain.setVisibility(View.VISIBLE);

		mLoadingView = (LoadingView) findViewById(R.id.loading_messagecenter);
		mLoadingView.isShowLoading(true);

		mTvTip = (TextView) findViewById(R.id.tv_brand_tip_messagecenter);
		setBrandTip(mTvTip);

		mImgLoadFailure = (ImageView) findViewById(R.id.load_failure_img);
		mImgLoadFailure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 点击刷新重新加载数据
				initItems();
			}
		});

	}

	private int tipId = -1;

	public void setBrandTip(TextView tv) {
		mBrandTips = getResources().getStringArray(R.array.brand_tips);
		tipId = (int) (Math.random() * mBrandTips.length);
		tv.setText(mBrandTips[tipId]);
	}

	/** 跳转到期提醒页面存储状态 */
	private void setDate() {
		PreferencesUtils.putString(IntentBundleFlag.IS_ENTER_COUPONEXPIRENOTICE, "false");
	}

	public static void invoke(Activity context) {
		Intent i = new Intent(context, UserMessageCenterActivity.class);
		context.startActivity(i);
	}

	/**
	 * 添加活动公告和到期提醒item
	 * 
	 * @param items
	 */
	private void showItem(List<MessageItem> items) {
		if (!TextUtils.isEmpty(PreferencesUtils.getString(IntentBundleFlag.ACTIVE_NOTICE_ONE_SUBTITLE)) && !isHasActiveNotice) {
			items.add(new MessageItem(MessageItem.TYPE_NOTICE_ACTIVE, "活动公告", "【暂无消息】", 0, R.drawable.msg_group_active, "-1"));
		}
		if (!TextUtils.isEmpty(PreferencesUtils.getString(IntentBundleFlag.IS_SHOW_COUPONEXPIRENOTICE)) && !isHasCouponExpireNotice) { 
			items.add(new MessageItem(MessageItem.TYPE_REMIND_EXPIRE, "到期提醒", "【暂无消息】", 0, R.drawable.msg_group_expire, "-1"));
		}
	}

	public void initItems() {
		mLayoutProcessMain.setVisibility(View.VISIBLE);
		mImgLoadFailure.setVisibility(View.GONE);
		mLoadingView.isShowLoading(true);
		setBrandTip(mTvTip);

		msgGroupTask = new LowerAsyncTask<Void, Void, List<MessageItem>>() {
			@Override
			protected List<MessageItem> doInBackground(Void... params) {
				List<MessageGroup> groups = MessageGroupTable.getInstance().getAllGroups();
				final List<MessageItem> items = new ArrayList<MessageItem>();
				/** 补充消息 */
				if (!Tao800Util.isEmpty(groups) && groups.size() > 0) {
					for (int i = 0, mSize = groups.size(); i < mSize; i++) {
						MessageGroup group = groups.get(i);
						if (!TextUtils.isEmpty(group.message_id)) {
							items.add(new MessageItem(group.group, group.message_content, group.unread_counts, group.message_timestamp));
						}
					}
				}
				
				showItem(items); // 添加活动公告和到期提醒item
				SellTipMsg sellTipMsg = SellTipMsgTable.getInstance().getLastestSelltip();// 显示最新的定期提醒信息
				if (sellTipMsg != null) {
					int unRead = SellTipMsgTable.getInstance().getUnReadCount();
					items.add(new MessageItem(MessageItem.TYPE_REMIND_SELL, "定期提醒", sellTipMsg.getTitleText(), unRead, R.drawable.msg_group_sell_tip, sellTipMsg.msgTime));
				} else {
					if (!TextUtils.isEmpty(PreferencesUtils.getString(IntentBundleFlag.IS_SHOW_SELLINGNOTIVEPUS))) { // 表示有推送消息
						items.add(new MessageItem(MessageItem.TYPE_REMIND_SELL, "定期提醒", "【暂无消息】", 0, R.drawable.msg_group_sell_tip, "-1"));
					}
				}

				/** 已有JID和token */
				if (!TextUtils.isEmpty(XmppTool.getInstents().getJID()) && !TextUtils.isEmpty(XmppTool.getInstents().getJtooken())) {
					getSellerInfo(items);
					getServiceInfo(items);
				} else {
					FaceCallBack mCallBackForJID = new FaceCallBack() { // 从服务器上请求分配的JID
						@Override
						public boolean onCallBackErr(int key, Object params) {
							loadFailuer();
							return false;
						}

						@Override
						public boolean onCallBackData(int form, Object re, Object o, JSONObject jsonObject, long key) {
							if (o != null) {
								try {
									JSONObject jsonCallback = new JSONObject(o.toString());
									if (jsonCallback.has("data")) {
										JSONObject params = jsonCallback.optJSONObject("data");
										String mImUserId = params.optString("userjid");
										String mImPassword = params.optString("userpass");
										String tigasehost = params.optString("tigasehost");
										String token = params.optString("token");
										if (StringUtil.isEmpty(mImUserId) || StringUtil.isEmpty(mImPassword)) {
											return false;
										}
										XmppTool.getInstents().init(mImUserId, mImPassword, token, tigasehost);
										imLogin();
										// doInBackground does not wait for this answer, so the chats join the list on the main thread.
										final List<MessageItem> imItems = new ArrayList<MessageItem>();
										getSellerInfo(imItems);
										getServiceInfo(imItems);
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												items.addAll(imItems);
												onPostExecute(items);
											}
										});
									}
								} catch (Exception e) {
									e.printStackTrace();
									loadFailuer();
									return false;
								}
							}
							return true;
						}
					};

					getUserJID(mCallBackForJID);
				}
				return items;
			}

			/**
			 * 从服务器获取IM的JID、密码和token
			 * 
			 * @param mFaceCallBackForJID
			 */
			private void getUserJID(FaceCallBack mFaceCallBackForJID) {
				FaceHttpParamBuilder param = new FaceHttpParamBuilder();
				SessionCookie cookie = CookieTable.getInstance().getCookieByDomain(FaceBaseHttpParamBuilder.DOMAIN);
				param.setCookie(cookie);
				param.put("type", 1);

				FaceHttpLoadForAbsViewGetProducer.getInstance().produceByHttp(Tao800API.getNetwork().IM_JID_PASS_TOOKEN_URL, param, mFaceCallBackForJID, true, 0L);
			}

			private void imLogin() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						XmppTool.getInstents().login();
					}
				}).start();
			}

			private void getSellerInfo(List<MessageItem> items) {

				List<String> removeUnReadList;
				MessageContact contact;
				MessageContact old;
				JSONObject jsonContact;
				ParamBuilder param = new ParamBuilder();
				param.append(FaceHttpParamBuilder.IM_userjid, XmppTool.getInstents().getJID());
				param.append(FaceHttpParamBuilder.IM_token, XmppTool.getInstents().getJtooken());
				param.append(FaceHttpParamBuilder.IM_idType, "2");

				try {
					String json = NetworkWorker.getInstance().getSync(
							Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().recentContacts));
					JSONObject jsonObject = new JSONObject(json);
					if ("_200".equals(jsonObject.getString("responsecode"))) {

						/** 商家 */
						removeUnReadList = new ArrayList<String>();
						Collection allHisCon = XmppTool.getInstents().getUnReadContactJIDs();
						if (allHisCon != null)
							removeUnReadList.addAll(allHisCon);

						JSONArray dataArr = jsonObject.getJSONArray("data");
						for (int k = 0; k < dataArr.length(); k++) {
							contact = new MessageContact(0);
							jsonContact = dataArr.getJSONObject(k);
							contact.getSelfValue(null, jsonContact);
							old = XmppTool.getInstents().getMessageContacts(contact.getJid());
							if (old != null) {
								old.name = contact.name;
								old.setLastMessageConStr(contact.getLastMessageConStr());
								old.lastMessageTimeLong = contact.lastMessageTimeLong;
								old.chatFor = contact.chatFor;
								old.chatForObj = contact.chatForObj;
								contact = old;
							} else {
								XmppTool.getInstents().putMessageContacts(contact.getJid(), contact);
							}

							contact.getSelfInfo(null);
							contact.setHisUnReadNum(XmppTool.getInstents().getUnReadNum(contact.getJid()));
							removeUnReadList.remove(contact.getJid());
							MessageItem item = new MessageItem(1, contact.name, contact.getLastMessageConStr(), contact.getUnReadNum(), -1, jsonContact.optString("lasttime"));
							item.jid = contact.getJid();
							items.add(item);
						}
						XmppTool.getInstents().setUnReadNum(removeUnReadList, false);
					} else {
						loadFailuer();
					}
				} catch (JSONException e) {
					loadFailuer();
					e.printStackTrace();
				} catch (Exception e) {
					loadFailuer();
					e.printStackTrace();
				}
			}

			private boolean getServerSwitch() {
				if (!Tao800Application.isIsImOpenNew) {

					ParamBuilder params = new ParamBuilder();
					params.append("keys", "tao800.im.customerservice.switch");
					params.append("platform", "android");
					params.append("trackid", AppConfig.PARTNER_ID);
					params.append("product", "tao800");
					final String result = NetworkWorker.getInstance().postSync(
							Tao800API.parseGetUrl(params.getParamList(), Tao800API.getNetwork().SWITCH_SOMEONE));
					try {
						JSONObject jObj = new JSONArray(result).getJSONObject(0);
						String key = jObj.optString("key");
						if ("tao800.im.customerservice.switch".equals(key)) {
							String ss = jObj.optString("content");
							Tao800Application.isIsImOpenNew = StringUtil.isEmpty(ss) ? false : "1".equals(ss);
						}
					} catch (Exception e) {
						LogUtil.w(e);
						Tao800Application.isIsImOpenNew = false;
					}
				}

				return Tao800Application.isIsImOpenNew;
			}

			private void getServiceInfo(List<MessageItem> items) {
				JSONObject jsonService;
				JSONArray jsonArrRecoreds;
				
				if (getServerSwitch()) {

					ParamBuilder param = new ParamBuilder();
					String g = "1";
					param.append("maxRow", 1);
					param.append("nowPage", 0);
					param.append("groupId", g);
					param.append("isReverse", "false");
					param.append("token", XmppTool.getInstents().getJtooken());
					param.append("idtype", 3);
					param.append("userjid", XmppTool.getInstents().getJID());
					
					try {
						String json = NetworkWorker.getInstance().postSync(
								Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().queryGroupMessage));
						JSONObject jsonObject = new JSONObject(json);
						if ("_200".equals(jsonObject.getString("responsecode"))) {

							jsonArrRecoreds = jsonObject.getJSONObject("data").getJSONArray("results");
							if (jsonArrRecoreds == null || jsonArrRecoreds.length() < 1) {
								return;
							}
							jsonService = jsonArrRecoreds.getJSONObject(0);
							long lastTime = DateUtil.getTimeMillis("yyyy-MM-dd HH:mm:ss", jsonService.getString("createtime"));
							if (System.currentTimeMillis() - lastTime <= 5 * 24 * 3600 * 1000) {
								MessageItem itemServer = new MessageItem(MessageItem.TYPE_SERVER, "折800客服", jsonService.getString("message"),
										XmppTool.getInstents().getUnServiceReadMessagesum(), R.drawable.zhe800customericon, jsonService.getString("createtime"));
								items.add(itemServer);
							}
						} else {
							loadFailuer();
						}
					} catch (JSONException e) {
						loadFailuer();
						e.printStackTrace();
					} catch (Exception e) {
						loadFailuer();
						e.printStackTrace();
					}
				}
			}

			@Override
			protected void onPostExecute(List<MessageItem> items) {
				super.onPostExecute(items);
				if (adapter != null) {
					sortItems(items, 0);
					contentItems = items;
					// 未读消息排在前面
					adapter.setList(sortList(contentItems));
					adapter.notifyDataSetChanged();
					if (contentItems.size() > 0) {
						mLayoutProcessMain.setVisibility(View.GONE);
						mLoadingView.isShowLoading(false);
					} else {
						mLoadingView.isShowLoading(false);
						loadFailuer();
					}
				}
			}
		};
		msgGroupTask.execute();
	}
	
	LowerAsyncTask<Void, Void, List<MessageItem>> msgGroupTask;

	/** 我的消息页面，消息内容有信未读的信息排前，如果都是未读的则时间先后排叙*/
	private List<MessageItem> sortList(List<MessageItem> l) {
		contentItems0 = new ArrayList<MessageItem>();
		contentItems1 = new ArrayList<MessageItem>();
		
		for (int i = 0; i < l.size(); i++) {
			if (l.get(i).messageSum > 0) {
				contentItems0.add(l.get(i));
			} else {
				contentItems1.add(l.get(i));
			}
		}
		contentItems0.addAll(contentItems1);
		return contentItems0;
	}

	public List<MessageItem> sortItems(List<MessageItem> items, int fixedCount) {
		boolean isMove;
		for (int i = fixedCount + 1, len = items.size(); i < len; i++) {
			isMove = false;
			for (int j = i - 1; j >= fixedCount; j--) {
				if (DateUtil.compareSimpleDate(items.get(i).lastMessageTime.equals("-1") ? "" : items.get(i).lastMessageTime,
						items.get(j).lastMessageTime.equals("-1") ? "" : items.get(j).lastMessageTime)) {
					continue;
				}
				
				items.add(j + 1, items.remove(i));
				isMove = true;
				break;
			}
			
			if (!isMove) {
				items.add(fixedCount, items.remove(i));
			}
		}
		return items;
	}

	public void loadFailuer() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mImgLoadFailure.setVisibility(View.VISIBLE);
				mLoadingView.setVisibility(View.GONE);
				mTvTip.setVisibility(View.GONE);
			}
		});
	}

	class MessageItem {
		public static final int TYPE_SHOP = 1; // 聊天记录-商家
		public static final int TYPE_SERVER = 2; // 聊天记录-客服
		public static final int TYPE_REMIND_EXPIRE = 11; // 到期提醒
		public static final int TYPE_REMIND_SELL = 12; // 定期提醒
		public static final int TYPE_NOTICE_ACTIVE = 13; // 活动公告

		public String jid;
		public String messageTitle;
		public String messageContent;
		public int messageSum;
		public int messageType;
		public int imageId;
		public String lastMessageTime; // 消息时间，判断是否可以排序用，如果没有消息为-1

		public MessageItem(int _messageType, String title, String messageContent, int messageSum, int imageId, String lastMessageTime) {
			this.messageTitle = title;
			this.messageContent = messageContent;
			this.messageSum = messageSum;
			this.messageType = _messageType;
			this.imageId = imageId;
			this.lastMessageTime = lastMessageTime;
		}

		public MessageItem(String someType, String messageContent, int messageSum, String lastMessageTime) {
			this.messageContent = messageContent;
			this.messageSum = messageSum;
			this.messageType = this.convertType(someType);
			this.lastMessageTime = lastMessageTime;
		}

		public int convertType(String someType) {
			int type = 0;
			if ("expire_remind".equals(someType)) {
				type = TYPE_REMIND_EXPIRE;
				messageTitle = "到期提醒";
				imageId = R.drawable.msg_group_expire;
				isHasCouponExpireNotice = true;
			} else if ("activities".equals(someType)) {
				type = TYPE_NOTICE_ACTIVE;
				messageTitle = "活动公告";
				imageId = R.drawable.msg_group_active;
				isHasActiveNotice = true;
			}
			return type;
		}
	}
}
