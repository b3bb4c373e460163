/*
 * Stores message groups in the SQLite table msg_group_table, keyed by group_id, through a single
 * shared instance. Reads build MessageGroup objects from cursors, and writes use "replace into",
 * so saving a group whose id already exists overwrites that row. Most methods catch exceptions and
 * report them as false, null or "" rather than throwing.
 */
package unnamed;

import android.database.Cursor;

import com.fenlezo.zhe800.common.message.MessageGroup;

import java.util.ArrayList;
import java.util.List;

public class MessageGroupDao extends BaseDao {

	/**
	 * The instance is built the first time InstanceHolder is used, when the JVM loads that class.
	 */
	public static class InstanceHolder {
		public static MessageGroupDao instance = new MessageGroupDao();

		public static MessageGroupDao getInstance() {
			return instance;
		}

	}

	public static MessageGroupDao getInstance() {
		return InstanceHolder.getInstance();
	}

	@Override
	public void createTable() {
		// Since group_id is the primary key, each replace into below swaps out any row that has
		// the same id.
		String sql = "CREATE TABLE IF NOT EXISTS msg_group_table (group_id TEXT PRIMARY KEY, group_name TEXT , group_icon TEXT , message_time TEXT , bottomText TEXT , unread_counts INTEGER);";
		db.execute(sql);
	}

	public synchronized List<MessageGroup> getMessageGroups() {
		List<MessageGroup> messageGroups = new ArrayList<MessageGroup>();
		String sql = "SELECT * FROM msg_group_table";

		MessageGroup messageGroup;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					messageGroup = new MessageGroup();
					messageGroup.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
					messageGroup.group_name = cursor.getString(cursor.getColumnIndex("group_name"));
					messageGroup.group_icon = cursor.getString(cursor.getColumnIndex("group_icon"));
					messageGroup.message_time = cursor.getString(cursor.getColumnIndex("message_time"));
					messageGroup.bottomText = cursor.getString(cursor.getColumnIndex("bottomText"));
					messageGroup.unread_counts = cursor.getInt(cursor.getColumnIndex("unread_counts"));
					messageGroups.add(messageGroup);
				} while (cursor.moveToNext());

				// A table with no rows yields an empty list; only an exception yields null.
				return messageGroups;
			} else {
				return messageGroups;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The cursor is closed on every exit path, the early returns included.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public synchronized boolean saveGroups(List<MessageGroup> groups) {
		boolean ret = true;

		try {
			String sql = StringUtil.format("replace into %s (group_id, group_name, group_icon, message_time, bottomText, unread_counts) "
					+ "values (?,?,?,?,?,?)", "msg_group_table");
			// All rows are written in one transaction; setTransactionSuccessful is reached only
			// when every row has been written without an exception.
			db.beginTransaction();
			MessageGroup group = null;
			// A null list throws inside the try, so the method returns false.
			for (int i = 0, size = groups.size(); i < size; i++) {
				group = groups.get(i);
				db.execSqlWithArgs(sql, 
						group.group_id, group.group_name, group.group_icon, 
						group.message_time, group.bottomText, group.unread_counts);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}

		return ret;
	}

	public boolean updateBottomText(String groupId, String bottomText) {
		boolean ret = true;
		try {
			String updateSql = "UPDATE msg_group_table SET bottomText = ? WHERE group_id=?";
			ret = db.executeWithArgs(updateSql, bottomText, groupId);
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}

	public String getBottomText(String groupId) {
		Cursor cursor = null;

		try {
			// The method returns "" when there is no db, no matching row, or an exception.
			if (db == null) {
				return "";
			}
			cursor = db.query("msg_group_table", new String[]{"bottomText"}, "group_id = ?", new String[]{groupId}, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndex("bottomText"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return "";
	}

	public synchronized boolean deleteGroup(String groupId) {
		String sql = StringUtil.format("DELETE FROM %s WHERE group_id=?", "msg_group_table");
		// Not wrapped in a try, so exceptions from executeWithArgs reach the caller.
		return db.executeWithArgs(sql, groupId);
	}

	public boolean insertGroup(MessageGroup group, int unread_counts) {
		boolean ret = true;
		try {
			String sql = StringUtil.format("replace into %s (group_id, group_name, group_icon, message_time, bottomText, unread_counts) values (?,?,?,?,?,?)", "msg_group_table");
			// The unread count stored is the argument passed in, not the value in
			// group.unread_counts.
			ret = db.executeWithArgs(sql, group.group_id, group.group_name, group.group_icon, group.message_time, group.bottomText,
					unread_counts);
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public boolean removeAll() {
		String sql = "DELETE FROM msg_group_table";
		// Removes every row but keeps the table.
		return db.execute(sql);
	}
}
