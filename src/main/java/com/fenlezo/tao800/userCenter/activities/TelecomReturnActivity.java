/*
 * Runs a screen where the user enters an 11-digit phone number, asks for an SMS verification code,
 * then submits that code to claim a telecom traffic reward. onCreate calls onLoadStart, which
 * finds the views, loads the rule page and sizes the header banner, and then onLoadEnd, which
 * wires the two buttons; it then creates a daemon Timer. requestVerifyCode stores the channel
 * value from the server's reply in a field, and submitVerifyCode later sends it with the code. A
 * get-code reply should therefore arrive before a claim is sent. A 60-second countdown run by
 * RefreshTimerTask keeps the get-code button disabled, and both requests share requestFuture,
 * which onBackPressed cancels instead of leaving while a request is still pending.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;

import unnamed.BaseWebChromeClient;
import unnamed.DeviceInfo;
import unnamed.DisplayUtil;
import unnamed.ImageLoader;
import unnamed.JsonObjectWrapper;
import unnamed.ProgressView;
import unnamed.AppSettings;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.QueryParams;
import unnamed.AsyncRequester;
import unnamed.RequestParams3;
import unnamed.PageConfig;
import unnamed.Urls;
import unnamed.ToastUtil;

/**
 * 电信返流量界面
 */
public class TelecomReturnActivity extends FaceBaseActivity_1 {
    /**
     * Disabled while a code request or countdown is running; resetGetCodeButton enables it again.
     */
    TextView getCodeButton;
    TextView infoText;
    EditText phoneEdit;
    private EditText codeEdit;
    private TextView commitButton;
    /**
     * Its showing state works as a busy flag: neither request method sends anything while it is
     * showing.
     */
    ProgressView loadingHelper;
    /**
     * Built lazily on the first valid tap and reused afterwards, so its callback is created only
     * once.
     */
    AsyncRequester verifyCodeRequest;
    AsyncRequester receiveCodeRequest;


    /**
     * Holds the Future of whichever request was sent last; onBackPressed checks it to choose
     * between cancelling and leaving.
     */
    Future requestFuture;
    /**
     * Set from every parsed get-code reply, whether or not it reports success, and stays null
     * until one arrives.
     */
    private String channel;

    private WebView ruleWebView;


    /**
     * 剩余秒数
     */
    private int countdownSeconds = 0;

    /**
     * Created as a daemon Timer; set to null in onDestroy, and the success callback checks for
     * null before scheduling.
     */
    private Timer timer;
    private ImageView headImage;

    @Override
    public int getContentType() {
        return -1;
    }

