package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlezo.zhe800.im.view.supertoast.Style;

/**
 * SuperToast 用于显示页面提示;方便调用
 *
 * @see ToastHandler
 */
public class SuperToast {

    /** 显示在屏幕上的实际内容 */
    public final View view;
    /** 用于包含此 SuperToast 的上下文 */
    public final Context context;
    /** 用于更改 SuperToast 各个元素的样式格式 */
    public Style style;
    /** 显示后要运行的监听器接口。 */
    public OnDisplayListener listener;


    /**
     * The view is inflated here, so it is non-null after construction; style starts with
     * marginBottom 1.
     */
    public SuperToast(Context context) {

        this.context = context;
        style = new Style();
        style.marginBottom = 1;

        // LayoutInflater
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // View
        view = createView(context, inflater, 1);

        // Text Message
        final TextView message = (TextView) view.findViewById(ViewIds.message);

    }


    /**
     * Clears every toast held by the shared ToastHandler, not just this one.
     */
    public static void cancelAll() {
        ToastHandler.getInstance().cancelAll();
    }

    /**
     * 取消显示单个 SuperToast
     */
    public void cancel() {
        ToastHandler.getInstance().hideToast(this);
    }

    // Getters/////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @return 实际的 Android {@link Context}
     */
    public Context getContext() {
        return context;
    }

    /**
     * @return 此 {@link SuperToast} 的持续时间，以毫秒为单位
     */
    public int getDuration() {
        return style.duration;
    }

    /**
     * @return 回调 {@link OnDisplayListener}
     */
    public OnDisplayListener getListener() {
        return listener;
    }

    /**
     * @return 此 {@link SuperToast} 的 {@link Style} 对象
     */
    public Style getStyle() {
        return style;
    }

    /**
     * @return 在屏幕上实际显示物品的 {@link View}
     */
    public View getView() {
        return view;
    }

    // Set up SuperToast Layout Parameters//////////////////////////////////////////////////////////////////////////////////

    /**
     * @return Android 窗口管理器 {@link WindowManager.LayoutParams}
     */
    @SuppressWarnings("deprecation")
    public WindowManager.LayoutParams getLayoutParams() {

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.height = style.height;
        params.width = style.width;

        // Not focusable, so key focus stays with the window underneath; the screen stays on while
        // the toast is visible.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        // The window animation is chosen from style.paddingRight.
        params.windowAnimations = ToastAnimationUtils.getWindowAnimations(style.paddingRight);
        // TYPE_TOAST is deprecated, hence the suppressed warning on this method.
        params.type = WindowManager.LayoutParams.TYPE_TOAST;

        params.gravity = style.gravity;
        // setPosition stores the x offset in paddingBottom and the y offset in heightDp; both
        // places must use the same fields.
        params.x = style.paddingBottom;
        params.y = style.heightDp;

        return params;

    }

    /**
     * 返回一个布尔值，无论 SuperToast 是否显示在屏幕上
     */
    public boolean isShowing() {
        // isShown is false unless the view is attached and it and all its ancestors are visible.
        return view != null
                && view.isShown();
    }

    //Create the SuperToast/////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @param context  实际上下文
     * @param inflater {@link LayoutInflater}
     * @param root     未使用
     * @return {@link View}
     */
    @SuppressLint("InflateParams")
    public View createView(Context context, LayoutInflater inflater, int root) {
        // The root parameter is ignored and there is no parent, so the XML root's layout params
        // are not applied; size comes from getLayoutParams.
        return inflater.inflate(
                LayoutRes.im_supertoast,
                null);
    }

    // Customize Super Toast/////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 设置此 SuperToast 在隐藏前显示的持续时间，以毫秒为单位。 <br></br>
     * 最大持续时间为 5000 ms
     *
     * @param duration 以毫秒为单位的持续时间
     */
    public SuperToast setDuration(int duration) {
        // Durations above 5000 ms are clamped, e.g. 8000 becomes 5000; zero and negative values
        // are stored unchanged.
        if (duration > 5000) {
            Log.e(SuperToast.class.getName(), "SuperToast duration cannot exceed 4500ms.");
            style.duration = 5000;
        } else {
            style.duration = duration;
        }

        return this;
    }

    /**
     * 手动设置 SuperToast 在屏幕上的位置，以重力、x 偏移和 y 偏移为单位。
     *
     * @param gravity    {@link Gravity} (TOP、RIGHT、BOTTOM、LEFT、START、END、CENTER_VERTICAL、FILL_VERTICAL、CENTER_HORIZONTAL、FILL_HORIZONTAL 和 CENTER)
     * @param xOffset    相对于重力以像素为单位的 X 偏移量。
     * @param yOffset    相对于重力以像素为单位的 Y 偏移量。
     */

    public SuperToast setPosition(int gravity, int xOffset, int yOffset) {
        // These fields are read back by getLayoutParams when the toast window is built.
        style.gravity = gravity;
        style.paddingBottom = xOffset;
        style.heightDp = yOffset;
        return this;
    }

    /**
     * 设置此 Toast 的宽度
     *
     * @param width 新的SuperToast宽度
     */
    public SuperToast setWidth(int width) {
        style.width = width;
        return this;
    }

    /**
     * 将 SuperToast 排队等待在屏幕上显示
     */
    public void show() {
        // 将 Toast 排队
        ToastHandler.getInstance().enqueue(this);
        // The accessibility event is sent from show, at the time the toast is queued.
        AccessibilityUtils.sendAccessibilityEvent(view);
    }

    // OnDisplayListeners为SuperToast提供接收器////////////////////////////////////////////////////////////////////////////////////////

    public interface OnDisplayListener {
        /**
         * @param view  显示的 View
         * @param token 可选令牌对象
         */
        abstract void onDisplay(View view, Parcelable token);

    }
}
