package unnamed;

/**
 * EventBus event: the red-packet loading state went on (true) or off (false).
 */
public class RedPacketLoadingEvent {
    public final boolean value;

    public RedPacketLoadingEvent(boolean value) {
        this.value = value;
    }
}
