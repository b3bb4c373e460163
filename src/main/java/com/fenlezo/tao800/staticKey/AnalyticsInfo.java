package com.fenlezo.tao800.staticKey;

import android.content.Context;
import android.os.Build;

import com.fenlezo.framework.analytics.IAnalyticsInfo;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.base.BaseUser;
import com.fenlezo.framework.store.DB.beans.UserTable;

/** The header sent with the legacy screens' analytics events: user, device, channel, app version and system. */
public class AnalyticsInfo implements IAnalyticsInfo {

    private final Context context;

    public AnalyticsInfo(Context context) {
        this.context = context;
    }

    @Override
    public String getLogHeader() {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // no version: its field stays empty
        }
        BaseUser user = UserTable.getInstance().getUser();
        return (user != null && user.isLogin() ? user.getId() : "") + "|" + DeviceInfo.getDeviceId() + "|" + AppConfig.PARTNER_ID + "|"
                + version + "|Android|" + Build.VERSION.RELEASE + "|" + Build.MODEL;
    }
}
