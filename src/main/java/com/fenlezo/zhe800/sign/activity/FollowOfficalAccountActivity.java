/*
 * Shows a page that guides the user to follow an official WeChat account, a QQ public account or a
 * QQ space, chosen by an int extra, and hands out an invitation code to send there. onCreate reads
 * the extras, caches the code views and fills the step tips for the chosen type. Tapping the code
 * area either copies a known code to the clipboard or fetches one from the server for that type,
 * and each response writes the shared invitationCode field. Tapping follow opens the matching app
 * or page and sets jumpedToFollow, so the next onStart returns RESULT_OK and finishes.
 */
package com.fenlezo.zhe800.sign.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.CookieManager2;
import unnamed.SwitchConfig;
import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.DrawableIds3;
import unnamed.ViewIds7;
import unnamed.LayoutRes4;
import unnamed.SchemeUtils;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.LoadingDialog3;
import unnamed.RequestParams4;

public class FollowOfficalAccountActivity extends BaseContainerActivity3 implements View.OnClickListener {
    /**
     * Type codes compared against followType. FOLLOW_WEIXIN (1) is declared further down. Together
     * the three values choose the request endpoint, the tip text and the follow target.
     */
    private static final int QQ_PUBLICFLAG = 2;
    private static final int QQ_SPACEFLAG = 3;

    /**
     * Created anew each time copyInvitationCode starts a fetch, and dismissed by that fetch's
     * response callback.
     */
    public LoadingDialog3 loadingDialog;
    public TextView followButton;
    /**
     * Set only by updateInvitationView, as whether invitationCode is non-empty. copyInvitationCode
     * reads it to choose between copying and fetching.
     */
    public boolean hasInvitationCode;
    public String invitationCode;
    public TextView invitationCodeText;
    public TextView copyTipText;
    // 1 微信公众号 2 QQ公众号 3 QQ空间

    private static final int FOLLOW_WEIXIN = 1;
    /**
     * 记录是否已跳到各个关注的客户端
     */
    public boolean jumpedToFollow;
    /**
     * Read from the int extra under key isWeixin. It defaults to FOLLOW_WEIXIN when that extra is
     * absent.
     */
    public int followType;

    /**
     * 显示此页面需要 invitationViewCode 和 isWeixin 这两个参数
     */
    public static void start(Activity ctx, String invitationViewCode, int isWeixin, int requestCode) {
        // The code and the type travel as extras named invitationCode and isWeixin, which
        // readIntentExtras reads back. The caller gets RESULT_OK for requestCode once a follow
        // jump has happened.
        Intent in = new Intent(ctx, FollowOfficalAccountActivity.class);
        in.putExtra("invitationCode", invitationViewCode);
        in.putExtra("isWeixin", isWeixin);
        ctx.startActivityForResult(in, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(LayoutRes4.layer_followweixin, false);
        getWindow().setBackgroundDrawable(null);
        // Order matters here. followType must be read before setupTipViews switches on it.
        // initView must also cache the three TextViews before updateInvitationView in initData
        // dereferences them, or that call throws a NullPointerException.
        readIntentExtras();
        initView();
        bindClickListeners();
        initData();
    }

    public final void bindClickListeners() {
        findViewById(ViewIds7.llayout_weixin_copy).setOnClickListener(this);
        findViewById(ViewIds7.tv_weixin_follow).setOnClickListener(this);
        findViewById(ViewIds7.back_btn).setOnClickListener(this);
    }

    public final void copyInvitationCode() {
        // hasInvitationCode reflects the last updateInvitationView call. With a code, the text
        // goes to the clipboard and a toast confirms it. Without one, a loading dialog is shown
        // and the type-specific request fills invitationCode.
        if (hasInvitationCode) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(invitationCode);
            CommonUtils2.showToast(this, "邀请码复制成功");
        } else {
            loadingDialog = new LoadingDialog3(this);
            loadingDialog.setLoadingText("正在获取邀请码...");
            loadingDialog.show();
            switch (followType) {
                case FOLLOW_WEIXIN:
                    fetchWeixinInvitationCode();
                    break;

                case QQ_PUBLICFLAG:
                    fetchQqPublicInvitationCode();
                    break;
                case QQ_SPACEFLAG:
                    fetchQqZoneInvitationCode();
                    break;
            }
        }
    }

