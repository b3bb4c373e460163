/*
 * Bridges H5 pages in a WebView to native app actions. Each public static method takes the page's
 * JSON string, and sometimes a callback name, Activity and WebView, then reads fields through
 * JsonObjectWrapper. It then starts screens, shows dialogs, writes preferences, posts EventBus
 * events or returns a JSON string for the page. Results go back to JavaScript either as a returned
 * string or as a "javascript:" URL loaded on the UI thread by callJsCallback or callJsWithString,
 * both of which first vet the callback with isFunctionName. Many methods catch every exception and
 * only print it, so malformed JSON ends the action without an answer. No instance state is kept;
 * shared state lives in preferences, ExposeManager, CityHistoryState and the other static helpers
 * read here.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.fenlezo.zhe800.common.dsp.DspWebActivity;
import com.fenlezo.zhe800.common.dsp.model.DspInfo;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.common.webview.H5WebViewNative;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class H5InteractionUtil {

    /**
     * Expects json to be an array of share entries. Each element becomes a ShareInfo2, and its
     * sharePlatform is written to sharePlatforms at the same index, so the list and the array
     * handed to ShareDialog2 stay in the same order. An empty array still opens the dialog with no
     * entries. A parse failure prints the trace and shows nothing.
     */
    public static void showOptionsDialog(String json, final Context context) {
        try {
            final ArrayList<ShareInfo2> shareInfos = new ArrayList<ShareInfo2>();
            JsonArrayWrapper jsonArray = new JsonArrayWrapper(json);
            int[] sharePlatforms = new int[jsonArray.length()];
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                ShareInfo2 sfi = new ShareInfo2(jsonArray.getObject(i));
                sharePlatforms[i] = sfi.sharePlatform;
                shareInfos.add(sfi);
            }
            ShareDialog2 sharedialog = new ShareDialog2(context, shareInfos, sharePlatforms);
            sharedialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole json is parsed into one ShareInfo and SignRewardHelper.share performs the share
     * from the given context; parse or share errors are only printed.
     */
    public static void handleNativeRequest(String json, final Context context) {
        try {
            ShareInfo shareInfo = new ShareInfo(json);
            SignRewardHelper.share(shareInfo, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the change only as a true value under the shop_collection_status_changed preference
     * key; no event is posted here.
     */
    public static void notifyShopCollectionChanged(Activity activity, String json) {
        try {
            PreferenceUtil.putBoolean("shop_collection_status_changed", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the deep link first and reports which path ran as {"result":"n"}. A 0 means nothing
     * opened: both URLs were empty, the start failed with no fallback, or parsing failed. A 1
     * means only normal_url was given and opened in DspWebActivity, 2 means the deep link intent
     * started, and 3 means the deep link threw and normal_url opened instead. Example: a
     * deep_link_url no installed app handles makes startActivity throw ActivityNotFoundException,
     * so a non-empty normal_url yields {"result":"3"}.
     */
    public static String openDeepLink(final Activity activity, String json) {
        String stutes = "0";
        try {
            JsonObjectWrapper object = new JsonObjectWrapper(json);
            String normalUrl = object.optString("normal_url");
            String deepLinkUrl = object.optString("deep_link_url");
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                try {
                    Intent intent = new Intent();
                    // The implicit VIEW action lets whichever installed app claims the URI handle
                    // it.
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(deepLinkUrl));
                    activity.startActivity(intent);
                    // Set only after startActivity returns, so a throw leaves the code at 0 for
                    // the fallback branch to overwrite.
                    stutes = "2";
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(normalUrl)) {
                        DspWebActivity.start(activity, normalUrl);
                        stutes = "3";
                    }
                }
            } else if (!TextUtils.isEmpty(normalUrl)) {
                DspWebActivity.start(activity, normalUrl);
                stutes = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is built by concatenation; stutes only ever holds one of the four digit
        // strings, so no escaping is needed.
        return "{\"result\":\"" + stutes + "\"}";
    }

    /**
     * Opens a deal page chosen by source_type. A missing or empty source_type, or any value other
     * than "1" or "0", does nothing. For "1", a non-empty out_url is routed as a scheme URL on its
     * own, even without an id; otherwise the id goes to the deal detail scheme as the dealid
     * extra. For "0", both id and out_url are required; they are wrapped in a Deal passed as the
     * deal extra to the second scheme route.
     */
    public static void openDealByScheme(final Activity activity, String json) {
        try {
            if (CommonUtils.isEmptyOrNull(json)) {
                return;
            }
            JsonObjectWrapper object = new JsonObjectWrapper(json);
            String id = "";
            String sourceType = "";
            String url = "";
            // The has() guards leave fields as empty strings when keys are absent, which the
            // emptiness checks below rely on.
            if (object.has("id")) {
                id = object.optString("id");
            }
            if (object.has("source_type")) {
                sourceType = object.optString("source_type");
            }
            if (object.has("out_url")) {
                url = object.optString("out_url");
            }
            if (CommonUtils.isEmptyOrNull(sourceType)) {
                return;
            }
            if ("1".equals(sourceType)) {
                if (!TextUtils.isEmpty(url)) {
                    SchemeHelper.startFromAllScheme(activity, url);
                } else if (!CommonUtils.isEmptyOrNull(id)) {
                    String schemeStr = "zhe800://m.zhe800.com/deal/detail/noinvoke";
                    Intent intent = new Intent();
                    intent.putExtra("dealid", id);
                    SchemeHelper.startFromAllScheme(activity, schemeStr, intent);
                }
            } else if ("0".equals(sourceType)) {
                if (!CommonUtils.isEmptyOrNull(id) && !CommonUtils.isEmptyOrNull(url)) {
                    Deal deal = new Deal();
                    deal.id = String.valueOf(id);
                    deal.wap_url = url;
                    String schemeStr = "zhe800://m.zhe800.com/deal/taobao";
                    Intent intent = new Intent();
                    intent.putExtra("deal", deal);
                    SchemeHelper.startFromAllScheme(activity, schemeStr, intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 打开单品落地页
     * [id] 单品id
     * [source_type] 来源（"1" 或 "0"）
     * [out_url] 单品承接页
     * [hide_native_button] 是否需要隐藏底部栏购买/加入购物车按钮
     */
    public static void openDealWithOptions(final Activity activity, String json) {
        // Unlike openDealByScheme, id and source_type must both be non-empty before anything
        // opens, so a source_type "1" request carrying only out_url is ignored here. For "0", the
        // Deal is built even when out_url is empty, which leaves wap_url empty.
        try {
            if (CommonUtils.isEmptyOrNull(json)) {
                return;
            }
            JsonObjectWrapper object = new JsonObjectWrapper(json);
            String id = "";
            String sourceType = "";
            String url = "";
            boolean hideNativeButton = false;
            if (object.has("id")) {
                id = object.optString("id");
            }
            if (object.has("source_type")) {
                sourceType = object.optString("source_type");
            }
            if (object.has("out_url")) {
                url = object.optString("out_url");
            }
            if (object.has("hide_native_button")) {
                hideNativeButton = object.optBoolean("hide_native_button");
            }
            if (!CommonUtils.isEmptyOrNull(id) && !CommonUtils.isEmptyOrNull(sourceType)) {
                if ("1".equals(sourceType)) {
                    if (TextUtils.isEmpty(url)) {
                        String schemeStr = "zhe800://m.zhe800.com/deal/detail/noinvoke";
                        Intent intent = new Intent();
                        intent.putExtra("dealid", id);
                        SchemeHelper.startFromAllScheme(activity, schemeStr, intent);
                    } else {
                        SchemeHelper.startFromAllScheme(activity, url);
                    }
                } else if ("0".equals(sourceType)) {
                    Deal deal = new Deal();
                    deal.id = String.valueOf(id);
                    deal.wap_url = url;
                    String schemeStr = "zhe800://m.zhe800.com/deal/taobao";
                    Intent intent = new Intent();
                    intent.putExtra("deal", deal);
                    SchemeHelper.startFromAllScheme(activity, schemeStr, intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * <p>Description: 上报曝光<p>
     *
     * @param params
     */
    public static void reportExposure(Activity activity, final String params) {
        // Feeds one exposure event to two sinks from the same params JSON: an ExposeBean for
        // ExposeManager.tracker and a StatisticModel for StatisticHelper2. Both take sourcetype,
        // falling back to source_type when the first is empty. Empty or null params report
        // nothing.
        try {
            if (CommonUtils.isEmptyOrNull(params)) {
                return;
            }

            JsonObjectWrapper exposureJO = new JsonObjectWrapper(params);

            ExposeBean exposebean = new ExposeBean();
            exposebean.posType = exposureJO.optString("pos_type");
            exposebean.posValue = exposureJO.optString("pos_value");
            exposebean.modelname = exposureJO.optString("model_name");
            exposebean.modelItemIndex = exposureJO.optString("model_item_index");
            exposebean.modelId = exposureJO.optString("model_id");
            exposebean.modelIndex = exposureJO.optString("model_index");
            // Read once here and reused for lastPosValue below, so both records carry the same
            // previous-position key.
            exposebean.lastPostType = ExposeManager.getPositionModelKey();
            exposebean.clickseq = exposureJO.optString("clickseq");
            exposebean.static_key_id = exposureJO.optString("static_key_id");
            exposebean.item_attribute_id = exposureJO.optString("item_attribute_id");
            exposebean.list_version = exposureJO.optString("list_version");
            exposebean.sourcetype = exposureJO.optString("sourcetype");
            if (TextUtils.isEmpty(exposebean.sourcetype)) {
                exposebean.sourcetype = exposureJO.optString("source_type");
            }
            exposebean.visit_type = exposureJO.optString("visit_type");

            // The bean is queued before the StatisticModel is built, so a failure further down
            // still leaves this exposure tracked.
            ExposeManager.tracker.addExpose(exposebean);

            StatisticModel statistic = new StatisticModel();
            statistic.posType = exposureJO.optString("pos_type");
            statistic.posValue = exposureJO.optString("pos_value");
            statistic.modelIndex = exposureJO.optString("model_index");
            statistic.modelItemIndex = exposureJO.optString("model_item_index");
            statistic.modelId = exposureJO.optString("model_id");
            statistic.modelName = exposureJO.optString("model_name");
            statistic.sourceType = exposureJO.optString("sourcetype");
            if (TextUtils.isEmpty(statistic.sourceType)) {
                statistic.sourceType = exposureJO.optString("source_type");
            }
            statistic.visitType = exposureJO.optString("visit_type");

            // iaid arrives URL-encoded and is decoded as UTF-8; when non-empty it also becomes
            // item_attribute_id in the static key. A malformed percent escape makes decode throw,
            // which abandons the StatisticModel even though the ExposeBean was already added.
            if (exposureJO.has("iaid")) {
                if (!TextUtils.isEmpty(exposureJO.optString("iaid"))) {
                    statistic.iaid = URLDecoder.decode(exposureJO.optString("iaid"), "UTF-8");
                }
            }
            String item_attribute_id = "";
            if (!TextUtils.isEmpty(statistic.iaid)) {
                item_attribute_id = statistic.iaid;
            }

            // staticKey is a JSON string with source_type, source_id (the model_id) and
            // item_attribute_id when known. pageid is taken from the pageid field, else from the
            // part of pos_value after its first underscore. Example: no pageid and pos_value
            // "home_12" gives pageid "12"; pos_value "home" has no underscore, so the key carries
            // no pageid at all.
            String pageid = exposureJO.optString("pageid");
            if (!TextUtils.isEmpty(pageid)) {
                JsonObjectWrapper staticKeyJO = new JsonObjectWrapper();
                staticKeyJO.put("pageid", pageid);
                staticKeyJO.put("source_type", statistic.sourceType);
                staticKeyJO.put("source_id", statistic.modelId);
                if (!TextUtils.isEmpty(item_attribute_id)) {
                    staticKeyJO.put("item_attribute_id", item_attribute_id);
                }
                statistic.staticKey = staticKeyJO.toString();
            } else if (!TextUtils.isEmpty(statistic.posValue)) {
                pageid = getSuffixAfterUnderscore(statistic.posValue);
                if (!TextUtils.isEmpty(pageid)) {
                    JsonObjectWrapper staticKeyJO = new JsonObjectWrapper();
                    staticKeyJO.put("pageid", pageid);
                    staticKeyJO.put("source_type", statistic.sourceType);
                    staticKeyJO.put("source_id", statistic.modelId);
                    if (!TextUtils.isEmpty(item_attribute_id)) {
                        staticKeyJO.put("item_attribute_id", item_attribute_id);
                    }
                    statistic.staticKey = staticKeyJO.toString();
                } else {
                    JsonObjectWrapper staticKeyJO = new JsonObjectWrapper();
                    staticKeyJO.put("source_type", statistic.sourceType);
                    staticKeyJO.put("source_id", statistic.modelId);
                    if (!TextUtils.isEmpty(item_attribute_id)) {
                        staticKeyJO.put("item_attribute_id", item_attribute_id);
                    }
                    statistic.staticKey = staticKeyJO.toString();
                }
            } else {
                JsonObjectWrapper staticKeyJO = new JsonObjectWrapper();
                staticKeyJO.put("source_type", statistic.sourceType);
                staticKeyJO.put("source_id", statistic.modelId);
                if (!TextUtils.isEmpty(item_attribute_id)) {
                    staticKeyJO.put("item_attribute_id", item_attribute_id);
                }
                statistic.staticKey = staticKeyJO.toString();
            }

            // The same position key stored in the ExposeBean above, so both sinks agree on the
            // previous position.
            statistic.lastPosValue = exposebean.lastPostType;
            StatisticHelper2.insertModel(statistic);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * <p>Description: 实名制认证后调用接口，保存是否实名制标志
     * @param json 是否实名制的标志{"status":"0"},0表示未实名制，1表示已实名制
     * @param callback
     */
    public static void saveRealNameStatus(String json,String callback){
        // A status of "1" stores true under user_has_real_name in the USER scope; any other value,
        // including a missing key, stores false. Empty json returns early. Parse errors are
        // dropped without logging and leave the stored value untouched.
        try{
            if(TextUtils.isEmpty(json)){
                return;
            }
            JsonObjectWrapper obj = new JsonObjectWrapper(json);
            String status = obj.optString("status");
            PreferenceUtil.putScopedBoolean(PrefKeys.USER, "user_has_real_name", "1".equals(status));
        }catch (Exception e){

        }
    }

    /**
     * Plain alias for callJsCallback, used by the favorite helpers.
     */
    public static void invokeJsCallback(boolean status, String callback, Activity activity, WebView webView) {
        callJsCallback(status, callback, activity, webView);
    }

    /**
     * Sends the result as a one-character string argument, '1' for true and '0' for false. For
     * callback "page.onDone" and status true the loaded URL is "javascript: page.onDone('1')". The
     * isFunctionName check refuses names containing parentheses, quotes, spaces or semicolons.
     * Nothing is sent once the activity is finishing, and activity must be non-null because it is
     * dereferenced without a check.
     */
    public static void callJsCallback(boolean status, String callback, Activity activity, WebView webView) {
        if (CommonUtils.isEmptyOrNull(callback) || !isFunctionName(callback)) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        final String ulrRefresh = "javascript: " + callback + "('" + (status ? "1" : "0") + "')";
        LogUtil.d("url == " + ulrRefresh);
        // WebView methods must be called on the UI thread, so the load is posted there through
        // JsLoader.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsLoader.load(webView, ulrRefresh);
            }
        });
    }

    /**
     * Forwards a non-empty ptype string from the page as an OrderEvent on the default EventBus;
     * empty json, a missing key or an empty ptype posts nothing.
     */
    public static void notifyPtypeChanged(Activity activity, String json) {
        try {
            if (StringUtil.isEmpty(json)) {
                return;
            }
            JsonObjectWrapper obj = new JsonObjectWrapper(json);
            if (!obj.has("ptype")) {
                return;
            }
            String ptype = obj.optString("ptype");
            if (StringUtil.isEmpty(ptype)) {
                return;
            }
            OrderEvent event = new OrderEvent(ptype);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls functionName with arg as a single-quoted JavaScript string literal escaped by
     * escapeJsString, or with no arguments when arg is null or empty. Example: arg it's with
     * functionName cb becomes "javascript: cb('it\'s')". Unlike callJsCallback, a null activity or
     * WebView makes it return early, and it calls WebView.loadUrl directly on the UI thread.
     */
    public static void callJsWithString(final String arg, final String functionName, final Activity activity, final WebView webView) {
        if (activity == null || activity.isFinishing() || webView == null || CommonUtils.isEmptyOrNull(functionName)
                || !isFunctionName(functionName)) {
            return;
        }
        final String url = "javascript: " + functionName + (CommonUtils.isEmptyOrNull(arg) ? "()" : "('" + escapeJsString(arg) + "')");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * Accepts a dot-separated chain of Java-style identifiers such as window.bridge.done. split
     * with limit -1 keeps empty parts, so "a..b", ".a" and "a." fail on the isEmpty check, and an
     * empty name splits to one empty part and fails too. Identifier-ignorable characters are
     * refused even though Java identifiers may contain them, so no invisible control character
     * passes.
     */
    private static boolean isFunctionName(String name) {
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                char c = part.charAt(i);
                if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '%':
                    sb.append("\\x25");
                    break;
                case '<':
                    sb.append("\\x3C");
                    break;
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
     * Reads logType and actionType as integers and maps the adinfor object to a DspInfo through
     * Gson; an empty or non-numeric type makes parseInt throw, which is only printed.
     */
    public static void parseDspInfo(String params) {
        try {
            JsonObjectWrapper obj = new JsonObjectWrapper(params);
            String logType = obj.optString("logType");
            String actionType = obj.optString("actionType");
            int integLogType = Integer.parseInt(logType);
            int intActionType = Integer.parseInt(actionType);

            JsonObjectWrapper adJsonpObj = obj.optJSONObject("adinfor");

            Gson gson = new Gson();
            DspInfo info = gson.fromJson(adJsonpObj.toString(), DspInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks DealManager to remove the deal named by data from favorites and reports to callbackName
     * through invokeJsCallback, '1' from success and '0' from failed.
     */
    public static void cancelFavorite(final String callbackName, final Activity activity, final WebView webView, String data) {
        DealManager.getInstance().cancelFavorite(activity, data, false, 1, new ResultCallback5() {
            @Override
            public void success(String respone) {
                invokeJsCallback(true, callbackName, activity, webView);
            }

            @Override
            public void failed() {
                invokeJsCallback(false, callbackName, activity, webView);
            }
        });
    }

    /**
     * Queues the APK at android_url with the system DownloadManager and saves it as apk_name in
     * the public Downloads directory. It uses the APK MIME type and shows a notification during
     * the download and after it completes. Nothing is queued unless both fields are non-empty.
     */
    public static void downloadApk(Activity activity, String json, String callback) {
        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
            String apkName = jsonObject.optString("apk_name");
            String url = jsonObject.optString("android_url");
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(apkName)) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
                request.setMimeType("application/vnd.android.package-archive");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of cancelFavorite that adds dealid to favorites, replying '1' or '0' to
     * callbackName the same way.
     */
    public static void addFavorite(final String callbackName, final Activity activity, final WebView webView, String dealid) {
        DealManager.getInstance().addFavorite(activity, dealid, false, 1, new ResultCallback5() {
            @Override
            public void success(String respone) {
                invokeJsCallback(true, callbackName, activity, webView);
            }

            @Override
            public void failed() {
                invokeJsCallback(false, callbackName, activity, webView);
            }
        });
    }

    /**
     * Dispatches on cmd: to_favorite adds and cancel_favorite removes the deal in dealid, each
     * replying through callbackSuccess. Any other cmd does nothing and sends no callback.
     */
    public static void handleFavoriteCommand(String json, String callbackSuccess, Activity activity, WebView view) {
        if (CommonUtils.isEmptyOrNull(json)) {
            return;
        }
        try {
            JsonObjectWrapper objectWrapper = new JsonObjectWrapper(json);
            String cmd = objectWrapper.optString("cmd");
            String dealId = objectWrapper.optString("dealid");
            if ("to_favorite".equals(cmd)) {
                addFavorite(callbackSuccess, activity, view, dealId);

            } else if ("cancel_favorite".equals(cmd)) {
                cancelFavorite(callbackSuccess, activity, view, dealId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建联系人选择结果，格式为 "号码(姓名)" 的联系人拆分为 phone 和 name
     *
     * @return
     */
    public static String buildPhoneResult(Boolean success, String contact) {
        // Turns a picked contact string of the form "number(name)" into {status, phone, name},
        // with status "1" for failure and "0" for success. The name is the text between the first
        // '(' and the final character, which is taken to be ')'. Spaces are stripped from the
        // number, so "138 0000 0000(Name)" yields phone "13800000000" and name "Name". With no '('
        // the name is empty. A null success or contact throws inside the try, so the method
        // returns an empty string.
        RequestParams4 params = new RequestParams4();
        try {

            if (!success) {
                params.put("status", "1");
                return NetworkUtils.toJson(params.getParamMap());
            }
            String name = "";
            if (contact.contains("(")) {
                name = contact.substring(contact.indexOf("(") + 1, contact.length() - 1);
                contact = contact.substring(0, contact.indexOf("("));
            }
            if (contact.contains(" ")) {
                params.put("status", "0");
                params.put("phone", contact.replace(" ", ""));
                params.put("name", name);
            } else {
                params.put("status", "0");
                params.put("phone", contact);
                params.put("name", name);
            }
            return NetworkUtils.toJson(params.getParamMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * <p>描述：获取app信息</p>
     *
     * @return
     */
    public static String getAppInfoJson() {
        // Serializes the map AppInfoUtil builds for the application instance into a JSON object
        // string with Gson.
        Map<String, Object> appMap = AppInfoUtil.getAppInfoMap(Application.getInstance());
        Gson gson = new Gson();
        String json = gson.toJson(appMap);
        return json;
    }

    // 返回第一个 _ 后面的所有值
    public static String getSuffixAfterUnderscore(String str) {
        // Example: "a_b_c" gives "b_c". No underscore, empty or null input, or a trailing
        // underscore as in "a_" all give "".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            int index = str.indexOf("_");
            String radet = "";
            if (index >= 0) {
                radet = str.substring(index + 1, str.length());
            }
            return radet;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Fixed payment-channel request fields for the page; only ver varies, following the installed
     * version name.
     */
    public static String getPayParams() {
        RequestParams4 params = new RequestParams4();
        params.put("platform_type", "Android");
        params.put("product_type", "zhe800");
        params.put("ver", Application.getInstance().getVersionName());
        params.put("pay_type", "alipayapp,weixinapp12,unionpayacpapp,qqpayapp");
        return NetworkUtils.toJson(params.getParamMap());
    }

    /**
     * Pairs result with a numeric status, 1 for true and 0 for false. There is no try here, so a
     * null status throws NullPointerException on unboxing.
     */
    public static String buildStatusResult(Boolean status, String result) {
        RequestParams4 params = new RequestParams4();
        params.putInt("status", status ? 1 : 0);
        params.put("result", result);
        return NetworkUtils.toJson(params.getParamMap());
    }

    /**
     * Posts cart_num as a string-backed CartCount event; without the key nothing is posted, and
     * parse errors are printed.
     */
    public static void updateCartNum(Activity activity, String json) {
        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
            if (jsonObject.has("cart_num")) {
                CartCount cartcount = new CartCount(jsonObject.optString("cart_num"));
                EventBus.getDefault().post(cartcount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the device, user, location and tracking fields the page expects and serializes them
     * through toJsonWithNativeLog. If any lookup throws, the fields gathered up to that point are
     * still returned, so later keys are missing rather than the whole call failing.
     */
    public static String buildCommonParams() {
        RequestParams4 material = new RequestParams4();
        try {
            material.put("listversion", "0");
            // A logged-out user, or one without an id, gets an empty userid rather than a missing
            // key; phone below follows the same rule.
            if (Tao800Application.isUserLoggedIn() && !CommonUtils.isEmptyOrNull(Tao800Application.getCurrentUser().getId())) {
                material.put("userid", Tao800Application.getCurrentUser().getId());
            } else {
                material.put("userid", "");
            }
            material.put("source", "tao800");
            material.put("mobileno", Build.MODEL);
            material.put("deviceId", DeviceInfo.getDeviceId());
            // school is 1 when the isstudent preference is true, otherwise 0.
            material.putInt("school", (PreferenceUtil.getBoolean("isstudent") ? 1 : 0));
            material.put("schoolCode", CommonUtils.getSchoolCode());
            // Each coordinate triggers a history load when it is empty, so a populated lng with an
            // empty lat still loads before lat is read.
            if (TextUtils.isEmpty(CityHistoryState.lngHistory)) {
                CityHistoryState.loadLocationHistory();
            }
            material.put("lng", CityHistoryState.lngHistory);
            if (TextUtils.isEmpty(CityHistoryState.latHistory)) {
                CityHistoryState.loadLocationHistory();
            }
            material.put("lat", CityHistoryState.latHistory);
            material.put("resolution", (ScreenUtil.getWidth() + "x" + ScreenUtil.HEIGHT));
            material.put("sysversion", Build.VERSION.RELEASE);
            material.put("version", Application.getInstance().getVersionName());
            material.put("usertype", (ListUtil.isSpecialUser() ? 1 : 0) + "");
            material.put("platform", "android");
            // cityId falls back to "1" when no city is selected.
            material.put("cityId", (CityHistoryState.city != null ? CityHistoryState.city.id : "1"));
            material.put("mac", DeviceInfo.getMacAddress());
            material.put("networking", CommonUtils.getNetworkType());
            material.put("operators", DeviceInfo.getOperator());
            if (Tao800Application.isUserLoggedIn() && !CommonUtils.isEmptyOrNull(Tao800Application.getCurrentUser().getPhoneNumber())) {
                material.put("phone", Tao800Application.getCurrentUser().getPhoneNumber());
            } else {
                material.put("phone", "");
            }
            // Carries the same 1/0 special-user flag already sent as usertype.
            material.put("utype", (ListUtil.isSpecialUser() ? 1 : 0) + "");
            material.put("userrole", ListUtil.getUserRole());
            // Prefers the application's channel and falls back to ChannelManager's when it is
            // empty.
            material.put("channelId", !TextUtils.isEmpty(Tao800Application.channel) ? Tao800Application.channel : ChannelManager.channel);
            String babyBirthDay = PreferenceUtil.getString("baby_birthday");
            String babySex = PreferenceUtil.getString("baby_sex");
            // child is the birthday with commas turned into dashes, an underscore, then the sex:
            // "2020,1,2" and "1" give "2020-1-2_1". It is empty unless both preferences are set.
            if (!CommonUtils.isEmptyOrNull(babyBirthDay) && !CommonUtils.isEmptyOrNull(babySex)) {
                material.put("child", babyBirthDay.replace(",", "-") + "_" + babySex);
            } else {
                material.put("child", "");
            }
            // 1 when system notifications are enabled for the app context, otherwise 0.
            material.put("system_notification_status", CommonUtils.isNotificationEnabled(Tao800Application.getAppContext()) ? "1"
                    : "0");

            //ClickCount统计
            material.put("X-Zhe800filter", ClickCountStore.getFilterFlags());
            material.put("X-Zhe800out", ClickCountStore.getOutCount());

            //邀请码，mid
            material.put("mId", PreferenceUtil.getString("invite_code"));


            // Joins the last exposure's pos value and model name with '|', e.g. "home_12|banner".
            material.put("p_refer", ExposeManager.getLastBean().posValue + "|" + ExposeManager.getLastBean().modelname);
            material.put("ext_channelId", ExtParamHolder.channelId);
            material.put("ext_source", ExtParamHolder.source);

            material.put("native_log", NativeLogFormatter.format(ExposeManager.getNativeLogs()));
            material.put("iaid", StatisticContext.currentPage().iaid);
        } catch (Exception e) {
            return NetworkUtils.toJsonWithNativeLog(material.getParamMap());
        }
        return NetworkUtils.toJsonWithNativeLog(material.getParamMap());
    }

    /**
     * Replies '1' only when the application reports the user state open and dealid is in
     * DealManager's favorite id set. A closed state, an unknown id or a parse error all reply '0',
     * so every path past the empty-name check reaches callJsCallback.
     */
    public static void checkFavoriteStatus(String json, String callbackSuccess, Activity activity, WebView view) {
        if (CommonUtils.isEmptyOrNull(callbackSuccess)) {
            return;
        }
        if (Tao800Application.isUserOpen()) {
            try {
                JsonObjectWrapper objectWrapper = new JsonObjectWrapper(json);
                String dealId = objectWrapper.optString("dealid");
                if (DealManager.getInstance().getFavoriteDealIds().contains(dealId)) {
                    callJsCallback(true, callbackSuccess, activity, view);
                } else {
                    callJsCallback(false, callbackSuccess, activity, view);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callJsCallback(false, callbackSuccess, activity, view);
            }
        } else {
            callJsCallback(false, callbackSuccess, activity, view);
        }
    }

    public static boolean isDisabled() {
        return false;
    }

    /**
     * Opens the phone recharge screen through that activity class's static invoke with the given
     * activity.
     */
    public static void onActivityStub(Activity activity) {
        com.fenlezo.tao800.activities.PhoneRechargeActivity.invoke(activity);
    }

    public static String getDefaultResult(Activity activity) {
        return "";
    }

    public static void openLoginPage(Activity activity, String callback) {
         PushDialogUtil.showPushDialogFromStatistics(activity);
    }

    /**
     * Opens the system App info screen for this package through a package: URI. If no activity
     * handles it, startActivity throws ActivityNotFoundException, which is printed.
     */
    public static void openAppSettings(Context context) {
        try {
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows url in a title-less dialog hosting an H5WebViewNative with JavaScript enabled. context
     * must be an Activity because of the cast used to reach the UI thread. The WebViewClient
     * returns true from shouldOverrideUrlLoading, so links followed inside the page do not
     * navigate and the dialog stays on the first page. A null url shows nothing; an empty one
     * still opens the dialog.
     */
    public static void showAntiAttackDialog(final Context context, String json) {
        Log.d("H5InteractionUtilInCommon", "h5 callback anti attack method open_verify, got json:" + json);
        final String url = StringUtil.optJsonString(json, "url");
        if (url == null)
            return;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(LayoutRes9.anti_attack_dialog);
                dialog.show();
                WebView mWebView = (H5WebViewNative) dialog.findViewById(ViewIdResources2.antiAttack_webview);
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.loadUrl(url);
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Replies "0" when SchemeHelper supports urlkey and "1" when it does not, the reverse of
     * callJsCallback's '1' for true. A missing urlkey checks key 0; empty json sends no reply at
     * all.
     */
    public static void checkSchemeSupported(String json, String callback, Activity activity, WebView view) {
        try {
            if (!StringUtil.isEmpty(json)) {
                JsonObjectWrapper obj = new JsonObjectWrapper(json);
                int urlkey = 0;
                if (obj.has("urlkey")) {
                    urlkey = obj.optInt("urlkey");
                }
                boolean supported = SchemeHelper.isSchemeSupported(urlkey);
                callJsWithString(supported ? "0" : "1", callback, activity, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ImageGalleryDialog over every picurl in image_data, starting at the position in index
     * and skipping entries without picurl. A missing index starts at 0. A non-numeric index throws
     * before the dialog is made, and an empty image list shows nothing.
     */
    public static void showImageGallery(Activity activity, String json, String callback) {
        try{
            ArrayList<String> images = new ArrayList<String>();
            String index = "";
            if(!CommonUtils.isEmptyOrNull(json)){
                JsonObjectWrapper object = new JsonObjectWrapper(json);
                if(object.has("index")){
                    index = object.optString("index");
                }
                if(object.has("image_data")){
                    JsonArrayWrapper data = object.optJSONArray("image_data");
                    for (int i = 0; i < data.length(); i++) {
                        JsonObjectWrapper item = data.getObject(i);
                        if(item.has("picurl")){
                            images.add(item.optString("picurl"));
                        }
                    }
                }
            }
            int next_index = 0;
            if(!index.equals("")){
                next_index = Integer.parseInt(index);
            }
            if(images.size()>0) {
                ImageGalleryDialog mImageGalleryDialog = new ImageGalleryDialog(activity, images, next_index);
                mImageGalleryDialog.show();
            }
        }catch (Exception e){e.printStackTrace();}
    }

  /**
   * <p>描述：更新VIP状态</p>
   * {"status":false}
   * @param json
   */
  public static void updatePaidStatus(String json) {
    // Stores the status boolean as 1 or 0 under user_is_paid, then posts IdentityChangeEvent(0);
    // without a status key nothing is written or posted.
    try {
      if (!CommonUtils.isEmptyOrNull(json)) {
        JsonObjectWrapper paidStatus = new JsonObjectWrapper(json);
        if (paidStatus.has("status")) {
          boolean isPaid = paidStatus.optBoolean("status");
          PreferenceUtil.putInt("user_is_paid", isPaid ? 1 : 0);
          EventBus.getDefault().post(new IdentityChangeEvent(0));
        }
      }
    } catch (Exception e) {e.printStackTrace();}
  }
}
