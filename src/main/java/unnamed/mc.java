package unnamed;

import java.util.HashMap;

/** Holds the view models of one owner, one per key. */
public class mc {
    public final HashMap<String, kc> a = new HashMap<>();

    /** The view model stored under the key, or null. */
    public final kc b(String key) {
        return a.get(key);
    }

    /** Stores the view model under the key, replacing any earlier one. */
    public final void c(String key, kc viewModel) {
        a.put(key, viewModel);
    }
}
