/*
 * Holds an unread user-message count that is set once in the constructor and read back through its
 * only getter.
 */
package com.fenlezo.tao800.share.webview.events;

public class UserMessageCenterEventH5 {
    private int userMessageUnreadCounts;

    public UserMessageCenterEventH5(int userMessageUnreadCounts) {
        this.userMessageUnreadCounts = userMessageUnreadCounts;
    }

    public int getUserMessageCenterUnreadCounts(){
        return userMessageUnreadCounts;
    }

}
