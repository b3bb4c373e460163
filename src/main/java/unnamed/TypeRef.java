package unnamed;

/** A reference to the type T of a typed element. */
public interface TypeRef<T> {
}
