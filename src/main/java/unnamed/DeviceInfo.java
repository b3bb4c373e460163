/*
 * Gathers device facts such as identifiers, carrier, network type and build fields. Almost every
 * getter returns an empty string instead of null or an exception, so callers can insert the value
 * directly. The device id and the first-install mark are kept in PreferenceUtil under this class's
 * keys. Everything else is read fresh on each call. oaid and oaidLoaded are public fields set from
 * outside; this class only reads them.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.UUID;

/**
 * Facts about this device for request parameters and reports. The device id is the Android id,
 * or a random id made once and kept in the preferences when there is none.
 */
public class DeviceInfo {

    /**
     * Preference key for the stored device id. Once a value is stored, getDeviceId returns it
     * without reading the Android id again.
     */
    static final String KEY_DEVICE_ID = "device_info_device_id";
    /**
     * Only whether this key exists matters, not its value.
     */
    static final String KEY_INSTALLED_VERSION = "device_info_installed_version";

    /**
     * Every getter except getMacAddress(Context) uses the application context.
     */
    static Context context() {
        return Application.getAppContext();
    }

    /** The OAID once the identifier SDK has answered; empty before that. */
    public static String oaid = "";
    /**
     * Stays false until code outside this class sets it.
     */
    public static boolean oaidLoaded;

    public static boolean isOaidLoaded() {
        return oaidLoaded;
    }

    public static String getOaid() {
        return oaid;
    }

    public static boolean isInitAllowed() {
        // False when no Application instance exists yet, so callers wait in that case instead of
        // failing.
        return Application.getInstance() != null && Application.getInstance().isStartupAllowed();
    }

    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Synchronized so that two threads calling before anything is stored cannot each make and save
     * a different random id. The fallback is a UUID without its dashes, which is 32 hex
     * characters.
     */
    public static synchronized String getDeviceId() {
        String id = PreferenceUtil.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = getAndroidId();
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            PreferenceUtil.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * Same value as getDeviceId.
     */
    public static String getUtdid() {
        return getDeviceId();
    }

    public static String getClientId() {
        return getDeviceId();
    }

    @SuppressWarnings("deprecation")
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone permission, and on newer Android versions, getDeviceId throws a
            // SecurityException. The catch turns that into an empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // Same guard as getImei: a missing service, a null result or an exception all give an
            // empty string.
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // The operator name can be empty with no SIM card or signal. That empty string is
            // passed on unchanged.
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Both a missing WifiManager and missing connection info give an empty string.
            String mac = wm == null || wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress() {
        return getMacAddress(context());
    }

    public static String getMac() {
        return getMacAddress();
    }

    public static String getModel() {
        // The Build fields are guarded against null so callers always get a string.
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getChannel() {
        // An unset channel gives an empty string.
        return Tao800Application.channel == null ? "" : Tao800Application.channel;
    }

    /** "wifi", "mobile" or "" when offline. */
    @SuppressWarnings("deprecation")
    public static String getNetType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as offline.
            if (info == null || !info.isConnected()) return "";
            // Every connected type other than Wi-Fi is reported as "mobile", including ethernet.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "";
        }
    }

    /** WebViews on Android 5.x need the application context instead of an AppCompat one. */
    public static boolean needsContextFix() {
        // True only for API levels 21 and 22.
        return Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23;
    }

    /** Devices whose Taobao SDK keeps no login flag; none is known, so the SDK flag decides. */
    public static boolean isSessionFallbackBrand() {
        // All three checks return false, so the session-fallback path they guard is never taken.
        return false;
    }

    public static boolean isSessionFallbackModel() {
        return false;
    }

    public static boolean isSessionFallbackVersion() {
        return false;
    }

    /** True on the first start of this installation (no version was recorded before). */
    public static boolean isFirstInstall(Context context) {
        // The first call writes the mark, so only that first call returns true. Every later call,
        // even in the same run, returns false.
        boolean first = !PreferenceUtil.contains(KEY_INSTALLED_VERSION);
        if (first) {
            PreferenceUtil.putString(KEY_INSTALLED_VERSION, "1");
        }
        return first;
    }
}