    public final void readIntentExtras() {
        if (getIntent() != null) {
            invitationCode = getIntent().getStringExtra("invitationCode");
            // If getIntent() returns null, followType keeps its field default of 0, which matches
            // no case in the switches of this class.
            followType = getIntent().getIntExtra("isWeixin", FOLLOW_WEIXIN);
        }
    }

    /**
     * 获取QQ公众号邀请码
     */
    public void fetchQqPublicInvitationCode() {
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        NetworkWorker.getInstance().get(NetworkUtils.getNetwork().QQGZ_INVITATION_CODE, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // The dialog is dismissed on every response, including failed ones, unless the
                // activity is already finishing. Only a 200 status with a non-empty body is
                // parsed.
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(response);
                        // The code and the followed flag sit in a nested qq_public_followed
                        // object. The code is stored even when already followed, but only the
                        // not-followed branch refreshes the views. After the toast,
                        // hasInvitationCode and the follow button therefore keep their previous
                        // state.
                        JsonObjectWrapper qqGzhFollow = jsonObject.getJSONObject("qq_public_followed");
                        invitationCode = qqGzhFollow.optString("code");
                        boolean followed = qqGzhFollow.optBoolean("followed");
                        if (!followed) {
                            updateInvitationView();
                        } else {
                            CommonUtils2.showToast(FollowOfficalAccountActivity.this, "您已关注过QQ公众号");
                        }
                    } catch (Exception e) {
                        // On any exception while parsing, the views are still refreshed from
                        // whatever invitationCode holds at that moment. That may be the value from
                        // before this response.
                        updateInvitationView();
                        e.printStackTrace();
                    }
                }
            }
        }, httpRequester);
    }

    /**
     * 获取qq空间邀请码
     */
    public void fetchQqZoneInvitationCode() {
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        NetworkWorker.getInstance().get(NetworkUtils.getNetwork().QQSPACE_INVITATION_CODE, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(response);
                        // Same flow as the QQ public account fetch, but it reads the qq_followed
                        // object and shows its own toast when already followed.
                        JsonObjectWrapper qqZoneFollow = jsonObject.getJSONObject("qq_followed");
                        invitationCode = qqZoneFollow.optString("code");
                        boolean followed = qqZoneFollow.optBoolean("followed");
                        if (!followed) {
                            updateInvitationView();
                        } else {
                            CommonUtils2.showToast(FollowOfficalAccountActivity.this, "您已关注过QQ空间~");
                        }
                    } catch (Exception e) {
                        updateInvitationView();
                        e.printStackTrace();
                    }
                }
            }
        }, httpRequester);
    }

    /**
     * 获取微信邀请码
     */
    public void fetchWeixinInvitationCode() {
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        NetworkWorker.getInstance().get(NetworkUtils.getNetwork().INVITATION_CODE, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(response);
                        // Same flow again, reading the weixin_followed object.
                        JsonObjectWrapper weixinFollow = jsonObject.getJSONObject("weixin_followed");
                        invitationCode = weixinFollow.optString("code");
                        boolean followed = weixinFollow.optBoolean("followed");
                        if (!followed) {
                            updateInvitationView();
                        } else {
                            CommonUtils2.showToast(FollowOfficalAccountActivity.this, "您已关注过微信~");
                        }
                    } catch (Exception e) {
                        updateInvitationView();
                        e.printStackTrace();
                    }
                }
            }
        }, httpRequester);
    }

    public final void initView() {
        invitationCodeText = (TextView) findViewById(ViewIds7.tv_invitation_code);
        copyTipText = (TextView) findViewById(ViewIds7.tv_copy_code_tip);
        // This is the same view that bindClickListeners wires for follow clicks, and it is used
        // for every follow type.
        followButton = (TextView) findViewById(ViewIds7.tv_weixin_follow);
    }

    public final void initData() {
        updateInvitationView();
        setupTipViews();
    }

    public final void onFollowClick() {
        // This checks the string itself rather than hasInvitationCode. A code stored by a fetch
        // without a view refresh therefore still passes.
        if (!StringUtil.isEmptyString(invitationCode)) {
            switch (followType) {
                case QQ_PUBLICFLAG:
                    //关注QQ公众号
                    Uri uri = Uri.parse("http://file.api.b.qq.com/bl/cgi-bin/bar/extra/jump2pa?uin=YOUR_PUBLIC_ACCOUNT_UIN&account_flag=16849177&jumptype=1&card_type=public_account");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // jumpedToFollow comes only from the launchApp result for the QQ package, not
                    // from whether the URL opened. When it is true, the next onStart ends this
                    // page with RESULT_OK.
                    jumpedToFollow = CommonUtils2.launchApp(this, "com.tencent.mobileqq");
                    if (!jumpedToFollow) {
                        CommonUtils2.showToast(this, "请先下载QQ客户端");
                    }
                    break;
                case QQ_SPACEFLAG:
                    // Set before the scheme is opened, with no check that it opened. Returning to
                    // this activity therefore always ends it with RESULT_OK in this case.
                    jumpedToFollow = true;
                    SchemeUtils.openScheme(this, "http://official-space.example/", "关注QQ空间");
                    break;
                case FOLLOW_WEIXIN:
                    // The analytics event wx is logged only when launchApp reports success for the
                    // WeChat package.
                    jumpedToFollow = CommonUtils2.launchApp(this, "com.tencent.mm");
                    if (!jumpedToFollow) {
                        CommonUtils2.showToast(this, "请先下载微信客户端");
                    } else {
                        Analytics.onEvent(Application.getInstance(), "wx");
                    }
                    break;
            }
        } else {
            CommonUtils2.showToast(this, "请先复制邀请码");
        }
    }

    public final void setupTipViews() {
        // Each case sets the title, the tip lines, the step images and the button label. The label
        // shows a point count taken from a SwitchConfig field chosen per type.
        switch (followType) {
            case FOLLOW_WEIXIN:
                ((TextView) findViewById(ViewIds7.title_text)).setText("关注微信");
                ((TextView) findViewById(ViewIds7.tv_attend_tip_first)).setText("搜索优品乐购微信号”WX1234“并关注");
                // For WeChat only the first and fourth tips stay visible.
                findViewById(ViewIds7.tv_attend_weixinhao).setVisibility(View.GONE);
                findViewById(ViewIds7.tv_attend_tip_second).setVisibility(View.GONE);
                findViewById(ViewIds7.tv_attend_tip_third).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds7.tv_attend_tip_forth)).setText("向该微信号发送上面的邀请码");
                ((TextView) findViewById(ViewIds7.tv_weixin_follow)).setText("立即领取" + SwitchConfig.newUserGiftCount + "积分");
                findViewById(ViewIds7.tv_attend_score_time).setVisibility(View.GONE);
                SpannableStringBuilder builder = new SpannableStringBuilder("搜索优品乐购微信号“WX1234”并关注");
                // Offsets 9 to 17 (end exclusive) cover the quoted account id together with its
                // two quotation marks. This spanned text replaces the plain text set a few lines
                // above, which uses different quote marks.
                builder.setSpan(new ForegroundColorSpan(Color.RED), 9, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) findViewById(ViewIds7.tv_attend_tip_first)).setText(builder);
                SpannableStringBuilder builder1 = new SpannableStringBuilder("向该微信号发送上面的邀请码");
                // Offsets 5 to 13 run from 发 to the end of this 13-character string, so the
                // instruction to send the code turns red.
                builder1.setSpan(new ForegroundColorSpan(Color.RED), 5, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) findViewById(ViewIds7.tv_attend_tip_forth)).setText(builder1);
                ((ImageView) findViewById(ViewIds7.iv_follow_step_first)).setImageResource(DrawableIds3.follow_accounts_weixin_first);
                ((ImageView) findViewById(ViewIds7.iv_follow_step_second)).setImageResource(DrawableIds3.follow_accounts_weixin_second);
                ((ImageView) findViewById(ViewIds7.iv_follow_step_third)).setImageResource(DrawableIds3.follow_accounts_weixin_third);

                break;
            case QQ_PUBLICFLAG:
                ((TextView) findViewById(ViewIds7.title_text)).setText("关注QQ公众号");
                ((TextView) findViewById(ViewIds7.tv_attend_tip_first)).setText("关注“优品乐购”QQ公众号");
                findViewById(ViewIds7.tv_attend_tip_second).setVisibility(View.GONE);
                findViewById(ViewIds7.tv_attend_tip_third).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds7.tv_attend_tip_forth)).setText("向优品乐购公众号发送上面的邀请码");
                ((TextView) findViewById(ViewIds7.tv_weixin_follow)).setText("立即领取" + SwitchConfig.pendingMode + "积分");
                SpannableStringBuilder builder11 = new SpannableStringBuilder("关注“优品乐购”QQ公众号");
                // Offsets 2 to 8 cover the quoted account name together with both quotation marks.
                builder11.setSpan(new ForegroundColorSpan(Color.RED), 2, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) findViewById(ViewIds7.tv_attend_tip_first)).setText(builder11);
                SpannableStringBuilder builder12 = new SpannableStringBuilder("向优品乐购公众号发送上面的邀请码");
                // Offsets 8 to 16 reach the end of this 16-character string, highlighting the part
                // from 发 onward.
                builder12.setSpan(new ForegroundColorSpan(Color.RED), 8, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                findViewById(ViewIds7.tv_attend_score_time).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds7.tv_attend_tip_forth)).setText(builder12);
                ((ImageView) findViewById(ViewIds7.iv_follow_step_second)).setImageResource(DrawableIds3.follow_accounts_zone_second);
                ((ImageView) findViewById(ViewIds7.iv_follow_step_third)).setImageResource(DrawableIds3.follow_accounts_zone_third);
                break;
            case QQ_SPACEFLAG:
                ((TextView) findViewById(ViewIds7.title_text)).setText("关注QQ空间");
                ((TextView) findViewById(ViewIds7.tv_attend_tip_first)).setText("关注“优品乐购”QQ空间");
                ((TextView) findViewById(ViewIds7.tv_attend_tip_second)).setText("在“日志”里找到");
                ((TextView) findViewById(ViewIds7.tv_attend_tip_third)).setText("《优品乐购官方空间新手任务签到专用贴》");
                ((TextView) findViewById(ViewIds7.tv_attend_tip_forth)).setText("在该日志的评论里发表该邀请码");
                ((TextView) findViewById(ViewIds7.tv_weixin_follow)).setText("立即领取" + SwitchConfig.popupShownCount + "积分");
                ((ImageView) findViewById(ViewIds7.iv_follow_step_second)).setImageResource(DrawableIds3.follow_accounts_zone_second);
                ((ImageView) findViewById(ViewIds7.iv_follow_step_third)).setImageResource(DrawableIds3.follow_accounts_zone_third);

                // Only the QQ space case shows the score-time tip. The other two cases hide it.
                findViewById(ViewIds7.tv_attend_score_time).setVisibility(View.VISIBLE);

                break;
        }

    }

    public final void updateInvitationView() {
        // The only place that derives hasInvitationCode. With an empty code the label prompts a
        // tap to fetch one, the copy tip is hidden and the follow button is disabled. With a code,
        // the code itself is shown and the button is enabled.
        boolean empty = StringUtil.isEmptyString(invitationCode);
        hasInvitationCode = !empty;
        invitationCodeText.setText(empty ? "点击获取邀请码" : invitationCode);
        copyTipText.setVisibility(empty ? View.GONE : View.VISIBLE);
        followButton.setEnabled(hasInvitationCode);
    }

    @Override
    public void handleTitleBarEvent(int where) {
        // Only event code 3 closes the page. Other title-bar events are ignored.
        if (where == 3) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again when the user comes back from the QQ, WeChat or QQ space page. A set
        // jumpedToFollow turns that return into RESULT_OK and closes the page. On the first start
        // the flag is still false, so nothing happens.
        if (jumpedToFollow) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (ViewIds7.llayout_weixin_copy == i) {
            copyInvitationCode();
        } else if (ViewIds7.tv_weixin_follow == i) {
            onFollowClick();
        } else if (ViewIds7.back_btn == i) {
            // The isFinishing check keeps finish from being called a second time.
            if (!isFinishing()) {
                finish();
            }
        }
        // The base class onClick runs after every click, including the three ids handled above.
        super.onClick(v);
    }
}
