/*
 * A floating image the user can drag. The view scrolls its own content, so the single ImageView
 * appears at (-scrollX, -scrollY) and allowed offsets run from the min values up to 0. bindData
 * stores the data and loads its picture; on success resetPosition places it at the right edge and
 * an optional scale pop-in runs. While pressed on the image, touch moves drag it within the
 * allowed range. On release, a tap opens the data's scheme with exposure tracking, and a drag
 * slides back to the right edge. computeScroll drives those Scroller slides, and configuration
 * changes re-read the screen size and reset the position.
 */
package com.fenlezo.zhe800.user.usermain.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.user.gsonmodel.UserFloatGson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Field;

import unnamed.ConfigChangedEvent;
import unnamed.ExposeManager;
import unnamed.ImageLoadHelper;
import unnamed.ListUtil;
import unnamed.UserCenterTracker;
import unnamed.ResDimens;

public class UserFloatView extends FrameLayout {
    public int viewHeight;
    public int viewWidth;
    /**
     * Intended scroll offsets; horizontally 0 puts the image at the left edge and minScrollX puts
     * it at the right edge.
     */
    public int scrollX;
    public int scrollY;
    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;
    public int minScrollX;
    public int minScrollY;
    public Scroller scroller;
    public ImageView imageView;
    public boolean pressedOnImage;
    /**
     * Updated on each applied move, so these hold the last finger position rather than the down
     * point; downX and downY keep the down point for the slop test.
     */
    public float touchDownX;
    public float touchDownY;
    public boolean isAnimating;
    public Context context;

    public OnImageClickListener onImageClickListener;
    public AnimatorSet animatorSet;

    public int downX;
    private int downY;
    public boolean hasMoved;
    public boolean clickable;
    public UserFloatGson floatData;

    public interface OnImageClickListener {
        void onImageClick();
    }

    public UserFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewHeight = 0;
        viewWidth = 0;
        scrollX = 0;
        scrollY = 0;
        statusBarHeight = 0;

        minScrollX = 0;
        minScrollY = 0;

