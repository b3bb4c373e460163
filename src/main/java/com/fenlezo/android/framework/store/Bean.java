/*
 * Base class for objects backed by a named Database; the constructor looks the database up before
 * calling init(), so subclasses can use it there.
 */
package com.fenlezo.android.framework.store;

import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;

public abstract class Bean {
    protected Database database;

    public Bean() {
        this.database = ServiceManager.getDatabaseManager().getDatabase(getDatabaseName());
        init();
    }

    public String getDatabaseName() {
        return Config.databaseName;
    }

    public abstract void init();
}
