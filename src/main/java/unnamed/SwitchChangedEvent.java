package unnamed;

/**
 * EventBus event: a remote switch changed (e.g. is_user_open).
 */
public class SwitchChangedEvent {
}
