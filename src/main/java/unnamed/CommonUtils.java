/*
 * Extends CommonUtils2 and exposes its helpers, and some helpers of ToastUtil and ListUtil, under
 * many alias names. Most methods are therefore one-line forwards, and several names reach the same
 * call. The class's own logic covers text-to-number parsing that returns 0 on failure, phone
 * grouping, one-line title ellipsizing, status-bar height and the network check. It also covers
 * JSON text for statistic keys and the common user parameters put into list requests. Nothing is
 * stored in this class; each alias group follows whatever its target helper does.
 */
package unnamed;

import com.google.gson.Gson;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The helpers of {@link CommonUtils2} (inherited) under the names this generation calls them,
 * plus refer strings, share-content cache, price parsing and network checks.
 */
public class CommonUtils extends CommonUtils2 {

    /**
     * isEmpty delegates to ToastUtil, while isNullOrEmpty uses the inherited isEmptyOrNull. A
     * change to one helper does not reach the other name.
     */
    public static boolean isEmpty(String s) { return ToastUtil.isEmpty(s); }
    public static boolean isNullOrEmpty(String s) { return isEmptyOrNull(s); }
    public static boolean isAllDigits(String s) { return isDigits(s); }
    /**
     * isValidPhone and isMobile both run isValidPhoneNumber, so they always give the same answer.
     */
    public static boolean isValidPhone(String s) { return isValidPhoneNumber(s); }
    public static boolean isMobile(String s) { return isValidPhoneNumber(s); }
    public static boolean isQq(String s) { return ToastUtil.isQQ(s); }
    public static boolean isEmail(String s) { return ToastUtil.isEmail(s); }
    public static boolean isValidUrl(String url) { return ToastUtil.isValidUrl(url); }
    public static void showToast(Context context, int resId) { showToastRes(context, resId); }

    public static Context getActivityContext(Context context) {
        // Falls back to the passed context when no Activity is found behind it, so the result is
        // non-null whenever the context is.
        Activity a = getActivity(context);
        return a != null ? a : context;
    }

    // ---- text and prices ----

    public static void strikeThrough(TextView v) { addStrikeThrough(v); }
    /**
     * All three strike-through names call the same addStrikeThrough.
     */
    public static void setStrikeThrough(TextView v) { addStrikeThrough(v); }
    public static void applyStrikeThrough(TextView v) { addStrikeThrough(v); }

    /**
     * Prices travel as integer cents. formatPrice turns cents into text through centsToString, and
     * parsePrice below goes the other way.
     */
    public static String formatPrice(int cents) { return centsToString(cents); }
    public static String formatCount(int count) { return formatWanCount(count); }
    public static String getDiscount(int now, int pre) { return calcDiscount(now, pre); }

