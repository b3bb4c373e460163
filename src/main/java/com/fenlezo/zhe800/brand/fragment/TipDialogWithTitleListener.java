/*
 * Gives the same replies as the plain dialog's listener, but is bound to a TipDialogWithTitleTask.
 * After dismissing mChooseDialog, positive sends "0" and negative sends "1" to the task's
 * callback. Nothing happens while the host activity is finishing. If the callback name is empty,
 * the dialog just closes.
 */
package com.fenlezo.zhe800.brand.fragment;

import unnamed.ConfirmDialog;
import unnamed.StringUtil;

public class TipDialogWithTitleListener implements ConfirmDialog.ConfirmDialogListener {
    public final TipDialogWithTitleTask task;

    public TipDialogWithTitleListener(TipDialogWithTitleTask task) {
        this.task = task;
    }

    @Override

    public void onNegativeClick() {
        if (!task.fragment.getActivity().isFinishing()) {
            task.fragment.mChooseDialog.dismiss();
            if (StringUtil.isNullString(this.task.callback)) {
                return;
            }
            task.fragment.nativeCallBackJs("1", task.callback);
        }
    }

    @Override
    public void onPositiveClick() {
        if (!task.fragment.getActivity().isFinishing()) {
            task.fragment.mChooseDialog.dismiss();
            if (StringUtil.isNullString(this.task.callback)) {
                return;
            }
            task.fragment.nativeCallBackJs("0", task.callback);
        }
    }
}
