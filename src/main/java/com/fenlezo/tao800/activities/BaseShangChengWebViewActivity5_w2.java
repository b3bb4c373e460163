/*
 * Implements bridge handlers that a page in the activity's web view calls by name, most taking a
 * JSON params string and the name of a JavaScript callback. Each handler parses the params with
 * org.json, acts on them by opening a screen, showing a dialog or reading stored values, and often
 * answers through nativeCallBackJs. nativeCallBackJs turns the reply into a javascript: URL and
 * loads it into mWebView on the UI thread. Web activities register themselves in the
 * application-wide commonWebViewList through initListActivity, and clearWebViewList and onDestroy
 * take them out again. Subclasses supply the current deal through getDeal.
 */
package com.fenlezo.tao800.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.im.activitys.IMInitActivity;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.ShopMessageContact;
import com.fenlezo.framework.pay3.wxapi.WeiXinPay3;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.abstracts.BaseNativeWebViewActivity4_w1;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.utils.CategoryActivityType;
import com.fenlezo.tao800.utils.H5InteractionUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.WebViewHeadSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tao800自己添加的native和js交互的方法在这里。
 */
public abstract class BaseShangChengWebViewActivity5_w2 extends BaseNativeWebViewActivity4_w1 {
    /**
     * Created on the first loadingbar call that has params, then reused for every later show or
     * dismiss on this activity.
     */
    protected LoadingDialog progressDialog;
    protected ReceiveAddressInfo mReceiveAddressInfo;
    /** H5传入的addressid */
    protected String addressId = "";
    /** 二次确认对话框 */
    protected IntegralResultDialog mChooseDialog;
    /** 视图出现时的回调 */
    protected String mDisplayCallBackMethod;

    /**
     * Set to true by back_reload and read in onBackPressed, which then returns backReloadUrl to
     * the caller as the activity result.
     */
    protected boolean isBackReload;

    /**
     * Sent back under the "webview_url" extra when isBackReload is set; it stays null unless other
     * code assigns it.
     */
    public String backReloadUrl;

