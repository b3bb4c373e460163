package unnamed;

/**
 * EventBus event: the start-up dialogs (update check) are done.
 */
public class IdentityFinishedEvent {
}
