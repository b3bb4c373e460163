/*
 * A grid layout for the cart list whose span count the caller chooses; it adds nothing.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The cart list's grid. */
public class CartLayoutManager extends GridLayoutManager {
    public CartLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
