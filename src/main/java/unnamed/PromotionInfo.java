package unnamed;

/**
 * A promotion of the cart, with the text that says how far the cart is from it.
 */
public class PromotionInfo {
    public String id;
    public String description;
}
