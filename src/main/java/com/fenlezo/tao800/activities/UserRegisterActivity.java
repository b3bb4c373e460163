/*
 * Registration screen that collects a phone number, SMS verification code, password and an
 * optional invitation code, then registers the account and logs the user in. Submitting goes
 * through checkPromoCode, which may first ask the server whether the invitation code is a promo
 * code, then through register, which validates the fields and posts them. On success it sends a
 * signed follow-up request carrying gender and industry labels read from preferences, may credit
 * the inviter, and finishes with result code 1. The shared fields invitationCode and isPromoCode
 * carry the promo-code decision from checkPromoCode into register and its success callback.
 */
package com.fenlezo.tao800.activities;

import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.zhe800.user.account.CommonVerifyCode;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.components.Zhe800Filter;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册
 */
public class UserRegisterActivity extends BaseContainerActivity3 implements View.OnClickListener{

	private EditText mInvitationCode;
	private EditText mVerifyCode;
	private EditText mUserPwd;
	private EditText mUserConfirmPwd;
	private CheckBox mProtocolBox;
	private Button mBtnRegister;
	/**
	 * Custom widget that owns the phone number field; register reads the phone number from its
	 * getPhoneNumEdit().
	 */
	private CommonVerifyCode mCommonVerifyCode;
	private TextView mTvVerifyCancel;
	private TextView mTvPwdCancel;
	private TextView mTvPwdConfirmCancel;
	private TextView mTvInvitationCancel;
	
	/**
	 * Created lazily by initRegisterDialog and reused for both the promo-code check and the
	 * registration request.
	 */
	private LoadingDialog mDialog;
	
	/**
	 * Trimmed invitation code captured by checkPromoCode; register and its success callback read
	 * this snapshot, not the live field.
	 */
	private String invitationCode;
	/**
	 * Only meaningful while invitationCode is non-empty; every reader checks that first, because
	 * an empty code skips the server check and leaves this flag from an earlier attempt.
	 */
	private boolean isPromoCode;
	
