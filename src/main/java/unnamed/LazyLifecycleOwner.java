/*
 * Supplies an AndroidX lifecycle whose registry is created only on first demand, through
 * getLifecycle or ensureRegistry, so hasRegistry can report whether any caller has asked for it
 * yet.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LazyLifecycleOwner implements LifecycleHolder, LifecycleOwner {

    public LifecycleRegistry registry = null;

    /**
     * Precondition: the registry must already exist, because it starts null.
     */
    public void dispatchLifecycleEvent(Lifecycle.Event event) {
        registry.handleLifecycleEvent(event);
    }

    public void ensureRegistry() {
        if (registry == null) {
            registry = new LifecycleRegistry(this);
        }
    }

    public boolean hasRegistry() {
        return registry != null;
    }

    @Override
    public androidx.lifecycle.Lifecycle getLifecycle() {
        ensureRegistry();
        return registry;
    }


}
