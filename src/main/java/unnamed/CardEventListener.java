package unnamed;

/**
 * Lifecycle callbacks, each receiving the LifecycleHolder involved.
 */
public interface CardEventListener extends bc {
    void onStart(LifecycleHolder holder);
    void onStop(LifecycleHolder holder);

    void onResume(LifecycleHolder holder);
    void onPause(LifecycleHolder holder);

    void onDestroy(LifecycleHolder holder);
    void onCreate(LifecycleHolder holder);
}
