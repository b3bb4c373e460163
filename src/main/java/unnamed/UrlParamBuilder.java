/*
 * Builds query-string fragments of tracking parameters to append to a URL. The append helpers add
 * &key=value only when the URL lacks that key, so parameters already in the URL win.
 * buildCommonParams gathers user, device, app and profile values. buildStatParams gathers the
 * current TrackingState fields plus a config-driven list of static keys. Both return a fragment
 * that is either empty or starts with '&', and the caller joins it to the URL.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;

public class UrlParamBuilder {
    public static void appendIntParam(String url, StringBuilder params, String key, int value) {
        if (isParamAbsent(url, key)) {
            params.append("&");
            params.append(key);
            params.append("=");
            params.append(value);
        }
    }

    public static void appendStringParam(String url, StringBuilder params, String key, String value) {
        if (isParamAbsent(url, key)) {
            params.append("&");
            params.append(key);
            params.append("=");
            // An empty or null value still adds the key, as key= with nothing after it.
            params.append(CommonUtils2.isEmptyOrNull(value) ? "" : value);
        }
    }

    public static boolean isParamAbsent(String url, String key) {
        // A key counts as present only right after '?' or '&' and followed by '=', so abc is not
        // found inside ?xabc=. An empty key is treated as present, so nothing is appended for it.
        // url must be non-null.
        return !TextUtils.isEmpty(key) && !url.contains("?".concat(key).concat("=")) && !url.contains("&".concat(key).concat("="));
    }

    /* 追加参数 */
    public static String buildCommonParams(String url) {
        StringBuilder sb = new StringBuilder("");
        // With no signed-in user, the user id key is still sent, with an empty value.
        if (Tao800Application.getCurrentUser() != null) {
            appendStringParam(url, sb, TrackingParams.userId, Tao800Application.getCurrentUser().getId());
        } else {
            appendStringParam(url, sb, TrackingParams.userId, "");
        }
        appendStringParam(url, sb, TrackingParams.deviceId, DeviceInfo.getDeviceId());
        String jump_source = ParamConfig.get(7, "jump_source");
        appendStringParam(url, sb, TrackingParams.jumpSource, jump_source);
        String platform = ParamConfig.get(7, "platform");
        appendStringParam(url, sb, TrackingParams.platform, platform);
        // App position types always report the fixed source shop_app; other types take the source
        // from config.
        if (PosTypeUtils.isAppPosType(TrackingState.getInstance().posType)) {
            appendStringParam(url, sb, TrackingParams.source, "shop_app");
        } else {
            String source = ParamConfig.get(7, "source");
            appendStringParam(url, sb, TrackingParams.source, source);
        }
        appendStringParam(url, sb, TrackingParams.version, Application.getInstance().getVersionName());
        appendStringParam(url, sb, TrackingParams.channel, ChannelManager.channel);
        appendStringParam(url, sb, "pub_page_from", "shopclient");
        appendStringParam(url, sb, TrackingParams.userRole, UserRoleUtils.getUserRole());
        appendIntParam(url, sb, TrackingParams.userType, UserRoleUtils.isUserType() ? 1 : 0);
        appendIntParam(url, sb, TrackingParams.school, PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
        appendStringParam(url, sb, "ext_source", ExtSourceConfig.source);
        appendStringParam(url, sb, "ext_channelId", ExtSourceConfig.channelId);
        // Commas in the stored birthday become dashes and the gender is joined after '_', so a,b,c
        // with 1 gives a-b-c_1. A missing birthday leaves the part before '_' empty.
        String baby_birthday = PreferenceUtil.getString("baby_birthday");
        if (baby_birthday != null) {
            baby_birthday = baby_birthday.replace(",", "-");
        } else {
            baby_birthday = "";
        }
        String baby_gender = PreferenceUtil.getString("baby_sex");
        String child_info = baby_birthday + "_" + baby_gender;
        appendStringParam(url, sb, TrackingParams.child, child_info);
        return sb.toString();
    }

    /**
     *  埋点参数全部拼接到链接后面
     */
    public static String buildStatParams(String url, String dealId, String zid) {
        StringBuilder builder = new StringBuilder("");
        appendStringParam(url, builder, TrackingParams.posType, TrackingState.getInstance().posType);
        appendStringParam(url, builder, "pos_value", TrackingState.getInstance().posValue);
        appendStringParam(url, builder, TrackingParams.modelName, TrackingState.getInstance().modelName);
        appendStringParam(url, builder, TrackingParams.modelItemIndex, TrackingState.getInstance().modelItemIndex);
        appendStringParam(url, builder, TrackingParams.sourceType, TrackingState.getInstance().sourceType);
        // dealId goes out here as the model id and again below under its own name.
        appendStringParam(url, builder, TrackingParams.modelId, CommonUtils2.isEmptyOrNull(dealId) ? "" : dealId);
        if (StringUtil.isEmptyString(TrackingState.getInstance().modelIndex)) {
            appendStringParam(url, builder, TrackingParams.modelIndex, "");
        } else {
            appendStringParam(url, builder, TrackingParams.modelIndex, TrackingState.getInstance().modelIndex);
        }
        appendStringParam(url, builder, "refer", ReferTracker.getRefer());
        appendStringParam(url, builder, "dealId", dealId);
        appendStringParam(url, builder, "zid", zid);
        // sortId mirrors modelItemIndex and is empty when that is empty.
        appendStringParam(url, builder, "sortId", !TextUtils.isEmpty(TrackingState.getInstance().modelItemIndex) ? TrackingState.getInstance().modelItemIndex : "");
        String staticStatics = ParamConfig.get(8, "static_outclick_static");
        try {
            if (!TextUtils.isEmpty(staticStatics)) {
                String[] staticKeysRemote = staticStatics.split(",");
                if (staticKeysRemote.length > 0) {
                    for (int i = 0; i < staticKeysRemote.length; i++) {
                        String keyValue = staticKeysRemote[i];
                        // dealId and zid were appended above, so they are skipped here to avoid
                        // sending them twice.
                        if (TextUtils.isEmpty(keyValue) || keyValue.equals("dealId") || keyValue.equals("zid")) {
                            continue;
                        }
                        String localKeyParam = ParamConfig.get(2, keyValue);

                        String remoteKeyParam = "";

                        if (!TextUtils.isEmpty(TrackingState.getInstance().staticKey)) {
                            // The value is read from the staticKey string under the key name that
                            // config maps to. If that lookup is empty, item_attribute_id falls
                            // back to iaid and static_key_id falls back to skid.
                            remoteKeyParam = UrlParamUtils.parseParamValue(TrackingState.getInstance().staticKey, localKeyParam);
                        }
                        if (localKeyParam.equals("item_attribute_id") && TextUtils.isEmpty(remoteKeyParam)) {
                            if (!TextUtils.isEmpty(TrackingState.getInstance().iaid)) {
                                remoteKeyParam = TrackingState.getInstance().iaid;
                            }
                        } else if (localKeyParam.equals("static_key_id") && TextUtils.isEmpty(remoteKeyParam)) {
                            if (!TextUtils.isEmpty(TrackingState.getInstance().skid)) {
                                remoteKeyParam = TrackingState.getInstance().skid;
                            }
                        }
                        // Unlike the helpers, this append skips isParamAbsent. The key is added
                        // even if the URL already has it, and with an empty value when nothing was
                        // found.
                        builder.append("&");
                        builder.append(keyValue);
                        builder.append("=");
                        builder.append(remoteKeyParam);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, but the fragment built so far is kept and returned.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
