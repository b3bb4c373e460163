/*
 * Stores promotion tips as pairs of start time and validity period, keyed by the start time,
 * through a lazily created shared instance. Saving with an existing start time replaces the
 * previous validity. Lookups and deletes find a row by that same start-time string, so callers
 * must pass it exactly as it was stored.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.PromotionTip;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

public class PromotionTipTable extends Bean {
	public static final String TABLE_NAME = "promotion_tip_table";

	private static final String PROMOTION_STRAT_TIME = "promotion_start_time"; // 记录的主键
	private static final String PROMOTION_VALUE_TIME = "promotion_value_time"; // 推广有效期

	private static class PromotionTipTableHolder {
		private static PromotionTipTable instance = new PromotionTipTable();
	}

	public static PromotionTipTable getInstance() {
		return PromotionTipTableHolder.instance;
	}

	@Override
	public void createTable() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append(TABLE_NAME);
		sb.append(" (");
		sb.append(PROMOTION_STRAT_TIME);
		sb.append(" TEXT PRIMARY KEY, ");
		sb.append(PROMOTION_VALUE_TIME);
		sb.append(" TEXT");
		sb.append(");");
		db.execSql(sb.toString());
	}

	/**
	 * Returns false without touching the table when StringUtil.isNull flags either argument.
	 * Otherwise the result comes from the framework exec helper, and an exception is logged and
	 * also yields false.
	 */
	public boolean savePromotionTip(String starttime, String validtime) {
		boolean s = false;
		if (!StringUtil.isNull(starttime) && !StringUtil.isNull(validtime)) {
			try {
				String sql = StringUtil.simpleFormat("replace into %s (promotion_start_time, promotion_value_time) values (?,?)", TABLE_NAME);
				s = db.execSql(sql, starttime, validtime);
			} catch (Exception e) {
				LogUtil.w(e);
			}
		}
		return s;
	}

	public synchronized boolean removeByStartTime(String starttime) {
		String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE promotion_start_time=?", TABLE_NAME);
		return db.execSql(sql, starttime);
	}

	/**
	 * Returns null for an empty start time or when nothing matches. Because the start time is the
	 * primary key, the cursor has at most one row, so the list below holds zero or one tip.
	 */
	public PromotionTip getPromotionFromStartTime(String starttime) {
		PromotionTip promotionTip = null;
		if (!StringUtil.isNull(starttime)) {
			Cursor c = null;
			String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + PROMOTION_STRAT_TIME + "=?";
			c = db.getDb().rawQuery(sql, new String[] { starttime });
			if (c != null && c.moveToFirst()) {
				List<PromotionTip> promotionTips = new ArrayList<PromotionTip>(c.getCount());
				// The cursor is closed in this finally block when a row matched and in the else
				// branch otherwise, so it is released either way.
				try {
					do {

						PromotionTip promotion = new PromotionTip();
						promotion.mStartTime = c.getString(c.getColumnIndex(PROMOTION_STRAT_TIME));
						promotion.mValueTime = c.getString(c.getColumnIndex(PROMOTION_VALUE_TIME));
						promotionTips.add(promotion);
					} while (c.moveToNext());
				} finally {
					if (c != null)
						c.close();
				}
				if (!Tao800Util.isEmpty(promotionTips) && promotionTips.get(0) != null) {
					promotionTip = promotionTips.get(0);
				}
			} else {
				if (c != null) {
					c.close();
				}
			}
		}
		return promotionTip;
	}

}
