/*
 * Runs each cart request on a worker via Application.execute and posts the outcome to the main
 * thread, where the view is told. Load, delete and count changes share send, and onAnswer parses
 * the lines and picks the view callback by action. Checkout, recommendations, favourites and the
 * SKU picker use their own requests and come back the same way. Each answer replaces carts with
 * new objects, so the checked set of line ids carries the ticks across re-parses. init must run
 * before the first answer is parsed for the link's choice to apply, and destroy drops any answer
 * already queued.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.sku.Product;
import com.fenlezo.zhe800.common.sku.Status;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The native cart's logic. Every change goes through the cart edit call (CartHelper2), whose answer
 * carries the user's lines (data.items) and their total count; an edit with nothing to change loads
 * the cart. What is checked stays on this side, by line id.
 */
public class CartPresenter {
    /**
     * Action tags carried through send to onAnswer to pick which view callback reports the result.
     */
    private static final int LOAD = 0, DELETE = 1, UPDATE = 2;

    public final CartView view;
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    public List<CartItem> carts = new ArrayList<>();
    /**
     * Outlives carts: parse rebuilds lines from JSON and restores each one's tick from this set;
     * ids of deleted lines are not removed.
     */
    private final Set<String> checked = new HashSet<>();
    /** The lines the opening link chose (cart_select_items), checked on the first answer with lines. */
    private JSONArray linkChoice;

