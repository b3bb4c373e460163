/*
 * Builds and parses user identity labels and caches user and login state. addIdentityLabels
 * appends area, device-model and channel labels, each built by buildLabel into the same JSON
 * shape. parseIdentityResult reads a gender, student and age array, saves the values to
 * preferences, updates the application and sends a refresh broadcast. getCurrentUser and
 * isLoggedIn cache their results in static fields of Tao800Application. hmacSha1Base64 signs a
 * string for use in URLs.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserIdentityUtils {

    // label types: 112 area, 113 device model, 114 channel
    public static void addIdentityLabels(JSONArray ja) throws Exception {
        if (ja == null) {
            return;
        }
        ja.put(buildLabel(112));
        ja.put(buildLabel(113));
        ja.put(buildLabel(114));
    }

    /**
     * The result looks like {label_type_id, label_type_name, label_multi:1, pc_show:0,
     * wire_show:1, label_list:[{label_id, label_name}]}. Any unlisted type gets empty names and
     * label_id -1.
     */
    public static JSONObject buildLabel(int labelType) throws Exception {
        JSONObject jo = new JSONObject();
        JSONArray ja = new JSONArray();
        JSONObject j = new JSONObject();

        String labelTypeName = "";
        int labelId = -1;
        String labelName = "";
        switch (labelType) {
            case 112:
                labelTypeName = "地域";
                try {
                    // A missing or non-numeric area_code leaves labelId at -1, but the city name
                    // is still filled in.
                    labelId = Integer.parseInt(PreferenceUtil.getString("area_code"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                labelName = PreferenceUtil.getString("area_city");
                if (StringUtil.isEmptyString(labelName)){
                    labelName = "未知";
                }
                break;
            case 113:
                labelTypeName = "机型";
                // An empty model (or channel below) keeps labelId -1 and an empty name. A present
                // value uses id 0.
                if (!TextUtils.isEmpty(Build.MODEL)) {
                    labelId = 0;
                    labelName = Build.MODEL;
                }
                break;
            case 114:
                labelTypeName = "渠道";
                if (!TextUtils.isEmpty(ChannelManager.channel)) {
                    labelId = 0;
                    labelName = ChannelManager.channel;
                }
                break;
            default:
                break;
        }

        jo.put("label_type_id", labelType);
        jo.put("label_type_name", labelTypeName);
        jo.put("label_multi", 1);
        jo.put("pc_show", 0);
        jo.put("wire_show", 1);

        j.put("label_id", labelId);
        j.put("label_name", labelName);
        ja.put(j);
        jo.put("label_list", ja);
        return jo;
    }

    public static BaseUser getCurrentUser() {
        // The cache is filled only when loadUser returns non-null, so a null result is fetched
        // again on the next call.
        if (Tao800Application.currentUser == null) {
            Tao800Application.currentUser = loadUser();
        }
        return Tao800Application.currentUser;
    }

    public static BaseUser loadUser() {
        return UserManager.getInstance().getUser();
    }

    public static String hmacSha1Base64(String value) throws NoSuchAlgorithmException, InvalidKeyException {
        // The key and input use the platform default charset. The URL_SAFE and NO_WRAP flags
        // produce a single line with no '+' or '/'. SHA-1's 20 bytes encode to 28 characters, the
        // last being '=' padding.
        SecretKeySpec signingKey = new SecretKeySpec("YOUR_HMAC_KEY".getBytes(), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(value.getBytes());
        return Base64.encodeToString(rawHmac, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static boolean isLoggedIn() {
        // Only true is cached. While false, each call re-checks the stored user, so a later login
        // is picked up.
        if (!Tao800Application.statInfo.isLogin) {
            Tao800Application.statInfo.isLogin = checkUserLogin();
        }
        return Tao800Application.statInfo.isLogin;
    }

    public static boolean checkUserLogin() {
        BaseUser baseUser = loadUser();
        if (baseUser != null) {
            return baseUser.isLogin();
        } else {
            return false;
        }
    }

    /**
     * Expects index 0 to hold gender, 1 student status and 2 age, each with a label_list. A
     * missing index or a missing label_list throws JSONException.
     */
    public static void parseIdentityResult(JSONArray ja) throws JSONException {
        LogUtil.debug("jdoe", "---> parseIdentityResult ---> array:" + ja.toString());
        String sex = ja.getJSONObject(0).getJSONArray("label_list").getJSONObject(0).getString("label_name");
        int genderId = transferSexCode(sex);
        boolean isStudent = false;
        // Any object at the first place of the student list means the user is a student. An empty
        // list means not a student.
        if (ja.getJSONObject(1).getJSONArray("label_list").optJSONObject(0) != null)
            isStudent = true;
        PreferenceUtil.putBoolean("isstudent", isStudent);
        // With an empty age list, ageO is null and the stored age is kept.
        JSONObject ageO = ja.getJSONObject(2).getJSONArray("label_list").optJSONObject(0);
        int ageId = PreferenceUtil.getInt("age_key");
        if (ageO != null) {
            ageId = ageO.getInt("label_id");
            PreferenceUtil.putInt("age_key", ageId);
            PreferenceUtil.putString("age_key_name", ageO.getString("label_name"));
        }
        Tao800Application.updateUserIdentity(genderId, ageId, isStudent);
        Tao800Application.getAppContext().sendBroadcast(new Intent("com.fenlezo.tao800.refresh.identity"));
        // The all-done flag is written only when no identity dialog is still pending.
        if (!ListUtil.hasPendingIdentityDialog()) {
            PreferenceUtil.putBooleanInFile(PrefKeys.userPrefsFile, "user_identity_dialog_all_done", true);
        }
    }

    /**
     * Maps "女" to 4, "男" to 1 and "辣妈" to 6. Any other text keeps the stored gender. The previous
     * value is always copied to gender_key_old first, so both keys hold the same value when
     * nothing matched.
     */
    public static int transferSexCode(String sex) {
        LogUtil.debug("jdoe", "---> UserIdentityUtils transferSexCode ---> ");
        int genderId = PreferenceUtil.getInt("gender_key");
        PreferenceUtil.putInt("gender_key_old", genderId);
        if (sex.equals("女")) {
            genderId = 4;
        } else if (sex.equals("男")) {
            genderId = 1;
        } else if (sex.equals("辣妈")) {
            genderId = 6;
        }
        PreferenceUtil.putInt("gender_key", genderId);
        return genderId;
    }


}
