/*
 * Holds notice text, an int point and a url. Both strings start empty rather than null.
 */
package com.fenlezo.zhe800.user.gsonmodel;

public class UserNoticeInfo {
    public String notice = "";
    public int point;
    public String url = "";

}
