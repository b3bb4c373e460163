/*
 * A footer container that inflates its content layout once and forwards progress and wave styling
 * to a progress bar and a wave view. Those two child fields are not assigned here, so each setter
 * checks for null. Some setters also store their value in a field before forwarding it.
 */
package com.fenlezo.zhe800.limitedbuy.view.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.LayoutRes5;

public class ZheFooterView extends FrameLayout {
    public View contentView;
    public CircleProgressBar progressBar;
    public MaterialWaveView waveView;
    public int progressValue;
    public int waveColor;
    public int[] progressColors;
    public int progressStrokeWidth;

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
        // In the layout editor no content is inflated, so the preview shows an empty frame.
        if (isInEditMode()) return;
        // Children may draw into the padding area, and onDraw will be called for this container.
        setClipToPadding(false);
        setWillNotDraw(false);
        // Because the root is null, the layout params from the inflated XML are dropped. addView
        // then gives the content FrameLayout's default params, which fill the parent.
        contentView = LayoutInflater.from(getContext()).inflate(LayoutRes5.lb_zhe_footer_view, null);
        this.addView(contentView);
    }

    public void setIsProgressBg(boolean isProgressBg) {
        if (progressBar != null)
            progressBar.setCircleBackgroundEnabled(isProgressBg);
    }

    public void setProgressBg(int progressBg) {
        if (progressBar != null)
            progressBar.setProgressBackGroundColor(progressBg);
    }

    public void setTextType(int type) {
    }

    public void setProgressTextColor(int progressTextColor) {
    }

    public void setProgressColors(int[] colors) {
        this.progressColors = colors;
        if (progressBar != null) {
            progressBar.setColorSchemeColors(progressColors);
        }
    }

    public void setProgressSize(int progressSize) {
    }

    public void setProgressStokeWidth(int progressStokeWidth) {
        this.progressStrokeWidth = progressStokeWidth;
        if (progressBar != null) {
            progressBar.setProgressStokeWidth(progressStokeWidth);
        }
    }

    /**
     * The value is stored immediately but applied later on the UI thread. The runnable reads the
     * field when it runs, so if several calls arrive before it runs, the last value is the one
     * applied.
     */
    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        this.post(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setProgress(ZheFooterView.this.progressValue);
                }
            }
        });
    }

    public void setProgressValueMax(int progressValueMax) {
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        if (waveView != null) {
            waveView.setColor(waveColor);
        }
    }

    public int getWaveColor() {
        return waveColor;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
