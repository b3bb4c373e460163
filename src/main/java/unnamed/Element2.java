package unnamed;

/** An immutable run of bytes, such as the encoded form of a message. */
public interface Element2 {
    /** The number of bytes. */
    int size();
}
