/*
 * Callback with one no-argument method to signal that a load failed.
 */
package unnamed;

public interface LoadFailedListener {
	void onLoadFailed();
}
