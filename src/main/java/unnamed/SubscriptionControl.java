/*
 * Contract to request n more items or cancel a subscription.
 */
package unnamed;

public interface SubscriptionControl {

    void request(long n);

    void cancel();
}
