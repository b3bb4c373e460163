package unnamed;

/**
 * A change of the user's role (gender key): the home lists, which ask for the role's deals, load
 * anew when their view is next built ("isRefreshHome").
 */
public class GenderHelper {

    public static void onGenderChanged() {
        PreferenceUtil.putBoolean("isRefreshHome", true);
    }
}
