package unnamed;

/**
 * Posted on the event bus when the login state changes; type tells how (e.g. 1 logged in).
 */
public class LoginEvent {
    public int type;
}
