/*
 * Draws a pull-refresh indicator: a row of three labels, each preceded by a small diamond marker,
 * below a circle whose look depends on drawMode. Constructors load sizes, colours and texts from
 * resources or from XML attributes. initPaints then configures the text paint and calls
 * computeLayout to place every shape. onMeasure stores measuredHeight, which drawLoading and
 * setLoadingHeight(float) read. Mode 1 fills the circle in colour stages as setLoadingHeight
 * raises loadingHeight, mode 2 spins a two-colour arc that requests its own next frame, and mode 3
 * repeats the last arc frame.
 */
package com.fenlezo.zhe800.common.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ColorRes;
import unnamed.DimenRes;
import unnamed.MathUtils;
import unnamed.PullStyleable;
import unnamed.StringResourceIds;

public class HomeLoadingView extends View {

    /**
     * Fallbacks used only by initAttributes, given in raw pixels; the single-argument constructor
     * reads dimension resources instead.
     */
    private static final int DEFAULT_TEXT_SIZE = 30;
    private static final int DEFAULT_HORIZONTAL_DIVIDER = 15;
    private static final int DEFAULT_VERTICAL_DIVIDER = 50;
    private static final int DEFAULT_DIVIDER_RADIUS = 6;
    private static final int DEFAULT_LOADING_RAIDUS = 40;
    private static final float DEFAULT_LOADING_PERCENT = 1F * 4 / 5;

    public Context context;
    public String leftText, middleText, rightText;
    public Paint textPaint, pathPaint, firstFillPaint, secondFillPaint, thirdFillPaint, firstStrokePaint, secondStrokePaint;
    public int textSize, textColor, dividerRadius;
    public int horizontalDivider, verticalDivider, loadingRadius, firstColor, secondColor, thirdColor;
    public RectF leftTextRect, middleTextRect, rightTextRect, circleRect, arcRect;
    public Path leftPath, middlePath, rightPath;
    /**
     * Fraction of loadingRadius kept as the inner disc, while the outer 1 - loadingPercent becomes
     * strokeWidth: 0.8 with radius 40 gives a 32 px disc and an 8 px ring.
     */
    public float loadingPercent;

    public float measuredWidth, measuredHeight, totalWidth, totalHeight;

    /**
     * Top and bottom of the marker row, 2 * dividerRadius apart, set by computeLayout.
     */
    public float barTop, barBottom;

    /**
     * ratio is fixed at 0.5 by initPaints; unitSize is the height one fill stage of drawLoading
     * spans; lastLoadingHeight is the height recorded at the last redraw that setLoadingHeight
     * triggered.
     */
    public float unitSize, ratio, loadingHeight, lastLoadingHeight;

    // 1: loading progress, 2: rotating arc, 3: static arc
    public int drawMode = 1;

    /**
     * Spin speed in degrees per second: a 16 ms frame advances rotationAngle by 16 * 250 / 1000 =
     * 4 degrees.
     */
    public float animationSpeed = 250;

    /**
     * 图形
     */
    public long maxArc = 180;
    /**
     * The tail arc sweeps minArc + arcLength degrees, so arcLength runs from 0 to maxArc - minArc
     * = 130 and the sweep from 50 to 180.
     */
    public long minArc = 50;
    public float arcLength = 0;
    public float rotationAngle = 0;
    public float headStartAngle, tailStartAngle;
    public float headSweep, tailSweep;
    public boolean forward = true;
    /**
     * Pause in milliseconds, counted in frameTimer, before each grow or shrink phase; phaseLength
     * is the phase's own length in milliseconds and phaseProgress the time spent in it.
     */
    public long phaseDuration = 200;
    public double phaseProgress = 0;
    public double phaseLength = 460;
    public float strokeWidth;
    /**
     * Uptime in milliseconds of the previous animated frame, used to turn elapsed time into
     * rotation.
     */
    public long lastFrameTime;
    public long frameTimer = 0;

