/*
 * Stores sell-tip reminders in one database table keyed by deal_sell_time, with each reminder's
 * deal list held as Java-serialized, Base64-encoded text in deals_data. saveTip encodes and
 * upserts a row, and the query methods pass their cursors to readTips, which rebuilds
 * DealReminderItem objects. countUnread counts rows whose msg_state is 0, and markAllRead sets
 * every row to 1. One shared instance is reached through getInstance.
 */
package unnamed;

import android.database.Cursor;
import android.util.Base64;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SellTipDao extends BaseDao {
    @Override
    public void createTable() {
        // deal_sell_time is the primary key, so there is at most one row per time value, and
        // saveTip's replace overwrites an existing one.
        db.execute("CREATE TABLE IF NOT EXISTS" +
                " usermsg_sell_tip (deal_sell_time TEXT PRIMARY KEY, notify_time" +
                " TEXT, deals_data TEXT, msg_state INTEGER);");
    }

    public static SellTipDao getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {
        public static SellTipDao INSTANCE = new SellTipDao();

        public static SellTipDao get() {
            return INSTANCE;
        }
    }

    public synchronized List<DealReminderItem> loadRecentTips() {
        // The bound value is compared with a TEXT column, so a row is kept only if its stored time
        // sorts as a string at or after it.
        String selectionStartTime = DateUtil.getDateOffset(-6);
        List<DealReminderItem> list = readTips(db.query("SELECT * FROM usermsg_sell_tip WHERE deal_sell_time>=?;",
                new String[]{selectionStartTime}));
        return list;
    }

    public DealReminderItem getLatestTip() {
        List<DealReminderItem> list = readTips(
                db.query("SELECT * FROM usermsg_sell_tip WHERE deal_sell_time="
                        + " (SELECT max(deal_sell_time) from usermsg_sell_tip)", null));
        if (!ListUtil.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public int countUnread() {
        Cursor cursor = db.query("SELECT COUNT(*) FROM usermsg_sell_tip where msg_state = 0;", null);
        // COUNT(*) always returns one row, so moveToFirst succeeds and column 0 holds the count.
        cursor.moveToFirst();
        int unreadCount = cursor.getInt(0);
        cursor.close();
        return unreadCount;
    }

    public boolean markAllRead() {
        return updateState(1);
    }

    /**
     * 读取游标中的所有提醒
     */
    public final List<DealReminderItem> readTips(Cursor cursor) {
        // Returned as is for a null or empty cursor; that list is immutable, so callers must not
        // add to it.
        List<DealReminderItem> data = Collections.emptyList();
        if (cursor != null && cursor.moveToFirst()) {
            data = new ArrayList<DealReminderItem>(cursor.getCount());
            ByteArrayInputStream inputStream = null;
            ObjectInputStream objectInputStream = null;
            // A failure on any row (bad Base64, deserialization or cast) ends the loop, and the
            // rows already added are still returned.
            try {
                do {
                    String dealsData = cursor.getString(cursor.getColumnIndex("deals_data"));
                    String reminderDealSellTime = cursor.getString(cursor.getColumnIndex("deal_sell_time"));
                    String reminderNotifyTime = cursor.getString(cursor.getColumnIndex("notify_time"));
                    int state = cursor.getInt(cursor.getColumnIndex("msg_state"));
                    inputStream = new ByteArrayInputStream(Base64.decode(dealsData, Base64.DEFAULT));
                    objectInputStream = new ObjectInputStream(inputStream);
                    Object objectInput = objectInputStream.readObject();
                    inputStream.close();
                    objectInputStream.close();
                    // Cast to a raw List without checking element types.
                    List mobileDeals = (List) objectInput;
                    data.add(new DealReminderItem(reminderDealSellTime, reminderNotifyTime, mobileDeals, state));
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                } catch (Exception e) {
                    LogUtil.w(e);
                }
                // Runs on both the normal and the failing path; the else branch closes a cursor
                // that has no rows.
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return data;
    }

    public boolean saveTip(DealReminderItem reminderItem) {
        if (reminderItem == null) {
            return false;
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Only the deals list is serialized; the other fields go into their own columns.
            objectOutputStream.writeObject(reminderItem.deals);
            objectOutputStream.flush();
            objectOutputStream.close();
            byteArrayOutputStream.close();

            // toByteArray still works after close, because closing a ByteArrayOutputStream has no
            // effect.
            String dealsData = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            String replaceSql = StringUtil.format("replace into %s (deal_sell_time, notify_time, deals_data,msg_state) " +
                    "values (?,?,?,?)", "usermsg_sell_tip");
            // Binds in column order: startTime to deal_sell_time, dealId to notify_time, the
            // encoded deals to deals_data, and position to msg_state.
            return db.update(replaceSql, reminderItem.startTime, reminderItem.dealId, dealsData, reminderItem.position);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public synchronized boolean updateState(int state) {
        // There is no WHERE clause, so every row gets the new state.
        String updateSql = StringUtil.format("update %s set msg_state = (?);", "usermsg_sell_tip");
        return db.update(updateSql, state);
    }

    public boolean removeAll() {
        return db.execute("DELETE FROM usermsg_sell_tip");
    }

    public synchronized boolean removeByTime(String dealSellTime) {
        String sql = StringUtil.format("DELETE FROM %s WHERE deal_sell_time=?", "usermsg_sell_tip");
        return db.update(sql, dealSellTime);
    }
}
