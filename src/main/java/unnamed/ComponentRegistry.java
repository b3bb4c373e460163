/*
 * Keeps RegistryEntry objects in a string-keyed map. clearAll calls clear() on every stored entry
 * before emptying the map, and putEntry calls onReplaced() on any entry it displaces.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class ComponentRegistry {
    public final HashMap<String, RegistryEntry> entries = new HashMap<String, RegistryEntry>();

    public final void clearAll() {
        Iterator iterator = entries.values().iterator();
        RegistryEntry entry;
        while (iterator.hasNext()) {
            entry = (RegistryEntry) iterator.next();
            entry.clear();
        }
        entries.clear();
    }

    public final RegistryEntry getEntry(String key) {
        return entries.get(key);
    }

    /**
     * Stores the entry and notifies the one it replaces, if any.
     */
    public final void putEntry(String key, RegistryEntry entry) {
        // HashMap.put returns the value it displaced, so the first insert under a key notifies
        // nothing.
        RegistryEntry previous = entries.put(key, entry);
        if (previous != null) {
            previous.onReplaced();
        }
    }
}
