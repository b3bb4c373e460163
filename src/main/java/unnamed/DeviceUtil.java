/*
 * Reads device identifiers directly from the system, with no caching and no stored fallback. The
 * MAC address is built from the wlan0 network interface rather than from WifiManager. A missing
 * value comes back as an empty string.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fenlezo.zhe800.framework.app.Application;

import java.net.NetworkInterface;
import java.util.Collections;

/** Device identifiers sent with orders and statistics. */
public class DeviceUtil {

    public static String getDeviceId() {
        // Unlike DeviceInfo.getDeviceId, nothing is stored and there is no random fallback, so
        // this can return an empty string.
        String id = Settings.Secure.getString(Application.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The wlan0 hardware address "aa:bb:..", or "" when the system hides it. */
    public static String getMacAddress() {
        try {
            // If getNetworkInterfaces returns null, Collections.list throws. The catch below then
            // gives an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                // A null address ends the search right away with an empty string. Interfaces after
                // wlan0 are not tried.
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Formatter prints a byte as its unsigned value, so the byte 0xAB becomes
                    // "ab:" and not a negative number.
                    sb.append(String.format("%02x:", b));
                }
                if (sb.length() > 0) {
                    // Removes the colon after the last byte. Six bytes give 17 characters.
                    sb.setLength(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getOperatorName() {
        // Unlike DeviceInfo.getOperator there is no try/catch here, so an exception from the
        // system reaches the caller.
        TelephonyManager tm = (TelephonyManager) Application.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
