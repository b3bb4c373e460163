package unnamed;

import java.util.HashMap;

/** Holds the view models of one owner, one per key. */
public class ViewModelStore {
    public final HashMap<String, ViewModel> map = new HashMap<>();

    /** The view model stored under the key, or null. */
    public final ViewModel get(String key) {
        return map.get(key);
    }

    /** Stores the view model under the key, replacing any earlier one. */
    public final void put(String key, ViewModel viewModel) {
        map.put(key, viewModel);
    }
}
