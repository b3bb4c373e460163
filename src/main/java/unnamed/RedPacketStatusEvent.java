package unnamed;

/**
 * EventBus event about the red-packet activity; type 2 = reset it and load its configuration
 * again.
 */
public class RedPacketStatusEvent {
    public int type;

    public RedPacketStatusEvent(int type) {
        this.type = type;
    }
}
