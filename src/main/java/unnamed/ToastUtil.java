/*
 * Gathers toasts, finish dialogs and many small string, URL, user-flag and cache helpers behind
 * one static class; most methods are aliases that forward to one another or to CommonUtils2. All
 * toast methods share one static Toast field. show(Context,String) cancels the previous toast
 * first, the isLong variants only replace the reference unless asked to cancel, and cancelToast
 * clears the field. The parameter-appending URL helpers go through appendParam, which first adds
 * the tracking parameters and then one encoded key. String checks treat null, blank and the
 * literal "null" as empty, and several helpers build on that.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.zhe800.framework.app.Application;

import java.io.File;
import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * Toasts and short dialogs, plus the string, URL and user-flag helpers that go with them.
 */
public class ToastUtil {

    /**
     * The last toast shown through this class, kept so that the next show or cancelToast can
     * cancel it; it is null after a cancel.
     */
    private static Toast toast;

    // ---- toasts ----

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Cancelling first makes a quick series of calls replace the message on screen instead of
        // queuing one toast behind another.
        cancelToast(null);
        // Uses the application context, so the toast does not keep the calling activity alive.
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The earlier toast is not cancelled here; the field just moves on to the new one.
     */
    public static void show(String message, boolean isLong) {
        show(Application.getAppContext(), message, isLong);
    }

    public static void show(String message, boolean isLong, boolean cancelPrevious) {
        if (cancelPrevious) {
            cancelToast(null);
        }
        show(Application.getAppContext(), message, isLong);
    }

    /**
     * Unlike show(Context,String), this overload uses the context as given and never cancels an
     * earlier toast.
     */
    private static void show(Context context, String message, boolean isLong) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        toast = Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    /** The session is over: tells the user to log in again. */
    public static void show(Activity activity) {
        // Goes through show(Context,String), so a null activity shows nothing.
        show(activity, "登录已过期，请重新登录");
    }

    public static void showLogin(Activity activity) { show(activity); }
    public static void showLoginExpired(Activity activity) { show(activity); }

    public static void showToast(Context context, String message) { show(context, message); }
    public static void showToast(String message, boolean isLong) { show(message, isLong); }
    public static void showText(Context context, String message) { show(context, message); }
    public static void showTip(Context context, String message) { show(context, message); }
    public static void showMessage(Context context, String message) { show(context, message); }
    public static void showToastText(Context context, String message) { show(context, message); }

    /** Toast for a failed load with no message of its own. */
    public static void showDefault(Context context) {
        show(context, "网络异常，请稍后重试");
    }

    /**
     * The argument is ignored; calling this with no toast showing does nothing.
     */
    public static void cancelToast(Object unused) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void showAlert(Context context, String title, String message) {
        // Same as showDialog.
        showDialog(context, title, message);
    }

    /** An alarm the user can only acknowledge; the screen then closes. */
    public static void showDialog(Context context, String title, String message) {
        CommonUtils2.showFinishDialog(context, title, message);
    }

    /** A 401 from the server: shows its text (or a default one) and reports a login is needed. */
    public static boolean isNeedLogin(Activity activity, int resultCode, String resultText) {
        // Any code other than 401 returns false and shows nothing.
        if (resultCode != 401) {
            return false;
        }
        // isEmpty also treats the text "null" as missing, so in that case the default
        // login-expired text is shown.
        if (isEmpty(resultText)) {
            show(activity);
        } else {
            show(activity, resultText);
        }
        return true;
    }

    // ---- string checks ----