    public HomeLoadingView(Context context) {
        super(context);
        initResources(context);
        // initPaints sets the text size before computeLayout measures the labels, so it must run
        // after the fields are loaded.
        initPaints();
    }

    public HomeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With null attrs, initAttributes returns early and leaves the texts null and the sizes
        // zero, so every label measures 0 wide.
        initAttributes(context, attrs);
        initPaints();
    }

    /**
     * 绘制加载过程
     *
     * @param canvas
     */
    public final void drawLoading(Canvas canvas) {
        // Radii grow linearly with loadingHeight, each unitSize of extra height adding
        // loadingRadius. Take measuredHeight 252, unitSize 42 and radius 40: a height of 147 gives
        // firstRadius (147 - 126) / 42 * 40 = 20. The second and third discs start 0.8 and 1.8
        // units later and are truncated to int.
        float firstRadius = ((loadingHeight - ratio * measuredHeight) / unitSize) * loadingRadius;
        float secondRadius = (int) (((loadingHeight - ratio * measuredHeight - loadingPercent * unitSize) / unitSize) * loadingRadius);
        float thirdRadius = (int) (((loadingHeight - ratio * measuredHeight - (1 + loadingPercent) * unitSize) / unitSize) * loadingRadius);
        // Before loadingHeight reaches ratio * measuredHeight (126 in the example), only a full
        // circle in firstColor is drawn.
        if (loadingHeight < ratio * measuredHeight) {
            firstFillPaint.setStyle(Paint.Style.FILL);
            firstFillPaint.setColor(firstColor);
            canvas.drawOval(circleRect, firstFillPaint);
        } else if (loadingHeight >= ratio * measuredHeight && loadingHeight < measuredHeight) {
            secondFillPaint.setStyle(Paint.Style.FILL);
            secondFillPaint.setColor(secondColor);
            thirdFillPaint.setStyle(Paint.Style.FILL);
            thirdFillPaint.setColor(thirdColor);
            // First stage, up to 168: a secondColor disc grows to the full radius, and once
            // firstRadius passes 32 (at 159.6) a firstColor disc of secondRadius grows inside it.
            if (loadingHeight <= ratio * measuredHeight + unitSize) {
                canvas.drawOval(circleRect, firstFillPaint);
                canvas.drawCircle((circleRect.left + circleRect.right) / 2, (circleRect.top + circleRect.bottom) / 2, firstRadius, secondFillPaint);
                if (firstRadius > loadingRadius * loadingPercent && firstRadius <= loadingRadius) {
                    canvas.drawCircle((circleRect.left + circleRect.right) / 2, (circleRect.top + circleRect.bottom) / 2, secondRadius, firstFillPaint);
                }
            } else if (loadingHeight > ratio * measuredHeight + unitSize && loadingHeight <= ratio * measuredHeight + 2 * unitSize) {
                canvas.drawOval(circleRect, secondFillPaint);
                if (secondRadius <= loadingRadius) {
                    canvas.drawCircle((circleRect.left + circleRect.right) / 2, (circleRect.top + circleRect.bottom) / 2, secondRadius, firstFillPaint);
                } else {
                    canvas.drawOval(circleRect, firstFillPaint);
                }
                if (thirdRadius <= loadingRadius) {
                    canvas.drawCircle((circleRect.left + circleRect.right) / 2, (circleRect.top + circleRect.bottom) / 2, thirdRadius, thirdFillPaint);
                }
            } else if (loadingHeight >= ratio * measuredHeight + 2 * unitSize) {
                canvas.drawOval(circleRect, firstFillPaint);
                if (thirdRadius <= loadingRadius * loadingPercent) {
                    canvas.drawCircle((circleRect.left + circleRect.right) / 2, (circleRect.top + circleRect.bottom) / 2, thirdRadius, thirdFillPaint);
                } else {
                    canvas.drawCircle((circleRect.left + circleRect.right) / 2, (circleRect.top + circleRect.bottom) / 2, loadingRadius * loadingPercent, thirdFillPaint);
                }
            }
        } else if (loadingHeight >= measuredHeight) {
            canvas.drawOval(circleRect, firstFillPaint);
            canvas.drawCircle((circleRect.left + circleRect.right) / 2, (circleRect.top + circleRect.bottom) / 2, loadingRadius * loadingPercent, thirdFillPaint);
        }
    }

    /**
     * 根据时间差刷新图像动画
     *
     * @param canvas
     * @param circlePaint
     * @param arcPaint
     */
    public final void drawAnimatedArc(Canvas canvas, Paint circlePaint, Paint arcPaint) {
        // The milliseconds since the previous frame drive both the length phase and the rotation,
        // so the speed does not depend on frame rate.
        long normalTime = SystemClock.uptimeMillis() - lastFrameTime;
        float factor = normalTime * animationSpeed / 1000;

        updateArcAnimation(normalTime);

        rotationAngle += factor;
        // A single wrap keeps the angle near the 0 to 360 range.
        if (rotationAngle > 360) {
            rotationAngle -= 360;
        }

        lastFrameTime = SystemClock.uptimeMillis();
        // The tail runs from start for sweep degrees, and the head starts 10 degrees later and is
        // 1.6 times as long. The tail is drawn second, over the head, so with sweep 50 the head
        // colour shows only from 50 to 90 degrees past start. Both are stored in fields so that
        // drawArcFrame can repeat this frame.
        float start = rotationAngle - 30;
        float sweep = minArc + arcLength;
        headStartAngle = start + 10;
        headSweep = sweep * 1.6f;
        tailStartAngle = start;
        tailSweep = sweep;
        canvas.drawArc(arcRect, headStartAngle, headSweep, false, arcPaint);
        canvas.drawArc(arcRect, tailStartAngle, tailSweep, false, circlePaint);
        // Requests the next frame, so mode 2 keeps animating as long as onDraw keeps reaching this
        // method.
        invalidate();
    }

    /**
     * Eases arcLength between 0 and 130 degrees: factor = cos(π(1 + p / L)) / 2 + 0.5 rises from 0
     * at p = 0 to 1 at p = L, for example 0.5 (65 degrees) at p = 230. Each phase first waits
     * phaseDuration ms in frameTimer. When phaseProgress passes phaseLength, the excess carries
     * over, the pause restarts and the direction flips.
     */
    public final void updateArcAnimation(long normalTime) {
        if (frameTimer >= phaseDuration) {
            phaseProgress += normalTime;
            if (phaseProgress > phaseLength) {
                phaseProgress = phaseProgress - phaseLength;
                frameTimer = 0;
                forward = !forward;
            }
            float factor = (float) Math.cos(Math.PI * (1 + (phaseProgress / phaseLength))) / 2 + 0.5f;
            float arcRange = maxArc - minArc;
            if (forward) {
                arcLength = factor * arcRange;
            } else {
                final float newLength = arcRange * (1 - factor);
                // While the arc shrinks, rotationAngle advances by exactly the length lost, so
                // apart from the steady spin the leading end stays put and only the trailing end
                // catches up.
                rotationAngle += arcLength - newLength;
                arcLength = newLength;
            }
        } else {
            frameTimer += normalTime;
        }
    }

    /**
     * Repeats the angles stored by the last drawAnimatedArc call without advancing them or
     * requesting another frame.
     */
    public final void drawArcFrame(Canvas canvas, Paint circlePaint, Paint arcPaint) {
        canvas.drawArc(arcRect, headStartAngle, headSweep, false, arcPaint);
        canvas.drawArc(arcRect, tailStartAngle, tailSweep, false, circlePaint);
    }

    public final void drawStaticText(Canvas canvas) {
        canvas.drawPath(leftPath, pathPaint);
        canvas.drawPath(middlePath, pathPaint);
        canvas.drawPath(rightPath, pathPaint);
        canvas.drawText(leftText, leftTextRect.left, leftTextRect.bottom, textPaint);
        canvas.drawText(middleText, middleTextRect.left, middleTextRect.bottom, textPaint);
        canvas.drawText(rightText, rightTextRect.left, rightTextRect.bottom, textPaint);
    }

    /**
     * Builds a diamond with its left tip at start, its top and bottom points dividerRadius to the
     * right, and its right tip at end. computeLayout passes end = start + 2 * dividerRadius, which
     * gives a 12 by 12 px diamond with the default radius 6.
     */
    public final Path createArrowPath(float start, float end) {
        Path path = new Path();
        path.moveTo(start, (barTop + barBottom) / 2);
        path.lineTo(start + dividerRadius, barTop);
        path.lineTo(end, (barTop + barBottom) / 2);
        path.lineTo(start + dividerRadius, barBottom);
        path.lineTo(start, (barTop + barBottom) / 2);
        return path;
    }

    /**
     * Null or empty text measures 0, so a missing label takes no room.
     */
    public final int getTextHeight(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    public final int getTextWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * 初始化画笔工具
     */
    public final void initPaints() {
        ratio = 0.5f;
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(textColor);
        pathPaint.setAntiAlias(true);

        firstFillPaint = new Paint();
        firstFillPaint.setAntiAlias(true);

        secondFillPaint = new Paint();
        secondFillPaint.setAntiAlias(true);

        thirdFillPaint = new Paint();
        thirdFillPaint.setAntiAlias(true);

        computeLayout();

        firstStrokePaint = new Paint();
        firstStrokePaint.setStyle(Paint.Style.STROKE);
        firstStrokePaint.setStrokeWidth(strokeWidth);
        firstStrokePaint.setColor(firstColor);

        secondStrokePaint = new Paint();
        secondStrokePaint.setStyle(Paint.Style.STROKE);
        secondStrokePaint.setStrokeWidth(strokeWidth);
        secondStrokePaint.setColor(secondColor);
    }

    /**
     * 初始布局各控件位置
     */
    public final void computeLayout() {
        // The row height and the marker position come from the left label alone.
        int textHeight = getTextHeight(leftText);
        int leftTextWidth = getTextWidth(leftText);
        int middleTextWidth = getTextWidth(middleText);
        int rightTextWidth = getTextWidth(rightText);
        // Across: marker, gap, left text, gap, marker, gap, middle text, gap, marker, gap, right
        // text, which makes five gaps and three markers of 2 * dividerRadius. Down: gap, circle of
        // 2 * loadingRadius, gap, text, gap.
        totalWidth = horizontalDivider * 5 + leftTextWidth + middleTextWidth + rightTextWidth + dividerRadius * 6;
        totalHeight = verticalDivider * 3 + textHeight + loadingRadius * 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // top lies at or above ascent, so this is zero or positive and shifts the markers down by
        // that gap.
        int offset = (int) (fm.ascent - fm.top);

        barTop = totalHeight - verticalDivider - textHeight / 2 - dividerRadius + offset;
        barBottom = barTop + dividerRadius * 2;
        leftPath = this.createArrowPath(0, dividerRadius * 2);
        middlePath = this.createArrowPath(dividerRadius * 2 + leftTextWidth + horizontalDivider * 2, dividerRadius * 4 + horizontalDivider * 2 + leftTextWidth);
        rightPath = this.createArrowPath(dividerRadius * 4 + leftTextWidth + middleTextWidth + horizontalDivider * 4, dividerRadius * 6 + horizontalDivider * 4 + leftTextWidth + middleTextWidth);

        float textRectTop = totalHeight - verticalDivider - textHeight;
        float textRectBottom = totalHeight - verticalDivider;
        int start = dividerRadius * 2 + horizontalDivider;
        int middleStart = dividerRadius * 4 + horizontalDivider * 3 + leftTextWidth;
        // The right label is anchored to the right edge; with the widths above, this leaves
        // exactly one horizontalDivider after the right marker.
        float end = totalWidth;
        leftTextRect = new RectF(start, textRectTop, start + leftTextWidth, textRectBottom);
        middleTextRect = new RectF(middleStart, textRectTop, middleStart + middleTextWidth, textRectBottom);
        rightTextRect = new RectF(end - rightTextWidth, textRectTop, end, textRectBottom);

        // With ratio 0.5, ratio * H + 3 * unitSize equals H when measuredHeight equals
        // totalHeight, so the three stages of drawLoading span from ratio * measuredHeight up to
        // measuredHeight.
        unitSize = totalHeight * ratio / 3;
        circleRect = new RectF(totalWidth / 2 - loadingRadius, verticalDivider, totalWidth / 2 + loadingRadius, verticalDivider + loadingRadius * 2);
        // The inset of half the stroke keeps the stroked ring inside circleRect, running from
        // radius loadingRadius * loadingPercent out to loadingRadius.
        strokeWidth = (1 - loadingPercent) * loadingRadius;
        arcRect = new RectF(circleRect.left + strokeWidth / 2, circleRect.top + strokeWidth / 2, circleRect.right - strokeWidth / 2, circleRect.bottom - strokeWidth / 2);
    }

    /**
     * With EXACTLY, the view takes the larger of the spec size and the content size, so it never
     * shrinks below its drawing. Otherwise it takes the content size plus that axis's padding,
     * where dimens 1 means left and right padding and any other value means top and bottom.
     */
    public final float measureSize(int dimens, float defaultVal, int spec) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        float result = defaultVal;
        if (mode == MeasureSpec.EXACTLY) {
            result = Math.max(defaultVal, size);
        } else {
            int padddings = dimens == 1 ? getPaddingLeft() + getPaddingRight() : getPaddingBottom() + getPaddingTop();
            result = padddings + defaultVal;
        }
        return result;
    }

    /**
     * 初始化资源
     *
     * @param context
     */
    public final void initResources(Context context) {
        this.context = context;
        textColor = context.getResources().getColor(ColorRes.loading_static_text_color);
        leftText = this.context.getResources().getString(StringResourceIds.loading_text_left);
        middleText = this.context.getResources().getString(StringResourceIds.loading_text_middle);
        rightText = this.context.getResources().getString(StringResourceIds.loading_text_right);
        textSize = this.context.getResources().getDimensionPixelSize(DimenRes.loading_static_text_size);
        firstColor = this.context.getResources().getColor(ColorRes.loading_first_color);
        secondColor = this.context.getResources().getColor(ColorRes.loading_second_color);
        thirdColor = this.context.getResources().getColor(ColorRes.loading_third_color);
        horizontalDivider = this.context.getResources().getDimensionPixelOffset(DimenRes.loading_static_horizontal_divider);
        verticalDivider = this.context.getResources().getDimensionPixelOffset(DimenRes.loading_static_vertical_divider);
        dividerRadius = this.context.getResources().getDimensionPixelOffset(DimenRes.loading_static_divider_radius);
        loadingRadius = this.context.getResources().getDimensionPixelOffset(DimenRes.loading_radius);
        // Fixed at 0.8 on this path; only the attribute path can change it.
        loadingPercent = 4f / 5;
    }

    /**
     * 初始化配置信息
     *
     * @param attrs
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs == null) {
            return;
        }
        // recycle at the end hands the TypedArray back, so no attribute may be read after it.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, PullStyleable.HomeLoadingView);
        textColor = styledAttributes.getColor(PullStyleable.HomeLoadingView_staticTextColor, this.context.getResources().getColor(ColorRes.loading_static_text_color));
        // A missing text attribute leaves that label null.
        leftText = styledAttributes.getString(PullStyleable.HomeLoadingView_staticTextLeft);
        middleText = styledAttributes.getString(PullStyleable.HomeLoadingView_staticTextMiddle);
        rightText = styledAttributes.getString(PullStyleable.HomeLoadingView_staticTextRight);
        textSize = styledAttributes.getDimensionPixelSize(PullStyleable.HomeLoadingView_staticTextSize, DEFAULT_TEXT_SIZE);
        firstColor = styledAttributes.getColor(PullStyleable.HomeLoadingView_loadingFirstColor, this.context.getResources().getColor(ColorRes.loading_first_color));
        secondColor = styledAttributes.getColor(PullStyleable.HomeLoadingView_loadingSecondColor, this.context.getResources().getColor(ColorRes.loading_second_color));
        thirdColor = styledAttributes.getColor(PullStyleable.HomeLoadingView_loadingThirdColor, this.context.getResources().getColor(ColorRes.loading_third_color));
        horizontalDivider = styledAttributes.getDimensionPixelOffset(PullStyleable.HomeLoadingView_horizontalDivider, DEFAULT_HORIZONTAL_DIVIDER);
        verticalDivider = styledAttributes.getDimensionPixelOffset(PullStyleable.HomeLoadingView_verticalDivider, DEFAULT_VERTICAL_DIVIDER);
        dividerRadius = styledAttributes.getDimensionPixelOffset(PullStyleable.HomeLoadingView_dividerRadius, DEFAULT_DIVIDER_RADIUS);
        loadingRadius = styledAttributes.getDimensionPixelOffset(PullStyleable.HomeLoadingView_loadingRadius, DEFAULT_LOADING_RAIDUS);
        loadingPercent = styledAttributes.getFloat(PullStyleable.HomeLoadingView_loadingPercent, DEFAULT_LOADING_PERCENT);
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawStaticText(canvas);
        // The markers and labels are drawn in every mode; a drawMode other than 1 to 3 shows only
        // them.
        switch (drawMode) {
            case 1:
                this.drawLoading(canvas);
                break;
            case 2:
                this.drawAnimatedArc(canvas, firstStrokePaint, secondStrokePaint);
                break;
            case 3:
                this.drawArcFrame(canvas, firstStrokePaint, secondStrokePaint);
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored so that drawLoading and setLoadingHeight(float) can read the size between
        // layouts.
        measuredWidth = this.measureSize(1, totalWidth, widthMeasureSpec);
        measuredHeight = this.measureSize(2, totalHeight, heightMeasureSpec);
        setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
    }

    /**
     * 区间距离
     *
     * @param loadingHeight
     * @param distance
     */
    public void setLoadingHeight(float loadingHeight, float distance) {
        // Stores the height minus distance, but compares the raw argument with the one saved at
        // the last redraw. Only a move of 4 px or more calls invalidate, and lastLoadingHeight is
        // updated only then, so small steps add up until they cross 4.
        float height = loadingHeight - distance;
        this.loadingHeight = height;
        float heightChange = Math.abs(loadingHeight - lastLoadingHeight);
        if (heightChange < 4)
            return;
        invalidate();
        lastLoadingHeight = loadingHeight;
    }

    /**
     * 按百分比设置加载进度
     *
     * @param percent
     */
    public void setLoadingHeight(float percent) {
        // Scales measuredHeight by the value clampToMin returns, so before the first onMeasure
        // loadingHeight is 0 whatever the percent. Redraws follow the same 4 px rule as the other
        // overload, applied to the scaled height.
        float realPercent = MathUtils.clampToMin(1.0F, percent);
        this.loadingHeight = measuredHeight * realPercent;
        float heightChange = Math.abs(loadingHeight - lastLoadingHeight);
        if (heightChange < 4)
            return;
        invalidate();
        lastLoadingHeight = loadingHeight;
    }
}
