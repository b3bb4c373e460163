/*
 * Sizes a view so it keeps the aspect ratio of the pull_loading_animation_0 image. Every
 * constructor decodes that image, and onMeasure uses its width and height to work out the view's
 * size.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.tao800.R;

/**
 * the loading animation view in pull refresh list
 */
public class PullLoadingAnimationViewHome extends View {
    private Bitmap loadingBitmap;

    public PullLoadingAnimationViewHome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmap();
    }

    public PullLoadingAnimationViewHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap();
    }

    public PullLoadingAnimationViewHome(Context context) {
        super(context);
        initBitmap();
    }

    private void initBitmap() {
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pull_loading_animation_0);
        loadingBitmap = Bitmap.createBitmap(loadingBitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        // Height follows the bitmap's ratio with integer division. For example, a 100x40 bitmap at
        // width 300 gives height 120.
        int height = (width * loadingBitmap.getHeight()) / loadingBitmap.getWidth();
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY keeps the requested size. AT_MOST uses the bitmap width capped at the limit, so a
     * 100-pixel bitmap with a limit of 80 gives 80. UNSPECIFIED uses the bitmap width.
     */
    private int measureSize(int measureSpec) {
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            size = loadingBitmap.getWidth();
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(size, MeasureSpec.getSize(measureSpec));
            }
        }
        return size;
    }
}
