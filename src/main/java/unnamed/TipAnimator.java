/*
 * An integer ValueAnimator that writes each animated value, over 200 ms, into its target view's
 * translationY. setTarget stores the view that the update listener reads; until a target is set,
 * the updates change nothing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/** Slides its target vertically from one offset to another. */
public class TipAnimator extends ValueAnimator {
    private View target;

    public TipAnimator(int from, int to) {
        setIntValues(from, to);
        setDuration(200);
        addUpdateListener(a -> {
            if (target != null) {
                target.setTranslationY((Integer) a.getAnimatedValue());
            }
        });
    }

    @Override
    public void setTarget(Object target) {
        this.target = (View) target;
    }
}
