// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk 4.x), which no registry serves: the text part of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
