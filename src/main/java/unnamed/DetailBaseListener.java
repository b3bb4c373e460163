package unnamed;

/**
 * Lets the price banner switch the base block's own price and discount price: shown when the
 * banner is reset, hidden when the banner is active but does not show the detail price.
 */
public interface DetailBaseListener {
    void showPriceAndDiscount();

    void hidePriceAndDiscount();
}
