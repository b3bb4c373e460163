/*
 * Parses the order detail JSON into public fields. Top-level strings, flags, title, cancel,
 * deliver and state parts and both lists are read inside one try block. A failure partway, such as
 * a bad product entry, keeps what was read before it and drops the rest. The express, pay, IM,
 * seller, default state and refund parts are built after the catch, so they exist even then. Each
 * nested class reads only the keys present and catches its own errors. Several getter pairs return
 * the same field.
 */
package unnamed;

import com.fenlezo.zhe800.order.orderdetail.bean.CommonOperation;
import com.fenlezo.zhe800.order.orderdetail.bean.OrderRefundInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One order as the order detail page shows it, parsed from the "data" object of the order detail
 * response. Absent keys leave strings null; the parts the page reads without a null check
 * (express, IM, seller, pay, refund info and the default state) are always present, built from an
 * empty object when their key is missing. Receiver and express keys may also sit at the top level.
 */
public class OrderDetail {

    /** The page title. */
    public static class TitleInfo {
        public String title;

        public TitleInfo(JsonObjectWrapper json) {
            // A null json is tolerated. The title stays null unless the key is present.
            if (json != null && json.has("title")) {
                title = json.optString("title");
            }
        }

        public String getTitle() {
            return title;
        }
    }

    /** The carrier and waybill of the order, and a hint about its logistics. */
    public static class ExpressInfo {
        public String expressId;
        public String expressNo;
        public String expressName;
        public String logisticsHint;

        public ExpressInfo(JsonObjectWrapper json) {
            // A null json leaves all four fields null. This happens when the whole response is
            // null, because part() then returns null even with its top-level fallback.
            if (json == null) {
                return;
            }
            // Reading each key only when it is present keeps a missing key null instead of
            // whatever optString yields for it.
            if (json.has("expressId")) {
                expressId = json.optString("expressId");
            }
            if (json.has("expressNo")) {
                expressNo = json.optString("expressNo");
            }
            if (json.has("expressName")) {
                expressName = json.optString("expressName");
            }
            if (json.has("logisticsHint")) {
                logisticsHint = json.optString("logisticsHint");
            }
        }

        public String getExpressId() {
            return expressId;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public String getLogisticsHint() {
            return logisticsHint;
        }
    }

    /** The reasons a buyer may pick when cancelling, and the text above them. */
    public static class CancelInfo {
        public String tip;
        /**
         * Starts as an empty list, so getReasons never returns null, even for a null json.
         */
        public List<ShippingStateInfo> reasons = new ArrayList<>();

