package unnamed;

/** One message-centre group of the user center's count request: its group and unread count. */
public class MessageItem {
    public String group;
    public int count;
}
