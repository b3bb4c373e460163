package unnamed;

/** Marker for a type of item an {@link ItemProvider} hands out; the set keeps each type once. */
public interface ItemType {
}
