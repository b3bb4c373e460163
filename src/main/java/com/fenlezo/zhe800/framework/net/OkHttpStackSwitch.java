package com.fenlezo.zhe800.framework.net;

/**
 * Whether Volley sends its requests through OkHttp (OkHttpStack) instead of HttpURLConnection.
 * Off: OkHttp 3 needs okio 1.x at run time.
 */
public class OkHttpStackSwitch {

    public static boolean isUseOkHttpStack = false;
}
