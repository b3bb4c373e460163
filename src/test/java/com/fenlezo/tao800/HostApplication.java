package com.fenlezo.tao800;

import com.facebook.soloader.SoLoader;
import com.fenlezo.zhe800.framework.app.Tao800Application;

/**
 * The manifest's Application as the host runs it: the JVM has no native libraries, so SoLoader (which Fresco's
 * initialization calls) is put in its test mode first; and as a new process starts with the platform's crash
 * handler only (here: one that prints, as the JVM's does), the app's CrashHandler of an earlier test's start is
 * set aside (else it would take itself on as the next handler and forward to itself). The rest is the app's own start-up.
 */
public class HostApplication extends Tao800Application {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            ex.printStackTrace();
        });
        super.onCreate();
    }
}
