package unnamed;

/**
 * Whether the home refreshes the login state when a login event arrives.
 */
public class LoginFlags {
    public static volatile boolean refreshOnLogin = false;
}
