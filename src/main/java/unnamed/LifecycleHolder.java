/*
 * Single-method contract for anything that can expose an androidx Lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public interface LifecycleHolder {
    Lifecycle getLifecycle();
}
