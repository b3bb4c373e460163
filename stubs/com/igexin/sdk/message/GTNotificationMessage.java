// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: a notification message.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
