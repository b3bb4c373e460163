/*
 * Footer for a MaterialRefreshLayout that inflates its own content layout and follows the refresh
 * cycle through RefreshStateListener callbacks: the content is visible from onBegin through
 * onRefreshing and gone after onComplete. State callbacks and styling setters reach waveView and
 * progressBar only when those fields are non-null. Colour, stroke width and progress value are
 * also kept in fields. Several setters accept a value and do nothing with it.
 */
package com.fenlezo.zhe800.pintuan.view.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.LayoutRes;
import unnamed.RefreshStateListener;
import unnamed.ScrollCompat;

public class ZheFooterView extends FrameLayout implements RefreshStateListener {
    public View contentView;
    public MaterialWaveView waveView;
    public int[] progressColors;
    public CircleProgressBar progressBar;
    public int strokeWidth;
    public int progressValue;
    public int waveColor;

    public ZheFooterView(Context context) {
        this(context, null);
    }

    public ZheFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZheFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr);
    }

    public void initView(AttributeSet attrs, int defStyleAttr) {
        // In the layout editor nothing is inflated, so contentView stays null.
        if (isInEditMode()) {
            return;
        }
        // Lets children draw into the padding area, and setWillNotDraw(false) keeps this group's
        // own onDraw running.
        setClipToPadding(false);
        setWillNotDraw(false);
        // Inflating with a null root ignores the XML layout params of the layout's root; addView
        // then gives it FrameLayout's default params.
        contentView = LayoutInflater.from(getContext()).inflate(
                LayoutRes.pintuan_zhe_footer_view, null);
        // 将contentView添加到当前视图组中
        addView(contentView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }



    @Override
    public void onBegin(MaterialRefreshLayout view) {
        if (waveView != null) {
            waveView.onBegin(view);
        }
        if (progressBar != null) {
            progressBar.onBegin(view);
            // Restores full scale because onComplete shrinks the bar to zero.
            ScrollCompat.setScaleX(progressBar, 1.0f);
            ScrollCompat.setScaleY(progressBar, 1.0f);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout view) {
        if (waveView != null) {
            waveView.onRefreshing(view);
        }
        if (progressBar != null) {
            progressBar.onRefreshing(view);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(MaterialRefreshLayout view) {
        if (waveView != null) {
            waveView.onComplete(view);
        }
        if (progressBar != null) {
            progressBar.onComplete(view);
            // Moves the bar back to its resting position and scales it to nothing, so it stays
            // hidden until the next onBegin.
            ScrollCompat.setTranslationY(progressBar, 0f);
            ScrollCompat.setScaleX(progressBar, 0f);
            ScrollCompat.setScaleY(progressBar, 0f);
        }
        contentView.setVisibility(View.GONE);
    }

    public int getWaveColor() {
        return waveColor;
    }

    public void setProgressStokeWidth(int stokeWidth) {
        this.strokeWidth = stokeWidth;
        if (progressBar != null) {
            this.progressBar.setProgressStokeWidth(stokeWidth);
        }
    }

    public void setIsProgressBg(boolean isProgressBg) {
        if (progressBar != null) {
            this.progressBar.setCircleBackgroundEnabled(isProgressBg);
        }
    }

    public void setProgressValueMax(int progressValueMax) {

    }

    public void setProgressValue(final int progressValue) {
        this.progressValue = progressValue;
        // The Runnable reads the field when it runs, not the argument, so if setProgressValue(30)
        // and then setProgressValue(60) are called before the queue runs, both posts apply 60.
        post(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setProgress(ZheFooterView.this.progressValue);
                }
            }
        });
    }

    public void setProgressSize(int circleSize) {

    }

    public void setProgressColors(int[] colors) {
        this.progressColors = colors;
        if (progressBar != null) {
            progressBar.setColorSchemeColors(colors);
        }
    }

    public void setProgressTextColor(int color) {

    }

    public void setProgressBg(int progressBg) {
        if (progressBar != null) {
            progressBar.setProgressBackGroundColor(progressBg);
        }
    }

    public void setWaveColor(int color) {
        waveColor = color;
        if (waveView != null) {
            waveView.setColor(color);
        }
    }

    public void setTextType(int textType) {

    }
}
