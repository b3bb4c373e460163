/*
 * Shows a page where a user enters an 11-character phone number, requests an SMS verification
 * code, and then submits that code to claim a traffic reward. The page also has a rule text, a web
 * page loaded with JavaScript enabled, and a banner image scaled to screen width. Both requests go
 * through lazily created FaceUIHanderCallBack instances that share one progress view and one
 * mFuture. A daemon Timer drives a 60-step countdown on the get-code button, posting each tick to
 * the UI thread. Back press and onDestroy cancel whichever request mFuture holds.
 */
package com.fenlezo.tao800.activities.faceAc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import unnamed.AnalysisType;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import unnamed.ProgressLoadingView;
import com.fenlezo.tao800.components.title.TitleView;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电信返流量页面
 */
public class TelecomReturnActivity extends FaceBaseActivity_1 {
    TextView mTvTeleRuleInfo;
    TextView mTvGetVerifyCode;
    EditText mEdTelePhone;// 电信返流量页面，手机号码
    private EditText mEdVerifyCode;// 电信返流量页面，验证码
    private TextView mTvSubmitCode;// 电信返流量页面，提交按钮
    private WebView mWebview;
    ProgressLoadingView mProView;
    /**
     * Holds the most recent request from either getVerifyCode or submit, so a later request
     * replaces the earlier one here. onBackPressed and onDestroy cancel only this one.
     */
    Future mFuture;
    /**
     * Each callback is built on its first use and reused for every later request of the same kind.
     */
    FaceUIHanderCallBack mFaceUIHanderCallBackForVerifyCode,
            mFaceUIHanderCallBackForSubmit;
    /**
     * Created in onCreate and cancelled, purged and nulled in onDestroy, so schedule must not be
     * called after destruction.
     */
    private Timer mGetVerifyCodeTimer;
    /**
     * Countdown seconds for the get-code button: set to 60 on a successful code request,
     * decremented by MyTimerTask, and read by onBackPressed to tell whether a countdown is still
     * running.
     */
    private int mLimitTime = 0;
    private ImageView mHeadViewIv;// 电信页面头部banner

