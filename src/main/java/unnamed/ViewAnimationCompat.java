/*
 * Provides two static helpers: one extracts the green channel of a packed RGB int, the other posts
 * a Runnable to run on a view's next animation frame.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;

public class ViewAnimationCompat {

  public static int getGreen(int vibrantRgb) {
    return extractGreen(vibrantRgb);
  }

  public static int extractGreen(int vibrantRgb){
    // For example, 0x12AB34 & 0xff00 = 0xAB00, which shifted right by 8 gives 0xAB = 171.
    return ((vibrantRgb & 0xff00) >> 8);
  }

  public static void postOnAnimationSafe(View target, Runnable runnable) {
    postOnAnimationApi16(target, runnable);
  }

  @TargetApi(16)
  public static void postOnAnimationApi16(View view, Runnable runnable) {
    view.postOnAnimation(runnable);
  }
}