    public static boolean isEmpty(String s) {
        // For example, null, "", "  " and "null" are all empty. " null " is not, because the
        // literal comparison uses the untrimmed string.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static boolean isBlank(String s) { return isEmpty(s); }
    public static boolean isEmptyOrNull(String s) { return isEmpty(s); }

    public static boolean isEmptyResponse(String json) {
        // isEmpty runs first, so trim is reached only for a non-null string. "[ ]" with a space
        // inside counts as not empty.
        return isEmpty(json) || "[]".equals(json.trim()) || "{}".equals(json.trim());
    }

    public static boolean isEmptyTime(String time) {
        // A time starting with "0000", a zero year, also counts as empty.
        return isEmpty(time) || time.startsWith("0000");
    }

    public static boolean isMobileNumber(String s) {
        // Exactly eleven digits with a leading 1; spaces, dashes or a country prefix fail.
        return s != null && Pattern.matches("^1\\d{10}$", s);
    }

    public static boolean isMobile(String s) { return isMobileNumber(s); }

    public static boolean isEmail(String s) {
        return s != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", s);
    }

    public static boolean isQQ(String s) {
        // 5 to 11 digits in all, with no leading zero: "12345" passes, "01234" fails.
        return s != null && Pattern.matches("^[1-9]\\d{4,10}$", s);
    }

    public static boolean isValidPostCode(String s) {
        return s != null && Pattern.matches("^\\d{6}$", s);
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static String encodeUrl(String s) {
        // Null becomes "" instead of being handed to the encoder.
        return s == null ? "" : CommonUtils2.urlEncode(s);
    }

    public static String sign(String token) {
        if (token == null) {
            return "";
        }
        try {
            // Hashes the UTF-8 bytes of the token with MD5 and returns the hex form; any exception
            // gives "".
            byte[] d = MessageDigest.getInstance("MD5").digest(token.getBytes("UTF-8"));
            return StringUtil.bytesToHex(d);
        } catch (Exception e) {
            return "";
        }
    }

    // ---- prices and counts ----

    /** Cents to yuan: 1250 gives "12.5", 1200 gives "12". */
    public static String formatPrice(float cents) { return CommonUtils2.centsToString(cents); }
    /**
     * Same conversion as the float overload above.
     */
    public static String formatPrice(int cents) { return CommonUtils2.centsToString(cents); }

    /** Discount in tenths: now 30 of 100 gives "3". */
    public static String calcDiscount(int now, int pre) { return CommonUtils2.calcDiscount(now, pre); }

    /**
     * formatCount and formatSalesCount give the same text.
     */
    public static String formatCount(int count) { return CommonUtils2.formatWanCount(count); }
    public static String formatSalesCount(int count) { return CommonUtils2.formatWanCount(count); }

    public static void setStrikeThrough(TextView view) {
        // The new flags are ORed into the current paint flags, so flags already set stay on.
        view.getPaint().setFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public static void addStrikeThrough(TextView view) { setStrikeThrough(view); }
    public static void styleListPrice(TextView view) { setStrikeThrough(view); }

    public static String buildActivityTitle(String episode, String text, boolean isGrid) {
        if (isEmpty(episode)) {
            // With no episode, the text is shown alone, and null text becomes "".
            return text == null ? "" : text;
        }
        // Grid cells put the episode on its own line and list rows use a space: "A" and "B" give
        // "A\nB" or "A B".
        return (isGrid ? episode + "\n" : episode + " ") + (text == null ? "" : text);
    }

    /**
     * Shows the deal's title on view: its short title when preferShort and one is set, else the
     * title, led by prefix (on its own line when isGrid).
     */
    public static void setDealTitle(boolean preferShort, boolean isGrid, String prefix,
                                    com.fenlezo.tao800.share.models.Deal deal, TextView view) {
        if (deal == null || view == null) {
            return;
        }
        // An empty, blank or "null" short title falls back to the full title.
        String title = preferShort && !isEmpty(deal.shortTitle) ? deal.shortTitle : deal.title;
        view.setText(buildActivityTitle(prefix, title, isGrid));
    }

    /** The goods' sale state, one of Deal.STATUS_GOODS_* (1 will start ... 4 finished). */
    public static int getDealStatus(com.fenlezo.tao800.brand.domain.Goods goods) {
        // A null goods gives STATUS_GOODS_NULL instead of asking the goods.
        return goods == null ? com.fenlezo.tao800.share.models.Deal.STATUS_GOODS_NULL : goods.getGoodsStatus();
    }

    /** Whether a sale reminder is stored for this deal and its current begin time. */
    public static boolean hasTip(com.fenlezo.tao800.share.models.Deal deal) {
        return deal != null && SellTipHelper2.checkAlarm(deal.id, deal.begin_time);
    }

    // ---- image parameters ----

    /** "si1".."si4" by screen density, as the image servers name their sizes. */
    public static String getImageType(String... unused) {
        // Density 3.0 and above gives si4, 2.0 gives si3, 1.5 gives si2, anything lower si1; for
        // example 2.75 gives si3. The arguments are never read.
        float d = Application.getAppContext().getResources().getDisplayMetrics().density;
        if (d >= 3f) return "si4";
        if (d >= 2f) return "si3";
        if (d >= 1.5f) return "si2";
        return "si1";
    }

    /**
     * All these overloads ignore their arguments and return the same density name, joinValues
     * included.
     */
    public static String getImageType() { return getImageType(new String[0]); }
    public static String getImageTypes(String... unused) { return getImageType(unused); }
    public static String getDensityLevel(String... unused) { return getImageType(unused); }
    public static String getImageSizeType() { return getImageType(new String[0]); }
    public static String getImageSize() { return getImageType(new String[0]); }
    public static String joinValues() { return getImageType(new String[0]); }
    public static String getConstantTag() { return CommonUtils2.getConstantTag(); }

    public static Bitmap getRankBitmap(int rank) { return getGradeBitmap(rank); }

    /** Grade badge: drawable "grade_v<n>" when the app has one. */
    public static Bitmap getGradeBitmap(int grade) {
        Context c = Application.getAppContext();
        // getIdentifier returns 0 when no drawable has that name, so a grade without a badge gives
        // null. Grade 3 looks up grade_v3.
        int id = c.getResources().getIdentifier("grade_v" + grade, "drawable", c.getPackageName());
        return id == 0 ? null : android.graphics.BitmapFactory.decodeResource(c.getResources(), id);
    }

    /**
     * setGrade and saveGrade do the same thing.
     */
    public static void setGrade(int grade) { CommonUtils2.saveUserGrade(grade); }

    // ---- user ----

    /** The logged-in user's id, "" when nobody is logged in. */
    public static String getUserId() {
        com.fenlezo.zhe800.framework.base.BaseUser user = com.fenlezo.zhe800.reactnative.util.Session2.getLoginUser();
        // A logged-in user whose id is null also gives "".
        return user == null || user.getId() == null ? "" : user.getId();
    }

    public static String getUserType() {
        // User flags are sent as strings, "1" for true and "0" for false; the student flag reads
        // the "isstudent" preference.
        return ListUtil.isOldUser() ? "1" : "0";
    }

    public static String getStudentFlag() {
        return PreferenceUtil.getBoolean("isstudent") ? "1" : "0";
    }

    public static String getUserIsPaid() {
        return String.valueOf(CommonUtils2.getUserIsPaid());
    }

    /** The campus promotion code packed with the app (assets/control.txt). */
    public static String getSchoolCode() {
        return CommonUtils2.getSpreadCode();
    }

    public static String getChannel() {
        return ExtSourceConfig.channelId;
    }

    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(Application.getAppContext());
    }

    public static boolean isNight() {
        int h = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        // Night runs from 22:00 to 05:59 local time; hour 6 already counts as day.
        return h >= 22 || h < 6;
    }

    public static boolean isNoAnimation() { return Application.noAnimation; }
    public static boolean shouldSkipAnimation() { return Application.noAnimation; }

    public static boolean canTakePhoto() { return CommonUtils2.isCameraAvailable(); }
    public static boolean isCameraAvailable() { return CommonUtils2.isCameraAvailable(); }

    public static boolean isAppInstalled(Context context, String pkg) {
        return ListUtil.isAppInstalled(context, pkg);
    }

    public static void callPhone(Context context, String number) { CommonUtils2.dialPhone(context, number); }

    /** Writes pending web cookies out before the login page opens, so it sees the current session. */
    public static void prepareLogin(Context unused) {
        CookieManager.getInstance().flush();
    }

    public static void notifyLogout() {
        // Any receiver registered for this action gets the broadcast; nothing waits for a reply.
        Application.getAppContext().sendBroadcast(new Intent("com.fenlezo.tao800.logout"));
    }

    public static void clearLoginCache() {
        // Removes every web cookie, not only the login ones, then writes the emptied store out.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public static void refreshPassportCookie() {
        CookieManager.getInstance().flush();
    }

    public static void setup() {
        // CookieManager is process-wide, so this turns on cookies for every WebView in the app.
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public static void sendWxAuthBroadcast() { CommonUtils2.sendWxAuthBroadcast(); }
    public static void sendLoginFastBroadcast() { CommonUtils2.sendLoginFastBroadcast(); }
    public static void onShareSuccess() { CommonUtils2.sendShareSuccessBroadcast(); }
    public static void onShareFail() { CommonUtils2.sendShareFailedBroadcast(); }

    public static void savePageContent(String html) { CommonUtils2.saveHtmlToCache(html); }

    public static void clearCacheDir() {
        // Empties the cache directory but keeps the directory itself.
        deleteFiles(Application.getAppContext().getCacheDir());
    }

    public static void clearExternalCacheDir() {
        // The external cache directory can be null, for example when shared storage is not
        // available; deleteFiles then does nothing.
        deleteFiles(Application.getAppContext().getExternalCacheDir());
    }

    private static void deleteFiles(File dir) {
        // A null or missing directory returns without error.
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            // A directory's children are deleted before the directory itself, because File.delete
            // fails on a non-empty directory. Failed deletions are not reported.
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFiles(f);
                }
                f.delete();
            }
        }
    }

