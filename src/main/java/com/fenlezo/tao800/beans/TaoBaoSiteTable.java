/*
 * Stores a single Site object in a two-column SQLite table as Java-serialized, Base64-encoded text
 * next to a save time chosen by the caller. save clears the table and then inserts, so there is at
 * most one row. getTaoBaoSite, which is synchronized, decodes the rows and returns the first, or
 * null when the table is empty. Unlike the cookie table, decoding errors propagate to its caller.
 * The single instance lives in a holder class and is created on the first getInstance call.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.util.Base64;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.Site;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaoBaoSiteTable extends Bean {

	public static final String TABLE_NAME = "taobao_site";

	private static final String SITE_SAVE_TIME = "site_save_time";

	private static final String SITE_DATA = "site_data";

	private TaoBaoSiteTable() {
	};

	public static TaoBaoSiteTable getInstance() {
		return TaoBaoSiteTableHolder.instance;
	}

	private static class TaoBaoSiteTableHolder {
		private static TaoBaoSiteTable instance = new TaoBaoSiteTable();
	}

	@Override
	public void createTable() {
		StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
				.append(TABLE_NAME).append(" (")
				.append(SITE_SAVE_TIME)
				.append(" TEXT, ")
				.append(SITE_DATA).append(" TEXT")
				.append(");");
		db.execSql(builder.toString());
	}

	public boolean save(String saveTime, Site taobaoSite) {
		boolean flag = false;
		// 只保存一条数据
		if (getCount() != 0) {
			// Clearing first keeps at most one row, because the table has no key for replace into
			// to match.
			removeAll();
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);

			oos.writeObject(taobaoSite);
			oos.flush();
			oos.close();

			baos.close();
			String site_data = Base64.encodeToString(baos.toByteArray(), 0);
			String sql = StringUtil.simpleFormat(
					"replace into %s (site_save_time, site_data) values (?,?)",
					TaoBaoSiteTable.TABLE_NAME);
			// saveTime is stored exactly as the caller passes it.
			flag = db.execSql(sql, saveTime, site_data);
		} catch (Exception e) {
			LogUtil.w(e);
		}
		return flag;
	}

	/**
	 * Errors from the query or from deserialization are thrown to the caller rather than logged.
	 */
	public synchronized Site getTaoBaoSite() throws Exception {
		StringBuilder builder = new StringBuilder("SELECT * FROM ").append(
				TABLE_NAME);
		Cursor c = db.getDb().rawQuery(builder.toString(), null);
		List<Site> sites = paserSite(c);
		if (Tao800Util.isEmpty(sites)) {
			return null;
		}
		return sites.get(0);
	}

	private List<Site> paserSite(Cursor cursor) throws Exception {
		List<Site> sites = Collections.emptyList();
		try {
		if (cursor != null && cursor.moveToFirst()) {
			sites = new ArrayList<Site>(cursor.getCount());
			do {
				int siteDataIndex = cursor.getColumnIndex(SITE_DATA);
				String bbData = cursor.getString(siteDataIndex);
				ByteArrayInputStream bais = new ByteArrayInputStream(
						Base64.decode(bbData, 0));
				ObjectInputStream ois = new ObjectInputStream(bais);
				Site site;
				// The inner finally closes both streams even when readObject fails on bad data or
				// an unknown class.
				try {
					site = (Site) ois.readObject();
				} finally {
					bais.close();
					ois.close();
				}
				sites.add(site);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			if (cursor != null)
				cursor.close();
		}
		} finally {
			// The outer finally also closes the cursor when a row fails to decode partway through
			// the loop.
			if (cursor != null)
				cursor.close();
		}
		return sites;
	}

	public int getCount() {
		StringBuilder builder = new StringBuilder("SELECT COUNT(*) FROM ")
				.append(TABLE_NAME);
		int count;
		Cursor cursor = db.getDb().rawQuery(builder.toString(), null);
		// COUNT(*) always returns one row, whose first column holds the count.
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
