/*
 * Hands out one Database per name and keeps it in a map, so every caller asking for the same name
 * shares a single instance. The no-argument constructor takes its context from
 * Application.getInstance().
 */
package com.fenlezo.android.framework.store;

import android.content.Context;

import com.fenlezo.android.framework.Application;

import java.util.HashMap;
import java.util.Map;

public class DatabaseManager {
    private Context context;
    private Map databases;

    public DatabaseManager() {
        this(Application.getInstance());
    }

    public DatabaseManager(Context context) {
        this.context = context;
        this.databases = new HashMap();
    }

    public Database getDatabase(String databaseName) {
        Database database;
        // Lookup is lazy: the first request for a name creates and stores the Database, and later
        // requests return that stored object.
        if (this.databases.containsKey(databaseName)) {
            database = (Database) this.databases.get(databaseName);
        } else {
            database = new Database(databaseName);
            this.databases.put(databaseName, database);
        }
        return database;
    }
}
