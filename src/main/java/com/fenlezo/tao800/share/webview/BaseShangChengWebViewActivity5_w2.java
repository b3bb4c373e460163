/*
 * Serves as the native side of a shop web page. Each public method taking a JSON payload and a
 * JavaScript callback name handles one request from the page: it reads the payload's fields, acts
 * through dialogs, statistics, IM, preference or helper utilities, and may reply by running a
 * script in mWebView. Replies pass through the two nativeCallBackJs overloads, which do nothing
 * once the activity is finishing and post the script to the UI thread. These activities share a
 * static list, Tao800Application.activityStack: initListActivity adds each one, clearWebViewList
 * finishes and removes entries below the newest, and onDestroy removes the activity itself. Image
 * uploads report through onImageUploadEnd, which answers the page only after the last file of a
 * batch.
 */
package com.fenlezo.tao800.share.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.user.annotations.InvokeLocal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfirmDialog;
import unnamed.UnaryCallback;
import unnamed.H5InteractionUtil;
import unnamed.ImageUploader;
import unnamed.JsBridgeUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.KeyValueStore;
import unnamed.ListUtil;
import unnamed.LoadingDialog3;
import unnamed.Logger;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.PermissionHelper;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.StringUtil;
import unnamed.SwitchConfig;
import unnamed.UploadTaskCounter;
import unnamed.CommonUtils2;
import unnamed.DateUtil;
import kotlin.Unit;
import unnamed.RootUtil;

/**
 * Implements the upload listener so that a batch of image uploads ends in a single reply to the
 * page.
 */
public abstract class BaseShangChengWebViewActivity5_w2 extends BaseNativeWebViewActivity4_w1 implements ImageUploader.UploadListener{
    /**
     * Created on the first loadingbar call and reused for later show and hide commands.
     */
    public LoadingDialog3 progressDialog;
    /**
     * Sent back as the "webview_url" extra by onBackPressed when isBackReload is set.
     */
    public String backReloadUrl;
    /**
     * Set by back_reload and read only in onBackPressed. This class never resets it, so once it is
     * set every later back press carries the result.
     */
    public boolean isBackReload;
    /**
     * One dialog shared by dialog and dialogv2. Each call runs setup again and replaces the
     * listener, so only the newest callback name receives the button result.
     */
    public ConfirmDialog mChooseDialog;
    public String reloadAddressUrl;
    public ReceiveAddressInfo mReceiveAddressInfo;
    public String addressId = "";
    public boolean isNeedRefresh = false;

    public String imCallbackMethod, imJson;
    /**
     * Holds the callback name sent by view_didappear; this class only stores it.
     */
    public String mDisplayCallBackMethod;
    /**
     * Filled by tracklogs from "pos_value", while "model_name" goes to h5_model_name. Both keep
     * their previous values when the payload is empty or cannot be parsed.
     */
    public String h5_pos_value = "";
    public String h5_model_name = "";


    public BaseShangChengWebViewActivity5_w2() {
    }

