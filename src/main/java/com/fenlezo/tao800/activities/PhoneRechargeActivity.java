/*
 * Runs a phone top-up screen. The user picks a number (from saved records, the history screen or
 * contacts) and a denomination (from a grid or a list dialog), and can spend points to lower the
 * price before an order is created and paid through doPay. On open, initData starts several
 * requests in parallel: the denomination list, a check on whether points were already used today,
 * the exchange rule, and either the user's score or, when logged out, a description text. Boolean
 * flags record which responses have arrived, and whichever callback finds the others done
 * dismisses the loading dialog and computes the deduction with getScoreMoney and getDescription.
 * Screens opened from here return under distinct request codes, and onActivityResult clears the
 * flags and reloads what each return needs.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.appSetting.AppSetting;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.pay2.Order2;
import com.fenlezo.framework.pay2.OrderException2;
import com.fenlezo.framework.pay2.alipay.plugin.MiniAlipay2;
import com.fenlezo.framework.pay2.wxpay.WeiXinPay2;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.adapters.RechargeAdapter;
import com.fenlezo.tao800.beans.RechargeRecordTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.DialogCustomerCenter;
import com.fenlezo.tao800.components.DialogRechargePhone;
import com.fenlezo.tao800.share.components.GridViewInScrollView;
import com.fenlezo.tao800.components.IntegralOperate;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ExchangeRule;
import com.fenlezo.tao800.models.Recharge;
import com.fenlezo.tao800.models.RechargeRecord;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.thirdparty.weixin.WXAgent;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.share.activities.PhoneRechargeRecordActivity;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.zhe800.user.activities.UserAccountBindActivity;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContactReader;

/**
 * Screen state lives in fields shared by the UI listeners, network callbacks and order tasks, so
 * each callback reads whatever mRecharge, Exchange_score and Exchange_cash hold at the moment it
 * runs.
 */
public class PhoneRechargeActivity extends BaseContainerActivity3 {

    /**
     * Message codes for mHandler: SHOW_DIALOG shows the loading dialog, DISMISS_DIALOG hides it
     * together with the mask view.
     */
    private static final int SHOW_DIALOG = 1;
    private static final int DISMISS_DIALOG = 2;

    private Context mContext;


    private TextView mPhoneNum;
    private TextView mContactView;
    private TextView mOperatorViewNew;
    private TextView mPriceNew;
    private TextView mRechargeView;
    private LoadingDialog mDialog;
    private MiniAlipay2 mMiniAliPay;
    private List<Recharge> mRechargeList;
    /**
     * Currently selected denomination. It is set by getSpecialRecharge when the list loads and by
     * grid or dialog picks, then replaced by the merged detail in getDetail; it stays null until
     * the list arrives, which isValid and the checkbox listener check for.
     */
    private Recharge mRecharge;
    private RechargeAdapter mRechargeAdapter;
    public GridViewInScrollView GridViewInScrollView;
    /**
     * True while mWXResultReceiver is registered; the register and unregister methods check it, so
     * each runs at most once per registration.
     */
    public boolean mWXRegisterReceiver;
    private WXPayResultReceiver mWXResultReceiver;
    private TextView v_name;
    private TextView tv_myscore;
    private TextView tv_scorerules;
    private TextView tv_warn;
    private CheckBox checkbox_score;
    private RelativeLayout rlscorecharge;
    private TextView tv_result;
    /**
     * Last exchange rule received; getScoreMoney and getNotLoginDescription parse its cash, score,
     * percent and maxExchangeCash strings as floats.
     */
    private ExchangeRule exchangeRule1;
    /**
     * Points to spend and the cash they cover, both kept as text and written by getScoreMoney;
     * they feed the discounted price, the description placeholders and the points order.
     */
    private String Exchange_score;
    private String Exchange_cash;
    private TextView tv_phone;
    private RelativeLayout rl_scoretop;
    /**
     * Readiness flags for the parallel responses (score, rule, price detail, logged-out
     * description). Each callback sets its own flag and runs the combined steps only when the
     * flags it depends on are already set; onActivityResult clears them before reloading.
     */
    private boolean isAlreadyGetScore = false;
    private boolean isAlreadGetRule = false;
    private boolean isAlreadyGetData = false;
    private boolean isAlreadyGetDescription = false;
    /**
     * Set from the daily points-use check; while it is true, the points checkbox refuses to stay
     * checked.
     */
    private boolean isAlreadyJoin = false;
    private static final int PAY_TYPE_CLIENT = 1;
    private static final int PAY_TYPE_WEB = 2;
    /**
     * User's points as used by getScoreMoney; it starts at 1000 and is overwritten only when a
     * non-zero score is fetched.
     */
    private int totalScore = 1000;
    private String description;
    private TextView goscore;

    private TextView tv_mask;

