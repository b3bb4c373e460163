package unnamed;

/**
 * EventBus event: the screen configuration changed (size, orientation), views lay out again.
 */
public class ConfigChangedEvent {
}
