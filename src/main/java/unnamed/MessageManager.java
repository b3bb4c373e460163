package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The message-centre groups this run has seen, with their unread counts (the badges). */
public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();
    private final List<MessageGroup> groups = new ArrayList<MessageGroup>();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<MessageGroup> getMessageGroups() {
        return new ArrayList<MessageGroup>(groups);
    }

    public synchronized void setUnreadCount(MessageGroup group, int count) {
        group.unreadCount = count;
        if (!groups.contains(group)) {
            groups.add(group);
        }
    }

    /** No unread messages left in the groups of this type. */
    public synchronized void clearUnread(String type) {
        for (MessageGroup group : groups) {
            if (type.equals(group.type)) {
                group.unreadCount = 0;
            }
        }
    }
}
