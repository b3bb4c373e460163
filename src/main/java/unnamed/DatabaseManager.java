/*
 * Wraps a SQLCipher SQLiteDatabase opened through EncryptedDbHelper, offering statement execution,
 * raw and table queries, and transaction calls. The constructor opens a writable database at once,
 * and the exec and raw-query paths reopen it through openDatabase whenever mDb is null. Exec
 * methods log and return false instead of throwing. rawQueryArrays turns a result into a matrix
 * whose top-left cell queryFirstValue and queryString read. Several public names just forward to
 * execSql or execSqlWithArgs.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.lang.reflect.Array;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseManager extends DatabaseConfig {
    /**
     * Not assigned in this class, so getListeners returns null until something stores a list here.
     */
    public List<DatabaseCallback> listeners;
    public EncryptedDbHelper mDbHelper;
    public SQLiteDatabase mDb;

    public interface DatabaseCallback {
        void onDatabaseOpened(DatabaseManager databaseManager);
    }

    public static void initialize(Context context) {
        EncryptedDbHelper.initLibs(context);
    }

    public DatabaseManager(String str) {
        this(Application.getInstance(), str);
    }

    public DatabaseManager(Context context, String str) {
        LogUtil.pStack("data-test");
        // Passes this manager and the application's database version to the helper, then opens the
        // writable database now rather than on first use.
        this.mDbHelper = new EncryptedDbHelper(this, context, str, null, Application.getInstance().getDbVersion());
        this.mDb = this.mDbHelper.getWritableDb();
    }

    public void beginTransaction() {
        // Uses mDb with no open check, so it relies on the database the constructor opened.
        this.mDb.beginTransaction();
    }

    public void endTransaction() {
        this.mDb.endTransaction();
    }

    public synchronized boolean execSqlLocked(String str) {
        // The Locked variants only add synchronization on this manager: they exclude each other
        // and rawQueryArrays, but not direct calls to the unsynchronized methods they forward to.
        return execSqlUnlocked(str);
    }

    public synchronized boolean execSqlWithArgsLocked(String str, Object... objArr) {
        return execSqlWithArgs(str, objArr);
    }

    public synchronized boolean execSqlQuietLocked(String str) {
        return execSql(str);
    }

    public boolean execSql(String str) {
        // Any exception, including one thrown while opening the database, is logged together with
        // the SQL and turned into false.
        try {
            if (this.mDb == null) {
                this.mDb = openDatabase();
            }
            this.mDb.execSQL(str);
            return true;
        } catch (Exception e) {
            LogUtil.w(e, "Failed to exec sql: " + str);
            return false;
        }
    }

    public boolean execSqlUnlocked(String str) {
        try {
            if (this.mDb == null) {
                this.mDb = openDatabase();
            }
            this.mDb.execSQL(str);
            return true;
        } catch (Exception e) {
            LogUtil.w(e, "Failed to exec sql: " + str);
            return false;
        }
    }

    public boolean execSqlWithArgs(String str, Object... objArr) {
        boolean z = false;
        try {
            if (this.mDb == null) {
                this.mDb = openDatabase();
            }
            // A null varargs array becomes an empty one, so execSqlWithArgs(sql, (Object[]) null)
            // runs the statement with nothing bound.
            if (objArr == null) {
                objArr = new Object[0];
            }
            this.mDb.execSQL(str, objArr);
            return true;
        } catch (Exception e) {
            LogUtil.w(e, "Failed to exec sql: " + str);
            return z;
        }
    }

    public final SQLiteDatabase openDatabase() {
        LogUtil.pStack("db-test222");
        // Assigns mDb as well as returning it, so callers that ignore the return value, such as
        // getDatabase, still see the opened handle.
        this.mDb = this.mDbHelper.getWritableDb();
        return this.mDb;
    }

    public String queryString(String str, String... strArr) {
        Object queryFirstValue = queryFirstValue(str, strArr);
        // Gives "" when there is no row, no column, a failed query or a SQL NULL cell, because
        // each of these yields a null first value.
        return queryFirstValue != null ? queryFirstValue.toString() : "";
    }

    public final Object queryFirstValue(String str, String... strArr) {
        Object[][] rawQueryArrays = rawQueryArrays(str, strArr);
        if (rawQueryArrays == null) {
            return null;
        }
        // Example: zero rows give a length-0 array and so null; two rows of three columns give the
        // cell at row 0, column 0.
        return (rawQueryArrays.length <= 0 || rawQueryArrays[0].length <= 0) ? null : rawQueryArrays[0][0];
    }

    public List<DatabaseCallback> getListeners() {
        return this.listeners;
    }

    public int getVersion() {
        // Reads mDb without opening it first.
        return this.mDb.getVersion();
    }

    public Cursor queryTable(String str, String[] strArr, String str2, String[] strArr2, String str3, String str4, String str5) {
        return this.mDb.query(str, strArr, str2, strArr2, str3, str4, str5);
    }

    // Reads every row as strings; rows read before a failure are kept.
    public final synchronized Object[][] rawQueryArrays(String str, String[] strArr) {
        Object[][] objArr = null;
        Cursor cursor = null;
        try {
            if (this.mDb == null) {
                this.mDb = openDatabase();
            }
            if (strArr == null) {
                strArr = new String[0];
            }
            cursor = this.mDb.rawQuery(str, strArr);
            if (cursor != null) {
                int columnCount = cursor.getColumnCount();
                // The matrix is sized from getCount before iterating, so a result of 3 rows and 2
                // columns gives Object[3][2].
                objArr = (Object[][]) Array.newInstance(Object.class, cursor.getCount(), columnCount);
                int i = 0;
                while (cursor.moveToNext()) {
                    int i2 = 0;
                    while (i2 < columnCount) {
                        objArr[i][i2] = cursor.getString(i2);
                        i2++;
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            // The method still returns whatever matrix exists, which is null if the failure came
            // before the array was created.
            LogUtil.w(e, "Failed to query sql: " + str);
        } finally {
            // The cursor is closed on every path, so callers get only the copied values and never
            // an open cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return objArr;
    }

    public boolean execute(String sql) {
        // Unlike execSqlQuietLocked, which calls the same method, execute and execSQL take no
        // lock.
        return execSql(sql);
    }

    public boolean execSQL(String sql) {
        return execSql(sql);
    }

    /** Runs sql with the values bound to its ? placeholders; false on failure. */
    public boolean executeWithArgs(String sql, Object... args) {
        return execSqlWithArgs(sql, args);
    }

    public boolean update(String sql, Object... args) {
        // Reports only success or failure, not the number of affected rows.
        return execSqlWithArgs(sql, args);
    }

    public boolean executeUpdate(String sql, Object... args) {
        return execSqlWithArgs(sql, args);
    }

    /** The open database, opened first when needed. */
    public SQLiteDatabase getDatabase() {
        if (this.mDb == null) {
            // Called for its side effect: openDatabase stores the handle in mDb.
            openDatabase();
        }
        return this.mDb;
    }

    public Cursor query(String sql, String[] args) {
        // The returned cursor is not closed here, and query errors reach the caller instead of
        // being caught as in the exec methods.
        if (this.mDb == null) {
            openDatabase();
        }
        return rawQuery(sql, args);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (this.mDb == null) {
            openDatabase();
        }
        return queryTable(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor rawQuery(String str, String[] strArr) {
        // Requires mDb to be open already; the query overloads open it first.
        return this.mDb.rawQuery(str, strArr);
    }

    public void setTransactionSuccessful() {
        // Must be called between beginTransaction and endTransaction for the work to commit;
        // ending the transaction without it rolls the work back.
        this.mDb.setTransactionSuccessful();
    }
}
