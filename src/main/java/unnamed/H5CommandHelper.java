/*
 * Entry points for the mall H5 bridge commands; each method passes its arguments unchanged to the
 * H5InteractionUtil method it calls and keeps no state of its own.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 商城H5页面的桥接命令: 交给 H5InteractionUtil 处理
 */
public class H5CommandHelper {

    public static void notifyFavorChanged(String json, String callBackMethod, Activity activity, WebView webView) {
        H5InteractionUtil.handleFavoriteCommand(json, callBackMethod, activity, webView);
    }

    public static void notifyProType(String json, String callBackMethod, Activity activity, WebView webView) {
        // Goes to the favourite-status check rather than a change notice, passing the same four
        // arguments.
        H5InteractionUtil.checkFavoriteStatus(json, callBackMethod, activity, webView);
    }

    public static void notifyPtypeChanged(Activity activity, String json) {
        H5InteractionUtil.notifyPtypeChanged(activity, json);
    }

    public static void openShareDialog(String json, Activity activity) {
        H5InteractionUtil.showOptionsDialog(json, activity);
    }

    public static void openLoginPage(Activity activity, String json) {
        H5InteractionUtil.openLoginPage(activity, json);
    }

    public static void openVerify(Activity activity, String json) {
        // Goes to the anti-attack dialog; activity comes first here, unlike the json-first
        // commands.
        H5InteractionUtil.showAntiAttackDialog(activity, json);
    }

    public static void downloadApplication(Activity activity, String json, String callBackMethod) {
        H5InteractionUtil.downloadApk(activity, json, callBackMethod);
    }
}
