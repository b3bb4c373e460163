/*
 * Holds static screen and dialog geometry shared by all DialogLayout animators, which initMetrics
 * computes from the default display. anyRunning checks whether any of several layouts is
 * animating.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fenlezo.zhe800.identity.mvp.view.UserAnimatedIdentityActivity;

public abstract class DialogLayout extends AnimatorBuilder {
    public static void initMetrics(UserAnimatedIdentityActivity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        density = metrics.density;
        // This is 230 dp in pixels plus 0.5; at density 2.0 it is 460.5.
        dialogHeight = 230 * density + 0.5f;
        // Centers the dialog vertically, then lifts it by a seventh of its height. With
        // screenHeight 1920 and dialogHeight 460.5, this gives 960 - 230.25 - 65.79 ≈ 663.96.
        centerY = screenHeight / 2 - dialogHeight / 2 - dialogHeight / 7;
        topY = centerY - 15 * density + 0.5f;
        dragOffset = 0;
        maxOffset = -screenWidth;
    }

    public static boolean anyRunning(DialogLayout... views) {
        boolean result = false;
        for (int ix = 0; ix < views.length; ix++) {
            if (views[ix] != null && views[ix].isRunning()) {
                result = true;
            }
        }
        return result;
    }

    public static int screenHeight;
    public static int screenWidth;
    public static float dialogHeight;
    public static float centerY;
    public static float density;
    public static float topY;
    public static float dragOffset;
    public static int maxOffset;
}
