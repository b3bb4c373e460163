package unnamed;

/**
 * Brings the in-memory login state in line with the stored user.
 */
public class LoginStateSync {

    public void sync() {
        UserManager.getInstance().saveUser(UserManager.getInstance().loadUser());
    }
}
