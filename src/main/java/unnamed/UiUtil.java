package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/** Toasts, dp to px, and fitting a title bar under the status bar. */
public final class UiUtil {
    private UiUtil() {
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The title bar's view keeps clear of the status bar of the activity's window. */
    public static void applyTitleBar(Activity activity, TitleBar titleBar) {
        if (activity != null && titleBar != null && titleBar.getView() != null) {
            titleBar.getView().setFitsSystemWindows(true);
        }
    }
}
