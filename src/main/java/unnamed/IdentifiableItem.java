package unnamed;

/**
 * A list item with a server id.
 */
public interface IdentifiableItem {
    String getID();
}
