package unnamed;

/** A message-centre group (by type: "logistics", "customerservice", ...) with its unread count. */
public class MessageGroup {
    public String type;
    public int unreadCount;

    public MessageGroup(String type, int unreadCount) {
        this.type = type;
        this.unreadCount = unreadCount;
    }
}
