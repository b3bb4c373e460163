package unnamed;

import com.fenlezo.zhe800.pintuan.model.Group;
import com.fenlezo.zhe800.pintuan.model.PinBanner;
import com.fenlezo.zhe800.pintuan.model.Product;

/** The listeners a group-buy list hands its rows (product, group, banner and link taps). */
public class ListenerHolder {

    public static class Listeners {
        /** A list page's taps; as a PinListener it also takes its banner's taps. */
        public interface ProductListener extends PinListener {
            void onProductClick(Product product, int position);

            void onBannerClick(PinBanner banner, int position);

            void openScheme(String url);

            default void onGroupClick(Group group) {
            }

            @Override
            default void onProductClicked(Product product, int position) {
                onProductClick(product, position);
            }

            @Override
            default void onBannerClicked(PinBanner banner, int position) {
                onBannerClick(banner, position);
            }

            @Override
            default void onGroupClicked(Group group) {
                onGroupClick(group);
            }
        }
    }

    public static class ListenerHolderInner {
        public interface ProductListener extends Listeners.ProductListener {
            void onUrlClick(String wapUrl);
        }
    }
}
