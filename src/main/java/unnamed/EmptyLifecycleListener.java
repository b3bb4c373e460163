/*
 * LifecycleListener2 implementation whose start, stop and destroy callbacks do nothing.
 */
package unnamed;

public class EmptyLifecycleListener implements LifecycleListener2 {
    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }
}
