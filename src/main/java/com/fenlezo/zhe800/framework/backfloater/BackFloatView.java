/*
 * An image view that the user can drag up and down and tap to fire a back callback. When attached,
 * it reads its layout params as margin params and sets the top margin to initMarginTop, or to two
 * thirds of ScreenUtil.getHeight() when that is not positive. Move events shift only the top
 * margin, inside a band of 50dp (converted by ScreenUtil.dip2px) from the top and from that
 * height. A release close to the press point counts as a tap and calls the listener.
 */
package com.fenlezo.zhe800.framework.backfloater;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.DrawableIds;

public class BackFloatView extends AppCompatImageView {

    public int initMarginTop;
    public OnBackClickedListener onBackClickedListener;
    public ViewGroup.MarginLayoutParams marginParams;

    public float downX, downY;
    public float lastX, lastY, curX, curY, deltaX, deltaY;
    /**
     * Largest raw-pixel distance on each axis between down and up that still counts as a tap.
     */
    public float clickSlop = 10;

    public BackFloatView(Context context) {
        super(context);
        setBackgroundResource(DrawableIds.ic_back_schemer);
    }

    public final void notifyBackClicked() {
        if (onBackClickedListener != null) {
            onBackClickedListener.onBackClicked();
        }
    }

    /**
     * A step that would leave the open range (50dp, height - 50dp) is dropped whole, not clamped,
     * so a fast drag can stop short of the edge. The cast truncates: a top margin of 200 with
     * deltaY 12.7 becomes 212.
     */
    public final void moveBy(float deltaX, float deltaY) {
        // marginParams is null before attach and after detach, so moves at those times do nothing.
        if (marginParams != null) {
            int topMargin = marginParams.topMargin + (int) deltaY;
            if (topMargin > ScreenUtil.dip2px(getContext(), 50.0F) && topMargin < (ScreenUtil.getHeight() - ScreenUtil.dip2px(getContext(), 50.0F))) {
                marginParams.topMargin = topMargin;
                setLayoutParams(marginParams);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent must supply MarginLayoutParams for this cast to succeed.
        marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (marginParams != null) {
            // Integer math: with a height of 1920 and initMarginTop 0, the top margin becomes
            // 1280.
            marginParams.topMargin = (initMarginTop > 0) ? initMarginTop : ScreenUtil.getHeight() * 2 / 3;
            setLayoutParams(marginParams);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the params keeps later touch moves from changing layout params after detach.
        marginParams = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean rtn = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay stable while the view moves under the finger, unlike
                // view-relative ones.
                downX = event.getRawX();
                downY = event.getRawY();
                lastX = downX;
                lastY = downY;
                // consume the down event so that move and up events follow
                rtn = true;
                break;
            case MotionEvent.ACTION_MOVE:
                curX = event.getRawX();
                curY = event.getRawY();
                // The delta is measured from the previous event, not from the down point, so each
                // move applies only its own increment.
                deltaX = curX - lastX;
                deltaY = curY - lastY;
                moveBy(deltaX, deltaY);
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getRawX();
                float upY = event.getRawY();
                // The tap test uses total distance from the down point, so a drag that ends near
                // where it started still counts as a tap.
                if (Math.abs(upX - downX) < clickSlop && Math.abs(upY - downY) < clickSlop) {
                    notifyBackClicked();
                }
                break;
        }
        return rtn;
    }

    public void setInitMarginTop(int margin) {
        initMarginTop = margin;
    }

    public void setOnBackClicked(OnBackClickedListener lis) {
        onBackClickedListener = lis;
    }

    public interface OnBackClickedListener {
        void onBackClicked();
    }

}
