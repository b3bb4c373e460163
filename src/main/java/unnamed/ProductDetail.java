/*
 * Carries one ordered product for display. The constructor copies each value out of the JSON
 * wrapper into a public field, and the getters and load methods only return those fields. subItems
 * starts as an empty list and gets one SubOrderItem per entry of the "skuDesc" array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One ordered product as the order detail page shows it: the deal, its picture, title, price and
 * count, the chosen SKU properties and its shop. Parsed from the "productInfo" object of a product
 * row; absent keys leave strings null and numbers 0.
 */
public class ProductDetail {
    public String dealId;
    public String zid;
    public String title;
    public String imageUrl;
    public String price;
    public int count;
    public int payType;
    public String statusText;
    public String shopName;
    public String shopPhone;
    public String address;
    public String createTime;
    public String dealInfo;
    public String refundInfo;
    public List<SubOrderItem> subItems = new ArrayList<>();

    public ProductDetail(JsonObjectWrapper json) {
        // A null source leaves every string null, the numbers 0 and subItems empty but not null.
        if (json == null) {
            return;
        }
        // Any exception stops parsing at that key. Fields read before it keep their values, the
        // rest keep their defaults, and the object is still built.
        try {
            // Keys differ from field names: dealId comes from "productId", title from
            // "productName", imageUrl from "imagesUrl" and price from "curPrice".
            dealId = json.optString("productId");
            zid = json.optString("zid");
            title = json.optString("productName");
            imageUrl = json.optString("imagesUrl");
            price = json.optString("curPrice");
            count = json.optInt("count");
            payType = json.optInt("payType");
            statusText = json.optString("statusText");
            shopName = json.optString("shopName");
            // Read from the "skuNum" key; getShopPhone returns this value.
            shopPhone = json.optString("skuNum");
            address = json.optString("address");
            createTime = json.optString("createTime");
            dealInfo = json.optString("dealInfo");
            refundInfo = json.optString("refundInfo");
            // The has check keeps a missing key away from optJSONArray. A null array skips the
            // loop, so no SKU rows are added.
            JsonArrayWrapper skus = json.has("skuDesc") ? json.optJSONArray("skuDesc") : null;
            for (int i = 0; skus != null && i < skus.length(); i++) {
                subItems.add(new SubOrderItem(skus.optJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDealId() {
        return dealId;
    }

    public String getZid() {
        return zid;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public int getPayType() {
        return payType;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getShopName() {
        return shopName;
    }

    /** The SKU number of the product, which the after-sale page takes. */
    public String getShopPhone() {
        return shopPhone;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<SubOrderItem> getSubItems() {
        return subItems;
    }

    public String loadDealInfo() {
        return dealInfo;
    }

    public String loadRefundInfo() {
        return refundInfo;
    }

    @Override
    public String toString() {
        // Only the deal id, title, price and count are printed.
        return "ProductDetail{dealId='" + dealId + "', title='" + title + "', price='" + price + "', count=" + count + '}';
    }
}
