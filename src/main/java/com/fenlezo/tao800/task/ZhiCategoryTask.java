/*
 * Requests category data for the user's type and role and stores the raw body in Preferences under
 * "zhi_category_tag" from the background thread. The task always returns null, so onPostExecute
 * receives nothing, and a failed request or an empty body keeps the value stored before.
 */
package com.fenlezo.tao800.task;

import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

public class ZhiCategoryTask extends LowerAsyncTask<Void, Void, String> {

    private boolean isRefresh = false;
    private String mCurrentDay = null;

    public ZhiCategoryTask(boolean isRefresh) {
        this.isRefresh = isRefresh;
        mCurrentDay = DateUtil.getYearConcatDay();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isRefresh);
    }

    @Override
    protected String doInBackground(Void... params) {
        String data = null;
        try {
            ParamBuilder param = new ParamBuilder();
            // Parameter keys here use underscores, user_type and user_role, and user type is "1"
            // for old users and "0" otherwise.
            param.append("user_type", Tao800Util.isOldUesr() ? "1" : "0");
            param.append("user_role", Tao800Util.getUserRole());
            data = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().ZHI_CATEGORY_URL));
            if (!TextUtils.isEmpty(data)) {
                // Saved directly on the background thread, so nothing depends on onPostExecute.
                Preferences.getInstance().save("zhi_category_tag", data);
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
    }
}
