/*
 * Keeps the ids of deleted deals in a local table with their delete, over and end times, returns
 * those ids, and purges rows whose time has run out. Callers share one instance from Holder, and
 * createTable must have run before the other queries. insert and getDealIds print any exception
 * instead of throwing it.
 */
package unnamed;

import android.database.Cursor;

import com.fenlezo.zhe800.common.db.DeletedDeal;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DeletedDealDao extends BaseDao {
    public static class Holder{
        /**
         * Built when Holder is first loaded, so every getInstance call returns this same object.
         */
        public static DeletedDealDao instance = new DeletedDealDao();

        public static DeletedDealDao get() {
            return instance;
        }
    }

    public static DeletedDealDao getInstance() {
        return Holder.get();
    }

    /*插入数据*/
    public void insert(DeletedDeal dealId) {
        try {
            // deal_id is the primary key, so repeating an id fails; whatever is thrown is printed
            // and the row is not stored.
            db.execSqlWithArgs("INSERT INTO deleted_deal_table (deal_id, delete_time, over_time, end_time, is_logined) values (?,?,?,?,?); "
                    , dealId.dealId, dealId.deletedTime, dealId.overTime, dealId.endTime, dealId.isLogined);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*查询已删除的deal*/
    public synchronized List<String> getDealIds() {
        List<String> result = new ArrayList<String>();
        Cursor cursor = null;
        try {
            String sql = "SELECT deal_id FROM deleted_deal_table;";
            cursor = db.rawQuery(sql, null);
            // readDealIds closes an empty cursor itself, hence the isClosed check below; on any
            // error the empty list made above is returned.
            result = readDealIds(cursor);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(null != cursor && !cursor.isClosed()){
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void createTable() {
        LogUtil.d("abc-test service  createTable:");
        db.execSql(
                "CREATE TABLE IF NOT EXISTS deleted_deal_table (" +
                        "deal_id TEXT PRIMARY KEY, " +
                        "delete_time INTEGER, " +
                        "over_time INTEGER, " +
                        "end_time INTEGER," +
                        "is_logined INTEGER" +
                        ");"
        );
    }

    public final List<String> readDealIds(Cursor cursor) {
        List<String> data = new ArrayList<String>();
        // A null or empty cursor yields an empty list, never null, and the cursor is closed.
        if (cursor == null || !cursor.moveToFirst()) {
            if(null != cursor)
                cursor.close();
            return data;
        }
        do {
            int dealIdIndex = cursor.getColumnIndex("deal_id");
            String deal_id = cursor.getString(dealIdIndex);
            data.add(deal_id);
        } while (cursor.moveToNext());
        return data;
    }


    public synchronized boolean deleteExpired() {
        // Times are compared in whole minutes since the epoch, so stored times must use that unit.
        // A row is removed when end_time has passed, or, if is_logined is 1, when delete_time plus
        // over_time has: at minute 2000, delete_time 1990 with over_time 5 goes.
        String sql="DELETE FROM deleted_deal_table WHERE"
                +" (end_time < "+System.currentTimeMillis()/1000/60+")"
                +" OR (is_logined = 1 AND (delete_time + over_time<"+System.currentTimeMillis()/1000/60+"))";
        // Returns whatever execSql reports for this statement.
        return db.execSql(sql);
    }
}
