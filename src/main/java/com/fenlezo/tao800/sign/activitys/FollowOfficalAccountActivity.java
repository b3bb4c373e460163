/*
 * Shows an invitation code and step-by-step instructions for following one of three accounts: 1
 * for Weixin, 2 for the QQ public account and 3 for QQ space. The platform is chosen by the int
 * extra "isWeixin". onCreate reads the extras, binds views and listeners, then fills the code area
 * and the per-platform texts and images. Tapping the code area copies the code; if no code is
 * known yet, it fetches one from that platform's endpoint behind a loading dialog, and the
 * response callback refreshes the views. Tapping the follow button sets followAttempted, which
 * onStart later turns into RESULT_OK and closes the screen.
 */
package com.fenlezo.tao800.sign.activitys;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.JsonObjectWrapper;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.RequestParams2;
import unnamed.ScoreConstants;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.LoadingDialog2;
import unnamed.ToastUtil;

public class FollowOfficalAccountActivity extends BaseContainerActivity3 implements View.OnClickListener {

    /* 邀请码 */
    private String invitationCode;
    /**
     * Cached result of the last updateInvitationCodeView call; copyInvitationCode branches on this
     * flag, while followAccount tests invitationCode directly.
     */
    private boolean hasInvitationCode;
    /**
     * Created anew for each fetch in copyInvitationCode and dismissed by the matching response
     * callback.
     */
    private LoadingDialog2 progressDialog;
    private TextView invitationCodeView;
    private TextView copyTipView;
    private TextView followButton;

    /*渠道 1微信 2QQ公众号 3 QQ空间*/
    private int followType;

    /*是否已去关注*/
    private boolean followAttempted;

