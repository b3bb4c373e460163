/*
 * Every screen opening funnels into three paths. The plain forms go to start, which hands action
 * and path to AppRouter.openByAction; the request-code forms go to startForResult, which calls
 * AppRouter.openForResultByAction with a fresh empty intent; the forms given an intent either pass
 * it to AppRouter or fill it here and start it. The many method names differ only in name and lead
 * to the same calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Opens an account screen (login, bind phone…) by its action and path the way AppRouter does; the
 * forms with a request code start it for a result.
 */
public class LoginNavigator {

    public static void start(Activity activity, String action, String url) {
        AppRouter.openByAction(activity, action, url);
    }

    /** The path is the last argument; the one before names the host app and is not part of it. */
    public static void start(Activity activity, String action, String host, String url) {
        // host is accepted but never used, so this behaves exactly like the three-argument start.
        AppRouter.openByAction(activity, action, url);
    }

    public static void open(Activity activity, String action, String url) {
        start(activity, action, url);
    }

    public static void launch(Activity activity, String action, String url) {
        start(activity, action, url);
    }

    public static void navigate(Activity activity, String action, String url) {
        start(activity, action, url);
    }

    public static void startLogin(Activity activity, String action, String url) {
        start(activity, action, url);
    }

    public static void startAccount(Activity activity, String action, String url) {
        start(activity, action, url);
    }

    public static void startPlugin(Activity activity, String action, String url) {
        start(activity, action, url);
    }

    public static void startForResult(Activity activity, String action, String url, int requestCode) {
        // A new empty Intent means the started screen receives no extras from this path.
        AppRouter.openForResultByAction(activity, action, url, requestCode, new Intent());
    }

    public static void openForResult(Activity activity, String action, String url, int requestCode) {
        startForResult(activity, action, url, requestCode);
    }

    public static void launch(Activity activity, String action, String url, int requestCode) {
        startForResult(activity, action, url, requestCode);
    }

    public static void navigate(Activity activity, String action, String url, int requestCode) {
        startForResult(activity, action, url, requestCode);
    }

    public static void navigateToLogin(Activity activity, String action, String url, int requestCode) {
        startForResult(activity, action, url, requestCode);
    }

    public static void startLogin(Activity activity, String action, String url, int requestCode) {
        startForResult(activity, action, url, requestCode);
    }

    public static void openLogin(Activity activity, String action, String url, int requestCode) {
        startForResult(activity, action, url, requestCode);
    }

    public static void startPluginForResult(Activity activity, String action, String url, int requestCode) {
        startForResult(activity, action, url, requestCode);
    }

    public static void invokeFromActivity(Activity activity, String action, String url, int requestCode) {
        startForResult(activity, action, url, requestCode);
    }

    public static void navigateToLogin(Activity activity, String action, String url, int requestCode, Intent intent) {
        // Unlike startForResult, the caller's intent goes to AppRouter, so its extras travel with
        // the request.
        AppRouter.openForResultByAction(activity, action, url, requestCode, intent);
    }

    /** Starts it with the caller's intent (its extras are kept). */
    public static void navigateToLogin(Activity activity, String action, String url, Intent intent) {
        // The caller's intent is changed in place: any action or data it held is replaced.
        intent.setAction(action);
        intent.setData(Uri.parse("com.tao800.tuan800://" + url));
        // Started without a request code, so no result comes back to the activity.
        activity.startActivity(intent);
    }

    public static void startPluginWithIntent(Activity activity, String action, String url, Intent intent) {
        navigateToLogin(activity, action, url, intent);
    }

    /** For a result delivered to the fragment. */
    public static void invokeFromFragment(Fragment fragment, String action, String url, int requestCode) {
        // Built here rather than through AppRouter, so the fragment itself starts it and receives
        // the result in its own onActivityResult.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setData(Uri.parse("com.tao800.tuan800://" + url));
        fragment.startActivityForResult(intent, requestCode);
    }
}
