/*
 * Shows the recent-contacts list, which AutoLoadContainerView loads from the recentContacts URL
 * using the user's JID and token. Each loaded page is merged with XmppTool's shared contact map,
 * so the list and the map hold the same object for a JID, and each item gets its unread count.
 * setOnTop drives the lifecycle: it registers a broadcast receiver while the page is on top and
 * removes it otherwise. While on top, it also updates the connection-error bar, pulls in contacts
 * queued in the map, and re-sorts.
 */
package com.fenlezo.framework.im.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceContextWrapImp;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp.AutoLoadContainerView;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.framework.im.domain.MessageContact;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.components.title.TitleView;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.FaceCallBack;
import unnamed.PageState;
import unnamed.RequestParams3;

public class IMHisContactActivity extends FaceHitBaseActivity_2 {
	private AutoLoadContainerView mAutoLoadContainerView;
	private BroadcastReceiver mConnectivityChangedReceiver;
	private LinearLayout err_text;

	@Override
	public int getViewKey() {
		return 4;
	}

	/**
	 * This relies on setMainView having already created mAutoLoadContainerView in onCreate. When
	 * on top, the order is: register the receiver, set the error bar, merge queued contacts, then
	 * sort, so newly added items land in sorted order.
	 */
	@Override
	public void setOnTop(boolean isOnTop) {
		
		super.setOnTop(isOnTop);
		mAutoLoadContainerView.setOnTop(isOnTop);
		if (isOnTop) {
			setIMListener();
			if (XmppTool.getInstents().isConOk()) {
				err_text.setVisibility(View.GONE);
			} else {
				err_text.setVisibility(View.VISIBLE);
			}
			// The map is scanned only while isNeedLoadFromMap is set. Servicer contacts and
			// contacts already shown are skipped, and the flag is cleared so the scan runs once
			// per request.
			if (XmppTool.getInstents().isNeedLoadFromMap) { // 准备人工添加
				Iterator<String> it = XmppTool.getInstents().getMessageContactsMapkeySet().iterator();
				while (it.hasNext()) {
					MessageContact mMessageContactm = XmppTool.getInstents().getMessageContacts(it.next());
					if (mMessageContactm != null && !mMessageContactm.isServicer() && !mAutoLoadContainerView.getAllData().contains(mMessageContactm)) {
						mAutoLoadContainerView.addOneItemToFirstNotifi(mMessageContactm);
					}
				}
				XmppTool.getInstents().isNeedLoadFromMap = false;
			}
			sort();
		} else {
			setDisIMListener();
		}
	}

	/**
	 * This sorts the container's backing list in place using MessageContact's natural ordering,
	 * then notifies so the view redraws in that order.
	 */
	void sort() {
		Collections.sort(mAutoLoadContainerView.getAllData());
		mAutoLoadContainerView.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) throws ChangeToOtherActivityException {
		try {
			super.onCreate(savedInstanceState);
		} catch (ChangeToOtherActivityException e) {
			return;
		}
		setContentView(R.layout.im_main_lin);
		err_text = (LinearLayout) findViewById(R.id.err_text);
		setTitleView();
		setMainView();
		setAnalytics2();
	}

	@Override
	public AnalysisType_B getAnalyticsType() {
		return null;
	}

	private void setAnalytics2() {
		setPageId("imsh");
		setPageName("imsh");
	}

	/**
	 * Called when a contact's own info arrives. The refresh is posted to the handler so the
	 * adapter is notified on the handler's thread, and it is skipped while the page is not on top.
	 */
	FaceCallBack mFacecallForName = new FaceCallBack() {

		@Override
		public boolean callBack(Object[] t) {
			if (isOnTop()) {
				getHandler().post(new Runnable() {

					@Override
					public void run() {
						mAutoLoadContainerView.notifyDataSetChanged();
					}
				});
			}
			return false;
		}
	};

