/*
 * Receives a width and height once they are known.
 */
package unnamed;

public interface SizeReadyCallback {
    void onSizeReady(final int width, final int height);
}
