/*
 * Static purchase helpers. Two methods add a deal to the cart through CartHelper's async request,
 * using the chosen SKU's property number and price, and report the outcome through an
 * OnRequestLoadingView. In that callback, hideLoading means success and showMessage means failure.
 * openOrderPage builds a query string from the deal and SKU and opens the H5 order page through
 * SchemeHelper. fromJson3 parses JSON with Gson and returns null when parsing fails.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.sku.Product;
import com.fenlezo.zhe800.common.sku.SkuModelV2;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SkuOrderHelper {
    /**
     * Same request and success event as the callback version, with no callback.
     */
    public static void addToCart(String dealId, String referType, SkuModelV2.SkuItem skuItem, int count) {
        addToCartWithCallback(dealId, referType, skuItem, count, null);
    }

    /**
     * A null skuItem sends an empty property number and price.
     */
    public static void addToCartWithCallback(final String dealId, String referType, final SkuModelV2.SkuItem skuItem, int count, final ActionCallback callback) {
        String propertyNum;
        String curPrice;
        if (skuItem != null) {
            propertyNum = skuItem.getPropertyNum();
            curPrice = skuItem.getCurPrice();
        } else {
            propertyNum = "";
            curPrice = "";
        }
        CartHelper.getInstance().requestAsync(new OnRequestLoadingView() {
            @Override
            public void hideLoading() {
                // notify listeners that the deal was added to the cart
                CartAddEvent event = new CartAddEvent(dealId, true);
                // Listeners get an empty image URL when no SKU was chosen.
                event.setImageUrl(skuItem != null ? skuItem.getSmallImageUrl() : "");
                EventBus.getDefault().post(event);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void showMessage(String message) {
                // Shows the request's message as a toast, then reports the failure.
                ToastUtil.showToast(Application.getInstance(), message);
                if (callback != null) {
                    callback.failed();
                }
            }
        }, dealId, propertyNum, count, curPrice, referType);
    }

    /**
     * On success only sets the cart_user_add flag in the _cart preferences; no CartAddEvent is
     * posted and failures are ignored.
     */
    public static void addToCartAndTrack(String dealId, String referType, SkuModelV2.SkuItem skuItem, int count) {
        CartHelper.getInstance().requestAsync(new OnRequestLoadingView() {
            @Override
            public void hideLoading() {
                PreferenceUtil.putBoolean("_cart", "cart_user_add", true);
            }

            @Override
            public void showMessage(String message) {
            }
        }, dealId, skuItem != null ? skuItem.getPropertyNum() : "", count, skuItem != null ? skuItem.getCurPrice() : "", referType);
    }

    /**
     * Values from the first SKU item are defaults that skuItem overrides. When skuItem is set, its
     * count replaces the selectCount argument for t1 and lowers t2 if smaller: a limit of 5 with a
     * count of 3 sends t1=3 and t2=3.
     */
    public static void openOrderPage(Activity activity, String dealId, Product.Sku sku, SkuModelV2.SkuItem skuItem, int selectCount, int buyPatternType, String referType) {
        int maxBuyLimit = sku.getMaxBuyLimit();
        ArrayList arrayList = null;
        String curPrice = "";
        String orgPrice = "";
        String skuPropertyNum = "";
        String skuPicUrl = "";
        // With no items, prices and picture stay empty unless skuItem supplies them.
        if (!ListUtil.isEmpty(sku.getItems())) {
            curPrice = sku.getItems().get(0).getCurPrice();
            orgPrice = sku.getItems().get(0).getOrgPrice();
            skuPicUrl = sku.getItems().get(0).getVPicture();
        }
        if (skuItem != null) {
            selectCount = skuItem.getCount();
            // the available stock caps the buy limit
            if (selectCount < maxBuyLimit) {
                maxBuyLimit = selectCount;
            }
            curPrice = skuItem.getCurPrice();
            orgPrice = skuItem.getOrgPrice();
            skuPropertyNum = skuItem.getPropertyNum();
            // With per-SKU images the SKU small image is used, otherwise the item small image; an
            // empty one keeps the first item's picture.
            if (sku.hasSkuImg) {
                if (!TextUtils.isEmpty(skuItem.getSkuSmallImageUrl())) {
                    skuPicUrl = skuItem.getSkuSmallImageUrl();
                }
            } else if (!TextUtils.isEmpty(skuItem.getSmallImageUrl())) {
                skuPicUrl = skuItem.getSmallImageUrl();
            }
            // Each property becomes a "key: value" string, later sent as numbered tit parameters.
            if (skuItem.getItemProperties() != null && skuItem.getItemProperties().size() > 0) {
                arrayList = new ArrayList();
                for (SkuModelV2.SkuProperty skuProperty : skuItem.getItemProperties()) {
                    arrayList.add(skuProperty.getKey() + ": " + skuProperty.getValue());
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("id=");
        sb.append(dealId);
        sb.append("&jk=");
        sb.append(referType);
        sb.append("&t1=");
        sb.append(selectCount);
        sb.append("&t2=");
        sb.append(maxBuyLimit);
        sb.append("&t3=");
        sb.append(buyPatternType);
        sb.append("&t4=");
        sb.append(curPrice);
        sb.append("&t5=");
        sb.append(orgPrice);
        // item_data is sent only when a property number exists.
        if (!TextUtils.isEmpty(skuPropertyNum)) {
            sb.append("&item_data=");
            sb.append(skuPropertyNum);
        }
        if (arrayList != null && arrayList.size() > 0) {
            // Two properties Color=Red and Size=L give &tit1=Color: Red&tit2=Size: L.
            for (int i = 0; i < arrayList.size(); i++) {
                sb.append("&tit");
                sb.append(i + 1);
                sb.append("=");
                sb.append((String) arrayList.get(i));
            }
        }
        sb.append("&deviceId=");
        sb.append(DeviceInfo.getDeviceId());
        sb.append("&isbindphone=");
        // 1 only for a current user with a non-empty phone number, otherwise 0.
        sb.append((Tao800Application.getCurrentUser() == null || TextUtils.isEmpty(Tao800Application.getCurrentUser().getPhoneNumber())) ? 0 : 1);
        sb.append("&sku_img_src=");
        sb.append(skuPicUrl);
        sb.append("&version=");
        sb.append(Application.getInstance().getAppVersion());
        sb.append("&nativeFg=1");
        SchemeHelper.startFromAllScheme(activity, "https://h5.deals.example/h5/dealorder?" + sb.toString());
    }

    /**
     * Any exception from Gson is printed and turned into a null return, so callers must check for
     * null.
     */
    public static <T> T fromJson3(String s, Class<T> clazz) {
        try {
            return new Gson().fromJson(s, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