        public CancelInfo(JsonObjectWrapper json) {
            if (json == null) {
                return;
            }
            try {
                if (json.has("tip")) {
                    tip = json.optString("tip");
                }
                // A missing key gives null, and the loop's array != null test ends it before the
                // first pass. If one reason throws, the catch keeps the earlier reasons and drops
                // the later ones.
                JsonArrayWrapper array = json.has("reasons") ? json.optJSONArray("reasons") : null;
                for (int i = 0; array != null && i < array.length(); i++) {
                    reasons.add(new ShippingStateInfo(array.optJSONObject(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getTip() {
            return tip;
        }

        public List<ShippingStateInfo> getReasons() {
            return reasons;
        }
    }

    /** The amounts of the order, one row each, then the final amount; and its payment state. */
    public static class PayDetail {
        /**
         * Starts as an empty list, so getItems is never null; rows are added in the server's
         * order.
         */
        public List<ConfigItem> items = new ArrayList<>();
        public ConfigItem finalAmount;
        public String payStatus;
        public String payDetail;

        public PayDetail(JsonObjectWrapper json) {
            if (json == null) {
                return;
            }
            try {
                JsonArrayWrapper array = json.has("items") ? json.optJSONArray("items") : null;
                for (int i = 0; array != null && i < array.length(); i++) {
                    items.add(new ConfigItem(array.optJSONObject(i)));
                }
                if (json.has("finalAmount")) {
                    // Unlike items, finalAmount stays null when the key is absent, so readers must
                    // check it.
                    finalAmount = new ConfigItem(json.optJSONObject("finalAmount"));
                }
                if (json.has("payStatus")) {
                    payStatus = json.optString("payStatus");
                }
                if (json.has("payDetail")) {
                    payDetail = json.optString("payDetail");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public List<ConfigItem> getItems() {
            return items;
        }

        public ConfigItem getFinalAmount() {
            return finalAmount;
        }

        /** The payment text as the server gave it. */
        public String loadPayDetail() {
            return payDetail;
        }

        /** The payment state as the server gave it; null when the server said nothing. */
        public String loadPayStatus() {
            return payStatus;
        }
    }

    public String orderId;
    public String orderState;
    public String createTime;
    public String startTime;
    public String couponCode;
    public String adviceText;
    public String noticeBoard;
    public String logisticsUrl;
    public String toastMessage;
    public String extraInfo;
    public String trackInfo;
    public boolean cancelable;
    public boolean viewed;
    public TitleInfo titleInfo;
    public ExpressInfo expressInfo;
    public CancelInfo cancelInfo;
    public PayDetail payInfo;
    public ImInfo imInfo;
    public SellerInfo sellerInfo;
    public DeliverInfo deliverInfo;
    public ChangeDeliverInfo changeDeliverInfo;
    public OrderDetailState currentState;
    public OrderDetailState defaultState;
    public OrderRefundInfo refundInfo;
    public List<ProductListItem> productList = new ArrayList<>();
    public List<CommonOperation> operations = new ArrayList<>();

    public OrderDetail(JsonObjectWrapper json) {
        try {
            // A null json skips all reading here. The parts built after the catch are still
            // created.
            if (json != null) {
                orderId = json.optString("orderId");
                orderState = json.optString("orderState");
                createTime = json.optString("createTime");
                startTime = json.optString("startTime");
                couponCode = json.optString("couponCode");
                adviceText = json.optString("adviceText");
                noticeBoard = json.optString("noticeBoard");
                logisticsUrl = json.optString("logisticsUrl");
                toastMessage = json.optString("toastMessage");
                extraInfo = json.optString("extraInfo");
                trackInfo = json.optString("trackInfo");
                cancelable = json.optBoolean("cancelable");
                if (json.has("titleInfo")) {
                    titleInfo = new TitleInfo(json.optJSONObject("titleInfo"));
                }
                if (json.has("cancelInfo")) {
                    cancelInfo = new CancelInfo(json.optJSONObject("cancelInfo"));
                }
                // A nested deliverInfo object wins. Without it, a top-level receiverName makes
                // DeliverInfo read the whole response, so {"receiverName": …} alone still gives a
                // receiver. With neither key, deliverInfo stays null.
                if (json.has("deliverInfo")) {
                    deliverInfo = new DeliverInfo(json.optJSONObject("deliverInfo"));
                } else if (json.has("receiverName")) {
                    deliverInfo = new DeliverInfo(json);
                }
                if (json.has("changeDeliverInfo")) {
                    changeDeliverInfo = new ChangeDeliverInfo(json.optJSONObject("changeDeliverInfo"));
                }
                if (json.has("currentState")) {
                    currentState = new OrderDetailState(json.optJSONObject("currentState"));
                }
                // An absent productList leaves the list empty. Products keep the server's order,
                // and one that throws ends the loop through the outer catch.
                JsonArrayWrapper products = json.has("productList") ? json.optJSONArray("productList") : null;
                for (int i = 0; products != null && i < products.length(); i++) {
                    productList.add(new ProductListItem(products.optJSONObject(i)));
                }
                JsonArrayWrapper ops = json.has("orderOperations") ? json.optJSONArray("orderOperations") : null;
                for (int i = 0; ops != null && i < ops.length(); i++) {
                    operations.add(new CommonOperation(ops.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
            // The parts below sit outside the try, so a failure above cannot stop them from being
            // built.
            e.printStackTrace();
        }
        // Express data may sit at the top level. For {"expressNo":"X"} with no expressInfo key,
        // part() returns the whole object, and expressNo becomes "X".
        expressInfo = new ExpressInfo(part(json, "expressInfo", true));
        // These parts have no top-level fallback. A missing key hands their constructors null;
        // PayDetail then keeps an empty items list and null fields.
        payInfo = new PayDetail(part(json, "payInfo", false));
        imInfo = new ImInfo(part(json, "imInfo", false));
        sellerInfo = new SellerInfo(part(json, "sellerInfo", false));
        defaultState = new OrderDetailState(part(json, "defaultState", false));
        refundInfo = new OrderRefundInfo(part(json, "refundInfo", false));
    }

    /** The object under key; else the top level when allowed, else null. */
    private static JsonObjectWrapper part(JsonObjectWrapper json, String key, boolean topLevelFallback) {
        // A null response yields null for every key, whatever the fallback flag says.
        if (json == null) {
            return null;
        }
        if (json.has(key)) {
            return json.optJSONObject(key);
        }
        // For key "expressInfo" on {"expressNo":"X"}, the result is the same object with the flag
        // set, and null with it cleared.
        return topLevelFallback ? json : null;
    }

    public String getOrderId() {
        return orderId;
    }

    /** Used after "order_" in exposure reports: the order id. */
    public String getPageSuffix() {
        // The same value as getOrderId.
        return orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    /**
     * Returns the same field as getOrderState and getStatus.
     */
    public String getOrderStatus() {
        return orderState;
    }

    public String getStatus() {
        return orderState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getAdviceText() {
        return adviceText;
    }

    public String getNoticeBoard() {
        return noticeBoard;
    }

    public String getLogisticsUrl() {
        return logisticsUrl;
    }

    public String getToastMessage() {
        return toastMessage;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public TitleInfo getTitleInfo() {
        return titleInfo;
    }

    public ExpressInfo getExpressInfo() {
        return expressInfo;
    }

    public CancelInfo getCancelInfo() {
        return cancelInfo;
    }

    public PayDetail getPayInfo() {
        return payInfo;
    }

    public ImInfo getImInfo() {
        return imInfo;
    }

    public ImInfo getImChannelInfo() {
        return imInfo;
    }

    public SellerInfo getSeller() {
        return sellerInfo;
    }

    public SellerInfo getSellerInfo() {
        return sellerInfo;
    }

    public DeliverInfo getDeliverInfo() {
        return deliverInfo;
    }

    public ChangeDeliverInfo getChangeDeliverInfo() {
        return changeDeliverInfo;
    }

    public OrderDetailState getCurrentState() {
        return currentState;
    }

    public OrderDetailState getDefaultState() {
        return defaultState;
    }

    public OrderRefundInfo getRefundInfo() {
        return refundInfo;
    }

    public List<ProductListItem> getProductList() {
        return productList;
    }

    public List<CommonOperation> getOperations() {
        return operations;
    }

    /** Records that the page has shown this order. */
    public void markViewed() {
        // viewed starts false and only this call sets it.
        viewed = true;
    }

    public String loadExtraInfo() {
        return extraInfo;
    }

    public String loadTrackInfo() {
        return trackInfo;
    }

    public DeliverInfo loadReceiveInfo() {
        return deliverInfo;
    }

    @Override
    public String toString() {
        // Only the sizes of products and operations are printed. Both lists start empty, so a null
        // response prints 0 for each.
        return "OrderDetail{orderId='" + orderId + "', orderState='" + orderState + "', createTime='" + createTime
                + "', products=" + productList.size() + ", operations=" + operations.size() + '}';
    }
}
