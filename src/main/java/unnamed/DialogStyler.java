/*
 * Resizes and places an already built dialog's window: a transparent background, 85% of the screen
 * width, centred. It does nothing if the dialog has no window. The two other method names do
 * exactly the same as apply.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/** Centres a custom dialog at 85% of the screen width on a transparent window background. */
public class DialogStyler {

    public static void apply(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Color 0 is fully transparent, so only the dialog layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplying before dividing keeps the integer arithmetic exact. A screen 1080 px wide
        // gives 918 px.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static void style(Dialog dialog, Context context) { apply(dialog, context); }
    public static void applyStyle(Dialog dialog, Context context) { apply(dialog, context); }
}
