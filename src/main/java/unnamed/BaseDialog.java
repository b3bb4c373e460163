package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fenlezo.zhe800.framework.app.Application;

/**
 * Base of the home dialogs. The content is built in the constructor (initLayout / initContent /
 * initView), so a dialog can be filled before it is shown. A dialog made without a context shows on
 * the current activity. shouldShow / checkDone tell the dialog queue (DownloadState) whether a
 * dialog wants to be shown and whether its check has finished.
 */
public abstract class BaseDialog extends Dialog {

    public Context context;

    public Context dialogContext;

    public boolean shouldShow = true;

    public boolean checkDone = false;

    /** Back does not close the dialog. */
    public boolean dismissDisabled = false;

    /** A touch outside does not close the dialog. */
    public boolean outsideDismissDisabled = false;

    public AnimatorSet contentAnimator;

    public OnDismissListener dismissListener;

    public BaseDialog(Context ctx) {
        this(ctx, 0);
    }

    public BaseDialog(Context ctx, int theme) {
        super(hostContext(ctx), theme);
        context = getContext();
        dialogContext = hostContext(ctx);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout();
        initContent();
        initView();
    }

    private static Context hostContext(Context ctx) {
        if (ctx != null) {
            return ctx;
        }
        Activity current = Application.getInstance().getCurrentActivity();
        return current != null ? current : Application.getInstance();
    }

    public void initLayout() {
    }

    public void initContent() {
    }

    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dismissDisabled) {
            setCancelable(false);
        }
        if (outsideDismissDisabled) {
            setCanceledOnTouchOutside(false);
        }
    }

    public Window getDialogWindow() {
        return getWindow();
    }

    @Override
    public void onBackPressed() {
        if (!dismissDisabled) {
            super.onBackPressed();
        }
    }

    /**
     * Pop-in animation of the dialog's main view; started by the subclass when it shows.
     */
    public void setupContentAnimator(View view) {
        contentAnimator = new AnimatorSet();
        contentAnimator.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        contentAnimator.setDuration(300);
    }

    public void setDismissListener(OnDismissListener listener) {
        dismissListener = listener;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
    }

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }
}
