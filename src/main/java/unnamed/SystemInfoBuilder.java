/*
 * Builds one pipe-separated line describing the device, the app and the user; subclasses supply
 * the device id and name, extra info, push token and user id. getInfo writes the fields in a fixed
 * order: an empty first field, a timestamp, client id, network type, app version, OS release,
 * device name, device id, user id, a fixed app tag, the current ChannelManager.channel, extra
 * info, IMSI, push token, MAC address, platform, manufacturer and screen size. Each field is known
 * only by its position, so a failed or empty field still keeps its separators.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.fenlezo.zhe800.framework.app.Application;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class SystemInfoBuilder implements InfoProvider {
    public Context context;

    public SystemInfoBuilder(Context context) {
        this.context = context;
    }

    @Override
    public String getInfo() {
        StringBuilder sb = new StringBuilder();
        // Appending an empty string leaves the first field empty, so the line starts with a pipe.
        sb.append("");
        sb.append("|");
        // Local time as twelve digits, two each for year, month, day, hour, minute and second,
        // using a new formatter on each call.
        sb.append(new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
        sb.append("|");
        sb.append(DeviceInfo.getClientId());
        sb.append("|");
        try {
            // With no active network getActiveNetworkInfo returns null, the next call throws, the
            // exception is printed and the field stays empty; the separator after the try still
            // keeps the fields aligned.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            String lowerCase = activeNetworkInfo.getTypeName().toLowerCase();
            // Wi-Fi is written as its type alone; any other type adds subtype and extra info, e.g.
            // mobile-LTE-null when there is no extra info.
            if ("wifi".equalsIgnoreCase(lowerCase)) {
                sb.append(lowerCase);
            } else {
                sb.append(lowerCase);
                sb.append("-");
                sb.append(activeNetworkInfo.getSubtypeName());
                sb.append("-");
                sb.append(activeNetworkInfo.getExtraInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("|");
        sb.append(Application.getInstance().getVersionName());
        sb.append("|");
        sb.append(Build.VERSION.RELEASE);
        sb.append("|");
        sb.append(getDeviceName());
        sb.append("|");
        sb.append(getDeviceId());
        sb.append("|");
        sb.append(getUserId());
        sb.append("|");
        sb.append("shopapp");
        sb.append("|");
        sb.append(ChannelManager.channel);
        sb.append("|");
        sb.append(getExtraInfo());
        sb.append("|");
        sb.append(DeviceInfo.getImsi());
        sb.append("|");
        // A null push token leaves its field empty, while a null from the other getters would be
        // written as the text null.
        String pushToken = getPushToken();
        if (pushToken != null) {
            sb.append(pushToken);
        }
        sb.append("|");
        sb.append(DeviceInfo.getMacAddress());
        sb.append("|");
        sb.append("android");
        sb.append("|");
        sb.append(DeviceInfo.getManufacturer());
        sb.append("|");
        try {
            // Screen size is width x height in pixels, e.g. 1080x1920; on failure the field is
            // left empty and closes the line.
            DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            sb.append(displayMetrics.widthPixels);
            sb.append("x");
            sb.append(displayMetrics.heightPixels);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return sb.toString();
    }

    public abstract String getDeviceId();

    public abstract String getDeviceName();

    public abstract String getExtraInfo();

    public abstract String getPushToken();

    public abstract String getUserId();
}
