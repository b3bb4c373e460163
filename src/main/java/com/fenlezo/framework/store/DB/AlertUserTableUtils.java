package com.fenlezo.framework.store.DB;

import com.fenlezo.framework.store.DB.beans.UserTable;

/** On a new app version: gives a user table from an older version the columns this one reads. */
public class AlertUserTableUtils {

    public static void alertUserTable() {
        Bean.Database db = UserTable.getInstance().db;
        String[] columns = {"image TEXT", "active INTEGER", "auto_login INTEGER", "partner_type INTEGER", "partner_token TEXT",
                "partner_expires TEXT", "partner_nick TEXT"};
        for (String column : columns) {
            addColumn(db, "user", column);
        }
    }

    /** Adds the column unless the table has it already; a table not made yet gets all its columns when it is. */
    static void addColumn(Bean.Database db, String table, String column) {
        android.database.Cursor c;
        try {
            c = db.getDb().rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        } catch (Exception e) {
            return;
        }
        try {
            if (c.getColumnIndex(column.substring(0, column.indexOf(' '))) >= 0) {
                return;
            }
        } finally {
            c.close();
        }
        db.execSql("ALTER TABLE " + table + " ADD COLUMN " + column);
    }
}
