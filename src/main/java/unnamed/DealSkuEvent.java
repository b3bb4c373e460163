package unnamed;

/**
 * Posted when a SKU was chosen for the add-on screen: what to add to the cart.
 */
public class DealSkuEvent {
    public String zid;
    public String productId;
    public int count = 1;
    public String price;
    public String jk;
    public String skuNum;
}
