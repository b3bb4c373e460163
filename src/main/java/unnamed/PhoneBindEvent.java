package unnamed;

/**
 * Posted on the EventBus when a phone number was bound; fromSource says which screen asked.
 */
public class PhoneBindEvent {
    public final int fromSource;

    public PhoneBindEvent(int fromSource) {
        this.fromSource = fromSource;
    }
}
