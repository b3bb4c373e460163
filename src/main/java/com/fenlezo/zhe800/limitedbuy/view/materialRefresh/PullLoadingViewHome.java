/*
 * Shows one frame of a pull-to-refresh animation as the view's background, picking the frame
 * either from a pull distance or from a progress fraction. The constructors preload two frames:
 * the one at index 20 sets the view's size, and the step size turns pixels of pull into frame
 * numbers. Each setCurrentView call looks up the frame's drawable by name at runtime and decodes
 * it again.
 */
package com.fenlezo.zhe800.limitedbuy.view.materialRefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DimenRes3;
import unnamed.DrawableResources3;


public class PullLoadingViewHome extends View {

    /**
     * Frame 0 until a setCurrentView call replaces it.
     */
    public Bitmap currentBitmap; // 当前帧的bitmap

    /**
     * Only its width and aspect ratio are read, in measuring.
     */
    public Bitmap referenceBitmap; // 用作width or height参考的Bitmap
    /**
     * Pixels of pull per frame; loadResources replaces this default.
     */
    public float stepSize = 4.5f;
    public Context context;

    public PullLoadingViewHome(Context context) {
        super(context);
        this.context = context;
        loadResources();
    }

    public final void loadResources() {
        currentBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), DrawableResources3.pull_loading_view_0));
        referenceBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), DrawableResources3.pull_loading_view_20));
        // Example: a height of 86 px gives a step of 2 px per frame.
        stepSize = getResources().getDimension(DimenRes3.pull_to_refresh_hegiht) / 43;
    }

    /**
     * An EXACTLY spec is used as given; otherwise the reference width is used, capped at the spec
     * size under AT_MOST.
     */
    public final int measureDimension(int measureSpec) {
        int result;
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = referenceBitmap.getWidth();
            if (mode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec);
        // The height spec is ignored and the height follows the reference aspect ratio.
        // Multiplying before dividing keeps integer precision: with a 100x50 reference and a width
        // of 80 this gives 40.
        int height = width * referenceBitmap.getHeight() / referenceBitmap.getWidth();
        setMeasuredDimension(width, height);
    }

    /**
     * 根据属性动态设置显示的帧
     */
    public void setCurrentView(int current, int from) {
        // Example: a step of 2, current 100 and from 10 give (100-10)/2 = 45, which the next line
        // caps to frame 42.
        int height = (int) ((current - from) / stepSize);
        height = height >= 42 ? 42 : height;
        int imgid = getResources().getIdentifier("pull_loading_view_" + height, "drawable", context.getPackageName());
        currentBitmap = BitmapFactory.decodeResource(getResources(), imgid);
        setBackgroundDrawable(new BitmapDrawable(currentBitmap));
    }

    /**
     * 根据属性动态设置显示的帧
     */
    public void setCurrentView(float progress) {
        // Progress above 1 clamps to frame 42; 0.5 gives frame 21, with truncation.
        int pro = (int) (42 * Math.min(1, progress));
        int imgid = getResources().getIdentifier("pull_loading_view_" + pro, "drawable", context.getPackageName());
        currentBitmap = BitmapFactory.decodeResource(getResources(), imgid);
        setBackgroundDrawable(new BitmapDrawable(currentBitmap));
    }

    public PullLoadingViewHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadResources();
    }

    public PullLoadingViewHome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadResources();
    }
}
