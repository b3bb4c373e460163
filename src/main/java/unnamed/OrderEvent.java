package unnamed;

/**
 * EventBus event an H5 page posts after it changed an order: its type names the screen to
 * refresh ("orderlist", "orderdetail").
 */
public class OrderEvent {
    private final String type;

    public OrderEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
