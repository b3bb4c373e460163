package com.fenlezo.zhe800.framework.models;

/**
 * 经本应用下载安装的第三方应用: 名称, 包名, 版本, 下载时的用户
 */
public class MyApplicationInfo {
    public String name;
    public String packageName;
    public String version;
    public String userId;
}
