package unnamed;

import android.content.Context;

/** Shown while a Pinduoduo link is converted before leaving the app. */
public class JumpPddLoadingDialog extends LoadingDialog {

    public JumpPddLoadingDialog(Context context) {
        super(context);
        setMessage("正在前往拼多多...");
    }
}
