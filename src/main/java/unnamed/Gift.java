/*
 * Gson model of one gift item, with isChecked tracking selection locally. Equality and hashing
 * rest only on productId and skuNum, so two gifts with the same product and SKU count as one in
 * hash sets and maps whatever their price, name or checked state.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 记录某一件赠品的单品信息
 */
public class Gift {

    /**
     * 该赠品是否被选择
     */
    @Expose(deserialize = true, serialize = true)
    public boolean isChecked = false;

    @SerializedName("productId")
    public String productId;

    @SerializedName("productName")
    public String productName;

    @SerializedName("skuNum")
    public String skuNum;

    @SerializedName("skuImage")
    public String skuImage;

    @SerializedName("skuDesc")
    public String skuDesc;

    @SerializedName("curPrice")
    public String curPrice;

    @SerializedName("canChange")
    public boolean canChange;

    @SerializedName("condition")
    public String condition;

    @SerializedName("satified")
    public boolean satisfied;

    /**
     * The oos value arrives as an integer, not a boolean.
     */
    @SerializedName("oos")
    public int outOfStock;

    /**
     * 重写是否相等
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        // Only an exact Gift class matches; a subclass instance is never equal.
        if (obj == null || !(obj.getClass() == Gift.class)) return false;

        final Gift other = (Gift) obj;
        // Both productId and skuNum must be non-null here, or a NullPointerException follows.
        if (!productId.equals(other.productId)) return false;
        if (!skuNum.equals(other.skuNum)) return false;

        return true;
    }

    /**
     * 重写Hashcode
     */
    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal gifts hash alike: the result is 31 times
        // productId's hash plus skuNum's hash.
        int result = productId.hashCode();
        result = 31 * result + skuNum.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Gift{" +
                "isChecked=" + isChecked +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", skuNum='" + skuNum + '\'' +
                ", skuImage='" + skuImage + '\'' +
                ", skuDesc='" + skuDesc + '\'' +
                ", curPrice='" + curPrice + '\'' +
                ", canChange=" + canChange +
                ", condition='" + condition + '\'' +
                ", satified=" + satisfied +
                ", oos=" + outOfStock +
                '}';
    }
}
