package unnamed;

/** A list item that a paged list can tell apart from the items already loaded; null when it has no id. */
public interface UniqueItem {
    String getUniqueId();
}
