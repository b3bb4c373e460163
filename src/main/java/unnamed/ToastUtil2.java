/*
 * Shows short messages through CustomToast with a duration of 1000. If anything on that path
 * throws, it falls back to a platform Toast with LENGTH_SHORT when the context is non-null, and
 * prints the stack trace. showToastIfAttached returns at once for a null context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil2 {
    public static void showToast(Context context, int resId) {
        try {
            CustomToast toast = CustomToast.makeText(context);
            // With a null context, getResources throws here. The catch then skips the fallback and
            // only prints the trace.
            toast.setText(context.getResources().getString(resId));
            toast.setDuration(1000);
            toast.show();
        } catch (Exception e) {
            if (context != null) {
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String text) {
        try {
            CustomToast toast = CustomToast.makeText(context);
            toast.setText(text);
            toast.setDuration(1000);
            toast.show();
        } catch (Exception e) {
            if (context != null) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }
    }

    public static void showToastIfAttached(Context context, String text) {
        if (null == context) {
            return;
        }

        showToast(context, text);
    }
}
