/*
 * Callback with two int-taking methods, for cancel data and loading.
 */
package unnamed;

public interface OrderCancelCallback {
    void cancelOrderData(int i);

    void cancelOrderLoading(int i);
}
