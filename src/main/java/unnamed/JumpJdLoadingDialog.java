package unnamed;

import android.content.Context;

/** Shown while a JD link is converted before leaving the app. */
public class JumpJdLoadingDialog extends LoadingDialog {

    public JumpJdLoadingDialog(Context context) {
        super(context);
        setMessage("正在前往京东...");
    }
}
