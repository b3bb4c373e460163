/*
 * Caches Deal objects in a SQLite table named deal_sell, keyed by deal id. Each Deal is
 * Java-serialized and Base64-encoded into deal_data, next to its begin time (deal_save_time) and
 * the save time in milliseconds (current_time). save writes or replaces a row, and the Deal
 * readers decode rows back through paserDeal. The id readers walk a cursor backward from its last
 * row to build either a comma list or a JSON array of ids. All access goes through the db handle
 * inherited from BaseDao, and a shared instance is returned by getInstance.
 */
package com.fenlezo.zhe800.common.beans;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.fenlezo.zhe800.common.models.Deal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseDao;
import unnamed.CommonUtils2;
import unnamed.DateUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.StringUtil;

public class SellTipTable extends BaseDao {
	public SellTipTable() {
		super();
	}

	/**
	 * The holder's INSTANCE is created when the holder class is first touched, so getInstance
	 * builds the shared table object lazily.
	 */
	public static class SingletonHolder {
		public static SellTipTable INSTANCE = new SellTipTable();

		public static SellTipTable get() {
			return INSTANCE;
		}
	}

	public static SellTipTable getInstance() {
		return SingletonHolder.get();
	}

	public static final String ID = "dealId";
	public static final String DEAL_SAVE_TIME = "deal_save_time";// 保存时间
	public static final String DEAL_DATA = "deal_data";// Base64 编码的序列化 Deal

