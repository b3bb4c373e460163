package unnamed;

/**
 * EventBus event: the message centre closed with this many unread messages.
 */
public class EmptyEvent {
    public final int unreadCount;

    public EmptyEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
