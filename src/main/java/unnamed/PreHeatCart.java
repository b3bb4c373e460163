package unnamed;

/** A pre-sale cart line: deleted and moved to favourites like any other line. */
public class PreHeatCart extends CartItem {
    public PreHeatCart(String productId, String skuId, int count) {
        super(productId, skuId, count);
    }
}
