/*
 * Shows a one-line notice in the share-password dialog layout. It hides the cancel view and
 * relabels the other button as an acknowledgement. Tapping that button dismisses the dialog and
 * then runs onConfirm if one is set. A touch outside also closes the dialog, but that path does
 * not call onConfirm.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A one-line notice in the share-password dialog frame; its single button closes it.
 */
public class TipDialog extends Dialog implements View.OnClickListener {
    public TextView titleView, cancelView, okView;
    /** Runs after the button closed the dialog. */
    public kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm;

    public TipDialog(Context context, String tip, kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm) {
        this(context, tip);
        this.onConfirm = onConfirm;
    }

    public TipDialog(Context context, String tip) {
        super(context, StyleRes3.dialog_style);
        // Dims the screen behind the dialog to 60%.
        getWindow().setDimAmount(0.6f);
        setContentView(LayoutRes9.layer_action_password_dialog);
        setCanceledOnTouchOutside(true);
        titleView = (TextView) findViewById(ViewIdResources2.title);
        cancelView = (TextView) findViewById(ViewIdResources2.tv_cancel);
        okView = (TextView) findViewById(ViewIdResources2.tv_jump_to_dealdetail);
        titleView.setText(tip);
        // The cancel view is hidden, so the dialog offers only the one button.
        cancelView.setVisibility(View.GONE);
        okView.setText("知道了");
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // This runs after dismiss, so the callback sees the dialog already closed; with a null
        // callback the tap only closes it.
        if (onConfirm != null) {
            onConfirm.invoke();
        }
    }
}
