/*
 * Base view group for action bar contents. It picks a themed context from the popup theme
 * attribute and offers helpers that measure children against a shrinking width budget and place
 * them vertically centred, stepping left or right. It also fades itself in or out.
 * animateVisibility records the running animation through the shared listener's setup. The
 * listener makes the view visible when the run starts and applies the target visibility when it
 * ends, unless the run was canceled. Configuration changes reread the content height from the
 * action bar style and forward the change to the menu presenter.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Base view for the contents of an action bar: measures and positions children
 * and animates its own visibility.
 */
public abstract class AbstractActionBarView extends ViewGroup {
    public final Context themedContext;
    public ActionMenuView menuView;
    public ActionMenuPresenter menuPresenter;
    /**
     * Returned by getContentHeight; this class never assigns it, and onConfigurationChanged hands
     * the new height to the abstract setContentHeight instead.
     */
    public int contentHeight;

    /**
     * Set by the listener's setup for each run and cleared only in onAnimationEnd when that run
     * was not canceled.
     */
    public ViewPropertyAnimatorCompat currentAnimation;
    /**
     * One listener is reused for every run, so its visibility and canceled fields always describe
     * the most recent animation.
     */
    public final VisibilityAnimListener animListener = new VisibilityAnimListener();

    /**
     * Set when the base handler declines ACTION_DOWN, so the rest of that gesture skips super;
     * cleared on the next DOWN, UP or CANCEL. hoverIgnored does the same for hover enter and exit.
     */
    public boolean touchIgnored;
    public boolean hoverIgnored;

