package unnamed;

/**
 * A line added to the cart from the add-on screen: product, SKU and count.
 */
public class CartItem {
    public String productId;
    public String skuId;
    public int count;

    public CartItem(String productId, String skuId, int count) {
        this.productId = productId;
        this.skuId = skuId;
        this.count = count;
    }
}
