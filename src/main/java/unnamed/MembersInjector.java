package unnamed;

/**
 * Implementations fill the fields of an instance that already exists.
 */
public interface MembersInjector<T> {
    /**
     * Injects the members of {@code instance}.
     */
    void injectMembers(T instance);
}
