/*
 * Lays out fixed-size items in one horizontal row for a RecyclerView and gives each visible child
 * a tilt: a random angle cached per adapter position, plus an arc offset when the config asks for
 * curving. Every layout pass follows the same steps. It picks an anchor, which is pendingPosition
 * if set, otherwise the child nearest the middle. It detaches the current children, re-attaches
 * the ones still in range, creates the missing ones, recycles the rest and then reapplies
 * rotations. When scrolling goes idle the nearest item is snapped to the middle by a
 * CenterScroller. The boolean flags are shared state between the animator callbacks, scrolling and
 * layout, and they decide when scrolling and the focus animations may run. SavedState holds the
 * centre position, focus and reversal, and onRestoreInstanceState turns it into pendingPosition
 * for the next layout.
 */
package com.fenlezo.zhe800.distribution.windmilllayoutmanager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.Random;

import unnamed.AlphaAnimator;
import unnamed.AnimationCallback;
import unnamed.CenterScroller;
import unnamed.DefaultWindAnimator;
import unnamed.DpUtils;
import unnamed.Item;
import unnamed.PositionScroller;
import unnamed.WindMillConfig;
import unnamed.WindMillLayoutHelper;

public class WindMillLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Not final, so another animator can be set; its getAlphaFraction() scales the measured height
     * and the restored focused item.
     */
    public AlphaAnimator animator;
    public final PositionScroller smoothScroller;
    public final CenterScroller centerScroller;

    public SavedState savedState;
    /**
     * Holds the random tilt angle (from randomOffset) for each adapter position, so an item keeps
     * the same tilt across layouts and scrolls.
     */
    public final SparseArray<Float> itemScales = new SparseArray<>();
    /**
     * Scratch map from adapter position to child, used inside layoutItems; fillItems removes each
     * entry it re-attaches, so whatever is left afterwards is recycled.
     */
    public final SparseArray<View> attachedViews = new SparseArray<>();

    public final Random random = new Random();


    public int focusPosition = RecyclerView.NO_POSITION;
    /**
     * When set, layoutItems anchors on this position instead of the centre child;
     * scrollHorizontallyBy resets it, and saveState and onRestoreInstanceState set it.
     */
    public int pendingPosition = RecyclerView.NO_POSITION;

    public final Context context;
    public final WindMillConfig config;

    /**
     * scrollHorizontallyBy consumes nothing while isScrollingPaused, isLayoutBusy or isFlinging is
     * true; animateToPosition sets isFocusAnimating and isScrollingPaused around its slide, and
     * animateFocusedItem runs only while isSettling is true.
     */
    public boolean isSmoothScrolling = false;
    public boolean isLayoutBusy = false;
    public boolean isFocusAnimating = false;
    public boolean isScrollingPaused = false;
    public boolean isSettling = false;
    public boolean isAnimatingFocus = false;
    public boolean isFlinging = false;
    public boolean hasFocusFlag = false;
    /**
     * When true, fillItems widens both bounds by one more item width and steps items closer
     * together instead of further apart.
     */
    public boolean isReversed = false;

    /**
     * A null config falls back to a default built from the context; the position scroller's
     * listener does nothing on each computed step.
     */
    public WindMillLayoutManager(Context context, WindMillConfig config) {
        super();
        this.context = context;
        this.config = config == null ?
                WindMillConfig.builder(context).build()
                : config;
        this.animator = new DefaultWindAnimator();
        smoothScroller = new PositionScroller(context);
        smoothScroller.setScrollListener(new PositionScroller.ScrollListener() {
            @Override
            public void onComputingScroll(int position, int offset) {
                // nothing to do while scrolling
            }
        });
        centerScroller = new CenterScroller(context);

    }

    /**
     * Shrinks an AT_MOST or EXACTLY spec by both amounts and keeps its mode; UNSPECIFIED specs are
     * returned unchanged. Example: EXACTLY 300 with 10 before and 8 after gives EXACTLY 282.
     */
    public final int adjustMeasureSpec(int spec, int adjustBefore, int adjustAfter) {
        if (adjustBefore == 0 && adjustAfter == 0) {
            return spec;
        }
        int mode = View.MeasureSpec.getMode(spec);
        if (mode != View.MeasureSpec.AT_MOST && mode != View.MeasureSpec.EXACTLY) {
            return spec;
        }

        int size = View.MeasureSpec.getSize(spec);
        return View.MeasureSpec.makeMeasureSpec(size - adjustBefore - adjustAfter, mode);
    }



    /**
     * Items are measured with exact specs built from the config, so these wrap-content params do
     * not set item size.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each structural change stops scrolling and calls saveState, which also sets pendingPosition,
     * so the next layout anchors on the item that was centred before the change.
     */
    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        recyclerView.stopScroll();
        saveState();
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        recyclerView.stopScroll();
        saveState();
        // Drops focus when its index no longer exists. Example: focus on 4 and the new count is 3,
        // so 3 <= 4 and focus is cleared.
        if (getItemCount() <= focusPosition) {
            focusPosition = RecyclerView.NO_POSITION;
            savedState.hasFocus = false;
            hasFocusFlag = false;
        }
    }

    /**
     * Only delegates; unlike the other callbacks it neither stops scrolling nor saves state.
     */
    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        recyclerView.stopScroll();
        saveState();
        // Focus is dropped only when the focused item itself was removed. A later index is moved
        // back by the number of removed items.
        if (focusPosition >= positionStart && focusPosition < positionStart + itemCount) {
            focusPosition = RecyclerView.NO_POSITION;
            savedState.hasFocus = false;
        } else if (focusPosition >= positionStart + itemCount) {
            // Example: removing 2 items at 3 moves a focus on 7 down to 5.
            focusPosition -= itemCount;
        }
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
        recyclerView.stopScroll();
        saveState();
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount, Object payload) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount, payload);
        recyclerView.stopScroll();
        saveState();
    }




    /**
     * After scrapping, getChildCount() is 0, so layoutItems finds no centre child: the anchor is
     * pendingPosition if set, otherwise position 0 placed in the middle.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler);

    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * Example: a 300x400 item with a fraction of 1 and a non-exact height gives sqrt(300²+400²) =
     * 500. In every case the height is then forced to EXACTLY.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int height;
        int modeHeight = View.MeasureSpec.getMode(heightSpec);
        long itemH = (long) (config.getItemHeight() * animator.getAlphaFraction());
        long itemW = (long) (config.getItemWidth() * animator.getAlphaFraction());
        if (modeHeight == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        } else {
            height = (int) Math.sqrt(itemH * itemH + itemW * itemW);
        }

        heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        // stylize the thing
        applyRotations();

        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    /**
     * Children are detached, not recycled, so fillItems can re-attach those still in range without
     * rebinding them; re-attached views keep the place they were already offset to.
     */
    public final void layoutItems(RecyclerView.Recycler recycler) {

        View centerView = findCenterView();
        int centerPosition = centerView == null ? 0 : getPosition(centerView);
        // With no children, the anchor item is centred: (width − itemWidth)/2, e.g. (1080 − 300)/2
        // = 390.
        int centerOffset = centerView == null ? (int) ((getWidth() / 2.0f) - (config.getItemWidth() / 2.0f)) :
                getDecoratedLeft(centerView);

        attachedViews.clear();
        for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
            final View view = getChildAt(i);
            int pos = getPosition(view);
            attachedViews.put(pos, view);
        }

        for (int i = 0; i < attachedViews.size(); i++) {
            detachView(attachedViews.valueAt(i));
        }
        if(pendingPosition != RecyclerView.NO_POSITION){
            // Clamped to the last index. Example: pending 10 with 4 items gives 3.
            fillItems(Math.min(pendingPosition, getItemCount() - 1),centerOffset, recycler);

        }else{
            fillItems(centerPosition, centerOffset, recycler);
        }

        for (int i = 0; i < attachedViews.size(); i++) {
            recycler.recycleView(attachedViews.valueAt(i));
        }


        applyRotations();

    }

    /**
     * The pitch between lefts is itemWidth + itemWidth/30, or itemWidth − itemWidth/30 when
     * reversed. Example: a 300 width gives a 10 step, so a pitch of 310 (290 reversed).
     */
    public final void fillItems(int position, int centerOffset, RecyclerView.Recycler recycler) {
        // Items are placed from one item width off the left edge to one past the right edge (two
        // each when reversed), so partly visible items exist before they scroll in.
        int leftBound = -(config.getItemWidth() + ((isReversed) ? config.getItemWidth() : 0));
        int rightBound = getWidth() + (config.getItemWidth() + ((isReversed) ? config.getItemWidth() : 0));

        // Every item's top sits 20dp below the parent's top; vertical shifts come only from
        // applyRotations.
        int top = DpUtils.dpToPx(context, 20.0f);
        int leftOffset = centerOffset;
        int scrollStep = (isReversed) ? -config.getItemWidth() / 30 : config.getItemWidth() / 30;
        View focusedView = null;
        int wSpec = View.MeasureSpec.makeMeasureSpec(config.getItemWidth(), View.MeasureSpec.EXACTLY);
        int hSpec = View.MeasureSpec.makeMeasureSpec(config.getItemHeight(), View.MeasureSpec.EXACTLY);
        // Restoring applies only when the saved state had focus and a real position; the saved
        // item then keeps its slot while its neighbours are pushed half an item width away on each
        // side.
        boolean isRestoring = savedState != null && savedState.hasFocus && savedState.position != RecyclerView.NO_POSITION;
        float centerFix = (config.getItemWidth() / 2);
        int i = position;

        // Walks back from the anchor until the left edge passes leftBound. Example: offset 390,
        // bound −300, pitch 310 gives 80, −230, −540, so i = position − 3.
        while (leftOffset > leftBound) {
            leftOffset -= (isReversed) ? config.getItemWidth() - Math.abs(scrollStep) : config.getItemWidth() + Math.abs(
                    scrollStep);
            i--;
        }

        // If the walk went past position 0, the overshoot is undone so item 0 starts where it
        // would sit. Example: i = −3 at −540 gives −540 + 3·310 = 390, i = 0.
        if (i < 0) {
            leftOffset += (isReversed) ? (config.getItemWidth() - Math.abs(scrollStep)) * Math.abs(i) :
                    (config.getItemWidth() + Math.abs(scrollStep)) * Math.abs(i);
            i = 0;
        }

        if (isRestoring && i != savedState.position) {
            leftOffset -= centerFix;

        }
        boolean keepFilling = true;
        while (keepFilling && i < getItemCount()) {
            if (isRestoring && i == savedState.position && i != 0) {
                leftOffset += centerFix;
            }
            View viewToMeasure;
            // Only newly created views are measured and placed at leftOffset; a re-attached view
            // keeps its current bounds and is taken out of the leftover map.
            if ((viewToMeasure = attachedViews.get(i)) == null) {
                viewToMeasure = recycler.getViewForPosition(i);
                // Rotation and translationY change on every scroll in applyRotations, so new items
                // draw from a hardware layer.
                viewToMeasure.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                addView(viewToMeasure);

                measureChildWithInsets(viewToMeasure, wSpec, hSpec);
                layoutDecorated(viewToMeasure, leftOffset, top, leftOffset + config.getItemWidth(),
                        top + config.getItemHeight());
            } else {
                attachView(viewToMeasure);
                attachedViews.remove(i);
            }

            // Every placed view is reset to full scale; only the restored focused view is scaled
            // again below.
            viewToMeasure.setScaleX(1f);
            viewToMeasure.setScaleY(1f);

            // Compares with the anchor argument, so only the anchor item can be marked as focused.
            if (hasFocusFlag && position == i) {
                // bookmark it for later
                focusedView = viewToMeasure;
            }
            leftOffset += config.getItemWidth() + scrollStep;
            // Checked after advancing, so filling stops once the next item's left would reach
            // rightBound.
            keepFilling = leftOffset < rightBound;
            // The half-width gap after the saved item pushes all later items right.
            if (isRestoring && i == savedState.position) {
                leftOffset += centerFix;
            }

            i++;
        }
        if (isRestoring && focusedView != null) {
            focusedView.setScaleX(animator.getAlphaFraction());
            focusedView.setScaleY(animator.getAlphaFraction());
        }
    }

    /**
     * Midpoints are taken as decorated left plus half the configured item width and compared to
     * half the parent width; on a tie the earlier child is kept, and with no children null is
     * returned. Example: width 1080, item 300, lefts 80 and 390 give midpoints 230 and 540, so the
     * second child is chosen.
     */
    public final View findCenterView() {
        View closest = null;
        int distance = 0;
        float centerFix = (getWidth() / 2);
        float amountToMove = (config.getItemWidth() / 2);
        for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
            View v = getChildAt(i);
            int left = (int) (getDecoratedLeft(v) + amountToMove);
            if (closest == null || Math.abs(distance) > Math.abs(centerFix - left)) {
                closest = v;
                distance = (int) (centerFix - left);
            }

        }
        return closest;
    }

    /**
     * Center around the focus view
     *
     * @param recyclerView recyclerView
     * @param pos          pos
     */
    public final void animateToPosition(final RecyclerView recyclerView, final int pos, final int ComputingScrollPos,int type) {
        // Only attached children are searched, so a position off screen returns without animating;
        // focus is cleared either way.
        int count = getChildCount();
        View toFocus = null;
        for (int i = 0; i < count; i++) {
            View item = getChildAt(i);
            if (pos == getPosition(item)) {
                toFocus = item;
            }
        }
        focusPosition = RecyclerView.NO_POSITION;
        hasFocusFlag = false;
        if (toFocus == null) {
            focusPosition = RecyclerView.NO_POSITION;
            return;
        }
        // Stays true until the slide's start callback, which keeps scrollHorizontallyBy from
        // starting another scrollToCurrent meanwhile.
        isFocusAnimating = true;

        animator.animateSlide(toFocus,type, new AnimationCallback() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Scrolling is paused for the whole slide; items around pos are collected at half
                // an item width and animated, with applyRotations called on each frame so the arc
                // and tilt follow their new places.
                isScrollingPaused = true;
                isFocusAnimating = false;
                // we should center others
                Collection<Item> revolving = WindMillLayoutHelper.collectItems(config.getItemWidth() / 2, false, WindMillLayoutManager.this, pos, false);

                // and now animate by updating the matrix
                animator.animateItems(revolving, 0, WindMillLayoutManager.this, null, new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        applyRotations();
                    }
                });


            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // End and cancel both resume scrolling; a follow-up smooth scroll runs only when a
                // RecyclerView was given and ComputingScrollPos is not −1.
                isScrollingPaused = false;
                // PUMP!
                if (recyclerView != null && ComputingScrollPos != -1)
                    WindMillLayoutManager.this.smoothScrollToPosition(recyclerView, null, ComputingScrollPos);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isScrollingPaused = false;
                // PUMP!
                if (recyclerView != null && ComputingScrollPos != -1)
                    WindMillLayoutManager.this.smoothScrollToPosition(recyclerView, null, ComputingScrollPos);
            }
        });
    }

    /**
     * centralize the element living currently in our middle
     */
    public void scrollToCurrent() {
        // With no focus, focusPosition is −1 and scrollWhenReady returns at once.
        scrollToIndex(focusPosition);
    }

    public final void scrollToIndex(int pos) {
        // No RecyclerView and −1 mean no follow-up smooth scroll after the slide.
        scrollWhenReady(null, pos, -1, 0);
    }

    public final void scrollWhenReady(final RecyclerView recyclerView, final int pos, final int ComputingScrollPos,final int type) {
        if (pos == -1) {
            return;
        }
        // While settling, the slide waits for the focused item's animation; only onAnimationEnd is
        // overridden, so a cancelled settle animation does not start the slide.
        if (isSettling) {
            animateFocusedItem(new AnimationCallback() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    animateToPosition(recyclerView, pos, ComputingScrollPos,type);
                }
            });
            return;
        }
        animateToPosition(recyclerView, pos, ComputingScrollPos,type);
    }

    /**
     * used for scroll only
     *
     * @param dx how much to scroll
     * @return how much we had actually scrolled
     */
    public final int fixScrollDistance(int dx) {
        // The leftmost and rightmost children are found by decorated edges rather than by child
        // order.
        int childCount = getChildCount();
        if (childCount == 0) {
            return 0;
        }
        int itemCount = getItemCount();
        View mostLeft = getChildAt(0);
        View mostRight = getChildAt(childCount - 1);


        for (int i = 0; i < getChildCount(); i++) {
            final View v = getChildAt(i);

            if (getDecoratedLeft(mostLeft) > getDecoratedLeft(v)) {
                mostLeft = v;
            }
            if (getDecoratedRight(mostRight) < getDecoratedRight(v)) {
                mostRight = v;
            }
        }

        final int leftBound = getDecoratedRight(mostRight) > getWidth() ? getDecoratedRight(mostRight) : getWidth() - (getDecoratedLeft(mostLeft) < 0 ? getDecoratedLeft(mostLeft) : 0);
        if (leftBound < getWidth()) {
            // laying out in single screen
            return 0;
        }

        // dx < 0 moves content right; when item 0 is attached, dx is limited so its centre stops
        // at the middle. Example: width 1080, left 290, width 300 gives 290 − 540 + 150 = −100.
        if (dx < 0) {
            // go left
            if (getPosition(mostLeft) <= 0) {
                dx = Math.max(getDecoratedLeft(mostLeft) - getWidth() / 2 + getDecoratedMeasuredWidth(mostLeft) / 2, dx);
            }
        } else if (dx > 0) {
            // go right
            if (getPosition(mostRight) >= --itemCount) {
                dx = Math.min(getDecoratedRight(mostRight) + getWidth() / 2 - getDecoratedMeasuredWidth(mostRight) / 2 - getWidth(), dx);
            }
        } else {
            return 0;
        }
        return dx;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any user scroll ends anchoring and restoring, so later layouts follow the scrolled
        // children instead.
        pendingPosition = RecyclerView.NO_POSITION;
        savedState = null;
        if (focusPosition != RecyclerView.NO_POSITION && !isLayoutBusy && !isScrollingPaused && !isFocusAnimating && !isSmoothScrolling) { // prev had focus but was basically moved
            // so every time we start scrolling, we throw the focus off
            scrollToCurrent();
        }
        if (isScrollingPaused || isLayoutBusy || isFlinging) {
            return 0;
        }
        int scrolled = fixScrollDistance(dx);
        // Children are shifted first, and layoutItems then fills the gaps around the shifted
        // views.
        offsetChildrenHorizontal(-scrolled);
        layoutItems(recycler);
        return scrolled;
    }
    @Override
    public void scrollToPosition(final int position) {
        Log.i("distribution","scrollToPosition   position: "+position);
        // Only recorded here; the requested layout scraps all children and centres this item,
        // clamped to the last index.
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // ignore positions past the end of the list
        if (position >= getItemCount()) {
            return;
        }
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * animate the focused element (if any) back to its resting rotation
     *
     * @param animatorListener notified of the events of that animation
     */
    public void animateFocusedItem(Animator.AnimatorListener animatorListener) {
        // we can focus

        if (focusPosition == RecyclerView.NO_POSITION || isLayoutBusy || isScrollingPaused || isAnimatingFocus || isFocusAnimating || isSmoothScrolling || isFlinging || !isSettling) {
            return;
        }

        // Runs only with a focused item, settling true and no other animation or scroll in
        // progress; if the focused item is not attached, the angle is cached but nothing animates.
        View toFocus = null;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (focusPosition == getPosition(view)) {
                toFocus = view;
            }
        }

        // The target is the position's cached tilt, the same angle applyRotations uses once
        // settling stops, so the item lands where the next rotation pass puts it.
        Float alpha = itemScales.get(focusPosition);
        if (alpha == null) {
            alpha = randomOffset();
            itemScales.put(focusPosition, alpha);
        }
        if (toFocus != null) {


            animator.animateAlpha(toFocus, alpha, new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (animatorListener != null)
                        animatorListener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (animatorListener != null)
                        animatorListener.onAnimationCancel(animation);
                    isSettling = false;
                    isAnimatingFocus = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animatorListener != null)
                        animatorListener.onAnimationEnd(animation);
                    // End and cancel both clear settling, so applyRotations again adds the cached
                    // tilt to the focused item.
                    isSettling = false;
                    isAnimatingFocus = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (animatorListener != null)
                        animatorListener.onAnimationRepeat(animation);
                }
            });
            isAnimatingFocus = true;

        }

    }

    /**
     * Also sets pendingPosition, so the next layout re-anchors on the current centre; with no
     * children the position is NO_POSITION.
     */
    public void saveState() {
        savedState = new SavedState();
        savedState.position = getCenterPosition();
        savedState.hasFocus = hasFocusFlag;
        savedState.reversed = isReversed;
        pendingPosition = savedState.position;
    }

    public int getCenterPosition() {
        View center = findCenterView();
        return center == null ? RecyclerView.NO_POSITION : getPosition(center);
    }

    public final float randomOffset() {
        // Uniform in [−max, max). Example: max 10 and nextFloat 0.25 give 5 − 10 = −5 degrees.
        return ((random.nextFloat() * config.getMaxRotation() * 2) - config.getMaxRotation());
    }



    public boolean hasFocusedItem() {
        return focusPosition != RecyclerView.NO_POSITION;
    }

    /** A card is expanded while it has the focus. */
    public boolean isExpanded() {
        return hasFocusedItem();
    }

    /** Gives up the focus and centres the card again. */
    public void collapse() {
        scrollToCurrent();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The returned object is the same one kept in savedState.
        saveState();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Other Parcelable types are ignored, so the manager keeps its current state.
        if (state == null || !(state instanceof SavedState)) {
            return;
        }
        savedState = (SavedState) state;
        pendingPosition = savedState.position;
        // Focus is restored onto the same position used as the layout anchor.
        focusPosition = (!savedState.hasFocus) ? RecyclerView.NO_POSITION : pendingPosition;
        hasFocusFlag = savedState.hasFocus;
        isReversed = savedState.reversed;
    }

    public final void smoothScrollToCenter() {
        final View closestView = findCenterView();
        if (closestView != null) {
            // Does nothing with no children; onScrollStateChanged calls it on every idle state.
            centerScroller.setTargetPosition(getPosition(closestView));
            startSmoothScroll(centerScroller);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // get the current center element and bring it to the wind mill anchor
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            smoothScrollToCenter();
        }
    }

    public final void measureChildWithInsets(View child, int widthSpec, int heightSpec) {
        // Decoration insets and margins are taken off each side of the exact spec. Example: 300
        // wide with insets of 4 and 4 gives 292.
        final Rect insets = new Rect();
        calculateItemDecorationsForChild(child, insets);
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int adjustedWidthSpec = adjustMeasureSpec(widthSpec, lp.leftMargin + insets.left, lp.rightMargin + insets.right);
        final int adjustedHeightSpec = adjustMeasureSpec(heightSpec, lp.topMargin + insets.top, lp.bottomMargin + insets.bottom);
        child.measure(adjustedWidthSpec, adjustedHeightSpec);
    }

    public void smoothScrollToPrevious() {
        View center = findCenterView();
        if (center == null)
            return;
        // Targets neighbours of the current centre child, not of focusPosition; at either end it
        // does nothing.
        int pos = getPosition(center) - 1;
        if (pos < 0) {
            return;
        }
        smoothScroller.setTargetPosition(pos);
        startSmoothScroll(smoothScroller);
    }

    public void smoothScrollToNext() {
        View center = findCenterView();
        if (center == null)
            return;
        int pos = getPosition(center) + 1;
        if (pos > getItemCount() - 1) {
            return;
        }
        smoothScroller.setTargetPosition(pos);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Places the children on an arc around the center (if enabled) and applies their random tilt
     */
    public final void applyRotations() {
        // The arc has a radius of three parent widths; each view pivots on its bottom centre, so
        // the tilt swings it about its base.
        float midpoint = getWidth() / 2;
        double d1 = 3 * getWidth();
        double d2 = d1 * d1;
        double d3;

        for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
            final View v = getChildAt(i);
            d3 = 0.0f;
            float halfWidth = v.getWidth() / 2;
            v.setPivotX(halfWidth);
            v.setPivotY(v.getHeight());
            if (config.isCurved()) {
                // xd is positive for views left of the middle. The drop R − sqrt(R² − xd²) grows
                // with distance from the middle. Example: width 1000, R 3000, xd 600 give a drop
                // of about 60.6 and an angle of about −11.5°.
                double xd = midpoint - getDecoratedLeft(v) - halfWidth;
                double top = d1 - Math.sqrt(d2 - xd * xd);
                v.setTranslationY((float) top);
                d3 = Math.signum(xd) * (Math.toDegrees(Math.asin((d1 - top) / d1)) - 90);
            }
            int pos = getPosition(v);

            Float fix = itemScales.get(pos);
            if (fix == null) {
                fix = randomOffset();
                itemScales.put(pos, fix);
            }
            // While settling, the focused item gets only the arc angle, without its cached tilt.
            v.setRotation((float) (d3 + (focusPosition == pos && isSettling ? 0 : fix.floatValue())));
        }
    }

    public static class SavedState implements Parcelable {

        public int position = RecyclerView.NO_POSITION;
        public boolean hasFocus;
        public boolean reversed;

        public SavedState() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads these three ints in this same order, so both must
            // change together.
            dest.writeInt(position);
            dest.writeInt(reversed ? 1 : 0);
            dest.writeInt(hasFocus ? 1 : 0);
        }

        public SavedState(Parcel in) {
            position = in.readInt();
            reversed = in.readInt() == 1;
            hasFocus = in.readInt() == 1;
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
