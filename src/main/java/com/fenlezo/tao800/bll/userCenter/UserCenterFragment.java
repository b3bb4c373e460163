/*
 * Builds the user-center screen: it binds the inflated layout's rows and badges, sends their
 * clicks to one handler, and refreshes row visibility and counts each time the screen is resumed
 * or shown again. A refresh starts independent asynchronous requests for first-rebate eligibility,
 * coupon total, cart total and message groups, and their callbacks write straight into the bound
 * views. For that reason onCreateView must run initView before any refresh. Two receivers are
 * registered on the host activity: the identity receiver lives from onCreate to onDestroy, and the
 * message-change receiver lives from resume or unhide until pause or hide. The message badge adds
 * the chat unread count to mOtherMsgCount, which the message-group task recomputes in the
 * background.
 */
package com.fenlezo.tao800.bll.userCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.fenlezo.appSetting.AppSetting;
import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.activities.LotteryListActivity;
import com.fenlezo.tao800.share.webview.RebateWebviewActivity5_w2;
import com.fenlezo.tao800.activities.UserAccountActivity;
import com.fenlezo.tao800.userCenter.activities.UserGiftListActivity;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.activities.faceAc.TelecomReturnActivity;
import com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity;
import com.fenlezo.tao800.beans.MessageGroupTable;
import com.fenlezo.tao800.beans.SellTipMsgTable;
import com.fenlezo.tao800.bll.BaseFragment;
import com.fenlezo.tao800.components.LoginInfoView;
import com.fenlezo.tao800.components.NewSellTipDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.MessageGroup;
import com.fenlezo.tao800.models.Trades;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.share.widget.ObservableScrollView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick method serves every registered row, choosing
 * the action by view id.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Any broadcast with this action makes the login info view reload the user identity, as long
     * as the fragment sits between onCreate and onDestroy.
     */
    public static final String ACTION_REFRESH_IDENTITY = "com.fenlezo.tao800.refresh.identity";

    /**
     * Sets the layout id before any lifecycle callback; onCreateView calls the base implementation
     * first and reads mRoot only afterwards.
     */
    public UserCenterFragment() {
        setLayoutId(R.layout.layer_user);
        Tag = "bll-UserCenterFragment";
    }

    public int getViewKey() {
        return 10005;
    }

    private IWXAPI api;

    private LoginInfoView mLoginInfoView;
    private LinearLayout container;

    private TextView mWishNumberTextView;

    private ImageView mWishReachedImageView;

    private ImageView studentwelfare;

    private View view;
    private int[] location = new int[2];

    private ObservableScrollView scrollView = null;

    private RelativeLayout mRlyNewGifts;

    /**
     * Looks up the views in mRoot and caches them in fields. registerListener, onClick and every
     * refresh method read these fields, so this must run first.
     */
    private void initView() {
        mLoginInfoView = (LoginInfoView) mRoot.findViewById(R.id.lv_user_login);
        container = (LinearLayout) mRoot.findViewById(R.id.container);
        //此为帮助中心
        rlayout_help = (RelativeLayout) mRoot.findViewById(R.id.rlayout_help);
        message_sum = (TextView) mRoot.findViewById(R.id.message_sum);
        mRlyNewGifts = (RelativeLayout) mRoot.findViewById(R.id.rlayout_new_gifts);
        mLineGifts=mRoot.findViewById(R.id.v_new_gifts_line);

        //邀请好友
        rlayout_invite_friend = (RelativeLayout) mRoot
                .findViewById(R.id.rlayout_invite_friend);

        mOrderFrameLayout = (FrameLayout) mRoot.findViewById(R.id.user_tab_orderlayout);
        mCartFrameLayout = (FrameLayout) mRoot.findViewById(R.id.user_tab_cartlayout);
        mDiscountFrameLayout = (FrameLayout) mRoot.findViewById(R.id.user_tab_discountlayout);

        mCouponCountView = (TextView) mRoot.findViewById(R.id.discount_textview);
        mCartCountView = (TextView) mRoot.findViewById(R.id.cart_textview);
        mOrderCountView = (TextView) mRoot.findViewById(R.id.order_textview);

        // The invite row is shown or hidden only here, once per view creation. The rows handled in
        // checkTelecom and checkNewGifts are reconsidered on every resume.
        if (Tao800Application.isInviteFrientOpen) {
            rlayout_invite_friend.setVisibility(View.VISIBLE);
        } else {
            rlayout_invite_friend.setVisibility(View.GONE);
        }
    }

    /**
     * Each registered view calls back into onClick. Rows looked up inline here are not cached, and
     * later code finds them again by id.
     */
    private void registerListener() {
        mRoot.findViewById(R.id.rlayout_first_rebate).setOnClickListener(this);
        mRoot.findViewById(R.id.rlayout_gift).setOnClickListener(this);
        mRoot.findViewById(R.id.rlayout_lottery).setOnClickListener(this);
        mRoot.findViewById(R.id.telecom_return).setOnClickListener(this);
        mRoot.findViewById(R.id.rlayout_message).setOnClickListener(this);
        rlayout_invite_friend.setOnClickListener(this);
        rlayout_help.setOnClickListener(this);
        mOrderFrameLayout.setOnClickListener(this);
        mCartFrameLayout.setOnClickListener(this);
        mDiscountFrameLayout.setOnClickListener(this);
        mRlyNewGifts.setOnClickListener(this);
    }

    /**
     * Fetches a remote on/off switch and stores it in a static application flag. A non-200 status
     * leaves the flag as it was, and a parse failure sets it to false.
     */
    private void initIm() {
        ParamBuilder params = new ParamBuilder();
        params.append("keys", "tao800.im.customerservice.switch");
        params.append("platform", "android");
        params.append("trackid", AppConfig.PARTNER_ID);
        params.append("product", "tao800");
        String url = Tao800API.parseGetUrl(params.getParamList(),
                Tao800API.getNetwork().SWITCH_SOMEONE);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int httpStatus, String response) {
                Log.i("ybj", httpStatus + response);
                if (httpStatus == 200) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // On an empty array getJSONObject(0) throws JSONException, which the catch
                        // below turns into a false flag.
                        JSONObject jObj = jsonArray.getJSONObject(0);
                        String key = jObj.optString("key");
                        if ("tao800.im.customerservice.switch".equals(key)) {
                            String ss = jObj.optString("content");
                            // Only the exact content "1" turns the switch on; "0", empty text or
                            // any other value turns it off.
                            Tao800Application.isIsImOpenNew = !StringUtil.isEmpty(ss) && "1".equals(ss);
                        }
                    } catch (JSONException e) {
                        LogUtil.w(e);
                        Tao800Application.isIsImOpenNew = false;
                    }

                }
            }
        }, new Object[0]);
    }

    /**
     * Registered in onCreate, which runs before onCreateView, so a broadcast can arrive before
     * mLoginInfoView is bound. That is why the view is null-checked. Intents with an empty action
     * are ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtil.isEmpty(intent.getAction()))
                return;
            if (intent.getAction().equals(ACTION_REFRESH_IDENTITY)) {
                if (mLoginInfoView != null) {
                    mLoginInfoView.setUseridentity();
                }
            }
        }
    };

    private void unregisterIdentity() {
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }

    }

    /**
     * Registered on the activity, not the fragment, so it must be unregistered in onDestroy to
     * match.
     */
    private void registerIdentuty() {
        IntentFilter filter = new IntentFilter(ACTION_REFRESH_IDENTITY);
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, while getActivity() still returns the host.
        unregisterIdentity();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the message-change receiver so badge updates stop while the screen is in the
        // background; onResume registers it again.
        setDisIMListener();
    }

    /**
     * Runs the full refresh. onHiddenChanged(false) repeats the same steps in the same order, so a
     * change to one needs the same change in the other.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The city is initialized again when it is missing or has no name.
        if(Settings.city==null||TextUtils.isEmpty(Settings.city.name)){
            Settings.initCity();
        }
        // Safe to dereference here because onCreateView has bound the view before any resume.
        mLoginInfoView.setLoginStatusAndData();
        checkRebate();
        getCoupon();
        getCartNum();
        getMsgCenterGroup();
        /**
         * 第一次扫码退出进入用户中心弹窗显示选择框
         */
        if(PreferencesUtils.getInteger("firstTimeExitAndFromScan")==1){
            PreferencesUtils.putInteger("firstTimeExitAndFromScan",2);// 塞1 立即塞2
            // The flag has already gone from 1 to 2 before the dialog is built, so the next resume
            // reads 2 and does not show it again.
            NewSellTipDialog sellTipDialog = new NewSellTipDialog(getActivity());
            sellTipDialog.show();
        }
        checkTelecom();
        checkNewGifts();
        setIMListener();
        // Draws the badge at once with the current mOtherMsgCount. getMsgCenterGroup redraws it
        // when its task finishes.
        showAllSum();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance, not per view, so identity refreshes still arrive
        // when the view is recreated.
        registerIdentuty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView has to come before registerListener, which sets listeners on the fields it
        // fills.
        initView();
        initIm();
        registerListener();
        return mRoot;
    }

    /**
     * Listens only for XmppTool.CHANGE_MESSAGE. It is non-null exactly while it is registered with
     * the activity.
     */
    private BroadcastReceiver mConnectivityChangedReceiver;
    /**
     * Built together with the receiver and reused on every later registration.
     */
    IntentFilter mIntentFilter;
    private TextView message_sum;
    /**
     * Kept so that a refresh does not start a second message-group fetch while one is still
     * running.
     */
    private LowerAsyncTask<Void, Void, List<MessageGroup>> msgGroupTask;
    private TextView mTvCustomPhone;
    /**
     * 检查是否显示第一次返利入口
     */
    private void checkRebate() {
        if (Tao800Application.isFirstReBate) {
            if (Session2.isLogin()) {
                ParamBuilder param = new ParamBuilder();
                // One record is enough to learn whether the user has any trade at all.
                param.append("limit", "1");
                param.append("offset", "0");
                HttpRequester requester = new HttpRequester();
                // The stored cookie for the domain is attached so that the server answers for the
                // logged-in user.
                requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
                NetworkWorker.getInstance().get(Tao800API.parseGetUrl(param.getParamList(),
                        Tao800API.getNetwork().GET_TRADE_LIST), new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int httpStatus, String response) {
                        if (httpStatus == 200 && !TextUtils.isEmpty(response)) {
                            LogUtil.d("----------result-----------" + response);
                            List<Trades> trades = (List) ModelParser.parseAsJSONObject(response,
                                    119, "trades");
                            if (Tao800Util.isEmpty(trades) && !TextUtils.isEmpty(Tao800Application.firstRebateUrl)) {
                                updateRebateVisible(true);
                                // The tip dot stays on until the user opens the row once, because
                                // onClick then writes "1" under this key.
                                if (TextUtils.isEmpty(PreferencesUtils.getString("first_rebate_user_center_flag"))) {
                                    mRoot.findViewById(R.id.iv_rebate_tip).setVisibility(View.VISIBLE);
                                } else {
                                    mRoot.findViewById(R.id.iv_rebate_tip).setVisibility(View.GONE);
                                }
                            } else {
                                // Only the row is hidden here; the divider keeps whatever
                                // visibility it had before.
                                mRoot.findViewById(R.id.rlayout_first_rebate).setVisibility(View.GONE);
                            }
                        }
                    }

                }, requester);
            } else {
                if (!TextUtils.isEmpty(Tao800Application.firstRebateUrl)) {
                    updateRebateVisible(true);
                    if (TextUtils.isEmpty(PreferencesUtils.getString("first_rebate_user_center_flag"))) {
                        mRoot.findViewById(R.id.iv_rebate_tip).setVisibility(View.VISIBLE);
                    } else {
                        mRoot.findViewById(R.id.iv_rebate_tip).setVisibility(View.GONE);
                    }
                }
            }
        } else {
            updateRebateVisible(false);
        }
    }


    /**
     * The divider and the rebate row always switch together here.
     */
    private void updateRebateVisible(boolean isShow) {
        if (isShow) {
            mRoot.findViewById(R.id.iv_view_user_divider).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.rlayout_first_rebate).setVisibility(View.VISIBLE);
        } else {
            mRoot.findViewById(R.id.iv_view_user_divider).setVisibility(View.GONE);
            mRoot.findViewById(R.id.rlayout_first_rebate).setVisibility(View.GONE);
        }
    }

    /**
     * 查询优惠券数量
     */
    private void getCoupon() {
        // Made INVISIBLE before the request, so an old count is not shown while it runs. It
        // becomes visible again only when a positive total arrives. Logged-out users and a zero
        // total leave it hidden.
        mCouponCountView.setVisibility(View.INVISIBLE);
        if (Session2.isLogin()) {
            ParamBuilder param = new ParamBuilder();
            // Asks for the first page of 10. The badge uses the response's "Total" field, so the
            // page size does not limit the count shown.
            param.append("page", "1");
            param.append("per_page", "10");
            param.append("status", "0");
            param.append("over_flag", "0");
            HttpRequester requester = new HttpRequester();
            requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            NetworkWorker.getInstance().get(Tao800API.parseGetUrl(param.getParamList(),
                    Tao800API.getNetwork().GET_USER_COUPON_URL), new NetworkWorker.ICallback() {

                @Override
                public void onResponse(int httpStatus, String response) {
                    if (httpStatus == 200 && !TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            // If this object is missing, getJSONObject throws. The exception is
                            // swallowed and the badge stays invisible.
                            jo = jo.getJSONObject("CouponInfoListPaginate");
                            int couponCount = jo.optInt("Total");
                            LogUtil.d("zp123 优惠券数量" + String.valueOf(couponCount));
                            if (couponCount == 0) {

                            } else {
                                // Caps the displayed value: a total of 150 shows "99", and 7 shows
                                // "7".
                                couponCount = (couponCount >= 99) ? 99 : couponCount;
                                String couponCountStr = String.valueOf(couponCount);
                                mCouponCountView.setText(couponCountStr);
                                mCouponCountView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }

            }, requester);
        }
    }

    /**
     * 查询购物车数量
     */
    private void getCartNum() {
        // Hidden before the request for the same reason as the coupon badge. A zero count later
        // sets it to GONE rather than INVISIBLE.
        mCartCountView.setVisibility(View.INVISIBLE);
        if (Session2.isLogin()) {
            HttpRequester requester = new HttpRequester();
            requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            // The cart URL takes no query parameters; only the domain cookie identifies the user.
            NetworkWorker.getInstance().get(Tao800API.getNetwork().GET_USER_CART_COUNT_URL, new NetworkWorker.ICallback() {

                @Override
                public void onResponse(int httpStatus, String response) {
                    if (httpStatus == 200 && !TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            // optInt returns 0 when "value" is missing, which hides the badge.
                            int cartCount = jo.optInt("value");
                            LogUtil.d("zp123 购物车数量" + String.valueOf(cartCount));
                            if (cartCount == 0) {
                                mCartCountView.setVisibility(View.GONE);
                            } else {
                                // Capped the same way as the coupon count: 120 items show "99".
                                cartCount = (cartCount >= 99) ? 99 : cartCount;
                                String cartCountStr = String.valueOf(cartCount);
                                mCartCountView.setText(cartCountStr);
                                mCartCountView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            }, requester);
        }
    }

    /**
     * The telecom row and the view above it are shown only when the switch is exactly 1. Any other
     * value hides both.
     */
    private void checkTelecom() {
        if (AppSetting.TELECOM_SWITCH == 1) {
            mRoot.findViewById(R.id.telecom_return).setVisibility(View.VISIBLE);
            mRoot.findViewById(R.id.telecom_return_above).setVisibility(View.VISIBLE);
        } else {
            mRoot.findViewById(R.id.telecom_return).setVisibility(View.GONE);
            mRoot.findViewById(R.id.telecom_return_above).setVisibility(View.GONE);
        }
    }

    /**
     * The new-gifts row and its divider line follow the application flag together.
     */
    private void checkNewGifts(){
        boolean isShowNewGifts = Tao800Application.isNetGiftOpen;
        if (isShowNewGifts) {
            mRlyNewGifts.setVisibility(View.VISIBLE);
            mLineGifts.setVisibility(View.VISIBLE);
        } else {
            mRlyNewGifts.setVisibility(View.GONE);
            mLineGifts.setVisibility(View.GONE);
        }

    }

    /**
     * The null check lets onPause and onHiddenChanged(true) both call this without unregistering
     * twice. Setting the field to null makes the next setIMListener build a new receiver.
     */
    private void setDisIMListener() {
        if (mConnectivityChangedReceiver != null) {
            getActivity().unregisterReceiver(mConnectivityChangedReceiver);
            mConnectivityChangedReceiver = null;
        }
    }

    /**
     * Creates the receiver and its filter lazily, then registers them with the activity on every
     * call.
     */
    private void setIMListener() {
        if (mConnectivityChangedReceiver == null) {
            mConnectivityChangedReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    if (XmppTool.CHANGE_MESSAGE.equals(intent.getAction())) {
                        showAllSum();
                    }
                }
            };
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(XmppTool.CHANGE_MESSAGE);
        }
        getActivity().registerReceiver(mConnectivityChangedReceiver, mIntentFilter);
    }

    /**
     * Adds the chat unread count, which is read only when logged in, to mOtherMsgCount. The sum
     * shows as "99+" above 99, as the number from 1 to 99, and hides the badge at 0 or below. For
     * example, chat 5 plus other 9 shows "14", and 80 plus 30 shows "99+".
     */
    private void showAllSum() {
        int messageCount=0;
        if (Session2.isLogin()) {

            if(XmppTool.getInstents().getAllUnReadMessagesum()!=0){
                messageCount=XmppTool.getInstents().getAllUnReadMessagesum();
            }

        }
        // mOtherMsgCount is added whether or not the user is logged in; getMsgCenterGroup leaves
        // it unchanged when logged out.
        messageCount = mOtherMsgCount + messageCount;
        if (messageCount >= 10) {
            message_sum.setVisibility(View.VISIBLE);
            // The ternary mixes a String and an int, so String.valueOf receives either "99+" or
            // the boxed count.
            message_sum.setText(String.valueOf(messageCount > 99 ? "99+" : messageCount));
        } else if (messageCount > 0) {
            message_sum.setVisibility(View.VISIBLE);
            message_sum.setText(String.valueOf(messageCount));
        } else {
            message_sum.setVisibility(View.GONE);
            message_sum.setText("");
        }
    }

    /**
     * Showing or hiding a fragment in a transaction does not call onPause or onResume. So hiding
     * drops the message receiver here, and showing repeats the onResume refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setDisIMListener();
        } else {
            if(Settings.city==null||TextUtils.isEmpty(Settings.city.name)){
                Settings.initCity();
            }
            mLoginInfoView.setLoginStatusAndData();
            // 显示第一次返利入口
            checkRebate();
            //查询优惠券数量
            getCoupon();
            //查询购物车数量
            getCartNum();

            getMsgCenterGroup();
            /**
             * 第一次扫码退出进入用户中心弹窗显示选择框
             */
            if(PreferencesUtils.getInteger("firstTimeExitAndFromScan")==1){
                PreferencesUtils.putInteger("firstTimeExitAndFromScan",2);// 塞1 立即塞2
                NewSellTipDialog sellTipDialog = new NewSellTipDialog(getActivity());
                sellTipDialog.show();
            }
            checkTelecom();
            checkNewGifts();
            setIMListener();
            showAllSum();
        }
    }

    /**
     * Does nothing when logged out. Otherwise it starts a new task unless one is still running.
     * The task fetches the groups off the main thread and caches a non-empty result. On the main
     * thread it falls back to the cache and recomputes mOtherMsgCount.
     */
    private void getMsgCenterGroup() {
        if (!Session2.isLogin()) {
            return;
        }
        // An AsyncTask cannot be executed twice, so a finished or pending one is replaced with a
        // fresh instance.
        if ((msgGroupTask == null || msgGroupTask.getStatus() != AsyncTask.Status.RUNNING)) {
            msgGroupTask = new LowerAsyncTask<Void, Void, List<MessageGroup>>() {
                // Set in doInBackground and read in onPostExecute, so the local count is taken at
                // the same time as the network fetch.
                private int localCount;

                @Override
                protected List<MessageGroup> doInBackground(Void... params) {
                    ParamBuilder param = new ParamBuilder();
                    param.append("mtypes", "coupon");
                    param.append("groups", "activities,expire_remind");
                    // Adds the user identity fields to the query before the URL is built.
                    Tao800Util.addUserIdentityInfo(param);
                    HttpRequester requester = new HttpRequester();
                    requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

                    List<MessageGroup> groups = null;
                    String json = null;
                    // This reads the local unread count, clamped at 0; onPostExecute resets
                    // mOtherMsgCount to it before the groups add to it. For example, 3 local and groups with
                    // 2 and 4 unread give 9. Without the reset, every refresh would keep adding to
                    // the old total.
                    localCount = SellTipMsgTable.getInstance().getUnReadCount();
                    if (localCount < 0) {
                        localCount = 0;
                    }
                    try {
                        MessageGroupTable.getInstance();
                        // getSync blocks, which is acceptable only because this runs off the main
                        // thread. Any exception, including a parse error, is logged and leaves
                        // groups null.
                        json = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(param.getParamList(),
                                Tao800API.getNetwork().MSG_CENTER_GROUP), requester);
                        groups = (List) ModelParser.parseAsJSONObject(json, 150, "objects");
                        // Only a non-empty result replaces the cache, so a failed or empty fetch
                        // keeps the previous groups for the fallback below.
                        if (!Tao800Util.isEmpty(groups)) {
                            MessageGroupTable.getInstance().saveGroups(groups);
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                    return groups;
                }

                @Override
                protected void onPostExecute(List<MessageGroup> groups) {
                    super.onPostExecute(groups);
                    // 网络无数据时使用本地缓存的分组
                    if (Tao800Util.isEmpty(groups)) {
                        groups = MessageGroupTable.getInstance().getAllGroups();
                    }
                    mOtherMsgCount = localCount;
                    if (!Tao800Util.isEmpty(groups)) {
                        for (int i = 0; i < groups.size(); i++) {
                            mOtherMsgCount = groups.get(i).unread_counts + mOtherMsgCount;
                        }
                        // If neither the network nor the cache has groups, the reset count is
                        // stored but the badge is not redrawn until the next showAllSum.
                        showAllSum();
                    }
                }
            };
            // Runs on the thread pool instead of the default serial executor, so it does not wait
            // behind other queued tasks.
            msgGroupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_login:
                // Opens the account screen without checking login.
                UserAccountActivity.invoke(getActivity());
                break;
            case R.id.rlayout_help:
                Analytics2.onEvent("user", "user", "modulelist", "5", "helpcenter");
                CommonWebViewActivity5_W2.invokeFromHelpCenter(getActivity(),
                        getString(R.string.faq_title), Tao800API.getNetwork().WEBVIEW_FAQ_URL);
                break;
            case R.id.rlayout_invite_friend:
                // Opens the invite page without a login gate.
                DealCommonWebViewActivity6_w3.invoke(getActivity(), Tao800Util.getStandardUrlForAction(Tao800API.getNetwork().INVITE_FRIEND));
                Analytics.onEvent(getActivity(), "invote", "t:0");
                break;
            case R.id.user_tab_orderlayout:
                Analytics2.onEvent("user", "user", "module", "5", "myorder");
                if (Session2.isLogin()) {
                    DealCommonWebViewActivity6_w3.invoke(getActivity(), Tao800Util.getStandardUrlForAction(Tao800API.getNetwork().USER_ORDER_WEB_URL));
                } else {
                    UserLoginActivity.invoke(getActivity(), 109);
                }
                break;
            case R.id.user_tab_cartlayout:
                Analytics2.onEvent("user", "user", "module", "6", "shopcart");
                if (Session2.isLogin()) {
                    DealCommonWebViewActivity6_w3.invoke(getActivity(), Tao800Util.getStandardUrlForAction(Tao800API.getNetwork().GET_USER_SHOP_CART));
                } else {
                    UserLoginActivity.invoke(getActivity(), 154);
                }
                break;
            case R.id.user_tab_discountlayout:
                Analytics2.onEvent("user", "user", "module", "7", "coupon");
                if (Session2.isLogin()) {
                    DealCommonWebViewActivity6_w3.invoke(getActivity(), Tao800Util.getStandardUrlForAction(Tao800API.getNetwork().USER_COUPON_WEB_URL));
                } else {
                    UserLoginActivity.invoke(getActivity(), 100);
                }
                break;
            case R.id.rlayout_new_gifts:
                if (Session2.isLogin()) {
                    DealCommonWebViewActivity6_w3.invoke(getActivity(), Tao800Util.getStandardUrlForAction(Tao800API.getNetwork().GET_GIVE_NEW_GIFTS));
                } else {
                    UserLoginActivity.invoke(getActivity(), 158);
                }
                break;
            case R.id.rlayout_lottery:
                Analytics2.onEvent("user", "user", "modulelist", "1", "mydraw");
                if (Session2.isLogin()) {
                    LotteryListActivity.invoke(getActivity());
                } else {
                    UserLoginActivity.invoke(getActivity(), 153);
                }
                break;
            case R.id.rlayout_gift:
                Analytics2.onEvent("user", "user", "modulelist", "2", "gift");
                if (Session2.isLogin()) {
                    UserGiftListActivity.start(getActivity());
                } else {
                    UserLoginActivity.invoke(getActivity(), 101);
                }
                break;
            case R.id.rlayout_first_rebate:
                // Marks the first-rebate tip as seen. The tip dot itself is hidden only by the
                // next checkRebate, not here.
                if (TextUtils.isEmpty(PreferencesUtils.getString("first_rebate_user_center_flag"))) {
                    PreferencesUtils.putString("first_rebate_user_center_flag", "1");
                }
                // A null or empty rebate URL is passed on as an empty string.
                RebateWebviewActivity5_w2.invoke(getActivity(), TextUtils.isEmpty(Tao800Application.firstRebateUrl) ? "" : Tao800Application.firstRebateUrl);
                break;
            case R.id.telecom_return:
                if (Session2.isLogin()) {
                    TelecomReturnActivity.invoke(getActivity());
                } else {
                    UserLoginActivity.invoke(getActivity(), 156);
                }
                break;
            case R.id.rlayout_message:
                Analytics2.onEvent("user", "user", "modulelist", "3", "myinfo");
                handleUserMessageCenter();
                break;
        }
    }

    private RelativeLayout rlayout_invite_friend;
    private RelativeLayout mWishRelativeLayout;


    private RelativeLayout rlayout_help;
    private RelativeLayout rlayout_opinion;

    private FrameLayout mOrderFrameLayout;
    private FrameLayout mCartFrameLayout;
    private FrameLayout mDiscountFrameLayout;
    private TextView mCouponCountView;  //优惠券
    private TextView mCartCountView;  //购物车
    private TextView mOrderCountView;  //订单
    private RelativeLayout mRemindRelativeLayout;

    private View mLineGifts;
    //其他未读消息数量
    int mOtherMsgCount=0;


    /**
     * Only logged-in users reach the message center; others are sent to login first.
     */
    private void handleUserMessageCenter() {
        if (Session2.isLogin()) {
            UserMessageCenterActivity.invoke(getActivity());
        } else {
            UserLoginActivity.invoke(getActivity(), 161);
        }
    }
}
