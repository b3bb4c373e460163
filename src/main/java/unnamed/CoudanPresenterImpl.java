/*
 * Drives the add-on screen's view from network answers. loadDeals fetches and parses the deal
 * list. addToCart and postCart both post JSON to the cart-edit endpoint through edit and judge the
 * answer with answered. The view is the only shared state: attachView sets it, detachView clears
 * it, and answers are checked against it again because a response can arrive after detach. For
 * signed-in users attachView also posts an empty edit, so the view receives the current cart
 * through onCartDataLoaded.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.cart.coudan.mvp.CBaseActivity;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The add-on screen's presenter: the deal list from the add-on service, cart edits through the
 * cart service, whose answer carries the cart's promotions.
 */
public class CoudanPresenterImpl implements CoudanPresenter {
    public static final String DEALS_URL = "http://mshop.shop.example/app/coudan/deals";
    public static final String CART_EDIT_URL = "http://mshop.m.shop.example/app/cart/item/edit";

    public CBaseActivity view;

    @Override
    public void attachView(CBaseActivity view) {
        this.view = view;
        if (!Tao800Application.isLogin()) {
            return;
        }
        // An edit that changes nothing answers the cart as it is.
        postCart(0, CartHelper2.buildEditRequest(null, null, null, null, null), new HttpRequester());
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void loadDeals(final int type, int page, RequestParams2 params) {
        if (view == null) {
            return;
        }
        view.showLoadingView();
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.build(), DEALS_URL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                // Checked again inside the callback because detachView may have run while the
                // request was in flight.
                if (view == null) {
                    return;
                }
                DealListResult deals = null;
                try {
                    // A non-200 status and a parse exception both leave deals null, so both end in
                    // the same onLoadError branch.
                    deals = status == 200 ? new Gson().fromJson(result, DealListResult.class) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (deals == null) {
                    view.onLoadError(19);
                    return;
                }
                view.showLoadedOk();
                view.onDataLoaded(type, deals);
            }
        }, new HttpRequester());
    }

    @Override
    public void addToCart(final String productId, String jk, String zId, String price, final String skuNum, final int count, int from) {
        if (view == null) {
            return;
        }
        JSONObject addItem = CartHelper2.buildCartItem(productId, skuNum, count, price, jk);
        // The callback dismisses the dialog before the answer is judged, so it closes on failure
        // as well as on success.
        view.showDialog();
        edit(CartHelper2.buildEditRequest(addItem, null, null, null, null), new HttpRequester(), new NetworkWorker.ICallbackJson() {
            @Override
            public void onResponse(int status, JSONObject result) {
                view.dismissDialog();
                if (answered(status, result)) {
                    // Only a successful edit reports the added line, built from the product id,
                    // sku number and count given to addToCart.
                    view.onCartItemAdded(new CartItem(productId, skuNum, count));
                }
            }
        });
    }

    @Override
    public void postCart(int type, JSONObject body, HttpRequester requester) {
        edit(body, requester, new NetworkWorker.ICallbackJson() {
            @Override
            public void onResponse(int status, JSONObject result) {
                // The cart is reported only when answered passes and the JSON has a "data" key;
                // the data object is serialized back to text and parsed by Gson into CartInfo.
                if (answered(status, result) && result.has("data")) {
                    view.onCartDataLoaded(new Gson().fromJson(result.optJSONObject("data").toString(), CartInfo.class));
                }
            }
        });
    }

    public final void edit(JSONObject body, HttpRequester requester, final NetworkWorker.ICallbackJson callback) {
        NetworkWorker.getInstance().postJson(CART_EDIT_URL, body, new NetworkWorker.ICallbackJson() {
            @Override
            public void onResponse(int status, JSONObject result) {
                // Drops the answer once the view is detached, which is why the addToCart and
                // postCart callbacks can use view without their own check.
                if (view != null) {
                    callback.onResponse(status, result);
                }
            }
        }, requester);
    }

    /** True for the service's code 0; a sign-in request or its message otherwise. */
    public final boolean answered(int status, JSONObject result) {
        // Checks run in order: a transport failure or a missing "result" object first, then the
        // sign-in code, then any other nonzero code.
        JSONObject res = result == null ? null : result.optJSONObject("result");
        if (status != 200 || res == null) {
            view.showToast("网络异常，请稍后再试");
            return false;
        }
        if (res.optInt("code") == 401) {
            view.onLoginRequired();
            return false;
        }
        // optInt gives 0 when "code" is missing, so a "result" without a code counts as success;
        // e.g. {"result":{"code":5,"message":"m"}} shows the toast m and returns false.
        if (res.optInt("code") != 0) {
            view.showToast(res.optString("message"));
            return false;
        }
        return true;
    }
}
