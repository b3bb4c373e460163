/*
 * Keeps a mutable string map of parameters and declares a native fetch that takes a debug flag and
 * four strings.
 */
package com.bun.miitmdid.http;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Keep;

@Keep
public class Fetcher {

    @Keep
    public Map<String, String> params = new HashMap<>();

    @Keep
    public Fetcher() {
    }

    @Keep
    private native Map<String, String> buildParams();

    @Keep
    public native boolean fetch(boolean newDebugMode, String newPackageName, String newIdType, String newAlgorithmType, String newAuthType);
}
