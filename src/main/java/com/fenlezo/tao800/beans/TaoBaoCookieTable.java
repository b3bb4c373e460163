/*
 * Keeps at most one TaoBao cookie record in a two-column SQLite table, storing the TaoBaoCookie as
 * Java-serialized, Base64-encoded text next to a save time in milliseconds. saveCookieData parses
 * a JSON string into a TaoBaoCookie, stores it through save, and records the time in preferences
 * under taobao_cookie_time. save empties the table before inserting, so getTaoBaoCookie reads back
 * the latest record. The single instance lives in a holder class and is created on the first
 * getInstance call.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.TaoBaoCookie;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class TaoBaoCookieTable extends Bean {

	public static final String TABLE_NAME = "tb_taobao_cookie";

	/**
	 * Text column that save fills with System.currentTimeMillis().
	 */
	private static final String SAVE_TIME = "save_time";

	private static final String TAOBAO_DATA = "taobao_data";

	private TaoBaoCookieTable() {
	};

	public static TaoBaoCookieTable getInstance() {
		return TaoBaoCookieTableHolder.instance;
	}

	private static class TaoBaoCookieTableHolder {
		private static TaoBaoCookieTable instance = new TaoBaoCookieTable();
	}

	@Override
	public void createTable() {
		StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
				.append(TABLE_NAME).append(" (")
				.append(SAVE_TIME)
				.append(" TEXT, ")
				.append(TAOBAO_DATA).append(" TEXT")
				.append(");");
		db.execSql(builder.toString());
	}

	public void saveCookieData(String cookieData) {

		try {

			// When StringUtil.isNull rejects the input, nothing is stored and the preference time
			// is left unchanged.
			if (!StringUtil.isNull(cookieData)) {
				// Malformed JSON throws here and is caught below, so nothing is saved.
				JSONObject jsonObj = new JSONObject(cookieData);
				if (jsonObj != null) {
					TaoBaoCookie taobaoSite = new TaoBaoCookie(jsonObj);
					if (taobaoSite != null) {
						save(taobaoSite);
						Log.i("message", "保存成功");
						// The preference time is written without checking what save returned.
						PreferencesUtils.putString("taobao_cookie_time",
								String.valueOf(System.currentTimeMillis()));
					}
				}
			}
		} catch (Exception e) {
			Log.i("message", e.toString());
			LogUtil.w(e);
		}
	}

	public boolean save(TaoBaoCookie taobaoCookie) {
		boolean flag = false;
		// 只保存一条数据
		if (getCount() != 0) {
			removeAll();
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);

			oos.writeObject(taobaoCookie);
			oos.flush();
			oos.close();

			baos.close();
			String site_data = Base64.encodeToString(baos.toByteArray(), 0);
			String sql = StringUtil.simpleFormat(
					"replace into %s (save_time, taobao_data) values (?,?)",
					TaoBaoCookieTable.TABLE_NAME);
			// The result of db.execSql becomes the return value.
			flag = db.execSql(sql, System.currentTimeMillis(), site_data);
		} catch (Exception e) {
			LogUtil.w(e);
		}
		return flag;
	}

	public TaoBaoCookie getTaoBaoCookie() {
		TaoBaoCookie cookie = null;
		try {
			StringBuilder builder = new StringBuilder("SELECT * FROM ").append(
					TABLE_NAME);
			Cursor c = db.getDb().rawQuery(builder.toString(), null);
			// paserData closes the cursor on every path.
			List<TaoBaoCookie> cookies = paserData(c);
			if (Tao800Util.isEmpty(cookies)) {
				return null;
			}
			// Only the first row is used, and save keeps just one.
			cookie = cookies.get(0);
		} catch (Exception e) {
			LogUtil.w(e);
		}
		return cookie;
	}

	private List<TaoBaoCookie> paserData(Cursor cursor) throws Exception {
		// The shared empty list is returned when there are no rows and must not be added to.
		List<TaoBaoCookie> cookies = Collections.emptyList();
		if (cursor != null && cursor.moveToFirst()) {
			try {
			cookies = new ArrayList<TaoBaoCookie>(cursor.getCount());
			do {
				int taobaoDataIndex = cursor.getColumnIndex(TAOBAO_DATA);
				String bbData = cursor.getString(taobaoDataIndex);
				ByteArrayInputStream bais = new ByteArrayInputStream(
						Base64.decode(bbData, 0));
				ObjectInputStream ois = new ObjectInputStream(bais);
				TaoBaoCookie cookie = (TaoBaoCookie) ois.readObject();
				bais.close();
				ois.close();
				cookies.add(cookie);
			} while (cursor.moveToNext());
			} finally {
				// The cursor is closed even when a row fails to decode; that exception reaches
				// getTaoBaoCookie, which logs it and returns null.
				cursor.close();
			}
		} else {
			if (cursor != null)
				cursor.close();
		}
		return cookies;
	}

	public int getCount() {
		StringBuilder builder = new StringBuilder("SELECT COUNT(*) FROM ")
				.append(TABLE_NAME);
		int count;
		// COUNT(*) always yields exactly one row, so moveToFirst lands on it.
		Cursor cursor = db.getDb().rawQuery(builder.toString(), null);
		cursor.moveToFirst();
		count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	public boolean removeAll() {
		StringBuilder builder = new StringBuilder("DELETE FROM ").append(
				TABLE_NAME);
		return db.execSql(builder.toString());
	}
}
