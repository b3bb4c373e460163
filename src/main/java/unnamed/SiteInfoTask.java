/*
 * Fetches site settings in the background. doInBackground requests the site-info address
 * synchronously, reads the first element of the returned JSON array into a new Site, stores it in
 * SiteHolder.site and saves it through SiteCache. onPreExecute clears SiteHolder.site first, so
 * that field stays null until a fetch succeeds.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Site;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

public class SiteInfoTask extends ThreadPoolAsyncTask<Void, Void, String> {


    /**
     * Returns the raw response even when parsing or saving throws. It returns null if the request
     * throws or the array is empty.
     */
    @Override
    public String doInBackground(Void... params) {
        String result = null;
        try {
            String url = NetworkUtils
                    .appendQueryParams(null, NetworkUtils.getNetwork().LOAD_SITE_INFO);
            result = NetworkWorker.getInstance().getSync(url);
            if (!TextUtils.isEmpty(result)) {
                LogUtil.d("site info = " + result);

                try {
                    JsonArrayWrapper jsonArray = new JsonArrayWrapper(result);
                    // An empty array returns null even though the response text itself was not
                    // empty.
                    if (jsonArray.length() == 0) {
                        return null;
                    }
                    SiteHolder.site = new Site(jsonArray.getObject(0));


                    if (SiteHolder.site != null) {
                        String saveTime = String.valueOf(System.currentTimeMillis());
                        SiteCache.getInstance().saveSite(saveTime, SiteHolder.site);
                        PackageInfo info = CommonUtils2.getTaobaoPackageInfo();
                        // Compares against the package info from CommonUtils2. With versionCode
                        // 100 and siteVersionLine 120, the channel name becomes "update"; with 120
                        // or more it is unchanged. Null info skips the check.
                        if (info != null && info.versionCode < SiteHolder.site.siteVersionLine) {
                            Tao800Application.channelName = "update";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Clears the previous Site before the fetch so readers cannot see stale data while it
        // runs.
        SiteHolder.site = null;

    }
}
