/*
 * Exposes a product's identifier and SKU number, both as strings.
 */
package unnamed;

public interface ProductSkuInfo {

    String getProductId();

    String getSkuNum();
}
