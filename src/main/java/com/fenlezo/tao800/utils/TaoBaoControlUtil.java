/*
 * Returns the current Taobao site, preferring the copy held on Tao800Application over the one in
 * TaoBaoSiteTable. It starts SiteFilterTask when no save time is stored or the saved time is too
 * old.
 */
package com.fenlezo.tao800.utils;

import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.beans.TaoBaoSiteTable;
import com.fenlezo.tao800.models.Site;
import com.fenlezo.tao800.task.SiteFilterTask;

public class TaoBaoControlUtil {

    /**
     * 淘宝通道切换工具类
     */
    public static Site getTaoBaoSite(){
        String mStr = PreferencesUtils.getString("site_save_time");
        Site mSite = null;
        // With no save time, a fetch starts, the in-progress flag is set and null is returned.
        if(TextUtils.isEmpty(mStr)){
            new SiteFilterTask().execute();
            Tao800Application.isGettingTaobaoSite = true;
        }else{
            try {
                if(Tao800Application.mTaobaoSite == null){
                    mSite = TaoBaoSiteTable.getInstance().getTaoBaoSite();
                }else{
                    mSite = Tao800Application.mTaobaoSite;
                }
                // refresh the site list when the saved one is 8 hours old
                if (System.currentTimeMillis() - Long.valueOf(mStr) >= 28800000) {
                    new SiteFilterTask().execute();
                }
            } catch (Exception e) {
                // A save time that is not a number makes Long.valueOf throw, and the site then
                // comes back null.
                LogUtil.w(e);
                mSite = null;
            }
        }
        return mSite;
    }
}
