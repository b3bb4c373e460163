/*
 * Home-page variant of the dot indicator that sizes itself from the screen width instead of the
 * width it is passed. indicatorSize, the screen width times 25 / 720, feeds both the row's
 * vertical offset in updateLayout and the measured height. It is recomputed on construction, on
 * attach, on configuration change and on ConfigChangedEvent2 posts from the default EventBus. The
 * view registers with the bus when built and unregisters on detach.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;

/**
 * 首页专用
 */

public class LoopHomeBezierPageIndicator extends LoopBezierPageIndicator {
    /**
     * Computed in integer arithmetic, so a screen width of 1080px gives 27000 / 720 = 37 after
     * truncation.
     */
    public int indicatorSize;

    public LoopHomeBezierPageIndicator(Context context) {
        super(context);
        registerEventBus();
    }

    public LoopHomeBezierPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerEventBus();
    }

    /**
     * Same layout as the parent, but centred on the full screen width regardless of w, and lifted
     * 4dp instead of 2dp when check is nonzero.
     */
    @Override
    public void updateLayout(int check, int w) {
        if (orientation == 0) {
            viewSize = ScreenUtil.getWidth();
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
        startOffset = (indicatorSize - shortSizeFactor * radius);

        this.firstCenter = (viewSize / 2.0f - (radius + (((float) (this.realCount - 1)) * this.pageSpacing)) / 2.0f);
        if (check != 0) {
            startOffset -= ScreenUtil.dip2px(this.getContext(), 4.0f);
        }

        leftCircle.setX(firstCenter);
        leftCircle.setY(startOffset);
        rightCircle.setX(firstCenter);
        rightCircle.setY(startOffset);

        maxPos = firstCenter + ((float) (realCount - 1)) * pageSpacing;
        minPos = firstCenter;
    }

    /**
     * Unless the mode is EXACTLY, the height is indicatorSize, with no padding added and no
     * AT_MOST cap.
     */
    @Override
    public int measureVertical(int measureSpec) {
        int measureMode = View.MeasureSpec.getMode(measureSpec);
        int measureSpec2 = measureSpec;
        measureSpec2 = View.MeasureSpec.getSize(measureSpec);
        if (measureMode != MeasureSpec.EXACTLY) {
            measureSpec2 = indicatorSize;
        }
        return measureSpec2;

    }

    /**
     * Registers with the default EventBus and computes indicatorSize; both constructors shown here
     * call it.
     */
    public final void registerEventBus() {
        EventBus.getDefault().register(this);
        indicatorSize = (ScreenUtil.getWidth() * 25 / 720);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        indicatorSize = (ScreenUtil.getWidth() * 25 / 720);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check skips registering again when the constructor's registration is still in place,
        // and restores it after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            indicatorSize = (ScreenUtil.getWidth() * 25 / 720);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
    /**
     * Delivered on the main thread; the new value applies from the next layout or measure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        indicatorSize = (ScreenUtil.getWidth() * 25 / 720);
    }

    public void setIsDrawBg(boolean isDrawBg) {
        invalidate();
    }
}
