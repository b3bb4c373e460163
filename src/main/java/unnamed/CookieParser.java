/*
 * Splits the string on semicolons; the first piece must be name=value, and later pieces may set
 * the domain and path.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.util.SessionCookie;

/**
 * Parses one cookie string ("name=value; Domain=…; Path=…") into a SessionCookie.
 */
public class CookieParser {

    /** Null when the string has no name=value pair. */
    public static SessionCookie parse(String cookieString) {
        if (TextUtils.isEmpty(cookieString)) return null;
        String[] parts = cookieString.split(";");
        // indexOf finds the first '=', so "t=a=b" gives name t and value "a=b"; -1 (no '=') or 0
        // (empty name) returns null.
        int eq = parts[0].indexOf('=');
        if (eq <= 0) return null;
        SessionCookie cookie = new SessionCookie();
        cookie.setCookieName(parts[0].substring(0, eq).trim());
        cookie.setCookieValue(parts[0].substring(eq + 1).trim());
        for (int i = 1; i < parts.length; i++) {
            String p = parts[i].trim();
            int e = p.indexOf('=');
            // Flags without '=', such as Secure, are skipped; only domain and path, matched
            // case-insensitively, are kept.
            if (e <= 0) continue;
            String k = p.substring(0, e).trim();
            String v = p.substring(e + 1).trim();
            if ("domain".equalsIgnoreCase(k)) {
                // One leading dot is dropped, so ".example.com" becomes "example.com".
                cookie.setCookieDomain(v.startsWith(".") ? v.substring(1) : v);
            } else if ("path".equalsIgnoreCase(k)) {
                cookie.cookiePath = v;
            }
        }
        return cookie;
    }
}
