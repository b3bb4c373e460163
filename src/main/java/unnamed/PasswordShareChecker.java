package unnamed;

import android.app.Activity;

import com.fenlezo.zhe800.common.share.operations.share.PasswordDialogUtil;

/** On a screen's start, looks at the clipboard for a share password or search words. */
public class PasswordShareChecker {

    public void check(Activity activity) {
        new PasswordDialogUtil().checkPasswordShareMix(activity);
    }
}
