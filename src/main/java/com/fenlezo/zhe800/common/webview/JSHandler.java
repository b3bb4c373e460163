/*
 * Connects JavaScript running in a WebView to native app actions. Page script calls callHandler
 * with a method name, a JSON parameter string and the name of a JS callback function; callHandler
 * finds a public method of that name taking two Strings and runs it by reflection. Each handler
 * parses its JSON, calls app helpers, and usually replies through nativeCallBackJs, which builds a
 * "javascript:" call and evaluates it on the UI thread. setmWebView must run before any handler
 * that needs mActivity or mWebView, because both fields come from it. Some requests keep state
 * across calls: IM and favorite requests are saved while the user logs in and replayed later, and
 * share callback names wait for the result from ShareResultReceiver.
 */
package com.fenlezo.zhe800.common.webview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.order.orderpaywrapper.OrderPayResultReceiever;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.operations.share.ShareResultReceiver;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.OrderInfo;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ChoiceDialog2;
import unnamed.DateUtil;
import kotlin.jvm.functions.Function1;
import unnamed.H5InteractionUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.KeyValueStore;
import unnamed.LoadingDialog3;
import unnamed.Logger;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.CommonUtils2;
import unnamed.PermissionHelper;
import unnamed.PosTypeUtil;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.PushDialogUtil;
import unnamed.RequestParams4;
import unnamed.RootDetector;
import unnamed.SellTipHelper2;
import unnamed.ShareDialog2;
import unnamed.ShareInfo;
import unnamed.ShareInfo2;
import unnamed.StringUtil;
import unnamed.SwitchConfig;
import kotlin.Unit;
import unnamed.WebViewUtil;

public class JSHandler implements JSInterface, ShareResultReceiver.ShareResultCallback {
    /**
     * Created lazily by the first share dialog and then reused; it is registered before each share
     * and unregistered by shareSuccess or shareFailed once a reply is sent.
     */
    public ShareResultReceiver mShareResultReceiver;
    /**
     * Together with imCallbackMethod, holds an IM request that arrived while the user was logged
     * out; the no-argument open_imV2 replays it.
     */
    public String imJson;
    public String imCallbackMethod;
    /**
     * Together with favoritev2CallbackMethod, holds a favorite request made while logged out; the
     * no-argument favoritev2 replays it after login.
     */
    public String favoritev2Json;
    public String favoritev2CallbackMethod;
    public static String TAG = "jsHandler";
    /**
     * Message code used by the notification choice dialog to route the user's choice back through
     * handler to showNativeToastAfterChosen.
     */
    public static final int SHOW_NATIVE_TOAST = 100001;

    public Activity mActivity = null;
    public WebView mWebView = null;