	/**
	 * The readers fetch columns by index (0 dealId, 1 deal_save_time, 2 deal_data), so this column
	 * order must be kept. IF NOT EXISTS makes repeated calls harmless.
	 */
	@Override
	public void createTable() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append("deal_sell (");
		sb.append(ID + " TEXT PRIMARY KEY, ");
		sb.append(DEAL_SAVE_TIME + " TEXT, ");
		sb.append(DEAL_DATA + " TEXT, ");
		sb.append("current_time TEXT");
		sb.append(");");
		db.execSql(sb.toString());
	}

	/**
	 * This is an exact text match, so time must be formatted the same way as the begin_time
	 * strings that save stored.
	 */
	public synchronized boolean removeByTime(String time) {
		String sql = StringUtil.format("DELETE FROM %s WHERE deal_save_time=?",
				"deal_sell");
		return db.execSqlWithArgs(sql, time);
	}

	/**
	 * Ids containing "brand" are deleted by exact match; every other id goes through the wider
	 * LIKE delete below.
	 */
	public synchronized boolean removeById(String dealId) {
		if (dealId.contains("brand")) {
			String sql = StringUtil.format("DELETE FROM %s WHERE dealId=?",
					"deal_sell");
			return db.execSqlWithArgs(sql, dealId);
		} else {
			return specialDeleteSome(dealId);
		}
	}

	/**
	 * The id is cut at its first underscore and matched as a substring. For "123_2" the pattern is
	 * %123%, which removes "123", "123_1" and any other id containing 123.
	 */
	public synchronized boolean specialDeleteSome(String dealId) {
		if (dealId.contains("_")) {
			dealId = dealId.substring(0, dealId.indexOf("_"));
		}
		String sql = StringUtil.format("DELETE FROM %s WHERE dealId LIKE ?",
				"deal_sell");
		return db.execSqlWithArgs(sql, "%" + dealId + "%");
	}

	public boolean removeAll() {
		return db.execSql("DELETE FROM deal_sell");
	}

	/**
	 * COUNT(*) always yields exactly one row, so moveToFirst cannot land on an empty cursor here.
	 */
	public int getCount() {
		Cursor cursor = db
				.rawQuery("SELECT COUNT(*) FROM deal_sell", null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	/**
	 * Yields ids from newest to oldest save with a comma before each. Rows a, b, c in current_time
	 * order give ",c,b,a"; no rows give "".
	 */
	public String getAllIds() throws Exception {
		// The quotes make SQLite read current_time as the column rather than its built-in
		// CURRENT_TIME keyword.
		Cursor cursor = db.rawQuery("SELECT * FROM deal_sell ORDER BY \"current_time\"", null);
		String ids = "";
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				StringBuilder sb = new StringBuilder();
				cursor.moveToLast();
				int size = cursor.getCount();
				for (int i = 0; i < size; i++) {
					String id = cursor.getString(0);
					cursor.moveToPrevious();
					sb.append(",");
					sb.append(id);
				}
				cursor.close();
				ids = sb.toString();
			} else {
				cursor.close();
				ids = "";
			}
		} else {
			ids = "";
		}
		return ids;
	}

	/**
	 * The row is keyed by d.id. Because dealId is the primary key, replace into overwrites an
	 * earlier save of the same deal. Any serialization or SQL exception yields false.
	 */
	public boolean save(Deal d) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(d);
			oos.flush();
			oos.close();
			baos.close();
			// The bytes are read after the object stream is closed, so all buffered object data is
			// in baos. Flag 0 is Base64.DEFAULT.
			String cartItemBase64 = Base64.encodeToString(baos.toByteArray(), 0);
			String sql = StringUtil
					.format("replace into %s (dealId, deal_save_time, deal_data,current_time) values (?,?,?,?)",
							"deal_sell");
			return db.execSqlWithArgs(sql, d.id, d.begin_time, cartItemBase64,
					System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 所有deal
	 */
	public synchronized List<Deal> getAllDeal() throws Exception {
		Cursor cursor = db.rawQuery("SELECT * FROM deal_sell", null);
		return paserDeal(cursor);
	}

	/**
	 * Returns the first decoded Deal for the id, or null when no row matches or its data fails to
	 * deserialize.
	 */
	public synchronized Deal getDealById(String id) throws Exception {
		List<Deal> list = paserDeal(db
				.rawQuery("SELECT * FROM deal_sell WHERE " + ID + "=?",
						new String[] { id }));
		return ListUtil.isEmpty(list) ? null : list.get(0);
	}

	/**
	 * An empty or null time returns null without querying. Otherwise the result is a list,
	 * possibly empty.
	 */
	public synchronized List<Deal> getDealListByTime(String time)
			throws Exception {
		List<Deal> list = null;
		if (!TextUtils.isEmpty(time)) {
			StringBuilder sb = new StringBuilder();
			sb.append("SELECT * FROM ");
			sb.append("deal_sell");
			sb.append(" WHERE ");
			sb.append(DEAL_SAVE_TIME + "=?");
			list = paserDeal(db.rawQuery(sb.toString(), new String[] { time }));
		}
		return list;
	}

	/**
	 * Returns a JSON array string of ids for rows whose save time has been reached. An empty
	 * result from the parser becomes "[]".
	 */
	public synchronized String getDealIds(int count, boolean isOnlyGetBrandIds)
			throws Exception {
		String dealIds = paserDealIds(db.rawQuery("SELECT * FROM deal_sell ORDER BY \"current_time\"", null),
				count, isOnlyGetBrandIds);
		return CommonUtils2.isEmptyOrNull(dealIds) ? "[]" : dealIds;
	}

	public synchronized String getDealIds(int count) throws Exception {
		return getDealIds(count, false);
	}

	/**
	 * Unlike getAllIds(), this query has no ORDER BY, so "last to first" follows whatever order
	 * SQLite returns the matching rows in.
	 */
	public String getAllIds(String savetime) throws Exception {
		if (TextUtils.isEmpty(savetime)) {
			return "";
		}
		Cursor cursor = db.rawQuery("SELECT * FROM deal_sell WHERE "
				+ DEAL_SAVE_TIME + "=?", new String[] { savetime });
		return parseAllIds(cursor);
	}

	// 从最后一行往前拼接 ",id"
	private String parseAllIds(Cursor cursor) {
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				StringBuilder sb = new StringBuilder();
				cursor.moveToLast();
				int size = cursor.getCount();
				for (int i = 0; i < size; i++) {
					String id = cursor.getString(0);
					cursor.moveToPrevious();
					sb.append(",");
					sb.append(id);
				}
				cursor.close();
				return sb.toString();
			}
		}
		if (cursor != null)
			cursor.close();
		return "";
	}

	/**
	 * Returns an immutable empty list when there are no rows. A row whose readObject fails is
	 * logged and skipped, so the result can be shorter than the row count.
	 */
	private List<Deal> paserDeal(Cursor cursor) throws Exception {
		List<Deal> deals = Collections.emptyList();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				deals = new ArrayList<Deal>(cursor.getCount());
				do {
					// Column 2 is deal_data under the createTable column order.
					String dealStr = cursor.getString(2);
					ByteArrayInputStream bais = new ByteArrayInputStream(Base64
							.decode(dealStr, 0));
					ObjectInputStream ois = new ObjectInputStream(bais);
					try {
						Object deal = ois.readObject();
						bais.close();
						ois.close();
						deals.add((Deal) deal);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("SellTipActivity", "paserDeal " + e.toString());
					}
				} while (cursor.moveToNext());
				cursor.close();
				cursor = null;
			}
		}
		if (cursor != null)
			cursor.close();
		return deals;
	}

	/**
	 * Starts at the newest row by current_time and examines at most count rows. Skipped rows still
	 * use up count, so count bounds rows examined, not entries emitted.
	 */
	private String paserDealIds(Cursor cursor, int count,
			boolean isOnlyGetBrandIds) throws Exception {
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				JsonArrayWrapper jsonArray = new JsonArrayWrapper();
				cursor.moveToLast();
				// count is clamped to the row count. With 3 rows and count 10, only 3 rows are
				// visited.
				if (count > cursor.getCount()) {
					count = cursor.getCount();
				}
				for (int i = 0; i < count; i++) {
					// 保存时间前 5 分钟
					long beginTime;
					try {
						// deal_save_time is parsed with DateUtil.DATE_FORMAT. A parse failure
						// closes the cursor and rethrows, aborting the whole call.
						beginTime = DateUtil.DATE_FORMAT.parse(cursor.getString(1)).getTime();
					} catch (Exception e) {
						cursor.close();
						throw e;
					}
					// 300000 ms is five minutes, so the reached test is made against a point five
					// minutes before the saved begin time.
					if (DateUtil.isTimeReached(beginTime - 300000L)) {
						String id = cursor.getString(0);
						// Brand mode keeps only ids starting with "brand" and strips that first
						// occurrence, so "brand42" becomes {"brandid":"42"}.
						if (isOnlyGetBrandIds) {
							if (id.startsWith("brand")) {
								JsonObjectWrapper jsonObject = new JsonObjectWrapper();
								jsonObject.put("brandid", id.replaceFirst("brand", ""));
								jsonArray.addObject(jsonObject);
							}
						} else {
							if (!id.startsWith("brand")) {
								// "123_2" splits into {"dealid":"123","goods_type":"2"}. An id
								// with no underscore becomes {"dealid":id}. A trailing underscore
								// such as "123_" gives only one part after split and is dropped.
								if (id.contains("_")) {
									try {
										String[] temp = id.split("_");
										if (temp != null && temp.length >= 2) {
											JsonObjectWrapper jsonObject = new JsonObjectWrapper();
											jsonObject.put("dealid", temp[0]);
											jsonObject.put("goods_type", temp[1]);
											jsonArray.addObject(jsonObject);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									JsonObjectWrapper jsonObject = new JsonObjectWrapper();
									jsonObject.put("dealid", id);
									jsonArray.addObject(jsonObject);
								}
							}
						}
					}
					// The cursor moves back once per row, whether or not that row was emitted.
					cursor.moveToPrevious();
				}
				cursor.close();
				return jsonArray.toString();
			}
		}

		if (cursor != null)
			cursor.close();
		return "";
	}
}
