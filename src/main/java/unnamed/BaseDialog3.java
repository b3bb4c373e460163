package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the full-screen promotion dialogs (red-packet results): a title-less dialog on a
 * transparent window whose content the subclass builds in buildContentView, during construction.
 * The view handed to setBackgroundLayout pops in (scale and fade) through animator when shown.
 */
public abstract class BaseDialog3 extends Dialog {

    public Context context;

    public AnimatorSet animator = new AnimatorSet();

    public BaseDialog3(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        buildContentView();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public abstract void buildContentView();

    /** The view that pops in when the dialog is shown. */
    public void setBackgroundLayout(View view) {
        animator = new AnimatorSet();
        animator.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        animator.setDuration(300);
    }
}