    /** Yuan text to cents: "12.5" gives 1250; unparsable text gives 0. */
    public static int parsePrice(String yuan) {
        try {
            // Math.round matters because float arithmetic is inexact. "19.99" times 100 comes out
            // just under 1999, which a plain cast would cut to 1998; rounding gives 1999. Null,
            // empty or non-numeric text lands in the catch and gives 0, so 0 also stands for
            // unparsable input. Surrounding spaces are trimmed first.
            return Math.round(Float.parseFloat(yuan.trim()) * 100);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(String s) {
        try {
            // Surrounding spaces are trimmed. Null, empty, decimal text such as "1.5" and values
            // outside the int range all give 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The three source-type names all parse the analytics key as a whole number; for example, "3"
     * gives 3 and "abc" gives 0.
     */
    public static int getSourceType(String analyticsKey) { return parseInt(analyticsKey); }
    public static int parseSourceType(String analyticsKey) { return parseInt(analyticsKey); }
    public static int getSourceTypeByAnalytic(String analyticsKey) { return parseInt(analyticsKey); }

    /** "13812345678" with " " gives "138 1234 5678". */
    public static String formatPhone(String phone, String space) {
        if (phone == null) {
            return "";
        }
        // Existing separators are removed first, so input that is already grouped is not spaced
        // twice. The digits are then split 3, 4 and the rest: up to 3 digits stay as they are, up
        // to 7 are split once ("1381234" gives "138 1234"), and longer numbers are split twice.
        String p = phone.replace(space, "");
        if (p.length() <= 3) {
            return p;
        }
        if (p.length() <= 7) {
            return p.substring(0, 3) + space + p.substring(3);
        }
        return p.substring(0, 3) + space + p.substring(3, 7) + space + p.substring(7);
    }

    public static String formatPhoneNumber(String phone, String space) { return formatPhone(phone, space); }

    public static String toOnelineTitle(String title, Paint paint, int width) {
        if (title == null) {
            return "";
        }
        // Cuts the title to fit width pixels in the paint's font and ends it with an ellipsis when
        // it is too long. The paint is wrapped in a new TextPaint because TextUtils.ellipsize
        // takes a TextPaint.
        return TextUtils.ellipsize(title, new TextPaint(paint), width, TextUtils.TruncateAt.END).toString();
    }

    public static String ellipsizeTitle(String title, Paint paint, int width) { return toOnelineTitle(title, paint, width); }

    /**
     * True on API 21 and above; useTextViewTypeface gives the same answer.
     */
    public static boolean shouldUseCustomTypeface() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP; }
    public static boolean useTextViewTypeface() { return shouldUseCustomTypeface(); }

    public static void hideSoftInput(Activity activity, EditText editText) { hideKeyboard(activity, editText); }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system's status_bar_height dimension by name and returns 0 when the
        // platform has no such resource, since getIdentifier then returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or a missing active network counts as offline; only a
        // connected active network gives true.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---- stored values ----

    public static String getImageType() { return ToastUtil.getImageType(); }
    /**
     * The three image-type names return the same ToastUtil value, so deal and recommend images
     * follow one setting.
     */
    public static String getDealImageType() { return ToastUtil.getImageType(); }
    public static String getRecommendImageType() { return ToastUtil.getImageType(); }
    public static String getSearchKeyword() { return getLastSearchString(); }
    public static String getSchoolCode() { return ToastUtil.getSchoolCode(); }
    public static String getSchoolSpecialCode() { return ToastUtil.getSchoolCode(); }
    /** The user identity ("type_role_student") the float-layer query is keyed by. */
    public static String getSuspensionKey() { return getUserTrackingInfo(); }

    /**
     * The three reading names all call getShareInfo(type), and the three writing names below all
     * call saveShareInfo with the same type argument.
     */
    public static String readShareInfo(int type) { return getShareInfo(type); }
    public static String getShareContentCache(int type) { return getShareInfo(type); }
    public static String getCachedShareContent(int type) { return getShareInfo(type); }
    public static void saveShareContentCache(String content, int type) { saveShareInfo(content, type); }
    public static void saveShareContent(String content, int type) { saveShareInfo(content, type); }
    public static void cacheShareContent(String content, int type) { saveShareInfo(content, type); }

    public static void applyTrackingParams(RequestParams params) {
        // The call is qualified with the parent class on purpose. An unqualified call would
        // resolve to this same static method and recurse without end.
        CommonUtils2.applyTrackingParams(params);
    }

    // ---- URLs ----

    public static String getConfig(String key) { return getH5UrlByKey(key); }
    /**
     * These names resolve a config key through getH5UrlByKey and do not accept a full url; use
     * getUrl when the input may already be a url.
     */
    public static String getConfigUrl(String key) { return getH5UrlByKey(key); }
    public static String getConfigValue(String key) { return getH5UrlByKey(key); }
    public static String buildUrl(String key) { return getH5UrlByKey(key); }

    /** A url gets the common parameters; a key is looked up first. */
    public static String getUrl(String keyOrUrl) {
        // A valid url gets the tracking parameters appended. Anything else is looked up as a key,
        // so a malformed url goes to key lookup rather than being returned unchanged.
        if (ToastUtil.isValidUrl(keyOrUrl)) {
            return appendTrackingParams(keyOrUrl);
        }
        return getH5UrlByKey(keyOrUrl);
    }

    public static String encodeUrl(String s) { return ToastUtil.encodeUrl(s); }
    /**
     * buildWebUrl, formatWapUrl and appendCommonParams are the same appending of tracking
     * parameters.
     */
    public static String buildWebUrl(String url) { return appendTrackingParams(url); }
    public static String formatWapUrl(String url) { return appendTrackingParams(url); }
    public static String appendCommonParams(String url) { return appendTrackingParams(url); }
    /**
     * All four source names call ToastUtil.appendSource with the url and the source in the same
     * order.
     */
    public static String appendSuffix(String url, String source) { return ToastUtil.appendSource(url, source); }
    public static String appendPageName(String url, String source) { return ToastUtil.appendSource(url, source); }
    public static String addSource(String url, String source) { return ToastUtil.appendSource(url, source); }
    public static String appendSource(String url, String source) { return ToastUtil.appendSource(url, source); }
    public static String parseDealId(String url) { return extractDealId(url); }

    public static String appendAnalyticsParams(String url, String pRefer, String listVersion, String refer,
                                               String index, String staticKeyId, String itemAttributeId) {
        // Passes all six analytics fields in their given order. buildDealUrl below passes empty
        // strings for the four refer fields and keeps only the static key id and the item
        // attribute id.
        return appendExposeParams(url, pRefer, listVersion, refer, index, staticKeyId, itemAttributeId);
    }

    public static String buildDealUrl(String url, String staticKeyId, String itemAttributeId) {
        return appendExposeParams(url, "", "", "", "", staticKeyId, itemAttributeId);
    }

    /**
     * Both names hand their second and third arguments to buildUrlWithParams in the same
     * positions, whether the parameter is called modelId or dealId.
     */
    public static String buildDealScheme(String url, String modelId, String zid) { return buildUrlWithParams(url, modelId, zid); }
    public static String appendUrlParams(String url, String dealId, String zid) { return buildUrlWithParams(url, dealId, zid); }

    // ---- refer / source strings: "scheme_<scheme>|<page>" and "push_<pushId>|<page>" ----

    private static String scheme(String scheme, String page) { return ToastUtil.getSchemeSource(scheme, page); }

    /**
     * Every scheme-refer name returns the same ToastUtil.getSchemeSource result for the same
     * arguments; only the names differ.
     */
    public static String getSchemeOrDefault(String s, String page) { return scheme(s, page); }
    public static String buildSchemeRefer(String s, String page) { return scheme(s, page); }
    public static String getSchemeSource(String s, String page) { return scheme(s, page); }
    public static String getParamFromScheme(String s, String page) { return scheme(s, page); }
    public static String getSchemeModuleName(String s, String page) { return scheme(s, page); }
    public static String getSchemeSourceId(String s, String page) { return scheme(s, page); }
    public static String getSchemeFrom(String s, String page) { return scheme(s, page); }
    public static String getSchemePageName(String s, String page) { return scheme(s, page); }
    public static String addSchemeParam(String s, String page) { return scheme(s, page); }

    /**
     * In the same way, every push-refer name returns buildPushKey(id, page).
     */
    public static String getPushIdOrDefault(String id, String page) { return buildPushKey(id, page); }
    public static String buildPushRefer(String id, String page) { return buildPushKey(id, page); }
    public static String getPushSource(String id, String page) { return buildPushKey(id, page); }
    public static String getFromPushId(String id, String page) { return buildPushKey(id, page); }
    public static String getParamFromPushId(String id, String page) { return buildPushKey(id, page); }
    public static String getPushModuleName(String id, String page) { return buildPushKey(id, page); }
    public static String getPushSourceId(String id, String page) { return buildPushKey(id, page); }
    public static String getPushFrom(String id, String page) { return buildPushKey(id, page); }
    public static String getPushPageName(String id, String page) { return buildPushKey(id, page); }
    public static String addPushParam(String id, String page) { return buildPushKey(id, page); }
    public static String getPushRefer(String id, String page) { return buildPushKey(id, page); }

    public static Activity unwrapActivity(Context context) { return getActivity(context); }

    /** The user and image parameters every list request carries. */
    public static void addCommonParams(RequestParams2 params) {
        // user_type is "1" for an old user and "0" otherwise. The ApiConfig overload below puts
        // the same three keys with the same values, so both request styles carry matching
        // parameters.
        params.put("user_type", ListUtil.isOldUser() ? "1" : "0");
        params.put("user_role", ListUtil.getUserRole());
        params.put("image_type", ToastUtil.getImageType());
    }

    public static void addCommonParams(ApiConfig config) {
        config.put("user_type", ListUtil.isOldUser() ? "1" : "0");
        config.put("user_role", ListUtil.getUserRole());
        config.put("image_type", ToastUtil.getImageType());
    }

    /** Statistic keys and item attributes as the JSON text the statistics carry ("" for none). */
    private static String json(Object value) {
        // A String is passed through unchanged, so a key that is already serialised is not quoted
        // a second time. Any other object becomes Gson JSON; for example, a map with key "a" and
        // value 1 gives {"a":1}. A new Gson is created on each call.
        if (value == null) {
            return "";
        }
        return value instanceof String ? (String) value : new Gson().toJson(value);
    }

    /**
     * All five names run the same json conversion for static keys and item attribute ids.
     */
    public static String formatStaticKey(Object key) { return json(key); }
    public static String staticKeyToString(Object key) { return json(key); }
    public static String formatItemAttributeId(Object id) { return json(id); }
    public static String convertItemAttributeId(Object id) { return json(id); }
    public static String getAttributeValue(Object id) { return json(id); }

    /**
     * Shorter names for the scheme and push refer builders above.
     */
    public static String getStringOr(String scheme, String page) { return scheme(scheme, page); }
    public static String getPushIdOr(String pushId, String page) { return buildPushKey(pushId, page); }

    /** The search words as a model id: URL-encoded and cut to the given length first. */
    public static String buildModelId(String text, int maxLength) { return urlEncodeTruncated(text, maxLength); }

    /** The group-buy lists' click and exposure record: the page's pos type and value, then the row's model fields. */
    public static com.fenlezo.zhe800.framework.expose.ExposeBean createExposeBean(String posType, String posValue, String modelName,
            int position, String modelId, String modelIndex, String visitType, com.fenlezo.zhe800.pintuan.model.ItemAttributeId id) {
        // Forwards the eight values to PinUtil.buildTrackParams in the same order. The position is
        // the only int, and the item attribute id is the only typed object.
        return PinUtil.buildTrackParams(posType, posValue, modelName, position, modelId, modelIndex, visitType, id);
    }
}
