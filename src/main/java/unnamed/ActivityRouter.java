package unnamed;

import android.app.Activity;

/** Opens an account page by its action ("account_bind") for a result; see AccountNavigator. */
public class ActivityRouter {
    public static void route(Activity activity, String action, int requestCode) {
        AccountNavigator.navigateToAccountBind(activity, action, requestCode);
    }

    public static void startForResult(Activity activity, String action, int requestCode) {
        AccountNavigator.navigateToAccountBind(activity, action, requestCode);
    }

    public static void openForResult(Activity activity, String action, int requestCode) {
        AccountNavigator.navigateToAccountBind(activity, action, requestCode);
    }
}
