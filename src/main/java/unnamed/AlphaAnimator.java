/*
 * Declares animation hooks for fading a view's alpha, sliding a view by a height, and animating a
 * collection of items of one view type inside a RecyclerView layout. Each reports through the
 * animator listeners it is given.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

public interface AlphaAnimator {
    void animateAlpha(View view, float alpha, Animator.AnimatorListener listener);

    float getAlphaFraction();

    void animateItems(Collection<Item> items, int itemViewType,
                      RecyclerView.LayoutManager layoutManager,
                      Animator.AnimatorListener animatorListener, ValueAnimator.AnimatorUpdateListener updateListener);

    void animateSlide(View view, int height, Animator.AnimatorListener listener);
}
