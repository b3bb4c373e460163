/*
 * Callback contract reporting a captcha's close, its error, and load completion with a success
 * flag.
 */
package unnamed;

public interface CaptchaListener {
    public void onClose();

    public void onError();

    public void onLoadFinished(boolean succeed);
}
