/*
 * Persists message-center groups in a SQLite table with one row per group type, holding the latest
 * message's id, timestamp, type, content, state and an unread count. Every write uses "replace
 * into" keyed on group_type, so saving a group whose type is already stored overwrites that row.
 * One shared instance, created lazily through the holder class, serves all callers. Its inherited
 * db field supplies both the framework exec helper and the raw SQLiteDatabase.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.MessageGroup;

import java.util.ArrayList;
import java.util.List;

public class MessageGroupTable extends Bean {

	public static final String TB_GROUP = "msgcenter_message_group";

	public static final String GROUP = "group_type";
	private static final String MESSAGE_ID = "id";
	private static final String MESSAGE_TIMESTAMP = "timestamp";
	private static final String MESSAGE_MTYPE = "mtype";
	private static final String MESSAGE_CONTENT = "content";
	private static final String MESSAGE_STATE = "state";
	private static final String UNREAD_COUNTS = "unreadcounts";

	/**
	 * Holder idiom: the JVM initializes this class, and so creates the instance, only on the first
	 * getInstance call, and class initialization runs once across threads.
	 */
	private static class DealTableHolder {
		private static MessageGroupTable instance = new MessageGroupTable();
	}

	public static MessageGroupTable getInstance() {
		return DealTableHolder.instance;
	}

	@Override
	public void createTable() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append(TB_GROUP);
		sb.append(" (");
		sb.append(GROUP);
		sb.append(" TEXT PRIMARY KEY, ");
		sb.append(MESSAGE_ID);
		sb.append(" TEXT , ");
		sb.append(MESSAGE_TIMESTAMP);
		sb.append(" TEXT , ");
		sb.append(MESSAGE_MTYPE);
		sb.append(" TEXT , ");
		sb.append(MESSAGE_CONTENT);
		sb.append(" TEXT , ");
		sb.append(MESSAGE_STATE);
		sb.append(" INTEGER , ");
		sb.append(UNREAD_COUNTS);
		sb.append(" INTEGER");
		sb.append(");");
		db.execSql(sb.toString());
	}

	/**
	 * Writes all groups in one transaction. If any insert throws, setTransactionSuccessful is
	 * skipped, endTransaction in finally rolls every row back, and false is returned. The
	 * synchronized methods lock this instance, so they exclude one another but not save or
	 * updateUnreadCounts.
	 */
	public synchronized boolean saveGroups(List<MessageGroup> groups) {
		SQLiteDatabase database = db.getDb();

		try {
			String sql = StringUtil.simpleFormat("replace into %s (group_type, id, timestamp, mtype, content, state, unreadcounts) values (?,?,?,?,?,?,?)",
					TB_GROUP);
			database.beginTransaction();
			// An empty list commits an empty transaction and still returns true.
			for (int i = 0, size = groups.size(); i < size; i++) {
				MessageGroup group = groups.get(i);
				database.execSQL(sql, new Object[] { group.group, group.message_id, group.message_timestamp, group.message_mtype,
						group.message_content, Integer.valueOf(group.message_state), Integer.valueOf(group.unread_counts) });
			}
			database.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			LogUtil.w(e);
			return false;
		} finally {
			if (database != null) database.endTransaction();
		}
	}

	public boolean save(MessageGroup group) {
		boolean s = false;
		try {
			String sql = StringUtil.simpleFormat("replace into %s (group_type, id, timestamp, mtype, content, state, unreadcounts) values (?,?,?,?,?,?,?)",
					TB_GROUP);
			s = db.execSql(sql, group.group, group.message_id, group.message_timestamp, group.message_mtype, group.message_content,
					Integer.valueOf(group.message_state), Integer.valueOf(group.unread_counts));
		} catch (Exception e) {
			LogUtil.w(e);
		}

		return s;
	}

	/**
	 * Rewrites the whole row for mg.group from mg's in-memory fields, changing only the count. For
	 * example, if mg carries state 1 and count 5 and this is called with 0, the row ends with
	 * state 1 and count 0, and any column changed in the database since mg was read is
	 * overwritten.
	 */
	public boolean updateUnreadCounts(MessageGroup mg, int unread_counts) {
		boolean s = false;
		try {
			String sql = StringUtil.simpleFormat("replace into %s (group_type, id, timestamp, mtype, content, state, unreadcounts) values (?,?,?,?,?,?,?)",
					TB_GROUP);
			s = db.execSql(sql, mg.group, mg.message_id, mg.message_timestamp, mg.message_mtype, mg.message_content,
					Integer.valueOf(mg.message_state), unread_counts);
		} catch (Exception e) {
			LogUtil.w(e);
		}

		return s;
	}

	/**
	 * Returns an empty list for an empty table, and null only when the query or a column read
	 * throws; the finally block closes the cursor in both cases.
	 */
	public synchronized List<MessageGroup> getAllGroups() {
		Cursor cursor = null;
		String sql = "SELECT * FROM " + TB_GROUP;
		List<MessageGroup> groups = new ArrayList<MessageGroup>();
		try {
			cursor = db.getDb().rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					MessageGroup group = new MessageGroup();
					// Columns are looked up by name, so reordering the CREATE TABLE columns does
					// not affect this mapping.
					group.group = cursor.getString(cursor.getColumnIndex(GROUP));
					group.message_content = cursor.getString(cursor.getColumnIndex(MESSAGE_CONTENT));
					group.message_id = cursor.getString(cursor.getColumnIndex(MESSAGE_ID));
					group.message_mtype = cursor.getString(cursor.getColumnIndex(MESSAGE_MTYPE));
					group.message_state = cursor.getInt(cursor.getColumnIndex(MESSAGE_STATE));
					group.message_timestamp = cursor.getString(cursor.getColumnIndex(MESSAGE_TIMESTAMP));
					group.unread_counts=cursor.getInt(cursor.getColumnIndex(UNREAD_COUNTS));
					groups.add(group);
				} while (cursor.moveToNext());

				return groups;
			} else {
				return groups;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}

	public synchronized boolean removeGroup(String group) {
		String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE group_type=?", TB_GROUP);
		return db.execSql(sql, group);
	}


	
	/**
	 * @return turn the counts of the message group
	 */
	public int getCount(){
		int count=0;
		// COUNT(*) always yields exactly one row, so column 0 after moveToFirst is the row count,
		// 0 for an empty table.
		String sql = "SELECT COUNT(*) FROM " + TB_GROUP;
		Cursor cursor = db.getDb().rawQuery(sql, null);
		cursor.moveToFirst();
		count= cursor.getInt(0);
		if(cursor!=null)
		{
			cursor.close();
		}
		return count;
	}
	
	public boolean removeAll() {
		String sql = "DELETE FROM " + TB_GROUP;
		return db.execSql(sql);
	}
}
