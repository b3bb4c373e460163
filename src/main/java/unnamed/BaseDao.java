package unnamed;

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

    /** Creates the table when it does not exist yet. */
    public void createTable() {
    }
}
