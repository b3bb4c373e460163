/*
 * Runs a contact screen with two tabs: a feedback tab holding a form, and a service tab holding
 * phone and chat rows. onCreate calls onLoadStart to find the views and onLoadEnd to send clicks
 * from six views to the single onClick, then sets the page name and the feedback page id. Feedback
 * submission validates the input, builds a pipe-separated device description, signs the fields
 * with an MD5 digest and posts them. The commit button stays disabled until handler2 turns it back
 * on two seconds after the response. Chat needs a login: a logged-out user is sent to login with
 * request code 157, and onActivityResult opens chat and closes this screen when that returns
 * RESULT_OK.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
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

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.HashMap;

import unnamed.EventTracker;
import unnamed.JsonObjectWrapper;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.LoginNavigator;
import unnamed.Md5Util;
import unnamed.ApiUrls;
import unnamed.ImChatNavigator;
import unnamed.UserSession;
import unnamed.BusinessInfo;
import unnamed.NetworkUtil;
import unnamed.ToastUtil;

/**
 * 客户列表
 */
public class UserCustomerListActivity extends FaceBaseActivity_1 implements
        View.OnClickListener {

    /**
     * 聊天
     */
    private RelativeLayout imRow;
    /**
     * 拨打电话
     */
    private RelativeLayout phoneRow;

    /**
     * 意见反馈
     */
    private LinearLayout feedbackLayout;

    /**
     * 客服电话
     */
    private TextView phoneNumberText;

    /**
     * Tab row that selects the feedback form; clicks go to the rly_customer_feedback case in
     * onClick.
     */
    private RelativeLayout feedbackRow;

    /**
     * Tab row that selects the service tab with its phone and chat rows.
     */
    private RelativeLayout shopFeedbackRow;

    /**
     * Tab labels: the selected tab gets #ef4949 and the other gets #666666.
     */
    private TextView customerFeedbackText;

    private TextView shopFeedbackText;

    private EditText feedbackContentEdit;

    private EditText contactEdit;

    private TextView commitButton;

    /**
     * Marker lines under the tabs; onClick shows only the one under the selected tab.
     */
    private TextView feedbackLine;

    private TextView shopLine;

    /**
     * Help text that onClick swaps for the selected tab.
     */
    private TextView copysText;

    private TextView helpEntranceText;

    @Override
    public int getContentType() {
        return -1;
    }

    @Override
    public BusinessInfo getOzConfig() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_user_customer_list);
        onLoadStart();
        onLoadEnd();
        initPage();
    }

    private void initPage() {
        setPageName("cntct");
        // Starts with the feedback page id, the same one the feedback tab sets when clicked.
        setPageId(getPageId2(0));
    }

    private String getPageId2(int flag) {
        // Flag 0 gives the feedback id and 1 the service id; any other flag returns an empty
        // string.
        String pageId = "";
        switch (flag) {
            case 0:
                pageId = "cntct_complaint";
                break;
            case 1:
                pageId = "cntct_service";
                break;

            default:
                break;
        }
        return pageId;
    }

    @Override
    public void onLoadStart() {
        imRow = (RelativeLayout) findViewById(R.id.rly_customer_im);
        phoneRow = (RelativeLayout) findViewById(R.id.rly_customer_phone);
        feedbackLayout = (LinearLayout) findViewById(R.id.lly_customer_feedback);
        phoneNumberText = (TextView) findViewById(R.id.tv_customer_phone_number);
        feedbackRow = (RelativeLayout) findViewById(R.id.rly_customer_feedback);
        shopFeedbackRow = (RelativeLayout) findViewById(R.id.rly_shop_feedback);
        customerFeedbackText = (TextView) findViewById(R.id.tv_customer_feedback);
        shopFeedbackText = (TextView) findViewById(R.id.tv_shop_feedback);
        feedbackContentEdit = (EditText) findViewById(R.id.feed_back_content);
        contactEdit = (EditText) findViewById(R.id.feed_back_contact);
        commitButton = (TextView) findViewById(R.id.commit_feedback);
        feedbackLine = (TextView) findViewById(R.id.tv_line_feedback);
        shopLine = (TextView) findViewById(R.id.tv_line_shop);
        helpEntranceText = (TextView) findViewById(R.id.tv_copys_help_entrance);
        copysText = (TextView) findViewById(R.id.tv_copys);
    }

    @Override
    public void onLoadEnd() {
        imRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        shopFeedbackRow.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        helpEntranceText.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 157 is the request code that onImClick passes to openLogin; a login that does
                // not return RESULT_OK leaves the screen as it is.
                case 157:
                    ImChatNavigator.openChat(this, null, null);
                    // Closes this screen after opening chat, so it is removed from the back stack.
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
            //意见反馈
            case R.id.rly_customer_feedback:
                customerFeedbackText.setTextColor(Color.parseColor("#ef4949"));
                shopFeedbackText.setTextColor(Color.parseColor("#666666"));

                // The feedback tab hides the phone and chat rows and the other tab's marker line,
                // then shows the form.
                phoneRow.setVisibility(View.GONE);
                imRow.setVisibility(View.GONE);
                shopLine.setVisibility(View.GONE);

                feedbackLayout.setVisibility(View.VISIBLE);
                feedbackLine.setVisibility(View.VISIBLE);
                copysText.setText(getResources().getText(R.string.help_entrance_copys_feedback));
                setPageId(getPageId2(0));

                break;
            case R.id.rly_shop_feedback:

                shopFeedbackText.setTextColor(Color.parseColor("#ef4949"));
                customerFeedbackText.setTextColor(Color.parseColor("#666666"));

                feedbackLayout.setVisibility(View.GONE);
                feedbackLine.setVisibility(View.GONE);
                shopLine.setVisibility(View.VISIBLE);

                phoneRow.setVisibility(View.VISIBLE);
                copysText.setText(getResources().getText(R.string.help_entrance_copys_service));
                // The chat row is shown only when Tao800Application.isBackground is true;
                // otherwise it keeps its current visibility.
                if (Tao800Application.isBackground) {
                    imRow.setVisibility(View.VISIBLE);
                }

                setPageId(getPageId2(1));

                break;
            //IM
            case R.id.rly_customer_im:
                Analytics.onEvent(this, "kefu", "s:1");
                onImClick();
                break;
            //拨打客服电话
            case R.id.rly_customer_phone:
                Analytics.onEvent(this, "kefu", "s:2");
                dialPhone();
                break;
            //反馈提交
            case R.id.commit_feedback:
                submitFeedback();
                break;
            case R.id.tv_copys_help_entrance:
                // Opens the help page and records a tracking event; this last case has no break,
                // but nothing follows it.
                CommonWebViewActivity5_W2.invoke(this, getString(R.string.faq_title), ToastUtil.getHelpUrl("help"));
                EventTracker.trackEvent("module", "1", "helpcenter");
        }
    }

    //提交意见反馈
    private void submitFeedback() {
        NetworkUtil.init();
        // Checked first, so the user gets no validation messages while offline.
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(this, "当前处于无网络状态,请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        //提交信息
        String feedbackContent = feedbackContentEdit.getText()
                .toString().trim();
        String contactInfo = contactEdit.getText().toString()
                .trim();

        // Checks run in order: content is not empty, contact is not empty, then the contact
        // matches at least one of the email, mobile or QQ formats.
        if (TextUtils.isEmpty(feedbackContent)) {
            ToastUtil.show(UserCustomerListActivity.this, R.string.content_can_not_empty);
            return;
        }

        if (TextUtils.isEmpty(contactInfo)) {
            ToastUtil.show(UserCustomerListActivity.this, R.string.contact_can_not_empty);
            return;
        }
        if (!ToastUtil.isEmail(contactInfo) && !ToastUtil.isMobile(contactInfo) && !ToastUtil.isQQ(contactInfo)) {
            ToastUtil.show(UserCustomerListActivity.this, R.string.contact_bad_format);
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // Hides the keyboard before sending.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        ToastUtil.show(this, "发送中...");
        // Disabled only after validation passes, so failed checks leave the button usable; it is
        // turned back on only by the handler2 message.
        commitButton.setEnabled(false);
        RequestParams rp = new RequestParams();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("product", "tao800");
        params.put("contact", contactInfo);
        params.put("content", feedbackContent);
        params.put("platform", "android");
        params.put("version", Tao800Application.getInstance().getAppVersion());
        params.put("extinfo", buildExtInfo());
        // The user id is added only for logged-in users and is not part of the signature below.
        if (UserSession.isLogin()) {
            params.put("username", UserSession.getUser().getId());
        }
        // The signed text joins a fixed prefix, platform, product, version, contact, content and a
        // freshly built ext info in that order with no separators, and the MD5 of it goes in as
        // key.
        String tempStr = "YOUR_SIGN_KEY_" + "android" + "tao800" + Tao800Application.getInstance().getAppVersion() + contactInfo + feedbackContent + (buildExtInfo());
        params.put("key", Md5Util.encode(tempStr));
        rp.setParams(params);
        HttpClient.getInstance().post(ApiUrls.getInstance().feedbackUrl, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int resCode, String response) {
                LogUtil.d("------- " + resCode + " ------ " + response);
                if (resCode == 200) {
                    // Starts at -1, so a parse error or a missing status counts as failure; only 0
                    // means success.
                    int status = -1;
                    try {
                        JsonObjectWrapper result = new JsonObjectWrapper(response);
                        status = result.getInt("status");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (status == 0) {
                        ToastUtil.show(UserCustomerListActivity.this, "发送成功!");
                        finish();
                    } else {
                        ToastUtil.show(UserCustomerListActivity.this, "发送失败，请检查您的网络设置");
                    }
                } else {
                    ToastUtil.show(UserCustomerListActivity.this, R.string.label_net_error);
                }
                // Sent after every response, including HTTP errors, so the button comes back two
                // seconds later whatever the result.
                handler2.sendEmptyMessageDelayed(1000, 2000);
            }
        }, rp);
    }

    private String buildExtInfo() {
        //平台|系统版本|品牌 型号|产品|应用版本|网络类型|设备号|分辨率
        StringBuilder sb = new StringBuilder();
        sb.append("android" + "|");
        sb.append(android.os.Build.VERSION.RELEASE + "|");
        sb.append(android.os.Build.BRAND + " " + android.os.Build.MODEL + "|");
        sb.append("tao800" + "|");
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            String version = pi.versionName;
            if (version != null) {
                sb.append(version + "|");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d("get app version failed");
        }

        // Any network type not listed in the switch keeps this default.
        String network = "NETWORK_UNKNOW";
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getNetworkType()) {
            case 1:
                network = "NETWORK_TYPE_GPRS";
                break;
            case 2:
                network = "NETWORK_TYPE_EDGE";
                break;
            case 3:
                network = "NETWORK_TYPE_UMTS";
                break;
            case 4:
                network = "NETWORK_TYPE_CDMA";
                break;
            case 7:
                network = "NETWORK_TYPE_1xRTT";
                break;
            case 8:
                network = "NETWORK_TYPE_HSDPA";
                break;
            case 9:
                network = "NETWORK_TYPE_HSUPA";
                break;
            case 10:
                network = "NETWORK_TYPE_HSPA";
                break;
            case 13:
                network = "NETWORK_TYPE_LTE";
                break;
            case 15:
                network = "NETWORK_TYPE_HSPAP";
                break;
        }
        sb.append(network + "|");
        // Appended as returned, so a null id appears as the text null.
        sb.append(tm.getDeviceId() + "|");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height in pixels of the default display, joined by x.
        sb.append(dm.widthPixels + "x" + dm.heightPixels);
        return sb.toString();
    }

    /**
     * Created on the thread that builds the activity, so it handles messages there; only what
     * 1000, sent by submitFeedback, has any effect.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1000) {
                commitButton.setEnabled(true);
            }
        }
    };

    private void onImClick() {
        if (!UserSession.isLogin()) {
            // 157 ties this login to the case handled in onActivityResult.
            LoginNavigator.openLogin(UserCustomerListActivity.this, "com.tao800.tuan800.account", "account_login", 157);
        } else {
            ImChatNavigator.openChat(UserCustomerListActivity.this, null, null);
        }
    }

    private void dialPhone() {
        // ACTION_DIAL opens the dialer with the number shown in phoneNumberText filled in, but
        // does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + phoneNumberText.getText().toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
