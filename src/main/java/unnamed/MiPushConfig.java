package unnamed;

/**
 * Xiaomi registration state: the registration id (kept and registered with the server) and
 * whether the last registration succeeded.
 */
public class MiPushConfig {

    public static void saveRegId(String regId) {
        MiPushStarter.saveRegId(regId);
    }

    public static void setRegistered(boolean registered) {
        PreferenceUtil.putBoolean("mipush_registered", registered);
    }
}
