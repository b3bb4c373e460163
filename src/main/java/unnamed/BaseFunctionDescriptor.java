package unnamed;

/**
 * Base of the service contracts (BaseContract and the interfaces built on it); it declares no
 * members of its own.
 */
public interface BaseFunctionDescriptor {
}
