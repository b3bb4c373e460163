/*
 * Builds the dialog from its layout, hides the upload row, and on each confirm tap passes the
 * text, without leading and trailing whitespace, to the listener; the dialog never dismisses
 * itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/** Asks for a baby's nickname and hands the trimmed text to its listener, which decides to close it. */
public class NickDialog extends Dialog {
    public final EditText nicknameEdit;
    public final TextView confirmTv;
    private OnConfirmListener listener;

    public NickDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_nickname_setting);
        nicknameEdit = findViewById(R.id.dia_set_nickname);
        confirmTv = findViewById(R.id.setname_dialog_confirm_tv);
        // The layout's upload row has no use in this dialog.
        findViewById(R.id.rll_upload).setVisibility(View.GONE);
        confirmTv.setOnClickListener(v -> {
            // Taps before a listener is set do nothing; an entry of only blanks arrives as an
            // empty string.
            if (listener != null) {
                listener.onConfirm(nicknameEdit.getText().toString().trim());
            }
        });
    }

    public void setNickname(String nickname) {
        nicknameEdit.setText(nickname);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(String nickname);
    }
}
