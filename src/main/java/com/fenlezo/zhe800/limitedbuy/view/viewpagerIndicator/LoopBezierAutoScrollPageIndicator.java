/*
 * Draws a row of page dots and a stretching bridge between two moving dots that follows a bound
 * ViewPager's scroll. setViewPager registers this view as the pager's page-change listener.
 * onPageScrolled then places leftDot and rightDot with an arctangent easing, sizes their radii and
 * invalidates. onDraw paints the fixed dots with fillPaint, and drawConnector paints the bridge
 * with pagePaint. setRealCount must be called to run updateLayout; while realCount is 0, nothing
 * is drawn and no dots move. Page indices are taken modulo realCount, so a looping adapter with
 * more items still maps onto realCount dots. Touches on the indicator drive the pager through fake
 * drags.
 */
package com.fenlezo.zhe800.limitedbuy.view.viewpagerIndicator;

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

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.AttrRes;
import unnamed.BoolRes2;
import unnamed.CircleDot;
import unnamed.DimenRes3;
import unnamed.IntegerRes;
import unnamed.LbColorRes;
import unnamed.StyleRes;
import unnamed.StyleableRes;

public class LoopBezierAutoScrollPageIndicator extends View implements ViewPager.OnPageChangeListener {
  /**
   * Marks that no pointer is tracked; activePointerId returns to it on ACTION_UP and
   * ACTION_CANCEL.
   */
  private static final int INVALID_POINTER = -1;

  /**
   * startPos is the x of the first dot, endPos the x of the last, and startBound equals startPos;
   * all are set by updateLayout.
   */
  public float startPos, endPos, startBound;

  /**
   * Two endpoints of the moving bridge: positioned and sized in onPageScrolled, drawn in
   * drawConnector.
   */
  public CircleDot leftDot;
  public CircleDot rightDot;
  public Path bridgePath;

  public int viewLength;

  public boolean needCircle = true;
  public float dotSpacing;
  public float centerCross;
  public int realCount = 0;

  /**
   * curveFactor shapes the atan easing; the left dot finishes its move at offset curveEnd (0.6)
   * and the right dot starts its move at curveStart (0.4), so the two overlap between 0.4 and 0.6.
   */
  public float curveFactor = 0.1f;
  public float curveEnd = 0.6f;
  public float curveStart = 1 - curveEnd;
  /**
   * control the start position on the left, 0.5 means located at the center
   */
  public float offsetHori = 0.5f;

  /**
   * radiusRange is how far a moving dot can shrink: baseRadius minus minRadius.
   */
  public float radiusRange;
  public float baseRadius;
  public float minRadius;

  public LoopBezierAutoScrollPageIndicator(Context context) {
    this(context, null);
  }

  public LoopBezierAutoScrollPageIndicator(Context context, AttributeSet attrs) {
    this(context, attrs, AttrRes.vpiCirclePageIndicatorStyle);
  }

  /**
   * Reads resource defaults, then layout attributes; the centered attribute is read but its value
   * is not kept.
   */
  public LoopBezierAutoScrollPageIndicator(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // 设置默认值
    Resources res = getResources();
    final int defaultPageColor = res.getColor(LbColorRes.default_circle_indicator_page_color);
    final int defaultFillColor = res.getColor(LbColorRes.default_circle_indicator_fill_color);
    final int defaultOrientation = res.getInteger(IntegerRes.default_circle_indicator_orientation);
    final float defaultRadius = res.getDimension(DimenRes3.default_circle_indicator_radius);
    final boolean defaultCentered = res.getBoolean(BoolRes2.default_circle_indicator_centered);
    final boolean defaultSnap = res.getBoolean(BoolRes2.default_circle_indicator_snap);

    // 读取布局中的属性
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.CirclePageIndicator, defStyle,
            StyleRes.Widget_CirclePageIndicator);
    a.getBoolean(StyleableRes.CirclePageIndicator_centered, defaultCentered);
    orientation = a.getInt(StyleableRes.CirclePageIndicator_orientation, defaultOrientation);

    pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    pagePaint.setStyle(Paint.Style.FILL);
    pagePaint.setAntiAlias(true);
    pagePaint.setColor(a.getColor(StyleableRes.CirclePageIndicator_pageColor, defaultPageColor));

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    pagePaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(a.getColor(StyleableRes.CirclePageIndicator_fillColor, defaultFillColor));

    radius = a.getDimension(StyleableRes.CirclePageIndicator_radius, defaultRadius);
    snap = a.getBoolean(StyleableRes.CirclePageIndicator_snap, defaultSnap);

