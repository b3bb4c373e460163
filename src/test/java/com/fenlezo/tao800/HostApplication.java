package com.fenlezo.tao800;

import com.facebook.soloader.SoLoader;
import com.fenlezo.zhe800.framework.app.Tao800Application;

/**
 * The manifest's Application as the host runs it: the JVM has no native libraries, so SoLoader (which Fresco's
 * initialization calls) is put in its test mode first; the rest is the app's own start-up.
 */
public class HostApplication extends Tao800Application {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