    /**
     * Starts this screen from another activity with an explicit intent.
     */
    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, PhoneRechargeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Applies dialog changes from any callback; messages are dropped once the activity is
     * finishing, and SHOW_DIALOG does nothing while the dialog is up, so repeated show requests
     * from several callbacks do not stack.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                switch (msg.what) {
                    case SHOW_DIALOG: {
                        if (mDialog.isShowing()) return;
                        mDialog.show();
                    }
                    break;

                    case DISMISS_DIALOG: {
                        if (!isFinishing()) {
                            mDialog.dismiss();
                        }
                        // The mask is hidden together with the dialog, so the form becomes usable
                        // as soon as loading ends.
                        tv_mask.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
    };


    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn: {
                    if (!isFinishing()) {
                        finish();
                    }
                }
                break;
                case R.id.tv_phone_number: {//充值历史
                    // Opens the history screen with the current digits; its result returns under
                    // request code 118 and reloads the whole form with the chosen number.
                    PhoneRechargeHistoryActivity.invoke(PhoneRechargeActivity.this, getPhoneNumber(), 118);
                }
                break;
                case R.id.tv_contact: {
                    // When the switch equals 1, a consent dialog must be accepted before the
                    // contact picker opens; otherwise the picker opens directly.
                    if (AppSetting.SHOW_NET_LOC_SWITCH == 1) {
                        showAccessDialog();
                    } else getContactInfo();
                }
                break;
                case R.id.tv_recharge_price: {
                    showPriceListDialog();
                }
                break;

                case R.id.tv_recharge: {
                    if (!Session2.isLogin()) {
                        // The login result returns under request code 165, which clears every
                        // readiness flag and calls initData again with the logged-in branches.
                        UserLoginActivity.invoke(PhoneRechargeActivity.this, 165);
                    } else {
                        // The points checkbox chooses the order task: checked creates a points
                        // order carrying Exchange_score and Exchange_cash, unchecked a plain one.
                        if (checkbox_score.isChecked()) {
                            goScoreRecharge();
                        } else goRecharge();

                    }
                }
                break;
                case R.id.tv_recharge_records: {
                    // Request code 119 is handled like 118: the phone comes from the returned
                    // extra and everything is reloaded.
                    PhoneRechargeRecordActivity.invoke(PhoneRechargeActivity.this, 119);
                }
                break;
                case R.id.tv_callphone: {
                    DialogCustomerCenter dialogCustomerCenter = new DialogCustomerCenter(PhoneRechargeActivity.this);
                    dialogCustomerCenter.setTextColor();
                    dialogCustomerCenter.show();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_phone_recharge_new);
        mContext = this;
        // Scheme parsing runs before the views are built; finish later reads isFromScheme.
        initScheme(getIntent());
        initView();
        setListeners();
        initProgressDialog();
        // The adapter must be attached before initData, because the list callback fills it.
        mRechargeAdapter = new RechargeAdapter(this);
        GridViewInScrollView.setAdapter(mRechargeAdapter);

        if (Session2.isLogin()) {
            String phone = null;
            // Prefills the number from the first saved recharge record, falling back to the
            // logged-in user's phone; nothing is shown when neither exists.
            if (RechargeRecordTable.getInstance().getAllRecorder().size() > 0) {
                phone = RechargeRecordTable.getInstance().getAllRecorder().get(0).phoneNumber;
            } else {
                phone = Session2.getLoginUser().getPhoneNumber();
            }
            if (!Tao800Util.isNull(phone)) {
                mPhoneNum.setText(Tao800Util.getFormatPhone(phone, " "));
            }
            initData();
            // Runs after initData, so it overrides the enable that initData sets synchronously;
            // later callbacks may still change the button again.
            setRecharegeBtn(!Tao800Util.isNull(phone));
        } else {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unchecks the points box on every return. If it was checked, this fires the listener's
        // uncheck branch, which restores the normal price unless points were already used today.
        checkbox_score.setChecked(false);
    }

    private void initScheme(Intent intent) {
        Uri uri = intent.getData();
        // Only URIs that start with the recharge deep-link prefix go to schemeAnalysis; any other
        // data is ignored.
        if (uri != null && uri.toString().startsWith("shopapp://m.shop.example/deal/mobile/recharge")) {
            schemeAnalysis(uri, intent);
        }
    }

    /**
     * Toggles only the enabled state; visibility is handled in initData.
     */
    private void setRecharegeBtn(boolean visible) {
        mRechargeView.setEnabled(visible);
    }

    @Override
    protected void handleTitleBarEvent(int ID) {
    }

    private void initData() {
        // Without a network, the points, contact and recharge parts are hidden and nothing is
        // requested. With one, they are shown and the parallel requests below start.
        if (!SuNetEvn.getInstance().isHasNet()) {
            checkbox_score.setVisibility(View.GONE);
            rl_scoretop.setVisibility(View.GONE);
            findViewById(R.id.rl_contact).setVisibility(View.GONE);
            rlscorecharge.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
            mRechargeView.setVisibility(View.GONE);
            setRecharegeBtn(false);
            Tao800Util.showToast(PhoneRechargeActivity.this, R.string.app_no_net_crabs);
        } else {
            setRecharegeBtn(true);
            checkbox_score.setVisibility(View.VISIBLE);
            rl_scoretop.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_contact).setVisibility(View.VISIBLE);
            rlscorecharge.setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            mRechargeView.setVisibility(View.VISIBLE);
            // The dialog stays up until a callback finds its dependencies met, or until a request
            // fails.
            mHandler.sendEmptyMessage(SHOW_DIALOG);
            NetworkWorker.getInstance().get(Tao800API.getNetwork().RECHARGE_LIST_URL, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int statusCode, String content) {
                    if (statusCode == 200) {
                        mRechargeList = (List<Recharge>) ModelParser.parseAsJSONArray(content, 128);
                        // For a non-empty list, the default denomination is chosen and highlighted
                        // and its detail is fetched before the grid is refreshed.
                        if (!Tao800Util.isEmpty(mRechargeList)) {
                            // getSpecialRecharge sets mRecharge, so the position lookups that
                            // follow match by its price.
                            getSpecialRecharge();
                            getSpecialRechargePos();
                            mRechargeAdapter.setPositin(getSpecialRechargePos());
                            getDetail();
                            mRechargeAdapter.setList(mRechargeList);
                            mRechargeAdapter.notifyDataSetChanged();
                            // The dialog is dismissed here only if score and detail already
                            // arrived; getDetail has just shown it again with a price message, and
                            // its own response dismisses it.
                            if (isAlreadyGetScore && isAlreadyGetData) {
                                mHandler.sendEmptyMessage(DISMISS_DIALOG);
                                tv_mask.setVisibility(View.GONE);
                            }
                        } else {
                            Tao800Util.showToast(PhoneRechargeActivity.this, "充值面额获取失败");
                            mHandler.sendEmptyMessage(DISMISS_DIALOG);
                            tv_mask.setVisibility(View.GONE);
                        }
                    } else {
                        // Two specific status codes get a network-settings toast and any other
                        // non-200 gets a generic error; both paths close the dialog so the screen
                        // is not left blocked.
                        if (statusCode == 602 || statusCode == 601) {
                            Tao800Util.showToast(PhoneRechargeActivity.this, "请检查网络设置");
                            mHandler.sendEmptyMessage(DISMISS_DIALOG);
                            tv_mask.setVisibility(View.GONE);
                        } else {
                            Tao800Util.showToast(PhoneRechargeActivity.this, R.string.label_net_error);
                            mHandler.sendEmptyMessage(DISMISS_DIALOG);
                            tv_mask.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Asks whether points were already used today for the shown number, taken from the
            // display text trimmed, with the cookie stored for ParamBuilder.DOMAIN attached.
            ParamBuilder builder = new ParamBuilder();
            builder.append("mobile", mPhoneNum.getText().toString().trim());
            HttpRequester requester2 = new HttpRequester();
            requester2.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            NetworkWorker.getInstance().get(Tao800API.parseGetUrl(builder.getParamList(), Tao800API.getNetwork().GET_TELCHARGE_ISJOIN), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int statusCode, String content) {
                    if (statusCode == 200 && !TextUtils.isEmpty(content)) {
                        LogUtil.d("----------result-----------" + content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.has("ret")) {
                                String ret = jsonObject.optString("ret");
                                // With ret "0", data "y" disables the button, sets isAlreadyJoin
                                // and shows the warning, and "n" enables the button and clears the
                                // flag; any other ret shows msg as a toast.
                                if ("0".equals(ret)) {
                                    if (jsonObject.has("data")) {
                                        String isJoin = jsonObject.optString("data");
                                        if ("y".equals(isJoin)) {
                                            setRecharegeBtn(false);
                                            isAlreadyJoin = true;
                                            tv_warn.setText("您今天已使用过积分抵话费");
                                        } else if ("n".equals(isJoin)) {
                                            setRecharegeBtn(true);
                                            isAlreadyJoin = false;
                                        }
                                    }
                                } else {
                                    if (jsonObject.has("msg")) {
                                        String msg = jsonObject.optString("msg");
                                        Tao800Util.showToast(PhoneRechargeActivity.this, msg);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }, requester2);

            // The exchange rule request gates every deduction step, since getScoreMoney reads
            // exchangeRule1.
            NetworkWorker.getInstance().get(Tao800API.getNetwork().GET_TELCHARGE_EXCHANGESCORE, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int statusCode, String content) {
                    if (statusCode == 200 && !TextUtils.isEmpty(content)) {
                        LogUtil.d("----------result-----------" + content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // A maxExchangeCash of "0" hides both points areas and leaves
                            // isAlreadGetRule false, so the score and detail callbacks never run
                            // the deduction.
                            if (jsonObject.has("exchangeRule")) {
                                JSONObject exchangeRule = jsonObject.optJSONObject("exchangeRule");
                                exchangeRule1 = new ExchangeRule(exchangeRule);
                                if ("0".equals(exchangeRule1.maxExchangeCash)) {
                                    rlscorecharge.setVisibility(View.GONE);
                                    rl_scoretop.setVisibility(View.GONE);
                                } else {
                                    isAlreadGetRule = true;
                                    // Logged-out path: if the description text arrived first, it
                                    // is filled in now; otherwise the description callback fills
                                    // it when it arrives.
                                    if (!Session2.isLogin() && isAlreadyGetDescription) {
                                        getNotLoginDescription(description);
                                    }
                                    // When score and detail are both in, this callback is the last
                                    // one, so it computes the deduction and its text.
                                    if (isAlreadyGetScore && isAlreadyGetData) {
                                        mHandler.sendEmptyMessage(DISMISS_DIALOG);
                                        tv_mask.setVisibility(View.GONE);
                                        getScoreMoney();
                                        getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            // When logged in, the points area is shown and the score is fetched. When logged out,
            // the points area and the rules link are hidden and only the description text is
            // fetched.
            if (Session2.isLogin()) {
                rlscorecharge.setVisibility(View.VISIBLE);
                new IntegralOperate().getUserIntegral(((Activity) mContext), new IntegralOperate.IntegralCallBack() {
                    @Override
                    public void onIntegralBackListener(String integral) {
                        // A non-zero score replaces totalScore and marks the score ready. Zero
                        // shows the not-enough-points text and the earn-points link without
                        // setting the flag, and a null or empty value gets the no-network toast.
                        if (!StringUtil.isNull(integral) && Integer.parseInt(integral) != 0) {
                            tv_myscore.setText("我的积分：" + integral);
                            totalScore = Integer.parseInt(integral);
                            isAlreadyGetScore = true;
                            if (isAlreadGetRule && isAlreadyGetData) {
                                mHandler.sendEmptyMessage(DISMISS_DIALOG);
                                tv_mask.setVisibility(View.GONE);
                                getScoreMoney();
                                getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
                            }
                        } else if (!StringUtil.isNull(integral) && Integer.parseInt(integral) == 0) {
                            tv_myscore.setText("我的积分：" + integral);
                            tv_result.setText("积分不足无法抵现");
                            goscore.setText("去赚积分>>");

                        } else {
                            Tao800Util.showToast(PhoneRechargeActivity.this, "当前无网络，请检查网络设置");
                        }
                    }
                });
            } else {
                rlscorecharge.setVisibility(View.GONE);
                tv_scorerules.setVisibility(View.GONE);
                NetworkWorker.getInstance().get(Tao800API.getNetwork().GET_TELCHARGE_TEXT, new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String content) {
                        if (statusCode == 200 && !TextUtils.isEmpty(content)) {
                            LogUtil.d("----------result-----------" + content);
                            // The flag is set before parsing, so a response that has no
                            // description field still counts as arrived.
                            isAlreadyGetDescription = true;
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                if (jsonObject.has("description")) {
                                    PhoneRechargeActivity.this.description = jsonObject.optString("description");
                                    // If the rule arrived first, this response is the last one and
                                    // fills the description.
                                    if (isAlreadGetRule) {
                                        mHandler.sendEmptyMessage(DISMISS_DIALOG);
                                        tv_mask.setVisibility(View.GONE);
                                        getNotLoginDescription(description);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Refetches only the score; it is used after returning from the earn-points screen and after a
     * payment result while points are checked. The branches match the score callback in initData,
     * except that the zero and failure branches also close the dialog.
     */
    public void initscoredata() {
        // The new message stays on the shared dialog until another caller sets its own.
        mDialog.setMessage("正在刷新积分...");
        mHandler.sendEmptyMessage(SHOW_DIALOG);
        new IntegralOperate().getUserIntegral(((Activity) mContext), new IntegralOperate.IntegralCallBack() {
            @Override
            public void onIntegralBackListener(String integral) {
                if (!StringUtil.isNull(integral) && Integer.parseInt(integral) != 0) {
                    tv_myscore.setText("我的积分：" + integral);
                    totalScore = Integer.parseInt(integral);
                    isAlreadyGetScore = true;
                    if (isAlreadGetRule && isAlreadyGetData) {
                        mHandler.sendEmptyMessage(DISMISS_DIALOG);
                        tv_mask.setVisibility(View.GONE);
                        getScoreMoney();
                        getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
                    }
                } else if (!StringUtil.isNull(integral) && Integer.parseInt(integral) == 0) {
                    tv_myscore.setText("我的积分：" + integral);
                    tv_result.setText("积分不足无法抵现");
                    goscore.setText("去赚积分>>");
                    mHandler.sendEmptyMessage(DISMISS_DIALOG);
                } else {
                    mHandler.sendEmptyMessage(DISMISS_DIALOG);
                    Tao800Util.showToast(PhoneRechargeActivity.this, "当前无网络，请检查网络设置");
                }
            }
        });
    }

    private void initView() {
        SpannableString msp2 = new SpannableString("客服：400-0000-000");
        // Colors the first two characters red.
        msp2.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tv_phone = (TextView) findViewById(R.id.tv_callphone);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_phone.setOnClickListener(onclickListener);
        tv_phone.setText(msp2);
        tv_mask = (TextView) findViewById(R.id.tv_mask);
        tv_warn = (TextView) findViewById(R.id.tv_warn);
        goscore = (TextView) findViewById(R.id.goscore);
        // The earn-points link opens the sign-in screen; its result returns under 166 and
        // refreshes only the score.
        goscore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewSignActivity.startForResult(PhoneRechargeActivity.this, 166);
            }
        });
        checkbox_score = (CheckBox) findViewById(R.id.checkbox_score);
        rlscorecharge = (RelativeLayout) findViewById(R.id.rlscorecharge);
        rl_scoretop = (RelativeLayout) findViewById(R.id.rl_scoretop);
        checkbox_score.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking the box runs guards in order: used today, no denomination, inactive
                    // account, number differing from the bound one. The first two uncheck the box
                    // at once, and the third leaves that to the dialog's answer.
                    if (isAlreadyJoin) {
                        tv_warn.setText("您今天已使用过积分抵话费");
                        checkbox_score.setChecked(false);
                        return;
                    }
                    if (mRecharge == null) {
                        Tao800Util.showToast(PhoneRechargeActivity.this, "请选择充值金额");
                        checkbox_score.setChecked(false);
                        return;
                    }
                    if (!Session2.getLoginUser().isActive()) {
                        // The dialog callback's first parameter "true" goes to account binding;
                        // anything else unchecks the box.
                        DialogRechargePhone dialog = new DialogRechargePhone(PhoneRechargeActivity.this, new FaceCommCallBack() {
                            @Override
                            public boolean callBack(Object[] params) {
                                String msg = (String) params[0];
                                if ("true".equals(msg)) {
                                    UserAccountBindActivity.invoke(PhoneRechargeActivity.this);
                                } else {
                                    checkbox_score.setChecked(false);
                                }
                                return false;
                            }
                        });
                        dialog.show();
                        return;
                    }
                    // Compares the bound phone, formatted with spaces, against the shown text. A
                    // mismatch keeps the box checked but disables the recharge button.
                    if (!Tao800Util.getFormatPhone(Session2.getLoginUser().getPhoneNumber().trim(), " ").equals(mPhoneNum.getText().toString().trim())) {
                        tv_warn.setText("积分抵话费仅限绑定手机号" + Session2.getLoginUser().getPhoneNumber() + "享受.");
                        setRecharegeBtn(false);
                    } else {
                        tv_warn.setText("");
                        // The deduction is recomputed only once the rule is known; otherwise the
                        // previous Exchange_cash is used.
                        if (isAlreadGetRule) {
                            getScoreMoney();
                        }
                        if (!(mRecharge.activePrice == null) && !"".equals(mRecharge.activePrice) && !(Exchange_cash == null) && !"".equals(Exchange_cash)) {
                            // Example: activePrice "49.5" and Exchange_cash "4.95" give
                            // round((49.5 - 4.95) * 100) / 100 = 44.55, shown as the discounted
                            // price.
                            mPriceNew.setText("优惠价：" + Math.round((Float.parseFloat(mRecharge.activePrice) - Float.parseFloat(Exchange_cash)) * 100.0F) / 100.0F + "元");
                        } else if (!(mRecharge.activePrice == null) && !"".equals(mRecharge.activePrice)) {
                            mPriceNew.setText("优惠价：" + Float.parseFloat(mRecharge.activePrice) + "元");
                        }
                    }
                } else {
                    // Unchecking restores the normal price through setValue(true), unless points
                    // were used today; then only the warning is repeated and the button is left as
                    // it is.
                    if (isAlreadyJoin) {
                        tv_warn.setText("您今天已使用过积分抵话费");
                    } else {
                        tv_warn.setText("");
                        setValue(true);
                    }
                }
            }
        });
        v_name = (TextView) findViewById(R.id.v_name);
        GridViewInScrollView = (GridViewInScrollView) findViewById(R.id.gridView);
        GridViewInScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes line up because the adapter shows mRechargeList in order; the tap
                // selects that item, highlights it and refetches its price.
                mRecharge = mRechargeList.get(position);
                mRechargeAdapter.setPositin(position);
                getDetail();
            }
        });

        mPhoneNum = (TextView) findViewById(R.id.tv_phone_number);
        mContactView = (TextView) findViewById(R.id.tv_contact);
        mOperatorViewNew = (TextView) findViewById(R.id.tv_area);
        mPriceNew = (TextView) findViewById(R.id.tv_money);
        mRechargeView = (TextView) findViewById(R.id.tv_recharge);
        tv_myscore = (TextView) findViewById(R.id.tv_myscore);
        tv_scorerules = (TextView) findViewById(R.id.tv_scorerules);
        tv_scorerules.setText("积分抵话费规则>>");
        tv_scorerules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules link opens the rule page in the in-app web view.
                DealCommonWebViewActivity6_w3.invoke((Activity) mContext, Tao800Util.getStandardUrlForAction(Tao800API.getNetwork().GET_TELCHARGE_RULE));
            }
        });
    }

    /**
     * Works out the points to spend and the cash they cover. The cash is the smallest of the
     * user's points value, percent of the active price, and maxExchangeCash; the points are that
     * cash divided by the ratio, rounded, and the cash is then recomputed from the rounded points
     * to two decimals. Example: cash 1, score 100 (ratio 0.01), percent 0.1, max 5, totalScore
     * 1000, activePrice 49.5 give min(10, 4.95, 5) = 4.95, which is 495 points and 4.95 cash.
     */
    private void getScoreMoney() {
        float cash = Float.parseFloat(exchangeRule1.cash);
        float score = Float.parseFloat(exchangeRule1.score);
        float percent = Float.parseFloat(exchangeRule1.percent);
        float cash_score_ratio = cash / score;//换算比率
        float moneyratio = totalScore * cash_score_ratio;
        // Without an active price the percent cap is skipped, and only the points value and
        // maxExchangeCash limit the cash.
        if (!(mRecharge.activePrice == null) && !"".equals(mRecharge.activePrice)) {
            float moneypercent = Float.parseFloat(mRecharge.activePrice) * percent;
            float maxsupport = Float.parseFloat(exchangeRule1.maxExchangeCash);
            float little = Math.min(moneyratio, moneypercent);
            float least = Math.min(little, maxsupport);
            int costscore = Math.round(least / cash_score_ratio);
            // Recomputing the cash from the rounded points keeps the pair consistent with the
            // ratio, so the order's points and cash match each other.
            float last = Math.round((costscore * cash_score_ratio) * 100.0F) / 100.0F;
            Exchange_score = "" + costscore;//花费积分
            Exchange_cash = "" + last;//抵用现金,精确到分
        } else {
            float maxsupport = Float.parseFloat(exchangeRule1.maxExchangeCash);
            float least = Math.min(moneyratio, maxsupport);
            int costscore = Math.round(least / cash_score_ratio);
            float last = Math.round((costscore * cash_score_ratio) * 100.0F) / 100.0F;
            Exchange_score = "" + costscore;//花费积分
            Exchange_cash = "" + last;//抵用现金
        }
        // If the text contains ".0", everything from the first dot on is dropped, so "12.0"
        // becomes "12".
        if (Exchange_score.contains(".0")) {
            int position = Exchange_score.indexOf(".");
            Exchange_score = Exchange_score.substring(0, position);
        }
    }

    /**
     * Fetches the description text and fills its placeholders: &x& with the rounded points and &y&
     * with the cash, dropping a trailing ".0" so that 5.0 shows as 5 while 4.95 stays 4.95. The
     * result goes into tv_result, and a failed or unparsable response leaves the old text.
     */
    private void getDescription(float costscore, final float money) {
        final int scoreint = Math.round(costscore);
        HttpRequester requester2 = new HttpRequester();
        requester2.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().get(Tao800API.getNetwork().GET_TELCHARGE_TEXT, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String content) {
                if (statusCode == 200 && !TextUtils.isEmpty(content)) {
                    LogUtil.d("----------result-----------" + content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has("description")) {
                            String description = jsonObject.optString("description");
                            if (description.contains("&x&")) {
                                description = description.replace("&x&", scoreint + "");
                            }
                            if (description.contains("&y&")) {
                                if (("" + money).endsWith(".0")) {
                                    description = description.replace("&y&", ("" + money).substring(0, ("" + money).length() - 2));
                                } else {
                                    description = description.replace("&y&", money + "");
                                }
                            }
                            tv_result.setText(description);
                        }

                    } catch (Exception e) {
                    }
                }
            }
        }, requester2);
    }

    /**
     * The grid, checkbox and link listeners are set in initView, and tv_callphone gets the shared
     * listener there too.
     */
    private void setListeners() {
        mPhoneNum.setOnClickListener(onclickListener);
        mContactView.setOnClickListener(onclickListener);
        mRechargeView.setOnClickListener(onclickListener);
        findViewById(R.id.back_btn).setOnClickListener(onclickListener);
    }

    private void initProgressDialog() {
        mDialog = new LoadingDialog(mContext);
        mDialog.setMessage("正在获取充值面额...");
        // Not cancelable, so the user cannot close it while requests run; its message is changed
        // before each later use.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Consent dialog shown before reading contacts; only the positive button continues to the
     * picker, and the negative one does nothing.
     */
    private void showAccessDialog() {
        IntegralResultDialog dialog = new IntegralResultDialog(PhoneRechargeActivity.this);
        dialog.setDialogText("提示", "好物汇将读取您的联系人信息", "", "允许", "不允许");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                getContactInfo();
            }

            @Override
            public void onNegativeClick() {

            }

        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Checks network, login and isValid in that order before starting CreatOrderTask on the
     * thread-pool executor.
     */
    private void goRecharge() {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(this, R.string.app_no_net_crabs);
            return;
        }

        if (Session2.isLogin()) {
            if (isValid()) new CreatOrderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Tao800Util.showToast(mContext, "请登陆后再充值");
        }
    }

    /**
     * Same checks as goRecharge plus an active account; inactive users are sent to account binding
     * instead of ordering.
     */
    private void goScoreRecharge() {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(this, R.string.app_no_net_crabs);
            return;
        }

        if (Session2.isLogin()) {
            if (!Session2.getLoginUser().isActive()) {
                UserAccountBindActivity.invoke(this);
                return;
            }
            if (isValid()) new CreatScoreOrderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Tao800Util.showToast(mContext, "请登陆后再充值");
        }
    }

    /**
     * Returns true only when a denomination is chosen, the number is non-empty and passes
     * isMobilePhone, a SKU exists, and the denomination's own isValid holds; the first failing
     * check picks the toast.
     */
    private boolean isValid() {
        if (mRecharge != null) {
            if (Tao800Util.isNull(getPhoneNumber())) {
                Tao800Util.showToast(mContext, "手机号不能为空");
            } else if (!Tao800Util.isMobilePhone(getPhoneNumber())) {
                Tao800Util.showToast(mContext, "请输入正确手机号");
            } else if (Tao800Util.isNull(getSkuNum())) {
                Tao800Util.showToast(mContext, "暂不支持此号码充值");
            } else if (!mRecharge.isValid()) {
                Tao800Util.showToast(mContext, "优惠价格获取失败");
            } else {
                return true;
            }
        } else {
            Tao800Util.showToast(mContext, "请选择充值面额");
        }
        return false;
    }

    private void showPriceListDialog() {
        if (Tao800Util.isNull(getPhoneNumber())) {
            Tao800Util.showToast(mContext, "手机号不能为空");
            return;
        }

        // Titles come in list order, so dialog index i maps to mRechargeList.get(i).
        final String[] priceArray = initPriceList();

        // no price list loaded yet: reload instead of showing an empty dialog
        if (priceArray == null || priceArray.length == 0) {
            initData();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("请选择充值面额");
        // Preselects the row whose price matches mRecharge; a pick replaces mRecharge and fetches
        // its detail.
        builder.setSingleChoiceItems(priceArray, getSpecialRechargePos(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The catch logs any exception from the pick, so a click cannot crash the screen.
                try {
                    dialog.dismiss();
                    mRecharge = mRechargeList.get(which);
                    getDetail();
                } catch (Exception e) {
                    LogUtil.w(e);
                }
            }
        });
        builder.show();
    }

    private String[] initPriceList() {
        // Stays null when no list is loaded, which showPriceListDialog treats as a reason to
        // reload.
        String[] priceArray = null;
        if (!Tao800Util.isEmpty(mRechargeList)) {
            priceArray = new String[mRechargeList.size()];
            for (int i = 0; i < mRechargeList.size(); i++) {
                Recharge recharge = mRechargeList.get(i);
                priceArray[i] = recharge.title;
            }
        }
        return priceArray;
    }

    /**
     * 缺省SKU号为50元
     */
    private Recharge getSpecialRecharge() {
        // Picks the first item priced "50" or "50.00". Every non-matching item before it sets the
        // first item, so with no match mRecharge ends up as item 0. Example: prices 30, 50, 100
        // pick 50, while prices 30, 100 pick 30.
        for (Recharge rechargeItem : mRechargeList) {
            if ("50".equals(rechargeItem.price)) {
                mRecharge = rechargeItem;
                break;
            } else if ("50.00".equals(rechargeItem.price)) {
                mRecharge = rechargeItem;
                break;
            } else {
                mRecharge = mRechargeList.get(0);
            }
        }
        return mRecharge;
    }

    /**
     * 缺省SKU位置
     */
    private int getSpecialRechargePos() {
        // With a selection, returns the index of the first item with the same price; otherwise the
        // first item priced "50" or "50.00" (trimmed). It returns 0 when nothing matches, so a
        // loaded list always has a preselected row.
        for (int i = 0; i < mRechargeList.size(); i++) {
            Recharge rechargeItem = mRechargeList.get(i);
            if (mRecharge != null) {
                if (mRecharge.price.equals(rechargeItem.price)) {
                    return i;
                }
            } else {
                if ("50".equals(rechargeItem.price)) {
                    return i;
                } else if ("50.00".equals(rechargeItem.price.trim())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Shows the dialog, then asks for the price of the selected denomination for the current
     * number, using the list URL with the price appended plus a mobile parameter. Every branch
     * sets isAlreadyGetData and, if rule and score are ready, computes the deduction.
     */
    private void getDetail() {
        mDialog.setMessage("正在获取优惠价格...");
        mHandler.sendEmptyMessage(SHOW_DIALOG);
        ParamBuilder builder = new ParamBuilder();
        builder.append("mobile", getPhoneNumber());
        String url = Tao800API.parseGetUrl(builder.getParamList(), Tao800API.getNetwork().RECHARGE_LIST_URL + getPrice());
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String content) {
                if (!isFinishing()) {
                    mHandler.sendEmptyMessage(DISMISS_DIALOG);
                }
                // 暂不支持此号码充值
                if (Tao800Util.isNull(content)) {
                    // Empty content counts as an unsupported number even with status 200; the
                    // price labels are left as they were.
                    Tao800Util.showToast(mContext, "暂不支持此号码充值");
                    isAlreadyGetData = true;
                    if (isAlreadGetRule && isAlreadyGetScore) {
                        getScoreMoney();
                        getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
                    }
                } else if (statusCode == 200) {
                    Recharge recharge = parseRecharge(content);
                    if (recharge != null) {
                        // The parsed detail replaces mRecharge through copy, which receives the
                        // previous selection as its argument.
                        mRecharge = recharge.copy(mRecharge);
                        isAlreadyGetData = true;
                        if (isAlreadGetRule && isAlreadyGetScore) {
                            getScoreMoney();
                            getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
                        }
                        // setValue(true) enables the button and shows price and operator; the
                        // setValue(false) calls below clear both and disable it.
                        setValue(true);
                    } else {
                        isAlreadyGetData = true;
                        if (isAlreadGetRule && isAlreadyGetScore) {
                            getScoreMoney();
                            getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
                        }
                        setValue(false);
                    }
                } else {
                    isAlreadyGetData = true;
                    if (isAlreadGetRule && isAlreadyGetScore) {
                        getScoreMoney();
                        getDescription(Float.parseFloat(Exchange_score), Float.parseFloat(Exchange_cash));
                    }
                    setValue(false);
                    Tao800Util.showToast(mContext, "价格获取失败");
                }
            }
        });
    }

    /**
     * Writes the price label and operator for mRecharge. The label reads as discounted when the
     * whole-number part of price exceeds that of activePrice: 50 against 49.5 gives 50 > 49, while
     * 50.5 against 50.2 gives 50 > 50, false, so the sale-price label is used. A parse failure is
     * logged and can leave the labels partly set.
     */
    private void setValue(boolean isWithDraw) {
        try {
            setRecharegeBtn(isWithDraw);
            BigDecimal oldValue = new BigDecimal(mRecharge.price);
            BigDecimal newValue = new BigDecimal(mRecharge.activePrice);
            boolean isOldValueLarge = (oldValue.intValue() > newValue.intValue());
            if (checkbox_score.isChecked()) {
                // With points checked, the shown price subtracts Exchange_cash and is rounded to
                // cents.
                float last = Math.round((Float.parseFloat(mRecharge.activePrice) - Float.parseFloat(Exchange_cash)) * 100.0F) / 100.0F;
                mPriceNew.setText(isWithDraw ? ((isOldValueLarge ? "优惠价:" : "售价:") + last + "元") : "");
            } else {
                mPriceNew.setText(isWithDraw ? ((isOldValueLarge ? "优惠价:" : "售价:") + Float.parseFloat(mRecharge.activePrice) + "元") : "");
            }
            mOperatorViewNew.setText(isWithDraw ? mRecharge.operator : "");
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Empty string when nothing is selected, so getDetail then requests the bare list URL.
     */
    private String getPrice() {
        return mRecharge != null ? mRecharge.price : "";
    }

    /**
     * Returns null for malformed JSON, which getDetail treats as a failed price lookup.
     */
    private Recharge parseRecharge(String content) {
        Recharge recharge = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            recharge = new Recharge(jsonObject);
        } catch (JSONException e) {
            LogUtil.w(e);
        }
        return recharge;
    }

    /**
     * Opens the system contact picker; the picked contact URI returns under request code 116.
     */
    private void getContactInfo() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 116);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a canceled screen leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 116) {
                try {
                    // More than one number opens a chooser, exactly one is applied and its price
                    // fetched, and none shows a toast. Any exception here is reported with the
                    // contacts-access toast.
                    List<String> phoneList = ContactReader.readPhoneNumbers(this, data.getData());
                    if (phoneList.size() > 1) {
                        showPhoneDialog(phoneList);
                    } else if (phoneList.size() == 1) {
                        setPhoneNumText(phoneList.get(0), true);
                    } else {
                        Tao800Util.showToast(this, "请选择有手机号的联系人");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tao800Util.showToast(PhoneRechargeActivity.this, "您已经禁止访问通讯录");
                }
            } else if ((requestCode == 118 || requestCode == 119)) {
                mDialog.setMessage("正在获取充值面额...");
                isAlreadGetRule = false;
                isAlreadyGetScore = false;
                isAlreadyGetData = false;
                isAlreadyGetDescription = false;
                tv_warn.setText("");
                // Passing false skips getDetail here, because initData fetches the detail once the
                // list loads.
                setPhoneNumText(data.getStringExtra("phone_number_flag"), false);
                initData();

            } else if (requestCode == 166) {
                // Only the score is refetched. The rule and price flags stay as they are, so the
                // deduction is recomputed once the new score arrives.
                isAlreadyGetScore = false;
                isAlreadyGetDescription = false;
                initscoredata();
            } else if (requestCode == 165) {
                // Back from login: every flag is cleared and all data is reloaded, now with the
                // logged-in branches.
                isAlreadGetRule = false;
                isAlreadyGetScore = false;
                isAlreadyGetData = false;
                isAlreadyGetDescription = false;
                initData();
            }
        }
    }

    /**
     * Preselects the first number; a tap sets it and fetches its price.
     */
    private void showPhoneDialog(List<String> phoneList) {
        final String[] phoneArray = new String[phoneList.size()];
        phoneList.toArray(phoneArray);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("请选择手机号:");
        builder.setSingleChoiceItems(phoneArray, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setPhoneNumText(phoneArray[which], true);
            }
        });
        builder.show();
    }

    /**
     * Splits an entry such as "13000000001(Home)" into the number and the text after "(", minus
     * its last character, which becomes the name in v_name. Text that already contains spaces is
     * shown as is, otherwise it is formatted with spaces. When flag is true, the price is fetched
     * too.
     */
    private void setPhoneNumText(String phone, boolean flag) {
        try {
            String name = "";
            if (phone.contains("(")) {
                int index = phone.indexOf("(");
                name = phone.substring(index + 1, phone.length() - 1);
                phone = phone.substring(0, index);
            }
            if (phone.contains(" ")) {
                mPhoneNum.setText(phone);
                v_name.setText(name);
            } else {
                mPhoneNum.setText(Tao800Util.getFormatPhone(phone, " "));
                v_name.setText(name);
            }
            if (flag) {
                getDetail();
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Reverses the display format: drops everything from "(" on and removes all spaces, so "130
     * 0000 0001" becomes "13000000001". Empty text is returned unchanged.
     */
    private String getPhoneNumber() {
        if (mPhoneNum.getText() != null) {
            String phone = mPhoneNum.getText().toString();
            if (!Tao800Util.isNull(phone)) {
                if (phone.contains("(")) {
                    int index = phone.indexOf("(");
                    phone = phone.substring(0, index);
                }

                if (phone.contains(" ")) {
                    phone = phone.replaceAll(" ", "");
                }
            }
            return phone;
        }
        return "";
    }

    /**
     * The name shown under the number, saved with each recharge record.
     */
    private String getNikcName() {
        return v_name.getText() != null ? v_name.getText().toString() : "";
    }

    /**
     * For logged-out users the description shows the largest possible deduction: &x& becomes
     * maxExchangeCash divided by the cash-per-point ratio, rounded, and &y& becomes
     * maxExchangeCash rounded to cents. Example: cash 1, score 100 and max 5 give &x& = 500 and
     * &y& = 5.0. The result goes into tv_myscore.
     */
    public void getNotLoginDescription(String tv_description) {
        float cash = Float.parseFloat(exchangeRule1.cash);
        float score = Float.parseFloat(exchangeRule1.score);
        float percent = Float.parseFloat(exchangeRule1.percent);
        float cash_score_ratio = cash / score;//换算比率
        float moneyratio = totalScore * cash_score_ratio;
        float totalscore = Float.parseFloat(exchangeRule1.maxExchangeCash) / cash_score_ratio;
        int scoreint = Math.round(totalscore);
        if (tv_description.contains("&x&")) {
            tv_description = tv_description.replace("&x&", scoreint + "");
        }
        if (tv_description.contains("&y&")) {
            if (exchangeRule1.maxExchangeCash.endsWith(".0")) {
                float num = Math.round(Float.parseFloat(exchangeRule1.maxExchangeCash) * 100.0F) / 100.0F;
                tv_description = tv_description.replace("&y&", num + "");
            } else {
                float num = Math.round(Float.parseFloat(exchangeRule1.maxExchangeCash) * 100.0F) / 100.0F;
                tv_description = tv_description.replace("&y&", num + "");
            }
        }
        tv_myscore.setText(tv_description);
    }

    /**
     * Empty when nothing is selected, which isValid reports as an unsupported number.
     */
    private String getSkuNum() {
        return mRecharge != null ? mRecharge.skuNum : "";
    }

    /**
     * Joins ten fields with "|_|": partner id, 1, version name, 5, the city id (1 when no city is
     * set), four empty fields, then 0.
     */
    private String clientInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppConfig.PARTNER_ID);
        builder.append("|_|");
        builder.append("1");
        builder.append("|_|");
        builder.append(Tao800Application.getInstance().getVersionName());
        builder.append("|_|");
        builder.append("5");
        builder.append("|_|");
        builder.append(Settings.city == null ? "1" : Settings.city.id);
        builder.append("|_|");
        builder.append("|_|");
        builder.append("|_|");
        builder.append("|_|");
        builder.append("|_|");
        builder.append("0");
        return builder.toString();
    }

    /**
     * Creates a points order. It matches CreatOrderTask but uses the points order URL and adds
     * sellId, Exchange_score and Exchange_cash, which are read when doInBackground runs, not when
     * the task is started.
     */
    private class CreatScoreOrderTask extends LowerAsyncTask<Void, Void, Integer> {
        private static final int SUCCESS = 0;
        private static final int ERROR1 = 1;
        private static final int ERROR2 = 2;
        private static final int ERROR3 = 3;

        private String mErrorMsg;

        private Order2 order;

        @Override
        protected void onPreExecute() {
            mDialog.setMessage("正在创建订单...");
            mHandler.sendEmptyMessage(SHOW_DIALOG);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            String userId = Session2.getLoginUser().getId();
            String token = Session2.getLoginUser().getAccessToken();
            int totalPrice = Tao800Util.change2int(mRecharge.activePrice);
            String mobilePhone = getPhoneNumber();
            String couponCode = "";
            String subsidyCode = "";
            String shippingId = "";
            String bankId = "";
            String zoneId = "";
            int orderFrom = 1;
            int clientType = 1;
            String addressId = "";
            String useCode = "";
            String storeId = "";
            String zeroRemark = "";
            String skuNum = getSkuNum();
            try {
                // An OrderException2 carries a message that is shown as is;
                // IllegalArgumentException and any other exception map to two fixed strings.
                order = Order2.createOrder(Tao800API.getNetwork().GET_TELCHARGE_ORDER, userId, token, mRecharge.id, 1, totalPrice, mobilePhone, couponCode,
                        subsidyCode, clientInfo(), shippingId, bankId, zoneId, orderFrom, clientType, addressId, useCode,
                        storeId, zeroRemark, skuNum, mRecharge.sellId, Exchange_score, Exchange_cash);
            } catch (OrderException2 e) {
                mErrorMsg = e.getMessage();
                LogUtil.w(e);
                return ERROR1;
            } catch (IllegalArgumentException e) {
                return ERROR2;
            } catch (Exception e) {
                return ERROR3;
            }
            return SUCCESS;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (!isFinishing()) {
                mDialog.dismiss();
            }
            // Only SUCCESS continues to payment; each error only shows a toast and leaves the form
            // for another try.
            switch (result) {
                case SUCCESS:
                    doPay(order);
                    break;
                case ERROR1:
                    Tao800Util.showToast(mContext, mErrorMsg);
                    break;
                case ERROR2:
                    Tao800Util.showToast(mContext, getString(R.string.app_order_error1));
                    break;
                case ERROR3:
                    Tao800Util.showToast(mContext, getString(R.string.app_order_error2));
                    break;
            }
        }
    }

    /**
     * 创建订单
     */
    private class CreatOrderTask extends LowerAsyncTask<Void, Void, Integer> {
        /**
         * Result codes: 0 success, 1 shows the exception message, 2 and 3 show fixed error
         * strings.
         */
        private static final int SUCCESS = 0;
        private static final int ERROR1 = 1;
        private static final int ERROR2 = 2;
        private static final int ERROR3 = 3;

        private String mErrorMsg;

        private Order2 order;

        @Override
        protected void onPreExecute() {
            mDialog.setMessage("正在创建订单...");
            mHandler.sendEmptyMessage(SHOW_DIALOG);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            String userId = Session2.getLoginUser().getId();
            String token = Session2.getLoginUser().getAccessToken();
            int totalPrice = Tao800Util.change2int(mRecharge.activePrice);
            String mobilePhone = getPhoneNumber();
            String couponCode = "";
            String subsidyCode = "";
            String shippingId = "";
            String bankId = "";
            String zoneId = "";
            int orderFrom = 1;
            int clientType = 1;
            String addressId = "";
            String useCode = "";
            String storeId = "";
            String zeroRemark = "";
            String skuNum = getSkuNum();
            try {
                // The empty last three arguments leave out the sell id and the points fields that
                // the points order sends.
                order = Order2.createOrder(Tao800API.getNetwork().RECHARGE_CREATE_ORDER_URL, userId, token, mRecharge.id, 1, totalPrice, mobilePhone, couponCode,
                        subsidyCode, clientInfo(), shippingId, bankId, zoneId, orderFrom, clientType, addressId, useCode,
                        storeId, zeroRemark, skuNum, "", "", "");
            } catch (OrderException2 e) {
                mErrorMsg = e.getMessage();
                LogUtil.w(e);
                return ERROR1;
            } catch (IllegalArgumentException e) {
                return ERROR2;
            } catch (Exception e) {
                return ERROR3;
            }
            return SUCCESS;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (!isFinishing()) {
                mDialog.dismiss();
            }
            switch (result) {
                case SUCCESS:
                    doPay(order);
                    break;
                case ERROR1:
                    Tao800Util.showToast(mContext, mErrorMsg);
                    break;
                case ERROR2:
                    Tao800Util.showToast(mContext, getString(R.string.app_order_error1));
                    break;
                case ERROR3:
                    Tao800Util.showToast(mContext, getString(R.string.app_order_error2));
                    break;
            }
        }
    }

    /**
     * Pays through the recharge pay URL, with the outcome delivered to mCallBackHandler. Setup or
     * payment exceptions are only logged, so the user sees no message for them.
     */
    private void doPay(Order2 order) {
        try {
            mMiniAliPay = new MiniAlipay2(PhoneRechargeActivity.this);
            mMiniAliPay.setCallback(mCallBackHandler);
            mMiniAliPay.setPayUrl(Tao800API.getNetwork().RECHARGE_PAY_ORDER_URL);
            mMiniAliPay.pay(order);
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    private void doPayWX(Order2 order) {
        try {
            WeiXinPay2 weixin = new WeiXinPay2(PhoneRechargeActivity.this,
                    WXAgent.createWXAPI(), "YOUR_WX_APP_ID");
            registerWXPayReceiver();
            weixin.setHandler(mCallBackHandler);
            weixin.pay(order);
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    public class WXPayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("WXPayResult");
            if ("success".equalsIgnoreCase(result)) {
                Tao800Util.showToast(mContext, "恭喜你,支付成功!");
            } else {
                Tao800Util.showToast(mContext, "支付失败,请重试");
            }
        }
    }

    /**
     * Payment outcomes: 1 success, 2 failure with its text in msg.obj, 3 canceled. While the
     * points box is checked, the score is refetched so the shown balance follows the payment.
     * Every message, unknown ones included, saves the number to the history.
     */
    private Handler mCallBackHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Tao800Util.showToast(mContext, "付款成功");
                    if (checkbox_score.isChecked()) {
                        initscoredata();
                    }
                    break;

                case 2:
                    if (checkbox_score.isChecked()) {
                        initscoredata();
                    }
                    Tao800Util.showToast(mContext, (String) msg.obj);
                    break;

                case 3:
                    if (checkbox_score.isChecked()) {
                        initscoredata();
                    }
                    Tao800Util.showToast(mContext, "付款取消");
                    break;
                default:

                    break;
            }
            saveHistory();
        }
    };

    public void registerWXPayReceiver() {
        if (!mWXRegisterReceiver) {
            mWXResultReceiver = new WXPayResultReceiver();
            registerReceiver(mWXResultReceiver, new IntentFilter("com.tencent.mm.payResult.action"));
            mWXRegisterReceiver = true;
        }
    }

    /**
     * Does nothing unless a receiver is registered, so the calls from closeActivity and onDestroy
     * can both run.
     */
    public void unRegisterWXPayReceiver() {
        if (mWXRegisterReceiver) {
            unregisterReceiver(mWXResultReceiver);
            mWXResultReceiver = null;
            mWXRegisterReceiver = false;
        }
    }

    /**
     * Stores the current number and name on a new thread, keeping the table write off the main
     * thread; onCreate later prefills from the first stored record.
     */
    private void saveHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RechargeRecord rechargeItem = new RechargeRecord();
                rechargeItem.phoneNumber = getPhoneNumber();
                rechargeItem.nikeName = getNikcName();
                RechargeRecordTable.getInstance().save(rechargeItem);
            }
        }).start();
    }

    public void closeActivity() {
        unRegisterWXPayReceiver();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeActivity so the WeChat receiver is released before finishing.
        // Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver if closeActivity has not already done so.
        unRegisterWXPayReceiver();
    }

    @Override
    public void finish() {
        // When the screen was opened from a deep link, MainActivity.invoke runs before the normal
        // finish.
        if (this.isFromScheme) {
            MainActivity.invoke(this);
        }
        super.finish();
    }
}
