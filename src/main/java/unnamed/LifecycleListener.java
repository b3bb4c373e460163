package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Receives the holder together with each lifecycle event it reaches.
 */
public interface LifecycleListener extends bc {
    void onLifecycleEvent(LifecycleHolder owner, Lifecycle.Event event);
}
