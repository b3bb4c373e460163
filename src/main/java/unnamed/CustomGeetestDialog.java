package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.framework.verify.GtDialog;

/** The app's own-styled Geetest dialog: the SDK's dialog (GtDialog) as VerifyManager opens it when useCustomDialog is set. */
public class CustomGeetestDialog extends GtDialog {
    public CustomGeetestDialog(Context context, String gt, String challenge, boolean isOnline) {
        super(context, gt, challenge, isOnline);
    }
}
