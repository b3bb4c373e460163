package unnamed;

/**
 * Single no-argument notification that something has become ready.
 */
public interface Callback2 {
    void onReady();
}
