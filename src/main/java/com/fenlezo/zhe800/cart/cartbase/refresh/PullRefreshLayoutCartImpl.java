/*
 * Pull-to-refresh header that follows the PtrFrameLayout callbacks by driving its GIF parent.
 * Reset, prepare and complete all reset the animation, dragging feeds in the pull percent, and the
 * start of a refresh switches to the refreshing display.
 */
package com.fenlezo.zhe800.cart.cartbase.refresh;

import android.content.Context;

import com.fenlezo.zhe800.common.pullrefresh.PullRefreshLayoutGif;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullRefreshLayoutCartImpl extends PullRefreshLayoutGif implements PtrUIHandler {

    public PullRefreshLayoutCartImpl(Context ctx, boolean showHeader) {
        super(ctx, showHeader);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        super.resetGif();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator state) {
        // The indicator's current percent changes with the drag distance, so the animation follows
        // the pull.
        super.onPullProgress(state.getCurrentPercent());
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        super.resetGif();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        super.showRefreshing();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        super.resetGif();
    }
}
