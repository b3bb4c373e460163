package unnamed;

/** A notice group of the message centre (by group name) with its unread count. */
public class MsgGroupNotice {
    public String group;
    public int unreadCount;

    public MsgGroupNotice(String group, int unreadCount) {
        this.group = group;
        this.unreadCount = unreadCount;
    }
}
