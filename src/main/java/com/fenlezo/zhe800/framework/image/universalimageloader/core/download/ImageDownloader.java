package com.fenlezo.zhe800.framework.image.universalimageloader.core.download;

/**
 * Image sources by URI scheme; wrap turns a plain path into the URI the image loader takes
 * (FILE.wrap("/sdcard/a.png") gives "file:///sdcard/a.png").
 */
public interface ImageDownloader {

    enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable");

        public final String uriPrefix;

        Scheme(String scheme) {
            this.uriPrefix = scheme + "://";
        }

        public String wrap(String path) {
            return uriPrefix + path;
        }
    }
}
