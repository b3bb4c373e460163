package unnamed;

/** Common type of the holder objects; each holder declares its own contents. */
public interface Holder {
}
