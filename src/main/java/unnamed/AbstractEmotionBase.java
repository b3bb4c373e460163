package unnamed;

/**
 * Declares nothing of its own; all behaviour comes from BaseImHandler.
 */
public abstract class AbstractEmotionBase extends BaseImHandler {



}
