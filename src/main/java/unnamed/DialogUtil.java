package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Common window set-up of the app's small confirm dialogs; call before setContentView.
 */
public class DialogUtil {

    /** No title, closes on an outside tap, centred at 80% of the screen width. */
    public static void initDialog(Dialog dialog, Context context) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }
}
