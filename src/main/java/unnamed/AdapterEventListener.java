/*
 * Listener with two callbacks, both doing nothing by default.
 */
package unnamed;


public interface AdapterEventListener {

    default void onEvent() {
    }

    default void onListClicked() {
    }
}
