/*
 * Asks ConnectivityManager for the active network and maps it to a label; getNetworkName and
 * getNetStatus return the same value.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenlezo.zhe800.framework.app.Application;

/**
 * The kind of the active network as a display name: "Wi-Fi", "2G", "3G", "4G", "5G" or
 * "无网络" when offline.
 */
public class NetworkInfo2 {

    @SuppressWarnings("deprecation")
    public static String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) Application.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, counts as offline.
            if (info == null || !info.isConnected()) return "无网络";
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return "Wi-Fi";
            // Any network that is not Wi-Fi reaches this switch; subtypes not listed here, unknown
            // ones included, are reported as "3G", so NETWORK_TYPE_HSPA gives "3G".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    return "3G";
            }
        } catch (Exception e) {
            // Any failure during the query, such as a missing service, is reported as offline
            // instead of being thrown.
            return "无网络";
        }
    }

    public static String getNetworkName() {
        return getNetworkType();
    }

    public static String getNetStatus() {
        return getNetworkType();
    }
}
