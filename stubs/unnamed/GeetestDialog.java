// Stand-in for the Geetest slide-captcha dialog settings (see GeetestValidator): keeps what the caller sets.
package unnamed;

public class GeetestDialog {
    public String geetestId;
    public String challenge;
    public CaptchaDialog2.CaptchaListener listener;

    public void setGeetestId(String geetestId) {
        this.geetestId = geetestId;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setListener(CaptchaDialog2.CaptchaListener listener) {
        this.listener = listener;
    }
}
