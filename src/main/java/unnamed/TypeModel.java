package unnamed;

/** The type an item reports through {@link Typed#getType()}. */
public interface TypeModel {
}
