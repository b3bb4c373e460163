package unnamed;

import android.text.TextUtils;

/**
 * A statistic pixel URL with its type and extra arguments.
 */
public class StatisticUrlBuilder {

    public static String build(String url, int type, String otherArgs) {
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?').append("type=").append(type);
        if (!TextUtils.isEmpty(otherArgs)) {
            sb.append(otherArgs.startsWith("&") ? "" : "&").append(otherArgs);
        }
        return sb.toString();
    }
}
