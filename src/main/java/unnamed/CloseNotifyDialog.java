/*
 * Shows a two-button confirmation dialog and reports the user's choice to an optional
 * CloseNotifyListener. The left button and a back-press cancel both report cancelCloseNotify, and
 * the right button reports stillCloseNotify.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class CloseNotifyDialog extends Dialog  implements View.OnClickListener {

    public TextView leftButton;
    public TextView rightButton;

    public CloseNotifyDialog(Context context) {
        super(context, R.style.dialog_style);
        // Dims the screen behind to 60%. Touches outside do not close it, so only the buttons or
        // back can.
        getWindow().setDimAmount(0.6f);
        setContentView(R.layout.usercenter_close_notify_dialog_layout);
        leftButton = findViewById(R.id.usercenter_notify_dialog_button_left);
        rightButton = findViewById(R.id.usercenter_notify_dialog_button_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        // dismiss() does not fire this listener, so the left button's own cancelCloseNotify call
        // is not repeated.
        this.setOnCancelListener((dialogInterface) -> {
            if (null != listener) {
                listener.cancelCloseNotify();
            }
        });
    }

    public CloseNotifyListener listener;

    public void setListener(CloseNotifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.usercenter_notify_dialog_button_left:
                dismiss();
                if (null != listener) {
                    listener.cancelCloseNotify();
                }
                break;
            case R.id.usercenter_notify_dialog_button_right:
                // The listener is told before the dialog is dismissed, the reverse order of the
                // left button.
                if (null != listener) {
                    listener.stillCloseNotify();
                }
                dismiss();
                break;
        }
    }

    public interface CloseNotifyListener {
        void cancelCloseNotify();

        void stillCloseNotify();
    }
}
