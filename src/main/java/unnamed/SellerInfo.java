/*
 * Holds seller details read from a JSON object wrapper: the id, nickname, shop URL and shop icon
 * type, each exposed through a getter and listed by toString.
 */
package unnamed;

public class SellerInfo {

    public int shopIconType;

    public String shopUrl;

    public String nickName;

    public String sellerId;


    /**
     * Each field is copied only when its key is present, so a missing key or a null seller leaves
     * the default: null for the strings and 0 for shopIconType. Any exception during parsing is
     * printed and swallowed, and fields read before it stay set.
     */
    public SellerInfo(JsonObjectWrapper seller) {
        try {
            if(null==seller){
                return;
            }
            if (seller.has("sellerId")) {
                this.sellerId = seller.optString("sellerId");
            }
            if (seller.has("nickName")) {
                this.nickName = seller.optString("nickName");
            }
            if (seller.has("shopUrl")) {
                this.shopUrl = seller.optString("shopUrl");
            }
            if (seller.has("shopIconType")) {
                this.shopIconType = seller.optInt("shopIconType");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getNickName() {
        return nickName;
    }

    /** The name the seller is shown under, which is the shop's nickname. */
    public String getSellerName() {
        return nickName;
    }

    public String getSellerId() {
        return sellerId;
    }

    public int getShopIconType() {
        return shopIconType;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    @Override
    public String toString() {
        return "SellerInfo{" +
                "shopIconType=" + shopIconType +
                ", shopUrl='" + shopUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sellerId='" + sellerId + '\'' +
                '}';
    }
}
