package unnamed;

/** Posted on the EventBus when adding a deal to the cart finished. */
public class AddCartEvent {
    public final boolean success;

    public AddCartEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