    public AbstractActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractActionBarView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);

        // use the popup theme when one is set, otherwise the given context
        final TypedValue tv = new TypedValue();
        // resolveAttribute can succeed with a value that is not a resource reference, so a zero
        // resource id falls back to the plain context.
        if (context.getTheme().resolveAttribute(e.actionBarPopupTheme, tv, true)
                && tv.resourceId != 0) {
            themedContext = new ContextThemeWrapper(context, tv.resourceId);
        } else {
            themedContext = context;
        }
    }

    public abstract void setContentHeight(int height);

    /**
     * Measures the child with at most the available width.
     *
     * @return The remaining available width after measuring this child.
     */
    public int measureChildWidth(View child, int availableWidth,
                                    int childSpecHeight, int spacing) {
        // AT_MOST lets the child take any width up to availableWidth.
        child.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST),
                childSpecHeight);
        // Example: 300 available, child 120, spacing 8 leaves 172. A child of 296 with spacing 8
        // would give -4, which is clamped to 0.
        return Math.max(0, availableWidth - child.getMeasuredWidth() - spacing);
    }

    /**
     * Lays out the child vertically centered, left of x when reverse, else right of it.
     *
     * @return The signed width of the child.
     */
    public int positionChild(View child, int x, int y, int height,
                                boolean reverse) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        // Integer division puts an odd spare pixel below the child. Example: height 48 and child
        // 21 give a top at y+13, leaving 13 pixels above and 14 below.
        int childTop = y + (height - childHeight) / 2;
        if (reverse) {
            child.layout(x - childWidth, childTop, x, childTop + childHeight);
        } else {
            child.layout(x, childTop, x + childWidth, childTop + childHeight);
        }
        // The signed width can be added straight to x in either direction, matching
        // offsetPosition.
        return reverse ? -childWidth : childWidth;
    }

    /**
     * Example: curPos 100 and n 8 give 92 when reverse is set, otherwise 108.
     */
    public static int offsetPosition(int curPos, int n, boolean reverse) {
        return reverse ? curPos - n : curPos + n;
    }

    /**
     * Fades this view in or out; the visibility is applied when the animation ends.
     */
    public ViewPropertyAnimatorCompat animateVisibility(int visibility, long duration) {
        // Cancelling fires onAnimationCancel, so the old run's end does not apply a stale
        // visibility; onAnimationStart clears the flag again for the new run.
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }
        if (visibility == View.VISIBLE) {
            // The view starts from transparent only when it is hidden; an already visible view
            // fades up from its current alpha.
            if (getVisibility() != View.VISIBLE) {
                setAlpha(0f);
            }

            ViewPropertyAnimatorCompat animation = ViewCompat.animate(this);
            animation.alpha(1f);
            animation.setDuration(duration);
            animation.setListener(animListener
                    .setup(animation, visibility));
            return animation;
        } else {
            // A fade-out leaves the view visible until onAnimationEnd applies the target, for
            // example GONE, so it stays on screen while fading.
            ViewPropertyAnimatorCompat animation = ViewCompat.animate(this);
            animation.alpha(0f);
            animation.setDuration(duration);
            animation.setListener(animListener
                    .setup(animation, visibility));
            return animation;
        }

    }

    public int getAnimatedVisibility() {
        // While a run is recorded, this reports its target, because the real visibility only
        // changes when the run ends.
        return currentAnimation != null ? animListener.visibility : getVisibility();
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * onAnimationCancel marks the run canceled. onAnimationStart shows the view and clears the
     * flag. onAnimationEnd applies the target visibility only if the run was not canceled.
     */
    public class VisibilityAnimListener implements ViewPropertyAnimatorListener {
        public boolean canceled = false;
        public int visibility;

        @Override
        public void onAnimationCancel(View view) {
            canceled = true;
        }

        @Override
        public void onAnimationEnd(View view) {
            if (canceled) {
                return;
            }
            currentAnimation = null;
            // Clearing currentAnimation first makes getAnimatedVisibility fall back to the real
            // visibility.
            AbstractActionBarView.super.setVisibility(visibility);
        }

        @Override
        public void onAnimationStart(View view) {
            // This calls super directly, because this class's setVisibility would cancel the run
            // that is just starting.
            AbstractActionBarView.super.setVisibility(View.VISIBLE);
            canceled = false;
        }

        /**
         * Returns this so the call can be passed straight to setListener.
         */
        public VisibilityAnimListener setup(ViewPropertyAnimatorCompat animation, int visibility) {
            currentAnimation = animation;
            this.visibility = visibility;
            return this;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //  Read action bar height from resource configuration
        TypedArray a = getContext().obtainStyledAttributes(
                null, n.ActionBar, e.actionBarStyle, 0);
        // getLayoutDimension falls back to 0 when the style has no height. It can also return the
        // negative MATCH_PARENT or WRAP_CONTENT constants.
        setContentHeight(a.getLayoutDimension(n.ActionBar_height, 0));
        a.recycle();

        // The presenter is optional; when it is null, only the height is refreshed.
        if (menuPresenter != null) {
            menuPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        // The masked action drops pointer index bits, so multi-pointer events compare against the
        // plain constants.
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            hoverIgnored = false;
        }
        if (!hoverIgnored) {
            final boolean handled = super.onHoverEvent(ev);
            // If the base handler declines HOVER_ENTER, the later hover events of that sequence
            // skip it until the next enter.
            if (action == MotionEvent.ACTION_HOVER_ENTER && !handled) {
                hoverIgnored = true;
            }
        }
        if (action == MotionEvent.ACTION_HOVER_EXIT
                || action == MotionEvent.ACTION_CANCEL) {
            hoverIgnored = false;
        }
        // Hover events are always reported as handled, and onTouchEvent likewise always returns
        // true, so events never fall through to views behind the bar.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchIgnored = false;
        }
        if (!touchIgnored) {
            final boolean handled = super.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_DOWN && !handled) {
                touchIgnored = true;
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchIgnored = false;
        }
        return true;
    }

    @Override
    public void setVisibility(int visibility) {
        // A call with the current visibility is ignored, so it does not cancel a running fade.
        if (visibility != getVisibility()) {
            // Cancelling marks the listener canceled, so that run's end cannot overwrite the value
            // set here.
            if (currentAnimation != null) {
                currentAnimation.cancel();
            }
            super.setVisibility(visibility);
        }
    }

}
