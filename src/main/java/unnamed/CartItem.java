package unnamed;

/**
 * A cart line: product, SKU and count. The add-on screen counts what it added in count; the cart
 * screen reads a stored line's id, quantity, title, price (in fen), its SKU's words (empty for a
 * product without SKUs) and whether it is checked.
 */
public class CartItem {
    public String productId;
    public String skuId;
    public int count;
    public String cartItemId;
    public String dealId;
    public int quantity;
    public String title;
    public int price;
    public String sku;
    public boolean checked;

    public CartItem(String productId, String skuId, int count) {
        this.productId = productId;
        this.skuId = skuId;
        this.count = count;
        this.quantity = count;
    }
}
