package unnamed;

import android.content.Context;

/** The app's loading dialog under the names the newer screens use for its message. */
public class LoadingDialog extends com.fenlezo.tao800.components.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /** cancelOnTouchOutside: whether a tap outside closes it. */
    public LoadingDialog(Context context, boolean cancelOnTouchOutside) {
        super(context);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }

    public void setText(String text) {
        setMessage(text);
    }
}
