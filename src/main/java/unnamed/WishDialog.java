/*
 * Confirmation dialog with a title and two buttons; the user's choice is reported to a
 * ClickCallBack as the string "true" or "false". The constructor applies the dialog style and
 * inflates the views at once, so setTitle works right after construction and can be chained
 * because it returns the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class WishDialog extends Dialog {

    public TextView titleView;
    public TextView cancelButton;
    public TextView confirmButton;
    public ClickCallBack callback = null;

    public WishDialog(Context context, ClickCallBack callback) {
        super(context, StyleRes3.dialog_style);
        this.callback = callback;
        initViews();
    }

    public static ClickCallBack getCallback(WishDialog dialog) {
        return dialog.callback;
    }

    public final void initViews() {
        setContentView(LayoutRes9.dialog_evaluationim);
        setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(ViewIdResources2.wish_dialog_title);
        cancelButton = (TextView) findViewById(ViewIdResources2.wish_dialog_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel acts only while the dialog is showing and reports "false" before
                // dismissing; with a null callback it just dismisses.
                if (isShowing()) {
                    if (getCallback(WishDialog.this) != null)
                        getCallback(WishDialog.this).callBack("false");
                    dismiss();
                }

            }
        });
        confirmButton = (TextView) findViewById(ViewIdResources2.wish_dialog_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses first and then reports "true", without checking whether the
                // dialog is showing.
                dismiss();
                if (getCallback(WishDialog.this) != null)
                    getCallback(WishDialog.this).callBack("true");
            }
        });
    }

    /**
     * Writes to the custom title view rather than to the window title.
     */
    public WishDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }
}
