package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;

/** The login screen's dialog of other ways to sign in, opened from its third-party button. */
public class LoginSelectorDialog extends Dialog {

    public LoginSelectorDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Shows the dialog unless the screen that opened it is gone. */
    public void showDialog(Dialog dialog, Context context) {
        if (!(context instanceof android.app.Activity) || !((android.app.Activity) context).isFinishing()) {
            dialog.show();
        }
    }
}
