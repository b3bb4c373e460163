/*
 * Copies a title bar's background colour onto the activity's status bar, on Lollipop and later
 * only. Nothing happens when the bar's background is not a plain ColorDrawable, or when any
 * argument is null.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

/** Lets a screen's status bar take the colour of its title bar. */
public class TitleBarUtil {

    public static void attach(Activity activity, TitleBar titleBar) {
        if (activity == null || titleBar == null || titleBar.getView() == null
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Drawable background = titleBar.getView().getBackground();
        if (background instanceof ColorDrawable) {
            activity.getWindow().setStatusBarColor(((ColorDrawable) background).getColor());
        }
    }
}
