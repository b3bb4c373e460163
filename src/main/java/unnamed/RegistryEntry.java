package unnamed;

/** An entry of a {@link ComponentRegistry}. */
public interface RegistryEntry {
    /** Called when the registry is cleared; the entry releases what it holds. */
    void clear();

    /** Called when another entry is put under this entry's key. */
    void onReplaced();
}
