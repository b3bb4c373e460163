/*
 * Keeps cookies in session_cookie, where saving a cookie with the same name, domain and path
 * replaces its row. Reads and deletes match the domain exactly or any host ending in "." plus the
 * domain. A read falls back to the signed-in login's cookies. The cookie methods synchronize on
 * the single instance.
 */
package com.fenlezo.framework.store.DB.beans;

import android.database.Cursor;

import com.fenlezo.framework.auth.SessionCookie;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;

/**
 * Session cookies of the legacy screens, one row per name, domain and path.
 */
public class CookieTable extends Bean {

	private static CookieTable instance;

	public static synchronized CookieTable getInstance() {
		if (instance == null) {
			instance = new CookieTable();
		}
		return instance;
	}

	@Override
	public void createTable() {
		// The composite primary key is what lets REPLACE in saveCookie overwrite a cookie with the
		// same triple instead of adding a row.
		db.execSql("CREATE TABLE IF NOT EXISTS session_cookie (name TEXT, value TEXT, domain TEXT, path TEXT, PRIMARY KEY (name, domain, path));");
	}

	public synchronized void saveCookie(SessionCookie cookie) {
		if (cookie == null || cookie.getName() == null) {
			return;
		}
		// Null value, domain and path are stored as empty strings, so a later save of the same
		// cookie finds and replaces the earlier row.
		db.execSql("REPLACE INTO session_cookie (name, value, domain, path) VALUES (?,?,?,?);",
				cookie.getName(), cookie.getValue() == null ? "" : cookie.getValue(),
				cookie.getDomain() == null ? "" : cookie.getDomain(), cookie.getPath() == null ? "" : cookie.getPath());
	}

	/**
	 * The latest cookie saved for the domain or one of its sub-domains; when none is, and a user is signed in
	 * through the running Application's current login, the latest cookie of that login (CookieManager2); or null.
	 */
	public synchronized SessionCookie getCookieByDomain(String domain) {
		if (domain == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			// For example, "example.com" matches rows for "example.com" and "m.example.com" but
			// not "badexample.com". Ordering by rowid descending picks the row written last, since
			// REPLACE inserts a fresh row.
			cursor = db.getDb().rawQuery("SELECT name, value, domain, path FROM session_cookie WHERE domain = ? OR domain LIKE ? ORDER BY rowid DESC LIMIT 1;",
					new String[] {domain, "%." + domain});
			if (cursor.moveToFirst()) {
				SessionCookie cookie = new SessionCookie();
				cookie.setCookieName(cursor.getString(0));
				cookie.setCookieValue(cursor.getString(1));
				cookie.setDomain(cursor.getString(2));
				cookie.setPath(cursor.getString(3));
				return cookie;
			}
		} catch (Exception e) {
			// A failed query is logged and falls through to the login fallback below instead of
			// returning null at once.
			LogUtil.w(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		java.util.List<com.fenlezo.zhe800.framework.net.AbstractCookie> current = unnamed.UserManager.getInstance().isLogin()
				? unnamed.CookieManager2.getInstance().getCookies(unnamed.RequestParams4.DOMAIN) : null;
		if (current == null || current.isEmpty()) {
			return null;
		}
		// The fallback takes the list's last element; it is used only while a user is signed in.
		com.fenlezo.zhe800.framework.net.AbstractCookie latest = current.get(current.size() - 1);
		SessionCookie cookie = new SessionCookie();
		cookie.setCookieName(latest.getName());
		cookie.setCookieValue(latest.getValue());
		cookie.setDomain(latest.getDomain());
		cookie.setPath(latest.getPath());
		return cookie;
	}

	public synchronized void removeCookieByDomain(String domain) {
		if (domain == null) {
			return;
		}
		// Matches the same way as getCookieByDomain, so removing a parent domain also drops its
		// sub-domain rows; the login's cookies used by the fallback are left alone.
		db.execSql("DELETE FROM session_cookie WHERE domain = ? OR domain LIKE ?;", domain, "%." + domain);
	}
}
