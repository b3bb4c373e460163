package unnamed;

import android.app.Activity;
import android.view.View;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;

/**
 * The "wish" footer at the end of a deal list.
 */
public class WishFooter {
    public static final int REQUEST_CODE_LOGIN = 2;

    /** A tap on the footer asks a logged-out user to log in. */
    public static class ClickListener implements View.OnClickListener {
        private final Activity activity;

        public ClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (!Tao800Application.isUserLoggedIn()) {
                SchemeHelper.login(activity, REQUEST_CODE_LOGIN);
            }
        }
    }
}
