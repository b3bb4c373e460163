package com.fenlezo.tao800;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
