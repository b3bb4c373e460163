/*
 * Static helpers for strings: emptiness tests in which the literal text null counts as empty, hex
 * encoding, stream reading, a small %s formatter, JSON field lookup through JsonObjectWrapper, and
 * escaping for JavaScript string literals. isEmpty, isNotEmpty, isNullString, isNullOrEmpty and
 * isBlankString all build on isEmptyString, and isBlankString adds a trim. parseWebUrls changes
 * state outside its arguments by refilling SwitchConfig's shared lists.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Map;

public final class StringUtil {
    /**
     * Writes two lowercase hex digits per byte. Negative bytes are first shifted into 0..255, so
     * -1 becomes 255 and is written ff, and 10 is padded to 0a.
     */
    public static String bytesToHex(byte[] bArr) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (byte b : bArr) {
            int i = b;
            if (b < (byte) 0) {
                i = b + 256;
            }
            if (i < 16) {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString(i));
        }
        return stringBuilder.toString();
    }

    public static String readStream(InputStream inputStream) throws IOException {
        return readAllLines(inputStream);
    }

    /**
     * str2 is a regular expression. The part before the first match is returned only when the
     * split gives at least two pieces: "a,b" with "," gives "a". Text with no match, or with only
     * a trailing match such as "a,", comes back whole.
     */
    public static String splitFirst(String str, String str2) {
        if (isEmptyString(str).booleanValue()) {
            return str;
        }
        String[] split = str.split(str2);
        return split.length >= 2 ? split[0] : str;
    }

    /**
     * Escapes backslash, single quote and line breaks, so the text can stand inside a single-quoted
     * argument of a javascript: call. For example, it's becomes it\'s.
     */
    public static String escapeJsString(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Null, empty or literal null text gives null, and so does a missing key; otherwise optString
     * supplies the value.
     */
    public static String optJsonString(String str, String str2) {
        if (str == null || str.length() == 0 || str.equals("null")) {
            return null;
        }
        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(str);
        return !jsonObjectWrapper.has(str2) ? null : jsonObjectWrapper.optString(str2);
    }

    /**
     * Decodes the bytes with the platform default charset and logs the whole body at debug level
     * before the field lookup.
     */
    public static String extractErrorField(byte[] bArr, String str) {
        String str2 = new String(bArr);
        Log.d("StringUtil", "got 471 error json message:" + str2);
        return optJsonString(str2, str);
    }

    /**
     * Ends every line with \n, including the last, so \r\n line ends become \n and any non-empty
     * input ends with a newline. The readers are closed at end of input and when a read fails.
     */
    public static String readAllLines(InputStream inputStream) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        while (true) {
            String readLine;
            try {
                readLine = bufferedReader.readLine();
            } catch (IOException e) {
                bufferedReader.close();
                throw e;
            }
            if (readLine == null) {
                inputStreamReader.close();
                bufferedReader.close();
                return stringBuilder.toString();
            }
            stringBuilder.append(readLine);
            stringBuilder.append("\n");
        }
    }

    /**
     * The four-letter text null counts as empty, just like null and the empty string.
     */
    public static Boolean isEmptyString(String str) {
        return str == null || str.isEmpty() || "null".equals(str);
    }

    public static Boolean isEmpty(String str) {
        return isEmptyString(str);
    }

    public static Boolean isBlank(String str) {
        return isBlankString(str);
    }

    public static boolean isNull(String str) {
        return isNullString(str);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    /** True when the array itself or any of its elements is null. */
    public static boolean isAnyNull(Object[] objs) {
        if (objs == null) {
            return true;
        }
        for (Object o : objs) {
            if (o == null) {
                return true;
            }
        }
        return false;
    }

    /** True for a null object. */
    public static boolean isEmptyObject(Object obj) {
        return obj == null;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmptyString(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return isNullString(str);
    }

    public static boolean isEmptyMap(Map map) {
        return map == null || map.isEmpty();
    }

    /** True when there is nothing given, or any value is null or an empty string. */
    public static boolean hasEmpty(Object... values) {
        if (values == null || values.length == 0) {
            return true;
        }
        for (Object value : values) {
            if (value == null || (value instanceof String && ((String) value).length() == 0)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmptyArray(Object... objArr) {
        return objArr == null || objArr.length <= 0;
    }

    public static Boolean isBlankString(String str) {
        return isEmptyString(str).booleanValue() || str.trim().length() == 0;
    }

    /**
     * Gives the same answers as isEmptyString, as a primitive boolean.
     */
    public static boolean isNullString(String str) {
        return isEmptyString(str).booleanValue() || "null".equals(str);
    }

    public static boolean isVersionThree(String str) {
        return str != null && str.startsWith("3_");
    }

    /**
     * Adds the separator after each item and then removes one final character, so [a, b] with ","
     * gives a,b. An empty collection gives the empty string.
     */
    public static String join(Collection<String> collection, String str) {
        if (collection.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String str2 : collection) {
            stringBuilder.append(str2);
            stringBuilder.append(str);
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        return stringBuilder.toString();
    }

    /**
     * Replaces the shared SwitchConfig host and value lists with the strings from the web and h5
     * arrays of the JSON text. Both lists are cleared before parsing, so malformed JSON leaves
     * them empty or partly filled; the exception is printed, not thrown. Empty input leaves the
     * lists as they were.
     */
    public static void parseWebUrls(String str) {
        try {
            if (isEmptyString(str).booleanValue()) {
                return;
            }
            SwitchConfig.hostList.clear();
            SwitchConfig.valueList.clear();
            JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(str);
            int length;
            int i;
            if (jsonObjectWrapper.has("web")) {
                JsonArrayWrapper jSONArray = jsonObjectWrapper.getJSONArray("web");
                length = jSONArray.length();
                for (i = 0; i < length; i++) {
                    SwitchConfig.hostList.add(jSONArray.getString(i));
                }
            }
            if (jsonObjectWrapper.has("h5")) {
                JsonArrayWrapper jSONArray2 = jsonObjectWrapper.getJSONArray("h5");
                length = jSONArray2.length();
                for (i = 0; i < length; i++) {
                    SwitchConfig.valueList.add(jSONArray2.getString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces each literal %s in turn with an argument by plain concatenation, without
     * java.util.Formatter. For example, "delete from %s where x" with "kv" gives "delete from kv
     * where x". Extra arguments are ignored, and a slot with no argument is left empty. Text with
     * no %s, or with only a trailing one, is returned unchanged.
     */
    public static String format(String str, Object... objArr) {
        String[] split = str.split("%s");
        if (split.length < 2) {
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int length = objArr.length;
        int i = 0;
        while (i < split.length) {
            stringBuilder.append(split[i]);
            if (i < length && i < split.length - 1) {
                stringBuilder.append(objArr[i]);
            }
            i++;
        }
        return stringBuilder.toString();
    }

    /** True for a web address: http:// or https:// followed by something. */
    public static boolean isUrlValid(String url) {
        if (url == null) return false;
        String u = url.trim().toLowerCase();
        return (u.startsWith("http://") && u.length() > 7) || (u.startsWith("https://") && u.length() > 8);
    }
}
