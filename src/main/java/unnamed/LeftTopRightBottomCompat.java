package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Calls View#setLeftTopRightBottom where it exists and stops trying once it is missing.
 */
public class LeftTopRightBottomCompat extends LayoutImplBase {

    // cleared once the setter turns out to be missing
    public static boolean sCanUseNativeSetter = true;

    @SuppressLint("NewApi")
    @Override
    public void applyBounds(View v, int left, int top, int right, int bottom) {
        // The flag is static, so after the first NoSuchMethodError every instance skips the call
        // and applyBounds does nothing.
        if (sCanUseNativeSetter) {
            try {
                v.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError nsme) {
                sCanUseNativeSetter = false;
            }
        }
    }

}
