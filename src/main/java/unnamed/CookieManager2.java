/*
 * Stores cookies as rows of the SQLite table cookies through the inherited db, and caches one list
 * of them with its header string in a lazily created shared instance. importCookie parses text
 * with CookieParser and passes the result to saveCookie, which deletes any row with the same
 * domain, path and key before inserting. getCookies loads the cache through queryCookies only
 * while the cache is null or empty, and rebuilds cookieString at that moment. deleteCookie and
 * clearCookies set the cache to null, so the next read reloads it from the table.
 */
package unnamed;

import android.database.Cursor;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.AbstractCookie;
import com.fenlezo.zhe800.framework.util.SessionCookie;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 专门管理cookie的类
 */
public class CookieManager2 extends BaseDao {


    @Override
    public void createTable() {
        // IF NOT EXISTS makes repeated calls harmless. The table has no unique key, so keeping one
        // row per domain, path and key depends on saveCookie deleting first.
        db.execSQL("CREATE TABLE IF NOT EXISTS cookies (key TEXT,value TEXT,domain TEXT,path TEXT);");
    }

    public List<AbstractCookie> cookies = new ArrayList<AbstractCookie>();

    public String cookieString = "";

    /**
     * Joins the pairs as name=value; with a trailing semicolon, e.g. a=1 and b=2 give a=1;b=2;. A
     * null or empty list gives an empty string.
     */
    public static String toCookieString(List<AbstractCookie> cookies) {
        StringBuilder cookieSb = new StringBuilder();
        if (cookies == null || cookies.size() == 0) {
            return "";
        }
        for (AbstractCookie cookie : cookies) {
            cookieSb.append(cookie.getName()).append("=")
                    .append(cookie.getValue()).append(";");
        }
        return cookieSb.toString();
    }


    public static CookieManager2 instance;

    public static CookieManager2 getInstance() {
        if (instance == null) {
            instance = new CookieManager2();
        }
        return instance;
    }

    /**
     * A null parse result saves nothing, and any exception is printed and swallowed.
     */
    public static void importCookie(String cookieString) {
        try {
            SessionCookie sessionCookie = CookieParser.parse(cookieString);
            if (sessionCookie == null) {
                return;
            }
            getInstance().saveCookie(sessionCookie);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到域下所有的cookie
     */
    public List<AbstractCookie> getCookies(String domain) {
        // The cache ignores the domain argument: once it is filled, every caller gets the same
        // list. An empty table keeps the cache empty, so each call queries again.
        if (cookies == null || cookies.size() == 0) {
            cookies = queryCookies(domain);
            cookieString = buildCookieString(cookies);
        }
        return cookies;
    }

    /**
     * 从数据库读取域下的cookie数据
     */
    public final List<AbstractCookie> queryCookies(String domain) {
        // LIKE '%x' matches domains ending in x, e.g. zhe800.com matches m.zhe800.com. Only quotes
        // are escaped, so % and _ in the argument still act as wildcards.
        String sql = "SELECT * FROM cookies where domain" + " LIKE" + " '%" + escapeSql(domain)
                + "';";
        List<AbstractCookie> list = new ArrayList<AbstractCookie>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    SessionCookie cookie = new SessionCookie();
                    String key = cursor.getString(cursor.getColumnIndex("key"));
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    String cooid = cursor.getString(cursor.getColumnIndex("domain"));
                    String path = cursor.getString(cursor.getColumnIndex("path"));
                    cookie.setCookieName(key);
                    cookie.setCookieValue(value);
                    cookie.setCookieDomain(cooid);
                    cookie.setCookiePath(path);
                    list.add(cookie);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A null domain throws here. Only the RequestParams4.DOMAIN query also refreshes the cache
        // from this method.
        if (domain.equals(RequestParams4.DOMAIN)) {
            cookies = list;

        }
        return list;
    }

    public String getCookieString() {
        // the session cookie is stored under the cookie domain the login names (RequestParams4.DOMAIN)
        getCookies(RequestParams4.DOMAIN);
        return cookieString;
    }

    public String getCookieHeader() {
        return getCookieString();
    }

    /**
     * 拼装为cookie字符串
     */
    public final String buildCookieString(List<AbstractCookie> cookies) {
        // Same format as toCookieString, but a null list throws here. queryCookies always returns
        // a list.
        StringBuilder cookieSb = new StringBuilder();
        for (AbstractCookie cookie : cookies) {
            cookieSb.append(cookie.getName()).append("=")
                    .append(cookie.getValue()).append(";");
        }
        return cookieSb.toString();
    }

    /**
     * 得到zhe800.com下的cookie
     */
    public List<AbstractCookie> getZhe800Cookies() {
        return getCookies("zhe800.com");
    }

    /**
     * 清除cookie数据
     */
    public void clearCookies() {
        try {
            // If the delete throws, the two Tao800Application calls are skipped, but the cache
            // below is still dropped.
            db.execSQL("DELETE FROM cookies;");
            Tao800Application.initStatInfo();

            Tao800Application.updateClientId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cookies = null;
    }

    /**
     * 删除单个cookie
     */
    public final void deleteCookie(SessionCookie cookie) {
        // Rows must match domain, path and key exactly. A null part is concatenated as the text
        // null, which matches rows saved the same way.
        String sql = "DELETE FROM cookies where " + "domain" + "=" + "'"
                + escapeSql(cookie.getDomain()) + "'" + " and path='" + escapeSql(cookie.getPath()) + "'" + " and key='"
                + escapeSql(cookie.getName()) + "'" + ";";
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cookies = null;
    }

    /**
     * 保存cookie到数据库
     */
    public void saveCookie(SessionCookie cookie) {

        // 先删除和cookie相同值的cookie
        deleteCookie(cookie);
        // Values follow the table's column order key, value, domain, path. If this insert fails,
        // the old row is already gone.
        String sql = "insert into cookies values('" + escapeSql(cookie.getName()) + "','"
                + escapeSql(cookie.getValue()) + "','" + escapeSql(cookie.getDomain()) + "','"
                + escapeSql(cookie.getPath()) + "');";
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubling each quote keeps the value inside its SQL literal, e.g. O'Brien becomes
        // O''Brien.
        return value == null ? null : value.replace("'", "''");
    }


}
