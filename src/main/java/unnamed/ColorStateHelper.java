/*
 * Builds a text ColorStateList from four colour ints, each tied to a view state, in a single call.
 */
package unnamed;

import android.content.res.ColorStateList;

/** Builds a text ColorStateList from four colours: normal, pressed, focused and disabled. */
public final class ColorStateHelper {
    private ColorStateHelper() {
    }

    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        // ColorStateList picks the first row whose states all match, so the order decides the
        // result. A pressed, enabled view gets pressed before the bare enabled row can give
        // normal. A disabled view that is focused gets focused. A disabled, unfocused view in a
        // focused window gets unable. A disabled view in an unfocused window falls through to the
        // empty row and gets normal.
        int[][] states = {
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_enabled, android.R.attr.state_focused},
                {android.R.attr.state_enabled},
                {android.R.attr.state_focused},
                {android.R.attr.state_window_focused},
                {},
        };
        int[] colors = {pressed, focused, normal, focused, unable, normal};
        return new ColorStateList(states, colors);
    }
}
