/*
 * Shows a popup that guides the user to follow an official account on either WeChat or QQ space,
 * using an invitation code. The caller starts it through invoke, which passes the code and a
 * platform flag. onCreate reads those extras, binds the views and click handlers, then fills in
 * the code and the platform-specific tips. If there is no code, tapping the copy area shows a
 * loading dialog and posts a request; Callback parses the JSON reply into mInvitationCode and
 * redraws the code. Tapping follow opens WeChat or a web page and sets misAttend, so when the user
 * comes back, onStart returns RESULT_OK and closes the popup.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.SettingSwitchUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注公众帐号弹层
 */
public class FollowOfficalAccountActivity extends BaseContainerActivity3 implements View.OnClickListener {
	/**
	 * Selects the texts, images, request URL and follow target for WeChat or QQ space; it is true
	 * when the extra is missing.
	 */
	private boolean mIsWeixin;
	private String mInvitationCode;
	/**
	 * Set only by setCodeValue, and true only for a non-empty code; it decides whether tapping the
	 * copy area copies the code or fetches one.
	 */
	private boolean mCanCopy;
	private TextView mCodeView;
	private TextView mCopyCodeTipView;
	private TextView mFollowView;
	private LoadingDialog mProDialog;
	/**
	 * Set by goFollow once the follow target has been opened; onStart checks it when the user
	 * returns.
	 */
	private boolean misAttend;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_followweixin, false);
		getWindow().setBackgroundDrawable(null);
		// Order matters: the extras must be read and the view fields bound before initData,
		// because setCodeValue uses both.
		getExtra();
		initView();
		setLitener();
		initData();
	}

	/**
	 * 获取传递的参数
	 */
	private void getExtra() {
		Intent intent=getIntent();
		if(intent!=null){
			mInvitationCode = getIntent().getStringExtra(CODE);
			mIsWeixin = getIntent().getBooleanExtra(ISWEIXIN, true);
		}
	}

	private void initData() {
		setCodeValue();
		setTipContent();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// On first creation this is false, so nothing happens; it only closes the popup after a
		// follow attempt has sent the user elsewhere and they came back.
		if (misAttend) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 设置邀请码及复制提示的显示状态
	 */
	private void setCodeValue() {
		boolean isCodeEmpty = StringUtil.isEmpty(mInvitationCode);
		mCanCopy = !isCodeEmpty;
		// With no code, a prompt is shown instead, the copy tip is hidden and the follow button
		// stays disabled.
		mCodeView.setText(isCodeEmpty ? "点击获取邀请码" : mInvitationCode);
		mCopyCodeTipView.setVisibility(isCodeEmpty ? View.GONE : View.VISIBLE);
		mFollowView.setEnabled(mCanCopy);
	}

	/**
	 * 设置对应的关注指引内容
	 */
	private void setTipContent() {
		// The WeChat steps hide the second tip, third tip and score-time lines; the QQ branch
		// fills those tips and shows the score-time line.
		if (mIsWeixin) {
			((TextView) findViewById(R.id.tv_attend_tip_first))
					.setText("微信里关注“折800服务中心”");
			findViewById(R.id.tv_attend_weixinhao).setVisibility(
					View.VISIBLE);
			findViewById(R.id.tv_attend_tip_second).setVisibility(View.GONE);
			findViewById(R.id.tv_attend_tip_third).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_attend_tip_forth))
					.setText("微信向折800服务中心发送上面的邀请码");
			((TextView) findViewById(R.id.tv_attend_score))
					.setText("即可获得" + SettingSwitchUtil.weixinScore + "积分");
			findViewById(R.id.tv_attend_score_time).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.iv_follow_step_second))
					.setImageResource(R.drawable.follow_accounts_weixin_second);
			((ImageView) findViewById(R.id.iv_follow_step_third))
					.setImageResource(R.drawable.follow_accounts_weixin_third);
		} else {
			((TextView) findViewById(R.id.tv_attend_tip_first))
					.setText("关注“折800”QQ空间");
			((TextView) findViewById(R.id.tv_attend_tip_second))
					.setText("在“日记”里找到");
			((TextView) findViewById(R.id.tv_attend_tip_third))
					.setText("《折800官方空间新手任务签到专用贴》");
			((TextView) findViewById(R.id.tv_attend_tip_forth))
					.setText("在该日志的评论里发表该邀请码");
			((TextView) findViewById(R.id.tv_attend_score))
					.setText("即可获得" + SettingSwitchUtil.qqSpaceScore + "积分");
			((ImageView) findViewById(R.id.iv_follow_step_second))
					.setImageResource(R.drawable.follow_accounts_zone_second);
			((ImageView) findViewById(R.id.iv_follow_step_third))
					.setImageResource(R.drawable.follow_accounts_zone_third);
			findViewById(R.id.tv_attend_score_time).setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		mCodeView = (TextView) findViewById(R.id.tv_invitation_code);
		mCopyCodeTipView=(TextView) findViewById(R.id.tv_copy_code_tip);
		mFollowView = (TextView) findViewById(R.id.tv_weixin_follow);

	}

	private void setLitener() {
		findViewById(R.id.llayout_weixin_copy).setOnClickListener(this);
		findViewById(R.id.tv_weixin_cancel).setOnClickListener(this);
		findViewById(R.id.tv_weixin_follow).setOnClickListener(this);
	}

	@Override
	protected void handleTitleBarEvent(int id) {
		if (id==3) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.llayout_weixin_copy:
			copyOrGetCode();
			break;
		case R.id.tv_weixin_follow:
			goFollow();
			break;
		case R.id.tv_weixin_cancel:
			finish();
			break;
		}
		// The base class also receives every click, after the cases here are handled.
		super.onClick(v);
	}

	/**
	 * 前往关注
	 */
	private void goFollow() {
		if (!StringUtil.isEmpty(mInvitationCode)) {
			if(mIsWeixin){
				// If WeChat cannot be opened, misAttend stays false, a toast asks the user to
				// install it, and onStart will not close the popup.
				misAttend = Tao800Util.openApp(this, "com.tencent.mm");
				if (!misAttend) {
					Tao800Util.showToast(this, "请先下载微信客户端");
				}else{
					Analytics.onEvent(Tao800Application.getInstance(), "wx");
				}
			}else{
				// QQ space is marked as attended before the page opens, so returning from the page
				// always closes the popup with RESULT_OK.
				misAttend = true;
				CommonWebViewActivity5_W2.invoke(this, "http://officialspace.qzone.example/", "关注QQ空间",false);
			}
		} else {
			Tao800Util.showToast(this, "请先复制邀请码");
		}
	}

	/**
	 * 复制邀请码或者获取邀请码
	 */
	private void copyOrGetCode() {
		if (mCanCopy) {
			// From API 11 on, the content clipboard service is used; older versions only have the
			// text clipboard class.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager c = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				c.setText(mInvitationCode);
			} else {
				android.text.ClipboardManager  cbm = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cbm.setText(mInvitationCode);
			}
			Tao800Util.showToast(this, "邀请码复制成功");
		} else {
			// A new dialog is created for each fetch; Callback dismisses it when the response
			// arrives.
			mProDialog = new LoadingDialog(this);
			mProDialog.setMessage("正在获取邀请码...");
			mProDialog.show();
			if (mIsWeixin) {
				getWeixinInvitationCode();
			}else{
				getQQSpaceInviteCode();
			}
		}

	}
	
	/**
	 * Both fetch methods post with the cookie stored for ParamBuilder.DOMAIN and differ only in
	 * URL; the reply goes to Callback.
	 */
	public void getWeixinInvitationCode(){
		HttpRequester requester = new HttpRequester();
		requester.setCookie(CookieTable.getInstance().getCookieByDomain(
				ParamBuilder.DOMAIN));
		NetworkWorker.getInstance().post(Tao800API.getNetwork().INVITATION_CODE,
				new Callback(this), new Object[] { requester });
	}
	
	
	public void getQQSpaceInviteCode(){
		HttpRequester requester = new HttpRequester();
		requester.setCookie(CookieTable.getInstance().getCookieByDomain(
				ParamBuilder.DOMAIN));
		NetworkWorker.getInstance().post(Tao800API.getNetwork().QQSPACE_INVITATION_CODE,
				new Callback(this), new Object[] { requester });
	}
	

	public static void invoke(Activity activity, String invitationCode,
			boolean isWeixin, int requstCode) {
		Intent intent = new Intent(activity, FollowOfficalAccountActivity.class);
		intent.putExtra(CODE, invitationCode);
		intent.putExtra(ISWEIXIN, isWeixin);
		activity.startActivityForResult(intent, requstCode);
		
	}
	private static final String CODE="invitationCode";
	private static final String ISWEIXIN="isWeixin";
	
	/**
	 * Callback is an inner class, so it reads and writes the activity's fields directly on the
	 * response.
	 */
	private class Callback implements NetworkWorker.ICallback{

		public Callback(FollowOfficalAccountActivity activity){
		}
		@Override
		public void onResponse(int stautsCode, String content) {
			// The dialog is dismissed only while the activity is not finishing.
			if(!isFinishing()){
				mProDialog.dismiss();
			}
			// If the status is not 200 or the body is empty, only the dialog is dismissed; the
			// code stays empty, so the next tap fetches again.
			if (stautsCode == 200) {
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject obj = new JSONObject(content);
						// optString gives "" when the key is missing, so setCodeValue keeps the
						// prompt. For example, {"code":"AB12","followed":false} shows AB12,
						// reveals the copy tip and enables follow. With followed true, the code is
						// stored but the views are not redrawn and mCanCopy stays false, so
						// another tap fetches again.
						mInvitationCode = obj.optString("code");
						boolean followed=obj.optBoolean("followed");
						if (!followed) {
							setCodeValue();
						}else{
							Tao800Util.showToast(FollowOfficalAccountActivity.this, mIsWeixin?"您已关注过微信~":"您已关注过QQ空间~");
						}
						
					} catch (JSONException e) {
						// A parse failure happens before the code is assigned, so this redraws the
						// previous state.
						setCodeValue();
						LogUtil.w(e);
					}
				}
			}
		}
	}
}
