/*
 * Holds the push-receive permission name as a constant.
 */
package com.fenlezo.tao800;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MIPUSH_RECEIVE = "com.fenlezo.tao800.permission.MIPUSH_RECEIVE";
    }
}
