/*
 * Runnable that does a blocking GET of the category URL, built from default request params, and
 * caches a non-empty response under "zhi_category_tag"; an empty response or any exception leaves
 * the cached value unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.net.NetworkWorker;

public class CategoryFetcher implements Runnable {
    @Override
    public void run() {

        try {
            RequestParams requestParams = new RequestParams();
            String mResponse = NetworkWorker.getInstance().getSync(UrlBuilder.buildUrl(requestParams.getParams(), UrlBuilder.getUrlConfig().ZHI_CATEGORY_URL));
            if (!TextUtils.isEmpty(mResponse)) {
                KeyValueStore.getInstance().putString("zhi_category_tag", mResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
