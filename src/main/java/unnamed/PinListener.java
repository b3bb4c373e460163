/*
 * Click callbacks: a product or banner together with its position, or a group without one.
 */
package unnamed;

import com.fenlezo.zhe800.pintuan.model.Group;
import com.fenlezo.zhe800.pintuan.model.PinBanner;
import com.fenlezo.zhe800.pintuan.model.Product;

public interface PinListener {

    void onProductClicked(Product product, int position);

    void onBannerClicked(PinBanner banner, int position);

    void onGroupClicked(Group group);
}
