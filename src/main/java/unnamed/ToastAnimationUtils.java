package unnamed;

/**
 * Window animations of the in-app toasts, by the animation kind kept in the toast's style:
 * 1 fade, 2 slide from the side, 3 pop; anything else uses the system toast animation.
 */
public class ToastAnimationUtils {
    public static final int ANIMATION_FADE = 1;
    public static final int ANIMATION_FLY = 2;
    public static final int ANIMATION_POP = 3;

    public static int getWindowAnimations(int animation) {
        switch (animation) {
            case ANIMATION_FADE:
                return android.R.style.Animation_Toast;
            case ANIMATION_FLY:
                return android.R.style.Animation_Translucent;
            case ANIMATION_POP:
                return android.R.style.Animation_InputMethod;
            default:
                return android.R.style.Animation_Toast;
        }
    }
}
