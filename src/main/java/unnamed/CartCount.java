/*
 * Parses a cart count string into an int, treating empty, null or unparseable input as zero, and
 * stores the result in preferences under a fixed key.
 */
package unnamed;

public class CartCount {
    public int cartCount;

    public CartCount(String shoppingCartCount) {

        if (CommonUtils2.isEmptyOrNull(shoppingCartCount)) {
            cartCount = 0;
        } else {
            try {
                cartCount = Integer.parseInt(shoppingCartCount);
            } catch (Exception e) {
                cartCount = 0;
            }
        }
        // 把购物车数量存入PreferenceUtil
        PreferenceUtil.putInt(
                "current_shopping_cart_count",
                cartCount);
    }
}
