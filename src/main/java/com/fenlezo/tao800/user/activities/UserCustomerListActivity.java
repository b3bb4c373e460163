/*
 * Runs the customer-service screen, which has two tabs: one holds a feedback form, the other holds
 * the IM and phone entries. Every tap goes through onClick. The tab rows swap which rows are
 * visible and which page id goes to analytics. The IM row needs a login and resumes in
 * onActivityResult under request code 157, the phone row opens the dialer, and the commit button
 * runs feedBack. feedBack checks the input, builds a signed parameter map that includes the device
 * summary from getMobilePhoneInfo, posts it, and re-enables the commit button through mHandler two
 * seconds after any response.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;

import unnamed.AnalysisType;
import unnamed.NetworkStatus;
import unnamed.CommonUtils;
import unnamed.StatUtil;
import unnamed.DeviceInfo;
import unnamed.BrandPageData;
import unnamed.Md5Util;
import unnamed.ApiUrls;
import unnamed.TitleBar;

/**
 * 客服中心: 在线客服、电话客服与意见反馈
 */
@NBSInstrumented
public class UserCustomerListActivity extends FaceBaseActivity_1 implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private boolean isSending;
    private RelativeLayout mRlyIm;
    private RelativeLayout mRlyPhone;
    private RelativeLayout mRlyCustFeedback;
    private RelativeLayout mRlyShopFeedback;
    private TextView mCustFeedbackTv;
    private TextView mShopFeedbackTv;
    private EditText mContentEdit;
    private EditText mContactEdit;
    private TextView mCommitBtn;
    private LinearLayout mllyCustFeedback;
    private TextView mPhoneNumber;
    private TextView mLineFeedTv;
    private TextView mLineShopTv;
    private TextView mHelpEntranceTv;
    private TextView mCopysTv;
    /**
     * Message code that mHandler answers by re-enabling mCommitBtn; feedBack posts it with a 2000
     * ms delay after each network response.
     */
    private static final int MSG_ENABLE_SENDING = 1000;
    /**
     * Built with the no-argument constructor, so the handler binds to the Looper of the thread
     * that creates the activity, and the button change in handleMessage runs there whichever
     * thread sends the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_ENABLE_SENDING:
                mCommitBtn.setEnabled(true);
                break;
            }
        }
    };

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, UserCustomerListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the whole creation, up to
        // activityCreateEndIns, falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_center);
        // initView must run before addListeners, which dereferences the views it looks up;
        // swapping them would throw a NullPointerException.
        initView();
        addListeners();
        // The first page id is the one for index 0, the same value the form tab sets when tapped.
        setAnalytics2();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setAnalytics2() {
        setPageName("cntct");
        setPageId(getPostValue(0));
    }

    private void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("\u5ba2\u670d\u4e2d\u5fc3");
        titleBar.setTitle(this, R.id.btns_titlebar);
    }

    @Override
    public void initView() {
        mRlyIm = (RelativeLayout) findViewById(R.id.rly_im);
        mRlyPhone = (RelativeLayout) findViewById(R.id.rly_phone);
        mllyCustFeedback = (LinearLayout) findViewById(R.id.lly_cust_feedback);
        mPhoneNumber = (TextView) findViewById(R.id.customer_phone_number);
        // 详情控件
        mRlyCustFeedback = (RelativeLayout) findViewById(R.id.rly_im_feedback);
        mRlyShopFeedback = (RelativeLayout) findViewById(R.id.rly_shop_feedback);
        mCustFeedbackTv = (TextView) findViewById(R.id.tv_im_feedback);
        mShopFeedbackTv = (TextView) findViewById(R.id.tv_shop_feedback);
        mContentEdit = (EditText) findViewById(R.id.edt_feedback);
        mContactEdit = (EditText) findViewById(R.id.edt_contact);
        mCommitBtn = (TextView) findViewById(R.id.btn_commit);
        mLineFeedTv = (TextView) findViewById(R.id.line_left);
        mLineShopTv = (TextView) findViewById(R.id.line_right);

        mHelpEntranceTv = (TextView) findViewById(R.id.help_entrance);
        mCopysTv =(TextView)findViewById(R.id.copy_tv);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录返回
        if (resultCode == RESULT_OK && requestCode == 157) {
            // 直接呼我们自己的客服
            IMUtils.invokeService(this, "", null, "", "", null);
            this.finish();
            return;
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dispatch is by view id, and no branch returns early, so the NBS enter and exit calls
        // wrap every path, including default.
        switch (view.getId()) {
        case R.id.rly_im:
            // 自营客服
            Analytics.onEvent(this, "kefu", "s:1");
            handCustomerIm();
            break;
        case R.id.btn_commit:
            feedBack();
            break;
        case R.id.rly_phone:
            // 电话客服
            Analytics.onEvent(this, "kefu", "s:2");
            handCustomerPhone();
            break;
        // Form tab: highlights its own label and greys the other, hides the phone and IM rows and
        // the other tab's underline, shows the form with its underline, swaps the help text, and
        // reports page id cntct_complaint.
        case R.id.rly_im_feedback:
            mCustFeedbackTv.setTextColor(Color.parseColor("#ef4949"));
            mShopFeedbackTv.setTextColor(Color.parseColor("#666666"));
            mRlyPhone.setVisibility(View.GONE);
            mRlyIm.setVisibility(View.GONE);
            mLineShopTv.setVisibility(View.GONE);
            mllyCustFeedback.setVisibility(View.VISIBLE);
            mLineFeedTv.setVisibility(View.VISIBLE);
            mCopysTv.setText(getResources().getText(R.string.customer_help_desc_two));
            setPageId(getPostValue(0));
            break;
        case R.id.rly_shop_feedback:
            // Shop tab: hides the form and shows the phone row. The IM row is shown only when
            // the server's IM switch (Tao800Application.isBackground) is on, and otherwise keeps its current visibility.
            mShopFeedbackTv.setTextColor(Color.parseColor("#ef4949"));
            mCustFeedbackTv.setTextColor(Color.parseColor("#666666"));
            mllyCustFeedback.setVisibility(View.GONE);
            mLineFeedTv.setVisibility(View.GONE);
            mLineShopTv.setVisibility(View.VISIBLE);
            mRlyPhone.setVisibility(View.VISIBLE);
            mCopysTv.setText(getResources().getText(R.string.customer_help_desc));
            if(Tao800Application.isBackground)mRlyIm.setVisibility(View.VISIBLE);
            // Index 1 maps to page id cntct_service.
            setPageId(getPostValue(1));
            break;
        case R.id.help_entrance:
            // Opens the help page in the common web view, titled from a string resource, with the
            // URL CommonUtils gives for "help"; a stat event is then recorded.
            CommonWebViewActivity5_W2.invoke(this, getString(R.string.common_use_question), CommonUtils.getUrl("help"));
            StatUtil.recordEvent("module", "1", "helpcenter");
            break;
        default:
            break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The checks run in order: network, empty content, empty contact, contact format. The first
     * one that fails shows a toast and returns before the button is disabled, so nothing is sent.
     * A contact passes if any one of the mobile, QQ or email checks accepts it.
     */
    private void feedBack() {
        if (!NetworkStatus.isNetworkAvailable()) {
            Toast.makeText(this, "\u5f53\u524d\u5904\u4e8e\u65e0\u7f51\u7edc\u72b6\u6001,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
            return;
        }

        // Trimming makes whitespace-only input count as empty, and the trimmed strings are both
        // the values sent and the values signed; for example, a contact of "  " trims to "" and
        // triggers tip_contact_empty.
        String feedback = mContentEdit.getText().toString().trim();
        String contact = mContactEdit.getText().toString().trim();

        if (TextUtils.isEmpty(feedback)) {
            CommonUtils.showToast(this, R.string.tip_feedback_empty);
            return;
        }

        if (TextUtils.isEmpty(contact)) {
            CommonUtils.showToast(this, R.string.tip_contact_empty);
            return;
        }

        if (!CommonUtils.isMobile(contact) && !CommonUtils.isQq(contact) && !CommonUtils.isEmail(contact)) {
            CommonUtils.showToast(this, R.string.tip_check_contact);
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden only while the input method is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        CommonUtils.showToast((Context) this, "\u53d1\u9001\u4e2d...");
        // Disabling the button blocks a second submit until mHandler re-enables it after the
        // response.
        mCommitBtn.setEnabled(false);
        HttpRequester requester = new HttpRequester();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("product", "tao800");
        params.put("contact", contact);
        params.put("content", feedback);
        params.put("platform", "android");
        params.put("version", Tao800Application.getInstance().getVersionName());
        params.put("extinfo", getMobilePhoneInfo());
        // username goes into the request only for a logged-in user and is not part of the signed
        // string.
        if (Tao800Application.isLogin()) {
            params.put("username", Tao800Application.getCurrentUser().getId());
        }
        // md5加密顺序:
        // Md5(key + _platform + _product + _version + _contact + _content + _extinfo);
        String orignalKey = "FEEDBACK_SIGN_KEY_PLACEHOLDER_" + "android" + "tao800" + Tao800Application.getInstance().getVersionName() + contact + feedback + getMobilePhoneInfo();
        params.put("key", Md5Util.md5(orignalKey));
        requester.setParams(params);
        // The callback handles every response code. Anything other than 200 shows the generic
        // network-error toast.
        NetworkWorker.getInstance().post(ApiUrls.getInstance().FEEDBACK_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String data) {
                LogUtil.d("------- " + code + " ------ " + data);
                if (code == 200) {
                    // status starts at -1, so a parse failure or a body without status falls into
                    // the failure toast; only status 0 counts as success and closes the screen.
                    int status = -1;
                    try {
                        BrandPageData json = new BrandPageData(data);
                        status = json.getInt("status");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (status == 0) {
                        CommonUtils.showToast((Context) UserCustomerListActivity.this, "\u53d1\u9001\u6210\u529f!");
                        UserCustomerListActivity.this.finish();
                    } else {
                        CommonUtils.showToast((Context) UserCustomerListActivity.this, "\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e");
                    }
                } else {
                    CommonUtils.showToast(UserCustomerListActivity.this, R.string.tip_error_network);
                }
                // The re-enable is scheduled on every response path, including success, where the
                // activity has already called finish.
                mHandler.sendEmptyMessageDelayed(MSG_ENABLE_SENDING, 2000);
            }
        }, requester);
    }

    /**
     * Builds a pipe-separated device summary: "android|<release>|<brand>
     * <model>|tao800|<versionName>|<network>|<channel>|<width>x<height>". The version field and
     * its pipe are dropped when the package lookup fails or versionName is null, so the number of
     * fields can vary.
     */
    private String getMobilePhoneInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("android|");
        sb.append(Build.VERSION.RELEASE + "|");
        sb.append(Build.BRAND + " " + Build.MODEL + "|");
        sb.append("tao800|");
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionCode = packageInfo.versionName;
            if (versionCode != null) {
                sb.append(versionCode + "|");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d("get app version failed");
        }

        // 移动网络类型
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // NETWORK_TYPE_UNKNOWN 网络类型未知
        // NETWORK_TYPE_GPRS 2.5g网络
        String carrier = "NETWORK_UNKNOW";
        switch (telephonyManager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
            carrier = "NETWORK_TYPE_GPRS";
            break;
        case TelephonyManager.NETWORK_TYPE_EDGE:
            // edge网络 2.75G
            carrier = "NETWORK_TYPE_EDGE";
            break;
        case TelephonyManager.NETWORK_TYPE_UMTS:
            // 3g
            carrier = "NETWORK_TYPE_UMTS";
            break;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
            // 3.5g网络
            carrier = "NETWORK_TYPE_HSDPA";
            break;
        case TelephonyManager.NETWORK_TYPE_HSUPA:
            // 3.5g网络
            carrier = "NETWORK_TYPE_HSUPA";
            break;
        case TelephonyManager.NETWORK_TYPE_HSPA:
            // 3.5g网络
            carrier = "NETWORK_TYPE_HSPA";
            break;
        case TelephonyManager.NETWORK_TYPE_CDMA:
            // 电信的2g为 network type 4
            carrier = "NETWORK_TYPE_CDMA";
            break;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            // 3g
            carrier = "NETWORK_TYPE_HSPAP";
            break;
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            // 2g
            carrier = "NETWORK_TYPE_1xRTT";
            break;
        case TelephonyManager.NETWORK_TYPE_LTE:
            carrier = "NETWORK_TYPE_LTE";
            break;
        default:
            break;
        }
        sb.append(carrier + "|");
        sb.append(DeviceInfo.getChannel() + "|");

        // 屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // The display metrics give the current display size in pixels, written width first, e.g.
        // 1080x1920.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        sb.append(dm.widthPixels + "x" + dm.heightPixels);

        return sb.toString();
    }

    /**
     * Without a login, this opens login with request code 157 and onActivityResult continues from
     * there. With a login, it opens IM straight away and the screen stays open.
     */
    private void handCustomerIm() {
        if (!Tao800Application.isLogin()) {
            SchemeHelper.login(UserCustomerListActivity.this, 157);
            return;
        }
        IMUtils.invokeService(this, "", null, "", "", null);
    }

    private void handCustomerPhone() {
        // ACTION_DIAL only fills the dialer with the number shown in mPhoneNumber; the user still
        // has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNumber.getText().toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Maps a tab index to its analytics page id; any index other than 0 or 1 gives an empty
     * string.
     */
    private String getPostValue(int index) {
        switch (index) {
            case 0:
            return "cntct_complaint";
            case 1:
                return "cntct_service";
            default:
                return "";
        }
        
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported to NBS first, and the default key handling is kept.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor hears about the start before super.onStart runs, and about the stop
        // before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
