/*
 * Handles the buttons of the confirm dialog built by TipDialogRunnable: either click dismisses it
 * and, when a callback name exists, answers the page with "1" for negative or "0" for positive.
 */
package com.fenlezo.zhe800.common.webview;

import unnamed.ConfirmDialog;
import unnamed.StringUtil;

public class TipDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final TipDialogRunnable tipDialog;
    public final ConfirmDialog tipDialogCustomer;

    public TipDialogListener(TipDialogRunnable tipDialog,
                      ConfirmDialog tipDialogCustomer) {
        this.tipDialog = tipDialog;
        this.tipDialogCustomer = tipDialogCustomer;
    }

    @Override
    public void onNegativeClick() {
        // Clicks that arrive after the activity has started finishing are ignored, so the dialog
        // stays and no reply is sent.
        if(!this.tipDialog.jsHandler.mActivity.isFinishing()) {
            tipDialogCustomer.dismiss();
            if(StringUtil.isNullString(this.tipDialog.callBackMethod)) {
                return;
            }
            this.tipDialog.jsHandler.nativeCallBackJs("1", this.tipDialog.callBackMethod);
        }
    }

    @Override
    public void onPositiveClick() {
        if(!this.tipDialog.jsHandler.mActivity.isFinishing()) {
            tipDialogCustomer.dismiss();
            if(StringUtil.isNullString(this.tipDialog.callBackMethod)) {
                return;
            }
            this.tipDialog.jsHandler.nativeCallBackJs("0", this.tipDialog.callBackMethod);
        }
    }
}
