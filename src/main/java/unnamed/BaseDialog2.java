package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the detail-page dialogs: a themed dialog without a title bar that closes on back and on
 * a touch outside. Subclasses set their content in onCreate.
 */
public class BaseDialog2 extends Dialog {

    public BaseDialog2(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }
}
