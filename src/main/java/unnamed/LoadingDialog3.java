package unnamed;

import android.content.Context;

/** The loading dialog as the account, web and IM screens create it. */
public class LoadingDialog3 extends LoadingDialog {

    public LoadingDialog3(Context context) {
        super(context);
    }
}