    // Snapshot of the styled radius; setRadius later changes radius but not baseRadius or
    // radiusRange.
    baseRadius = radius;
    minRadius = getResources().getDimension(DimenRes3.si_default_radius_min);
    radiusRange = baseRadius - minRadius;

    leftDot = new CircleDot();
    rightDot = new CircleDot();
    bridgePath = new Path();

    a.recycle();

    // Paging touch slop: the finger must move farther than this in onTouchEvent before a fake drag
    // starts.
    touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
  }

  // draw methods
  public final void updateLayout() {
    // Length along the dot axis: the screen width when horizontal, the view height when vertical
    // (0 before layout).
    if (orientation == HORIZONTAL) {
      viewLength = ScreenUtil.getWidth();
      final int paddingLeft = getPaddingLeft();
      final int paddingRight = getPaddingRight();
      final int paddingTop = getPaddingTop();
    } else {
      viewLength = getHeight();
      final int paddingTop = getPaddingTop();
      final int paddingBottom = getPaddingBottom();
      final int paddingLeft = getPaddingLeft();
    }

    // update the dot spacing
    dotSpacing = 2 * radius * 2;
    float paddingVert = ScreenUtil.getWidth() * 25 / 720;
    // The cross-axis center is a screen-width share (25 per 720 px of width) less one and a half
    // radii; onDraw uses it as the y of every dot when horizontal.
    centerCross = paddingVert - radius * 3 / 2;
    // the first dot sits at offsetHori of the view length, less the same share of the dots' span
    startPos = viewLength * offsetHori - ((realCount - 1) * dotSpacing + radius) * offsetHori;
    leftDot.setX(startPos);
    leftDot.setY(centerCross);
    rightDot.setX(startPos);
    rightDot.setY(centerCross);
    endPos = startPos + (realCount - 1) * dotSpacing;
    startBound = startPos;
  }

  /**
   * 四边形填充连接点 3-2-0-1 连线至1
   */
  public final void drawConnector(Canvas canvas) {
    // When the last page scrolls toward the first, leftDot passes endPos, so only one dot is drawn
    // at the start; the reverse case draws it at the end. Otherwise the bridge and both dots are
    // drawn, all with pagePaint over the fillPaint dots.
    if (leftDot.getX() > endPos) {
      canvas.drawCircle(startBound, leftDot.getY(), leftDot.getRadius(), pagePaint);
    } else if (leftDot.getX() < startBound) {
      canvas.drawCircle(endPos, leftDot.getY(), leftDot.getRadius(), pagePaint);
    } else {
      computeBridgePath();
      canvas.drawPath(bridgePath, pagePaint);
      canvas.drawCircle(leftDot.getX(), leftDot.getY(), leftDot.getRadius(), pagePaint);
      canvas.drawCircle(rightDot.getX(), rightDot.getY(), rightDot.getRadius(), pagePaint);
    }
  }

  /**
   * Spacing is uniform, so the position argument is ignored.
   */
  public final float getStep(int position) {
    return dotSpacing;
  }

  public final float getDotX(int position) {
    return startPos + position * dotSpacing;
  }

  public final void computeBridgePath() {
    // Both dots at the same point give 0/0, which is NaN; zeroing it draws the bridge as if
    // horizontal.
    float slope = (rightDot.getY() - leftDot.getY()) / (rightDot.getX() - leftDot.getX());
    if (Float.isNaN(slope)) {
      slope = 0;
    }
    // Offsets perpendicular to the line between the centers; with slope 0, dx is 0 and dy is the
    // radius, so the corners sit straight above and below each center.
    float dx0 =
            (float) (leftDot.getRadius() * Math
                    .sin(Math.atan(slope)));
    float dy0 =
            (float) (leftDot.getRadius() * Math
                    .cos(Math.atan(slope)));
    float dx1 =
            (float) (rightDot.getRadius() * Math
                    .sin(Math.atan(slope)));
    float dy1 =
            (float) (rightDot.getRadius() * Math
                    .cos(Math.atan(slope)));
    float leftUpX = leftDot.getX() - dx0;
    float leftUpY = leftDot.getY() + dy0;
    float leftDownX = leftDot.getX() + dx0;
    float leftDownY = leftDot.getY() - dy0;
    float rightUpX = rightDot.getX() - dx1;
    float rightUpY = rightDot.getY() + dy1;
    float rightDownX = rightDot.getX() + dx1;
    float rightDownY = rightDot.getY() - dy1;
    float anchorX = (rightDot.getX() + leftDot.getX()) / 2;
    float anchorY = (rightDot.getY() + leftDot.getY()) / 2;
    // Both quadratic edges use the midpoint as their control point, so the bridge pinches toward
    // its middle as the dots separate.
    bridgePath.reset();
    bridgePath.moveTo(leftUpX, leftUpY);
    bridgePath.quadTo(anchorX, anchorY, rightUpX, rightUpY);
    bridgePath.lineTo(rightDownX, rightDownY);
    bridgePath.quadTo(anchorX, anchorY, leftDownX, leftDownY);
    bridgePath.lineTo(leftUpX, leftUpY);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (orientation == HORIZONTAL) {
      setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    } else {
      // Vertical swaps the roles so the dot row runs along the height.
      setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
    }
  }

  // measure methods
  public final int measureWidth(int measureSpec) {
    int result = 0;
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);

    if (specMode == MeasureSpec.EXACTLY) {
      // We were told how big to be
      result = specSize;
    } else {
      // Without a view pager the given size is kept
      result = specSize;
      // Calculate the width according the views size
      if (viewPager != null) {
        final int count = viewPager.getAdapter().getCount();
        // Uses the adapter count, not realCount: count 5, radius 5 gives 50 + 20 + 1 = 71 plus
        // padding.
        result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + (count - 1) * radius + 1);
      }
      if (specMode == MeasureSpec.AT_MOST) {
        // Respect AT_MOST value if that was what is called for by measureSpec
        result = Math.min(result, specSize);
      }
    }
    return result;
  }

  public final int measureHeight(int measureSpec) {
    int result = 0;
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);

    if (specMode == MeasureSpec.EXACTLY) {
      // We were told how big to be
      result = specSize;
    } else {
      // Calculate the height according the views size
      result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
      if (specMode == MeasureSpec.AT_MOST) {
        // Respect AT_MOST value if that was what is called for by measureSpec
        result = Math.min(result, specSize);
      }
    }
    return result;
  }

  private static final int HORIZONTAL = 0;
  private static final int VERTICAL = 1;

  public int orientation;
  public final Paint pagePaint;
  public final Paint fillPaint;
  public float radius;
  public ViewPager viewPager;
  public ViewPager.OnPageChangeListener pageListener;
  public int currentPage;
  public int snapPage;
  public float lastMotionX = -1;
  public int activePointerId = INVALID_POINTER;
  public boolean snap;
  public int scrollState;
  public boolean isDragging;

  public int touchSlop;
  public int scrollOffsetPx;
  public int orientedLength;

  /**
   * @return Returns the color used to fill the circles.
   */
  public int getFillColor() {
    return fillPaint.getColor();
  }

  /**
   * @return the orientation
   */
  public int getOrientation() {
    return orientation;
  }

  /**
   * @return Returns the color used for empty circles.
   */
  public int getPageColor() {
    return pagePaint.getColor();
  }

  /**
   * @return the radius of the circles
   */
  public float getRadius() {
    return radius;
  }

  // metod for update the view
  public void refresh() {
    invalidate();
  }

  public final void updateOrientedLength() {
    final ViewPager viewPager = this.viewPager;
    if (viewPager != null) {
      // Pager length along the axis; onDraw divides scrollOffsetPx by it, and it stays 0 until the
      // pager is laid out.
      orientedLength = (orientation == HORIZONTAL) ? viewPager.getWidth() : viewPager.getHeight();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (viewPager == null) {
      return;
    }

    int count = viewPager.getAdapter().getCount();
    if (count == 0) {
      return;
    }

    // setCurrentItem invalidates, so the clamped page is painted on the next frame instead of this
    // one.
    if (currentPage >= count) {
      setCurrentItem(count - 1);
      return;
    }

    if (realCount == 0) {
      return;
    }

    float step = 0;
    // Example: currentPage 7, realCount 5 gives position 2 and step 40 at spacing 20; a 540 px
    // offset in a 1080 px pager adds 10. The step only moves the cross center in vertical mode.
    float position = (snap ? snapPage : currentPage) % realCount;
    // 用模拟步长计算subComponent，而不是getStep(currentPage)，简化动画逻辑
    step = position * dotSpacing;
    if (!snap && orientedLength != 0) {
      step += (float) scrollOffsetPx / orientedLength * dotSpacing;
    }

    float crossCenter = 0;
    if (orientation == HORIZONTAL) {
      crossCenter = centerCross;
    } else {
      crossCenter = startPos + step;
    }

    if (needCircle) {
      // Draw the dots
      for (int iLoop = 0; iLoop < realCount; iLoop++) {
        // Dots are spread along x from startPos in both orientations.
        float dotCenter = startPos + iLoop * dotSpacing;
        canvas.drawCircle(dotCenter, crossCenter, radius, fillPaint);
      }

      drawConnector(canvas);
    }
  }

  /**
   * @param positionOffset
   *          the step part of offset (eg.1.5 = 1 + 0.5)
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Stores the unwrapped adapter index before the modulo below.
    currentPage = position;
    scrollOffsetPx = positionOffsetPixels;

    updateOrientedLength();

    if (realCount == 0) {
      return;
    }

    position = position % realCount;
    if (position < realCount) {
      // The left dot stays at minRadius until the halfway point, then grows back to baseRadius at
      // offset 1; the right dot shrinks from baseRadius to minRadius over the first half. At
      // offset 0.75, the left radius is minRadius + radiusRange * 0.5.
      if (positionOffset < 0.5)
        leftDot.setRadius(minRadius);
      else
        leftDot.setRadius(minRadius + radiusRange * ((positionOffset - 0.5f) / 0.5f));
      if (positionOffset < 0.5)
        rightDot.setRadius(minRadius + radiusRange * (1 - positionOffset / 0.5f));
      else
        rightDot.setRadius(minRadius);
      float leftX = 0;
      // Maps offsets 0 to curveEnd onto 0 to 1 through atan: at offset 0.3, the argument is 0,
      // which gives exactly 0.5. With curveFactor 0.1 the curve is nearly linear.
      if (positionOffset < curveEnd) {
        leftX =
                (float) ((Math.atan(positionOffset / curveEnd * curveFactor * 2 - curveFactor) + Math.atan(curveFactor))
                        / (2 * Math.atan(curveFactor)));
      } else {
        leftX = 1;
      }
      leftDot.setX(getDotX(position) + leftX * getStep(position));
      float rightX = 0;
      // Uses the same mapping over curveStart to 1, so the right dot trails the left dot and the
      // gap between them stretches the bridge.
      if (positionOffset > curveStart) {
        rightX =
                (float) ((Math.atan((positionOffset - curveStart) / (1 - curveStart) * curveFactor * 2 - curveFactor) + Math.atan(curveFactor))
                        / (2 * Math.atan(curveFactor)));
      }
      rightDot.setX(getDotX(position) + rightX * getStep(position));
      // At rest both dots sit on the page's dot at full size, overriding the shrink above.
      if (positionOffset == 0) {
        leftDot.setRadius(baseRadius);
        rightDot.setRadius(baseRadius);
      }
    } else {
      leftDot.setX(startPos);
      rightDot.setX(startPos);
      leftDot.setRadius(baseRadius);
      rightDot.setRadius(baseRadius);
    }
    invalidate();

    if (pageListener != null) {
      // The forwarded position is the unwrapped adapter index.
      pageListener.onPageScrolled(currentPage, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    scrollState = state;

    if (pageListener != null) {
      pageListener.onPageScrollStateChanged(state);
    }
  }

  @Override
  public void onPageSelected(int position) {
    // When snap is off, a selection during a scroll is ignored because onPageScrolled already
    // tracks the page; snapPage is only updated here and on restore.
    if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
      currentPage = position;
      snapPage = position;
      invalidate();
    }

    if (pageListener != null) {
      pageListener.onPageSelected(position);
    }
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // The cast relies on the state coming from onSaveInstanceState.
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    currentPage = savedState.position;
    snapPage = savedState.position;
    requestLayout();
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState savedState = new SavedState(superState);
    // Only currentPage is saved; restore puts it back into both currentPage and snapPage.
    savedState.position = currentPage;
    return savedState;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (super.onTouchEvent(ev)) {
      return true;
    }
    if ((viewPager == null) || (viewPager.getAdapter().getCount() == 0)) {
      return false;
    }

    final int action = ev.getAction() & MotionEvent.ACTION_MASK;
    switch (action) {
    case MotionEvent.ACTION_DOWN:
      // Tracks one pointer by id so that deltas stay consistent while other fingers come and go.
      activePointerId = MotionEventCompat.getPointerId(ev, 0);
      lastMotionX = ev.getX();
      break;

    case MotionEvent.ACTION_MOVE: {
      final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
      final float x = MotionEventCompat.getX(ev, activePointerIndex);
      final float deltaX = x - lastMotionX;

      if (!isDragging) {
        if (Math.abs(deltaX) > touchSlop) {
          isDragging = true;
        }
      }

      if (isDragging) {
        // The fake drag starts once per drag. lastMotionX moves each time, so fakeDragBy receives
        // incremental deltas.
        if (!viewPager.isFakeDragging()) {
          viewPager.beginFakeDrag();
        }

        lastMotionX = x;
        if (viewPager != null && viewPager.isFakeDragging()) {
          try {
            viewPager.fakeDragBy(deltaX);
          } catch (NullPointerException e) {
            // ignore
          }
        }
      }
      break;
    }

    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:
      // Example: a width of 300 gives thresholds of 100 and 200. A release without dragging
      // outside that middle band returns before the reset below.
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

      // Clearing the drag state and ending the fake drag lets the pager settle on a page.
      isDragging = false;
      activePointerId = INVALID_POINTER;

      try {
        if (viewPager != null && viewPager.isFakeDragging()) {
          viewPager.endFakeDrag();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      break;

    case MotionEvent.ACTION_POINTER_DOWN: {
      final int index = MotionEventCompat.getActionIndex(ev);
      // The newest finger becomes the tracked pointer.
      lastMotionX = MotionEventCompat.getX(ev, index);
      activePointerId = MotionEventCompat.getPointerId(ev, index);
      break;
    }

    case MotionEvent.ACTION_POINTER_UP:
      final int pointerIndex = MotionEventCompat.getActionIndex(ev);
      final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
      if (pointerId == activePointerId) {
        // If the tracked finger lifts, tracking moves to whichever of the first two pointers
        // remains.
        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
        activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
      }
      lastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
      break;
    }

    return true;
  }

  public void setCentered(boolean centered) {
    invalidate();
  }

  /**
   * Needs a bound pager. Only currentPage changes; snapPage and the dot positions do not.
   */
  public void setCurrentItem(int item) {
    if (viewPager == null) {
      throw new IllegalStateException("ViewPager has not been bound.");
    }
    currentPage = item;
    invalidate();
  }

  /**
   * Set the color used for the filled circles.
   * 
   * @param fillColor
   *          the color of the fill circles.
   */
  public void setFillColor(int fillColor) {
    fillPaint.setColor(fillColor);
    invalidate();
  }

  public void setNeedCircle(boolean needCircle) {
    // No invalidate; the change shows on the next draw.
    this.needCircle = needCircle;
  }

  /**
   * when control the percent for start position
   */
  public void setOffsetHori(float percent) {
    // Takes effect only when updateLayout runs again, which happens through setRealCount.
    this.offsetHori = percent;
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.pageListener = listener;
  }

  /**
   * Set the orientation.
   * 
   * @param orientation
   *          the new orientation
   */
  public void setOrientation(int orientation) {
    switch (orientation) {
    case HORIZONTAL:
    case VERTICAL:
      this.orientation = orientation;
      updateOrientedLength();
      requestLayout();
      break;

    default:
      throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
    }
  }

  /**
   * Set the color used for the empty circles.
   * 
   * @param pageColor
   *          the color of the page circles.
   */
  public void setPageColor(int pageColor) {
    pagePaint.setColor(pageColor);
    invalidate();
  }

  /**
   * Set the radius of the circles in pixels.
   * 
   * @param radius
   *          the radius of the circles.
   */
  public void setRadius(float radius) {
    // dotSpacing, baseRadius and radiusRange are not recomputed here.
    this.radius = radius;
    invalidate();
  }

  /**
   * Set the real page count.
   * 
   * @param realCount
   *          the real page count of the view pager.
   */
  public void setRealCount(int realCount) {
    // Recomputes every position that depends on the count, offsetHori and radius.
    this.realCount = realCount;
    updateLayout();
  }

  public void setViewPager(ViewPager view) {
    // Needs an adapter, because onDraw, measureWidth and onTouchEvent read its count without a
    // null check.
    if (view.getAdapter() == null) {
      throw new IllegalStateException("ViewPager does not have adapter instance.");
    }

    viewPager = view;
    viewPager.addOnPageChangeListener(this);
    updateOrientedLength();
    invalidate();
  }

  public void setRight(boolean right) {
  }

  public void setViewPager(ViewPager view, int initialPosition) {
    // Binding comes first because setCurrentItem throws without a pager.
    setViewPager(view);
    setCurrentItem(initialPosition);
  }

  /**
   * Carries the current page through a Parcel; the private constructor must read fields in the
   * same order that writeToParcel writes them.
   */
  public static class SavedState extends BaseSavedState {
    public int position;

    /**
     * The Parcelable framework recreates the state through this static CREATOR.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };

    public SavedState(Parcelable superState) {
      super(superState);
    }

    private SavedState(Parcel in) {
      super(in);
      position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(position);
    }
  }
}
