/*
 * Opens the account-bind screen for a result when the action is "account_bind". Any other action
 * does nothing. The request code is also passed in the intent as the "from_source" extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class AccountNavigator {
    public static void navigateToAccountBind(Activity activity, String action, int requestCode) {
        char c = 65535;
        // The action is matched first by hash and then by equals, so a different string that
        // happens to share the hash still falls to the default branch and returns.
        switch (action.hashCode()) {
            case 1090889487:
                if (action.equals("account_bind")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                Intent intent = new Intent();
                intent.putExtra("from_source", requestCode);
                AppRouter.openForResultByAction(activity, "com.tao800.tuan800.account", "account_bind", requestCode, intent);
                return;
            default:
                return;
        }
    }
}
