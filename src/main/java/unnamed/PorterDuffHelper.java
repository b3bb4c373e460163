package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.widget.DrawableUtils;

/**
 * Tint helpers for the tinting view helpers: the tint mode named by a tintMode attribute value,
 * and the API 21 vector drawable fix that makes a new tint show.
 */
public final class PorterDuffHelper {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private static final int[] EMPTY_STATE = new int[0];

    private PorterDuffHelper() {
    }

    /** The mode for a tintMode attribute value, or defaultMode for an unknown value. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        return DrawableUtils.parseTintMode(value, defaultMode);
    }

    /**
     * On API 21 a VectorDrawable only picks up a changed tint after its state changes, so the
     * state is toggled and restored. Other drawables and API levels are left alone.
     */
    public static void prepareDrawable(Drawable drawable) {
        if (drawable == null || Build.VERSION.SDK_INT != 21
                || !"android.graphics.drawable.VectorDrawable".equals(drawable.getClass().getName())) {
            return;
        }
        int[] state = drawable.getState();
        if (state == null || state.length == 0) {
            drawable.setState(CHECKED_STATE);
        } else {
            drawable.setState(EMPTY_STATE);
        }
        drawable.setState(state);
    }
}
