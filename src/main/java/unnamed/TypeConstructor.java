package unnamed;

/** The constructor of a type: what a type is built from before its arguments. */
public interface TypeConstructor {
}
