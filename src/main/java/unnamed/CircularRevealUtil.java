/*
 * Static helpers for a circular reveal: one builds the animator from a centre point and two radii,
 * the other gives a view's diagonal for use as a full-cover radius.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.fenlezo.tao800.home.caneffect.CanCircularRevealLayout;

public final class CircularRevealUtil {
    public static Animator createAnimator(View view, int centerX, int centerY, float startRadius, float endRadius) {
        CanCircularRevealLayout.Builder eb = CanCircularRevealLayout.Builder.on(view);
        eb.centerX(centerX);
        eb.centerY(centerY);
        eb.startRadius(startRadius);
        eb.endRadius(endRadius);
        return eb.create();
    }

    /**
     * Uses measured sizes, so it returns 0 before the view is measured; a 300×400 view gives
     * sqrt(90000+160000) = 500, and any fraction is truncated by the int cast.
     */
    public static int getDiagonal(View dstView) {
        int dstHeight = dstView.getMeasuredHeight();
        int dstWidth = dstView.getMeasuredWidth();
        return (int) Math.sqrt(Math.pow(dstHeight, 2) + Math.pow(dstWidth, 2));
    }

}
