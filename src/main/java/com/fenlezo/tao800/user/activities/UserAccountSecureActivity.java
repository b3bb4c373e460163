/*
 * Shows the account-security screen, with rows for login password, payment password, bound phone,
 * email, real-name ID, login history and account deletion. onCreate inflates the layout, caches
 * views, wires the six clickable rows to onClick, fills in the phone and email state, reports a
 * page-view exposure and sets the password labels from saved preferences. onResume refreshes the
 * password state in the background and then refreshes the ID row, phone and email. The refresh
 * paths share the flags mIsModiPwd, mIsModiPayPwd and isModiPhone with onClick, which reads them
 * to choose between the set and modify flows and their statistics. The EventBus subscription lasts
 * from onCreate to onDestroy.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.IdentityChangeEvent;
import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.UserManager;
import unnamed.ChoiceDialog;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.AppRouter;
import unnamed.PageStatistics;
import unnamed.ExposeManager;
import unnamed.SuccessCallback;
import unnamed.CommonUtils2;
import unnamed.UserAccountUtils;

public class UserAccountSecureActivity extends BaseContainerActivity3 implements View.OnClickListener {

    /**
     * Shows either the masked bound number or the bind prompt, and is also updated directly from
     * onActivityResult after a phone change.
     */
    public TextView phoneNumView;
    /**
     * The email row container and its divider line (mMailAddress) are always shown or hidden
     * together, depending on whether the user has an email.
     */
    public RelativeLayout mMailAddressRly;
    public TextView mMailAddressTv;
    public View mMailAddress;
    public TextView mIdCardTv;
    /**
     * True means a login password exists, so the row opens the modify flow. It comes from the
     * key_1 preference, which defaults to true, and the background check in confirmAuthState can
     * also set it to true.
     */
    public boolean mIsModiPwd;
    /**
     * Same meaning as mIsModiPwd, but for the payment password, backed by the key_3 preference.
     */
    public boolean mIsModiPayPwd;
    /**
     * True when the current user has a phone number. onClick then opens the modify-phone flow with
     * a result instead of the bind flow.
     */
    public boolean isModiPhone;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void invoke(Activity activity) {
        Intent i = new Intent(activity, UserAccountSecureActivity.class);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because findViewById there needs the inflated layout.
        setView(R.layout.layer_user_secure, true);
        setTitleBar(R.drawable.titile_bar_back_icon, "账户安全", -1);
        getWindow().setBackgroundDrawable(null);
        initView();
        initListener();
        // Also runs in onResume, so on the first appearance the phone and email state is filled
        // twice.
        isLoginReloadStatus();
        // The page-view exposure carries only modelIndex "1". The click exposures in onClick also
        // add a modelname and a modelItemIndex.
        ExposeBean bean = new ExposeBean();
        bean.posType = "security";
        bean.posValue = "security";
        bean.modelIndex = "1";
        bean.visit_type = "page_view";
        ExposeManager.reportSafely(bean);
        // Sets the labels from saved preferences first. The asynchronous checks started in
        // onResume may later switch them to the modify wording.
        updatePayWordAndPwdState();
        // Paired with the unregister in onDestroy, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
        setEnablePV(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(IdentityChangeEvent bb) {
        // Only identity events of type 2 close the screen; other types are ignored. The
        // isFinishing check avoids calling finish a second time.
        if (bb.type == 2) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    private void initView() {
        phoneNumView = (TextView) findViewById(R.id.tv_bindingphone);
        mMailAddressRly = (RelativeLayout) findViewById(R.id.rlayout_mail_address);
        mMailAddressTv = (TextView) findViewById(R.id.tv_mail_address);
        mMailAddress = findViewById(R.id.v_mail_address_line);
        mIdCardTv = (TextView) findViewById(R.id.tv_id_card);
    }

    /**
     * Passed as the request code when the modify-phone flow starts, so onActivityResult can
     * recognise that flow's reply.
     */
    public static final int REQUEST_CODE_MODIFY_PHONE = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not examined. Any reply to this request that carries a non-empty
        // "phoneNumber" extra is applied.
        if (requestCode == REQUEST_CODE_MODIFY_PHONE) {
            if (data == null) {
                return;
            }
            String phoneNumber = data.getStringExtra("phoneNumber");
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }
            if (phoneNumView != null) {
                phoneNumView.setText(phoneNumber);
            }
            // The label is updated in any case, but the stored user record is only rewritten when
            // a user is logged in.
            final BaseUser currentUser = Tao800Application.getCurrentUser();
            if (currentUser != null && Tao800Application.isUserLoggedIn()) {
                currentUser.setPhoneNumber(phoneNumber);
                UserManager.getInstance().saveUser(currentUser);
            }
        }
    }

    /**
     * The phone row's listener is set again in isLoginReloadStatus. Both assignments point to this
     * activity, so a tap behaves the same either way.
     */
    private void initListener() {
        findViewById(R.id.rlayout_password).setOnClickListener(this);
        findViewById(R.id.rlayout_bindingphone).setOnClickListener(this);
        findViewById(R.id.rll_user_login_log).setOnClickListener(this);
        findViewById(R.id.rll_set_paycode).setOnClickListener(this);
        findViewById(R.id.rll_id_card).setOnClickListener(this);
        findViewById(R.id.rll_user_logout).setOnClickListener(this);
    }

    /**
     * When no user is logged in, nothing here changes, and the rows keep whatever the layout or
     * earlier calls set. A phone number that is empty or the literal text "null" is treated as
     * unbound.
     */
    private void isLoginReloadStatus() {
        if (Tao800Application.isUserLoggedIn()) {
            if (TextUtils.isEmpty(Tao800Application.getCurrentUser().getPhoneNumber()) || "null".equals(Tao800Application.getCurrentUser().getPhoneNumber())) {
                phoneNumView.setText("立即绑定");
                ((TextView) findViewById(R.id.change_phone_des)).setText("未绑定手机号");
                findViewById(R.id.rlayout_bindingphone).setOnClickListener(this);
                isModiPhone = false;
            } else {
                String string = CommonUtils2.maskPhoneNumber(Tao800Application.getCurrentUser().getPhoneNumber());
                phoneNumView.setText(string);
                phoneNumView.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.change_phone_des)).setText("修改手机号");
                findViewById(R.id.rlayout_bindingphone).setOnClickListener(this);
                isModiPhone = true;
            }
            String mailAddress = Tao800Application.getCurrentUser().getEmail();
            if (!StringUtil.isEmptyString(mailAddress)) {
                mMailAddressRly.setVisibility(View.VISIBLE);
                mMailAddress.setVisibility(View.VISIBLE);
                try {
                    // Long addresses are cut for display. For example, a 30-character address
                    // shows its first 25 characters plus "...", 28 characters in all.
                    if (mailAddress.length() > 25) {
                        mailAddress = mailAddress.substring(0, 25) + "...";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMailAddressTv.setText(mailAddress);
            } else {
                mMailAddressRly.setVisibility(View.GONE);
                mMailAddress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only starts background work. Its label changes arrive later on the UI thread, after the
        // synchronous refreshes below have run.
        confirmAuthState();//确认是否设置了密码或支付密码
        getIdCard();
        isLoginReloadStatus();
    }

    /**
     * The ID label is visible only when a user is logged in and the "user_has_real_name"
     * preference is true. That preference defaults to false when absent.
     */
    private void getIdCard() {
        if (Tao800Application.isUserLoggedIn() && PreferenceUtil.getBoolean(PrefKeys.PREF_NAME, "user_has_real_name", false)) {
            showIdCard(true);
        } else {
            showIdCard(false);
        }
    }

    /**
     * 检测是否设置了密码或支付密码
     */
    private void confirmAuthState() {
        // The pay-password check runs off the main thread only while key_3 has never been stored.
        // Once it is stored, updatePayPwd alone decides the label.
        if (!PreferenceUtil.contains(PrefKeys.PREF_NAME, "key_3")) {
            Application.runAsync(new Runnable() {
                @Override
                public void run() {
                    UserAccountUtils.checkPayPwdSet(new SuccessCallback<Boolean>() {
                        @Override
                        public void onSuccess(final Boolean... objects) {
                            // Switches back to the UI thread, because the callback can arrive on
                            // the background thread started above and views must be changed on the
                            // UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIsModiPayPwd = true;
                                    ((TextView) findViewById(R.id.tv_modipay)).setText("修改支付密码");
                                }
                            });
                        }
                    });
                }
            });
        }

        // The same pattern as above for the login password, guarded by the key_1 preference.
        if (!PreferenceUtil.contains(PrefKeys.PREF_NAME, "key_1")) {
            Application.runAsync(new Runnable() {
                @Override
                public void run() {
                    UserAccountUtils.checkLoginPwdSet(new SuccessCallback() {
                        @Override
                        public void onSuccess(Object[] objects) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIsModiPwd = true;
                                    ((TextView) findViewById(R.id.tv_modipwd)).setText("修改登录密码");
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Posts the change to the view's message queue, so it runs on the UI thread no matter which
     * thread calls this method.
     */
    private void showIdCard(final boolean show) {
        mIdCardTv.post(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    mIdCardTv.setVisibility(View.VISIBLE);
                } else {
                    mIdCardTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each row reports a modelItemIndex: 1 editphone, 2 setphone, 3 editpassword, 4
        // setpassword, 5 editpaymentcode, 6 setpaymentcode, 7 loginrecord. The password and phone
        // branches choose between these by the flags.
        switch (view.getId()) {
            case R.id.rlayout_password:
                if (mIsModiPwd) {
                    PageStatistics.sendClickStatistic("editpassword", "", "3", "page_exchange", "");
                } else {
                    PageStatistics.sendClickStatistic("setpassword", "", "4", "page_exchange", "");
                }
                // Setting or changing the login password requires a bound phone. An empty number
                // shows a one-button notice dialog and stops before any navigation.
                if (TextUtils.isEmpty(Tao800Application.getCurrentUser().getPhoneNumber())) {
                    ChoiceDialog hb = new ChoiceDialog(this, null);
                    hb.setContent(null, "为了您的账号安全，请先绑定手机号，再进行操作。");
                    hb.setMessageTextSize(16);
                    hb.setConfirmText("确认");
                    hb.show();
                    return;
                } else {
                    Intent intent = new Intent();
                    if (mIsModiPwd) {
                        ExposeBean bean = new ExposeBean();
                        bean.posType = "security";
                        bean.posValue = "security";
                        bean.modelname = "editpassword";
                        bean.modelIndex = "1";
                        bean.modelItemIndex = "3";
                        bean.visit_type = "page_exchange";
                        ExposeManager.reportSafely(bean);
                        intent.putExtra("title", "修改登录密码");
                    } else {
                        ExposeBean bean = new ExposeBean();
                        bean.posType = "security";
                        bean.posValue = "security";
                        bean.modelname = "setpassword";
                        bean.modelIndex = "1";
                        bean.modelItemIndex = "4";
                        bean.visit_type = "page_exchange";
                        ExposeManager.reportSafely(bean);
                        intent.putExtra("title", "设置登录密码");
                    }
                    // The "title" extra set above tells the target page which wording to show.
                    // Request code 203 is not matched in onActivityResult, so this flow's result
                    // is not read here.
                    SchemeHelper.startFromAllScheme(this, "zhe800://m.zhe800.com/mid/account/modifypwd", intent, 203);
                }
                break;
            case R.id.rlayout_bindingphone:
                // Changing the phone uses REQUEST_CODE_MODIFY_PHONE, so the new number comes back
                // through onActivityResult. The bind path gets no result back, and the label is
                // only refreshed by isLoginReloadStatus, which runs in onCreate and onResume.
                if (isModiPhone) {
                    PageStatistics.sendClickStatistic("editphone", "", "1", "page_exchange", "");
                    ExposeBean bean = new ExposeBean();
                    bean.posType = "security";
                    bean.posValue = "security";
                    bean.modelname = "editphone";
                    bean.modelIndex = "1";
                    bean.modelItemIndex = "1";
                    bean.visit_type = "page_exchange";
                    ExposeManager.reportSafely(bean);
                    SchemeHelper.startFromAllScheme(this, "zhe800://m.zhe800.com/mid/account/modifyphone", REQUEST_CODE_MODIFY_PHONE);
                } else {
                    PageStatistics.sendClickStatistic("setphone", "", "2", "page_exchange", "");
                    ExposeBean bean = new ExposeBean();
                    bean.posType = "security";
                    bean.posValue = "security";
                    bean.modelname = "setphone";
                    bean.modelIndex = "1";
                    bean.modelItemIndex = "2";
                    bean.visit_type = "page_exchange";
                    ExposeManager.reportSafely(bean);
                    AppRouter.openByAction(this, "com.tao800.tuan800.account", "account_bind");
                }
                break;
            case R.id.rll_user_login_log: {
                // The login-history page address comes from the current network configuration and
                // opens in the common web view with an empty title.
                String localUrl = NetworkUtils.getNetwork().USER_LOGIN_LOG;
                PageStatistics.sendClickStatistic("loginrecord", "", "7", "page_exchange", "");
                CommonWebViewActivity5_W2.invoke(this, "", localUrl);
                ExposeBean bean = new ExposeBean();
                bean.posType = "security";
                bean.posValue = "security";
                bean.modelname = "loginrecord";
                bean.modelIndex = "1";
                bean.modelItemIndex = "7";
                bean.visit_type = "page_exchange";
                ExposeManager.reportSafely(bean);
                break;
            }
            case R.id.rll_set_paycode:
                if (mIsModiPayPwd) {
                    ExposeBean bean = new ExposeBean();
                    bean.posType = "security";
                    bean.posValue = "security";
                    bean.modelname = "editpaymentcode";
                    bean.modelIndex = "1";
                    bean.modelItemIndex = "5";
                    bean.visit_type = "page_exchange";
                    ExposeManager.reportSafely(bean);
                    PageStatistics.sendClickStatistic("editpaymentcode", "", "5", "page_exchange", "");
                    // Both payment-password branches open the same web view class and differ only
                    // in the configured address: EDIT_PAYWORD for modify, SET_PAYWORD for set.
                    DealCommonWebViewActivity6_w3.invoke(this, NetworkUtils.getNetwork().EDIT_PAYWORD);
                } else {
                    ExposeBean bean = new ExposeBean();
                    bean.posType = "security";
                    bean.posValue = "security";
                    bean.modelname = "setpaymentcode";
                    bean.modelIndex = "1";
                    bean.modelItemIndex = "6";
                    bean.visit_type = "page_exchange";
                    ExposeManager.reportSafely(bean);
                    PageStatistics.sendClickStatistic("setpaymentcode", "", "6", "page_exchange", "");
                    DealCommonWebViewActivity6_w3.invoke(this, NetworkUtils.getNetwork().SET_PAYWORD);
                }
                break;
            case R.id.rll_id_card:
                // The ID row always opens a fixed certification page through the scheme helper,
                // whatever the current verification state.
                SchemeHelper.startFromAllScheme(this, "https://m.shop.example/mz/certification");
                break;
            case R.id.rll_user_logout:
                // Uses the logoff address stored in preferences when it is non-empty. Otherwise it
                // falls back to a fixed help page.
                CommonWebViewActivity5_W2.invoke(this, "",
                        !TextUtils.isEmpty(PreferenceUtil.getString(PrefKeys.PREF_NAME, "account_logoff_url")) ? PreferenceUtil.getString(PrefKeys.PREF_NAME, "account_logoff_url") : "https://help.shop.example/ms/app/help/answer.html?cid=970&groupid=9&pid=7&cgp=1&pub_page_from=client&im_channel=h5_help&ptitle=%E8%B4%A6%E5%8F%B7%E9%97%AE%E9%A2%98"
                );
                break;
            default:
                // Clicks from views not registered in initListener, such as title-bar controls,
                // are passed to the base class.
                super.onClick(view);
        }
    }

    @Override
    public void handleTitleBarEvent(int eventId) {
        // Event ids 3 and 7 both close the screen; any other id is ignored.
        switch (eventId) {
            case 3:
                finish();
                break;
            case 7:
                finish();
                break;
        }
    }

    public void updatePwdState() {
        // A missing key_1 reads as true, so the row offers the modify flow until a value is
        // stored. For example, a stored false gives the "设置登录密码" label, and onClick then takes the
        // set path with statistic index 4.
        mIsModiPwd = PreferenceUtil.getBoolean(PrefKeys.PREF_NAME, "key_1", true);
        if (mIsModiPwd) {
            ((TextView) findViewById(R.id.tv_modipwd)).setText("修改登录密码");
        } else {
            ((TextView) findViewById(R.id.tv_modipwd)).setText("设置登录密码");
        }
    }

    public void updatePayPwd() {
        // A missing key_3 reads as true. A stored false gives "设置支付密码", and onClick then opens the
        // SET_PAYWORD page with index 6.
        mIsModiPayPwd = PreferenceUtil.getBoolean(PrefKeys.PREF_NAME, "key_3", true);
        if (mIsModiPayPwd) {
            ((TextView) findViewById(R.id.tv_modipay)).setText("修改支付密码");
        } else {
            ((TextView) findViewById(R.id.tv_modipay)).setText("设置支付密码");
        }
    }

    /**
     * The two updates read separate preference keys and touch separate labels, so their order does
     * not affect the result.
     */
    public void updatePayWordAndPwdState() {
        updatePwdState();
        updatePayPwd();
    }
}
