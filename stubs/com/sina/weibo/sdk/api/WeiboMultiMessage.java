// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk 4.x), which no registry serves: a share message of text, image and web page.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
