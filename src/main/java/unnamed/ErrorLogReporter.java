/*
 * Sends an error message to a remote log endpoint as the "content" parameter of a POST through the
 * shared NetworkWorker; callers go through one lazily created instance.
 */
package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;

public class ErrorLogReporter {
    public static ErrorLogReporter instance = null;

    public static ErrorLogReporter getInstance() {
        if (instance == null) {
            instance = new ErrorLogReporter();
        }
        return instance;
    }

    public void reportError(final Context context, String message) {
        // A new requester and a one-entry map are built on each call, so separate reports share no
        // parameters.
        HttpRequester httpRequester = new HttpRequester();
        HashMap<String, Object> hashMap = new HashMap<>(1);
        hashMap.put("content", message);
        httpRequester.setParams(hashMap);
        NetworkWorker.getInstance().post("http://analysis.logs.example/mobilelog/errorlog/android.gif", httpRequester);
    }
}
