package unnamed;

import com.fenlezo.zhe800.framework.net.NetworkWorker;

/**
 * Re-registers the push token with the server so the server sees the current settings (such as
 * the notification switch).
 */
public class PushManager {
    public static final PushManager instance = new PushManager();

    public void updateTag(String token, String sdk, NetworkWorker.ICallback callback) {
        PushConfig.register(token, sdk, callback);
    }
}
