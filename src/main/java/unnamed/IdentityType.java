package unnamed;

/**
 * Identity (gender / age) guide kinds and where the identity flow was opened from.
 */
public class IdentityType {
    public static final int FROM_NONE = -1;
    public static final int FROM_UNKNOWN = 0;
    public static final int GENDER = 1;
    public static final int AGE = 2;
    public static final int FROM_GUIDE = 3;
}
