/*
 * load builds the query for one show location and the current user, fetches it on the shared
 * thread pool, then on the main thread parses the response into BannerV1 items. The listener is
 * read only when the result arrives, so it must be set before then. Calls are not merged:
 * overlapping loads each report separately.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.List;

/** Loads the banners of one show location from the banner API. */
public class BannerTask {

    public interface OnBannerResponseListener {
        void responseSuccess(List<BannerV1> bannerV1s);

        void responseFailed();
    }

    private OnBannerResponseListener callback;

    public void setCallback(OnBannerResponseListener callback) {
        this.callback = callback;
    }

    public void load(final int showLocation) {
        new BaseAsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                RequestParams2 param = new RequestParams2();
                param.put("show_location", String.valueOf(showLocation));
                param.put("platform", "android");
                param.put("channelid", AppConfig2.channelId);
                param.put("productkey", "tao800");
                // Falls back to city id "1" when no current city is set.
                param.put("cityid", CityHolder.currentCity != null ? CityHolder.currentCity.id : "1");
                param.put("userType", ListUtils.isVip() ? 1 : 0);
                param.put("userRole", ListUtils.getUserRole());
                param.put("image_model", "webp");
                try {
                    return NetworkWorker.getInstance().getSync(
                            ApiUrls.buildUrl(param.build(), ApiUrls.getInstance().BANNER_V2_URL));
                } catch (Exception e) {
                    // A network error returns null, which becomes responseFailed.
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onPostExecute(String result) {
                // With no listener the result is discarded.
                if (callback == null) {
                    return;
                }
                // Only an empty response or a null parse result counts as failure; a non-null
                // list, even an empty one, counts as success.
                List<BannerV1> list = TextUtils.isEmpty(result) ? null : JsonListParser.parseList(result, BannerV1.class);
                if (list == null) {
                    callback.responseFailed();
                } else {
                    callback.responseSuccess(list);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
