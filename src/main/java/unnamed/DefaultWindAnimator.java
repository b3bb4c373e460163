/*
 * Gives the windmill's plain animations. Each method starts one view or value animation at once,
 * with no staging and no shared state between calls. Callers find out when an animation ends only
 * through the listeners they pass in.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

/** The windmill's plain animations: a card turns to its tilt or slides back to its place; the focused card keeps its size. */
public class DefaultWindAnimator implements AlphaAnimator {

    @Override
    public void animateAlpha(View view, float alpha, Animator.AnimatorListener listener) {
        // The value passed as alpha goes to rotation, so it is read as degrees. A value of 15
        // turns the card to 15° from wherever it is now.
        view.animate().rotation(alpha).setListener(listener).start();
    }

    @Override
    public float getAlphaFraction() {
        // A fraction of 1 means the full value is used.
        return 1f;
    }

    @Override
    public void animateItems(Collection<Item> items, int itemViewType, RecyclerView.LayoutManager layoutManager,
                             Animator.AnimatorListener animatorListener, ValueAnimator.AnimatorUpdateListener updateListener) {
        // Only the listeners see this animator: items, view type and layout manager are not read.
        // The update listener gets fractions from 0 to 1 over ValueAnimator's default duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        if (updateListener != null) {
            animator.addUpdateListener(updateListener);
        }
        animator.start();
    }

    @Override
    public void animateSlide(View view, int height, Animator.AnimatorListener listener) {
        // The height is not read. The card always returns to translationY 0, whatever offset it
        // has.
        view.animate().translationY(0f).setListener(listener).start();
    }
}
