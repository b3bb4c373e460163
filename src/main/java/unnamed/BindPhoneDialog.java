/*
 * A themed dialog with a title, detail text, confirm and cancel buttons and a close icon, which
 * reports the user's choice through OnChooseListener.choose. The codes are 0 for the close icon or
 * any cancel (such as a touch outside), 1 for confirm and 2 for the cancel button. The constructor
 * inflates and wires the views, so the setters work any time after construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.develop.LogUtil;

public class BindPhoneDialog extends Dialog {
    public TextView cancelButton;
    public ImageView closeButton;
    public TextView confirmButton;
    public TextView detailText;
    /**
     * May be null; every handler checks it before calling, and with null the dialog just
     * dismisses.
     */
    public OnChooseListener listener;
    public TextView titleText;

    public interface OnChooseListener {
        void choose(int i);
    }

    public BindPhoneDialog(Context context, OnChooseListener listener2) {
        super(context, UserStyleRes.dialog_style);
        this.listener = listener2;
        initViews();
    }

    public final void initViews() {
        setContentView(UserListLayoutRes.dialog_phone_had_bound);
        // Touching outside cancels the dialog, which reaches the cancel listener below and reports
        // 0.
        setCanceledOnTouchOutside(true);
        this.cancelButton = (TextView) findViewById(ViewIds9.cancel_btn);
        this.closeButton = (ImageView) findViewById(ViewIds9.dialog_cancel_btn);
        this.detailText = (TextView) findViewById(ViewIds9.sign_dialog_detail);
        this.titleText = (TextView) findViewById(ViewIds9.sign_dialog_title);
        this.titleText.setVisibility(View.VISIBLE);
        this.confirmButton = (TextView) findViewById(ViewIds9.confirm_btn);
        this.closeButton.setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.choose(0);
            }
            dismiss();
        });
        this.confirmButton.setOnClickListener(view -> {
            // Only reports 1 while showing, so a tap landing after dismissal does not fire a
            // second choice.
            if (isShowing()) {
                if (this.listener != null) {
                    this.listener.choose(1);
                }
                dismiss();
            }
        });
        this.cancelButton.setOnClickListener(view -> {
            // Unlike the other handlers, the dialog is dismissed before the listener hears 2.
            dismiss();
            if (this.listener != null) {
                this.listener.choose(2);
            }
        });
        setOnCancelListener(dialog -> {
            if (this.listener != null) {
                this.listener.choose(0);
            }
            dismiss();
        });
    }

    public void setTitleHidden(boolean titleHidden) {
        // Passing false leaves visibility as it is; it does not bring the title or close icon
        // back.
        if (titleHidden) {
            this.titleText.setVisibility(View.GONE);
            this.closeButton.setVisibility(View.GONE);
        }
    }

    public void setTitleAndDetail(String title, String detail) {
        if (!TextUtils.isEmpty(title)) {
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(title);
        } else {
            LogUtil.d("DialogBindPhone title text empty!");
            this.titleText.setVisibility(View.GONE);
        }
        // An empty detail keeps whatever text the layout or an earlier call set; it is only
        // logged.
        if (!TextUtils.isEmpty(detail)) {
            this.detailText.setText(detail);
        } else {
            LogUtil.d("DialogBindPhone detail text empty!");
        }
    }

    public void setDetailAndButtons(String title, String detailContent, String cancelTxt, String ensureTxt) {
        this.detailText.setText(detailContent);
        this.confirmButton.setText(ensureTxt);
        this.cancelButton.setText(cancelTxt);
    }
}
