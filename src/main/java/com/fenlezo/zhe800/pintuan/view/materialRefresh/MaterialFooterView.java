/*
 * A FrameLayout pull indicator that builds a wave view and a centered circular progress bar when
 * first attached to a window, configuring both from the public fields set beforehand. Pull start,
 * pull and reset callbacks are passed on to each child that exists. Pull start restores the bar to
 * full scale, and reset shrinks it to zero scale and clears its translation. Some setters also
 * push the new value into an existing child. Progress size, text color, maximum and text type are
 * read only at attach, so they must be set before the view is attached.
 */
package com.fenlezo.zhe800.pintuan.view.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import unnamed.PullIndicator;
import unnamed.ScrollCompat;

/**
 * Footer view showing a wave and a circular progress bar while pulling.
 */
public class MaterialFooterView extends FrameLayout implements PullIndicator {

  /**
   * Null until the first attach; every callback and setter checks for null before using it.
   */
  public MaterialWaveView waveView;

  public CircleProgressBar progressBar;

  public int progressValue;

  public int progressValueMax;

  public int waveColor;

  public int progressSize;

  /**
   * A value of 0 turns on the progress text in the bar; any other value turns it off.
   */
  public int textType;
  public int progressTextColor;

  public MaterialFooterView(Context context) {
    this(context, null);
  }

  public MaterialFooterView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MaterialFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs, defStyleAttr);

  }

  public void init(AttributeSet attrs, int defStyleAttr) {
    // In the layout editor preview no setup is done.
    if (isInEditMode()) return;

    // Children may draw into the padding, and clearing will-not-draw makes the layout run its own
    // draw pass.
    setClipToPadding(false);
    setWillNotDraw(false);

  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The null checks build each child only once, so a detach and re-attach keeps the existing
    // children and their settings.
    if (waveView == null) {
      waveView = new MaterialWaveView(getContext());
      waveView.setColor(waveColor);
      addView(waveView);
    }

    if (progressBar == null) {

      progressBar = new CircleProgressBar(getContext());
      // The circle is density times progressSize pixels square. With density 2.75 and progressSize
      // 40 it is 2.75 * 40 = 110 px.
      final float density = getContext().getResources().getDisplayMetrics().density;
      // the product is truncated to an int after scaling
      LayoutParams lp =
          new LayoutParams((int) (density * progressSize), (int) (density * progressSize));
      lp.gravity = Gravity.CENTER;
      progressBar.setLayoutParams(lp);
      // Every setting comes from a field here, which is how setter calls made before attach reach
      // the bar.
      progressBar.setColorSchemeColors(progressColors);
      progressBar.setProgressStokeWidth(progressStrokeWidth);
      progressBar.setShowArrow(showArrow);
      progressBar.setShowProgressText(textType == 0);
      progressBar.setTextColor(progressTextColor);
      progressBar.setProgress(progressValue);
      progressBar.setMax(progressValueMax);
      progressBar.setCircleBackgroundEnabled(circleBackgroundEnabled);
      progressBar.setProgressBackGroundColor(progressBgColor);
      addView(progressBar);
    }
  }

  @Override public void onPullStart(MaterialRefreshLayout parent) {
    if (waveView != null) waveView.onPullStart(parent);
    if (progressBar != null) {
      progressBar.onPullStart(parent);
      // Scale is set back to 1 because onReset leaves the bar at scale 0.
      ScrollCompat.setScaleX(progressBar, 1);
      ScrollCompat.setScaleY(progressBar, 1);
    }
  }

  @Override public void onPull(MaterialRefreshLayout parent) {
    if (waveView != null) waveView.onPull(parent);
    if (progressBar != null) progressBar.onPull(parent);
  }

  @Override public void onReset(MaterialRefreshLayout parent) {
    if (waveView != null) waveView.onReset(parent);
    if (progressBar != null) {
      progressBar.onReset(parent);
      // Reset hides the bar by collapsing it to zero scale and undoing any vertical offset.
      ScrollCompat.setTranslationY(progressBar, 0);
      ScrollCompat.setScaleX(progressBar, 0);
      ScrollCompat.setScaleY(progressBar, 0);
    }
  }

  /**
   * Progress background color
   */
  public int progressBgColor;

  /**
   * Progress bar color
   */
  public int[] progressColors;

  /**
   * is show arrow
   */
  public boolean showArrow;

  /**
   * progress stoke width
   */
  public int progressStrokeWidth;

  /**
   * is show progress background
   */
  public boolean circleBackgroundEnabled;

  /**
   * set is show progress background
   */
  public void setIsProgressBg(boolean isProgressBg) {
    circleBackgroundEnabled = isProgressBg;
    if (progressBar != null) progressBar.setCircleBackgroundEnabled(isProgressBg);
  }

  /**
   * set progress background color
   */
  public void setProgressBg(int progressBgColor) {
    this.progressBgColor = progressBgColor;
    if (progressBar != null) progressBar.setProgressBackGroundColor(progressBgColor);
  }

  /**
   * set progress colors
   */
  public void setProgressColors(int[] colorSchemeResources) {
    this.progressColors = colorSchemeResources;
    if (progressBar != null) progressBar.setColorSchemeColors(colorSchemeResources);
  }

  /**
   * set progress size
   */
  public void setProgressSize(int progressSize) {
    // Only used when the bar is built at attach, so calling this later does not resize an existing
    // bar.
    this.progressSize = progressSize;
  }

  /**
   * set progress stoke width
   */
  public void setProgressStokeWidth(int progressStokeWidth) {
    this.progressStrokeWidth = progressStokeWidth;
    if (progressBar != null) progressBar.setProgressStokeWidth(progressStokeWidth);
  }

  public void setProgressTextColor(int progressTextColor) {
    this.progressTextColor = progressTextColor;
  }

  public void setProgressValue(final int progresValue) {
    this.progressValue = progresValue;
    // Posting defers the update until queued work has run. The Runnable reads the field, not the
    // argument, so calling with 30 and then 60 before either runs applies 60 twice.
    post(new Runnable() {
      @Override public void run() {
        // The bar may still be null when this runs if the view has not been attached yet.
        if (getProgressBar() != null) getProgressBar().setProgress(progressValue);
      }
    });
  }

  /**
   * Like size, this is read only when the bar is built, so it has no effect on an existing bar.
   */
  public void setProgressValueMax(int progresValueMax) {
    this.progressValueMax = progresValueMax;
  }

  public void setWaveColor(int waveColor) {
    this.waveColor = waveColor;
    if (waveView != null) waveView.setColor(this.waveColor);
  }

  public int getWaveColor() {
    return this.waveColor;
  }

  public void setTextType(int textType) {
    this.textType = textType;
  }

  private CircleProgressBar getProgressBar() {
    return progressBar;
  }
}
