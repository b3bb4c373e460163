package unnamed;

/**
 * An object that provides an identifier.
 */
public interface Identifiable {

    /**
     * @return String specifying the identifier of the object.
     */
    String getID();
}
