/*
 * Runs a draggable floating icon on the home screen. It is one ImageView placed by scrolling this
 * layout's content, so imageX and imageY hold negative scroll offsets, not screen coordinates.
 * initFloat loads the picture, and only a successful load runs initParams, which sizes the icon,
 * reads the status bar height and parks the icon at the right edge. Touches drag the icon inside
 * vertical bounds and snap it to the nearer side on release, and a tap opens the destination
 * chosen by the float's banner type. A Handler supplied from outside runs a five-second countdown
 * that tucks the icon half off its edge, openImg slides it back, and computeScroll steps every
 * Scroller animation.
 */
package com.fenlezo.tao800.home.components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.models.HomeFloat;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Field;

import unnamed.CommonUtils2;
import unnamed.DomainRuleManager;
import unnamed.ConfigChangedEvent2;
import unnamed.ExposeTracker2;
import unnamed.ImageLoader2;
import unnamed.PageStatistics;

public class FloatLayout extends FrameLayout {
    public Context mContext;
    public HomeFloat homeFloat;

    /**
     * Banner type values matched against getBanneType() in clickImg; type 1 opens nothing but
     * still records a click, with an empty target.
     */
    public static final int GO_SPECIAL_TOPIC = 1; // 进入主题
    public static final int GO_BRAND_DETAIL = 2; // 进入品牌
    public static final int GO_DEAL_TIANMAOTAOBAO_DETAIL = 3; // 进入天猫商品
    public static final int GO_WAP = 4; //进入H5页面
    public static final int GO_DEAL_SHANGCHENG_DETAIL = 31;// 进入商城商品
    public static final int GO_WEIXIN_MINI = 32;// 微信小程序
    public ImageView imageView;
    public int defaultBitmapHeight = 0;
    public int defaultBitmapWidth = 0;
    /**
     * Since this is a scroll offset, the icon's left edge sits at -imageX on screen, and the value
     * runs from 0 (left edge) down to rightBorderValue (right edge).
     */
    public int imageX = 0;//控件左上角X坐标
    /**
     * Runs from 0 down to bottomBorderValue; a more negative value puts the icon lower on screen.
     */
    public int imageY = 0;//控件左上角Y坐标
    public int statusBarHeight = 0;//状态栏高度
    /**
     * Most negative allowed imageX; for a 1080 px wide screen and a 150 px icon it is -930.
     */
    public int rightBorderValue = 0;//右侧边界值
    /**
     * Most negative allowed imageY: the screen height minus the top margin, the bottom tab, the
     * status bar and the icon height, negated.
     */
    public int bottomBorderValue = 0;//底侧边界值
    public float mLastMotionX;//记录上次滑动的位置x轴
    public float mLastMotionY;//记录上次滑动的位置Y轴
    public int screenHeight;
    public Scroller mScroller;
    /**
     * True only for a gesture whose down event landed on the icon; MOVE drags the icon only then.
     */
    public boolean needDrag = false;
    /**
     * Down point of the gesture, kept fixed for the touch-slop test, while mLastMotionX/Y advance
     * with each drag step.
     */
    public int relativeImgX = 0;
    public int relativeImgY = 0;
    /**
     * Values from getImgStatus: STATUS_INPAGE_IMG while isShowHalf is set, STATUS_IMG otherwise.
     */
    public static final int STATUS_IMG = 1;
    public static final int STATUS_INPAGE_IMG = 2;
    public boolean isShowHalf = false;//冲动缩进控件，默认不缩进
    public boolean isMove = false;//标识位移，防止事件冲突，默认无移动
    public OnImageClickListener mOnImageClickListener;
    /**
     * Supplied through setHandler; while it is null, autoSetInPageImg schedules no countdown.
     */
    public Handler mHandler;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener {
        public void onImageClick();
    }

