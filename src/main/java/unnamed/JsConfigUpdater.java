/*
 * Fetches a script configuration from the server and stores it in preferences. The request carries
 * the stored version, or "0.0" if none is stored. When the reply has status 1, the new version and
 * jsStatus are saved; the params and report scripts are saved only when jsStatus is 1, and the
 * keys array only when it is present. run only delegates, so the fetch runs on whatever thread
 * runs this Runnable.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.net.NetworkWorker;

public class JsConfigUpdater implements Runnable {

    public final void fetchJsConfig() {
        RequestParams4 jsConfigParam = new RequestParams4();

        jsConfigParam.put("ver", TextUtils.isEmpty(PreferenceUtil.getString("taobao_youhuiquan_version")) ? "0.0" : PreferenceUtil.getString("taobao_youhuiquan_version"));

        try {
            java.util.List<org.apache.http.NameValuePair> urlParams = jsConfigParam.getParamString();
            String url = "https://m.shop.example/jxh5/js_dtz";
            url = NetworkUtils.appendQueryParams(urlParams, url);
            String responseString = NetworkWorker.getInstance().getSync(url);

            if (!TextUtils.isEmpty(responseString)) {
                JsonObjectWrapper response = new JsonObjectWrapper(responseString);

                if (response.optInt("status") == 1) {
                    JsonObjectWrapper result = response.optJSONObject("result");

                    int jsStatus = result.optInt("jsStatus");

                    PreferenceUtil.putString("taobao_youhuiquan_version", result.optString("version"));
                    PreferenceUtil.putInt("taobao_youhuiquan_jsStatus", jsStatus);

                    if (jsStatus == 1) {
                        PreferenceUtil.putString("taobao_youhuiquan_params_js", result.optString("params_js"));
                        PreferenceUtil.putString("taobao_youhuiquan_report_js", result.optString("report_js"));
                    }

                    if (result.has("tmklrecgzkeys")) {
                        PreferenceUtil.putString("config_taokouling", result.optJSONArray("tmklrecgzkeys").toString());
                    }

                    result.getJSONArray("");
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void run() {
        fetchJsConfig();
    }
}
