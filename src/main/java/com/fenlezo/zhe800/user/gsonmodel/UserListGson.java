package com.fenlezo.zhe800.user.gsonmodel;

/**
 * One row of the user centre's menu list: icon, title, and what a tap opens (type 1 Taobao
 * orders, 2 H5 page, 3 help centre, else a scheme url).
 */
public class UserListGson {
    public String icon;
    public String title;
    public int type;
    public String url;
}
