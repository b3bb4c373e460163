package unnamed;

import android.content.Context;

/** The loading dialog as the search result lists, the Tmail sort list and the ten-deals list create it. */
public class LoadingDialog4 extends LoadingDialog {

    public LoadingDialog4(Context context) {
        super(context);
    }
}
