/*
 * Pull-to-refresh header for the PtrFrameLayout library: one centred TextView whose text the
 * PtrUIHandler callbacks swap. Reset and prepare show the pull prompt, begin shows a refreshing
 * text, and complete shows a done text.
 */
package com.fenlezo.zhe800.brand.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The brand screens' pull-to-refresh header: a line of text that follows the pull's state.
 */
public class BrandPullRefreshLayout extends FrameLayout implements PtrUIHandler {
    public final TextView stateText;

    public BrandPullRefreshLayout(Context context, boolean dark) {
        super(context);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp, so the header's height varies with screen density.
        stateText.setPadding(0, 30, 0, 30);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        stateText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        stateText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        stateText.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stateText.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // While the finger is down in the prepare state, the text flips between the release prompt
        // and the pull prompt as the drag crosses the refresh offset. After release, position
        // changes leave the text as it is.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            stateText.setText(indicator.isOverOffsetToRefresh() ? "松开刷新" : "下拉刷新");
        }
    }
}
