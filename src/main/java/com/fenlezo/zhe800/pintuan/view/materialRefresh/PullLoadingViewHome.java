/*
 * Shows one frame of a pull-to-refresh animation as this view's background, using drawables named
 * pintuan_pull_loading_view_ plus an index from 0 to 42. Every constructor calls loadResources,
 * which must run before measuring because onMeasure sizes the view from frame 20; it also sets
 * stepSize from the refresh-header height. The two setCurrentView overloads turn either a pixel
 * distance or a 0..1 fraction into a frame index, and decode that frame on each call.
 */
package com.fenlezo.zhe800.pintuan.view.materialRefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DimenResources;
import unnamed.DrawableResources4;

public class PullLoadingViewHome extends View {

    public Bitmap currentBitmap;
    public Bitmap sizeBitmap;
    /**
     * Pixels of pull per frame; loadResources replaces the 4.5 default with the header height
     * split into 43 steps.
     */
    public float stepSize = 4.5f;
    public Context context;
    public PullLoadingViewHome(Context context) {
        super(context);
        this.context = context;
        loadResources();
    }

    public PullLoadingViewHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadResources();
    }

    public PullLoadingViewHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadResources();
    }

    public final void loadResources() {
        currentBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources4.pintuan_pull_loading_view_0);
        currentBitmap = Bitmap.createBitmap(currentBitmap);
        sizeBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources4.pintuan_pull_loading_view_20);
        sizeBitmap = Bitmap.createBitmap(sizeBitmap);
        stepSize = getResources().getDimension(DimenResources.pintuan_pull_to_refresh_hegiht) / 43f;
    }

    public final int measureSize(final int measureSpec) {
        int result = View.MeasureSpec.getSize(measureSpec);

        final int specMode = View.MeasureSpec.getMode(measureSpec);

        // Without an exact size the view asks for the width of frame 20, capped by the AT_MOST
        // limit.
        if (specMode != View.MeasureSpec.EXACTLY) {
            result = sizeBitmap.getWidth();
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, View.MeasureSpec.getSize(measureSpec));
            }
        }
        return result;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Height comes from the width spec, not the height spec, scaled by frame 20's aspect
        // ratio: a 200px width with a 100x50 frame gives a height of 100px.
        setMeasuredDimension(measureSize(widthMeasureSpec),
                measureSize(widthMeasureSpec) * sizeBitmap.getHeight() / sizeBitmap.getWidth());
    }

    // Picks one of the animation frames 0..42 from the pulled distance
    public void setCurrentView( int currentTop,int defalutPadding) {
        // With stepSize 3, a currentTop of 60 and padding 0 give frame 20; distances past 42 steps
        // stay on the last frame.
        int i = (int) ((currentTop - defalutPadding) / stepSize);
        if(i>=42)
            i=42;
        int identifier = getResources().getIdentifier(
                "pintuan_pull_loading_view_" + i, "drawable", context.getPackageName());
        currentBitmap = BitmapFactory.decodeResource(getResources(), identifier);

        setBackgroundDrawable(new BitmapDrawable(currentBitmap));
    }

    public void setCurrentView(float offset) {
        // An offset of 1 or more gives frame 42; an offset of 0.5 gives frame 21.
        int i = (int) (Math.min(1.0f, offset) * 42);
        int identifier = getResources().getIdentifier(
                "pintuan_pull_loading_view_" + i, "drawable", context.getPackageName());
        currentBitmap = BitmapFactory.decodeResource(getResources(), identifier);
        setBackgroundDrawable(new BitmapDrawable(currentBitmap));
    }
}
