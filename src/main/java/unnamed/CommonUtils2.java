/*
 * Static helpers that build links and read the client's stored user and tracking state into them,
 * format counts, prices, discounts and phone numbers, check the hosts of links that open in the
 * web view, and probe the device's memory, camera, network and notification state. Most link
 * builders use the same separator rule: add "?" when the link has none, add "&" unless the link
 * already ends in "?", then add name=value pairs. Web-link checks run isUrlAllowed, then
 * extractWebUrl, then isHostAllowed, then extractHost and hostMatches. Share info, cached share
 * content and the last search are each written and read through preference keys that a pair of
 * methods here must spell the same way.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.reactnative.util.Tao800Util;
import com.fenlezo.zhe800.framework.net.BaseNetwork;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;

/**
 * Holds no instance state; lastOpenUrl is the only mutable static field, and every method is
 * static.
 */
public class CommonUtils2 {
    /**
     * Shows a dialog with a single confirm button; pressing it finishes the host only when the
     * context is an Activity, and for any other context the dialog simply closes.
     */
    public static void showFinishDialog(final Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // Back presses and outside touches cannot dismiss the dialog, so the confirm button is the
        // only way out of it.
        builder.setCancelable(false);
        builder.show();
    }

    /** The school (spread) code this build ships with in its control.txt asset; "" when none. */
    public static String getSchoolCode() {
        return Tao800Util.getSpreadCode();
    }

    /** Goods types whose detail page is native: none given, 0 and 1. */
    public static boolean isNativeGoodsType(String goodsType) {
        return CommonUtil.checkGoodsType(goodsType);
    }

    /** The share content last fetched for this share type, or "" when none is stored. */
    public static String getCachedShareContent(int shareType) {
        // Uses the same key shape as cacheShareContent, for example "share_content_3" for type 3,
        // and turns a missing value into "" so callers never receive null.
        String cached = PreferenceUtil.getString("share_content_" + shareType);
        return cached == null ? "" : cached;
    }

    /** Stores the fetched share content of a share type for the next page. */
    public static void cacheShareContent(String content, int shareType) {
        // A null content is stored as "", so the read side also sees "" and not null.
        PreferenceUtil.save("share_content_" + shareType, content == null ? "" : content);
    }

    /**
     * Builds a new SimpleDateFormat on each call because that class keeps mutable state; default
     * locale and time zone apply, and the pattern matches parseDateTime, so its output parses
     * back.
     */
    public static String getCurrentDateTime() {
        Date now = new Date();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
    }

