/*
 * Draws a row of page dots for a ViewPager whose pages repeat, plus a moving marker made of two
 * circles joined by a curved neck. setRealCount must run first, because it sets the number of
 * distinct dots and calls updateLayout, which fixes the dot spacing, the first dot's centre and
 * the x bounds of the marker. As the pager scrolls, onPageScrolled folds the page index by
 * realCount, moves and resizes the two circles, and invalidates the view. onDraw then paints every
 * dot with fillPaint and the marker with pagePaint through drawConnection and buildConnectionPath.
 * Touches on the indicator itself step or fake-drag the bound pager.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.MotionEventUtil;
import unnamed.PullStyleable;
import unnamed.AttrIds;
import unnamed.ResourceIds8;
import unnamed.BezierCircle;
import unnamed.ColorRes5;
import unnamed.DimenRes;
import unnamed.IntegerIds;
import unnamed.ViewConfigurationUtil;
import unnamed.StyleRes3;

public class LoopBezierPageIndicator extends View implements ViewPager.OnPageChangeListener {


    /**
     * Long-axis length used to centre the dots; updateLayout takes it from the given width in
     * horizontal mode, or from the view height otherwise.
     */
    public int viewSize;
    /**
     * X of the last handled pointer; each move drags the pager by the change from this value.
     */
    public float lastTouchX = -1;
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageListener;
    /**
     * currentPage follows scroll callbacks and setCurrentItem; selectedPage changes only through
     * onPageSelected and restore, and onDraw reads it instead when snap is set.
     */
    public int currentPage, selectedPage;
    /**
     * Dot radius; it drives the spacing (four radii) and the measured size.
     */
    public float radius;
    /**
     * Marker radius while the pager rests; set once in the constructor from the initial radius, so
     * later setRadius calls leave it unchanged.
     */
    public float baseRadius;
    public float minRadius;
    public float minPos; //最小X位置
    public float maxPos; //最大X位置
    /**
     * Last ViewPager scroll state; a value of 0 (idle) lets onPageSelected update the pages.
     */
    public int scrollState;
    /**
     * Paints the marker circles and the neck between them.
     */
    public final Paint pagePaint;
    /**
     * Paints the resting dot for every page.
     */
    public final Paint fillPaint;
    /**
     * Set once a move passes touchSlop; while set, moves fake-drag the pager and a lift is not
     * turned into a page step.
     */
    public boolean isDragging;
    /**
     * When set, onDraw positions by selectedPage and ignores scrollOffset.
     */
    public boolean snap;
    public int orientation;
    /**
     * Multiple of radius subtracted from the row's y offset in updateLayout (attribute default
     * 1.5).
     */
    public float shortSizeFactor;
    /**
     * Pointer id whose x drives dragging; -1 when no gesture is active.
     */
    public int activePointerId = -1;
    public float pageSpacing; //原点间距
    public float firstCenter; //第一个原点中心位置
    /**
     * Y of the dot row and of both marker circles in horizontal mode.
     */
    public float startOffset;
    /**
     * Pixel offset of the current scroll from onPageScrolled, scaled against viewLength in onDraw.
     */
    public int scrollOffset;
    /**
     * Pager width or height, depending on orientation; stays 0 until a pager is bound and sized.
     */
    public int viewLength;
    /**
     * Equals baseRadius minus minRadius; for example 10 and 4 give 6, so a circle's radius spans 4
     * to 10 as the offset changes.
     */
    public float radiusRange; //比率圆圈变化范围
    /**
     * Leading circle: its x reaches the next dot by an offset of 0.6.
     */
    public BezierCircle leftCircle;
    /**
     * Trailing circle: it starts moving after an offset of 0.4 and arrives at 1.0.
     */
    public BezierCircle rightCircle;
    public Path connectionPath;     //两个圆之间线的路径
    public int touchSlop;
    public boolean needCircle = true;
    /**
     * Number of distinct pages; pager positions are taken modulo this value, and 0 suppresses both
     * drawing and scroll handling.
     */
    public int realCount = 0;
    /**
     * Steepness of the arctan easing; 0.1 gives a nearly linear move.
     */
    public float curveStrength = 0.1f;
    public float curveThreshold = 0.6f;
    /**
     * Computed once from curveThreshold's starting value (1 - 0.6 = 0.4); changing curveThreshold
     * later does not update it.
     */
    public float curveLimit = 1.0f - curveThreshold;

    public LoopBezierPageIndicator(Context context) {
        this(context, null);
    }

    /**
     * Lays out the dots from w, the available width, and check; a nonzero check narrows the width
     * by check and lifts the row by 2dp. Example in horizontal mode: w 720, check 0, radius 10 and
     * realCount 3 give viewSize 720, pageSpacing 40, firstCenter 360 - (10 + 80) / 2 = 315, maxPos
     * 395 and startOffset 25 - 15 = 10. Both circles are then parked on the first dot.
     */
    public void updateLayout(int check, int w) {
        if (orientation == 0) {
            viewSize = w - check;
            final int paddingLeft = getPaddingLeft();
            final int paddingRight = getPaddingRight();
            final int paddingTop = getPaddingTop();
        } else {
            viewSize = getHeight();
            final int paddingTop2 = getPaddingTop();
            final int paddingBottom = getPaddingBottom();
            final int paddingLeft2 = getPaddingLeft();
        }
        pageSpacing = 4.0f * radius;
        // 25 * w / 720 is integer arithmetic, so it truncates before the radius term is
        // subtracted; w 1080 gives 37, not 37.5.
        startOffset = ((25 * w / 720) - shortSizeFactor * radius);

        // Centres the row by taking half the view minus half of the span from the first dot's
        // centre to the last, plus one radius.
        this.firstCenter = (viewSize / 2.0f - (radius + (((float) (this.realCount - 1)) * this.pageSpacing)) / 2.0f);
        if (check != 0) {
            startOffset -= ScreenUtil.dip2px(this.getContext(), 2.0f);
        }

        leftCircle.setX(firstCenter);
        leftCircle.setY(startOffset);
        rightCircle.setX(firstCenter);
        rightCircle.setY(startOffset);

        // maxPos and minPos bound the marker; drawConnection treats any x outside them as a wrap.
        maxPos = firstCenter + ((float) (realCount - 1)) * pageSpacing;
        minPos = firstCenter;
    }

    /**
     * When the leading circle has run past the last dot, which happens while scrolling from the
     * last real page into the next copy, only one circle is drawn, on the first dot. Past the
     * first dot, one circle is drawn on the last dot. Otherwise the neck path is drawn first and
     * both circles over it.
     */
    public final void drawConnection(Canvas canvas) {
        if (leftCircle.getX() > maxPos) {
            canvas.drawCircle(minPos, leftCircle.getY(), leftCircle.getRadius(), pagePaint);
        } else if (leftCircle.getX() < minPos) {
            canvas.drawCircle(maxPos, leftCircle.getY(), leftCircle.getRadius(), pagePaint);
        } else {
            buildConnectionPath();
            canvas.drawPath(connectionPath, pagePaint);
            canvas.drawCircle(leftCircle.getX(), leftCircle.getY(), leftCircle.getRadius(), pagePaint);
            canvas.drawCircle(rightCircle.getX(), rightCircle.getY(), rightCircle.getRadius(), pagePaint);
        }
    }

    /**
     * Returns the same spacing for every position; the argument is not read.
     */
    public final float getPageSpacing(int position) {
        return pageSpacing;
    }

    /**
     * Example: firstCenter 315 and spacing 40 put position 2 at 395.
     */
    public final float getPageCenter(int position) {
        return firstCenter + position * pageSpacing;
    }

    /**
     * 画出两个圆（左右原点）之间的线，主要要画出其Path
     */
    public final void buildConnectionPath() {
        // The direction of the centre-to-centre line comes from atan(deltaY / deltaX), and each
        // circle's two edge points are offset from its centre along the normal to that line by
        // that circle's radius. With both circles at the same y the angle is 0, so the points sit
        // straight above and below each centre at plus and minus the radius.
        float deltaX = rightCircle.getX() - leftCircle.getX();
        float deltaY = rightCircle.getY() - leftCircle.getY();

        float deltaLx = (float) (leftCircle.getRadius() * (Math.sin(Math.atan(deltaY / deltaX))));
        float deltaLy = (float) (leftCircle.getRadius() * (Math.cos(Math.atan(deltaY / deltaX))));
        float deltaRx = (float) (rightCircle.getRadius() * (Math.sin(Math.atan(deltaY / deltaX))));
        float deltaRy = (float) (rightCircle.getRadius() * (Math.cos(Math.atan(deltaY / deltaX))));

        // 计算上下左右切点
        float lTopX = leftCircle.getX() - deltaLx;
        float lTopY = leftCircle.getY() + deltaLy;

        float lBottomX = leftCircle.getX() + deltaLx;
        float lBottomY = leftCircle.getY() - deltaLy;

        float rTopX = rightCircle.getX() - deltaRx;
        float rTopY = rightCircle.getY() + deltaRy;

        float rBottomX = rightCircle.getX() + deltaRx;
        float rButtomY = rightCircle.getY() - deltaRy;

        // Both curves bend toward the midpoint between the centres, so the closed shape narrows
        // there into a neck that thins as the circles move apart.
        float lMiddleX = (rightCircle.getX() + leftCircle.getX()) / 2.0f;
        float lMiddleY = (rightCircle.getY() + leftCircle.getY()) / 2.0f;

        // The Path object is reused on every draw, so the previous frame's path is cleared here.
        connectionPath.reset();
        connectionPath.moveTo(lTopX, lTopY);
        connectionPath.quadTo(lMiddleX, lMiddleY, rTopX, rTopY);
        connectionPath.lineTo(rBottomX, rButtomY);
        connectionPath.quadTo(lMiddleX, lMiddleY, lBottomX, lBottomY);
        connectionPath.lineTo(lTopX, lTopY);
    }

    /**
     * Returns the long-axis size. For EXACTLY, and whenever no pager is bound, the spec size is
     * kept. Otherwise the wanted size is the padding plus one diameter per page plus one radius
     * per gap plus 1, capped under AT_MOST. Example: 3 pages, radius 10 and no padding give 60 +
     * 20 + 1 = 81. The page count comes from the adapter, not from realCount.
     */
    public final int measureHorizontal(int measureSpec) {
        int measureMode = View.MeasureSpec.getMode(measureSpec);
        int measureModeSpec = View.MeasureSpec.getSize(measureSpec);
        if (measureMode != MeasureSpec.EXACTLY) {
            if (this.viewPager != null) {
                // getAdapter must be non-null here; setViewPager checks this when binding.
                int count = this.viewPager.getAdapter().getCount();
                float paddingLeft2 = ((float) getPaddingLeft()) + ((float) getPaddingRight());
                float f = this.radius;
                int desired = (int) (paddingLeft2 + ((f * 2.0f) * ((float) count)) + (((float) (count - 1)) * f) + 1.0f);
                if (measureMode == MeasureSpec.AT_MOST) {
                    measureModeSpec = Math.min(desired, measureModeSpec);
                } else {
                    measureModeSpec = desired;
                }
            }
        }
        return measureModeSpec;

    }

    /**
     * Returns the short-axis size: one diameter plus the padding plus 1 unless the mode is
     * EXACTLY, capped under AT_MOST. Radius 10 with 4px padding on each side gives 29.
     */
    public int measureVertical(int measureSpec) {
        int measureMode = View.MeasureSpec.getMode(measureSpec);
        int measureSpec2 = View.MeasureSpec.getSize(measureSpec);
        if (measureMode != MeasureSpec.EXACTLY) {
            int desired = (int) (this.radius * 2.0f + getPaddingTop() + getPaddingBottom() + 1.0f);
            if (measureMode == MeasureSpec.AT_MOST) {
                measureSpec2 = Math.min(desired, measureSpec2);
            } else {
                measureSpec2 = desired;
            }
        }
        return measureSpec2;

    }

    public int getFillColor() {
        return this.fillPaint.getColor();
    }

    public int getOrientation() {
        return this.orientation;
    }

    public int getPageColor() {
        return this.pagePaint.getColor();
    }

    public float getRadius() {
        return this.radius;
    }

    /**
     * onDraw uses this value to scale scrollOffset into dot units; it is refreshed on binding, on
     * orientation change and on each scroll callback.
     */
    public final void updateViewLength() {
        if (viewPager != null) {
            viewLength = (this.orientation == 0 ? viewPager.getWidth() : viewPager.getHeight());
        }

    }

    /**
     * Dots are laid along x whatever the orientation, and the marker is painted after them, so it
     * covers the current dot.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a pager is bound and setRealCount has set a nonzero count.
        if (viewPager == null || realCount == 0) {
            return;
        }


        float pageFillRadius = radius;

        float position = snap ? selectedPage : currentPage;
        position %= realCount; //位置原点集合大小求余
        float dl = pageSpacing;
        // Example: currentPage 4, realCount 3, spacing 40, and a scrollOffset of 360 out of a
        // viewLength of 720 give (4 % 3) * 40 + 0.5 * 40 = 60. This offset moves the row only in
        // vertical mode; horizontal mode keeps dY at startOffset.
        float longOffset2 = position * dl;
        if (!snap && viewLength != 0) {
            longOffset2 += ((float) scrollOffset) / viewLength * dl;
        }


        float dY;
        if (orientation == 0) {
            dY = startOffset;
        } else {
            dY = longOffset2 + firstCenter;
        }

        if (needCircle) {
            for (int i = 0; i < realCount; i++) {
                float drawLong = firstCenter + i * pageSpacing;
                canvas.drawCircle(drawLong, dY, pageFillRadius, fillPaint);
            }
            //绘制两圆之间过渡效果
            drawConnection(canvas);
        }
    }

    /**
     * Vertical mode swaps the axes, so the long size goes to the height and the short size to the
     * width.
     */
    @Override
    public void onMeasure(int i, int i2) {
        int width;
        int height;

        if (this.orientation == 0) {
            width = measureHorizontal(i);
            height = measureVertical(i2);
            setMeasuredDimension(width, height);
        } else {
            width = measureVertical(i);
            height = measureHorizontal(i2);
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Records the state for onPageSelected, then forwards it to any outside listener.
     */
    public void onPageScrollStateChanged(int i) {
        this.scrollState = i;
        if (this.pageListener != null) {
            this.pageListener.onPageScrollStateChanged(i);
        }
    }

    /**
     * Moves and resizes the marker for a scroll from position toward position + 1 at fraction
     * positionOffset. Below 0.5 the leading circle stays at minRadius while the trailing one
     * shrinks from baseRadius; from 0.5 on, the leading one grows back. Example with baseRadius 10
     * and minRadius 4: offset 0.25 gives a lead of 4 and a trail of 7, and offset 0.75 gives a
     * lead of 7 and a trail of 4.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        scrollOffset = positionOffsetPixels;
        // Refreshed here so onDraw scales by the pager's current size.
        updateViewLength();

        if (realCount == 0) {
            return;
        }
        // The folded index, not the raw one, is used to place the circles and is also what the
        // outside listener receives.
        position = position % realCount; //位置原点集合大小求余
        if (position < realCount) {
            if (positionOffset < 0.5f) {
                leftCircle.setRadius(minRadius);
            } else {
                leftCircle.setRadius((positionOffset - 0.5f) / 0.5f * radiusRange + minRadius);
            }

            if (positionOffset < 0.5f) {
                rightCircle.setRadius((1.0f - positionOffset / 0.5f) * radiusRange + minRadius);
            } else {
                rightCircle.setRadius(minRadius);
            }

            float rightCenter;
            float leftCenter;
            if (positionOffset < curveThreshold) {
                // Arctan easing maps offsets 0 to 0.6 onto 0 to 1 along an S curve. Offset 0 gives
                // atan(-0.1) + atan(0.1) = 0, offset 0.3 gives atan(0), which is half way, and
                // offset 0.6 gives 1. From there on, the lead circle holds at the next dot.
                double rightOffset = Math.atan(((positionOffset / curveThreshold) * curveStrength * 2.0f) - curveStrength);
                double shiftConstant = Math.atan(curveStrength);
                rightCenter = (float) ((rightOffset + shiftConstant) / (shiftConstant * 2.0));
            } else {
                rightCenter = 1.0f;
            }
            leftCircle.setX(getPageCenter(position) + (rightCenter * getPageSpacing(position)));

            if (positionOffset > curveLimit) {
                // The trailing circle uses the same curve over offsets 0.4 to 1.0; offset 0.7 maps
                // to 0.3 / 0.6 = 0.5 of the way, so it reaches the next dot only as the scroll
                // completes.
                double leftOffset = Math.atan((((positionOffset - curveLimit) / (1.0f - curveLimit)) * curveStrength * 2.0f) - curveStrength);
                double shiftConstant2 = Math.atan(curveStrength);
                leftCenter = (float) ((leftOffset + shiftConstant2) / (shiftConstant2 * 2.0));
            } else {
                leftCenter = 0.0f;
            }
            rightCircle.setX(getPageCenter(position) + (leftCenter * getPageSpacing(position)));

            // At rest both circles return to full size, overriding the radii set above.
            if (positionOffset == 0.0f) {
                leftCircle.setRadius(baseRadius);
                rightCircle.setRadius(baseRadius);
            }
        } else {
            leftCircle.setX(firstCenter);
            rightCircle.setX(firstCenter);
            leftCircle.setRadius(baseRadius);
            rightCircle.setRadius(baseRadius);
        }

        invalidate();
        if (this.pageListener != null) {
            this.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Pages are updated only in snap mode or when the pager is idle; during a scroll,
     * onPageScrolled already tracks currentPage.
     */
    public void onPageSelected(int i) {
        if (this.snap || this.scrollState == 0) {
            currentPage = i;
            selectedPage = i;
            invalidate();
        }
        if (this.pageListener != null) {
            this.pageListener.onPageSelected(i);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // Only the page index is restored; it is copied into both page fields and a layout is
        // requested.
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.selectedPage = savedState.currentPage;
        this.currentPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable onSaveInstanceState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(onSaveInstanceState);
        savedState.currentPage = this.currentPage;
        return savedState;
    }

    /**
     * Lets the user drive the pager from the indicator. The masked action codes are the
     * MotionEvent ones: 0 down, 1 up, 3 cancel, 2 move, and 5 and 6 for an extra pointer going
     * down or up.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (super.onTouchEvent(motionEvent)) {
            return true;
        }
        if (this.viewPager == null || this.viewPager.getAdapter().getCount() == 0) {
            return false;
        }
        int action = motionEvent.getAction() & 255;
        switch (action) {
            case 0:
                this.activePointerId = MotionEventUtil.pointerIdAt(motionEvent, 0);
                this.lastTouchX = motionEvent.getX();
                break;
            case 1:
            case 3:
                if (!this.isDragging) {
                    int count = this.viewPager.getAdapter().getCount();
                    int width = getWidth();
                    float f = ((float) width) / 2.0f;
                    float f2 = ((float) width) / 6.0f;
                    // A lift without dragging in the left third of the width steps back, and one
                    // in the right third steps forward; for example, width 600 gives bounds of 300
                    // - 100 = 200 and 300 + 100 = 400. The adapter's count keeps steps from going
                    // past either end.
                    if (this.currentPage > 0 && motionEvent.getX() < f - f2) {
                        this.viewPager.setCurrentItem(this.currentPage - 1);
                        return true;
                    } else if (this.currentPage < count - 1 && motionEvent.getX() > f + f2) {
                        this.viewPager.setCurrentItem(this.currentPage + 1);
                        return true;
                    }
                }
                this.isDragging = false;
                this.activePointerId = -1;
                // Ends any fake drag started by moves so the pager settles on a page.
                if (this.viewPager.isFakeDragging()) {
                    this.viewPager.endFakeDrag();
                    break;
                }
                break;
            case 2:
                // Reads the x of the active pointer, which is not necessarily the first pointer.
                float x = MotionEventUtil.xAt(motionEvent, MotionEventUtil.pointerIndexOf(motionEvent, this.activePointerId));
                float f3 = x - this.lastTouchX;
                if (this.isDragging) {
                    if (!this.viewPager.isFakeDragging()) {
                        this.viewPager.beginFakeDrag();
                    }
                    this.lastTouchX = x;
                    if (this.viewPager.isFakeDragging()) {
                        this.viewPager.fakeDragBy(f3);
                        break;
                    }
                } else if (Math.abs(f3) > ((float) this.touchSlop)) {
                    // The move that crosses the slop only sets the flag and leaves lastTouchX as
                    // it was, so the next move's drag distance includes the slop travel.
                    this.isDragging = true;
                }
                return true;
            case 5:
                int actionIndex = MotionEventUtil.actionIndex(motionEvent);
                this.lastTouchX = MotionEventUtil.xAt(motionEvent, actionIndex);
                this.activePointerId = MotionEventUtil.pointerIdAt(motionEvent, actionIndex);
                break;
            case 6:
                int actionIndex2 = MotionEventUtil.actionIndex(motionEvent);
                if (MotionEventUtil.pointerIdAt(motionEvent, actionIndex2) == this.activePointerId) {
                    // When the active pointer lifts, the other of the first two pointers takes
                    // over, and lastTouchX is reset from it so the switch causes no jump.
                    int i = actionIndex2 == 0 ? 1 : 0;
                    this.activePointerId = MotionEventUtil.pointerIdAt(motionEvent, i);
                }
                this.lastTouchX = MotionEventUtil.xAt(motionEvent, MotionEventUtil.pointerIndexOf(motionEvent, this.activePointerId));
                break;
        }
        return true;
    }

    public void setCentered(boolean centered) {
        invalidate();

    }

    /**
     * Throws IllegalStateException when no pager is bound; it also sets currentPage directly, in
     * addition to whatever callbacks the pager sends.
     */
    public void setCurrentItem(int i) {
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        this.viewPager.setCurrentItem(i);
        this.currentPage = i;
        invalidate();

    }

    public void setFillColor(int i) {
        this.fillPaint.setColor(i);
        invalidate();
    }

    public void setNeedCircle(boolean needCircle) {
        this.needCircle = needCircle;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public void setOrientation(int i) {
        switch (i) {
            case 0:
            case 1:
                this.orientation = i;
                updateViewLength();
                requestLayout();
                return;
            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public void setPageColor(int i) {
        this.pagePaint.setColor(i);
        invalidate();
    }

    /**
     * Changes only the dot radius; baseRadius, minRadius and radiusRange keep their constructor
     * values, and the spacing changes only on the next updateLayout.
     */
    public void setRadius(float f) {
        this.radius = f;
        invalidate();
    }

    /**
     * Needs the real width w; a nonzero check narrows the layout width and lifts the row (see
     * updateLayout).
     */
    public void setRealCount(int realCount, int check, int w) {
        this.realCount = realCount;
        updateLayout(check, w);
    }

    /**
     * Binding requires an adapter; the indicator then adds itself as a page change listener and
     * reads the pager's size.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        updateViewLength();
        invalidate();

    }

    public LoopBezierPageIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, AttrIds.vpiCirclePageIndicatorStyle);
    }

    /**
     * Reads the colours, orientation, radius and snap setting from styled attributes, with
     * resource values as defaults.
     */
    public LoopBezierPageIndicator(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        Resources resources = getResources();
        int defaultPageColor = resources.getColor(ColorRes5.default_circle_indicator_page_color);
        int defaultFillColor = resources.getColor(ColorRes5.default_circle_indicator_fill_color);
        int defaultOrientation = resources.getInteger(IntegerIds.default_circle_indicator_orientation);
        float defaultRadius = resources.getDimension(DimenRes.default_circle_indicator_radius);
        boolean defaultCentered = resources.getBoolean(ResourceIds8.default_circle_indicator_centered);
        boolean defaultSnap = resources.getBoolean(ResourceIds8.default_circle_indicator_snap);

        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, PullStyleable.CirclePageIndicator, i, StyleRes3.Widget_CirclePageIndicator);
        boolean centered = styledAttributes.getBoolean(PullStyleable.CirclePageIndicator_centered, defaultCentered);
        this.orientation = styledAttributes.getInt(PullStyleable.CirclePageIndicator_orientation, defaultOrientation);
        shortSizeFactor = styledAttributes.getFloat(PullStyleable.CirclePageIndicator_shortsize, 1.5f);

        // Flag 1 is the anti-aliasing flag of Paint.
        this.pagePaint = new Paint(1);
        this.pagePaint.setStyle(Paint.Style.FILL);
        this.pagePaint.setAntiAlias(true);
        this.pagePaint.setColor(styledAttributes.getColor(PullStyleable.CirclePageIndicator_pageColor, defaultPageColor));

        this.fillPaint = new Paint(1);
        this.pagePaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(styledAttributes.getColor(PullStyleable.CirclePageIndicator_fillColor, defaultFillColor));
        this.radius = styledAttributes.getDimension(PullStyleable.CirclePageIndicator_radius, defaultRadius);
        this.snap = styledAttributes.getBoolean(PullStyleable.CirclePageIndicator_snap, defaultSnap);

        // The marker's size range is fixed here from the initial radius and a minimum-radius
        // resource.
        baseRadius = radius;
        minRadius = getResources().getDimension(DimenRes.si_default_radius_min);
        radiusRange = baseRadius - minRadius;

        leftCircle = new BezierCircle();
        rightCircle = new BezierCircle();
        connectionPath = new Path();

        // Recycled after the last attribute read; the TypedArray must not be used after this.
        styledAttributes.recycle();

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Touch slop decides when a move becomes a drag in onTouchEvent.
        this.touchSlop = ViewConfigurationUtil.getTouchSlop(configuration);
    }

    /**
     * Binds first and then jumps to initialPosition, so the pager must already have an adapter.
     */
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        setViewPager(viewPager);
        setCurrentItem(initialPosition);
    }

    /**
     * Carries the current page index across a state save and restore.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            public SavedState[] newArray(int i) {
                return new SavedState[i];
            }
        };
        public int currentPage;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        /**
         * Reads the fields in the same order that writeToParcel writes them.
         */
        public SavedState(Parcel parcel) {
            super(parcel);
            this.currentPage = parcel.readInt();
        }

        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.currentPage);
        }
    }
}
