/*
 * Fetches splash start info and caches it in StartInfoTable, with three preference keys tracking
 * state. onPreExecute builds the query from platform, channel, city, screen size and user flags,
 * so it must run before doInBackground. An MD5 of the body skips everything when it matches the
 * last body handled; otherwise the group tag and show index are reset and all rows cleared before
 * only unexpired type-1 entries are saved.
 */
package com.fenlezo.tao800.task;

import android.text.TextUtils;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.MD5Util;
import com.fenlezo.tao800.beans.StartInfoTable;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Startinfo;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONArray;

/**
 * 启动页数据加载 获取启动信息
 */
public class SplashPicDataTask extends LowerAsyncTask<Void, Void, Void> {
    public static final String STARTINFO_GROUPTAG = "startinfo_grouptag";//跟接口一起回来的那个标记
    public static final String STARTINFO_SHOWINDEX = "startinfo_showindex";//当前显示
    public static final String STARTINFO_MD5 = "startinfo_md5";
    /**
     * Built on the UI thread in onPreExecute and only read in doInBackground.
     */
    private ParamBuilder mParams;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mParams = new ParamBuilder();
        mParams.append("platform", "android");
        mParams.append("channelid", AppConfig.PARTNER_ID);
        mParams.append("productkey", "tao800");
        // City id falls back to "1" when no city is set.
        mParams.append("cityid", Settings.city != null ? Settings.city.id : "1");
        mParams.append("resolution", ScreenUtil.WIDTH + "x" + ScreenUtil.HEIGHT);
        mParams.append("image_model", "webp");
        mParams.append("startType", "2");
        mParams.append("userType", Tao800Util.isOldUesr() ? 1 : 0);
        mParams.append("userRole", Tao800Util.getUserRole());
        mParams.append("student", PreferencesUtils.getBoolean("isstudent") ? 1 : 0);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            String startinfos = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(mParams.getParamList(), Tao800API.getNetwork().START_INFO));
            if (!TextUtils.isEmpty(startinfos)) {
                //比较MD值，如果一样，就不保存了；
                String md5 = MD5Util.getMD5(startinfos);
                // A matching MD5 leaves the tag, index and rows untouched.
                if (md5.equals(PreferencesUtils.getString(STARTINFO_MD5))) {
                    return null;
                }
                JSONArray infoList = new JSONArray(startinfos);
                // The reset follows a successful array parse; if reading an item later throws, the
                // rows stay partly written and the MD5 is not stored, so the next run handles the
                // body again.
                PreferencesUtils.putString(STARTINFO_GROUPTAG, "");
                PreferencesUtils.putInteger(STARTINFO_SHOWINDEX, -1);
                StartInfoTable.getInstance().removeAllData();

                if (infoList.length() == 0) {//返回0个，需要删本地缓存
                    // The MD5 is stored even for an empty list, so the same empty body is not
                    // reprocessed; the show index stays -1.
                    PreferencesUtils.putString(STARTINFO_MD5, md5);
                } else {

                    //数据保存数据库
                    for (int i = 0; i < infoList.length(); i++) {
                        Startinfo startinfo = new Startinfo(infoList.getJSONObject(i));
                        if (startinfo.startInfoType != 1) //只保存类型为1的启动信息
                            continue;
                        //过滤掉过期的数据
                        if (DateUtil.afterNow(startinfo.expireTime))
                            StartInfoTable.getInstance().saveStartInfo(startinfo);
                    }
                    // Set to 0 even when every item was filtered out and the table is empty.
                    PreferencesUtils.putInteger(STARTINFO_SHOWINDEX, 0);//开关位置的数据是0
                    PreferencesUtils.putString(STARTINFO_MD5, md5);
                    LogUtil.d("get startinfo successfully!!");
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return null;
    }
}
