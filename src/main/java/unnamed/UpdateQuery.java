package unnamed;

import net.sqlcipher.database.SQLiteDatabase;

public class UpdateQuery<T> extends BaseQuery<T> {

    /**
     * initialValues are converted to strings before the builder makes the query.
     */
    public static <T2> UpdateQuery<T2> create(BaseDao<T2, ?> dao, String sql, Object[] initialValues) {
        return new Builder<>(dao, sql, toStringArray(initialValues)).obtainQuery();
    }

    public UpdateQuery(Builder<T> queryBuilder, BaseDao<T, ?> dao, String sql,
                    String[] initialValues) {
        super(dao, sql, initialValues);
    }

    /**
     * Executes the UPDATE or DELETE statement with the current parameter values,
     * inside a transaction unless the database is already locked by the current thread.
     */
    public void executeUpdate() {
        checkThread();

        // When this thread already holds the lock, for example inside an outer transaction, the
        // statement joins it. Otherwise its own transaction rolls back if execSQL throws, since
        // setTransactionSuccessful is then skipped.
        SQLiteDatabase db = dao.getDatabase();
        if (db.isDbLockedByCurrentThread()) {
            dao.getDatabase().execSQL(sql, parameters);
        } else {
            db.beginTransaction();
            try {
                dao.getDatabase().execSQL(sql, parameters);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }



    public static final class Builder<T2> extends BaseQueryData<T2, UpdateQuery<T2>> {

        public Builder(BaseDao<T2, ?> dao, String sql, String[] initialValues) {
            super(dao, sql, initialValues);
        }

        @Override
        public UpdateQuery<T2> createQuery() {
            // Cloned so that later parameter changes on the query and on the builder do not affect
            // each other.
            String[] initialValues = parameters.clone();
            // copy all parameters to the new query
            return new UpdateQuery<>(this, dao, sql, initialValues);
        }

    }


}
