/*
 * Builds one order product entry from a JSON wrapper and sets each field only when its key is
 * present. Absent keys leave null or zero, and productOperationsTwo stays an empty list. A null
 * wrapper leaves every field at these defaults. Any exception is caught and printed. Fields read
 * before the failure keep their values and later ones stay at their defaults. A failure inside
 * productOperationsTwo is caught on its own, so the keys after it are still read. The getters
 * return the fields directly.
 */
package unnamed;

import com.fenlezo.zhe800.order.orderdetail.bean.CommonOperation;

import java.util.ArrayList;
import java.util.List;

public class ProductListItem {
    /**
     * Null when the productInfo key is absent or the wrapper is null.
     */
    public ProductDetail productInfo;
    public int accessProductWay;
    public String accessProductUrl;
    public int goodsType;
    public String commentLevel;
    public String returnType;
    public List<CommonOperation> productOperations;
    /**
     * Created empty here and never reassigned, so getOperationsTwo never returns null, even for a
     * null wrapper.
     */
    public List<CommonOperation> productOperationsTwo = new ArrayList();
    public ProductRefundOperations refundOperations;
    public String pointPrice;
    /**
     * Filled from the JSON key static_key.
     */
    public String staticKey;

    public ProductListItem(JsonObjectWrapper productObj) {
        if (productObj == null) {
            return;
        }
        try {
            if (productObj.has("productInfo")) {
                this.productInfo = new ProductDetail(productObj.optJSONObject("productInfo"));
            }
            if (productObj.has("accessProductWay")) {
                this.accessProductWay = productObj.optInt("accessProductWay");
            }
            if (productObj.has("accessProductUrl")) {
                this.accessProductUrl = productObj.optString("accessProductUrl");
            }
            if (productObj.has("goodsType")) {
                this.goodsType = productObj.optInt("goodsType");
            }
            if (productObj.has("commentLevel")) {
                this.commentLevel = productObj.optString("commentLevel");
            }
            if (productObj.has("returnType")) {
                this.returnType = productObj.optString("returnType");
            }
            if (productObj.has("productOperationsTwo")) {
                // A failure here ends only this list and keeps the operations already added.
                // Parsing then continues with refundOperations, pointPrice and static_key.
                try {
                    // The array is fetched again on each pass, and operations are appended in
                    // array order.
                    for (int i = 0; i < productObj.optJSONArray("productOperationsTwo").length(); i++) {
                        this.productOperationsTwo.add(new CommonOperation(productObj.optJSONArray("productOperationsTwo").optJSONObject(i)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (productObj.has("refundOperations")) {
                this.refundOperations = new ProductRefundOperations(productObj.optJSONObject("refundOperations"));
            }
            if (productObj.has("pointPrice")) {
                this.pointPrice = productObj.optString("pointPrice");
            }

            if (productObj.has("static_key")) {
                this.staticKey = productObj.optString("static_key");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAccessProductUrl() {
        return this.accessProductUrl;
    }

    public int getAccessProductWay() {
        return this.accessProductWay;
    }

    public String getCommentLevel() {
        return this.commentLevel;
    }

    public int getGoodsType() {
        return this.goodsType;
    }

    public String getPointPrice() {
        return this.pointPrice;
    }

    public ProductDetail getProductInfo() {
        return this.productInfo;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this item.
     */
    public List<CommonOperation> getOperationsTwo() {
        return this.productOperationsTwo;
    }

    public ProductRefundOperations getRefundOperations() {
        return this.refundOperations;
    }

    public String getReturnType() {
        return this.returnType;
    }

    public String getStaticKey() {
        return this.staticKey;
    }

    @Override
    public String toString() {
        return "ProductListItem{" +
                "productInfo=" + productInfo +
                ", accessProductWay=" + accessProductWay +
                ", accessProductUrl='" + accessProductUrl + '\'' +
                ", goodsType=" + goodsType +
                ", commentLevel='" + commentLevel + '\'' +
                ", returnType='" + returnType + '\'' +
                ", productOperations=" + productOperations +
                ", productOperationsTwo=" + productOperationsTwo +
                ", refundOperations=" + refundOperations +
                '}';
    }
}
