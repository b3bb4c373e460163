/*
 * Owns a key-value table named kv, with a text primary key, a text value and an integer
 * expire_time, and deletes its rows by age. A single lazily created instance is shared. The table
 * name is put into the SQL through StringUtil.format. createTable adds the table only if it is
 * absent, so calling it again does nothing.
 */
package unnamed;

public class KvCacheTable extends BaseDao {
    public static KvCacheTable instance;
    public int status;

    public static KvCacheTable getInstance() {
        if (instance == null) {
            instance = new KvCacheTable();
        }
        return instance;
    }

    /**
     * Deletes rows whose expire_time is more than i days before now. The cast to long comes before
     * the multiplication so the product cannot overflow an int: i = 30 gives 2,592,000,000 ms,
     * which is above the int maximum.
     */
    public void deleteExpired(int i) {
        db.executeWithArgs(StringUtil.format("delete from %s where expire_time<?", new Object[]{"kv"}), new Object[]{Long.valueOf(System.currentTimeMillis() - ((long) i * 24 * 3600000))});
    }

    public void onStatusChanged(int status) {
        this.status = status;
    }

    public void createTable() {
        db.execute(StringUtil.format("CREATE TABLE if not exists %s (key TEXT PRIMARY KEY, value TEXT, expire_time INTEGER);", new Object[]{"kv"}));
    }
}
