/*
 * A customer-service screen with two tabs: a feedback form and a service tab with phone dialling
 * and an optional IM entry. Switching tabs changes which rows are visible and the analytics page
 * id. Sending feedback checks the network and the inputs, hides the keyboard and disables the
 * commit button. It then posts the form with device info and an MD5 key, and a handler message
 * re-enables the button two seconds after any response. IM needs a login: logging in returns
 * through onActivityResult with request 157, which opens the IM service and closes this screen.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import unnamed.AnalysisType;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.util.MD5Util;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.components.title.TitleView;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;

import org.json.JSONObject;

public class UserCustomerListActivity extends FaceBaseActivity_1 implements View.OnClickListener{
	/**
	 * The delayed message in feedBack and the handler both use the literal 1000, which equals this
	 * value.
	 */
	private static final int MSG_ENABLE_SENDING = 1000;
	private boolean isSending;
	private RelativeLayout mRlyCustFeedback;
	private RelativeLayout mRlyShopFeedback;
	private LinearLayout mllyCustFeedback;
	private RelativeLayout mRlyIm;
	private RelativeLayout mRlyPhone;
	private TextView mCustFeedbackTv;
	private TextView mShopFeedbackTv;
	private EditText mContentEdit;
	private EditText mContactEdit;
	private TextView mCommitBtn;
	private TextView mPhoneNumber;
	private TextView mLineFeedTv;
	private TextView mLineShopTv;
	private TextView mHelpEntranceTv;
	private TextView mCopysTv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_user_customer_list);
		initTitle();
		initView();
		addListeners();
		setAnalytics2();
	}
	private void setAnalytics2() {
		setPageName("cntct");
		// The page id starts at index 0, the same value the feedback tab sets when it is clicked.
		setPageId(getPostValue(0));
	}
	/**
	 * Index 0 maps to the complaint id and 1 to the service id. Any other index returns an empty
	 * string.
	 */
	private String getPostValue(int index) {
		String posValue = "";
		switch (index) {
		case 0: posValue = "cntct_complaint";break;
		case 1: posValue = "cntct_service";break;
		}
		return posValue;
	}
	private void initTitle() {
		TitleView mTitleView = new TitleView(this);
		mTitleView.setTitle("客服中心");
		mTitleView.addIntoView(this, R.id.title_lin);
	}
	
	@Override
	public AnalysisType getAnalyticsType() {
		return null;
	}
	@Override
	public int getViewKey() {
		return -1;
	}
	@Override
	public void initView() {
		mRlyIm = (RelativeLayout)findViewById(R.id.rly_customer_im);
		mRlyPhone = (RelativeLayout)findViewById(R.id.rly_customer_phone);
		mllyCustFeedback = (LinearLayout)findViewById(R.id.lly_customer_feedback);
		mPhoneNumber = (TextView)findViewById(R.id.tv_customer_phone_number);
		mRlyCustFeedback = (RelativeLayout)findViewById(R.id.rly_customer_feedback);
		mRlyShopFeedback = (RelativeLayout)findViewById(R.id.rly_shop_feedback);
		mCustFeedbackTv = (TextView)findViewById(R.id.tv_customer_feedback);
		mShopFeedbackTv = (TextView)findViewById(R.id.tv_shop_feedback);
		mContentEdit = (EditText)findViewById(R.id.feed_back_content);
		mContactEdit = (EditText)findViewById(R.id.feed_back_contact);
		mCommitBtn = (TextView)findViewById(R.id.commit_feedback);
		mLineFeedTv = (TextView)findViewById(R.id.tv_line_feedback);
		mLineShopTv = (TextView)findViewById(R.id.tv_line_shop);
		mHelpEntranceTv = (TextView)findViewById(R.id.tv_copys_help_entrance);
		mCopysTv = (TextView)findViewById(R.id.tv_copys);
	}

	@Override
	public void addListeners() {
		mRlyIm.setOnClickListener(this);
		mRlyPhone.setOnClickListener(this);
		mRlyCustFeedback.setOnClickListener(this);
		mRlyShopFeedback.setOnClickListener(this);
		mCommitBtn.setOnClickListener(this);
		mHelpEntranceTv.setOnClickListener(this);
	}

    public static void invoke(Activity activity){ 	
       Intent intent = new Intent(activity, UserCustomerListActivity.class);
       activity.startActivity(intent);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled login leaves this screen open. Request 157 is
		// the code handCustomerIm passes to the login screen.
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 157:
				IMUtils.invokeService(this, "", null, "", "", null, null);
				finish();
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rly_customer_feedback:
				// Feedback tab: highlights its label, hides the phone, IM and shop line, and shows
				// the form.
				mCustFeedbackTv.setTextColor(Color.parseColor("#ef4949"));
				mShopFeedbackTv.setTextColor(Color.parseColor("#666666"));
				mRlyPhone.setVisibility(View.GONE);
				mRlyIm.setVisibility(View.GONE);
				mLineShopTv.setVisibility(View.GONE);
				mllyCustFeedback.setVisibility(View.VISIBLE);
				mLineFeedTv.setVisibility(View.VISIBLE);
				mCopysTv.setText(getResources().getText(R.string.help_entrance_copys_feedback));
				setPageId(getPostValue(0));
				break;
			case R.id.rly_shop_feedback:
				mShopFeedbackTv.setTextColor(Color.parseColor("#ef4949"));
				mCustFeedbackTv.setTextColor(Color.parseColor("#666666"));
				mllyCustFeedback.setVisibility(View.GONE);
				mLineFeedTv.setVisibility(View.GONE);
				mLineShopTv.setVisibility(View.VISIBLE);
				mRlyPhone.setVisibility(View.VISIBLE);
				mCopysTv.setText(getResources().getText(R.string.help_entrance_copys_service));
				// When the flag is false the IM row keeps its current visibility. That is GONE
				// after the feedback tab was shown, otherwise whatever the layout set.
				if (Tao800Application.isIsImOpenNew) {
					mRlyIm.setVisibility(View.VISIBLE);
				}
				setPageId(getPostValue(1));
				break;
			case R.id.rly_customer_im:
				// The same "kefu" event is tagged s:1 for IM and s:2 for phone.
				Analytics.onEvent(this, "kefu", "s:1");
				handCustomerIm();
				break;
			case R.id.rly_customer_phone:
				Analytics.onEvent(this, "kefu", "s:2");
				handCustomerPhone();
				break;
			case R.id.commit_feedback:
				feedBack();
				break;
			case R.id.tv_copys_help_entrance:
				CommonWebViewActivity5_W2.invoke(this,getString(R.string.faq_title),Tao800API.getNetwork().WEBVIEW_FAQ_URL);
				Analytics2.onEvent2("module", "1", "helpcenter");
				break;
			default:
			break;
		}
	}
	
	private void feedBack() {	
		// Checks run in order: network, non-empty content, non-empty contact, then the contact
		// must be an email, QQ number or mobile number. The first failure shows its toast and
		// stops.
		if (!SuNetEvn.getInstance().isHasNet()) {
			Toast.makeText(this, "当前处于无网络状态,请检查网络设置", Toast.LENGTH_SHORT).show();
		}else {
			String content = mContentEdit.getText().toString().trim();
			String contact = mContactEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				Tao800Util.showToast(this, R.string.content_can_not_empty);
			} else if (TextUtils.isEmpty(contact)) {
				Tao800Util.showToast(this, R.string.contact_can_not_empty);
			} else if (!Tao800Util.isEmail(contact)
					&& !Tao800Util.isQQ(contact)
					&& !Tao800Util.isMobilePhone(contact)) {
				Tao800Util.showToast(this, R.string.contact_bad_format);
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					// Hides the keyboard through the window token of the currently focused view.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				Tao800Util.showToast(this, "发送中...");
				// Stays disabled until the handler message that each response schedules.
				mCommitBtn.setEnabled(false);
				HttpRequester requester = new HttpRequester();
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("product", "tao800");
				params.put("contact", contact);
				params.put("content", content);
				params.put("platform", "android");
				params.put("version", Tao800Application.getInstance()
						.getVersionName());
				params.put("extinfo", getMobilePhoneInfo());
				if (Session2.isLogin()) {
					// The username is sent only when a user is logged in, and it is not part of
					// the key.
					params.put("username", Session2.getLoginUser().getId());
				}
				// The key is the MD5 of a fixed prefix, platform, product, version, contact,
				// content and device info, joined in that order. Changing any of these values or
				// their order changes the key.
				StringBuilder sb = new StringBuilder();
				sb.append("testkey_").append("android").append("tao800")
						.append(Tao800Application.getInstance().getVersionName())
						.append(contact).append(content)
						.append(getMobilePhoneInfo());
				params.put("key", MD5Util.getMD5(sb.toString()));
				requester.setParams(params);
				NetworkWorker.getInstance().post(Tao800API.getNetwork().FEEDBACK_URL,
						new NetworkWorker.ICallback() {
							@Override
							public void onResponse(int n, String str) {
								LogUtil.d("------- " + n +" ------ " + str);
								// n == 200 is treated as a reply; then the JSON "status" decides.
								// Example: {"status":0} shows success and finishes, {"status":2}
								// shows the failure toast. Unparsable JSON leaves s at -1, which
								// also counts as failure.
								if (n == 200) {
									int s = -1;
									try {
										s = new JSONObject(str).getInt("status");
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (s == 0) {
										Tao800Util.showToast(UserCustomerListActivity.this,
												"发送成功!");
										finish();
									} else {
										Tao800Util.showToast(
												UserCustomerListActivity.this,
												"发送失败，请检查您的网络设置");
									}
								} else {
									Tao800Util.showToast(
											UserCustomerListActivity.this,
											R.string.label_net_error);
								}
								// Scheduled after every response, success or not, so the commit
								// button comes back after 2000 ms.
								mHandler.sendEmptyMessageDelayed(1000, 2000);
							}
						}, requester);
			}
		}
	}

	/**
	 * Builds a pipe-separated string, for example "android|<release>|<brand> <model>|<app
	 * name>|<version>|NETWORK_TYPE_LTE|<device id>|1080x1920". If the version lookup fails or
	 * returns null, that field is left out, so the number of fields can vary.
	 */
	private String getMobilePhoneInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("android" + "|");// 客户端
		sb.append(android.os.Build.VERSION.RELEASE + "|"); // 系统版本
		sb.append(android.os.Build.BRAND + " " + android.os.Build.MODEL + "|"); // 品牌和型号
		sb.append("tao800" + "|"); // 应用名
		try {
			String app_version = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			if (app_version != null) {
				sb.append(app_version + "|");
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.d("get app version failed");
		}

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String type;
		// Any network type not listed below is reported as NETWORK_UNKNOW.
		switch (tm.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			type = "NETWORK_TYPE_1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			type = "NETWORK_TYPE_CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			type = "NETWORK_TYPE_EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			type = "NETWORK_TYPE_GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			type = "NETWORK_TYPE_HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			type = "NETWORK_TYPE_HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			type = "NETWORK_TYPE_HSPAP";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			type = "NETWORK_TYPE_HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			type = "NETWORK_TYPE_UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			type = "NETWORK_TYPE_LTE";
			break;
		default:
			type = "NETWORK_UNKNOW";
			break;
		}

		sb.append(type + "|");// 网络类型
		// A null device id is appended as the text "null" by string concatenation.
		sb.append(tm.getDeviceId() + "|");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		sb.append(dm.widthPixels);
		sb.append("x");
		sb.append(dm.heightPixels);

		return sb.toString();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 1000 is acted on; it restores the commit button.
			if (msg.what == 1000) {
				mCommitBtn.setEnabled(true);
			}
		}
	};
	private void handCustomerIm() {
		if(!Session2.isLogin()) {
			// Request code 157 routes the return from login to onActivityResult, which then opens
			// IM.
			UserLoginActivity.invoke(this, 157);
		}else {
			IMUtils.invokeService(this, "", null, "", "", null, null);
		}
	}

	private void handCustomerPhone() {
		Intent intent =new
				Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+mPhoneNumber.getText().toString()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
