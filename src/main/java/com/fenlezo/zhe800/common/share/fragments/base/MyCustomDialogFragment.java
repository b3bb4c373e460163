/*
 * A dialog fragment whose dismiss uses the state-loss-tolerant path and which passes each
 * onDismiss callback on to one optional listener after the base class handles it.
 */
package com.fenlezo.zhe800.common.share.fragments.base;

import android.content.DialogInterface;
import androidx.fragment.app.DialogFragment;

public class MyCustomDialogFragment extends DialogFragment {
    private OnDismissListener onDismissListener;

    @Override
    public void dismiss() {
        try {
            // Skips the saved-state check that would otherwise throw; any remaining exception is
            // only printed.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss2(dialog);
        }
    }

    public interface OnDismissListener {
        void onDismiss2(DialogInterface dialog);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
