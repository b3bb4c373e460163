/*
 * Default no-op callbacks for sale-reminder and favorite results; implementers override only what
 * they need.
 */
package unnamed;


public interface SellTipCallback {

    default void SellTipSuccess(String p0) {
    }

    default void SellTipFailed() {
    }

    default void favorSuccess(String p0) {
    }

    default void favorFailed() {
    }
}
