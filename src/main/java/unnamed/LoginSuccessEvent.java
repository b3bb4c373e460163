package unnamed;

/**
 * Posted on the EventBus once a login has been stored, so open pages can reload for the user.
 */
public class LoginSuccessEvent {
}
