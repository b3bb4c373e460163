package unnamed;

import android.app.Activity;

/**
 * The update prompt: the new version's notes, "update now" and "later" (for a forced update the
 * second button quits instead).
 */
public class UpdateDialog extends ConfirmDialog {

    public interface ClickListener extends ConfirmDialog.OnButtonClickListener {
    }

    private String message;

    public UpdateDialog(Activity activity) {
        super(activity);
        setTexts("发现新版本", null, null, "立即更新", "以后再说");
    }

    public void setMessage(String message) {
        this.message = message;
        setTitleAndMessage("发现新版本", message);
    }

    public void setForceUpdate() {
        setTexts("发现新版本", message, null, "立即更新", "退出应用");
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
    }

    public void setClickListener(ClickListener listener) {
        setListener(listener);
    }

    public void close() {
        dismiss();
    }
}
