/*
 * A dialog that asks what to do after a message fails to send. It offers cancel and confirm
 * buttons, both wired to onClick when the dialog is built. A click is passed to the Listener if
 * one is set; with no listener, the click just dismisses the dialog. setOnSendErrorListener adapts
 * the resend-style listener to Listener, with confirm meaning resend.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 发送消息异常提示
 */
public class MessageSendErrorDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept only so dismissDialog can skip dismissing once the activity is finishing.
     */
    public Activity activity;

    public interface Listener {
        void onCancel();
        void onConfirm();
    }

    public Listener listener;

    public MessageSendErrorDialog(Activity activity) {
        super(activity, ImStyles.dialog_style);
        this.activity = activity;
        initViews();
    }

    public void dismissDialog() {
        // Dismisses only while the owning activity is not finishing and the dialog is showing.
        if (!activity.isFinishing() && isShowing()) {
            dismiss();
        }
    }


    public final void initViews() {
        setContentView(ImLayouts.im_layout_message_send_error);
        findViewById(ImIds.tv_message_send_error_cancel).setOnClickListener(this);
        findViewById(ImIds.tv_message_send_error_ok).setOnClickListener(this);
    }

    public void setListener(Listener listener) {
        this.listener=listener;
    }

    /** Listener of the resend question: resend the failed message, or leave it. */
    public interface OnSendErrorListener {
        void onResend();

        void onCancel();
    }

    /** The confirm button means resend. */
    public void setOnSendErrorListener(final OnSendErrorListener sendErrorListener) {
        // Passing null removes any listener, so both buttons fall back to dismissing the dialog.
        if (sendErrorListener == null) {
            setListener(null);
            return;
        }
        setListener(new Listener() {
            @Override
            public void onCancel() {
                sendErrorListener.onCancel();
            }

            @Override
            public void onConfirm() {
                sendErrorListener.onResend();
            }
        });
    }

    public void close() {
        dismissDialog();
    }

    @Override
    public void onClick(View view) {
        // When a listener is set, the dialog does not dismiss itself, so the listener must close
        // it, for example through close().
        int viewId = view.getId();
        if (viewId == ImIds.tv_message_send_error_cancel) {
            if (listener != null) {
                listener.onCancel();
            } else {
                dismissDialog();
            }
        } else if (viewId == ImIds.tv_message_send_error_ok) {
            if (listener != null) {
                listener.onConfirm();
            } else {
                dismissDialog();
            }
        }
    }
}
