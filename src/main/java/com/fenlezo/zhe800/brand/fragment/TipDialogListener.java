/*
 * Answers the page once the plain tip dialog is closed. The positive button sends "0" and the
 * negative button sends "1" to the task's callback through nativeCallBackJs. Both paths first
 * dismiss the fragment's shared mChooseDialog, and neither does anything while the host activity
 * is finishing. If there is no callback name, the dialog just closes.
 */
package com.fenlezo.zhe800.brand.fragment;

import unnamed.ConfirmDialog;
import unnamed.StringUtil;

public class TipDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final TipDialogTask task;

    public TipDialogListener(TipDialogTask taskTask) {
        this.task = taskTask;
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
