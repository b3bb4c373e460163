package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size, density class and dp conversion. The size fields are filled by the init methods
 * (any of them) and read directly by the list items.
 */
public class DisplayUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static int width;
    public static int height;
    /** Image size level: 0 small (si1), 1 si2, 2 si3, 3 si4. */
    public static int imageSizeLevel;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = width = dm.widthPixels;
        screenHeight = height = dm.heightPixels;
        imageSizeLevel = levelOf(dm.density);
        screenWidthLevel = dm.widthPixels < 720 ? 0 : dm.widthPixels < 1080 ? 1 : 2;
    }

    private static int levelOf(float density) {
        if (density >= 3f) return 3;
        if (density >= 2f) return 2;
        if (density >= 1.5f) return 1;
        return 0;
    }

    public static void initScreenSize(Activity activity) { init(activity); }
    public static void initScreenWidth(Activity activity) { init(activity); }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) { return dip2px(context, dp); }
    public static int getScale(Context context, int dp) { return dip2px(context, dp); }

    /** 0 below 1.5x density, 1 below 3x, 2 from 3x on. */
    public static int getScreenType(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density < 1.5f) return 0;
        if (density < 3f) return 1;
        return 2;
    }

    public static int getScreenLevel(Context context) { return getScreenType(context); }

    public static int measureScreen(Activity activity) {
        init(activity);
        return getScreenType(activity);
    }

    /** Screen width class for image choice: 0 below 720 px, 1 below 1080 px, 2 from 1080 px on. */
    public static int screenWidthLevel;
    public static int dpToPx(Context context, float dp) { return dip2px(context, dp); }
}
