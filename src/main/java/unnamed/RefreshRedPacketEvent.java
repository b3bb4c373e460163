package unnamed;

/**
 * EventBus event: start the red-packet rain again (e.g. after login).
 */
public class RefreshRedPacketEvent {
}