    public static boolean checkWhiteList(Intent intent, boolean isDealList) {
        return CommonUtils2.isUrlAllowed(intent, isDealList);
    }

    // ---- URLs ----

    public static String getWebUrl(String key) { return CommonUtils2.getH5UrlByKey(key); }
    /**
     * All six key lookups return the same CommonUtils2 value for a given key.
     */
    public static String getUrl(String key) { return CommonUtils2.getH5UrlByKey(key); }
    public static String getH5Url(String key) { return CommonUtils2.getH5UrlByKey(key); }
    public static String getPageUrl(String key) { return CommonUtils2.getH5UrlByKey(key); }
    public static String getHelpUrl(String key) { return CommonUtils2.getH5UrlByKey(key); }
    public static String getConfigUrl(String key) { return CommonUtils2.getH5UrlByKey(key); }

    /**
     * These three names, and appendTrackingParams below, are the same call.
     */
    public static String buildWebUrl(String url) { return CommonUtils2.appendTrackingParams(url); }
    public static String buildWapUrl(String url) { return CommonUtils2.appendTrackingParams(url); }
    public static String appendCommonParams(String url) { return CommonUtils2.appendTrackingParams(url); }
    public static String toAbsoluteUrl(String url) { return UrlUtil.normalize(url); }

    public static String buildUrl(String url, String source) { return appendParam(url, "source", source); }
    public static String appendFrom(String url, String from) { return appendParam(url, "from", from); }
    public static String appendSource(String url, String source) { return appendParam(url, "source", source); }
    public static String withSourceParam(String url, String source) { return appendParam(url, "source", source); }
    public static String addSourceParam(String url, String source) { return appendParam(url, "source", source); }
    public static String getShopUrl(String url, String source) { return appendParam(url, "source", source); }
    public static String appendRefer(String url, String refer) { return appendParam(url, "p_refer", refer); }