    /**
     * Reads orderid from the uri and appends it encoded; when the parameter is missing, encode
     * throws on null, the catch leaves "", and the link comes back unchanged.
     */
    public static String appendOrderId(Uri uri, String orginurl) {
        String orderid = "";
        try {
            orderid = URLEncoder.encode(uri.getQueryParameter("orderid"), "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The literal text "null" also counts as no order id, through isEmptyOrNull.
        if (isEmptyOrNull(orderid)) {
            return orginurl;
        }
        StringBuilder url = new StringBuilder(orginurl);

        // 首先配置基本的url地址
        if (orginurl.indexOf("?") > -1) {
            // 说明参数里面已经有了问好，判断一下最后一个字符是不是问号
            if (!orginurl.endsWith("?")) {
                url.append("&");
            }
        } else {
            url.append("?");
        }
        // 加上orderid
        url.append("orderid").append("=").append(orderid);
        // Example: "a.html?x=1" with orderid 42 becomes "a.html?x=1&orderid=42", and "a.html"
        // becomes "a.html?orderid=42".
        return url.toString();
    }

    /**
     * A null context is ignored, so callers may pass a context that is already gone without
     * checking it first.
     */
    public static void showToastRes(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Divides in float and drops the fraction only for whole amounts: 1200 gives "12", 1250 gives
     * "12.5".
     */
    public static String centsToString(float cent) {
        float i = cent / 100;
        int check = (int) i;
        if (i - check == 0) {
            return String.valueOf(check);
        } else {
            return String.valueOf(i);
        }
    }

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null input makes encode throw, which is caught, so the result is ""; spaces become "+"
     * because URLEncoder uses form encoding.
     */
    public static String urlEncode(String str) {
        String content = "";
        try {
            content = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Below 10000 the count is printed as is; above, it becomes tens of thousands with one
     * decimal, and the hundreds digit rounds the thousands digit.
     */
    public static String formatWanCount(int count) {
        if (count < 10000) {
            return count + "";
        } else {
            // Example 12345: this gives 3, the thousands digit is 2 and the leading part is 1, so
            // the result is "1.2万".
            int thousand = count % 1000 / 100;
            int tenThousand = count % 10000 / 1000;
            int yi = count / 10000;
            if (thousand >= 5) {
                tenThousand++;
                // Rounding can carry into the next unit: 19567 has hundreds digit 5, so 9 becomes
                // 10, the leading 1 becomes 2, and the result is "2万".
                if (tenThousand == 10) {
                    yi++;
                }
            }
            // A zero thousands digit or a carried 10 prints no decimal; 10049 gives "1万".
            if (tenThousand == 0 || tenThousand == 10) {
                return yi + "万";
            } else {
                // 格式化
                return yi + "." + tenThousand + "万";
            }
        }

    }

    /**
     * Returns the url query parameter only for the two in-app web schemes checked below; any other
     * link, a missing intent or missing data gives null, and so does a matching link without a url
     * parameter.
     */
    public static String extractWebUrl(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            if (data.toString()
                    .startsWith("shopapp://m.shop.example/c/web")) {
                return data.getQueryParameter("url");
            }
            if (data.toString()
                    .startsWith("shopapp://m.shop.example/h5/web")) {
                return data.getQueryParameter("url");
            }
        }
        return null;
    }

    /**
     * Returns the value saved by saveShareInfo only when its timestamp is strictly in the past and
     * at most two hours (7,200,000 ms) old; otherwise, including a timestamp later than now, it
     * returns "".
     */
    public static String getShareInfo(int type) {
        String value = PreferenceUtil.getStringFrom("_share_info", "type-" + type + "-value");
        if (!TextUtils.isEmpty(value)) {
            long time = PreferenceUtil.getLongFrom("_share_info", "type-" + type + "-time");
            if (System.currentTimeMillis() - time > 0
                    && System.currentTimeMillis() - time <= 1000 * 60 * 60 * 2) {
                return value;
            }
        }
        return "";
    }

    /**
     * Reads the bundled control.txt asset as UTF-8 JSON and returns its spread_code, URL-encoded;
     * a missing asset, unreadable content or a missing key all leave "".
     */
    public static String getSpreadCode() {
        String code = "";
        try {
            InputStream inputStream = Application.getInstance().getAssets().open("control.txt");
            // The buffer is sized from available() and filled by a single read call, so the code
            // relies on the asset stream reporting its full length.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            String result = new String(buffer, "UTF-8");
            if (!TextUtils.isEmpty(result)) {
                JsonObjectWrapper json = new JsonObjectWrapper(result);
                if (json.has("spread_code")) {
                    code = json.optString("spread_code");
                }
            }
        } catch (FileNotFoundException ae) {
            LogUtil.d("access file txt is not exist");
        } catch (Exception e) {
            LogUtil.d("access file txt get wrong");
            e.printStackTrace();
        }

        // Encoding runs on every path, including the empty result, so callers always get an
        // encoded value that can go straight into a query string.
        try {
            code = URLEncoder.encode(code, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return code;
    }

    public static void applyTrackingParams(RequestParams4 params) {
    }

    /** Adds the client's page-source mark (pub_page_from) unless the params already carry one. */
    public static void applyTrackingParams(RequestParams params) {
        if (params != null && !params.getParams().containsKey("pub_page_from")) {
            params.put("pub_page_from", "zheclient");
        }
    }

    /**
     * Alias chain: appendCommonParams calls appendTrackingParams, which calls
     * appendTrackingParamsWithRefer with no refer, so only pub_page_from can be added.
     */
    public static String appendCommonParams(String orginurl) {
        return appendTrackingParams(orginurl);
    }

    public static String appendTrackingParams(String orginurl) {
        return appendTrackingParamsWithRefer(orginurl, null);
    }

    /**
     * Collects p_refer when it is given and pub_page_from when the link lacks it, then lets
     * appendParams place the separators; when neither is added the list is empty and the link
     * comes back unchanged.
     */
    public static String appendTrackingParamsWithRefer(String orginurl, String p_refer_TO_discard) {
        if (TextUtils.isEmpty(orginurl)) {
            return orginurl;
        }

        RequestParams4 params = new RequestParams4();

        // The refer value goes in as given; nothing here URL-encodes it, unlike appendRefer, which
        // does.
        if (!isEmptyOrNull(p_refer_TO_discard)) {
            params.put("p_refer", p_refer_TO_discard);
        }

        // Any occurrence of the text pub_page_from, in the path or in another parameter's value,
        // counts as already present.
        if (!orginurl.toString()
                .contains("pub_page_from")) {
            params.put("pub_page_from", "zheclient");
        }
        orginurl = appendParams(params.getParams(), orginurl);
        return orginurl;
    }

    /**
     * Adds school_special_code for a logged-in user who has a stored school code, and
     * pub_page_from when it is missing; if neither is added, the original link is returned without
     * the separator that was added first.
     */
    public static String appendSchoolCode(String orginurl) {
        if (TextUtils.isEmpty(orginurl)) {
            return orginurl;
        }
        StringBuilder url = new StringBuilder(orginurl);

        // 首先配置基本的url地址
        if (orginurl.indexOf("?") > -1) {
            // 说明参数里面已经有了问好，判断一下最后一个字符是不是问号
            if (!orginurl.endsWith("?")) {
                url.append("&");
            }
        } else {
            url.append("?");
        }
        // base marks the length right after the separator, so later checks can tell whether
        // anything was added after it.
        int base = url.length();
        //是否登录
        if (Tao800Application.isUserLoggedIn()) {
            String schoolCode = PreferenceUtil.getString("school_code");
            //是否有学校编码
            if (!isEmptyOrNull(schoolCode)) {
                url.append("school_special_code=");
                url.append(urlEncode(schoolCode));
            }
        }

        // 加上渠道信息pub_page_from
        if (!url.toString()
                .contains("pub_page_from")) {
            // "&" is needed only when a school code was appended; example: logged in with code A1,
            // "p.html" becomes "p.html?school_special_code=A1&pub_page_from=zheclient".
            url.append(url.length() > base ? "&pub_page_from" : "pub_page_from");
            url.append("=");
            url.append("zheclient");
        }
        // Example: logged out, and the link already has pub_page_from, so nothing was added and
        // the original comes back without a dangling "?" or "&".
        if (url.length() == base) {
            return orginurl;
        }
        return url.toString();
    }

    /**
     * Copies static_key_id and item_attribute_id from the source uri onto the link, then adds that
     * uri's p_refer and pub_page_from through appendTrackingParamsWithRefer; data and orginurl
     * must be non-null.
     */
    public static String appendStaticKeyParams(Uri data, String orginurl) {
        String p_refer = data.getQueryParameter("p_refer");

        String static_key_id = "";
        String item_attribute_id = "";
        try {
            // A missing parameter makes urlEncode return "", so both keys are always appended,
            // possibly with empty values.
            static_key_id = urlEncode(data.getQueryParameter("static_key_id"));
            item_attribute_id = urlEncode(data.getQueryParameter("item_attribute_id"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        StringBuilder url = new StringBuilder(orginurl);

        // 首先配置基本的url地址
        if (orginurl.indexOf("?") > -1) {
            // 说明参数里面已经有了问好，判断一下最后一个字符是不是问号
            if (!orginurl.endsWith("?")) {
                url.append("&");
            }
        } else {
            url.append("?");
        }
        // 加上static_key_id
        url.append("static_key_id").append("=").append(static_key_id);
        url.append("&").append("item_attribute_id").append("=").append(item_attribute_id);
        return CommonUtils2.appendTrackingParamsWithRefer(url.toString(), p_refer);
    }

    /**
     * Looks up a fixed package name; when it is not installed, getPackageInfo throws, the
     * exception is caught and null is returned, so callers must check for null.
     */
    public static PackageInfo getTaobaoPackageInfo() {
        PackageManager pm = Application.getInstance().getPackageManager();
        PackageInfo taobaoPkgInfo = null;
        try {
            taobaoPkgInfo = pm.getPackageInfo("com.taobao.taobao", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (taobaoPkgInfo != null) {
            LogUtil.d("--------taobao--------" + taobaoPkgInfo.versionCode);
        }
        return taobaoPkgInfo;
    }

    /***
     * build title
     */
    public static SpannableStringBuilder buildTitleSpan(String paidTitle, String normalTitle,
                                                        boolean grid) {
        // Builds a two-part title: the paid prefix gets an absolute text size (a grid or a list
        // dimension) and a white colour over [0, size), and normalTitle follows without spans;
        // paidTitle must be non-null.
        SpannableStringBuilder sBuilder = new SpannableStringBuilder();
        int size = paidTitle.length();
        if (size != 0) {
            sBuilder.append(paidTitle);
        }
        if (grid) {
            sBuilder.setSpan(
                    new AbsoluteSizeSpan(Application.getInstance()
                            .getResources()
                            .getDimensionPixelSize(DimenRes.grid_first_line_activity_background_text_size)),
                    0, size,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sBuilder.setSpan(
                    new AbsoluteSizeSpan(Application.getInstance()
                            .getResources()
                            .getDimensionPixelSize(DimenRes.list_first_line_activity_background_text_size)),
                    0, size,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // normalTitle is appended after the size span is set; an exclusive span does not grow when
        // text is inserted at its end, so the normal title keeps the default size.
        sBuilder.append(normalTitle);
        sBuilder.setSpan(new ForegroundColorSpan(Application.getInstance()
                .getResources()
                .getColor(ColorRes5.white)), 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sBuilder;
    }

    /**
     * 获取内存总量
     */
    public static long getTotalMemory() {
        // Reads only the first line of /proc/meminfo, the total-memory line, and returns bytes; an
        // IOException gives 0, which isLowMemory treats as unknown.
        long totalMemorySize = 0;
        String dir = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 8192);
            String memoryLine = br.readLine();
            // The second whitespace-separated token is the value in kB; multiplying by 1024L makes
            // the product long, so large values do not overflow int. Example: 3891236 kB gives
            // 3,984,625,664 bytes.
            totalMemorySize = Integer.valueOf(memoryLine.split("\\s+")[1])
                    .intValue() * 1024L;
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalMemorySize;
    }

    /**
     * Always appends both skid and iaid after the separator; when either value cannot be encoded,
     * for example null, the catch leaves the values not yet encoded as "".
     */
    public static String appendSkidIaid(String orginurl, String skid, String iaid) {
        if (TextUtils.isEmpty(orginurl)) {
            return orginurl;
        }
        StringBuilder url = new StringBuilder(orginurl);

        // 首先配置基本的url地址
        if (orginurl.indexOf("?") > -1) {
            // 说明参数里面已经有了问好，判断一下最后一个字符是不是问号
            if (!orginurl.endsWith("?")) {
                url.append("&");
            }
        } else {
            url.append("?");
        }
        // 加上skid iaid
        String skidTmp = "";
        String iaidTmp = "";
        try {
            skidTmp = URLEncoder.encode(skid, "UTF-8");
            iaidTmp = URLEncoder.encode(iaid, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        url.append("skid").append("=").append(skidTmp)
            .append("&")
            .append("iaid")
            .append("=")
            .append(iaidTmp);
        return url.toString();
    }

    /**
     * The Boolean is appended as its string form, "true" or "false", and a null goHome is appended
     * as "null".
     */
    public static String appendGoHomeAfterBack(String orginurl, Boolean goHome) {
        if (TextUtils.isEmpty(orginurl)) {
            return orginurl;
        }
        StringBuilder url = new StringBuilder(orginurl);

        // 首先配置基本的url地址
        if (orginurl.indexOf("?") > -1) {
            // 说明参数里面已经有了问好，判断一下最后一个字符是不是问号
            if (!orginurl.endsWith("?")) {
                url.append("&");
            }
        } else {
            url.append("?");
        }
        // 加上goHomeAfterBack
        url.append("goHomeAfterBack").append("=").append(goHome);
        return url.toString();
    }

    /**
     * Appends the exposure fields in a fixed order, then the two static keys only when the
     * original link lacks them; p_refer falls back to "", while list_version, refer and
     * model_item_index are appended without encoding.
     */
    public static String appendExposeParams(String orginUrl, String p_refer, String list_version, String refer, String model_item_index, String static_key_id_match, String item_attribute_id_match) {
        if (TextUtils.isEmpty(orginUrl)) {
            return orginUrl;
        }
        StringBuilder url = new StringBuilder(orginUrl);

        // 首先配置基本的url地址
        if (orginUrl.indexOf("?") > -1) {
            // 说明参数里面已经有了问好，判断一下最后一个字符是不是问号
            if (!orginUrl.endsWith("?")) {
                url.append("&");
            }
        } else {
            url.append("?");
        }


        p_refer = isEmptyOrNull(p_refer) ? "" : p_refer;
        url.append("p_refer")
            .append("=")
            .append(p_refer)
            .append("&")
            .append("list_version")
            .append("=")
            .append(list_version)
            .append("&")
            .append("refer")
            .append("=")
            .append(refer)
            .append("&")
            .append("model_item_index")
            .append("=")
            .append(model_item_index);

        // The presence check looks for the key with a leading "&", so it matches only a key that
        // follows another parameter, not one directly after "?".
        if (!orginUrl.contains("&static_key_id=")) {
            String static_key_id_match_tmp = "";
            try {
                static_key_id_match_tmp = URLEncoder.encode(static_key_id_match, "UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            url.append("&")
                .append("static_key_id")
                .append("=")
                .append(static_key_id_match_tmp);
        }

        if (!orginUrl.contains("&item_attribute_id=")) {
            String item_attribute_id_match_tmp = "";
            try {
                item_attribute_id_match_tmp = URLEncoder.encode(item_attribute_id_match, "UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            url.append("&")
                .append("item_attribute_id")
                .append("=")
                .append(item_attribute_id_match_tmp);

        }

        return url.toString();
    }

    /**
     * Picks the builder from the current page model's posType: special positions go to
     * PosUrlBuilder, and every other position goes to buildWebUrl.
     */
    public static String buildUrlWithParams(String url, String modelId, String zid) {
        if (PosTypeHelper.isSpecialPosType(StatisticHelper2.getPageModel().posType)) {
            return PosUrlBuilder.getInstance().buildUrl(url, modelId, zid);
        }
        return buildWebUrl(url, modelId, zid);
    }

    /**
     * Normalizes the link and then appends a fixed sequence of user, device, app, channel and
     * exposure parameters; an empty link gives "", not the input. Most values are appended as
     * read, without encoding.
     */
    public static String buildWebUrl(String url, String modelId, String zid) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        url = UrlUtil.normalize(url);
        StringBuilder baseUrl = new StringBuilder(url);
        // 首先配置基本的url地址
        if (url.indexOf("?") > -1) {
            // 说明参数里面已经有了问好，判断一下最后一个字符是不是问号
            if (!url.endsWith("?")) {
                baseUrl.append("&");
            }
        } else {
            baseUrl.append("?");
        }

        // 邀请码
        baseUrl.append("mId=");
        String invite_code = PreferenceUtil.getString("invite_code");
        // StringBuilder.append writes a null String as the text "null", so a missing invite code
        // shows up that way in the link.
        baseUrl.append(invite_code);

        // 拼接userId
        if (Tao800Application.isUserLoggedIn() && !isEmptyOrNull(Tao800Application.getCurrentUser()
                .getId())) {
            baseUrl.append("&userId=");
            baseUrl.append(Tao800Application.getCurrentUser()
                    .getId());
        } else {
            baseUrl.append("&userId=");
        }

        // 拼接设备id
        String deviceId = DeviceInfo.getDeviceId();
        baseUrl.append("&deviceId=");
        baseUrl.append(deviceId);

        // 拼接jump_source 外跳端
        if (!url.contains("jump_source")) {
            baseUrl.append("&jump_source=");
            baseUrl.append(2);
        }

        // 拼接设备平台
        baseUrl.append("&platform=android");
        // 拼接请求来源App
        baseUrl.append("&source=shop_app");
        // 拼接版本
        baseUrl.append("&version=");
        baseUrl.append(Application.getInstance()
                .getVersionName());
        String loadChannel;
        // Prefers the channel that parseExternalSchemeChannel may have set from an incoming scheme
        // link, and falls back to ChannelManager.channel.
        if (!TextUtils.isEmpty(Tao800Application.channel))
            loadChannel = Tao800Application.channel;
        else
            loadChannel = ChannelManager.channel;
        // 渠道
        baseUrl.append("&channel=");
        baseUrl.append(loadChannel);

        // 加上渠道信息pub_page_from
        if (!baseUrl.toString()
                .contains("pub_page_from")) {
            baseUrl.append("&pub_page_from");
            baseUrl.append("=");
            baseUrl.append("zheclient");
        }

        baseUrl.append("&userrole=");
        baseUrl.append(ListUtil.getUserRole());

        baseUrl.append("&usertype=");
        baseUrl.append(ListUtil.isUserTypeSet() ? 1 : 0);


        baseUrl.append("&school=");
        baseUrl.append(PreferenceUtil.getBoolean("isstudent") ? 1 : 0);

        // Commas in the stored birthday become dashes and the stored sex follows after "_"; for
        // example "2,3" and "1" give "2-3_1", and a missing birthday gives "_1".
        String child = PreferenceUtil.getString("baby_birthday");
        if (child != null) {
            child = child.replace(",", "-");
        } else {
            child = "";
        }
        child += "_" + PreferenceUtil.getString("baby_sex");
        baseUrl.append("&child=");
        baseUrl.append(child);


        baseUrl.append("&listVersion=");
        baseUrl.append(ExposeManager.getCurrentBean().list_version);

        baseUrl.append("&pos_type=");
        baseUrl.append(ExposeManager.getCurrentBean().posType);

        baseUrl.append("&pos_value=");
        baseUrl.append(ExposeManager.getCurrentBean().posValue);

        baseUrl.append("&model_name=");
        baseUrl.append(ExposeManager.getCurrentBean().modelname);

        baseUrl.append("&model_item_index=");
        baseUrl.append(ExposeManager.getCurrentBean().modelItemIndex);

        baseUrl.append("&sourcetype=");
        baseUrl.append(ExposeManager.getCurrentBean().sourcetype);

        baseUrl.append("&model_id=");
        baseUrl.append(isEmptyOrNull(modelId) ? "" : modelId);
        // A blank model index is sent as an empty value rather than left out, so the key is always
        // present.
        if (StringUtil.isBlank(ExposeManager.getCurrentBean().modelIndex)) {
            baseUrl.append("&model_index=");
            baseUrl.append("");
        } else {
            baseUrl.append("&model_index=");
            baseUrl.append(ExposeManager.getCurrentBean().modelIndex);

        }
        baseUrl.append("&refer=");
        // refer describes the previous exposure bean, not the current one, as posValue and
        // modelname joined by "|".
        baseUrl.append(ExposeManager.getLastBean().posValue + "|" + ExposeManager.getLastBean().modelname);
        String iaid = StatisticHelper2.getPageModel().iaid;

        String skid = "";
        try {
            skid = URLEncoder.encode(ExposeManager.getCurrentBean().static_key_id, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        baseUrl.append("&skid=");
        baseUrl.append(skid);
        baseUrl.append("&iaid=");
        baseUrl.append(iaid);

        // dealId reuses modelId, so both keys carry the same value when neither was in the link.
        if (-1 == url.indexOf("dealId=")) {
            baseUrl.append("&dealId=");
            baseUrl.append(isEmptyOrNull(modelId) ? "" : modelId);
        }
        if (-1 == url.indexOf("zid=")) {
            baseUrl.append("&zid=");
            baseUrl.append(isEmptyOrNull(zid) ? "" : zid);
        }
        baseUrl.append("&sortId=")
            .append(ExposeManager.getCurrentBean().modelItemIndex);

        // 添加推广渠道参数
        baseUrl.append("&")
                .append("ext_source")
                .append("=")
                .append(ExtSourceConfig.source)
                .append("&")
                .append("ext_channelId")
                .append("=")
                .append(ExtSourceConfig.channelId)
                .append("&version_flag=1");
        return baseUrl.toString();
    }

    /**
     * A stored -1 is read as 1, so that state counts as paid.
     */
    public static int getUserIsPaid() {
        int paid = PreferenceUtil.getInt("user_is_paid");
        if (paid == -1) {
            paid = 1;
        }
        return paid;
    }

    /**
     * The window token comes from the given view, so the view must be attached to a window for the
     * keyboard to be hidden.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Computes HMAC-SHA1 of the input's default-charset bytes with a key taken from a fixed
     * string, and Base64-encodes the 20-byte MAC in the URL-safe alphabet ("-" and "_") without
     * line breaks, giving 28 characters including one "=".
     */
    public static String hmacSha1Base64(String usdata) throws NoSuchAlgorithmException, InvalidKeyException {
        String secret = "YOUR_HMAC_SECRET";
        SecretKeySpec signingKey = new SecretKeySpec(secret.getBytes(), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        return Base64.encodeToString(mac.doFinal(usdata.getBytes()), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static void resetPaidState() {
        checkPaidDate(0);
    }

    public static void checkPaidDate(int aflag) {
        if (aflag == 1) {
            if (getUserIsPaid() == 1
                    && PreferenceUtil.getInt("user_is_paid_date") == DateUtil.getToday()) {
            }
        }

    }

    /**
     * Matches os.arch values such as "armv7l" or "aarch64"; a missing property gives false. The
     * result is a boxed Boolean.
     */
    public static Boolean isArmArchitecture() {
        String arch = System.getProperty("os.arch");
        if (arch != null) {
            return arch.toLowerCase()
                    .contains("arm") || arch.toLowerCase()
                    .contains("aarch");
        }
        return false;
    }

    /**
     * Tests the camera by opening the default camera and releasing it at once; any exception from
     * open, such as the camera being in use or not permitted, gives false.
     */
    public static boolean isCameraAvailable() {
        Camera mCamera = null;
        boolean canUse = false;
        try {
            mCamera = Camera.open();
            canUse = true;
        } catch (Exception e) {
        }
        if (canUse) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return canUse;
    }

    /**
     * 输入：网址信息，是否是deallist
     * <p/>
     * 是否允许访问这个host
     *
     * @param intent
     * @param isDeallist
     * @return
     */
    public static boolean isUrlAllowed(Intent intent, boolean isDeallist) {
        // With the scheme-host switch off, every link is allowed; with it on, the link inside the
        // intent goes through the host lists.
        if (!SwitchConfig.schemeWebHostsEnabled) {
            return true;
        } else {
            String content = extractWebUrl(intent);
            return isHostAllowed(content, isDeallist);
        }
    }

    /**
     * Returns one entry per line of the UTF-8 emoji asset, or null when the asset cannot be read;
     * the finally block closes the asset stream on both paths.
     */
    public static List<String> readEmojiList(Context context) {
        InputStream in = null;
        try {
            List<String> list = new ArrayList<String>();
            in = context.getResources()
                    .getAssets()
                    .open("data/emoji.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 通过url，拿到后面的querystring，返回小写
     *
     * @param url
     * @return
     */
    public static String getQueryString(String url) {
        // The whole link is lowercased, so query keys and values from here, and from
        // parseQueryParams, are lowercase; a null url throws.
        String tmp = url.trim()
                .toLowerCase();
        // Only the text between the first and second "?" is returned: "A.html?X=1" gives "x=1",
        // and "a.html?" gives null because split drops the trailing empty part.
        String[] strs = tmp.split("[?]");
        if (tmp.length() > 1 && strs.length > 1 && strs[1] != null) {
            return strs[1];
        } else {
            return null;
        }
    }

    /***
     * 根据from intent是不是deal detail页，来判断是不是能够访问这个url
     *
     * @param content
     * @param isDeallist
     * @return
     */
    public static boolean isHostAllowed(String content, boolean isDeallist) {
        List<String> list = null;
        if (isDeallist) {
            list = SwitchConfig.valueList;
        } else {
            list = SwitchConfig.hostList;
        }

        if (ListUtil.isEmpty(list)) {
            // 空列表直接放行
            return true;
        }

        // 本地file链接不放行
        if (content != null && content.toLowerCase().startsWith("file://")) {
            return false;
        }

        String host = extractHost(content);
        // 没找到对应host时放行
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        // The first list entry that matches allows the link; when no entry matches, it is refused.
        for (String tmp : list) {
            if (hostMatches(host, tmp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reduces the raw host to a bare name before comparing: it cuts at the first "/", "?", "#" or
     * "\", drops everything up to the last "@", and drops a ":port".
     */
    private static boolean hostMatches(String host, String allowed) {
        String h = host.toLowerCase();
        int cut = h.length();
        for (char c : new char[]{'/', '?', '#', '\\'}) {
            int i = h.indexOf(c);
            if (i >= 0 && i < cut) {
                cut = i;
            }
        }
        h = h.substring(0, cut);
        h = h.substring(h.lastIndexOf('@') + 1);
        int colon = h.indexOf(':');
        if (colon >= 0) {
            h = h.substring(0, colon);
        }
        String a = allowed.toLowerCase();
        return h.equals(a) || h.endsWith("." + a) || (a.startsWith(".") && h.endsWith(a));
    }

    /**
     * Splits the lowercased query on "&" and then "="; "a=b=c" maps a to b, a bare "flag" maps to
     * "", empty segments are skipped, and a repeated key keeps its last value. Values are not
     * decoded.
     */
    public static Map<String, String> parseQueryParams(String content) {
        Map<String, String> map = new HashMap<String, String>();
        String querystring = getQueryString(content);
        if (null == querystring) {
            return map;
        }

        String[] strs = querystring.split("[&]");
        for (int x = 0; x < strs.length; ++x) {
            String[] str = strs[x].split("[=]");
            if (str.length > 1) {
                map.put(str[0], str[1]);
            } else if (!"".equals(str[0])) {
                map.put(str[0], "");
            }
        }
        return map;
    }

    /**
     * Removes spaces and dashes, then requires "1" followed by ten digits, eleven digits in all:
     * "138-1234-5678" passes and "+8613812345678" does not. A null phone throws.
     */
    public static boolean isValidPhoneNumber(String phone) {
        // 去掉空格
        if (phone.contains(" ")) {
            phone = phone.replaceAll(" ", "");
        }
        if (phone.contains("-")) {
            phone = phone.replaceAll("-", "");
        }
        String pattern = "(1)\\d{10}$";
        return Pattern.compile(pattern)
                .matcher(phone)
                .matches();
    }

    /**
     * Keeps the first three digits and everything from index 7 onward, so "13812345678" becomes
     * "138****5678"; inputs shorter than 11 characters are returned unchanged.
     */
    public static String maskPhoneNumber(String rawPhoneNumber) {
        if (rawPhoneNumber.length() < 11)
            return rawPhoneNumber;
        return rawPhoneNumber.substring(0, 3) + "****" + rawPhoneNumber.substring(7);
    }

    /**
     * Only the status codes 0, 1, 2, 3, 7 and 8 are valid; anything else, including empty or null,
     * is invalid.
     */
    public static boolean isValidStatusCode(String status) {
        if (TextUtils.isEmpty(status)) {
            return false;
        }
        return "0".equals(status) || "1".equals(status)
                || "2".equals(status) || "3".equals(status)
                || "7".equals(status) || "8".equals(status);
    }

    /**
     * Case-sensitive prefix checks: the app's own scheme, mqq links and data: URIs are not web
     * links, and anything else counts as web, including relative paths.
     */
    public static boolean isWebUrl(String url) {
        if (url.startsWith("shopapp")) {
            return false;
        }
        if (url.startsWith("mqq")) {
            return false;
        }
        if (url.startsWith("data:")) {
            return false;
        }
        return true;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; when no
     * dialer exists the exception is caught and nothing happens.
     */
    public static void dialPhone(Context context, String number) {
        Intent dialer = new Intent();
        dialer.setAction(Intent.ACTION_DIAL);
        dialer.setData(Uri.parse("tel:" + number));

        try {
            context.startActivity(dialer);
            // 不用finish
        } catch (ActivityNotFoundException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * 判断通知是否打开
     *
     * @param context
     * @return
     */
    public static boolean isNotificationEnabled(Context context) {
        try {
            String CHECK_OP_NO_THROW = "checkOpNoThrow";
            String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext()
                    .getPackageName();
            int uid = appInfo.uid;

            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod
                    = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every failure path ends here, so an unknown state is reported as enabled.
        return true;
    }

    /**
     * Leaves the link unchanged when the text pub_page_from occurs anywhere in it; otherwise it
     * appends the parameter using the usual separator rule. A null url throws.
     */
    public static String appendPubPageFrom(String url) {
        if (url.contains("pub_page_from")) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // 首先配置基本的url地址
        if (url.indexOf("?") > -1) {
            // 说明参数里面已经有了问好，判断一下最后一个字符是不是问号
            if (!url.endsWith("?")) {
                sb.append("&");
            }
        } else {
            sb.append("?");
        }

        // 加上渠道信息pub_page_from
        sb.append("pub_page_from");
        sb.append("=");
        sb.append("zheclient");

        return sb.toString();
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /** The first maxLength characters of str; "" for null. */
    public static String limitLength(String str, int maxLength) {
        // maxLength must not be negative, since a longer string would then be cut with a negative
        // end index.
        if (str == null) {
            return "";
        }
        return str.length() > maxLength ? str.substring(0, maxLength) : str;
    }

    /**
     * Also treats the literal text "null" as empty, which is what a null gives when it is joined
     * into a string.
     */
    public static boolean isEmptyOrNull(String aStr) {
        return TextUtils.isEmpty(aStr)
                || "null".equals(aStr);
    }

    /**
     * Empties the dpc and image tables of the channel's cache database; any failure, such as the
     * database being unavailable, is caught and the cache stays as it was.
     */
    public static void clearLocalCache() {
        try {

            DatabaseManager db = NamedCache.getInstance()
                    .getOrCreate(ChannelManager.dbName);

            db.execSqlUnlocked("DELETE FROM dpc");
            db.execSqlUnlocked("DELETE FROM image");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isDigits(String str) {
        // The pattern uses "*", so the empty string counts as digits; only ASCII 0 to 9 are
        // accepted.
        return Pattern.compile("[0-9]*")
                .matcher(str)
                .matches();
    }

    public static void clearLastSearch() {
        // Only the text is cleared; the timestamp that saveLastSearch stores under its own key is
        // left in place.
        PreferenceUtil.putString("last_search_string_for_home", "");
    }

    public static boolean isLowMemory() {
        // A total of 0 means /proc/meminfo could not be read, so low memory is never reported in
        // that case.
        long totalmem = getTotalMemory();
        if (totalmem == 0) {
            return false;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) (Application.getInstance()
                .getSystemService(Activity.ACTIVITY_SERVICE));
        activityManager.getMemoryInfo(mi);
        //当系统可用内存低于threshold时为低内存状态
        double low = mi.threshold / (1.0 * totalmem) + 0.01;
        long limit = (long) (low * totalmem);
        if (mi.availMem <= limit) {
            // Reaching the limit also clears the image loader's memory cache, so this check has a
            // side effect as well as a result.
            ImageLoader.getInstance().clearMemoryCache();
            return true;
        }
        return false;
    }

    /**
     * Walks the ContextWrapper chain through base contexts until it finds an Activity; an
     * application or service context ends in null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Shows an install prompt when the IWXAPI reports the app missing, and returns the same check.
     */
    public static boolean isWeChatInstalledWithToast(Context context, IWXAPI api) {
        if (!api.isWXAppInstalled()) {
            showToast(context, "请安装微信客户端");
        }
        return api.isWXAppInstalled();
    }

    /**
     * Only the encoding exception is caught here; unlike urlEncode, a null input throws out of
     * this method.
     */
    public static String urlEncodeSafe(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isWeChatInstalled(Context context, IWXAPI api) {
        return api.isWXAppInstalled();
    }

    /**
     * Cuts the text before encoding, so the encoded result can be longer than max: one CJK
     * character encodes to nine characters such as "%E4%B8%AD".
     */
    public static String urlEncodeTruncated(String s, int max) {
        return urlEncodeSafe(!TextUtils.isEmpty(s) && s.length() > max ? s.substring(0, max) : s);
    }

    public static String buildPushKey(String sourceType, String sourceValue) {
        // Example: type "3" and value "abc" give "push_3|abc".
        return "push_" + sourceType + "|" + sourceValue;
    }

    /**
     * Joins user type, user role and student flag as "type_role_school", the same three values
     * buildWebUrl sends as usertype, userrole and school.
     */
    public static String getUserTrackingInfo() {
        return (ListUtil.isUserTypeSet() ? 1 : 0) + "_" + ListUtil.getUserRole() + "_"
                + (PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
    }

    public static String getFromScheme(String model_name, String modelItemIndex) {
        String fromScheme = PreferenceUtil.getString("from_scheme");
        return PosTypeUtil.parseScheme(fromScheme);
    }

    public static String getCurrentMethodName() {
        try {
            // The index counts from the top of the trace, which begins with the runtime's own
            // frames for getStackTrace; if the trace is too short the exception is caught and
            // "error!" is returned.
            return Thread.currentThread()
                    .getStackTrace()[3].getMethodName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "error!";
    }

    /**
     * 通过包名跳转
     *
     * @param activity
     * @param packageName
     * @return
     */
    public static boolean launchApp(Activity activity, String packageName) {
        // Returns false when the package is not installed or has no launcher activity; otherwise
        // it starts the first launcher activity found in a new task and returns true.
        PackageInfo pi = null;
        try {
            pi = activity.getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return false;
        }
        Intent resolveIntent = new Intent(
                Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);

        List<ResolveInfo> resolveInfoList = activity.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        ResolveInfo resolveinfo = null;
        if (resolveInfoList != null) {
            if (resolveInfoList.iterator()
                    .hasNext()) {
                resolveinfo = resolveInfoList.iterator()
                        .next();
            }
            if (resolveinfo != null) {
                // package name and activity
                String packageN = resolveinfo.activityInfo.packageName;
                String className = resolveinfo.activityInfo.name;
                // create intent
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageN, className);
                // start activity
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cn);
                activity.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    public static Date parseDateTime(String datetime) {
        // Uses the same pattern as getCurrentDateTime; input that does not match gives null, and
        // text after a valid prefix is ignored by parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 从uri中读取external_scheme_channel并记录为渠道
     */
    public static String parseExternalSchemeChannel(String uri) {
        String externalSchemeChannel = "";
        try {
            if (!TextUtils.isEmpty(uri)) {
                Uri data = Uri.parse(uri);
                if (data != null) {
                    externalSchemeChannel = data.getQueryParameter("external_scheme_channel");
                    if (!TextUtils.isEmpty(externalSchemeChannel)) {
                        Tao800Application.channel = externalSchemeChannel;
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return externalSchemeChannel;
    }

    /**
     * Takes the text after the first "dealId=" up to the next "&", so "a?dealId=88&x=1" gives
     * "88"; the match is case-sensitive, and an absent key gives "".
     */
    public static String extractDealId(String location) {
        final String str = "dealId=";
        // 从返回的location中获取dealid
        String dealId = "";
        if (-1 != location.indexOf(str)) {
            final String[] strArr = location.split(str);
            dealId = strArr.length > 1 ? strArr[1].split("&")[0].trim() : "";
        }
        return dealId;
    }

    /***
     * 自动添加？等
     *
     * @param params
     * @param url
     * @return
     */
    public static String appendParams(List<NameValuePair> params, String url) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder extragetsb = new StringBuilder(url);
        for (int x = 0, len = params.size(); x < len; ++x) {
            NameValuePair nms = params.get(x);
            if (x == 0 && !url.contains("?")) {
                extragetsb.append("?");
            } else {
                extragetsb.append("&");
            }
            extragetsb.append(nms.getName());
            extragetsb.append("=");
            extragetsb.append(nms.getValue());
        }

        return extragetsb.toString();
    }

    /**
     * Returns 3 when controlSourceType is 1, otherwise 1 for a valid normal price, 2 for a valid
     * special price, and 4 when neither price is valid.
     */
    public static int resolveSourceType(int controlSourceType, String normalPrice, String specialOfferPrice) {
        if (controlSourceType == 1) {
            return 3;
        } else {
            if (!isEmptyOrNull(normalPrice) && DateUtil.isValidPrice(normalPrice)) {
                return 1;
            } else if (!isEmptyOrNull(specialOfferPrice) && DateUtil.isValidPrice(specialOfferPrice)) {
                return 2;
            } else {
                return 4;
            }
        }
    }


    /**
     * Writes the HTML in the default charset to a file named by the current milliseconds in the
     * external cache directory; two saves in the same millisecond share a name, and the second
     * replaces the first.
     */
    public static void saveHtmlToCache(String html) {
        String savePath = FileUtils.getExternalCacheDirectory(Application.getInstance()).getAbsolutePath();
        String name = System.currentTimeMillis()+".html";
        File file = new File(savePath, name);
        // try-with-resources closes the stream even when write throws.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(html.getBytes());
            fos.flush();
        } catch ( FileNotFoundException  e ) {
            e.printStackTrace();
        } catch ( IOException   e1 ) {
            e1.printStackTrace();
        }
    }

    public static void saveUserGrade(int aUserGrade) {
        // Maps grades 1 to 6 onto "0" to "5" and clamps everything else: 0 or below gives "0", 7
        // or above gives "5", and 4 gives "3".
        if (aUserGrade < 1) {
            PreferenceUtil.putString("user_grade", "0");
        } else if (aUserGrade > 6) {
            PreferenceUtil.putString("user_grade", "5");
        } else {
            PreferenceUtil.putString("user_grade", "" + (aUserGrade - 1));
        }
    }

    /**
     * Returns the discount in tenths as text: ceil(new*100/old)/10. Prices 45 and 100 give "4.5",
     * and 50 and 100 give 5.0, which is trimmed to "5".
     */
    public static String calcDiscount(float newPrice, float oldPrice) {
        if (newPrice == 0.00f || oldPrice == 0.00f) {
            return "";
        }
        String discount = String.valueOf(  Math.ceil((newPrice * 100) / oldPrice) / 10);

        if (StringUtil.isEmpty(discount)) {
            discount = "";
        } else {
            // The ".0" suffix is removed first, so a whole result is tested by its last digit
            // next: 100 against 100 gives "10", which ends in "0" and becomes "".
            if (discount.endsWith(".0")) {
                discount = discount.substring(0, discount.length() - 2);
            }

            if (discount.endsWith("10") || discount.endsWith("0")) {
                discount = "";
            }
        }

        return discount;
    }

    public static void sendShareFailedBroadcast() {
        Intent intent = new Intent("app_share_failed_flag");
        Application.getInstance().sendBroadcast(intent);
    }

    public static String formatDiscountText(float newPrice, float oldPrice) {
        // Appends the discount unit only to a non-empty discount, so "4.5" becomes "4.5折" and an
        // empty discount stays "".
        String discount = calcDiscount(newPrice, oldPrice);

        if (StringUtil.isEmpty(discount)) {
            discount = "";
        } else {
            discount += "折";
        }

        return discount;
    }

    public static void sendShareSuccessBroadcast() {
        Intent intent = new Intent("app_share_success_flag");
        Application.getInstance().sendBroadcast(intent);
    }

    public static void saveLastSearch(String keyword) {
        // Empty keywords and repeats of the stored keyword are skipped, so the timestamp changes
        // only when the keyword changes.
        if (TextUtils.isEmpty(keyword)) return;
        // 避免重复保存
        if (keyword.equals(PreferenceUtil.getString("last_search_string_for_home"))) return;
        PreferenceUtil.putString("last_search_string_for_home", keyword);
        PreferenceUtil.putLong("last_search_string_time_for_home", System.currentTimeMillis());
    }

    public static String getH5UrlByKey(String key) {
        // A URL stored under PrefKeys.H5_URL for the key wins; otherwise a fixed fallback per key
        // is used, and an unknown key gives "". Every URL returned goes through UrlUtil.normalize.
        String h5Url = PreferenceUtil.getStringFrom(PrefKeys.H5_URL, key);
        LogUtil.debug("devlog", "getH5Url from sp: " + h5Url);
        if(!isEmptyOrNull(h5Url)) {
         return UrlUtil.normalize(h5Url);
        }
        if ("shop_detail".equals(key)) {
            return UrlUtil.normalize("http://th5.m.shop.example/h5/shopindex");
        } else if ("my_coupons".equals(key)) {
            return UrlUtil.normalize(NetworkUtils.getNetwork().USER_COUPON_WEB_URL);
        } else if ("invite_page".equals(key)) {
            return UrlUtil.normalize(NetworkUtils.getNetwork().INVITE_FRIEND);
        } else if ("register_protocol".equals(key)) {
            return UrlUtil.normalize(NetworkUtils.getNetwork().REGISTRATION_AGREEMENT_WEB_URL);
        } else if ("cart".equals(key)) {
            return UrlUtil.normalize(NetworkUtils.getNetwork().GET_USER_SHOP_CART);
        } else if ("help".equals(key)) {
            return UrlUtil.normalize(NetworkUtils.getNetwork().WEBVIEW_FAQ_URL);
        } else if ("coupons_exchange".equals(key)) {
            return UrlUtil.normalize(NetworkUtils.getNetwork().USER_COUPON_WEB_NEED_TO_KNOW);
        } else if ("point_intro".equals(key)) {
            return UrlUtil.normalize(NetworkUtils.getNetwork().JIFENSHUOMING_URL);
        } else if ("order_list".equals(key)) {
            return UrlUtil.normalize(NetworkUtils.getNetwork().USER_ORDER_WEB_URL);
        } else if ("member_grade".equals(key)) {
            return UrlUtil.normalize(NetworkUtils.getNetwork().WEBVIEW_MEMBER_GRADE);
        } else if ("login_help".equals(key)) {
            NetworkUtils.getNetwork();
            return UrlUtil.normalize(BaseNetwork.WEBVIEW_LOGIN_HELP);
        } else if ("register_help".equals(key)) {
            NetworkUtils.getNetwork();
            return UrlUtil.normalize(BaseNetwork.WEBVIEW_REGISTER_HELP);
        } else if ("xb".equals(key)) {
            return UrlUtil.normalize(NetworkUtils.getNetwork().DEAL_INDEMENDITY_URL);
        } else if ("j_rule".equals(key)) {
            return UrlUtil.normalize(NetworkUtils.getNetwork().GET_TELCHARGE_RULE);
        } else if ("im_order_sel".equals(key)) {
            return UrlUtil.normalize("http://th5.m.shop.example/orders/h5/orderlist_serv");
        } else if("my_comments".equals(key)) {
            NetworkUtils.getNetwork();
            return UrlUtil.normalize(BaseNetwork.WEBVIEW_MY_COMMENTS);
        }
        return "";
    }

    public static String getLastSearchString() {
        // A missing stored value comes back as "", never null.
        String lastSearch = PreferenceUtil.getString("last_search_string_for_home");
        if (!TextUtils.isEmpty(lastSearch))
            return lastSearch;
        else
            return "";
    }

    public static void addStrikeThrough(TextView view) {
        // OR-ing the flag keeps the paint flags already set on the view.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Stores a state prefix and today's value joined by "-"; 1 gives "2-" and any other value
     * counts as not a student and gives "0-".
     */
    public static void setUserIsStudent(int is) {
        LogUtil.pStack("setUserIsStudent :" + is);
        if (1 == is) {
            PreferenceUtil.putString("user_is_student", "2-" + DateUtil.getToday());
        } else {
            PreferenceUtil.putString("user_is_student", "0-" + DateUtil.getToday());
        }
    }

    /**
     * Returns the host part of a link: for http and https it is the text between the prefix and
     * the next "/", and for other links the text before the first "/" after index 0. A null link
     * gives "".
     */
    public static String extractHost(String url) {
        if (url == null) {
            return "";
        }
        String content = url.trim();
        String tmp = content.toLowerCase();
        if (tmp.startsWith("http://")) {
            // 找http后面的第一个/
            final int i = content.indexOf("/", 8);
            if (i > 7) {
                content = content.substring(7, i);
            } else {
                content = content.substring(7);
            }
        } else if (tmp.startsWith("https://")) {
            final int i = content.indexOf("/", 9);
            if (i > 8) {
                content = content.substring(8, i);
            } else {
                content = content.substring(8);
            }
        } else {
            // 取第一个/之前的部分作为host
            final int j = content.indexOf("/", 1);
            if (j > 1) {
                content = content.substring(0, content.indexOf("/", 1));
            }
        }
        return content;
    }

    public static void sendLoginFastBroadcast() {
        Intent intent = new Intent("com.weixin.loginfast");
        Application.getInstance().sendBroadcast(intent);
    }

    /**
     * Stores the value and the save time side by side under the type's keys; getShareInfo reads
     * both and uses the time to enforce its two-hour window.
     */
    public static void saveShareInfo(String shareMsg, int type) {
        PreferenceUtil.putStringTo("_share_info", "type-" + type + "-value", shareMsg);
        PreferenceUtil.putLongTo("_share_info", "type-" + type + "-time", System.currentTimeMillis());
    }

    public static String buildPosUrl(String url, String modelId, String zid) {
        return PosUrlBuilder.getInstance().buildUrl(url, modelId, zid);
    }

    /**
     * 获取网络类型
     *
     * @return
     */
    public static String getNetworkType() {
        StringBuilder sb = new StringBuilder();
        try {
            ConnectivityManager e = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = e.getActiveNetworkInfo();
            String netType = ni.getTypeName().toLowerCase();
            if ("wifi".equalsIgnoreCase(netType)) {
                sb.append(netType);
            } else {
                sb.append(netType).append("-")
                        .append(ni.getSubtypeName())
                        .append("-")
                        .append(ni.getExtraInfo());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sb.toString();
    }

    public static void sendWxAuthBroadcast() {
        Intent intent = new Intent("wxauth_loging");
        Application.getInstance().sendBroadcast(intent);
    }

    public static String getConstantTag(String... cs) {
        return "si3";
    }

    public static void sendAlreadyBindBroadcast(String phone) {
        Intent intent = new Intent("com.weixin.AlreadyBind");
        intent.putExtra("phone", phone);
        Application.getInstance().sendBroadcast(intent);
    }

    // 最近一次经路由打开的链接
    public static String lastOpenUrl;

    public static void recordOpenUrl(String url) {
        lastOpenUrl = url;
    }

    /** Adds p_refer (where the click came from) to a link; an empty link is returned as it is. */
    public static String appendRefer(String url, String refer) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // The refer value is URL-encoded by appendQueryValue, and a missing refer still adds an
        // empty p_refer.
        return appendQueryValue(url, "p_refer", isEmptyOrNull(refer) ? "" : refer);
    }

    /** Adds static_key_id and item_attribute_id to a link unless it already carries them. */
    public static String appendStaticKeys(String url, String staticKeyId, String itemAttributeId) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // These checks have no leading "&", so a key directly after "?" also counts as present.
        if (!url.contains("static_key_id=")) {
            url = appendQueryValue(url, "static_key_id", staticKeyId);
        }
        if (!url.contains("item_attribute_id=")) {
            url = appendQueryValue(url, "item_attribute_id", itemAttributeId);
        }
        return url;
    }

    /**
     * Encodes the value, with null treated as "", and picks the separator: "?" when the link has
     * none, nothing when it already ends in "?" or "&", and "&" otherwise. Example: "a?x=1" gives
     * "a?x=1&k=v".
     */
    private static String appendQueryValue(String url, String key, String value) {
        String encoded = "";
        try {
            encoded = java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sep = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        return url + sep + key + "=" + encoded;
    }

    /** A link kept in preferences, ready to open: trimmed, protocol-relative completed, moved to https where it should be. */
    public static String formatUrl(String url) {
        return UrlUtil.formatUrl(url);
    }

    /** The user and image parameters every list request carries. */
    public static void addCommonParams(RequestParams4 params) {
        // params must be non-null; user_type is "1" for an old user and "0" otherwise.
        params.put("user_type", ListUtil.isOldUser() ? "1" : "0");
        params.put("user_role", ListUtil.getUserRole());
        params.put("image_type", ToastUtil.getImageType());
    }
}