    @Override
    public int getViewKey() {
        return -1;
    }

    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before addListeners, because the listeners attach to views that
        // initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telecommain_lin);
        initView();
        addListeners();
        // Passing true makes it a daemon timer thread, so it cannot keep the process alive.
        mGetVerifyCodeTimer = new Timer(true);
    }




    private void initTitle() {
        TitleView mTitleView = new TitleView(this);
        mTitleView.setTitle("电信返流量");
        mTitleView.addIntoView(this, R.id.title_lin);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        super.initView();
        // Runs first so mProView exists before any click handler can call isLoading or showLoading
        // on it.
        initMainView();
        mTvGetVerifyCode = (TextView) findViewById(R.id.tv_user_tele_submit);
        mTvTeleRuleInfo = (TextView) findViewById(R.id.tv_user_tele_info);
        mEdTelePhone = (EditText) findViewById(R.id.tv_user_tele_phone);
        mEdVerifyCode = (EditText) findViewById(R.id.tv_user_vercify_code);
        mTvSubmitCode = (TextView) findViewById(R.id.tv_user_vercify_code_commit);
        mTvTeleRuleInfo.setText(ToDBC(getResources().getString(R.string.tele_back_rule_text)));

        String url = "http://pages.example/ms/hd/app/client/liuliang.html";
        mWebview = (WebView) findViewById(R.id.web_rule);
        mWebview.setVerticalScrollBarEnabled(false);
        // JavaScript is enabled before loadUrl so the rule page can run its scripts.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebChromeClient(new MyWebChromeClient());
        mWebview.loadUrl(url);
        // 获取可用Banner图片
        String url_target = "http://img.example/ms/wx/dist/img/liuliang.jpg";
        mHeadViewIv = (ImageView) findViewById(R.id.iv_head_telecom_return);
        int screenWidth = ScreenUtil.WIDTH;
        // Integer math keeps a 720:220 ratio, e.g. a width of 1080 gives 1080*220/720 = 330
        // pixels.
        int bannerHeight = screenWidth * 220 / 720;
        ViewGroup.LayoutParams layoutParams = mHeadViewIv.getLayoutParams();
        layoutParams.height = bannerHeight;
        mHeadViewIv.setLayoutParams(layoutParams);
        // The default banner drawable is shown until the remote image loads, or if it fails to
        // load.
        Image13lLoader.getInstance().loadImage(
                url_target, mHeadViewIv, R.drawable.img_default_banner);
    }

    /** 全角字符转半角 */
    public static String ToDBC(String input) {
        // Converts in place over a char copy. Characters 65281..65374 (full-width '!' to '~') are
        // shifted down by 65248, e.g. full-width '１' (65297) becomes '1' (49); all other
        // characters are kept as they are.
        char[] c = input.toCharArray();
        for (int i = 0; i< c.length; i++) {
            // The full-width ideographic space is mapped to an ASCII space, and continue skips the
            // range check.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }if (c[i]> 65280&& c[i]< 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public void addListeners() {
        super.addListeners();
        mTvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });
        mTvSubmitCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Adds the progress view into the pro_lin container and starts with both the progress and the
     * error state hidden.
     */
    private void initMainView() {
        mProView = new ProgressLoadingView(this);
        mProView.hideProgressAndError();
        ((ViewGroup) findViewById(R.id.pro_lin))
                .addView(mProView.getView());
    }

    /**
     * Validation runs in order: empty text first, then the trimmed length must be exactly 11, so
     * whitespace around a valid number is accepted. The sent phoneid is the trimmed text.
     */
    private void getVerifyCode() {
        String phoneID = mEdTelePhone.getText().toString();
        if (StringUtil.isEmpty(phoneID)) {
            Tao800Util.showToast(this, "手机号码不能为空");
        } else if (phoneID.trim().length() != 11) {
            Tao800Util.showToast(this, "请输入正确11位手机号码");
        } else if (!mProView.isLoading()) {
            mProView.showLoading("正在加载", getHandler());
            // Disabled before the request so repeated taps can't start a second request. The error
            // paths call resetVerifyCodeView to re-enable it.
            mTvGetVerifyCode.setEnabled(false);
            if (mFaceUIHanderCallBackForVerifyCode == null) {
                mFaceUIHanderCallBackForVerifyCode = new FaceUIHanderCallBack(
                        true,
                        getHandler(),
                        new FaceCallBack() {
                            @Override
                            public boolean onCallBackErr(int key, Object error) {
                                mProView.showError("获取失败");
                                resetVerifyCodeView();
                                return false;
                            }

                            @Override
                            public boolean onCallBackData(int form, Object result,
                                    Object extra, JSONObject jsonObject, long key) {
                                // A null body, a missing "message" or "success" key, or
                                // success=false all lead to showing an error and resetting the
                                // button; only success=true starts the countdown.
                                if (jsonObject != null) {
                                    try {
                                        String informStr = jsonObject.getString("message");// 提示信息
                                        boolean isSuccess = jsonObject.getBoolean("success");
                                        if (isSuccess) {
                                            mProView.showTimedError(informStr,
                                                    getHandler(), false);
                                            mTvGetVerifyCode.setEnabled(false);
                                            mLimitTime = 60;
                                            setWaitVerifyCodeColor();
                                            // Starts at once and repeats every 1000 ms, so the
                                            // first tick shows 59 right away.
                                            mGetVerifyCodeTimer.schedule(new MyTimerTask(),0,1000);
                                        } else {
                                            mProView.showError(informStr);
                                            resetVerifyCodeView();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mProView.showError("获取失败");
                                        resetVerifyCodeView();
                                    }

                                } else {
                                    mProView.showError("获取失败");
                                    resetVerifyCodeView();
                                }
                                return true;
                            }
                        });
            }
            FaceHttpParamBuilder httpParamBuilder = new FaceHttpParamBuilder();
            httpParamBuilder.put("deviceid", DeviceInfo.getDeviceId());
            httpParamBuilder.put("phoneid",phoneID.trim());
            httpParamBuilder.put("deviceid", DeviceInfo.getDeviceId());
            mFuture = mFaceUIHanderCallBackForVerifyCode.sendHttpForGetCallBack(
                    Tao800API.getNetwork().DIANXIN_VILADECODE,
                    httpParamBuilder,
                    false);
        }
    }

    /**
     * Uses the same phone checks as getVerifyCode, then requires a non-empty code. The code is
     * sent as typed, without trim.
     */
    private void submit() {
        String phoneID = mEdTelePhone.getText().toString();
        if (StringUtil.isEmpty(phoneID)) {
            Tao800Util.showToast(this, "手机号码不能为空");
        } else if (phoneID.trim().length() != 11) {
            Tao800Util.showToast(this, "请输入正确11位手机号码");
        } else {
            String verifyCode = mEdVerifyCode.getText().toString();
            if (StringUtil.isEmpty(verifyCode)) {
                Tao800Util.showToast(this, "验证码不能为空");
            } else {
                // Unlike getVerifyCode, the request below is sent even when the progress view is
                // already loading; only showLoading is skipped.
                if (!mProView.isLoading()) {
                    mProView.showLoading("正在加载", getHandler());
                }
                // Built once and reused. Its failure paths only show an error, because the
                // get-code button state does not belong to this request.
                if (mFaceUIHanderCallBackForSubmit == null) {
                    mFaceUIHanderCallBackForSubmit = new FaceUIHanderCallBack(
                            true,
                            getHandler(),
                            new FaceCallBack() {
                                @Override
                                public boolean onCallBackErr(int key,
                                        Object error) {
                                    mProView.showError("领取失败");
                                    return false;
                                }

                                @Override
                                public boolean onCallBackData(int form, Object result,
                                        Object extra, JSONObject jsonObject, long key) {
                                    if (jsonObject != null) {
                                        try {
                                            String informStr = jsonObject.getString("message");// 提示信息
                                            boolean isSuccess = jsonObject.getBoolean("success");
                                            if (isSuccess) {
                                                mProView.showTimedError(informStr,
                                                        getHandler(), false);
                                            } else {
                                                mProView.showError(informStr);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            mProView.showError("领取失败");
                                        }

                                    } else {
                                        mProView.showError("领取失败");
                                    }
                                    return true;
                                }
                            });
                }
                FaceHttpParamBuilder httpParamBuilder = new FaceHttpParamBuilder();
                httpParamBuilder.put("deviceid", DeviceInfo.getDeviceId());
                httpParamBuilder.put("phoneid",phoneID.trim());
                httpParamBuilder.put("smscode", verifyCode);
                // Overwrites mFuture, so a get-code request still in flight can no longer be
                // cancelled through it.
                mFuture = mFaceUIHanderCallBackForSubmit.sendHttpForGetCallBack(
                        Tao800API.getNetwork().DIANXIN_GETLIULIANG,
                        httpParamBuilder,
                        false);
            }
        }
    }

    /**
     * While a request is in flight, the first back press cancels it and clears the progress view
     * instead of closing the page; a later press closes the page.
     */
    @Override
    public void onBackPressed() {
        if (mFuture != null&& !mFuture.isDone()&& !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mProView.hideProgressAndError();
            // Re-enables the button only when no countdown is running, i.e. mLimitTime is 0 (never
            // started) or 1 (finished). A running countdown keeps control of the button.
            if (!mTvGetVerifyCode.isEnabled()&& mLimitTime <= 1) {
                resetVerifyCodeView();
            }
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Used by every get-code failure path and by the end of the countdown to restore the enabled
     * state, the blue colour and the retry label.
     */
    private void resetVerifyCodeView() {
        mTvGetVerifyCode.setEnabled(true);
        resetVerifyCodeColor();
        mTvGetVerifyCode.setText("重新获取验证码");
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The web view is made visible only once loading reports 100.
            if (100 == newProgress) {
                mWebview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each tick runs on the Timer thread, so it posts its work to the UI thread; mLimitTime and
     * the views are only touched there.
     */
    class MyTimerTask extends TimerTask{

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Pre-decrement shows one less than the stored value, so the label goes 59
                    // down to 1 over 59 ticks. On the next tick mLimitTime is 1, so the button is
                    // reset and the task stops.
                    if (mLimitTime >1){
                        mTvGetVerifyCode.setEnabled(false);
                        mTvGetVerifyCode.setText((--mLimitTime) +"秒后重新获取");
                    }else {
                        // Cancelling only this task leaves the shared timer usable for the next
                        // countdown.
                        resetVerifyCodeView();
                        cancelSelf();
                    }
                }
            });
        }

        private void cancelSelf(){
            cancel();
        }
    }

    /**
     * Colour used while the button shows the countdown.
     */
    private void setWaitVerifyCodeColor(){
        mTvGetVerifyCode.setTextColor(getResources().getColor(R.color.white));
    }

    private void resetVerifyCodeColor(){
        mTvGetVerifyCode.setTextColor(getResources().getColor(R.color.user_tele_verify_code_blue));
    }

    /**
     * Cancels any pending request before the timer is torn down, so no callback or tick outlives
     * the page's views.
     */
    @Override
    protected void onDestroy() {
        if (mFuture != null) {
            mFuture.cancel(true);
        }
        mGetVerifyCodeTimer.cancel();
        // purge drops the cancelled tasks; nulling the timer makes any later schedule call fail
        // instead of running.
        mGetVerifyCodeTimer.purge();
        mGetVerifyCodeTimer = null;
        super.onDestroy();
    }

    /**
     * Starts this page from the given activity with an intent that carries no extras.
     */
    public static void invoke(Activity fromActivity){
        fromActivity.startActivity(new Intent(fromActivity,TelecomReturnActivity.class));

    }
}