    /**
     * Set by openShareDialog, openShareDialogv2 and share_miniprogram; shareSuccess and
     * shareFailed send "0" or "1" to it.
     */
    public String mOpenShareCallBackMethod;// 回调

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * created this JSHandler; only SHOW_NATIVE_TOAST messages are acted on and other codes are
     * ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_NATIVE_TOAST) {
                showNativeToastAfterChosen(msg);
            }
        };
    };



    /**
     * getMethod only finds public methods, including inherited ones, with exactly a (String,
     * String) signature, so private helpers here cannot be reached from JS. An unknown name, or an
     * exception thrown inside the target, which invoke wraps in InvocationTargetException, is
     * caught and printed, and the page gets no callback.
     */
    @JavascriptInterface
    public void callHandler(String invokeMethod, String param, String callBackMethod) {
        LogUtil.d(TAG, "callHandler invokeMethod = " + invokeMethod + "---- param = " + param);

        try {
            Method method = getClass().getMethod(invokeMethod, String.class, String.class);
            method.setAccessible(true); // handlers are often anonymous subclasses
            method.invoke(this, param, callBackMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void get_keywords_search_history(String params, String callBackMethod) {
        try {
            // The search history array text from getSearchKeys is spliced into the object as-is,
            // so a stored history "a;b" replies {"keywords":["b","a"]}.
            nativeCallBackJs("{\"keywords\":" + getSearchKeys() + "}", callBackMethod);
        } catch (Exception e) {}

    }

    @Override
    public void to_detail(String params, String callBackMethod) {
        H5InteractionUtil.openDealByScheme(mActivity,params);
    }

    @Override
    public void to_detailv2(String params, String callBackMethod) {
        H5InteractionUtil.openDealWithOptions(mActivity,params);
    }

    @Override
    public void set_alarm(String params, String callBackMethod) {
        // set_alarm and set_brand_alarm differ only in the isBrand flag, which makes setAlarm
        // prefix the id with "brand".
        setAlarm(params,callBackMethod,false);
    }

    @Override
    public void set_brand_alarm(String params, String callBackMethod) {
        setAlarm(params,callBackMethod,true);
    }

    @Override
    public void set_notification(String params, String callBackMethod) {
        H5InteractionUtil.openLoginPage(mActivity,params);
    }

    @Override
    public void open_share(final String params, String callBackMethod) {}

    @Override
    public void open_shareV2(final String params, String callBackMethod) {}

    @Override
    public void open_shareV3(final String params, String callBackMethod) {}

    @Override
    public void refresh(String params, String callBackMethod) {}

    @Override
    public void toast(String params, String callBackMethod) {
        try {
            // No toast appears when params is null or the "text" field is missing or empty.
            if (!StringUtil.isNullString(params)) {
                JsonObjectWrapper json = new JsonObjectWrapper(params);
                String text = json.optString("text");
                if (!StringUtil.isNullString(text)) {
                    CommonUtils2.showToast(mActivity,text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void set_clipboard(String params, String callBackMethod) {
        try {
            if (!StringUtil.isEmptyString(params)) {
                JsonObjectWrapper json = new JsonObjectWrapper(params);
                String content = "";
                if (json.has("content")) {
                    content = json.optString("content");
                }
                // The confirmation toast appears only after non-empty content has been written to
                // the clipboard.
                if (!StringUtil.isEmptyString(content)) {
                    ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(content);
                    CommonUtils2.showToast(mActivity, "邀请码复制成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void back_reload(String params, String callBackMethod) {}

    @Override
    public void open_thirdApp(String params, String callBackMethod) {}

    @Override
    public void download_app(String params, String callBackMethod) {}

    @Override
    public void download_application(String params, String callBackMethod) {
        H5InteractionUtil.downloadApk(mActivity,params,callBackMethod);
    }

    @Override
    public void open_verify(String params, String callBackMethod) {
        if(mActivity==null){
            return;
        }
        H5InteractionUtil.showAntiAttackDialog(mActivity, params);
    }

    @Override
    public void issupport_scheme(String params, String callBackMethod) {
        try {
            if (!StringUtil.isNullString(params)) {
                JsonObjectWrapper json = new JsonObjectWrapper(params);
                int urlkey = 0;
                // urlkey defaults to 0 when absent. The reply is inverted: "0" means the scheme is
                // supported and "1" means it is not.
                if (json.has("urlkey")) {
                    urlkey = json.optInt("urlkey");
                }
                boolean isSupport = SchemeHelper.isSchemeSupported(urlkey);
                String result = isSupport ? "0" : "1";
                nativeCallBackJs(result, callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 清空历史
    @Override
    public void destroy_history(String params, String callBackMethod) {
        try {
            if (!StringUtil.isNullString(params)) {
                JsonObjectWrapper json = new JsonObjectWrapper(params);
                int hisNum = 0;
                if (json.has("hisnum")) {
                    hisNum = json.optInt("hisnum");
                }
                // A hisnum of -1 is a special case that opens the home tab instead of clearing
                // anything; every other value, including the default 0 when hisnum is absent, goes
                // to PosTypeUtil.destroyHistory.
                if (hisNum == -1) {
                    SchemeHelper.startFromAllScheme(mActivity, "zhe800://m.zhe800.com/mid/home?tab=1");
                } else {
                    PosTypeUtil.destroyHistory(hisNum);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void close_webview_hardware_accelerate(String params, String callBackMethod) {
        try {
            if (mWebView != null) {
                // Switching to a software layer turns off hardware rendering for this WebView
                // only, not for the whole window.
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pageinfo(String params, String callBackMethod) {}

    // native判断app是否安装
    @Override
    public void is_app_installed(String params, String callBackMethod) {
        // For params {"packages":["x.y","p.q"]}, with only x.y installed, the map becomes
        // x.y→"true", p.q→"false" and is sent as JSON; a package name repeated in the list ends up
        // as one key.
        if (CommonUtils2.isEmptyOrNull(params))
            return;
        try {
            JsonObjectWrapper json = new JsonObjectWrapper(params);
            JsonArrayWrapper jArr = json.optJSONArray("packages");

            RequestParams4 rp = new RequestParams4();
            for (int i = 0; i < jArr.length(); i++) {
                String appPackage = (String) jArr.getValue(i);
                isAppInstalled(appPackage, rp);
            }
            nativeCallBackJs(NetworkUtils.toJson(rp.getParams()), callBackMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void is_app_rooted(String params, String callBackMethod) {
        try {
            // Replies {"root":"1"} when RootDetector reports a rooted device, otherwise
            // {"root":"0"}.
            nativeCallBackJs("{\"root\":\"" + String.valueOf(RootDetector.isRooted() ? 1 : 0) + "\"}", callBackMethod);
        } catch (Exception e) {}
    }

    @Override
    public void get_allmethod(String params, String callBackMethod) {
        // Nothing is sent without a callback name. The names come only from methods declared on
        // JSInterface, so public extras defined only here, such as ali_pay or qq_pay, are left
        // out; overloaded names collapse into one key.
        if (!StringUtil.isEmptyString(callBackMethod)) {
            RequestParams4 rp = new RequestParams4();
            // 列出JSInterface声明的全部方法
            Method[] declaredMethods = JSInterface.class.getDeclaredMethods();
            for (int i = 0; i < declaredMethods.length; i++) {
                rp.put(declaredMethods[i].getName(), "true");
            }
            nativeCallBackJs(NetworkUtils.toJson(rp.getParams()), callBackMethod);
        }
    }

    @Override
    public void isgoback(String params, String callBackMethod) {}

    @Override
    public void start_upload(String params, String callBackMethod) {}

    @Override
    public void get_nativeinfo(String params, String callBackMethod) {
        nativeCallBackJs(H5InteractionUtil.buildCommonParams(), callBackMethod);
    }

    @Override
    public void login(String params, String callBackMethod) {}

    @Override
    public void im_status(String params, String callBackMethod) {
        // The reply is inverted: "0" when the IM setting switch is stored as true, and "1" when it
        // is false or was never stored, since the default is false.
        if (PreferenceUtil.getBoolean("is_im_open_from_setting_switch", false)) {
            nativeCallBackJs("0", callBackMethod);
        } else {
            nativeCallBackJs("1", callBackMethod);
        }
    }

    @Override
    public void open_browser(String params, String callBackMethod) {
        try {
            if (!StringUtil.isNullString(params)) {
                JsonObjectWrapper json = new JsonObjectWrapper(params);
                String url = "";
                if (json.has("url")) {
                    url = json.optString("url");
                }
                // If no app can handle the URL, startActivity throws ActivityNotFoundException,
                // which the catch below absorbs without any reply.
                if (!StringUtil.isEmptyString(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    mActivity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadpage(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(params)) {
                JsonObjectWrapper json = new JsonObjectWrapper(params);
                // A missing url or title becomes "". Only the title is percent-encoded with UTF-8;
                // url is inserted into the scheme query exactly as given.
                String url = json.has("url") ? json.optString("url") : "";
                String title = json.has("title") ? json.optString("title") : "";
                SchemeHelper.startFromAllScheme(mActivity,
                        "zhe800://m.zhe800.com/h5/web?url=" + url + "&title=" + URLEncoder.encode(title, "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void view_didappear(String params, String callBackMethod) {}

    @Override
    public void get_dsp_advertisement_request_parameters(String params, String callBackMethod) {
        nativeCallBackJs(H5InteractionUtil.getAppInfoJson(), callBackMethod);
    }

    @Override
    public void resizepopup(String params, String callBackMethod) {}

    @Override
    public void isShowNativeView(String params, String callBackMethod) {}

    @Override
    public void open_video(String params, String callBackMethod) {}

    @Override
    public void upload_event(String params, String callBackMethod) {
        try {
            // Reads event_id, event_name and event_attributes.page. The page value is also the
            // only key-value pair sent with the event.
            JsonObjectWrapper object = new JsonObjectWrapper(params);
            String eventId = object.optString("event_id");
            String eventLabel = object.optString("event_name");
            JsonObjectWrapper jsonObj = object.optJSONObject("event_attributes");
            String eventCategory = jsonObj.optString("page");
            Map<String, String> kvs = new HashMap<String, String>();
            kvs.put("page", eventCategory);
            if(!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventCategory)) {
                // The two UV events are sent at most once per day per page. The time of the last
                // send is stored under the page name in UV_EVENT_RECORD. For example, if "home"
                // was last recorded yesterday, isToday fails, so a new timestamp is stored and the
                // event is sent; a second call on the same day finds today's timestamp and skips
                // the event.
                if("zhe_h5uv".equals(eventId) || "zhe_nativeuv".equals(eventId)) {
                    if(TextUtils.isEmpty(PreferenceUtil.getString(PrefKeys.UV_EVENT_RECORD,eventCategory)) || !DateUtil.isToday(PreferenceUtil.getString(PrefKeys.UV_EVENT_RECORD,eventCategory))) {
                        PreferenceUtil.putString(PrefKeys.UV_EVENT_RECORD,eventCategory,String.valueOf(System.currentTimeMillis()));
                        StatService.onEvent(mActivity, eventId, eventLabel, 1, kvs);
                    }
                }else{
                    StatService.onEvent(mActivity, eventId, eventLabel, 1, kvs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void open_normal_or_deep_link_url(String params, String callBackMethod) {
        // Whatever string openDeepLink returns is passed straight back to the page.
        nativeCallBackJs(H5InteractionUtil.openDeepLink(mActivity,params),callBackMethod);

    }

    @Override
    public void open_cameraWidget(String params, String callBackMethod) {}

    @Override
    public void open_imagewidget(String params, String callBackMethod) {
        if(mActivity!=null)
            H5InteractionUtil.showImageGallery(mActivity,params,callBackMethod);
    }

    @Override
    public void network_status(String json, String callBackMethod) {

        // Without a callback name there is no one to answer, so the method returns at once.
        if (StringUtil.isEmptyString(callBackMethod))
            return;

        // Replies "1" when connected and appState is 1, "2" when connected in any other app state,
        // and nothing at all when the cached check says there is no connection.
        if (NetworkMonitor.isConnectedCached()) {
            if (1 == Tao800Application.appState) {
                nativeCallBackJs("1", callBackMethod);
            } else {
                nativeCallBackJs("2", callBackMethod);
            }
        }

    }

    @Override
    public void validate_complete(String json, String callBackMethod) {
    }

    @Override
    public void openShareDialog(String params, final String callBackMethod) {
        try {

            // The callback name is stored before validation, so it stays set even if the dialog is
            // not shown below.
            mOpenShareCallBackMethod = callBackMethod;

            ShareInfo shareInfo = new ShareInfo(params);
            // A small picture, an outUrl and a title are all required; if any is empty the method
            // returns silently, with no dialog and no reply.
            if (TextUtils.isEmpty(shareInfo.getSmallPic())) {
                return;
            }
            if (TextUtils.isEmpty(shareInfo.outUrl)) {
                return;
            }
            if (TextUtils.isEmpty(shareInfo.shareTitle())) {
                return;
            }
            if(mShareResultReceiver == null) {
                mShareResultReceiver = new ShareResultReceiver();
            }
            // The receiver is registered and this handler set as its listener before the dialog
            // opens, so shareSuccess and shareFailed can reply to mOpenShareCallBackMethod.
            mShareResultReceiver.register(mActivity);
            mShareResultReceiver.setListener(this);
            ShareDialog2 mDialog = new ShareDialog2(mActivity, null, shareInfo, shareInfo.shareType, shareInfo.shareMethodIds());
            mDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shop_favorite(String params, String callBackMethod) {
        H5InteractionUtil.notifyShopCollectionChanged(mActivity,params);
    }

    @Override
    public void set_status(String json, String callBackMethod) {}

    @Override
    public void share_miniprogram(String json, String callBackMethod) {
        try {
            // Stores the callback so that a later share result reaching shareSuccess or
            // shareFailed replies to this page function.
            mOpenShareCallBackMethod = callBackMethod;
            H5InteractionUtil.handleNativeRequest(json,mActivity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openShareDialogv2(String json, String callBackMethod) {
        // An empty callback name leaves the previously stored share callback in place rather than
        // clearing it.
        if(!CommonUtils2.isEmptyOrNull(callBackMethod)) {
            mOpenShareCallBackMethod = callBackMethod;
        }
        try {
            ArrayList<ShareInfo2> list = new ArrayList<>();
            JsonArrayWrapper allJson = new JsonArrayWrapper(json);
            int index =0;
            // shareTypes is filled in step with the list, so index i holds the sharePlatform of
            // the i-th array element; for a two-element array it is {p0, p1}.
            int[] shareTypes = new int[allJson.length()];
            while(index < allJson.length()){
                ShareInfo2 info = new ShareInfo2(allJson.getJSONObject(index));
                shareTypes[index] = info.sharePlatform;
                list.add(info);
                index++;
            }

            // Unlike openShareDialog, here the dialog is shown before the result receiver is
            // registered and wired.
            ShareDialog2 mDialog = new ShareDialog2(mActivity, list,shareTypes);
            mDialog.show();
            if(mShareResultReceiver == null) {
                mShareResultReceiver = new ShareResultReceiver();
            }
            mShareResultReceiver.register(mActivity);
            mShareResultReceiver.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void rich_scan(String params, String callBackMethod) {}

    @Override
    public void bind_phone(String params, String callBackMethod) {
    }

    @Override
    public void update_real_name_auth_infor(String params, String callBackMethod) {
        try {
            if (!TextUtils.isEmpty(params)) {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(params);
                String real_name_auth_status = jsonObject.optString("status");
                // Only status "1" stores true; any other value, or a missing field, stores false.
                PreferenceUtil.putBoolean(PrefKeys.USER_INFO,"user_has_real_name",real_name_auth_status != null && real_name_auth_status.equals("1"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void open_imV2(String json, String callback_method_name) {
        // When logged out, the request is saved and login starts; the no-argument open_imV2 later
        // replays it.
        if(!Tao800Application.isUserLoggedIn()){
            imJson = json;
            imCallbackMethod = callback_method_name;
            SchemeHelper.login(mActivity, 162);
            return;
        }
        try {
            String jsonStr = json;
            if (StringUtil.isNullString(jsonStr)) {
                return;
            }

            JsonObjectWrapper obj = new JsonObjectWrapper(jsonStr);
            String type = obj.optString("type");
            if (StringUtil.isEmptyString(type)) {
                Logger.error("出错201504102148");
                return;
            }

            // Dispatch on "type": zhe800_service and robot_service open customer service, deal
            // opens a deal page, and any other non-empty type passes the whole original JSON to
            // invokeSeller.
            if ("zhe800_service".equals(type)) {
                String groupName = null;
                if (obj.has("j_info")) {
                    JsonObjectWrapper infoJson = obj.getJSONObject("j_info");
                    @SuppressWarnings("unused")
                    String jids = infoJson.optString("jids");
                    @SuppressWarnings("unused")
                    String name = infoJson.optString("name");
                    groupName = infoJson.optString("group");
                }

                OrderInfo orderInfo = null;
                // An OrderInfo is attached only when "data" is an object that contains "orderid";
                // otherwise null is passed.
                if (obj.has("data")) {
                    JsonObjectWrapper dataJson = obj.optJSONObject("data");
                    if (dataJson != null && dataJson.has("orderid"))
                        orderInfo = new OrderInfo(dataJson);
                }
                // An empty group name is normalised to "" here, so the group_id fallback below
                // never hands null to invokeService in this branch.
                if(CommonUtils2.isEmptyOrNull(groupName)){
                    groupName = "";
                }
                LogUtil.d("=========IM客服组号:" + groupName);
                String postype_refer = obj.optString("postype_refer");
                String postvalue_refer = obj.optString("postvalue_refer");
                String channel = obj.optString("channel");

                String inviteId = obj.optString("group_id");

                // group_id takes priority; the j_info group is used only when group_id is empty.
                if(StringUtil.isEmptyString(inviteId)){
                    inviteId = groupName;
                }
                IMUtils.invokeService(mActivity, inviteId, orderInfo, postype_refer, postvalue_refer,
                        null,channel);
            } else if ("robot_service".equals(type)) {
                String groupName = null;
                if (obj.has("j_info")) {
                    JsonObjectWrapper infoJson = obj.getJSONObject("j_info");
                    groupName = infoJson.optString("group");
                }

                OrderInfo orderInfo = null;
                if (obj.has("data")) {
                    JsonObjectWrapper dataJson = obj.optJSONObject("data");
                    if (dataJson != null && dataJson.has("orderid"))
                        orderInfo = new OrderInfo(dataJson);
                }

                String channel = obj.optString("channel");
                String inviteId = obj.optString("group_id");
                // In this branch groupName stays null when j_info is absent, so inviteId can be
                // null if group_id is empty too.
                if(StringUtil.isEmptyString(inviteId)){
                    inviteId = groupName;
                }
                IMUtils.invokeService(mActivity, 1015, inviteId, orderInfo, "isFromH5Smart", null,channel);
            } else if ("deal".equals(type)) {
                WebViewUtil.openDealFromJson(mActivity, obj);
            } else {

                IMUtils.invokeSeller(mActivity, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goto_systemset(String params, String callBackMethod) {
        H5InteractionUtil.openAppSettings(mActivity);
    }

    @Override
    public void goto_home(String params, String callBackMethod) {
        SchemeHelper.startFromAllScheme(mActivity, "zhe800://m.zhe800.com/mid/home?tab=1");
    }

    @Override
    public void goback(String params, String callBackMethod) {
        // finish is skipped when there is no activity or it is already finishing.
        if(mActivity!=null&&!mActivity.isFinishing())mActivity.finish();
    }

    @Override
    public void loadingbar(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        if (StringUtil.isNullString(params)) {
            return;
        }
        final LoadingDialog3 progressDialog = new LoadingDialog3(this.mActivity);
        try {
            JsonObjectWrapper json = new JsonObjectWrapper(params);
            String cmd = json.optString("cmd");
            String nocancel = json.optString("type");
            String text = json.optString("text");
            // cmd "show" opens a dialog with the given text; a type of "1" makes it non-cancelable
            // with the back key, and any other value allows cancel.
            if ("show".equals(cmd)) {
                if (mActivity.isFinishing()) {
                    return;
                }

                if (StringUtil.isNullString(text))
                    text = "";

                progressDialog.setMessage(text);

                // 设置是否可以通过手机返回键消失
                if ("1".equals(nocancel)) {
                    progressDialog.setCancelable(false);
                } else {
                    progressDialog.setCancelable(true);
                }
                progressDialog.show();

            } else {
                if (mActivity.isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dialog(String params, String callBackMethod) {
        // dialog requires both params and a callback name. dialogv2 skips this check, so it can
        // show a dialog whose buttons send no reply.
        if(StringUtil.isNullString(params) || StringUtil.isNullString(callBackMethod)){
            return;
        }
        getDialogData(params, callBackMethod);
    }

    @Override
    public void dialogv2(String params, String callBackMethod) {
        getDialogData(params, callBackMethod);
    }

    @SuppressWarnings("unused")
    public void ali_pay(String params, String callBackMethod) {
        // The status string from the payment result is passed to the page function unchanged;
        // wechat, QQ and union pay below follow the same pattern with their own channel arguments.
        OrderPayResultReceiever.pay(mActivity, "alipay", "app_pay_status_flag", params, status -> nativeCallBackJs(status, callBackMethod));
    }

    public void get_pay_isok(String params, String callBackMethod) {
        // pay_isok is "true" exactly when H5InteractionUtil.isDisabled returns true.
        boolean ret = H5InteractionUtil.isDisabled();

        RequestParams4 rp = new RequestParams4();
        rp.put("pay_isok", ret ? "true" : "false");

        nativeCallBackJs(NetworkUtils.toJson(rp.getParams()), callBackMethod);
    }

    public void get_pay_message(String params, String callBackMethod) {
        nativeCallBackJs(H5InteractionUtil.getPayParams(), callBackMethod);
    }

    @SuppressWarnings("unused")
    public void weixin_pay(String params, String callBackMethod) {
        OrderPayResultReceiever.pay(mActivity, "weixinpay", "com.tencent.mm.payResult.action", params, status -> nativeCallBackJs(status, callBackMethod));
    }

    /**
     * Replays the IM request saved while logged out. If the user is still logged out, open_imV2
     * saves it again and reopens login.
     */
    public void open_imV2() {
        if( !StringUtil.isNullString(imJson) && !StringUtil.isNullString(imCallbackMethod)){
            open_imV2(imJson, imCallbackMethod);
        }
    }

    @SuppressWarnings("unused")
    public void getfav_statusv2(final String params, final String callBackMethod) {
        H5InteractionUtil.checkFavoriteStatus(params, callBackMethod,mActivity,mWebView);
    }

    @Override
    public void favoritev2(final String params, final String callBackMethod) {
        // Same login gate as open_imV2: the request is saved, login starts, and the no-argument
        // favoritev2 replays it.
        if(!Tao800Application.isUserLoggedIn()){
            favoritev2CallbackMethod = callBackMethod;
            favoritev2Json = params;
            SchemeHelper.login(mActivity, 188);
            return;
        }
        H5InteractionUtil.handleFavoriteCommand(params, callBackMethod, mActivity,mWebView);
    }

     public void favoritev2() {
         if(!StringUtil.isNullString(favoritev2Json) && !StringUtil.isNullString(favoritev2CallbackMethod) ) {
             favoritev2(favoritev2Json,favoritev2CallbackMethod);
         }
     }

    public void pay_status(String params, String callBackMethod) {
        H5InteractionUtil.updatePaidStatus(params);
    }

    public void goto_mobilerecharge(String params, String callBackMethod) {
        // The params and callback are ignored; only the activity is passed on.
        H5InteractionUtil.onActivityStub(mActivity);

    }

    public void goto_brandlist(String params, String callBackMethod) {
    }

    @SuppressWarnings("unused")
    public void favorite(String params, String callBackMethod) {
    }

    @SuppressWarnings("unused")
    public void getfav_status(String params, String callBackMethod) {
    }

    @SuppressWarnings("unused")
    public void getShuMengInfo(String params, final String callBackMethod) {
    }

    /**
     * native检查第三方app是否安装
     *
     * @param packageName
     * @param rp
     */
    private void isAppInstalled(String packageName, RequestParams4 rp) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed; the
        // catch leaves pInfo null, which is recorded as "false".
        PackageInfo pInfo = null;
        try {
            pInfo = mActivity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pInfo == null) {
            rp.put(packageName, "false");
        } else {
            rp.put(packageName, "true");
        }
    }

    @Override
    public void get_thirdappstatus(String params, String callBackMethod) {

    }

    /**
     * Both fields come from here, so this must be called before any handler runs. If getActivity
     * cannot resolve an Activity from the context, nativeCallBackJs drops every reply.
     */
    public void setmWebView(WebView webView) {
        this.mWebView = webView;
        mActivity = CommonUtils2.getActivity(mWebView.getContext());
    }

    @Override
    public void get_listopendealbytbapp_switch(String params, String callBackMethod) {
        // The current SwitchConfig value is sent as a string, for example {"switch":"true"}.
        nativeCallBackJs("{\"switch\":\"" + SwitchConfig.newAlbcOpenDealSwitch + "\"}", callBackMethod);
    }

    /**
     * function:返回闹钟相关的id
     */
    @Override
    public void get_alarmdealdata(String params, String callBackMethod) {
        try {
            if (StringUtil.isNullString(params)) {
                return;
            }
            JsonObjectWrapper json = new JsonObjectWrapper(params);
            int num = 0;
            // num stays 0 unless the user is open and "num" is present; that count is passed to
            // getDealIds with false for ordinary deals.
            if (Tao800Application.isUserOpen()) {
                if (json.has("num")) {
                    num = json.optInt("num");
                }
            }

            SellTipTable sellTipTable = SellTipTable.getInstance();
            String dealIds = sellTipTable.getDealIds(num, false);
            nativeCallBackJs(dealIds, callBackMethod);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including bad JSON, still answers with an empty array so the page is
            // not left waiting. The null-params return above is the only case with no reply.
            nativeCallBackJs("[]", callBackMethod);
        }

    }

    /**
     * function:同步闹钟设置，类型为品牌提醒
     */
    public void get_alarmbranddata(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);

        try {
            if (StringUtil.isNullString(params)) {
                return;
            }
            JsonObjectWrapper json = new JsonObjectWrapper(params);
            int num = 0;
            if (Tao800Application.isUserOpen()) {
                if (json.has("num")) {
                    num = json.optInt("num");
                }
            }
            SellTipTable sellTipTable = SellTipTable.getInstance();
            // Same flow as get_alarmdealdata, but getDealIds is called with true to select brand
            // tips.
            String brandIds = sellTipTable.getDealIds(num, true);
            nativeCallBackJs(brandIds, callBackMethod);
        } catch (Exception e) {
            e.printStackTrace();
            nativeCallBackJs("[]", callBackMethod);
        }

    }


    /*
     * 提示窗口
     */
    private void showTipDialogWhitTitle(final String title, final String content, final String firstButton,
            final String secondButton, final String callBackMethod) {
        // A dialog needs content and a first button. It is posted to the WebView because
        // JavascriptInterface calls arrive off the main thread, and dialogs must be created on it.
        if (StringUtil.isNullString(content) || StringUtil.isNullString(firstButton)) {
            return;
        }

        mWebView.post(new TipDialogRunnable(this, secondButton, title, content, firstButton, callBackMethod));
    }


    /*
     * 设置闹铃，判断是否开启消息通知
     */
    private void showNotificationStateDialog(final Deal deal, final String callBackMethod) {
        // When notifications are disabled, the user first sees a choice dialog; otherwise the tip
        // is added and the page is answered right away.
        if (PushDialogUtil.isNotificationDisabled(mActivity,false)) {
            notifyNotificationStateDialog(deal, callBackMethod);
        } else {
            showNativeToast(deal, callBackMethod);
        }
    }

    /**
     * 选择对话框选择之后
     * 
     * @param msg
     */
    private void showNativeToastAfterChosen(Message msg) {
        // msg.obj and the "callBackMethod" bundle entry are the values packed by
        // notifyNotificationStateDialog.
        Deal clickedDeal = (Deal) msg.obj;
        String callBackMethod = msg.getData().getString("callBackMethod");
        showNativeToast(clickedDeal, callBackMethod);
    }

    /**
     * Deal 开启通知显示
     *
     * @param deal
     * @param callBackMethod
     */
    private void showNativeToast(Deal deal, String callBackMethod) {
        // Replies "1" after adding the tip and broadcasting the change for deal.id, and "0" when
        // addSellTip refuses.
        if (SellTipHelper2.addSellTip(deal)) {
            SellTipHelper2.notifySellTipChanged(deal.id);
            nativeCallBackJs("1", callBackMethod);
        } else {
            nativeCallBackJs("0", callBackMethod);
        }
    }

    /*
     * 设置闹铃回调
     */
    private void setAlarm(String params, String callBackMethod, boolean isBrand) {
        // A callback name is required, so no alarm is changed without a way to report back.
        if (StringUtil.isEmptyString(callBackMethod)) {
            return;
        }
        LogUtil.d("-------------json------------" + params + "---method = " + callBackMethod);
        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(params);
            String cmd = jsonObject.optString("cmd");
            int oos = jsonObject.optInt("oos");
            String id = jsonObject.optString("id");
            String begin_time = jsonObject.optString("begin_time");
            String expire_time = jsonObject.optString("expire_time");
            Deal dealTemp = null;
            // A Deal is built only when id, begin_time and expire_time are all non-empty;
            // otherwise nothing happens and no reply is sent. For brand id "42", dealTemp.id
            // becomes "brand42".
            if (!StringUtil.isEmptyString(id) && !StringUtil.isEmptyString(begin_time)
                    && !StringUtil.isEmptyString(expire_time)) {
                dealTemp = new Deal();
                if (isBrand) {
                    dealTemp.id = "brand" + id; // 品牌处理
                } else {
                    dealTemp.id = id;
                }
                dealTemp.oos = oos;
                dealTemp.expire_time = expire_time;
                dealTemp.begin_time = begin_time;
            }

            if (dealTemp != null) {
                if (!StringUtil.isEmptyString(cmd)) {
                    if ("set_alarm".equals(cmd) || "set_brand_alarm".equals(cmd))
                    // 先发出去取消，然后再设置提醒
                    {
                        // If the begin time is unchanged, any existing tip is removed silently
                        // (the empty callback means no reply) before tipAction adds it again and
                        // replies.
                        if (!SellTipHelper2.isBeginTimeChanged(dealTemp.id, dealTemp.begin_time)) {
                            tipCancleAction(dealTemp, "");
                        }
                        tipAction(dealTemp, callBackMethod);
                    } else if ("cancel_alarm".equals(cmd) || "cancel_brand_alarm".equals(cmd)) {
                        // A cancel with an unchanged begin time removes the tip and replies 1 or
                        // 0. If the begin time has changed, the method replies "1" without
                        // removing anything. Any other cmd gets no reply.
                        if (!SellTipHelper2.isBeginTimeChanged(dealTemp.id, dealTemp.begin_time)) {
                            tipCancleAction(dealTemp, callBackMethod);
                        }

                        else {
                            nativeCallBackJs("1", callBackMethod);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void notifyNotificationStateDialog(final Deal deal, final String callBackMethod) {
        ChoiceDialog2 mChoiceDialog = new ChoiceDialog2(mActivity);
        mChoiceDialog.setListener(new ChoiceDialog2.ChoiceListener() {

            @Override
            public void onChoice() {
                // The choice is sent as a message instead of calling showNativeToast directly, so
                // the tip is added on handler's Looper with the deal and callback carried in the
                // message.
                Message msg = Message.obtain();
                msg.what = SHOW_NATIVE_TOAST;
                msg.obj = deal;
                Bundle bundle = new Bundle();
                bundle.putString("callBackMethod", callBackMethod);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
        mChoiceDialog.show();
    }


    /**
     * native调用js
     *
     * @param str
     * @param url
     */
    public void nativeCallBackJs(final String str, final String url) {
        // Replies are dropped when the activity is missing or finishing, or when either string is
        // null or empty as judged by StringUtil.isNullString.
        if (mActivity == null || mActivity.isFinishing() || StringUtil.isNullString(url)
                || StringUtil.isNullString(str)) {
            return;
        }
        // For str {"a":1} and url cb, this builds "javascript: cb('<escaped {"a":1}>')". The
        // payload is escaped by escapeJsString because it sits inside a single-quoted JS literal.
        final String newUrl = "javascript: " + url + "('" + StringUtil.escapeJsString(str) + "')";
        // evaluateJavascript is run on the UI thread, because WebView must be touched from the
        // main thread while handlers may run on the JS bridge thread.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                WebViewUtil.evaluateJavascript(mWebView,newUrl);
            }
        });
    }

    /**
     * native回调js，不带参数
     *
     * @param callBackMethod
     */
    public void nativeCallBackJs(final String callBackMethod) {
        if (mActivity == null || mActivity.isFinishing() || StringUtil.isNullString(callBackMethod)) {
            return;
        }
        // Calls the page function with no arguments, for example "javascript: cb()".
        final String newUrl = "javascript: " + callBackMethod + "()";

        LogUtil.d("url == " + newUrl);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewUtil.evaluateJavascript(mWebView,newUrl);
            }
        });
    }

    @Override
    public void callback_url_and_send_log(String params, String callBackMethod) {
        H5InteractionUtil.parseDspInfo(params);
    }

    @Override
    public void refreshv2(final String params, String callBackMethod) {
        H5InteractionUtil.notifyPtypeChanged(mActivity,params);
    }

    @Override
    public void set_title(String params, String callBackMethod) {
    }

    /**
     * 分享回调
     */
    @Override
    public void shareSuccess() {
        // Nothing happens unless a share callback was stored. The receiver is unregistered after
        // the reply, but the callback name is kept.
        if (!CommonUtils2.isEmptyOrNull(mOpenShareCallBackMethod)) {
            nativeCallBackJs("0", mOpenShareCallBackMethod);
            if (mShareResultReceiver != null)
                mShareResultReceiver.unregister(mActivity);
        }
    }

    /**
     * 分享回调
     */
    @Override
    public void shareFailed() {
        // Mirrors shareSuccess but sends "1"; the receiver is unregistered only when a callback
        // existed.
        if (!CommonUtils2.isEmptyOrNull(mOpenShareCallBackMethod)) {
            nativeCallBackJs("1", mOpenShareCallBackMethod);
            if (mShareResultReceiver != null)
                mShareResultReceiver.unregister(mActivity);
        }
    }

    @Override
    public void tracklogs(String params, String callBackMethod) {
        H5InteractionUtil.reportExposure(mActivity,params);
    }

    @Override
    public void request_telephone_authority(String params, final String callBackMethod) {
        try {
            Function1<Integer, Unit> listener = new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer code) {
                    // The permission result code is wrapped as a string, for example code 0 gives
                    // {"result":"0"}.
                    String json = "{\"result\":\"" + code + "\"}";
                    nativeCallBackJs(json, callBackMethod);
                    return null;
                }
            };
            PermissionHelper.checkAndDo(mActivity,listener);
        } catch (Exception ignored) { }
    }

    private void getDialogData(String params, String callBackMethod) {

        try {
            if(!StringUtil.isNullString(params)){
                JsonObjectWrapper json = new JsonObjectWrapper(params);
                String firstButton="";
                String secondButton="";
                String title="";
                String contentStr = json.optString("content");
                if(json.has("title")){
                    title = json.optString("title");
                }
                // For btn_txt ["OK","Cancel"] both buttons are set; a one-element array sets only
                // the first; extra elements are ignored. A missing or empty array leaves
                // firstButton "", so showTipDialogWhitTitle returns without a dialog.
                if(json.has("btn_txt")){
                    JsonArrayWrapper btnJson = json.optJSONArray("btn_txt");
                    if(btnJson!=null){
                        if(btnJson.length()>0){
                            if(btnJson.length()==1){
                                firstButton = btnJson.getString(0);
                            }else{
                                firstButton = btnJson.getString(0);
                                secondButton = btnJson.getString(1);
                            }
                        }
                    }
                }
                showTipDialogWhitTitle(title, contentStr, firstButton,secondButton, callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void tipCancleAction(Deal deal, String callBackMethod) {
        // An empty callback means a silent removal, used before re-adding an alarm; otherwise the
        // reply is "1" when the tip was removed and "0" when it was not.
        if(CommonUtils2.isEmptyOrNull(callBackMethod)){
            SellTipHelper2.removeDeal(deal);
        }else if(SellTipHelper2.removeDeal(deal)){
            nativeCallBackJs("1", callBackMethod);
        }else{
            nativeCallBackJs("0", callBackMethod);
        }
    }

    private void tipAction(Deal deal,String callBackMethod) {
        // The "clock" event is logged for every set request, before the notification check decides
        // whether a dialog appears.
        Analytics.onEvent(mActivity, "clock", "d:" + deal.id);
        showNotificationStateDialog(deal, callBackMethod);
    }

    private String getSearchKeys() {
        String hist = KeyValueStore.getInstance().getString("search_string");
        if (StringUtil.isEmptyString(hist))
            return "";
        // History is stored as one semicolon-separated string and reversed so the last saved entry
        // comes first: "a;b;c" gives ["c","b","a"]. Single quotes are then removed from the JSON
        // text.
        String[] array = hist.split(";");
        int len = array.length;
        JsonArrayWrapper result = new JsonArrayWrapper();
        for (int i = len - 1; i >= 0; i--) {
            result.addString(array[i]);
        }
        String res = result.toString();
        res = res.replaceAll("'", "");
        return res;
    }

    public void qq_pay(String params, String callBackMethod) {
        OrderPayResultReceiever.pay(mActivity, "tenpay", "com.tencent.qq.payResult.action", params, status -> nativeCallBackJs(status, callBackMethod));
    }
    public void union_pay (String params, String callBackMethod){
        OrderPayResultReceiever.pay(mActivity, "unionpay", "unionpay", params, status -> nativeCallBackJs(status, callBackMethod));
    }
    public Activity getmActivity() {
        return mActivity;
    }

    public WebView getmWebView() {
        return mWebView;
    }
}
