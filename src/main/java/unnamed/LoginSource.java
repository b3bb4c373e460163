package unnamed;

/**
 * Request codes telling which detail-page action sent the user to log in, so the page can tell
 * the results apart in onActivityResult.
 */
public class LoginSource {
    public static final int FROM_BUY = 101;
    public static final int FROM_FAVOR = 102;

    public static int loginFromBuy() {
        return FROM_BUY;
    }

    public static int loginFromFavor() {
        return FROM_FAVOR;
    }
}
