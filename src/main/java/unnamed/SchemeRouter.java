package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

/** Opens a zhe800:// link the way the app's scheme handler does. */
public class SchemeRouter {

    public static void route(Context context, String url) {
        SchemeHelper.startFromAllScheme(context, url);
    }

    public static void open(Context context, String url) { route(context, url); }
}
