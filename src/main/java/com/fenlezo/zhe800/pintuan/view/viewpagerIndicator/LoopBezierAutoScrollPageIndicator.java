/*
 * Draws a row of dots for a looping pager, folding pager positions onto realCount real dots by
 * modulo; the selected dot is two circles joined by a curved band that stretch, shrink and move as
 * the pager scrolls. setViewPager registers the view as the pager's page change listener.
 * onPageScrolled records position and pixel offset, computes both circles' x and radius, and
 * invalidates so onDraw paints the static dots and then the moving indicator. setRealCount must
 * run first: it calls computeLayout, which fixes spacing, vertical position and bounds, and
 * nothing is drawn while realCount is 0. Touches on the view fake-drag the bound pager.
 */
package com.fenlezo.zhe800.pintuan.view.viewpagerIndicator;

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

import unnamed.AttrResources;
import unnamed.BoolResources;
import unnamed.ColorResources3;
import unnamed.DimenResources;
import unnamed.FloatTriple;
import unnamed.IntegerResources;
import unnamed.StyleResources;
import unnamed.StyleableResources;

public class LoopBezierAutoScrollPageIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    /**
     * Despite the names, pagePaint paints the moving indicator (circles and connector) and
     * fillPaint paints the static dots underneath.
     */
    public final Paint pagePaint;
    public final Paint fillPaint;
    public float radius;
    /**
     * Captured once from the initial radius; setRadius does not update it or radiusDelta, so the
     * indicator keeps its original size range.
     */
    public float baseRadius;
    /**
     * Raw pager positions, not folded; onDraw reduces them modulo realCount, so position 7 with 3
     * real dots shows dot 1.
     */
    public int currentPage;
    public int selectedPage;
    public int orientation;
    /**
     * Fraction of indicatorLength where the dot row is anchored; it is read only by computeLayout,
     * so changing it takes effect on the next setRealCount.
     */
    public float offsetHorizontal = 0.5F;
    public boolean snap;

    public int indicatorLength; // x if horizontal，y if vertical
    public float itemSpacing;
    public float startOffset;
    /**
     * Pager size along the orientation, used to turn scrollOffset pixels into a fraction of one
     * step; 0 skips that step.
     */
    public int viewLength;
    /**
     * Last pager scroll state; onPageSelected only moves the dots while this is idle unless snap
     * is set.
     */
    public int scrollState;
    public int scrollOffset;
    public float lastTouchX = -1;

    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageListener;
    public int touchSlop;
    /**
     * Pointer whose x drives fake dragging; it is switched when that finger lifts while another
     * stays down.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public boolean isDragging;
    public boolean needCircle = true;
    /**
     * Number of real dots; every position is folded modulo this value, and 0 disables circle
     * updates and drawing.
     */
    public int realCount = 0;

    public FloatTriple leftCircle; //坐标值+半径构成的Triple
    public FloatTriple rightCircle; //坐标值+半径构成的Triple
    public Path connectorPath; //两圆点间连接路径

    public float firstCenter; //第一个page点的x轴坐标

    public float startBound; //滑动左边界
    public float endBound; //滑动右边界

    //bezier
    public float curveFactor = 0.1F; // 位置变化曲线快慢的参数
    public float curveThreshold = 0.6F; //曲线边界阀值
    /**
     * Evaluated once at construction as 1 - 0.6 = 0.4; changing curveThreshold later does not
     * update it.
     */
    public float curveThresholdEnd = 1 - curveThreshold; //曲线结束阀值
    public float minRadius; //半径缩小时的最小值
    /**
     * With baseRadius 8 and minRadius 4 this is 4, the amount a circle grows or shrinks during one
     * page scroll.
     */
    public float radiusDelta; //半径的最大差值

    public LoopBezierAutoScrollPageIndicator(final Context context) {
        this(context, null);
    }

    public LoopBezierAutoScrollPageIndicator(final Context context, final AttributeSet attrs) {
        this(context, attrs, AttrResources.vpiCirclePageIndicatorStyle);
    }

    /**
     * Each attribute falls back to its resource default when the styled attributes lack it. The
     * radius read here also seeds baseRadius, and together with the separate minimum dimension it
     * fixes radiusDelta.
     */
    public LoopBezierAutoScrollPageIndicator(
            final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final Resources res = getResources();
        // Load defaults from resources
        final int defaultPageColor = res.getColor(ColorResources3.default_circle_indicator_page_color);
        final int defaultFillColor = res.getColor(ColorResources3.default_circle_indicator_fill_color);
        final int defaultOrientation = res.getInteger(IntegerResources.default_circle_indicator_orientation);
        final float defaultRadius = res.getDimension(DimenResources.default_circle_indicator_radius);
        final boolean defaultCentered = res.getBoolean(BoolResources.default_circle_indicator_centered);
        final boolean defaultSnap = res.getBoolean(BoolResources.default_circle_indicator_snap);
        // Retrieve styles attributes
        final TypedArray a =
                context.obtainStyledAttributes(
                        attrs, StyleableResources.CirclePageIndicator, defStyle, StyleResources.Widget_CirclePageIndicator);
        a.getBoolean(StyleableResources.CirclePageIndicator_centered, defaultCentered);
        orientation = a.getInt(StyleableResources.CirclePageIndicator_orientation, defaultOrientation);
        pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setAntiAlias(true);
        pagePaint.setColor(a.getColor(StyleableResources.CirclePageIndicator_pageColor, defaultPageColor));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pagePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(StyleableResources.CirclePageIndicator_fillColor, defaultFillColor));
        radius = a.getDimension(StyleableResources.CirclePageIndicator_radius, defaultRadius);
        snap = a.getBoolean(StyleableResources.CirclePageIndicator_snap, defaultSnap);

        baseRadius = radius;
        minRadius = getResources().getDimension(DimenResources.pintuan_si_default_radius_min);
        radiusDelta = baseRadius - minRadius;
        leftCircle = new FloatTriple();
        rightCircle = new FloatTriple();
        connectorPath = new Path();

        // The TypedArray is recycled only after every attribute read above, since it cannot be
        // read after recycling.
        a.recycle();
        final ViewConfiguration vc = ViewConfiguration.get(context);
        // The paging touch slop is the distance a finger must move before onTouchEvent starts
        // fake-dragging.
        touchSlop = vc.getScaledPagingTouchSlop();
    }

    /**
     * Runs only from setRealCount, so it uses radius, orientation and offsetHorizontal as they are
     * at that call. Horizontal mode measures the row against ScreenUtil.getWidth() rather than the
     * view's own width.
     */
    private void computeLayout() {

        if (orientation == HORIZONTAL) {
            indicatorLength = ScreenUtil.getWidth();
            final int paddingLeft = getPaddingLeft();
            final int paddingRight = getPaddingRight();
            final int paddingTop = getPaddingTop();
        } else {
            indicatorLength = getHeight();
            final int paddingTop = getPaddingTop();
            final int paddingBottom = getPaddingBottom();
            final int paddingLeft = getPaddingLeft();
        }

        itemSpacing = radius*4;//像素值，是半径的4倍，相当于两个点的间距是半径的2倍
        // The dot row's y scales with ScreenUtil.getWidth(): a width of 720 gives baseTop 25, and
        // with radius 8 startOffset is 25 - 12 = 13.
        float baseTop = ScreenUtil.getWidth()*25/720;
        startOffset = baseTop - radius*3/2;
        // With indicatorLength 720, offsetHorizontal 0.5, realCount 3, radius 8 and spacing 32:
        // 360 - (64 + 8) * 0.5 = 324, so the dots sit at 324, 356 and 388.
        firstCenter =
                indicatorLength * offsetHorizontal - ((((realCount - 1) * itemSpacing + radius) * offsetHorizontal));
        // Both indicator circles start on the first dot at the row's y; their y is never changed
        // afterwards.
        leftCircle.setFirst(firstCenter);
        leftCircle.setSecond(startOffset);
        rightCircle.setFirst(firstCenter);
        rightCircle.setSecond(startOffset);
        // The bounds are the first and last dot centers, 324 and 388 in the example above.
        startBound = firstCenter;
        endBound = firstCenter + (realCount - 1) * itemSpacing;
    }

    /**
     * The wrap case is chosen from leftCircle's x. On the last folded dot any positive scroll
     * offset pushes it past endBound, so while the pager moves from the last real page to the
     * next, only one circle is drawn on the first dot, using the leading circle's radius.
     */
    private void drawBezierIndicator(Canvas canvas){
        if(leftCircle.getFirst() > endBound){
            //此时左边的circle刚刚出现在右边界起点处
            canvas.drawCircle(startBound, leftCircle.getSecond(), leftCircle.getThird(),pagePaint);
        }
        else if(leftCircle.getFirst() < startBound){
            //此时右边的circle刚刚出现在左边界终点处
            canvas.drawCircle(endBound, leftCircle.getSecond(), leftCircle.getThird(),pagePaint);
        }
        else{
            // Between the bounds the connector is drawn first, and both circles are then drawn
            // over its ends with the same paint.
            computeBezierPath();
            canvas.drawPath(connectorPath, pagePaint);
            canvas.drawCircle(leftCircle.getFirst(), leftCircle.getSecond(), leftCircle.getThird(),pagePaint);
            canvas.drawCircle(rightCircle.getFirst(), rightCircle.getSecond(), rightCircle.getThird(),pagePaint);
        }
    }

    /**
     * Every step is itemSpacing wide; the page argument does not change the result.
     */
    private float getStepWidth(int p) {
        return itemSpacing;
    }

    private float getCircleX(int p) {
        return firstCenter + p * itemSpacing;
    }

    /**
     * Builds a closed band from the slope between the two centers. The circles always share one y,
     * so for distinct x the slope is 0, atan gives 0, dx and dy become 0 and the radius, and the
     * four points are the top and bottom of each circle. Both quadratic curves use the midpoint of
     * the centers as control point, which pinches the band into a waist. Example: left (100, 13, r
     * 4) and right (132, 13, r 8) give (100, 17), (132, 21), (132, 5), (100, 9), with control
     * point (116, 13).
     */
    private void computeBezierPath() {
        float dx = (float) ((leftCircle.getThird() * Math.sin(Math.atan((rightCircle.getSecond() - leftCircle.getSecond())/
                (rightCircle.getFirst() - leftCircle.getFirst())))));

        float dy = (float) ((leftCircle.getThird() * Math.cos(Math.atan((rightCircle.getSecond() - leftCircle.getSecond())/
                (rightCircle.getFirst() - leftCircle.getFirst())))));

        float dx0 = (float) ((rightCircle.getThird() * Math.sin(Math.atan((rightCircle.getSecond() - leftCircle.getSecond())/
                (rightCircle.getFirst() - leftCircle.getFirst())))));

        float dy0 = (float) ((rightCircle.getThird() * Math.cos(Math.atan((rightCircle.getSecond() - leftCircle.getSecond())/
                (rightCircle.getFirst() - leftCircle.getFirst())))));

        float p0x = leftCircle.getFirst() - dx;
        float p0y = leftCircle.getSecond() + dy;
        float p1x = leftCircle.getFirst() + dx;
        float p1y = leftCircle.getSecond() - dy;

        float p0x1 = rightCircle.getFirst() - dx0;
        float p0y1 = rightCircle.getSecond() + dy0;
        float p1x1 = rightCircle.getFirst() + dx0;
        float p1y1 = rightCircle.getSecond() - dy0;

        float middleX = (rightCircle.getFirst() + leftCircle.getFirst())/2;
        float middleY = (rightCircle.getSecond() + leftCircle.getSecond())/2;

        // The path object is reused on every frame, so it is reset before new segments are added.
        connectorPath.reset();
        connectorPath.moveTo(p0x, p0y);
        connectorPath.quadTo(middleX, middleY, p0x1, p0y1);
        connectorPath.lineTo(p1x1, p1y1);
        connectorPath.quadTo(middleX, middleY, p1x, p1y);
        connectorPath.lineTo(p0x, p0y);
    }

    /**
     * EXACTLY returns the spec size. Otherwise, with a bound pager, the width is count diameters
     * plus (count - 1) radii plus padding and 1, using the adapter's full count rather than
     * realCount: 3 pages with radius 8 give 48 + 16 + 1 = 65 plus padding. AT_MOST caps this at
     * the spec size. With no pager, the spec size is returned unchanged.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Calculate the width according the views count
            if (viewPager != null) {
                final int count = viewPager.getAdapter().getCount();
                result =
                        (int)
                                (getPaddingLeft()
                                        + getPaddingRight()
                                        + (count * 2 * radius) + (count - 1) * radius + 1);
            }
            // Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
    /**
     * The unconstrained height is one diameter plus padding and 1, for example 17 plus padding for
     * radius 8, again capped under AT_MOST.
     */
    private int measureHeight(int measureSpec) {
        int result = measureSpec;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the height
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            // Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Refreshed from setViewPager, setOrientation and every onPageScrolled, so it follows changes
     * in the pager's size.
     */
    private void updateViewLength(){
        if (viewPager != null) {
            viewLength = orientation == HORIZONTAL ? viewPager.getWidth() : viewPager.getHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }
        final int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // An out-of-range page is clamped through setCurrentItem, which invalidates, so the
        // corrected frame is drawn on the next pass instead of this one.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        if(realCount == 0){//realCount为0时直接返回，防止取模出错
            return;
        }

        // The local shadows the field; snap mode draws from selectedPage, which only changes on
        // page selection.
        float currentPage;
        if (snap) {
            currentPage = selectedPage;
        } else {
            currentPage = this.currentPage;
        }
        // The fold happens in float arithmetic, so position 7 with realCount 3 becomes 1.0.
        currentPage = currentPage % realCount;

        // On page 1 with spacing 32 and half of a 1080 px page scrolled, this becomes 32 + 16 =
        // 48. It is only used by the vertical branch below.
        float shortOffset = currentPage * itemSpacing;
        if (!snap && viewLength != 0) {
            shortOffset += ((float) scrollOffset / viewLength) * itemSpacing;
        }

        float longOffset;

        // In horizontal mode every dot shares y = startOffset; in vertical mode y comes from the
        // scrolled offset measured from firstCenter.
        longOffset = orientation == HORIZONTAL ? startOffset : shortOffset + firstCenter ;

        if (needCircle) {
            // Static dots use fillPaint at the current radius and are drawn before the indicator,
            // so the indicator paints over them.
            for (int i = 0 ; i < realCount; i++) {
                float dX;
                float dY;

                dX = firstCenter + i * itemSpacing;
                dY = longOffset;

                canvas.drawCircle(dX, dY, radius, fillPaint);
            }
            drawBezierIndicator(canvas);
        }
    }

    /**
     * In vertical mode the two helpers swap axes, so the dots' extent is measured along the
     * height.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        scrollState = state;
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Position and pixel offset are stored before the realCount guard, so onDraw still tracks
     * scrolling while no dots are configured.
     */
    @Override
    public void onPageScrolled(
            final int position, final float positionOffset, final int positionOffsetPixels) {
        currentPage = position;
        scrollOffset = positionOffsetPixels;
        updateViewLength();
        if(realCount == 0){
            return;
        }
        int circlePosition = position % realCount;
        if (circlePosition < realCount) {
            //动态确定半径
            if (positionOffset < 0.5) {
                leftCircle.setThird(minRadius);
            } else {
                leftCircle.setThird(minRadius + radiusDelta * (positionOffset - 0.5F) / 0.5F);
            }

            if (positionOffset < 0.5) {
                rightCircle.setThird((minRadius + radiusDelta * (1 - (positionOffset / 0.5F))));
            } else {
                rightCircle.setThird(minRadius);
            }
            //动态确定两个圆心的横坐标
            float factor1;
            float factor2;
            // The arctangent curve maps offset / curveThreshold from 0 to 1 onto 0 to 1, so the
            // leading circle reaches the next dot by offset 0.6. With curveFactor 0.1 the curve is
            // nearly linear: offset 0.3 gives 0.5, moving the circle 16 px at spacing 32.
            if(positionOffset < curveThreshold){
                factor1 = (float)((Math.atan((positionOffset/curveThreshold)*curveFactor*2 - curveFactor)
                        + Math.atan(curveFactor))/(2*Math.atan(curveFactor)));
            }
            else{
                factor1 = 1;
            }
            leftCircle.setFirst(getCircleX(circlePosition) + factor1 * getStepWidth(circlePosition));

            // The trailing circle stays put until offset 0.4 and arrives at offset 1, so the pair
            // stretches apart mid-scroll. Offset 0.8 maps (0.8 - 0.4) / 0.6 = 0.667 to a factor of
            // about 0.667.
            if(positionOffset > curveThresholdEnd){
                factor2 = (float)((Math.atan((positionOffset-curveThresholdEnd)/(1 - curveThresholdEnd)*curveFactor*2 - curveFactor) +
                        Math.atan(curveFactor))/(2*Math.atan(curveFactor)));
            }
            else{
                factor2 = 0;
            }
            rightCircle.setFirst(getCircleX(circlePosition) + factor2*getStepWidth(circlePosition));

            // At rest the leading circle would otherwise stay at minRadius, so both circles are
            // restored to full size on the dot.
            if (positionOffset == 0F) {
                leftCircle.setThird(baseRadius);
                rightCircle.setThird(baseRadius);
            }

        } else {
            leftCircle.setFirst(firstCenter);
            rightCircle.setFirst(firstCenter);
            leftCircle.setThird(baseRadius);
            rightCircle.setThird(baseRadius);
        }
        invalidate();

        if (pageListener != null) {
            // The forwarded listener receives the folded dot index, while onPageSelected forwards
            // the raw pager position.
            pageListener.onPageScrolled(circlePosition, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        // While the pager is dragging or settling, currentPage is left to onPageScrolled, so the
        // selected dot does not jump ahead of the animation.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            selectedPage = position;
            invalidate();
        }

        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // The cast requires state produced by onSaveInstanceState; selectedPage is set equal to
        // the restored raw position.
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.position;
        selectedPage = currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);
        savedState.position = currentPage;
        return savedState;
    }

    /**
     * Events the base View consumes are not handled here, and an unbound pager or an empty adapter
     * leaves the event unconsumed.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (super.onTouchEvent(ev)) {
            return true;
        }
        if ((viewPager == null) || (viewPager.getAdapter().getCount() == 0)) {
            return false;
        }

        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                lastTouchX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                {
                    final int activePointerIndex = ev.findPointerIndex(activePointerId);
                    final float x = ev.getX(activePointerIndex);
                    final float deltaX = x - lastTouchX;

                    // Until the slop is passed, lastTouchX stays at the down point, so the slop is
                    // measured from there; after that it moves with each event, so fakeDragBy
                    // receives step deltas.
                    if (!isDragging) {
                        if (Math.abs(deltaX) > touchSlop) {
                            isDragging = true;
                        }
                    }
                    if (isDragging) {
                        if (!viewPager.isFakeDragging()) {
                            viewPager.beginFakeDrag();
                        }
                        lastTouchX = x;
                        if ((viewPager != null) && viewPager.isFakeDragging()) {
                            try {
                                viewPager.fakeDragBy(deltaX);
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap that never became a drag returns consumed when it lands outside the middle
                // third: at width 300 that means x below 100 with an earlier page, or above 200
                // with a later page. The pager is not moved.
                if (!isDragging) {
                    final int count = viewPager.getAdapter().getCount();
                    final int width = getWidth();
                    final float halfWidth = width / 2f;
                    final float sixthWidth = width / 6f;

                    if ((currentPage > 0) && (ev.getX() < halfWidth - sixthWidth)) {
                        return true;
                    } else if ((currentPage < count - 1) && (ev.getX() > halfWidth + sixthWidth)) {
                        return true;
                    }
                }
                // Ending the fake drag lets the pager settle on a page; the drag flag and pointer
                // are cleared first, so the next gesture starts fresh.
                isDragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                try {
                    if ((viewPager != null) && viewPager.isFakeDragging()) {
                        viewPager.endFakeDrag();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                {
                    // A new finger becomes the active pointer and its x becomes the reference, so
                    // the next move delta does not jump.
                    final int index = ev.getActionIndex();
                    final float x = ev.getX(index);
                    lastTouchX = x;
                    activePointerId = ev.getPointerId(index);
                    break;
                }

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                // When the active finger lifts, the pointer at index 1 or 0 takes over, whichever
                // did not lift, and the reference x is read from it.
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                lastTouchX = ev.getX(ev.findPointerIndex(activePointerId));
                break;
        }

        // Every event reaching the switch is consumed, so the view receives the rest of the
        // gesture.
        return true;
    }

    public void setCentered(final boolean centered) {
        invalidate();
    }

    /**
     * Moves only the indicator, not the pager, and requires setViewPager to have run first.
     */
    public void setCurrentItem(final int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentPage = item;
        invalidate();
    }

    public void setFillColor(final int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    /**
     * No redraw is requested; the change shows on the next draw.
     */
    public void setNeedCircle(boolean ifNess) {
        needCircle = ifNess;
    }

    public void setOffsetHori(float offsetHori) {
        offsetHorizontal = offsetHori;
    }

    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public void setOrientation(final int orientation) {
        switch (orientation) {
            case HORIZONTAL:
            case VERTICAL:
                this.orientation = orientation;
                updateViewLength();
                requestLayout();
                break;

            default:
                throw new IllegalArgumentException(
                        "Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public void setPageColor(final int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(final float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * This is the only caller of computeLayout, so call it after the radius, orientation and
     * offset are set, and again whenever they change.
     */
    public void setRealCount(final int count) {//设置真实的控件个数
        realCount = count;
        computeLayout();
    }

    public void setRight(boolean isRight) {
    }

    /**
     * The adapter must exist before binding. The view adds itself as a page change listener, and
     * user listeners go through setOnPageChangeListener, which this view forwards to.
     */
    public void setViewPager(final ViewPager view) {
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        updateViewLength();
        invalidate();
    }

    public void setViewPager(final ViewPager view, final int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Carries the raw current page across instance-state saves.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(final Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(final int size) {
                        return new SavedState[size];
                    }
                };
        public int position;

        public SavedState(final Parcelable superState) {
            super(superState);
        }

        /**
         * Reads position after the superclass state, matching the order writeToParcel writes them.
         */
        public SavedState(final Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }
    }
}