    public CartPresenter(CartView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void init() {
        view.showRefreshProgress();
        Uri link = activity.getIntent().getData();
        // Reads the cart_select_items query parameter; bad JSON is logged and leaves linkChoice
        // null, and no request is sent here.
        String items = link == null ? null : link.getQueryParameter("cart_select_items");
        if (items != null) {
            try {
                linkChoice = new JSONArray(items);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** The view's handler runs the minute check; the presenter keeps nothing running while shown. */
    public void start() {
    }

    public void onHide() {
    }

    public void destroy() {
        // Removes every post still queued, so answers waiting on the main thread never reach the
        // view.
        main.removeCallbacksAndMessages(null);
    }

    public void refresh() {
        refreshCart();
    }

    public void refreshCart() {
        // LOAD makes onAnswer hide the refresh progress and report a full load.
        send(null, null, LOAD);
    }

    public void bindSuccess(BindEvent event) {
        refreshCart();
    }

    public void loadRecommend() {
        RequestParams2 params = new RequestParams2();
        params.put("image_type", CommonUtils.getRecommendImageType());
        params.put("user_role", ListUtils.getUserRole());
        // The body is parsed on the network callback and only the view call is posted; a non-200
        // status or a parse failure leaves the recommendations as they were, without a message.
        NetworkWorker.getInstance().post(ApiUrls.buildUrl(params.getParamString(), ApiUrls.getInstance().GET_RECOMMEND_CART_V2),
                (status, body) -> {
                    if (status != 200) {
                        return;
                    }
                    try {
                        List<SimpleDeal> deals = JsonListParser.parseList(body, SimpleDeal.class, "objects");
                        main.post(() -> view.onDataRecommendLoadedV2(deals));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, new HttpRequester());
    }

    /**
     * Counts pieces, not lines: checked lines with quantities 2 and 3 give 5 here and 2 from
     * getSelectedItemCount.
     */
    public int getSelectedCount() {
        int n = 0;
        for (CartItem c : carts) {
            n += c.checked ? c.quantity : 0;
        }
        return n;
    }

    public int getSelectedItemCount() {
        int n = 0;
        for (CartItem c : carts) {
            n += c.checked ? 1 : 0;
        }
        return n;
    }

    public void updateEditState() {
        view.updateBottomBar(selection(), null);
    }

    public void select(CartItem item, boolean isChecked) {
        item.checked = isChecked;
        if (isChecked) {
            checked.add(item.cartItemId);
        } else {
            checked.remove(item.cartItemId);
        }
        // The all-check box is on only when the cart has lines and every one is checked; an empty
        // cart turns it off.
        view.allCheck(!carts.isEmpty() && getSelectedItemCount() == carts.size());
        view.selectSuccess(carts, null);
        view.updateBottomBar(selection(), null);
    }

    public void selectAll(boolean all) {
        // Every line and the id set change together, so later re-parses keep this choice.
        for (CartItem c : carts) {
            c.checked = all;
            if (all) {
                checked.add(c.cartItemId);
            } else {
                checked.remove(c.cartItemId);
            }
        }
        view.selectSuccess(carts, null);
        view.updateBottomBar(selection(), null);
    }

    public void deleteItem(CartItem item) {
        List<CartItem> one = new ArrayList<>();
        one.add(item);
        delete(one);
    }

    public void deleteSelected() {
        List<CartItem> sel = new ArrayList<>();
        for (CartItem c : carts) {
            if (c.checked) {
                sel.add(c);
            }
        }
        delete(sel);
    }

    public void deletePreHeat(PreHeatCart preHeatCart) {
        // A pre-heat line is deleted as an ordinary line, by its product and SKU.
        deleteItem(preHeatCart);
    }

    /** Moving to favourites favours the deal, then takes its line out of the cart. */
    public void favoriteItem(boolean showToast, CartItem item) {
        // The line is deleted only after favouring succeeds; both outcomes are posted to the main
        // thread.
        DealManager.getInstance().addFavorite(activity, item.dealId, showToast, 1, new ResultCallback5() {
            @Override
            public void success(String result) {
                main.post(() -> deleteItem(item));
            }

            @Override
            public void failed() {
                main.post(() -> view.showToast("移入收藏失败"));
            }
        });
    }

    public void favoriteSelected(boolean showToast) {
        // Each checked line is favoured and deleted on its own, so several requests can run at
        // once.
        for (CartItem c : new ArrayList<>(carts)) {
            if (c.checked) {
                favoriteItem(showToast, c);
            }
        }
    }

    public void favoritePreHeat(boolean showToast, PreHeatCart preHeatCart) {
        favoriteItem(showToast, preHeatCart);
    }

    /**
     * 结算: the server checks the checked lines (deal, SKU, count), then the H5 checkout opens with
     * them; a refusal is toasted and the lines its answer carries are shown again.
     */
    public void submit() {
        // The check list and the comma-joined ids, for example "a,b", are built on the main thread
        // from the current lines before the worker runs.
        JSONArray check = new JSONArray();
        StringBuilder ids = new StringBuilder();
        try {
            for (CartItem c : carts) {
                if (c.checked) {
                    check.put(new JSONObject().put("productId", c.productId).put("skuNum", c.skuId).put("count", c.quantity));
                    ids.append(ids.length() == 0 ? "" : ",").append(c.cartItemId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Application.execute(() -> {
            try {
                JSONObject answer = NetworkWorker.getInstance().postJsonSync(NetworkUtils.getNetwork().GET_CHECK_DEALS_IN_CART,
                        CartHelper2.buildEditRequest(null, null, null, check, null), new HttpRequester());
                JSONObject result = answer.optJSONObject("result");
                // A missing result gives -1, which falls into the refusal branch; only 0 opens the
                // checkout, with the line ids in its query.
                int code = result == null ? -1 : result.optInt("code", -1);
                String message = result == null ? "" : result.optString("message");
                JSONObject data = answer.optJSONObject("data");
                main.post(() -> {
                    if (code == 401) {
                        view.onLoginException(message);
                    } else if (code == 0) {
                        SchemeHelper.startFromAllScheme(activity, "https://h5.deals.example/h5/dealorder?cart_ids=" + ids);
                    } else {
                        view.showToast(message);
                        if (data != null) {
                            // A refusal that carries lines replaces carts, and their ticks are
                            // restored from the checked set.
                            carts = parse(data.optJSONArray("items"));
                            view.submitDeny(carts);
                            view.updateBottomBar(selection(), null);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                main.post(() -> view.onServerError(""));
            }
        });
    }

    /** A new count (and SKU, if the product has it) for a line. */
    public void updateSku(String skuId, int count, CartItem item) {
        try {
            JSONObject update = new JSONObject();
            update.put("productId", item.productId);
            // skuNum names the line as it is stored and newSkuNum the SKU it should have
            // afterwards.
            update.put("skuNum", item.skuId);
            update.put("newSkuNum", skuId);
            update.put("count", count);
            send(null, update, UPDATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The line's SKU picker, on its deal's SKU and stock (fetched and parsed as the favourites' add-to-cart does). */
    public void loadSku(final CartItem item) {
        // The two requests are chained: stock is fetched only after the SKU parses; a failure at
        // either step ends with no dialog and no message.
        NetworkWorker.getInstance().get("http://mshop.m.shop.example/app/detail/product/sku?productId=" + item.productId, (status, body) -> {
            Product.Sku sku = status == 200 ? Product.Sku.getSku(body) : null;
            if (sku == null) {
                return;
            }
            NetworkWorker.getInstance().get("http://mshop.m.shop.example/app/detail/status/stock?productId=" + item.productId, (code, json) -> {
                Status.Stock stock = code == 200 ? SkuOrderHelper.fromJson3(json, Status.Stock.class) : null;
                if (stock != null) {
                    main.post(() -> view.showSkuDialogNew(sku, stock, item));
                }
            });
        });
    }

    private void delete(List<CartItem> items) {
        try {
            JSONArray del = new JSONArray();
            for (CartItem c : items) {
                // Lines are named by product and SKU, not by line id.
                del.put(new JSONObject().put("productId", c.productId).put("skuNum", c.skuId));
            }
            send(del, null, DELETE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void send(final JSONArray deleteItems, final JSONObject updateItem, final int action) {
        Application.execute(() -> {
            try {
                // Any exception, including an unparseable response, is reported as a server error
                // with an empty message.
                JSONObject answer = new JSONObject(CartHelper2.postCartEdit(
                        CartHelper2.buildEditRequest(null, deleteItems, updateItem, null, null)));
                main.post(() -> onAnswer(answer, action));
            } catch (Exception e) {
                e.printStackTrace();
                main.post(() -> view.onServerError(""));
            }
        });
    }

    private void onAnswer(JSONObject answer, int action) {
        // A missing result gives -1, so an answer without result and data is a server error; a
        // non-zero code with data shows its message, then the lines are still applied.
        JSONObject result = answer.optJSONObject("result");
        int code = result == null ? -1 : result.optInt("code", -1);
        String message = result == null ? "" : result.optString("message");
        if (code == 401) {
            view.onLoginException(message);
            return;
        }
        JSONObject data = answer.optJSONObject("data");
        if (data == null && code <= 0) {
            view.onServerError(message);
            return;
        }
        if (code != 0) {
            if (action == DELETE) {
                view.deletErr(message);
            } else {
                view.showToast(message);
            }
            // A positive code without data only shows the message.
            if (data == null) {
                return; // a refusal without the lines leaves the rows shown
            }
        }
        // This parse also consumes the link's choice.
        carts = parse(data.optJSONArray("items"));
        int count = data.optInt("count");
        view.getAndUpdateCartNum(count);
        // 0 is passed for an empty cart and 1 otherwise.
        view.showOrHideEditBtn(carts.isEmpty() ? 0 : 1);
        view.showOrHideBottomBar(carts.isEmpty() ? 0 : 1);
        if (action == DELETE) {
            view.deleteSuccess(carts, null, count);
        } else if (action == UPDATE) {
            view.updateSkuWhenSuccess(carts, null);
        } else {
            view.hideRefreshProgress();
            view.onDataCartLoaded(carts, selection(), null);
        }
        // The bottom bar is recomputed after every answer that carries lines.
        view.updateBottomBar(selection(), null);
    }

    private List<CartItem> parse(JSONArray items) {
        List<CartItem> list = new ArrayList<>();
        // A null or empty items array yields an empty list.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            CartItem c = new CartItem(o.optString("productId"), o.optString("skuNum"), o.optInt("count"));
            c.cartItemId = o.optString("id");
            c.dealId = o.optString("deal_id");
            c.title = o.optString("title");
            c.price = o.optInt("price");
            c.sku = o.optString("sku");
            // A line matching an entry by product and SKU is added to the checked set, so it stays
            // ticked after later parses.
            for (int j = 0; linkChoice != null && j < linkChoice.length(); j++) {
                JSONObject pick = linkChoice.optJSONObject(j);
                if (c.productId.equals(pick.optString("cart_productid")) && c.skuId.equals(pick.optString("cart_sku_num"))) {
                    checked.add(c.cartItemId);
                }
            }
            c.checked = checked.contains(c.cartItemId);
            list.add(c);
        }
        // Cleared after any parse, even one with no lines.
        linkChoice = null;
        return list;
    }

    /** The sums of the checked lines; prices are in fen. */
    public CartSelection selection() {
        long fen = 0;
        for (CartItem c : carts) {
            // The product is taken in long so large counts cannot overflow int; 1990 × 2 + 500 × 1
            // = 4480 fen formats as "44.80".
            fen += c.checked ? (long) c.price * c.quantity : 0;
        }
        CartAccount account = new CartAccount();
        account.totalPrice = String.format(Locale.CHINA, "%.2f", fen / 100.0);
        account.shippingText = "不含运费、平台券";
        account.selectedCount = getSelectedCount();
        // The discount list is empty here but never null.
        account.subDiscounts = new ArrayList<>();
        return new CartSelection(account);
    }
}