    private static String appendParam(String url, String key, String value) {
        // An empty url gives "" without tracking parameters. An empty value still gets the
        // tracking parameters but no extra key.
        if (isEmpty(url)) {
            return "";
        }
        url = CommonUtils2.appendTrackingParams(url);
        if (isEmpty(value)) {
            return url;
        }
        // The separator is chosen after the tracking parameters were added. If that step returned
        // "h/p?a=1", source "s" gives "h/p?a=1&source=s"; with no "?" in it, "?source=s" is added
        // instead.
        return url + (url.contains("?") ? "&" : "?") + key + "=" + encodeUrl(value);
    }

    /** Point-deal link: the wap url with its statistics parameters. */
    public static String buildPointUrl(String url, String dealTag, String listVersion, String refer, String index) {
        // The arguments are handed on in a different order from appendStatParams: refer fills the
        // pRefer slot and dealTag the refer slot. The last two stat values are always empty.
        return CommonUtils2.appendExposeParams(url, refer, listVersion, dealTag, index, "", "");
    }

    public static String appendOrderId(Uri uri, String url) { return CommonUtils2.appendOrderId(uri, url); }
    public static String appendStaticKeyParams(Uri uri, String url) { return CommonUtils2.appendStaticKeyParams(uri, url); }

    /** Host of a url, or the url itself when it has none. */
    public static String getDomain(String url) {
        if (url == null) {
            return "";
        }
        // A string with no scheme, such as "abc/def", has no host for Uri.parse and comes back
        // unchanged.
        String host = Uri.parse(url).getHost();
        return host == null ? url : host;
    }

