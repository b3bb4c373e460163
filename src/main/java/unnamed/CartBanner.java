package unnamed;

/** The cart's banner; the cart shows none while it is null. */
public class CartBanner {
}
