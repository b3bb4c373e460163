package unnamed;

/**
 * Adds one accessor for the SourceElement attached to this DetailModel2.
 */
public interface SourceElementOwner extends DetailModel2 {
    SourceElement getSourceElement();

    /** The element this one stands for: itself, unless it is a copy of another. */
    DetailModel2 getModel();
}