    /**
     * 是否需要刷新
     */
    protected boolean isNeedRefresh = false;
    /**
     * Holds the "reload_url" value from the most recent set_useraddress call, stored together with
     * addressId before the address list opens.
     */
    protected String reloadAddressUrl;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only sets a RESULT_OK result carrying backReloadUrl, and only when back_reload has been
     * called; no other back handling happens in this method.
     */
    @Override public void onBackPressed() {
        if (isBackReload) {
            Intent intent = new Intent();
            intent.putExtra("webview_url", backReloadUrl);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Takes this activity out of the shared registry so the list does not keep a finished
     * activity; the contains check skips activities that clearWebViewList already removed.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (!Tao800Util.isEmpty(Tao800Application.commonWebViewList) && Tao800Application.commonWebViewList.contains(this)) {
            Tao800Application.commonWebViewList.remove(this);
        }
    }

    /**
     * Adds this activity to the end of the shared registry, so the list runs from oldest to newest
     * web page. With isFirst the list is emptied and dropped first, which begins a new chain with
     * this activity as its only entry. The list is created again whenever Tao800Util.isEmpty
     * reports it empty.
     */
    public void initListActivity(boolean isFirst) {
        if (isFirst) {
            if (!Tao800Util.isEmpty(Tao800Application.commonWebViewList)) {
                Tao800Application.commonWebViewList.clear();
                Tao800Application.commonWebViewList = null;
            }
        }
        if (Tao800Util.isEmpty(Tao800Application.commonWebViewList)) {
            Tao800Application.commonWebViewList = new ArrayList<>();
        }
        Tao800Application.commonWebViewList.add(this);

    }

    /**
     * Closes older web activities in the registry; the page normally passes the count through
     * destroy_history, and any exception is only logged.
     */
    public void clearWebViewList(int hisNum) {
        try {
            // -1 means close every registered activity, this one included, then clear the list and
            // set it to null so the next initListActivity builds a new one.
            if (hisNum == -1) {
                if (!Tao800Util.isEmpty(Tao800Application.commonWebViewList)) {
                    int size = Tao800Application.commonWebViewList.size();
                    for (int i = 0; i < size; i++) {
                        if (!Tao800Application.commonWebViewList.get(i).isFinishing()) {
                            Tao800Application.commonWebViewList.get(i).finish();
                        }
                    }
                }
                Tao800Application.commonWebViewList.clear();
                Tao800Application.commonWebViewList = null;
            } else {
                if (!Tao800Util.isEmpty(Tao800Application.commonWebViewList)) {
                    // Each pass finishes and removes the entry just below the newest one. With
                    // [A,B,C,D] and hisNum 2, the first pass drops C to give [A,B,D] and the
                    // second drops B to give [A,D].
                    for (int i = 0; i < hisNum; i++) {
                        int size = Tao800Application.commonWebViewList.size();
                        // Stops removing once fewer than two entries remain, so the newest entry
                        // is never removed here even when hisNum is larger than the list.
                        if (size >= 2) {
                            if (!Tao800Application.commonWebViewList.get(size - 2).isFinishing()) {
                                Tao800Application.commonWebViewList.get(size - 2).finish();
                            }
                            // The entry is removed even when it was already finishing, so its
                            // later onDestroy finds nothing left to remove.
                            Tao800Application.commonWebViewList.remove(size - 2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }

    }

    /**
     * Opens a new web activity for the "url" field of the params. The back value is handed to
     * DealCommonWebViewActivity6_w3.invoke unchanged, and callBackMethod is only logged.
     */
    public void loadpage(String params, String callBackMethod, int back) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNull(params)) {
                JSONObject ob = new JSONObject(params);
                String url = "";
                if (ob != null) {
                    if (ob.has("url")) {
                        url = ob.optString("url");
                    }
                    // Runs even when "url" is absent, and then passes an empty url.
                    DealCommonWebViewActivity6_w3.invoke(this, url, back);
                }

            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Only logs the call; this layer does nothing else for refresh or login.
     */
    public void refresh(String params, String callBackMethod) {
        LogUtil.d("json = refresh" + params + ",callBackMethod = " + callBackMethod);

    }

    public void login(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
    }

    /**
     * Reads "hisnum" and passes it to clearWebViewList. When the field is missing the count stays
     * 0, and the loop there makes no passes.
     */
    public void destroy_history(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNull(params)) {
                JSONObject ob = new JSONObject(params);
                int hisNum = 0;
                if (ob != null) {
                    if (ob.has("hisnum")) {
                        hisNum = ob.optInt("hisnum");
                    }
                    clearWebViewList(hisNum);
                }

            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Ignores both arguments: it stores a fixed preference value and then opens the category deal
     * list in its YOUHUIQUAN mode with a fixed category.
     */
    public void goto_speciallist(String params, String callBackMethod) {
        Category c = new Category("优惠券使用专区", "", "-1");
        PreferencesUtils.putString("coupo", "mycoupon");
        CategoryDealActivityV2.invoke(this, c, CategoryActivityType.YOUHUIQUAN);

    }

    public void toast(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNull(params)) {
                JSONObject ob = new JSONObject(params);
                String content = "";
                if (ob != null) {
                    content = ob.optString("text");
                    if (!StringUtil.isNull(content)) {
                        Tao800Util.showToast(this, content);
                    }
                }

            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Answers with fixed platform and product values, the app version name and the list of
     * supported pay types, packed by ParamBuilder and Tao800API.parseBackJsonValue.
     */
    public void get_pay_message(String params, String callBackMethod) {
        ParamBuilder builder = new ParamBuilder();
        builder.append("platform_type", "Android");
        builder.append("product_type", "zhe800");
        builder.append("ver", Tao800Application.getInstance().getVersionName());
        builder.append("pay_type", "alipayapp,weixinapp12,unionpayacpapp");
        nativeCallBackJs(Tao800API.parseBackJsonValue(builder.getParamList()), callBackMethod);

    }

    /**
     * Answers "true" or "false" in pay_isok, depending on what the payment helper's isInstalled
     * check reports for this device.
     */
    public void get_pay_isok(String params, String callBackMethod) {
        boolean bool = WeiXinPay3.isInstalled(this);
        ParamBuilder builder = new ParamBuilder();
        builder.append("pay_isok", bool ? "true" : "false");
        nativeCallBackJs(Tao800API.parseBackJsonValue(builder.getParamList()), callBackMethod);
    }

    /**
     * Reads "content" and up to two button labels from "btn_txt", then shows a two-choice dialog
     * with no title.
     */
    public void dialog(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNull(params)) {
                JSONObject ob = new JSONObject(params);
                String content = "";
                JSONArray array = null;
                if (ob != null) {
                    content = ob.optString("content");

                    String firstbtn = "";
                    String secondbtn = "";
                    if (ob.has("btn_txt")) {
                        array = ob.optJSONArray("btn_txt");
                        // A one-element array gives only the first button label. Longer arrays use
                        // elements 0 and 1 and ignore the rest, and an empty or missing array
                        // leaves both labels empty.
                        if (array != null && array.length() > 0) {
                            if (array.length() == 1) {
                                firstbtn = array.get(0).toString();
                                secondbtn = "";
                            } else {
                                firstbtn = array.get(0).toString();
                                secondbtn = array.get(1).toString();
                            }
                        }
                    }
                    showTipDialog(content, firstbtn, secondbtn, callBackMethod);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Shows nothing without content or a first button label. After a click, the page callback
     * receives "0" for the positive button and "1" for the negative one.
     */
    private void showTipDialog(final String content, final String firstbtn, final String secondbtn, final String callBackMethod) {
        if (StringUtil.isNull(content) || StringUtil.isNull(firstbtn)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override public void run() {

                // The one mChooseDialog is shared with showTipDialogWhitTitle, so each call
                // overwrites its text and listener.
                if (mChooseDialog == null) {
                    mChooseDialog = new IntegralResultDialog(BaseShangChengWebViewActivity5_w2.this);
                }
                // Both branches differ only in the second label. An empty second label goes
                // through as "", which lets the dialog handle a single-button layout.
                if (StringUtil.isNull(secondbtn)) {
                    mChooseDialog.setDialogText("", content, "", firstbtn, "");
                } else {
                    mChooseDialog.setDialogText("", content, "", firstbtn, secondbtn);
                }
                // A dialog that is already visible is not shown again, but its text was updated
                // just above.
                if (!isFinishing()) {
                    if (!mChooseDialog.isShowing()) {
                        mChooseDialog.show();
                    }
                }
                // The listener is set after show but within the same UI-thread run, so it is in
                // place before any click can be handled.
                mChooseDialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {
                    @Override public void onPositiveClick() {
                        if (!isFinishing()) {
                            mChooseDialog.dismiss();
                            if (!StringUtil.isNull(callBackMethod))
                                nativeCallBackJs("0", callBackMethod);
                        }
                    }

                    @Override public void onNegativeClick() {
                        if (!isFinishing()) {
                            mChooseDialog.dismiss();
                            if (!StringUtil.isNull(callBackMethod))
                                nativeCallBackJs("1", callBackMethod);
                        }
                    }
                });
            }
        });
    }

    /**
     * Works like dialog, but it also reads "title" and passes it through to the dialog.
     */
    public void dialogv2(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNull(params)) {
                JSONObject ob = new JSONObject(params);
                String content = "";
                String title = "";
                JSONArray array = null;
                if (ob != null) {
                    content = ob.optString("content");
                    title = ob.optString("title");

                    String firstbtn = "";
                    String secondbtn = "";
                    if (ob.has("btn_txt")) {
                        array = ob.optJSONArray("btn_txt");
                        if (array != null && array.length() > 0) {
                            if (array.length() == 1) {
                                firstbtn = array.get(0).toString();
                                secondbtn = "";
                            } else {
                                firstbtn = array.get(0).toString();
                                secondbtn = array.get(1).toString();
                            }
                        }
                    }
                    showTipDialogWhitTitle(title, content, firstbtn, secondbtn, callBackMethod);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Same flow as showTipDialog apart from the title argument, and it has the same rule for
     * skipping empty content and replying "0" or "1".
     */
    private void showTipDialogWhitTitle(final String title, final String content, final String firstbtn, final String secondbtn, final String callBackMethod) {
        if (StringUtil.isNull(content) || StringUtil.isNull(firstbtn)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override public void run() {

                if (mChooseDialog == null) {
                    mChooseDialog = new IntegralResultDialog(BaseShangChengWebViewActivity5_w2.this);
                }
                if (StringUtil.isNull(secondbtn)) {
                    mChooseDialog.setDialogText(title, content, "", firstbtn, "");
                } else {
                    mChooseDialog.setDialogText(title, content, "", firstbtn, secondbtn);
                }
                if (!isFinishing()) {
                    if (!mChooseDialog.isShowing()) {
                        mChooseDialog.show();
                    }
                }
                mChooseDialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {
                    @Override public void onPositiveClick() {
                        if (!isFinishing()) {
                            mChooseDialog.dismiss();
                            if (!StringUtil.isNull(callBackMethod))
                                nativeCallBackJs("0", callBackMethod);
                        }
                    }

                    @Override public void onNegativeClick() {
                        if (!isFinishing()) {
                            mChooseDialog.dismiss();
                            if (!StringUtil.isNull(callBackMethod))
                                nativeCallBackJs("1", callBackMethod);
                        }
                    }
                });
            }
        });
    }

    /**
     * When cmd is "show" it sets the text and shows the loading dialog. Any other cmd, empty
     * included, dismisses it. Params that are empty or null do nothing, and the dialog is not even
     * created then.
     */
    public void loadingbar(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        if(!StringUtil.isNull(params)){
            if(progressDialog==null){

                progressDialog = new LoadingDialog(this);
            }
            try {
                JSONObject ob = new JSONObject(params);
                String cmd = "";
                String type = "";
                String text = "";
                if (ob != null) {
                    cmd = ob.optString("cmd");
                    type = ob.optString("type");
                    text = ob.optString("text");
                    if ("show".equals(cmd)) {
                        if (!isFinishing()) {
                            progressDialog.setMessage(StringUtil.isNull(text) ? "" : text);
                            // type "1" makes the dialog non-cancelable so the user cannot dismiss
                            // it. Any other type, a missing one included, makes it cancelable.
                            if ("1".equals(type)) {
                                progressDialog.setCancelable(false);
                            } else {
                                progressDialog.setCancelable(true);
                            }
                            progressDialog.show();
                        }
                    } else {

                        // progressDialog was created above, so this null check always passes here;
                        // the dismiss happens only while the activity is not finishing.
                        if (progressDialog != null) {
                            if (!isFinishing()) {
                                progressDialog.dismiss();
                            }
                        }

                    }
                }

            } catch (Exception e) {
                LogUtil.w(e);
            }
        }
    }

    /**
     * Sends Tao800Application.userGrade back as the string field "rank", and only when a callback
     * name is given.
     */
    public void user_rank(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        if (!StringUtil.isNull(callBackMethod)) {
            ParamBuilder builder = new ParamBuilder();
            builder.append("rank", String.valueOf(Tao800Application.userGrade));
            nativeCallBackJs(Tao800API.parseBackJsonValue(builder.getParamList()), callBackMethod);
        }

    }

    /**
     * Stores "reload_url" and "address_id", then opens the address list with request code 140 so
     * the choice can come back in an activity result.
     */
    public void set_useraddress(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNull(params)) {
                JSONObject ob = new JSONObject(params);
                if (ob != null) {
                    reloadAddressUrl = ob.optString("reload_url");
                    addressId = ob.optString("address_id");
                    AddressListShowActivity.invoke(this, addressId, 140);

                }

            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Sends back the saved province name and id. If either stored value is empty, it sends a fixed
     * fallback pair for both instead.
     */
    public void get_location(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        if (!StringUtil.isNull(callBackMethod)) {
            ParamBuilder builder = new ParamBuilder();
            if (StringUtil.isNull(PreferencesUtils.getString("address_provance")) || StringUtil.isNull(PreferencesUtils.getString("address_provance_code"))) {
                builder.append("pvcname", "北京市");
                builder.append("pvcid", "110000");
            } else {
                builder.append("pvcname", PreferencesUtils.getString("address_provance"));
                builder.append("pvcid", PreferencesUtils.getString("address_provance_code"));
            }
            nativeCallBackJs(Tao800API.parseBackJsonValue(builder.getParamList()), callBackMethod);
        }
    }

    /**
     * Falls back to fixed province and city values when any of the four stored values is empty.
     * The stored values are sent only when all four are present, so the reply is never a mix of
     * stored and fallback values.
     */
    public void get_locationv2(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        if (!StringUtil.isNull(callBackMethod)) {
            ParamBuilder builder = new ParamBuilder();
            if (StringUtil.isNull(PreferencesUtils.getString("address_provance")) || StringUtil.isNull(PreferencesUtils.getString("address_provance_code"))||
                    StringUtil.isNull(PreferencesUtils.getString("address_city")) || StringUtil.isNull(PreferencesUtils.getString("address_city_code"))) {
                builder.append("pvcid", "110000");
                builder.append("pvcname", "北京市");
                builder.append("cityid", "110100");
                builder.append("cityname", "北京市");
            } else {
                builder.append("pvcid", PreferencesUtils.getString("address_provance_code"));
                builder.append("pvcname", PreferencesUtils.getString("address_provance"));
                builder.append("cityid", PreferencesUtils.getString("address_city_code"));
                builder.append("cityname", PreferencesUtils.getString("address_city"));
            }
            nativeCallBackJs(Tao800API.parseBackJsonValue(builder.getParamList()), callBackMethod);
        }
    }

    /**
     * Passes the H5InteractionUtil.get_nativeinfo() string straight to the page callback.
     */
    public void get_nativeinfo(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        if (!StringUtil.isNull(callBackMethod)) {
            nativeCallBackJs(H5InteractionUtil.get_nativeinfo(), callBackMethod);
        }
    }

    /**
     * Replies with SellTipTable's deal ids for the "num" count, and with 0 when the field is
     * missing. If parsing fails the page still gets "[]", so the callback fires either way.
     */
    public void get_alarmdealdata(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNull(params)) {
                JSONObject ob = new JSONObject(params);
                int count = 0;
                if (ob != null) {
                    if (ob.has("num")) {
                        count = ob.optInt("num");
                    }
                    nativeCallBackJs(SellTipTable.getInstance().getDealIds(count), callBackMethod);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
            nativeCallBackJs("[]", callBackMethod);
        }
    }

    /**
     * Always answers "0" and does not look at params.
     */
    public void im_status(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        nativeCallBackJs("0", callBackMethod);
    }

    /**
     * Opens a chat screen that depends on the "type" field of the params. Any parse or lookup
     * failure is logged and no screen opens.
     */
    public void open_imv2(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isNull(params)) {
                JSONObject ob = new JSONObject(params);
                JSONObject que = null;
                String group = null;
                JSONObject js = null;
                MessageContact mMessageContact = null;
                if (ob != null) {

                    // An empty type is only logged. "zhe800_service" goes to the service chat, and
                    // every other type goes to the shop chat path below.
                    String type = ob.optString("type");
                    if (StringUtil.isEmpty(type))
                        Su.log("出错201504102148");
                    else if ("zhe800_service".equals(type))//zhe800官方客服IM
                    {
                        String orderid = null;
                        if (ob.has("j_info")) {
                            que = ob.getJSONObject("j_info");
                            que.optString("jids");
                            que.optString("name");
                            group = que.optString("group");
                        }

                        if (ob.has("data")) {
                            js = ob.getJSONObject("data");
                            if (js != null && js.has("orderid"))
                                orderid = js.optString("orderid");
                        }

                        // A missing group or orderid becomes "", so IMInitActivity.invoke never
                        // receives null for these two.
                        if (Tao800Util.isNull(orderid))
                            orderid = "";
                        if (Tao800Util.isNull(group))
                            group = "";
                        LogUtil.d("=========IM客服组号:" + group);
                        LogUtil.d("=========IM客服订单号:" + orderid);
                        // Mode 3 opens the service chat with no contact object. It passes the
                        // group from "j_info" and the order id from "data".
                        IMInitActivity.invoke(this, null, 3, false, "", group, orderid);
                    }
                    else {
                        if (ob.has("j_info")) {
                            que = ob.getJSONObject("j_info");
                            String jid = que.optString("jid");
                            String jids = que.optString("jids");
                            // "jids" holds a comma-separated list, split here into the array that
                            // ShopMessageContact takes. For example, "a,b" becomes {"a","b"}.
                            String[] arr = jids.split(",");
                            String busUid = que.optString("busUid");
                            String name = que.optString("name");


                            mMessageContact = new ShopMessageContact(jid, arr, busUid, name);

                        }

                        // "data" is optional here. If getJSONObject fails, the exception is
                        // printed and js stays null, and the branches below then fall back or pass
                        // null.
                        try {
                            js = ob.getJSONObject("data");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // chatFor is set to 1 for deal, 2 for order and 3 for after_service. It
                        // tells the chat what chatForObj holds: a Deal object for deal, and the
                        // raw "orderid" value for the other two.
                        if ("deal".equals(type)) {
                            Object o = null;
                            if (js != null)
                                try {
                                    o = new Deal(js, true);
                                } catch (Exception ex) {
                                }
                            // If "data" is absent or the Deal constructor throws, the subclass's
                            // getDeal supplies the deal instead.
                            if (o == null)
                                o = getDeal();
                            mMessageContact.setChatForObj(o);
                            mMessageContact.chatFor = 1;
                        } else if ("order".equals(type)) {
                            mMessageContact.setChatForObj(js != null ? js.opt("orderid") : null);
                            if (js != null && js.has("dealid"))
                                mMessageContact.setDealid(js.optString("dealid"));
                            mMessageContact.chatFor = 2;
                        } else if ("after_service".equals(type)) {
                            mMessageContact.setChatForObj(js != null ? js.opt("orderid") : null);
                            if (js != null && js.has("dealid"))
                                mMessageContact.setDealid(js.optString("dealid"));
                            mMessageContact.chatFor = 3;
                        }
                        // Mode 2 opens the shop chat with the contact built above. "dealid" from
                        // "data" is passed when present, and "" otherwise.
                        IMInitActivity.invoke(this, mMessageContact, 2, false, js != null && js.has("dealid") ? js.optString("dealid") : "");
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Hands the raw params to H5InteractionUtil.to_detail, which opens the detail screen.
     */
    public void to_detail(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        H5InteractionUtil.to_detail(this, params);
    }

    /**
     * Used only as the fallback chat subject in open_imv2 when the page sends no usable deal data.
     */
    protected abstract Object getDeal();

    /**
     * 记录视图出现时要回调的js方法
     */
    public void view_didappear(String params, String callBackMethod) {
        // Only stores the callback name; calling it when the view appears is left to code outside
        // this layer, and each call replaces the name stored before.
        LogUtil.d("json = refresh" + params + ",callBackMethod = " + callBackMethod);
        mDisplayCallBackMethod = callBackMethod;
    }

    /**
     * 返回上页刷新
     */
    public void back_reload(String params, String callBackMethod) {
        // Only sets the flag, and onBackPressed acts on it later.
        isBackReload = true;
    }

    /**
     * 检查网络状态：wifi回调1，其他网络回调2
     */
    public void network_status(String params, String callBackMethod) {
        // The page gets "1" on Wi-Fi and "2" on any other network type. With no network, or with
        // an empty callback name, no callback is made.
        if (!StringUtil.isEmpty(callBackMethod)) {
            boolean isConnected = SuNetEvn.getInstance().isHasNet();
            if (isConnected) {
                if (Tao800Application.netType == ConnectivityManager.TYPE_WIFI) {
                    nativeCallBackJs("1", callBackMethod);
                } else {
                    nativeCallBackJs("2", callBackMethod);
                }
            }
        }
    }

    // 获取页面所有可以用的方法列表
    public void get_allmethod(String params, String callBackMethod) {
        // Reads the InvokeLocal annotation on the runtime class and splits its comma-separated
        // method string. Each name is reported as "true", so method "a,b" yields a=true and
        // b=true. No reply is sent when the annotation is absent.
        if (!StringUtil.isEmpty(callBackMethod)) {
            InvokeLocal local = this.getClass().getAnnotation(InvokeLocal.class);
            if (local != null) {
                List<String> asList = Arrays.asList(local.method().split(","));
                if (!Tao800Util.isEmpty(asList)) {
                    ParamBuilder mParamBuilder = new ParamBuilder();
                    for (String methodName : asList) {
                        mParamBuilder.append(methodName, "true");
                    }
                    nativeCallBackJs(Tao800API.parseBackJsonValue(mParamBuilder.getParamList()), callBackMethod);
                }
            }

        }
    }

    /**
     * 以responseContent为参数调用页面中的js方法callbackContent
     */
    public void nativeCallBackJs(final String responseContent, final String callbackContent) {
        // Returns early while the activity is finishing, or when the callback name or the response
        // is empty, so the page is never called with an empty argument.
        if (isFinishing()) {
            return;
        }
        if (StringUtil.isNull(callbackContent))
            return;
        if (StringUtil.isNull(responseContent))
            return;
        // The response is escaped and wrapped in single quotes. For example, response it's with
        // callback cb gives "javascript: cb('it\'s')".
        final String url = "javascript: " + callbackContent + "('" + escapeJsString(responseContent) + "')";
        LogUtil.d("url == " + url);
        // loadUrl runs on the UI thread because bridge handlers may be called from another thread.
        // mWebView is checked again there, since it can be released before the posted task runs.
        runOnUiThread(new Runnable() {
            public void run() {
                if (mWebView != null)
                    mWebView.loadUrl(url, WebViewHeadSetting.headMap);
            }
        });
    }

    /**
     * Escapes a string so it can sit inside a single- or double-quoted JavaScript literal. The
     * buffer starts 16 chars larger than the input to leave room for a few escapes.
     */
    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * 无参数调用页面中的js方法callbackContent
     */
    public void nativeCallBackJs(final String callbackContent) {
        // Same checks and UI-thread load as the two-argument overload, but it calls the function
        // with no arguments, for example "javascript: cb()".
        if (isFinishing()) {
            return;
        }
        if (StringUtil.isNull(callbackContent))
            return;
        final String url = "javascript: " + callbackContent + "()";
        LogUtil.d("url == " + url);
        runOnUiThread(new Runnable() {
            public void run() {
                if (mWebView != null)
                    mWebView.loadUrl(url, WebViewHeadSetting.headMap);
            }
        });
    }

    /**
     * Here and in the three handlers below, the call is handed straight to H5InteractionUtil, and
     * these methods add no logic of their own.
     */
    public void open_imagewidget(String params, String callBackMethod) {
        H5InteractionUtil.open_imagewidget(this, params, callBackMethod);
    }

    public void goto_mobilerecharge(String json, String callBackMethod) {
        H5InteractionUtil.goto_mobilerecharge(this);
    }

    public void goto_brandlist(String json, String callBackMethod) {
        H5InteractionUtil.goto_brandlist(this, json);
    }

    public void tracklogs(String json,String callBackMethod){
        H5InteractionUtil.tracklogs(this, json);
    }
}
