package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/** Window sizing for custom dialogs, and the message-dialog builder. */
public class DialogHelper {

    /** The same title/message/two-button builder as {@link CustomDialog.Builder}. */
    public static class Builder extends CustomDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }

    /** Full screen width, at the bottom. */
    public static void setFullWidth(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public static void adjust(Dialog dialog, Context context) {
        setFullWidth(dialog, context);
    }
}
