package unnamed;

/**
 * One deal as the add-on list's item views show it. Prices are in cents.
 */
public class BrandItem {
    public String id = "";
    public String dealId = "";
    public String title = "";
    public String imageUrl = "";
    public String soldCount = "";
    public String staticKey = "";
    public int price;
    public int originalPrice;
    /** False for a deal whose size or colour must be chosen on its page first. */
    public boolean canAddToCart;
}
