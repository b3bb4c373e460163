package unnamed;


/**
 * Base of the single-table helpers: holds the app database and creates the table on construction.
 */
public class BaseTable {

    public DatabaseManager db;

    public BaseTable() {
        db = NamedCache.getInstance().getOrCreate(AppConstants.DATABASE_NAME);
        createTable();
    }

    /** Creates the table when it does not exist yet. */
    public void createTable() {
    }
}