	/**
	 * Callers get onActivityResult with request code 5; result code 1 means registration
	 * succeeded.
	 */
	public static void invoke(Activity context){
		Intent intent = new Intent(context, UserRegisterActivity.class);
		context.startActivityForResult(intent, 5);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_regist);
		setTitleBar(-1, getString(R.string.regist_title), -1);
		initView();
	}
	
	private void initView(){
		mInvitationCode = (EditText) findViewById(R.id.edit_invitation_code);
		mVerifyCode = (EditText) findViewById(R.id.edit_verify_code);
		mUserPwd = (EditText) findViewById(R.id.edit_password);
		mUserConfirmPwd = (EditText) findViewById(R.id.edit_password_confirm);
		mProtocolBox = (CheckBox) findViewById(R.id.ckb_protocol);
		mBtnRegister = (Button) findViewById(R.id.btn_regist);
		mCommonVerifyCode = (CommonVerifyCode) findViewById(R.id.common_verify_code);
		// The widget receives the activity before listeners are attached to its phone field in
		// setListeners.
		mCommonVerifyCode.setContext(this);
		
		mTvVerifyCancel = (TextView) findViewById(R.id.tv_verify_code_cancel_press);
		mTvPwdCancel = (TextView) findViewById(R.id.tv_register_pwd_cancel_press);
		mTvPwdConfirmCancel = (TextView) findViewById(R.id.tv_register_pwd_confirm_cancel_press);
		mTvInvitationCancel = (TextView) findViewById(R.id.tv_register_invitation_cancel_press);
		setListeners();
	}
	
	private void setListeners(){
		mBtnRegister.setOnClickListener(this);
		findViewById(R.id.tv_registration_agreement).setOnClickListener(this);
		
		// Pressing Enter on the agreement checkbox submits the form the same way the register
		// button does, but only while the box is checked and only on key release.
		mProtocolBox.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				//监听软键盘Enter键的按下
				if(mProtocolBox.isChecked() && keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
					checkPromoCode();
					handled = true;
				}
				return handled;
			}
		});
		
		mTvVerifyCancel.setOnClickListener(this);
		mTvPwdCancel.setOnClickListener(this);
		mTvPwdConfirmCancel.setOnClickListener(this);
		mTvInvitationCancel.setOnClickListener(this);
		
		// The register button is enabled only when the verification code, password and phone
		// number are all non-empty after trimming; this check is repeated in the two watchers
		// below, so editing any of the three fields refreshes the button state.
		mCommonVerifyCode.getPhoneNumEdit().addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				if(StringUtil.isEmpty(mVerifyCode.getText().toString().trim()) || StringUtil.isEmpty(mUserPwd.getText().toString().trim())
						|| StringUtil.isEmpty(mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim())){
					mBtnRegister.setEnabled(false);
				}else{
					mBtnRegister.setEnabled(true);
				}
			}
		});
		
		mVerifyCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// Shows the clear button for the verification code field only while it holds
				// non-blank text.
				if(StringUtil.isEmpty(mVerifyCode.getText().toString().trim())){
					mTvVerifyCancel.setVisibility(View.GONE);
				}else{
					mTvVerifyCancel.setVisibility(View.VISIBLE);
				}
				
				if(StringUtil.isEmpty(mVerifyCode.getText().toString().trim()) || StringUtil.isEmpty(mUserPwd.getText().toString().trim())
						|| StringUtil.isEmpty(mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim())){
					mBtnRegister.setEnabled(false);
				}else{
					mBtnRegister.setEnabled(true);
				}
			}
		});
		
		mUserPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				if(StringUtil.isEmpty(mUserPwd.getText().toString().trim())){
					mTvPwdCancel.setVisibility(View.GONE);
				}else{
					mTvPwdCancel.setVisibility(View.VISIBLE);
				}
				
				if(StringUtil.isEmpty(mVerifyCode.getText().toString().trim()) || StringUtil.isEmpty(mUserPwd.getText().toString().trim())
						|| StringUtil.isEmpty(mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim())){
					mBtnRegister.setEnabled(false);
				}else{
					mBtnRegister.setEnabled(true);
				}
			}
		});
		
		// The confirm-password and invitation fields only toggle their clear buttons; they do not
		// affect whether the register button is enabled.
		mUserConfirmPwd.addTextChangedListener(new EditTextWatcher(mUserConfirmPwd, mTvPwdConfirmCancel));
		mInvitationCode.addTextChangedListener(new EditTextWatcher(mInvitationCode, mTvInvitationCancel));
		
	}
	
	/**
	 * Clear buttons empty their field, which fires that field's watcher and so hides the clear
	 * button again; unknown ids fall through to the base class.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_regist){
			checkPromoCode();
		}else if(v.getId() == R.id.tv_registration_agreement){
			goRegistrationWeb();
		}else if(v.getId() == R.id.tv_verify_code_cancel_press){
			mVerifyCode.setText("");
		}else if(v.getId() == R.id.tv_register_pwd_cancel_press){
			mUserPwd.setText("");
		}else if(v.getId() == R.id.tv_register_pwd_confirm_cancel_press){
			mUserConfirmPwd.setText("");
		}else if(v.getId() == R.id.tv_register_invitation_cancel_press){
			mInvitationCode.setText("");
		}else{
			super.onClick(v);
		}
	}
	
	/**
	 * 注册协议
	 */
	private void goRegistrationWeb(){
		CommonWebViewActivity5_W2.invoke(this, "注册协议", getString(R.string.regist_protocol));
	}
	
	/**
	 * 判断邀请码是否正确
	 */
	private void checkPromoCode() {
		// A blank code registers straight away; otherwise a loading dialog is shown while the
		// server checks the code, and register runs from the callback.
		invitationCode = mInvitationCode.getText().toString().trim();
		//没有邀请码直接注册
		if(Tao800Util.isNull(invitationCode)){
			register();
		}else{
			//有邀请码先验证
			initRegisterDialog();
			ParamBuilder param = new ParamBuilder();
			param.append("promocode", invitationCode);
			// Only the exact response "false" marks the code as a plain invitation code; any other
			// response, including an unexpected body, is treated as a promo code.
			NetworkWorker.getInstance().get(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().CHECK_PROMO_CODE_URL), new NetworkWorker.ICallback() {
				
				@Override
				public void onResponse(int what, String response) {
					//true代表是邀请码，false非邀请码
					if("false".equals(response)){
						isPromoCode = false;
					}else{
						isPromoCode = true;
					}
					// The dialog is dismissed before register, which shows the same dialog again
					// once validation passes.
					if(!isFinishing()){
						mDialog.dismiss();
					}
					register();
				}
			}, new Object[0]);
		}
	}
	
	//签名用到的盐值
	private String hmacSha1(String value) throws NoSuchAlgorithmException, InvalidKeyException {
		String salt = "HMAC_KEY_PLACEHOLDER";
		String type = "HmacSHA1";
		// The key is built from the salt's bytes in the platform default charset, as is the signed
		// value below.
		SecretKeySpec key = new SecretKeySpec(salt.getBytes(), type);
		Mac mac = Mac.getInstance(type);
		mac.init(key);
		byte[] bytes = mac.doFinal(value.getBytes());
		// Flag 8 is Base64.URL_SAFE without NO_WRAP, so the output uses '-' and '_' and ends with
		// a newline, which the caller removes with trim().
		return Base64.encodeToString(bytes, 8);
	}
	
	/**
	 * Builds {"labelTypeList":[gender type 110, industry type 102]}, each type holding a
	 * label_list array; the gender entry is always added, even with id -1 and an empty name when
	 * the stored gender matches no case.
	 */
	private String generateStr(){
		JSONObject sexObj = new JSONObject();
		JSONObject sexObjType = new JSONObject();
		JSONObject industryObj = new JSONObject();
		JSONObject industryObjType = new JSONObject();
		
		JSONArray sexArray = new JSONArray();
		JSONArray typeArray = new JSONArray();
		JSONArray industryArray = new JSONArray();
		JSONArray typeArrayTwo = new JSONArray();
		
		JSONObject jsonObject = new JSONObject();
		try {
			//性别
			sexObj.put("label_id", setUseridentityCode());
			sexObj.put("label_name", setUseridentity());
			sexArray.put(sexObj);
			
			sexObjType.put("label_list", sexArray);
			sexObjType.put("label_type_id", 110);
			sexObjType.put("label_type_name", "性别");
			sexObjType.put("label_multi", 1);
			sexObjType.put("pc_show", 0);
			sexObjType.put("wire_show", 0);
			typeArray.put(sexObjType);
			
			
			//行业
			industryObj.put("label_id", setUserIndustryCode());
			industryObj.put("label_name", setUserIndustry());
			industryArray.put(industryObj);
			
			 //标签不是学生时，默认不选标签
			if(!PreferencesUtils.getBoolean("isstudent")){
				// For non-students the industry type is still sent, but with an empty label_list.
				industryArray = typeArrayTwo;
			}
			
			industryObjType.put("label_list", industryArray);
			industryObjType.put("label_type_id", 102);
			industryObjType.put("label_type_name", "行业");
			industryObjType.put("label_multi", 1);
			industryObjType.put("pc_show", 1);
			industryObjType.put("wire_show", 1);
			typeArray.put(industryObjType);
			
			jsonObject.put("labelTypeList", typeArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a JSONException occurs, labelTypeList was never added, so the result is "{}".
		return jsonObject.toString();
	}
	
	//设置用户行业
	private String setUserIndustry(){
		String industryname = "";
		// Returns "学生" only when the isstudent preference is true, otherwise an empty name;
		// setUserIndustryCode mirrors this with 10021 or -1.
		boolean isstudent = PreferencesUtils.getBoolean("isstudent");
		if(isstudent){
			industryname = "学生";
		}
		return industryname;
	}
	
	//设置用户行业标签code
	private int setUserIndustryCode(){
		int industryCode = -1;
		boolean isstudent = PreferencesUtils.getBoolean("isstudent");
		if(isstudent){
			industryCode = 10021;
		}
		return industryCode;
	}
	//设置用户性别标签code
	private int setUseridentityCode(){
		// Maps the stored gender_key to a label id: 1–3 give 10067, 4–5 give 10068, 6 gives 10069,
		// anything else -1; setUseridentity uses the same grouping for the label name.
		int genderCode = -1;
		int gender=PreferencesUtils.getInteger("gender_key");
		switch (gender) {
		case 1:
		case 2:
		case 3:
			genderCode = 10067;
			break;
			
		case 4:
		case 5:
			genderCode = 10068;
			break;

		case 6:
			genderCode = 10069;
			break;
		}
		return genderCode;
	}
	//设置用户性别标签
	private  String  setUseridentity(){
		String gendername = "";
		int gender=PreferencesUtils.getInteger("gender_key");
		switch (gender) {
		case 1:
		case 2:
		case 3:
			gendername = "男";
			break;
			
		case 4:
		case 5:
			gendername = "女";
			break;
			
		case 6:
			gendername = "辣妈";
			break;
		}
		return gendername;
	}
	
	private void register() {
		String telNum = mCommonVerifyCode.getPhoneNumEdit().getText().toString().trim();
		String passCode = mVerifyCode.getText().toString().trim();
		String pass = mUserPwd.getText().toString().trim();
		
		// Validation failures show a toast and stop here; a missing network connection also stops,
		// with only a toast.
		if(invalidate(telNum,pass,passCode)) {
			
			//判断有网或无网
			SuNetEvn sneve=SuNetEvn.getInstance();
			if (!sneve.isHasNet())
			{
				Tao800Util.showToast(this, getString(R.string.app_net_crabs));
			}else {
				initRegisterDialog();
				// The button is disabled during the request and re-enabled in every callback path.
				mBtnRegister.setEnabled(false);
				HttpRequester requester = new HttpRequester();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("phone_number", telNum);
				params.put("phone_confirmation", passCode);
				params.put("password", pass);
				params.put("password_confirmation", mUserConfirmPwd.getText().toString().trim());
				params.put("agreement", "true");
				params.put("domain", ParamBuilder.DOMAIN);
				//注册之后自动登录
				params.put("auto_login", "true");
				
				//校邀请码或者其它推广码
				if(!StringUtil.isEmpty(invitationCode) && !isPromoCode){
					// A plain invitation code is sent as the wireless invite code.
					params.put("school_spread_info[wireless_invite_code]", invitationCode);
				}
				
				// A stored spread code takes priority as the special code; a promo-type invitation
				// code is used only when no spread code exists, and is then not sent anywhere
				// else.
				if (!Tao800Util.isNull(Tao800Util.getSpreadCode())) {
					params.put("school_spread_info[school_special_code]", Tao800Util.getSpreadCode());
				}else if(!StringUtil.isEmpty(invitationCode) && isPromoCode){
					params.put("school_spread_info[school_special_code]", invitationCode);
				}
				
				requester.setParams(params);
				
				// Registration requests auto_login, so the success callback expects a logged-in
				// session for the user id, cookie and inviter credit.
				Session2.doRegister(Tao800API.getNetwork().PASSPORT_REGISTER_URL_HTTPS, requester, new Session2.IBaseCallBack() {
	
					@Override
					public void onSuccess(String message) {
						// For example, user id 42, device id "abc", a new user and gender 4 give
						// "userid42deviceidabcutype0urole4"; the id falls back to 0 when no user
						// is logged in.
						String waitEncrypt = "userid" + String.valueOf(Session2.isLogin() ? (Object) Session2.getLoginUser().getId() : (Object) Integer.valueOf(0))
								+ "deviceid" + String.valueOf(DeviceInfo.getDeviceId())
								+ "utype" + String.valueOf(Tao800Util.isOldUesr() ? 1:0)
								+ "urole" + String.valueOf(PreferencesUtils.getInteger("gender_key"));
						ParamBuilder pb = new ParamBuilder();
						pb.append("user_type",Tao800Util.isOldUesr() ? 1 : 0);
						pb.append("user_role", Tao800Util.getUserRole());
						
						// If signing throws, the request is still sent, just without a sign
						// parameter.
						try {
							pb.append("sign", hmacSha1(waitEncrypt).trim());
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						//设置请求头，提交标签信息
						HttpRequester requesterUpload = new HttpRequester();
						// The label JSON travels as a POST parameter while user_type, user_role
						// and sign are in the query string.
						HashMap<String, Object> paramsUpload=new HashMap<String, Object>();
						paramsUpload.put("label_info", generateStr());
						requesterUpload.setParams(paramsUpload);
						Map<String,String> headers = new HashMap<String,String>();
						headers.put("X-Zhe800filter", Zhe800Filter.getFilterStr());
						requesterUpload.setRequestHeaders(headers);
						// The stored cookie for the app domain is attached only when a session
						// exists, so the label upload is tied to the new account.
						if (Session2.isLogin()) {
							requesterUpload.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
						}
						
						// Fire-and-forget: the response is not used, and the code below does not
						// wait for this request to finish.
						NetworkWorker.getInstance().post(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().USER_IDENTITY_GET), new NetworkWorker.ICallback() {
							
							@Override
							public void onResponse(int what, String objectResult) {
								if(what == 200 && !TextUtils.isEmpty(objectResult)){
									
								}
							}
						}, new Object[]{requesterUpload});
						
						mBtnRegister.setEnabled(true);
						if(!isFinishing()){
							mDialog.dismiss();
						}
						Tao800Util.showToast(UserRegisterActivity.this, "恭喜您,注册成功!");
						// 如为普通邀请码调用积分接口,否则为推广码
						if(!StringUtil.isEmpty(invitationCode) && !isPromoCode){
							// Only plain invitation codes credit the inviter; promo codes were
							// already sent as the special code.
							addIntegration(invitationCode);
						}
						// Result code 1 tells the caller started through invoke that registration
						// succeeded.
						setResult(1);
						finish();
					}
					
					@Override
					public void onFail(String param) {
						// isFinishing guards the dismissal so a closing activity does not touch
						// its dialog; the server's failure message is shown as given.
						if(!isFinishing()){
							mDialog.dismiss();
						}
						mBtnRegister.setEnabled(true);
						Tao800Util.showToast(UserRegisterActivity.this, param);
					}
	
					@Override
					public void connectTimeout() {
						// A timeout uses the same cleanup as onFail but shows a fixed network
						// error message.
						if(!UserRegisterActivity.this.isFinishing()){
							mDialog.dismiss();
						}
						mBtnRegister.setEnabled(true);
						Tao800Util.showToast(UserRegisterActivity.this,R.string.login_net_error);
					}
				});
			}
			
		}
	}
	
	//对密码进行加密
	@SuppressWarnings("unused")
	private String encrypt(String pass) {
		
		// Produces a lowercase hex SHA-512 digest of the password's default-charset bytes, 128
		// characters long; an empty string comes back if the algorithm is unavailable.
		StringBuffer hexString=new StringBuffer();
		try {
			MessageDigest md	=	MessageDigest.getInstance("SHA-512");
			md.update(pass.getBytes());
			byte[] messageDigest = md.digest();
			for (int i = 0; i < messageDigest.length; i++) {
				// The 0xFF mask keeps negative bytes positive, and the loop pads single digits, so
				// byte 0x0a becomes "0a" instead of "a".
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hexString.toString();
	}
	
	/**
	 * Builds the dialog once, then shows it on every call; it is cancelable, but cancelling it
	 * does not cancel the network request.
	 */
	private void initRegisterDialog() {
		if(mDialog == null){
			mDialog = new LoadingDialog(this);
			mDialog.setMessage(getString(R.string.register_tip));
			mDialog.setCancelable(true);
		}
		mDialog.show();
	}
	
	/**
	 * 注册成功，调取积分接口
	 * @param param 邀请码
	 */
	private void addIntegration(String param){
		// Sent once registration succeeds with a plain invitation code, so the inviter can be
		// credited; the response is only logged.
		ParamBuilder builder = new ParamBuilder();
        builder.append("format", "json");
        builder.append("product", "tao800");
        builder.append("platform", "android");
        // City id falls back to "1" when no city has been chosen in Settings.
        builder.append("cityid", Settings.city != null ? Settings.city.id : "1");
        builder.append("trackid", AppConfig.PARTNER_ID);
        // inviter_uid may be an empty string if the code cannot be turned into an id.
        builder.append("inviter_uid", getInviteUserId(param));
        builder.append("invitee_uid", Session2.getLoginUser().getId());
        builder.append("device_id", DeviceInfo.getDeviceId());
        
        NetworkWorker.getInstance().get(Tao800API.parseGetUrl(builder.getParamList(), Tao800API.getNetwork().ACTIVITE_REGISETER_ADD_INTEGRAL), new NetworkWorker.ICallback() {
			
			@Override
			public void onResponse(int what, String response) {
				LogUtil.d("----result-----" + response);
			}
		}, new Object[0]);
	}
	
	/** 
	 * 从邀请码获取对方Id
	 */ 
	private String getInviteUserId(String code){
		// Reads the code as a base-36 number and drops its last two decimal digits; for example
		// "abc" is 10·1296 + 11·36 + 12 = 13368, giving "133".
		String reInviteCOde = "";
		try {
			String inviteUserId = Long.parseLong(code,36) + "";
	        // Non-base-36 characters or an overflowing value throw in parseLong, and a result
	        // under two digits (such as code "1") throws in substring; both are caught and yield
	        // "".
	        reInviteCOde = inviteUserId.substring(0, inviteUserId.length()-2);
		} catch (Exception e) {
			LogUtil.w(e);
		}
        return reInviteCOde;
	}

	@Override
	protected void handleTitleBarEvent(int buttonId) {
		// Title bar button 3 closes the screen; other buttons are ignored.
		switch (buttonId) {
		case 3:
			finish();
			break;
		default:
			
			break;
		}
	}
	
	/**
	 * Checks run in order and only the first failure's message is shown; the phone number must
	 * have at least 11 characters, and the password 6 to 24 characters with no spaces and not only
	 * digits.
	 */
	private boolean invalidate(String telNum,String pass,String passCode) {
		boolean result = false;
		String info = "";
		if(telNum.length() == 0 || telNum.length() < 11){
			info = "手机号填写错误";
		} else if(telNum.length() < 3){
			info = "用户名至少为3个字!";
		} else if(pass.length() == 0){
			info = "请填写密码";
		}else if (pass.length() < 6) {
			info = "密码过短，最短支持6个字符!";
		} else if (pass.length() > 24) {
			info = "密码过长，最长支持24个字符!";
		} else if (pass.contains(" ")) {
			info = "密码不能包含空格!";
		} else if(isNumeric(pass)){
			info = "密码不能使用纯数字！";
		} else if(passCode.length() == 0){
			info = "请输入验证码";
		} else if(!mProtocolBox.isChecked()){
			info = "您必须先同意折800用户协议才能提交注册";
		}else {
			result = true;
		}
		if (!result) {
			Tao800Util.showToast(this, info);
		}
		return result;
	}
	
	/**
	 * 判断变量是否全是数字
	 */
	public static boolean isNumeric(String str) {
		// The pattern also matches an empty string, but this check is reached only after the
		// password length is known to be at least 6.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * Toggles a clear button so it is visible only while its field holds non-blank text.
	 */
	class EditTextWatcher implements TextWatcher {
		private EditText mWatcherEditText;
		private View mClearView;

		public EditTextWatcher(EditText mWatcherEditText, View mClearView) {
			this.mWatcherEditText = mWatcherEditText;
			this.mClearView = mClearView;
			init();
		}
		
		/**
		 * 初始化
		 */
		private void init() {
			// Runs at attach time so a field that already holds text shows its clear button; an
			// empty field keeps whatever visibility the clear view already has.
			if(mWatcherEditText != null && !StringUtil.isEmpty(mWatcherEditText.getText().toString().trim())){
				mClearView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trimming means a field holding only spaces counts as empty and hides its clear
			// button.
			if (StringUtil.isEmpty(mWatcherEditText.getText().toString().trim())) {
				mClearView.setVisibility(View.GONE);
			} else {
				mClearView.setVisibility(View.VISIBLE);
			}
		}

	}
	
}
