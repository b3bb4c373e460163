/*
 * Event message that carries an integer code in what and an optional string payload in obj; two
 * codes are predefined.
 */
package com.fenlezo.tao800.share.activities;

public class BaseActivityEvent {

    /**
     * 开启悬浮入口
     */
    public static final int EVENT_START_FLOAT_SERVICE = 1001;
    /**
     * 关闭悬浮入口
     */
    public static final int EVENT_STOP_FLOAT_SERVICE = 1002;

    public int what;
    public String obj;
}
