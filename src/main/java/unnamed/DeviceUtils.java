package unnamed;

/**
 * The device id the app reports.
 */
public class DeviceUtils {
    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }
}
