package com.fenlezo.zhe800.cart.cartbase.refresh;

import com.fenlezo.zhe800.common.pullrefresh.PullRefreshLayoutGif;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.PagingState2;
import unnamed.PtrUpdateListener;

/**
 * Maps pull-to-refresh callbacks onto the GIF header. Prepare, reset and complete reset the GIF, a
 * pull drives progress, and begin shows refreshing.
 */
public class PullRefreshLayoutCartImpl extends PullRefreshLayoutGif implements PtrUpdateListener{

    protected PullRefreshLayoutCartImpl() {
        super(null, false);
    }

    @Override
    public void onReset(PtrFrameLayout frame) {
        super.resetGif();
    }

    @Override
    public void onPositionChanged(PtrFrameLayout frame, boolean isUnderTouch, byte status, PagingState2 state) {
        // Progress is taken from the paging state, not from status.
        super.onPullProgress(state.getProgress());
    }

    @Override
    public void onPrepare(PtrFrameLayout frame) {
        super.resetGif();
    }

    @Override
    public void onBegin(PtrFrameLayout frame) {
        super.showRefreshing();
    }

    @Override
    public void onComplete(PtrFrameLayout frame) {
        super.resetGif();
    }
}
