package unnamed;

import android.view.View;

import com.fenlezo.zhe800.pintuan.model.Group;
import com.fenlezo.zhe800.pintuan.model.PinBanner;
import com.fenlezo.zhe800.pintuan.model.Product;

/**
 * Clicks on a group-buy list's rows: a product, a banner, a group (and a group shown). Row holders
 * report the raw click (adapter position and view) to their adapter, which maps it to the item.
 */
public interface ProductClickListener {
    void onProductClick(Product product, int position);

    default void onProductClick(int adapterPosition, View view) {
    }

    default void onBannerClick(PinBanner banner, int position) {
    }

    default void onGroupClick(Group group, int position) {
    }

    default void onGroupShow(Group group) {
    }
}
