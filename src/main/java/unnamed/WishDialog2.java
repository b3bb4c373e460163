/*
 * A yes/no dialog that tapping outside cannot cancel and that reports the choice to a FaceCallBack
 * as the string "true" or "false". Cancel reports "false" and then dismisses, but only while the
 * dialog is showing; confirm dismisses first and then reports "true". setTitleText uses titleView,
 * which initViews sets in the constructor.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class WishDialog2 extends Dialog {

    public TextView cancelButton;
    public TextView confirmButton;
    public TextView titleView;
    /**
     * May be null; both buttons check it before reporting.
     */
    public FaceCallBack callback = null;

    public WishDialog2(Context context, FaceCallBack callBack) {
        super(context, StyleRes8.dialog_style);
        callback = callBack;
        initViews();
    }

    public final void initViews() {
        this.setContentView(LayoutRes8.im_dialog_evaluation);
        setCanceledOnTouchOutside(false);
        this.titleView = (TextView) findViewById(ViewIds12.wish_dialog_title);
        this.cancelButton = (TextView) findViewById(ViewIds12.wish_dialog_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel tap while the dialog is not showing sends nothing.
                if (isShowing()) {
                    if (callback != null) {
                        callback.callBack("false");
                    }
                    dismiss();
                }
            }
        });
        confirmButton = (TextView) findViewById(ViewIds12.wish_dialog_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel, confirm is not gated on isShowing and dismisses before the
                // callback runs.
                dismiss();
                if (callback != null) {
                    callback.callBack("true");
                }
            }
        });
    }

    /**
     * Returns this so calls can chain, as in new WishDialog2(context,
     * callBack).setTitleText(title).show().
     */
    public WishDialog2 setTitleText(String title) {
        titleView.setText(title);
        return this;
    }
}
