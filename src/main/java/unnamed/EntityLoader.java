/*
 * Loads greenDAO entities from a Cursor through the DAO's internal query access; both methods
 * close the cursor after reading, so callers must not reuse it.
 */
package unnamed;


import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.InternalQueryDaoAccess;
import android.database.Cursor;

import java.util.List;

public final class EntityLoader<T> {
    public final AbstractDao<T, ?> dao;

    public EntityLoader(AbstractDao<T, ?> abstractDao) {
        this.dao = abstractDao;
    }

    public List<T> loadAll(Cursor cursor) {
        return new InternalQueryDaoAccess<T>(this.dao).loadAllAndCloseCursor(cursor);
    }

    public T loadUnique(Cursor cursor) {
        return new InternalQueryDaoAccess<T>(this.dao).loadUniqueAndCloseCursor(cursor);
    }
}
