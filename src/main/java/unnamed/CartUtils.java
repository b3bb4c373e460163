/*
 * True as soon as one cart item is checked; an empty list gives false.
 */
package unnamed;

import java.util.List;

public class CartUtils {
    public static boolean hasSelected(List<CartItem> carts) {
        for (CartItem c : carts) {
            if (c.checked) {
                return true;
            }
        }
        return false;
    }
}
