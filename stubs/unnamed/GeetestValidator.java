// Stand-in for the Geetest slide-captcha client (the exchange's validate_type 1), whose server can't be had
// here: it answers that no slide check is offered, so the verify service's image captcha is the one used.
package unnamed;

public class GeetestValidator {
    private String id;
    private String challenge;

    public void setId(String id) {
        this.id = id;
    }

    /** 1 when a slide check was opened for the id; here always 0 (no Geetest server). */
    public int verify() {
        challenge = null;
        return 0;
    }

    public String getChallenge() {
        return challenge;
    }
}