    /**
     * Starts this screen for a result: code may be empty, isWeixin selects the platform (1, 2 or
     * 3), and request is the request code the caller gets back with RESULT_OK after a follow
     * attempt.
     */
    public static void launch(final Activity activity, String code,int isWeixin,int request) {
        Intent intent = new Intent(activity, FollowOfficalAccountActivity.class);
        intent.putExtra("invitationCode", code);
        intent.putExtra("isWeixin", isWeixin);
        activity.startActivityForResult(intent,request);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_followweixin, false);
        // Clears the window background so only the inflated layout draws.
        getWindow().setBackgroundDrawable(null);
        // Extras and views must be in place first, because refreshViews reads invitationCode and
        // followType and writes into the bound views.
        readIntentExtras();
        bindViews();
        bindClickListeners();
        refreshViews();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            invitationCode = getIntent().getStringExtra("invitationCode");
            // Defaults to 1 when the extra is missing; with no intent at all the field stays 0,
            // which matches no platform case.
            followType = getIntent().getIntExtra("isWeixin",1);
        }
    }

    private void refreshViews() {
        updateInvitationCodeView();
        applyPlatformTexts();
    }

    @Override protected void onStart() {
        super.onStart();
        // followAttempted is set only by followAccount, so this is false on the first start; when
        // the user comes back from the client app or the web page, the screen reports RESULT_OK
        // and closes.
        if (followAttempted) {
            setResult(RESULT_OK);
            this.finish();
        }
    }

    private void updateInvitationCodeView() {
        // Without a code, the copy tip is hidden, the follow button is disabled and the code text
        // becomes a prompt to tap for one.
        hasInvitationCode = !StringUtil.isEmpty(invitationCode);
        invitationCodeView.setText(hasInvitationCode ? invitationCode : "点击获取邀请码");
        copyTipView.setVisibility(hasInvitationCode ?  View.VISIBLE : View.GONE);
        followButton.setEnabled(hasInvitationCode);
      }

    private void applyPlatformTexts(){
        SpannableStringBuilder style ;
        // Values other than 1, 2 and 3 match no case, so the layout keeps its own texts and
        // images.
        switch (followType){
            case 1://公众号
                ((TextView)findViewById(R.id.title_text)).setText("关注微信");
                ((TextView)findViewById(R.id.tv_attend_tip_first)).setText("搜索示例商城微信号”EX1234“并关注");
                findViewById(R.id.tv_attend_weixinhao).setVisibility(View.GONE);
                findViewById(R.id.tv_attend_tip_second).setVisibility(View.GONE);
                findViewById(R.id.tv_attend_tip_third).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.tv_attend_tip_forth)).setText("向该微信号发送上面的邀请码");
                ((TextView)findViewById(R.id.tv_weixin_follow)).setText("立即领取"+ScoreConstants.WEIXIN_SCORE+"积分");
                findViewById(R.id.tv_attend_score_time).setVisibility(View.GONE);

                // Indices count characters: in this string index 9 is the opening quote and 16 the
                // closing one, so span 9..17 (end exclusive) colours the quoted id, quotes
                // included.
                style = new SpannableStringBuilder("搜索示例商城微信号“EX1234”并关注");
                style.setSpan(new ForegroundColorSpan(Color.RED), 9, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView)findViewById(R.id.tv_attend_tip_first)).setText(style);

                style = new SpannableStringBuilder("向该微信号发送上面的邀请码");
                // Index 5 is the first character after the five-character lead-in and 13 is the
                // string length, so the red covers the last eight characters, the send-the-code
                // instruction.
                style.setSpan(new ForegroundColorSpan(Color.RED), 5, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView)findViewById(R.id.tv_attend_tip_forth)).setText(style);


                ((ImageView)findViewById(R.id.iv_follow_step_first)).setImageResource(R.drawable.follow_accounts_weixin_first);
                ((ImageView)findViewById(R.id.iv_follow_step_second)).setImageResource(R.drawable.follow_accounts_weixin_second);
                ((ImageView)findViewById(R.id.iv_follow_step_third)).setImageResource(R.drawable.follow_accounts_weixin_third);
                break;

            case 2://QQ公众号
                ((TextView)findViewById(R.id.title_text)).setText("关注QQ公众号");
                ((TextView)findViewById(R.id.tv_attend_tip_first)).setText("关注“示例商城”QQ公众号");
                findViewById(R.id.tv_attend_tip_second).setVisibility(View.GONE);
                findViewById(R.id.tv_attend_tip_third).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.tv_attend_tip_forth)).setText("向示例商城公众号发送上面的邀请码");
                ((TextView)findViewById(R.id.tv_weixin_follow)).setText("立即领取"+ScoreConstants.QQ_PUBLIC_SCORE+"积分");


                style = new SpannableStringBuilder("关注“示例商城”QQ公众号");
                // 0XffFF0000 is opaque red, the same as Color.RED; span 2..8 covers the quoted
                // name, whose quote marks sit at 2 and 7.
                style.setSpan(new ForegroundColorSpan(0XffFF0000), 2, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView)findViewById(R.id.tv_attend_tip_first)).setText(style);

                style = new SpannableStringBuilder("向示例商城公众号发送上面的邀请码");
                // 8..16 again colours the final eight characters, the send-the-code part, since 16
                // is the string length.
                style.setSpan(new ForegroundColorSpan(0XffFF0000), 8, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                findViewById(R.id.tv_attend_score_time).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.tv_attend_tip_forth)).setText(style);


                ((ImageView)findViewById(R.id.iv_follow_step_second)).setImageResource(R.drawable.follow_accounts_zone_second);
                ((ImageView)findViewById(R.id.iv_follow_step_third)).setImageResource(R.drawable.follow_accounts_zone_third);
                break;

            case 3://QQ空间
                ((TextView)findViewById(R.id.title_text)).setText("关注QQ空间");
                ((TextView)findViewById(R.id.tv_attend_tip_first)).setText("关注“示例商城”QQ空间");
                ((TextView)findViewById(R.id.tv_attend_tip_second)).setText("在“日志”里找到");
                ((TextView)findViewById(R.id.tv_attend_tip_third)).setText("《示例商城官方空间新手任务签到专用贴》");
                ((TextView)findViewById(R.id.tv_attend_tip_forth)).setText("在该日志的评论里发表该邀请码");
                ((TextView)findViewById(R.id.tv_weixin_follow)).setText("立即领取"+ScoreConstants.QZONE_SCORE+"积分");

                ((ImageView)findViewById(R.id.iv_follow_step_second)).setImageResource(R.drawable.follow_accounts_zone_second);
                ((ImageView)findViewById(R.id.iv_follow_step_third)).setImageResource(R.drawable.follow_accounts_zone_third);
                // Only this platform shows the score-time line.
                findViewById(R.id.tv_attend_score_time).setVisibility(View.VISIBLE);
                break;
        }
    }


    private void bindViews() {
        invitationCodeView = (TextView)this.findViewById(R.id.tv_invitation_code);
        copyTipView = (TextView)this.findViewById(R.id.tv_copy_code_tip);
        followButton = (TextView)this.findViewById(R.id.tv_weixin_follow);
    }

    private void bindClickListeners() {
        // All three taps are routed to onClick.
        this.findViewById(R.id.llayout_weixin_copy).setOnClickListener(this);
        this.findViewById(R.id.tv_weixin_follow).setOnClickListener(this);
        this.findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    protected void handleTitleBarEvent(int optionId) {
        // Only option 3 closes the screen; other ids are ignored.
        switch (optionId) {
            case 3:
                finish();
                break;
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                if (!isFinishing()) {
                    this.finish();
                }
                break;
            case R.id.llayout_weixin_copy:
                copyInvitationCode();
                break;
            case R.id.tv_weixin_follow:
                followAccount();
                break;
            default:
                break;
        }

        // After the local handling, the click is also passed on to the base class's handler.
        super.onClick(v);
    }

    private void followAccount() {
        // Tests the invitationCode field itself rather than hasInvitationCode, so a code stored by
        // a callback counts even if the views were not refreshed.
        if(!StringUtil.isEmpty(invitationCode)) {
            switch (followType){
                case 1:
                    // For Weixin no page is opened here; the flag only records whether the client
                    // package is installed, and a missing client gets a toast instead of the
                    // analytics event.
                    followAttempted = ToastUtil.isAppInstalled(this, "com.tencent.mm");
                    if (!followAttempted) {
                        ToastUtil.showToast(this, "请先下载微信客户端");
                    }else{
                        Analytics.onEvent(Tao800Application.getInstance(),"wx");
                    }
                    break;
                case 2:
                    // For the QQ public account the view intent is started first, and a failure to
                    // start it is only logged; the flag then comes from whether the QQ package is
                    // installed.
                    Uri uri = Uri.parse("http://file.api.b.qq.com/bl/cgi-bin/bar/extra/jump2pa?uin=1000000001&account_flag=16849177&jumptype=1&card_type=public_account"); //这里输入将要打开的url地址
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try{
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    followAttempted = ToastUtil.isAppInstalled(this, "com.tencent.mobileqq");
                    if (!followAttempted) {
                        ToastUtil.showToast(this, "请先下载QQ客户端");
                    }
                    break;
                case 3:
                    // QQ space needs no client: the flag is set unconditionally and a web view
                    // page is opened, so returning from that page finishes this screen in onStart.
                    followAttempted = true;
                    CommonWebViewActivity5_W2.invoke(this, "http://qzone.example/", "关注QQ空间", false);
                    break;
            }
        }else{
            ToastUtil.showToast(this, "请先复制邀请码");

        }
    }

    private void copyInvitationCode() {
        // With a code, SDK 11 and later use android.content.ClipboardManager and older devices use
        // the deprecated android.text one; both set the plain text.
        if (hasInvitationCode) {
            if (Build.VERSION.SDK_INT >= 11) {
                ClipboardManager c = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                c.setText(invitationCode);
            } else {
                @SuppressWarnings("deprecation")
                android.text.ClipboardManager c = (android.text.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                c.setText(invitationCode);
            }
            ToastUtil.showToast(this, "邀请码复制成功");
        } else {
            // Without a code, a new loading dialog is shown and the platform's fetch is started;
            // its callback dismisses the dialog.
            progressDialog = new LoadingDialog2(this);
            progressDialog.setLoadingText("正在获取邀请码...");
            progressDialog.show();
            switch (followType) {
                case 1:
                    requestWeixinFollow();
                    break;
                case 2:
                    requestQqPublicFollow();
                    break;
                case 3:
                    requestQzoneFollow();
                    break;
            }
        }
    }

    /**
     * Sends the value stored under RequestParams2.PARAM_KEY to the Weixin follow endpoint. On a
     * 200 with a body, the "code" of the "weixin_followed" object replaces invitationCode. If
     * "followed" is false the views refresh; otherwise a toast says the account is already
     * followed, and the views keep their state even though the field has changed. Other status
     * codes only dismiss the dialog.
     */
    public void requestWeixinFollow() {
        final RequestParams params = new RequestParams();
        params.add(AppSettings.getInstance().getString(RequestParams2.PARAM_KEY));
        HttpClient.getInstance().request(ApiUrls.getInstance().weixinFollowUrl, new HttpClient.ResponseCallback() {
            @Override public void onResponse(int httpCode, String json) {
                // The dialog is dismissed only while the activity is not finishing.
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
                if (httpCode == 200 && !TextUtils.isEmpty(json)) {
                    try {
                        JsonObjectWrapper object=new JsonObjectWrapper(json).getJsonObject("weixin_followed");
                        invitationCode =object.getString("code");
                        if(!object.getBoolean("followed")){
                            updateInvitationCodeView();
                        }else{
                            ToastUtil.showToast(FollowOfficalAccountActivity.this, "您已关注过微信~");
                        }

                    } catch (Exception e) {
                        // If "code" could not be read the field is unchanged, but if only
                        // "followed" failed the new code is already stored; either way the views
                        // refresh from the current value.
                        updateInvitationCodeView();
                        e.printStackTrace();
                    }
                }
            }
        },params);
    }

    /**
     * Same flow as requestWeixinFollow, using the QQ public account endpoint and the
     * "qq_public_followed" object.
     */
    public void requestQqPublicFollow() {
        final RequestParams params = new RequestParams();
        params.add(AppSettings.getInstance().getString(RequestParams2.PARAM_KEY));
        HttpClient.getInstance().request(ApiUrls.getInstance().qqPublicFollowUrl, new HttpClient.ResponseCallback() {
            @Override public void onResponse(int httpCode, String json) {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
                if (httpCode == 200 && !TextUtils.isEmpty(json)) {
                    try {
                        JsonObjectWrapper object=new JsonObjectWrapper(json).getJsonObject("qq_public_followed");
                        invitationCode =object.getString("code");
                        if(!object.getBoolean("followed")){
                            updateInvitationCodeView();
                        }else{
                            ToastUtil.showToast(FollowOfficalAccountActivity.this, "您已关注过QQ公众号");
                        }
                    } catch (Exception e) {
                        updateInvitationCodeView();
                        e.printStackTrace();
                    }
                }
            }
        },params);
    }

    /**
     * Same flow as requestWeixinFollow, using the QQ space endpoint and the "qq_followed" object.
     */
    public void requestQzoneFollow() {
        final RequestParams params = new RequestParams();
        params.add(AppSettings.getInstance().getString(RequestParams2.PARAM_KEY));
        HttpClient.getInstance().request(ApiUrls.getInstance().qzoneFollowUrl, new HttpClient.ResponseCallback() {
            @Override public void onResponse(int httpCode, String json) {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
                if (httpCode == 200 && !TextUtils.isEmpty(json)) {
                    try {
                        JsonObjectWrapper object=new JsonObjectWrapper(json).getJsonObject("qq_followed");
                        invitationCode =object.getString("code");
                        if(!object.getBoolean("followed")){
                            updateInvitationCodeView();
                        }else{
                            ToastUtil.showToast(FollowOfficalAccountActivity.this, "您已关注过QQ空间~");
                        }
                    } catch (Exception e) {
                        updateInvitationCodeView();
                        e.printStackTrace();
                    }
                }
            }
        },params);
    }

}
