/*
 * Builds the JSON payloads for cart operations. It makes single item objects, edit requests that
 * wrap optional parts together with a paid flag, and a select-scheme URL carrying an array of sku
 * and product pairs. postCartEdit sends an edit request synchronously and returns the response as
 * text. On a JSONException the builders print the trace and return whatever object they have built
 * so far.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartHelper2 {
    /**
     * count holds n, while productId, skuNum, price and wi are stored as the given strings.
     */
    public static JSONObject buildCartItem(String productId, String skuNum, int n,
                                           String price, String wi) {
        validateCartItem(productId, skuNum, n, price, wi);

        JSONObject item = new JSONObject();
        try {
            item.put("productId", productId);
            item.put("skuNum", skuNum);
            item.put("price", price);
            item.put("count", n);
            item.put("wi", wi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * 购物车列表外链scheme
     */
    protected final static String CART_SELECT_SCHEME =
            "shopapp://m.shop.example/mid/cart/home";

    /**
     * A null array falls back to the bare scheme. Otherwise the array's JSON text is appended
     * verbatim as the cart_select_items value. Example: [{"cart_sku_num":"s1"}] gives
     * scheme?cart_select_items=[{"cart_sku_num":"s1"}].
     */
    public static String buildSelectUrl(final JSONArray cJas) {
        if (null == cJas) {
            LogUtil.w("CART", "genInvokeSelectedScheme: cJas null!!!");
            return CART_SELECT_SCHEME;
        }

        final String KEY_SELECT = "cart_select_items";
        return String.format("%s?%s=%s", CART_SELECT_SCHEME, KEY_SELECT, cJas.toString());
    }

    /**
     * The paid flag is always sent, as a string. Every other part is added only when it is
     * non-null, so a null argument leaves its key out. The result has the form {"data":{...}}.
     */
    public static JSONObject buildEditRequest(JSONObject addItem,
                                              JSONArray deleteItems,
                                              JSONObject updateItem,
                                              JSONArray checkItems,
                                              JSONArray chooseGifts) {
        JSONObject postData = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("paid", String.valueOf(CommonUtils2.getUserIsPaid()));
            if (addItem != null)
                data.put("addItem", addItem);
            if (deleteItems != null)
                data.put("deleteItems", deleteItems);
            if (updateItem != null)
                data.put("updateItem", updateItem);
            if (checkItems != null)
                data.put("checkItems", checkItems);
            if (chooseGifts != null)
                data.put("chooseGifts", chooseGifts);

            postData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }


    /**
     * A null list gives the bare scheme, and an empty list gives a URL ending in =[]. Each entry
     * maps getSkuNum to cart_sku_num and getProductId to cart_productid. Any JSONException drops
     * the whole list and returns the bare scheme.
     */
    public static String buildSelectUrlFromItems(List<ProductSkuInfo> cartables) {
        if (null == cartables) {
            LogUtil.w("CART", "genInvokeSelectedScheme: cartables empty!!!");
            return CART_SELECT_SCHEME;
        }
        JSONArray cJas = new JSONArray();
        try {
            for (ProductSkuInfo c : cartables) {
                JSONObject c_j = new JSONObject();
                c_j.put("cart_sku_num", c.getSkuNum());
                c_j.put("cart_productid", c.getProductId());
                cJas.put(c_j);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.w("CART", "genInvokeSelectedScheme: exception");
            return CART_SELECT_SCHEME;
        }
        return buildSelectUrl(cJas);
    }


    /**
     * @return      if input data format check failed, return true; otherwise return false.
     */
    public static boolean validateCartItem(String productId, String skuNum, int n,
                                           String price, String wi) {
        boolean ret = false;

        if(TextUtils.isEmpty(productId)){
            Toast.makeText(Tao800Application.getAppContext(), "zid为空,不能加入购物车!", Toast.LENGTH_SHORT).show();
            ret = true;
        } else if(n <= 0){
            Toast.makeText(Tao800Application.getAppContext(), "购买数量小于等于0,不能加入购物车!", Toast.LENGTH_SHORT).show();
            ret = true;
        }

        return ret;
    }

    /**
     * Blocks the calling thread until postJsonSync returns. The requester is told to save headers
     * and given priority 2 before the post, and any exception from the worker propagates to the
     * caller.
     */
    public static String postCartEdit(JSONObject postData) throws Exception {
        final String url = "http://mshop.m.shop.example/app/cart/item/edit";
        HttpRequester rq = new HttpRequester();
        rq.setSaveHeaders(true);
        rq.setRequestPriority(2);
        NetworkWorker worker = NetworkWorker.getInstance();
        JSONObject jo = worker.postJsonSync(url, postData, rq);
        return jo.toString();
    }
}
