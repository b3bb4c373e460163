/*
 * Answers action-bar layout questions from the wrapped Context: whether the app targets an SDK
 * older than Ice Cream Sandwich, half the screen width, a width bucket from the configuration, tab
 * and bar dimensions, whether tabs embed, and whether an overflow button is needed. Nothing is
 * cached except the context, so each call reads the current resources and configuration.
 * getActionBarHeight calls shouldEmbedTabs to decide whether the styled height gets capped.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

public class ActionBarPolicy {
    public Context context;

    public static ActionBarPolicy from(Context context) {
        return new ActionBarPolicy(context);
    }

    public ActionBarPolicy(Context context) {
        this.context = context;
    }

    public boolean isLegacyTargetSdk() {
        final int targetSdk = context.getApplicationInfo().targetSdkVersion;
        return targetSdk < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public int getHalfScreenWidth() {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / 2;
    }

    public int getScreenWidthBucket() {
        Configuration configuration = context.getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        int smallestScreenWidthDp = configuration.smallestScreenWidthDp;
        // Checks run from largest to smallest and the first match wins. For example, 400dp wide,
        // 700dp tall and smallest width 400 fails the first test (no value above 600) and the
        // second (400 < 500, 400 not > 640 or > 480), then 400 >= 360 gives 3.
        if (smallestScreenWidthDp > 600 || screenWidthDp > 600
                || screenWidthDp > 960 && screenHeightDp > 720
                || screenWidthDp > 720 && screenHeightDp > 960) {
            return 5;
        } else if (screenWidthDp >= 500
                || screenWidthDp > 640 && screenHeightDp > 480
                || screenWidthDp > 480 && screenHeightDp > 640) {
            return 4;
        } else {
            if (screenWidthDp >= 360) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    public int getStackedTabMaxWidth() {
        return context.getResources().getDimensionPixelSize(DimenRes.abc_action_bar_stacked_tab_max_width);
    }

    public int getActionBarHeight() {
        final TypedArray a = context.obtainStyledAttributes(null, StyleableRes.ActionBar, AttrRes.actionBarStyle, 0);
        // getLayoutDimension returns 0 when the style sets no height, so the result can be 0.
        int height = a.getLayoutDimension(StyleableRes.ActionBar_height, 0);
        final Resources r = context.getResources();
        // When tabs are stacked rather than embedded, the bar height is capped at the stacked
        // maximum dimension.
        if (!shouldEmbedTabs()) {
            height = Math.min(height, r.getDimensionPixelSize(DimenRes.abc_action_bar_stacked_max_height));
        }
        // The TypedArray is recycled only after the last read from it.
        a.recycle();
        return height;
    }

    public boolean shouldEmbedTabs() {
        return context.getResources().getBoolean(BoolRes.abc_action_bar_embed_tabs);
    }

    public boolean hasOverflowMenuButton() {

        // From KitKat on this is always true; on older releases the button is shown only when the
        // device has no permanent menu key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }
}
