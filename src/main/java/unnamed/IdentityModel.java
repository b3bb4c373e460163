/*
 * Builds, saves and submits the user's identity labels: gender, student status and age.
 * submitIdentity sets a flag and computes an HMAC sign from the user id, device id, user type and
 * gender key. It then posts the label JSON from buildLabelJson and writes the same values to
 * preferences through saveIdentity. The get* helpers map a gender key or student flag to the label
 * id and name placed in that JSON. getIdentities separately supplies the six default label
 * choices.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.identity.gsonmodel.IdentityGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdentityModel {

    /**
     * Replaced with a new list on every getIdentities call.
     */
    public List<IdentityGson> identities;

    /**
     * 添加默认选项 初始化人群
     */
    public final void addDefaultLabels(List<IdentityGson> list) {
        // Inserts six defaults at indices 0 to 5, ahead of anything already in the list.
        // IdentityConstants.LABEL_NAMES and LABEL_IDS must each hold at least six entries.
        for (int i = 0; i < 6; i++) {
            IdentityGson identityGson = new IdentityGson();
            identityGson.setLabelName(IdentityConstants.LABEL_NAMES[i]);
            identityGson.setLabelId(IdentityConstants.LABEL_IDS[i] + "");

            list.add(i, identityGson);
        }
    }


    /**
     * 生成用户人群标签 JSON
     *
     * @param mGenderKey:       用户性别选项
     *                          1、2、3 男
     *                          4、5    女
     *                          6       辣妈
     *
     * @param isStudentCheck    是否是学生
     * @param mAgeId            年龄标签 id
     * @param mAgeName          年龄标签名称
     */
    public final String buildLabelJson(int mGenderKey, boolean isStudentCheck, int mAgeId, String mAgeName) {
        // Builds {"labelTypeList":[gender, industry, age, ...]}. Any label types that UserIdentityUtils
        // appends come after the age entry.
        JSONObject avcSex = new JSONObject();
        // Each type object holds a one-item label_list plus type id, name and the label_multi,
        // pc_show and wire_show flags.
        JSONObject avcSexType = new JSONObject();
        JSONObject avcProfession = new JSONObject();
        JSONObject avcProfessionType = new JSONObject();
        JSONObject avcAge = new JSONObject();
        JSONObject avcAgeType = new JSONObject();

        JSONArray labelListSex = new JSONArray();
        JSONArray labelListJson = new JSONArray();
        JSONArray labelListProfession = new JSONArray();
        JSONArray userLabelList = new JSONArray();
        JSONArray labelListAge = new JSONArray();
        JSONObject userInfo = new JSONObject();

        // userInfo gets labelTypeList only at the end of the try, so an exception anywhere earlier
        // makes the method return "{}".
        try {
            //性别
            avcSex.put("label_id", getGenderId(mGenderKey));
            avcSex.put("label_name", getGenderName(mGenderKey));
            labelListSex.put(avcSex);
            avcSexType.put("label_list", labelListSex);
            // An unmapped gender key such as 7 still adds this entry, with label_id -1 and
            // label_name "".
            avcSexType.put("label_type_id", 110);
            avcSexType.put("label_type_name", "性别");
            avcSexType.put("label_multi", 1);
            avcSexType.put("pc_show", 0);
            avcSexType.put("wire_show", 0);
            labelListJson.put(avcSexType);

            //行业
            avcProfession.put("label_id", getStudentId(isStudentCheck));
            avcProfession.put("label_name", getStudentName(isStudentCheck));
            labelListProfession.put(avcProfession);
            // For a non-student the industry type gets the empty userLabelList, so its label_list
            // is [] and the -1/"" entry built above is dropped.
            if (!isStudentCheck) {
                labelListProfession = userLabelList;
            }
            avcProfessionType.put("label_list", labelListProfession);
            avcProfessionType.put("label_type_id", 102);
            avcProfessionType.put("label_type_name", "行业");
            avcProfessionType.put("label_multi", 1);
            avcProfessionType.put("pc_show", 1);
            avcProfessionType.put("wire_show", 1);
            labelListJson.put(avcProfessionType);

            //无线年龄
            avcAgeType.put("label_type_id", 111);
            avcAgeType.put("label_type_name", "无线年龄");
            avcAgeType.put("label_multi", 1);
            avcAgeType.put("pc_show", 0);
            avcAgeType.put("wire_show", 1);
            // The age id and name are passed through unchecked.
            avcAge.put("label_id", mAgeId);
            avcAge.put("label_name", mAgeName);
            labelListAge.put(avcAge);
            avcAgeType.put("label_list", labelListAge);
            labelListJson.put(avcAgeType);
            UserIdentityUtils.addIdentityLabels(labelListJson);

            userInfo.put("labelTypeList", labelListJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

            LogUtil.debug("IdentityLog","---> generateStr --->userInfo:  "+userInfo.toString());

        return userInfo.toString();
    }

    /**
     * Returns a fresh list that holds only the six defaults; earlier saved choices are not
     * reflected.
     */
    public List<IdentityGson> getIdentities() {
        identities = new ArrayList<>();
        addDefaultLabels(identities);
        return identities;
    }

    /**
     * 保存到本地缓存
     */
    public final void saveIdentity(int mGenderKey, boolean isStudentCheck, int mAgeId, String mAgeName){
        LogUtil.debug("IdentityLog","---> 保存身份信息到sp: ---> \n " +
                "old gender key : "+PrefsStore.getInt("gender_key") +"\n" +
                " isStudent      : "+isStudentCheck+"\n" +
                " new gender key : "+mGenderKey+"\n" +
                " mAgeId         : "+mAgeId+"\n" +
                " mAgeName       : "+mAgeName
        );

        LogUtil.debug("IdentityLog","---> IdentitysModel updateAgeData ---> ");

        // The current gender key is copied to gender_key_old before gender_key is overwritten; if
        // these two writes were swapped, both keys would hold the new value.
        PrefsStore.putInt("gender_key_old", PrefsStore.getInt("gender_key"));
        PrefsStore.putBoolean("isstudent", isStudentCheck);
        PrefsStore.putInt("gender_key", mGenderKey);
        PrefsStore.putInt("age_key", mAgeId);
        PrefsStore.putString("age_key_name", mAgeName);
    }

    /**
     * 保存个人身份信息并构建提交请求
     */
    public void submitIdentity(int mGenderKey,boolean isStudentCheck, int mAgeId, String mAgeName) {

            // Set before the request is built, whatever the request's outcome.
            PrefsStore.putBoolean("IDENTITY", true);

            // A logged-out user is signed and sent as user id "0".
            String userId    = UserIdentityUtils.isLoggedIn() ? String.valueOf(UserIdentityUtils.getCurrentUser().getId()) : "0";
            String deviceId  = String.valueOf(DeviceInfo.getDeviceId());
            int userType     = CollectionUtil.hasUserType() ? 1 : 0;
            // The gender key is sent as urole; for example, user 0, user type 1 and key 4 give
            // "userid0deviceid" + deviceId + "utype1urole4".
            String signStr   = "userid" + userId + "deviceid" + deviceId + "utype" + userType + "urole" + mGenderKey;

            RequestParams params = new RequestParams();
            // If signing throws, the stack trace is printed and the request goes out without a
            // sign parameter.
            try {
                String sign = UserIdentityUtils.hmacSha1Base64(signStr);
                params.addString("sign", sign.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpRequester httpRequester = new HttpRequester();
            HashMap<String, Object> paramsMap = new HashMap<>();

            // The label JSON goes in the request body as label_info. The sign goes into the query
            // string built from params.
            String generateStr = buildLabelJson(mGenderKey,isStudentCheck,mAgeId, mAgeName);
            paramsMap.put("label_info", generateStr);
            httpRequester.setParams(paramsMap);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Zhe800filter", ClickCountStore.getFilterFlags());
            httpRequester.setRequestHeaders(headers);
            NetworkWorker.getInstance().post(params.buildQueryUrl(Tao800API.getNetwork().USER_IDENTITY_GET), httpRequester);
            // Local preferences are written once post returns; this method checks no response
            // first.
            saveIdentity(mGenderKey,isStudentCheck,mAgeId,mAgeName);
            Tao800Application.setAge(mAgeId);

            // Any gender key other than 6 clears the stored mommy label.
            if(mGenderKey != 6){
               PrefsStore.putString(IntentKeys.MOMMY_LABEL, "");
            }

    }

    public final String getStudentName(boolean isStudent) {
        return isStudent ? "学生" : "";
    }

    public final int getStudentId(boolean isStudent) {
        // Only a student gets a real industry id (10021); otherwise -1, which buildLabelJson drops
        // together with the empty name.
        return isStudent ? 10021 : -1;
    }

    /**
     * Keys 1–3 share the male name, 4–5 the female name, and 6 gives "辣妈". Any other key gives "".
     */
    public final String getGenderName(int index) {
        String gender = "";
        switch (index) {
            case 1:
            case 2:
            case 3:
                gender = "男";
                break;
            case 4:
            case 5:
                gender = "女";
                break;
            case 6:
                gender = "辣妈";
                break;
        }
        return gender;
    }

    /**
     * Same grouping as getGenderName: key 2 gives 10067, key 5 gives 10068, key 6 gives 10069, and
     * others give -1.
     */
    public final int getGenderId(int index) {
        int gender = -1;
        switch (index) {
            case 1:
            case 2:
            case 3:
                gender = 10067;
                break;
            case 4:
            case 5:
                gender = 10068;
                break;
            case 6:
                gender = 10069;
                break;
        }
        return gender;
    }
}
