// Stand-in for the app's own-styled Geetest dialog (see GtDialog): the same dialog, answering cancelled.
package unnamed;

import android.content.Context;

public class CustomGeetestDialog extends GtDialog {
    public CustomGeetestDialog(Context context, String gt, String challenge, boolean isOnline) {
        super(context, gt, challenge, isOnline);
    }
}
