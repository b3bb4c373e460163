/*
 * Builds and shows the confirm dialog for JSHandler's dialog calls on the UI thread, where
 * JSHandler posts it through the WebView; its fields carry the title, content, button texts and
 * callback name on to TipDialogListener.
 */
package com.fenlezo.zhe800.common.webview;

import unnamed.ConfirmDialog;
import unnamed.StringUtil;

public class TipDialogRunnable implements Runnable {
    public final JSHandler jsHandler;
    public final String secondButton;
    public final String title;
    public final String content;
    public final String firstButton;
    public final String callBackMethod;

    public TipDialogRunnable(JSHandler jsHandler, String secondButton, String title, String content, String firstButton, String callBackMethod) {
        this.jsHandler = jsHandler;
        this.secondButton = secondButton;
        this.title = title;
        this.content = content;
        this.firstButton = firstButton;
        this.callBackMethod = callBackMethod;
    }

    @Override
    public void run() {
        ConfirmDialog tipDialog = new ConfirmDialog(this.jsHandler.mActivity);
        // An empty second button passes "" for it, which gives a single-button dialog.
        if (StringUtil.isNullString(this.secondButton)) {
            tipDialog.setContent(title, content, "", firstButton, "");
        } else {
            tipDialog.setContent(title, content, "", firstButton, secondButton);
        }
        if(!this.jsHandler.mActivity.isFinishing() && !tipDialog.isShowing()) {
            tipDialog.show();
        }
        // The listener is attached after show; its clicks go to TipDialogListener, which replies
        // to the page.
        tipDialog.setListener(new TipDialogListener(this,tipDialog));

    }
}
