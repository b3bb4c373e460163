/*
 * Static helpers: the postOnAnimation pair forwards to View.postOnAnimation, and the byte pair
 * extracts bits 8 to 15 of an int.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;

public class ViewCompatUtil {
    public static int getSecondByte(int oprValue) {
        return getSecondByteValue(oprValue);
    }

    public static void postOnAnimationCompat(View view, Runnable action) {
        postOnAnimation(view, action);
    }

    @TargetApi(16)
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static int getSecondByteValue(int oprValue) {
        // 65280 is 0xFF00; for 0x1234 the mask gives 0x1200 and the shift 0x12, which is 18.
        return (65280 & oprValue) >> 8;
    }
}
