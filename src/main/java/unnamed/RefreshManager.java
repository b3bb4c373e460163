package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners registered under a key; refresh(key) tells every listener of that key to load its
 * data again (e.g. "initDiscount": the brand tabs' coupon lists after a coupon was taken elsewhere).
 */
public class RefreshManager {

    private static final RefreshManager INSTANCE = new RefreshManager();

    private final Map<String, List<RefreshListener>> listeners = new HashMap<String, List<RefreshListener>>();

    public static RefreshManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(RefreshListener listener, String key) {
        List<RefreshListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<RefreshListener>();
            listeners.put(key, list);
        }
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(RefreshListener listener, String key) {
        List<RefreshListener> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Tells the listeners registered under the key to refresh. */
    public void refresh(String key) {
        List<RefreshListener> copy;
        synchronized (this) {
            List<RefreshListener> list = listeners.get(key);
            copy = list == null ? new ArrayList<RefreshListener>() : new ArrayList<RefreshListener>(list);
        }
        for (RefreshListener listener : copy) {
            listener.onRefresh();
        }
    }
}
