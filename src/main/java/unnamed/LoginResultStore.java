package unnamed;

/**
 * Keeps what a login answer carries beyond the user (partner tokens, merge state, invite code).
 */
public class LoginResultStore {
    public static void save(String loginResult) {
        UserAccountUtils.handleLoginMessage(loginResult);
    }
}