	private void setMainView() {
		// The request carries the user JID, the token and idType "2"; the page settings use the
		// parsed recentContacts URL with this mode object.
		MessageContact mMode = new MessageContact(getViewKey());
		FaceHttpParamBuilder param = new FaceHttpParamBuilder();
		param.put(FaceHttpParamBuilder.IM_userjid, XmppTool.getInstents().getJID());
		param.put(FaceHttpParamBuilder.IM_token, XmppTool.getInstents().getJtooken());
		param.put(FaceHttpParamBuilder.IM_idType, "2");
		PageState mLoadCursorSetting = new PageState(4, 4, 20, false, false, false, false,
				Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().recentContacts), mMode, (RequestParams3) null);
		mAutoLoadContainerView = new AutoLoadContainerView(15, new FaceContextWrapImp(this), mLoadCursorSetting, false, false);
		mAutoLoadContainerView.setNoDataCallBack(new FaceCommCallBack() {

			@Override
			public boolean callBack(Object[] t) {
				List list = (List) t[0];
				return false;
			}
		});
		// This runs for each loaded page. An item whose JID is already in the map has its name,
		// last message, time and chatFor fields copied onto the mapped object, and that object
		// replaces it in the list. Example: page [A', B] with A already mapped becomes [B, A],
		// where A now holds A's data, and B is added to the map.
		mAutoLoadContainerView.setFaceCommCallBackForAllTimes(new FaceCommCallBack() {

			@Override
			public boolean callBack(Object[] t) {
				List list = (List) t[0];
				Iterator it = list.iterator();
				List removeList = new ArrayList();
				List oldList = new ArrayList();
				Collection allHisCon = XmppTool.getInstents().getUnReadContactJIDs();
				// This starts from every unread JID. Each JID seen on this page is removed from
				// the list, so only JIDs absent from the page are passed to setUnReadNum(...,
				// false).
				List<String> removeUnReadList = new ArrayList<String>();
				if (allHisCon != null) {
					removeUnReadList.addAll(allHisCon);
				}
				while (it.hasNext()) {
					Object oo = it.next();
					if (oo != null) {
						MessageContact mMessageContactnew = (MessageContact) oo;
						MessageContact old = XmppTool.getInstents().getMessageContacts(mMessageContactnew.getJid());
						if (old != null) {
							removeList.add(mMessageContactnew);
							// The contains check keeps one old object even if the page lists the
							// same JID twice.
							if (!oldList.contains(old)) {
								oldList.add(old);
							}
							old.name = mMessageContactnew.name;
							old.setLastMessageConStr(mMessageContactnew.getLastMessageConStr());
							old.lastMessageTimeLong = mMessageContactnew.lastMessageTimeLong;
							old.chatFor = mMessageContactnew.chatFor;
							old.chatForObj = mMessageContactnew.chatForObj;
							mMessageContactnew = old;
							Su.logIM("同步到相同的id" + mMessageContactnew.getJid());
						} else {
							XmppTool.getInstents().putMessageContacts(mMessageContactnew.getJid(), mMessageContactnew);
						}
						mMessageContactnew.getSelfInfo(mFacecallForName);
						removeUnReadList.remove(mMessageContactnew.getJid());
						mMessageContactnew.setHisUnReadNum(XmppTool.getInstents().getUnReadNum(mMessageContactnew.getJid()));
					}
				}
				// Replaced items are appended at the end, so the sort below restores the list
				// order.
				list.removeAll(removeList);
				list.addAll(oldList);
				XmppTool.getInstents().setUnReadNum(removeUnReadList, false);
				sort();
				return false;
			}
		});
		((ViewGroup) findViewById(R.id.main_lin)).addView(mAutoLoadContainerView.getMainView());
	}

	private void setTitleView() {
		TitleView mTitleView = new TitleView(this);
		Tao800Util.addBackGroundAndTextcolorForIM(this, mTitleView);
		mTitleView.setTitle("商家消息中心");
		mTitleView.addIntoView(this, R.id.title_lin);
	}

	/**
	 * The receiver is built only when none exists. setDisIMListener nulls it, so each return to
	 * the top creates and registers a fresh receiver for the four XmppTool actions.
	 */
	private void setIMListener() {
		if (mConnectivityChangedReceiver == null) {
			mConnectivityChangedReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					// Broadcasts are ignored while the list is missing or the page is not on top.
					if (mAutoLoadContainerView != null && isOnTop()) {
						if (XmppTool.CHANGE_CONTACT_ADD.equals(intent.getAction())) { // 刷新添加
							// The "name" extra is used as the key into XmppTool's contact map. A
							// non-servicer contact not yet shown is added at the top, and then the
							// list is re-sorted.
							String name = intent.getStringExtra("name");
							MessageContact mMessageContact = XmppTool.getInstents().getMessageContacts(name);
							if (mMessageContact != null && !mMessageContact.isServicer()) {
								if (!mAutoLoadContainerView.getAllData().contains(mMessageContact)) {
									mAutoLoadContainerView.addOneItemToFirstNotifi(mMessageContact);
								}
								sort();
							}
						} else if (XmppTool.CHANGE_MESSAGE.equals(intent.getAction())) {
							sort();
						} else if (XmppTool.CHANGE_LINK_ERR.equals(intent.getAction())) {
							setErrtext(true);
						} else if (XmppTool.CHANGE_LINK_OK.equals(intent.getAction())) {
							setErrtext(false);
						}
					}
				}
			};
		}
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(XmppTool.CHANGE_CONTACT_ADD);
		mIntentFilter.addAction(XmppTool.CHANGE_MESSAGE);
		mIntentFilter.addAction(XmppTool.CHANGE_LINK_OK);
		mIntentFilter.addAction(XmppTool.CHANGE_LINK_ERR);
		registerReceiver(mConnectivityChangedReceiver, mIntentFilter);
	}

	/**
	 * Unregister and drop the receiver so the next setIMListener call starts from a clean state.
	 */
	private void setDisIMListener() {
		if (mConnectivityChangedReceiver != null) {
			unregisterReceiver(mConnectivityChangedReceiver);
			mConnectivityChangedReceiver = null;
		}
	}

	/**
	 * 设置当前是否连接成功
	 */
	private void setErrtext(boolean err) {
		if (err) {
			err_text.setVisibility(View.VISIBLE);
		} else {
			err_text.setVisibility(View.GONE);
		}
	}

	/**
	 * No extras are needed; the list comes from the server and XmppTool's shared state.
	 */
	public static void invoke(Context mcon) {
		mcon.startActivity(new Intent(mcon, IMHisContactActivity.class));
	}
}
