/*
 * Single-method callback an implementer uses to refresh order status on request.
 */
package unnamed;

public interface OrderStatusListener {
    /**
     * 刷新订单状态
     */
    void refreshOrderStatus();
}
