/*
 * Observer callback that receives a lifecycle event together with its LifecycleHolder owner.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;

import androidx.lifecycle.Lifecycle;

public interface LifecycleListener extends LifecycleObserver {
    void onLifecycleEvent(LifecycleHolder owner, Lifecycle.Event event);
}
