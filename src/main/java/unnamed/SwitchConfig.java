/*
 * Holds app-wide feature switches as public static fields that other code reads directly.
 * fetchSwitchConfig requests the switch list, and on a 200 response it posts applySwitches, which
 * hands the body to parseSwitches. parseSwitches updates these fields, writes preferences, sets
 * flags on Tao800Application and sends a broadcast and an EventBus event. The trade SDK is then
 * initialized on both the success and the non-200 paths. Small accessors and reset helpers read or
 * clear the same fields.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.taobao.TaobaoUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SwitchConfig {

    /**
     * Defaults to on; isMainSwitchOn compares it with 1.
     */
    public static int mainSwitch = 1;
    /**
     * Set from "newalbcsdk.switch", which falls back to 1 when content is absent, so the default
     * is kept.
     */
    public static int newAlbcSdkSwitch = 1;
    /**
     * Set from "newalbcsdk.logout.switch" and read by isLogoutSwitchOn.
     */
    public static int newAlbcLogoutSwitch = 0;
    /**
     * Set from "newalbcsdk.opendealbytbapp.switch" and checked by canShowPopup.
     */
    public static int newAlbcOpenDealSwitch = 0;
    /**
     * This flag and the next two are set by comparing content with the string "1". Their
     * missing-content fallbacks ("1", "1", "0") match the initial values shown here.
     */
    public static boolean jdOpenDealSwitch = true;
    public static boolean tbSuperSearchSingleTab = true;
    public static boolean schemeWebHostsEnabled = false;
    public static int stateFlag;
    /** Follow-official-account step of the sign page: once signed today, a tap asks to follow instead of signing. */
    public static boolean enabled;
    public static int signinFlag;
    public static int switchFlag;
    /** 1: list cells fall back to the price-performance line instead of the sales count. */
    public static int priceMode;

    /**
     * resetLastTag restores lastTagId and lastTag but leaves lastSwitchId as it is.
     */
    public static int lastSwitchId = -1;
    public static String lastTag = "";
    public static int lastTagId = -1;
    /**
     * These four arrays stay null until their key arrives, and are then replaced whole rather than
     * merged.
     */
    public static String[] taobaoDetailUrls;
    public static String[] taobaoCouponUrls;
    public static String[] popupBlockUrls;
    public static String[] popupBlockValues;
    /**
     * Refilled in place by "tao800.cps.pid.companyids", so holders of this reference see the new
     * ids.
     */
    public static List<String> cpsCompanyIds = new ArrayList<>();

    /**
     * Fed by "tao800.qqspace.score"; newUserGiftCount below comes from "tao800.weixin.score".
     * resetCounters zeroes both.
     */
    public static int popupShownCount;
    public static int newUserGiftCount;
    /**
     * Loaded from preferences at class initialization, so the last value saved by parseSwitches
     * applies before any fetch completes.
     */
    public static int newUserGiftSwitch = PreferenceUtil.getSpInt("SWITCH_SP", "tao800.signin.newusergift.switch");

    public static void applySwitches(String json) {
        parseSwitches(json);
    }

    /**
     * Expects a JSON array of objects, each with "key" and "content". Unknown keys are ignored. An
     * exception while reading one entry skips only that entry; a malformed array skips the resets
     * and trade SDK init after the loop.
     */
    public static void parseSwitches(String json) {
        try {
            JsonArrayWrapper switchs = new JsonArrayWrapper(json);

            // 逐项解析服务端下发的开关配置
            for (int i = 0; i < switchs.length(); i++) {
                try {
                JsonObjectWrapper data = switchs.getObject(i);
                String key = data.optString("key");
                switch (key) {
                    case "tao800.signin.newusergift.switch":
                        newUserGiftSwitch = data.optInt("content");
                        // Persisted so the field initializer above restores it on the next start.
                        PreferenceUtil.putSpInt("SWITCH_SP", "tao800.signin.newusergift.switch", newUserGiftSwitch);
                        break;
                    case "tao800.weixin.score":
                        newUserGiftCount = data.optInt("content");
                        break;
                    case "tao800.qqspace.score":
                        popupShownCount = data.optInt("content");
                        break;
                    case "tao800.qqpublic.score":
                        // pendingMode is declared further down and is fed by this key.
                        pendingMode = data.optInt("content");
                        break;
                    case "android.https.switch2":
                        int isSwitchOn = data.optInt("content", 0);
                        // Only content exactly 1 turns HTTPS on; a missing value falls back to 0
                        // and turns it off.
                        UrlUtil.setHttpsEnabled(1 == isSwitchOn);
                        break;
                    case "popup.interval":
                        // Falls back to 15 when content is absent.
                        PreferenceUtil.putInt("popup.interval", data.optInt("content", 15));
                        break;
                    case "tmall.popup.blockrule":
                        // Content is itself a JSON string, parsed a second time here.
                        JsonObjectWrapper blockRules = new JsonObjectWrapper(data.optString("content"));
                        if (blockRules.has("url")) {
                            JsonArrayWrapper tempUrls = blockRules.optJSONArray("url");
                            // An empty "url" array keeps the previous popupBlockUrls; only a
                            // non-empty one replaces it. The "value" block below follows the same
                            // rule.
                            if (tempUrls.length() > 0) {
                                popupBlockUrls = new String[tempUrls.length()];
                                for (int j = 0; j < tempUrls.length(); j++) {
                                    popupBlockUrls[j] = tempUrls.optString(j);
                                }
                            }
                        }
                        if (blockRules.has("value")) {
                            JsonArrayWrapper tempValues = blockRules.optJSONArray("value");
                            if (tempValues.length() > 0) {
                                popupBlockValues = new String[tempValues.length()];
                                for (int j = 0; j < tempValues.length(); j++) {
                                    popupBlockValues[j] = tempValues.optString(j);
                                }
                            }
                        }
                        break;
                    case "taobaocoupon.url":
                        String tempTaobaoCouponUrl = data.optString("content");
                        // For example, "a,b" gives ["a","b"]. String.split drops trailing empties,
                        // so "a,b," gives the same two entries. Content without a comma, even
                        // empty content, becomes a one-element array.
                        if (tempTaobaoCouponUrl.contains(",")) {
                            taobaoCouponUrls = tempTaobaoCouponUrl.split(",");
                        } else {
                            taobaoCouponUrls = new String[]{tempTaobaoCouponUrl};
                        }
                        break;
                    case "tao800.taobaodetail.url":
                        String tempTaobaoDetailUrl = data.optString("content");
                        if (tempTaobaoDetailUrl.contains(",")) {
                            taobaoDetailUrls = tempTaobaoDetailUrl.split(",");
                        } else {
                            taobaoDetailUrls = new String[]{tempTaobaoDetailUrl};
                        }
                        break;
                    case "wxh5pay.url":
                        String wxpayUrls = data.optString("content");
                        if (wxpayUrls.contains(",")) {
                            wxpayUrls.split(",");
                        }
                        break;
                    case "tao800.handletaobaojumpfail.switch":
                        Tao800Application.isInitialized = (1 == data.optInt("content"));
                        break;
                    case "tao800.customdetailurl.switch":
                        Tao800Application.isDebug = (1 == data.optInt("content"));
                        break;
                    case "tao800.shop.config":
                        String shopConfig = data.optString("content");
                        if (!StringUtil.isNullString(shopConfig)) {
                            DomainRuleManager.getInstance().updateShopConfig(shopConfig);
                        }
                        break;
                    case "tao800.hardware.webview.switch":
                        // The value is inverted: content 0 sets isUpdating to true. The broadcast
                        // carries that same value as "is_hardwareoff", so receivers see true when
                        // the switch is 0.
                        Tao800Application.isUpdating = (0 == data.optInt("content"));
                        Intent intent = new Intent();
                        intent.putExtra("is_hardwareoff", Tao800Application.isUpdating);
                        intent.setAction("broad_hardware_status_change");
                        Application.getInstance().sendBroadcast(intent);
                        break;
                    case "tao800.scheme.web.hosts.android":
                        String urls = data.optString("content");
                        // Empty content leaves both the stored whitelist and the parsed hosts
                        // unchanged. Otherwise the raw string is saved first and then parsed.
                        if (!TextUtils.isEmpty(urls)) {
                            PreferenceUtil.putString("scheme_url_whitelist", urls);
                            StringUtil.parseWebUrls(urls);
                        }
                        break;
                    case "tao800.im.customerservice.switch":
                        int isOpen = data.optInt("content");
                        // Kept both in memory and in preferences, with the same rule: only content
                        // 1 means open.
                        Tao800Application.isBackground = (1 == isOpen);
                        PreferenceUtil.putBoolean("is_im_open_from_setting_switch", 1 == isOpen);
                        break;
                    case "tao800.jump.url":
                        // Content must be a JSON object; each of its pairs is written to
                        // preferences.
                        saveSwitchValues(new JsonObjectWrapper(data.optString("content")));
                        break;
                    case "android.https.unsupported.hosts":
                        // Has its own try so a malformed host list is logged here and skips only
                        // this key.
                        try {
                            JsonObjectWrapper httpsUrls = new JsonObjectWrapper(data.optString("content"));
                            Set<String> urlSet = new HashSet<>();
                            JsonArrayWrapper unsupportedHosts = httpsUrls.optJSONArray("host");
                            for (int j = 0; j < unsupportedHosts.length(); j++) {
                                urlSet.add(unsupportedHosts.optString(j));
                            }
                            UrlUtil.setUnsupportedHosts(urlSet);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "newalbcsdk.opendealbytbapp.switch":
                        newAlbcOpenDealSwitch = data.optInt("content", 0);
                        break;
                    case "search.tips.switch":
                        AppConfig.searchBubbleSwitch = data.optInt("content");
                        break;
                    case "newalbcsdk.switch":
                        newAlbcSdkSwitch = data.optInt("content", 1);
                        break;

                    case "newalbcsdk.logout.switch":
                        newAlbcLogoutSwitch = data.optInt("content", 0);
                        break;

                    case "tao800.cps.pid.companyids":
                        String newCompanyIds = data.optString("content");
                        // Empty content keeps the previous list. Otherwise the list is cleared and
                        // refilled, skipping blank ids. For example, {"companyids":["a","","b"]}
                        // leaves ["a","b"].
                        if (!TextUtils.isEmpty(newCompanyIds)) {
                            try {
                                JsonObjectWrapper companyIdsJSONObject = new JsonObjectWrapper(newCompanyIds);
                                JsonArrayWrapper companyIdsArray = companyIdsJSONObject.optJSONArray("companyids");
                                cpsCompanyIds.clear();
                                for (int j = 0; j < companyIdsArray.length(); j++) {
                                    String companyId = companyIdsArray.optString(j);
                                    if (!TextUtils.isEmpty(companyId)) {
                                        cpsCompanyIds.add(companyId);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    case "tao800.scheme.web.hosts.switch":
                        schemeWebHostsEnabled = "1".equals(data.optString("content", "0"));
                        break;
                    case "jdkeplersdk.opendealbyjdapp.switch":
                        jdOpenDealSwitch = "1".equals(data.optString("content", "1"));
                        break;
                    case "tbsupersearch.showasasingletab.switch":
                        tbSuperSearchSingleTab = "1".equals(data.optString("content", "1"));
                        break;
                    case "opendealbytbappfrommiddlepage.switch":
                        // Stored as a raw int with a fallback of 0, with no in-memory copy.
                        PreferenceUtil.putInt("is_open_tb_app",
                                data.optInt("content", 0));
                        break;
                    case "disable.registandlogin.switch":
                        // Content 0 sets both isForeground and "is_user_open" to true. The
                        // SwitchChangedEvent then lets subscribers re-read these values.
                        Tao800Application.isForeground = (0 == data.optInt("content"));
                        PreferenceUtil.putBoolean("is_user_open", 0 == data.optInt("content"));
                        EventBus.getDefault().post(new SwitchChangedEvent());
                        break;
                    default:
                        break;
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs once after every entry has been tried. It blanks these preference strings and
            // turns loginH5Switch off no matter what the response contained.
            PreferenceUtil.putString("h5_ping_tuan_url", "");
            PreferenceUtil.putString("h5_ping_tuan_title", "");
            PreferenceUtil.putString("order.detail.enter.help.new", "");
            PreferenceUtil.putString("register_url", "");
            PreferenceUtil.putString("login_url", "");
            CityHistoryState.loginH5Switch = 0;
            LogUtil.d("switch_log", "login.h5.switch: 开关关");
            TaobaoUtils.initTradeSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when ListUtil.isAvailable accepts the application and the open-deal switch equals
     * 1.
     */
    public static boolean canShowPopup() {
        return ListUtil.isAvailable(Application.getInstance()) && SwitchConfig.newAlbcOpenDealSwitch == 1;
    }

    public static List<String> hostList = new ArrayList<String>();
    public static List<String> valueList = new ArrayList<String>();


    /**
     * Sends a GET to the SWITCH_SOMEONE endpoint with osType=android appended as a query
     * parameter.
     */
    public static void fetchSwitchConfig(final NetworkWorker.ICallback listener) {
        Log.d("template-test", "getSwitchConfig: ");
        RequestParams4 params = new RequestParams4();
        params.put("osType", "android");
        String url = NetworkUtils.appendQueryParams(params.toQueryString(), NetworkUtils
                .getNetwork().SWITCH_SOMEONE);
        NetworkWorker.getInstance()
                .get(url, new NetworkWorker.ICallback() {
                             @Override
                             public void onResponse(int statusCode, final String responseBody) {
                                 // Marked ready for every response, before the status is checked.
                                 Tao800Application.isAppReady = true;

                                 // On a non-200 status the body is not parsed, the trade SDK is
                                 // still initialized, and the listener is not called.
                                 if (statusCode != 200) {
                                     TaobaoUtils.initTradeSdk();
                                     return;
                                 }

                                 // Parsing runs in a posted Runnable. The listener is called once
                                 // the Runnable has been posted, so whether the switches are
                                 // already applied when the listener runs depends on when
                                 // Application.post runs it.
                                 Application.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         applySwitches(responseBody);
                                     }
                                 });
                                 if (null != listener)
                                     listener.onResponse(statusCode, responseBody);
                             }
                         }, new Object[0]
                );
    }


    public static int newUserGiftSwitch() {
        return newUserGiftSwitch;
    }

    public static void resetCounters() {
        popupShownCount = 0;
        newUserGiftCount = 0;
    }

    public static void resetLastTag() {
        lastTagId = -1;
        lastTag = "";
    }

    public static boolean isMainSwitchOn() {
        return mainSwitch == 1;
    }

    public static boolean isLogoutSwitchOn() {
        return newAlbcLogoutSwitch == 1;
    }


    public static boolean pendingFlag = false;

    public static int pendingMode;

    /**
     * Writes every key in data into the PrefKeys.SP_NAME preferences as a string, overwriting any
     * stored keys of the same name and leaving all other keys untouched.
     */
    public static void saveSwitchValues(JsonObjectWrapper data) {
        for (Iterator iterator = data.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            PreferenceUtil.putSpString(PrefKeys.SP_NAME, key, data.optString(key));
        }
    }

}
