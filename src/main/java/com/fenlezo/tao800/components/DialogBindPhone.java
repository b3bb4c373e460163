/*
 * Shows a two-button dialog with settable title and detail text and reports how it was closed
 * through OnUserChosenCallcback. Confirm reports CHOSEN_CONFIRMED, the cancel button reports
 * CHOSEN_REFUSED, and a cancel such as the back key reports CHOSEN_CANCELED. Touches outside do
 * not close it. When the callback is null, each path just closes the dialog.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.R;

public class DialogBindPhone extends Dialog {

    /**
     * Codes passed to choose(). The listeners pass the literal values 1, 0x02 and 0, which equal
     * these constants.
     */
    public static final int CHOSEN_CANCELED = 0x00;
    public static final int CHOSEN_CONFIRMED = 0x01;
    public static final int CHOSEN_REFUSED = 0x02;
    private TextView confirm_btn;
    private TextView cancel_btn;
    private Context mContext;
    private OnUserChosenCallcback onUserChosenCallcback;
    private TextView sign_dialog_detail;
    private TextView sign_dialog_title;

    public DialogBindPhone(Context context, OnUserChosenCallcback paramOnUserChosenCallcback) {
        super(context, R.style.dialog_style);
        this.onUserChosenCallcback = paramOnUserChosenCallcback;
        mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_bind_phone);
        setCanceledOnTouchOutside(false);
        cancel_btn = ((TextView) findViewById(R.id.cancel_btn));
        cancel_btn.setTextColor(mContext.getResources().getColor(R.color.black));
        sign_dialog_detail = ((TextView) findViewById(R.id.sign_dialog_detail));
        sign_dialog_title = ((TextView) findViewById(R.id.sign_dialog_title));
        confirm_btn = ((TextView) findViewById(R.id.confirm_btn));
        confirm_btn.setTextColor(mContext.getResources().getColor(R.color.black));
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                // Clicks after the dialog has been dismissed report nothing.
                if (!DialogBindPhone.this.isShowing())
                    return;
                if (onUserChosenCallcback != null)
                    onUserChosenCallcback.choose(1);
                dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                // dismiss() does not trigger the cancel listener, so this button reports only
                // CHOSEN_REFUSED, after the dialog has closed.
                dismiss();
                if (onUserChosenCallcback != null)
                    onUserChosenCallcback.choose(0x02);
            }
        });
        // Runs when the dialog is cancelled, for example by the back key, and reports
        // CHOSEN_CANCELED.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface paramDialogInterface) {
                if (onUserChosenCallcback != null)
                    onUserChosenCallcback.choose(0);
                dismiss();
            }
        });
    }

    /**
     * A null or empty argument leaves the layout's current text in place and only logs a debug
     * message.
     */
    public void setTitleAndDetailText(String title, String detail) {
        if (!TextUtils.isEmpty(title)) {
            sign_dialog_title.setText(title);
        } else {
            LogUtil.d("DialogBindPhone title text empty!");
        }

        if (!TextUtils.isEmpty(detail)) {
            sign_dialog_detail.setText(detail);
        } else {
            LogUtil.d("DialogBindPhone detail text empty!");
        }
    }

    interface OnUserChosenCallcback {
        void choose(int result);
    }
}
