package unnamed;

import java.util.List;

/** Carries the message-centre groups parsed (or loaded from the cache) to the main thread. */
public class MessageListEvent {
    private final List<MessageItem> items;

    public MessageListEvent(List<MessageItem> items) {
        this.items = items;
    }

    public List<MessageItem> getItems() {
        return items;
    }
}
