/*
 * Keeps a local copy of push messages in SQLite so the app can decide whether a received push
 * should be shown and can find upcoming preset messages. hasPushMsg checks getMsg for an existing
 * row and saves messages for which isRest is true. getPresetMsg returns the next message to start.
 * removeExpireMsg and removeOffMsg prune rows by end time or by absence from a given list. Every
 * read goes through paserPushMessage, which maps columns by name and closes the cursor. Times are
 * compared as epoch milliseconds against System.currentTimeMillis.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.tao800.models.PushMessage;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 推送消息数据表
 * 
 */
public class PushMessageTable extends Bean {

	private static final String TABLE_NAME = "push_message";

	private static final String UNIQUE_ID = "u_id";
	private static final String TYPE = "type";
	private static final String DATA = "data";
	private static final String TITLE = "title";
	private static final String IMGURL = "imgurl";
	private static final String SHOW_MODE = "mode";
	private static final String BGCOLOR = "bgcolor";
	private static final String MESSAGE = "message";
	private static final String DETAIL = "detail";
	private static final String PUSH_IMAGE = "push_image";
	private static final String START_TIME = "start_time";
	private static final String END_TIME = "end_time";
	private static final String DATE_TIME = "date_time";


	private PushMessageTable() {

	}

	private static class PushMessageTableHolder {
		private static PushMessageTable instance = new PushMessageTable();
	}

	public static PushMessageTable getInstance() {
		return PushMessageTableHolder.instance;
	}

	@Override
	public void createTable() {
		// No column is a key, so two rows may share a u_id. The LONG columns get numeric affinity
		// in SQLite, which makes the time comparisons below numeric even though the bound
		// arguments are strings.
		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + UNIQUE_ID + " TEXT, " + TYPE + " TEXT, " + DATA + " TEXT, " + TITLE + " TEXT, "
				+ IMGURL + " TEXT, " + BGCOLOR + " TEXT, " + MESSAGE + " TEXT, " + DETAIL + " TEXT, " + SHOW_MODE + " INTEGER, " + START_TIME + " LONG, "
				+ END_TIME + " LONG, " + DATE_TIME + " LONG, " + PUSH_IMAGE + " TEXT" + ");";

		db.execSql(sql);
	}

	/**
	 * 推送消息是否存在
	 * 
	 * @param msg
	 * @return false 消息在有效期内，应该弹出提醒
	 * @return true 不要弹出提醒
	 */
	public boolean hasPushMsg(PushMessage msg) {
		// Outcome by case: a null message gives false, and a message already stored gives true. An
		// unstored message gives false only when isNow is true. It gives true when isRest is true,
		// and in that case it is saved first, so the next call finds it. It also gives true when
		// neither holds. Only the isRest case writes to the table.
		boolean show = false;
		if (msg == null) {
			show = false;
		} else {
			if (getMsg(msg.getUniqueId()) != null) {
				show = true;
				LogUtil.d("push meg ----> 消息在数据库中存在 id = " + msg.getUniqueId());
			} else {
				show = true;
				LogUtil.d("push meg ----> 消息在数据库中不存在 id = " + msg.getUniqueId());
				if (msg.isRest()) {
					LogUtil.d("push meg ----> 消息是未开始的  id = " + msg.getUniqueId());
					save(msg);
				} else if (msg.isNow()) {
					show = false;
					LogUtil.d("push meg ----> 消息在有效期内,应该弹出 id = " + msg.getUniqueId());
				} else {
					LogUtil.d("push meg ----> 消息过期了，不应该弹出 id = " + msg.getUniqueId());
				}
			}
		}
		return show;
	}

