/*
 * Holds one static cached identifier, which starts as null and is shared process-wide.
 */
package com.bun.miitmdid.http;

import androidx.annotation.Keep;

@Keep
public class IdStore {
    @Keep
    public static String cachedId = null;

    @Keep
    public static native String getCachedId();
}
