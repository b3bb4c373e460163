/*
 * Glide lifecycle that tracks whether it is started or destroyed and passes start, stop and
 * destroy on to its listeners. Listeners sit in a set backed by a WeakHashMap, so one that nothing
 * else references can drop out without being removed. Each notification loops over the collection
 * returned by Utils2.getSnapshot instead of the set itself.
 */
package unnamed;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleManager implements Lifecycle {
    public boolean isStarted;
    public boolean isDestroyed;
    public final Set<LifecycleListener> lifecycleListeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public void addListener(LifecycleListener lifecycleListener3) {
        this.lifecycleListeners.add(lifecycleListener3);
        if (this.isDestroyed) {
            lifecycleListener3.onDestroy();
        } else if (this.isStarted) {
            lifecycleListener3.onStart();
        } else {
            lifecycleListener3.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener lifecycleListener3) {
        this.lifecycleListeners.remove(lifecycleListener3);
    }

    public void onDestroy() {
        // Nothing clears isDestroyed, so every listener added later gets onDestroy at once.
        this.isDestroyed = true;
        Iterator it = Utils2.getSnapshot(this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onDestroy();
        }
    }

    public void onStart() {
        this.isStarted = true;
        Iterator it = Utils2.getSnapshot(this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onStart();
        }
    }

    public void onStop() {
        this.isStarted = false;
        Iterator it = Utils2.getSnapshot(this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onStop();
        }
    }
}
