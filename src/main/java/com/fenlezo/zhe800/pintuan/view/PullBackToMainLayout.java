/*
 * A FrameLayout used as a pull indicator for a MaterialRefreshLayout through its RefreshListener
 * callbacks. While the user pulls, it makes itself visible and shifts down by its layout height
 * minus 56 dp. A reset shifts it back to 0, and a finished refresh hides it.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

import unnamed.DensityUtil;
import unnamed.LayoutRes;
import unnamed.RefreshListener;
import unnamed.ScrollCompat;

public class PullBackToMainLayout extends FrameLayout implements RefreshListener {
    public Context context;
    /**
     * inflate with this as root attaches the layout and returns the root, so this field holds this
     * layout itself, and its visibility changes show or hide the whole view.
     */
    public ViewGroup backView;

    public PullBackToMainLayout(Context context) {
        this(context, null);
    }

    public PullBackToMainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullBackToMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        backView = (ViewGroup) LayoutInflater.from(context).inflate(LayoutRes.pintuan_pull_back_to_pintuan_main, this);
    }

    public void onPulling(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        backView.setVisibility(VISIBLE);
        // Example: a layout height of 200 px, with DensityUtil.dpToPx returning 168 for 56 dp,
        // gives a translation of 32 px. The same value is set on every pulling callback.
        ScrollCompat.setTranslationY(this,
                getLayoutParams().height - DensityUtil.dpToPx(context, 56.0F));
    }

    @Override
    public void onRefreshBegin(MaterialRefreshLayout materialRefreshLayout) {
    }

    @Override
    public void onRefreshReset(MaterialRefreshLayout materialRefreshLayout) {
        // Undoes the shift applied while pulling.
        ScrollCompat.setTranslationY(this, 0.0F);
    }

    @Override
    public void onRefreshFinish(MaterialRefreshLayout materialRefreshLayout) {
        // Hides the whole layout, because backView is this view.
        backView.setVisibility(GONE);
    }
}
