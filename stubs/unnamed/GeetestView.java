// Stand-in for the Geetest slide-captcha page (see GeetestValidator): no page can load, so showing it
// answers at once as cancelled.
package unnamed;

public class GeetestView {
    public interface GeetestCallback {
        void onResult(boolean success, String result);

        void onCancel();
    }

    private GeetestCallback callback;

    public static GeetestView create(GeetestDialog dialog) {
        return new GeetestView();
    }

    public void setCallback(GeetestCallback callback) {
        this.callback = callback;
    }

    public void show() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
