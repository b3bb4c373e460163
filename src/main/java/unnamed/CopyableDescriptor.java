package unnamed;

/** A described element of type T that can be copied. */
public interface CopyableDescriptor<T> {
}
