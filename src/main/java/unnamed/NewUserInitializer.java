package unnamed;

/**
 * First-install bookkeeping of a new user: records the first-install time ("new_user_check").
 */
public class NewUserInitializer {
    public static void initialize() {
        PreferenceUtil.putString("new_user_check", String.valueOf(System.currentTimeMillis()));
    }
}