	/**
	 * 保存推送消息
	 * 
	 * @param message
	 */
	public void save(PushMessage message) {
		try {
			// This is a plain INSERT, not a replace, so each call adds a row. The 13 placeholders
			// line up one-to-one with the 13 listed columns. Failures are only logged, so the
			// caller gets no signal.
			String sql = "INSERT INTO " + TABLE_NAME + " (" + UNIQUE_ID + ", " + TYPE + ", " + DATA + ", " + TITLE + ", " + IMGURL + ", " + BGCOLOR + ", "
					+ MESSAGE + ", " + DETAIL + ", " + SHOW_MODE + ", " + START_TIME + ", " + END_TIME + ", " + DATE_TIME + ", " + PUSH_IMAGE
					+ " ) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			db.getDb().execSQL(
					sql,
					new Object[] { message.getUniqueId(), message.type, message.data, message.title, message.imageUrl, message.bgcolor, message.message,
							message.detail, message.showModel, message.startTime, message.endTime, message.dateTime, message.pushImage });
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	/**
	 * 查询消息
	 * 
	 * @param u_id
	 */
	public PushMessage getMsg(String u_id) {
		// An empty id skips the query and returns null. If several rows share the id, the first
		// row the cursor yields is returned.
		PushMessage msg = null;
		if (!TextUtils.isEmpty(u_id)) {
			Cursor c = db.getDb().query(TABLE_NAME, null, UNIQUE_ID + " = ?", new String[] { u_id }, null, null, null);
			List<PushMessage> msgList = paserPushMessage(c);
			if (c != null) {
				c.close();
			}
			if (!Tao800Util.isEmpty(msgList)) {
				msg = msgList.get(0);
			}
		}
		return msg;
	}

	/**
	 * 获取大于当前时间的最旧的一条预设消息
	 */
	public PushMessage getPresetMsg() {
		PushMessage msg = null;
		// Orders by start_time ascending with limit 1, so of all messages starting now or later
		// the earliest start wins. For example, with starts at now+60000 and now+5000, the latter
		// is returned.
		Cursor c = db.getDb().query(TABLE_NAME, null, START_TIME + " >= ? ", new String[] { System.currentTimeMillis() + "" }, null, null, START_TIME, " 1");
		List<PushMessage> msgList = paserPushMessage(c);
		if (c != null) {
			c.close();
		}
		if (!Tao800Util.isEmpty(msgList)) {
			msg = msgList.get(0);
		}
		return msg;
	}

	/**
	 * cursor转PushMessage
	 * 
	 * @param c
	 */
	private List<PushMessage> paserPushMessage(Cursor c) {
		// Returns the immutable Collections.emptyList when there are no rows, so callers must not
		// add to the result. The cursor is closed on every path.
		List<PushMessage> result = Collections.emptyList();
		if (c != null && c.moveToFirst()) {
			List<PushMessage> pushMessageList = new ArrayList<PushMessage>(c.getCount());
			try {
				do {
					PushMessage msg = new PushMessage();
					msg.setId(c.getString(c.getColumnIndex(UNIQUE_ID)));
					msg.type = c.getString(c.getColumnIndex(TYPE));
					msg.data = c.getString(c.getColumnIndex(DATA));
					msg.title = c.getString(c.getColumnIndex(TITLE));
					msg.imageUrl = c.getString(c.getColumnIndex(IMGURL));
					msg.bgcolor = c.getString(c.getColumnIndex(BGCOLOR));
					msg.message = c.getString(c.getColumnIndex(MESSAGE));
					msg.detail = c.getString(c.getColumnIndex(DETAIL));
					msg.showModel = c.getInt(c.getColumnIndex(SHOW_MODE));
					msg.startTime = c.getLong(c.getColumnIndex(START_TIME));
					msg.endTime = c.getLong(c.getColumnIndex(END_TIME));
					msg.dateTime = c.getLong(c.getColumnIndex(DATE_TIME));
					msg.pushImage = c.getString(c.getColumnIndex(PUSH_IMAGE));
					pushMessageList.add(msg);
				} while (c.moveToNext());
				return pushMessageList;
			} finally {
				c.close();
			}
		} else {
			if (c != null) {
				c.close();
			}
			return result;
		}
	}

	/**
	 * 删除有过期PushMessage
	 */
	public int removeExpireMsg() {
		// Deletes rows whose end_time is at or before the current time and returns how many rows
		// were removed.
		return db.getDb().delete(TABLE_NAME, "end_time <= ? ", new String[] { System.currentTimeMillis() + "" });
	}

	/**
	 * 删除不在列表中的推送消息
	 * 
	 * @param pushMessageList
	 */
	public void removeOffMsg(List<PushMessage> pushMessageList) {
		// Deletes every row whose u_id is not in the list. There is one placeholder per entry, so
		// three messages give NOT IN (?,?,?) bound to their three ids. When Tao800Util.isEmpty
		// reports the list empty, nothing is deleted rather than everything.
		try {
			if (!Tao800Util.isEmpty(pushMessageList)) {
				int count = pushMessageList.size();
				StringBuilder ids = new StringBuilder();
				String[] idArgs = new String[count];
				for (int i = 0; i < count; i++) {
					if (i != 0) {
						ids.append(",");
					}
					ids.append("?");
					idArgs[i] = String.valueOf(pushMessageList.get(i).getUniqueId());
				}
				if (!Tao800Util.isNull(ids.toString())) {
					String sql = "DELETE FROM " + TABLE_NAME + " WHERE " + UNIQUE_ID + " NOT IN (" + ids.toString() + ")";
					LogUtil.d("push remove off msg --> sql = " + sql);
					db.getDb().execSQL(sql, idArgs);
				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	/**
	 * Empties the table, including messages that have not started yet.
	 */
	public boolean removeAll() {
		String sql = "DELETE FROM " + TABLE_NAME;
		return db.execSql(sql);
	}
}