    public abstract Object getDeal();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Finishes web pages held in the shared activityStack. With hisnum -1, every listed activity
     * that is not already finishing is finished, then the list is emptied and set to null, so the
     * next initListActivity must build a new one. Any other value removes up to hisnum entries,
     * each time taking the one just below the last: for [A, B, C, D] and hisnum 2, C goes first,
     * then B, leaving [A, D]. The last entry is never touched, and 0 or other negative values do
     * nothing. Exceptions are printed, not thrown.
     */
    public void clearWebViewList(int hisnum) {
        try {
            if (hisnum == -1) {
                if (!ListUtil.isEmpty(Tao800Application.activityStack)) {
                    for (int j = 0; j < Tao800Application.activityStack.size(); j++) {
                        if (!Tao800Application.activityStack.get(j).isFinishing()) {
                            Tao800Application.activityStack.get(j).finish();
                        }
                    }

                }
                Tao800Application.activityStack.clear();
                Tao800Application.activityStack = null;
            } else {
                if (!ListUtil.isEmpty(Tao800Application.activityStack)) {

                    for (int i = 0; i < hisnum; i++) {
                        int size = Tao800Application.activityStack.size();
                        // Needs at least two entries because index size - 2 is the one just below
                        // the newest. Once only one entry remains, the later passes do nothing.
                        if (size >= 2) {
                            if (!Tao800Application.activityStack.get(size - 2).isFinishing()) {
                                Tao800Application.activityStack.get(size - 2).finish();
                            }
                            // The entry is removed even when it was already finishing, so each
                            // pass shrinks the list and the next pass reaches one entry further
                            // down.
                            Tao800Application.activityStack.remove(size - 2);
                        }
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this page in the shared list with the newest last, which is the order
     * clearWebViewList relies on. With clearOld true, a non-empty list is discarded first, so this
     * page becomes the only entry. A null or empty list is replaced with a new one before the add.
     */
    public void initListActivity(boolean clearOld) {
        if (clearOld && !ListUtil.isEmpty(Tao800Application.activityStack)) {
            Tao800Application.activityStack.clear();
            Tao800Application.activityStack = null;
        }
        List<Activity> list = Tao800Application.activityStack;
        if (list == null || ListUtil.isEmpty(list)) {
            Tao800Application.activityStack = new ArrayList<>();
        }
        Tao800Application.activityStack.add(this);
    }


    /**
     * Reads "hisnum" from the payload and passes it to clearWebViewList. A missing key leaves 0,
     * which closes nothing, and an empty payload does nothing. No reply is sent to the callback.
     */
    public void destroy_history(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isEmpty(json)) {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
                int hisnum = 0;
                if (jsonObject.has("hisnum")) {
                    hisnum = jsonObject.optInt("hisnum");
                }


                clearWebViewList(hisnum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a prompt from "content" and the "btn_txt" array. One element fills only the first
     * button; two or more fill the first two buttons and the rest are ignored. The button result
     * reaches the page through showTipDialog.
     */
    public void dialog(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isEmpty(json)) {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
                String contnt = jsonObject.optString("content");
                String firtBtn = "";
                String secondBtn = "";
                if (jsonObject.has("btn_txt")) {
                    JsonArrayWrapper btn_array = jsonObject.optJSONArray("btn_txt");
                    if (null != btn_array && btn_array.length() > 0) {
                        if (btn_array.length() == 1) {
                            firtBtn = btn_array.optString(0);
                        } else {
                            firtBtn = btn_array.optString(0);
                            secondBtn = btn_array.optString(1);
                        }

                    }
                }

                showTipDialog(contnt, firtBtn, secondBtn, callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the same steps as dialog but also reads "title", which is handed on to
     * showTipDialogWhitTitle.
     */
    public void dialogv2(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isEmpty(json)) {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
                String firtBtn = "";
                String secondBtn = "";
                String contnt = jsonObject.optString("content");
                String title = jsonObject.optString("title");
                if (jsonObject.has("btn_txt")) {
                    JsonArrayWrapper btn_array = jsonObject.optJSONArray("btn_txt");
                    if (null != btn_array && btn_array.length() > 0) {
                        if (btn_array.length() == 1) {
                            firtBtn = btn_array.optString(0);
                        } else {
                            firtBtn = btn_array.optString(0);
                            secondBtn = btn_array.optString(1);
                        }

                    }
                }

                showTipDialogWhitTitle(title, contnt, firtBtn, secondBtn, callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns without showing anything or replying when the message or the first button text is
     * empty. Otherwise, on the UI thread, it reuses or creates mChooseDialog, fills it with no
     * title, shows it if the activity is alive and the dialog is not already up, and then attaches
     * a listener. After dismissing, a positive click replies "0" and a negative click replies "1"
     * to callBackMethod. No reply is sent when callBackMethod is empty or the activity is
     * finishing.
     */
    private void showTipDialog(final String message,
                               final String firstBtn, final String secondBtn, final String callBackMethod) {
        if (StringUtil.isEmpty(message) || StringUtil.isEmpty(firstBtn)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == mChooseDialog) {
                    mChooseDialog = new ConfirmDialog(BaseShangChengWebViewActivity5_w2.this);
                }
                if (StringUtil.isEmpty(secondBtn)) {
                    mChooseDialog.setup("", message, "", firstBtn, "");
                } else {
                    mChooseDialog.setup("", message, "", firstBtn, secondBtn);

                }
                if (!isFinishing()) {
                    // When the dialog is already on screen, setup has just replaced its text, so
                    // the visible prompt changes in place instead of being shown a second time.
                    if (!mChooseDialog.isShowing()) {
                        mChooseDialog.show();
                    }

                }
                // The listener is attached in the same UI-thread pass as show, so no click can be
                // handled before it is in place.
                mChooseDialog
                        .setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onPositiveClick() {
                                if (!isFinishing()) {
                                    mChooseDialog.dismiss();
                                    if (StringUtil.isEmpty(callBackMethod)) {
                                        return;
                                    }
                                    nativeCallBackJs("0", callBackMethod);
                                }

                            }

                            @Override
                            public void onNegativeClick() {

                                if (!isFinishing()) {
                                    mChooseDialog.dismiss();
                                    if (StringUtil.isEmpty(callBackMethod)) {
                                        return;
                                    }
                                    nativeCallBackJs("1", callBackMethod);
                                }


                            }
                        });

            }
        });

    }

    /**
     * Follows the same flow as showTipDialog, except that title goes to setup. It replies with the
     * same "0" and "1" codes for the two buttons.
     */
    private void showTipDialogWhitTitle(final String title, final String message,
                                        final String firstBtn, final String secondBtn, final String callBackMethod) {
        if (StringUtil.isEmpty(message) || StringUtil.isEmpty(firstBtn)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == mChooseDialog) {
                    mChooseDialog = new ConfirmDialog(BaseShangChengWebViewActivity5_w2.this);
                }
                if (StringUtil.isEmpty(secondBtn)) {
                    mChooseDialog.setup(title, message, "", firstBtn, "");
                } else {
                    mChooseDialog.setup(title, message, "", firstBtn, secondBtn);
                }
                if (!isFinishing()) {
                    if (!mChooseDialog.isShowing()) {
                        mChooseDialog.show();
                    }

                }
                mChooseDialog
                        .setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onPositiveClick() {
                                if (!isFinishing()) {
                                    mChooseDialog.dismiss();
                                    if (StringUtil.isEmpty(callBackMethod)) {
                                        return;
                                    }
                                    nativeCallBackJs("0", callBackMethod);
                                }

                            }

                            @Override
                            public void onNegativeClick() {

                                if (!isFinishing()) {
                                    mChooseDialog.dismiss();
                                    if (StringUtil.isEmpty(callBackMethod)) {
                                        return;
                                    }
                                    nativeCallBackJs("1", callBackMethod);
                                }


                            }
                        });

            }
        });

    }

    /**
     * Replies with the app info JSON from H5InteractionUtil; the payload is ignored.
     */
    public void get_dsp_advertisement_request_parameters(String json, String callBackMethod) {
        nativeCallBackJs(H5InteractionUtil.getAppInfoJson(), callBackMethod);
    }


    /**
     * Hands the payload to H5InteractionUtil.parseDspInfo and sends no reply.
     */
    public void callback_url_and_send_log(String json, String callBackMethod) {
        H5InteractionUtil.parseDspInfo(json);
    }


    /**
     * Closes this page whatever the payload, without replying.
     */
    public void goback(String json, String callBackMethod) {
        finish();
    }


    /**
     * Replies "0" when the "is_im_open_from_setting_switch" preference is true, and "1" otherwise,
     * including when the preference was never set.
     */
    public void im_status(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        if (PreferenceUtil.getBoolean("is_im_open_from_setting_switch", false)) {
            nativeCallBackJs("0", callBackMethod);
        } else {
            nativeCallBackJs("1", callBackMethod);
        }
    }


    /**
     * The callback name is passed on, so any reply comes from the gallery helper rather than from
     * here.
     */
    public void open_imagewidget(String json, String callBackMethod) {
        H5InteractionUtil.showImageGallery(this, json, callBackMethod);
    }

    /**
     * Turns the semicolon-separated "search_string" value into a JSON array in reverse order, so
     * "a;b;c" becomes ["c","b","a"]. A null or empty value gives "[]". Apostrophes are then
     * removed from the whole text.
     */
    private String getSearchKeys() {
        String searchTermsKeys = KeyValueStore.getInstance().getString("search_string");
        if (StringUtil.isNullOrEmpty(searchTermsKeys)) {
            return "[]";
        }
        String[] oldSearchTerms = searchTermsKeys.split(";");
        int len = oldSearchTerms.length;
        JsonArrayWrapper dataArray = new JsonArrayWrapper();
        for (int i = len - 1; i >= 0; i--) {
            dataArray.addString(oldSearchTerms[i]);
        }

        String tempString = dataArray.toString();
        //字符替换
        tempString = tempString.replaceAll("'", "");

        return tempString;
    }

    /**
     * Wraps the array as {"keywords": [...]}. Any exception is swallowed and nothing is sent.
     */
    public void get_keywords_search_history(String json, String callBackMethod) {
        try {
            nativeCallBackJs("{\"keywords\":" + getSearchKeys() + "}", callBackMethod);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the InvokeLocal annotation of the runtime class, so the annotation on the concrete
     * subclass is the one that counts, and splits its method list on commas. Each name becomes a
     * key with the value "true"; for example "login,toast" maps both login and toast to "true".
     * Nothing is sent when there is no callback name or no annotation.
     */
    public void get_allmethod(String json, String callBackMethod) {
        if (!StringUtil.isNullOrEmpty(callBackMethod)) {
            InvokeLocal invokeLocal = getClass().getAnnotation(InvokeLocal.class);
            if (invokeLocal == null) {
                return;
            }
            List<String> methods = Arrays.asList(invokeLocal.method().split(","));
            if (!ListUtil.isEmpty(methods)) {
                RequestParams4 params = new RequestParams4();
                for (String method : methods) {
                    params.put(method, "true");
                }
                nativeCallBackJs(NetworkUtils.toJson(params.getParams()), callBackMethod);
            }
        }
    }


    /**
     * Replies {"pay_isok":"true"} when H5InteractionUtil.isDisabled() returns true, and "false"
     * otherwise.
     */
    public void get_pay_isok(String json, String callBackMethod) {
        boolean isDisabled = H5InteractionUtil.isDisabled();
        RequestParams4 params = new RequestParams4();
        if (isDisabled) {
            params.put("pay_isok", "true");
        } else {
            params.put("pay_isok", "false");
        }
        nativeCallBackJs(NetworkUtils.toJson(params.getParams()), callBackMethod);
    }


    /**
     * Treats cmd "show" as show and any other cmd, including a missing one, as hide. On show, an
     * empty "text" gives an empty label, and type "1" makes the dialog non-cancelable while any
     * other type lets back dismiss it. The dialog is created even for a hide request; only an
     * empty payload returns before that. No reply is sent.
     */
    public void loadingbar(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        if (StringUtil.isEmpty(json)) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog3(this);
        }
        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
            String cmd = jsonObject.optString("cmd");
            String type = jsonObject.optString("type");
            String text = jsonObject.optString("text");
            if ("show".equals(cmd)) {
                if (!this.isFinishing()) {
                    String msg = "";
                    if (StringUtil.isEmpty(text)) {
                        msg = "";
                    } else {
                        msg = text;
                    }
                    progressDialog.setLoadingText(msg);
                    if ("1".equals(type)) {
                        progressDialog.setCancelable(false);
                    } else {
                        progressDialog.setCancelable(true);
                    }
                    progressDialog.show();
                }

            } else {
                if (progressDialog != null && !this.isFinishing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }


    /**
     * Reads "num" only when Tao800Application.isUserOpen() is true; otherwise 0 is passed on. The
     * SellTipTable result is sent as it is. On any exception the page gets "[]", while an empty
     * payload gets no reply at all.
     */
    public void get_alarmdealdata(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isEmpty(json)) {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
                int allowType = 0;
                if (Tao800Application.isUserOpen()) {
                    if (jsonObject.has("num")) {
                        allowType = jsonObject.optInt("num");
                    }
                }

                String results = SellTipTable.getInstance().getDealIds(allowType, false);

                nativeCallBackJs(results, callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
            nativeCallBackJs("[]", callBackMethod);
        }
    }

    /**
     * Differs from get_alarmdealdata only in the true flag it passes to getDealIds.
     */
    public void get_alarmbranddata(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isEmpty(json)) {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
                int allowType = 0;
                if (Tao800Application.isUserOpen()) {
                    if (jsonObject.has("num")) {
                        allowType = jsonObject.optInt("num");
                    }
                }
                String results = SellTipTable.getInstance().getDealIds(allowType, true);

                nativeCallBackJs(results, callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
            nativeCallBackJs("[]", callBackMethod);
        }
    }




    /**
     * Opens DealCommonWebViewActivity6_w3 with "url" and "title", each "" when missing, plus the
     * caller's requestCode. An empty payload opens nothing, and the callback is not used.
     */
    public void loadpage(String json, String callBackMethod, int requestCode) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isEmpty(json)) {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
                String url = "";
                String title = "";
                if (jsonObject.has("url")) {
                    url = jsonObject.optString("url");
                }
                if (jsonObject.has("title")) {
                    title = jsonObject.optString("title");
                }
                DealCommonWebViewActivity6_w3.invoke(this, url, title, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sets the flag; the result itself is produced later by onBackPressed.
     */
    public void back_reload(String json, String callBackMethod) {
        isBackReload = true;
    }

    public void set_title(String json, String callBackMethod) {
        LogUtil.d("json = " + "set_title" + json + "," + "callBackMethod = " + callBackMethod);
    }

    /**
     * Replies with H5InteractionUtil.getDefaultResult only when a callback name is given.
     */
    public void getShuMengInfo(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        if (!StringUtil.isEmpty(callBackMethod)) {
            nativeCallBackJs(H5InteractionUtil.getDefaultResult(this), callBackMethod);
        }
    }


    /**
     * Routes on "type". For "zhe800_service", the group comes from "group_id", or from
     * j_info.group when "group_id" is empty, and an OrderInfo is built only when "data" holds an
     * "orderid". "robot_service" uses the same group rule with a fixed source value, "deal" opens
     * a deal from the whole object, and any other non-empty type passes the raw payload to
     * IMUtils.invokeSeller. An empty type logs an error and stops. No reply is sent.
     */
    public void open_imv2(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isEmpty(json)) {
                JsonObjectWrapper jsons = new JsonObjectWrapper(json);
                String type = jsons.optString("type");
                if (StringUtil.isNullOrEmpty(type)) {
                    Logger.error("出错201504102148");
                    return;
                }
                String postType = "";
                String postValue = "";
                String channel = "";
                String groupId = "";
                String refer = "";
                if ("zhe800_service".equals(type)) {
                    String jids = "";
                    String imName = "";
                    String imgroup = "";

                    if (jsons.has("j_info")) {
                        JsonObjectWrapper j_info = jsons.getJSONObject("j_info");
                        jids = j_info.optString("jids");
                        imName = j_info.optString("name");
                        imgroup = j_info.optString("group");
                    }
                    OrderInfo info = null;
                    if (jsons.has("data")) {
                        JsonObjectWrapper jsonObject = jsons.optJSONObject("data");
                        if (null != jsonObject && jsonObject.has("orderid")) {
                            info = new OrderInfo(jsonObject);
                        }
                        // When "data" is present but is not an object, refer becomes the current
                        // page URL. When refer is still empty at the invoke call below, it falls
                        // back to mCurrentUrl as well.
                        refer = null == jsonObject ? mCurrentUrl : jsonObject.optString("refer");
                    }

                    if (CommonUtils2.isEmptyOrNull(imgroup)) {
                        imgroup = "";
                    }
                    LogUtil.d("=========IM客服组号:" + imgroup);
                    postType = jsons.optString("postype_refer");
                    postValue = jsons.optString("postvalue_refer");
                    channel = jsons.optString("channel");
                    groupId = jsons.optString("group_id");
                    IMUtils.invokeService(
                            BaseShangChengWebViewActivity5_w2.this, StringUtil.isNullOrEmpty(groupId) ? imgroup : groupId,
                            info, postType, postValue,
                            TextUtils.isEmpty(refer) ? mCurrentUrl : refer, channel);

                } else if ("robot_service".equals(type)) {

                    // Stays null when there is no j_info, and is passed on as null unless
                    // "group_id" is set.
                    String imgroup = null;
                    if (jsons.has("j_info")) {
                        JsonObjectWrapper j_info = jsons.getJSONObject("j_info");
                        imgroup = j_info.optString("group");
                    }
                    OrderInfo info = null;
                    if (jsons.has("data")) {
                        JsonObjectWrapper jsonObject = jsons.optJSONObject("data");
                        if (null != jsonObject && jsonObject.has("orderid")) {
                            info = new OrderInfo(jsonObject);
                        }
                    }
                    channel = jsons.optString("channel");
                    groupId = jsons.optString("group_id");
                    IMUtils.invokeService(this, 1015, StringUtil.isNullOrEmpty(groupId) ? imgroup : groupId,
                            info, "isFromH5Smart", null, channel);
                } else if ("deal".equals(type)) {
                    JsBridgeUtil.openDealFromJson(this, jsons);

                } else {
                    IMUtils.invokeSeller(BaseShangChengWebViewActivity5_w2.this, json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replies {"root":"1"} when RootUtil reports a rooted device and {"root":"0"} otherwise.
     * Exceptions are swallowed.
     */
    public void is_app_rooted(String json, String callBackMethod) {
        try {
            String results = "";
            boolean root = RootUtil.isRooted();
            results = "{\"root\":\"" + (root ? "1" : "0") + "\"}";
            nativeCallBackJs(results, callBackMethod);
        } catch (Exception e) {
        }
    }


    /**
     * Replies only when the cached connectivity check says the device is connected: "1" when
     * Tao800Application.appState is 1, and "2" for any other state. When offline, or with no
     * callback name, nothing is sent.
     */
    public void network_status(String json, String callBackMethod) {
        if (StringUtil.isNullOrEmpty(callBackMethod)) {
            return;
        }
        if (NetworkMonitor.isConnectedCached()) {
            if (Tao800Application.appState == 1) {
                nativeCallBackJs("1", callBackMethod);
            } else {
                nativeCallBackJs("2", callBackMethod);
            }
        }
    }

    public void issupport_scheme(String json, String callBackMethod) {
        H5InteractionUtil.checkSchemeSupported(json, callBackMethod, this, mWebView);
    }


    /**
     * Passes a callback to PermissionHelper.checkAndDo. Whenever that callback is invoked, the
     * integer is sent as {"result":"N"}; for example, 0 gives {"result":"0"}.
     */
    public void request_telephone_authority(String json, final String callBackMethod) {

        try {
            PermissionHelper.checkAndDo(BaseShangChengWebViewActivity5_w2.this, new UnaryCallback<Integer, Unit>() {
                @Override
                public Unit invoke(Integer result) {
                    String results = "{\"result\":\"" + result + "\"}";
                    nativeCallBackJs(results, callBackMethod);
                    return null;
                }
            });
        } catch (Exception e) {
        }
    }

    public void refresh(final String json, String callBackMethod) {
        LogUtil.d("json = " + "refresh" + json + "," + "callBackMethod = " + callBackMethod);

    }

    /**
     * Only records callBackMethod in mDisplayCallBackMethod; nothing is answered now.
     */
    public void view_didappear(final String json, String callBackMethod) {
        LogUtil.d("json = " + "refresh" + json + "," + "callBackMethod = " + callBackMethod);
        mDisplayCallBackMethod = callBackMethod;
    }

    public void login(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
    }

    public void to_detail(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        H5InteractionUtil.openDealByScheme(this, json);
    }

    public void get_pay_message(String json, String callBackMethod) {
        nativeCallBackJs(H5InteractionUtil.getPayParams(), callBackMethod);
    }

    public void pay_status(String json, String callBackMethod) {
        H5InteractionUtil.updatePaidStatus(json);
    }

    public void to_detailv2(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        H5InteractionUtil.openDealWithOptions(this, json);
    }

    /**
     * Shows "text" as a toast. An empty payload or empty text shows nothing.
     */
    public void toast(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isEmpty(json)) {
                String text = new JsonObjectWrapper(json).optString("text");
                if (!StringUtil.isEmpty(text)) {
                    CommonUtils2.showToast(this, text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shop_favorite(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        H5InteractionUtil.notifyShopCollectionChanged(this, json);
    }


    /**
     * Embeds SwitchConfig.newAlbcOpenDealSwitch as the string value of "switch".
     */
    public void get_listopendealbytbapp_switch(String json, String
            callBackMethod) {
        nativeCallBackJs("{\"switch\":\"" + SwitchConfig.newAlbcOpenDealSwitch + "\"}", callBackMethod);
    }


    public void get_cart_num(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        H5InteractionUtil.updateCartNum(this, json);
    }

    /**
     * Reports an event to StatService with a count of 1 and a map holding only "page" from
     * "event_attributes". Nothing is reported when event_id or page is empty. For "zhe_h5uv" and
     * "zhe_nativeuv", reports are limited to one per page per day: the time of the last report is
     * kept under EVENT_UV_RECORD keyed by page, and a new report is sent, replacing that time,
     * only when no time is stored or DateUtil.isToday rejects it. Other event ids are reported on
     * every call. Parsing failures are printed and nothing is sent.
     */
    public void upload_event(final String json, String callBackMethod) {
        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
            String event_id = jsonObject.optString("event_id");
            String event_name = jsonObject.optString("event_name");
            JsonObjectWrapper event_attributes = jsonObject.optJSONObject("event_attributes");
            String page = event_attributes.optString("page");
            Map<String, String> map = new HashMap();
            map.put("page", page);

            if (!TextUtils.isEmpty(event_id) && !TextUtils.isEmpty(page)) {
                if ("zhe_h5uv".equals(event_id) || "zhe_nativeuv".equals(event_id)) {

                    if (TextUtils.isEmpty(PreferenceUtil.getString(PrefKeys.EVENT_UV_RECORD, page)) || !DateUtil.isToday(PreferenceUtil.getString(PrefKeys.EVENT_UV_RECORD, page))) {
                        // The time is written before the event is sent, so a second call on the
                        // same day finds today's time and is skipped.
                        PreferenceUtil.putString(PrefKeys.EVENT_UV_RECORD, page, String.valueOf(System.currentTimeMillis()));
                        StatService.onEvent(this, event_id, event_name, 1, map);
                    }
                } else {
                    StatService.onEvent(this, event_id, event_name, 1, map);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with buildCommonParams only when a callback name is given.
     */
    public void get_nativeinfo(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        if (!StringUtil.isEmpty(callBackMethod)) {
            nativeCallBackJs(H5InteractionUtil.buildCommonParams(), callBackMethod);
        }
    }


    public void update_real_name_auth_infor(String json, String callback) {
        H5InteractionUtil.saveRealNameStatus(json, callback);
    }

    /**
     * 进入设置页
     */
    public void goto_systemset(String params, String callback) {
        H5InteractionUtil.openAppSettings(this);
    }

    /**
     * 进入话费充值
     */
    public void goto_mobilerecharge(String params, String callback) {
        H5InteractionUtil.onActivityStub(this);
    }

    public void share_miniprogram(String json, String callBackMethod) {
        H5InteractionUtil.handleNativeRequest(json, this);
    }

    public void goto_brandlist(String json, String callBackMethod) {

    }

    public void open_normal_or_deep_link_url(String json, String callbackId) {
        nativeCallBackJs(H5InteractionUtil.openDeepLink(this, json), callbackId);
    }

    /**
     * 埋点上报
     */
    public void tracklogs(String obj, String callback) {
        // Saves "pos_value" and "model_name" into the h5 fields, then always forwards the raw
        // payload to reportExposure, even when it is empty or could not be parsed.
        try {
            if (!CommonUtils2.isEmptyOrNull(obj)) {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(obj);
                h5_pos_value = jsonObject.optString("pos_value");
                h5_model_name = jsonObject.optString("model_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        H5InteractionUtil.reportExposure(this, obj);
    }


    /**
     * When back_reload has been called, sets RESULT_OK with backReloadUrl under "webview_url" for
     * the activity that started this page. Otherwise nothing is set here.
     */
    @Override
    public void onBackPressed() {
        if (isBackReload) {
            Intent intent = new Intent();
            intent.putExtra("webview_url", backReloadUrl);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Removes this activity from the shared list after the parent's teardown, so clearWebViewList
     * no longer sees it. A null or empty list is left alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        List<Activity> list = Tao800Application.activityStack;
        if (list != null && !list.isEmpty() && Tao800Application.activityStack.contains(this)) {
            Tao800Application.activityStack.remove(this);
        }
    }

    /**
     * The counter is shared by all uploads in one batch. Each finished upload raises finishedCount
     * and records its result by index, and the reply goes out only when finishedCount equals
     * totalCount. With three files, only the third completion sends getResultJson to callBackId.
     */
    @Override
    public void onImageUploadEnd(String filePath, String objectName, String bucketName, String imageUrl,
                                 int index, String callBackId, UploadTaskCounter counter) {
        counter.finishedCount++;
        counter.recordResult(filePath, objectName, index, imageUrl);
        if (counter.finishedCount == counter.totalCount) {
            String json = counter.getResultJson();
            nativeCallBackJs(json, callBackId);
        }
    }

    /**
     * Calls a page function with no arguments, using the argument as the function name: "refresh"
     * runs "javascript: refresh()". It skips when the activity is finishing or the name is empty.
     */
    public void nativeCallBackJs(final String responseData) {
        if (this.isFinishing()) {
            return;
        }
        if (StringUtil.isEmpty(responseData)) {
            return;
        }
        final String url = "javascript: " + responseData + "()";
        LogUtil.d("url == " + url);
        // WebView methods must run on the UI thread, so the script is posted there even when this
        // is called from another thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsBridgeUtil.executeJs(mWebView, url);
            }
        });
    }

    /**
     * Calls callBackId with the response as one single-quoted string argument: {"a":1} becomes
     * javascript: cb('{\"a\":1}'). Nothing is sent when the activity is finishing or either
     * argument is empty, so handlers that produce an empty result give the page no reply.
     */
    public void nativeCallBackJs(final String responseData, String callBackId) {
        if (this.isFinishing()) {
            return;
        }
        if (StringUtil.isEmpty(callBackId) || StringUtil.isEmpty(responseData)) {
            return;
        }
        final String url = "javascript: " + callBackId + "('" + escapeJsString(responseData) + "')";
        LogUtil.d("url == " + url);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsBridgeUtil.executeJs(mWebView, url);
            }
        });
    }

    private static String escapeJsString(String value) {
        // The extra 16 characters of capacity leave room for a few escapes before the builder has
        // to grow.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c == '%') {
                sb.append("\\x25");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
