/*
 * Holds an open SQLite database and a schema version for greenDAO, and keeps one DaoConfig per
 * registered DAO class. Subclasses register each DAO class through registerDaoClass and then build
 * their sessions from daoConfigMap through newSession.
 */
package unnamed;




import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.AbstractDao;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDaoMaster {

    public final SQLiteDatabase db;
    public final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap;
    public final int schemaVersion;

    public AbstractDaoMaster(SQLiteDatabase db, int schemaVersion) {
        this.db = db;
        this.schemaVersion = schemaVersion;
        this.daoConfigMap = new HashMap<>();
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public int getSchemaVersion() {
        return schemaVersion;
    }

    /**
     * Each config is built from the shared db. The map is keyed by class, so registering the same
     * class twice replaces its earlier DaoConfig.
     */
    public void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig daoConfig = new DaoConfig(db, daoClass);
        daoConfigMap.put(daoClass, daoConfig);
    }

    public abstract AbstractDaoSession newSession();

    public abstract AbstractDaoSession newSession(IdentityScopeType type);
}
