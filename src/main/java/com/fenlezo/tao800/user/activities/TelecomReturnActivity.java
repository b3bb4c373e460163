/*
 * Drives a screen where the user types an 11-digit phone number, requests an SMS verification code
 * and then submits that code. getVerifyCode posts the phone and device id with the domain's
 * cookies. A successful reply stores a channel value and starts a 60-second countdown on the
 * activity's Timer, which re-enables the request button when it ends. submit then posts the phone,
 * the code and that stored channel. Both requests share one ProgressLoadingView and are skipped
 * while it is showing, and two WebViews load remote pages that MyWebChromeClient makes visible
 * once loading completes.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.components.TelecomImgWebView;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AnalysisType;
import unnamed.CommonWebChromeClient;
import unnamed.CookieManager2;
import unnamed.DeviceInfo;
import unnamed.FaceUIHandlerCallBack;
import unnamed.HeaderParams;
import unnamed.JsonObject2;
import unnamed.LoadCallback;
import unnamed.ProgressLoadingView;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;

public class TelecomReturnActivity extends FaceBaseActivity_1 {

    /**
     * Starts this screen from the given activity with a plain explicit intent that carries no
     * extras.
     */
    public static void invoke(Activity activity){
        Intent intent = new Intent(activity,TelecomReturnActivity.class);
        activity.startActivity(intent);
    };


    public WebView mWebview;
    public WebView mWebview2;
    public ProgressLoadingView mProView;
    /**
     * Created lazily on the first request and then reused for every later request, so its
     * LoadCallback is built only once per activity instance.
     */
    public FaceUIHandlerCallBack mFaceUIHanderCallBackForVerifyCode;
    public FaceUIHandlerCallBack mFaceUIHanderCallBackForSubmit;

    /**
     * Set from each verify-code reply, whether or not that reply reports success, and read later
     * by submit. Before any reply it is null.
     */
    public String channel;


    /**
     * Both web views use this client. Whichever one reaches 100 percent, it is the view passed
     * in that becomes visible.
     */
    public class MyWebChromeClient extends CommonWebChromeClient{

        @Override
        public void onProgressChanged(WebView webView, int newProgress){
            super.onProgressChanged(webView,newProgress);
            // Visibility is only ever set here, never cleared, so a view that never reports 100
            // keeps whatever visibility the layout gave it.
            if(100==newProgress) {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Checks the typed phone, then sends the code request unless the loading view is already
     * showing. This guard keeps repeated taps from sending duplicate requests.
     */
    private void getVerifyCode(){
        String phone = mEdTelePhone.getText().toString();
        if(StringUtil.isEmpty(phone)){
            ToastUtil.showToast(this,"手机号码不能为空");
            return;
        }
        // The length check runs on the trimmed text. For example, "13800000000 " passes, because
        // the trailing space is trimmed away before counting.
        if(phone.trim().length()!=11){
            ToastUtil.showToast(this,"请输入正确11位手机号码");
            return;
        }
        if(!mProView.isShowing()){
            mProView.showLoading("正在加载", getHandler());
            // The button is disabled before the reply arrives. Every failure path below calls
            // resetVerifyCodeView, so the button is never left disabled after an error.
            mTvGetVerifyCode.setEnabled(false);
            if(null==mFaceUIHanderCallBackForVerifyCode){
                mFaceUIHanderCallBackForVerifyCode = new FaceUIHandlerCallBack(true,getHandler(),new LoadCallback(){
                    @Override
                    public boolean onCallBackData(int key, Object sender, Object flag, JsonObject2 response, long startTime) {
                        if(null!=response){
                            String msg = "";
                            try {
                                msg = response.getString("message");
                                boolean success = response.getBoolean("success");
                                // channel is read before success is checked. If any getString or
                                // getBoolean throws, the catch block shows a failure and resets
                                // the button.
                                channel = response.getString("channel");
                                if(success){
                                    mProView.showSuccess(msg,getHandler(),false);
                                    // start the resend countdown
                                    mTvGetVerifyCode.setEnabled(false);
                                    mLimitTime = 60;
                                    setWaitVerifyCodeColor();
                                    if(null!=mGetVerifyCodeTimer){
                                        // The timer is null only after onDestroy, so a reply that
                                        // arrives after the activity is gone starts no countdown.
                                        // The delay of 0 makes the first tick run at once.
                                        mGetVerifyCodeTimer.schedule(new MyTimerTask(), 0, 1000);
                                    }
                                }
                                else{
                                    mProView.showFailure(msg);
                                    resetVerifyCodeView();
                                }
                            }
                            catch(Exception e){
                                e.printStackTrace();
                                mProView.showFailure("获取失败");
                                resetVerifyCodeView();
                            }
                        }
                        else{
                            mProView.showFailure("获取失败");
                            resetVerifyCodeView();
                        }
                        return true;
                    }

                    @Override
                    public boolean onCallBackErr(int key, Object sender) {
                        mProView.showFailure("获取失败");
                        resetVerifyCodeView();
                        return false;
                    }
                });
            }
            HeaderParams params = new HeaderParams();
            params.put("deviceid", DeviceInfo.getDeviceId());
            params.put("phoneid",phone);
            params.put("deviceid", DeviceInfo.getDeviceId());
            // Cookies for the application's domain are attached so the server receives the same
            // session as the rest of the app.
            String domain = Tao800Application.domain;
            String cookies = CookieManager2.getInstance().getCookie(domain);
            params.setCookie(cookies);
            mFaceUIHanderCallBackForVerifyCode.loadData(UrlBuilder.getInstance().DIANXIN_VILADECODE,params,false);
        }
    }

    private void resetVerifyCodeColor(){
        mTvGetVerifyCode.setTextColor(getResources().getColor(R.color.user_tele_verify_code_blue));
    }

    /**
     * Returns the button to a clickable state with the blue colour and the retry text. It is
     * shared by failure handling and by the end of the countdown.
     */
    private void resetVerifyCodeView(){
        mTvGetVerifyCode.setEnabled(true);
        resetVerifyCodeColor();
        mTvGetVerifyCode.setText("重新获取验证码");
    }

    private void setWaitVerifyCodeColor(){
        mTvGetVerifyCode.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Validates the phone and the code in the same way as getVerifyCode, then posts them with the
     * stored channel. The response only changes the loading view and leaves the verify-code button
     * alone.
     */
    private void submit(){
        String phone = mEdTelePhone.getText().toString();
        if(StringUtil.isEmpty(phone)){
            ToastUtil.showToast(this,"手机号码不能为空");
            return;
        }
        if(phone.trim().length()!=11){
            ToastUtil.showToast(this,"请输入正确11位手机号码");
            return;
        }
        String code = mEdVerifyCode.getText().toString();
        if(StringUtil.isEmpty(code)){
            ToastUtil.showToast(this,"验证码不能为空");
            return;
        }


        // As in getVerifyCode, no request is sent while the loading view is already showing.
        if(mProView.isShowing()){
            return;
        }
        mProView.showLoading("正在加载", getHandler());

        if(null==mFaceUIHanderCallBackForSubmit){
            mFaceUIHanderCallBackForSubmit = new FaceUIHandlerCallBack(true,getHandler(),new LoadCallback(){
                @Override
                public boolean onCallBackData(int key, Object sender, Object flag, JsonObject2 response, long startTime) {
                    if(null!=response){
                        String msg = "";
                        try {
                            msg = response.getString("message");
                            boolean success = response.getBoolean("success");
                            if(success){
                                mProView.showSuccess(msg,getHandler(),false);
                            }
                            else{
                                mProView.showFailure(msg);
                            }
                        }
                        catch(Exception e){
                            e.printStackTrace();
                            mProView.showFailure("领取失败");
                        }
                    }
                    else{
                        mProView.showFailure("领取失败");
                    }
                    return true;
                }

                @Override
                public boolean onCallBackErr(int key,Object sender) {
                    mProView.showFailure("领取失败");
                    return false;
                }
            });
        }
        HeaderParams params = new HeaderParams();
        params.put("deviceid", DeviceInfo.getDeviceId());
        // The phone is read again from the field here, so it is whatever the field holds at submit
        // time, not the number that requested the code.
        params.put("phoneid", mEdTelePhone.getText().toString());
        params.put("smscode",code);
        params.put("channel",channel);
        String domain = Tao800Application.domain;
        String cookies = CookieManager2.getInstance().getCookie(domain);
        params.setCookie(cookies);
        mFaceUIHanderCallBackForSubmit.loadData(UrlBuilder.getInstance().DIANXIN_GETLIULIANG,params,false);
    }

    /**
     * Runs on the Timer's background thread, so every view update is posted to the UI thread.
     */
    public class MyTimerTask extends TimerTask{
        private void cancelSelf(){
            cancel();
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Worked trace: mLimitTime starts at 60, so the first tick at 0 s shows 59.
                    // The tick at 58 s shows 1. At 59 s the value is 1, so the button is reset and
                    // the task cancels itself.
                    if(mLimitTime>1){
                        mTvGetVerifyCode.setEnabled(false);
                        mTvGetVerifyCode.setText((--mLimitTime)+"秒后重新获取");
                    }
                    else{
                        resetVerifyCodeView();
                        // Cancels only this task. The Timer stays usable, so a later successful
                        // request can schedule a fresh MyTimerTask.
                        cancelSelf();
                    }
                }
            });
        }
    }

    /**
     * Seconds left in the resend countdown. It is written on the UI thread by the reply callback
     * and by the timer task.
     */
    public int mLimitTime = 0;
    public Timer mGetVerifyCodeTimer;
    public EditText mEdTelePhone;
    public EditText mEdVerifyCode;
    public TextView mTvGetVerifyCode;
    public TextView mTvSubmitCode;
    public TextView mTvTeleRuleInfo;
    public ImageView mHeadViewIv;

    /**
     * Maps each char 12288 to a space and shifts each char from 65281 to 65374 down by 65248. For
     * example, 65281 becomes 33 and 65374 becomes 126, and all other chars are left unchanged. It
     * is used on the rule text before display.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }





    /**
     * Sets the title text and makes the left title area close the activity.
     */
    private void initTitle(){
        TextView titleName = (TextView) findViewById(R.id.titleText);
        titleName.setText("电信返流量");
        RelativeLayout ryLeft = (RelativeLayout) findViewById(R.id.title_left_rl);
        ryLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Must run before any click handler, because getVerifyCode, submit and onBackPressed all
     * dereference mProView. It starts hidden inside the pro_lin container.
     */
    private void initMainView(){
        mProView = new ProgressLoadingView(this);
        mProView.hide();
        ViewGroup layouts = (ViewGroup) findViewById(R.id.pro_lin);
        layouts.addView(mProView.getView());
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
    }
    @Override
    public void addListeners() {
        super.addListeners();
        mTvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerifyCode();
            }
        });
        mTvSubmitCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

    }
    @Override
    public void initView() {
        super.initView();
        initMainView();
        // tv_user_tele_submit is bound to the get-code button, while tv_user_vercify_code_commit
        // is the submit button.
        mTvGetVerifyCode = (TextView)findViewById(R.id.tv_user_tele_submit);
        mTvTeleRuleInfo = (TextView) findViewById(R.id.tv_user_tele_info);
        mEdTelePhone = (EditText) findViewById(R.id.tv_user_tele_phone);
        mEdVerifyCode = (EditText) findViewById(R.id.tv_user_vercify_code);
        mTvSubmitCode = (TextView) findViewById(R.id.tv_user_vercify_code_commit);
        mTvTeleRuleInfo.setText(ToDBC(getResources().getString(R.string.tele_back_rule_text)));
        mWebview = (WebView) findViewById(R.id.web_rule);
        mWebview.setVerticalScrollBarEnabled(false);
        // JavaScript is enabled on both views so the remote pages can run their scripts.
        mWebview.getSettings().setJavaScriptEnabled(true);
        MyWebChromeClient myWebClient = new MyWebChromeClient();
        mWebview.setWebChromeClient(myWebClient);
        mWebview.loadUrl("http://hd.deals.example/xindacu/m/hdgz0630");

        mWebview2 = (TelecomImgWebView) findViewById(R.id.web_rule_img);
        mWebview2.setVerticalScrollBarEnabled(false);
        WebSettings setting2 = mWebview2.getSettings();
        setting2.setJavaScriptEnabled(true);
        MyWebChromeClient myWebClient2 = new MyWebChromeClient();
        mWebview2.setWebChromeClient(myWebClient2);
        mWebview2.loadUrl("http://hd.deals.example/xindacu/m/xrzx0630");

        ViewGroup.LayoutParams pa = mWebview2.getLayoutParams();
        // The image view's height keeps a 220:750 ratio to the screen width. For example, a width
        // of 1080 gives 1080*220/750 = 316 after integer division.
        pa.height = ScreenUtil.getWidth()*220/750;
        // The layout params are changed in place, so a layout pass is requested on the container
        // to apply the new height.
        findViewById(R.id.ly_container).requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because every findViewById call depends on
        // it.
        setContentView(R.layout.telecommain_lin);
        initView();
        initTitle();
        addListeners();
        // A daemon timer, created here and shared by every countdown until onDestroy.
        mGetVerifyCodeTimer = new Timer(true);

    }

    @Override
    public void onDestroy() {
        // The timer is cancelled and set to null before the superclass teardown, so late replies
        // see null and skip scheduling.
        mGetVerifyCodeTimer.cancel();
        mGetVerifyCodeTimer.purge();
        mGetVerifyCodeTimer = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The loading overlay is hidden before the default back handling finishes the activity.
        mProView.hide();
        super.onBackPressed();
    }

    @Override
    public int getViewKey() {
        // Returns a fixed -1 for the base class's view key.
        return -1;
    }

    @Override
    public AnalysisType getAnalyticsType() {
        // Returns no analytics type for this screen.
        return null;
    }


}
