package com.fenlezo.framework.store.DB;

/** Opens the legacy screens' database by name: the one file that every {@link Bean} table lives in. */
public class DatabaseManager {

    private static final DatabaseManager INSTANCE = new DatabaseManager();

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public Bean.Database openDatabase(String name) {
        return Bean.Database.getInstance();
    }
}
