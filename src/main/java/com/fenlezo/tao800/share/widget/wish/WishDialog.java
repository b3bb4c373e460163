/*
 * Dialog subclass holding a log tag and a two-value State enum, DELETE and CHECK.
 */
package com.fenlezo.tao800.share.widget.wish;

import android.app.Dialog;

public class WishDialog extends Dialog {
    private static final String TAG = "WishDialog";

    protected WishDialog() {
        super(null);
    }

    public static enum State {
        DELETE, CHECK
    }

}
