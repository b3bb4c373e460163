package unnamed;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Base of the app's tables: opens the app database (one DatabaseManager per database name, see
 * NamedCache) and lets the table create itself.
 */
public class BaseDao<T, K> {

    public DatabaseManager db;

    public BaseDao() {
        db = NamedCache.getInstance().getOrCreate(getDatabaseName());
        createTable();
    }

    public String getDatabaseName() {
        return AppConstants.DATABASE_NAME;
    }

    /** The open database of this dao. */
    public SQLiteDatabase getDatabase() {
        return db.getDatabase();
    }

    /** Creates the table when it does not exist yet. */
    public void createTable() {
    }
}
