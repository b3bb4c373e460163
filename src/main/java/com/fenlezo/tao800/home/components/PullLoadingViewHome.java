/*
 * Shows one frame of a pull progress image sequence, chosen by how far the header has been pulled.
 * setCurrentView turns the pull distance into a frame number from 0 to 36 and sets that drawable
 * as the background. onMeasure keeps the width-to-height ratio of the pull_loading_animation_0
 * bitmap, as PullLoadingAnimationViewHome does. Every constructor decodes the bitmaps and sets the
 * step size, and setCurrentView relies on them being set.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.tao800.R;

public class PullLoadingViewHome extends View {
    private Bitmap frameBitmap;
    private Bitmap animationBitmap;
    /**
     * The initial 4.5 is always replaced in initBitmaps by a value derived from the header height.
     */
    private float PIXELS_PER_STEP = (float) 4.5;
    private Context context;

    public PullLoadingViewHome(Context context) {
        super(context);
        this.context = context;
        initBitmaps();
    }

    public PullLoadingViewHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBitmaps();
    }

    public PullLoadingViewHome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initBitmaps();
    }

    private void initBitmaps() {
        frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pull_loading_view_0);
        frameBitmap = Bitmap.createBitmap(frameBitmap);
        animationBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pull_loading_animation_0);
        animationBitmap = Bitmap.createBitmap(animationBitmap);
        // Spreads the header height across 37 steps, one per frame 0 to 36. For example, a
        // 74-pixel header gives 2 pixels per step.
        PIXELS_PER_STEP = getResources().getDimension(R.dimen.pull_to_refresh_hegiht) / 37;
    }

    public void setCurrentView(int currentY, int headerExpandY) {
        // The distance past headerExpandY is divided by the step size and truncated. With a step
        // of 2, a distance of 30 gives frame 15, and anything from 72 up is capped at frame 36.
        int step = (int) ((currentY - headerExpandY) / PIXELS_PER_STEP);
        if (step >= 36) {
            step = 36;
        }

        // The frame is found by resource name "pull_loading_view_" plus the step, and each call
        // decodes a fresh bitmap for the background.
        int id = getResources().getIdentifier("pull_loading_view_" + step, "drawable", context.getPackageName());
        frameBitmap = BitmapFactory.decodeResource(getResources(), id);
        setBackgroundDrawable(new BitmapDrawable(frameBitmap));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        // Height keeps the animation bitmap's ratio with integer division. For example, a 100x40
        // bitmap at width 300 gives height 120.
        int height = (width * animationBitmap.getHeight()) / animationBitmap.getWidth();
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY keeps the requested size. AT_MOST uses the bitmap width capped at the limit, and
     * UNSPECIFIED uses the bitmap width.
     */
    private int measureSize(int measureSpec) {
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            size = animationBitmap.getWidth();
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(size, MeasureSpec.getSize(measureSpec));
            }
        }
        return size;
    }
}
