/*
 * Builds a dialog in code from a number-only field and cancel and OK buttons. Each button
 * dismisses the dialog before it calls the Callback exactly once. setCurrentNum pre-fills the
 * field, and a negative value leaves it empty.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Asks for a count: OK answers command 1 with the number typed, cancel answers command 0. */
public class NumInputDialog extends Dialog {
    public interface Callback {
        void onResult(int command, int num);
    }

    private final EditText input;

    public NumInputDialog(Context context, final Callback callback) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button ok = new Button(context);
        ok.setText("确定");
        root.addView(input);
        root.addView(cancel);
        root.addView(ok);
        setContentView(root);
        cancel.setOnClickListener(v -> {
            dismiss();
            // A cancel reports command 0 with -1 as the number, the same result a bad entry gives
            // on OK.
            callback.onResult(0, -1);
        });
        ok.setOnClickListener(v -> {
            dismiss();
            try {
                // Empty text or a value outside the int range, such as "99999999999", makes
                // parseInt throw, and the dialog answers as for cancel (0, -1).
                callback.onResult(1, Integer.parseInt(input.getText().toString().trim()));
            } catch (NumberFormatException e) {
                callback.onResult(0, -1);
            }
        });
    }

    public void setCurrentNum(int num) {
        // A negative number means "none yet", so the field is cleared instead of showing "-1".
        input.setText(num < 0 ? "" : String.valueOf(num));
    }
}
