package unnamed;

/** A collection of views shown together; {@link ViewContainer} adds the add/remove operations. */
public interface ViewCollection {
}
