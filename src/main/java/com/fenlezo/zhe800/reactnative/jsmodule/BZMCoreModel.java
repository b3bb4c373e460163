/*
 * A JavaScript module interface through which native code calls into JS. The bridge routes
 * nativeCallback to the same-named method of the JS module registered under this interface's name.
 */
package com.fenlezo.zhe800.reactnative.jsmodule;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReadableMap;

@DoNotStrip
public interface BZMCoreModel extends JavaScriptModule {

    /**
     * Callback java to js
     *
     * @param nativeMap
     */
    @DoNotStrip
    void nativeCallback(ReadableMap nativeMap);
}
