/*
 * Requests hot-banner data for page type 2 and, back on the UI thread, stores the raw body in
 * Preferences under "zhi_banner_tag". Nothing is parsed here; a failed request or an empty body
 * leaves the value stored before in place.
 */
package com.fenlezo.tao800.task;

import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

public class ZhiBannerTask extends LowerAsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {
        String data = null;
        try {
            ParamBuilder param = new ParamBuilder();
            param.append("pagetype", "2");
            param.append("platform", "android");
            param.append("channelid", "all");
            // User type is sent as "1" for old users and "0" otherwise.
            param.append("userType", Tao800Util.isOldUesr() ? "1" : "0");
            param.append("userRole", Tao800Util.getUserRole());
            param.append("image_model", "webp");
            // City id falls back to "0" when no city is set.
            param.append("cityid", Settings.city != null ? Settings.city.id : "0");
            data = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().HOT_BANNER_URL));
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return data;
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        // The save runs in onPostExecute on the main thread, and only for a non-empty body.
        if (!TextUtils.isEmpty(data)) {
            Preferences.getInstance().save("zhi_banner_tag", data);
        }
    }
}
