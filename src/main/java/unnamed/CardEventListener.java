/*
 * Declares the lifecycle callbacks for a card as a LifecycleObserver, each one receiving the
 * LifecycleHolder it concerns.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;

public interface CardEventListener extends LifecycleObserver {
    void onStart(LifecycleHolder holder);
    void onStop(LifecycleHolder holder);

    void onResume(LifecycleHolder holder);
    void onPause(LifecycleHolder holder);

    void onDestroy(LifecycleHolder holder);
    void onCreate(LifecycleHolder holder);
}
