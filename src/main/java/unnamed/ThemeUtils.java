/*
 * Static helpers that resolve colors and color state lists from theme attributes. They derive a
 * disabled color either from a stateful list or by scaling the base alpha by the theme's
 * disabledAlpha. The lookups share TEMP_ARRAY as a one-element attribute set and reuse a
 * TypedValue cached per thread. Every typed array obtained here is recycled in a finally block.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;

public class ThemeUtils {
    /**
     * One TypedValue per thread, created lazily by getTypedValue and reused on later calls.
     */
    public static final ThreadLocal<TypedValue> sTempTypedValue = new ThreadLocal<>();

    /**
     * The negated attribute means "not enabled", so it matches a state set that lacks
     * state_enabled.
     */
    public static final int[] DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = new int[]{};

    /**
     * Holds the single attribute being queried; resolveColor and resolveColorStateList overwrite
     * index 0 before each lookup.
     */
    public static final int[] TEMP_ARRAY = new int[1];

    public static void checkAppCompatTheme(View view, Context context) {
        // Check that the theme is an AppCompat theme (or descendant).
        TypedArray a = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            // A missing windowActionBar value only logs an error; nothing is thrown.
            if (!a.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                final String errorMessage = "View " + view.getClass() + " is an AppCompat widget that can only be used with a "
                        + "Theme.AppCompat theme (or descendant).";
                Log.e("ThemeUtils", errorMessage);
            }
        } finally {
            a.recycle();
        }
    }

    public static int resolveDisabledColor(Context context, int baseColorResId) {
        ColorStateList colorStateList = resolveColorStateList(context, baseColorResId);
        // A stateful list supplies its own disabled color and falls back to its default color when
        // no entry matches.
        if (colorStateList != null && colorStateList.isStateful()) {
            return colorStateList.getColorForState(DISABLED_STATE_SET, colorStateList.getDefaultColor());
        } else {
            // Failed to resolve, try to resolve manually
            final TypedValue tv = getTypedValue();
            // When there is no stateful list, the theme's disabledAlpha is read into the cached
            // TypedValue and used to scale the base color's alpha.
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
            return resolveAlphaColor(context, baseColorResId, tv.getFloat());
        }
    }

    public static int resolveColor(Context context, int colorResId) {
        TEMP_ARRAY[0] = colorResId;
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, null, TEMP_ARRAY);
        try {
            // Yields 0, transparent black, when the attribute has no color.
            return typedArray.getColor(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public static int resolveAlphaColor(Context context, int colorResId, float alphaValue) {
        final int color = resolveColor(context, colorResId);
        final int originalAlpha = Color.alpha(color);
        // Only the alpha channel changes; for example, alpha 200 with alphaValue 0.3 gives
        // Math.round(60.0) = 60 and keeps the RGB channels.
        final int calculatedAlpha = Math.round(originalAlpha * alphaValue);
        return ColorUtils.setAlphaComponent(color, calculatedAlpha);
    }

    public static ColorStateList resolveColorStateList(Context context, int colorResId) {
        TEMP_ARRAY[0] = colorResId;
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, null, TEMP_ARRAY);
        try {
            return typedArray.getColorStateList(0);
        } finally {
            typedArray.recycle();
        }
    }

    public static TypedValue getTypedValue() {
        TypedValue tv = sTempTypedValue.get();
        if (tv == null) {
            tv = new TypedValue();
            sTempTypedValue.set(tv);
        }
        return tv;
    }
}
