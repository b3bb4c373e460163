// Stand-in for the Geetest SDK's slide-captcha dialog (the verify service's validate_type 1, see GeetestValidator):
// no Geetest server, so no page can load; shown, it answers at once as cancelled.
package com.fenlezo.zhe800.framework.verify;

import android.app.Dialog;
import android.content.Context;

public class GtDialog extends Dialog {
    public interface ResultListener {
        void onError();

        void onLoadFinished(Boolean isSuccess);

        void onClose();

        void onResult(boolean succeed, String message);
    }

    public GtDialog(Context context, String gt, String challenge, Boolean isOnline) {
        super(context);
    }

    /** No page loads here, so no result ever comes to the listener. */
    public void setResultListener(ResultListener listener) {
    }

    @Override
    public void show() {
        cancel();
    }
}
