/*
 * Builds one pipe-separated line of request and device details: 17 separators and 18 fields,
 * starting with an empty field and a yyMMddHHmmss timestamp, then the device id pair, network, app
 * and OS versions, user, channel, city, hardware ids, platform, model and screen size. Each
 * separator is appended even when its field fails or is skipped, so positions stay fixed.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RequestInfoBuilder {
    public static String buildInfoString() {
        StringBuilder sb = new StringBuilder("");
        sb.append("");
        sb.append("|");
        sb.append(new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
        sb.append("|");
        String deviceId = StatisticsConfig.getKey(4, "deviceId");
        // The pair is written as "&key=value" only when StatisticsConfig yields a non-empty key;
        // otherwise this field stays empty.
        if (!TextUtils.isEmpty(deviceId)) {
            sb.append('&');
            sb.append(deviceId);
            sb.append('=');
            sb.append(DeviceInfo.getDeviceId());
        }
        sb.append("|");
        try {
            ConnectivityManager cm = (ConnectivityManager) Tao800Application.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            String netWorkType = info.getTypeName().toLowerCase();
            // Wi-Fi writes only the lowercased type; other networks add subtype and extra info, as
            // in "mobile-LTE-" followed by the extra info.
            if ("wifi".equalsIgnoreCase(netWorkType)) {
                sb.append(netWorkType);
            } else {
                sb.append(netWorkType);
                sb.append("-");
                sb.append(info.getSubtypeName());
                sb.append("-");
                sb.append(info.getExtraInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("|");
        sb.append(Application.getInstance().getVersionName());
        sb.append("|");
        sb.append(Build.VERSION.RELEASE);
        sb.append("|");
        sb.append(Tao800Application.statInfo.userId);
        sb.append("|");
        sb.append(UrlParamUtils.getUserRole());
        sb.append("|");
        sb.append(UrlParamUtils.getUserType());
        sb.append("|");
        sb.append("dealapp");
        sb.append("|");
        sb.append(ChannelManager.channel);
        sb.append("|");
        sb.append(UrlParamUtils.getCityId());
        sb.append("|");
        sb.append(DeviceInfo.getImei());
        sb.append("|");
        String macAddress = DeviceInfo.getMacAddress(Tao800Application.getAppContext());
        // A null MAC leaves the field empty instead of writing "null".
        if (macAddress != null) {
            sb.append(macAddress);
        }
        sb.append("|");
        sb.append(DeviceInfo.getAndroidId());
        sb.append("|");
        sb.append("android");
        sb.append("|");
        sb.append(DeviceInfo.getModel());
        sb.append("|");
        try {
            DisplayMetrics dm = Tao800Application.getAppContext().getResources().getDisplayMetrics();
            // Screen size as width x height in pixels, such as 1080x1920.
            sb.append(dm.widthPixels);
            sb.append("x");
            sb.append(dm.heightPixels);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return sb.toString();
    }
}
