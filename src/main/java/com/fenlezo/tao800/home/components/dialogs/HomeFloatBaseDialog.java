/*
 * Base for a full-screen image ad dialog that subclasses complete with onAdTapped. The window
 * records where each touch goes down. When the image is clicked, that point is converted to
 * fractions of the image's width and height to decide whether the tap closes the ad, opens it, or
 * does nothing. While the dialog is open it is registered with EventBus, and a configuration
 * change resizes the image to the screen width.
 */
package com.fenlezo.tao800.home.components.dialogs;

import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseDialog;
import unnamed.ConfigChangedEvent2;

public abstract class HomeFloatBaseDialog extends BaseDialog {

    @BindView(R.id.down_img)
    public ImageView downImg;

    /**
     * Coordinates of the last ACTION_DOWN, in the dialog window's coordinates. They are set before
     * the image's click fires.
     */
    public float touchX;
    public float touchY;

    protected HomeFloatBaseDialog() {
        super(null);
    }

    public abstract void onAdTapped();

    @Override
    public void initView() {
        setContentView(R.layout.layer_home_float_ad);
        // Configuration changes arrive on the main thread and re-size the image, until dismiss.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is kept, so the click is judged where the finger first landed. The
        // event is still passed on so the click happens.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getY();
        }

        return super.dispatchTouchEvent(ev);
    }

    public final void adjustLayoutSize() {
        ScreenUtil.setContextDisplay(context);
        downImg.getLayoutParams().width = ScreenUtil.getWidth();
        // Height is the width times 960/640, multiplying before the integer division. For example,
        // a width of 1080 gives 1080 * 960 / 640 = 1620.
        downImg.getLayoutParams().height = ScreenUtil.getWidth() * 960 / 640;
    }

    // Tap in the top-right corner closes the ad
    public final boolean isDismissTap() {
        // With a 640x960 image, a tap at (600, 100) gives x 0.9375 and y about 0.104, so it counts
        // as a close.
        float y_ratio = touchY / downImg.getHeight();
        float x_ratio = touchX / downImg.getWidth();
        return y_ratio < 0.25 && x_ratio > 0.75f;
    }

    // Tap inside the central area of the ad image
    public final boolean isCenterTap() {
        float y_ratio = touchY / downImg.getHeight();
        float x_ratio = touchX / downImg.getWidth();

        // With a 640x960 image, a tap at (320, 480) gives x 0.5 and y 0.5, so it passes. A tap at
        // (320, 900) gives y 0.9375 and fails here and in isDismissTap, so onClick does nothing.
        return y_ratio > 0.25 && y_ratio < 0.7916667f
                && x_ratio > 0.09375f
                && x_ratio < 0.90625f;
    }

    @OnClick(R.id.down_img)
    public void onClick() {
        // The close check runs first, so a tap matching both areas only dismisses.
        if (isDismissTap()) {
            dismiss();
        } else if (isCenterTap()) {
            onAdTapped();
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        adjustLayoutSize();
    }
}