    @Override
    public PageConfig getPageConfig() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telecommain_lin);
        // onLoadStart must run before onLoadEnd, because onLoadEnd attaches listeners to buttons
        // that onLoadStart looks up.
        onLoadStart();
        initTitleBar();
        onLoadEnd();

        timer = new Timer(true);
    }

    private void initTitleBar() {
        TextView textView = (TextView) findViewById(R.id.titleText);
        textView.setText("电信返流量");
        ((RelativeLayout) findViewById(R.id.title_left_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();
        initLoadingView();
        getCodeButton = (TextView) findViewById(R.id.tv_user_tele_submit);
        infoText = (TextView) findViewById(R.id.tv_user_tele_info);
        phoneEdit = (EditText) findViewById(R.id.tv_user_tele_phone);
        codeEdit = (EditText)findViewById(R.id.tv_user_vercify_code);
        commitButton = (TextView) findViewById(R.id.tv_user_vercify_code_commit);


        // The rule text is converted before display, so a full-width space becomes an ordinary
        // space and a full-width digit becomes an ASCII digit.
        infoText.setText(toHalfWidth(getResources().getString(R.string.tele_back_rule_text)));

        ruleWebView = (WebView) findViewById(R.id.web_rule);
        ruleWebView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = ruleWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // JavaScript is on for the rule page, and the chrome client sets the WebView to visible
        // once progress reaches 100.
        ruleWebView.setWebChromeClient(new ProgressWebChromeClient());
        String url = "http://s.deals.example/ms/app/client/liuliang.html";
        ruleWebView.loadUrl(url);

        //活动头图
        headImage = (ImageView) findViewById(R.id.iv_head_telecom_return);
        int w = 220; //720时的比例 720 w =220
        // Multiplying before dividing keeps precision: 220/720 alone would truncate to 0. On a
        // 1080-pixel-wide screen the banner gets 1080 * 220 / 720 = 330 pixels, keeping the
        // 220:720 ratio.
        final int imageHeight = DisplayUtil.screenWidth * w / 720;
        ViewGroup.LayoutParams layoutParams = headImage.getLayoutParams();
        layoutParams.height = imageHeight;
        headImage.setLayoutParams(layoutParams);
        ImageLoader.getInstance().display("http://i0.images.example/ms/wx/dist/img/liuliang.jpg", headImage, R.drawable.img_default_banner);
    }

    // 全角空格为12288，半角空格为32
// 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
    public static String toHalfWidth(String source) {
        // Works on a copy of the characters and returns a new string, leaving any other characters
        // unchanged; an empty input gives an empty result. The bounds 65280 and 65375 are
        // exclusive, so the range covered is 65281 to 65374; for example 65297 minus 65248 gives
        // 49, the digit 1.
        char[] c = source.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }

        return new String(c);
    }

    @Override
    public void onLoadEnd() {
        super.onLoadEnd();
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerifyCode();
            }
        });
    }

    private void initLoadingView() {
        // The view is created dismissed, so the busy checks in both request paths pass until a
        // request starts.
        loadingHelper = new ProgressView(this);
        loadingHelper.dismiss();
        ((ViewGroup) findViewById(R.id.pro_lin)).addView(loadingHelper.getView());
    }

    private void requestVerifyCode() {
        String phoneNum = phoneEdit.getText().toString();
        // Checks run in order: empty text, then a trimmed length of exactly 11. The request then
        // sends the text as typed, not the trimmed text.
        if (StringUtil.isEmpty(phoneNum)) {
            ToastUtil.show(this, "手机号码不能为空");
        } else if (phoneNum.trim().length() != 11) {
            ToastUtil.show(this, "请输入正确11位手机号码");
        } else if (!loadingHelper.isShowing()) {
            loadingHelper.show("正在加载", getHandler());
            // Disabled before sending so a second tap cannot start another request; every failure
            // path below turns it back on through resetGetCodeButton.
            getCodeButton.setEnabled(false);
            if (verifyCodeRequest == null) {
                verifyCodeRequest = new AsyncRequester(true, getHandler(), new RequestParams3() {
                    @Override
                    public boolean onFailure(int i, Object o) {
                        loadingHelper.show("获取失败");
                        resetGetCodeButton();
                        return false;
                    }

                    @Override
                    public boolean onSuccess(int i, Object o, Object o1, JsonObjectWrapper wrapper, long l) {
                        if (wrapper != null) {
                            try {
                                String message = wrapper.getString("message");
                                boolean success = wrapper.getBoolean("success");
                                // Read before success is checked, so a failed reply can still
                                // replace a channel stored earlier.
                                channel = wrapper.getString("channel");
                                if (success) {
                                    loadingHelper.show(message, getHandler(), false);
                                    getCodeButton.setEnabled(false);
                                    // The task fires at once with a delay of 0 and drops the value
                                    // to 59, then ticks each second. On the tick after the value
                                    // reaches 1 it resets the button and cancels itself, so the
                                    // countdown lasts about 59 seconds.
                                    countdownSeconds = 60;
                                    setGetCodeButtonDisabledColor();
                                    // After onDestroy the timer is null, so a reply that arrives
                                    // late schedules nothing.
                                    if (timer != null) {
                                        timer.schedule(new RefreshTimerTask(), 0, 1000);
                                    }
                                } else {
                                    loadingHelper.show(message);
                                    resetGetCodeButton();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadingHelper.show("获取失败");
                                resetGetCodeButton();
                            }
                        } else {
                            loadingHelper.show("获取失败");
                            resetGetCodeButton();
                        }
                        return true;
                    }
                });
            }

            QueryParams requestParams = new QueryParams();
            requestParams.put("deviceid", DeviceInfo.getDeviceId());
            requestParams.put("phoneid", phoneNum);
            requestParams.put("deviceid", DeviceInfo.getDeviceId());
            requestParams.putAll(AppSettings.getInstance().getValue(Urls.baseParamsKey));
            requestFuture = verifyCodeRequest.request(ApiUrls.getInstance().telecomVerifyCodeUrl, requestParams, false);
        }
    }

    private void submitVerifyCode() {
        String phoneNum = phoneEdit.getText().toString();
        if (StringUtil.isEmpty(phoneNum)) {
            ToastUtil.show(this, "手机号码不能为空");
        } else if (phoneNum.trim().length() != 11) {
            ToastUtil.show(this, "请输入正确11位手机号码");
        } else {
            // The code is checked only after the phone number passes, so the user sees one error
            // at a time.
            String code = codeEdit.getText().toString();
            if (StringUtil.isEmpty(code)) {
                ToastUtil.show(this, "验证码不能为空");
            } else if (!loadingHelper.isShowing()) {
                // As in the get-code path, no request is sent while the loading view is showing.
                loadingHelper.show("正在加载", getHandler());
                if (receiveCodeRequest == null) {
                    receiveCodeRequest = new AsyncRequester(true, getHandler(), new RequestParams3() {
                        @Override
                        public boolean onFailure(int i, Object o) {
                            // Unlike the get-code path, failures here leave both buttons as they
                            // are.
                            loadingHelper.show("领取失败");
                            return false;
                        }

                        @Override
                        public boolean onSuccess(int i, Object o, Object o1, JsonObjectWrapper wrapper, long l) {
                            if (wrapper != null) {
                                try {
                                    String message = wrapper.getString("message");
                                    boolean success = wrapper.getBoolean("success");
                                    if (success) {
                                        loadingHelper.show(message, getHandler(), false);
                                    } else {
                                        loadingHelper.show(message);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    loadingHelper.show("领取失败");
                                }
                            } else {
                                loadingHelper.show("领取失败");
                            }
                            return true;
                        }
                    });
                }
                QueryParams requestParams = new QueryParams();
                requestParams.put("deviceid", DeviceInfo.getDeviceId());
                requestParams.put("phoneid", phoneEdit.getText().toString());
                requestParams.put("smscode", code);
                // Sends the channel from the last get-code reply, or null if none has arrived.
                requestParams.put("channel",channel);
                requestParams.putAll(AppSettings.getInstance().getValue(Urls.baseParamsKey));
                requestFuture = receiveCodeRequest.request(ApiUrls.getInstance().telecomReceiveUrl, requestParams, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves only when no request is pending. Otherwise the first press cancels the request
        // and hides the overlay, and a second press leaves.
        if (requestFuture == null || requestFuture.isDone() || requestFuture.isCancelled()) {
            super.onBackPressed();
        } else {
            requestFuture.cancel(true);
            loadingHelper.dismiss();
            // The button is reset only when no countdown is running; for example, cancelling
            // before the first reply finds 0 and resets, while a count of 45 keeps the button
            // disabled.
            if (countdownSeconds <= 1) {
                resetGetCodeButton();
            }
        }
    }

    /**
     * Used by every failure path, by the end of the countdown and by back-press cancellation to
     * restore the enabled state, the blue text and the retry label.
     */
    private void resetGetCodeButton() {
        getCodeButton.setEnabled(true);
        setGetCodeButtonEnabledColor();
        getCodeButton.setText("重新获取验证码");
    }

    @Override
    protected void onDestroy() {
        // cancel stops all scheduled RefreshTimerTasks, so none posts UI work after destroy;
        // nulling the field makes late success callbacks skip scheduling.
        timer.cancel();
        timer.purge();
        timer = null;
        super.onDestroy();
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, TelecomReturnActivity.class);
        context.startActivity(intent);
    }

    private void setGetCodeButtonDisabledColor() {
        // White text marks the disabled state, and setGetCodeButtonEnabledColor switches back to
        // blue.
        getCodeButton.setTextColor(getResources().getColor(R.color.white));
    }

    private void setGetCodeButtonEnabledColor() {
        getCodeButton.setTextColor(getResources().getColor(R.color.user_tele_verify_code_blue));
    }

    /**
     * Runs on the timer's thread each second but posts its work to the UI thread, so
     * countdownSeconds and the button are only touched there.
     */
    class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (countdownSeconds > 1) {
                        getCodeButton.setEnabled(false);
                        countdownSeconds--;
                        getCodeButton.setText(countdownSeconds + "秒后重新获取");
                    } else {
                        resetGetCodeButton();
                        cancelTask();
                    }
                }
            });
        }

        private void cancelTask() {
            // Cancels only this task and not the Timer, so the same Timer can schedule the next
            // countdown.
            cancel();
        }
    }

    class ProgressWebChromeClient extends BaseWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // If progress never reaches 100, the rule view keeps the visibility set by the layout.
            if (100 == newProgress) {
                ruleWebView.setVisibility(View.VISIBLE);
            }
        }
    }
}
