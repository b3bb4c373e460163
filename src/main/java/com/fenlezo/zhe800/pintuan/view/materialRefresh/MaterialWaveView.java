/*
 * Keeps one flag, bowed, that the pull and refresh callbacks switch and that controlY turns into
 * the value the inherited wave drawing reads: 0 while bowed, half the given height otherwise. Pull
 * start, pull and begin set it; reset, refreshing and complete clear it. Every change goes through
 * setBowed, so each one also asks for a redraw.
 */
package com.fenlezo.zhe800.pintuan.view.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.PullIndicator;
import unnamed.RefreshStateListener;

/**
 * The coloured wave behind a pull indicator: the view filled in its colour, its top edge bowed
 * while pulling and flat while refreshing.
 */
public class MaterialWaveView extends com.fenlezo.zhe800.limitedbuy.view.materialRefresh.MaterialWaveView implements PullIndicator, RefreshStateListener {
    private boolean bowed;

    public MaterialWaveView(Context context) {
        super(context);
    }

    public MaterialWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setBowed(boolean bowed) {
        this.bowed = bowed;
        // Without the invalidate the old shape stays on screen until something else redraws the
        // view.
        invalidate();
    }

    @Override
    public void onPullStart(MaterialRefreshLayout parent) {
        setBowed(true);
    }

    @Override
    public void onPull(MaterialRefreshLayout parent) {
        setBowed(true);
    }

    @Override
    public void onReset(MaterialRefreshLayout parent) {
        setBowed(false);
    }

    @Override
    public void onBegin(MaterialRefreshLayout view) {
        setBowed(true);
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout view) {
        setBowed(false);
    }

    @Override
    public void onComplete(MaterialRefreshLayout view) {
        setBowed(false);
    }

    @Override
    protected float controlY(int h) {
        // Example: for h = 80 this returns 0 while bowed and 40.0 when flat.
        return bowed ? 0 : h / 2f;
    }
}
