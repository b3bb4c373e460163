package unnamed;

/**
 * A prepared statement over a {@link BaseDao}: its SQL and the string values of its parameters.
 * A query belongs to the thread that created it; {@link BaseQueryData#obtainQuery()} hands each
 * thread its own instance.
 */
public abstract class BaseQuery<T> {
    public final BaseDao<T, ?> dao;
    public final String sql;
    public final String[] parameters;
    public final Thread ownerThread;

    protected BaseQuery(BaseDao<T, ?> dao, String sql, String[] parameters) {
        this.dao = dao;
        this.sql = sql;
        this.parameters = parameters;
        this.ownerThread = Thread.currentThread();
    }

    /** String forms of the values; a null value stays null. */
    protected static String[] toStringArray(Object[] values) {
        int length = values.length;
        String[] strings = new String[length];
        for (int i = 0; i < length; i++) {
            Object value = values[i];
            strings[i] = value != null ? value.toString() : null;
        }
        return strings;
    }

    /** Throws unless called on the thread that owns this query. */
    protected void checkThread() {
        if (Thread.currentThread() != ownerThread) {
            throw new IllegalStateException(
                    "Method may be called only in owner thread, use obtainQuery to get an instance for this thread");
        }
    }
}
