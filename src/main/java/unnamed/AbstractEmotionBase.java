package unnamed;

/**
 * Declares nothing of its own; all behaviour comes from BaseImHandler.
 */
public abstract class AbstractEmotionBase extends BaseImHandler {

    /** Drops the running requests; subclasses also let go of their view. */
    public void detachView() {
        detach();
    }
}
