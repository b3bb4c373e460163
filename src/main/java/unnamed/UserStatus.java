package unnamed;

/**
 * The user's standing for home offers: 1 for a new user, 0 for an old one.
 */
public class UserStatus {

    public static int getNewUserType() {
        return ListUtil.isOldUser() ? 0 : 1;
    }
}
