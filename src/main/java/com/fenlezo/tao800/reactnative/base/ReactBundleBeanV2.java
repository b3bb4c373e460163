/*
 * Serializable record of one bundle: its name, a key, the remote URL path and the local file path.
 * ReactBundleTable stores and loads these four values as one row, and the download code reads the
 * local paths to decide which files to write and read.
 */
package com.fenlezo.tao800.reactnative.base;

import java.io.Serializable;

public class ReactBundleBeanV2 implements Serializable{
    private String name;
    private String key;
    private String urlPath;
    private String localPath;

    public ReactBundleBeanV2() {
    }
    public void setName(String name) {

        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public String getLocalPath() {
        return localPath;
    }

}
