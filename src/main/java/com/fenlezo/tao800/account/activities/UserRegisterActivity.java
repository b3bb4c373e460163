/*
 * Drives phone-number sign-up: the user types a phone number, a verification code, a password, an
 * optional confirmation and an optional invitation code, then submits. Text watchers keep the
 * register button enabled only while phone, code and password are all non-empty, and show or hide
 * a clear button beside each field. Submitting first checks a non-empty invitation code with the
 * server, then validates the input, sends the register request, and on success may report the
 * inviter before returning result code 1. The fields inviteCode and isInviteCodeValid carry the
 * check result from the first request to the register request and its callback.
 */
package com.fenlezo.tao800.account.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.account.components.CommonVerifyCode;
import com.fenlezo.tao800.account.components.VoiceCodeLayout;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.CommonSlipButton;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.AppConfig;
import unnamed.ChannelConfig;
import unnamed.DeviceInfo;
import unnamed.HttpClient;
import unnamed.JsonObjectWrapper;
import unnamed.LoadingDialog2;
import unnamed.LoadingUtil;
import unnamed.NetworkUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.ApiUrls;
import unnamed.UserSession;

/**
 * 用户注册界面，用于创建一个新用户
 */
public class UserRegisterActivity extends BaseContainerActivity3 implements View.OnClickListener ,
		CommonVerifyCode.TimeListener,VoiceCodeLayout.VoiceCodeListener {
	
	
	  private EditText invitationCodeEdit;
	  private EditText verifyCodeEdit;
	  private EditText passwordEdit;
	  private EditText passwordConfirmEdit;
	  private CheckBox protocolCheckBox;
	
	  private Button registerButton;
	  /**
	   * Created lazily by showLoadingDialog, so it is null until the first request starts; error
	   * paths that can run earlier check for null before dismissing.
	   */
	  private LoadingDialog2 loadingDialog;
	  //验证码计时控件
	  private CommonVerifyCode commonVerifyCode;
	  //密码显示开关
	  private CommonSlipButton passwordSwitch;
	  
	  private TextView verifyCodeCancel;
	  private TextView passwordCancel;
	  private TextView passwordConfirmCancel;
	  private TextView invitationCancel;
	  
	  private VoiceCodeLayout voiceCodeLayout;
	  
	  /**
	   * Opens the screen with request code 5; on a successful registration the caller gets result
	   * code 1 back.
	   */
	  public static void launch(Activity activity) {
		    Intent intent = new Intent(activity, UserRegisterActivity.class);
		    activity.startActivityForResult(intent, 5);
	  }
	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_regist, true);
        setTitleBar(R.drawable.titile_bar_back_icon, getString(R.string.regist_title), -1,"", "帮助");

        initViews();
    }
    private void initViews(){
    	invitationCodeEdit=(EditText) findViewById(R.id.edit_invitation_code);
    	verifyCodeEdit = (EditText) findViewById(R.id.edit_verify_code);
    	passwordEdit = (EditText) findViewById(R.id.edit_password);
    	passwordConfirmEdit = (EditText) findViewById(R.id.edit_password_confirm);
    	protocolCheckBox = (CheckBox) findViewById(R.id.ckb_protocol);
    	
    	voiceCodeLayout=(VoiceCodeLayout) findViewById(R.id.vc_layout);
    	voiceCodeLayout.setInterface(this);
    	
    	registerButton=(Button) findViewById(R.id.btn_regist);
    	commonVerifyCode = (CommonVerifyCode)findViewById(R.id.common_verify_code);
		commonVerifyCode.setContext(this);
		commonVerifyCode.setOnTimeListener(this);
		verifyCodeCancel = (TextView) findViewById(R.id.tv_verify_code_cancel_press);
		passwordCancel = (TextView) findViewById(R.id.tv_register_pwd_cancel_press);
		passwordConfirmCancel = (TextView) findViewById(R.id.tv_register_pwd_confirm_cancel_press);
		invitationCancel = (TextView)findViewById(R.id.tv_register_invitation_cancel_press);
		
		passwordSwitch = (CommonSlipButton) findViewById(R.id.sp_swith_password);
		// Checked state shows the password as plain text, unchecked masks it; both branches move
		// the cursor to the end so it does not jump after the input type changes.
		passwordSwitch.setOnChangedListener(new CommonSlipButton.OnChangedListener() {
			
			@Override
			public void onChanged(boolean CheckState) {
				if(CheckState){
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
					String pwdString = passwordEdit.getText().toString();
					passwordEdit.setTypeface(Typeface.MONOSPACE);
					passwordEdit.setSelection(pwdString.length());
						
				}else{
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					String pwdString = passwordEdit.getText().toString();
					passwordEdit.setSelection(pwdString.length());
					passwordEdit.setTypeface(Typeface.MONOSPACE);
				}
			}
		
		});
    	
    	bindListeners();
    }
    private void bindListeners(){
    	registerButton.setOnClickListener(this);
        //注册协议
        findViewById(R.id.tv_registration_agreement).setOnClickListener(this);
    	
        // Enter released on the agreement checkbox submits just like the register button, but only
        // while the box is checked.
        protocolCheckBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (protocolCheckBox.isChecked() && keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                	checkInviteCodeAndRegister();
                    return true;
                }

                return false;
            }
        });
        verifyCodeCancel.setOnClickListener(this);
        passwordCancel.setOnClickListener(this);
        passwordConfirmCancel.setOnClickListener(this);
        invitationCancel.setOnClickListener(this);
        
        // This watcher and the next two each recompute the same three-field rule, so a change in
        // any one of them can enable or disable the button; confirmation and invitation code are
        // not required here.
        commonVerifyCode.getPhoneNumEdit().addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				 final String verifyCode = verifyCodeEdit.getText().toString().trim();
			     final String password = passwordEdit.getText().toString().trim();
                 final String phoneNum = commonVerifyCode.getPhoneNumEdit().getText().toString().trim();
                 
                 if (StringUtil.isEmpty(verifyCode) || StringUtil.isEmpty(password)||StringUtil.isEmpty(phoneNum)) {
                     registerButton.setEnabled(false);
                 } else {
                     registerButton.setEnabled(true);
                 }
				
			}
		});
        
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				 final String verifyCode = verifyCodeEdit.getText().toString().trim();
			     final String password = passwordEdit.getText().toString().trim();
                 final String phoneNum = commonVerifyCode.getPhoneNumEdit().getText().toString().trim();
                 
                 if (StringUtil.isEmpty(verifyCode)) {
                	 verifyCodeCancel.setVisibility(View.GONE);
                 }else{
                	 verifyCodeCancel.setVisibility(View.VISIBLE);
                 }
                 if (StringUtil.isEmpty(verifyCode) || StringUtil.isEmpty(password)||StringUtil.isEmpty(phoneNum)) {
                     registerButton.setEnabled(false);
                 } else {
                     registerButton.setEnabled(true);
                 }
				
			}
		});
        
        passwordEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				 final String verifyCode = verifyCodeEdit.getText().toString().trim();
			     final String password = passwordEdit.getText().toString().trim();
                 final String phoneNum = commonVerifyCode.getPhoneNumEdit().getText().toString().trim();
                 
                 if (StringUtil.isEmpty(password)) {
                	 passwordCancel.setVisibility(View.GONE);
                 }else{
                	 passwordCancel.setVisibility(View.VISIBLE);
                 }
                 
                 if (StringUtil.isEmpty(verifyCode) || StringUtil.isEmpty(password)||StringUtil.isEmpty(phoneNum)) {
                     registerButton.setEnabled(false);
                 } else {
                     registerButton.setEnabled(true);
                 }
				
			}
		});
        
        passwordConfirmEdit.addTextChangedListener(new ClearButtonWatcher(passwordConfirmEdit, passwordConfirmCancel));
        invitationCodeEdit.addTextChangedListener(new ClearButtonWatcher(invitationCodeEdit, invitationCancel));
    }
    /**
     * Shows the clear button while the watched field holds non-blank text and hides it once the
     * field is empty or only spaces.
     */
    class ClearButtonWatcher implements TextWatcher {
    	private EditText editText;
    	private View clearButton;
    	
    	public ClearButtonWatcher(EditText editText,View button) {
    		this.editText = editText;
    		this.clearButton = button;
    		// Only ever makes the button visible here, so a field that already has text when the
    		// watcher is attached shows its clear button at once; an empty field keeps the
    		// layout's initial visibility.
    		showIfNotEmpty();
		}
    	
    	private void showIfNotEmpty(){
    		if(editText!=null&&!StringUtil.isEmpty(editText.getText().toString().trim())){
    			clearButton.setVisibility(View.VISIBLE);
    		}
    	}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			 if (StringUtil.isEmpty(editText.getText().toString().trim())) {
            	 clearButton.setVisibility(View.GONE);
             }else{
            	 clearButton.setVisibility(View.VISIBLE);
             }
		}
    	
    }

	@Override
	public void onClick(View view) {
		// Each clear button empties its field with setText(""), which also fires that field's
		// watcher and so hides the button again and re-checks the register button state.
		if (view.getId() == R.id.btn_regist) {
			checkInviteCodeAndRegister();
		} else if (view.getId() == R.id.tv_registration_agreement) {
			openRegisterProtocol();
		} else if (view.getId() == R.id.tv_verify_code_cancel_press) {
			verifyCodeEdit.setText("");
		} else if (view.getId() == R.id.tv_register_pwd_cancel_press) {
			passwordEdit.setText("");
		} else if (view.getId() == R.id.tv_register_pwd_confirm_cancel_press) {
			passwordConfirmEdit.setText("");
		} else if (view.getId() == R.id.tv_register_invitation_cancel_press) {
			invitationCodeEdit.setText("");
		} else {
			super.onClick(view);
		}
		
	}
	private void openRegisterProtocol() {
        CommonWebViewActivity5_W2.invoke(this, "注册协议", 
        		ToastUtil.appendCommonParams(ToastUtil.getWebUrl("register_protocol")));
    }
	/**
	 * Written by checkInviteCodeAndRegister and read later inside the register callbacks, so it
	 * holds the code as it was when the user submitted.
	 */
	private String inviteCode;
    /**
     * Kept from the last check; when the invitation code is empty it is not refreshed, but every
     * reader checks inviteCode first.
     */
    private boolean isInviteCodeValid;
    private void checkInviteCodeAndRegister() {
        inviteCode = invitationCodeEdit.getText().toString().trim();
        // With no invitation code the server check is skipped and registration starts right away.
        if (ToastUtil.isEmpty(inviteCode)) {
            doRegister();
        } else {
        	//判断邀请码是否可用
            showLoadingDialog();
            RequestParams2 params = new RequestParams2();
            params.put("promocode", inviteCode);
            HttpClient.getInstance().request(ApiUrls.buildUrl(params.getParamString(), ApiUrls.getInstance().promocodeCheckUrl),
            		new HttpClient.ResponseCallback() {
                @Override
                public void onResponse(int statusCode, String responseData) {
                    // Only the exact body "false" marks the code as not valid; any other body,
                    // including an error body, counts as valid. Either way registration continues.
                    if ("false".equals(responseData)) {
                        isInviteCodeValid = false;
                    } else {
                        isInviteCodeValid = true;
                    }
                    doRegister();
                }
            }, new Object[0]);
        }
    }

    private void doRegister() {
        final String phoneNum = commonVerifyCode.getPhoneNumEdit().getText().toString().trim();
        final String verifyCode = verifyCodeEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString().trim();

        // Validation runs only after the invitation check, so the loading dialog shown for that
        // check may still be open; the failure branches close it.
        if (validateInput(phoneNum, password, verifyCode)) {
            NetworkUtil.refresh();
            // The network state is refreshed before it is read so the check reflects the current
            // connection rather than a cached value.
            if (!NetworkUtil.isAvailable()) {
                if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast((Context) this, getString(R.string.app_net_crabs));
            } else {
                showLoadingDialog();
                // Disabled while the request is in flight to stop a second submit; every callback
                // turns it back on.
                registerButton.setEnabled(false);
                
                RequestParams params = new RequestParams();
                
                
                Map<String, Object> map = new HashMap<String,Object>();
                map.put("phone_number", phoneNum);
                map.put("phone_confirmation", verifyCode);
                map.put("password", password);
                // The confirm field goes as typed (trimmed), so the server can refuse a mistyped
                // password.
                map.put("password_confirmation", passwordConfirmEdit.getText().toString().trim());
                map.put("agreement", "true");
                map.put("domain", RequestParams2.DOMAIN);
                map.put("auto_login", "true");
                // Both voice-code values fall back to an empty string so the keys are always
                // present in the request.
                map.put("business_code", TextUtils.isEmpty(voiceCodeLayout.getmBusinessCode())?"":voiceCodeLayout.getmBusinessCode()); 
                map.put("validate_token", TextUtils.isEmpty(voiceCodeLayout.getmValidateToken())?"":voiceCodeLayout.getmValidateToken());   
                map.put("step", "2");
                
                // The invitation code goes to at most one of two slots. Example: code ABC with
                // check body "false" is sent as the wireless invite code; with any other body it
                // is sent as the school special code, unless a stored school code exists, which
                // takes that slot and leaves ABC unsent.
                if (!StringUtil.isEmpty(inviteCode) && !isInviteCodeValid) {
                    map.put("school_spread_info[wireless_invite_code]", inviteCode);
                }
                if (!ToastUtil.isEmpty(ToastUtil.getSchoolCode())) {
                	map.put("school_spread_info[school_special_code]", ToastUtil.getSchoolCode());
                } else if (!StringUtil.isEmpty(inviteCode) && isInviteCodeValid) {
                	map.put("school_spread_info[school_special_code]", inviteCode);
                }
                
                params.addParams(map);
                //发起注册请求

                UserSession.request(ApiUrls.getInstance().registerUrl, params, new UserSession.RequestCallback() {
                    @Override
                    public void onSuccess(String source) {
                        // The dialog is dismissed without a null check because showLoadingDialog
                        // ran just before this request was sent.
                        LoadingUtil.clear();
                        registerButton.setEnabled(true);
                        if(!isFinishing()){
                             loadingDialog.dismiss();
                        }

                        ToastUtil.showToast((Context) UserRegisterActivity.this, "恭喜您,注册成功!");
                        // Same condition that sent the code as a wireless invite code, so the
                        // inviter is reported only for codes that went through that slot.
                        if(!StringUtil.isEmpty(inviteCode)&&!isInviteCodeValid){
                          reportInviter(inviteCode);
                        }
                        setResult(1);
                        UserRegisterActivity.this.finish();

                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if(!isFinishing()){
                            loadingDialog.dismiss();
                        }

                        registerButton.setEnabled(true);
                        ToastUtil.showToast((Context) UserRegisterActivity.this,errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        if(!isFinishing()){
                            loadingDialog.dismiss();
                        }

                        registerButton.setEnabled(true);
                        ToastUtil.showToast(UserRegisterActivity.this, getString(R.string.login_net_error));
                    }
                });
            }
        }
    }

    /**
     * Built once and reused; calling it again while the dialog is already showing is harmless.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
            loadingDialog.setMessage(this.getString(R.string.register_tip));
            loadingDialog.setCancelable(true);
        }

        loadingDialog.show();
    }

    private void reportInviter(String inviteCode) {
        RequestParams2 requestParam = new RequestParams2();
        requestParam.put("format", "json");
        requestParam.put("product", "tao800");
        requestParam.put("platform", "android");
        // Falls back to city id "1" when no current city is set.
        requestParam.put("cityid", AppConfig.currentCity!=null?AppConfig.currentCity.id: "1");
        requestParam.put("trackid", ChannelConfig.trackId);

        requestParam.put("inviter_uid", decodeInviterUid(inviteCode));
        // The invitee id is taken from the current session user, read after the register request
        // has succeeded.
        requestParam.put("invitee_uid", UserSession.getCurrentUser().getId());
        requestParam.put("device_id", DeviceInfo.getDeviceId());
        HttpClient.getInstance().request(ApiUrls.buildUrl(requestParam.getParamString(), ApiUrls.getInstance().inviteReportUrl),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(int statusCode, String result) {
                        LogUtil.d("----result-----"+result);
                    }
                }, new Object[0]);
    }

    // 邀请码为36进制，去掉末两位数字即为邀请人的用户id
    private String decodeInviterUid(String decodeUserId) {
        String userId = "";
        try {
            // Example: "zz" parses as 35*36+35 = 1295, and dropping the last two digits gives
            // "12". Input that is not base-36 text returns an empty string; a result shorter than
            // two digits throws inside the try and also returns empty.
            long mid = Long.parseLong(decodeUserId, 36);
            String result = "" + mid;
            userId = result.substring(0, result.length() - 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return userId;
    }
    
    @Override
	protected void handleTitleBarEvent(int eventId) {
		// Events 3 and 7 both close the screen; event 4 opens the help page in the web view.
		switch (eventId) {
		case 3:
			finish();
			break;
	    case 4:
	    	String register_help = "register_help";
	    	 String title = getString(R.string.register_help);
	          CommonWebViewActivity5_W2.invoke(this, title, ToastUtil.getWebUrl(register_help));
	    break;
		case 7:
			finish();
			break;
		default:
			break;
		}
	}
   
    //验证输入
    private boolean validateInput(String phoneNum, String password, String verifyCode) {
        boolean isValid = false;
        String txtHint = "";

        // The do/while(false) works as a block that break can leave, so only the first failing
        // rule sets the message and the order of checks decides which hint the user sees.
        do{
        // A phone number must have at least 11 characters; longer input passes this check.
        if (phoneNum.length() == 0 ||phoneNum.length() < 11) {
            txtHint = "手机号填写错误";
            break;
        }
        if (phoneNum.length() <3) {
            txtHint = "用户名至少为3个字!";
            break;
        }
       
        if (password.length() == 0) {
            txtHint =  "请填写密码";
            break;
        }
        if (password.length() < 6) {
            txtHint = "密码过短，最短支持6个字符!";
            break;
        }

        if (password.length() > 24) {
            txtHint =  "密码过长，最长支持24个字符!";
            break;
        }

        if (password.contains(" ")) {
        	 txtHint =  "密码不能包含空格!";
        	break;
        }
        
        // Example: "123456" is refused here, while "abc123" passes. An empty password never gets
        // here because of the earlier length checks.
        if(UserRegisterActivity.isAllDigits(password)){
        	txtHint = "密码不能使用纯数字！";
        	break;
        }
        
        if (verifyCode.length() == 0) {
            txtHint = "请输入验证码";
            break;
        }

        if (!protocolCheckBox.isChecked()) {
            txtHint = "您必须先同意折800用户协议才能提交注册";
            break;
        }
        isValid = true;

        }while(false);
        // On failure any open loading dialog is closed, unless the activity is finishing, before
        // the hint is shown.
        if (!isValid) {
            if(!isFinishing()){
                if(loadingDialog!=null&&loadingDialog.isShowing()){
                   loadingDialog.dismiss();
                }
            }
            ToastUtil.showToast((Context) this,txtHint);
        }
        return isValid;
    }
    
    public static boolean isAllDigits(String str) {
		// The pattern uses "*", so the empty string also counts as all digits.
		return Pattern.compile("[0-9]*").matcher(str).matches();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Returns the phone number as trimmed text, the same value doRegister sends.
	 */
	public String getPhoneNumber() {
		return commonVerifyCode.getPhoneNumEdit().getText().toString().trim();
	}

	//手机号老客绑定策略
	@Override
	public void onOldUserFailed(int errorCode, String msg, JsonObjectWrapper data) {
		// Logs the data returned for the failed binding and shows the server message to the user;
		// the form stays as it is.
		LogUtil.debug("devuser", "UserRegisterActivity handleOldUser obj: " + data );
        Toast.makeText(UserRegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCheckResult(boolean valid) {
		
		// Passes load state 0 to the base layout when the check is valid and 3 when it is not.
		if (valid) {
			baseLayout.setLoadStats(0);
		} else {
			baseLayout.setLoadStats(3);
		}
		
	}

}
