package unnamed;

import com.fenlezo.zhe800.pintuan.model.GroupItem;
import com.fenlezo.zhe800.pintuan.model.PinRecommend;

/** Clicks inside the group-buy product page's lists: a recommendation, a group product, a link. */
public interface PinRecommendClickListener {

    void onRecommendClick(PinRecommend recommend, int position);

    void onGroupItemClick(GroupItem item, int position);

    void openScheme(String scheme);

    /** A shop product shown among the recommendations: handled as a group product. */
    default void onRecommendClick(GroupItem item, int position) {
        onGroupItemClick(item, position);
    }

    /** A group's link; by default opened like any other link. */
    default void onLinkClick(String link) {
        openScheme(link);
    }

    /** The header asks for the product's picture-and-text detail; ignored unless overridden. */
    default void showProductDetail() {
    }
}
