/*
 * Routes every public method through five package-private helpers: prefs chooses the file, value
 * fetches the raw stored object, readString, readLong and readBoolean coerce it, and write picks
 * the typed editor call from the value's runtime class. The many public names (get, read,
 * getValue, putSpString, putLongToFile and so on) are aliases that differ only in whether a file
 * argument is passed. Writes are applied asynchronously, so reads in the same process see them at
 * once. saveObject and getObject layer Java serialization and Base64 on top of the string path.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.fenlezo.zhe800.framework.app.Application;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * App settings in SharedPreferences. One-key methods use the app's default preferences; methods
 * taking a file name first use that named file. Values are read back whatever type they were
 * stored as: missing keys read as "", 0, 0L and false unless a default is given.
 */
public class PreferenceUtil {

    static SharedPreferences prefs(String file) {
        Context context = Application.getAppContext();
        // null means the app's default preferences file; any other name is a private named file
        // created on first use.
        if (file == null) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    static Object value(String file, String key) {
        // Reads through getAll so the raw object comes back whatever its type, where a typed
        // getter such as getInt would throw ClassCastException on a string. A null key returns
        // null, which every reader turns into its default.
        return key == null ? null : prefs(file).getAll().get(key);
    }

    static String readString(String file, String key, String def) {
        Object v = value(file, key);
        // Any stored type becomes text: an int 5 reads as "5", a boolean true as "true".
        return v == null ? def : String.valueOf(v);
    }

    static long readLong(String file, String key, long def) {
        Object v = value(file, key);
        // Covers Integer, Long and Float alike; a float 2.7 becomes 2.
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof String) {
            try {
                // Strings are trimmed first, so " 42 " reads 42, while "abc" falls back to def.
                return Long.parseLong(((String) v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    static boolean readBoolean(String file, String key, boolean def) {
        Object v = value(file, key);
        if (v instanceof Boolean) return (Boolean) v;
        // Only "true" in any case or exactly "1" count as true, so "yes" or "0" read false; a
        // number is true when its int part is non-zero, so a float 0.5 reads false.
        if (v instanceof String) return "true".equalsIgnoreCase((String) v) || "1".equals(v);
        if (v instanceof Number) return ((Number) v).intValue() != 0;
        return def;
    }

    static void write(String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(file).edit();
        if (value == null) {
            // Storing null as a string removes the key, as the editor treats a null string like
            // remove.
            editor.putString(key, null);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply does not report a failed disk write to the caller.
        editor.apply();
    }

    // ---- default preferences

    public static String getString(String key) {
        return readString(null, key, "");
    }

    public static String getPref(String key) {
        return getString(key);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static String read(String key) {
        return getString(key);
    }

    public static String getStringByKey(String key) {
        return getString(key);
    }

    public static String getPageKey(String page) {
        return getString(page);
    }

    public static int getInt(String key) {
        // Narrowing cast: a stored long above Integer.MAX_VALUE wraps rather than clamping.
        return (int) readLong(null, key, 0);
    }

    public static int getInt(String key, int def) {
        return (int) readLong(null, key, def);
    }

    public static int getInteger(String key) {
        return getInt(key);
    }

    public static long getLong(String key) {
        return readLong(null, key, 0L);
    }

    public static boolean getBoolean(String key) {
        return readBoolean(null, key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return readBoolean(null, key, def);
    }

    public static boolean isFlagSet(String key) {
        return getBoolean(key);
    }

    public static boolean contains(String key) {
        // A null key answers false without opening the file.
        return key != null && prefs(null).contains(key);
    }

    public static boolean hasKey(String key) {
        return contains(key);
    }

    public static void putString(String key, String value) {
        write(null, key, value);
    }

    public static void save(String key, Object value) {
        write(null, key, value);
    }

    public static void saveString(String key, String value) {
        write(null, key, value);
    }

    public static void put(String key, String value) {
        write(null, key, value);
    }

    /**
     * The int is boxed to Integer and stored with putInt; getInt and getLong both read it back.
     */
    public static void put(String key, int value) {
        write(null, key, value);
    }

    public static void putValue(String key, String value) {
        write(null, key, value);
    }

    /** Remembers where a page was entered from (page key to source). */
    public static void recordEvent(String page, String source) {
        // Key is the page, value the source; a later call for the same page overwrites it.
        write(null, page, source);
    }

    public static void recordSource(String page, String source) {
        write(null, page, source);
    }

    public static void putInt(String key, int value) {
        write(null, key, value);
    }

    public static void putLong(String key, long value) {
        // Boxed to Long, so write uses putLong; readLong handles it like any other number.
        write(null, key, value);
    }

    public static void setLong(String key, long value) {
        write(null, key, value);
    }

    public static void putBoolean(String key, boolean value) {
        write(null, key, value);
    }

    public static void setBoolean(String key, boolean value) {
        write(null, key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        write(null, key, value);
    }

    public static void remove(String key) {
        // Removing an absent key changes nothing.
        prefs(null).edit().remove(key).apply();
    }

    /** Stores a serializable object as Base64 of its Java serialization. */
    public static void saveObject(Serializable object, String key) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream into the byte buffer before it is encoded; without
            // it the Base64 could be incomplete.
            out.close();
            // DEFAULT encoding inserts line breaks; getObject decodes with the same flag.
            write(null, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // Any failure, such as a non-serializable member, is only printed; nothing is written
            // and the old value stays.
            e.printStackTrace();
        }
    }

    public static void saveMap(HashMap<String, Integer> map, String key) {
        // HashMap with String keys and Integer values is serializable, so this goes through
        // saveObject unchanged.
        saveObject(map, key);
    }

    public static Object getObject(String key) {
        String s = getString(key);
        // A missing key reads as "", which returns null before any decoding.
        if (s.length() == 0) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                // Closed in finally so the stream is released even when readObject throws.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Bad Base64, an unknown class or a plain non-serialized string all end here as null.
            return null;
        }
    }

    // ---- named preference files: (file, key[, value])

    public static String getString(String file, String key) {
        // Same coercion as the one-key reads, but against the named file.
        return readString(file, key, "");
    }

    public static String getStringFrom(String file, String key) {
        return getString(file, key);
    }

    public static String getValue(String file, String key) {
        return getString(file, key);
    }

    public static String getStringWithDefault(String file, String key) {
        return getString(file, key);
    }

    public static int getInt(String file, String key) {
        // 0 when the key is missing or not numeric.
        return (int) readLong(file, key, 0);
    }

    public static int getSpInt(String file, String key) {
        return getInt(file, key);
    }

    public static long getLong(String file, String key) {
        return readLong(file, key, 0L);
    }

    public static long getLongFrom(String file, String key) {
        return getLong(file, key);
    }

    public static long getLongFromFile(String file, String key) {
        return getLong(file, key);
    }

    public static boolean getBoolean(String file, String key) {
        return readBoolean(file, key, false);
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        return readBoolean(file, key, def);
    }

    public static boolean getPrefsBoolean(String file, String key, boolean def) {
        return readBoolean(file, key, def);
    }

    public static void putString(String file, String key, String value) {
        write(file, key, value);
    }

    public static void setString(String file, String key, String value) {
        write(file, key, value);
    }

    public static void save(String file, String key, String value) {
        write(file, key, value);
    }

    public static void putStringTo(String file, String key, String value) {
        write(file, key, value);
    }

    public static void putStringToFile(String file, String key, String value) {
        write(file, key, value);
    }

    public static void putPrefsString(String file, String key, String value) {
        write(file, key, value);
    }

    public static void putSpString(String file, String key, String value) {
        write(file, key, value);
    }

    public static void setInt(String file, String key, int value) {
        write(file, key, value);
    }

    public static void putSpInt(String file, String key, int value) {
        write(file, key, value);
    }

    public static void putLong(String file, String key, long value) {
        write(file, key, value);
    }

    public static void putLongTo(String file, String key, long value) {
        write(file, key, value);
    }

    public static void putLongToFile(String file, String key, long value) {
        write(file, key, value);
    }

    public static void putBoolean(String file, String key, boolean value) {
        write(file, key, value);
    }

    public static void setBoolean(String file, String key, boolean value) {
        write(file, key, value);
    }

    public static void putBooleanInFile(String file, String key, boolean value) {
        write(file, key, value);
    }

    public static void putScopedBoolean(String file, String key, boolean value) {
        write(file, key, value);
    }

    public static void put(String file, String key, String value) {
        write(file, key, value);
    }

    public static boolean contains(String file, String key) {
        // Checks the named file only; the default preferences are not consulted.
        return key != null && prefs(file).contains(key);
    }

    public static void remove(String file, String key) {
        prefs(file).edit().remove(key).apply();
    }
}
