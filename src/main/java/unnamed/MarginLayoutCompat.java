/*
 * Reads and writes start and end margins across SDK levels: from 17 the relative margin methods
 * are used, and below that start maps to leftMargin and end to rightMargin, whatever the layout
 * direction.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public final class MarginLayoutCompat {
    public static int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return Build.VERSION.SDK_INT >= 17 ? marginLayoutParams.getMarginEnd() : marginLayoutParams.rightMargin;
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return Build.VERSION.SDK_INT >= 17 ? marginLayoutParams.getMarginStart() : marginLayoutParams.leftMargin;
    }

    /**
     * On 17 and up this sets the relative end margin rather than writing rightMargin directly.
     */
    public static void setMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams, int margin) {
        if (Build.VERSION.SDK_INT >= 17) {
            marginLayoutParams.setMarginEnd(margin);
        } else {
            marginLayoutParams.rightMargin = margin;
        }
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams, int margin) {
        if (Build.VERSION.SDK_INT >= 17) {
            marginLayoutParams.setMarginStart(margin);
        } else {
            marginLayoutParams.leftMargin = margin;
        }
    }
}
