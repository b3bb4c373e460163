/*
 * Lowercases a link's scheme and host and keeps the rest as written. Returns null for blank,
 * opaque or host-less links.
 */
package unnamed;

import android.net.Uri;

/**
 * 外部传入的scheme链接解析: 把链接整理成路由表使用的形式(scheme与host小写),
 * 无法解析时返回null, 由调用方使用原链接。
 */
public class SchemeParser {

    public static String parse(String link) {
        if (link == null || link.trim().length() == 0) {
            return null;
        }
        link = link.trim();
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null || !uri.isHierarchical()) {
            return null;
        }
        int start = link.indexOf("://");
        if (start < 0) {
            return null;
        }
        String userInfo = uri.getEncodedUserInfo();
        int hostStart = start + 3 + (userInfo == null ? 0 : userInfo.length() + 1);
        String rest = link.substring(hostStart + host.length());
        return scheme.toLowerCase() + "://" + link.substring(start + 3, hostStart) + host.toLowerCase() + rest;
    }
}
