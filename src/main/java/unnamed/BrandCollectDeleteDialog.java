/*
 * Shows a modal confirm-or-cancel dialog and reports the user's choice through ChoiceListener as a
 * code: confirm button, cancel button, or a cancel of the dialog itself. The constructor builds
 * and wires the views at once, so the dialog is ready to show as soon as it is constructed. Each
 * path dismisses the dialog, and because dismiss() does not call the cancel listener, each path
 * reports a single code.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * ClassName: BrandCollectDeleteDialog
 * Description: 品牌页 -- 取消收藏Dialog
 */
public class BrandCollectDeleteDialog extends Dialog {
    /**
     * May be null; every callback checks it before calling.
     */
    public ChoiceListener listener;
    public Context context;
    public TextView confirmButton;
    public TextView cancelButton;

    public interface ChoiceListener {
        /**
         * 0:back;1:confirm;2:cancel;
         */
        void choose(int withdrawSelect);

    }

    public BrandCollectDeleteDialog(Context context, ChoiceListener choiceListener) {
        super(context, R.style.dialog_style);
        this.listener = choiceListener;
        this.context = context;
        initViews();
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        setContentView(R.layout.dialog_delete_brand_collect);
        // Outside taps are blocked, so code 0 can only come from a cancel such as the back key.
        setCanceledOnTouchOutside(false);
        DialogStyler.apply(this, context);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        TextView content = (TextView) findViewById(R.id.sign_dialog_detail);
        TextView title = (TextView) findViewById(R.id.sign_dialog_title);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Confirm is reported only while the dialog is still showing, so a second tap
                // after dismissal is not reported again.
                if (isShowing()) {
                    if (listener != null) {
                        listener.choose(1);
                    }
                    dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Unlike confirm, this dismisses before notifying and has no isShowing check.
                dismiss();
                if (listener != null) {
                    listener.choose(2);
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.choose(0);
                }
                dismiss();
            }
        });
    }
}