    /** The value after the last '=' of a link, e.g. the tag id of "...?tag=12". */
    public static String parseUrlValue(String url) {
        if (isEmpty(url)) {
            return "";
        }
        int i = url.lastIndexOf('=');
        // With no '=' the whole url is returned. "a=1&b=2" gives "2", and a trailing "=" gives "".
        return i < 0 ? url : url.substring(i + 1);
    }

    public static String toTrackId(String id) {
        // null, blank and "null" become ""; any other id passes through.
        return isEmpty(id) ? "" : id;
    }

    // ---- refer / source strings ----

    public static String getSchemeSource(String scheme, String page) { return "scheme_" + scheme + "|" + page; }
    /**
     * These aliases give getSchemeSource's form: scheme "x" with page "home" gives
     * "scheme_x|home", and a null part appears as "null".
     */
    public static String buildSchemeRefer(String scheme, String page) { return getSchemeSource(scheme, page); }
    public static String getFromScheme(String scheme, String page) { return getSchemeSource(scheme, page); }
    public static String getPushSource(String pushId, String page) { return CommonUtils2.buildPushKey(pushId, page); }
    /**
     * The three push aliases below all give CommonUtils2.buildPushKey's result.
     */
    public static String buildPushRefer(String pushId, String page) { return getPushSource(pushId, page); }
    public static String buildPushKey(String pushId, String page) { return getPushSource(pushId, page); }
    public static String formatPushId(String pushId, String page) { return getPushSource(pushId, page); }

    public static void addCommonParams(RequestParams2 params) { CommonUtils.addCommonParams(params); }
    /**
     * A space is passed as the separator between phone-number groups.
     */
    public static String formatPhoneNumber(String phone) { return CommonUtils.formatPhone(phone, " "); }
    public static void saveGrade(int grade) { CommonUtils2.saveUserGrade(grade); }
    public static String appendTrackingParams(String url) { return CommonUtils2.appendTrackingParams(url); }

    /**
     * Same as appendSource: tracking parameters first, then the source.
     */
    public static String append(String url, String source) { return appendSource(url, source); }

    public static String appendStatParams(String url, String pRefer, String listVersion, String refer,
                                          String index, String staticKeyId, String itemAttributeId) {
        // The arguments are passed on in the order they are received.
        return CommonUtils2.appendExposeParams(url, pRefer, listVersion, refer, index, staticKeyId, itemAttributeId);
    }

    public static String buildSchemeIntoWay(String scheme, String page) { return getSchemeSource(scheme, page); }
    public static String buildSchemeEid(String scheme, String page) { return getSchemeSource(scheme, page); }
    public static String buildPushIntoWay(String pushId, String page) { return getPushSource(pushId, page); }
    public static String buildPushEid(String pushId, String page) { return getPushSource(pushId, page); }

    /**
     * Toasts by resource id are made in CommonUtils2 and never stored in the toast field, so
     * cancelToast cannot cancel them.
     */
    public static void show(Context context, int resId) { showToastRes(context, resId); }
    public static void showToastRes(Context context, int resId) { CommonUtils2.showToastRes(context, resId); }
    public static void showTextRes(Context context, int resId) { CommonUtils2.showToastRes(context, resId); }
}
