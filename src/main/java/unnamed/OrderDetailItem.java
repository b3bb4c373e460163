/*
 * Holds one order's details for display as a DealInfo: shop, deal, payment, status, refund and
 * sub-order data in public fields filled by the caller. For the DealInfo contract it always asks
 * for statistics and reports its zid and staticKey fields. It returns null for deal type, id,
 * IaID, item index and model name.
 */
package unnamed;

import com.fenlezo.zhe800.order.orderdetail.bean.CommonOperation;
import com.fenlezo.zhe800.order.orderdetail.bean.OrderRefundInfo;

import java.util.List;

public class OrderDetailItem implements DealInfo {

    public ProductRefundOperations orderInfo;
    public List<SubOrderItem> subItems;

    public String address;
    public String dealImageUrl;
    public List<CommonOperation> operations;
    public String couponCode;
    public int count;
    public String createTime;
    public String dealName;
    public String expireTime;
    public int payType;
    public String remark;
    public int status;
    public String statusText;
    public String zid;
    public int quantity;
    public String orderType;
    public String shopName;
    public String shopPhone;
    /**
     * Defaults to "1" unless the creator overwrites it.
     */
    public String typeCode = "1";

    @Override
    public boolean isNeedStatistic() {
        return true;
    }

    @Override
    public String getDealType() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getIaID() {
        return null;
    }

    @Override
    public String getItemIndex() {
        return null;
    }

    public OrderRefundInfo refundInfo;

    @Override
    public String getModelName() {
        return null;
    }

    public String staticKey;

    @Override
    public String getStaticKey() {
        return staticKey;
    }

    @Override
    public String getZid() {
        return zid;
    }


    public String orderId;
    public String orderCode;
    public String payTime;
    public int refundStatus;
}
