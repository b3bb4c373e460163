/*
 * Runnable built by showTipDialogWhitTitle that fills the fragment's shared mChooseDialog with a
 * title, a message and one or two buttons. It shows the dialog unless the activity is finishing or
 * the dialog is already visible, then installs a TipDialogWithTitleListener. The dialog is shared
 * with TipDialogTask, so each run overwrites the content and listener the other left behind.
 */
package com.fenlezo.zhe800.brand.fragment;

import unnamed.ConfirmDialog;
import unnamed.StringUtil;

public class TipDialogWithTitleTask implements Runnable {
    public final BaseFragmentWebView fragment;
    public final String secondButton;
    public final String title;
    public final String message;
    public final String firstButton;
    public final String callback;

    public TipDialogWithTitleTask(BaseFragmentWebView fragment, String secondButton, String title, String message, String firstButton, String callback) {
        this.fragment = fragment;
        this.secondButton = secondButton;
        this.title = title;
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
            fragment.mChooseDialog.setDialogContent(title, message, "", firstButton, "");
        } else {
            fragment.mChooseDialog.setDialogContent(title, message, "", firstButton, secondButton);
        }
        if (!fragment.getActivity().isFinishing() && !fragment.mChooseDialog.isShowing()) {
            fragment.mChooseDialog.show();
        }
        // Set on the UI thread right after show, so this task's listener is in place before any
        // click on the new content is handled.
        fragment.mChooseDialog.setListener(new TipDialogWithTitleListener(this));

    }

}