    /**
     * Countdown task posted by autoSetInPageImg and cancelled by removeRunner.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            autoHide();
        }
    };

    /**
     * The auto-hide countdown is armed only while this is true; touch down, setImg and
     * setImgJumpToOtherActivity set it, and initFloat clears it.
     */
    public boolean isViewScroll = false;
    public AnimatorSet animatorSet;
    /**
     * When false, taps are ignored entirely, including the listener callback.
     */
    public boolean isClicked=true;

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void removeRunner() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public FloatLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Registers on the event bus and builds the pop-in animation (scale 0 to 1.5 to 1 over 800
     * ms), which setUrlBitmap starts only when asked to; screenHeight is fixed here until a
     * configuration change.
     */
    private void init() {
        EventBus.getDefault().register(this);
        mScroller = new Scroller(mContext);
        screenHeight = ScreenUtil.HEIGHT;
        imageView = ImageLoader2.createImageView(mContext,
                new LayoutParams(
                        mContext.getResources().getDimensionPixelOffset(R.dimen.float_width_height),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.float_width_height)
                )
        );
        addView(imageView);
        isShowHalf = false;
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1.5f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1.5f, 1.0f);
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.setDuration(800L);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already registered, and detaching unregisters, so re-attaching registers again;
        // the isRegistered check stops a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        doConfigurationChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        doConfigurationChanged();

    }

    /**
     * Recomputes the borders for the new screen size but reuses the icon size and status bar
     * height from initParams, so it relies on an image having loaded; it returns the icon fully
     * shown to its default right-edge spot.
     */
    private void doConfigurationChanged() {
        screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        rightBorderValue = -(ScreenUtil.getWidth() - defaultBitmapWidth);
        int bottomY = (int) (mContext.getResources().getDimension(R.dimen.float_view_margin_top) + mContext.getResources().getDimension(R.dimen.bottom_tab_height));
        bottomBorderValue = -(screenHeight - bottomY - statusBarHeight - defaultBitmapHeight);
        imageX = defaultBitmapWidth - ScreenUtil.getWidth();
        // Example: with a 1080 px wide screen this is -411, and with a 150 px icon imageY becomes
        // -261.
        int bottomHeight = -(int) (ScreenUtil.getWidth() * 0.38133333333f);
        imageY = bottomHeight + defaultBitmapHeight;
        scrollTo(imageX, imageY);
        isShowHalf = false;
    }

    public void initFloat(HomeFloat hf) {
        initFloat(hf, false);
    }

    /**
     * has=true plays the pop-in animation once the image loads; any pending countdown is
     * cancelled, and it stays unarmed until a touch or setImg sets isViewScroll again.
     */
    public void initFloat(HomeFloat hf, boolean has) {
        removeRunner();
        homeFloat = hf;
        setUrlBitmap(hf.getImgUrl(), has);
        isViewScroll = false;
        isShowHalf = false;
    }

    /**
     * Runs from the image-load success callback, so the size and position math happens only after
     * a picture is available.
     */
    private void initParams() {
        ScreenUtil.setContextDisplay(mContext);
        // 开始的窗口宽度、高度
        initStatusHeight();
        defaultBitmapHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.float_width_height);
        defaultBitmapWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.float_width_height);
        rightBorderValue = -(ScreenUtil.getWidth() - defaultBitmapWidth);
        int bottomY = (int) (mContext.getResources().getDimension(R.dimen.float_view_margin_top) + mContext.getResources().getDimension(R.dimen.bottom_tab_height));
        bottomBorderValue = -(screenHeight - bottomY - statusBarHeight - defaultBitmapHeight);
        imageX = defaultBitmapWidth - ScreenUtil.getWidth();
        int bottomHeight = -(int) (ScreenUtil.getWidth() * 0.38133333333f);
        imageY = bottomHeight + defaultBitmapHeight;
        scrollTo(imageX, imageY);
    }

    /*隐藏框自动收起*/
    public void autoHide() {
        // Tucks only a fully shown icon, so a repeated firing never shifts it a second half-width.
        if (!isShowHalf) {
            closeImg();
        }
    }

        /*隐藏框自动收起*/
        public void autoHideByScroll() {
            // Tucks the icon immediately and also drops the pending countdown.
            if (!isShowHalf) {
                closeImg();
            }
            removeRunner();
        }

    /*框隐藏开始倒计时*/
    public void autoSetInPageImg() {
        // Removing before posting keeps at most one countdown pending, and each call restarts the
        // full five seconds.
        if (mHandler != null && isViewScroll) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 5000L);
        }
    }

    /*设置框样式*/
    public void setImg() {
        // Opens the icon and arms the countdown flag; openImg shifts by half a width whatever the
        // current state.
        isViewScroll = true;
        openImg();
    }

    /*设置框样式*/
    public void setImgJumpToOtherActivity() {
        isViewScroll = true;
        closeImg();
        removeRunner();
    }

    /**
     * Reads the platform's internal status_bar_height resource id through reflection; if one of
     * the caught exceptions occurs, statusBarHeight keeps its previous value, which is 0 at first.
     */
    private float initStatusHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            statusBarHeight = getResources().getDimensionPixelOffset(x);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    public void computeScroll() {
        handleYBoundaryValue();
        if (mScroller.computeScrollOffset()) {
            if (imageY <= 0 && imageY >= bottomBorderValue) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                // Storing the scroller position means later drags, snaps and tucks start from
                // where the animation left the icon.
                imageX = mScroller.getCurrX();
                imageY = mScroller.getCurrY();
                // Requesting another frame keeps computeScroll running until the Scroller reports
                // it has finished.
                postInvalidate();
            }
        }
    }

    private void setUrlBitmap(String imgurl, final boolean has) {
        // The failure callback does nothing, so a failed load leaves the visibility and the
        // position fields unchanged.
        ImageLoader2.loadWithCallback(imageView, imgurl, new ImageLoader2.SuccessCallback() {
            @Override
            public void onLoadFailed(Throwable e) {
            }

            @Override
            public void onSuccess() {
                initParams();
                setVisibility(VISIBLE);
                if (has) {
                    animatorSet.start();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isViewScroll = true;
                mLastMotionY = currentY;
                mLastMotionX = currentX;
                relativeImgX = (int) event.getX();
                relativeImgY = (int) event.getY();
                // The content is shifted by minus the scroll offset, so the icon occupies this
                // rectangle; at scroll (-930, -261) with a 150 px icon it spans x 930 to 1080 and
                // y 261 to 411.
                RectF viewRect = new RectF(-getScrollX(), -getScrollY(),
                        -getScrollX() + imageView.getWidth(), -getScrollY()
                        + imageView.getHeight());
                if (viewRect.contains(mLastMotionX, mLastMotionY)) {
                    removeRunner();
                    needDrag = true;
                    // Returning true claims the gesture, so the following MOVE and UP events
                    // arrive here; touches outside fall through to super.
                    return true;
                } else {
                    needDrag = false;
                    isMove = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Every release restarts the countdown, whether the gesture was a drag or a tap.
                autoSetInPageImg();
                needDrag = false;
                if (isMove) {
                    if (!isShowHalf) {
                        isViewScroll = true;
                        //松手后吸附到较近的屏幕边缘
                        int viewX = Math.abs(imageX);
                        // Compares the icon's centre with the middle of the screen; on a 1080 px
                        // screen with a 150 px icon at imageX -300 the centre is 375, which is not
                        // past 540, so it snaps left.
                        if (viewX + defaultBitmapWidth / 2 <= ScreenUtil.getWidth() / 2) {
                            // The scroll distance is -imageX, so the animation ends at X 0, the
                            // left edge.
                            mScroller.startScroll(imageX, imageY, -imageX, 0, 600);
                        } else {
                            // The scroll ends at -(screen width - icon width), which equals
                            // rightBorderValue, the right edge.
                            mScroller.startScroll(imageX, imageY, -imageX - (ScreenUtil.getWidth() - defaultBitmapWidth), 0, 600);
                        }
                        invalidate();
                    }
                } else {
                    // A gesture that never passed the touch slop counts as a tap. The
                    // destination opens only when the icon is fully shown, but the listener hears
                    // of every tap.
                    if (isClicked) {
                        if (getImgStatus() == FloatLayout.STATUS_IMG) {
                            clickImg();
                        }
                        if (mOnImageClickListener != null) {
                            mOnImageClickListener.onImageClick();
                        }
                    }

                }
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel from the down point past the touch slop on either axis makes the gesture a
                // drag.
                if (Math.abs(event.getX() - relativeImgX) > ViewConfiguration.get(mContext).getScaledTouchSlop()
                        || Math.abs(event.getY() - relativeImgY) > ViewConfiguration.get(mContext).getScaledTouchSlop()) {
                    isMove = true;
                }
                // Drags are ignored while the icon is tucked, and also for 200 ms after openImg
                // starts, because isShowHalf clears only after its slide.
                if (needDrag && !isShowHalf) {
                    if (event.getPointerCount() == 1) {
                        //计算控件Y轴坐标的滑动后坐标
                        int dx = (int) (currentX - mLastMotionX);
                        int dy = (int) (currentY - mLastMotionY);
                        imageY = getScrollY() - dy;
                        imageX = getScrollX() - dx;
                        // An out-of-range X skips the scroll for that step, so the icon stays
                        // where the last accepted step left it.
                        updateViewPosition();
                        //记录本次触屏位置
                        mLastMotionY = currentY;
                        mLastMotionX = currentX;
                    }
                    //触摸事件
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture restarts the countdown and neither snaps nor counts as a
                // tap.
                autoSetInPageImg();
                needDrag = false;
                isMove = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void clickImg() {
        // Builds a tracking target for each type and reports the click for every type, including
        // unmatched ones, which leave target empty.
        removeRunner();
        String target = "";
        switch (homeFloat.getBanneType()) {
            case GO_SPECIAL_TOPIC:
                break;
            case GO_BRAND_DETAIL:
                String BN_URI = "zhe800://m.zhe800.com/deal/brand/detail?brand_id=" + homeFloat.getScoreValue() + "&source=Main";
                SchemeHelper.startFromAllScheme(mContext, BN_URI);
                target = CommonUtils2.urlEncodeSafe(homeFloat.getScoreValue());
                break;
            case GO_DEAL_TIANMAOTAOBAO_DETAIL:
                // Casts mContext to Activity, so this type needs an Activity context;
                // GO_DEAL_SHANGCHENG_DETAIL casts the same way.
                DealTaoBaoWebViewActivity5_w2.invoke((Activity) mContext, Application.getInstance().getResources().getString(R.string.webview_tittle), homeFloat.getScoreValue(), DomainRuleManager.getInstance().getTaoBaoCookie(), "home");
                target = CommonUtils2.urlEncodeSafe(homeFloat.getScoreValue());
                break;
            case GO_WAP:
                target = CommonUtils2.urlEncodeSafe(homeFloat.getScoreValue());
                CommonWebViewActivity5_W2.invoke(mContext, "", CommonUtils2.appendTrackingParamsWithRefer(homeFloat.getScoreValue(), "hang"));
                break;
            case GO_DEAL_SHANGCHENG_DETAIL:
                Deal deal = new Deal();
                // The deal id is the "id" query parameter of the score value, and the target
                // records this raw id instead of the URL-encoded score value used by the other
                // branches.
                deal.id = (String) CommonUtils2.parseQueryParams(homeFloat.getScoreValue()).get("id");
                deal.wap_url = homeFloat.getScoreValue();
                DealDetailWebViewActivity6_w3.invoke((Activity) mContext, deal);
                target = deal.id;
                break;
            case GO_WEIXIN_MINI:
                SchemeHelper.startFromAllScheme(mContext, homeFloat.getScoreValue());
                target = CommonUtils2.urlEncodeSafe(homeFloat.getScoreValue());
                break;
        }
        ExposeTracker2.track("hang", "1", target);
        dadian(homeFloat.getId() + "");
    }

    /*处理Y轴越界问题*/
    private void handleYBoundaryValue() {
        //规范Y轴坐标
        if (imageY > 0) {
            // Clamps imageY into the range bottomBorderValue to 0.
            imageY = 0;
        }
        if (imageY < bottomBorderValue) {
            imageY = bottomBorderValue;
        }
    }

    /*更新控件位置*/
    private void updateViewPosition() {
        // Only Y is clamped; an X outside 0 to rightBorderValue makes the whole step a no-op.
        handleYBoundaryValue();
        if (imageX > 0 || imageY > 0) {
            return;
        }
        if (imageX < rightBorderValue || imageY < bottomBorderValue) {
            return;
        }
        scrollTo(imageX, imageY);
    }

    public int getImgStatus() {
        if (isShowHalf) {
            return STATUS_INPAGE_IMG;
        } else {
            return STATUS_IMG;
        }
    }

    /*图标向较近的屏幕边缘收起一半*/
    private void closeImg() {
        // Tucks toward the nearer side: on the left half the offset grows by half a width, so half
        // the icon goes off the left edge; otherwise it shrinks, sending half off the right edge.
        int viewX = Math.abs(imageX);
        if (viewX + defaultBitmapWidth / 2 <= ScreenUtil.getWidth() / 2) {
            mScroller.startScroll(imageX, imageY, defaultBitmapWidth / 2, 0, 200);
            // The flag is set at once, so drags stop as soon as the tuck starts.
            isShowHalf = true;
        } else {
            mScroller.startScroll(imageX, imageY, -defaultBitmapWidth / 2, 0, 200);
            isShowHalf = true;
        }
        invalidate();
    }


    /*图标从屏幕边缘完全展开*/
    private void openImg() {
        // Reverses closeImg from the tucked position: left-tucked with a 150 px icon, imageX is
        // 75, the centre test gives 150, and it scrolls back by -75 to 0; right-tucked on a 1080
        // px screen, imageX is -1005, the centre gives 1080, and it returns by 75 to -930.
        int viewX = Math.abs(imageX);
        if (viewX + defaultBitmapWidth / 2 <= ScreenUtil.getWidth() / 2) {
            mScroller.startScroll(imageX, imageY, -defaultBitmapWidth / 2, 0, 200);
        } else {
            mScroller.startScroll(imageX, imageY, defaultBitmapWidth / 2, 0, 200);
        }
        // The 200 ms delay matches the slide duration, so the icon counts as tucked until the
        // slide ends.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowHalf = false;
            }
        }, 200);

        invalidate();
    }

    /**
     * Rewrites defaultBitmapWidth/Height, so later border math follows the new size, and scales
     * compound: two calls with 2 give four times the size.
     */
    private void setImgWidthHeight(float scale) {
        ViewGroup.LayoutParams params;
        params = imageView.getLayoutParams();
        params.width = (int) (defaultBitmapWidth * scale);
        params.height = (int) (defaultBitmapHeight * scale);
        defaultBitmapWidth = params.width;
        defaultBitmapHeight = params.height;
        imageView.setLayoutParams(params);
    }

    private void dadian(String id) {
        // Sends a page-exchange statistics record tagged with the float's static key; the id
        // argument is not part of the record.
        StatisticModel model = new StatisticModel();
        model.posType = "home";
        model.posValue = "home";
        model.modelName = "hang";
        model.staticKey = homeFloat.getStatic_key();
        model.visitType = "page_exchange";
        PageStatistics.sendWithReferInfo(model, 3);
    }
}
