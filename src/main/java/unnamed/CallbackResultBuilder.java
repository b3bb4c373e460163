/*
 * Bridge calls from the H5 page to native code. Every method except openBrandList hands its
 * arguments unchanged to one H5InteractionUtil method, often under a different name, and
 * String-returning ones pass the helper's result straight back. openBrandList alone does its own
 * work: it reads a brand id from the page's JSON, records an analytics event and starts the brand
 * page.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

/**
 * CommonWebView 页面的 H5 桥接方法: 各方法交给 H5InteractionUtil 处理, 返回值回传给页面
 */
public class CallbackResultBuilder {

    public static void openVerify(Activity activity, String json) {
        H5InteractionUtil.showAntiAttackDialog(activity, json);
    }

    public static String openNormalOrDeepLinkUrl(Activity activity, String json) {
        return H5InteractionUtil.openDeepLink(activity, json);
    }

    /**
     * These three pass the WebView and callBackMethod on unchanged and return nothing, so any
     * answer to the page comes from the helper.
     */
    public static void favorite(String json, String callBackMethod, Activity activity, WebView webView) {
        H5InteractionUtil.handleFavoriteCommand(json, callBackMethod, activity, webView);
    }

    public static void getFavStatus(String json, String callBackMethod, Activity activity, WebView webView) {
        H5InteractionUtil.checkFavoriteStatus(json, callBackMethod, activity, webView);
    }

    public static void isSupportScheme(String json, String callBackMethod, Activity activity, WebView webView) {
        H5InteractionUtil.checkSchemeSupported(json, callBackMethod, activity, webView);
    }

    /**
     * getNativeInfo, getPayMessage and getDspAdParams take no page input; each returns the
     * helper's string as is.
     */
    public static String getNativeInfo() {
        return H5InteractionUtil.buildCommonParams();
    }

    public static String getPayMessage() {
        return H5InteractionUtil.getPayParams();
    }

    public static String getDspAdParams() {
        return H5InteractionUtil.getAppInfoJson();
    }

    public static String getShuMengInfo(Activity activity) {
        return H5InteractionUtil.getDefaultResult(activity);
    }

    public static void getCartNum(Activity activity, String json) {
        H5InteractionUtil.updateCartNum(activity, json);
    }

    public static void openImageWidget(Activity activity, String json, String callBackMethod) {
        H5InteractionUtil.showImageGallery(activity, json, callBackMethod);
    }

    /**
     * Only the activity is handed on; nothing from the page's call reaches the helper.
     */
    public static void gotoMobileRecharge(Activity activity) {
        H5InteractionUtil.onActivityStub(activity);
    }

    public static void gotoSystemSettings(Activity activity) {
        H5InteractionUtil.openAppSettings(activity);
    }

    public static void refreshV2(Activity activity, String json) {
        H5InteractionUtil.notifyPtypeChanged(activity, json);
    }

    public static void payStatus(String json) {
        H5InteractionUtil.updatePaidStatus(json);
    }

    public static void setNotification(Activity activity, String json) {
        H5InteractionUtil.openLoginPage(activity, json);
    }

    public static void callbackUrlAndSendLog(String json) {
        H5InteractionUtil.parseDspInfo(json);
    }

    public static void trackLogs(Activity activity, String json) {
        H5InteractionUtil.reportExposure(activity, json);
    }

    public static void shopFavorite(Activity activity, String json) {
        H5InteractionUtil.notifyShopCollectionChanged(activity, json);
    }

    public static void toDetail(Activity activity, String json) {
        H5InteractionUtil.openDealByScheme(activity, json);
    }

    public static void toDetailV2(Activity activity, String json) {
        H5InteractionUtil.openDealWithOptions(activity, json);
    }

    public static void downloadApplication(Activity activity, String json, String callBackMethod) {
        H5InteractionUtil.downloadApk(activity, json, callBackMethod);
    }

    public static void openShareDialogV2(String json, Activity activity) {
        H5InteractionUtil.showOptionsDialog(json, activity);
    }

    public static void shareMiniProgram(String json, Activity activity) {
        H5InteractionUtil.handleNativeRequest(json, activity);
    }

    /**
     * Opens the brand page named by the page's json ("brand_id", or "id"), reporting the H5
     * position and module it was opened from. Nothing opens without an id.
     */
    public static void openBrandList(Activity activity, String json, String posValue, String modelName) {
        // Without an activity or with an empty json there is nothing to open, so it returns before
        // parsing.
        if (activity == null || StringUtil.isEmptyString(json)) {
            return;
        }
        // Any failure while parsing, reporting or launching is printed and swallowed, so the
        // page's call never throws.
        try {
            JsonObject2 jo = new JsonObject2(json);
            // brand_id wins when present, e.g. {"brand_id":"7","id":"42"} opens brand 7; "id" is
            // read only when brand_id is empty.
            String brandId = jo.optString("brand_id");
            if (StringUtil.isEmptyString(brandId)) {
                brandId = jo.optString("id");
            }
            // With neither key set, nothing is reported or opened.
            if (StringUtil.isEmptyString(brandId)) {
                return;
            }
            // The event is recorded before the launch, with the page's position, module and the
            // chosen id.
            com.fenlezo.zhe800.framework.analytics.Analytics.onEvent(activity, "h5brand", posValue, modelName, brandId);
            // The brand page is given "h5" as where it was opened from.
            com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity.launch(activity, brandId, "h5");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
