/*
 * Runnable built by showTipDialog that fills the fragment's shared mChooseDialog with a message
 * and one or two buttons, with an empty title. It then shows the dialog and attaches a
 * TipDialogListener that reports the choice back to the page. The dialog is created on the first
 * run and reused afterwards.
 */
package com.fenlezo.zhe800.brand.fragment;

import unnamed.ConfirmDialog;
import unnamed.StringUtil;

public class TipDialogTask implements Runnable {
    public final BaseFragmentWebView fragment;
    public final String secondButton;
    public final String message;
    public final String firstButton;
    public final String callback;

    public TipDialogTask(BaseFragmentWebView fragment, String secondButton, String message, String firstButton, String callback) {
        this.fragment = fragment;
        this.secondButton = secondButton;
        this.message = message;
        this.firstButton = firstButton;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (fragment.mChooseDialog == null) {
            fragment.mChooseDialog = new ConfirmDialog(fragment.getActivity());
        }
        // An empty secondButton is normalized to "" before it is passed on.
        if (StringUtil.isNullString(secondButton)) {
            fragment.mChooseDialog.setDialogContent("", message, "", firstButton, "");
        } else {
            fragment.mChooseDialog.setDialogContent("", message, "", firstButton, secondButton);
        }
        // If the dialog is already visible, its content is replaced in place rather than shown
        // again; the listener is still swapped below.
        if (!fragment.getActivity().isFinishing() && !fragment.mChooseDialog.isShowing()) {
            fragment.mChooseDialog.show();
        }
        // Installed on every run, so clicks are reported to the most recent task's callback.
        fragment.mChooseDialog.setListener(new TipDialogListener(this));

    }

}
