package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Opens a SQLCipher database. Schema upgrades are handed to the config's upgrade listeners.
 */
public class EncryptedDbHelper extends SQLiteOpenHelper {

    public DatabaseConfig config;
    /**
     * Set once the one-time encryption pass has run in this process, so later initLibs calls in
     * the same process skip the preference check.
     */
    public static boolean encryptChecked;
    /** Set when the last encryptDatabase call failed on a database that was not yet encrypted. */
    private static boolean encryptFailed;

    public EncryptedDbHelper(DatabaseConfig config, Context context, String name,
                      SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.config = config;
    }

    /**
     * Converts an existing plaintext database into one keyed with password, then puts it back at
     * the same path. Returns without change when the database file does not exist yet.
     */
    public static void encryptDatabase(Context context, String dbName, String password) {
        SQLiteDatabase database = null;
        encryptFailed = false;
        try {
            File databaseFile = context.getDatabasePath(dbName);
            if (!databaseFile.exists()) {
                return;
            }
            File newFile = File.createTempFile("sqlcipherutils", "tmp", context.getCacheDir());
            database = SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READWRITE);
            // attach empty encrypted database to unencrypted database
            database.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';",
                    newFile.getAbsolutePath(), password));

            // export database
            database.rawExecSQL("SELECT sqlcipher_export('encrypted')");

            // detach encrypted database
            database.rawExecSQL("DETACH DATABASE encrypted;");

            // Read before closing so the encrypted copy can be given the same schema version at
            // 49. Without that, the open helper would treat the new file as a fresh database.
            int version = database.getVersion();

            database.close();

            database = SQLiteDatabase.openDatabase(newFile.getAbsolutePath(), password, null, SQLiteDatabase.OPEN_READWRITE);
            database.setVersion(version);
            database.close();

            // replace plain database with encrypted database
            databaseFile.delete();
            if (!newFile.renameTo(databaseFile)) {
                throw new IOException("rename failed");
            }
        } catch (Exception e) {
            // Any failure lands here and is logged, including opening a file that is already
            // encrypted. Failures after the plaintext open, or file errors, are recorded.
            encryptFailed = database != null || e instanceof IOException;
            LogUtil.d("Database", "数据库已加密！！！");
        } finally {
            // Closes a database left open when an exception cut the steps above short.
            if (database != null && database.isOpen()) {
                LogUtil.d("Database", "数据库未关闭！！！");
                database.close();
            }
        }
    }

    public static void initLibs(Context context) {
        LogUtil.d("sqlcipher-test", "loadLibs");
        long startTime = System.currentTimeMillis();
        // The native SQLCipher libraries must be loaded before any database is opened.
        SQLiteDatabase.loadLibs(context);

        // Runs the conversion at most once per install. The preference holds the result across
        // launches and the static flag holds it within the process. The preference is not set
        // when the conversion of a plaintext database failed, so a later launch tries again.
        if (!encryptChecked && !PrefsStore.getBoolean("bEncrypt")) {
            EncryptedDbHelper.encryptDatabase(context, AppConstants.DATABASE_NAME, "secret_key");
            if (!encryptFailed) {
                PrefsStore.putBoolean("bEncrypt", true);
            }
            encryptChecked = true;
        }
        LogUtil.d("sqlcipher-test", "loadLibs :" + (System.currentTimeMillis() - startTime) + "ms");
    }

    public SQLiteDatabase getWritableDb() {
        return super.getWritableDatabase("secret_key");
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        LogUtil.pStack("data-test");
        List<DatabaseConfig.UpgradeListener> listeners = config.getUpgradeListeners();

        // Listeners run only when the version goes up. When none are registered, CollectionUtil's
        // default upgrade runs instead.
        if (newVersion > oldVersion) {
            if (listeners != null && listeners.size() > 0) {
                for (DatabaseConfig.UpgradeListener listener : listeners) {
                    listener.onUpgrade(config);
                }
            } else {
                CollectionUtil.upgradeDatabase(config);
            }
        }
    }

}
