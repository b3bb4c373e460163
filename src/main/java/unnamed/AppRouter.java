/*
 * Starts screens by intent action. Both methods set the action, build the intent data by putting a
 * fixed app scheme in front of url, then start it. The second method reuses the caller's intent
 * and waits for a result under requestCode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppRouter {
    public static void openByAction(Activity activity, String action, String url) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setData(Uri.parse("com.tao800.tuan800://" + url));
        activity.startActivity(intent);
    }

    public static void openForResultByAction(Activity activity, String action, String url, int requestCode, Intent intent) {
        intent.setAction(action);
        intent.setData(Uri.parse("com.tao800.tuan800://" + url));
        activity.startActivityForResult(intent, requestCode);
    }
}
