/*
 * Checks through the Weibo share SDK whether the Weibo app is installed; any exception raised
 * during the check yields false.
 */
package unnamed;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.fenlezo.zhe800.framework.app.Application;

/**
 * Whether the Weibo client is on the device.
 */
public class WeiboHelper {
    public static boolean isInstalled() {
        try {
            return WeiboShareSDK.createWeiboAPI(Application.getInstance(), "YOUR_WEIBO_APP_KEY").isWeiboAppInstalled();
        } catch (Exception e) {
            return false;
        }
    }
}
