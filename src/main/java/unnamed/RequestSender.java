package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.framework.app.Application;

import java.util.List;

public class RequestSender {
    public RequestSender(Context context) {
    }

    /**
     * Packs the arguments into a GiftListRequest and hands it to Application.execute. The callback is
     * typed for a List of Gift.
     */
    public void sendRequest(String url, String method, int cacheTime, String tag, final ResultCallback4<List<Gift>> callback) {
        GiftListRequest requestParams = new GiftListRequest();
        requestParams.setUrl(url);
        requestParams.setMethod(method);
        requestParams.setCacheTime(cacheTime);
        requestParams.setTag(tag);
        requestParams.setCallback(callback);
        Application.execute(requestParams);
    }
}
