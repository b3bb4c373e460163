package unnamed;

import com.fenlezo.zhe800.cart.coudan.mvp.CBaseActivity;
import com.fenlezo.zhe800.framework.net.HttpRequester;

import org.json.JSONObject;

/**
 * Loads the add-on screen's deals and edits the cart for it.
 */
public interface CoudanPresenter {
    void attachView(CBaseActivity view);

    void detachView();

    void loadDeals(int type, int page, RequestParams2 params);

    void addToCart(String productId, String jk, String zId, String price, String skuNum, int count, int from);

    void postCart(int type, JSONObject body, HttpRequester requester);
}
