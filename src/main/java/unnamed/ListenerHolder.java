package unnamed;

import com.fenlezo.zhe800.pintuan.model.Group;
import com.fenlezo.zhe800.pintuan.model.PinBanner;
import com.fenlezo.zhe800.pintuan.model.Product;

/** The listeners a group-buy list hands its rows (product, group, banner and link taps). */
public class ListenerHolder {

    public static class ListenerHolderInner {
        public interface ProductListener {
            void onProductClick(Product product, int position);

            void onUrlClick(String wapUrl);

            void onBannerClick(PinBanner banner, int position);

            void openScheme(String url);

            default void onGroupClick(Group group) {
            }
        }
    }
}
