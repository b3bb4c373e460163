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

    private boolean force;

    public UpdateDialog(Activity activity) {
        super(activity);
        setTexts("发现新版本", null, null, "立即更新", "以后再说");
    }

    public void setMessage(String message) {
        this.message = message;
        setTitleAndMessage("发现新版本", message);
    }

    public void setForceUpdate() {
        force = true;
        setTexts("发现新版本", message, null, "立即更新", "退出应用");
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
    }

    /** "Update now" also closes the prompt unless the update is forced. */
    public void setClickListener(final ClickListener listener) {
        setListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick() {
                if (!force) {
                    dismiss();
                }
                listener.onPositiveClick();
            }

            @Override
            public void onNegativeClick() {
                listener.onNegativeClick();
            }
        });
    }

    public void close() {
        dismiss();
    }
}