        pressedOnImage = false;
        downX = 0;
        isAnimating = false;
        this.hasMoved = false;
        this.clickable = true;
        this.context = context;
        init();
    }

    public UserFloatView(Context context) {
        super(context);
        viewHeight = 0;
        viewWidth = 0;
        scrollX = 0;
        scrollY = 0;
        statusBarHeight = 0;

        minScrollX = 0;
        minScrollY = 0;

        pressedOnImage = false;
        downX = 0;

        isAnimating = false;
        this.hasMoved = false;
        this.clickable = true;
        this.context = context;

        init();
    }

    /**
     * Only tap handling in ACTION_UP reads this flag; dragging works whatever its value.
     */
    public void setClicked(boolean clickable) {
        this.clickable = clickable;
    }

    public void setHandler(Handler handler) {
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Runs on the main thread for ConfigChangedEvent posts, once this view is registered on an
     * EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent newConfig) {
        updateScreenSize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScreenSize();
    }

    /**
     * Re-reads the display size, then resets the position, so after rotation the image returns to
     * its starting place rather than its dragged one.
     */
    public final void updateScreenSize() {
        ScreenUtil.setContextDisplay(context);
        screenHeight = ScreenUtil.HEIGHT;
        screenWidth = ScreenUtil.getWidth();
        resetPosition();
    }

    public final void init() {
        scroller = new Scroller(context);
        screenHeight = ScreenUtil.HEIGHT;
        screenWidth = ScreenUtil.getWidth();
        // The image is square, with both sides set from float_width_height.
        imageView = ImageLoadHelper.createImageView(context, new FrameLayout.LayoutParams(context.getResources()
                .getDimensionPixelOffset(ResDimens.float_width_height), context.getResources()
                .getDimensionPixelOffset(ResDimens.float_width_height)));

        addView(imageView);

        isAnimating = false;
        animatorSet = new AnimatorSet();
        // Both axes scale 0 to 1.5 to 1 together over 800 ms, giving a pop-in that overshoots and
        // settles.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1.5f, 1f);
        animatorSet.playTogether(
                scaleX, scaleY
        );

        animatorSet.setDuration(800);
    }

    public void bindData(UserFloatGson data, final boolean animate) {
        this.floatData = data;
        loadImage(data.pic, animate);
    }

    /**
     * @return 1:点击跳转状态 2:不可点击
     */
    public int getImgStatus() {
        if (!isAnimating) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * floatData is read here, so bindData must have run first. modelItemIndex is "2" when
     * ListUtil.isEnabled() is true, otherwise "1".
     */
    public void onFloatClick() {
        SchemeHelper.startFromAllScheme(context, floatData.url);
        ExposeBean bean = new ExposeBean();
        bean.posType = "user";
        bean.posValue = "user";
        bean.modelname = "ball";
        bean.modelIndex = "1";
        bean.modelItemIndex = ListUtil.isEnabled() ? "2" : "1";
        bean.visit_type = "page_clicks";
        ExposeManager.reportSafely(bean);
        UserCenterTracker.logBall();
    }

    /**
     * 初始化图片位置。
     */
    public final void resetPosition() {
        getStatusBarHeight();
        viewHeight = context.getResources().getDimensionPixelOffset(ResDimens.float_width_height);
        viewWidth = context.getResources().getDimensionPixelOffset(ResDimens.float_width_height);
        // Example: screenWidth 1080 and viewWidth 150 give minScrollX -930 (image left at 930),
        // and scrollX also starts at -930, the right edge. With screenHeight 1920, bottomMargin
        // 200, statusBarHeight 60 and viewHeight 150, minScrollY is -1510, so the image bottom
        // stops at 1660.
        minScrollX = -(screenWidth - viewWidth);
        int bottomMargin = (int) (context.getResources().getDimension(ResDimens.float_view_margin_top) +
                context.getResources().getDimension(ResDimens.bottom_tab_height));
        minScrollY = -(screenHeight - bottomMargin - statusBarHeight
                - viewHeight);

        scrollX = viewWidth - screenWidth;
        // With viewHeight 150 and a margin of 600, scrollY is -450, so the image top starts at
        // 450.
        scrollY = (int) (-context.getResources().getDimension(ResDimens.user_float_view_margin_top) + (float) viewHeight);

        scrollTo(scrollX, scrollY);
        isAnimating = false;

    }

    /**
     * The resource id comes by reflection from the internal dimen class. If any of the caught
     * exceptions occurs, statusBarHeight keeps its previous value, which starts at 0.
     * resetPosition relies on the field this sets, not the returned value.
     */
    public final float getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            statusBarHeight = getResources().getDimensionPixelOffset(x);
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch (InstantiationException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 判断是否触摸到了图片。
     */
    public boolean isTouchOnImage() {
        // The image's rectangle in view coordinates is offset by the negated scroll; touch
        // coordinates are view-relative, so the two compare directly.
        RectF rectF = new RectF(-getScrollX(), -getScrollY(), -getScrollX() + imageView.getWidth(), -getScrollY()
                + imageView.getHeight());
        if (rectF.contains(touchDownX, touchDownY)) {
            pressedOnImage = true;
            return true;
        } else {
            pressedOnImage = false;
            return false;
        }
    }

    @Override
    public void computeScroll() {
        // Clamping first keeps scrollY within [minScrollY, 0], so the inner range checks pass
        // whenever minScrollY is not positive. postInvalidate schedules the next frame until the
        // Scroller finishes.
        clampScrollY();
        if (scroller.computeScrollOffset()) {
            if (scrollY <= 0) {
                if (scrollY >= minScrollY) {
                    scrollTo(scroller.getCurrX(), scroller.getCurrY());
                    scrollX = scroller.getCurrX();
                    scrollY = scroller.getCurrY();
                    postInvalidate();
                }
            }
        }
    }

    public final void clampScrollY() {
        if (scrollY > 0)
            scrollY = 0;
        if (scrollY < minScrollY) {
            scrollY = minScrollY;
        }
    }

    public final void snapToEdge() {
        // Compares the image centre with the screen centre and moves to the nearer side edge.
        // Example: with screenWidth 1080, viewWidth 150 and scrollX -400, the centre 475 is at
        // most 540, so dx is 400 and scrollX ends at 0.
        if (Math.abs(scrollX) + viewWidth / 2 <= screenWidth / 2) {
            scroller.startScroll(scrollX, scrollY, -scrollX, 0, 200);
        } else {
            scroller.startScroll(scrollX, scrollY, minScrollX - scrollX, 0, 200);
        }
        // The delay matches the 200 ms scroll, so isAnimating clears as the slide ends.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
            }
        }, 200);
        invalidate();

    }

    private void setImgWidthHeight(float i) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Each side is truncated after scaling; for example, 150 with factor 1.2 becomes 180 and
        // 150 with 0.7 becomes 105.
        viewWidth = (int) (viewWidth * i);
        layoutParams.width = viewWidth;
        viewHeight = (int) (viewHeight * i);
        layoutParams.height = viewHeight;
        imageView.setLayoutParams(layoutParams);
    }

    public void setImg() {
        snapToEdge();
    }

    /**
     * On failure nothing changes, so visibility and position stay as they were. On success the
     * position is reset before the view is shown, so it never appears at an old offset.
     */
    public final void loadImage(String url, final boolean animate) {
        ImageLoadHelper.loadWithCallback(imageView, url, new ImageLoadHelper.SuccessCallback() {
            @Override
            public void onSuccess() {
                resetPosition();
                setVisibility(View.VISIBLE);
                if (animate) {
                    animatorSet.start();
                }
            }

            @Override
            public void onLoadFailed(Throwable e) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = y;
                touchDownX = x;
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Returning true claims the gesture, so the following move and up events come
                // here. hasMoved is then reset in ACTION_UP rather than here.
                if (isTouchOnImage()) {
                    return true;
                }
                hasMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel past the touch slop on either axis counts as a move, so a drag never
                // ends as a click.
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(context).getScaledTouchSlop()
                        || Math.abs(event.getY() - downY) > ViewConfiguration.get(context).getScaledTouchSlop()) {
                    hasMoved = true;
                }
                // Example: getScrollY() -450 and a finger moving from y 500 to 520 give moveY 20,
                // so scrollY becomes -470 and the image moves down 20. With more than one pointer
                // the event is consumed but the image stays put.
                if (pressedOnImage && !isAnimating) {
                    if (event.getPointerCount() == 1) {
                        int moveY = (int) (y - touchDownY);
                        int moveX = (int) (x - touchDownX);
                        scrollY = getScrollY() - moveY;
                        scrollX = getScrollX() - moveX;
                        clampScrollPosition();
                        touchDownY = y;
                        touchDownX = x;

                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                pressedOnImage = false;
                if (!hasMoved) {
                    if (clickable) {
                        // The scheme link opens only when not animating, but the listener is told
                        // of the tap either way.
                        if (getImgStatus() == 1) {
                            onFloatClick();
                        }
                        if (onImageClickListener != null)
                            onImageClickListener.onImageClick();
                    }
                } else {
                    if (!isAnimating) {
                        // The target x is always -(screenWidth - viewWidth), the right edge.
                        // Example: screenWidth 1080, viewWidth 150 and scrollX -400 give dx -530,
                        // ending at -930 over 600 ms.
                        scroller.startScroll(scrollX, scrollY, -scrollX - (screenWidth - viewWidth), 0, 600);
                        invalidate();
                    }
                }

                hasMoved = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A move whose X lands outside [minScrollX, 0] is not applied to the view, though the fields
     * keep the computed values; the next move starts again from getScrollX().
     */
    public final void clampScrollPosition() {
        clampScrollY();
        if (scrollX <= 0) {
            if (scrollY <= 0) {
                if (scrollX >= minScrollX) {
                    if (scrollY >= minScrollY) {
                        scrollTo(scrollX, scrollY);
                    }
                }
            }
        }
    }
}
