// Stand-in for Fresco 0.x's SoLoaderShim (fbcore), which React Native 0.30's FrescoModule hands its
// native-library loader; the app's Fresco 1.13 no longer has the class. Keeps the handler it is given.
package com.facebook.common.soloader;

public class SoLoaderShim {

    public interface Handler {
        void loadLibrary(String libraryName);
    }

    static Handler handler;

    public static void setHandler(Handler newHandler) {
        handler = newHandler;
    }
}
