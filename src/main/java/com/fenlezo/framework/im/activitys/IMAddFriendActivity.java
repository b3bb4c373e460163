/*
 * Screen that adds one contact as an XMPP friend and then opens a chat with that contact. onCreate
 * takes the contact from the application-wide getOo slot and the flags from the launch intent. It
 * builds a title and progress view, then calls addToFriends straight away. Whether adding succeeds
 * or fails with one of the four caught Smack exceptions, doNext registers the contact with
 * XmppTool and starts the chat, and the activity finishes.
 */
package com.fenlezo.framework.im.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.framework.im.domain.MessageContact;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.components.ImProView;
import com.fenlezo.tao800.components.title.TitleView;
import com.fenlezo.tao800.utils.Tao800Util;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class IMAddFriendActivity extends FaceHitBaseActivity_2 {
	ImProView mProView;
	boolean isFromThroughConnection;
	String lostLineMessageContact;
	MessageContact mMessageContact;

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
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// If the base class throws ChangeToOtherActivityException, return before any extras, views
		// or contact are touched.
		try {
			super.onCreate(savedInstanceState);
		} catch (ChangeToOtherActivityException e) {
			return;
		}
		isFromThroughConnection = getIntent().getBooleanExtra("isFromThroughConnection", false);
		lostLineMessageContact = getIntent().getStringExtra("lostLineMessageContact");
		// The contact is not carried in the intent, so the caller must already have stored it in
		// Application.getOo(); when that is null the screen closes, because doNext would need it.
		Object oo = Application.getInstance().getOo();
		if (oo == null) {
			this.finish();
			return;
		}
		mMessageContact = (MessageContact) oo;
		setContentView(R.layout.main_lin);
		initView();
		addToFriends();
	}

	/**
	 * The failure path still runs doNext, so the chat opens even when the friend request fails;
	 * only the log records the error.
	 */
	private void showErrFriends(Exception e) {
		Su.logIM("添加好友报错" + e);
		doNext();
		finish();
	}

	/**
	 * Servicer contacts are also stored as XmppTool's kefu contact. The contact goes into the
	 * shared map only when its JID is absent, so an existing entry for that JID is kept.
	 */
	void doNext() {
		if (mMessageContact.isServicer()) {
			XmppTool.getInstents().setmKefuMessageContactForKefu(mMessageContact);
		}
		if (!XmppTool.getInstents().containsContacts(mMessageContact.getJid())) {
			XmppTool.getInstents().putMessageContacts(mMessageContact.getJid(), mMessageContact);
		}
		XmppTool.getInstents();
		XmppTool.talkMessageContact(this, mMessageContact, isFromThroughConnection, lostLineMessageContact, IMpush, "");
	}

	/**
	 * This runs synchronously on the caller's thread, which is the UI thread when reached from
	 * onCreate. Only the four listed exceptions are caught; any other exception propagates.
	 */
	private void addToFriends() {
		Su.logIM("addToFriends  ");
		try {
			XmppTool.getInstents().addToFriends(mMessageContact.getJid());
			doNext();
			finish();
		} catch (XMPPException e) {
			e.printStackTrace();
			showErrFriends(e);
		} catch (SmackException.NotLoggedInException e) {
			e.printStackTrace();
			showErrFriends(e);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
			showErrFriends(e);
		} catch (SmackException.NoResponseException e) {
			e.printStackTrace();
			showErrFriends(e);
		}
		
	}

	@Override
	public void initView() {
		initTitle();
		mProView = new ImProView(this);
		((ViewGroup) findViewById(R.id.select_title_lin)).addView(mProView.getMainView());
		mProView.setLoadingName("添加好友...", getHandler());
		// Retry from the progress view simply repeats the whole add-and-open sequence.
		mProView.setOnLoadErrorListener(new ImProView.OnLoadErrorListener() {

			@Override
			public void onAgainRefresh() {
				addToFriends();
			}
		});
	}

	private void initTitle() {
		TitleView mTitleView = new TitleView(this);
		mTitleView.setTitle("添加好友");
		mTitleView.addIntoView(this, R.id.title_lin);
		Tao800Util.addBackGroundAndTextcolorForIM(this, mTitleView);
	}

	/**
	 * Only the three flags travel in the intent; the contact itself must be placed in
	 * Application.getOo() before this is called.
	 */
	public static void invoke(Activity mActivity, boolean isFromThroughConnection, String lostLineMessageContact, boolean IMpush) {
		Intent in = new Intent(mActivity, IMAddFriendActivity.class);
		in.putExtra("isFromThroughConnection", isFromThroughConnection);
		in.putExtra("lostLineMessageContact", lostLineMessageContact);
		in.putExtra("push", IMpush);
		mActivity.startActivity(in);
	}

}
