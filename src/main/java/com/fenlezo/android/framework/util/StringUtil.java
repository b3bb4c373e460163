/*
 * Static string helpers: joining, reading a whole stream, emptiness checks, hex encoding and %s
 * substitution. It also checks network connectivity, caching the ConnectivityManager in a static
 * field. isEmpty backs defaultIfEmpty and is also used by ImagePool.loadAsync.
 */
package com.fenlezo.android.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;

public final class StringUtil {
    private static ConnectivityManager connectivityManager;

    public static String join(Collection collection, String separator) {
        String result;
        // An empty collection returns "" directly, so the trim below only runs when at least one
        // item was appended.
        if (collection.size() == 0) {
            result = "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (String item : (Collection<String>) collection) {
                builder.append(item).append(separator);
            }
            // drop the trailing separator
            if (builder.length() > 0) {
                // Removes exactly one separator's length from the end; ["a","b"] with "," becomes
                // "a,b,", then "a,b". String.valueOf matches append, which writes "null" for a
                // null separator.
                builder.delete(builder.length() - String.valueOf(separator).length(), builder.length());
            }
            result = builder.toString();
        }
        return result;
    }

    public static String readStream(InputStream stream)
            throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();
        // Reads in 40960-character chunks with the platform default charset. The reader, and with
        // it the given stream, is closed once the end is reached.
        char[] buffer = new char[40960];
        while (true) {
            int read = reader.read(buffer, 0, buffer.length);
            if (read <= 0) {
                reader.close();
                return builder.toString();
            }
            builder.append(buffer, 0, read);
        }
    }

    /**
     * Returns a boxed Boolean, so callers unwrap it with booleanValue().
     */
    public static Boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static String defaultIfEmpty(String value, String defaultValue) {
        if (isEmpty(value).booleanValue())
            value = defaultValue;
        return value;
    }

    public static String toHexString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed, so adding 256 maps -1 to 255 ("ff"); values below 16 get a leading
            // zero, so 10 becomes "0a".
            int value = bytes[i];
            if (value < 0)
                value += 256;
            if (value < 16)
                buffer.append("0");
            buffer.append(Integer.toHexString(value));
        }
        return buffer.toString();
    }

    // replaces each "%s" in order with the given arguments
    public static String format(String pattern, Object... args) {
        // The -1 limit keeps trailing empty pieces, so a pattern ending in %s still gets its last
        // argument. "a%sb%s" with (1, 2) splits into "a", "b", "" and builds "a1b2". A pattern
        // without %s is returned unchanged.
        String[] parts = pattern.split("%s", -1);
        if (parts.length >= 2) {
            StringBuilder builder = new StringBuilder();
            int argCount = args.length;
            for (int i = 0; i < parts.length; i++) {
                builder.append(parts[i]);
                if (i < argCount)
                    builder.append(args[i]);
            }
            pattern = builder.toString();
        }
        return pattern;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        // The manager is fetched once from the first context passed in; later calls reuse it.
        if (connectivityManager == null)
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            // A network that is still connecting also counts as available. No active network gives
            // false.
            available = networkInfo.isConnected() || networkInfo.getState() == NetworkInfo.State.CONNECTING;
        }
        return available;
    }
}
